/*
 * Lists a studio's members fetched by the queryOfficeMemberByOfficeId service, with
 * officeUserStatus "2", for the workroom id and studio given in the intent. On leaving, the
 * adapter's professor count is returned as the string extra "professorList" with RESULT_OK. The
 * adapter exists only after a successful, non-empty response, so the header back button and system
 * back both have to handle it being null.
 */
package com.lanlanix.studio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.AddProfessorAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.WorkroomMember;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sj.mblog.L;

@ContentView(R.layout.activity_add_professor)
public class AddProfessorActivity extends BaseActivity {
    private AddProfessorActivity activity;
    private String className = this.getClass().getCanonicalName();

    @ViewInject(R.id.hv_add_professor)
    private HeaderView headerView;
    @ViewInject(R.id.ptrl_workroom_member)
    private PullToRefreshListView pullListView;
    private ListView listView;
    private String workroomId;

    private StudioEntity studio;
    private AddProfessorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ViewUtils.inject(activity);
        initView();
    }

    private void initView() {
        headerView.setHtext("添加专家");
        headerView.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the load has not produced an adapter, getProfessorSize throws, the catch logs
                // it, and the activity finishes without setting a result.
                try {
                    Intent intent = new Intent();
                    intent.putExtra("professorList", String.valueOf(adapter.getProfessorSize()));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                    finish();
                }
            }
        });
        // Pull-to-refresh is turned off, so the list is loaded only once, in onCreate.
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = pullListView.getRefreshableView();

        workroomId = getIntent().getStringExtra(Constant.WORKROOM_ID);
        // The studio from the "workroom" extra is handed to the adapter; the id comes from a
        // separate extra.
        studio = (StudioEntity) getIntent().getSerializableExtra("workroom");
        loadProfessors();
    }

    /**
     * 加载工作室专家
     */
    private void loadProfessors() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryOfficeMemberByOfficeId");
        Map<String, Object> BusiParams = new HashMap<>();
        BusiParams.put("officeId", workroomId);
        BusiParams.put("officeUserStatus", "2");
        params.put("BusiParams", BusiParams);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException exception, JSONObject object) {
                // The activity closes on a network failure, and the toast shows the ErrorMessage
                // from the response.
                finish();
                ToastUtils.getInstance().showMessage(activity,object.getString("ErrorMessage"));
            }

            @Override
            public void success(JSONObject object) {
                ErrorInfo errorInfo = JSON.parseObject(object.getString("ErrorInfo"), ErrorInfo.class);
                // With any other code or an empty list, no adapter is set, so the list stays blank
                // and leaving returns no count.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    String listOutBody = object.getJSONObject("ReturnInfo").getString("ListOut");
                    // The cast assumes fastjson's parseArray returns an ArrayList.
                    ArrayList<WorkroomMember> memberList = (ArrayList<WorkroomMember>) JSON.parseArray(listOutBody, WorkroomMember.class);
                    if (memberList != null && !memberList.isEmpty()) {
                        adapter = new AddProfessorAdapter(activity, memberList);
                        adapter.setStudioEntity(studio);
                        listView.setAdapter(adapter);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 列表未加载成功时没有适配器
        if (adapter != null) {
            Intent intent = new Intent();
            intent.putExtra("professorList", String.valueOf(adapter.getProfessorSize()));
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
