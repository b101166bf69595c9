/*
 * Control starts at the choice dialog opened by the constructor and goes to the camera or picker
 * activity. It comes back through operResult, which gathers local files, shows a progress dialog
 * and starts one background thread for uploadAll. That thread uploads the files strictly one at a
 * time, blocking on a lock until the SDK callback reports. It then posts a single result to the UI
 * thread. cameraFile and dialog are shared across these steps, so a second pick made before the
 * first result arrives replaces cameraFile.
 */
package com.lanlanix.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.FragmentBaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.DialogItem;
import com.lanlanix.entity.DialogItemCallback;
import com.lanlanix.entity.ISelectImgCallback;
import com.lanlanix.util.compress.FileUtls;
import com.lanlanix.util.compress.Luban;
import com.lanlanix.widget.CustomListDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds up to maxNum photos to a post: the constructor offers camera or album; the screen hands
 * the picker's result to operResult. Each photo is compressed (Luban) and uploaded to the feed
 * bucket; then, on the main thread, the callback gets the photos (absPaht and imagePath: the
 * local file) and their keys, in the same order. Photos that fail to upload are left out.
 */
public class MultipleUploadPhotoUtils {

    private static final String TAG = "MultipleUploadPhotoUtils";

    /** Request codes of the album and the camera, as the screens' onActivityResult expect. */
    public static final int PHOTO_PICKED_WITH_DATA = 3021;
    public static final int CAMERA_WITH_DATA = 3022;

    /**
     * The activity starts the pickers and must forward its onActivityResult to operResult; it also
     * supplies the cache folders and the progress dialog.
     */
    private final BaseActivity activity;
    private final int maxNum;
    /**
     * Called exactly once per non-empty pick, on the UI thread, with the photos that did upload.
     */
    private final ISelectImgCallback callback;
    /**
     * Set by openCamera and read back in operResult, where the camera app has written the
     * full-size photo.
     */
    private File cameraFile;
    private Dialog dialog;

    public MultipleUploadPhotoUtils(BaseActivity activity, View anchor, int maxNum, ISelectImgCallback callback) {
        this.activity = activity;
        this.maxNum = maxNum;
        this.callback = callback;
        // Creating the helper is what opens the choice dialog; there is no separate show call.
        showChoice();
    }

    private void showChoice() {
        List<DialogItem> items = new ArrayList<DialogItem>();
        // The first item opens the camera and the second opens the album.
        items.add(new DialogItem("拍照", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                openCamera();
            }
        }));
        items.add(new DialogItem("手机相册", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                openAlbum();
            }
        }));
        new CustomListDialog(activity, items, true).show();
    }

    private void openCamera() {
        // Prefers the external cache folder and falls back to internal cache when external storage
        // is unavailable.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the photo into cameraFile instead of returning a
        // small bitmap in the intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        activity.startActivityForResult(intent, CAMERA_WITH_DATA);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Multi-select is only requested when more than one photo is allowed; the selection then
        // comes back as ClipData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNum > 1);
        activity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }

    /** Takes the camera's or the album's result (other requests and cancelled picks are ignored). */
    public void operResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        final List<File> picked = new ArrayList<File>();
        if (requestCode == CAMERA_WITH_DATA) {
            // The camera can report success without writing the file, so the file's existence is
            // checked.
            if (cameraFile != null && cameraFile.exists()) {
                picked.add(cameraFile);
            }
        } else if (requestCode == PHOTO_PICKED_WITH_DATA && data != null) {
            List<Uri> uris = new ArrayList<Uri>();
            ClipData clip = data.getClipData();
            // A multi-select result carries ClipData. A single pick may only set getData, so that
            // is the fallback.
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                // The cap counts files that copied successfully. With maxNum 3 and five uris where
                // the second cannot be read, files 1, 3 and 4 are kept.
                if (picked.size() >= maxNum) {
                    break;
                }
                File file = copyToCache(uri);
                if (file != null) {
                    picked.add(file);
                }
            }
        }
        // Nothing usable was picked, so no dialog is shown and the callback is not called.
        if (picked.isEmpty()) {
            return;
        }
        dialog = activity.createDialog(activity, "上传图片中...");
        dialog.show();
        // uploadAll blocks while waiting for each upload, so it runs on its own thread rather than
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadAll(picked);
            }
        }).start();
    }

    /**
     * Copies the picked content into a cache file, since Luban decodes by file path. Returns null
     * on any failure, so that photo is skipped.
     */
    private File copyToCache(Uri uri) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // nanoTime keeps names apart when several uris are copied within the same millisecond.
            File file = new File(activity.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                if (out != null) {
                    out.close();
                }
                in.close();
            }
            return file;
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    /** Compresses and uploads the photos one after another (on this background thread). */
    private void uploadAll(List<File> files) {
        // items and keys are only added together, so index i of each refers to the same photo.
        final List<ImageItem> items = new ArrayList<ImageItem>();
        final List<String> keys = new ArrayList<String>();
        for (File file : files) {
            try {
                // toBlocking().single() runs the compression on this thread. A decode or read
                // failure throws into the catch below, skipping just this file.
                byte[] bytes = FileUtls.getByte(Luban.get(activity).load(file).putGear(Luban.THIRD_GEAR)
                        .asObservable().toBlocking().single());
                // The key is built from the compressed bytes, not the original file's.
                String key = FragmentBaseActivity.createPathName(bytes, "", null);
                final Object lock = new Object();
                // result[0] means the callback has fired and result[1] means it succeeded. The
                // flag lets the wait below return even when the callback fired before waiting
                // began.
                final boolean[] result = new boolean[2];
                ImageUploadUtil.upload(OssUpdateImgUtil.FEED_BUCKET, key, bytes,
                        new com.alibaba.sdk.android.oss.callback.SaveCallback() {
                            @Override
                            public void onSuccess(String objectKey) {
                                finish(true);
                            }

                            @Override
                            public void onProgress(String objectKey, int byteCount, int totalSize) {
                            }

                            @Override
                            public void onFailure(String objectKey, com.alibaba.sdk.android.oss.model.OSSException e) {
                                Log.e(TAG, "upload failed: " + e);
                                finish(false);
                            }

                            private void finish(boolean ok) {
                                synchronized (lock) {
                                    result[0] = true;
                                    result[1] = ok;
                                    lock.notifyAll();
                                }
                            }
                        });
                synchronized (lock) {
                    // The wait has no timeout and loops until a callback sets the flag, so the
                    // next file starts only after this one is settled.
                    while (!result[0]) {
                        lock.wait();
                    }
                }
                // A failed upload drops this file but the loop goes on with the rest.
                if (result[1]) {
                    ImageItem item = new ImageItem();
                    item.setAbsPaht(file.getAbsolutePath());
                    item.setImagePath(file.getAbsolutePath());
                    items.add(item);
                    keys.add(key);
                }
            } catch (Exception e) {
                Log.e(TAG, "cannot upload " + file, e);
            }
        }
        // For example, with three files of which one fails, the toast shows and the callback gets
        // two items and two keys.
        final boolean allDone = items.size() == files.size();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!allDone) {
                    ToastUtils.getInstance().showMessage(activity, "部分图片上传失败");
                }
                // The callback runs even when every upload failed, with an empty list and an empty
                // array.
                callback.selectImgCallback(items, keys.toArray(new String[keys.size()]));
            }
        });
    }
}
