package app.zalletix.a16010.utils.share;

import android.content.Context;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.engine.ShareEngine;
import moncity.umengcenter.share.view.ShareBoardConfig;

/**
 * Hands a share to the share engine: the board with the platforms, its extra line (board, may be
 * null) and the callback that gets the outcome (may be null).
 */
public class ShareDispatcher {
    public static void share(Context context, ShareContent content, Platform[] platforms, ShareBoardConfig board,
                             ShareCallback callback) {
        ShareEngine.share(context, content, platforms, board, callback);
    }
}
