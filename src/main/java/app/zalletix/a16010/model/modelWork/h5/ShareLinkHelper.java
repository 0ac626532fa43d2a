package app.zalletix.a16010.model.modelWork.h5;

import android.net.Uri;

import app.zalletix.a16010.core.AppSession;

/**
 * Share links: the suffix that tells who shared, and the link made safe to hand to the share apps.
 */
public class ShareLinkHelper {
    public static String getLinkSuffix() {
        // Starts with "&", so the link must already hold a "?".
        return "&shareCustomerId=" + AppSession.getCustomerId();
    }

    /**
     * Encodes the characters a link may not hold (such as Chinese text), keeping its syntax.
     */
    public static String buildShareUrl(String linkUrl) {
        // The separators stay, and "%" stays so that text already encoded is not encoded twice.
        return Uri.encode(linkUrl, ":/?&=#%@+,;");
    }
}
