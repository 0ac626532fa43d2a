/*
 * Shows the review form and a row of photo thumbnails taken from the shared static lists in
 * EvaluatePhotoCache. The row is rebuilt on every resume, so photos added by the pickers appear
 * when they return. Submitting sends file photos as their raw bytes and bitmap photos as JPEG,
 * joins all of them as Base64 with commas, and sends them with the text. Only a successful reply
 * clears the shared cache and closes the screen.
 */
package app.zalletix.a16010.view.evaluate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.model.javabean.evaluate.OrderEvaluateBean;
import app.zalletix.a16010.utils.EvaluatePhotoCache;

import com.blankj.utilcode.util.SizeUtils;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The review form of a bought goods line (extra evaluateBean, from the evaluation centre): text
 * and the photos chosen in EvaluatePhotoCache, added from the album (PicActivity) or the camera
 * (CustomerCameraActivity), which come back here with the extra photos. Submitting sends the text
 * and the photos (JPEG, Base64, comma separated).
 */
public class PublishedEvaluateActivity extends LdyBaseActivity implements View.OnClickListener {
    /**
     * Key under which the evaluation centre puts the row's OrderEvaluateBean.
     */
    public static final String EXTRA_EVALUATE_BEAN = "evaluateBean";

    private OrderEvaluateBean mBean;
    private EditText mContentEt;
    private LinearLayout mPhotosLl;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_published_evaluate;
    }

    @Override
    protected void onCreate() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), "发表评价");
        mBean = (OrderEvaluateBean) getIntent().getSerializableExtra(EXTRA_EVALUATE_BEAN);
        // Without a bean the goods line keeps its layout text, and submit sends an empty order
        // item id.
        if (mBean != null) {
            ((TextView) findViewById(R.id.evaluate_goods_tv)).setText(mBean.getTitle() + "  " + mBean.getSku());
        }
        mContentEt = (EditText) findViewById(R.id.evaluate_content_et);
        mPhotosLl = (LinearLayout) findViewById(R.id.evaluate_photos_ll);
        findViewById(R.id.evaluate_album_tv).setOnClickListener(this);
        findViewById(R.id.evaluate_camera_tv).setOnClickListener(this);
        findViewById(R.id.evaluate_submit_tv).setOnClickListener(this);
    }

    /**
     * The pickers come back to this screen (single task) with the photos they added.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first display needs no separate call.
        showPhotos();
    }

    private void showPhotos() {
        // Clears the earlier thumbnails first; otherwise each resume would append the same photos
        // again.
        mPhotosLl.removeAllViews();
        int size = SizeUtils.dp2px(64);
        // File photos come first, then album bitmaps, then camera bitmaps, which is the same order
        // submit encodes them in.
        for (File file : EvaluatePhotoCache.photoFiles) {
            ImageView photo = addPhotoView(size);
            ImageLoader.getInstance().displayImage(file.getPath(), photo);
        }
        for (Bitmap bitmap : takenPhotos()) {
            addPhotoView(size).setImageBitmap(bitmap);
        }
    }

    private ImageView addPhotoView(int size) {
        ImageView photo = new ImageView(this);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // Leaves a gap of one eighth of the side. For example, 64 dp becomes 192 px on a 3x
        // screen, which leaves a 24 px gap.
        params.rightMargin = size / 8;
        mPhotosLl.addView(photo, params);
        return photo;
    }

    private static List<Bitmap> takenPhotos() {
        // Copies publishPhotos into a new list before adding the camera photos, so neither shared
        // cache list is changed.
        List<Bitmap> photos = new ArrayList<>(EvaluatePhotoCache.publishPhotos);
        photos.addAll(EvaluatePhotoCache.addByCameraPhotos);
        return photos;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluate_album_tv:
                startActivity(new Intent(this, PicActivity.class).putExtra("photo", "photo"));
                break;
            case R.id.evaluate_camera_tv:
                startActivity(new Intent(this, CustomerCameraActivity.class).putExtra("AddbyCamera", "photo"));
                break;
            case R.id.evaluate_submit_tv:
                submit();
                break;
        }
    }

    private void submit() {
        StringBuilder pics = new StringBuilder();
        try {
            for (File file : EvaluatePhotoCache.photoFiles) {
                // A comma goes before every entry except the first. The file's bytes are sent as
                // they are, not recompressed, and NO_WRAP keeps each Base64 string free of line
                // breaks.
                pics.append(pics.length() > 0 ? "," : "").append(Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
            }
        } catch (IOException e) {
            showToast("照片读取失败");
            return;
        }
        for (Bitmap bitmap : takenPhotos()) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Bitmaps are compressed to JPEG at quality 80 of 100 before encoding.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
            pics.append(pics.length() > 0 ? "," : "").append(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        }
        ApiClient.getInstance().submitOrderEvaluate(mBean == null ? "" : mBean.getOrderItemId(), mContentEt.getText().toString(),
                pics.toString(), new ResponseCallback(this, true) {
                    @Override
                    public void onResult(ResponseResult result) {
                        // The cache is cleared only on success, so after a failure the chosen
                        // photos stay for another try. selectedPaths is cleared with them so that
                        // a later form starts with no selection.
                        EvaluatePhotoCache.selectedPaths.clear();
                        EvaluatePhotoCache.photoFiles.clear();
                        EvaluatePhotoCache.publishPhotos.clear();
                        EvaluatePhotoCache.addByCameraPhotos.clear();
                        showToast("评价成功");
                        finishAnimation();
                    }
                });
    }
}
