/*
 * Replaces GalleryFinal's FunctionConfig (cn.finalteam.galleryfinal, not served by Maven Central).
 * Working replacement, written from the app's calls: how a picked photo is handed over. With crop
 * on, the photo is cut to the middle part of the crop's proportions (cropWidth:cropHeight, square
 * without them) and scaled to cropWidth x cropHeight when both are given.
 */
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    private final boolean enableCrop;
    private final int cropWidth;
    private final int cropHeight;

    private FunctionConfig(Builder builder) {
        this.enableCrop = builder.enableCrop;
        this.cropWidth = builder.cropWidth;
        this.cropHeight = builder.cropHeight;
    }

    public boolean isCrop() {
        return enableCrop;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public static class Builder {
        private boolean enableCrop;
        private int cropWidth;
        private int cropHeight;

        public Builder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        public Builder setCropWidth(int width) {
            this.cropWidth = width;
            return this;
        }

        public Builder setCropHeight(int height) {
            this.cropHeight = height;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
