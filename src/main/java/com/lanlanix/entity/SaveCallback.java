/*
 * Callback reporting byte progress, success, or an OSSException failure for saving one object key.
 */
package com.lanlanix.entity;

public interface SaveCallback {
    public void onProgress(String objectKey, int byteCount, int totalSize);

    public void onSuccess(String objectKey);

    public void onFailure(String objectKey, OSSException ossException);
}
