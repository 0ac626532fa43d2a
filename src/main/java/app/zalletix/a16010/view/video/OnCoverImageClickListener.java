package app.zalletix.a16010.view.video;

/**
 * A tap on the cover picture of a video box.
 */
public interface OnCoverImageClickListener {
    /**
     * Called instead of starting the video, and only when a box has it set.
     */
    void onCoverImageClickListener();
}
