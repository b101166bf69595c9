/*
 * Runs the splash screen's version check: after a delay it asks the server for version info, then
 * either shows an upgrade dialog or refreshes the start-page ad settings and moves on. The parsed
 * reply sits in the static Constant.updataInfo, which the dialog and download methods read, so
 * getVersion must succeed first. Upgrading downloads the package on a worker thread, launches the
 * installer and ends the process. The ad link and picture URL live in two private preference
 * files, and a changed picture URL starts a download into picFile.
 */
package com.lanlanix.comm;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.SplashActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UpdataInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.BusiUtils;
import com.lanlanix.util.DownLoadManager;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.UserDefinedDialog;
import com.lanlanix.widget.UserDefinedProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class SysVersionComm {
    /**
     * Destination file that a new start-page picture is streamed into, overwriting its previous
     * contents.
     */
    private File picFile;
    private SplashActivity splashActivity;
    private SharePerferenceUtil prefUtil;

    public SysVersionComm(SplashActivity splashActivity, File picFile, SharePerferenceUtil prefUtil) {
        this.splashActivity = splashActivity;
        this.picFile=picFile;
        this.prefUtil = prefUtil;
    }

    /**
     * The check runs on a new thread that first sleeps three seconds; only versionMode 0 then
     * calls getVersion, and any other value ends the thread without a request.
     */
    public void processSysVersion(final int versionMode) {
        new Thread(){
            @Override
            public void run() {
                //休眠3秒
                try {
                    Thread.sleep(3000);
                    if(versionMode==0){
                        getVersion();
                    }
                } catch (InterruptedException e) {
                    Log.e("error", e.getMessage(), e);
                }
            }
        }.start();
    }

    /**
     * Posts a request whose ServiceName is getVersion with an empty BusiParams map; the callback
     * decides the next step.
     */
    public void getVersion(){
        try {
            HashMap<String, Object> map = new HashMap();
            map.put("ServiceName", "getVersion");
            map.put("BusiParams", new HashMap<String, Object>());
            DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
                @Override
                public void start() {
                }

                @Override
                public void loading(long total, long current, boolean isUploading) {

                }

                @Override
                public void failure(HttpException error, JSONObject errMsg) {
                    // On a network failure the splash still advances after the toast, so the app
                    // is not held on this screen.
                    ToastUtils.getInstance().showMessage(splashActivity, "网络不通，请稍后再试!");
                    splashActivity.jumpNextActivity();
                }

                @Override
                public void success(JSONObject jsonObject) {
                    ErrorInfo mInfo = null;
                    // The reply carries an ErrorInfo string and a ReturnInfo object whose ListOut
                    // string holds the update details.
                    mInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                    JSONObject list = jsonObject.getJSONObject("ReturnInfo");
                    // Only return code 0000 is handled; with any other code this callback neither
                    // shows a dialog nor advances the splash.
                    if (mInfo.getReturnCode().equals("0000")) {
                        UpdataInfo resultInfo = JSON.parseObject(list.getString("ListOut"), UpdataInfo.class);
                        // Stored in a static field because showVersionUpdateDialog and downLoadApk
                        // read it from there instead of taking a parameter.
                        Constant.updataInfo = resultInfo;
                        ConstantUser.setRemark(resultInfo.getRemark());
                        // An upgrade is offered only when the installed code is strictly lower:
                        // installed 12 against server 13 shows the dialog, 13 against 13 goes to
                        // the else branch.
                        if(BusiUtils.getVersionCode(splashActivity)< Constant.updataInfo.getVersionCode()){//应用内部版本号小于服务器版本号,打开升级框
                            showVersionUpdateDialog();//显示下载Dialog
                        }else{
                            //获取启动页广告页URL
                            String url = resultInfo.getStartPageLink();
                            // Rejects the literal text "null" as well as a null reference,
                            // matching the default used when reading the preference below.
                            if(url!=null && !url.equals("null")){
                                //更新点击广告页,跳转地址
                                SharedPreferences prefs = splashActivity.getSharedPreferences("ADurl",splashActivity.MODE_PRIVATE);
                                String adurl = prefs.getString("ADurl", "null");
                                // The link is rewritten only when it differs from the stored one;
                                // on first run the stored value is the default "null", so any real
                                // link is saved.
                                if (!adurl.equals(url)){//判断地址是否改变
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("ADurl",url);
                                    editor.commit ();
                                    Log.i("tag",adurl + " change to " + url + " is ok");
                                }else{
                                    Log.i("tag",adurl + " don't change to " + url);
                                }
                            }
                            //更新启动页广告图
                            SharedPreferences prefs = splashActivity.getSharedPreferences("ADpicurl",splashActivity.MODE_PRIVATE);
                            // The picture URL is read from a separate preference file; a change
                            // starts a background download, and the next screen opens without
                            // waiting for it.
                            String ADurl = prefs.getString("ADpicurl", "null");
                            if (!ADurl.equals(resultInfo.getStartPagePicUrl())){//判断地址是否改变
                                Log.i("tag",ADurl + " change to " + resultInfo.getStartPagePicUrl() + " is ok");
                                getADpicture(resultInfo.getStartPagePicUrl()); //(刷新启动页广告图)
                            }else{
                                Log.i("tag",ADurl + " don't change to " + resultInfo.getStartPagePicUrl());
                            }
                            //直接到下一页面
                            splashActivity.jumpNextActivity();
                        }

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 弹出对话框
     */
    public void showVersionUpdateDialog() {
        // The server description is replaced by a forced-upgrade message when the installed
        // version is at or below the minimum: installed 10 with minimum 10 gets it, 11 does not.
        String message = Constant.updataInfo.getDescription();
        if (BusiUtils.getVersionCode(splashActivity) <= Constant.updataInfo.getMinVersionCode()) {
            message = "当前应用版本"+ BusiUtils.getVersionName(splashActivity)+"过低,需升级到最新版本,才能继续使用木棉健康服务！";
        }
        UserDefinedDialog dialog = new UserDefinedDialog(splashActivity, "版本升级", message, "立即升级",
                null, R.style.Theme_Transparent, R.layout.dialog_user_defined);
        dialog.setCancelable(false);
        dialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {
            @Override
            public void confrim(Button btn) {
                downLoadApk();
            }

            @Override
            public void cancel() {
                // In the forced case cancelling finishes the activity and ends the whole process;
                // otherwise the splash simply moves on.
                if (BusiUtils.getVersionCode(splashActivity) <= Constant.updataInfo.getMinVersionCode()) {
                    splashActivity.finish();
                    System.exit(0);
                } else {
                    splashActivity.jumpNextActivity();
                }
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Only the first back press (repeat count 0) counts, and only a forced upgrade
                // exits on it.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    if (BusiUtils.getVersionCode(splashActivity) <= Constant.updataInfo.getMinVersionCode()) {
                        splashActivity.finish();
                        System.exit(0);
                    }
                }
                // Returning false leaves the key to the dialog's own handling, which the
                // setCancelable(false) call above keeps from closing it.
                return false;
            }
        });
        dialog.show();
    }

    /***
     * 从服务器中下载APK
     */
    protected void downLoadApk() {
        final UserDefinedProgressDialog progressDialog = new UserDefinedProgressDialog(
                splashActivity);// 进度条对话框
        progressDialog.setProgressStyle(1);// 水平进度条
        progressDialog.setMessage("正在下载更新");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // Downloading needs mounted external storage; without it only a toast appears, and the
        // activity is neither finished nor advanced here.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            progressDialog.show();

            new Thread() {
                @Override
                public void run() {
                    try {
                        // Runs off the main thread; the progress dialog is passed along with the
                        // download path taken from the stored update info.
                        File file = DownLoadManager.getFileFromServer(
                                splashActivity, Constant.updataInfo.getDownloadPath(),
                                progressDialog);
                        installApk(file);
                        progressDialog.dismiss(); // 结束掉进度条对话框
                    } catch (Exception e) {
                        ToastUtils.getInstance().showMessage(splashActivity,
                                "下载新版本失败");
                    }

                    // Reached after both success and failure, so the activity is finished and the
                    // process ends either way, after the installer has been launched on success.
                    splashActivity.finish();
                    System.exit(0);
                }
            }.start();
        } else {
            ToastUtils.getInstance().showMessage(splashActivity, "SD卡不可用");
        }
    }

    /***
     * 安装APK文件
     */
    protected void installApk(File file) {
        // A VIEW intent with the file URI and the APK MIME type lets the system package installer
        // open the downloaded file.
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        splashActivity.startActivity(intent);
    }

    //获取并保存启动页广告图
    protected void getADpicture(String url){
        //储存URL
        SharedPreferences prefs = splashActivity.getSharedPreferences("ADpicurl", splashActivity.MODE_PRIVATE);
        // The new URL is saved before downloading and the failure paths remove it, so after a
        // failed download the next check sees a change and retries.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ADpicurl", url);
        editor.commit();

        new Thread(){
            @Override
            public void run() {
                try {
                    //设置图片请求路径
                    StringBuffer pic_path=new StringBuffer(url);
                    // The path is the URL cut at the first .png, else the first .jpg, plus
                    // _1080x1920.png: host/ad/start.jpg becomes host/ad/start_1080x1920.png. With
                    // neither extension, index stays -1, substring throws, and the catch runs.
                    int index=pic_path.indexOf(".png");
                    if(index==-1){
                        index=pic_path.indexOf(".jpg");
                    }
                    pic_path=new StringBuffer(pic_path.substring(0,index));
                    //URL是1080*1920分辨率
                    pic_path=new StringBuffer(pic_path).append("_1080x1920.png");
                    //构建一个URL对象
                    URL url = new URL(pic_path.toString());
                    Log.i("tag", url.toString());
                    //获取HttpURLConnection连接对象
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    //设置连接超时
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    //设置请求方式
                    conn.setRequestMethod("GET");
                    //设置允许输入
                    conn.setDoInput(true);
                    //如果请求码为200，说明请求成功
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        //获取连接的输入流，这个输入流就是图片的输入流
                        InputStream is = conn.getInputStream();
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(picFile);
                             //设置一个缓存区
                            byte[] buf = new byte[1024];
                            //设置当前读取的长度
                            int len = 0;
                            //循环把输入流里面的数据写入到输出流，直到读到流的结尾
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);//在输入流获得buf数据进行写入
                            }
                        } finally {
                            // The nested finally blocks close the input stream, then the output
                            // file if it was opened, then disconnect, each running even if an
                            // earlier close throws.
                            try {
                                is.close();
                            } finally {
                                try {
                                    if (fos != null) {
                                        fos.close();
                                    }
                                } finally {
                                    conn.disconnect();
                                }
                            }
                        }
                        Log.i("tag","add picture ok!");
                    } else {
                        conn.disconnect();
                        editor.remove("ADpicurl");
                        editor.commit();
                    }
                }catch(Exception e){
                    // Both a non-200 status above and any exception here clear the saved URL, so a
                    // later check downloads again.
                    editor.remove("ADpicurl");
                    editor.commit();
                    e.printStackTrace();
                }
            }
        }.start();

    }

}
