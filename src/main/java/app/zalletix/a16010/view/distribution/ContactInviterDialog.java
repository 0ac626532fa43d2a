/*
 * Shows a fixed-width pop-up with the inviter's name and a QR image loaded from a URL, and lets
 * the user save that image as a JPEG. A tap on the save text renders the code ImageView into a
 * bitmap, caches it in mShareBmp, writes it to storage and asks the media scanner to index the
 * file. The outcome goes to an optional Save2AlbumCallback, so set it before the user can tap
 * save, or the results are silently dropped.
 */
package app.zalletix.a16010.view.distribution;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.file.FileConfig;
import com.u1city.androidframe.common.file.FileStorage;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.toast.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ContactInviterDialog extends Dialog {

    /**
     * Pixel size, converted from 150dp once when the class loads, that ImageUtils is asked to
     * resize the QR image URL to.
     */
    private static final int QR_IMG_SIEZ = SizeUtils.dp2px(150);
    /**
     * Window in milliseconds after a save tap during which further taps on the save text are
     * ignored.
     */
    private static final long CLICK_THROTTLE_TIME = 500;

    private Context mContext;
    private String mShopkeeperName;
    private String mWxCodeUrl;
    private ImageView closeIv;
    private TextView contactTips;
    private ImageView codeIv;
    private TextView saveCodeTv;
    private Bitmap mShareBmp;
    private Save2AlbumCallback mSave2AlbumCallback;

    public ContactInviterDialog(@NonNull Context context, String shopkeeperName, String wxCodeUrl) {
        super(context, R.style.dialog_fullscreen);
        mContext = context;
        mShopkeeperName = shopkeeperName;
        mWxCodeUrl = wxCodeUrl;
        initView();
    }

    private void initView() {
        getWindow().setBackgroundDrawableResource(R.color.transparents);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_contact_inviter, null);
        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is fixed at 320dp and the height follows the content. The transparent
        // background and zero decor padding let the layout's own shape fill exactly that area.
        lp.width = DisplayUtils.dpToPx(mContext, 320);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        closeIv = (ImageView) view.findViewById(R.id.close_iv);
        contactTips = (TextView) view.findViewById(R.id.contact_tips);
        codeIv = (ImageView) view.findViewById(R.id.code_iv);
        saveCodeTv = (TextView) view.findViewById(R.id.save_code_tv);
        contactTips.setText(String.format("还不了解如何快速开店吗？添加你的邀请人\"%s\"，获取开店秘籍哦！", mShopkeeperName));
        // The URL is rewritten to request a QR_IMG_SIEZ-pixel image, and the loader then fills
        // codeIv asynchronously.
        String photoPath = ImageUrlUtils.getResizedUrl(mContext, mWxCodeUrl, QR_IMG_SIEZ);
        ImageLoader.getInstance().displayImage(photoPath, codeIv);
        //点击事件
        RxView.clicks(closeIv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dismiss();
            }
        });
        // throttleFirst passes the first tap and drops any taps in the following 500 ms, so a
        // quick double tap writes one file, not two. The close button has no throttle.
        RxView.clicks(saveCodeTv).throttleFirst(CLICK_THROTTLE_TIME, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                doClickBiz();
            }
        });

    }

    /**
     * click biz
     */
    private void doClickBiz() {
        // The poster bitmap is built on the first tap and reused, so later saves write the same
        // pixels to a new file. If building returns null, a toast is shown and nothing is cached,
        // so the next tap tries again.
        if (null == mShareBmp) {
            mShareBmp = createPosterBmp();
            if (null == mShareBmp) {
                ToastUtil.show(mContext, "图片生成失败");
                return;
            }
        }
        save2Album(mShareBmp);

    }

    /**
     * 生成分享二维码海报
     *
     * @return bitmap
     */
    private Bitmap createPosterBmp() {
        // Draws codeIv at its current laid-out size, so the bitmap holds whatever the view shows
        // at that moment.
        return BitmapUtils.createFromView(codeIv, codeIv.getWidth(), codeIv.getHeight());
    }

    /**
     * 保存分享二维码海报
     *
     * @param shareBmp
     */
    private void save2Album(Bitmap shareBmp) {
        FileConfig options = new FileConfig();
        options.setType(10);
        // Each name embeds the current millisecond, e.g. <dir>/ldyshare_<millis>.jpg, so saves
        // made at different milliseconds land in separate files.
        String localPath = FileStorage.getDirectory(mContext, options).getAbsolutePath()
                + "/ldyshare_" + System.currentTimeMillis() + ".jpg";
        if (ImageUtils.save(shareBmp, localPath, Bitmap.CompressFormat.JPEG)) {
            // The broadcast is sent only after a successful write, and it makes the new file
            // visible to gallery apps.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.getFileByPath(localPath))));
            if (null != mSave2AlbumCallback) {
                mSave2AlbumCallback.saveSuccess(localPath);
            }
        } else {
            if (null != mSave2AlbumCallback) {
                mSave2AlbumCallback.saveFail();
            }
        }
    }

    /**
     * Receives the absolute path of the written file on success, or a bare failure notice when
     * ImageUtils.save returns false.
     */
    public interface Save2AlbumCallback {
        void saveSuccess(String path);

        void saveFail();
    }

    public void setSave2AlbumCallback(Save2AlbumCallback save2AlbumCallback) {
        this.mSave2AlbumCallback = save2AlbumCallback;
    }
}
