/*
 * Base of the app's screens. onCreate stores the activity in instance, opens the UserInfo
 * preferences and builds a loading dialog, and onResume and onPause report the screen to
 * MobclickAgent analytics. Subclasses send requests through httpPost, which checks connectivity
 * first and, when offline, hands the callback a failure with a ReturnCode "0006" body instead of
 * sending anything. createPathName builds upload paths from the content's digest, the current time
 * and a suffix, and addRegisterActivitys records a screen in DHomeApplication.activityList.
 */
package com.lanlanix.dhome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.entity.PhotoType;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.MD5Util;
import com.lanlanix.util.NetworkUtils;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UploadPhotoUtils;
import com.lanlanix.widget.ListPopup;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**  activity的父类
 */

public class BaseActivity extends FragmentActivity {
	SharePerferenceUtil prefs;
	protected String TAG = getClass().getCanonicalName();

    /**
     *  loading弹框
     */
    protected Dialog dialog;
    protected BaseActivity instance;
    protected ListPopup sendWindow;


    /**
     * 上传照片工具类
     */
    protected UploadPhotoUtils uploadPhotoUtils;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// instance must be set before initPrefs runs, because initPrefs passes it as the context;
		// toasts and httpPost's connectivity check also use it.
		instance = this;
		initPrefs();
		// 创建
		dialog = createDialog(BaseActivity.this, "请稍候...");
	}


	private void initPrefs() {
		prefs = SharePerferenceUtil.getInstance(instance, Constant.USER_INFO);
	}

    /**
     * 创建dialog
     * @param context
     * @param message
     * @return
     */
    public Dialog createDialog(Context context, String message) {
        // The dialog is only built here, not shown; subclasses show and dismiss it. It is
        // cancelable, so the back key can close it, and tv_msg in loading_layout takes the
        // message.
        Dialog customProgressDialog = new Dialog(context,
                R.style.loading_dialog);
        customProgressDialog.setContentView(R.layout.loading_layout);
        customProgressDialog.setCancelable(true);
        customProgressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView msg = (TextView) customProgressDialog.findViewById(R.id.tv_msg);
        msg.setText(message);
        return customProgressDialog;

    }

    /**
     * 显示toast
     * @param context
     * @param text
     * @param duration
     */
    public static void showToast(Context context, String text,
                                 int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * 显示短toast
     * @param msg
     */
    public void showToastMsg(String msg) {
        ToastUtils.getInstance().showMessage(instance, msg);
    }

    /**
     * 跳转到页面
     * @param clazz
     */
    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * http post请求
     * @param parms
     * @param callBack
     */
    public void httpPost(Map<String, Object> parms, AbstractDhomeRequestCallBack callBack) {
        // When offline, no request is sent: the callback's failure gets a new HttpException and
        // JSON whose ReturnCode is "0006", with the same text as ErrorMessage and ErrorInfo, so
        // callers handle it like a server error.
        if (NetworkUtils.isNetworkConnected(instance))
            DHttpService.httpPost(parms, callBack);
        else {
            ToastUtils.getInstance().showMessage(instance,"网络不通,请确认!!");
            JSONObject json = new JSONObject();
            json.put("ReturnCode", "0006");
            json.put("ErrorMessage", "网络不通,请确认!");
            json.put("ErrorInfo", "网络不通,请确认!");
            callBack.failure(new HttpException(), json);

        }

    }


	@Override
	protected void onResume() {
        super.onResume();
		// 友盟曝光
        MobclickAgent.onResume(BaseActivity.this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // 友盟曝光
        MobclickAgent.onPause(BaseActivity.this);
    }


    
    /**
     * 生成MD5文件路径
     * @param body
     * @param suffix
     * @param type
     * @return
     */
    public static String createPathName(byte[] body,String suffix,PhotoType type){
		StringBuffer sb = new StringBuffer();
		try {
			// Face photos go under "face/"; every other type goes under a year-month folder with
			// the month padded to two digits, so March 2024 gives "202403/".
			if(type==PhotoType.Face){
				sb.append("face");
				sb.append(File.separator);
			}else{
				Calendar calendar = Calendar.getInstance();
				int cyear = calendar.get(Calendar.YEAR);
				int cmonth = calendar.get(Calendar.MONTH) + 1;
				
				String cmonthStr = "" + cmonth;
				if(cmonth < 10) {
					cmonthStr = "0" + cmonth;
				}
				
				sb.append(cyear);
				sb.append(cmonthStr);
				sb.append(File.separator);
			}
			// The name digests the body's MD5 joined with the current milliseconds and the suffix,
			// so the same bytes uploaded twice get different names. If the digest algorithm is
			// missing, the trace is printed and only the folder part is returned, without ".jpg".
			sb.append(MD5Util.MD5Encode16bit(MD5Util.MD5Encode(body)+System.currentTimeMillis()+suffix));
			sb.append(".jpg");
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
    /**
     * 将页面添加到activityList.
     */
    public void addRegisterActivitys(Activity activity){
        // Adds this screen to the static list that DHomeApplication holds for every screen
        // registered this way.
        DHomeApplication.activityList.add(activity);
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}  
}
