package app.zalletix.a16010.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos chosen for a review, shared by the photo picker, the camera and the review form:
 * album paths (and their files), pictures taken for the form (publishPhotos) or from the picker
 * (addByCameraPhotos).
 */
public class EvaluatePhotoCache {
    public static List<String> selectedPaths = new ArrayList<>();
    public static List<File> photoFiles = new ArrayList<>();
    public static List<Bitmap> publishPhotos = new ArrayList<>();
    public static List<Bitmap> addByCameraPhotos = new ArrayList<>();
    public static List<String> cameraPaths = new ArrayList<>();
    public static boolean finishOnComplete;

    /**
     * The picture file at the path; fails if there is none.
     */
    public static File toFile(String path) throws FileNotFoundException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        return file;
    }
}
