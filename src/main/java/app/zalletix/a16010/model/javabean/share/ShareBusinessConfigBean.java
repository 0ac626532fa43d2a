package app.zalletix.a16010.model.javabean.share;

/**
 * The business's share-for-points settings: per kind (article, item) whether a share earns points,
 * how many, and the most a customer earns.
 */
public class ShareBusinessConfigBean {
    private boolean openShareArticleSendIntegral;
    /**
     * Points for each shared article, up to maxArticleIntegralNum in all for one customer.
     */
    private int shareArticleIntegralNum;
    private int maxArticleIntegralNum;
    /**
     * The same rules for shared items, with their own switch and numbers.
     */
    private boolean openShareItemSendIntegral;
    private int shareItemIntegralNum;
    private int maxItemIntegralNum;

    public boolean isOpenShareArticleSendIntegral() {
        return openShareArticleSendIntegral;
    }

    public int getShareArticleIntegralNum() {
        return shareArticleIntegralNum;
    }

    public int getMaxArticleIntegralNum() {
        return maxArticleIntegralNum;
    }

    public boolean isOpenShareItemSendIntegral() {
        return openShareItemSendIntegral;
    }

    public int getShareItemIntegralNum() {
        return shareItemIntegralNum;
    }

    public int getMaxItemIntegralNum() {
        return maxItemIntegralNum;
    }
}
