package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for BGAQRCode's scanner view (the camera is a device): while the camera is on and
 * spotting, it reads a frame every FRAME_INTERVAL ms from the picture file that the setting
 * scan_frame names (SharedPreferences "settings"; none: no frame). The first code read goes to
 * the delegate and spotting stops until started again; a frame without a readable code is dropped.
 */
public abstract class QRCodeView extends FrameLayout {
    public static final String SETTING_FRAME = "scan_frame";
    private static final long FRAME_INTERVAL = 500;

    private final ScanBoxView mScanBoxView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mReadFrame = new Runnable() {
        @Override
        public void run() {
            readFrame();
        }
    };
    private Delegate mDelegate;
    private boolean mCameraOn;
    private boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        mScanBoxView = new ScanBoxView(context);
        int side = (int) (240 * getResources().getDisplayMetrics().density);
        addView(mScanBoxView, new LayoutParams(side, side, Gravity.CENTER));
        mScanBoxView.setVisibility(INVISIBLE);
    }

    /**
     * The code read in the frame, or null.
     */
    protected abstract String processData(Bitmap frame);

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    public void startCamera() {
        // Only sets a flag and opens no camera, so onScanQRCodeOpenCameraError never comes in this
        // stub, unlike BGAQRCode, which reports a camera that fails to open.
        mCameraOn = true;
    }

    public void stopCamera() {
        stopSpot();
        mCameraOn = false;
    }

    public void showScanRect() {
        mScanBoxView.setVisibility(VISIBLE);
    }

    public void startSpotDelay(int delay) {
        mSpotting = true;
        mHandler.removeCallbacks(mReadFrame);
        mHandler.postDelayed(mReadFrame, delay);
    }

    public void stopSpot() {
        mSpotting = false;
        mHandler.removeCallbacks(mReadFrame);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    private void readFrame() {
        if (!mSpotting || !mCameraOn) {
            return;
        }
        String path = getContext().getSharedPreferences("settings", Context.MODE_PRIVATE).getString(SETTING_FRAME, "");
        Bitmap frame = null;
        try (InputStream in = new FileInputStream(path)) {
            frame = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // no frame
        }
        String result = frame == null ? null : processData(frame);
        if (result == null) {
            mHandler.postDelayed(mReadFrame, FRAME_INTERVAL);
        } else {
            mSpotting = false;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(result);
            }
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
