package app.zalletix.a16010.model.event;

/**
 * A bargain's countdown has run out.
 */
public class CountdownFinishEvent {
    private boolean finished;

    /**
     * Returns this for chaining.
     */
    public CountdownFinishEvent setFinished(boolean finished) {
        this.finished = finished;
        return this;
    }
}
