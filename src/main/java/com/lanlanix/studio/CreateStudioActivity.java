/*
 * Runs a form for applying to create a studio, or for resubmitting an existing one for review when
 * the launching intent carries a studio id. onCreate picks the mode: with an id it fetches the
 * record through loadOffice and echoes it with fillStudioInfo, otherwise fillDefaultInfo prefills
 * the user's own name and phone. Popup picks, photo uploads and the map-address screen write into
 * shared fields: scope, studioType, the four URLs, both addresses and addressPoint. The header's
 * submit button validates those fields and posts them through addOffice or updateOffice. A
 * successful submit posts a StudioComplete event and closes the screen.
 */
package com.lanlanix.studio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.fire.testers.MobileTester;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UploadPhotoUtils;
import com.lanlanix.widget.CenterToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.StudioNormalListPopup;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

public class CreateStudioActivity extends BaseActivity {
    /**
     * Alias for this, used inside anonymous callbacks where a bare this would mean the callback
     * object.
     */
    private CreateStudioActivity activity;
    @Bind(R.id.tv_perdata_StudioSize)
    TextView tvPerdataStudioSize;
    @Bind(R.id.rl_StudioSize)
    RelativeLayout rlStudioSize;
    @Bind(R.id.tv_perdata_StudioType)
    TextView tvPerdataStudioType;
    @Bind(R.id.rl_StudioType)
    RelativeLayout rlStudioType;
    @Bind(R.id.tv_perdata_StudioName)
    EditText tvPerdataStudioName;
    @Bind(R.id.rl_StudioName)
    RelativeLayout rlStudioName;
    @Bind(R.id.tv_perdata_Username)
    EditText tvPerdataUsername;
    @Bind(R.id.rl_Username)
    RelativeLayout rlUsername;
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
    @Bind(R.id.tv_perdata_licence)
    TextView tvPerdataLicence;
    @Bind(R.id.rl_licence)
    RelativeLayout rlLicence;
    @Bind(R.id.iv_arrow_address)
    ImageView ivArrowAddress;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.hv_createStudio)
    HeaderView hvCreateStudio;
    @Bind(R.id.lly_createStudio)
    LinearLayout llyCreateStudio;
    @Bind(R.id.iv_licence)
    ImageView ivLicence;
    @Bind(R.id.tv_halfcard_example)
    TextView tvHalfcardExample;
    @Bind(R.id.tv_idcard_example)
    TextView tvIdcardExample;
    @Bind(R.id.tv_competency_example)
    TextView tvCompetencyExample;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_StudioSize)
    TextView tvStudioSize;
    @Bind(R.id.tv_StudioType)
    TextView tvStudioType;
    @Bind(R.id.tv_StudioName)
    TextView tvStudioName;
    @Bind(R.id.tv_Username)
    TextView tvUsername;
    @Bind(R.id.tv_Phone)
    TextView tvPhone;
    @Bind(R.id.tv_licence)
    TextView tvLicence;
    @Bind(R.id.tv_textview)
    TextView tvTextview;
    @Bind(R.id.et_invitecode)
    EditText etInvitecode;

    /**
     * Server code for team size. It defaults to "1", the personal tier, which matches the default
     * sizeIndex of 3.
     */
    private String scope = "1";//团队规模
    /**
     * Server code for studio type. "3" is the first popup entry and matches typeIndex 0; "1" is
     * the only type that may submit without a qualification photo.
     */
    private String studioType = "3";//工作室类型--内容
    /**
     * The image URLs stay null until an upload succeeds or fillStudioInfo echoes a non-empty
     * stored value. Both validators treat null as not yet provided.
     */
    private String halfbodyUrl;//半身照
    private String identifyUrl;//身份证照
    private String qualificationUrl;//执业资格证照
    /**
     * The licence URL is the one image neither validator checks, so it may be sent as null.
     */
    private String licenceUrls;//营业执照
    /**
     * Both addresses start empty rather than null. onActivityResult can set gaodeAddress to null,
     * and the request builders turn that back into "".
     */
    private String gaodeAddress = "";//高德地址
    private String handAddress = "";//手动地址
    /**
     * Map point of the chosen address. It stays null until the map screen returns one or an
     * existing record supplies both coordinates.
     */
    private LatLng addressPoint;
    private StudioNormalListPopup listPopup;
    /**
     * List positions of the current choice in the size and type popups, kept in step with scope
     * and studioType. The size list runs largest first, so personal is index 3.
     */
    private int sizeIndex = 3;
    private int typeIndex = 0;
    /**
     * Set only in update mode, after loadOffice succeeds.
     */
    private StudioEntity studioEntity; //用于回显
    /**
     * Null in create mode; whether it is present is all onCreate uses to choose update mode.
     */
    private String officeId; //传入的officeId


    /**
     * Binding must follow setContentView, because the binder requires every bound view to exist
     * already.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_studio);
        activity = this;
        ButterKnife.bind(activity);
        officeId = getIntent().getStringExtra(Constant.WORKROOM_ID);
        // The progress dialog is created before either mode can start a request, because every
        // request callback shows and dismisses it.
        dialog = createDialog(activity, "请稍候...");
        // In update mode the header title and submit button are set only when the fetch succeeds,
        // so until then the screen has no submit handler.
        if(officeId !=null){
            loadOffice(officeId);
        }else{
            fillDefaultInfo();
        }
    }

    /**
     * Asks the queryOfficeByAttr service for the studio with this id. A transport failure shows a
     * toast and closes the screen. A reply whose code is not "0000", or whose ListOut is empty,
     * leaves the form blank with no submit handler.
     */
    private void loadOffice(String officeId){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "queryOfficeByAttr");
        Map<String, Object> braMap = new HashMap<String, Object>();
        braMap.put("officeId",officeId);
        params.put("BusiParams", braMap);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long pos, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject resultStr) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "获取失败，请稍后再试");
                activity.finish();
            }

            @Override
            public void success(JSONObject result) {
                dialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject retunInfo = result.getJSONObject("ReturnInfo");
                    // Only the first entry of ListOut is echoed; any further matches are ignored.
                    List<StudioEntity> studioEntityList = JSON.parseArray(retunInfo.getString("ListOut"), StudioEntity.class);
                    if(studioEntityList!=null&&!studioEntityList.isEmpty()){
                        studioEntity = studioEntityList.get(0);
                        if(studioEntity!=null){
                            Log.i("tag",studioEntity.toString());
                            fillStudioInfo();
                        }
                    }
                }
            }
        });
    }


    /**
     * Echoes a stored studio into both the widgets and the fields that submit reads, so an
     * unchanged resubmission sends the stored values back. For example, office_scope "3" shows
     * 10-50人 and sets sizeIndex 1, so the size popup opens on its second entry. A scope or type
     * code outside the known ones is kept as sent, but the label and index stay at their defaults.
     */
    private void fillStudioInfo(){
        hvCreateStudio.setHtext("工作室审核");
        hvCreateStudio.showTextBtn("提交", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                validateForUpdate();
            }
        });
        tvPerdataStudioName.setText(studioEntity.getOffice_name());
        tvPerdataUsername.setText(studioEntity.getOffice_master_name());
        // A missing or empty stored phone clears the field, which makes validateForUpdate stop at
        // the empty-phone check.
        if(studioEntity.getOffice_master_phone()!=null&&!studioEntity.getOffice_master_phone().equals("")){
            tvPerdataPhone.setText(studioEntity.getOffice_master_phone());
        }else{
            tvPerdataPhone.setText("");
        }
        if(studioEntity.getOffice_scope()!=null){
            scope = studioEntity.getOffice_scope();
            if(scope.equals("1")){
                tvPerdataStudioSize.setText("个人");
                sizeIndex = 3;
            }else if(scope.equals("2")){
                tvPerdataStudioSize.setText("3-10人");
                sizeIndex = 2;
            }else if(scope.equals("3")){
                tvPerdataStudioSize.setText("10-50人");
                sizeIndex = 1;
            }else if(scope.equals("4")){
                tvPerdataStudioSize.setText("50-100人");
                sizeIndex = 0;
            }
        }
        if(studioEntity.getOffice_type()!=null){
            studioType = studioEntity.getOffice_type();
            if(studioType.equals("3")){
                tvPerdataStudioType.setText("医疗");
                typeIndex = 0;
            }else if(studioType.equals("2")){
                tvPerdataStudioType.setText("护理");
                typeIndex = 1;
            }else if(studioType.equals("1")){
                tvPerdataStudioType.setText("陪诊");
                typeIndex = 2;
            }
        }
        // Storing the URL lets validation pass without a fresh upload. An empty string is skipped,
        // so the URL stays null and counts as missing.
        if(studioEntity.getOffice_halfbody_url()!=null&&!studioEntity.getOffice_halfbody_url().equals("")){
            GlideUtil.getInstance().showNormalImage(activity,ivHalfPhoto,studioEntity.getOffice_halfbody_url(), R.drawable.ic_gzs_fw_click);
            halfbodyUrl = studioEntity.getOffice_halfbody_url();
        }
        if(studioEntity.getOfffice_identify_url()!=null&&!studioEntity.getOfffice_identify_url().equals("")){
            GlideUtil.getInstance().showNormalImage(activity,ivIdCArd,studioEntity.getOfffice_identify_url(), R.drawable.ic_gzs_fw_click);
            identifyUrl = studioEntity.getOfffice_identify_url();
        }
        if(studioEntity.getOffice_qualification_url()!=null&& !studioEntity.getOffice_qualification_url().equals("")){
            GlideUtil.getInstance().showNormalImage(activity,ivCompetency,studioEntity.getOffice_qualification_url(), R.drawable.ic_gzs_fw_click);
            qualificationUrl = studioEntity.getOffice_qualification_url();
        }
        // The licence has no preview image, so only the label changes to show one exists.
        if(studioEntity.getOffice_businesslicence_urls()!=null&&!studioEntity.getOffice_businesslicence_urls().equals("")){
            licenceUrls = studioEntity.getOffice_businesslicence_urls();
            tvPerdataLicence.setText("已上传");
        }
        // The manual address is never displayed; it is only carried through to updateOffice.
        if(studioEntity.getOffice_hand_address()!=null&&!studioEntity.getOffice_hand_address().equals("")){
            handAddress = studioEntity.getOffice_hand_address();
        }
        if(studioEntity.getOffice_gaode_address()!=null&&!studioEntity.getOffice_gaode_address().equals("")){
            gaodeAddress = studioEntity.getOffice_gaode_address();
            tvAddress.setText(gaodeAddress);
        }
        // Both coordinates must be non-empty and parse as doubles. LatLng takes latitude first, so
        // the lat getter supplies the first argument.
        if(studioEntity.getOffice_gaode_addr_gps_lng() !=null&&!studioEntity.getOffice_gaode_addr_gps_lng().equals("")
                &&studioEntity.getOffice_gaode_addr_gps_lat()!=null&& !studioEntity.getOffice_gaode_addr_gps_lat().equals("")){
            addressPoint = new LatLng(Double.valueOf(studioEntity.getOffice_gaode_addr_gps_lat()),Double.valueOf(studioEntity.getOffice_gaode_addr_gps_lng()));
        }
    }

    /**
     * Create-mode prefill from the logged-in user in Constant.userInfo, which must be set before
     * this screen opens. For example, a user named Wang gets the studio name Wang工作室 and the
     * applicant name Wang.
     */
    private void fillDefaultInfo(){
        hvCreateStudio.setHtext("创建工作室");
        hvCreateStudio.showTextBtn("提交", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                validateForCreate();
            }
        });
        tvPerdataStudioName.setText(Constant.userInfo.getUserName() + "工作室");
        tvPerdataUsername.setText(Constant.userInfo.getUserName());
        if(Constant.userInfo.getPhone()!=null){
            tvPerdataPhone.setText(Constant.userInfo.getPhone() );
        }else{
            tvPerdataPhone.setText("" );
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown, so a form missing both the
     * name and the photos reports only the name. Unlike validateForCreate, it also checks the
     * trimmed phone with MobileTester. A 陪诊 studio (type "1") may omit the qualification photo:
     * with studioType "1" and qualificationUrl null, the chain falls through to updateOffice.
     */
    private void validateForUpdate(){
        if (TextUtils.isEmpty(tvPerdataStudioName.getText())) {
            DialogUtils.showIntimateTipsDialog2(activity,"工作室名称不能为空",null,null);
        } else if (TextUtils.isEmpty(tvPerdataUsername.getText())) {
            DialogUtils.showIntimateTipsDialog2(activity,"申请人用户名不能为空",null,null);
        } else if (TextUtils.isEmpty(tvPerdataPhone.getText())) {
            DialogUtils.showIntimateTipsDialog2(activity,"申请人手机号不能为空",null,null);
        }  else if (!new MobileTester().test(tvPerdataPhone.getText().toString().trim())) {
            DialogUtils.showIntimateTipsDialog2(activity,"申请人手机号错误，请重新输入",null,null);
        }else if (halfbodyUrl == null) {
            DialogUtils.showIntimateTipsDialog2(activity,"半身照不允许为空，无法提交审核！",null,null);
        }  else if (identifyUrl == null) {
            DialogUtils.showIntimateTipsDialog2(activity,"身份证不允许为空，无法提交审核！",null,null);
        }   else if (!studioType.equals("1") &&qualificationUrl == null) {
            DialogUtils.showIntimateTipsDialog2(activity,"执业资格证不允许为空，无法提交审核！",null,null);
        } else {
            updateOffice();
        }
    }

    /**
     * Sends the whole form to updateOfficeByOfficeId, keyed by officeId and carrying the stored
     * status back unchanged. The other keys must match those sent by addOffice, because the two
     * builders describe the same record.
     */
    private void updateOffice(){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "updateOfficeByOfficeId");
        Map<String, Object> braMap = new HashMap<String, Object>();
        braMap.put("officeId",officeId);
        braMap.put("officeHalfbodyUrl", halfbodyUrl);
        braMap.put("offficeIdentifyUrl", identifyUrl);
        braMap.put("officeQualificationUrl", qualificationUrl);
        braMap.put("officeBusinesslicenceUrls", licenceUrls);
        braMap.put("officeHandAddress",handAddress);
        // gaodeAddress may be null after a map result without an address, so an empty string is
        // sent in its place.
        if(gaodeAddress!=null){
            braMap.put("officeGaodeAddress", gaodeAddress);
        }else{
            braMap.put("officeGaodeAddress", "");
        }
        // Coordinates go out as decimal strings under separate longitude and latitude keys, or
        // both empty when no point was chosen.
        if(addressPoint!=null){
            braMap.put("officeGaodeAddrGpsLng", String.valueOf(addressPoint.longitude));
            braMap.put("officeGaodeAddrGpsLat", String.valueOf(addressPoint.latitude));
        }else{
            braMap.put("officeGaodeAddrGpsLng", "");
            braMap.put("officeGaodeAddrGpsLat", "");
        }
        braMap.put("officeScope",scope);
        braMap.put("officeType", studioType);
        braMap.put("officeName",tvPerdataStudioName.getText().toString());
        braMap.put("officeMasterName",tvPerdataUsername.getText().toString());
        braMap.put("officeMasterPhone",tvPerdataPhone.getText().toString());
        // studioEntity is non-null here, because this method is reached only through the submit
        // button that fillStudioInfo installs after setting it.
        braMap.put("officeStatus",studioEntity.getOffice_status());
        braMap.put("inviteCode",etInvitecode.getText().toString());
        params.put("BusiParams", braMap);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long pos, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject resultStr) {
                dialog.dismiss();
                DialogUtils.showIntimateTipsDialog2(activity,"工作室申请提交失败，请稍后再试",null,null);
            }

            // A reply with any return code other than "0000" only dismisses the dialog. The user
            // sees no message and stays on the form.
            @Override
            public void success(JSONObject result) {
                dialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    CenterToastUtils.showLeftImageText(activity, R.drawable.ic_gzssh_gou,"提交成功","将在一至三个工作日内完成审核");
                    //修改本地数据库
                   MyStudioInfoDBHelper.getInstance().updateStudioStatus(officeId,"2");
                    // StudioComplete listeners are notified before the screen finishes.
                    EventBus.getDefault().post(new DhomeEvent.StudioComplete(true));
                    activity.finish();
                }
            }
        });
    }

    /**
     * Same ordered checks as validateForUpdate minus the phone-format test, so any non-empty phone
     * passes here.
     */
    private void validateForCreate(){
        if (TextUtils.isEmpty(tvPerdataStudioName.getText())) {
            DialogUtils.showIntimateTipsDialog2(activity,"工作室名称不能为空",null,null);
        } else if (TextUtils.isEmpty(tvPerdataUsername.getText())) {
            DialogUtils.showIntimateTipsDialog2(activity,"申请人用户名不能为空",null,null);
        } else if (TextUtils.isEmpty(tvPerdataPhone.getText())) {
            DialogUtils.showIntimateTipsDialog2(activity,"申请人手机号不能为空",null,null);
        }  else if (halfbodyUrl == null) {
            DialogUtils.showIntimateTipsDialog2(activity,"半身照不允许为空，无法提交审核！",null,null);
        }  else if (identifyUrl == null) {
            DialogUtils.showIntimateTipsDialog2(activity,"身份证不允许为空，无法提交审核！",null,null);
        }   else if (!studioType.equals("1") &&qualificationUrl == null) {
            DialogUtils.showIntimateTipsDialog2(activity,"执业资格证不允许为空，无法提交审核！",null,null);
        } else {
            addOffice();
        }
    }

    /**
     * Posts the form to addOffice under the current user's sequence id. Unlike updateOffice, it
     * sends no officeId or status and updates no local database on success.
     */
    private void addOffice(){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "addOffice");
        Map<String, Object> braMap = new HashMap<String, Object>();
        braMap.put("officeCreateUserId", Constant.userInfo.getUserSeqId());
        braMap.put("officeHalfbodyUrl", halfbodyUrl);
        braMap.put("offficeIdentifyUrl", identifyUrl);
        braMap.put("officeQualificationUrl", qualificationUrl);
        braMap.put("officeBusinesslicenceUrls", licenceUrls);
        if(handAddress!=null){
            braMap.put("officeHandAddress",handAddress);
        }else{
            braMap.put("officeHandAddress","");
        }
        if(gaodeAddress!=null){
            braMap.put("officeGaodeAddress", gaodeAddress);
        }else{
            braMap.put("officeGaodeAddress", "");
        }
        if(addressPoint!=null){
            braMap.put("officeGaodeAddrGpsLng", String.valueOf(addressPoint.longitude));
            braMap.put("officeGaodeAddrGpsLat", String.valueOf(addressPoint.latitude));
        }else{
            braMap.put("officeGaodeAddrGpsLng", "");
            braMap.put("officeGaodeAddrGpsLat", "");
        }
        braMap.put("officeScope",scope);
        braMap.put("officeType", studioType);
        braMap.put("officeName",tvPerdataStudioName.getText().toString());
        braMap.put("officeMasterName",tvPerdataUsername.getText().toString());
        braMap.put("officeMasterPhone",tvPerdataPhone.getText().toString());
        braMap.put("inviteCode",etInvitecode.getText().toString());
        params.put("BusiParams", braMap);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long pos, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject resultStr) {
                dialog.dismiss();
                DialogUtils.showIntimateTipsDialog2(activity,"工作室申请提交失败，请稍后再试",null,null);
            }

            // As in updateOffice, a reply whose code is not "0000" leaves the form open with no
            // message.
            @Override
            public void success(JSONObject result) {
                dialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    CenterToastUtils.showLeftImageText(activity, R.drawable.ic_gzssh_gou,"提交成功","将在一至三个工作日内完成审核");
                    EventBus.getDefault().post(new DhomeEvent.StudioComplete(true));
                    activity.finish();
                }
            }
        });
    }

    /**
     * Single handler for all thirteen clickable views, chosen by view id. This id list must match
     * the views the binder attaches listeners to.
     */
    @OnClick({R.id.rl_StudioSize, R.id.rl_StudioType, R.id.rl_StudioName, R.id.rl_Username, R.id.rl_Phone, R.id.iv_halfPhoto, R.id.iv_IdCArd, R.id.iv_competency, R.id.rl_licence, R.id.rl_address,R.id.tv_halfcard_example,R.id.tv_idcard_example,R.id.tv_competency_example})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_StudioSize:
                showStudioSizePopup(llyCreateStudio);
                break;
            case R.id.rl_StudioType:
                showStudioTypePopup(llyCreateStudio);
                break;
            // Tapping anywhere on the row moves focus into its text field and toggles the soft
            // keyboard, which opens it when hidden. It then puts the cursor after the existing
            // text. The same steps repeat for the username and phone rows.
            case R.id.rl_StudioName:
                tvPerdataStudioName.setFocusable(true);
                tvPerdataStudioName.setFocusableInTouchMode(true);
                tvPerdataStudioName.requestFocus();
                InputMethodManager inputManager1 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                tvPerdataStudioName.setSelection(tvPerdataStudioName.getText().length());
                break;
            case R.id.rl_Username:
                tvPerdataUsername.setFocusable(true);
                tvPerdataUsername.setFocusableInTouchMode(true);
                tvPerdataUsername.requestFocus();
                InputMethodManager inputManager2 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager2.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                tvPerdataUsername.setSelection(tvPerdataUsername.getText().length());
                break;
            case R.id.rl_Phone:
                tvPerdataPhone.setFocusable(true);
                tvPerdataPhone.setFocusableInTouchMode(true);
                tvPerdataPhone.requestFocus();
                InputMethodManager inputManager3 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager3.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                tvPerdataPhone.setSelection(tvPerdataPhone.getText().length());
                break;
            // UploadPhotoUtils reports through two callbacks. operImgPic gets a picture string
            // that Glide loads into the tile; operImgUrl gets either the literal "onFailure" or
            // the uploaded URL. On failure the tile is reset to the placeholder selector, while
            // halfbodyUrl keeps any value it already held.
            case R.id.iv_halfPhoto:
                new UploadPhotoUtils(activity,false).popubphoto(ivHalfPhoto, new IImgUrlCallback() {
                    @Override
                    public void operImgUrl(String result) {
                        Log.e("CreateStudioActivity", "半身照：" + result);
                        if(result.equals("onFailure")){
                            ToastUtils.getInstance().showMessage(activity,"半身照上传失败,请稍后再试");
                            ivHalfPhoto.setImageDrawable(getResources().getDrawable(R.drawable.selector_gzs_create));
                        }else{
                            halfbodyUrl = result;
                        }
                    }
                    @Override
                    public void operImgPic(String result) {
                        Log.e("CreateStudioActivity", result + "");
                        Glide.with(activity).load(result).into(ivHalfPhoto);
                    }
                });
                break;
            // Shows the sample half-body image in a dialog that closes on back or an outside
            // touch.
            case R.id.tv_halfcard_example:
                Dialog dialog1 = createImageDialog(activity,getResources().getDrawable(R.drawable.ic_gzssh_bsz));
                dialog1.show();
                break;
            // Same upload flow as the half-body photo, storing the result into identifyUrl.
            case R.id.iv_IdCArd:
                new UploadPhotoUtils(activity,false).popubphoto(ivIdCArd, new IImgUrlCallback() {
                    @Override
                    public void operImgUrl(String result) {
                        Log.e("CreateStudioActivity", "身份证：" + result);
                        if(result.equals("onFailure")){
                            ToastUtils.getInstance().showMessage(activity,"身份证上传失败,请稍后再试");
                            ivIdCArd.setImageDrawable(getResources().getDrawable(R.drawable.selector_gzs_create));
                        }else{
                            identifyUrl = result;
                        }

                    }

                    @Override
                    public void operImgPic(String result) {
                        Log.e("CreateStudioActivity", result + "");
                        Glide.with(activity).load(result).into(ivIdCArd);
                    }
                });
                break;
            case R.id.tv_idcard_example:
                Dialog dialog2 = createImageDialog(activity,getResources().getDrawable(R.drawable.ic_gzssh_sfz));
                dialog2.show();
                break;
            // Same flow again. Its result matters to validation only when studioType is not "1".
            case R.id.iv_competency:
                new UploadPhotoUtils(activity,false).popubphoto(ivCompetency, new IImgUrlCallback() {
                    @Override
                    public void operImgUrl(String result) {
                        Log.e("CreateStudioActivity", "执业资格证：" + result);
                        if(result.equals("onFailure")){
                            ToastUtils.getInstance().showMessage(activity,"执业资格证上传失败,请稍后再试");
                            ivCompetency.setImageDrawable(getResources().getDrawable(R.drawable.selector_gzs_create));
                        }else{
                            qualificationUrl = result;
                        }

                    }

                    @Override
                    public void operImgPic(String result) {
                        Log.e("CreateStudioActivity", result + "");
                        Glide.with(activity).load(result).into(ivCompetency);
                    }
                });
                break;
            case R.id.tv_competency_example:
                Dialog dialog3 = createImageDialog(activity,getResources().getDrawable(R.drawable.ic_gzssh_zgz));
                dialog3.show();
                break;
            // The licence row has no image tile. operImgPic marks it uploaded and shows the tick
            // whatever operImgUrl reports, and a failure only shows a toast.
            case R.id.rl_licence:
                new UploadPhotoUtils(activity,false).popubphoto(rlLicence, new IImgUrlCallback() {
                    @Override
                    public void operImgUrl(String result) {
                        Log.e("CreateStudioActivity", "营业执照：" + result);
                        if(result.equals("onFailure")){
                            ToastUtils.getInstance().showMessage(activity,"营业执照上传失败,请稍后再试");
                        }else{
                            licenceUrls = result;
                        }
                    }

                    @Override
                    public void operImgPic(String result) {
                        tvPerdataLicence.setText("已上传");
                        ivLicence.setVisibility(View.VISIBLE);
                    }
                });
                break;
            // Passes the current point so the map can start there. The result comes back through
            // onActivityResult, which is started here with request code 0.
            case R.id.rl_address:
                Intent intent = new Intent(activity, EditAddressMapActivity.class);
                if(addressPoint!=null){
                    intent.putExtra("point", addressPoint);
                }
                startActivityForResult(intent, 0);
                break;
        }
    }


    /**
     * Builds the three type choices in a fixed order whose positions match typeIndex: 医疗 at 0
     * (code "3"), 护理 at 1 ("2") and 陪诊 at 2 ("1"). Each item's callback dismisses the window, then
     * updates the label, code and index together so all three stay in step.
     */
    private void showStudioTypePopup(View v) {
        List<PopupItem> itemlist = new ArrayList<>();
        PopupItem yiliao = new PopupItem();
        yiliao.setItemname("医疗");
        yiliao.setColor(getResources().getColor(R.color.black));
        yiliao.setiPopupItemCallback(new IPopupItemCallback() {

            @Override
            public void itemClickFunc(PopupWindow window) {
                window.dismiss();
                tvPerdataStudioType.setText("医疗");
                studioType = "3";
                typeIndex = 0;
            }
        });
        itemlist.add(yiliao);
        PopupItem hulli = new PopupItem();
        hulli.setItemname("护理");
        hulli.setColor(getResources().getColor(R.color.black));
        hulli.setiPopupItemCallback(new IPopupItemCallback() {

            @Override
            public void itemClickFunc(PopupWindow window) {
                window.dismiss();
                tvPerdataStudioType.setText("护理");
                studioType = "2";
                typeIndex = 1;
            }
        });
        itemlist.add(hulli);
        PopupItem peizhen = new PopupItem();
        peizhen.setItemname("陪诊");
        peizhen.setColor(getResources().getColor(R.color.black));
        peizhen.setiPopupItemCallback(new IPopupItemCallback() {

            @Override
            public void itemClickFunc(PopupWindow window) {
                window.dismiss();
                tvPerdataStudioType.setText("陪诊");
                studioType = "1";
                typeIndex = 2;
            }
        });
        itemlist.add(peizhen);

        listPopup = new StudioNormalListPopup(this, itemlist, v, typeIndex, true,false);
        //进行PopupWindow的弹出
        listPopup.showWindow(Gravity.BOTTOM, 0, 0);
    }

    /**
     * Size choices run largest first, so their positions match sizeIndex: 50~100 at 0 (code "4")
     * down to 个人 at 3 (code "1"). Picking 10~50 sets scope "3" and sizeIndex 1, the same pair
     * fillStudioInfo derives from a stored "3".
     */
    private void showStudioSizePopup(View v) {
        List<PopupItem> itemlist = new ArrayList<>();
        PopupItem hundred = new PopupItem();
        hundred.setItemname("50~100人");
        hundred.setColor(getResources().getColor(R.color.black));
        hundred.setiPopupItemCallback(new IPopupItemCallback() {

            @Override
            public void itemClickFunc(PopupWindow window) {
                window.dismiss();
                tvPerdataStudioSize.setText("50~100人");
                scope = "4";
                sizeIndex = 0;
            }
        });
        itemlist.add(hundred);
        PopupItem fifty = new PopupItem();
        fifty.setItemname("10~50人");
        fifty.setColor(getResources().getColor(R.color.black));
        fifty.setiPopupItemCallback(new IPopupItemCallback() {

            @Override
            public void itemClickFunc(PopupWindow window) {
                window.dismiss();
                tvPerdataStudioSize.setText("10~50人");
                scope = "3";
                sizeIndex = 1;
            }
        });
        itemlist.add(fifty);
        PopupItem ten = new PopupItem();
        ten.setItemname("3~10人");
        ten.setColor(getResources().getColor(R.color.black));
        ten.setiPopupItemCallback(new IPopupItemCallback() {

            @Override
            public void itemClickFunc(PopupWindow window) {
                window.dismiss();
                tvPerdataStudioSize.setText("3~10人");
                scope = "2";
                sizeIndex = 2;
            }
        });
        itemlist.add(ten);
        PopupItem alone = new PopupItem();
        alone.setItemname("个人");
        alone.setColor(getResources().getColor(R.color.black));
        alone.setiPopupItemCallback(new IPopupItemCallback() {

            @Override
            public void itemClickFunc(PopupWindow window) {
                window.dismiss();
                tvPerdataStudioSize.setText("个人");
                scope = "1";
                sizeIndex = 3;
            }
        });
        itemlist.add(alone);
        // Each call builds a new popup and overwrites listPopup; the previous instance is not
        // reused.
        listPopup = new StudioNormalListPopup(this, itemlist, v, sizeIndex, true,false);
        //进行PopupWindow的弹出
        listPopup.showWindow(Gravity.BOTTOM, 0, 0);
    }

    /**
     * Unregisters this activity from the default EventBus once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(activity);
    }

    /**
     * Builds a dialog but does not show it. The given drawable goes into the dialog_image layout's
     * iv view, and the transparent window background leaves only the image visible.
     */
    public Dialog createImageDialog(Context context, Drawable drawable) {
        Dialog dialog = new Dialog(context, R.style.image_dialog);
        dialog.setContentView(R.layout.dialog_image);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView iv = (ImageView) dialog.findViewById(R.id.iv);
        iv.setImageDrawable(drawable);
        return dialog;
    }

     /**
      * Branches on resultCode alone, so any request that returns RESULT_OK is read as a map
      * result. A cancelled pick leaves the earlier address and point untouched, and data must be
      * non-null whenever the result is RESULT_OK.
      */
     @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         switch (resultCode){
             case RESULT_OK:
                 addressPoint =  data.getParcelableExtra("address_point");
                 gaodeAddress = data.getStringExtra("address");
                 String city = data.getStringExtra("city");
                 // Turns the map's city into the manual address by dropping a trailing 市 or 省, so
                 // 杭州市 becomes 杭州 and 浙江省 becomes 浙江. The two municipality district strings end in
                 // 区, so they skip the first test and map to 上海 and 重庆. Any other value is kept
                 // whole, and an empty city keeps the previous handAddress.
                 if(!TextUtils.isEmpty(city)){
                     if (city.substring(city.length() - 1, city.length()).equals("市")
                             || city.substring(city.length() - 1, city.length()).equals("省")) {
                         handAddress = city.substring(0, city.length() - 1);
                     } else if (city.equals("上海市市辖区")) {
                         handAddress = "上海";
                     } else if (city.equals("重庆市市辖区")) {
                         handAddress = "重庆";
                     }else{
                         handAddress = city;
                     }
                 }
                 // The log line reads addressPoint, so a result that carries an address is
                 // expected to carry address_point too.
                 if(!TextUtils.isEmpty(gaodeAddress)) {
                     tvAddress.setText(gaodeAddress);
                     L.e("CreateStudioActivity","地址："+gaodeAddress
                             +"\nlatitude:"+addressPoint.latitude+"\nlongitude:"+addressPoint.longitude);
                 }else{
                     tvAddress.setText("");
                 }
                 break;
         }
    }

}
