/*
 * Shows and edits the signed-in doctor's profile. onCreate binds the views and starts
 * loadDoctorInfo, which fetches the user card over DHttpService, fills the screen and sets
 * userLevel; onClick uses userLevel to lock name, sex, birthday, hospital and department for
 * certified users. Sex, birthday and avatar are edited in place and posted one field at a time
 * through saveUserField, name, hospital, department and city come back from sub-activities started
 * with request code 401 and are dispatched on result code in onActivityResult, and a picked city
 * is posted through saveCity. Save responses mirror values into the shared Constant.userInfo, and
 * EventBus events registered in onCreate update the title label or close the page.
 */
package com.lanlanix.self.more;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.db.CityHelper;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.authentication.DoctorAuthentication;
import com.lanlanix.dynamic.VSelectActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.entity.OtherHomePageInfo;
import com.lanlanix.entity.RadioListDialogItem;
import com.lanlanix.entity.TCity;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.self.DialogRadioCallback;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DDateUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UploadPhotoUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.RadioCustomListDialog;

import io.rong.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * createDialog and TAG are not declared here and come from the BaseActivity hierarchy.
 */
public class DoctorPersonalDataActivity extends BaseActivity {

    /**
     * The bound fields are package-private so the ViewBinder in this package can assign and clear
     * them.
     */
    @Bind(R.id.hv_perdata_doctor)
    HeaderView hvPerdataDoctor;
    @Bind(R.id.tv_perdata_name)
    TextView tvPerdataName;
    @Bind(R.id.iv_perdata_avatar)
    ImageView ivPerdataAvatar;
    @Bind(R.id.tv_perdata_sex)
    TextView tvPerdataSex;
    @Bind(R.id.rl_perdata_sex)
    RelativeLayout rlPerdataSex;
    @Bind(R.id.tv_perdata_birthday)
    TextView tvPerdataBirthday;
    @Bind(R.id.rl_perdata_birthday)
    RelativeLayout rlPerdataBirthday;
    @Bind(R.id.tv_perdata_city)
    TextView tvPerdataCity;
    @Bind(R.id.rl_perdata_city)
    RelativeLayout rlPerdataCity;
    @Bind(R.id.tv_perdata_phone)
    TextView tvPerdataPhone;
    @Bind(R.id.rl_perdata_phone)
    RelativeLayout rlPerdataPhone;
    @Bind(R.id.tv_perdata_hospital)
    TextView tvPerdataHospital;
    @Bind(R.id.rl_hospital)
    RelativeLayout rlHospital;
    @Bind(R.id.tv_perdata_dept)
    TextView tvPerdataDept;
    @Bind(R.id.rl_dept)
    RelativeLayout rlDept;
    /**
     * tvPtitle shows the professional title from the card or from a CerInfo event, while
     * tvPerdataPtitle below shows the certification status text.
     */
    @Bind(R.id.tv_ptitle)
    TextView tvPtitle;
    @Bind(R.id.tv_perdata_ptitle)
    TextView tvPerdataPtitle;
    @Bind(R.id.rl_ptitle)
    RelativeLayout rlPtitle;
    @Bind(R.id.rl_perdata_file)
    RelativeLayout rlPerdataFile;
    @Bind(R.id.tv_doctor_file)
    TextView tv_doctor_file;
    /**
     * Passed to the photo popup as its anchor view.
     */
    @Bind(R.id.rl_perdatadata_doctor)//获取当前主布局
            RelativeLayout rl_perdatadata_doctor;

    /**
     * Same object as Constant.userInfo at onCreate time; read only for the department id or name
     * when opening the department editor.
     */
    private UserInfo userInfo;
    /**
     * Equals this; used as the Context inside anonymous callbacks, where this would mean the
     * callback.
     */
    private DoctorPersonalDataActivity thisActivity;
    private UploadPhotoUtils uploadPhotoUtils;
    private boolean changed = false;
    /**
     * Null until the card loads; its first character "1" marks a certified user whose core fields
     * are locked.
     */
    private String userLevel;
    /**
     * Shared by all three requests: each one shows it in start and dismisses it in failure or at
     * the end of success.
     */
    private Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_perdata);
        ButterKnife.bind(this);
        thisActivity = this;
        // Must exist before loadDoctorInfo runs, because that request's start callback shows it.
        loadingDialog = createDialog(thisActivity, "请稍候...");
        userInfo = Constant.userInfo;
        hvPerdataDoctor.setHtext("个人资料");
        // The request is asynchronous; the views stay empty and userLevel stays null until success
        // runs.
        loadDoctorInfo();
        // Registration makes the two onEventMainThread methods receive events until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Created here because onActivityResult hands every result to it and would fail if it were
        // still null.
        uploadPhotoUtils = new UploadPhotoUtils(this, true);
    }

    private void loadDoctorInfo() {
        // The server takes a ServiceName plus a nested BusiParams map; saveUserField and saveCity
        // build the same shape.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ServiceName", "queryUserCards");
        Map<String, Object> busiParameters = new HashMap<>();
        busiParameters.put("userIds", Constant.userInfo.getUserSeqId());
        busiParameters.put("idDetail", "true");
        parameters.put("BusiParams", busiParameters);

        DHttpService.httpPost(parameters, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            // Without the card the page cannot show or gate anything, so a network failure closes
            // it.
            @Override
            public void failure(HttpException e, JSONObject Error) {
                loadingDialog.dismiss();
                Toast.makeText(thisActivity, "获取资料失败，请检查网络", Toast.LENGTH_SHORT).show();
                thisActivity.finish();
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" with a ReturnInfo object counts as success; anything
                // else falls through to the toast and finish at the end.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    if (returnInfo != null) {
                        JSONArray listout = returnInfo.getJSONArray("ListOut");
                        // Only the first entry of ListOut is used, since the request asks for the
                        // current user's id alone.
                        OtherHomePageInfo doctorInfo = JSON.parseObject(listout.getJSONObject(0).toString(), OtherHomePageInfo.class);
                        tvPerdataName.setText(doctorInfo.getUserName());
                        Glide.with(DoctorPersonalDataActivity.this).load(doctorInfo.getUserFaceUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivPerdataAvatar);
                        // Sex codes map "1" to male and "2" to female, any other value to unknown;
                        // the sex dialog sends the same two codes back.
                        if(doctorInfo.getSex().equals("1")){
                            tvPerdataSex.setText("男");
                        }else if(doctorInfo.getSex().equals("2")){
                            tvPerdataSex.setText("女");
                        }else{
                            tvPerdataSex.setText("未知");
                        }
                        // An empty birthdate shows a prompt text instead; the birthday picker then
                        // keeps its 1990-01-01 default if that text cannot be converted to a date.
                        if(doctorInfo.getBirthdate().length() == 0){
                            tvPerdataBirthday.setText("设置生日赢取生日礼物");
                        }else{
                            tvPerdataBirthday.setText(doctorInfo.getBirthdate());
                        }
                        // A code of "0" in either field means no work location; otherwise both
                        // codes are looked up in CityHelper and joined with a space.
                        if (doctorInfo.getCityCode().equals("0")||doctorInfo.getProvince().equals("0")){
                            tvPerdataCity.setText("暂未设置工作地点");
                        }else{
                            tvPerdataCity.setText(CityHelper.getProvinceFromKey(doctorInfo.getProvince()) + " " + CityHelper.getCityFromKey(doctorInfo.getCityCode()));
                        }
                        tvPerdataHospital.setText(doctorInfo.getCompanyName());
                        tvPerdataDept.setText(doctorInfo.getDeptName());
                        tvPtitle.setText(doctorInfo.getProfessionalTitle());
                        userLevel = doctorInfo.getUserLevel();
                        // Only the first character is checked, so a level such as "10" shows the
                        // certified label and locks the editable rows.
                        if (userLevel.substring(0,1).equals("1")){
                            tvPerdataPtitle.setText("已认证");
                        }else{
                            tvPerdataPtitle.setText("还没有认证");
                        }
                        loadingDialog.dismiss();
                        // Returning here skips the failure handling below.
                        return;
                    }
                }
                loadingDialog.dismiss();
                Toast.makeText(thisActivity, "获取资料失败", Toast.LENGTH_SHORT).show();
                thisActivity.finish();
            }
        });
    }

    /**
     * The id list must match the views the ViewBinder gave click listeners to; an id missing there
     * never reaches this method.
     */
    @OnClick({R.id.tv_perdata_name, R.id.iv_perdata_avatar, R.id.rl_perdata_sex, R.id.rl_perdata_birthday, R.id.rl_perdata_city, R.id.rl_perdata_phone
    , R.id.rl_hospital,R.id.rl_dept,R.id.rl_ptitle,R.id.rl_perdata_file  })
    public void onClick(View view) {
        // Name, sex, birthday, hospital and department wait for the loaded card: until it comes,
        // userLevel is null and cannot say whether they are locked.
        if (userLevel == null && (view == tvPerdataName || view == rlPerdataSex || view == rlPerdataBirthday || view == rlHospital || view == rlDept)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_perdata_name:
                // Certified users get a toast instead of the name editor; its result comes back as
                // result code 411.
                if(userLevel.substring(0,1).equals("1")){
                    ToastUtils.getInstance().showMessage(thisActivity,"已认证用户不允许更改此项");
                }else{
                    Intent UserNameIntent = new Intent(thisActivity, UserChangeNameActivity.class);
                    UserNameIntent.putExtra("UserName", tvPerdataName.getText());
                    startActivityForResult(UserNameIntent, 401);
                }
                break;
            case R.id.iv_perdata_avatar:

                // The popup reports through two callbacks: operImgPic with the local picture
                // first, then operImgUrl with the upload outcome.
                uploadPhotoUtils.popubphoto(rl_perdatadata_doctor, new IImgUrlCallback() {
                    @Override
                    public void operImgUrl(String faceUrl) {
                        // The string "onFailure" is the failure signal, so the avatar reverts to
                        // the face URL already held in Constant.userInfo.
                        if ("onFailure".equals(faceUrl)) {
                            //上传失败时加载用户原有的头像
                            Glide.with(DoctorPersonalDataActivity.this).load(Constant.userInfo.getFaceUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.ic_xt_portrait).into(ivPerdataAvatar);
                        } else {
                            //上传成功后保存头像地址
                            saveUserField("faceUrl", faceUrl);
                        }
                    }

                    @Override
                    public void operImgPic(final String pic) {
                        // Shows the local picture immediately with corner radius 5, before the
                        // upload finishes.
                        GlideUtil.getInstance().showRoundedImage(thisActivity, ivPerdataAvatar, 5, pic, R.drawable.ic_xt_portrait);
                    }
                });
                break;
            case R.id.rl_perdata_sex:
                if(userLevel.substring(0,1).equals("1")){
                    ToastUtils.getInstance().showMessage(thisActivity,"已认证用户不允许更改此项");
                }else{
                    List<RadioListDialogItem> radioListDialogItemList = new ArrayList<RadioListDialogItem>();
                    radioListDialogItemList.add(new RadioListDialogItem("1", "男"));
                    radioListDialogItemList.add(new RadioListDialogItem("2", "女"));
                    // The callback sets the label before posting, so the chosen text stays shown
                    // even if the save request fails.
                    RadioCustomListDialog radioCustomListDialog = new RadioCustomListDialog(thisActivity, radioListDialogItemList, new DialogRadioCallback() {
                        @Override
                        public void DialogRadioClick(RadioListDialogItem item) {
                            tvPerdataSex.setText(item.getText());
                            // The item id ("1" or "2") is what is sent, not the display text.
                            saveUserField("sex", item.getId());
                        }
                    });
                    radioCustomListDialog.show();
                }
                break;
            case R.id.rl_perdata_birthday:
                if(userLevel.substring(0,1).equals("1")){
                    ToastUtils.getInstance().showMessage(thisActivity,"已认证用户不允许更改此项");
                }else{
                    // Defaults to 1990-01-01; Calendar months are zero-based, so the 00 below is
                    // January.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, 1990);
                    calendar.set(Calendar.MONTH, 00);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    try {
                        // Replaces the default with the shown birthday when it converts; if the
                        // conversion throws, the default stays.
                        calendar = DDateUtils.dformatStrToCalendar(tvPerdataBirthday.getText().toString(), "yyyy-MM-dd");
                    } catch (Exception e) {
                    }
                    DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            // monthOfYear is zero-based and nothing is zero-padded, so picking 5
                            // March 1985 gives monthOfYear 2 and the text "1985-3-5", which is
                            // also the value sent to the server.
                            tvPerdataBirthday.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);//注意月份需要+1
                            saveUserField("birthday", tvPerdataBirthday.getText().toString());
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    DatePicker datePicker = dialog.getDatePicker();
                    try {
                        // Dates before 1900-01-01 cannot be picked; the parse of this fixed string
                        // is not expected to fail.
                        datePicker.setMinDate(new SimpleDateFormat("yyyy-MM-dd").parse("1900-01-01").getTime());
                    } catch (ParseException e) {
                    }
                    // The upper bound is the current moment, so future birthdays cannot be picked.
                    datePicker.setMaxDate(new Date().getTime());
                    dialog.show();
                }
                break;
            case R.id.rl_perdata_city:
                Intent cityIntent = new Intent(DoctorPersonalDataActivity.this, VSelectActivity.class);
                // VSelectActivity reports a chosen city with result code 11.
                startActivityForResult(cityIntent, 401);
                break;
            case R.id.rl_perdata_phone://绑定手机号码 判断是否绑定手机号码
                Intent intentPhone = null;
                String phoneNumber = Constant.userInfo.getPhone();
                // A null or empty phone opens the binding screen; an existing number opens the
                // change screen with flag "phone".
                if (phoneNumber == null || phoneNumber.equals("")) {
                    intentPhone = new Intent(thisActivity, BindChangePhoneActivity.class);
                    intentPhone.putExtra("isBind", true);
                } else {
                    intentPhone = new Intent(thisActivity, BindPhoneEmailActivity.class);
                    intentPhone.putExtra("flag", "phone");
                }
                // Started without a result; onResume re-reads the phone, so the new number shows
                // on return.
                startActivity(intentPhone);
                break;
            case R.id.rl_hospital:
                if(userLevel.substring(0,1).equals("1")){
                    ToastUtils.getInstance().showMessage(thisActivity,"已认证用户不允许更改此项");
                }else{
                    Intent hospitalIntent = new Intent(DoctorPersonalDataActivity.this,UserChangeHospitalActivity.class);
                    hospitalIntent.putExtra("UserHospital",tvPerdataHospital.getText());
                    // The hospital editor returns result code 412.
                    startActivityForResult(hospitalIntent,401);
                }
                break;
            case R.id.rl_dept:
                if(userLevel.substring(0,1).equals("1")){
                    ToastUtils.getInstance().showMessage(thisActivity,"已认证用户不允许更改此项");
                }else{
                    Intent intent = new Intent(DoctorPersonalDataActivity.this, UserChangeDeptActivity.class);
                    // The department id is preferred; otherwise the name is converted to a key
                    // through DepartmentHelpter, and if both are null no UserDept extra is sent.
                    if (userInfo.getDeptId() != null) {
                        intent.putExtra("UserDept", userInfo.getDeptId());
                    } else if (userInfo.getDeptName() != null) {
                        intent.putExtra("UserDept", DepartmentHelpter.getKeyFromName(userInfo.getDeptName()));
                    }
                    startActivityForResult(intent, 401);
                }
                break;
            case R.id.rl_ptitle://医生认证

                Log.i("ldr","11医生；"+"12患者" + Constant.userInfo.getAccountType());
                Intent doctorAuthentication = new Intent(DoctorPersonalDataActivity.this,DoctorAuthentication.class);
                // The certification screen reports a new title through the CerInfo event rather
                // than an activity result.
                startActivity(doctorAuthentication);
                break;
            case R.id.rl_perdata_file:
                Intent doctorFileIntent = new Intent(DoctorPersonalDataActivity.this,DoctorFileActivity.class);
                // This request uses code 401 as well, but onActivityResult only acts on result
                // codes 11, 411, 412 and 413, so other results from this screen fall to the
                // default branch.
                doctorFileIntent.putExtra(Constant.USER_SEQ_ID,Constant.userInfo.getUserSeqId());
                startActivityForResult(doctorFileIntent,401);
                break;

        }
    }



    //保存用户资料到服务器
    private void saveUserField(final String key, final String value) {
        // Sends one changed field together with the user id, user type and the name currently
        // shown, so the request always carries the displayed name.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ServiceName", "dealCmUserBaseInfo");
        Map<String, Object> busiParameters = new HashMap<>();
        busiParameters.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParameters.put("userName", tvPerdataName.getText().toString());
        busiParameters.put("userType", Constant.userInfo.getUserType());
        // The edited key is added last, so it is the value stored for that key in the request.
        busiParameters.put(key, value);
        parameters.put("BusiParams", busiParameters);
        DHttpService.httpPost(parameters, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject Error) {
                loadingDialog.dismiss();
                Toast.makeText(thisActivity, "修改失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    Toast.makeText(thisActivity, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(thisActivity, errorInfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }

                // Only sex, birthday and faceUrl are mirrored into Constant.userInfo; any other
                // key leaves it unchanged.
                if (key.equals("sex")) {
                    Constant.userInfo.setSex(value);
                } else if (key.equals("birthday")) {
                    Constant.userInfo.setBirthdate(value);
                } else if (key.equals("faceUrl")) {
                    Constant.userInfo.setUserFaceUrl(value);
                }
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the photo helper first, whatever the request code, so camera and
        // gallery results from the avatar popup reach the uploader.
        uploadPhotoUtils.imgOper(requestCode, resultCode, data);
        // All editors here are started with 401; the result code tells which one answered.
        if (requestCode == 401) {
            Log.i("tag", "返回资料");
            switch (resultCode) {
                case 11:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        Log.i("TAG",bundle.getString("pname")+" "+bundle.getString("cname"));
                        tvPerdataCity.setText(bundle.getString("pname") + " " + bundle.getString("cname"));
                        TCity city = new TCity();
                        city.setProvinceName(bundle.getString("pname"));
                        city.setProvinceCode(bundle.getString("pcode"));
                        city.setCityName(bundle.getString("cname"));
                        city.setCityCode(bundle.getString("ccode"));
                        // The tag keeps the full codes behind the displayed names.
                        tvPerdataCity.setTag(city);
                        // Unlike the other branches, the city is posted from here, since
                        // VSelectActivity only returns the selection.
                        saveCity(city);
                    }
                    break;
                case 412:
                    // The hospital, name and department branches only update the label and
                    // Constant.userInfo; no request is sent from this activity for them.
                    Bundle bundle = data.getExtras();
                    String UserHospital = bundle.getString("UserHospital");
                    tvPerdataHospital.setText(UserHospital);
                    Constant.userInfo.setCompanyName(UserHospital);
                    changed = bundle.getBoolean("isChange");
                    break;
                case 411:
                    bundle = data.getExtras();
                    String UserName = bundle.getString("UserName");
                    tvPerdataName.setText(UserName);
                    Constant.userInfo.setUserName(UserName);
                    changed = bundle.getBoolean("isChange");
                    break;
                case 413:
                    bundle = data.getExtras();
                    String UserDept = bundle.getString("UserDept");
                    tvPerdataDept.setText(UserDept);
                    Constant.userInfo.setDeptName(UserDept);
                    changed = bundle.getBoolean("isChange");
                    break;
                default:
                    break;
            }
        }
    }

    private void saveCity(final TCity city) {
        // Uses the same service as saveUserField but sends province and city codes together, so
        // both change in one request.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ServiceName", "dealCmUserBaseInfo");
        Map<String, Object> busiParameters = new HashMap<>();
        busiParameters.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParameters.put("userName", tvPerdataName.getText().toString());
        busiParameters.put("userType", Constant.userInfo.getUserType());
        busiParameters.put("province", city.getProvinceCode());
        busiParameters.put("cityCode", city.getCityCode());
        parameters.put("BusiParams", busiParameters);
        DHttpService.httpPost(parameters, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

        @Override
        public void loading(long l, long l1, boolean b) {

        }

        @Override
        public void failure(HttpException e, JSONObject Error) {
            loadingDialog.dismiss();
            Toast.makeText(thisActivity, "修改失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void success(JSONObject response) {
            ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
            // Constant.userInfo gets the new codes only when the server returns "0000".
            if ("0000".equals(errorInfo.getReturnCode())) {
                Toast.makeText(thisActivity, "修改成功", Toast.LENGTH_SHORT).show();
                Constant.userInfo.setCityCode(city.getCityCode());
                Constant.userInfo.setProvince(city.getProvinceCode());
            } else {
                Toast.makeText(thisActivity, errorInfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

            loadingDialog.dismiss();
        }
    });
}

    @Override
    protected void onResume() {
        // Read on every resume so a number bound in the phone screens shows on return.
        tvPerdataPhone.setText(Constant.userInfo.getPhone());
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The bus calls this on the main thread for each CerInfo event, matching by method name and
     * parameter type.
     */
    public void onEventMainThread(DhomeEvent.CerInfo event) {
        Log.e(TAG, "eventbus：" + event.getProTitle());
        tvPtitle.setText(event.getProTitle() + "");
    }

    //收到重新登录事件时关闭页面
    public void onEventMainThread(DhomeEvent.Relogin event) {
        Log.e(TAG, "退出医生，详细资料");
        // Only an event whose exit flag is set closes the page.
        if (event.isExit()) {
            this.finish();
        }
    }
}
