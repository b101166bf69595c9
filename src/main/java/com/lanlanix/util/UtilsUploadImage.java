/*
 * Lets an activity pick a face photo from the camera or the album, compress it and upload it,
 * reporting the local path and then the uploaded address through an IImgUrlCallback. getImageInfo
 * opens the picker directly for a given type, while getImageInfoShowPop first shows a two-item
 * list dialog. Both store the callback, which every later step uses, so one of them must run
 * before any result arrives. The picker result goes to resultCallback, then compressAndUpload
 * compresses the file with Luban and passes the bytes to upData, which shows a progress dialog
 * while ImageUploadUtil uploads them. The progress dialog is kept in a field so that dismissDialog
 * and the back-key listener can close it.
 */
package com.lanlanix.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.galleryfinal.DGalleryFinal;
import com.lanlanix.entity.DialogItem;
import com.lanlanix.entity.DialogItemCallback;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.entity.OSSException;
import com.lanlanix.entity.PhotoType;
import com.lanlanix.entity.SaveCallback;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.compress.FileUtls;
import com.lanlanix.util.compress.Luban;
import com.lanlanix.widget.AddPhotoPopup;
import com.lanlanix.widget.CustomListDialog;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 设置头像
 */

public class UtilsUploadImage {

    public static final int CAMERA_WITH_DATA = 3022;//拍照
    public static final int PHOTO_PICKED_WITH_DATA = 3023;//选择图片
    public static final int IMAGE_CROP = 3025;//剪切
    public static final String SHOWPOP = "showpop";//是否需要弹出对话
    public static final String NOPOP = "nopop";//不需要弹出对话框
    public static final String TAG = "UploadPhotoUtils ldr :";

    /**
     * Type values accepted by getImageInfo; any other value only logs an error and opens no
     * picker.
     */
    public static final int CAMERA = 11;//传递参数，拍照
    public static final int ALBUM = 22;//传递参数，相册


    protected AddPhotoPopup menuWindow;
    protected BaseActivity context;

    /**
     * Progress dialog of the current upload, created anew by each upData call; dismissDialog and
     * keyListener close whichever one was stored last.
     */
    private Dialog dialog;

    /**
     * Passed to the picker as its crop flag whenever no positive cropWidth is set.
     */
    private boolean needCrop;

    /** The size a photo is cropped to (popCustomCrop); 0 leaves the crop to needCrop. */
    protected int cropWidth;
    protected int cropHeight;

    /**
     * Set by getImageInfo or getImageInfoShowPop and read by every later step of the pick,
     * compress and upload chain; it stays null until one of them has run with a non-null callback.
     */
    protected IImgUrlCallback imgUrlCallback;

    /**
     * needCrop is fixed for the instance and passed to every picker opened through it, but for
     * one of popCustomCrop, which crops to its own size.
     */
    public UtilsUploadImage(BaseActivity mContext,boolean needCrop) {
        this.context = mContext;
        this.needCrop = needCrop;
    }

    //监听照片返回事件
    private GalleryFinal.OnHanlderResultCallback resultCallback = new GalleryFinal.OnHanlderResultCallback() {
        // Only the first photo in the list is used: its local path goes to operImgPic at once,
        // before compression, and then the same path is compressed and uploaded.
        @Override
        public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {
            imgUrlCallback.operImgPic(resultList.get(0).getPhotoPath());
            compressAndUpload(resultList.get(0).getPhotoPath());
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A picker failure only shows its message; operImgUrl is not called, so the caller
            // gets no failure signal in this case.
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    //监听返回键退出事件
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        // The progress dialog is made non-cancelable, so the back key would not close it by
        // itself; this listener dismisses it on key-down instead and returns false so the event is
        // not consumed.
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;

        }
    };

    /**
     * @param path 图片返回地址
     * @description 图片压缩后上传
     */
    private void compressAndUpload(final String path) {
        // The new thread only builds and subscribes the chain; subscribeOn moves the compression
        // to the io scheduler, and observeOn delivers the compressed file on the main thread, so
        // upData runs there and can show its dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File faceFile = new File(path);
                Luban.get(context)
                        .load(faceFile)                     //传人要压缩的图片
                        .putGear(3)
                        .asObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Action1<Throwable>() {
                            // On a compression error the caller receives the string onFailure
                            // through operImgUrl; onErrorResumeNext then replaces the error with
                            // an empty stream, so the subscriber below does not run and the error
                            // never reaches subscribe, which has no error handler.
                            @Override
                            public void call(Throwable throwable) {
                                Log.i(TAG, "returnByteArray: 读取失败");
                                imgUrlCallback.operImgUrl("onFailure");
                                throwable.printStackTrace();
                            }
                        })
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
                            @Override
                            public Observable<? extends File> call(Throwable throwable) {
                                return Observable.empty();
                            }
                        })
                        .subscribe(new Action1<File>() {
                            @Override
                            public void call(File file) {
                                Log.e("UploadPhotoUtils ldr :","rx 压缩后的图片地址："+file.getAbsolutePath());
                                try {
                                    byte[] ydata = FileUtls.getByte(file);
                                    // A null byte array only logs; nothing is uploaded and
                                    // operImgUrl is not called.
                                    if (ydata == null)
                                        Log.e(TAG, "压缩异常");
                                    else {
                                        Log.i("源图片：", path);
                                        Log.i("正在上传 压缩后 图片：", file.getAbsolutePath());
                                        // Size in kilobytes, e.g. 51200 bytes logs 50.0 kb.
                                        Log.e("压缩后 图片：", (double) ydata.length / 1024 + " kb");
                                        upData(ydata);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }).start();
    }

    /**
     * Uploads the bytes as a face photo while a progress dialog is shown. The dialog is created
     * and shown on the calling thread, so this must run on the UI thread, as it does from
     * compressAndUpload. Both outcomes dismiss the dialog through runOnUiThread.
     */
    public void upData(byte[] ydata) {
        ImageUploadUtil imageUploadUtil = new ImageUploadUtil();
        try {
            dialog = context.createDialog(context, "上传图片中...");
            dialog.setCancelable(false);
            dialog.setOnKeyListener(keyListener);
            dialog.show();
            imageUploadUtil.uploadPhoto(context, ydata, PhotoType.Face, new SaveCallback() {
                @Override
                public void onSuccess(String key) {
                    Log.i(TAG, "onSuccess: 返回地址："+key);
                    // The upload returns only a key; the address handed to the caller is
                    // facePicFilterUrl followed by that key.
                    String filternKey = OssUpdateImgUtil.facePicFilterUrl + key;
                    // Unlike the dialog and toast below, this callback runs directly on whatever
                    // thread delivers onSuccess, not through runOnUiThread.
                    imgUrlCallback.operImgUrl(filternKey);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dialog.dismiss();
                                BaseActivity.showToast(context, "上传成功", Toast.LENGTH_SHORT);
                            } catch (Exception e) {
                                Log.e(TAG, "run: ",e );
                            }
                        }
                    });
                }

                @Override
                public void onProgress(String key, int currentSize, int totalSize) {
                }
                @Override
                public void onFailure(String key, OSSException ossException) {
                    Log.i("updateFile--onFailure", ossException.toString());
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Failure reports the same onFailure string as a compression
                                // error, so callers cannot tell the two apart.
                                imgUrlCallback.operImgUrl("onFailure");
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            Log.i("updateFile", "出现异常----");
            e.printStackTrace();
        }
    }

    /**
     * 空实现，不执行任何操作
     */
    @Deprecated
    public void imgOper(int type, int requestCode, Intent data) {
    }
    /**
     * 获取图片信息供头像功能使用
     **/
    public void getImageInfo(int type, IImgUrlCallback imgUrlCallback) {
        // A null callback aborts before any picker opens and leaves the stored callback unchanged.
        if (imgUrlCallback != null) {
            this.imgUrlCallback = imgUrlCallback;
            switch (type) {
                case CAMERA:
                    new DGalleryFinal(context,resultCallback).camera(needCrop);
                    break;
                case ALBUM:
                    new DGalleryFinal(context,resultCallback).gallerySingle(needCrop);
                    break;
                default:
                    Log.e(TAG, "getImageInfo: 输入参数有误");
                    break;
            }
        }else{
            Log.e(TAG, "getImageInfo: imgUrlCallback == null");
        }
    }

    /**
     * @description 展示的是一个列表对话框 拍照（相册）
     **/
    public void getImageInfoShowPop(IImgUrlCallback imgUrlCallback) {
        if (imgUrlCallback != null) {
            this.imgUrlCallback = imgUrlCallback;
            //创建item
            DialogItem item1 = new DialogItem("拍照", R.color.black, new DialogItemCallback() {
                @Override
                public void DialogitemClick() {
                    // A positive cropWidth selects the fixed-size crop using cropWidth and
                    // cropHeight; otherwise the picker gets the needCrop flag. Only cropWidth is
                    // tested.
                    if (cropWidth > 0)
                        new DGalleryFinal(context,resultCallback).customCropFromCamera(cropWidth, cropHeight);
                    else
                        new DGalleryFinal(context,resultCallback).camera(needCrop);
                }
            });
            DialogItem item2 = new DialogItem("手机相册", R.color.black, new DialogItemCallback() {
                @Override
                public void DialogitemClick() {
                    if (cropWidth > 0)
                        new DGalleryFinal(context,resultCallback).customCropFromGallery(cropWidth, cropHeight);
                    else
                        new DGalleryFinal(context,resultCallback).gallerySingle(needCrop);
                }
            });


            List<DialogItem> mData = new ArrayList<DialogItem>();
            mData.add(item1);
            mData.add(item2);
            //定义dialog，封装数据和item样式

            CustomListDialog dialog = new CustomListDialog(context, mData, true);
            // This list dialog is a local variable that shadows the field, so dismissDialog never
            // closes it; touching outside it does not cancel it.
            dialog.setCanceledOnTouchOutside(false);
            // Cancelling the list posts a DhomeEvent.Clean on the default EventBus.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    Log.i(TAG, "onCancel: 取消了");
                    EventBus.getDefault().post(new DhomeEvent.Clean());
                }
            });
            dialog.show();
        }else{
            Log.e(TAG, "getImageInfo: imgUrlCallback == null");
        }
    }

    /**
     * @description 隐藏dialog
     */
    public void dismissDialog() {
        // A null field means upData has not run yet; the isFinishing and isShowing checks keep
        // dismiss from being called on a closing activity or an already hidden dialog.
        if (!context.isFinishing() && dialog != null
                && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
