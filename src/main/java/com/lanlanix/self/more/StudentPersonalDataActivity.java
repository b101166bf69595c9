/*
 * Shows the signed-in student's profile and lets them edit it field by field. onCreate binds the
 * views and starts loadUserInfo, whose asynchronous reply fills the labels and sets userLevel;
 * until then, the locked-field checks in onClick have nothing to test. Each tap either edits a
 * value in place through a dialog and sends the one changed field with saveUserField, or opens
 * another screen with request code 401. Those replies come back through onActivityResult, keyed by
 * result code, and update the labels, the shared Constant.userInfo and, for the city, the server
 * through saveCity. All three requests share the progress dialog and report through toasts.
 */
package com.lanlanix.self.more;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.db.CityHelper;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.authentication.StudentAuthentication;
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
 * 个人页面——编辑学生个人资料
 */
public class StudentPersonalDataActivity extends BaseActivity {
    /**
     * Kept so the anonymous callbacks can use the activity as a Context and call finish on it.
     */
    private StudentPersonalDataActivity activity;
    @Bind(R.id.hv_perdata_student)
    HeaderView hvPerdataStudent;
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
    @Bind(R.id.tv_perdata_school)
    TextView tvPerdataSchool;
    @Bind(R.id.rl_school)
    RelativeLayout rlSchool;
    @Bind(R.id.tv_perdata_major)
    TextView tvPerdataMajor;
    @Bind(R.id.rl_major)
    RelativeLayout rlMajor;
    @Bind(R.id.tv_perdata_ptitle)
    TextView tvPerdataPtitle;
    @Bind(R.id.rl_ptitle)
    RelativeLayout rlPtitle;
    @Bind(R.id.rl_perdata_file)
    RelativeLayout rlPerdataFile;
    @Bind(R.id.sv_perdata_student)
    ScrollView svPerdataStudent;
    @Bind(R.id.rl_perdatadata_student)
    RelativeLayout rlPerdatadataStudent;

    /**
     * Points at the same object as Constant.userInfo at creation; the major label is filled from
     * it rather than from the loaded card.
     */
    private UserInfo userInfo;
    /**
     * Set only when a load succeeds. A first character of "1" shows the title as verified and
     * blocks edits to name, sex and birthday.
     */
    private String userLevel;
    /**
     * Holds the isChange flag returned by the most recent name, school or major editor.
     */
    private boolean dataChanged;
    /**
     * Handles picking and uploading the avatar. It must exist before the avatar is tapped and
     * before onActivityResult runs, because that method calls it for every result.
     */
    private UploadPhotoUtils photoUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks the views up in this
        // layout.
        setContentView(R.layout.activity_student_personal_data);
        ButterKnife.bind(this);
        activity = this;
        // The dialog is created before loadUserInfo because the request's start callback shows it.
        dialog = createDialog(activity, "请稍候...");
        userInfo = Constant.userInfo;
        hvPerdataStudent.setHtext("个人资料");
        loadUserInfo();
        photoUtils=new UploadPhotoUtils(StudentPersonalDataActivity.this,true);
        // Registering lets onEventMainThread receive relogin events; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Asks the queryUserCards service for the current user's card with details, then fills the
     * labels, other than phone, from the first ListOut entry. A network failure, a return code
     * other than "0000" or a missing ReturnInfo shows a toast and closes the screen, so it is not
     * left open without data.
     */
    private void loadUserInfo() {
        Map pMap = new HashMap();
        pMap.put("ServiceName", "queryUserCards");
        Map queryUserParams = new HashMap();
        // Only one user ID is sent, and the reply is read as a list whose first entry is that
        // user.
        queryUserParams.put("userIds", Constant.userInfo.getUserSeqId());
        queryUserParams.put("idDetail", "true");
        pMap.put("BusiParams", queryUserParams);

        DHttpService.httpPost(pMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject s) {
                dialog.dismiss();
                Toast.makeText(activity, "获取资料失败，请检查网络", Toast.LENGTH_SHORT).show();
                activity.finish();
            }

            @Override
            public void success(JSONObject s) {
                // ErrorInfo arrives as a JSON string inside the response and is parsed on its own
                // before the return code is checked.
                ErrorInfo errorinfo = JSON.parseObject(s.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorinfo.getReturnCode())) {
                    JSONObject obj = s.getJSONObject("ReturnInfo");
                    if (obj != null) {
                        OtherHomePageInfo homePageInfo = JSON.parseObject(obj.getJSONArray("ListOut").getJSONObject(0).toString(), OtherHomePageInfo.class);
                        tvPerdataName.setText(homePageInfo.getUserName());
                        String url = homePageInfo.getUserFaceUrl();
                        Glide.with(StudentPersonalDataActivity.this)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(ivPerdataAvatar);

                        // Sex code "1" and code "2" map to the two labels, and any other value
                        // maps to the unknown label.
                        if (homePageInfo.getSex().equals("1")) {
                            tvPerdataSex.setText("男");

                        } else if (homePageInfo.getSex().equals("2")) {
                            tvPerdataSex.setText("女");
                        } else {
                            tvPerdataSex.setText("未知");
                        }
                        // An empty birthdate shows prompt text instead. The birthday picker later
                        // fails to parse that text and falls back to its default date.
                        if (homePageInfo.getBirthdate().length() == 0) {
                            tvPerdataBirthday.setText("设置生日赢取生日礼物");
                        } else {
                            tvPerdataBirthday.setText(homePageInfo.getBirthdate());
                        }
                        String province = homePageInfo.getProvince();
                        String cityCode = homePageInfo.getCityCode();
                        // A code of "0" in either province or city counts as unset. Otherwise both
                        // codes are turned into names through CityHelper and joined with a space.
                        if (cityCode.equals("0") || province.equals("0")) {
                            tvPerdataCity.setText("暂未设置所在城市");
                        } else {
                            tvPerdataCity.setText(CityHelper.getProvinceFromKey(province) + " " + CityHelper.getCityFromKey(cityCode));
                        }
                        tvPerdataSchool.setText(homePageInfo.getCompanyName());
                        // Major comes from the cached user object, not from the loaded card.
                        tvPerdataMajor.setText(userInfo.getDeptName());
                        userLevel = homePageInfo.getUserLevel();
                        // Only the first character of the level is tested: a level of "12" shows
                        // the verified label, and "02" shows the unverified one.
                        if (userLevel.substring(0, 1).equals("1")) {
                            tvPerdataPtitle.setText("已认证");
                        } else {
                            tvPerdataPtitle.setText("未认证");
                        }
                        // On success the dialog is dismissed and the method returns before
                        // reaching the shared failure path below.
                        dialog.dismiss();
                        return;
                    }
                }
                // Reached when the return code is not "0000" or when ReturnInfo is missing.
                dialog.dismiss();
                Toast.makeText(activity, "获取资料失败", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        });
    }

    @OnClick({R.id.tv_perdata_name, R.id.iv_perdata_avatar, R.id.rl_perdata_sex, R.id.rl_perdata_birthday, R.id.rl_perdata_city, R.id.rl_perdata_phone, R.id.rl_ptitle, R.id.rl_perdata_file,R.id.rl_school,R.id.rl_major})
    public void onClick(View view) {
        // Name, sex and birthday wait for the loaded card: until it comes, userLevel is null and
        // cannot say whether they are locked.
        if (userLevel == null && (view == tvPerdataName || view == rlPerdataSex || view == rlPerdataBirthday)) {
            return;
        }
        // Dispatch is by view ID, and every ID listed in the OnClick annotation has a case here.
        switch (view.getId()) {
            case R.id.tv_perdata_name:
                // For authenticated users the refusal text is shown as a toast.
                if (userLevel.substring(0, 1).equals("1")) {
                    Toast.makeText(activity, "已认证用户不允许更改此项", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent_name = new Intent(activity, UserChangeNameActivity.class);
                    intent_name.putExtra("UserName", tvPerdataName.getText());
                    // The name editor replies with result code 411, which onActivityResult
                    // handles.
                    startActivityForResult(intent_name, 401);
                }
                break;
            case R.id.iv_perdata_avatar:
                // The helper is given the root layout. operImgPic receives the local picture to
                // preview at once, and operImgUrl receives the upload result afterwards.
                photoUtils.popubphoto(rlPerdatadataStudent, new IImgUrlCallback() {
                    @Override
                    public void operImgUrl(String url) {
                        // The helper reports a failed upload with the literal string "onFailure".
                        // The preview is then reset to the face URL cached in Constant.userInfo.
                        if ("onFailure".equals(url)) {
                            GlideUtil.getInstance().showRoundedImage(activity, ivPerdataAvatar, 5, Constant.userInfo.getFaceUrl(),
                                    R.drawable.ic_xt_portrait);
                        } else {
                            // On success only the new URL is saved, as the faceUrl field.
                            saveUserField("faceUrl", url);
                        }
                    }

                    @Override
                    public void operImgPic(String ImgPic) {
                        GlideUtil.getInstance().showRoundedImage(activity, ivPerdataAvatar, 5, ImgPic,
                                R.drawable.ic_xt_portrait);
                    }
                });

                break;
            case R.id.rl_perdata_sex:
                if (userLevel.substring(0, 1).equals("1")) {
                    Toast.makeText(activity, "已认证用户不允许更改此项", Toast.LENGTH_SHORT).show();
                } else {
                    // The item IDs match the sex codes read in loadUserInfo, so a saved value maps
                    // back to the same label on the next load.
                    List<RadioListDialogItem> dLst = new ArrayList<>();
                    dLst.add(new RadioListDialogItem("1", "男"));
                    dLst.add(new RadioListDialogItem("2", "女"));
                    new RadioCustomListDialog(activity, dLst, new DialogRadioCallback() {
                        @Override
                        public void DialogRadioClick(RadioListDialogItem item) {
                            // The label is updated before the request is sent, so it shows the
                            // choice even if saving fails.
                            tvPerdataSex.setText(item.getText());
                            saveUserField("sex", item.getId());
                        }
                    }).show();
                }
                break;
            case R.id.rl_perdata_birthday:
                if (userLevel.substring(0, 1).equals("1")) {
                    Toast.makeText(activity, "已认证用户不允许更改此项", Toast.LENGTH_SHORT).show();
                } else {
                    // The default start date is 1990-01-01, used when the label text is not a
                    // date.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, 1990);
                    calendar.set(Calendar.MONTH, Calendar.JANUARY);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);

                    try {
                        // Replaces the default when the label holds a yyyy-MM-dd date. If parsing
                        // throws, the exception is ignored and the default stays.
                        calendar = DDateUtils.dformatStrToCalendar(tvPerdataBirthday.getText().toString(), "yyyy-MM-dd");
                    } catch (Exception e) {
                    }

                    DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            // DatePicker months start at 0, hence month + 1. Picking 5 March 2000
                            // gives month 2 and the text "2000-3-5", without zero padding, and
                            // that text is also the value saved.
                            tvPerdataBirthday.setText(year + "-" + (month + 1) + "-" + day);
                            saveUserField("birthday", tvPerdataBirthday.getText().toString());
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                    DatePicker dp = datePickerDialog.getDatePicker();
                    try {
                        // The lower bound is 1900-01-01. The upper bound, set next, is the current
                        // moment, so a future date cannot be picked.
                        dp.setMinDate(new SimpleDateFormat("yyyy-MM-dd").parse("1900-01-01").getTime());
                    } catch (ParseException e) {

                    }
                    dp.setMaxDate(new Date().getTime());
                    datePickerDialog.show();
                }
                break;
            case R.id.rl_perdata_city:
                // The city picker answers with result code 11, carrying the province and city
                // names and codes.
                Intent intent_city = new Intent(this, VSelectActivity.class);
                startActivityForResult(intent_city, 401);
                break;
            case R.id.rl_perdata_phone:
                String phone = Constant.userInfo.getPhone();
                Intent intent_phone;
                // With no phone on record the bind screen opens; otherwise the change screen
                // opens. Neither returns a result here, and onResume rereads the phone when this
                // screen comes back.
                if (phone == null || phone.equals("")) {
                    intent_phone = new Intent(activity, BindChangePhoneActivity.class);
                    intent_phone.putExtra("isBind", true);
                } else {
                    //绑定过手机，点击此处修改手机号
                    intent_phone = new Intent(activity, BindPhoneEmailActivity.class);
                    intent_phone.putExtra("flag", "phone");
                }
                startActivity(intent_phone);
                break;
            case R.id.rl_ptitle:
                startActivity(new Intent(this, StudentAuthentication.class));
                break;
            case R.id.rl_perdata_file:
                Intent intent_user = new Intent(this, DoctorFileActivity.class);
                intent_user.putExtra(Constant.USER_SEQ_ID, Constant.userInfo.getUserSeqId());
                // Uses the shared request code 401. Only the result codes handled in
                // onActivityResult have any effect here.
                startActivityForResult(intent_user, 401);
                break;
            case R.id.rl_school:
                Intent intent_school = new Intent(activity, UserChangeSingledataActivity.class);
                intent_school.putExtra("editdata", "学校");
                // When the label shows the placeholder text, an empty string is passed so the
                // editor starts blank. The editor replies with result code 414 for school, and the
                // major editor below replies with 415.
                intent_school.putExtra("data", tvPerdataSchool.getText().equals("未设置") ? "" : tvPerdataSchool.getText());
                startActivityForResult(intent_school, 401);
                break;
            case R.id.rl_major:
                Intent intent_major = new Intent(activity, UserChangeSingledataActivity.class);
                intent_major.putExtra("editdata", "专业");
                intent_major.putExtra("data", tvPerdataMajor.getText().equals("未设置") ? "" : tvPerdataMajor.getText());
                startActivityForResult(intent_major, 401);
                break;
            default:
                break;
        }
    }


    /**
     * Sends one profile field to dealCmUserBaseInfo, along with the user's ID, the name currently
     * shown and the user type, which go with every update. Choosing the second sex item, for
     * example, sends sex = "2" besides those three. The screen is not reloaded afterwards; a toast
     * reports success, or the server's message when the code is not "0000".
     */
    private void saveUserField(String type, String value) {
        Map pMap = new HashMap();
        pMap.put("ServiceName", "dealCmUserBaseInfo");
        Map queryUserParams = new HashMap();
        queryUserParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        // The name label's text is what is sent as the name, so the request carries whatever name
        // is currently on screen.
        queryUserParams.put("userName", tvPerdataName.getText().toString());
        queryUserParams.put("userType", Constant.userInfo.getUserType());
        queryUserParams.put(type, value);
        pMap.put("BusiParams", queryUserParams);

        DHttpService.httpPost(pMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject s) {
                dialog.dismiss();
                Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(JSONObject s) {
                ErrorInfo errorinfo = JSON.parseObject(s.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorinfo.getReturnCode())) {
                    Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, errorinfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the photo helper first, whatever the request code, so it can pick
        // out its own replies.
        photoUtils.imgOper(requestCode, resultCode, data);
        // All editors opened here use request code 401, so the result code tells which one
        // answered.
        switch (requestCode) {
            case 401:
                //返回信息
                Log.i("tag", "返回资料");
                switch (resultCode) {
                    case 411:
                        //回到昵称设置
                        Bundle bundle_name = data.getExtras();
                        String intent_name = bundle_name.getString("UserName");
                        // The name is written both to the label and to Constant.userInfo, so other
                        // screens that read the shared object see it too.
                        tvPerdataName.setText(intent_name);
                        Constant.userInfo.setUserName(intent_name);
                        dataChanged = bundle_name.getBoolean("isChange");

                        break;
                    case 11:
                        //回到城市设置
                        if (data != null) {
                            Bundle bundle_city = data.getExtras();
                            Log.i("TAG", bundle_city.getString("pname") + " " + bundle_city.getString("cname"));
                            tvPerdataCity.setText(bundle_city.getString("pname") + " " + bundle_city.getString("cname"));
                            TCity city = new TCity();
                            city.setProvinceName(bundle_city.getString("pname"));
                            city.setProvinceCode(bundle_city.getString("pcode"));
                            city.setCityName(bundle_city.getString("cname"));
                            city.setCityCode(bundle_city.getString("ccode"));
                            // The TCity is stored as the label's tag and then sent; the server
                            // receives the codes, while the label shows the names.
                            tvPerdataCity.setTag(city);
                            saveCity(city);
                        }
                        break;
                    case 414:
                        //回到学校编辑
                        Bundle bundle_school = data.getExtras();
                        // The school and major editors also return their text under the "UserName"
                        // key.
                        String intent_school = bundle_school.getString("UserName");
                        tvPerdataSchool.setText(intent_school);
                        Constant.userInfo.setCompanyName(intent_school);
                        dataChanged = bundle_school.getBoolean("isChange");
                        break;
                    case 415:
                        //回到专业编辑
                        Bundle bundle_major = data.getExtras();
                        String intent_major = bundle_major.getString("UserName");
                        tvPerdataMajor.setText(intent_major);
                        Constant.userInfo.setDeptName(intent_major);
                        dataChanged = bundle_major.getBoolean("isChange");
                        break;
                }
                break;
        }
    }

    /**
     * 存储city
     *
     * @param city
     */
    private void saveCity(TCity city) {
        Map pMap = new HashMap();
        pMap.put("ServiceName", "dealCmUserBaseInfo");
        Map queryUserParams = new HashMap();
        queryUserParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        queryUserParams.put("userName", tvPerdataName.getText().toString());
        queryUserParams.put("userType", Constant.userInfo.getUserType());
        // Same request shape as saveUserField, but province and cityCode are sent together in one
        // request.
        queryUserParams.put("province", city.getProvinceCode());
        queryUserParams.put("cityCode", city.getCityCode());
        pMap.put("BusiParams", queryUserParams);

        DHttpService.httpPost(pMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject s) {
                dialog.dismiss();
                Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(JSONObject s) {
                ErrorInfo errorinfo = JSON.parseObject(s.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorinfo.getReturnCode())) {
                    Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, errorinfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        // Read on every resume, before super, so a phone bound or changed in the phone screens
        // shows here when the user comes back.
        tvPerdataPhone.setText(Constant.userInfo.getPhone());
        super.onResume();
    }

    public static void kill(){
    }

    //监听重新登录事件，需要退出时关闭页面
    public void onEventMainThread(DhomeEvent.Relogin event) {
        Log.e(TAG, "退出学生，详细资料");
        // Only events that ask to exit close the screen; any others are ignored.
        if (event.isExit()) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
