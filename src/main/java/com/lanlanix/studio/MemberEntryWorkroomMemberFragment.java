/*
 * Shows the members tab of a workroom. initViews copies the workroom id and StudioEntity from the
 * hosting MemberEntryWorkroomActivity, then delayLoad posts one queryOrderMembersByOfficeId
 * request with the office id and the studio creator's user id. On return code "0000" the ListOut
 * array is parsed into WorkroomMember objects and bound to the list through WorkroomMemberAdapter,
 * and the loaded flag stops further requests. The root view is cached and detached on destroy so
 * it can be reused.
 */
package com.lanlanix.studio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.WorkroomMemberAdapter;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.WorkroomMember;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * describe:进入工作间的会员看到的成员界面
 */
public class MemberEntryWorkroomMemberFragment extends BaseFragment {
    @ViewInject(R.id.ptrsv_workroom)
    private PullToRefreshScrollView pullToRefreshScrollView;
    @ViewInject(R.id.lv_members)
    private ListView membersListView;
    private View rootView;
    private MemberEntryWorkroomActivity activity;
    private String workroomId;
    private StudioEntity studioEntity;//工作间详情实体
    private String logTag = this.getClass().getCanonicalName();
    private boolean viewInjected;
    /**
     * Set only in the success callback with return code "0000", so a failed or rejected request
     * leaves it false and the next delayLoad call asks again.
     */
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_workroom_member, null);
            ViewUtils.inject(this, rootView);
            viewInjected = true;
            initViews();
            delayLoad();
        }
        return rootView;
    }

    @Override
    protected void delayLoad() {
        if(viewInjected && isVisible && !loaded){//数据只加载一次
            // studioEntity supplies doctorUserId, so without it no request is sent and loaded
            // stays false.
            if(studioEntity!=null)
                loadMembers();
        }
    }

    /**
     * 加载工作间成员数据
     */
    private void loadMembers() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "queryOrderMembersByOfficeId");
        Map<String, String> map_1 = new HashMap<String, String>();
        map_1.put("officeId", workroomId);
        map_1.put("doctorUserId", studioEntity.getOffice_create_user_id());
        params.put("BusiParams", map_1);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject error_obj) {

            }

            @Override
            public void success(JSONObject returnObj) {
                ErrorInfo errorInfo = JSON.parseObject(returnObj.getString("ErrorInfo"), ErrorInfo.class);
                // Any other code, like the empty failure callback, leaves the list untouched.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    loaded = true;

                    JSONObject returnInfoObj = returnObj.getJSONObject("ReturnInfo");
                    String listOutStr = returnInfoObj.getString("ListOut");
                    ArrayList<WorkroomMember> members = (ArrayList<WorkroomMember>) JSON.parseArray(listOutStr, WorkroomMember.class);
                    // A null or empty result keeps the list view's layout visibility and sets no
                    // adapter, yet still counts as loaded.
                    if(members!=null && !members.isEmpty()){
                        membersListView.setVisibility(View.VISIBLE);
                        WorkroomMemberAdapter memberAdapter = new WorkroomMemberAdapter(activity, members);
                        membersListView.setAdapter(memberAdapter);
                    }
                }
            }
        });
    }

    private void initViews(){
        // The cast requires hosting by MemberEntryWorkroomActivity; initViews must run before
        // delayLoad so that workroomId and studioEntity are set.
        activity = (MemberEntryWorkroomActivity) getActivity();
        workroomId = activity.getWorkroomId();
        studioEntity = activity.getStudioEntity();

        //禁用下拉刷新
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching lets the cached view be returned by the next onCreateView, since a view with a
        // parent cannot join a new container.
        if(rootView!=null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
    }
}
