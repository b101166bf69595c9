/*
 * Lets the user supply an image either by taking a photo or by picking one from the in-app album,
 * passes it through FullPictureActivity, and hands the resulting path to a callback. popup shows
 * the two-choice dialog and stores the callback; each choice starts an activity for result through
 * the context, which must therefore be an Activity. The host Activity must forward its
 * onActivityResult to imgOper, which chains a camera or album result into FullPictureActivity and
 * then delivers the final path. cameraFile and imgUrlCallback carry state between those calls.
 */
package com.lanlanix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.DialogItem;
import com.lanlanix.entity.DialogItemCallback;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.self.more.album.AlbumGalleryActivity;
import com.lanlanix.self.more.album.FullPictureActivity;
import com.lanlanix.widget.CustomListDialog;

import java.io.File;
import java.util.ArrayList;

public class ConversationBackgroundUtils {

    protected Context context;
    public String TAG=getClass().getCanonicalName();

    protected IImgUrlCallback imgUrlCallback;
    /**
     * Request codes that imgOper switches on; they must stay distinct from each other and from any
     * other request codes the host Activity uses.
     */
    public static final int CAMERA_WITH_DATA=3022;
    public static final int PHOTO_PICKED_WITH_DATA=3023;
    public static final int IMAGE_PATH=3024;
    /**
     * Kept so imgOper knows where the camera wrote the photo, since the capture intent is told to
     * save into this file.
     */
    private File cameraFile;

    public  ConversationBackgroundUtils(Context context){
        this.context=context;

    }


    public void popup( IImgUrlCallback imgUrlCallback){
        DialogItem takePhoto = new DialogItem("拍一张",  R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {

                checkStorageAndCapture();

            }
        });

        DialogItem chooseFromAlbum = new DialogItem("从相册中选择",  R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                startAlbumPick();


            }
        });

        ArrayList<DialogItem> itemList = new ArrayList<>();
        itemList.add(takePhoto);
        itemList.add(chooseFromAlbum);


        final CustomListDialog customListDialog = new CustomListDialog(context, itemList,true);
        customListDialog.show();

        this.imgUrlCallback=imgUrlCallback;
    }


    /**
     * 从相册选择
     */
    private void startAlbumPick() {
        Intent intentAlbum = new Intent(context, AlbumGalleryActivity.class);
        // The album screen is started with num set to 1; its result comes back as the string array
        // "arr".
        intentAlbum.putExtra("num",1);
        ((Activity)context).startActivityForResult(intentAlbum, PHOTO_PICKED_WITH_DATA);
    }

    /**
     * 检测sdcard是否存在，以决定是否需要使用摄像头照相
     */
    private void  checkStorageAndCapture(){

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            launchCamera();
        } else {
            ToastUtils.getInstance().showMessage(context,"请插入SD卡");
        }
    }

    /**
     * 启动相机
     */
    private void launchCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // getExternalFilesDir(null) can return null; the resulting exception is caught below
            // and logged, and no camera is launched.
            final File cameraDir = new File(context.getExternalFilesDir(null).getAbsolutePath());
            // A millisecond timestamp name keeps each capture in its own file.
            cameraFile = new File(cameraDir, System.currentTimeMillis() + ".jpg");
            if (!cameraFile.exists()) {
                cameraFile.createNewFile();
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            ((Activity)context).startActivityForResult(intent, CAMERA_WITH_DATA);

        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }

    /**
     * Dispatches on requestCode only; codes not listed here are ignored.
     */
    public void imgOper(int requestCode, int resultCode, Intent data){
        switch (requestCode) {
            case CAMERA_WITH_DATA:

                // cameraFile is null if this instance never launched the camera, in which case
                // nothing happens.
                if(cameraFile!=null){
                    Intent cropIntent = new Intent(context, FullPictureActivity.class);
                    cropIntent.putExtra(ActivityKey.IMAGE_PATH,cameraFile.getAbsolutePath());
                    ((Activity)context).startActivityForResult(cropIntent, IMAGE_PATH);
                }
                break;
            case PHOTO_PICKED_WITH_DATA:
                if(data!=null){
                    String [] arr=data.getStringArrayExtra("arr");
                    String path="";
                    // Only the first selected path is used; FullPictureActivity receives it under
                    // ActivityKey.IMAGE_PATH.
                    if(arr[0]!=null) {
                       path=arr[0];
                       Intent cropIntent = new Intent(context, FullPictureActivity.class);
                        cropIntent.putExtra(ActivityKey.IMAGE_PATH,path);
                        ((Activity)context).startActivityForResult(cropIntent, IMAGE_PATH);
                   }
                }
                break;
            case IMAGE_PATH:
                if(data!=null) {
                    // The path comes back under the literal key "IMAGE_PATH", so
                    // FullPictureActivity must return it under exactly that name.
                    String imgPath = data.getStringExtra("IMAGE_PATH");
                    imgUrlCallback.operImgPic(imgPath);
                }
                break;
        }
    }



}
