/*
 * A mutable picture entry: its id and both paths are text set through setters. The selected flag
 * starts false until setSelected(true), so a new item is unselected.
 */
package app.zalletix.a16010.model.javabean.evaluate;

/**
 * A picture of the media store.
 */
public class ImageItem {
    private String imageId;
    private String imagePath;
    /**
     * A separate path for a smaller preview, kept next to the full imagePath.
     */
    private String thumbnailPath;
    private boolean selected;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
