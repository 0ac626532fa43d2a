/*
 * Holds a product's review summary: a total count, the good rate as text, and Evaluation entries
 * with a nickname, content and creation time. Every member is a getter over a field the class
 * never assigns.
 */
package app.zalletix.a16010.model.javabean.productDetail;

import java.util.List;

/**
 * The reviews of a product: how many, the share of good ones, and the latest.
 */
public class ProEvaluationInfoBean {
    /**
     * A count of its own; nothing here derives it from evaluationList, which can hold fewer
     * entries.
     */
    private int total;
    private String goodRate;
    private List<Evaluation> evaluationList;

    public int getTotal() {
        return total;
    }

    public String getGoodRate() {
        return goodRate;
    }

    public List<Evaluation> getEvaluationList() {
        return evaluationList;
    }

    public static class Evaluation {
        private String nick;
        private String content;
        /**
         * Kept as the text received; no parsing or ordering of reviews happens here.
         */
        private String createTime;

        public String getNick() {
            return nick;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
