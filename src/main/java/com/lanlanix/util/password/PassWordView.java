/*
 * Shows a six-box password row sized from the screen width and reports the entered text to an
 * OnPasswordInputFinish listener. The constructor inflates the layout and gathers six TextViews
 * and six ImageViews into arrays that callers fetch and fill. When the sixth TextView gets one
 * character, the six texts are joined and sent to the listener 300 ms later.
 */
package com.lanlanix.util.password;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;

public class PassWordView extends RelativeLayout {

	private TextView[] tvList;
	private ImageView[] imgList;
	String password = "";
	private int rowHeight = 0;

	private LinearLayout pwdLayout;

	public PassWordView(Context context) {
		this(context, null);
	}

	public PassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_password, this);
		// A sixth of Constant.screenWidth, e.g. 1080 px gives a 180 px row; it is read once here,
		// so a screenWidth still at 0 gives the row zero height.
		rowHeight = Constant.screenWidth / 6;
		pwdLayout = (LinearLayout) findViewById(R.id.ll_pwd);
		pwdLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
		initViews();
	}

	private void initViews() {
		tvList = new TextView[6];
		imgList = new ImageView[6];
		tvList[0] = (TextView) findViewById(R.id.tv_pass1);
		tvList[1] = (TextView) findViewById(R.id.tv_pass2);
		tvList[2] = (TextView) findViewById(R.id.tv_pass3);
		tvList[3] = (TextView) findViewById(R.id.tv_pass4);
		tvList[4] = (TextView) findViewById(R.id.tv_pass5);
		tvList[5] = (TextView) findViewById(R.id.tv_pass6);
		imgList[0] = (ImageView) findViewById(R.id.img_pass1);
		imgList[1] = (ImageView) findViewById(R.id.img_pass2);
		imgList[2] = (ImageView) findViewById(R.id.img_pass3);
		imgList[3] = (ImageView) findViewById(R.id.img_pass4);
		imgList[4] = (ImageView) findViewById(R.id.img_pass5);
		imgList[5] = (ImageView) findViewById(R.id.img_pass6);
	}

	public TextView[] getTvList() {
		return tvList;
	}

	public ImageView[] getImgList() {
		return imgList;
	}

	/**
	 * 监听输入结果的方法
	 */
	public void setOnFinishInput(final OnPasswordInputFinish listener) {
		tvList[5].addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
										int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
											int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				int len = s.toString().length();
				// Only a length of exactly 1 fires; clearing the last box (length 0) rebuilds
				// nothing and calls nothing.
				if (len==1) {
					password = "";
					for (int i = 0; i < 6; i++) {
						password += tvList[i].getText().toString().trim();
					}
					// The runnable reads the shared password field when it runs, so a rebuild
					// within the 300 ms sends the newer text.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							listener.inputFinish(password);
						}
					}, 300);
				}
			}
		});
	}

	/**
	 * Only the image views are hidden; the TextViews' text and the password field stay as they
	 * were.
	 */
	public void cleanPassword() {
		for (int i = 0; i < imgList.length; i++) {
			imgList[i].setVisibility(View.GONE);
		}
	}

}
