package app.zalletix.a16010.model.javabean.groupOn;

import app.zalletix.a16010.model.javabean.storeService.AdvertisementBean;

import java.util.List;

/**
 * A page of a group-buy campaign's activities, with the campaign's title, banner and the recent
 * joiners shown rolling.
 */
public class GroupOnListBean {
    private String title;
    /**
     * total is text, while some other pages use an int; parse it before comparing it with a list
     * size.
     */
    private String total;
    private List<GroupOnBean> groupActivityList;
    /**
     * The campaign banners reuse AdvertisementBean and are not BannerAdBean.
     */
    private List<AdvertisementBean> picUrlList;
    private List<RollCustomer> rollCustomerList;

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public List<GroupOnBean> getGroupActivityList() {
        return groupActivityList;
    }

    public List<AdvertisementBean> getPicUrlList() {
        return picUrlList;
    }

    public List<RollCustomer> getRollCustomerList() {
        return rollCustomerList;
    }

    /**
     * A line of the rolling feed: who joined which group (groupDetailId), of which activity
     * (groupId).
     */
    public static class RollCustomer {
        /**
         * groupDetailId and groupId together lead to one joined group of one activity, so take
         * both from the same entry.
         */
        private String content;
        private String picUrl;
        private String groupDetailId;
        private String groupId;

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getGroupDetailId() {
            return groupDetailId;
        }

        public String getGroupId() {
            return groupId;
        }
    }
}
