/*
 * Replaces the Aliyun OSS Android SDK's exception (no registry serves the SDK).
 * Part of a small working replacement: see storage/OSSData.java.
 */
package com.alibaba.sdk.android.oss.model;

/** Why an upload failed: the bucket, the object key and the cause. */
public class OSSException extends Exception {

    private final String bucketName;
    private final String objectKey;

    public OSSException(String bucketName, String objectKey, String message, Throwable cause) {
        super(message, cause);
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    @Override
    public String toString() {
        return "OSSException [bucket=" + bucketName + ", key=" + objectKey + "]: " + getMessage();
    }
}
