/*
 * Lists every service of one office, loaded from queryOfficeServiceByAttr when the screen opens. A
 * successful reply fills serviceList and builds the list; tapping a row opens UserServiceActivity
 * with that service. A shared loading dialog is shown when the request starts and dismissed when
 * it ends either way.
 */
package com.lanlanix.duser.studio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.UserIndexAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.widget.HeaderView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserMoreServiceActivity extends BaseActivity{
    private UserMoreServiceActivity activity;
    @Bind(R.id.hv_moreservice)
    HeaderView hvMoreservice;
    @Bind(R.id.lv_moreservice)
    ListView lvMoreservice;
    @Bind(R.id.activity_user_more_service)
    LinearLayout activityUserMoreService;
    /**
     * Filled only by a successful reply; the click handler indexes it with the row position, which
     * matches because the adapter is built from this same list.
     */
    private List<UserServiceEntity> serviceList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_more_service);
        ButterKnife.bind(this);
        activity=this;
        // Must exist before loadServices, because the request's start callback shows it.
        dialog=createDialog(activity,"请稍候...");
        hvMoreservice.setHtext("更多服务项目");
        loadServices();
    }
    private void loadServices(){
        // The office comes from the intent extra under Constant.WORKROOM_ID; if it is absent, null
        // is sent as officeId.
        String officeId=getIntent().getStringExtra(Constant.WORKROOM_ID);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "queryOfficeServiceByAttr");
        // 封装原始Json串
        Map<String, String> busiParams = new HashMap<String, String>();
        busiParams.put("officeId", officeId);
        // Both filter values are fixed for this screen, so only the office varies between
        // requests.
        busiParams.put("officeServiceStatus", "2");
        busiParams.put("systemType", "2");
        params.put("BusiParams", busiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                dialog.dismiss();
                Toast.makeText(activity, "服务获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(JSONObject response) {
                // Dismissed before parsing so the dialog closes whatever the reply holds.
                dialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                // A return code other than "0000" dismisses the dialog and shows nothing else.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    serviceList=JSON.parseArray(returnInfo.getString("ListOut"),UserServiceEntity.class);
                    // A missing ListOut yields null, and the list is then never set up.
                    if (serviceList != null) {
                        initListView();
                    } else {
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    private void initListView(){
        UserIndexAdapter adapter=new UserIndexAdapter(activity,serviceList);
        lvMoreservice.setAdapter(adapter);
        lvMoreservice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(activity,UserServiceActivity.class);
                // The tapped entity is passed whole, cast to Serializable, under the key
                // "service".
                intent.putExtra("service",(Serializable) serviceList.get(position));
                startActivity(intent);
            }
        });
    }
}
