/*
 * Shows the current user's tag groups and opens the screens that create or edit one. onCreate
 * injects the layout and views, then starts the queryTagList request. Its success callback builds
 * a fresh adapter and switches between the list and the empty layout. Creating a group starts the
 * contact picker with newtag set, and tapping a row opens the edit screen with that tag. Both use
 * request code 1009, and a RESULT_OK answer with data reloads the list. Subclasses can swap the
 * two target screens through the protected class hooks.
 */
package com.lanlanix.duser.addressbook.lable;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.AddressBookLableAdapter;
import com.lanlanix.addressbook.entity.TagDetail;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ContentView supplies the layout that ViewUtils.inject sets, along with every ViewInject field
 * below.
 */
@ContentView(R.layout.activity_addressbooklable)
public class UAddressBookLableActivity extends BaseActivity {

    @ViewInject(R.id.rl_havenot_lable)
    private RelativeLayout emptyLayout;

    @ViewInject(R.id.bt_add_lable)
    private Button addButton;

    @ViewInject(R.id.lv_lablelist)
    private ListView lableList;

    @ViewInject(R.id.hv_address_lable)
    private HeaderView headerView;

    private AddressBookLableAdapter lableAdapter;

    private UAddressBookLableActivity activity;
    /**
     * The list last returned by queryTagList, never null after a successful load. Row positions
     * index into it because the adapter is built from this same list.
     */
    private List<TagDetail> tagDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Injection comes first so the views exist by the time initListeners or the request
        // callback uses them.
        ViewUtils.inject(this);

        loadTagList();
        initHeader();
        initListeners();
    }


    private void initHeader() {
        headerView.setHtext("标签分组");
    }

    // 加载标签
    private void loadTagList() {

        Map<String, Object> innerMap = new HashMap<>();
        innerMap.put("ServiceName", "queryTagList");

        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        innerMap.put("BusiParams", busiParams);

        httpPost(innerMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject dataObj) {
                // TODO: 处理加载失败的情况
                Log.e("ldrLableListActivity", "failure: " + dataObj.toString());
                ToastUtils.getInstance().showMessage(activity,"失败");
            }

            @Override
            public void success(JSONObject dataObj) {

                ErrorInfo errorInfo = JSON.parseObject(dataObj.getString("ErrorInfo"), ErrorInfo.class);
                // Any code other than "0000" leaves the previous list and adapter in place.
                if ("0000".equals(errorInfo.getReturnCode())) {

                    JSONObject returnObj = dataObj.getJSONObject("ReturnInfo");

                    tagDetails = JSON.parseArray(returnObj.getString("ListOut"), TagDetail.class);
                    // A missing ListOut parses to null and becomes an empty list, which shows the
                    // empty layout.
                    if (tagDetails == null) {
                        tagDetails = new ArrayList<>();
                    }
                    Log.e("ldrLableListActivity", "success: " + tagDetails.toString());


                    // A new adapter is made on every load, including each reload after a returned
                    // result.
                    lableAdapter = new AddressBookLableAdapter(activity, tagDetails);
                    lableList.setAdapter(lableAdapter);

                    showTagList(tagDetails);
                }

            }
        });
    }

    // 加载标签数据
    private void showTagList(List<TagDetail> tagDetailList) {
        if (tagDetailList == null || tagDetailList.isEmpty()) {
            lableList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // With no tags the header button is hidden, and addButton inside emptyLayout is the
            // way to create one.
            headerView.hintTextBtn();
        } else {
            lableList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The header's new-group button uses the same newtag extra and request code as
            // addButton.
            headerView.showTextBtn("新建", new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    Intent intent = new Intent(activity, selectContactsClass());
                    intent.putExtra("newtag", true);
                    activity.startActivityForResult(intent, 1009);
                }
            });
        }
    }

    /** The screen that picks a new tag's members; the doctor's side picks from its own contacts. */
    protected Class<?> selectContactsClass() {
        return NewUserSelectContactsActivity.class;
    }

    /** The screen that edits a tag. */
    protected Class<?> editLableClass() {
        return UEditLableActivity.class;
    }

    private void initListeners() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, selectContactsClass());
                intent.putExtra("newtag", true);
                startActivityForResult(intent, 1009);
            }
        });
        lableList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, editLableClass());
                // position maps straight into tagDetails, and the TagDetail travels in the intent
                // under lable_item.
                intent.putExtra("lable_item", tagDetails.get(position));
                startActivityForResult(intent, 1009);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both checks must pass before a reload. The picker's new-group path supplies data through
        // finishWithUpdate, while a result without an intent stops here.
        if (resultCode != RESULT_OK) {
            Log.e("ldrLableListActivity", "onActivityResult: 没有成功返回");
            return;
        }
        if (data == null) {
            Log.e("ldrLableListActivity", "onActivityResult: data == null");
            return;
        }
        Log.e("ldrLableListActivity", "requestCode: " + requestCode);

        switch (requestCode) {

            // Only 1009 is handled; every launch in this class uses it, so any successful return
            // with data reloads the tags.
            case 1009:
                try {
                    loadTagList();
                } catch (Exception e) {
                    Log.e("ldrLableListActivity", "onActivityResult: ", e);
                }
                break;

        }


    }
}
