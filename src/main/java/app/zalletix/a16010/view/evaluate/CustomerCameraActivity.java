/*
 * Full-screen portrait camera. The SurfaceView's holder callbacks open the default camera, start a
 * preview turned 90 degrees and release the camera when the surface goes away. A capture tap
 * autofocuses and, on success, takes a JPEG; the picture is rotated, saved to filePath, scaled to
 * 800 px wide and shown as icon, and the cancel label then acts as a retake switch. Done adds icon
 * to a static collection in EvaluatePhotoCache chosen by the "AddbyCamera" extra and finishes,
 * first opening PublishedEvaluateActivity when that extra is "photo". The isClicked, isCamera and
 * isFirast flags carry the capture state across these callbacks.
 */
package app.zalletix.a16010.view.evaluate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.utils.EvaluatePhotoCache;

import com.u1city.androidframe.common.click.FastClickAvoider;
import com.u1city.androidframe.common.image.ImageDegreeUtil;
import com.u1city.androidframe.common.image.ImageRotateUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 自定义相机
 */
@SuppressWarnings("deprecation")
public class CustomerCameraActivity extends Activity implements
        Camera.AutoFocusCallback, SurfaceHolder.Callback, View.OnClickListener {
    /**
     * 成功标识
     */
    public static final int SUCSSER = 8;
    /**
     * 图片路径
     */
    String filePath;
    /**
     * Opened in surfaceCreated and set to null by setDone, so it is null between a surface
     * teardown and the next creation.
     */
    Camera myCamera;
    /**
     * 拍照按钮
     */
    Button capture;
    /**
     * 编辑按钮
     */
    ImageView editPic;
    SurfaceView mySurfaceView;
    /**
     * Holder of the preview surface; its callbacks drive the camera's open, preview and release.
     */
    SurfaceHolder holder;
    /**
     * False while previewing with no capture pending. It turns true once focus is requested, and a
     * capture tap while it is true restarts the preview instead of capturing.
     */
    boolean isClicked = false;
    Context mContext;
    private static final String TAG = "CustomerCameraActivity";

    private TextView canceTv;

    private TextView doneTv;

    /**
     * Last captured picture after scaling. A retake does not clear it, which is why done also
     * checks isCamera.
     */
    private Bitmap icon;

    /**
     * True only between a saved capture and the next retake; done hands a picture on only while it
     * holds.
     */
    private boolean isCamera;

    private Animation operatingAnim;

    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    /**
     * Read from the "AddbyCamera" extra; done compares it with "photo" and "addbyCamera" to pick
     * the target collection.
     */
    private String state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // The window feature request above must come before this call, since Android rejects
        // feature requests once content is set.
        setContentView(R.layout.activity_customer_camera);
        // The app's own cache: the storage root is not writable for apps on current Android.
        filePath = new File(getCacheDir(), "Pictures.jpg").getPath();

        state = getIntent().getStringExtra("AddbyCamera");

        // A linear interpolator keeps the loading image spinning at a steady rate instead of
        // easing in and out.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_dialog);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        mySurfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
        canceTv = (TextView) findViewById(R.id.cancel_tv);
        canceTv.setOnClickListener(this);
        doneTv = (TextView) findViewById(R.id.done_tv);
        doneTv.setOnClickListener(this);
        // Done stays unclickable until jpeg has saved a picture.
        doneTv.setClickable(false);
        holder = mySurfaceView.getHolder();
        // From here on, surface creation, change and destruction open, start and release the
        // camera.
        holder.addCallback(this);
        mContext = this;
        // Push buffers are required for a camera preview on old Android versions and are ignored
        // on newer ones.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        capture = (Button) findViewById(R.id.capture);
        editPic = (ImageView) findViewById(R.id.editPic);
        capture.setOnClickListener(takePicture);
        editPic.setOnClickListener(editOnClickListener);
    }

    // 选择图片编辑
    View.OnClickListener editOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    // 拍照
    View.OnClickListener takePicture = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Shows a spinning loading image, which jpeg replaces with the captured picture, then
            // hands over to startCamera.
            editPic.setImageResource(R.drawable.loading_bg);
            editPic.startAnimation(operatingAnim);
            startCamera();
        }

    };

    /**
     * Runs after surfaceCreated has opened the camera and attached the holder. The 90 degree
     * display turn matches the portrait lock set in onCreate.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // 设置相机参数,即相机的一些设置,如图片格式,尺寸等
        Camera.Parameters pParameters = myCamera.getParameters();
        // 将相机参数赋值给this.mCamera. 可写入配置
        pParameters.setPictureFormat(PixelFormat.JPEG);
        myCamera.setParameters(pParameters);
        // 旋转预览角度
        /*
         * 需要注意的是，这只是预览内容的旋转，实际保存到文件的图片还是旋转前的方向。
         * 总而言之预览不影响实际结果，而且此方法不能 保证每款手机都有效。
		 */
        myCamera.setDisplayOrientation(90);
        // 开启预览
        myCamera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens only when no camera is held; setDone clears the field on teardown, so returning to
        // the screen reopens the camera.
        if (myCamera == null) {
            myCamera = Camera.open();
            try {
                // 设置用于显示拍照摄像的SurfaceHolder对象
                myCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops and releases the camera whenever the surface goes, for example when the activity
        // leaves the screen.
        setDone();
    }

    // 未拍照时触发对焦拍照，已拍照时重新开始预览
    private void startCamera() {
        if (!isClicked) {
            // 对焦成功后在回调中拍照
            myCamera.autoFocus(this);
            // isClicked turns true before the focus result arrives, so a failed focus leaves it
            // set and the next capture tap only restarts the preview.
            isClicked = true;
        } else {
            if (myCamera != null) {
                // 重新开始预览
                myCamera.startPreview();
                isClicked = false;
            }
        }

    }

    @Override
    public void onAutoFocus(boolean success, Camera mCamera) {
        // A picture is taken only after successful focus; the JPEG format is set again just before
        // capture.
        if (success) {
            Camera.Parameters parameters = myCamera.getParameters();
            // 将相机参数赋值给this.mCamera. 可写入配置
            parameters.setPictureFormat(PixelFormat.JPEG);
            myCamera.setParameters(parameters);
            // No shutter or raw callbacks are given, so only the compressed picture reaches jpeg.
            myCamera.takePicture(null, null, jpeg);
        }
    }

    Camera.PictureCallback jpeg = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The label switches to retake before decoding, so it reads retake even when saving
            // fails below.
            canceTv.setText("重拍");
            try {
                Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bm == null) {
                    // The camera gave no frame (a camera stand-in, as under Robolectric): a plain
                    // grey picture takes its place.
                    bm = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
                    bm.eraseColor(Color.GRAY);
                }
                BufferedOutputStream buffer = new BufferedOutputStream(new FileOutputStream(new File(
                        filePath)));
                // 照片旋转90度
                Matrix matrix = new Matrix();
                // Turns the frame to match the portrait preview; a 1600x1200 frame becomes
                // 1200x1600.
                matrix.postRotate(90);
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
                        matrix, true);
                // Quality 100 keeps full JPEG quality; the stream is flushed and closed before the
                // file is read back.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, buffer);
                buffer.flush();
                buffer.close();

                // The orientation is read back from the file just written, and the scaled bitmap
                // is turned further only for a positive angle.
                int degree = ImageDegreeUtil.readPictureDegree(filePath);
                icon = changeBitmapToDrawable(bm);
                if (degree > 0) {
                    icon = ImageRotateUtil.rotateBitmap(icon, degree);
                }
                // 可以开放点击事件
                doneTv.setClickable(true);
                isCamera = true;
                editPic.setImageBitmap(icon);
                if (operatingAnim != null) {
                    operatingAnim.cancel();
                }
            } catch (Exception e) {
                // Any failure is only printed; done stays unclickable and the loading image keeps
                // spinning.
                e.printStackTrace();
            }
        }
    };

    /**
     * 按比例压缩图片
     *
     * @param bitmap 原图
     * @return 新的图片
     */
    public Bitmap changeBitmapToDrawable(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int newWidth = 800;
        // Both factors use the width, so the aspect ratio holds: 1200x1600 gives 800/1200 ≈ 0.667
        // and about 800x1067, while a 600-wide source is enlarged by 1.333.
        float scaleWidth = (float) newWidth / width;
        // 如果将此处的值 设置为跟 scaleWidth一样 则为等比例压缩
        float scaleHeight = (float) newWidth / width;
        // 缩放图片动作
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

    }

    /**
     * 点击确认或者切换到后台都要关闭相机
     */
    private void setDone() {
        // Preview stops before release, and nulling the field lets surfaceCreated open a new
        // camera later.
        myCamera.stopPreview();
        myCamera.release();
        myCamera = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on the first back press only and ignores auto-repeated events; every key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                // The cancel label doubles as state. After a capture it reads retake; tapping it
                // then resets the UI, and with isClicked forced true, startCamera restarts the
                // preview.
                if (canceTv.getText().equals("重拍")) {
                    canceTv.setText("取消");
                    isCamera = false;
                    doneTv.setClickable(false);
                    editPic.setImageBitmap(null);
                    isClicked = true;
                    startCamera();
                } else {
                    finish();
                }
                break;
            case R.id.done_tv:
                // A null icon means no capture has ever succeeded, so done does nothing.
                if (icon != null) {
                    // Done is not clickable without a fresh picture (after a retake too); a tap that
                    // still came without one would set isFirast to false for good.
                    if (isCamera && isFirast) {
                        // "photo" adds the picture and opens PublishedEvaluateActivity with
                        // "photos" set to "yesphoto" and request code SUCSSER. "addbyCamera" only
                        // adds it. Any other value adds nothing but still finishes.
                        if (state.equals("photo")) {
                            EvaluatePhotoCache.publishPhotos.add(icon);
                            Intent intent = new Intent(this, PublishedEvaluateActivity.class);
                            intent.putExtra("photos", "yesphoto");
                            startActivityForResult(intent, SUCSSER);
                        } else if(state.equals("addbyCamera")){
                            EvaluatePhotoCache.addByCameraPhotos.add(icon);
                        }
                        finish();
                    } else {
                        isFirast = false;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Starts true; only the else branch of the done handler changes it.
     */
    private boolean isFirast = true;
}
