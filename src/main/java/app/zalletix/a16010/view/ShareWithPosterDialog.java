/*
 * Builds a product poster as a view tree in code, shows it in a Dialog above two buttons, and
 * turns the laid-out poster into a JPEG on demand. showDialog stores the poster view and the title
 * in fields that save and share read later, so the buttons work on the last poster shown. Saving
 * and sharing both go through save, which draws mPoster at its current size. Results go to the
 * Save2AlbumCallback, which must be set before either button is tapped, since it is called without
 * a null check.
 */
package app.zalletix.a16010.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.center.ShareImageProvider;
import app.zalletix.a16010.utils.share.ShareDispatcher;
import app.zalletix.a16010.view.bargain.BargainDetailActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.image.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;

/**
 * The poster of a shared product: its picture, title, best price (after the label of its group buy
 * or promotion), the original price and a QR code of the poster's page. "保存图片" saves the poster
 * as a picture of the app's pictures folder, "分享海报" shares that picture; both report to the
 * callback.
 */
public class ShareWithPosterDialog {
    private final Activity mActivity;
    private BargainDetailActivity.Save2AlbumCallback mCallback;
    private Dialog mDialog;
    private LinearLayout mPoster;
    private String mTitle;

    public ShareWithPosterDialog(Activity activity) {
        mActivity = activity;
    }

    public void setSave2AlbumCallback(BargainDetailActivity.Save2AlbumCallback callback) {
        mCallback = callback;
    }

    /**
     * promotionType 2 a group buy, 1 a promotion (promotionTag its label), 0 none.
     */
    public void showDialog(int type, String picUrl, String title, double bestPrice, double originalPrice, String url, int promotionType, String promotionTag) {
        // Closes any dialog still open from an earlier call before the fields are replaced.
        dismiss();
        mTitle = title;
        // The density is truncated to a whole number: 2.75 gives 2 and 1.5 gives 1, so every dp
        // size below is a whole multiple of that.
        int dp = (int) mActivity.getResources().getDisplayMetrics().density;
        mPoster = new LinearLayout(mActivity);
        mPoster.setOrientation(LinearLayout.VERTICAL);
        mPoster.setBackgroundColor(Color.WHITE);
        mPoster.setPadding(16 * dp, 16 * dp, 16 * dp, 16 * dp);
        ImageView picture = new ImageView(mActivity);
        ImageLoader.getInstance().displayImage(picUrl, R.drawable.ic_default_pro_bg, picture);
        mPoster.addView(picture, new LinearLayout.LayoutParams(240 * dp, 240 * dp));
        text(mPoster, title, Color.BLACK);
        // promotionType 2 gives "拼团价 ¥…", and 1 with the tag "限时" gives "限时 ¥…". Type 1 without a
        // tag, or any other value, gives just the price.
        String label = promotionType == 2 ? "拼团价 " : promotionType == 1 && !TextUtils.isEmpty(promotionTag) ? promotionTag + " " : "";
        // Two decimals: a bestPrice of 19.9 prints "¥19.90".
        text(mPoster, label + String.format(Locale.CHINA, "¥%.2f", bestPrice), Color.RED);
        // The original price is shown, struck through, only when it is above the best price; equal
        // prices show just one.
        if (originalPrice > bestPrice) {
            text(mPoster, String.format(Locale.CHINA, "¥%.2f", originalPrice), Color.GRAY).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Without a link there is no QR code and no scan hint.
        if (!TextUtils.isEmpty(url)) {
            ImageView qrCode = new ImageView(mActivity);
            // Rendered at 96 dp in pixels, the same size as its view, so the bitmap is shown
            // without scaling.
            qrCode.setImageBitmap(qrCode(url, 96 * dp));
            qrCode.setContentDescription(url);
            mPoster.addView(qrCode, new LinearLayout.LayoutParams(96 * dp, 96 * dp));
            text(mPoster, "扫码查看更多商品信息", Color.GRAY);
        }
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mPoster);
        LinearLayout buttons = new LinearLayout(mActivity);
        layout.addView(buttons);
        // Each tap writes a new file; the callback gets its path, or saveFail.
        button(buttons, "保存图片").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = save();
                if (file == null) {
                    mCallback.saveFail();
                } else {
                    mCallback.saveSuccess(file.getPath());
                }
            }
        });
        button(buttons, "分享海报").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        mDialog = new Dialog(mActivity);
        mDialog.setContentView(layout);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private TextView text(LinearLayout parent, String text, int color) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextColor(color);
        parent.addView(view);
        return view;
    }

    private Button button(LinearLayout parent, String text) {
        Button button = new Button(mActivity);
        button.setText(text);
        // Width 0 with weight 1 gives the two buttons equal halves of the row.
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * Encodes the text into a size × size BitMatrix and copies it pixel by pixel, black for set
     * modules. RGB_565 is enough because only black and white are used.
     */
    private static Bitmap qrCode(String text, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            // An encoding failure leaves a blank white square rather than failing the whole
            // poster.
            bitmap.eraseColor(Color.WHITE);
        }
        return bitmap;
    }

    /**
     * The poster as a JPEG of the app's pictures folder; null when it cannot be drawn or written.
     */
    private File save() {
        // Draws the poster at its laid-out size, so this works only once the dialog has been shown
        // and laid out.
        Bitmap bitmap = BitmapUtils.createFromView(mPoster, mPoster.getWidth(), mPoster.getHeight());
        // The millisecond timestamp gives each save its own name, poster_<millis>.jpg.
        File file = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "poster_" + System.currentTimeMillis() + ".jpg");
        if (bitmap == null) {
            return null;
        }
        // Try-with-resources closes the stream on both paths; a write error gives null, just like
        // a failed drawing.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    private void share() {
        // Sharing always saves a fresh copy first. A failed save is reported as saveFail, and
        // nothing is shared.
        File file = save();
        if (file == null) {
            mCallback.saveFail();
            return;
        }
        ShareContent content = new ShareContent();
        content.setTitle(mTitle);
        content.setContent("");
        // The picture is passed as a local file path, with empty content and link, so only the
        // image and the title are shared.
        content.setPicUrl(file.getPath());
        content.setLinkUrl("");
        ShareDispatcher.share(mActivity, content, ShareImageProvider.getPlatforms(content), null, new ShareCallback() {
            @Override
            public void onShareComplete(int code, Platform platform) {
                // The platform's result code is passed on unchanged.
                mCallback.shareCompleted(code);
            }
        });
    }
}
