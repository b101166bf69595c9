/*
 * Lists the users tied to a workroom and narrows that list as text is typed into the search box.
 * onCreateView inflates a fresh layout on each call, binds the fields through ButterKnife,
 * requests the user list, and attaches the search watcher. A successful reply replaces userCards
 * and sets a new RoomUserAdapter. Each text change then hands a filtered list to that adapter, and
 * onDestroyView unbinds the fields.
 */
package com.lanlanix.studio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.sortlistview.CharacterParser;
import com.lanlanix.studio.adapter.RoomUserAdapter;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkroomUserFragment extends Fragment{
    @Bind(R.id.ivs)
    ImageView ivs;
    @Bind(R.id.et_search)
    ClearableEditText etSearch;
    @Bind(R.id.rly_fans)
    RelativeLayout rlyFans;
    @Bind(R.id.lv_user)
    NoScrollListView lvUser;

    private WorkroomActivity workroomActivity;
    private RoomUserAdapter userAdapter;
    private CharacterParser characterParser;
    private List<UserCard> userCards=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workroom_user, null);
        ButterKnife.bind(this,view);
        // This must be set before loadUsers runs, because the request reads the workroom id and
        // the callbacks use it as the context.
        workroomActivity = (WorkroomActivity)getActivity();
        initViews();
        loadUsers();
        bindSearchListener();
        return view;
    }

    /**
     * 做搜索
     */
    private void bindSearchListener() {
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change, including deletions, so emptying the box restores the
                // full list.
                filterUsers(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * 页面初始化
     */
    private void initViews() {
        // filterUsers uses the parser to match names by their getSelling result.
        characterParser = CharacterParser.getInstance();

        // Puts focus on the image when the page opens.
        ivs.setFocusable(true);
        ivs.setFocusableInTouchMode(true);
        ivs.requestFocus();
        ivs.requestFocusFromTouch();
    }

    /**
     * 获取用户列表
     */
    private void loadUsers() {
        Map<String,Object> topMap=new HashMap<String,Object>();
        topMap.put("ServiceName","dealOfficeOrderUsers");
        Map<String,Object> busiMap=new HashMap<String,Object>();
        // The request uses the signed-in user's sequence id and the workroom id; appending ""
        // turns the id into a string, so a null id is sent as the text "null".
        busiMap.put("doctorUserId",Constant.userInfo.getUserSeqId());
        busiMap.put("officeId",workroomActivity.getWorkroomId()+"");
        topMap.put("BusiParams",busiMap);
        DHttpService.httpPost(topMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {}
            @Override
            public void loading(long total, long current, boolean isUploading) {}
            @Override
            public void failure(HttpException error, JSONObject errMsg) {
                // Logs the error and shows a toast; userCards and the adapter stay as they were.
                Log.e("WorkroomUserFragment","failure: "+errMsg.toString());
                ToastUtils.getInstance().showMessage(workroomActivity, "查询失败");
            }
            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                // Only a return code of "0000" leads to parsing; any other code leaves the list
                // untouched.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("ReturnInfo");
                    // Replaces the whole list, and later searches filter this new list.
                    userCards= JSON.parseArray(jsonObject1.getString("ListOut"),UserCard.class);
                    Log.i("WorkroomUserFragment","success: "+ DjsonUtils.bean2Json(userCards));
                    showUserList();
                }
            }
        });
    }

    private void showUserList() {
        // A new adapter is built on each load, so filterUsers always works on the latest one.
        userAdapter= new RoomUserAdapter(workroomActivity, userCards);
        lvUser.setAdapter(userAdapter);
    }

    private void filterUsers(String filterStr) {
        // Before a successful load there is no adapter, so typing has no effect.
        if(userAdapter==null){
            Log.e("WorkroomUserFragment", "可能网络加载失败，数据未加载，不做处理");
            return;
        }
        List<UserCard> filterDateList = new ArrayList<UserCard>();

        if (TextUtils.isEmpty(filterStr)) {
            // Empty text passes userCards itself rather than a copy, showing every user.
            filterDateList = userCards;
        } else {
            filterDateList.clear();
            for (UserCard sortModel : userCards) {
                String name = sortModel.getUserName();
                // A card matches if its name contains the text anywhere or its getSelling result
                // starts with it. Both checks are case-sensitive, so "Li" and "li" can give
                // different results.
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        userAdapter.updateListView(filterDateList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone; the next onCreateView binds them
        // again on a newly inflated layout.
        ButterKnife.unbind(this);
    }
}
