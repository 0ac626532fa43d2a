package app.zalletix.a16010.model.javabean.evaluate;

import java.util.ArrayList;

/**
 * An album of the media store with its pictures.
 */
public class ImageBucket {
    /**
     * Plain public fields: nothing keeps count equal to imageList.size().
     */
    public int count;
    public String bucketName;
    public ArrayList<ImageItem> imageList;
}
