package moncity.umengcenter.share;

/**
 * Stand-in for the maker's share wrapper: the outcome of a share.
 */
public interface ShareCallback {
    int SUCCESS = 0;
    int CANCEL = 2;
    int LINK_COPIED = 3;

    void onShareComplete(int code, Platform platform);

    /**
     * The poster was chosen: the screen that shares shows it.
     */
    int POSTER = 8;
}
