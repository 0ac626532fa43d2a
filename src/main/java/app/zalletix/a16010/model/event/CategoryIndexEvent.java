package app.zalletix.a16010.model.event;

/**
 * A tap in the category page's right list: the second level's index, and the third level's
 * (-1: the whole second level).
 */
public class CategoryIndexEvent {
    private int type;
    private int secondLevelIndex;
    /**
     * Stays -1, meaning the whole second level, unless a third level is set. The second level
     * defaults to 0.
     */
    private int thirdLevelIndex = -1;

    public void setType(int type) {
        this.type = type;
    }

    public int getSecondLevelIndex() {
        return secondLevelIndex;
    }

    public void setSecondLevelIndex(int secondLevelIndex) {
        this.secondLevelIndex = secondLevelIndex;
    }

    public int getThirdLevelIndex() {
        return thirdLevelIndex;
    }

    public void setThirdLevelIndex(int thirdLevelIndex) {
        this.thirdLevelIndex = thirdLevelIndex;
    }
}
