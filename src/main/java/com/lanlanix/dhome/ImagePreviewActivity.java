/*
 * Previews a picked image as a background and, when the button is pressed, compresses it off the
 * main thread, uploads the bytes and saves the returned URL as the user's background. onCreate
 * reads the "image" path from the intent and displays it. The click shows a progress dialog and
 * runs CompAsynTask, whose result goes to updateFile. A successful upload calls sendChange, and a
 * "0000" reply reopens SelfActivity with the path. The inherited dialog field is shown on click
 * and dismissed when the request ends, the upload fails or updateFile throws.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.Constant;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.PhotoType;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.BitMapUtil;
import com.lanlanix.util.BitmapCompressImage;
import com.lanlanix.util.ImageUploadUtil;
import com.lanlanix.util.OssUpdateImgUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_image_preview)
public class ImagePreviewActivity extends BaseActivity {
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    /**
     * Holds this activity so anonymous callbacks and the inner task can pass it as a Context.
     */
    private ImagePreviewActivity instance;
    /**
     * Set once in getIntentData and read later for compression, logging and the extras sent to
     * SelfActivity.
     */
    private String filepath;
    @ViewInject(R.id.bt_background_change)
    private Button bt_background_change;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields and wires the @OnClick handler, so it must run before
        // getIntentData touches iv_back.
        ViewUtils.inject(this);
        instance = this;
        getIntentData();
    }
    private void getIntentData(){
        // Failures here are only printed, so filepath can stay null and a later click would hand
        // null to the task.
        try{
            filepath =getIntent().getStringExtra("image");
            BitmapUtils bitmapUtils = new BitmapUtils(this);
            bitmapUtils.display(iv_back,filepath);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @OnClick(R.id.bt_background_change)
    public void changeOnClick(View v){

        dialog = createDialog(instance,"正在上传...");
        dialog.show();
        // The file is read and decoded in doInBackground, and the bitmap is delivered to
        // onPostExecute on the main thread.
        new CompAsynTask().execute(filepath);
    }
    class CompAsynTask extends AsyncTask<String, Void, Bitmap>{

        @Override
        protected Bitmap doInBackground(String... params) {
            String path = params[0];
            return BitmapCompressImage.getimage(path);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            Log.i("正在上传图片：",filepath);
            updateFile(result);
        }
    }
    //设置用户背景
    private void sendChange(String url){
        HashMap<String, Object> paramMap = new HashMap<>();
        // ServiceName selects the server operation, and BusiParams carries the user id and the new
        // background URL.
        paramMap.put("ServiceName", "dealUserUIElement");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        Log.i("上传背景图",url);
        busiParams.put("backgroundUrl", url);
        paramMap.put("BusiParams", busiParams);
        httpPost(paramMap,new AbstractDhomeRequestCallBack(){
            public void start() {
            }
            public void loading(long total, long current, boolean isUploading) {
            }
            public void success(JSONObject jsonObject) {
                dialog.dismiss();
                // ErrorInfo is itself a JSON string inside the response, so it is parsed a second
                // time; only return code "0000" counts as success.
                if("0000".equals(JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())){
                    Intent intentself = new Intent(instance,SelfActivity.class);
                    // CLEAR_TOP with SINGLE_TOP removes activities above an existing SelfActivity
                    // and hands it these extras instead of creating a new instance.
                    intentself.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentself.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intentself.putExtra("change",true);
                    intentself.putExtra("sdpath",filepath);
                    startActivity(intentself);
                }else{
                    Toast.makeText(instance,"设置失败",Toast.LENGTH_SHORT).show();
                }
            }

            public void failure(HttpException error, JSONObject jsonObject) {
                dialog.dismiss();
                Toast.makeText(instance,"设置失败",Toast.LENGTH_SHORT).show();
            }
        });

    };
    private void updateFile(Bitmap bitmap){
        final ImageUploadUtil imageUploadUtil = new ImageUploadUtil();
        try {
            ByteArrayOutputStream baos = null;
            // The bitmap is re-compressed into a byte stream, and those bytes are uploaded as a
            // Face photo.
            baos = BitMapUtil.comp(bitmap);
            final byte[] imgData = baos.toByteArray();
            imageUploadUtil.uploadPhoto(instance, imgData, PhotoType.Face, new SaveCallback() {
                @Override
                public void onSuccess(String s) {
                    // The string the upload reports is appended to the facePicFilterUrl prefix to
                    // form the URL saved on the server.
                    String string = OssUpdateImgUtil.facePicFilterUrl+s;
                    sendChange(string);


                }

                @Override
                public void onFailure(String s, OSSException e) {
                    // Told on the upload's thread; the toast needs the main one.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(instance,"设置失败",Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onProgress(String s, int i, int i2) {

                }
            });
        } catch (Exception e) {
            Log.i("updateFile","出现异常----");
            e.printStackTrace();
            // Any exception while compressing or starting the upload only closes the dialog, with
            // no message to the user.
            dialog.dismiss();
        }
    }
}
