package com.lanlanix.util;

import com.lanlanix.entity.PhotoType;

/**
 * The picture storage's buckets: face pictures (portraits, backgrounds) and feed pictures
 * (posts, records). A picture's url is its bucket's address followed by its key.
 */
public class OssUpdateImgUtil {

    public static final String FACE_BUCKET = "dd-face";
    public static final String FEED_BUCKET = "dd-feed";

    public static final String facePicFilterUrl = "http://" + FACE_BUCKET + ".oss-cn-shenzhen.aliyuncs.com/";
    public static final String feedPicFilterUrl = "http://" + FEED_BUCKET + ".oss-cn-shenzhen.aliyuncs.com/";

    static String bucketOf(PhotoType type) {
        return type == PhotoType.Face ? FACE_BUCKET : FEED_BUCKET;
    }
}
