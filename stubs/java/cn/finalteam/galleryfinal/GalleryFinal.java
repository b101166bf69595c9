/*
 * Replaces GalleryFinal (cn.finalteam.galleryfinal, not served by Maven Central). Working
 * replacement, written from the app's calls: openCamera takes a photo with the device's camera
 * app, openGallerySingle lets the person choose one image with the system picker; both through
 * PhotoPickActivity (which the manifest must declare). The photo is copied (or cut, see
 * FunctionConfig) into a file of the app's cache, and its path goes to
 * OnHanlderResultCallback.onHanlderSuccess as the one PhotoInfo of the list, with the caller's
 * request code. A photo that cannot be read, a missing camera/picker app or a refused camera
 * permission goes to onHanlderFailure with a message; backing out of the picker reports nothing.
 * The calls take no Context: the picker is started from the application (found through
 * ActivityThread) as a new task.
 */
package cn.finalteam.galleryfinal;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static int requestCode;
    private static FunctionConfig functionConfig;
    private static OnHanlderResultCallback callback;

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(true, requestCode, config, callback);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(false, requestCode, config, callback);
    }

    private static void open(boolean camera, int code, FunctionConfig config, OnHanlderResultCallback resultCallback) {
        Context context = currentApplication();
        if (context == null) {
            if (resultCallback != null) {
                resultCallback.onHanlderFailure(code, "无法打开相册");
            }
            return;
        }
        requestCode = code;
        functionConfig = config != null ? config : new FunctionConfig.Builder().build();
        callback = resultCallback;
        Intent intent = new Intent(context, PhotoPickActivity.class);
        intent.putExtra(PhotoPickActivity.EXTRA_CAMERA, camera);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    static FunctionConfig getFunctionConfig() {
        return functionConfig != null ? functionConfig : new FunctionConfig.Builder().build();
    }

    static void deliverSuccess(String path) {
        OnHanlderResultCallback target = callback;
        callback = null;
        if (target != null) {
            List<PhotoInfo> list = new ArrayList<>();
            list.add(new PhotoInfo(path));
            target.onHanlderSuccess(requestCode, list);
        }
    }

    static void deliverFailure(String message) {
        OnHanlderResultCallback target = callback;
        callback = null;
        if (target != null) {
            target.onHanlderFailure(requestCode, message);
        }
    }
}
