/*
 * Part of the replacement of GalleryFinal (cn.finalteam.galleryfinal, not served by Maven
 * Central); working replacement. A screen without a view of its own (declare it with a
 * translucent theme) that GalleryFinal starts: it opens the camera app (ACTION_IMAGE_CAPTURE,
 * asking for the camera permission first where needed) or the system picker (ACTION_GET_CONTENT,
 * image/*), turns the photo it gets back into a file in the app's cache and reports it to
 * GalleryFinal, then closes.
 */
package cn.finalteam.galleryfinal;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoPickActivity extends Activity {

    static final String EXTRA_CAMERA = "camera";

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAPTURE = 2;
    private static final int REQUEST_PERMISSION = 3;
    private static final String STATE_CAMERA_URI = "cameraUri";
    /** The longest side a cut photo is decoded to when no size is asked for. */
    private static final int MAX_DECODE_SIDE = 2048;

    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Back after the system closed this screen while the camera or picker was open.
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            if (Build.VERSION.SDK_INT >= 23 && declaresCameraPermission()
                    && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            } else {
                openCamera();
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(intent, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                fail("没有可以选择照片的应用");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    /** The camera app may only be called without the permission when the app does not ask for it. */
    private boolean declaresCameraPermission() {
        try {
            String[] permissions = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null) {
                for (String permission : permissions) {
                    if (Manifest.permission.CAMERA.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            fail("没有相机权限");
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The camera app writes the full photo into a new media entry; without one (no
            // storage permission) it hands back only a small picture.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            cameraUri = null;
        }
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            deleteCameraEntry();
            fail("没有可以拍照的应用");
        }
    }

    private void deleteCameraEntry() {
        if (cameraUri != null) {
            try {
                getContentResolver().delete(cameraUri, null, null);
            } catch (RuntimeException ignored) {
                // Nothing was written there anyway.
            }
            cameraUri = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CAPTURE) {
                deleteCameraEntry();
            }
            finish();
            return;
        }
        String path = null;
        try {
            if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
                path = saveFromUri(data.getData());
            } else if (requestCode == REQUEST_CAPTURE && cameraUri != null) {
                path = saveFromUri(cameraUri);
            } else if (requestCode == REQUEST_CAPTURE && data != null && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                path = saveBitmap(prepare((Bitmap) data.getExtras().get("data")));
            }
        } catch (IOException | RuntimeException e) {
            path = null;
        }
        if (path != null) {
            GalleryFinal.deliverSuccess(path);
        } else {
            GalleryFinal.deliverFailure("图片读取失败");
        }
        finish();
    }

    private void fail(String message) {
        GalleryFinal.deliverFailure(message);
        finish();
    }

    private File newPhotoFile() {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File folder = new File(dir, "galleryfinal");
        folder.mkdirs();
        return new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** Without crop the photo's bytes are copied as they are; with crop it is decoded and cut. */
    private String saveFromUri(Uri uri) throws IOException {
        if (!GalleryFinal.getFunctionConfig().isCrop()) {
            File file = newPhotoFile();
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        FunctionConfig config = GalleryFinal.getFunctionConfig();
        int wanted = Math.max(config.getCropWidth(), config.getCropHeight());
        int limit = wanted > 0 ? wanted : MAX_DECODE_SIDE;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.min(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= limit) {
            options.inSampleSize *= 2;
        }
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        if (bitmap == null) {
            return null;
        }
        bitmap = rotateUpright(bitmap, uri);
        return saveBitmap(prepare(bitmap));
    }

    /** Turns a camera photo the way its EXIF orientation says, so the cut takes the right part. */
    private Bitmap rotateUpright(Bitmap bitmap, Uri uri) {
        if (Build.VERSION.SDK_INT < 24) {
            return bitmap;
        }
        int degrees = 0;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return bitmap;
            }
            try {
                int orientation = new ExifInterface(in).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    degrees = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    degrees = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    degrees = 270;
                }
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            return bitmap;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The crop of the FunctionConfig, if it asks for one: the middle part, then the size. */
    private Bitmap prepare(Bitmap bitmap) {
        FunctionConfig config = GalleryFinal.getFunctionConfig();
        if (!config.isCrop()) {
            return bitmap;
        }
        int cropW = config.getCropWidth();
        int cropH = config.getCropHeight();
        float ratio = cropW > 0 && cropH > 0 ? (float) cropW / cropH : 1f;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cutW = width;
        int cutH = Math.round(width / ratio);
        if (cutH > height) {
            cutH = height;
            cutW = Math.round(height * ratio);
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (width - cutW) / 2, (height - cutH) / 2, cutW, cutH);
        if (cropW > 0 && cropH > 0 && (cutW != cropW || cutH != cropH)) {
            cut = Bitmap.createScaledBitmap(cut, cropW, cropH, true);
        }
        return cut;
    }

    private String saveBitmap(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)) {
            return null;
        }
        File file = newPhotoFile();
        OutputStream out = new FileOutputStream(file);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
