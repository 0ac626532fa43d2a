package app.zalletix.a16010.model.javabean.liveShow;

/**
 * A live room: its stream (playType 0 a recording, 1 live), cover, heartbeat interval in seconds,
 * chat group and the number of viewers online.
 */
public class LiveBean {
    private String liveId;
    private String title;
    private String playUrl;
    private int playType;
    private String coverUrl;
    /**
     * The interval is in seconds: 30 means 30 000 ms for millisecond timers. It is 0 when never
     * filled, so check it before scheduling.
     */
    private int heartBeatInterval;
    /**
     * This is a long, so keep it one when passing it on; an int would cut large ids.
     */
    private long tribeId;
    private int onlineCount;

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getPlayType() {
        return playType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getHeartBeatInterval() {
        return heartBeatInterval;
    }

    public long getTribeId() {
        return tribeId;
    }

    public int getOnlineCount() {
        return onlineCount;
    }
}
