package com.u1city.androidframe.Component.imageLoader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's image loading component: shows the placeholder at once, then fetches
 * the image over HTTP in the background and shows it if the view still waits for that address.
 * A failed or empty address leaves the placeholder.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(final String url, int placeholderResId, final ImageView imageView) {
        imageView.setImageResource(placeholderResId);
        imageView.setTag(url);
        if (url == null || !url.startsWith("http")) {
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the image at the address, or the picture file at a local path, in the view; no
     * placeholder.
     */
    public void displayImage(final String path, final ImageView imageView) {
        if (path == null || !path.startsWith("/")) {
            displayImage(path, 0, imageView);
            return;
        }
        imageView.setImageDrawable(null);
        imageView.setTag(path);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * The image with its corners rounded by the radius (in dp).
     */
    public void displayRoundedImage(String url, int radius, int placeholderResId,
                                    RoundedCornersTransformation.CornerType cornerType, ImageView imageView) {
        final float radiusPx = radius * imageView.getResources().getDisplayMetrics().density;
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
        imageView.setClipToOutline(true);
        displayImage(url, placeholderResId, imageView);
    }
}
