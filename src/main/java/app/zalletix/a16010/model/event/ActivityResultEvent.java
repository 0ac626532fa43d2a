package app.zalletix.a16010.model.event;

import android.content.Intent;

/**
 * A result a screen received, handed on to the views that asked for it.
 */
public class ActivityResultEvent {
    private boolean success;
    private Intent intent;
    private int requestCode;

    /**
     * The setters return this, so an event is built in one expression.
     */
    public ActivityResultEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ActivityResultEvent setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public ActivityResultEvent setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
