/*
 * Lets the user add a visiting address or edit an existing one. onCreate fills the form from an
 * intent-supplied entity unless the "isNew" extra is true. The area row opens a picker dialog that
 * writes province, city and county into three text views. When validation passes, the header's
 * done button geocodes the typed address within the selected city; the callback stores the
 * coordinate text in gps and then calls submitAddress. submitAddress posts the form to the
 * dealUserAddressInfo service and finishes with RESULT_OK on return code "0000". It reads the
 * district field set by the done click, so it must run only after that lookup.
 */
package com.lanlanix.duser;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.db.CityHelper;
import com.lanlanix.dbDao.TDISTRICT;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserAddressEntity;
import com.lanlanix.fire.FireEye;
import com.lanlanix.fire.Result;
import com.lanlanix.fire.StaticPattern;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.UserEditAddressDialog;

import java.util.HashMap;
import java.util.Map;

public class UserEditAddressActivity extends BaseActivity {
    @Bind(R.id.hv_address_edit)
    HeaderView hvAddressEdit;
    @Bind(R.id.et_edit_name)
    EditText etEditName;
    @Bind(R.id.et_edit_phone)
    EditText etEditPhone;
    @Bind(R.id.et_edit_address)
    EditText etEditAddress;
    @Bind(R.id.tv_province)
    TextView tvProvince;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_country)
    TextView tvCountry;
    @Bind(R.id.et_edit_area)
    RelativeLayout rlEditArea;
    /**
     * Holds this activity so the anonymous listeners can use it as their context.
     */
    private UserEditAddressActivity activity;
    private Dialog loadingDialog;
    /**
     * Chooses the header title and decides whether submitAddress sends an add ("A") or an update
     * ("U").
     */
    private boolean isNewAddress;
    //编辑已有地址的信息
    private UserAddressEntity address;
    /**
     * Starts empty, so when geocoding fails or finds nothing on the first attempt, the request
     * carries an empty gps.
     */
    private String gps = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit_address);
        activity = this;
        ButterKnife.bind(activity);
        loadingDialog = createDialog(activity, "请稍候...");
        // A missing "isNew" extra defaults to false, which selects the edit branch.
        isNewAddress = getIntent().getBooleanExtra("isNew", false);
        if (isNewAddress) {
            hvAddressEdit.setHtext("新增上门地址");
        } else {
            hvAddressEdit.setHtext("编辑上门地址");
            // Edit launches must carry a serializable UserAddressEntity under "address", because
            // it is read straight away to fill the form.
            address = (UserAddressEntity) getIntent().getSerializableExtra("address");
            etEditName.setText(address.getObjUserName());
            etEditPhone.setText(address.getPhoneNum());
            etEditAddress.setText(address.getAddress());
            // CityHelper turns the stored province, city and county ids back into display names;
            // the + "" turns each result into a String for setText.
            tvProvince.setText(CityHelper.getProvinceFromKey(address.getProvinceId()) + "");
            tvCountry.setText(CityHelper.getDistrictFromKey(address.getCountyId()) + "");
            tvCity.setText(CityHelper.getCityFromKey(address.getCityId()) + "");
        }

        hvAddressEdit.showTextBtn("完成", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // The validator covers only the phone field: first the required check with its own
                // message, then the mobile-number pattern.
                FireEye fe = new FireEye(activity);
                //判断手机号不为空
                fe.add(etEditPhone, StaticPattern.Required.setMessage("手机号码不可为空"), StaticPattern.Mobile);

                // The phone result is computed first but consulted last. Empty name, address or
                // area takes priority: with an empty name and a bad phone number, only "请输入姓名" is
                // shown.
                Result result = fe.test();

                if (TextUtils.isEmpty(etEditName.getText())) {
                    ToastUtils.getInstance().showMessage(activity, "请输入姓名");
                } else if (TextUtils.isEmpty(etEditAddress.getText())) {
                    ToastUtils.getInstance().showMessage(activity, "请输入地址");
                } else if (TextUtils.isEmpty(tvCountry.getText())) {
                    ToastUtils.getInstance().showMessage(activity, "请选择区域");
                } else if (result.passed) {
                    String coutry = tvCountry.getText().toString();
                    // Looks up the district record from the three displayed names. Its city code
                    // limits the geocode search, and its codes become the submitted provinceId,
                    // cityId and countyId.
                    district = CityHelper.getDistrictKeyFromName(coutry, tvCity.getText().toString(), tvProvince.getText().toString());

                    //通过地址获取经纬度
                    GeocodeUtil.getInstance().getGeoSearchLaLng(activity, etEditAddress.getText().toString(), district.getCITY_CODE(), new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                            // Only a success code with at least one result updates gps, and only
                            // the first match is used.
                            if (i == AMapException.CODE_AMAP_SUCCESS && geocodeResult.getGeocodeAddressList().size() != 0) {
                                //成功获取结果经纬度
                                GeocodeAddress ads = geocodeResult.getGeocodeAddressList().get(0);
                                gps = ads.getLatLonPoint().toString();
                                Log.i("tag", gps.toString());
                            }
                            // Submits whether or not geocoding succeeded. After a failure, gps
                            // keeps its previous value: empty at first, or the result of an
                            // earlier click.
                            submitAddress();
                        }
                    });
                }
            }
        });


        //区域的点击监听
        setAreaClickListener();
    }

    /**
     * 地址提交
     */
    private void submitAddress() {
        // The request has two parts: ServiceName selects the server operation, and BusiParams
        // carries the address fields.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "dealUserAddressInfo");
        Map<String, Object> busiMap = new HashMap<String, Object>();
        busiMap.put("userSeqId", Constant.userInfo.getUserSeqId());
        // objUserId is always "0" and street is always empty.
        busiMap.put("objUserId", "0");
        busiMap.put("objUserName", etEditName.getText().toString());
        busiMap.put("phoneNum", etEditPhone.getText().toString());
        busiMap.put("provinceId", district.getPROVINCE_CODE());
        busiMap.put("cityId", district.getCITY_CODE());
        busiMap.put("countyId", district.getCOUNTY_CODE());
        busiMap.put("street", "");
        busiMap.put("address", etEditAddress.getText().toString());
        if (gps == null) {
            busiMap.put("gps", "");
        } else {
            busiMap.put("gps", gps);
        }
        // A new address goes with pkId "0", isDefault "0" and operation "A". An edit reuses the
        // original pkId and isDefault, so the default flag is kept, and sends operation "U".
        if (isNewAddress) {
            busiMap.put("pkId", "0");
            busiMap.put("isDefault", "0");
            busiMap.put("operateType", "A");
        } else {
            busiMap.put("pkId", address.getPkId());
            busiMap.put("isDefault", address.getIsDefault());
            busiMap.put("operateType", "U");
        }
        params.put("BusiParams", busiMap);

        // start shows the loading dialog, and failure dismisses it and shows a retry message.
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "提交失败，请稍候再试");
            }

            @Override
            public void success(JSONObject response) {
                // The response holds ErrorInfo as a JSON string. Only return code "0000" sets
                // RESULT_OK, finishes the activity and dismisses the dialog; any other code leaves
                // all three undone.
                if ("0000".equals(JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "提交成功");
                    UserEditAddressActivity.this.setResult(RESULT_OK);
                    activity.finish();
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Set by the done click from the selected area names, and null until then; submitAddress reads
     * its codes.
     */
    private TDISTRICT district;

    private void setAreaClickListener() {
        rlEditArea.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // The loading dialog is shown while the picker dialog is built and dismissed once
                // it is shown. The picker gets the three text views and writes the chosen area
                // into them.
                loadingDialog.show();
                final UserEditAddressDialog dialog = new UserEditAddressDialog(activity, tvProvince, tvCity, tvCountry);
                dialog.show();
                loadingDialog.dismiss();
            }
        });
    }
}
