package app.zalletix.a16010.model.javabean.productDetail;

import java.util.List;

/**
 * The promotions of a product, one tag each ("满减" with "满100减10").
 */
public class PromotionTagListBean {
    private List<PromotionTag> promotionTagList;

    /**
     * Returns the stored list itself, not a copy; it is null unless filled.
     */
    public List<PromotionTag> getPromotionTagList() {
        return promotionTagList;
    }

    public static class PromotionTag {
        private String tagName;
        private String tagContent;

        public String getTagName() {
            return tagName;
        }

        public String getTagContent() {
            return tagContent;
        }
    }
}
