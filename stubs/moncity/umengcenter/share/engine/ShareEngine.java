package moncity.umengcenter.share.engine;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.view.ShareBoardConfig;

/**
 * Stand-in for the maker's share engine (the share apps are other programs): a dialog shows what
 * would be shared and the platforms; choosing one logs the share and reports success, "复制链接"
 * copies the link, "生成海报" reports the poster's code, closing the dialog reports a cancel.
 */
public class ShareEngine {
    private static final String TAG = "ShareEngine";

    public static void share(final Context context, final ShareContent content, Platform[] platforms,
                             ShareBoardConfig board, final ShareCallback callback) {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding / 2, padding, 0);
        TextView summary = new TextView(context);
        summary.setText(content.getTitle() + "\n" + content.getContent() + "\n" + content.getLinkUrl()
                + (board == null || board.getTip() == null ? "" : "\n" + board.getTip()));
        layout.addView(summary);
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("分享至").setView(layout)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        report(callback, ShareCallback.CANCEL, null);
                    }
                }).create();
        for (final Platform platform : platforms) {
            TextView item = new TextView(context);
            item.setText(platform.getName());
            item.setPadding(0, padding / 2, 0, padding / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (platform == Platform.COPY_LINK) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("link", content.getLinkUrl()));
                        report(callback, ShareCallback.LINK_COPIED, platform);
                    } else if (platform == Platform.POSTER) {
                        report(callback, ShareCallback.POSTER, platform);
                    } else {
                        Log.i(TAG, "share to " + platform.getName() + ": " + content.getTitle() + " | "
                                + content.getContent() + " | " + content.getPicUrl() + " | " + content.getLinkUrl());
                        report(callback, ShareCallback.SUCCESS, platform);
                    }
                }
            });
            layout.addView(item);
        }
        dialog.show();
    }

    private static void report(ShareCallback callback, int code, Platform platform) {
        if (callback != null) {
            callback.onShareComplete(code, platform);
        }
    }
}
