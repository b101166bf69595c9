/*
 * Test screen with three buttons: the first shows a toast, the second disconnects the RongIM
 * client and then shows and logs a message, and the third has an empty handler. onekeyShare starts
 * a one-key share through ShareApi, whose callback fills the share parameters for WeChat, Sina and
 * QQ with fixed titles, texts, a link and an image. onDestroy stops the share SDK before the
 * activity's own teardown.
 */
package com.lanlanix;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.Platform;

import com.lanlanix.dbDao.DaoSession;
import com.lanlanix.dhome.R;
import com.lanlanix.share.ShareActionCallBackInterface;
import com.lanlanix.share.ShareApi;
import com.lanlanix.util.ToastUtils;

import io.rong.imkit.RongIM;

public class TestShareActivity extends Activity{  
    private final String TAG = "TestShareActivity";
	private static final int SHARE_SUCCESS=1;
	private static final int SHARE_CANCEL=2;
	private static final int SHARE_ERROR=3;
	public Button button1;
	private Button button2;
	private Button button3;
	/**
	 * Holds the activity so the anonymous click listeners, where this refers to the listener, can
	 * pass it to ToastUtils.
	 */
	private TestShareActivity context;
	public DaoSession newsDao;
     
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_share);
        button1=(Button)findViewById(io.rong.imkit.R.id.button1);
       button2=(Button)findViewById(R.id.button2);
       button3=(Button)findViewById(R.id.button3);
       context=this;
       
       button1.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			  ToastUtils.getInstance().showMessage(context, "插入数据");
			
		}
	});
       
       
       button2.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

				RongIM.getInstance().getRongIMClient().disconnect();
			
		    ToastUtils.getInstance().showMessage(context, "获得实例");
		    Log.i("ldr", "获得实例,");
		}
	});
       
       
       button3.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

		}
	});
    }


  
    private void onekeyShare() { 
    	Log.i("", "进入新测试");
        // 初始化
    	ShareApi shareApi=new ShareApi(this);
    	shareApi.oneKeyShare(new ShareActionCallBackInterface() {
			
			// Each platform method gets the params object to fill and forwards it to the matching
			// ShareApi action with fixed values and a trailing 1.
			@Override
			public void shareToWechat(Platform.ShareParams paramsToShare) {
				shareApi.shareToWechatAction(paramsToShare,
						"自定义Wechat标题",
						"自定义Wechat内容",
						"http://sharesdk.cn",
			                   "https://gss0.bdstatic.com/5eR1dDebRNRTm2_p8IuM_a/res/r/image/2016-02-02/99f9141d004dcf4264089d34bc5083bd.jpg",1);
			}
			
			
			@Override
			public void shareToSina(Platform.ShareParams paramsToShare) {
				shareApi.shareToSinaAction(paramsToShare,
						"自定义Sina内容",
		                   "https://gss0.bdstatic.com/5eR1dDebRNRTm2_p8IuM_a/res/r/image/2016-02-02/99f9141d004dcf4264089d34bc5083bd.jpg",1);
			}
			
			@Override
	        public void shareToQQ(Platform.ShareParams paramsToShare) {
				shareApi.shareToQQAction(paramsToShare, "自定义QQ标题",
						"自定义QQ内容","http://sharesdk.cn",
                        "https://gss0.bdstatic.com/5eR1dDebRNRTm2_p8IuM_a/res/r/image/2016-02-02/99f9141d004dcf4264089d34bc5083bd.jpg",1);
			}
			
		});
      
    }  
    @Override
	protected void onDestroy() {
   // No ShareApi is kept in a field, so a new one is made here to stop the share SDK before
   // super.onDestroy.
   ShareApi shareApi=new ShareApi(this);
    shareApi.stopShareSDK(); // 结束分享
		super.onDestroy();
	}
}
