/*
 * Lets a user check profile details, attach certificate pictures and choose which of six consult
 * services to open and at what price, then submits both to the server. onCreate reads the Unpass,
 * flag and protocolDate extras, fills the profile rows, then either loads the saved setup (Unpass
 * true) or shows defaults, and loads stored certificates. Grid taps and profile rows start other
 * screens under request code 401, and onActivityResult edits the parallel prices and consultResIds
 * arrays. The header's done button runs submitOutcall, then gocredential, then goOutcall, which
 * rebuilds fees and switches by parsing the prices strings.
 */
package com.lanlanix.OutCall;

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
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.AuthencitionEntity;
import com.lanlanix.entity.CeriItemEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.entity.OutCallSetting;
import com.lanlanix.entity.TProfessionalTitle;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.dynamic.VSelectProfessionalTitleActivity;
import com.lanlanix.self.more.BindChangePhoneActivity;
import com.lanlanix.self.more.BindPhoneEmailActivity;
import com.lanlanix.self.more.UserChangeDeptActivity;
import com.lanlanix.self.more.UserChangeHospitalActivity;
import com.lanlanix.self.more.UserChangeNameActivity;
import com.lanlanix.service.eventbus.Event;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UtilsImageLoader;
import com.lanlanix.util.UtilsUploadImage;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.OnClickFastListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开通出诊界面
 */
public class OutCallSettingActivity extends BaseActivity {
    private static final String TAG = "出诊设置--";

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
     * Same object as this, kept so anonymous callbacks can pass the activity as a Context and call
     * finish without naming the outer class.
     */
    private OutCallSettingActivity instance = null;
    /**
     * Read once in onCreate; onClick blocks edits of name, hospital, dept and title when its first
     * character is "1". An empty or null level makes that check throw, and onClick's catch only
     * logs it, so the tapped row does nothing.
     */
    private String userlevel;
    private boolean isChange = false;
    /**
     * Remote picture URLs, null until getcertificate finds a stored certificate of the matching
     * type or an upload succeeds. submitOutcall requires the ID and credential URLs; the work-card
     * URL is optional and only sent when non-null.
     */
    private String IdcardUrl = null;
    private String credentialUrl = null;
    private String workcardUrl = null;

    private ConsultDoctorAdapter consultDoctorAdapter;
    /**
     * Parallel to the grid's six cells, in order: free consult, per-message consult, home visit,
     * week, month, year. Each prices entry is either "未开通" (closed) or display text such as
     * "50.00元/次"; goOutcall treats any other text as open and cuts the amount off before "元", so
     * every writer must keep that shape.
     */
    private int[] consultResIds;
    private String[] prices;
    /**
     * Intent extra; the value "IWant" makes submitOutcall skip its toasts and submit only when the
     * phone and the two required pictures are present.
     */
    private String flag = null;
    /**
     * Non-null only while a picture pick started by its row is pending; onActivityResult hands
     * results to the first non-null one, in the order ID card, credential, work card.
     */
    private UtilsUploadImage idCardUploader;
    private UtilsUploadImage credentialUploader;
    private UtilsUploadImage workCardUploader;

    /**
     * 获取拒绝状态
     */
    private boolean unPass;
    /**
     * 获取协议日期
     */
    private String protocolDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_call_setting);

        instance = this;
        // bind must follow setContentView, since the binder looks views up in the inflated layout;
        // every field access below depends on it.
        ButterKnife.bind(instance);
        userlevel = Constant.userInfo.getUserLevel();
        hvOutcallSetting.setHtext("开通出诊");
        // The header's text button is the only caller of submitOutcall, so it is the single route
        // into submission.
        hvOutcallSetting.showTextBtn("完成", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                submitOutcall();
            }
        });
        // The extras must be read before initOutcalldata, which picks the load path from unPass; a
        // missing Unpass extra means false, the new-setup path.
        flag = getIntent().getStringExtra("flag");
        unPass = getIntent().getBooleanExtra("Unpass", false);
        // protocolDate is passed unchanged into the add-setup request and is not used on the
        // update path.
        protocolDate = getIntent().getStringExtra("protocolDate");
        initOutcalldata();
        initListerner();
    }

    /**
     * Registration lets onEventMainThread receive Event.Clean; onDestroy unregisters, pairing each
     * registration with one unregister.
     */
    private void initListerner() {
        EventBus.getDefault().register(this);
    }

    /**
     * 展示信息
     */
    private void initOutcalldata() {
        // Profile rows come from the shared Constant.userInfo, which onActivityResult also updates
        // after an edit.
        tvPerdataName.setText(Constant.userInfo.getUserName());
        tvPerdataDept.setText(Constant.userInfo.getDeptName());
        tvPerdataHospital.setText(Constant.userInfo.getCompanyName());
        tvPerdataPtitle.setText(Constant.userInfo.getProfessionalTitle());
        // The "未绑定" label doubles as state: submitOutcall compares the label text with this
        // literal and onResume repeats the same rule, so all three places must use identical text.
        if (Constant.userInfo.getPhone() == null || Constant.userInfo.getPhone().isEmpty()) {
            tvPerdataPhone.setText("未绑定");
        } else {
            tvPerdataPhone.setText(Constant.userInfo.getPhone());
        }

        // Unpass true loads the saved setup, so the grid starts from the server's values and
        // goOutcall later sends an update; otherwise the grid starts from local defaults and
        // goOutcall sends a new setup.
        if (unPass) {
            //获取开通出诊信息
            getOutcallsetting();
        } else {
            setOutcallsetting();
        }

        //获取用户证件信息
        getcertificate();
    }

    /**
     * 获取开通出诊信息
     */
    private void getOutcallsetting() {
        // Requests use an envelope of ServiceName plus a BusiParams map; this query keys the user
        // by userId.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ServiceName", "queryConsultSetupByUserId");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        paramMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exception, JSONObject jobj) {
                // Without the saved setup the grid cannot be filled, so a network failure closes
                // the screen.
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(instance, "查询失败，请检查网络");
                instance.finish();
            }

            @Override
            public void success(JSONObject jsonObject) {
                dialog.dismiss();
                ErrorInfo errorObj = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" fills the grid; any other code shows nothing and leaves
                // prices and consultResIds unset.
                if ("0000".equals(errorObj.getReturnCode())) {
                    JSONObject returnObj = jsonObject.getJSONObject("ReturnInfo");
                    returnObj.getJSONObject("ListOut");
                    gvOutcallsettingPrice.setVisibility(View.VISIBLE);
                    // ListOut is mapped onto OutCallSetting, whose fee strings are formatted with
                    // ConvertCurrency.displayUI below.
                    OutCallSetting outCallSetting = JSON.parseObject(returnObj.getString("ListOut"), OutCallSetting.class);
                    Log.i("tag", outCallSetting.toString());
                    String consultFee = outCallSetting.getConsultFee();
                    String outConsultFee = outCallSetting.getOutConsultFee();
                    String consultWeekFee = outCallSetting.getConsultWeekFee();
                    String consultMonthFee = outCallSetting.getConsultMonthFee();
                    String consultYearFee = outCallSetting.getConsultYearFee();

                    String[] consultWays;
                    // User type "8" only swaps the labels of cells 1 and 2; fees, switches and
                    // indexes are the same for both lists.
                    if (Constant.userInfo.getUserType().equals("8")) {
                        consultWays = new String[]{"免费咨询", "护理咨询", "上门护理", "包周", "包月", "包年"};
                    } else {
                        consultWays = new String[]{"免费咨询", "图文咨询", "上门问诊", "包周", "包月", "包年"};
                    }
                    consultResIds = new int[6];
                    prices = new String[6];

                    // A switch value of "1" means open, and a paid cell also needs a non-null fee,
                    // else it shows closed. For example, consultFeeSwitch "1" with a fee gives
                    // displayUI(fee) + "元/次" and the _l icon, while switch "2" or a null fee gives
                    // "未开通" and the _g icon. The free cell shows "免费" when open, which goOutcall
                    // still reads as open.
                    if (outCallSetting.getFreeConsultSwitch() != null && outCallSetting.getFreeConsultSwitch().equals("1")) {
                        consultResIds[0] = R.drawable.ic_ktcz_freezx_l;
                        prices[0] = "免费";
                    } else {
                        consultResIds[0] = R.drawable.ic_ktcz_freezx_g;
                        prices[0] = "未开通";
                    }
                    if (outCallSetting.getConsultFeeSwitch() != null && consultFee != null && outCallSetting.getConsultFeeSwitch().equals("1")) {
                        consultResIds[1] = R.drawable.ic_ktcz_twzx_l;
                        prices[1] = ConvertCurrency.displayUI(consultFee) + "元/次";
                    } else {
                        consultResIds[1] = R.drawable.ic_ktcz_twzx_g;
                        prices[1] = "未开通";
                    }
                    if (outCallSetting.getOutConsultFeeSwitch() != null && outConsultFee != null && outCallSetting.getOutConsultFeeSwitch().equals("1")) {
                        consultResIds[2] = R.drawable.ic_ktcz_smzx_l;
                        prices[2] = ConvertCurrency.displayUI(outConsultFee) + "元/次";
                    } else {
                        consultResIds[2] = R.drawable.ic_ktcz_smzx_g;
                        prices[2] = "未开通";
                    }

                    if (outCallSetting.getWeekFeeSwitch() != null && consultWeekFee != null && outCallSetting.getWeekFeeSwitch().equals("1")) {
                        consultResIds[3] = R.drawable.ic_ktcz_week_l;
                        prices[3] = ConvertCurrency.displayUI(consultWeekFee) + "元/周";
                    } else {
                        consultResIds[3] = R.drawable.ic_ktcz_week_g;
                        prices[3] = "未开通";
                    }
                    if (outCallSetting.getMonthFeeSwitch() != null && consultMonthFee != null && outCallSetting.getMonthFeeSwitch().equals("1")) {
                        consultResIds[4] = R.drawable.ic_ktcz_month_l;
                        prices[4] = ConvertCurrency.displayUI(consultMonthFee) + "元/月";
                    } else {
                        consultResIds[4] = R.drawable.ic_ktcz_month_g;
                        prices[4] = "未开通";
                    }
                    if (outCallSetting.getYearFeeSwitch() != null && consultYearFee != null && outCallSetting.getYearFeeSwitch().equals("1")) {
                        consultResIds[5] = R.drawable.ic_ktcz_year_l;
                        prices[5] = ConvertCurrency.displayUI(consultYearFee) + "元/年";
                    } else {
                        consultResIds[5] = R.drawable.ic_ktcz_year_g;
                        prices[5] = "未开通";
                    }

                    // onActivityResult later writes into these same arrays and then calls
                    // notifyDataSetChanged on this adapter.
                    consultDoctorAdapter = new ConsultDoctorAdapter(instance, consultWays, consultResIds, prices);
                    // The selector is fully transparent, so touched cells show no selector highlight.
                    gvOutcallsettingPrice.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    gvOutcallsettingPrice.setAdapter(consultDoctorAdapter);
                    // Final copy so the item listener can capture the label array.
                    final String[] typeNames=consultWays;
                    gvOutcallsettingPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                // The price screen receives all labels, the tapped cell's current
                                // display text and its index; onActivityResult reads result codes
                                // 100 to 105 as cells 0 to 5. Code 401 is shared with the
                                // profile-row screens, so only the result code tells the cases
                                // apart.
                                Intent intent_price = new Intent(instance, OutcallPriceChangeActivity.class);
                                intent_price.putExtra("Type",typeNames);
                                intent_price.putExtra("price",prices[i]);
                                intent_price.putExtra("result",i);
                                startActivityForResult(intent_price, 401);
                        }
                    });
                }
            }
        });

    }

    /**
     * 获取用户证件信息
     */
    private void getcertificate() {

        // This query keys the user as userSeqId rather than userId.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ServiceName", "queryCertInfo");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        paramMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exception, JSONObject jobj) {
                // A failure only closes the dialog: rows keep their placeholder text and the URLs
                // stay null, so submitOutcall will not submit until pictures are uploaded.
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject jsonObject) {
                dialog.dismiss();
                ErrorInfo errorObj = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorObj.getReturnCode())) {
                    JSONObject returnObj = jsonObject.getJSONObject("ReturnInfo");
                    try {
                        // The whole ReturnInfo object is mapped; a parse error or a missing
                        // certificate list throws into the catch, which only prints the trace and
                        // keeps whatever rows were already filled.
                        AuthencitionEntity lau = JSON.parseObject(returnObj.toString(), AuthencitionEntity.class);
                        List<CeriItemEntity> cerData = lau.getCertListOut();
                        for (int i = 0; i < cerData.size(); i++) {
                            // Cert types 1, 2 and 3 are the ID card, credential and work card, the
                            // same codes gocredential sends; other types are skipped, and if a
                            // type repeats, the later entry's picture and URL win.
                            switch (cerData.get(i).getCertType()) {
                                case 1:
                                    new UtilsImageLoader(instance, cerData.get(i)
                                            .getCertPicUrl(), ivPerdataIDcard).displayNetWorkImage();
                                    // Hiding the placeholder text and showing the image is the
                                    // same switch the upload callbacks make.
                                    tvPerdataIDcard.setVisibility(View.GONE);
                                    ivPerdataIDcard.setVisibility(View.VISIBLE);
                                    IdcardUrl = cerData.get(i).getCertPicUrl();
                                    break;
                                case 2:
                                    new UtilsImageLoader(instance, cerData.get(i)
                                            .getCertPicUrl(), ivPerdataCredential).displayNetWorkImage();
                                    tvPerdataCredential.setVisibility(View.GONE);
                                    ivPerdataCredential.setVisibility(View.VISIBLE);
                                    credentialUrl = cerData.get(i).getCertPicUrl();
                                    break;
                                case 3:
                                    new UtilsImageLoader(instance, cerData.get(i)
                                            .getCertPicUrl(), ivPerdataWorkcard).displayNetWorkImage();
                                    tvPerdataWorkcard.setVisibility(View.GONE);
                                    ivPerdataWorkcard.setVisibility(View.VISIBLE);
                                    workcardUrl = cerData.get(i).getCertPicUrl();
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
     * Defaults for a new setup: only the per-message cell is open at "50.00元/次" and the other five
     * are closed, each with the icon for its state.
     */
    private void setOutcallsetting() {
        gvOutcallsettingPrice.setVisibility(View.VISIBLE);
        final String[] typeNames;
        if (Constant.userInfo.getUserType().equals("8")) {
            typeNames = new String[]{"免费咨询", "护理咨询", "上门护理", "包周", "包月", "包年"};
        } else {
            typeNames = new String[]{"免费咨询", "图文咨询", "上门问诊", "包周", "包月", "包年"};
        }
        // The _l drawable goes with an open cell and _g with a closed one, here and in every later
        // update.
        consultResIds = new int[]{R.drawable.ic_ktcz_freezx_g, R.drawable.ic_ktcz_twzx_l, R.drawable.ic_ktcz_smzx_g,
                R.drawable.ic_ktcz_week_g, R.drawable.ic_ktcz_month_g, R.drawable.ic_ktcz_year_g};
        prices = new String[]{"未开通", "50.00元/次", "未开通", "未开通", "未开通", "未开通"};
        consultDoctorAdapter = new ConsultDoctorAdapter(instance, typeNames, consultResIds, prices);
        gvOutcallsettingPrice.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvOutcallsettingPrice.setAdapter(consultDoctorAdapter);
        gvOutcallsettingPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent_price = new Intent(instance, OutcallPriceChangeActivity.class);
                intent_price.putExtra("Type", typeNames);
                intent_price.putExtra("price", prices[i]);
                intent_price.putExtra("result", i);
                startActivityForResult(intent_price, 401);
            }
        });
    }

    /**
     * Reached through the binder's debounced listeners on the eight rows; the try block logs any
     * exception instead of crashing, which also covers a malformed userlevel.
     */
    @OnClick({R.id.rl_perdata_name, R.id.rl_perdata_hospital,
            R.id.rl_perdata_dept, R.id.rl_perdata_ptitle, R.id.rl_perdata_phone,
            R.id.rl_perdata_IDcard, R.id.rl_perdata_credential, R.id.rl_perdata_workcard
    })
    public void onClick(View view) {

        try {
            switch (view.getId()) {
                case R.id.rl_perdata_name:
                    // A level starting with "1" blocks the edit, and the notice is shown as a
                    // toast. The same rule applies to hospital, dept and title.
                    if (userlevel.substring(0, 1).equals("1")) {
                        ToastUtils.getInstance().showMessage(instance, "已认证用户不允许更改此项");
                    } else {
                        Intent intent_name = new Intent(instance, UserChangeNameActivity.class);
                        intent_name.putExtra("UserName", tvPerdataName.getText());
                        startActivityForResult(intent_name, 401);
                    }
                    break;
                case R.id.rl_perdata_hospital:
                    if (userlevel.substring(0, 1).equals("1")) {
                        ToastUtils.getInstance().showMessage(instance, "已认证用户不允许更改此项");
                    } else {
                        Intent intent_hospital = new Intent(this, UserChangeHospitalActivity.class);
                        intent_hospital.putExtra("UserHospital", tvPerdataHospital.getText());
                        startActivityForResult(intent_hospital, 401);
                    }
                    break;
                case R.id.rl_perdata_dept:
                    if (userlevel.substring(0, 1).equals("1")) {
                        ToastUtils.getInstance().showMessage(instance, "已认证用户不允许更改此项");
                    } else {
                        // Unlike name and hospital, the department screen is given no current
                        // value.
                        Intent intent_dept = new Intent(this, UserChangeDeptActivity.class);
                        startActivityForResult(intent_dept, 401);
                    }
                    break;
                case R.id.rl_perdata_ptitle:
                    if (userlevel.substring(0, 1).equals("1")) {
                        ToastUtils.getInstance().showMessage(instance, "已认证用户不允许更改此项");
                    } else {
                        Intent intent_ptitle;
                        intent_ptitle = new Intent(this, VSelectProfessionalTitleActivity.class);
                        // The title picker receives the user level under USERTYPE plus an OutCall
                        // marker; onActivityResult reads a title result under code 3.
                        intent_ptitle.putExtra("USERTYPE", Constant.userInfo.getUserLevel());
                        intent_ptitle.putExtra("OutCall",true);
                        startActivityForResult(intent_ptitle, 401);
                    }
                    break;
                // The phone row has no level check and starts its screen without a request code;
                // onResume refreshes the label when the user comes back.
                case R.id.rl_perdata_phone:
                    Intent intent_phone;
                    String phone = Constant.userInfo.getPhone();
                    // No phone starts the bind flow with isBind true; an existing phone opens the
                    // change flow with flag "phone".
                    if (phone == null || phone.equals("")) {
                        boolean isBind = true;
                        intent_phone = new Intent(instance, BindChangePhoneActivity.class);
                        intent_phone.putExtra("isBind", isBind);
                    } else {
                        intent_phone = new Intent(instance, BindPhoneEmailActivity.class);
                        intent_phone.putExtra("flag", "phone");
                    }
                    startActivity(intent_phone);
                    break;
                // Each certificate row builds a fresh uploader, replacing any earlier one for that
                // row.
                case R.id.rl_perdata_IDcard:
                    showPopID();
                    break;
                case R.id.rl_perdata_credential:
                    showCre();
                    break;
                case R.id.rl_perdata_workcard:
                    showWork();
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "error: ", e);
        }
    }

    /*弹出证件上传 -- 工牌*/
    private void showWork() {

        // The uploader reports through two callbacks: operImgPic with the local file path, shown
        // as a preview, and operImgUrl with the remote URL, or the literal "onFailure" when the
        // upload fails.
        workCardUploader = new UtilsUploadImage(this, false);
        workCardUploader.getImageInfoShowPop(new IImgUrlCallback() {
            @Override
            public void operImgUrl(String imgurl) {
                Log.i(TAG, "operImgUrl:资格证地址 ：" + imgurl);
                // On failure the stored URL is left unchanged.
                if ("onFailure".equals(imgurl)) {
                    ToastUtils.getInstance().showMessage(instance, "图片上传失败");
                } else {
                    workcardUrl = imgurl;
                    // runOnUiThread keeps the visibility change on the main thread whichever
                    // thread delivers the URL.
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
            public void operImgPic(String localPath) {
                Log.i(TAG, "operImgPic: 资格证地址:" + localPath);
                // Clearing the field means later activity results, such as a 401 from the price
                // screen, reach the request-code switch instead of this uploader.
                workCardUploader = null;
                // The preview comes from the local file, independent of whether the upload
                // succeeds.
                new UtilsImageLoader(instance, localPath, ivPerdataWorkcard).displaySDCardImage();
            }
        });
    }

    /*弹出证件上传 -- 执业资格证*/
    private void showCre() {
        // Same flow as showWork, writing credentialUrl and the credential row's views.
        credentialUploader = new UtilsUploadImage(this, false);
        credentialUploader.getImageInfoShowPop(new IImgUrlCallback() {
            @Override
            public void operImgUrl(String imgurl) {
                Log.i(TAG, "operImgUrl:资格证地址 ：" + imgurl);

                if ("onFailure".equals(imgurl)) {
                    ToastUtils.getInstance().showMessage(instance, "图片上传失败");
                } else {
                    credentialUrl = imgurl;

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
            public void operImgPic(String localPath) {
                Log.i(TAG, "operImgPic: 资格证地址:" + localPath);
                credentialUploader = null;//清空工具
                new UtilsImageLoader(instance, localPath, ivPerdataCredential).displaySDCardImage();
            }
        });
    }

    /*弹出证件上传 -- 身份证*/
    private void showPopID() {
        // Same flow as showWork for the ID card, writing IdcardUrl and the ID row's views.
        idCardUploader = new UtilsUploadImage(instance, false);
        idCardUploader.getImageInfoShowPop(new IImgUrlCallback() {
            @Override
            public void operImgUrl(String imgurl) {
                Log.e(TAG, "身份证：" + imgurl);
                if ("onFailure".equals(imgurl)) {
                    ToastUtils.getInstance().showMessage(instance, "图片上传失败");
                } else {
                    IdcardUrl = imgurl;
                    Log.e(TAG, "sm--" + imgurl);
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
            public void operImgPic(String localPath) {
                Log.e(TAG, "operImgPic: 临时身份证:" + localPath);
                idCardUploader = null;
                new UtilsImageLoader(instance, localPath, ivPerdataIDcard).displaySDCardImage();
            }
        });
    }

    /**
     * 接收
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Any result other than RESULT_OK clears all three uploaders first. The codes handled
            // below (3, 100 to 105, 411 to 413) all differ from RESULT_OK, so those results also
            // clear pending uploaders before the 401 switch is reached.
            if (resultCode != RESULT_OK) {//取消操作
                if (idCardUploader != null) idCardUploader = null;
                if (credentialUploader != null) credentialUploader = null;
                if (workCardUploader != null) workCardUploader = null;
                Log.e(TAG, "onActivityResult: 清空3个上传工具");
            }
            // Order matters: a pending ID-card upload takes precedence over credential, then work
            // card, and only with none pending is a 401 result read as a row or price edit.
            if (idCardUploader != null) {
                idCardUploader.imgOper(requestCode, resultCode, data);
            } else if (credentialUploader != null) {
                credentialUploader.imgOper(requestCode, resultCode, data);
            } else if (workCardUploader != null) {
                workCardUploader.imgOper(requestCode, resultCode, data);
            } else if (requestCode == 401) {//回调页面信息修改
                Log.i("tag", "返回资料");
                switch (resultCode) {
                    // Codes 411 to 413 update both the row and the shared user info, so other
                    // screens reading Constant.userInfo see the new value. If data or its extras
                    // are null, the call throws, and the outer catch only logs it, leaving the
                    // screen unchanged.
                    case 411:
                        //名字更改
                        Bundle bundle_name = data.getExtras();
                        String name = bundle_name.getString("UserName");
                        tvPerdataName.setText(name);
                        Constant.userInfo.setUserName(name);
                        isChange = bundle_name.getBoolean("isChange");
                        break;
                    case 412:
                        //医院名字修改
                        Bundle bundle_hospital = data.getExtras();
                        String hospital = bundle_hospital.getString("UserHospital");
                        tvPerdataHospital.setText(hospital);
                        Constant.userInfo.setCompanyName(hospital);
                        isChange = bundle_hospital.getBoolean("isChange");
                        break;
                    case 413:
                        //科室更改
                        Bundle bundle_dept = data.getExtras();
                        String dept = bundle_dept.getString("UserDept");
                        tvPerdataDept.setText(dept);
                        Constant.userInfo.setDeptName(dept);
                        isChange = bundle_dept.getBoolean("isChange");
                        break;
                    case 3:
                        //职称更改
                        Bundle bundle_ptitle = data.getExtras();
                        String ptitle = bundle_ptitle.getString("titleName");
                        tvPerdataPtitle.setText(ptitle);
                        // The new title reaches the server through gocredential, which converts
                        // the title name stored here.
                        Constant.userInfo.setProfessionalTitle(ptitle);
                        break;
                    // Free consult and cell 1 may not both be open. Opening the free cell succeeds
                    // only when prices[1] is "未开通", storing "已开通"; otherwise the user gets a toast
                    // and the free cell is forced closed. Example: with the default "50.00元/次" in
                    // cell 1, opening free consult shows the toast and leaves cell 0 at "未开通".
                    case 100:
                        Bundle bundle_free = data.getExtras();
                        Log.i("tag", "mianfei");
                        if (bundle_free.getBoolean("openoutcall")) {
                            if (prices[1].equals("未开通")) {
                                consultResIds[0] = R.drawable.ic_ktcz_freezx_l;
                                prices[0] = "已开通";
                                consultDoctorAdapter.notifyDataSetChanged();
                            } else {
                                if (Constant.userInfo.getUserType().equals("8")) {
                                    ToastUtils.getInstance().showMessage(instance, "免费咨询与护理咨询不能同时开通！");
                                } else {
                                    ToastUtils.getInstance().showMessage(instance, "免费咨询与图文咨询不能同时开通！");
                                }
                                consultResIds[0] = R.drawable.ic_ktcz_freezx_g;
                                prices[0] = "未开通";
                                consultDoctorAdapter.notifyDataSetChanged();
                            }
                        } else {
                            consultResIds[0] = R.drawable.ic_ktcz_freezx_g;
                            prices[0] = "未开通";
                            consultDoctorAdapter.notifyDataSetChanged();
                        }
                        break;
                    // The reverse check: cell 1 opens only while the free cell is closed. The fee
                    // comes from the "price" extra, is formatted by ConvertCurrency.displayUI and
                    // gains "元/次"; the final notifyDataSetChanged redraws on every path.
                    case 101:
                        Bundle bundle_Fee = data.getExtras();
                        if (bundle_Fee.getBoolean("openoutcall")) {
                            //设置图文咨询
                            if (prices[0].equals("未开通")) {
                                String price_Fee = bundle_Fee.getString("price");
                                prices[1] = ConvertCurrency.displayUI(price_Fee) + "元/次";
                                consultResIds[1] = R.drawable.ic_ktcz_twzx_l;
                            } else {
                                if (Constant.userInfo.getUserType().equals("8")) {
                                    ToastUtils.getInstance().showMessage(instance, "免费咨询与护理咨询不能同时开通！");
                                } else {
                                    ToastUtils.getInstance().showMessage(instance, "免费咨询与图文咨询不能同时开通！");
                                }
                                prices[1] = "未开通";
                                consultResIds[1] = R.drawable.ic_ktcz_twzx_g;
                                consultDoctorAdapter.notifyDataSetChanged();
                            }

                        } else {
                            prices[1] = "未开通";
                            consultResIds[1] = R.drawable.ic_ktcz_twzx_g;
                        }
                        consultDoctorAdapter.notifyDataSetChanged();
                        break;
                    case 102:
                        //设置上门问诊
                        Bundle bundle_out = data.getExtras();
                        // Cells 2 to 5 have no exclusivity rule: open sets the formatted price and
                        // _l icon, closed resets to "未开通" and _g.
                        if (bundle_out.getBoolean("openoutcall")) {
                            String price_out = bundle_out.getString("price");
                            prices[2] = ConvertCurrency.displayUI(price_out) + "元/次";
                            consultResIds[2] = R.drawable.ic_ktcz_smzx_l;
                        } else {
                            prices[2] = "未开通";
                            consultResIds[2] = R.drawable.ic_ktcz_smzx_g;
                        }
                        consultDoctorAdapter.notifyDataSetChanged();
                        break;

                    case 103:
                        //设置包周价格
                        Bundle bundle_week = data.getExtras();
                        if (bundle_week.getBoolean("openoutcall")) {
                            String price_week = bundle_week.getString("price");
                            // The "元/周" suffix, like "元/月" and "元/年" below, keeps the "元" that
                            // goOutcall uses to cut the amount back out.
                            prices[3] = ConvertCurrency.displayUI(price_week) + "元/周";
                            consultResIds[3] = R.drawable.ic_ktcz_week_l;
                        } else {
                            prices[3] = "未开通";
                            consultResIds[3] = R.drawable.ic_ktcz_week_g;
                        }
                        consultDoctorAdapter.notifyDataSetChanged();
                        break;
                    case 104:
                        //设置包月价格
                        Bundle bundle_month = data.getExtras();
                        if (bundle_month.getBoolean("openoutcall")) {
                            String price_month = bundle_month.getString("price");
                            prices[4] = ConvertCurrency.displayUI(price_month) + "元/月";
                            consultResIds[4] = R.drawable.ic_ktcz_month_l;
                        } else {
                            prices[4] = "未开通";
                            consultResIds[4] = R.drawable.ic_ktcz_month_g;
                        }
                        consultDoctorAdapter.notifyDataSetChanged();
                        break;
                    case 105:
                        //设置包年服务
                        Bundle bundle_year = data.getExtras();
                        if (bundle_year.getBoolean("openoutcall")) {
                            String price_year = bundle_year.getString("price");
                            prices[5] = ConvertCurrency.displayUI(price_year) + "元/年";
                            consultResIds[5] = R.drawable.ic_ktcz_year_l;
                        } else {
                            prices[5] = "未开通";
                            consultResIds[5] = R.drawable.ic_ktcz_year_g;
                        }
                        consultDoctorAdapter.notifyDataSetChanged();
                        break;

                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error: ", e);
        }
    }

    /**
     * 提交审核
     */
    private void submitOutcall() {
        // With flag "IWant" the checks are silent: it submits only when the phone label is bound
        // and both required URLs exist, and otherwise does nothing visible. The work-card picture
        // is never required.
        if (flag != null && flag.equals("IWant")) {
            if (!tvPerdataPhone.getText().toString().equals("未绑定") && IdcardUrl != null && credentialUrl != null) {
                gocredential();
            }
        } else {
            // The normal path also requires a non-null phone in user info, and reports which
            // requirement failed, checking the phone first, then the pictures.
            if (!tvPerdataPhone.getText().toString().equals("未绑定") && Constant.userInfo.getPhone()!=null) {
                if (IdcardUrl != null && credentialUrl != null) {
                    gocredential();
                } else {
                    ToastUtils.getInstance().showMessage(instance, "证件上传不齐，请检查");
                }
            } else {
                ToastUtils.getInstance().showMessage(instance, "请绑定手机号");
            }
        }

    }

    /**
     * 上传证件
     */
    private void gocredential() {
        // First request of submission: sends the certificates and the professional title,
        // converted from its display name to a key by TProfessionalTitle. Only when it returns
        // "0000" does goOutcall send the service setup.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ServiceName", "submitCertInfo");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParams.put("professionalTitle", new TProfessionalTitle().getKeyFromName(instance,  Constant.userInfo.getProfessionalTitle()));
        // 身份信息证件
        List list_id = new ArrayList();
        Map m2 = new HashMap();
        // Types 1 and 2 are always sent; type 3 is added only when a work-card URL exists,
        // matching the types getcertificate reads.
        m2.put("certType", 1);
        m2.put("certPicUrl", IdcardUrl);
        list_id.add(m2);
        // 职业信息证件
        Map m1 = new HashMap();
        m1.put("certType", 2);
        m1.put("certPicUrl", credentialUrl);
        list_id.add(m1);
        //工牌证件
        if (workcardUrl != null) {
            Map m3 = new HashMap();
            m3.put("certType", 3);
            m3.put("certPicUrl", workcardUrl);
            list_id.add(m3);
        }
        busiParams.put("certListIn", list_id);
        paramMap.put("BusiParams", busiParams);
        // The unqualified httpPost is inherited, unlike the DHttpService.httpPost calls elsewhere
        // in this class.
        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exception, JSONObject jsonObject) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(instance, "提交失败");
            }

            @Override
            public void success(JSONObject jsonObject) {
                // Success does not dismiss the dialog shown in start(); goOutcall's callbacks,
                // whose start() is empty, dismiss it, so one dialog spans both requests.
                ErrorInfo errorObj = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                Log.i("tag", "出诊设置上传成功");
                if ("0000".equals(errorObj.getReturnCode())) {
                    goOutcall();
                }
            }
        });
    }

    private void goOutcall() {
        // Unpass decides between updating the saved setup and adding a new one. Both parse each
        // open cell's amount back out of prices: "50.00元/次" has "元" at index 5, so substring(0, 5)
        // gives "50.00", which ConvertCurrency.commitData turns into the value sent. Switches are
        // "1" for open and "2" for closed, and the free cell counts as open for any text but
        // "未开通".
        if (unPass) {
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("ServiceName", "updateConsultSetup");
            Map<String, Object> busiParams = new HashMap<>();
            busiParams.put("userId", Constant.userInfo.getUserSeqId());
            //设置费用
            Map<String, Object> doctorSetupFee = new HashMap<>();
            // The update nests fees and switches in two maps and sends "0" for a closed fee; the
            // add request below is flat and sends an empty string instead.
            doctorSetupFee.put("consultFee", prices[1].equals("未开通") ? "0" : ConvertCurrency.commitData(prices[1].substring(0, prices[1].indexOf("元"))));
            doctorSetupFee.put("outConsultFee", prices[2].equals("未开通") ? "0" : ConvertCurrency.commitData(prices[2].substring(0, prices[2].indexOf("元"))));
            doctorSetupFee.put("consultWeekFee", prices[3].equals("未开通") ? "0" : ConvertCurrency.commitData(prices[3].substring(0, prices[3].indexOf("元"))));
            doctorSetupFee.put("consultMonthFee", prices[4].equals("未开通") ? "0" : ConvertCurrency.commitData(prices[4].substring(0, prices[4].indexOf("元"))));
            doctorSetupFee.put("consultYearFee", prices[5].equals("未开通") ? "0" : ConvertCurrency.commitData(prices[5].substring(0, prices[5].indexOf("元"))));
            busiParams.put("doctorSetupFee", doctorSetupFee);
            //设置开通服务
            Map<String, Object> doctorSetupSwitch = new HashMap<>();
            doctorSetupSwitch.put("freeConsultSwitch", prices[0].equals("未开通") ? "2" : "1");
            doctorSetupSwitch.put("consultFeeSwitch", prices[1].equals("未开通") ? "2" : "1");
            doctorSetupSwitch.put("outConsultFeeSwitch", prices[2].equals("未开通") ? "2" : "1");
            doctorSetupSwitch.put("weekFeeSwitch", prices[3].equals("未开通") ? "2" : "1");
            doctorSetupSwitch.put("monthFeeSwitch", prices[4].equals("未开通") ? "2" : "1");
            doctorSetupSwitch.put("yearFeeSwitch", prices[5].equals("未开通") ? "2" : "1");
            busiParams.put("doctorSetupSwitch", doctorSetupSwitch);
            busiParams.put("switchType", "2");

            paramMap.put("BusiParams", busiParams);
            DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack() {
                @Override
                public void start() {

                }

                @Override
                public void loading(long total, long current, boolean isUploading) {

                }

                @Override
                public void failure(HttpException exception, JSONObject jobj) {
                    dialog.dismiss();
                    ToastUtils.getInstance().showMessage(instance, "提交失败");
                }

                @Override
                public void success(JSONObject jsonObject) {
                    dialog.dismiss();
                    ErrorInfo errorObj = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                    Log.i("tag", "出诊设置2上传成功");
                    // The screen closes only on return code "0000"; other codes dismiss the dialog
                    // and stay on the screen with no message.
                    if ("0000".equals(errorObj.getReturnCode())) {
                        ToastUtils.getInstance().showMessage(instance, "提交成功");
                        instance.finish();
                    }
                }
            });
        } else {
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("ServiceName", "addConsultSetup");
            Map<String, Object> busiParams = new HashMap<>();
            busiParams.put("userId", Constant.userInfo.getUserSeqId());
            // Besides fees and switches, the new setup carries the user type, the protocolDate
            // extra and fixed values for the remaining fields.
            busiParams.put("userType", Constant.userInfo.getUserType());
            busiParams.put("protocolDate", protocolDate);
            busiParams.put("consultDates", "");
            busiParams.put("consultDepts", "");
            busiParams.put("disease", "");
            busiParams.put("doctorAddress", "");
            busiParams.put("isPostitionRealTime", "1");
            busiParams.put("isOpen", "1");
            busiParams.put("consultSwitch", "2");
            busiParams.put("consultFee", prices[1].equals("未开通") ? "" : ConvertCurrency.commitData(prices[1].substring(0, prices[1].indexOf("元"))));
            busiParams.put("outConsultFee", prices[2].equals("未开通") ? "" : ConvertCurrency.commitData(prices[2].substring(0, prices[2].indexOf("元"))));
            busiParams.put("consultWeekFee", prices[3].equals("未开通") ? "" : ConvertCurrency.commitData(prices[3].substring(0, prices[3].indexOf("元"))));
            busiParams.put("consultMonthFee", prices[4].equals("未开通") ? "" : ConvertCurrency.commitData(prices[4].substring(0, prices[4].indexOf("元"))));
            busiParams.put("consultYearFee", prices[5].equals("未开通") ? "" : ConvertCurrency.commitData(prices[5].substring(0, prices[5].indexOf("元"))));
            busiParams.put("freeConsultSwitch", prices[0].equals("未开通") ? "2" : "1");
            busiParams.put("consultFeeSwitch", prices[1].equals("未开通") ? "2" : "1");
            busiParams.put("outConsultFeeSwitch", prices[2].equals("未开通") ? "2" : "1");
            busiParams.put("weekFeeSwitch", prices[3].equals("未开通") ? "2" : "1");
            busiParams.put("monthFeeSwitch", prices[4].equals("未开通") ? "2" : "1");
            busiParams.put("yearFeeSwitch", prices[5].equals("未开通") ? "2" : "1");
            paramMap.put("BusiParams", busiParams);
            DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack() {
                @Override
                public void start() {

                }

                @Override
                public void loading(long total, long current, boolean isUploading) {

                }

                @Override
                public void failure(HttpException exception, JSONObject jobj) {
                    dialog.dismiss();
                    ToastUtils.getInstance().showMessage(instance, "提交失败");
                }

                @Override
                public void success(JSONObject jsonObject) {
                    dialog.dismiss();
                    ErrorInfo errorObj = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                    Log.i("tag", "出诊设置2上传成功");
                    if ("0000".equals(errorObj.getReturnCode())) {
                        ToastUtils.getInstance().showMessage(instance, errorObj.getErrorMessage());
                        // Records "3" as the out-call state in the shared user info before the
                        // screen closes.
                        Constant.userInfo.setOutCallIsOpen("3");
                        ToastUtils.getInstance().showMessage(instance, "提交成功");
                        instance.finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Repeats the phone-label rule from initOutcalldata, since the phone screens are started
        // without a result and may have changed Constant.userInfo.
        if (Constant.userInfo.getPhone() == null || Constant.userInfo.getPhone().isEmpty()) {
            tvPerdataPhone.setText("未绑定");
        } else {
            tvPerdataPhone.setText(Constant.userInfo.getPhone());
        }
        super.onResume();
    }

    /**
     * 清空上传工具类
     */
    public void onEventMainThread(Event.Clean event) {
        // greenrobot EventBus delivers onEventMainThread on the main thread; an Event.Clean drops
        // all pending uploaders, just as a cancelled result does.
        Log.e(TAG, "onEventMainThread: 获得状态" + event.isConn());
        if (idCardUploader != null) idCardUploader = null;
        if (credentialUploader != null) credentialUploader = null;
        if (workCardUploader != null) workCardUploader = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with initListerner, so the bus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
