package com.lanlanix.util;

import java.io.Serializable;

/**
 * One picture of the album and photo grids: its thumbnail and image paths (local paths or
 * urls) and absPaht, the path the screens keep for it.
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public String absPaht;
    public boolean isSelected = false;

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

    public String getAbsPaht() {
        return absPaht;
    }

    public void setAbsPaht(String absPaht) {
        this.absPaht = absPaht;
    }
}
