/*
 * Shows the signed-in user's saved visiting addresses in a list and lets them add, edit, set as
 * default or delete an entry. loadAddresses posts a query whose successful response replaces the
 * addresses list and rebuilds the adapter. changeDefault, editAddress and deleteAddress take a
 * position in that list. The two server updates reload the list after success, and returning from
 * the editor with RESULT_OK under request code 102 reloads it too. One loading dialog, shown when
 * a request starts and dismissed on failure or success, is shared by all three requests.
 */
package com.lanlanix.duser;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserAddressEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AddressEditAdapter;

public class UserAddAddressActivity extends BaseActivity {

    /**
     * Holds this so the anonymous listeners and callbacks can pass the activity as a Context.
     */
    private UserAddAddressActivity activity;
    private Dialog loadingDialog;
    /**
     * Replaced wholesale by each successful non-empty load, so a position given to the public
     * methods refers to the order of the latest response.
     */
    private List<UserAddressEntity> addresses = new ArrayList<UserAddressEntity>();
    /**
     * Stays null until the first load that returns at least one address.
     */
    private AddressEditAdapter addressAdapter;
    @Bind(R.id.hv_address_add)
    HeaderView hvAddressAdd;
    @Bind(R.id.lv_address_add)
    ListView lvAddressAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because the binder looks up both
        // views in it.
        setContentView(R.layout.activity_user_add_address);
        activity=this;
        ButterKnife.bind(activity);
        // Created once and reused by every request, so the requests never stack several dialogs.
        loadingDialog = createDialog(activity, "请稍候...");
        hvAddressAdd.setHtext("管理上门地址");
        // Request code 102 is shared with editAddress, and onActivityResult reloads the list for
        // it whether the editor created or changed an entry.
        hvAddressAdd.showTextBtn("新增", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Intent intent = new Intent(activity,UserEditAddressActivity.class);
                intent.putExtra("isNew", true);
                startActivityForResult(intent, 102);
            }
        });
        // The header's back button reports RESULT_OK with an empty intent, the same as the
        // hardware back key in onBackPressed.
        hvAddressAdd.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data=new Intent();
                setResult(RESULT_OK, data);
                finish();
            }
        });
        loadAddresses();
    }

    /**
     * Each request is a map with a ServiceName and a nested BusiParams map. For this query,
     * BusiParams carries only the current user's sequence id.
     */
    private void loadAddresses() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName","queryUserAddressInfs");
        Map busi = new HashMap<>();
        // Constant.userInfo has to be filled in before this screen opens; the id is read each time
        // the list loads.
        busi.put("userSeqId", Constant.userInfo.getUserSeqId());
        params.put("BusiParams", busi);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorObj) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "获取失败，请稍候再试");
            }

            @Override
            public void success(JSONObject returnObj) {
                loadingDialog.dismiss();
                // The service status comes back as a JSON string under ErrorInfo, and "0000" marks
                // success. Any other code dismisses the dialog without a message and keeps the
                // current list.
                ErrorInfo error = JSON.parseObject(returnObj.getString("ErrorInfo"),ErrorInfo.class);
                if("0000".equals(error.getReturnCode())) {
                    JSONObject retObj = returnObj.getJSONObject("ReturnInfo");
                    addresses = JSON.parseArray(retObj.getString("ListOut"), UserAddressEntity.class);

                    // An empty result shows a message but leaves the previous adapter in place.
                    // deleteAddress therefore empties the list itself before reloading.
                    if (addresses.size() != 0) {

                        bindAddressList();
                    } else {
                        ToastUtils.getInstance()
                                .showMessage(activity, "没有更多了");
                    }
                }
            }

        });
    }

    private void bindAddressList() {
        // A new adapter is built on every successful load rather than notifying the old one, so it
        // always wraps the list that was just parsed.
        addressAdapter = new AddressEditAdapter(activity,addresses);
        lvAddressAdd.setAdapter(addressAdapter);
    }

    /**
     * Sends every field of the chosen entry back with isDefault "1" and operateType "U". userSeqId
     * comes from the entry's own user id rather than from Constant. The position must be valid for
     * the current list.
     */
    public void changeDefault(int position) {
        UserAddressEntity addr = addresses.get(position);
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName","dealUserAddressInfo");

        Map busi = new HashMap<>();
        busi.put("pkId", addr.getPkId());
        busi.put("userSeqId", addr.getUserId());
        busi.put("objUserId", addr.getObjUserId());
        busi.put("objUserName", addr.getObjUserName());
        busi.put("phoneNum", addr.getPhoneNum());
        busi.put("provinceId", addr.getProvinceId());
        busi.put("cityId", addr.getCityId());
        busi.put("countyId", addr.getCountyId());
        busi.put("street", addr.getStreet());
        busi.put("address", addr.getAddress());
        busi.put("gps", addr.getGps());
        busi.put("isDefault", "1");
        busi.put("operateType", "U");

        params.put("BusiParams", busi);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorObj) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "修改失败，请稍后再试");
            }

            @Override
            public void success(JSONObject returnObj) {
                loadingDialog.dismiss();
                ErrorInfo error = JSON.parseObject(returnObj.getString("ErrorInfo"),ErrorInfo.class);
                if("0000".equals(error.getReturnCode())) {
                    returnObj.getJSONObject("ReturnInfo");
                    ToastUtils.getInstance()
                            .showMessage(activity, "修改成功");
                    // Reloads so the list shows the server's state after the change.
                    loadAddresses();
                }
            }

        });
    }

    /**
     * Hands the whole entity to the editor with isNew false. The editor's result then comes back
     * through onActivityResult under 102.
     */
    public void editAddress(int position) {
        Intent eIntent = new Intent(activity,UserEditAddressActivity.class);
        eIntent.putExtra("isNew", false);
        eIntent.putExtra("address", addresses.get(position));
        startActivityForResult(eIntent, 102);
    }

    /**
     * Builds the same payload as changeDefault, but with operateType "D", so the entry's full
     * field set goes with the delete.
     */
    public void deleteAddress(int position) {
        UserAddressEntity addr = addresses.get(position);
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName","dealUserAddressInfo");

        Map busi = new HashMap<>();
        busi.put("pkId", addr.getPkId());
        busi.put("userSeqId", addr.getUserId());
        busi.put("objUserId", addr.getObjUserId());
        busi.put("objUserName", addr.getObjUserName());
        busi.put("phoneNum", addr.getPhoneNum());
        busi.put("provinceId", addr.getProvinceId());
        busi.put("cityId", addr.getCityId());
        busi.put("countyId", addr.getCountyId());
        busi.put("street", addr.getStreet());
        busi.put("address", addr.getAddress());
        busi.put("gps", addr.getGps());
        busi.put("isDefault", "1");
        busi.put("operateType", "D");

        params.put("BusiParams", busi);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorObj) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "删除失败，请稍后再试");
            }

            @Override
            public void success(JSONObject returnObj) {
                loadingDialog.dismiss();
                ErrorInfo error = JSON.parseObject(returnObj.getString("ErrorInfo"),ErrorInfo.class);
                if("0000".equals(error.getReturnCode())) {
                    returnObj.getJSONObject("ReturnInfo");
                    ToastUtils.getInstance()
                            .showMessage(activity, "删除成功");
                    // Clears the list and notifies the adapter before reloading. If the reload
                    // comes back empty, it builds no new adapter, so the deleted row would
                    // otherwise stay on screen.
                    addresses.clear();
                    if(null!=addressAdapter) {
                        addressAdapter.notifyDataSetChanged();
                    }
                    loadAddresses();
                }
            }

        });
    }

    /**
     * Always finishes with RESULT_OK, so the caller can refresh whether or not anything changed.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under request 102 triggers a reload; a cancelled editor or any other
        // request code leaves the list as it is.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 102:
                    loadAddresses();
                    break;
            }
        }
    }
}
