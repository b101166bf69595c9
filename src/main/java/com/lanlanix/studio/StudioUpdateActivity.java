/*
 * Shows either a form for applying to upgrade a studio or a read-only view of an application
 * already sent, chosen by the "type" extra. In "new" mode the applicant name and phone come from
 * the passed StudioEntity, and each photo tile uploads a picked image and keeps the returned URL
 * in one of four string fields. The header's submit button checks those fields and posts them as
 * an addOfficeCopy request. In "old" mode the screen fetches a record with queryOfficeCopyByAttr
 * and draws the first one into the same views, while taps only show a toast. Both requests show
 * and dismiss one loading dialog, and a successful submit posts a StudioComplete event and closes
 * the screen.
 */
package com.lanlanix.studio;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.entity.StudioCopyEntity;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UploadPhotoUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudioUpdateActivity extends BaseActivity {

    /**
     * Kept so the anonymous listeners and callbacks can pass the activity as a Context.
     */
    private StudioUpdateActivity activity;
    /**
     * Fields are package-private because the generated binder in this package assigns them
     * directly.
     */
    @Bind(R.id.hv_updateStudio)
    HeaderView hvUpdateStudio;
    @Bind(R.id.tv_Username)
    TextView tvUsername;
    @Bind(R.id.tv_perdata_Username)
    EditText tvPerdataUsername;
    @Bind(R.id.rl_Username)
    RelativeLayout rlUsername;
    @Bind(R.id.tv_Phone)
    TextView tvPhone;
    @Bind(R.id.tv_perdata_Phone)
    EditText tvPerdataPhone;
    @Bind(R.id.rl_Phone)
    RelativeLayout rlPhone;
    @Bind(R.id.iv_halfPhoto)
    ImageView ivHalfPhoto;
    @Bind(R.id.iv_IdCArd)
    ImageView ivIdCArd;
    @Bind(R.id.iv_competency)
    ImageView ivCompetency;
    @Bind(R.id.tv_licence)
    TextView tvLicence;
    @Bind(R.id.tv_perdata_licence)
    TextView tvPerdataLicence;
    @Bind(R.id.rl_licence)
    RelativeLayout rlLicence;
    @Bind(R.id.iv_businesslicence)
    ImageView ivBusinesslicence;
    @Bind(R.id.rly_businesslicence)
    RelativeLayout rlyBusinesslicence;
    @Bind(R.id.lly_updateStudio)
    LinearLayout llyUpdateStudio;
    @Bind(R.id.et_invitecode)
    EditText etInvitecode;
    @Bind(R.id.lly_invite)
    LinearLayout llyInvite;

    /**
     * Each URL starts empty, and the submit checks treat empty as not uploaded. Only a successful
     * upload callback replaces it; a failed upload leaves the earlier value.
     */
    private String halfPhotoUrl = "";//半身照
    private String identityPhotoUrl = "";//身份证
    private String qualificationUrl = "";//执业资格证
    /**
     * licenceUrls is never checked before submit, so it may be sent as an empty string.
     */
    private String licenceUrls = "";//营业执照

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_update);
        activity = this;
        // Binding must follow setContentView, since the views it looks up exist only after the
        // layout is inflated.
        ButterKnife.bind(activity);
        // dialog is not declared in this class; both network calls show and dismiss this one
        // instance.
        dialog = createDialog(activity, "加载中...");
        // The extra picks the mode. A value other than "new" or "old" leaves the form with no data
        // and no click listeners, because neither branch here nor in setupEditListeners runs.
        String type = getIntent().getStringExtra("type");
        if (type.equals("new")) {//创建新的
            initUpgradeView();
        } else if (type.equals("old")) {//查看当前
            loadStudioCopy();
        }
        // In "old" mode the request is asynchronous, so the fields are made unfocusable here
        // before its result fills them.
        setupEditListeners(type);
    }

    /*为申请人资料及证件设置监听*/
    private void setupEditListeners(String type) {
        // In "new" mode, tapping a whole row gives focus to its field, opens the keyboard and
        // moves the cursor to the end, so the row acts as the field's touch target.
        if (type.equals("new")) {
            rlUsername.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                        tvPerdataUsername.setFocusable(true);
                        tvPerdataUsername.setFocusableInTouchMode(true);
                        tvPerdataUsername.requestFocus();
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the keyboard's visibility, so tapping again while
                        // the keyboard is open can hide it.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        //将光标移至文字末尾
                        tvPerdataUsername.setSelection(tvPerdataUsername.getText().length());
                }
            });

            rlPhone.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    tvPerdataPhone.setFocusable(true);
                    tvPerdataPhone.setFocusableInTouchMode(true);
                    tvPerdataPhone.requestFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    //将光标移至文字末尾
                    tvPerdataPhone.setSelection(tvPerdataPhone.getText().length());
                }
            });

            ivHalfPhoto.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    // Each tap builds a fresh UploadPhotoUtils and passes the tile as its view
                    // argument. The callback gets a picture URL in operImgPic for the preview, and
                    // in operImgUrl either the uploaded URL or the literal "onFailure".
                    new UploadPhotoUtils(activity, false).popubphoto(ivHalfPhoto, new IImgUrlCallback() {
                        @Override
                        public void operImgUrl(String url) {
                            Log.e(TAG, "半身照：" + url);
                            // The failure marker is compared as a plain string. On failure the
                            // tile goes back to its placeholder drawable, replacing any preview
                            // operImgPic drew.
                            if (url.equals("onFailure")){
                                ToastUtils.getInstance().showMessage(activity, "半身照上传失败,请稍后再试");
                                ivHalfPhoto.setImageDrawable(getResources().getDrawable(R.drawable.selector_gzs_create));
                            }else {
                                // Only this assignment fills the field that submit tests, so a
                                // preview alone does not make the form valid.
                                halfPhotoUrl = url;
                            }
                        }

                        @Override
                        public void operImgPic(String url) {
                            Log.e(TAG, "" + url);
                            Glide.with(activity).load(url).into(ivHalfPhoto);
                        }
                    });
                }
            });

            ivIdCArd.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    new UploadPhotoUtils(activity, false).popubphoto(ivIdCArd, new IImgUrlCallback() {
                        @Override
                        public void operImgUrl(String url) {
                            Log.e(TAG, "身份证：" + url);
                            if (url.equals("onFailure")){
                                ToastUtils.getInstance().showMessage(activity, "身份证上传失败,请稍后再试");
                                ivIdCArd.setImageDrawable(getResources().getDrawable(R.drawable.selector_gzs_create));
                            }else {
                                // Same pattern as the half-body tile, feeding identityPhotoUrl.
                                identityPhotoUrl = url;
                            }
                        }

                        @Override
                        public void operImgPic(String url) {
                            Log.e(TAG, "" + url);
                            Glide.with(activity).load(url).into(ivIdCArd);
                        }
                    });
                }
            });

            ivCompetency.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    new UploadPhotoUtils(activity, false).popubphoto(ivCompetency, new IImgUrlCallback() {
                        @Override
                        public void operImgUrl(String url) {
                            Log.e(TAG, "执业资格证：" + url);
                            if (url.equals("onFailure")){
                                ToastUtils.getInstance().showMessage(activity, "执业资格证上传失败,请稍后再试");
                                ivCompetency.setImageDrawable(getResources().getDrawable(R.drawable.selector_gzs_create));
                            }else {
                                // Fills the field that submit requires unless update is "1".
                                qualificationUrl = url;
                            }
                        }

                        @Override
                        public void operImgPic(String url) {
                            Log.e(TAG, "" + url);
                            Glide.with(activity).load(url).into(ivCompetency);
                        }
                    });
                }
            });

            rlLicence.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    // The licence upload is started from the row rather than from an image tile.
                    // On failure it only shows the toast and does not reset any image.
                    new UploadPhotoUtils(activity, false).popubphoto(rlLicence, new IImgUrlCallback() {
                        @Override
                        public void operImgUrl(String url) {
                            Log.e(TAG, "营业执照：" + url);
                            if (url.equals("onFailure")){
                                ToastUtils.getInstance().showMessage(activity, "营业执照上传失败,请稍后再试");
                            }else {
                                licenceUrls = url;
                            }
                        }

                        @Override
                        public void operImgPic(String url) {
                            // A picked licence changes the row label to a re-upload prompt and
                            // reveals the hidden preview block under it.
                            tvPerdataLicence.setText("重新上传");
                            rlyBusinesslicence.setVisibility(View.VISIBLE);
                            Glide.with(activity).load(url).into(ivBusinesslicence);
                        }
                    });
                }
            });
            // The invite code row works like the name and phone rows; submit sends whatever was
            // typed, even if empty.
            llyInvite.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    etInvitecode.setFocusable(true);
                    etInvitecode.setFocusableInTouchMode(true);
                    etInvitecode.requestFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    //将光标移至文字末尾
                    etInvitecode.setSelection(etInvitecode.getText().length());
                }
            });

        } else if (type.equals("old")) {
            // In "old" mode the name and phone fields lose focusability so they cannot be edited,
            // and each row and tile below is rebound to a toast saying the change is in progress.
            tvPerdataUsername.setFocusable(false);
            tvPerdataUsername.setFocusableInTouchMode(false);
            tvPerdataUsername.requestFocus();

            tvPerdataPhone.setFocusable(false);
            tvPerdataPhone.setFocusableInTouchMode(false);
            tvPerdataPhone.requestFocus();

            rlUsername.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    ToastUtils.getInstance().showMessage(activity, "当前类型正在变更中，暂不允许操作。");
                }
            });

            rlPhone.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    ToastUtils.getInstance().showMessage(activity, "当前类型正在变更中，暂不允许操作。");
                }
            });

            ivHalfPhoto.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    ToastUtils.getInstance().showMessage(activity, "当前类型正在变更中，暂不允许操作。");
                }
            });

            ivIdCArd.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    ToastUtils.getInstance().showMessage(activity, "当前类型正在变更中，暂不允许操作。");
                }
            });

            ivCompetency.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    ToastUtils.getInstance().showMessage(activity, "当前类型正在变更中，暂不允许操作。");
                }
            });

            // Here the toast goes on the preview block, not on rlLicence; the invite row gets no
            // listener and is hidden later by showStudioCopy.
            rlyBusinesslicence.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    ToastUtils.getInstance().showMessage(activity, "当前类型正在变更中，暂不允许操作。");
                }
            });
        }
    }

    //初始化升级界面
    private void initUpgradeView() {
        // The "update" extra sets the header title: "3" gives the medical studio title, "2" the
        // nursing title, and any other value keeps the layout's title. It is also sent as
        // officeType and decides whether the certificate is required. It is final so the listener
        // can capture it.
        final String update = getIntent().getStringExtra("update");
        if (update.equals("3")) {
            hvUpdateStudio.setHtext("升级为医疗工作室");
        } else if (update.equals("2")) {
            hvUpdateStudio.setHtext("升级为护理工作室");
        }
        // studio must be present, because its applicant name and phone prefill the form and its
        // office id goes into the request.
        final StudioEntity studio = (StudioEntity) getIntent().getSerializableExtra("studio");
        hvUpdateStudio.showTextBtn("提交", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
               // Checks run in order and stop at the first failure, showing one dialog: name,
               // phone, half-body photo, ID card, then certificate. For example, with update "2"
               // and everything filled except qualificationUrl, the certificate message appears;
               // with update "1" and the same data, the request is sent.
               if (TextUtils.isEmpty(tvPerdataUsername.getText())){
                    DialogUtils.showIntimateTipsDialog2(activity, "申请人用户名不能为空",null,null);
                }else if (TextUtils.isEmpty(tvPerdataPhone.getText())){
                    DialogUtils.showIntimateTipsDialog2(activity, "申请人手机号不能为空",null,null);
                }else if (halfPhotoUrl == null || halfPhotoUrl.equals("")){
                    DialogUtils.showIntimateTipsDialog2(activity, "半身照不允许为空，无法提交审核！",null,null);
                }else if (identityPhotoUrl == null || identityPhotoUrl.equals("")){
                    DialogUtils.showIntimateTipsDialog2(activity, "身份证不允许为空，无法提交审核！",null,null);
                }else if (update.equals("1") || (qualificationUrl != null && !qualificationUrl.equals(""))){
                    submitUpgrade(update,studio);
                }else {
                    DialogUtils.showIntimateTipsDialog2(activity, "执业资格证不允许为空，无法提交审核！",null,null);
               }
            }
        });
        // The prefill only seeds the fields; submit reads their current text, so the user's edits
        // replace the entity's values.
        tvPerdataUsername.setText(studio.getOffice_master_name());
        tvPerdataPhone.setText(studio.getOffice_master_phone());
    }

    //提交升级
    private void submitUpgrade(String officeType, StudioEntity studio) {
        // The request is a map holding the service name plus a BusiParams map of form values, read
        // at the moment of the tap.
        HashMap<String, Object> paramsData = new HashMap<String, Object>();

        paramsData.put("ServiceName", "addOfficeCopy");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        // An empty invite code goes out as an empty string, as does licenceUrls when no licence
        // was uploaded.
        busiParams.put("inviteCode", etInvitecode.getText().toString());
        busiParams.put("officeHalfbodyUrl", halfPhotoUrl);
        busiParams.put("offficeIdentifyUrl", identityPhotoUrl);
        busiParams.put("officeQualificationUrl", qualificationUrl);
        busiParams.put("officeBusinesslicenceUrls", licenceUrls);
        busiParams.put("officeType", officeType);//升级类型
        busiParams.put("officeMasterName", tvPerdataUsername.getText().toString());//申请人姓名
        busiParams.put("officeMasterPhone", tvPerdataPhone.getText().toString());//申请人手机号
        busiParams.put("officeId", studio.getOffice_id());
        paramsData.put("BusiParams", busiParams);

        DHttpService.httpPost(paramsData, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                // start shows the shared dialog, and failure and success each dismiss it before
                // doing anything else.
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject resultJson) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "工作室升级申请提交失败，请稍后再试");
            }

            @Override
            public void success(JSONObject paramObject) {
                dialog.dismiss();
                // ErrorInfo arrives as a JSON string nested in the response, so it is parsed a
                // second time into an ErrorInfo object.
                ErrorInfo errorInfo = JSON.parseObject(paramObject.getString("ErrorInfo"), ErrorInfo.class);
                // Only a return code of "0000" counts as success: it toasts, posts
                // StudioComplete(true) on the default EventBus for any subscribers, and finishes.
                // Any other code only dismisses the dialog.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "工作室升级申请提交成功!");
                    EventBus.getDefault().post(new DhomeEvent.StudioComplete(true));
                    activity.finish();
                }
            }
        });
    }

    //查询已提交的升级申请
    private void loadStudioCopy() {
        // This extra is sent as officeCopyId, so in "old" mode it must identify a submitted
        // application record.
        String studioId = getIntent().getStringExtra("studioId");
        HashMap<String, Object> paramsData = new HashMap<String, Object>();
        paramsData.put("ServiceName", "queryOfficeCopyByAttr");

        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("officeCopyId", studioId);
        paramsData.put("BusiParams", busiParams);
        DHttpService.httpPost(paramsData, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject resultJson) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "获取失败，请稍后再试");
                // Without the record there is nothing to show, so the screen closes right after
                // the message is shown.
                activity.finish();
            }

            @Override
            public void success(JSONObject paramObject) {
                dialog.dismiss();
                dialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(paramObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsRetInfo = paramObject.getJSONObject("ReturnInfo");
                    // ListOut is a JSON array string inside ReturnInfo. Only its first entry is
                    // drawn, and an empty list leaves the form with its layout defaults.
                    List<StudioCopyEntity> studioCopy = JSON.parseArray(jsRetInfo.getString("ListOut"), StudioCopyEntity.class);
                    if (studioCopy.size() == 0){
                        return;
                    }
                    showStudioCopy(studioCopy.get(0));
                }
            }
        });
    }

    private void showStudioCopy(StudioCopyEntity studioCopy) {
        // officeType maps to the same header titles that the update extra does in initUpgradeView.
        if (studioCopy.getOfficeType().equals("3")) {
            hvUpdateStudio.setHtext("升级为医疗工作室");
        } else if (studioCopy.getOfficeType().equals("2")) {
            hvUpdateStudio.setHtext("升级为护理工作室");
        }
        tvPerdataPhone.setText(studioCopy.getOfficeMasterPhone());
        tvPerdataUsername.setText(studioCopy.getOfficeMasterName());
        // The three required photos are loaded from their stored URLs through GlideUtil, each with
        // the same drawable argument.
        GlideUtil.getInstance().showNormalImage(activity, ivHalfPhoto, studioCopy.getOfficeHalfbodyUrl(), R.drawable.ic_gzs_fw_click);
        GlideUtil.getInstance().showNormalImage(activity, ivIdCArd, studioCopy.getOffficeIdentifyUrl(), R.drawable.ic_gzs_fw_click);
        GlideUtil.getInstance().showNormalImage(activity, ivCompetency, studioCopy.getOfficeQualificationUrl(), R.drawable.ic_gzs_fw_click);
        // The licence preview is revealed only when a licence URL was stored, and its row label is
        // cleared in that case.
        if (studioCopy.getOfficeBusinesslicenceUrls() == null || studioCopy.getOfficeBusinesslicenceUrls().equals("")){
            //没营业执照
        }else {
            rlyBusinesslicence.setVisibility(View.VISIBLE);
            tvPerdataLicence.setText("");
            // Glide loads a half-size thumbnail first and caches on disk. It uses the same
            // drawable as placeholder, as error image and as fallback for a null URL.
            Glide.with(activity)
                    .load(studioCopy.getOfficeBusinesslicenceUrls())
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.ic_gzs_fw_click)
                    .crossFade()
                    .error(R.drawable.ic_gzs_fw_click)
                    .fallback(R.drawable.ic_gzs_fw_click)
                    .into(ivBusinesslicence);
        }
        // GONE removes the row from layout, so it takes no space, rather than leaving a blank gap.
        llyInvite.setVisibility(View.GONE);//邀请码不显示
    }

}
