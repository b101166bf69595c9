/*
 * Replaces the Aliyun OSS Android SDK's bucket handle (no registry serves the SDK).
 * Part of a small working replacement: see OSSData.java.
 */
package com.alibaba.sdk.android.oss.storage;

/** A named bucket; its objects are stored in a folder of that name (see OSSData). */
public class OSSBucket {

    private final String bucketName;

    public OSSBucket(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }
}
