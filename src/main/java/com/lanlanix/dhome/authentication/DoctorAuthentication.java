/*
 * Shows a doctor's three certificate slots (identity card, qualification certificate, work
 * certificate), lets the user add or replace each image, and submits them with a professional
 * title and an invite code. onCreate shows a loading dialog, then loadCertInfo posts a
 * queryCertInfo request. Its reply fills one CerEntity per slot through showCerts and the
 * handle*Cert methods, sets the status labels and decides whether a submit button appears. The
 * three CerEntity objects are the shared state: row clicks and image results write their remote
 * and local URLs into them, and submitCertInfo reads them to build certListIn. allVerified is set
 * only when all three slots come back with status 1, and it switches the title row and the bottom
 * link from editing to a change request. Results from the title picker and the image viewer return
 * through onActivityResult, keyed by request codes 3, 100, 200 and 300.
 */
package com.lanlanix.dhome.authentication;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.db.ProfessionalTitleHelper;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dynamic.VSelectProfessionalTitleActivity;
import com.lanlanix.entity.AuthencitionEntity;
import com.lanlanix.entity.CeriItemEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UtilsImageLoader;
import com.lanlanix.util.UtilsUploadImage;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class DoctorAuthentication extends BaseActivity {
    /**
     * Self reference used as the Context for loaders, dialogs and intents inside anonymous
     * callbacks, where this would refer to the callback instead.
     */
    private DoctorAuthentication activity;

    @Bind(R.id.hv_post)
    HeaderView hvPost;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;

    @Bind(R.id.tv_cer_text)
    TextView tvCerText;
    @Bind(R.id.tv_cer)
    TextView tvCer;
    @Bind(R.id.iv_cer)
    ImageView ivCer;
    @Bind(R.id.rl_cer)
    RelativeLayout rlCer;

    @Bind(R.id.tv_iden_text)
    TextView tvIdenText;
    @Bind(R.id.tv_iden)
    TextView tvIden;
    @Bind(R.id.iv_iden)
    ImageView ivIden;
    @Bind(R.id.rl_iden)
    RelativeLayout rlIden;


    @Bind(R.id.tv_work_text)
    TextView tvWorkText;
    @Bind(R.id.tv_work)
    TextView tvWork;
    @Bind(R.id.iv_work)
    ImageView ivWork;
    @Bind(R.id.rl_work)
    RelativeLayout rlWork;


    @Bind(R.id.tvSwitchJobTitle)
    TextView tvSwitchJobTitle;

    @Bind(R.id.et_code)
    EditText etCode;

    @Bind(R.id.tv_mustcer)
    TextView tvMustcer;

    @Bind(R.id.tv_mustiden)
    TextView tvMustiden;

    @Bind(R.id.ll_code)
    LinearLayout llCode;


    /**
     * Set only in showCerts, when all three slots report status 1. It then blocks the title
     * picker, routes tvSwitchJobTitle to the change request and is passed to the image viewer as
     * gloType.
     */
    private boolean allVerified;

    /**
     * One uploader per slot, created on a row click and cleared when a local image is chosen or a
     * Clean event arrives.
     */
    private UtilsUploadImage cerImageUploader;
    private UtilsUploadImage idImageUploader;
    private UtilsUploadImage workImageUploader;

    /**
     * Per-slot state created in initViews: whether an image exists, its remote URL, local path,
     * type and verify status. submitCertInfo reads the existence flag and the remote URL.
     */
    private CerEntity cerEntity;
    private CerEntity idEntity;
    private CerEntity workEntity;
    /**
     * Header text button, kept so submitCertInfo can disable it while a submit request is in
     * flight.
     */
    private TextView headerTextBtn;
    /**
     * Title name shown in tvTitle. It starts from the cached user info, is replaced by the picker
     * result and is converted to a key on submit.
     */
    private String professionalTitle;
    /**
     * Lets the back key close the non-cancelable loading dialog. Returning false leaves the event
     * unconsumed, and because the dialog is not cancelable the default back handling does nothing
     * more.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorauthentication);
        // Binding has to come before initViews, which reads the bound header and labels.
        ButterKnife.bind(this);
        activity = this;
        try {
            // Registered before the query so that Clean and Relogin events can arrive while the
            // screen is open; onDestroy unregisters.
            EventBus.getDefault().register(this);
            // initViews creates the three CerEntity objects, so it must run before loadCertInfo,
            // whose reply writes into them.
            initViews();
            loadCertInfo();
        } catch (Exception e) {
            Log.e("DoctorAuthentication", "onCreate: ", e);
            // Setup threw, so no query callback will close the loading dialog.
            dismissDialog();
        }
    }

    /**
     * Asks the server for this user's uploaded certificates. The reply's ErrorInfo must carry
     * return code 0000 before ReturnInfo is read as an AuthencitionEntity.
     */
    private void loadCertInfo() {
        Map<String, Object> requestMap = new HashMap<>();
        // Every request sent by this screen has the same shape: a ServiceName plus a BusiParams
        // map.
        requestMap.put("ServiceName", "queryCertInfo");
        Map busiParams = new HashMap();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        requestMap.put("BusiParams", busiParams);
        httpPost(requestMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject resonseObj) {
                Log.i("HttpException", resonseObj.toString());
                // showAuthViews runs only on success, so after a failed query the rows keep
                // whatever visibility the layout gives them, and the user sees a toast.
                ToastUtils.getInstance().showMessage(instance, "获取失败，请检查网络");
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject responseObj) {
                // The rows become visible and the dialog closes for any reply that reaches
                // success, even one whose return code is not 0000.
                showAuthViews();
                dismissDialog();
                String errorInfo = responseObj.getString("ErrorInfo");
                ErrorInfo tmepInfo = JSON.parseObject(errorInfo, ErrorInfo.class);
                if ("0000".equals(tmepInfo.getReturnCode())) {
                    JSONObject returnObj = responseObj.getJSONObject("ReturnInfo");
                    try {
                        AuthencitionEntity authencitionEntity = JSON.parseObject(returnObj.toString(), AuthencitionEntity.class);
                        List<CeriItemEntity> certListOut = authencitionEntity.getCertListOut();
                        Log.i("cerData", certListOut.toString());
                        // With no certificates uploaded, showCerts is skipped, so allVerified
                        // stays false and the submit button is added here instead.
                        if (certListOut.size() == 0) {
                            Log.i("DoctorAuthentication", "success:目前无证件上传 ");
                            hvPost.showTextBtn("提交", new OnClickFastListener() {
                                @Override
                                public void onFastClick(View v) {
                                    if (canSubmit()) {
                                        Log.i("DoctorAuthentication", "onFastClick: 提交");
                                        submitCertInfo();
                                    } else {
                                        Log.i("DoctorAuthentication", "onFastClick: 不能提交");
                                        showInfoDialog();
                                    }
                                }
                            });
                            return;
                        }
                        showCerts(certListOut);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // For a non-0000 code the rows are shown, but there are no statuses and no
                    // submit button.
                    Log.i("DoctorAuthentication", "success: 有数据返回，但是不是0000");
                }
            }

        });
    }

    /**
     * Rows and link are revealed only once a query reply arrives.
     */
    private void showAuthViews() {
        rlTitle.setVisibility(View.VISIBLE);
        rlIden.setVisibility(View.VISIBLE);
        rlCer.setVisibility(View.VISIBLE);
        rlWork.setVisibility(View.VISIBLE);
        tvSwitchJobTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Routes the list by its length: one to three items go to the matching handler, which places
     * each item by its certType. Any other length, such as four, marks all three labels as not
     * passed without reading the items. After that, the three entities are checked together.
     */
    private void showCerts(List<CeriItemEntity> certListOut) {
        switch (certListOut.size()) {
            case 1:
                handleOneCert(certListOut);
                break;
            case 2:
                handleTwoCerts(certListOut);
                break;
            case 3:
                handleThreeCerts(certListOut);
                break;

            default:
                tvIden.setText("未通过");
                tvCer.setText("未通过");
                tvWork.setText("未通过");

                break;
        }
        // These logs dereference all three entities, which initViews always creates before any
        // reply.
        Log.i("DoctorAuthentication", "entityc: " + cerEntity.toString());
        Log.i("DoctorAuthentication", "entityi: " + idEntity.toString());
        Log.i("DoctorAuthentication", "entityw: " + workEntity.toString());

        // All three slots must have status 1. Example: statuses identity 1, qualification 1, work
        // 0 fail this test, so the submit button is shown and allVerified stays false. A slot that
        // no item named keeps the status it had when its CerEntity was created.
        if ((cerEntity.getVerifyStatus()) == 1 && (idEntity.getVerifyStatus()) == 1 && (workEntity.getVerifyStatus()) == 1) {
            Log.i("DoctorAuthentication", "handlerData: 不显示右边的提交按钮");
            // This branch adds no submit button and changes the bottom link to the change-request
            // wording.
            allVerified = true;
            tvSwitchJobTitle.setText("申请更改认证资料");
        } else {
            hvPost.showTextBtn("提交", new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    if (canSubmit()) {
                        Log.i("DoctorAuthentication", "onFastClick: 提交");
                        submitCertInfo();
                    } else {
                        Log.i("DoctorAuthentication", "onFastClick: 不能提交");
                        showInfoDialog();
                    }
                }
            });
        }
    }

    /**
     * Places each of the three items into the slot named by its certType (1 identity, 2
     * qualification, 3 work), so the server may send them in any order. Each placement copies the
     * URL, type and status, marks the image as present and loads the remote image into the slot's
     * view. If two items share a type, the later one overwrites the earlier one, and a slot that
     * no item names keeps its initial state.
     */
    private void handleThreeCerts(List<CeriItemEntity> certListOut) {
        CeriItemEntity temepEntity0 = certListOut.get(0);
        if (1 == temepEntity0.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 身份证");
            idEntity.setAliImgUrl(temepEntity0.getCertPicUrl());
            idEntity.setAuthType(temepEntity0.getCertType());
            idEntity.setExistImg(true);
            idEntity.setVerifyStatus(temepEntity0.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity0.getCertPicUrl(), ivIden).displayNetWorkImage();

            // Status 0 and status 2 both read as not passed. Status 1 reads as passed in auth_blue
            // and hides tvMustiden. Any other value leaves the label text unchanged.
            switch (temepEntity0.getVerifyStatus()) {
                case 0:
                    tvIden.setText("未通过");
                    break;
                case 1:
                    tvIden.setText("已通过");
                    tvIden.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustiden.setVisibility(View.GONE);
                    break;
                case 2:
                    tvIden.setText("未通过");
                    break;
            }
        }

        if (2 == temepEntity0.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(temepEntity0.getCertPicUrl());
            cerEntity.setAuthType(temepEntity0.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(temepEntity0.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity0.getCertPicUrl(), ivCer).displayNetWorkImage();

            // Same status mapping for the qualification slot; status 1 hides tvMustcer.
            switch (temepEntity0.getVerifyStatus()) {
                case 0:
                    tvCer.setText("未通过");
                    break;
                case 1:
                    tvCer.setText("已通过");
                    tvCer.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustcer.setVisibility(View.GONE);
                    break;
                case 2:
                    tvCer.setText("未通过");
                    break;
            }

        }
        if (3 == temepEntity0.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 工作证");
            workEntity.setAliImgUrl(temepEntity0.getCertPicUrl());
            workEntity.setAuthType(temepEntity0.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(temepEntity0.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity0.getCertPicUrl(), ivWork).displayNetWorkImage();

            // The work slot has no tvMust label, so a passed work certificate changes only the
            // text and its color.
            switch (temepEntity0.getVerifyStatus()) {
                case 0:
                    tvWork.setText("未通过");
                    break;
                case 1:
                    tvWork.setText("已通过");
                    tvWork.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    break;
                case 2:
                    tvWork.setText("未通过");
                    break;

            }
        }


        // Second item, placed by the same certType rules; it overwrites the first item if both
        // name the same type.
        CeriItemEntity temepEntity1 = certListOut.get(1);
        if (1 == temepEntity1.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 身份证");
            idEntity.setAliImgUrl(temepEntity1.getCertPicUrl());
            idEntity.setAuthType(temepEntity1.getCertType());
            idEntity.setExistImg(true);
            idEntity.setVerifyStatus(temepEntity1.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity1.getCertPicUrl(), ivIden).displayNetWorkImage();

            switch (temepEntity1.getVerifyStatus()) {
                case 0:
                    tvIden.setText("未通过");
                    break;
                case 1:
                    tvIden.setText("已通过");
                    tvIden.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustiden.setVisibility(View.GONE);
                    break;
                case 2:
                    tvIden.setText("未通过");
                    break;
            }
        }

        if (2 == temepEntity1.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(temepEntity1.getCertPicUrl());
            cerEntity.setAuthType(temepEntity1.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(temepEntity1.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity1.getCertPicUrl(), ivCer).displayNetWorkImage();

            switch (temepEntity1.getVerifyStatus()) {
                case 0:
                    tvCer.setText("未通过");
                    break;
                case 1:
                    tvCer.setText("已通过");
                    tvCer.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustcer.setVisibility(View.GONE);
                    break;
                case 2:
                    tvCer.setText("未通过");
                    break;

            }
        }
        if (3 == temepEntity1.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 工作证");
            workEntity.setAliImgUrl(temepEntity1.getCertPicUrl());
            workEntity.setAuthType(temepEntity1.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(temepEntity1.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity1.getCertPicUrl(), ivWork).displayNetWorkImage();

            switch (temepEntity1.getVerifyStatus()) {
                case 0:
                    tvWork.setText("未通过");
                    break;
                case 1:
                    tvWork.setText("已通过");
                    tvWork.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    break;
                case 2:
                    tvWork.setText("未通过");
                    break;
            }
        }

        // Third item. showCerts calls this method only when the list has exactly three entries, so
        // get(2) is in range.
        CeriItemEntity temepEntity2 = certListOut.get(2);
        if (1 == temepEntity2.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 身份证");
            idEntity.setAliImgUrl(temepEntity2.getCertPicUrl());
            idEntity.setAuthType(temepEntity2.getCertType());
            idEntity.setExistImg(true);
            idEntity.setVerifyStatus(temepEntity2.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity2.getCertPicUrl(), ivIden).displayNetWorkImage();

            switch (temepEntity2.getVerifyStatus()) {
                case 0:
                    tvIden.setText("未通过");
                    break;
                case 1:
                    tvIden.setText("已通过");
                    tvIden.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustiden.setVisibility(View.GONE);
                    break;
                case 2:
                    tvIden.setText("未通过");
                    break;
            }
        }
        if (2 == temepEntity2.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(temepEntity2.getCertPicUrl());
            cerEntity.setAuthType(temepEntity2.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(temepEntity2.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity2.getCertPicUrl(), ivCer).displayNetWorkImage();

            switch (temepEntity2.getVerifyStatus()) {
                case 0:
                    tvCer.setText("未通过");
                    break;
                case 1:
                    tvCer.setText("已通过");
                    tvCer.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustcer.setVisibility(View.GONE);
                    break;
                case 2:
                    tvCer.setText("未通过");
                    break;

            }
        }
        if (3 == temepEntity2.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 工作证");
            workEntity.setAliImgUrl(temepEntity2.getCertPicUrl());
            workEntity.setAuthType(temepEntity2.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(temepEntity2.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity2.getCertPicUrl(), ivWork).displayNetWorkImage();

            switch (temepEntity2.getVerifyStatus()) {
                case 0:
                    tvWork.setText("未通过");
                    break;
                case 1:
                    tvWork.setText("已通过");
                    tvWork.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    break;
                case 2:
                    tvWork.setText("未通过");
                    break;

            }
        }
    }

    /**
     * Same placement as handleThreeCerts, but only for indices 0 and 1. The slot that neither item
     * names keeps its initial CerEntity and its layout label text.
     */
    private void handleTwoCerts(List<CeriItemEntity> certListOut) {
        CeriItemEntity temepEntity0 = certListOut.get(0);
        if (1 == temepEntity0.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 身份证");
            idEntity.setAliImgUrl(temepEntity0.getCertPicUrl());
            idEntity.setAuthType(temepEntity0.getCertType());
            idEntity.setExistImg(true);
            idEntity.setVerifyStatus(temepEntity0.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity0.getCertPicUrl(), ivIden).displayNetWorkImage();

            switch (temepEntity0.getVerifyStatus()) {
                case 0:
                    tvIden.setText("未通过");
                    break;
                case 1:
                    tvIden.setText("已通过");
                    tvIden.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustiden.setVisibility(View.GONE);
                    break;
                case 2:
                    tvIden.setText("未通过");
                    break;
            }
        }
        if (2 == temepEntity0.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(temepEntity0.getCertPicUrl());
            cerEntity.setAuthType(temepEntity0.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(temepEntity0.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity0.getCertPicUrl(), ivCer).displayNetWorkImage();

            switch (temepEntity0.getVerifyStatus()) {
                case 0:
                    tvCer.setText("未通过");
                    break;
                case 1:
                    tvCer.setText("已通过");
                    tvCer.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustcer.setVisibility(View.GONE);
                    break;
                case 2:
                    tvCer.setText("未通过");
                    break;

            }

        }
        if (3 == temepEntity0.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 工作证");
            workEntity.setAliImgUrl(temepEntity0.getCertPicUrl());
            workEntity.setAuthType(temepEntity0.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(temepEntity0.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity0.getCertPicUrl(), ivWork).displayNetWorkImage();

            switch (temepEntity0.getVerifyStatus()) {
                case 0:
                    tvWork.setText("未通过");
                    break;
                case 1:
                    tvWork.setText("已通过");
                    tvWork.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    break;
                case 2:
                    tvWork.setText("未通过");
                    break;

            }
        }


        // Second and last item; showCerts calls this method only when the list size is two.
        CeriItemEntity temepEntity1 = certListOut.get(1);
        if (1 == temepEntity1.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 身份证");
            idEntity.setAliImgUrl(temepEntity1.getCertPicUrl());
            idEntity.setAuthType(temepEntity1.getCertType());
            idEntity.setExistImg(true);
            idEntity.setVerifyStatus(temepEntity1.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity1.getCertPicUrl(), ivIden).displayNetWorkImage();

            switch (temepEntity1.getVerifyStatus()) {
                case 0:
                    tvIden.setText("未通过");
                    break;
                case 1:
                    tvIden.setText("已通过");
                    tvIden.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustiden.setVisibility(View.GONE);
                    break;
                case 2:
                    tvIden.setText("未通过");
                    break;
            }

        }
        if (2 == temepEntity1.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(temepEntity1.getCertPicUrl());
            cerEntity.setAuthType(temepEntity1.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(temepEntity1.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity1.getCertPicUrl(), ivCer).displayNetWorkImage();

            switch (temepEntity1.getVerifyStatus()) {
                case 0:
                    tvCer.setText("未通过");
                    break;
                case 1:
                    tvCer.setText("已通过");
                    tvCer.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustcer.setVisibility(View.GONE);
                    break;
                case 2:
                    tvCer.setText("未通过");
                    break;

            }
        }
        if (3 == temepEntity1.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 工作证");
            workEntity.setAliImgUrl(temepEntity1.getCertPicUrl());
            workEntity.setAuthType(temepEntity1.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(temepEntity1.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity1.getCertPicUrl(), ivWork).displayNetWorkImage();

            switch (temepEntity1.getVerifyStatus()) {
                case 0:
                    tvWork.setText("未通过");
                    break;
                case 1:
                    tvWork.setText("已通过");
                    tvWork.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    break;
                case 2:
                    tvWork.setText("未通过");
                    break;

            }
        }
    }

    /**
     * Places the single item by its certType; the other two slots keep their initial state.
     */
    private void handleOneCert(List<CeriItemEntity> certListOut) {

        CeriItemEntity temepEntity = certListOut.get(0);
        if (1 == temepEntity.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 身份证");
            idEntity.setAliImgUrl(temepEntity.getCertPicUrl());
            idEntity.setAuthType(temepEntity.getCertType());
            idEntity.setExistImg(true);
            idEntity.setVerifyStatus(temepEntity.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity.getCertPicUrl(), ivIden).displayNetWorkImage();

            // Switches on the entity status just copied from the item, which is the same value the
            // other branches read from the item directly.
            switch (idEntity.getVerifyStatus()) {
                case 0:
                    tvIden.setText("未通过");
                    break;
                case 1:
                    tvIden.setText("已通过");
                    tvIden.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustiden.setVisibility(View.GONE);
                    break;
                case 2:
                    tvIden.setText("未通过");
                    break;
            }
        }
        if (2 == temepEntity.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 职业资格证");
            cerEntity.setAliImgUrl(temepEntity.getCertPicUrl());
            cerEntity.setAuthType(temepEntity.getCertType());
            cerEntity.setExistImg(true);
            cerEntity.setVerifyStatus(temepEntity.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity.getCertPicUrl(), ivCer).displayNetWorkImage();
            switch (temepEntity.getVerifyStatus()) {
                case 0:
                    tvCer.setText("未通过");
                    break;
                case 1:
                    tvCer.setText("已通过");
                    tvCer.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    tvMustcer.setVisibility(View.GONE);
                    break;
                case 2:
                    tvCer.setText("未通过");
                    break;

            }
        }
        if (3 == temepEntity.getCertType()) {
            Log.i("DoctorAuthentication", "handlerData: 工作证");
            workEntity.setAliImgUrl(temepEntity.getCertPicUrl());
            workEntity.setAuthType(temepEntity.getCertType());
            workEntity.setExistImg(true);
            workEntity.setVerifyStatus(temepEntity.getVerifyStatus());
            new UtilsImageLoader(activity, temepEntity.getCertPicUrl(), ivWork).displayNetWorkImage();
            switch (temepEntity.getVerifyStatus()) {
                case 0:
                    tvWork.setText("未通过");
                    break;
                case 1:
                    tvWork.setText("已通过");
                    tvWork.setTextColor(activity.getResources().getColor(R.color.auth_blue));
                    break;
                case 2:
                    tvWork.setText("未通过");
                    break;

            }
        }
    }


    private void initViews() {
        // Giving the header focus means etCode does not start out focused when the screen opens.
        hvPost.setFocusable(true);
        hvPost.setFocusableInTouchMode(true);
        hvPost.requestFocus();
        hvPost.requestFocusFromTouch();
        // The loading dialog ignores outside touches and the default back handling; keyListener is
        // what lets back dismiss it.
        dialog = createDialog(activity, "加载中...");
        dialog.setCancelable(false);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
        hvPost.setHtext("认证");
        headerTextBtn = hvPost.getTextBtn();
        professionalTitle = Constant.userInfo.getProfessionalTitle();
        // String concatenation always produces text, so a null title shows as the word null.
        tvTitle.setText(professionalTitle + "");
        // Every reply handler and click handler dereferences these entities, so they have to exist
        // before any request is posted.
        cerEntity = new CerEntity();
        idEntity = new CerEntity();
        workEntity = new CerEntity();
    }

    /**
     * Shows a one-button notice. Its confirm and cancel callbacks take no action beyond logging.
     */
    private void showInfoDialog() {
        UserDefinedDialog forgetPwdDialog = new UserDefinedDialog(activity, null,
                "手机号、性别、所在地全部填写才能提交审核。",
                "返回填写", null, R.style.Theme_Transparent,
                R.layout.dialog_authen_alertinfo);
        forgetPwdDialog.setCancelable(true);
        forgetPwdDialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {
            @Override
            public void confrim(Button but) {
                Log.i("DoctorAuthentication", "confrim: ");

            }

            @Override
            public void cancel() {
            }
        });
        forgetPwdDialog.show();


    }


    /**
     * Opens the professional-title picker unless allVerified is set. USERTYPE is passed only for
     * user types 2, 8 and 9, copying the same value; any other type starts the picker without it.
     * Request code 3 is matched in onActivityResult.
     */
    @OnClick(R.id.rl_title)
    public void onClickswitchTitle(View v) {

        if (allVerified) {
            Log.e("DoctorAuthentication", "无响应,不能更改");
        } else {
            Intent intent = new Intent(this, VSelectProfessionalTitleActivity.class);
            if ("2".equals(Constant.userInfo.getUserType())) {
                intent.putExtra("USERTYPE", "2");
            } else if ("8".equals(Constant.userInfo.getUserType())) {
                intent.putExtra("USERTYPE", "8");
            } else if ("9".equals(Constant.userInfo.getUserType())) {
                intent.putExtra("USERTYPE", "9");
            }
            startActivityForResult(intent, 3);
        }
    }

    @OnClick(R.id.rl_cer)
    public void oncer(View v) {
        // A row click starts a new pick only when the slot has no image yet; once an image exists,
        // replacing it goes through the ivCer viewer instead.
        if (cerEntity.isExistImg()) {
            Log.i("DoctorAuthentication", "onClickCer: 已经有图片");
            return;
        }
        cerImageUploader = new UtilsUploadImage(activity, false);
        // The callback reports the chosen local path through operImgPic and the upload outcome
        // through operImgUrl. operImgUrl receives the string onFailure when the upload fails.
        cerImageUploader.getImageInfoShowPop(new IImgUrlCallback() {
            @Override
            public void operImgUrl(String aliImgUrl) {
                Log.i("DoctorAuthentication", "operImgUrl:资格证书地址 ：" + aliImgUrl);
                // On failure the preview is hidden and existImg is left unchanged, so a later row
                // click can retry. On success existImg and the remote URL are set, and these are
                // what submitCertInfo sends.
                if ("onFailure".equals(aliImgUrl)) {
                    ivCer.setVisibility(View.GONE);
                    ToastUtils.getInstance().showMessage(activity, "图片上传失败");
                } else {
                    ivCer.setVisibility(View.VISIBLE);
                    cerEntity.setExistImg(true);
                    cerEntity.setAliImgUrl(aliImgUrl);
                }
                logCertEntities();
            }

            @Override
            public void operImgPic(String localImgPath) {
                Log.i("DoctorAuthentication", "operImgPic: 点击资格证书:" + localImgPath);
                // The uploader field is released once a local image is chosen. The preview and
                // localUrl are set from the device path right away, before any upload result
                // arrives.
                cerImageUploader = null;
                new UtilsImageLoader(activity, localImgPath, ivCer).displaySDCardImage();
                cerEntity.setLocalUrl(localImgPath);
            }
        });
    }

    /**
     * Same flow as oncer, for the identity slot and ivIden.
     */
    @OnClick(R.id.rl_iden)
    public void oniden(View v) {

        if (idEntity.isExistImg()) {
            Log.i("DoctorAuthentication", "onClickIden: 已经有图片");
            return;
        }
        idImageUploader = new UtilsUploadImage(activity, false);
        idImageUploader.getImageInfoShowPop(new IImgUrlCallback() {
            @Override
            public void operImgUrl(String aliImgUrl) {
                Log.i("DoctorAuthentication", "operImgUrl:点击身份证 ：" + aliImgUrl);
                if ("onFailure".equals(aliImgUrl)) {
                    ivIden.setVisibility(View.GONE);
                    ToastUtils.getInstance().showMessage(activity, "图片上传失败");
                } else {
                    idEntity.setExistImg(true);
                    idEntity.setAliImgUrl(aliImgUrl);

                    ivIden.setVisibility(View.VISIBLE);
                }
                logCertEntities();
            }

            @Override
            public void operImgPic(String localImgPath) {
                Log.i("DoctorAuthentication", "operImgPic: 点击身份证:" + localImgPath);
                idImageUploader = null;
                new UtilsImageLoader(activity, localImgPath, ivIden).displaySDCardImage();
                idEntity.setLocalUrl(localImgPath);

            }
        });

    }


    /**
     * Same flow as oncer, for the work slot and ivWork.
     */
    @OnClick(R.id.rl_work)
    public void onwork(View v) {

        if (workEntity.isExistImg()) {
            Log.i("DoctorAuthentication", "onClickWork: 已经有图片");
            return;
        }
        workImageUploader = new UtilsUploadImage(activity, false);
        workImageUploader.getImageInfoShowPop(new IImgUrlCallback() {
            @Override
            public void operImgUrl(String aliImgUrl) {
                Log.i("DoctorAuthentication", "operImgUrl:点击工作证书 ：" + aliImgUrl);
                if ("onFailure".equals(aliImgUrl)) {
                    ivWork.setVisibility(View.GONE);
                    ToastUtils.getInstance().showMessage(activity, "图片上传失败");
                } else {
                    workEntity.setExistImg(true);
                    workEntity.setAliImgUrl(aliImgUrl);
                    ivWork.setVisibility(View.VISIBLE);
                }
                logCertEntities();
            }

            @Override
            public void operImgPic(String localImgpath) {
                Log.i("DoctorAuthentication", "operImgPic: 点击工作证书:" + localImgpath);
                workImageUploader = null;
                new UtilsImageLoader(activity, localImgpath, ivWork).displaySDCardImage();
                workEntity.setLocalUrl(localImgpath);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent ends the method before any request code is handled, so such a result
        // changes nothing and skips logCertEntities.
        if (data == null) {
            Log.e("DoctorAuthentication", "onActivityResult: data == null");
            return;
        }
        switch (requestCode) {
            // Code 3 comes from the title picker. An absent titleName shows as null text in
            // tvTitle, while professionalTitle itself becomes null, and submitCertInfo then sends
            // the user type.
            case 3:
                Bundle bundle = data.getExtras();
                tvTitle.setText(bundle.getString("titleName") + "");
                professionalTitle = bundle.getString("titleName");
                Log.i("DoctorAuthentication", "onActivityResult: " + professionalTitle);
                break;
            // Codes 100, 200 and 300 come from the image viewer for the qualification, identity
            // and work slots. Without crop_imagepath the method returns early. The ok extra
            // defaults to true when absent. When true, IMAGEPATH becomes the new remote URL and
            // the cropped path is shown as the local copy; when false, the existing remote URL is
            // redisplayed.
            case 100:
                String cropImagePath = data.getStringExtra("crop_imagepath");
                String cropOldImgPath = data.getStringExtra("IMAGEPATH");
                boolean oredit = data.getBooleanExtra("ok", true);
                if (cropImagePath == null) {
                    Log.e("DoctorAuthentication", "onActivityResult: 图片无返回");
                    return;
                }
                Log.i("DoctorAuthentication", "onActivityResult图片: " + cropImagePath);
                Log.i("DoctorAuthentication", "onActivityResult阿里云: " + cropOldImgPath);
                // existImg is set before the ok check, so either branch leaves the slot counted by
                // submitCertInfo.
                cerEntity.setExistImg(true);
                if (oredit) {
                    cerEntity.setAliImgUrl(cropOldImgPath);
                    cerEntity.setLocalUrl(cropImagePath);
                    Log.e("DoctorAuthentication", "裁剪地址：" + cerEntity.getLocalUrl());
                    GlideUtil.getInstance().showRoundedImage(activity, ivCer, 0, cerEntity.getLocalUrl(), R.drawable.album_no_pictures);

                } else {
                    GlideUtil.getInstance().showRoundedImage(activity, ivCer, 0, cerEntity.getAliImgUrl(), R.drawable.album_no_pictures);
                }
                break;
            case 200:
                String cropImagePath1 = data.getStringExtra("crop_imagepath");
                String cropOldImgPath1 = data.getStringExtra("IMAGEPATH");

                boolean oredit1 = data.getBooleanExtra("ok", true);
                if (cropImagePath1 == null) {
                    Log.e("DoctorAuthentication", "onActivityResult: 图片无返回");
                    return;
                }
                Log.i("DoctorAuthentication", "onActivityResult图片: " + cropImagePath1);
                Log.i("DoctorAuthentication", "onActivityResult阿里云: " + cropOldImgPath1);

                idEntity.setExistImg(true);
                if (oredit1) {
                    idEntity.setAliImgUrl(cropOldImgPath1);
                    idEntity.setLocalUrl(cropImagePath1);
                    new UtilsImageLoader(activity, cropImagePath1, ivIden).displaySDCardImage();
                    GlideUtil.getInstance().showRoundedImage(activity, ivIden, 0, cropImagePath1, R.drawable.album_no_pictures);
                } else {
                    GlideUtil.getInstance().showRoundedImage(activity, ivIden, 0, idEntity.getAliImgUrl(), R.drawable.album_no_pictures);
                }
                break;
            case 300:
                String cropImagePath2 = data.getStringExtra("crop_imagepath");
                String cropOldImgPath2 = data.getStringExtra("IMAGEPATH");
                boolean oredit2 = data.getBooleanExtra("ok", true);
                if (cropImagePath2 == null) {
                    Log.e("DoctorAuthentication", "onActivityResult: 图片无返回");
                    return;
                }
                Log.i("DoctorAuthentication", "onActivityResult图片: " + cropImagePath2);
                Log.i("DoctorAuthentication", "onActivityResult阿里云: " + cropOldImgPath2);
                workEntity.setExistImg(true);
                if (oredit2) {
                    new UtilsImageLoader(activity, cropImagePath2, ivWork).displaySDCardImage();
                    GlideUtil.getInstance().showRoundedImage(activity, ivWork, 0, cropImagePath2, R.drawable.album_no_pictures);
                    workEntity.setAliImgUrl(cropOldImgPath2);
                    workEntity.setLocalUrl(cropImagePath2);
                } else {
                    GlideUtil.getInstance().showRoundedImage(activity, ivWork, 0, workEntity.getAliImgUrl(), R.drawable.album_no_pictures);
                }
                break;
        }
        // Runs after every request code that does not return early, including codes not listed
        // above.
        logCertEntities();
    }


    @OnClick(R.id.tvSwitchJobTitle)
    public void onClicktvSwitch(View v) {
        // With every slot verified, this link sends a change request; otherwise it opens
        // AuthRegister1Activity to edit the registration.
        if (allVerified) {
            tvSwitchJobTitle.setText("申请更换认证资料");
            applyChangeRequest();
        } else {
            startActivity(new Intent(activity, AuthRegister1Activity.class));
        }
    }

    /**
     * Posts addUserInfoChangeApply with the user's sequence id under the key userId. On return
     * code 0000 the ErrorMessage field of that same ErrorInfo object is shown as a toast; other
     * codes give no feedback.
     */
    private void applyChangeRequest() {
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("ServiceName", "addUserInfoChangeApply");
        Map<String, Object> busParamsMap = new HashMap<String, Object>();
        busParamsMap.put("userId", Constant.userInfo.getUserSeqId());
        requestMap.put("BusiParams", busParamsMap);
        httpPost(requestMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject resonseObj) {
                Log.e("DoctorAuthentication", "failure: " + resonseObj);
                ToastUtils.getInstance().showMessage(activity, "查询失败");
            }

            @Override
            public void success(JSONObject responseObj) {
                String errorInfo = responseObj.getString("ErrorInfo");
                ErrorInfo tmepInfo = JSON.parseObject(errorInfo, ErrorInfo.class);
                if ("0000".equals(tmepInfo.getReturnCode())) {
                    JSONObject returnObj = responseObj.getJSONObject("ErrorInfo");
                    String message = returnObj.getString("ErrorMessage");
                    ToastUtils.getInstance().showMessage(activity, message);
                    Log.i("DoctorAuthentication", "success: 1.52.	 申请变更用户认证资料");
                }
            }
        });
    }

    /**
     * Opens the image viewer for the qualification slot only when it has an image. It passes the
     * local path, the slot label, the remote URL, existImg, and allVerified as gloType.
     * verifyStatus is added only when the slot's status is 1, so otherwise the viewer finds it
     * absent. The result comes back under request code 100.
     */
    @OnClick(R.id.iv_cer)
    public void onClickivcer(View v) {
        if (cerEntity.existImg) {
            Intent intent = new Intent(activity, ShowAuthenImageActivity.class);
            intent.putExtra("crop_imagepath", cerEntity.getLocalUrl());
            intent.putExtra("type", "执业资格证");
            intent.putExtra("aliimg", cerEntity.getAliImgUrl());
            intent.putExtra("exis", cerEntity.isExistImg());
            intent.putExtra("gloType", allVerified);
            if (1 == cerEntity.getVerifyStatus()) {
                intent.putExtra("verifyStatus", true);
            }
            startActivityForResult(intent, 100);
        } else {
            Log.i("DoctorAuthentication", "onClickivcer: 没图片");
        }

    }

    /**
     * Same as onClickivcer, for the identity slot; the result comes back under code 200.
     */
    @OnClick(R.id.iv_iden)
    public void onClickIviden(View v) {
        if (idEntity.existImg) {
            Intent intent = new Intent(activity, ShowAuthenImageActivity.class);
            intent.putExtra("crop_imagepath", idEntity.getLocalUrl());
            intent.putExtra("type", "身份证");
            intent.putExtra("aliimg", idEntity.getAliImgUrl());
            intent.putExtra("exis", idEntity.isExistImg());
            intent.putExtra("gloType", allVerified);
            if (1 == idEntity.getVerifyStatus()) {
                intent.putExtra("verifyStatus", true);
            }
            startActivityForResult(intent, 200);
        } else {
            Log.i("DoctorAuthentication", "onClickivcer: 没图片");
        }

    }

    /**
     * Same as onClickivcer, for the work slot; the result comes back under code 300.
     */
    @OnClick(R.id.iv_work)
    public void onClickIvwork(View v) {
        if (workEntity.existImg) {
            Intent intent = new Intent(activity, ShowAuthenImageActivity.class);
            intent.putExtra("crop_imagepath", workEntity.getLocalUrl());
            intent.putExtra("type", "工作证");
            intent.putExtra("aliimg", workEntity.getAliImgUrl());
            intent.putExtra("exis", workEntity.isExistImg());
            intent.putExtra("gloType", allVerified);
            if (1 == workEntity.getVerifyStatus()) {
                intent.putExtra("verifyStatus", true);
            }
            startActivityForResult(intent, 300);
        } else {
            Log.i("DoctorAuthentication", "onClickivcer: 没图片");
        }

    }


    private boolean canSubmit() {
        return true;
    }

    /**
     * Builds and posts submitCertInfo. The header button is disabled first and re-enabled only on
     * the empty-list return or on failure, so repeated taps cannot send a second request while one
     * is pending.
     */
    @SuppressWarnings("rawtypes")
    private void submitCertInfo() {
        headerTextBtn.setClickable(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("ServiceName", "submitCertInfo");
        Map busParamsMap = new HashMap();
        busParamsMap.put("userSeqId", Constant.userInfo.getUserSeqId());
        // Appending an empty string after trim changes nothing, so an empty field sends an empty
        // inviteCode.
        busParamsMap.put("inviteCode", etCode.getText().toString().trim() + "");
        // A null title, or one of at most one character such as an empty string, sends the user
        // type instead. Longer names are converted to a key through ProfessionalTitleHelper.
        if (null == professionalTitle || professionalTitle.length() <= 1) {
            busParamsMap.put("professionalTitle", Constant.userInfo.getUserType());
        } else {
            busParamsMap.put("professionalTitle", ProfessionalTitleHelper.getKeyFromName(professionalTitle));
        }
        // certType: 1 identity card, 2 qualification certificate, 3 work certificate
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Slots are added in the order qualification, identity, work, and only those with existImg
        // set. Example: with only identity and work images, certListIn is [{certType 1, url},
        // {certType 3, url}].
        if (cerEntity.isExistImg()) {
            Map busParamMap = new HashMap();
            busParamMap.put("certType", 2);
            busParamMap.put("certPicUrl", cerEntity.getAliImgUrl());
            list.add(busParamMap);
        }
        if (idEntity.isExistImg()) {
            Map busParamMap = new HashMap();
            busParamMap.put("certType", 1);
            busParamMap.put("certPicUrl", idEntity.getAliImgUrl());
            list.add(busParamMap);
        }
        if (workEntity.isExistImg()) {
            Map busParamMap = new HashMap();
            busParamMap.put("certType", 3);
            busParamMap.put("certPicUrl", workEntity.getAliImgUrl());
            list.add(busParamMap);
        }
        // With no images nothing is posted; the dialog is closed and the button re-enabled so the
        // user can try again.
        if (0 == list.size()) {
            Log.i("DoctorAuthentication", "uploaddata: 没有图片上传，不能执行提交");
            ToastUtils.getInstance().showMessage(activity, "请上传证件");
            dialog.dismiss();
            headerTextBtn.setClickable(true);
            return;
        }
        busParamsMap.put("certListIn", list);
        requestMap.put("BusiParams", busParamsMap);
        httpPost(requestMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject responseObj) {

                dialog.dismiss();
                Log.e("", "失败！");
                headerTextBtn.setClickable(true);
                // runOnUiThread keeps the toast on the main thread, whichever thread calls
                // failure.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseActivity.showToast(instance, "提交失败，再试试呗", Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void success(JSONObject responseObj) {

                // This toast appears for any reply, before the return code is checked.
                showToastMsg(getResources().getString(R.string.commit_info));
                String errorInfo = responseObj.getString("ErrorInfo");
                ErrorInfo tmepInfo = JSON.parseObject(errorInfo, ErrorInfo.class);
                // Only a 0000 code closes the dialog and stores the title in the cached user info,
                // so a later initViews shows it. It also posts a CerInfo event carrying the title
                // for other subscribers, then finishes the screen.
                if ("0000".equals(tmepInfo.getReturnCode())) {
                    JSONObject returnObj = responseObj.getJSONObject("ErrorInfo");
                    String message = returnObj.getString("ErrorMessage");
                    Log.e("returnObj", "" + returnObj);
                    dialog.dismiss();
                    Constant.userInfo.setProfessionalTitle(professionalTitle);
                    DhomeEvent.CerInfo encInfo = new DhomeEvent.CerInfo();
                    encInfo.setProTitle(professionalTitle);
                    Log.e("DoctorAuthentication", "eventbus: " + professionalTitle);
                    EventBus.getDefault().post(encInfo);
                    finish();

                }
            }
        });

    }

    /**
     * Closes the loading dialog only while the activity is not finishing and the dialog exists and
     * is showing. Callers such as the back key, the setup catch and the query reply can therefore
     * call it without checking first.
     */
    public void dismissDialog() {
        if (!this.activity.isFinishing() && dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }

    /**
     * Dumps all three slot states after any image change, to trace what submitCertInfo will send.
     */
    private void logCertEntities() {
        Log.e("DoctorAuthentication", "资格证书: " + cerEntity.toString());
        Log.e("DoctorAuthentication", "身份证: " + idEntity.toString());
        Log.e("DoctorAuthentication", "工作证: " + workEntity.toString());
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread. A Clean event drops all
     * three uploader references; images already chosen stay in the entities.
     */
    public void onEventMainThread(DhomeEvent.Clean cleanEvent) {

        Log.e("DoctorAuthentication", "onEventMainThread: 获得状态" + cleanEvent.isConn());

        if (cerImageUploader != null) {
            cerImageUploader = null;
        }
        if (idImageUploader != null) {
            idImageUploader = null;
        }
        if (workImageUploader != null) {
            workImageUploader = null;
        }
    }

    /**
     * Pairs with the register call in onCreate, so the bus stops delivering events to, and
     * holding, this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Leaves the screen only when the Relogin event reports isExit.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(DhomeEvent.Relogin relogin) {
        Log.e("DoctorAuthentication", "退出医生认证界面");
        if (relogin.isExit()) {
            finish();
        }
    }
}
