/*
 * Lists the dates a delivery can move to. Each ModifyDateBean pairs the text shown (showDate) with
 * a second value kept out of view (hideDate).
 */
package app.zalletix.a16010.model.javabean.order;

import java.util.List;

/**
 * The dates an order's delivery can be moved to.
 */
public class ModifyDateListBean {
    private List<ModifyDateBean> dateList;

    public List<ModifyDateBean> getDateList() {
        return dateList;
    }

    public static class ModifyDateBean {
        private String hideDate;
        private String showDate;

        public String getHideDate() {
            return hideDate;
        }

        public String getShowDate() {
            return showDate;
        }
    }
}
