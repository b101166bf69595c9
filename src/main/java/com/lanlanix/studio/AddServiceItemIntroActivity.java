/*
 * Edits the description of a service item, which is either an uploaded image or a text, and hands
 * the result back to the calling screen. initView reads the "new", "result", "type" and "text"
 * extras to pick the starting mode and fill in any existing content. Tapping the image or its
 * prompt opens the UploadPhotoUtils picker. Its callback stores the URL and sends a message to a
 * Handler, which updates the views. Confirm, delete and the type switch all share the descType,
 * imageUrl and hasImage fields. Confirm and delete both return through setResult with the integer
 * parsed from the "result" extra.
 */
package com.lanlanix.studio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.UploadPhotoUtils;
import com.lanlanix.util.UtilsImageLoader;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.UserDefinedDialog;

public class AddServiceItemIntroActivity extends BaseActivity {

    @Bind(R.id.hv_addServiceItemIntro)
    HeaderView hvAddServiceItemIntro;
    @Bind(R.id.iv_serviceItemIntro)
    ImageView ivServiceItemIntro;
    @Bind(R.id.tv_serviceItemIntroForIV)
    TextView tvServiceItemIntroForIV;
    @Bind(R.id.tv_serviceItemIntro)
    TextView tvServiceItemIntro;
    @Bind(R.id.et_serviceItemIntro)
    EditText etServiceItemIntro;
    @Bind(R.id.lly_imageServiceItem)
    LinearLayout llyImageServiceItem;
    @Bind(R.id.sv_addServiceItemIntro)
    ScrollView svAddServiceItemIntro;
    @Bind(R.id.tv_deleteIntro)
    TextView tvDeleteIntro;
    @Bind(R.id.tv_ChangeType)
    TextView tvChangeType;

    private AddServiceItemIntroActivity activity;
    /**
     * Defaults to true when the "new" extra is absent. When false, the mode and content come from
     * the "type" and "text" extras.
     */
    private Boolean isNew;
    /**
     * Current mode, "image" or "text". It starts as "image", is flipped by the tv_ChangeType
     * click, and is returned as the "type" extra on confirm.
     */
    private String descType = "image";
    /**
     * True while an uploaded or existing image is shown. It decides whether the image or the
     * upload prompt reappears when switching back to image mode.
     */
    private Boolean hasImage = false;
    /**
     * Passed to Integer.valueOf when returning. Integer.valueOf throws NumberFormatException if
     * the extra is missing or not a number.
     */
    private String resultCode;
    /**
     * The empty string means no image. Confirm in image mode and the delete check both test
     * against "".
     */
    private String imageUrl = "";
    private InputMethodManager inputMethodManager;
    private UploadPhotoUtils photoUtils;
    /**
     * Built in a field initializer while the activity is constructed, so messages run on the main
     * thread. what 0 shows the uploaded image and what 1 clears it after a failed upload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showUploadedImage();
                    break;
                case 1:
                    resetImage();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_service_item_intro);

        activity = this;
        ButterKnife.bind(activity);

        // Kept for hideKeyboard, which closes the soft keyboard before the photo picker opens.
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        initView();
    }

    private void initView() {
        hvAddServiceItemIntro.setHtext("服务类别描述编辑");
        hvAddServiceItemIntro.showTextBtn("确认", new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {

                // Confirm returns the image URL in image mode or the trimmed text in text mode. If
                // that value is empty, a tip dialog appears and the screen stays open.
                if (descType.equals("image")) {
                    if (!imageUrl.equals("")) {
                        finishWithResult(imageUrl);
                    } else {
                        DialogUtils.showIntimateTipsDialog2(activity, "您还没有上传描述图片",null,null);
                    }
                } else if (descType.equals("text")) {
                    // Length is checked after trim, so whitespace-only text counts as empty. For
                    // example, "  " trims to "" and shows the prompt.
                    if (etServiceItemIntro.getText().toString().trim().length() != 0) {
                        finishWithResult(etServiceItemIntro.getText().toString().trim());
                    } else {
                        DialogUtils.showIntimateTipsDialog2(activity, "您还没有输入描述文字",null,null);
                    }
                }
            }
        });

        isNew = getIntent().getBooleanExtra("new", true);
        resultCode = getIntent().getStringExtra("result");
        // For an existing description, the "type" extra replaces the default "image" before the
        // views are set up.
        if (!isNew) {
            descType = getIntent().getStringExtra("type");
        }

        if (descType.equals("image")) {
            tvChangeType.setText("描述切换为文字");
            if (!isNew) {
                // When editing, the "text" extra holds the image URL, so confirming without a new
                // upload returns the same URL.
                imageUrl = getIntent().getStringExtra("text");
                tvServiceItemIntro.setVisibility(View.VISIBLE);
                ivServiceItemIntro.setVisibility(View.VISIBLE);
                hasImage = true;
                GlideUtil.getInstance().showRoundedImage(activity, ivServiceItemIntro, 20, imageUrl, R.drawable.ic_bj_addporitrat_l);
            } else {
                // A new image description shows the upload prompt in place of the image view until
                // an upload succeeds.
                tvServiceItemIntroForIV.setVisibility(View.VISIBLE);
                tvServiceItemIntro.setVisibility(View.VISIBLE);
            }
        } else if (descType.equals("text")) {
            etServiceItemIntro.setVisibility(View.VISIBLE);
            tvChangeType.setText("描述切换为图片");
            if (!isNew) {
                String text = getIntent().getStringExtra("text");
                etServiceItemIntro.setText(text);
                // Moves the cursor to the end of the prefilled text. For example, "hello" puts it
                // at position 5.
                etServiceItemIntro.setSelection(text.length());
            }
        }
    }

    /**
     * Returns the current mode and value under "type" and "text", with the numeric result code,
     * then closes the screen.
     */
    private void finishWithResult(String text) {
        Intent intent = new Intent();
        intent.putExtra("type", descType);
        intent.putExtra("text", text);
        setResult(Integer.valueOf(resultCode), intent);
        activity.finish();
    }

    @OnClick({R.id.iv_serviceItemIntro, R.id.tv_serviceItemIntroForIV, R.id.et_serviceItemIntro, R.id.tv_deleteIntro, R.id.tv_ChangeType})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_serviceItemIntro:
                hideKeyboard();
                // A new UploadPhotoUtils is created on each tap. The picker's outcome arrives
                // through the IImgUrlCallback below.
                photoUtils = new UploadPhotoUtils(activity, true);
                photoUtils.popubphoto(ivServiceItemIntro, new IImgUrlCallback() {
                    @Override
                    public void operImgUrl(String url) {
                        // The string "onFailure" signals a failed upload and sends what 1. Any
                        // other value is taken as the uploaded URL and sends what 0.
                        if ("onFailure".equals(url)) {
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } else {
                            // imageUrl is set before the message is sent, so showUploadedImage
                            // loads the new URL.
                            imageUrl = url;
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void operImgPic(String picPath) {
                        // Shows the locally picked picture from its file path in the image view.
                        new UtilsImageLoader(activity, picPath, ivServiceItemIntro)
                                .displaySDCardImage();
                    }
                });
                break;
            // Same upload flow as tapping the image, started from the prompt text.
            case R.id.tv_serviceItemIntroForIV:
                hideKeyboard();
                photoUtils = new UploadPhotoUtils(activity, true);
                photoUtils.popubphoto(ivServiceItemIntro, new IImgUrlCallback() {
                    @Override
                    public void operImgUrl(String url) {
                        if ("onFailure".equals(url)) {
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } else {
                            imageUrl = url;
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void operImgPic(String picPath) {
                        new UtilsImageLoader(activity, picPath, ivServiceItemIntro)
                                .displaySDCardImage();
                    }
                });
                break;
            case R.id.tv_deleteIntro:
                // The delete prompt appears only if there is an image URL or any typed text,
                // whatever the current mode. With neither, the tap does nothing.
                if (!imageUrl.equals("") || etServiceItemIntro.getText().length() != 0) {
                    DialogUtils.showIntimateTipsDialog(this, "确定删除当前描述?", new UserDefinedDialog.ConfrimCancelListener() {
                        @Override
                        public void confrim(Button button) {
                            Intent intent = new Intent();
                            // Deleting returns an empty "type" and "text" under the same result
                            // code that confirm uses.
                            intent.putExtra("type", "");
                            intent.putExtra("text", "");
                            setResult(Integer.valueOf(resultCode), intent);
                            activity.finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    }, null);
                }
                break;
            case R.id.tv_ChangeType:
                // Switching to text hides tvServiceItemIntro and whichever image element hasImage
                // selects. imageUrl and the typed text are kept, so switching back restores them.
                if (descType.equals("image")) {
                    etServiceItemIntro.setVisibility(View.VISIBLE);
                    if (hasImage) {
                        ivServiceItemIntro.setVisibility(View.GONE);
                    } else {
                        tvServiceItemIntroForIV.setVisibility(View.GONE);
                    }
                    tvServiceItemIntro.setVisibility(View.GONE);
                    tvChangeType.setText("描述切换为图片");
                    descType = "text";
                } else if (descType.equals("text")) {
                    if (hasImage) {
                        ivServiceItemIntro.setVisibility(View.VISIBLE);
                    } else {
                        tvServiceItemIntroForIV.setVisibility(View.VISIBLE);
                    }
                    tvServiceItemIntro.setVisibility(View.VISIBLE);
                    etServiceItemIntro.setVisibility(View.GONE);
                    tvChangeType.setText("描述切换为文字");
                    descType = "image";
                }
                break;
        }
    }

    /**
     * Runs after a failed upload. Clearing imageUrl and hasImage makes confirm in image mode
     * report no image, and the upload prompt is shown again.
     */
    private void resetImage() {
        tvServiceItemIntroForIV.setVisibility(View.VISIBLE);
        ivServiceItemIntro.setVisibility(View.GONE);
        imageUrl = "";
        hasImage = false;
    }

    /**
     * Runs after a successful upload. Setting hasImage makes later mode switches show the image
     * instead of the prompt.
     */
    private void showUploadedImage() {
        tvServiceItemIntroForIV.setVisibility(View.GONE);
        ivServiceItemIntro.setVisibility(View.VISIBLE);
        GlideUtil.getInstance().showRoundedImage(activity, ivServiceItemIntro, 20, imageUrl, R.drawable.ic_bj_addporitrat_l);
        hasImage = true;
    }

    private void hideKeyboard() {
        // hideSoftInputFromWindow needs the focused view's window token. With no focused view or
        // no token, the call is skipped.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
