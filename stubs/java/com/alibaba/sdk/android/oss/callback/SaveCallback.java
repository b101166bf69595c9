/*
 * Replaces the Aliyun OSS Android SDK's upload callback (no registry serves the SDK).
 * Part of a small working replacement: see storage/OSSData.java.
 */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

/** Told about one upload: its progress, then the object's key on success or the failure. */
public interface SaveCallback {

    void onSuccess(String objectKey);

    void onProgress(String objectKey, int byteCount, int totalSize);

    void onFailure(String objectKey, OSSException ossException);
}
