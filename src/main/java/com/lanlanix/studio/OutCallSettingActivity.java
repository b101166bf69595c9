/*
 * Lets a logged-in doctor or nurse open consultation and home-visit services. It shows profile
 * fields from Constant.userInfo, a six-slot price grid and three certificate images, then submits
 * the certificates followed by the price settings. onCreate reads the intent extras flag, Unpass
 * and protocolDate before loadUserInfo, because Unpass decides whether prices are loaded from the
 * server or filled with defaults and which submit request is sent later. Editing happens in other
 * activities started with request code 401, and onActivityResult writes their answers back into
 * the views and into the parallel priceIcons and priceTexts arrays, which hold the price state
 * read at submission. The three UtilsUploadImage fields hold whichever certificate picker is in
 * progress, so that image results reach it.
 */
package com.lanlanix.studio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.ConsultDoctorAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.db.ProfessionalTitleHelper;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.dynamic.VSelectProfessionalTitleActivity;
import com.lanlanix.entity.AuthencitionEntity;
import com.lanlanix.entity.CeriItemEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.entity.OutCallSetting;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.self.more.BindChangePhoneActivity;
import com.lanlanix.self.more.BindPhoneEmailActivity;
import com.lanlanix.self.more.UserChangeDeptActivity;
import com.lanlanix.self.more.UserChangeHospitalActivity;
import com.lanlanix.self.more.UserChangeNameActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UtilsImageLoader;
import com.lanlanix.util.UtilsUploadImage;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutCallSettingActivity extends BaseActivity {
    @Bind(R.id.hv_outcall_setting)
    HeaderView hvOutcallSetting;
    @Bind(R.id.tv_perdata_name)
    TextView tvPerdataName;
    @Bind(R.id.rl_perdata_name)
    RelativeLayout rlPerdataName;
    @Bind(R.id.tv_perdata_hospital)
    TextView tvPerdataHospital;
    @Bind(R.id.rl_perdata_hospital)
    RelativeLayout rlPerdataHospital;
    @Bind(R.id.tv_perdata_dept)
    TextView tvPerdataDept;
    @Bind(R.id.rl_perdata_dept)
    RelativeLayout rlPerdataDept;
    @Bind(R.id.tv_perdata_ptitle)
    TextView tvPerdataPtitle;
    @Bind(R.id.rl_perdata_ptitle)
    RelativeLayout rlPerdataPtitle;
    @Bind(R.id.tv_perdata_phone)
    TextView tvPerdataPhone;
    @Bind(R.id.rl_perdata_phone)
    RelativeLayout rlPerdataPhone;
    @Bind(R.id.iv_perdata_IDcard)
    ImageView ivPerdataIDcard;
    @Bind(R.id.rl_perdata_IDcard)
    RelativeLayout rlPerdataIDcard;
    @Bind(R.id.iv_perdata_credential)
    ImageView ivPerdataCredential;
    @Bind(R.id.rl_perdata_credential)
    RelativeLayout rlPerdataCredential;
    @Bind(R.id.iv_perdata_workcard)
    ImageView ivPerdataWorkcard;
    @Bind(R.id.rl_perdata_workcard)
    RelativeLayout rlPerdataWorkcard;

    @Bind(R.id.gv_outcallsetting_price)
    IndexGridView gvOutcallsettingPrice;
    @Bind(R.id.sv_perdata_doctor)
    ScrollView svPerdataDoctor;
    @Bind(R.id.tv_perdata_IDcard)
    TextView tvPerdataIDcard;
    @Bind(R.id.tv_perdata_credential)
    TextView tvPerdataCredential;
    @Bind(R.id.tv_perdata_workcard)
    TextView tvPerdataWorkcard;


    /**
     * Self-reference used as the Context and the outer instance inside the many anonymous
     * callbacks, where this would mean the callback object.
     */
    private OutCallSettingActivity activity;

    private boolean isChanged = false;

    /**
     * Parallel six-slot arrays handed to priceAdapter. Slot 0 is the free consult, slot 1 the 图文
     * or 护理 consult, slot 2 the home visit, and slots 3 to 5 the weekly, monthly and yearly
     * packages. A slot counts as closed exactly when its text equals "未开通". For slots 1 to 5, any
     * other text must contain "元", because submitConsultSetup cuts the amount at the first "元".
     */
    private int[] priceIcons;
    private String[] priceTexts;
    private ConsultDoctorAdapter priceAdapter;
    /**
     * Remote addresses of the three certificate images, filled either by queryCertInfo or by a
     * finished upload. checkAndSubmit submits only when all three are non-null.
     */
    private String idCardUrl = null;
    private String credentialUrl = null;
    private String workCardUrl = null;
    /**
     * Read once in onCreate. onClick treats a leading "1" as a certified user and blocks editing
     * of name, hospital, department and title. A null or empty level throws in substring, and
     * onClick's catch logs it.
     */
    private String userLevel;
    /**
     * Intent extra. The value "IWant" switches checkAndSubmit to a variant that either submits or
     * does nothing, with no toasts.
     */
    private String flag = null;
    /**
     * Intent extra passed through unchanged to addConsultSetup; it is not used anywhere else.
     */
    private String protocolDate;
    /**
     * At most one picker is meant to be pending. onActivityResult hands results to the first
     * non-null uploader in the order ID card, credential, work card. Each uploader is nulled when
     * its picture has been picked, on a non-OK result, or on a DhomeEvent.Clean event.
     */
    private UtilsUploadImage idCardUploader;
    private UtilsUploadImage credentialUploader;
    private UtilsUploadImage workCardUploader;
    /**
     * From the "Unpass" extra. When true, saved settings are loaded with queryConsultSetup and
     * later sent back with updateConsultSetup. When false, the grid starts from showDefaultPrices
     * and is sent with addConsultSetup.
     */
    private boolean unpass;


    /**
     * Order matters here. The layout must be set and ButterKnife bound before any view field is
     * touched. Unpass and protocolDate must be read before loadUserInfo, which branches on unpass
     * immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_call_setting);
        activity = this;
        ButterKnife.bind(activity);

        userLevel = Constant.userInfo.getUserLevel();
        hvOutcallSetting.setHtext("开通出诊");
        // The header's "完成" button is the only caller of checkAndSubmit in this class.
        hvOutcallSetting.showTextBtn("完成", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                checkAndSubmit();
            }
        });

        flag = this.getIntent().getStringExtra("flag");

        unpass = getIntent().getBooleanExtra("Unpass", false);
        protocolDate = getIntent().getStringExtra("protocolDate");

        loadUserInfo();
        // Pairs with the unregister in onDestroy. Without registering, onEventMainThread would
        // never receive DhomeEvent.Clean.
        registerEventBus();
    }


    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Fills the text rows from the cached Constant.userInfo without a network call, then builds
     * the price grid one of two ways and always fetches the certificate images. A null or empty
     * phone shows "未绑定", the same text that checkAndSubmit compares against and onResume rewrites.
     */
    private void loadUserInfo() {
        tvPerdataName.setText(Constant.userInfo.getUserName());
        tvPerdataDept.setText(Constant.userInfo.getDeptName());
        tvPerdataHospital.setText(Constant.userInfo.getCompanyName());
        tvPerdataPtitle.setText(Constant.userInfo.getProfessionalTitle());
        if (Constant.userInfo.getPhone() != null && !Constant.userInfo.getPhone().isEmpty()) {
            tvPerdataPhone.setText(Constant.userInfo.getPhone());
        } else {
            tvPerdataPhone.setText("未绑定");
        }

        if(unpass) {
            queryConsultSetup();
        }else {
            showDefaultPrices();
        }

        queryCertInfo();
    }

    // 查询问诊设置
    private void queryConsultSetup() {
        // Every request here uses the same envelope: ServiceName selects the server operation and
        // BusiParams carries its arguments. This query is keyed by userId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryConsultSetupByUserId");

        Map<String, Object> subParams = new HashMap<>();
        subParams.put("userId", Constant.userInfo.getUserSeqId());

        params.put("BusiParams", subParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject response) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "查询失败，请检查网络");
                // A failed load closes the screen instead of falling back to defaults. As a
                // result, updateConsultSetup is never sent from a grid that did not come from the
                // server.
                activity.finish();
            }

            @Override
            public void success(JSONObject response) {
                dialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                // The grid is filled only on a ReturnCode of "0000". Any other code leaves
                // priceTexts, priceIcons and the adapter unset, with the dialog already dismissed.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    //查询成功
                    JSONObject jsonObject = response.getJSONObject("ReturnInfo");
                    jsonObject.getJSONObject("ListOut");
                    gvOutcallsettingPrice.setVisibility(View.VISIBLE);
                    String[] typeNames;
                    //准备出诊价格
                    OutCallSetting outCallSetting = JSON.parseObject(jsonObject.getString("ListOut"), OutCallSetting.class);
                    Log.i("tag", outCallSetting.toString());
                    String consultFee = outCallSetting.getConsultFee();//图文
                    String outConsultFee = outCallSetting.getOutConsultFee();//上门问诊
                    String consultWeekFee = outCallSetting.getConsultWeekFee();//按周访问价格
                    String consultMonthFee = outCallSetting.getConsultMonthFee();//按月访问价格
                    String consultYearFee = outCallSetting.getConsultYearFee();//按年访问价格
                    // Only the labels depend on the user type. Icons, texts and slot order are the
                    // same for both label sets.
                    if (Constant.userInfo.getUserType().equals("8")) {
                        //护士
                        typeNames = new String[]{"免费咨询", "护理咨询", "上门护理", "包周", "包月", "包年"};
                    } else {
                        typeNames = new String[]{"免费咨询", "图文咨询", "上门问诊", "包周", "包月", "包年"};
                    }

                    priceIcons = new int[6];
                    priceTexts = new String[6];


                    // A slot opens only when its switch is "1" and, for paid slots, its fee is
                    // non-null; a null switch counts as closed. For example, consultFeeSwitch "1"
                    // with consultFee "30" gives the _l icon and displayUI("30") followed by
                    // "元/次". Switch "2" gives the _g icon and "未开通".
                    if (outCallSetting.getFreeConsultSwitch() != null && outCallSetting.getFreeConsultSwitch().equals("1")) {
                        priceIcons[0] = R.drawable.ic_ktcz_freezx_l;

                        // The free slot shows "免费" here but "已开通" when it is opened from the
                        // editor. Both differ from "未开通", so either one submits as switch "1".
                        priceTexts[0] = "免费";
                    } else {
                        priceIcons[0] = R.drawable.ic_ktcz_freezx_g;
                        priceTexts[0] = "未开通";
                    }

                    if (outCallSetting.getConsultFeeSwitch() != null && consultFee != null && outCallSetting.getConsultFeeSwitch().equals("1")) {
                        priceIcons[1] = R.drawable.ic_ktcz_twzx_l;
                        priceTexts[1] = (ConvertCurrency.displayUI(consultFee) + "元/次");

                    } else {
                        priceIcons[1] = R.drawable.ic_ktcz_twzx_g;
                        priceTexts[1] = "未开通";
                    }

                    if (outCallSetting.getOutConsultFeeSwitch() != null && outConsultFee != null && outCallSetting.getOutConsultFeeSwitch().equals("1")) {
                        priceIcons[2] = R.drawable.ic_ktcz_smzx_l;

                        priceTexts[2] = (ConvertCurrency.displayUI(outConsultFee) + "元/次");
                    } else {
                        priceIcons[2] = R.drawable.ic_ktcz_smzx_g;

                        priceTexts[2] = "未开通";
                    }

                    if (outCallSetting.getWeekFeeSwitch() != null && consultWeekFee != null && outCallSetting.getWeekFeeSwitch().equals("1")) {
                        priceIcons[3] = R.drawable.ic_ktcz_week_l;

                        priceTexts[3] = (ConvertCurrency.displayUI(consultWeekFee) + "元/周");
                    } else {
                        priceIcons[3] = R.drawable.ic_ktcz_week_g;

                        priceTexts[3] = "未开通";
                    }

                    if (outCallSetting.getMonthFeeSwitch() != null && consultMonthFee != null && outCallSetting.getMonthFeeSwitch().equals("1")) {
                        priceIcons[4] = R.drawable.ic_ktcz_month_l;

                        priceTexts[4] = (ConvertCurrency.displayUI(consultMonthFee) + "元/月");
                    } else {
                        priceIcons[4] = R.drawable.ic_ktcz_month_g;

                        priceTexts[4] = "未开通";
                    }

                    if (outCallSetting.getYearFeeSwitch() != null && consultYearFee != null && outCallSetting.getYearFeeSwitch().equals("1")) {
                        priceIcons[5] = R.drawable.ic_ktcz_year_l;

                        priceTexts[5] = (ConvertCurrency.displayUI(consultYearFee) + "元/年");
                    } else {
                        priceIcons[5] = R.drawable.ic_ktcz_year_g;

                        priceTexts[5] = "未开通";
                    }

                    priceAdapter = new ConsultDoctorAdapter(activity, typeNames, priceIcons, priceTexts);
                    // The transparent selector removes the default pressed highlight from the grid
                    // cells. The same setup is repeated in showDefaultPrices.
                    gvOutcallsettingPrice.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    gvOutcallsettingPrice.setAdapter(priceAdapter);
                    // Tapping a slot opens OutcallPriceChangeActivity with all labels, the slot's
                    // current text and its index under "result". The answer comes back under
                    // request code 401, where onActivityResult maps result codes 100 to 105 onto
                    // slots 0 to 5.
                    gvOutcallsettingPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(activity, OutcallPriceChangeActivity.class);
                            intent.putExtra("Type", typeNames);
                            intent.putExtra("price", priceTexts[position]);
                            intent.putExtra("result", position);
                            startActivityForResult(intent, 401);
                        }
                    });

                }

            }
        });
    }

    //查询认证信息
    private void queryCertInfo() {
        // Fetches the already stored certificates, keyed by userSeqId. Unlike queryConsultSetup, a
        // failure here only dismisses the dialog and leaves the placeholder texts showing.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryCertInfo");

        Map<String, Object> subParams = new HashMap<>();
        subParams.put("userSeqId", Constant.userInfo.getUserSeqId());

        params.put("BusiParams", subParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject response) {
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject response) {
                dialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    //查询成功
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    try {
                        // ReturnInfo is re-parsed into AuthencitionEntity. A null certListOut or a
                        // malformed body throws inside the try and is only printed, so the images
                        // shown so far stay as they are.
                        AuthencitionEntity entity = JSON.parseObject(returnInfo.toString(), AuthencitionEntity.class);
                        //3种枚举
                        List<CeriItemEntity> list = entity.getCertListOut();
                        for (int i = 0; i < list.size(); i++) {
                            // Cert types 1, 2 and 3 match the certType values that submitCertInfo
                            // sends for the ID card, credential and work card; other types are
                            // ignored. Each match also stores its address, so a user whose
                            // certificates are already on the server can submit without uploading
                            // again. If a type appears twice, the later entry wins.
                            switch (list.get(i).getCertType()) {
                                case 1 :
                                    new UtilsImageLoader(activity, list.get(i).getCertPicUrl(), ivPerdataIDcard).displayNetWorkImage();
                                    tvPerdataIDcard.setVisibility(View.GONE);
                                    ivPerdataIDcard.setVisibility(View.VISIBLE);
                                    idCardUrl = list.get(i).getCertPicUrl();
                                    break;
                                case 2 :
                                    new UtilsImageLoader(activity, list.get(i).getCertPicUrl(), ivPerdataCredential).displayNetWorkImage();
                                    tvPerdataCredential.setVisibility(View.GONE);
                                    ivPerdataCredential.setVisibility(View.VISIBLE);
                                    credentialUrl = list.get(i).getCertPicUrl();
                                    break;
                                case 3 :
                                    new UtilsImageLoader(activity, list.get(i).getCertPicUrl(), ivPerdataWorkcard).displayNetWorkImage();
                                    tvPerdataWorkcard.setVisibility(View.GONE);
                                    ivPerdataWorkcard.setVisibility(View.VISIBLE);
                                    workCardUrl = list.get(i).getCertPicUrl();
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Starts a new setup with only slot 1 open at "50.00元/次" and every other slot closed; the _l
     * icon in slot 1 matches that. Submitting without edits sends that amount. The grid wiring is
     * the same as in the loaded case.
     */
    private void showDefaultPrices() {

        String[] typeNames;
        gvOutcallsettingPrice.setVisibility(View.VISIBLE);
        if (Constant.userInfo.getUserType().equals("8")) {
            //护士
            typeNames = new String[]{"免费咨询", "护理咨询", "上门护理", "包周", "包月", "包年"};
        } else {
            typeNames = new String[]{"免费咨询", "图文咨询", "上门问诊", "包周", "包月", "包年"};
        }

        priceIcons = new int[]{R.drawable.ic_ktcz_freezx_g, R.drawable.ic_ktcz_twzx_l,
                R.drawable.ic_ktcz_smzx_g, R.drawable.ic_ktcz_week_g,
                R.drawable.ic_ktcz_month_g, R.drawable.ic_ktcz_year_g};
        priceTexts = new String[]{"未开通", "50.00元/次", "未开通", "未开通", "未开通", "未开通"};

        priceAdapter = new ConsultDoctorAdapter(activity, typeNames, priceIcons, priceTexts);
        gvOutcallsettingPrice.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvOutcallsettingPrice.setAdapter(priceAdapter);

        gvOutcallsettingPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, OutcallPriceChangeActivity.class);
                intent.putExtra("Type", typeNames);
                intent.putExtra("price", priceTexts[position]);
                intent.putExtra("result", position);
                startActivityForResult(intent, 401);
            }
        });

    }

    @OnClick({R.id.rl_perdata_name, R.id.rl_perdata_hospital,
            R.id.rl_perdata_dept, R.id.rl_perdata_ptitle, R.id.rl_perdata_phone,
            R.id.rl_perdata_IDcard, R.id.rl_perdata_credential, R.id.rl_perdata_workcard})
    public void onClick(View v) {
        Intent intent;
        String phone;
        try {

            switch (v.getId()) {
                case R.id.rl_perdata_name:
                    // Certified users, whose level starts with "1", cannot edit this field. The
                    // notice is shown as a toast.
                    if (userLevel.substring(0, 1).equals("1")) {
                        ToastUtils.getInstance().showMessage(activity, "已认证用户不允许更改此项");
                    } else {
                        intent = new Intent(activity, UserChangeNameActivity.class);
                        intent.putExtra("UserName", tvPerdataName.getText());
                        startActivityForResult(intent, 401);
                    }
                    break;
                case R.id.rl_perdata_hospital:
                    if (userLevel.substring(0, 1).equals("1")) {
                        ToastUtils.getInstance().showMessage(activity, "已认证用户不允许更改此项");
                    } else {
                        intent = new Intent(this, UserChangeHospitalActivity.class);
                        intent.putExtra("UserHospital", tvPerdataHospital.getText());
                        startActivityForResult(intent, 401);
                    }
                    break;
                case R.id.rl_perdata_dept:
                    if (userLevel.substring(0, 1).equals("1")) {
                        ToastUtils.getInstance().showMessage(activity, "已认证用户不允许更改此项");
                    } else {
                        // Unlike the name and hospital editors, the department editor is opened
                        // without the current value.
                        intent = new Intent(this, UserChangeDeptActivity.class);
                        startActivityForResult(intent, 401);
                    }
                    break;
                case R.id.rl_perdata_ptitle:
                    if (userLevel.substring(0, 1).equals("1")) {
                        ToastUtils.getInstance().showMessage(activity, "已认证用户不允许更改此项");
                    } else {
                        // The title picker receives the user level and an OutCall marker. Its
                        // answer is handled as result code 3 in onActivityResult.
                        intent = new Intent(this, VSelectProfessionalTitleActivity.class);
                        intent.putExtra("USERTYPE", Constant.userInfo.getUserLevel());
                        intent.putExtra("OutCall", true);
                        startActivityForResult(intent, 401);
                    }
                    break;

                case R.id.rl_perdata_phone:
                    // A bound number opens BindPhoneEmailActivity with flag "phone"; otherwise
                    // BindChangePhoneActivity opens with isBind. Both are started without
                    // expecting a result, so onResume refreshes the row when the user returns.
                    phone = Constant.userInfo.getPhone();
                    if (phone != null && !phone.equals("")) {
                        intent = new Intent(activity, BindPhoneEmailActivity.class);
                        intent.putExtra("flag", "phone");
                    } else {
                        intent = new Intent(activity, BindChangePhoneActivity.class);
                        intent.putExtra("isBind", true);
                    }
                    startActivity(intent);
                    break;
                // Each certificate row starts a picker that stays in its field until its image
                // result arrives.
                case R.id.rl_perdata_IDcard:
                    uploadIdCard();
                    break;

                case R.id.rl_perdata_credential:
                    uploadCredential();
                    break;

                case R.id.rl_perdata_workcard:
                    uploadWorkCard();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("出诊设置--", "error: ", e);
        }
    }

    //上传工作证
    private void uploadWorkCard() {
        // The uploader is kept in workCardUploader so that onActivityResult can pass it the
        // picker's result. operImgPic receives a local file path, which is shown from storage.
        // operImgUrl receives either the uploaded address or the text "onFailure".
        workCardUploader = new UtilsUploadImage(this, false);
        workCardUploader.getImageInfoShowPop(new IImgUrlCallback() {
            @Override
            public void operImgUrl(String newFileUrl) {
                Log.i("出诊设置--", "operImgUrl:资格证地址 ：" + newFileUrl);
                // On failure, workCardUrl keeps its previous value, so an image uploaded or loaded
                // earlier still counts for submission.
                if ("onFailure".equals(newFileUrl)) {
                    ToastUtils.getInstance().showMessage(activity, "图片上传失败");
                } else {
                    workCardUrl = newFileUrl;
                    // The visibility change is posted to the UI thread, so the views are touched
                    // there whichever thread delivers operImgUrl. The preview itself is drawn by
                    // operImgPic.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvPerdataWorkcard.setVisibility(View.GONE);
                            ivPerdataWorkcard.setVisibility(View.VISIBLE);
                        }
                    });
                }

            }

            @Override
            public void operImgPic(String filePath) {
                Log.i("出诊设置--", "operImgPic: 资格证地址:" + filePath);
                // Nulling the field means later activity results no longer go to this uploader;
                // onActivityResult then falls through to its request-code switch.
                workCardUploader = null;
                new UtilsImageLoader(activity, filePath, ivPerdataWorkcard).displaySDCardImage();

            }
        });

    }

    //上传资格证
    private void uploadCredential() {
        // Same flow as uploadWorkCard, storing into credentialUploader and credentialUrl and
        // showing the preview in ivPerdataCredential.
        credentialUploader = new UtilsUploadImage(this, false);
        credentialUploader.getImageInfoShowPop(new IImgUrlCallback() {
            @Override
            public void operImgUrl(String newFileUrl) {
                Log.i("出诊设置--", "operImgUrl:资格证地址 ：" + newFileUrl);
                if ("onFailure".equals(newFileUrl)) {
                    ToastUtils.getInstance().showMessage(activity, "图片上传失败");
                } else {
                    credentialUrl = newFileUrl;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvPerdataCredential.setVisibility(View.GONE);
                            ivPerdataCredential.setVisibility(View.VISIBLE);
                        }
                    });
                }

            }

            @Override
            public void operImgPic(String filePath) {
                Log.i("出诊设置--", "operImgPic: 资格证地址:" + filePath);
                credentialUploader = null;
                new UtilsImageLoader(activity, filePath, ivPerdataCredential).displaySDCardImage();

            }
        });
    }

    //上传身份证
    private void uploadIdCard() {
        // Same flow again for the ID card, using idCardUploader, idCardUrl and ivPerdataIDcard.
        // The uploader is created with activity, which is the same object as this.
        idCardUploader = new UtilsUploadImage(activity, false);
        idCardUploader.getImageInfoShowPop(new IImgUrlCallback() {
            @Override
            public void operImgUrl(String newFileUrl) {
                Log.e("出诊设置--", "身份证：" + newFileUrl);
                if ("onFailure".equals(newFileUrl)) {
                    ToastUtils.getInstance().showMessage(activity, "图片上传失败");
                } else {
                    idCardUrl = newFileUrl;
                    Log.e("出诊设置--", "sm--" + newFileUrl);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivPerdataIDcard.setVisibility(View.VISIBLE);
                            tvPerdataIDcard.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void operImgPic(String filePath) {
                Log.e("出诊设置--", "operImgPic: 临时身份证:" + filePath);
                idCardUploader = null;
                new UtilsImageLoader(activity, filePath, ivPerdataIDcard).displaySDCardImage();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two kinds of results arrive here: image picker results owned by a pending uploader, and
        // editor results under request code 401. A non-OK result clears all three uploaders first.
        // The editors answer with their own codes, such as 411, 3 or 100, rather than RESULT_OK,
        // so this step also removes any leftover uploader and lets those codes reach the switch. A
        // null data or similar failure is caught and logged.
        try {
            Bundle bundle;
            //如果图片操作失败，则清空3个上传工具
            if (resultCode != Activity.RESULT_OK) {
                if (idCardUploader != null) {
                    idCardUploader = null;
                }
                if (credentialUploader != null) {
                    credentialUploader = null;
                }
                if (workCardUploader != null) {
                    workCardUploader = null;
                }
                Log.e("出诊设置--", "onActivityResult: 清空3个上传工具");
            }

            // When an uploader is pending, the result goes only to the first one in this order,
            // and the 401 switch is skipped.
            if (idCardUploader != null) {
                idCardUploader.imgOper(requestCode, resultCode, data);
            } else if (credentialUploader != null) {
                credentialUploader.imgOper(requestCode, resultCode, data);
            } else if (workCardUploader != null) {
                workCardUploader.imgOper(requestCode, resultCode, data);
            } else {
                switch (requestCode) {

                    case 401:
                        Log.i("tag", "返回资料");
                        switch (resultCode) {
                            // Codes 411, 412 and 413 update the name, hospital and department both
                            // on screen and in the shared Constant.userInfo, and they copy the
                            // editor's isChange flag.
                            case 411:
                                bundle = data.getExtras();
                                String UserName = bundle.getString("UserName");
                                tvPerdataName.setText(UserName);
                                Constant.userInfo.setUserName(UserName);
                                isChanged = bundle.getBoolean("isChange");
                                break;
                            case 412:
                                bundle = data.getExtras();
                                String userhospital = bundle.getString("UserHospital");
                                tvPerdataHospital.setText(userhospital);
                                Constant.userInfo.setCompanyName(userhospital);
                                isChanged = bundle.getBoolean("isChange");
                                break;
                            case 413:
                                bundle = data.getExtras();
                                String userDept = bundle.getString("UserDept");
                                tvPerdataDept.setText(userDept);
                                Constant.userInfo.setDeptName(userDept);
                                isChanged = bundle.getBoolean("isChange");
                                break;
                            // Code 3 from the title picker updates the title. submitCertInfo later
                            // turns this title into a key with ProfessionalTitleHelper.
                            case 3:
                                bundle = data.getExtras();
                                String titlename = bundle.getString("titleName");
                                tvPerdataPtitle.setText(titlename);
                                Constant.userInfo.setProfessionalTitle(titlename);
                                break;
                            // Slot 1 may not be open while slot 0 is. Opening it is accepted only
                            // if slot 0 reads "未开通"; otherwise a toast names the conflict and slot
                            // 1 is forced closed. For example, with slot 0 at "未开通" and a returned
                            // price of "30", slot 1 becomes displayUI("30") followed by "元/次".
                            case 101:
                                bundle = data.getExtras();
                                if (bundle.getBoolean("openoutcall")) {
                                    if (priceTexts[0].equals("未开通")) {
                                        String tuwenoutcallprice = bundle.getString("price");
                                        priceTexts[1] = ConvertCurrency.displayUI(tuwenoutcallprice) + "元/次";
                                        priceIcons[1] = R.drawable.ic_ktcz_twzx_l;
                                    } else {
                                        if (Constant.userInfo.getUserType().equals("8")) {
                                            ToastUtils.getInstance().showMessage(activity, "免费咨询与护理咨询不能同时开通！");
                                        } else {
                                            ToastUtils.getInstance().showMessage(activity, "免费咨询与图文咨询不能同时开通！");
                                        }
                                        priceTexts[1] = "未开通";
                                        priceIcons[1] = R.drawable.ic_ktcz_twzx_g;
                                        priceAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    priceTexts[1] = "未开通";
                                    priceIcons[1] = R.drawable.ic_ktcz_twzx_g;

                                }

                                priceAdapter.notifyDataSetChanged();
                                break;
                            // Mirror rule for slot 0: the free consult opens as "已开通" only while
                            // slot 1 is closed. The inner break leaves the switch after its own
                            // refresh, skipping the refresh at the end.
                            case 100:
                                bundle = data.getExtras();
                                Log.i("tag", "mianfei");
                                if (bundle.getBoolean("openoutcall")) {
                                    if (priceTexts[1].equals("未开通")) {
                                        priceIcons[0] = R.drawable.ic_ktcz_freezx_l;
                                        priceTexts[0] = "已开通";
                                        priceAdapter.notifyDataSetChanged();
                                        break;
                                    } else {
                                        if (Constant.userInfo.getUserType().equals("8")) {
                                            ToastUtils.getInstance().showMessage(activity, "免费咨询与护理咨询不能同时开通！");
                                        } else {
                                            ToastUtils.getInstance().showMessage(activity, "免费咨询与图文咨询不能同时开通！");
                                        }
                                        priceIcons[0] = R.drawable.ic_ktcz_freezx_g;
                                        priceTexts[0] = "未开通";
                                    }

                                } else {
                                    priceIcons[0] = R.drawable.ic_ktcz_freezx_g;
                                    priceTexts[0] = "未开通";
                                }
                                priceAdapter.notifyDataSetChanged();
                                break;

                            // Slots 2 to 5 have no conflict rule. Opening stores the returned
                            // price with its unit (次, 周, 月 or 年), closing stores "未开通", and the
                            // grid is then redrawn.
                            case 102:
                                bundle = data.getExtras();
                                if (bundle.getBoolean("openoutcall")) {

                                    String shanmengprice = bundle.getString("price");

                                    priceTexts[2] = ConvertCurrency.displayUI(shanmengprice) + "元/次";
                                    priceIcons[2] = R.drawable.ic_ktcz_smzx_l;
                                } else {
                                    priceTexts[2] = "未开通";
                                    priceIcons[2] = R.drawable.ic_ktcz_smzx_g;
                                }

                                priceAdapter.notifyDataSetChanged();
                                break;

                            case 103:
                                bundle = data.getExtras();
                                if (bundle.getBoolean("openoutcall")) {

                                    String weekPrice = bundle.getString("price");

                                    priceTexts[3] = ConvertCurrency.displayUI(weekPrice) + "元/周";
                                    priceIcons[3] = R.drawable.ic_ktcz_week_l;
                                } else {
                                    priceTexts[3] = "未开通";
                                    priceIcons[3] = R.drawable.ic_ktcz_week_g;
                                }

                                priceAdapter.notifyDataSetChanged();
                                break;

                            case 104:
                                bundle = data.getExtras();
                                if (bundle.getBoolean("openoutcall")) {

                                    String monthPrice = bundle.getString("price");

                                    priceTexts[4] = ConvertCurrency.displayUI(monthPrice) + "元/月";
                                    priceIcons[4] = R.drawable.ic_ktcz_month_l;
                                } else {
                                    priceTexts[4] = "未开通";
                                    priceIcons[4] = R.drawable.ic_ktcz_month_g;
                                }

                                priceAdapter.notifyDataSetChanged();
                                break;
                            case 105:
                                bundle = data.getExtras();
                                if (bundle.getBoolean("openoutcall")) {

                                    String yearPrice = bundle.getString("price");

                                    priceTexts[5] = ConvertCurrency.displayUI(yearPrice) + "元/年";
                                    priceIcons[5] = R.drawable.ic_ktcz_year_l;
                                } else {
                                    priceTexts[5] = "未开通";
                                    priceIcons[5] = R.drawable.ic_ktcz_year_g;
                                }

                                priceAdapter.notifyDataSetChanged();
                                break;
                        }
                        // Leaves the request-code switch. Result codes not listed above change
                        // nothing.
                        break;
                    default:
                        break;


                }
            }
        } catch (Exception e) {
            Log.e("出诊设置--", "error: ", e);
        }
    }

    /**
     * Runs before any network call. With flag "IWant" it needs a bound phone and all three
     * certificate addresses, and otherwise silently does nothing. Without the flag it also
     * requires Constant.userInfo.getPhone() to be non-null, and it explains each missing part with
     * a toast. The phone check reads the row text, so it depends on loadUserInfo and onResume
     * writing "未绑定" when no phone is bound.
     */
    private void checkAndSubmit() {
        if (flag != null && flag.equals("IWant")) {
            if (!tvPerdataPhone.getText().toString().equals("未绑定") && idCardUrl != null && credentialUrl != null && workCardUrl != null) {
                submitCertInfo();
            }
        } else if (!tvPerdataPhone.getText().toString().equals("未绑定") && Constant.userInfo.getPhone() != null) {
            if (idCardUrl != null && credentialUrl != null && workCardUrl != null) {
                submitCertInfo();
            } else {
                ToastUtils.getInstance().showMessage(activity, "证件上传不齐，请检查");
            }
        } else {
            ToastUtils.getInstance().showMessage(activity, "请绑定手机号");
        }
    }

    //提交证件信息
    private void submitCertInfo() {
        // First of two chained requests. The certificates go up as a list with certType 1, 2 and 3
        // and their addresses, and only a "0000" reply starts submitConsultSetup. The title is
        // sent as the key that ProfessionalTitleHelper finds for the displayed name.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "submitCertInfo");

        Map<String, Object> subParams = new HashMap<>();
        subParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        subParams.put("professionalTitle", ProfessionalTitleHelper.getKeyFromName(Constant.userInfo.getProfessionalTitle()));

        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> certMap = new HashMap<>();
        certMap.put("certType", 1);
        certMap.put("certPicUrl", idCardUrl);
        list.add(certMap);

        Map<String, Object> credentialMap = new HashMap<>();
        credentialMap.put("certType", 2);
        credentialMap.put("certPicUrl", credentialUrl);
        list.add(credentialMap);

        Map<String, Object> workcardMap = new HashMap<>();
        workcardMap.put("certType", 3);
        workcardMap.put("certPicUrl", workCardUrl);
        list.add(workcardMap);


        subParams.put("certListIn", list);

        params.put("BusiParams", subParams);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject response) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "提交失败");
            }

            @Override
            public void success(JSONObject response) {
                // The dialog is not dismissed here. The request started by submitConsultSetup
                // dismisses it in its own failure or success callback.
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                Log.i("tag", "出诊设置上传成功");
                if ("0000".equals(errorInfo.getReturnCode())) {
                    submitConsultSetup();
                }
            }
        });
    }

    //提交出诊设置
    private void submitConsultSetup() {

        // Both branches build the whole setting from priceTexts: a slot reading "未开通" gets switch
        // "2" and every other slot gets "1". Amounts are cut from the text before the first "元"
        // and passed to ConvertCurrency.commitData; for example, "50.00元/次" gives
        // commitData("50.00").
        if(unpass) {
            HashMap<String, Object> params2 = new HashMap<>();
            params2.put("ServiceName", "updateConsultSetup");

            Map<String, Object> subParams2 = new HashMap<>();
            subParams2.put("userId", Constant.userInfo.getUserSeqId());

            Map<String, Object> subParamsA = new HashMap<>();

            // The update form nests fees under doctorSetupFee and switches under
            // doctorSetupSwitch, and it sends a closed fee as "0".
            subParamsA.put("consultFee", priceTexts[1].equals("未开通") ? "0" : ConvertCurrency.commitData(priceTexts[1].substring(0, priceTexts[1].indexOf("元"))));
            subParamsA.put("outConsultFee", priceTexts[2].equals("未开通") ? "0" : ConvertCurrency.commitData(priceTexts[2].substring(0, priceTexts[2].indexOf("元"))));

            subParamsA.put("consultWeekFee", priceTexts[3].equals("未开通") ? "0" : ConvertCurrency.commitData(priceTexts[3].substring(0, priceTexts[3].indexOf("元"))));
            subParamsA.put("consultMonthFee", priceTexts[4].equals("未开通") ? "0" : ConvertCurrency.commitData(priceTexts[4].substring(0, priceTexts[4].indexOf("元"))));
            subParamsA.put("consultYearFee", priceTexts[5].equals("未开通") ? "0" : ConvertCurrency.commitData(priceTexts[5].substring(0, priceTexts[5].indexOf("元"))));

            subParams2.put("doctorSetupFee", subParamsA);

            Map<String, Object> subParamsB = new HashMap<>();

            subParamsB.put("freeConsultSwitch", priceTexts[0].equals("未开通") ? "2" : "1");

            subParamsB.put("consultFeeSwitch", priceTexts[1].equals("未开通") ? "2" : "1");
            subParamsB.put("outConsultFeeSwitch", priceTexts[2].equals("未开通") ? "2" : "1");
            subParamsB.put("weekFeeSwitch", priceTexts[3].equals("未开通") ? "2" : "1");
            subParamsB.put("monthFeeSwitch", priceTexts[4].equals("未开通") ? "2" : "1");
            subParamsB.put("yearFeeSwitch", priceTexts[5].equals("未开通") ? "2" : "1");

            subParams2.put("doctorSetupSwitch", subParamsB);
            subParams2.put("switchType", "2");

            params2.put("BusiParams", subParams2);
            DHttpService.httpPost(params2, new AbstractDhomeRequestCallBack() {
                // start does nothing because the dialog shown by submitCertInfo's request is still
                // up. It is dismissed in failure or success.
                @Override
                public void start() {

                }

                @Override
                public void loading(long total, long current, boolean isUploading) {

                }

                @Override
                public void failure(HttpException e, JSONObject response) {
                    dialog.dismiss();
                    ToastUtils.getInstance().showMessage(activity, "提交失败");
                }

                @Override
                public void success(JSONObject response) {

                    dialog.dismiss();
                    ErrorInfo errorInfo2 = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);


                    Log.i("tag", "出诊设置2上传成功");
                    if ("0000".equals(errorInfo2.getReturnCode())) {
                        ToastUtils.getInstance().showMessage(activity, "提交成功");
                        activity.finish();
                    }
                }
            });
        }else {

            // The add form is flat. It carries userType and the protocolDate extra, sends empty
            // schedule and address fields, and sends a closed fee as "" rather than "0".
            HashMap<String, Object> params2 = new HashMap<>();
            params2.put("ServiceName", "addConsultSetup");

            Map<String, Object> subParams2 = new HashMap<>();
            subParams2.put("userId", Constant.userInfo.getUserSeqId());
            subParams2.put("userType", Constant.userInfo.getUserType());
            subParams2.put("protocolDate", protocolDate);
            subParams2.put("consultDates", "");
            subParams2.put("consultDepts", "");
            subParams2.put("disease", "");
            subParams2.put("doctorAddress", "");

            subParams2.put("isPostitionRealTime", "1");
            subParams2.put("isOpen", "1");
            subParams2.put("consultSwitch", "2");
            subParams2.put("consultFee", priceTexts[1].equals("未开通") ? "" : ConvertCurrency.commitData(priceTexts[1].substring(0, priceTexts[1].indexOf("元"))));
            subParams2.put("outConsultFee", priceTexts[2].equals("未开通") ? "" : ConvertCurrency.commitData(priceTexts[2].substring(0, priceTexts[2].indexOf("元"))));

            subParams2.put("consultWeekFee", priceTexts[3].equals("未开通") ? "" : ConvertCurrency.commitData(priceTexts[3].substring(0, priceTexts[3].indexOf("元"))));
            subParams2.put("consultMonthFee", priceTexts[4].equals("未开通") ? "" : ConvertCurrency.commitData(priceTexts[4].substring(0, priceTexts[4].indexOf("元"))));
            subParams2.put("consultYearFee", priceTexts[5].equals("未开通") ? "" : ConvertCurrency.commitData(priceTexts[5].substring(0, priceTexts[5].indexOf("元"))));

            subParams2.put("freeConsultSwitch", priceTexts[0].equals("未开通") ? "2" : "1");

            subParams2.put("consultFeeSwitch", priceTexts[1].equals("未开通") ? "2" : "1");
            subParams2.put("outConsultFeeSwitch", priceTexts[2].equals("未开通") ? "2" : "1");
            subParams2.put("weekFeeSwitch", priceTexts[3].equals("未开通") ? "2" : "1");
            subParams2.put("monthFeeSwitch", priceTexts[4].equals("未开通") ? "2" : "1");
            subParams2.put("yearFeeSwitch", priceTexts[5].equals("未开通") ? "2" : "1");


            params2.put("BusiParams", subParams2);
            DHttpService.httpPost(params2, new AbstractDhomeRequestCallBack() {
                @Override
                public void start() {

                }

                @Override
                public void loading(long total, long current, boolean isUploading) {

                }

                @Override
                public void failure(HttpException e, JSONObject response) {
                    dialog.dismiss();
                    ToastUtils.getInstance().showMessage(activity, "提交失败");
                }

                @Override
                public void success(JSONObject response) {

                    dialog.dismiss();
                    ErrorInfo errorInfo2 = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);


                    Log.i("tag", "出诊设置2上传成功");
                    // On a "0000" reply the cached user is marked with outCallIsOpen "3", both the
                    // server's message and "提交成功" are toasted, and the screen closes. Any other
                    // code keeps the screen open with the dialog dismissed.
                    if ("0000".equals(errorInfo2.getReturnCode())) {
                        ToastUtils.getInstance().showMessage(activity, errorInfo2.getErrorMessage());

                        Constant.userInfo.setOutCallIsOpen("3");

                        ToastUtils.getInstance().showMessage(activity, "提交成功");
                        activity.finish();
                    }
                }
            });
        }
    }


    @Override
    protected void onResume() {
        // The phone row is refreshed on every resume because phone binding happens in an activity
        // started without a result. This refresh is also how checkAndSubmit sees a newly bound
        // number.
        if (Constant.userInfo.getPhone() == null || Constant.userInfo.getPhone().isEmpty()) {
            tvPerdataPhone.setText("未绑定");
        } else {
            tvPerdataPhone.setText(Constant.userInfo.getPhone());
        }
        super.onResume();
    }

    /**
     * EventBus calls this method by its onEventMainThread name, on the main thread, when a
     * DhomeEvent.Clean is posted. It drops all pending uploaders so that later results go to the
     * 401 switch; isConn is only logged.
     */
    public void onEventMainThread(DhomeEvent.Clean clean) {

        Log.e("出诊设置--", "onEventMainThread: 获得状态" + clean.isConn());
        if (idCardUploader != null) {
            idCardUploader = null;
        }
        if (credentialUploader != null) {
            credentialUploader = null;
        }
        if (workCardUploader != null) {
            workCardUploader = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the instance registered in onCreate, so the bus no longer holds the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
