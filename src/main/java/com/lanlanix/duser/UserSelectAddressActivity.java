/*
 * Lets the user pick one of their saved addresses and hands the choice back to the caller.
 * onCreate reads the starting index, the auto-default flag and the result mode from the intent,
 * then loads the list from the server and shows it with the chosen row marked. Tapping a row, the
 * header back button and the system back key each finish with the same result rules, working from
 * the shared selectedIndex and addresses. The 管理 button opens the address editor, and an OK result
 * from it clears and reloads the list.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.db.CityHelper;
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

import unnamed.SelectAddressAdapter;

public class UserSelectAddressActivity extends BaseActivity {

    @Bind(R.id.hv_address_select)
    HeaderView hvAddressSelect;
    @Bind(R.id.lv_address_select)
    ListView lvAddressSelect;
    /**
     * Alias for this, used inside the anonymous listeners and callbacks.
     */
    private UserSelectAddressActivity activity;
    private List<UserAddressEntity> addresses = new ArrayList<>();
    /**
     * Starts from the "choose" extra, is clamped and possibly moved to the default address when
     * the list loads, and is returned to the caller as "choose".
     */
    private int selectedIndex = 0;
    private String autoSelectDefault;
    private SelectAddressAdapter addressAdapter;
    /**
     * From the "return" extra: true returns the entity under "address" with result code 100, while
     * false returns RESULT_OK with a composed address text plus the entity under "AddressEntity".
     */
    private boolean returnResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_select_address);
        activity = this;
        ButterKnife.bind(activity);
        hvAddressSelect.setHtext("选择上门地址");
        hvAddressSelect.showTextBtn("管理", new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                Intent intent = new Intent(activity, UserAddAddressActivity.class);
                // Request code 101 is the one that onActivityResult reloads on.
                startActivityForResult(intent, 101);
            }
        });
        hvAddressSelect.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no addresses there is nothing to index, so the result carries empty strings
                // instead of an entity.
                if (addresses.size() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("address", "");
                    intent.putExtra("choose", selectedIndex);
                    intent.putExtra("AddressEntity", "");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    UserAddressEntity typeSelected = addresses.get(selectedIndex);
                    if(returnResult){
                        Intent intent = new Intent();
                        intent.putExtra("address", typeSelected);
                        intent.putExtra("choose", selectedIndex);
                        setResult(100, intent);
                        finish();
                    }else{
                        Intent intent = new Intent();
                        // The text joins the province, city and district names looked up by id
                        // through CityHelper, then the street address, with no separators.
                        intent.putExtra("address", CityHelper.getProvinceFromKey(typeSelected.getProvinceId()) + CityHelper.getCityFromKey(typeSelected.getCityId()) + CityHelper.getDistrictFromKey(typeSelected.getCountyId()) + typeSelected.getAddress());
                        intent.putExtra("choose", selectedIndex);
                        intent.putExtra("AddressEntity", typeSelected);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        selectedIndex = getIntent().getIntExtra("choose", 0);
        // When "first" is absent this is null, and loadAddresses then keeps the current index.
        autoSelectDefault = getIntent().getStringExtra("first");
        returnResult = getIntent().getBooleanExtra("return", false);
        Log.i("tag", selectedIndex + "");
        loadAddresses(autoSelectDefault);
        bindItemClick();
    }

    /**
     * Mirrors the header back button so that either way of leaving reports the current selection;
     * finish() takes the place of the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (addresses.size() == 0) {
            Intent intent = new Intent();
            intent.putExtra("address", "");
            intent.putExtra("choose", selectedIndex);
            intent.putExtra("AddressEntity", "");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            UserAddressEntity typeSelected = addresses.get(selectedIndex);
            if(returnResult){
                Intent intent = new Intent();
                intent.putExtra("address", typeSelected);
                intent.putExtra("choose", selectedIndex);
                setResult(100, intent);
                finish();
            }else{
                Intent intent = new Intent();
                intent.putExtra("address", CityHelper.getProvinceFromKey(typeSelected.getProvinceId()) + CityHelper.getCityFromKey(typeSelected.getCityId()) + CityHelper.getDistrictFromKey(typeSelected.getCountyId()) + typeSelected.getAddress());
                intent.putExtra("choose", selectedIndex);
                intent.putExtra("AddressEntity", typeSelected);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private void bindItemClick() {
        lvAddressSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes addresses directly, matching the list the adapter was built
                // from; the tap also updates selectedIndex before the result is sent.
                UserAddressEntity typeSelected = addresses.get(position);
                selectedIndex = position;
                if(returnResult){
                    Intent intent = new Intent();
                    intent.putExtra("address", typeSelected);
                    intent.putExtra("choose", selectedIndex);
                    setResult(100, intent);
                    finish();
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("address", CityHelper.getProvinceFromKey(typeSelected.getProvinceId()) + CityHelper.getCityFromKey(typeSelected.getCityId()) + CityHelper.getDistrictFromKey(typeSelected.getCountyId()) + typeSelected.getAddress());
                    intent.putExtra("choose", selectedIndex);
                    intent.putExtra("AddressEntity", typeSelected);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Fetches the user's addresses; an argument of "true" makes the reply select the default
     * address.
     */
    private void loadAddresses(final String autoSelectDefault) {
        HashMap<String, Object> items = new HashMap<>();
        items.put("ServiceName", "queryUserAddressInfs");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParams.put("isDefault", "0");
        items.put("BusiParams", busiParams);
        DHttpService.httpPost(items, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
                // The progress dialog is shown for the request and dismissed in both failure and
                // success.
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject o) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "获取失败，请稍候再试");
            }

            @Override
            public void success(JSONObject o) {
                dialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(o.getString("ErrorInfo"), ErrorInfo.class);
                // Any other return code leaves the list view as it was.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = o.getJSONObject("ReturnInfo");
                    addresses = JSON.parseArray(returnInfo.getString("ListOut"), UserAddressEntity.class);
                    if (addresses.size() == 0) {
                        ToastUtils.getInstance().showMessage(activity, "没有更多了");
                    } else {
                        // Clamps a stale index: a "choose" of 3 with two addresses becomes 0.
                        if (selectedIndex >= addresses.size()) {
                            selectedIndex = 0;
                        }
                        // Only when the flag is the string "true" is the row whose isDefault is
                        // "1" selected; with several such rows the last one wins, and with none
                        // the clamped index stays.
                        if ("true".equals(autoSelectDefault)) {
                            for (int i =0; i<addresses.size(); i++) {
                                if (addresses.get(i).getIsDefault().equals("1")) {
                                    selectedIndex = i;
                                }
                            }
                        }
                        // A new adapter is built on each successful non-empty load, so the marked
                        // row follows selectedIndex.
                        bindAdapter();
                    }
                }
            }
        });
    }

    private void bindAdapter() {
        // The adapter receives selectedIndex so it can mark that row.
        addressAdapter = new SelectAddressAdapter(activity, addresses,selectedIndex);
        lvAddressSelect.setAdapter(addressAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 101 triggers the reload; other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // Clears the current list and notifies the adapter, then reloads with "false",
                    // so the index is only clamped and not moved to the default address.
                    addresses.clear();
                    if(addressAdapter!=null){
                        addressAdapter.notifyDataSetChanged();
                    }
                    loadAddresses("false");
                    break;

            }
        }
    }
}
