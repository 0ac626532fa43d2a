/*
 * Describes one open group of a group buy: its id, the opener's nickname and head picture, the end
 * time as text and an int count, all read-only.
 */
package app.zalletix.a16010.model.javabean.productDetail;

/**
 * An open group of a group-buy product that others can join.
 */
public class ProGroupBean {
    private String groupDetailId;
    private String nick;
    private String headPic;
    /**
     * Text, so a countdown has to parse it first.
     */
    private String endTime;
    /**
     * An int, so it reads 0 when never filled.
     */
    private int surplusNum;

    public String getGroupDetailId() {
        return groupDetailId;
    }

    public String getNick() {
        return nick;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getSurplusNum() {
        return surplusNum;
    }
}
