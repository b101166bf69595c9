/*
 * Shows the members of the workroom held by the hosting WorkroomActivity and lets the user open
 * the invite screen. The inflated view is cached in rootView, so injection, initViews and the
 * first delayLoad run only once. initViews must run first because it copies the activity, workroom
 * id and studio that loadMembers sends. delayLoad fetches members only when the view exists, the
 * fragment is visible and no load has yet succeeded, while a RefreshMembers event always reloads.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.adapter.WorkroomMemberAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.WorkroomMember;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ToastUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 工作室成员
 */
public class WorkroomMemberFragment extends BaseFragment
{
    private String tag = getClass().getCanonicalName();
    private View rootView;
    @ViewInject(R.id.ptrsv_workroom)
    private PullToRefreshScrollView refreshScrollView;
    @ViewInject(R.id.ll_invite_member)
    private LinearLayout inviteLayout;
    @ViewInject(R.id.lv_members)
    private ListView memberList;
    
    
    /**
     * Set once the view is inflated; together with isVisible and membersLoaded it gates delayLoad.
     */
    private boolean viewCreated;
    /**
     * Becomes true only when the server answers with return code "0000". A rejected or failed
     * request leaves later delayLoad calls free to retry.
     */
    private boolean membersLoaded;
    
    
    private String workroomId;
    private StudioEntity studio;
    private WorkroomActivity activity;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A second onCreateView reuses the cached view and skips injection, initViews and the
        // initial load.
        if(rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_workroom_member, null);
            ViewUtils.inject(this, rootView);
            viewCreated = true;
            
            initViews();
            delayLoad();
        }
        // Paired with the unregister in onDestroyView, so a view shown again is registered again.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    protected void delayLoad()
    {
        // Loads only when all three hold. For example, a fragment inflated while isVisible is
        // false skips the request here until a later delayLoad call finds it true.
        if(viewCreated && isVisible && !membersLoaded)
        {
            loadMembers();
        }
    }
    
    
    private void loadMembers()
    {
        // The request is a map holding the service name and a nested BusiParams map. officeId and
        // doctorUserId come from fields set in initViews, so this must not run before it.
        HashMap<String, Object> httpParams = new HashMap<String, Object>();
        httpParams.put("ServiceName", "queryOrderMembersByOfficeId");
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("officeId", workroomId);
        params.put("doctorUserId", studio.getOffice_create_user_id());
        httpParams.put("BusiParams", params);
        
        DHttpService.httpPost(httpParams, new AbstractDhomeRequestCallBack()
        {
            
            @Override
            public void success(JSONObject returnObj)
            {
                ErrorInfo errorInfo = JSON.parseObject(returnObj.getString("ErrorInfo"), ErrorInfo.class);
                // On any other return code nothing changes on screen and membersLoaded stays
                // false.
                if ("0000".equals(errorInfo.getReturnCode())) 
                {
                    membersLoaded = true;
                    JSONObject subObj = returnObj.getJSONObject("ReturnInfo");
                    ArrayList<WorkroomMember> members = (ArrayList<WorkroomMember>) JSON.parseArray(subObj.getString("ListOut"), WorkroomMember.class);
                    
                    // An empty or missing ListOut leaves the list's visibility and any earlier
                    // adapter untouched.
                    if(members != null && !members.isEmpty())
                    {
                        memberList.setVisibility(View.VISIBLE);
                        WorkroomMemberAdapter adapter = new WorkroomMemberAdapter(activity, members);
                        // The adapter built here is always marked with setCreator(true), whoever
                        // the current user is.
                        adapter.setCreator(true);
                        memberList.setAdapter(adapter);
                    }
                }
            }
            
            @Override
            public void start()
            {
                
            }
            
            @Override
            public void loading(long count, long current, boolean isUploading)
            {
            }
            
            // Failures are ignored: no message is shown and membersLoaded stays false.
            @Override
            public void failure(HttpException error, JSONObject returnObj)
            {
            }
        });
        
    }


    private void initViews()
    {
        // The host must be a WorkroomActivity, or this cast throws ClassCastException.
        activity = (WorkroomActivity) getActivity();
        workroomId = activity.getWorkroomId();
        studio = activity.getStudioEntity();
        
        //禁用下拉加载
        refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        
        // The invite row is made visible and focusable, and it takes focus when the view is built.
        inviteLayout.setVisibility(View.VISIBLE);
        inviteLayout.setFocusable(true);
        inviteLayout.setFocusableInTouchMode(true);
        inviteLayout.requestFocus();
    }

    @OnClick(R.id.ll_invite_member)
    public void clickll_invite_member(View v)
    {
        // The studio is re-read on each click, so scope and name reflect the activity's current
        // entity rather than the one cached in initViews.
        studio = activity.getStudioEntity();
        String scope = studio.getOffice_scope();
        // Scope "1" blocks invitations with a toast. Any other value, including null, goes on to
        // the invite screen.
        if("1".equals(scope))
        {
            ToastUtils.getInstance().showMessage(activity, "对不起，您的工作室为个人模式，无法邀请成员，请在“编辑”主页中，升级工作室规模。");
        }
        else
        {
            String workroomName = studio.getOffice_name();
            // Both the id and the name are sent as extras. If either is null, the click does
            // nothing.
            if(workroomId != null && workroomName != null)
            {
                Intent intent = new Intent();
                intent.setClass(activity, InviteWorkroomMemberActivity.class);
                intent.putExtra(Constant.WORKROOM_ID, workroomId);
                intent.putExtra("workroomName", workroomName);
                startActivity(intent);
            }
        }
        
    }
     
    
    
    /**
     * EventBus calls this on the main thread. Unlike delayLoad, it reloads even after a successful
     * load.
     */
    public void onEventMainThread(DhomeEvent.RefreshMembers refresh)
    {
        loadMembers();
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // A View can have only one parent, so the cached rootView is removed from its container
        // before a later onCreateView hands it to a new one.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
    }
    
}
