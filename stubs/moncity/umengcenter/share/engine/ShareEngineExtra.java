package moncity.umengcenter.share.engine;

/**
 * Stand-in for the maker's share wrapper: what a share adds for the poster (the hint under its QR
 * code).
 */
public class ShareEngineExtra {
    private String posterHint;

    public void setPosterHint(String posterHint) {
        this.posterHint = posterHint;
    }
}
