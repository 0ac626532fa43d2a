/*
 * Tests the album picker and camera screens that supply photos for a review. A ContentProvider
 * registered under the media authority answers the picker's media-store query with eight temporary
 * picture files. The picker's grid therefore holds a camera cell plus eight pictures. Selections
 * pass between screens through the static lists of EvaluatePhotoCache, which setUp clears while
 * creating the pictures anew. The camera test calls the surface callbacks itself and fires the
 * shadow camera's auto-focus callback to take each shot.
 */
package app.zalletix.a16010.view.evaluate;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.utils.EvaluatePhotoCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photos for a review: the album picker over a media store of eight pictures, and the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickingTest {
    /**
     * The paths are static because Robolectric creates the provider instance, and the provider
     * reads the paths from here. Their order is the order of the album.
     */
    private static final List<String> PICTURES = new ArrayList<>();

    /**
     * The device's media store: one album of picture files.
     */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns follow whatever projection the picker asks for. Only the
            // external-images URI gets rows, and any other URI gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && i < PICTURES.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    String column = projection[c];
                    // _ID is the 1-based index as a string, DATA is the path, BUCKET_ID is "1" for
                    // all rows, and any other column reads "相机". For example, the third row is _ID
                    // "3" with DATA ending in p3.jpg, and all eight rows fall in one album.
                    row[c] = column.equals(MediaStore.Images.Media._ID) ? String.valueOf(i + 1)
                            : column.equals(MediaStore.Images.Media.DATA) ? PICTURES.get(i)
                            : column.equals(MediaStore.Images.Media.BUCKET_ID) ? "1" : "相机";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        PICTURES.clear();
        // A new temporary directory is used for each test, and every picture is a three-byte file.
        File album = Files.createTempDirectory("album").toFile();
        for (int i = 1; i <= 8; i++) {
            File picture = new File(album, "p" + i + ".jpg");
            Files.write(picture.toPath(), new byte[]{1, 2, 3});
            PICTURES.add(picture.getPath());
        }
        // "media" is the authority of the MediaStore URIs, so the picker's queries through the
        // content resolver reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // selectedPaths is cleared as well, because the picker reads it at start and one test
        // pre-fills it.
        EvaluatePhotoCache.selectedPaths.clear();
        EvaluatePhotoCache.photoFiles.clear();
        EvaluatePhotoCache.publishPhotos.clear();
        EvaluatePhotoCache.addByCameraPhotos.clear();
    }

    private static PicActivity startPicker() throws Exception {
        Intent intent = new Intent(App.getContext(), PicActivity.class).putExtra("photo", "photo");
        final PicActivity picker = Robolectric.buildActivity(PicActivity.class, intent).setup().get();
        // The count of 9 is the camera cell plus eight pictures. The helper waits for attached
        // children too, because findViewHolderForAdapterPosition returns a holder only for
        // attached rows.
        waitFor(() -> picker.adapter.getItemCount() == 9 && picker.rcvPic.getChildCount() == 9);
        return picker;
    }

    private static CheckBox checkBox(PicActivity picker, int position) {
        return (CheckBox) picker.rcvPic.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_checkBox);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenAlbumPhotosGoToTheReviewForm() throws Exception {
        PicActivity picker = startPicker();
        // Grid positions are shifted by one for the camera cell. Position 1 is PICTURES[0] and
        // position 3 is PICTURES[2], so photoFiles index 1 is p3.
        click(checkBox(picker, 1));
        click(checkBox(picker, 3));
        assertEquals("完成(2)", ((TextView) picker.findViewById(R.id.bt)).getText().toString());
        click(picker.findViewById(R.id.bt));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(PublishedEvaluateActivity.class.getName(), next.getComponent().getClassName());
        // Album picks reach the form with "photos" set to "photopic".
        assertEquals("photopic", next.getStringExtra("photos"));
        assertEquals(Arrays.asList(PICTURES.get(0), PICTURES.get(2)), EvaluatePhotoCache.selectedPaths);
        assertEquals(new File(PICTURES.get(2)), EvaluatePhotoCache.photoFiles.get(1));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theCameraCellOpensTheCameraOnceItIsAllowed() throws Exception {
        // The permission is granted before the picker starts, so the camera cell opens the camera
        // directly.
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.CAMERA);
        PicActivity picker = startPicker();
        click(picker.rcvPic.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(CustomerCameraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("addbyCamera", next.getStringExtra("AddbyCamera"));
    }

    @Test
    public void aSeventhPhotoIsRefusedAndAChosenOneCanStillBeDropped() throws Exception {
        // p1 to p6 are preselected, so positions 1 to 6 show checked and the counter reads 6.
        // Position 7, which is p7, would be the seventh photo.
        EvaluatePhotoCache.selectedPaths.addAll(PICTURES.subList(0, 6));
        PicActivity picker = startPicker();
        assertTrue(checkBox(picker, 6).isChecked());
        assertEquals("完成(6)", ((TextView) picker.findViewById(R.id.bt)).getText().toString());
        click(checkBox(picker, 7));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(ViewTexts.of(tip.getWindow().getDecorView()).contains("最多只能上传6张照片哦~"));
        // The refused box must not stay checked behind the tip dialog.
        assertFalse(checkBox(picker, 7).isChecked());
        // Unchecking position 1 drops p1 and the counter falls to 5. Rebinding every row must keep
        // that box unchecked.
        click(checkBox(picker, 1));
        assertEquals("完成(5)", ((TextView) picker.findViewById(R.id.bt)).getText().toString());
        picker.adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(checkBox(picker, 1).isChecked());
        click(picker.findViewById(R.id.bt));
        // Finishing leaves p2 to p6, in album order.
        assertEquals(PICTURES.subList(1, 6), EvaluatePhotoCache.selectedPaths);
    }

    @Test
    public void aPhotoTakenWithTheCameraGoesToTheReviewForm() {
        Intent intent = new Intent(App.getContext(), CustomerCameraActivity.class).putExtra("AddbyCamera", "photo");
        CustomerCameraActivity camera = Robolectric.buildActivity(CustomerCameraActivity.class, intent).setup().get();
        SurfaceHolder holder = camera.mySurfaceView.getHolder();
        // The surface callbacks are called directly with a 480 by 640 surface, so the activity
        // opens its camera.
        camera.surfaceCreated(holder);
        camera.surfaceChanged(holder, 0, 480, 640);
        View done = camera.findViewById(R.id.done_tv);
        TextView cancel = (TextView) camera.findViewById(R.id.cancel_tv);
        // Done stays unclickable until a shot is taken. After a shot, cancel reads "重拍", and
        // tapping it makes done unclickable again.
        assertFalse(done.isClickable());
        shoot(camera);
        assertTrue(done.isClickable());
        assertEquals("重拍", cancel.getText().toString());
        click(cancel);
        assertFalse(done.isClickable());
        shoot(camera);
        click(done);
        assertEquals(1, EvaluatePhotoCache.publishPhotos.size());
        // The stored bitmap is 800 pixels wide, not the 480 of the surface.
        assertEquals(800, EvaluatePhotoCache.publishPhotos.get(0).getWidth());
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(PublishedEvaluateActivity.class.getName(), next.getComponent().getClassName());
        // Camera shots reach the form with "photos" set to "yesphoto", while album picks use
        // "photopic".
        assertEquals("yesphoto", next.getStringExtra("photos"));
        assertTrue(camera.isFinishing());
    }

    private static void shoot(CustomerCameraActivity camera) {
        // Clicking capture alone does not finish the shot. The auto-focus callback fired with
        // success is what makes done clickable.
        click(camera.capture);
        Camera device = camera.myCamera;
        shadowOf(device).invokeAutoFocusCallback(true, device);
    }
}
