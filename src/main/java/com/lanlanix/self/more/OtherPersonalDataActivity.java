/*
 * Shows the signed-in user's profile card fetched from the "queryUserCards" service and lets the
 * user edit its fields. onCreate binds the views and builds the shared progress dialog, then calls
 * loadProfile. The success callback of loadProfile fills the text views and stores userLevel. A
 * network failure or a reply other than "0000" closes the screen. onClick either opens a picker
 * whose choice goes straight to saveField, or starts another screen with request code 401. When
 * that screen returns, onActivityResult copies its result into the views, and for a new city it
 * also sends the choice through saveCity. Name, sex and birthday edits are refused when userLevel
 * begins with "1". The activity registers with EventBus in onCreate, unregisters in onDestroy, and
 * finishes when a relogin event asks it to exit.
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
import com.lanlanix.dhome.authentication.OtherAuthentication;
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

public class OtherPersonalDataActivity extends BaseActivity {

    /**
     * Same object as this; anonymous callbacks use it as their Context and to call finish.
     */
    private OtherPersonalDataActivity activityRef;
    /**
     * Reference to the shared Constant.userInfo; the methods below read Constant.userInfo directly
     * rather than this field.
     */
    private UserInfo userInfo;
    /**
     * Created in onCreate right after loadProfile starts; onActivityResult hands every result to
     * it before checking for 401.
     */
    private UploadPhotoUtils photoUtils;
    /**
     * Set only by loadProfile's success callback. Its first character "1" marks a verified user,
     * which controls both the status label and whether edits are allowed.
     */
    private String userLevel;
    /**
     * Holds the isChange flag returned with the name or company result.
     */
    private boolean isChanged;

    @Bind(R.id.hv_perdata_other)
    HeaderView hvPerdataOther;
    @Bind(R.id.iv_perdata_avatar)
    ImageView ivPerdataAvatar;
    @Bind(R.id.rl_company)
    RelativeLayout rlCompany;
    @Bind(R.id.rl_perdata_birthday)
    RelativeLayout rlPerdataBirthday;
    @Bind(R.id.rl_perdata_city)
    RelativeLayout rlPerdataCity;
    @Bind(R.id.rl_perdata_file)
    RelativeLayout rlPerdataFile;
    @Bind(R.id.rl_perdata_phone)
    RelativeLayout rlPerdataPhone;
    @Bind(R.id.rl_perdata_sex)
    RelativeLayout rlPerdataSex;
    /**
     * Anchor view for the avatar photo popup; it has no click handler.
     */
    @Bind(R.id.rl_perdatadata_other)
    RelativeLayout rlPerdatadataOther;
    @Bind(R.id.rl_ptitle)
    RelativeLayout rlPtitle;
    @Bind(R.id.tv_perdata_birthday)
    TextView tvPerdataBirthday;
    @Bind(R.id.tv_perdata_city)
    TextView tvPerdataCity;
    @Bind(R.id.tv_perdata_company)
    TextView tvPerdataCompany;
    @Bind(R.id.tv_perdata_name)
    TextView tvPerdataName;
    @Bind(R.id.tv_perdata_phone)
    TextView tvPerdataPhone;
    @Bind(R.id.tv_perdata_ptitle)
    TextView tvPerdataPtitle;
    @Bind(R.id.tv_perdata_sex)
    TextView tvPerdataSex;
    @Bind(R.id.tv_ptitle)
    TextView tvPtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because the binder looks up the ids in
        // the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_personal_data);
        ButterKnife.bind(this);
        activityRef = this;
        // dialog and createDialog come from BaseActivity. The dialog must exist before
        // loadProfile, whose start callback shows it.
        dialog = createDialog(activityRef, "请稍候...");
        userInfo = Constant.userInfo;

        hvPerdataOther.setHtext("个人资料");

        // Starts an asynchronous request; the views stay empty until its success callback runs.
        loadProfile();
        photoUtils = new UploadPhotoUtils(this, true);

        // Registration lets onEventMainThread receive DhomeEvent.Relogin for as long as the
        // activity lives.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the request as a ServiceName plus a BusiParams map. It asks for the current user's
     * own card with details, using the id from Constant.userInfo.
     */
    private void loadProfile() {
        Map<String, Object> volley = new HashMap<>();
        volley.put("ServiceName", "queryUserCards");
        Map<String, String> busiparm = new HashMap<>();
        busiparm.put("userIds", Constant.userInfo.getUserSeqId());
        busiparm.put("idDetail", "true");
        volley.put("BusiParams", busiparm);
        DHttpService.httpPost(volley, new AbstractDhomeRequestCallBack() {


            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject jo) {
                // A network failure closes the screen, since there is no data to show.
                dialog.dismiss();
                Toast.makeText(activityRef, "获取资料失败，请检查网络", Toast.LENGTH_SHORT).show();
                activityRef.finish();
            }

            @Override
            public void success(JSONObject jo) {
                // The reply carries ErrorInfo as a JSON string, so it is parsed separately; "0000"
                // is the only code treated as success.
                ErrorInfo errorinfo = JSON.parseObject(jo.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorinfo.getReturnCode())) {
                    JSONObject jo1 = jo.getJSONObject("ReturnInfo");

                    if (jo1!=null){
                        // Only the first entry of ListOut is used, because the request names a
                        // single user id.
                        OtherHomePageInfo info = JSON.parseObject(
                                jo1.getJSONArray("ListOut").getJSONObject(0).toString(),
                                OtherHomePageInfo.class);
                        tvPerdataName.setText(info.getUserName());
                        Glide.with(OtherPersonalDataActivity.this).load(info.getUserFaceUrl()).placeholder(R.drawable.ic_xt_portrait)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                .into(ivPerdataAvatar);
                        // Sex codes "1" and "2" map to male and female, and any other value shows
                        // as unknown. The sex picker sends the same two codes.
                        if(info.getSex().equals("1")){
                            tvPerdataSex.setText("男");
                        }else if(info.getSex().equals("2")){
                            tvPerdataSex.setText("女");
                        }else{
                            tvPerdataSex.setText("未知");
                        }
                        // An empty birthdate shows a prompt text instead. The birthday picker
                        // later fails to parse that prompt and falls back to its default date.
                        if(info.getBirthdate().length()==0){
                            tvPerdataBirthday.setText("设置生日赢取生日礼物");
                        }else{
                            tvPerdataBirthday.setText(info.getBirthdate());
                        }
                        // 城市或省份为0时，设置为暂未设置所在城市
                        if (info.getCityCode().equals("0") || info.getProvince().equals("0")) {
                            tvPerdataCity.setText("暂未设置所在城市");
                        } else {
                            // Province and city codes are turned into names and joined with a
                            // space, the same "province city" format that onActivityResult writes
                            // after a city is picked.
                            tvPerdataCity.setText(CityHelper.getProvinceFromKey(info.getProvince()) + " " + CityHelper.getCityFromKey(info.getCityCode()));
                        }

                        tvPerdataCompany.setText(info.getCompanyName());
                        userLevel = info.getUserLevel();
                        // Only the first character of userLevel is tested. For example, "10" shows
                        // the verified label, and the same test blocks later edits.
                        if(userLevel.substring(0,1).equals("1")){
                            tvPerdataPtitle.setText("已认证");
                        }else{
                            tvPerdataPtitle.setText("未认证");
                        }
                        // The dialog is dismissed before returning, so the failure path below runs
                        // only when the code is not "0000" or ReturnInfo is missing.
                        dialog.dismiss();
                        return;
                    }
                }
                // A server-side error is handled like a network failure: a toast is shown and the
                // screen closes.
                dialog.dismiss();
                Toast.makeText(activityRef, "获取资料失败", Toast.LENGTH_SHORT).show();
                activityRef.finish();
            }

        });
    }

    /**
     * The nine ids here match those the view binder wires to this method.
     */
    @OnClick({R.id.tv_perdata_name, R.id.iv_perdata_avatar, R.id.rl_perdata_sex, R.id.rl_perdata_birthday, R.id.rl_perdata_city,R.id.rl_perdata_phone, R.id.rl_company, R.id.rl_ptitle, R.id.rl_perdata_file})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_perdata_avatar://头像
                // operImgPic shows the local picture at once. operImgUrl later gets either the
                // uploaded URL or the string "onFailure". Only a real URL is saved to the server
                // as faceUrl.
                photoUtils.popubphoto(rlPerdatadataOther, new IImgUrlCallback() {
                    @Override
                    public void operImgUrl(String url) {
                        if ("onFailure".equals(url)) {
                            GlideUtil.getInstance().showRoundedImage(activityRef, ivPerdataAvatar, 5, url, R.drawable.ic_xt_portrait);
                        } else {
                            saveField("faceUrl", url);
                        }
                    }

                    @Override
                    public void operImgPic(String piccompurl) {
                        GlideUtil.getInstance().showRoundedImage(activityRef, ivPerdataAvatar, 5, piccompurl, R.drawable.ic_xt_portrait);
                    }
                });
                break;
            case R.id.tv_perdata_name://用户昵称
                // Verified users cannot rename themselves; the others open the name editor, which
                // reports back with result code 411.
                if(userLevel.substring(0,1).equals("1")){
                    Toast.makeText(activityRef, "已认证用户不允许更改此项", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(activityRef, UserChangeNameActivity.class);
                    intent.putExtra("UserName", tvPerdataName.getText());
                    // Request code 401 is shared by every editor here; onActivityResult tells them
                    // apart by the result code instead.
                    startActivityForResult(intent, 401);
                }
                break;
            case R.id.rl_perdata_sex:
                if(userLevel.substring(0,1).equals("1")){
                    Toast.makeText(activityRef, "已认证用户不允许更改此项", Toast.LENGTH_SHORT).show();
                }else {
                    List<RadioListDialogItem> dialogItems = new ArrayList<>();
                    dialogItems.add(new RadioListDialogItem("1", "男"));
                    dialogItems.add(new RadioListDialogItem("2", "女"));
                    // Item ids "1" and "2" are the codes sent as sex. The label changes at once,
                    // before the server has answered.
                    RadioCustomListDialog dialog = new RadioCustomListDialog(activityRef, dialogItems, new DialogRadioCallback() {
                        @Override
                        public void DialogRadioClick(RadioListDialogItem radioListDialogItem) {
                            tvPerdataSex.setText(radioListDialogItem.getText());
                            saveField("sex", radioListDialogItem.getId());
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.rl_perdata_birthday:
                if(userLevel.substring(0,1).equals("1")){
                    Toast.makeText(activityRef, "已认证用户不允许更改此项", Toast.LENGTH_SHORT).show();
                }else{
                    // The default is 1990-01-01. It is kept when the displayed text does not parse
                    // as yyyy-MM-dd, for example the prompt shown for an empty birthday, and the
                    // exception is ignored on purpose.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, 1990);
                    calendar.set(Calendar.MONTH, 0);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);        //获取已保存的生日
                    try {
                        calendar = DDateUtils.dformatStrToCalendar(tvPerdataBirthday.getText().toString(), "yyyy-MM-dd");
                    } catch (Exception ex) {
                    }                   // 弹出日期对话框
                    DatePickerDialog dateWindow = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                            // The picker's month is zero-based, so 1 is added. The parts are not
                            // zero-padded, so 5 March 1990 is shown and sent as "1990-3-5".
                            tvPerdataBirthday.setText(i + "-" + (i1 + 1) + "-" + i2);
                            saveField("birthday", tvPerdataBirthday.getText().toString());
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));                    // 设置可选日期范围
                    DatePicker datePicker = dateWindow.getDatePicker();
                    try {
                        // The selectable range runs from 1900-01-01 up to the current moment, so
                        // no future birthday can be chosen.
                        datePicker.setMinDate(new SimpleDateFormat("yyyy-MM-dd").parse("1900-01-01").getTime());
                    } catch (ParseException ex) {
                    }
                    datePicker.setMaxDate(new Date().getTime());
                    dateWindow.show();
                }
                break;
            case R.id.rl_perdata_city:// 所在城市
                // The city screen reports back with result code 11, which is handled in
                // onActivityResult.
                Intent intent = new Intent(OtherPersonalDataActivity.this, VSelectActivity.class);// 跳转城市选择
                startActivityForResult(intent, 401);
                break;
            case R.id.rl_perdata_phone:// 我的电话
                String phone = Constant.userInfo.getPhone();
                // If a phone is already bound, the user goes to the change screen; otherwise to
                // the bind screen. Neither returns a result; onResume refreshes the number
                // instead.
                if (phone != null && !phone.equals("")) {	// 需要根据数据判断是否跳到修改电话界面
                    intent = new Intent(activityRef, BindPhoneEmailActivity.class);
                    intent.putExtra("flag", "phone");
                } else {
                    intent = new Intent(activityRef, BindChangePhoneActivity.class);
                    intent.putExtra("isBind", true);
                }
                startActivity(intent);
                break;
            case R.id.rl_company:
                intent = new Intent(activityRef, UserChangeSingledataActivity.class);
                intent.putExtra("editdata", "公司");
                // The placeholder text is passed as empty, so the editor starts blank. The editor
                // reports back with result code 412.
                intent.putExtra("data", tvPerdataCompany.getText().equals("未设置")?"":tvPerdataCompany.getText());
                startActivityForResult(intent, 401);
                break;
            case R.id.rl_ptitle://执业证书
                startActivity(new Intent(OtherPersonalDataActivity.this, OtherAuthentication.class));
                break;
            case R.id.rl_perdata_file://查看档案
                // Passes the user's own id, so the archive screen shows this user's file.
                Intent intentFile = new Intent(activityRef, DoctorFileActivity.class);
                intentFile.putExtra(Constant.USER_SEQ_ID, Constant.userInfo.getUserSeqId());
                startActivityForResult(intentFile, 401);
                break;
        }
    }


    /**
     * Saves a single field. Every update also sends userSeqId, userType and the name currently
     * shown, so a pending name change goes along with it. The reply only produces a toast, and the
     * displayed value stays as the user set it.
     */
    private void saveField(String key, String value) {
        Map<String, Object> volley = new HashMap<>();
        volley.put("ServiceName", "dealCmUserBaseInfo");
        Map<String, String> busiparm = new HashMap<>();
        busiparm.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiparm.put("userName", tvPerdataName.getText().toString());
        busiparm.put("userType", Constant.userInfo.getUserType());
        busiparm.put(key, value);
        volley.put("BusiParams", busiparm);

        DHttpService.httpPost(volley, new AbstractDhomeRequestCallBack() {


            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject jo) {
                dialog.dismiss();
                Toast.makeText(activityRef, "修改失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(JSONObject jo) {
                // Same reply check as loadProfile, except that the screen stays open and the
                // server's error message is shown.
                ErrorInfo errorinfo = JSON.parseObject(jo.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorinfo.getReturnCode())) {
                    Toast.makeText(activityRef, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activityRef, errorinfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo helper sees every result first, including the camera or gallery results for
        // the avatar, whatever their request code.
        photoUtils.imgOper(requestCode, resultCode, data);
        if (requestCode == 401) {
            Log.i("tag", "返回资料");
            switch (resultCode) {
                case 11:// 城市返回结果
                    // Without data there are no city extras, so nothing changes.
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        Log.i("TAG", bundle.getString("pname") + " " + bundle.getString("cname"));
                        tvPerdataCity.setText(bundle.getString("pname") + " " + bundle.getString("cname"));
                        TCity tCity = new TCity();
                        tCity.setProvinceName(bundle.getString("pname"));
                        tCity.setProvinceCode(bundle.getString("pcode"));
                        tCity.setCityName(bundle.getString("cname"));
                        tCity.setCityCode(bundle.getString("ccode"));
                        // The chosen TCity, with its codes, is kept on the city view as its tag.
                        tvPerdataCity.setTag(tCity);    // 把城市数据存入标记
                        // 城市修改后直接保存城市数据
                        saveCity(tCity);
                    }
                    break;
                // The name result also updates the shared Constant.userInfo, so other screens that
                // read it see the new name.
                case 411:
                    Bundle bundle = data.getExtras();
                    String UserName = bundle.getString("UserName");
                    tvPerdataName.setText(UserName);
                    Constant.userInfo.setUserName(UserName);
                    //记录是否已修改
                    isChanged = bundle.getBoolean("isChange");
                    break;
                // The company editor returns its value under the "UserName" key as well.
                case 412:
                    bundle = data.getExtras();
                    UserName = bundle.getString("UserName");
                    tvPerdataCompany.setText(UserName);
                    Constant.userInfo.setCompanyName(UserName);
                    //记录是否已修改
                    isChanged = bundle.getBoolean("isChange");
                    break;
            }
        }
    }


    /**
     * Works like saveField, but sends province and cityCode together, because a city only makes
     * sense with its province.
     */
    private void saveCity(TCity tCity) {
        Map<String, Object> volley = new HashMap<>();
        volley.put("ServiceName", "dealCmUserBaseInfo");
        Map<String, String> busiparm = new HashMap<>();
        busiparm.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiparm.put("userName", tvPerdataName.getText().toString());
        busiparm.put("userType", Constant.userInfo.getUserType());
        busiparm.put("province", tCity.getProvinceCode());
        busiparm.put("cityCode", tCity.getCityCode());
        volley.put("BusiParams", busiparm);

        DHttpService.httpPost(volley, new AbstractDhomeRequestCallBack() {


            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject jo) {
                dialog.dismiss();
                Toast.makeText(activityRef, "修改失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(JSONObject jo) {
                ErrorInfo errorinfo = JSON.parseObject(jo.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorinfo.getReturnCode())) {
                    Toast.makeText(activityRef, "修改成功", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(activityRef, errorinfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

        });
    }

    @Override
    protected void onResume() {
        // Reads the shared Constant.userInfo each time the screen comes back to the foreground, so
        // a phone number stored there while another screen was open is shown.
        tvPerdataPhone.setText(Constant.userInfo.getPhone());
        super.onResume();
    }

    // -------------EventBus相关-----------------------------------------------
    public void onEventMainThread(DhomeEvent.Relogin event) {
        Log.e(TAG, "退出其他，详细资料");

        // Finishes only when the event asks to exit; other relogin events just get logged.
        if (event.isExit()) {

            finish();

        }
    }

    @Override
    protected void onDestroy() {

        // Matches the register call in onCreate, so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}
