/*
 * Replaces GalleryFinal's model.PhotoInfo (cn.finalteam.galleryfinal, not served by Maven
 * Central). Working replacement, written from the app's calls: one picked photo, as a file path on
 * the device that the app may read.
 */
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    private String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
