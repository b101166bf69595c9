/*
 * Builds and submits a help-request form: the service type, the address and visit time, the
 * patient, the title, the content, the fee, photos, symptoms, the disease, and the hospital and
 * department. onCreate binds the views, starts location updates and installs the header's submit
 * and back handlers. It then calls initData, which reads the intent extras, sets defaults and
 * loads the user's default address. Picker screens return their values through onActivityResult,
 * matched by request code, and fill the fields that submitConsultation later reads. On submit the
 * form is validated; in single mode with a consultId, the old consult is deleted first, and
 * success either returns result 400 to the caller or just closes the screen.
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
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.PhotoGridAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.db.CityHelper;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.db.DiseaseHelper;
import com.lanlanix.db.HostipalHelper;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.GalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.DialogItem;
import com.lanlanix.entity.DialogItemCallback;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.ISelectImgCallback;
import com.lanlanix.entity.UserAddressEntity;
import com.lanlanix.entity.UserFamilyMemberListEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.DDateUtils;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.ImageItem;
import com.lanlanix.util.MultipleUploadPhotoUtils;
import com.lanlanix.util.NearByUtil;
import com.lanlanix.util.OssUpdateImgUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.CustomListDialog;
import com.lanlanix.widget.DateTimePickerDialog;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.UserDefinedDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserTreatmentListActivity extends BaseActivity {
    /**
     * A reference to this instance, used as the Context and finish target inside the anonymous
     * callbacks below.
     */
    private UserTreatmentListActivity activity;

    @Bind(R.id.hv_user_treatment_list)
    HeaderView hvUserTreatmentList;
    @Bind(R.id.tv_service_type)
    TextView tvServiceType;
    @Bind(R.id.rl_service_type)
    RelativeLayout rlServiceType;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.tv_hope_come_time)
    TextView tvHopeComeTime;
    @Bind(R.id.rl_hope_come_time)
    RelativeLayout rlHopeComeTime;
    @Bind(R.id.tv_treatmenter)
    TextView tvTreatmenter;
    @Bind(R.id.rl_treatmenter)
    RelativeLayout rlTreatmenter;
    @Bind(R.id.tv_disease_begin_time)
    TextView tvDiseaseBeginTime;
    @Bind(R.id.rl_disease_begin_time)
    RelativeLayout rlDiseaseBeginTime;
    @Bind(R.id.et_treat_title)
    EditText etTreatTitle;
    @Bind(R.id.rl_treat_title)
    RelativeLayout rlTreatTitle;
    @Bind(R.id.et_treat_content)
    EditText etTreatContent;
    @Bind(R.id.rl_treat_content)
    RelativeLayout rlTreatContent;
    @Bind(R.id.tv_treat_hos_dept)
    TextView tvTreatHosDept;
    @Bind(R.id.rl_treat_hos_dept)
    RelativeLayout rlTreatHosDept;
    @Bind(R.id.tv_disease_name)
    TextView tvDiseaseName;
    @Bind(R.id.rl_disease_name)
    RelativeLayout rlDiseaseName;
    @Bind(R.id.et_treat_fee)
    EditText etTreatFee;
    @Bind(R.id.rl_treat_fee)
    RelativeLayout rlTreatFee;
    @Bind(R.id.gv_treatment)
    IndexGridView gvTreatment;
    @Bind(R.id.lly_treatment)
    LinearLayout llyTreatment;
    @Bind(R.id.tv_treat_sysptom)
    TextView tvTreatSysptom;
    @Bind(R.id.rl_treat_sysptom)
    RelativeLayout rlTreatSysptom;
    /**
     * Sent to the address picker as "choose" and replaced by the index it returns under request
     * code 14.
     */
    private int addressIndex; //用户选择的地址的位置
    private LocationReceiver locationReceiver;
    private InputMethodManager inputMethodManager;//软键盘管理器
    private MultipleUploadPhotoUtils uploadPhotoUtils;//上传照片

    /**
     * Holds "latitude,longitude" once LocationReceiver has run, and is sent as "gps"; it stays
     * null until a location broadcast arrives.
     */
    private String location;//保存定位获取的经纬度

    private PhotoGridAdapter photoAdapter;//用户上传的照片适配器
    private UserAddressEntity addressEntity;//用户选择的上门地址的实体，为了获取里面的userid
    /**
     * Set only by a result from the patient picker (request 500); read on success only when the
     * patient is not the logged-in user.
     */
    private UserFamilyMemberListEntity.MembersBean memberBean;//用户选择的成员的实体，为了获取userid


    //就诊类型，服务类型（1咨询，2上门），地址所属用户id，就诊人id，疾病名称
    private String treatment, serviceType, userId, patientUserId, diseaseName;
    /**
     * consultId comes from the intent in single mode; when it is non-null, submit deletes that
     * consult before posting the new one.
     */
    private String hospitalName, deptName, consultId;//医院科室，咨询的id
    /**
     * Each entry is OssUpdateImgUtil.feedPicFilterUrl followed by an upload result; submit joins
     * the entries with "|", and a gallery result replaces the whole list.
     */
    private ArrayList<String> picUrlList = new ArrayList<String>();//上传得到的照片的url的集合
    /**
     * Grows alongside picUrlList when photos are picked, and is passed with it to GalleryActivity
     * so that both lists come back edited together.
     */
    private ArrayList<String> absPathList = new ArrayList<String>();//选择照片的本地路径的集合，用来回显照片
    /**
     * Replaced entirely by each symptom-picker result, and joined with commas on submit.
     */
    private List<String> symptomIds = new ArrayList<String>();//用户选择的症状的id集合
    /**
     * Kept as a string because it is passed as the "first" extra; it becomes "false" after the
     * first address pick.
     */
    private String firstAddressFlag = "true";//是否是第一次选择地址
    /**
     * Read from the "single" boolean extra; it picks the submit service name, locks the fee and
     * service type, and changes what happens on success.
     */
    private boolean singleMode = false;//是否是单人多种服务的模式
    /**
     * Filled from the "doctor" extra only in single mode, and sent as doctorUserId only in that
     * mode.
     */
    private String doctorUserId = "";//单人模式的时候存储的医生的id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView, because the binder looks the views up
        // in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_treatment_list);
        activity = this;
        ButterKnife.bind(activity);
        // This progress dialog is shown by initData and by submit; it ignores outside touches, and
        // its key listener lets the back key dismiss it.
        dialog = createDialog(activity, "请稍候...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(dialogKeyListener);
        //获取地址经纬度
        ((DHomeApplication) getApplication()).createAmapLocation();
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.startLocation();
            locationReceiver = new LocationReceiver();
            IntentFilter locationFilter = new IntentFilter();
            // LocationReceiver reacts only to broadcasts with the "FIND_LOCATION" action.
            locationFilter.addAction("FIND_LOCATION");
            activity.registerReceiver(locationReceiver, locationFilter);
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        hvUserTreatmentList.setHtext("就诊单");
        // The checks run in order, and only the first failing one shows a toast; the visit time
        // and address are required only when serviceType is "2".
        hvUserTreatmentList.showTextBtn("完成", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                //校验后上传数据
                if (tvDiseaseBeginTime.getText().equals("")) {
                    ToastUtils.getInstance().showMessage(activity, "请填写症状开始时间");
                } else if (serviceType.equals("2") && tvHopeComeTime.getText().equals("")) {
                    ToastUtils.getInstance().showMessage(activity, "请填写期望上门时间");
                } else if (serviceType.equals("2") && tvAddress.getText().equals("")) {
                    ToastUtils.getInstance().showMessage(activity, "请填写上门地址");
                } else if (etTreatTitle.getText().length() == 0) {
                    ToastUtils.getInstance().showMessage(activity, "请填写求助标题");
                } else if (etTreatContent.getText().length() == 0) {
                    ToastUtils.getInstance().showMessage(activity, "请填写求助内容");
                } else if (tvTreatmenter.getText().equals("")) {
                    ToastUtils.getInstance().showMessage(activity, "请填写就诊人");
                } else if (etTreatFee.getText().length() == 0) {
                    ToastUtils.getInstance().showMessage(activity, "请填写求助诊金金额");
                } else {
                    // The submit button is made unclickable to stop a second submission, and the
                    // failure callbacks below make it clickable again.
                    dialog.show();
                    hvUserTreatmentList.getTextBtn().setClickable(false);
                    // In single mode with an existing consult, deleteConsultInfo runs first and
                    // calls submitConsultation itself once the delete succeeds.
                    if (singleMode && consultId != null) {
                        deleteConsultInfo();
                    } else {
                        submitConsultation();
                    }
                }
            }
        });

        // Leaving is immediate when the title, content and start time are all empty; otherwise a
        // confirm dialog asks first, and only its confirm button finishes.
        hvUserTreatmentList.getLLy().setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if (etTreatTitle.getText().length() == 0 && etTreatContent.getText().length() == 0 && tvDiseaseBeginTime.getText().equals("")) {
                    activity.finish();
                } else {
                    DialogUtils.showIntimateTipsDialog(
                            activity,
                            "退出将会失去您已输入的内容，确定要退出吗？",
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
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            }
                    );
                }

            }
        });
        // initData reads serviceType from the intent, which the submit validation above depends
        // on.
        initData();
        //为两个时间选择器设置点击事件
        setDateClickListeners();
    }

    /**
     * 为时间选择器设置点击事件，使它们进入时间选择选择器
     */
    private void setDateClickListeners() {
        // The picker opens with the field's current text as its starting value; a returned value
        // with seconds is cut back to minutes, and submit adds ":00" again.
        rlDiseaseBeginTime.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                DateTimePickerDialog dialog = new DateTimePickerDialog(activity, "疾病开始时间", tvDiseaseBeginTime.getText().toString());
                dialog.createDateTimePick("yyyy-MM-dd HH:mm", new DateTimePickerDialog.DTCallBack() {
                    @Override
                    public void onReceived(String mTime) {
                        try {
                            String formatTime = DDateUtils.dformatOldstrToNewstr(mTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
                            tvDiseaseBeginTime.setText(formatTime);
                        } catch (ParseException e) {
                            // If the returned time cannot be parsed, the exception is only logged
                            // and the field keeps its old text.
                            Log.i(TAG, e.toString());
                        }

                    }

                    @Override
                    public void onReceived(Calendar calendar) {

                    }
                });
            }
        });
        // Same flow as the start-time picker, but it fills the visit time, which submit uses as
        // consultationDate when the service type is a home visit.
        rlHopeComeTime.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                DateTimePickerDialog dialog = new DateTimePickerDialog(activity, "期望上门时间", tvHopeComeTime.getText().toString());
                dialog.createDateTimePick("yyyy-MM-dd HH:mm", new DateTimePickerDialog.DTCallBack() {
                    @Override
                    public void onReceived(String mTime) {
                        try {
                            String formatTime = DDateUtils.dformatOldstrToNewstr(mTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
                            tvHopeComeTime.setText(formatTime);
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
    }

    /**
     * 当进入求助界面时默认调用查询默认地址
     * 只展示第一条默认地址
     */
    private void loadDefaultAddress() {
        // Asks for the user's addresses with isDefault "1"; the response is read from ErrorInfo
        // and ReturnInfo.ListOut.
        HashMap<String, Object> obj = new HashMap<>();
        obj.put("ServiceName", "queryUserAddressInfs");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParams.put("isDefault", "1");
        obj.put("BusiParams", busiParams);

        DHttpService.httpPost(obj, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long current, long total, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject respStr) {
                // Dismisses the progress dialog that initData showed before calling this method.
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "默认地址获取失败，请稍候再试");
            }

            @Override
            public void success(JSONObject respStr) {
                ErrorInfo errorInfo = JSON.parseObject(respStr.getString("ErrorInfo"), ErrorInfo.class);
                // "0000" is the only return code this screen treats as success, in all three
                // requests.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObject = respStr.getJSONObject("ReturnInfo");
                    List<UserAddressEntity> addressEntityList = JSON.parseArray(jsonObject.getString("ListOut"), UserAddressEntity.class);
                    // Only the first returned address is used; its province, city and county ids
                    // are turned into names from the local database and put before the street
                    // address.
                    if (addressEntityList.size() != 0) {
                        UserAddressEntity address_entity = addressEntityList.get(0);
                        //通过key值在数据库中查找省市县信息的value值
                        String provinName = CityHelper.getProvinceFromKey(address_entity.getProvinceId());
                        String cityname = CityHelper.getCityFromKey(address_entity.getCityId());
                        String counname = CityHelper.getDistrictFromKey(address_entity.getCountyId());
                        String fullAddress = provinName
                                + cityname + counname + address_entity
                                .getAddress();
                        // Only the text is set here; addressIndex, addressEntity and userId change
                        // only when the address picker returns.
                        tvAddress.setText(fullAddress);
                    }
                }
                // The dialog is closed whether or not the return code was "0000".
                dialog.dismiss();
            }
        });
    }

    /**
     * 单人模式下提交前先删除已有的咨询信息，成功后再提交求助单
     */
    private void deleteConsultInfo() {
        // Deletes the consult whose id arrived in the intent, sending the logged-in user as
        // contactsUserId.
        HashMap<String, Object> obj = new HashMap<>();
        obj.put("ServiceName", "deletePatientConsultInfo");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("consultId", consultId);
        busiParams.put("contactsUserId",
                Constant.userInfo.getUserSeqId());
        obj.put("BusiParams", busiParams);
        DHttpService.httpPost(obj, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long current, long total, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject respStr) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "提交失败");
                // Makes the submit button clickable again, because onCreate disabled it before
                // this call.
                hvUserTreatmentList.getTextBtn().setClickable(true);
            }

            @Override
            public void success(JSONObject respStr) {
                ErrorInfo errorInfo = JSON.parseObject(respStr.getString("ErrorInfo"),
                        ErrorInfo.class);
                // The new request is posted only after the server confirms the delete with "0000".
                if ("0000".equals(errorInfo.getReturnCode())) {
                    submitConsultation();
                }
            }
        });
    }

    /**
     * 提交求助单，单人模式下调用另一个接口
     */
    private void submitConsultation() {
        //设置照片地址
        String picUrls = null;
        // The photo URLs are joined with "|" and the trailing separator is removed, so two photos
        // give "a|b".
        if (picUrlList.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < picUrlList.size(); i++) {
                sb.append(picUrlList.get(i));
                sb.append("|");
            }
            String strPicUrl = sb.toString();
            // Drops the trailing separator, so ["a", "b"] becomes "a|b|" and then "a|b". With no
            // photos, picUrls stays null.
            picUrls = strPicUrl.substring(0, strPicUrl.length() - 1);
        }

        // Single mode posts to a different service name and adds doctorUserId; all other
        // parameters are the same.
        HashMap<String, Object> obj = new HashMap<>();
        //分两种情况：单人多种服务的请求为第一个
        if (singleMode) {
            obj.put("ServiceName", "addPatientConsulationByDoctorUserId");
        } else {
            obj.put("ServiceName", "addPatientConsulation");
        }
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("createUserId", Constant.userInfo.getUserSeqId());
        // The selected patient is sent both as the contact and as the patient.
        busiParams.put("contactsUserId", patientUserId);
        busiParams.put("patientUserId", patientUserId);
        if (singleMode) {
            busiParams.put("doctorUserId", doctorUserId); //针对单人多种服务的方式
        }
        // The type sent is the "treatment" extra followed by the service type digit, "1" for
        // consult or "2" for home visit.
        busiParams.put("consulationType", treatment + serviceType);
        // The pickers store times to the minute, so ":00" is added to give a value with seconds.
        busiParams.put("symptomBeginDate", tvDiseaseBeginTime.getText() + ":00");
        busiParams.put("consulationTitle", etTreatTitle.getText().toString().trim());
        busiParams.put("consulationContent", etTreatContent.getText().toString().trim());
        busiParams.put("voiceUrl", "");
        busiParams.put("picUrl", picUrls);
        busiParams.put("consultFee", ConvertCurrency.commitData(etTreatFee.getText().toString()));
        busiParams.put("userAddress", (tvAddress.getText()));
        // A consult uses the symptom start time as its consultation date; a home visit uses the
        // hoped-for visit time.
        if (serviceType.equals("1")) {
            busiParams.put("consultationDate", tvDiseaseBeginTime.getText() + ":00");
        } else {
            busiParams.put("consultationDate", tvHopeComeTime.getText() + ":00");
        }
        // The chosen names are turned into ids through the local database helpers. A disease,
        // hospital or department that was never set is sent as "".
        if (diseaseName != null) {
            busiParams.put("diseaseName", DiseaseHelper.getKeyFromName(diseaseName));
        } else {
            busiParams.put("diseaseName", "");
        }
        if (hospitalName != null) {
            busiParams.put("hospitalId", HostipalHelper.getKeyFromName(hospitalName));

        } else {
            busiParams.put("hospitalId", "");
        }
        if (deptName != null) {
            busiParams.put("deptId", DepartmentHelpter.getKeyFromName(deptName));
        } else {
            busiParams.put("deptId", "");
        }

        // The symptom ids are joined with commas and no trailing separator, so ["3", "7"] becomes
        // "3,7"; an empty list sends "".
        if (symptomIds.size() != 0) {
            StringBuffer sybuffer = new StringBuffer();
            for (int i = 0; i < symptomIds.size(); i++) {
                if (i == 0) {
                    sybuffer.append(symptomIds.get(i));
                } else {
                    sybuffer.append("," + symptomIds.get(i));
                }
            }
            busiParams.put("symptomId", sybuffer.toString());
        } else {
            busiParams.put("symptomId", "");
        }
        // location is sent as it is, so it is null if no location broadcast was received before
        // submit.
        busiParams.put("gps", location);

        obj.put("BusiParams", busiParams);
        DHttpService.httpPost(obj, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long current, long total, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject respStr) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "发布失败，请稍后再试");
                //重新让提交按钮可以点击
                hvUserTreatmentList.getTextBtn().setClickable(true);
            }

            @Override
            public void success(JSONObject respStr) {
                ErrorInfo errorInfo = JSON.parseObject(respStr.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    // The new consult id is read as an Integer from ReturnInfo.ListOut.consultId.
                    int getconsultid = (Integer) respStr.getJSONObject("ReturnInfo").getJSONObject("ListOut").get("consultId");
                    // In single mode the caller receives result code 400 with the new consult's
                    // id, title, address, visit time and patient.
                    if (singleMode) {
                        //单人模式：把需要的参数传回前一个界面
                        Intent intent = new Intent();
                        intent.putExtra("consultId", String.valueOf(getconsultid));
                        intent.putExtra("consultTitle", etTreatTitle.getText().toString());
                        intent.putExtra("address", tvAddress.getText().toString());
                        intent.putExtra("hopecometime", tvHopeComeTime.getText().toString());
                        intent.putExtra("patientUserId", patientUserId);
                        // When the patient is the logged-in user, the name and phone come from the
                        // user info; otherwise they come from memberBean, which is set by the
                        // patient picker.
                        if (patientUserId.equals(Constant.userInfo.getUserSeqId())) {
                            intent.putExtra("UserName", Constant.userInfo.getUserName());
                            intent.putExtra("UserPhone", Constant.userInfo.getPhone());
                        } else {
                            intent.putExtra("UserName", memberBean.getMemberUserName());
                            intent.putExtra("UserPhone", memberBean.getPhoneNum());
                        }
                        activity.setResult(400, intent);
                        activity.finish();
                    } else {
                        //发布成功之后上传周边个人信息，然后结束界面
                        if (Constant.userInfo.getPt() != null) {
                            String userId = "U" + Constant.userInfo.getUserSeqId();
                            Log.e("UserTreatmentList", "userId:" + userId);
                            NearByUtil.getInstance().uploadNearbyUserInfo(NearbySearch.getInstance(getApplicationContext()), userId, new LatLonPoint(Constant.userInfo.getPt().latitude, Constant.userInfo.getPt().longitude));
                        }
                        dialog.dismiss();
                        ToastUtils.getInstance().showMessage(activity, "发布成功，已推荐给10位医生");
                        hvUserTreatmentList.getTextBtn().setClickable(true);
                        activity.finish();
                    }
                }
            }
        });
    }

    private void initData() {
        // The dialog shown here is dismissed by the callbacks of loadDefaultAddress, which is
        // called at the end of this method.
        dialog.show();
        Intent intent = getIntent();
        treatment = intent.getStringExtra("treatment");
        singleMode = intent.getBooleanExtra("single", false);
        // In single mode, an intent "type" of "outCall" selects a home visit and shows the address
        // and visit-time rows; any other type selects a consult.
        if (singleMode) {
            //单人多种服务界面，进入求助界面之后不能修改服务类型，价格和服务类型
            if (intent.getStringExtra("type").equals("outCall")) {
                doctorUserId = intent.getStringExtra("doctor");
                tvServiceType.setText("上门");
                serviceType = "2";
                rlAddress.setVisibility(View.VISIBLE);
                rlHopeComeTime.setVisibility(View.VISIBLE);
                // The fee keeps only the part of the price before the first ".", so "120.00"
                // becomes "120".
                etTreatFee.setText(intent.getStringExtra("price").substring(0, intent.getStringExtra("price").indexOf(".")));
            } else {
                doctorUserId = intent.getStringExtra("doctor");
                tvServiceType.setText("咨询");
                serviceType = "1";
                etTreatFee.setText(intent.getStringExtra("price").substring(0, intent.getStringExtra("price").indexOf(".")));
            }
            consultId = intent.getStringExtra("consultId");
            Log.i(TAG, "initData: " + consultId);
            // In single mode the fee field cannot be focused or edited, and the service-type row
            // is made unclickable.
            etTreatFee.setFocusable(false);
            etTreatFee.setFocusableInTouchMode(false);
            etTreatFee.requestFocus();
            rlServiceType.setClickable(false);
        } else {
            tvServiceType.setText("咨询");
            serviceType = "1";
        }

        // The patient and the address owner both start as the logged-in user until a picker
        // returns another choice.
        tvTreatmenter.setText(Constant.userInfo.getUserName());
        patientUserId = Constant.userInfo.getUserSeqId();
        userId = Constant.userInfo.getUserSeqId();


        //数据初始化
        gvTreatment.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvTreatment.setVisibility(View.VISIBLE);
        // The adapter starts empty and is limited to 9 images, which matches the limit in
        // callSelectImg.
        photoAdapter = new PhotoGridAdapter(activity, new ArrayList<ImageItem>(), 9);
        gvTreatment.setAdapter(photoAdapter);
        if (photoAdapter.returnImageInfo().size() == 0)
            gvTreatment.setVisibility(View.VISIBLE);

        gvTreatment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                try {
                    hideKeyboard();
                    // A tap at the position equal to the image count is the add tile after the
                    // last image, and it opens photo selection; a tap on an image opens the
                    // gallery.
                    if (position == photoAdapter.returnImageInfo().size()) {// 如果点击的是上传图片
                        callSelectImg();
                    } else {
                        System.out.println("点击了图片进入编辑gallery");
                        Intent intent = new Intent(activity, GalleryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", position);
                        bundle.putStringArrayList("urllist", picUrlList);
                        bundle.putStringArrayList("absList", absPathList);
                        intent.putExtras(bundle);
                        // The gallery gets the tapped index and both path lists; its result under
                        // code 2000 replaces them.
                        startActivityForResult(intent, 2000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // When the text is longer than one character and starts with "0", it is reset to "0", so
        // "05" becomes "0"; setText calls this watcher again with length 1, which stops the reset.
        etTreatFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 1) {
                    String str = String.valueOf(s.charAt(0));
                    if (str.equals("0")) {
                        etTreatFee.setText("0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loadDefaultAddress();
    }

    /**
     * 调用选择图片回调
     */
    public void callSelectImg() {
        try {
            // The number of free slots is 9 minus the images already held, so with 4 images at
            // most 5 more can be picked.
            int photoSize = 9 - photoAdapter.returnImageInfo().size();
            if (photoSize == 0) {
                ToastUtils.getInstance().showMessage(this, "照片最多9张");
            }
            // The helper gets this screen, the anchor layout and the free-slot count; the result
            // codes 3021 and 3022 in onActivityResult are forwarded to it.
            uploadPhotoUtils = new MultipleUploadPhotoUtils(this, llyTreatment, photoSize, new ISelectImgCallback() {
                @Override
                public void selectImgCallback(List<ImageItem> list, String[] result) {
                    photoAdapter.addImageList(list);
                    photoAdapter.notifyDataSetChanged();
                    //保存照片上传得到的地址
                    for (int i = 0; i < result.length; i++) {
                        // Each upload result name is prefixed with
                        // OssUpdateImgUtil.feedPicFilterUrl before it is stored.
                        picUrlList.add(OssUpdateImgUtil.feedPicFilterUrl + result[i]);
                    }
                    Log.i("图片地址", picUrlList.toString());

                    if (picUrlList.isEmpty())
                        gvTreatment.setVisibility(View.VISIBLE);
                    else
                        gvTreatment.setVisibility(View.VISIBLE);

                    //保存选中的本地照片地址得到集合
                    for (int i = 0; i < list.size(); i++) {
                        absPathList.add(list.get(i).getAbsPaht());
                    }
                    // The helper reference is dropped after the images are handled, so a 3022
                    // result that arrives later finds it null and returns early.
                    uploadPhotoUtils = null;

                }
            });
        } catch (Exception e) {
            Log.i("callSelectImg", "callSelectImg异常----");
            e.printStackTrace();
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // The keyboard is hidden only when the input method is active and a focused view with a
        // window token exists.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // Results other than RESULT_OK are only logged, so cancelling a picker leaves the form
            // unchanged.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    // Code 11 is the symptom picker; its array replaces the earlier selection, and
                    // the label shows how many are chosen.
                    case 11:  //症状选择界面
                        //将之前选择的症状移除
                        String[] choose = intent.getStringArrayExtra("choose");
                        symptomIds.clear();
                        for (String id : choose) {
                            symptomIds.add(id);
                        }
                        tvTreatSysptom.setText("已选择" + symptomIds.size() + "个症状");
                        Log.i("tag", symptomIds.toString());
                        break;
                    case 12:
                        // Code 12 sets the disease name; an empty string shows the "not set"
                        // label, and submit then converts the name through DiseaseHelper.
                        diseaseName = intent.getStringExtra("UserDisease");
                        if (!diseaseName.equals("")) {
                            tvDiseaseName.setText("已设置");
                        } else {
                            tvDiseaseName.setText("未设置");
                        }
                        Log.i("tag", diseaseName);
                        break;
                    case 13:
                        // Code 13 sets the hospital and department; the label shows "not set" only
                        // when both are empty.
                        hospitalName = intent.getStringExtra("hospital");
                        deptName = intent.getStringExtra("dept");
                        if (hospitalName.equals("") && deptName.equals("")) {
                            tvTreatHosDept.setText("未设置");
                        } else {
                            tvTreatHosDept.setText("已设置");
                        }
                        break;
                    // Code 2000 is the gallery result; it replaces both URL lists and reloads the
                    // adapter from the local paths.
                    case 2000:
                        if (intent != null) {
                            picUrlList = intent.getStringArrayListExtra("urllist");
                            absPathList = intent.getStringArrayListExtra("absList");
                            photoAdapter.addStringUrl(absPathList);
                            photoAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 3021:
                        uploadPhotoUtils.operResult(requestCode, resultCode, intent);
                        break;
                    // Code 3022 returns early when the upload helper is null, which skips the grid
                    // visibility step below.
                    case 3022:
                        if (uploadPhotoUtils == null) {
                            Log.i("SendPostActivity", "内存不够，界面被回收了");
                            return;
                        } else {
                            uploadPhotoUtils.operResult(requestCode, resultCode, intent);
                        }
                        break;
                    // Code 500 is the patient picker; it sets the patient id, shows the patient's
                    // name and keeps the member entity that the single-mode result reads.
                    case 500: {
                        Bundle bundle = intent.getExtras();
                        patientUserId = bundle.getString("patientUserId");
                        tvTreatmenter.setText(bundle.getString("patientUserName"));
                        memberBean = (UserFamilyMemberListEntity.MembersBean) intent.getSerializableExtra("Usermember");
                        Log.i("tag", memberBean.toString());
                        Log.i("tag", patientUserId);
                    }
                    break;
                    // Code 14 is the address picker; the address's owner id becomes userId, and
                    // later picks are flagged as not the first.
                    case 14: {
                        addressIndex = intent.getIntExtra("choose", 0);
                        tvAddress.setText(intent.getStringExtra("address"));
                        addressEntity = (UserAddressEntity) intent.getSerializableExtra("AddressEntity");
                        userId = addressEntity.getUserId();
                        firstAddressFlag = "false";
                    }
                    break;
                }

                if (photoAdapter.returnImageInfo().isEmpty())
                    gvTreatment.setVisibility(View.VISIBLE);
            } else {
                Log.i("onActivityResult", "存取异常 ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nine ids are bound here, but only the service type, address, patient, symptom, hospital and
     * department, and disease rows have cases below.
     */
    @OnClick({R.id.rl_service_type, R.id.rl_address, R.id.rl_treatmenter, R.id.et_treat_title, R.id.et_treat_content, R.id.rl_treat_hos_dept, R.id.rl_disease_name, R.id.rl_treat_fee, R.id.rl_treat_sysptom})
    public void onClick(View view) {
        switch (view.getId()) {
            // The consult choice hides the address and visit-time rows and sets serviceType to
            // "1"; the home-visit choice shows them and sets "2".
            case R.id.rl_service_type: {
                DialogItem consultItem = new DialogItem("咨询", R.color.black, new DialogItemCallback() {
                    @Override
                    public void DialogitemClick() {
                        tvServiceType.setText("咨询");
                        rlAddress.setVisibility(View.GONE);
                        rlHopeComeTime.setVisibility(View.GONE);
                        serviceType = "1";
                    }
                });
                DialogItem outcallItem = new DialogItem("上门", R.color.black, new DialogItemCallback() {
                    @Override
                    public void DialogitemClick() {
                        tvServiceType.setText("上门");
                        rlAddress.setVisibility(View.VISIBLE);
                        rlHopeComeTime.setVisibility(View.VISIBLE);
                        serviceType = "2";
                    }
                });
                List<DialogItem> items = new ArrayList<>();
                items.add(consultItem);
                items.add(outcallItem);
                CustomListDialog dialog = new CustomListDialog(activity, items, false);
                dialog.show();
            }
            break;
            // The address picker receives the current index and the first-time flag, and returns
            // under code 14.
            case R.id.rl_address:
                Intent addressIntent = new Intent(activity, UserSelectAddressActivity.class);
                addressIntent.putExtra("choose", addressIndex);
                addressIntent.putExtra("first", firstAddressFlag);
                startActivityForResult(addressIntent, 14);
                break;
            case R.id.rl_treatmenter:
                // The patient picker receives the current patient id, and returns under code 500.
                startActivityForResult(new Intent(activity, UserTreatPeopleSelectActivity.class).putExtra("selectID", patientUserId), 500);
                break;
            case R.id.rl_treat_sysptom:
                // The current symptom ids are sent as an array, so the picker can show them as
                // selected; it returns under code 11.
                Intent symptomIntent = new Intent(activity, SymptomSelectActivity.class);
                String[] tempSymptom = new String[symptomIds.size()];
                symptomIntent.putExtra("choose", symptomIds.toArray(tempSymptom));
                startActivityForResult(symptomIntent, 11);
                break;
            case R.id.rl_treat_hos_dept:
                // The hospital and department pickers receive the current names, which may be null
                // before any choice; they return under code 13.
                Intent HosAndDeptIntent = new Intent(activity, AddHospitalDeptActivity.class);
                HosAndDeptIntent.putExtra("UserHospital", hospitalName);
                HosAndDeptIntent.putExtra("UserDept", deptName);
                startActivityForResult(HosAndDeptIntent, 13);
                break;
            case R.id.rl_disease_name:
                // The disease picker receives the current name, and returns under code 12.
                Intent MedicalIntent = new Intent(activity, AddDiseaseActivity.class);
                MedicalIntent.putExtra("UserDisease", diseaseName);
                startActivityForResult(MedicalIntent, 12);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is destroyed before the receiver is unregistered; both steps check
        // the same null conditions that onCreate used.
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.onDestroy();
        }
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
    }

    /**
     * 给返回键一个监听器，如果点击返回键，则关闭进度条
     */
    private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the key-down event of the back key dismisses the dialog, so the matching key-up
            // does not act a second time.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog(); // 关闭对话框
            }
            // Returning false leaves the key event unconsumed, so the dialog's default handling
            // still runs.
            return false;
        }
    };

    public void dismissDialog() {
        // When the activity is already finishing, nothing is dismissed.
        if (activity.isFinishing()) {
            return;
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 接收定位广播，保存当前位置的经纬度
     */
    class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The position is read from the application's pt field, not from the broadcast intent,
            // and is stored as "latitude,longitude".
            LatLng pt = ((DHomeApplication) getApplication()).pt;
            double latitude = pt.latitude;
            double longitude = pt.longitude;
            location = latitude + "," + longitude;
            Log.i("tag", location);
        }
    }

}
