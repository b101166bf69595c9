/*
 * Replaces the Aliyun OSS Android SDK's object upload (no registry serves the SDK, and its
 * storage server cannot be had here).
 * Working replacement: the storage server is a folder on this machine. Each upload is written as
 * the file <folder>/<bucket name>/<object key>, where <folder> is the one setting:
 *
 *     system property "oss.storage.dir"   (default: <java.io.tmpdir>/oss-storage)
 *
 * uploadInBackground writes on a background thread, then tells the SaveCallback the object key
 * (onProgress with the full size, then onSuccess), or onFailure with an OSSException when the
 * write fails.
 */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** One object of a bucket: its key, its bytes and their content type. */
public class OSSData {

    /** The setting that names the storage folder. */
    public static final String STORAGE_DIR_PROPERTY = "oss.storage.dir";

    private final OSSBucket bucket;
    private final String objectKey;
    private byte[] data;
    private String contentType;

    public OSSData(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    public void setData(byte[] data, String contentType) {
        this.data = data;
        this.contentType = contentType;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getContentType() {
        return contentType;
    }

    /** The folder that holds the buckets, from the setting. */
    public static File storageDir() {
        String dir = System.getProperty(STORAGE_DIR_PROPERTY);
        if (dir == null || dir.length() == 0) {
            dir = new File(System.getProperty("java.io.tmpdir"), "oss-storage").getPath();
        }
        return new File(dir);
    }

    /** The file that holds (or will hold) this object. */
    public File getFile() {
        return new File(new File(storageDir(), bucket.getBucketName()), objectKey);
    }

    /** Writes the object on a background thread and reports to the callback from there. */
    public void uploadInBackground(final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(callback);
            }
        }, "oss-upload").start();
    }

    private void upload(SaveCallback callback) {
        try {
            if (data == null) {
                throw new IOException("no data set for " + objectKey);
            }
            File file = getFile();
            File parent = file.getParentFile();
            if (!parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create folder " + parent);
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException | RuntimeException e) {
            callback.onFailure(objectKey, new OSSException(bucket.getBucketName(), objectKey, e.getMessage(), e));
            return;
        }
        callback.onProgress(objectKey, data.length, data.length);
        callback.onSuccess(objectKey);
    }
}
