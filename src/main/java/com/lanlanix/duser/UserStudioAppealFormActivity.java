/*
 * Runs a help-request form: the user picks a service type (treatment, nursing or escort), a
 * patient, symptoms, disease, hospital and department, writes a description, attaches up to nine
 * photos and submits a fee. onCreate reads the intent extras into fields, starts location updates
 * and a balance query, then calls initViews to set up the form for the incoming type and
 * bindListeners to wire the clicks. Those clicks launch picker activities by request code, and
 * onActivityResult copies each answer back into shared fields that submitConsultation reads to
 * build the post. A successful post returns the new consult id to the caller with result code 100.
 */
package com.lanlanix.duser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.PhotoGridAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.db.HostipalHelper;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.GalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.duser.wallet.recharge.RechargeActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.ISelectImgCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.UserFamilyMemberListEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.DDateUtils;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.ImageItem;
import com.lanlanix.util.MoneyInputWatcher;
import com.lanlanix.util.MultipleUploadPhotoUtils;
import com.lanlanix.util.NearByUtil;
import com.lanlanix.util.OssUpdateImgUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.DateTimePickerDialog;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.StudioNormalListPopup;
import com.lanlanix.widget.UserDefinedDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on BaseActivity for the inherited dialog field, createDialog, TAG and httpPost used
 * below.
 */
public class UserStudioAppealFormActivity extends BaseActivity {

    /**
     * LocationReceiver is registered only for this action and checks for it again before reading
     * the position.
     */
    private static final String LOCATION_BROCAST = "FIND_LOCATION";
    private UserStudioAppealFormActivity activity;
    private PhotoGridAdapter photoAdapter;
    /**
     * These hold remote URLs built from upload keys. They are appended in callSelectImg and
     * replaced wholesale by the gallery result.
     */
    private ArrayList<String> picUrlList = new ArrayList<>();
    /**
     * These hold local file paths for the same photos, kept in step with picUrlList by the same
     * two places.
     */
    private ArrayList<String> picAbsPathList = new ArrayList<>();
    /**
     * Set only while a photo pick is in progress: callSelectImg creates it, and its callback
     * clears it once images arrive.
     */
    private MultipleUploadPhotoUtils photoUploader;
    private InputMethodManager inputMethodManager;

    /**
     * 服务类型对应选项
     */
    private StudioNormalListPopup servicePopup;

    /**
     * 服务类型索引值
     */
    private int serviceTypeIndex;


    @Bind(R.id.hv_user_treatment_list)
    HeaderView hvUserTreatmentList;
    /**
     * 服务ic箭头
     */
    @Bind(R.id.iv_arrow_service_type)
    ImageView ivArrowServiceType;
    @Bind(R.id.tv_service_type)
    TextView tvServiceType;
    @Bind(R.id.rl_service_type)
    RelativeLayout rlServiceType;
    @Bind(R.id.iv_arrow_treatmenter)
    ImageView ivArrowTreatmenter;
    @Bind(R.id.tv_treatmenter)
    TextView tvTreatmenter;
    @Bind(R.id.rl_treatmenter)
    RelativeLayout rlTreatmenter;

    /**
     * 疾病开始时间箭头
     */
    @Bind(R.id.iv_arrow_disease_begin_time)
    ImageView ivArrowDiseaseBeginTime;
    @Bind(R.id.tv_disease_begin_time)
    TextView tvDiseaseBeginTime;
    @Bind(R.id.rl_disease_begin_time)
    RelativeLayout rlDiseaseBeginTime;
    @Bind(R.id.iv_arrow_treat_sysptom)
    ImageView ivArrowTreatSysptom;
    @Bind(R.id.tv_treat_sysptom)
    TextView tvTreatSysptom;
    @Bind(R.id.rl_treat_sysptom)
    RelativeLayout rlTreatSysptom;
    @Bind(R.id.et_treat_content)
    EditText etTreatContent;
    @Bind(R.id.rl_treat_content)
    RelativeLayout rlTreatContent;
    @Bind(R.id.gv_treatment)
    IndexGridView gvTreatment;
    @Bind(R.id.et_treat_fee)
    EditText etTreatFee;
    @Bind(R.id.rl_treat_fee)
    RelativeLayout rlTreatFee;
    @Bind(R.id.iv_arrow_treat_hos_dept)
    ImageView ivArrowTreatHosDept;
    @Bind(R.id.tv_treat_hos_dept)
    TextView tvTreatHosDept;
    @Bind(R.id.rl_treat_hos_dept)
    RelativeLayout rlTreatHosDept;
    /**
     * 科室名称 箭头
     */
    @Bind(R.id.iv_arrow_treat_dept)
    ImageView ivArrowTreatDept;
    @Bind(R.id.tv_treat_dept)
    TextView tvTreatDept;
    @Bind(R.id.rl_treat_dept)
    RelativeLayout rlTreatDept;
    @Bind(R.id.iv_arrow_disease_name)
    ImageView ivArrowDiseaseName;
    /**
     * 疾病名称
     */
    @Bind(R.id.tv_disease_name)
    TextView tvDiseaseName;
    @Bind(R.id.rl_disease_name)
    RelativeLayout rlDiseaseName;
    @Bind(R.id.lly_treatment)
    LinearLayout llyTreatment;
    @Bind(R.id.tv_etTextNum)
    TextView tvEtTextNum;

    /**
     * Holds symptom entries exactly as the symptom picker returns them. They are joined with
     * commas into symptomId at submit time.
     */
    private List<String> symptomList = new ArrayList<>();
    /**
     * 病种IDS。
     */
    private String diseaseIds = "";
    /**
     * Hospital and department are kept as names, not ids, and converted to codes through the
     * helpers only at submit. Empty start values give the picker an empty preselection.
     */
    private String hospitalName = "";
    private String deptName = "";
    /**
     * Holds "101", "102" or "103", set by initViews from formType and by the service popup. It
     * decides which rows are visible, whether the start time is required, and whether symptom data
     * is sent.
     */
    private String consultType;
    private String patientUserId;
    /**
     * Stays null until at least one photo URL exists. While it is null, the picUrl parameter is
     * sent as null.
     */
    private String picUrls;

    private int formType = 0;

    private UserFamilyMemberListEntity.MembersBean patientMember;

    private LocationReceiver recevier;
    /**
     * 位置经纬度
     */
    private LatLng pt;
    /**
     * Falls back to "1" when the extra is missing. Only "1" requires a loaded balance that covers
     * the fee before submit.
     */
    private String pType = "1";
    /**
     * Holds the balance string from queryAvailableBalance. It is null until that call succeeds,
     * and for pType "1" the finish button refuses to submit while it is null.
     */
    private String availableBalance;
    private String officeId = "";
    private String doctorUserId = "";
    private String consultFee;

    /**
     * Order matters here. Views are bound before the symptom label is written, and the wait dialog
     * exists before any listener can show it. inputMethodManager is set before initViews, whose
     * last step calls hideSoftKeyboard and dereferences it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_studio_appeal_form);

        ButterKnife.bind(this);
        activity = this;
        Intent intent = getIntent();
        pType = intent.getStringExtra("pType");
        if (pType == null)
            pType = "1";

        // Missing workroom and doctor extras become empty strings, so the officeId and
        // doctorUserId parameters are never null in the post.
        officeId = intent.getStringExtra(Constant.WORKROOM_ID);
        if (officeId == null)
            officeId = "";

        doctorUserId = intent.getStringExtra(Constant.USER_SEQ_ID);
        if (doctorUserId == null)
            doctorUserId = "";

        //传入的费用
        consultFee = intent.getStringExtra("fee");
        if (consultFee == null)
            consultFee = "2000";

        formType = intent.getIntExtra("Form", 0);

        // Preselected symptoms from the caller seed both the list and the label; for example, two
        // entries show a count of 2.
        String[] symptoms = intent.getStringArrayExtra("symptom");
        if (symptoms != null) {
            for (String symptom : symptoms) {
                symptomList.add(symptom);
            }
            tvTreatSysptom.setText("已选择" + symptomList.size() + "个症状");
        }
        ButterKnife.bind(activity);
        // The shared wait dialog can't be cancelled by the back key or by touches outside it.
        // dialogKeyListener dismisses it on back instead.
        dialog = createDialog(activity, "请稍候...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(dialogKeyListener);
        ((DHomeApplication)getApplication()).createAmapLocation(); // 初始化Amap定位
        //启动定位
        if(((DHomeApplication)getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.startLocation();
            recevier = new LocationReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(LOCATION_BROCAST);
            activity.registerReceiver(recevier, filter);
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Starts the asynchronous balance fetch early, so availableBalance is usually set by the
        // time finish is tapped. If the fetch fails, the screen closes.
        queryAvailableBalance();
        initViews();
        bindListeners();
    }


    private void initViews() {

        hvUserTreatmentList.setHtext("求助单");
        // The logged-in user is the default patient. The patient picker (request 500) can replace
        // both this id and the shown name.
        patientUserId = Constant.userInfo.getUserSeqId();
        gvTreatment.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tvTreatmenter.setText(Constant.userInfo.getUserName());
        gvTreatment.setVisibility(View.VISIBLE);

        // The adapter starts empty, and 9 matches the cap used in callSelectImg. Its image count
        // also marks the add cell: a tapped position equal to that count opens the picker.
        photoAdapter = new PhotoGridAdapter(activity, new ArrayList<ImageItem>(), 9);
        gvTreatment.setAdapter(photoAdapter);

        if (photoAdapter.returnImageInfo().size() == 0) {
            gvTreatment.setVisibility(View.VISIBLE);
        }

        // Each branch sets the same state as the matching item in showServiceTypePopup:
        // consultType, the label, serviceTypeIndex, the visibility of the start-time and symptom
        // rows, and the content hint. Change both places together.
        if (formType == 0) {//诊疗
            consultType = "101";
            tvServiceType.setText("治疗");
            serviceTypeIndex = 0;
            rlDiseaseBeginTime.setVisibility(View.VISIBLE);
            rlTreatSysptom.setVisibility(View.VISIBLE);
            etTreatContent.setHint("当前的症状病情描述（可上传图片）");

        } else if (formType == 1) {//护理
            consultType = "102";
            tvServiceType.setText("护理");
            serviceTypeIndex = 1;
            rlDiseaseBeginTime.setVisibility(View.GONE);
            rlTreatSysptom.setVisibility(View.GONE);
            etTreatContent.setHint("当前的护理的情况描述（可上传图片）");

        } else if (formType == 2) {//陪诊
            consultType = "103";
            tvServiceType.setText("陪诊");
            serviceTypeIndex = 2;
            rlDiseaseBeginTime.setVisibility(View.GONE);
            rlTreatSysptom.setVisibility(View.GONE);
            etTreatContent.setHint("当前需要陪诊的情况描述。例如：“我需要广州中山三院的陪诊”（可上传图片）");

        }

        // The fee is shown from consultFee and the box is made non-focusable, so it can't be
        // edited. MoneyInputWatcher keeps any value to two decimal places.
        etTreatFee.setText(ConvertCurrency.displayUI(consultFee));
        MoneyInputWatcher.setPricePoint(etTreatFee);// 定义输入框这只小数点后两位
        if (pType.equals("2")) {
            etTreatFee.setFocusable(false);
            etTreatFee.setFocusableInTouchMode(false);
            etTreatFee.requestFocus();
        } else {
            etTreatFee.setFocusable(false);
            etTreatFee.setFocusableInTouchMode(false);
            etTreatFee.requestFocus();
        }

        hideSoftKeyboard();

    }


    private void bindListeners() {

        gvTreatment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {

                    hideSoftKeyboard();

                    // The cell after the last image is the add cell. With 3 images, position 3
                    // opens the picker and positions 0 to 2 open the gallery at that index.
                    if (position == photoAdapter.returnImageInfo().size()) {//添加图片
                        //展示多图标签控件 调用图片选择弹出窗

                        callSelectImg();

                    } else {//点击图片 进入添加的图片编辑界面
                        System.out.println("点击了图片进入编辑gallery");
                        Intent intent = new Intent(
                                activity,
                                GalleryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", position);
                        // The gallery receives both lists and returns edited copies under request
                        // 2000, which replace them in onActivityResult.
                        bundle.putStringArrayList("urllist", picUrlList);
                        bundle.putStringArrayList("absList", picAbsPathList);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2000);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        hvUserTreatmentList.showTextBtn("完成", new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {

                // Checks run in order, and only the first failing one is reported: start time
                // (treatment only), content, patient, fee present, fee non-zero, balance loaded,
                // balance sufficient.
                if (consultType.equals("101") && tvDiseaseBeginTime.getText().equals("")) {

                    ToastUtils.getInstance().showMessage(activity, "请填写症状开始时间");

                } else if (etTreatContent.getText().toString().trim().length() == 0) {
                    ToastUtils.getInstance().showMessage(activity, "请填写求助内容");

                } else if (tvTreatmenter.getText().equals("")) {

                    ToastUtils.getInstance().showMessage(activity, "请填写就诊人");

                } else if (TextUtils.isEmpty(etTreatFee.getText().toString())) {
                    ToastUtils.getInstance().showMessage(activity, "请填写求助诊金金额");

                } else if (Float.valueOf(etTreatFee.getText().toString()) == 0) {
                    DialogUtils.showIntimateTipsDialog2(activity, "对不起，不能将求助诊金设为0元", null, null);


                } else if (pType.equals("1") && availableBalance == null) {
                    ToastUtils.getInstance().showMessage(activity, "正在获取账户余额，请稍候");

                } else if (pType.equals("1")
                        && Double.valueOf(ConvertCurrency.commitData(etTreatFee.getText().toString())) > Double.valueOf(availableBalance)) {
                    UserDefinedDialog dialog = new UserDefinedDialog(activity, null, "对不起，您的钱包余额不足，请充值相应金额后再发布", "立即充值", null, R.style.Theme_Transparent, R.layout.dialog_out_call);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);

                    dialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {
                        @Override
                        public void confrim(Button btn) {
                            Intent mIntent = new Intent(activity, RechargeActivity.class);
                            // Recharge returns under request 601, which refetches the balance so
                            // the next finish tap compares against the new amount.
                            startActivityForResult(mIntent, 601);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialog.show();
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });

                } else {
                    // The finish button is disabled before posting to stop double submits. The
                    // failure callback enables it again, and success closes the screen.
                    dialog.show();
                    hvUserTreatmentList.getTextBtn().setClickable(false);
                    submitConsultation();
                }

            }
        });


        hvUserTreatmentList.getLLy().setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {

                // Leaves without asking only when both the content and the start time are empty.
                // Otherwise the user must confirm, and backing out of the prompt just dismisses
                // it.
                if (etTreatContent.getText().length() == 0
                        && tvDiseaseBeginTime.getText().equals("")) {
                    activity.finish();
                } else {
                    DialogUtils.showIntimateTipsDialog(activity, "退出将会失去您已输入的内容，确定要退出吗？",
                            new UserDefinedDialog.ConfrimCancelListener() {
                                @Override
                                public void confrim(Button btn) {
                                    activity.finish();
                                }

                                @Override
                                public void cancel() {
                                }
                            },
                            new DialogInterface.OnCancelListener() {
                                // 用户返回键操作的回调方法
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            });
                }

            }
        });

        //症状开始时间监听
        rlDiseaseBeginTime.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {


                // The current start-time text is handed to the picker as its initial value.
                DateTimePickerDialog dtp = new DateTimePickerDialog(activity, "疾病开始时间", tvDiseaseBeginTime.getText().toString());

                dtp.createDateTimePick("yyyy-MM-dd HH:mm", new DateTimePickerDialog.DTCallBack() {

                    @Override
                    public void onReceived(String dateTime) {

                        try {
                            // The picked time and the current time are formatted to minute
                            // precision in the same pattern before comparing. A result of 1 means
                            // the picked time is later, which only shows a warning; the time is
                            // still stored.
                            long currentTimeMills = System.currentTimeMillis();
                            String NowTimeDate = DDateUtils.dformatDateToStr(new Date(currentTimeMills), "yyyy年MM月dd日 HH:mm");
                            String beginTimeDate = DDateUtils.dformatOldstrToNewstr(dateTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm");
                            int result = DDateUtils.compareToDate(beginTimeDate, NowTimeDate, "yyyy年MM月dd日 HH:mm");
                            if (result == 1) {
                                ToastUtils.getInstance().showMessage(activity, "您设置的症状开始时间晚于当前日期");
                            }
                            // The time is stored as "yyyy-MM-dd HH:mm". On submit, ":00" is
                            // appended, so a value ending "08:30" is sent ending "08:30:00". A
                            // parse failure is logged and leaves the previous text in place.
                            String GetdateTime = DDateUtils.dformatOldstrToNewstr(dateTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
                            tvDiseaseBeginTime.setText(GetdateTime);
                        } catch (ParseException e) {
                            Log.i(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onReceived(Calendar calendar) {

                    }
                });

            }
        });

        //选择就诊人
        rlTreatmenter.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {

                Intent intent = new Intent(activity, UserTreatPeopleSelectActivity.class);
                // The current patient id lets the picker mark the existing choice. The answer
                // returns under request 500.
                intent.putExtra("selectID", patientUserId);
                startActivityForResult(intent, 500);
            }
        });

        rlServiceType.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                hideSoftKeyboard();
                showServiceTypePopup();

            }
        });

        //选择症状
        rlTreatSysptom.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(activity, SymptomSelectActivity.class);
                // Current symptoms are passed as an array. The result under request 11 replaces
                // the whole list.
                String[] choose = new String[symptomList.size()];
                intent.putExtra("choose", symptomList.toArray(choose));
                startActivityForResult(intent, 11);
            }
        });

        //选择医院科室
        rlTreatHosDept.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // The hospital row and the department row open the same picker with the same
                // inputs, and result 13 updates both names at once.
                Intent intent = new Intent(activity, AddHospitalDeptActivity.class);
                intent.putExtra("UserHospital", hospitalName);
                intent.putExtra("UserDept", deptName);
                startActivityForResult(intent, 13);
            }
        });


        //选择医院科室
        rlTreatDept.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(activity, AddHospitalDeptActivity.class);
                intent.putExtra("UserHospital", hospitalName);
                intent.putExtra("UserDept", deptName);
                startActivityForResult(intent, 13);
            }
        });

        //选择疾病类型
        rlDiseaseName.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(activity, AddDiseaseActivity.class);
                // The current disease ids are passed as the preselection. Result 12 replaces them.
                intent.putExtra("UserDisease", diseaseIds);
                startActivityForResult(intent, 12);
            }
        });

        etTreatContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows the live length over 500, for example "12/500". The counter does not limit
                // input by itself.
                tvEtTextNum.setText(s.length() + "/500");

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * 提交请求。
     */
    @SuppressWarnings("unchecked")
    private void submitConsultation() {

        //拼接图片地址
        if (picUrlList.size() > 0) {
            // URLs are joined with "|" and the trailing separator is cut off, so a and b become
            // "a|b". With an empty list, picUrls keeps its previous value.
            StringBuffer picUrl = new StringBuffer();
            for (int i = 0; i < picUrlList.size(); i++) {
                picUrl.append(picUrlList.get(i)).append("|");
            }
            String url = picUrl.toString();
            int lastIndex = url.length() - 1;
            picUrls = url.substring(0, lastIndex);
        }

        // ServiceName selects the server operation and BusiParams carries the form fields.
        // queryAvailableBalance uses the same envelope.
        HashMap<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("ServiceName", "addOfficePatientConsulation");

        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("createUserId", Constant.userInfo.getUserSeqId());
        busiParams.put("patientUserId", patientUserId);
        busiParams.put("consulationType", consultType);
        // Only treatment requests (consultType "101") send the start time and symptoms. Nursing
        // and escort requests omit both keys.
        if (consultType.equals("101")) {//诊疗请求才上传症状开始时间
            busiParams.put("symptomBeginDate", tvDiseaseBeginTime.getText() + ":00");

            //上传症状
            if (symptomList.size() != 0) {
                StringBuffer str = new StringBuffer();
                // Symptoms are joined with commas and no trailing separator: [a, b, c] gives
                // "a,b,c", and an empty list sends "".
                for (int i = 0; i < symptomList.size(); i++) {
                    if (i == 0) {
                        str.append(symptomList.get(i));
                    } else {
                        str.append("," + symptomList.get(i));
                    }
                }
                busiParams.put("symptomId", str.toString());
            } else {
                busiParams.put("symptomId", "");
            }
        }

        busiParams.put("consulationTitle", etTreatContent.getText().toString().trim());
        busiParams.put("voiceUrl", "");//录音
        busiParams.put("picUrl", picUrls);
        if (Constant.userInfo.getM_address() != null) {
            busiParams.put("userAddress", Constant.userInfo.getM_address());//地址
        }
        // The fee is read back from the box through MoneyInputWatcher.getPricetoCommit rather than
        // from consultFee, so the displayed value is what gets sent.
        busiParams.put("consultFee", MoneyInputWatcher.getPricetoCommit(etTreatFee));

        busiParams.put("diseaseIds", diseaseIds);

        //上传医院编码提交
        if (hospitalName != null) {
            busiParams.put("hospitalId", HostipalHelper.getKeyFromName(hospitalName));
        } else {
            busiParams.put("hospitalId", "");
        }

        //上传科室编码提交
        if (deptName != null) {
            busiParams.put("deptId", DepartmentHelpter.getKeyFromName(deptName));
        } else {
            busiParams.put("deptId", "");
        }

        // Coordinates come from the last location broadcast. Without one, both keys are sent as
        // empty strings.
        if (pt != null) {
            busiParams.put("longitude", pt.longitude);
            busiParams.put("latitude", pt.latitude);
        } else {
            busiParams.put("longitude", "");
            busiParams.put("latitude", "");
        }

        busiParams.put("pType", pType);
        busiParams.put("officeId", officeId);
        busiParams.put("doctorUserId", doctorUserId);

        parameter.put("BusiParams", busiParams);

        DHttpService.httpPost(parameter, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                // The finish button has already shown the dialog, so this call is only a repeat.
                dialog.show();
            }

            @Override
            public void loading(long count, long current,
                                boolean isUploading) {

            }

            @Override
            public void failure(HttpException t, JSONObject strMsg) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "发布失败，请稍后再试");
                hvUserTreatmentList.getTextBtn().setClickable(true);
            }

            @Override
            public void success(JSONObject resultObj) {
                dialog.dismiss();
                // ErrorInfo arrives as a JSON string and is parsed into ErrorInfo. Only return
                // code "0000" is treated as success.
                ErrorInfo errorInfo = com.alibaba.fastjson.JSON.parseObject(resultObj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {//提交成功

                    // After a successful post with a known position, the user's location is
                    // published to nearby search under the id "U" followed by the user id.
                    if(pt != null){
                        String userSeqId = Constant.userInfo.getUserSeqId();
                        String uid = "U"+userSeqId;
                        LatLonPoint point = new LatLonPoint(pt.latitude,pt.longitude);
                        NearByUtil.getInstance().uploadNearbyUserInfo(NearbySearch.getInstance(getApplicationContext()),uid,point);
                    }

                    // The new consult id is read from ReturnInfo.ListOut and returned to the
                    // caller with the consult type under result code 100 before the screen closes.
                    JSONObject returnObj = resultObj.getJSONObject("ReturnInfo");
                    JSONObject consultObj = returnObj.getJSONObject("ListOut");
                    String consultId = consultObj.getString("consultId");
                    Intent dintent = new Intent();
                    dintent.putExtra("consultId", consultId);
                    dintent.putExtra("type", consultType);//订单类型
                    setResult(100, dintent);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Rebuilds the three items on every open. Each callback dismisses the popup and applies the
     * same state as the matching initViews branch, and serviceTypeIndex tells the popup which row
     * to mark.
     */
    private void showServiceTypePopup() {

        List<PopupItem> itemList = new ArrayList<>();
        //在线治疗
        final PopupItem treat = new PopupItem();
        treat.setItemname("治疗");
        treat.setColor(getResources().getColor(R.color.black));
        treat.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow ppw) {
                ppw.dismiss();
                consultType = "101";
                tvServiceType.setText("治疗");
                rlDiseaseBeginTime.setVisibility(View.VISIBLE);
                rlTreatSysptom.setVisibility(View.VISIBLE);
                etTreatContent.setHint("当前的症状病情描述（可上传图片）");
                serviceTypeIndex=0;
            }
        });
        itemList.add(treat);

        //在线护理
        final PopupItem nursing = new PopupItem();
        nursing.setItemname("护理");
        nursing.setColor(getResources().getColor(R.color.black));
        nursing.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow ppw) {
                ppw.dismiss();
                consultType = "102";
                tvServiceType.setText("护理");
                rlDiseaseBeginTime.setVisibility(View.GONE);
                rlTreatSysptom.setVisibility(View.GONE);
                etTreatContent.setHint("当前的护理的情况描述（可上传图片）");
                serviceTypeIndex=1;
            }
        });
        itemList.add(nursing);

        //在线陪诊
        final PopupItem escort = new PopupItem();
        escort.setItemname("陪诊");
        escort.setColor(getResources().getColor(R.color.black));
        escort.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow ppw) {
                ppw.dismiss();
                consultType = "103";
                tvServiceType.setText("陪诊");
                rlDiseaseBeginTime.setVisibility(View.GONE);
                rlTreatSysptom.setVisibility(View.GONE);
                etTreatContent.setHint("当前需要陪诊的情况描述。例如：“我需要广州中山三院的陪诊”（可上传图片）");
                serviceTypeIndex=2;
            }
        });
        itemList.add(escort);
        servicePopup = new StudioNormalListPopup(activity, itemList, llyTreatment, serviceTypeIndex,true,false);
        servicePopup.showWindow(Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle extras;
        try {

            // Cancelled or failed results are only logged. Any exception inside a branch is caught
            // below, so fields set before the failing line keep their new values.
            if (resultCode != RESULT_OK) {
                Log.i("onActivityResult",
                        "存取异常 ");
            } else {

                switch (requestCode) {
                    case 601:
                        // Request 601 comes back from recharge. The balance is fetched again so
                        // the next comparison uses it.
                        queryAvailableBalance();
                        break;
                    case 500:
                        extras = data.getExtras();
                        // Request 500 comes back from the patient picker. The id used for submit
                        // and the shown name are both replaced.
                        patientUserId = extras.getString("patientUserId");
                        tvTreatmenter.setText(extras
                                .getString("patientUserName"));

                        patientMember = (UserFamilyMemberListEntity.MembersBean)data.getSerializableExtra("Usermember");

                        Log.i("tag",patientMember.toString());
                        Log.i("tag",patientUserId);
                        break;
                    case 11:
                        // Request 11 replaces the symptom list wholesale with the picker's array
                        // and recounts the label.
                        String[] result = data.getStringArrayExtra("choose");
                        symptomList.clear();
                        for (String symptom : result) {
                            symptomList.add(symptom);
                        }
                        tvTreatSysptom.setText("已选择" + symptomList.size() + "个症状");
                        Log.i("tag", symptomList.toString());
                        break;

                    case 12:
                        // Request 12 returns the disease ids. An empty string means none, and the
                        // label switches between the set and unset texts.
                        diseaseIds = data.getStringExtra("UserDisease");
                        if (!diseaseIds.equals("")) {
                            tvDiseaseName.setText("已设置");
                        } else {
                            tvDiseaseName.setText("未设置");
                        }

                        Log.i("tag", diseaseIds);
                        break;
                    //我要求助报单截取所选择的医院和科室名称
                    case 13:
                        // Request 13 returns hospital and department names, each checked on its
                        // own. An empty name clears its label.
                        hospitalName = data.getStringExtra("hospital");
                        deptName = data.getStringExtra("dept");
                        if (!hospitalName.equals("")) {
                            tvTreatHosDept.setText("已设置");
                        } else {
                            tvTreatHosDept.setText("");
                        }

                        if (!deptName.equals("")) {
                            tvTreatDept.setText("已设置");
                        } else {
                            tvTreatDept.setText("");
                        }

                        break;


                    case 2000://点击gallery里面的添加更多时 进入的图片选择
                    {
                        // Request 2000 returns from the gallery. Both lists are replaced by the
                        // returned copies and the adapter is refreshed from the new path list.
                        if (data != null) {
                            picUrlList = data.getStringArrayListExtra("urllist");
                            picAbsPathList = data.getStringArrayListExtra("absList");
                            photoAdapter.addStringUrl(picAbsPathList);
                            photoAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                    case 3021://点击加号时进入的多图选择
                    {//展示多图标签控件 调用图片选择弹出窗
                        // Requests 3021 and 3022 are handed to the uploader, which eventually
                        // calls the selectImgCallback built in callSelectImg. For 3022 a null
                        // uploader is logged and the result dropped.
                        this.photoUploader.operResult(requestCode, resultCode, data);
                        break;
                    }
                    case 3022: {//点击加号时进入的多图选择 的拍照
                        if (this.photoUploader == null) { //内存不够了 class被回收了
                            Log.i("SendPostActivity",
                                    "内存不够，界面被回收了");
                            return;
                        }
                        this.photoUploader.operResult(requestCode, resultCode, data);
                        break;
                    }


                }

                if (photoAdapter.returnImageInfo().isEmpty()) {
                    gvTreatment.setVisibility(View.VISIBLE);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the user's available balance into availableBalance from ReturnInfo.ListOut. It runs
     * at startup and after a recharge, and a network failure or any non-"0000" code closes the
     * screen.
     */
    private void queryAvailableBalance() {
        HashMap<String, Object> parameter = new HashMap();
        parameter.put("ServiceName", "queryAvailableBalanceByUserId");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        parameter.put("BusiParams", busiParams);

        httpPost(parameter, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException t, JSONObject strMsg) {
                activity.finish();
            }

            @Override
            public void success(JSONObject resultObj) {
                ErrorInfo errorInfo = JSON.parseObject(resultObj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = resultObj.getJSONObject("ReturnInfo");
                    JSONObject listout = returnInfo.getJSONObject("ListOut");
                    availableBalance = listout.getString("availableBalance");
                } else {
                    ToastUtils.getInstance().showMessage(activity, "账户余额获取失败，请检查网络");
                    activity.finish();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Stops the application's location client and unregisters the receiver only if onCreate
        // registered one, since unregistering an unknown receiver throws.
        super.onDestroy();
        //停止定位
        if(((DHomeApplication)getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.onDestroy();
        }
        if (recevier != null) {
            unregisterReceiver(recevier);
        }
    }

    /**
     * Dismisses only when the activity is not finishing and the dialog exists and is showing, so
     * it is harmless to call at any time.
     */
    public void dismissDialog() {
        if (!activity.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }


    public void callSelectImg() {
        try {

                // Remaining photo slots: 4 existing photos leave 5. At zero, a toast reports the
                // nine-photo cap.
                int count = 9 - photoAdapter.returnImageInfo().size();

                if (count == 0){
                    ToastUtils.getInstance().showMessage(this, "照片最多9张");
                }

                // The uploader is anchored on llyTreatment. Its callback adds the images to the
                // adapter, prefixes each returned key with feedPicFilterUrl to form a URL, appends
                // the local paths, and then clears photoUploader.
                this.photoUploader = new MultipleUploadPhotoUtils(
                        activity, llyTreatment, count,
                        new ISelectImgCallback() {
                            @Override
                            public void selectImgCallback(List<ImageItem> imgs, String[] specKeys) {

                                photoAdapter.addImageList(imgs);
                                photoAdapter.notifyDataSetChanged();

                                for (int i = 0; i < specKeys.length; i++) {
                                    picUrlList.add(OssUpdateImgUtil.feedPicFilterUrl + specKeys[i]);
                                }

                                Log.i("图片地址", picUrlList.toString());

                                if (picUrlList.isEmpty()) {
                                    gvTreatment.setVisibility(View.VISIBLE);
                                } else {
                                    gvTreatment.setVisibility(View.VISIBLE);
                                }
                                for (int i = 0; i < imgs.size(); i++) {
                                    picAbsPathList.add(imgs.get(i).getAbsPaht());
                                }
                                photoUploader = null;
                            }
                        });

        } catch (Exception e) {
            Log.i("callSelectImg", "callSelectImg异常----");
            e.printStackTrace();
        }
    }

    /**
     * Copies the position from the application rather than from the intent, so pt always reflects
     * the application's latest value when the broadcast arrives.
     */
    class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(LOCATION_BROCAST)) {
                pt = ((DHomeApplication) getApplication()).pt;
            }
        }
    }


    private void hideSoftKeyboard() {
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists. Otherwise it does nothing.
        if (inputMethodManager.isActive()
                && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Returns false so the key event still reaches default handling. Because the wait dialog is
     * not cancelable, this listener is what closes it when back is pressed.
     */
    private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };
}
