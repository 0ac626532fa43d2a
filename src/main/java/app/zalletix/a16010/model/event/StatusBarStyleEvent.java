package app.zalletix.a16010.model.event;

/**
 * Asks the screens to restyle the status bar: black over a full-screen view, or their own colour.
 */
public class StatusBarStyleEvent {
    /**
     * True asks for black; false asks each screen for its own colour.
     */
    private final boolean fullScreen;

    public StatusBarStyleEvent(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
