/*
 * Screen that searches a workroom's members by keyword and lists the matches. Each edit in the
 * search box restarts a 500 ms timer. When the timer fires, the activity resets paging and calls
 * searchMembers through searchListener on the main thread. Pulling up at the list end asks for the
 * next page with the same word. Each successful page is appended to the members list shared with
 * the adapter, and baseRecordId moves forward.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.adapter.SearchMemberAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_invite_workroom_member)
public class InviteWorkroomMemberActivity extends BaseActivity {
    @ViewInject(R.id.et_member_search)
    private EditText searchEdit;
    @ViewInject(R.id.ll_delete)
    private LinearLayout deleteLayout;
    @ViewInject(R.id.tv_tips)
    private TextView tipsView;
    @ViewInject(R.id.ptrl_member)
    private PullToRefreshListView memberListView;
    @ViewInject(R.id.tv_empty)
    private TextView emptyView;

    private InviteWorkroomMemberActivity activity;
    private String canonicalName=getClass().getCanonicalName();
    private ListView listView;
    private Handler handler=new Handler();
    /**
     * Holds the latest raw text from the search box, and every use trims it. It starts empty so
     * that setSelection in beforeTextChanged has a valid length before any edit.
     */
    private CharSequence searchWord="";
    private SearchListener searchListener;
    /**
     * The same list instance is passed to the adapter in setupAdapter and is only cleared or
     * appended in place, so notifyDataSetChanged is enough to redraw it.
     */
    private List<UserCard> members=new ArrayList<>();
    private SearchMemberAdapter memberAdapter;
    /**
     * Paging offset sent to the server. It is reset to 0 for each new search and grows by 10 after
     * each non-empty page, so after two pages it is 20.
     */
    private long baseRecordId=0;
    private Timer searchTimer;
    private TimerTask searchTimerTask;
    /**
     * List index to scroll to after a page loads: the index of the first newly added row, plus
     * one.
     */
    private int scrollPosition;
    private String workroomId;
    private String workroomName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        // Injection must come before initViews, which uses the injected views.
        ViewUtils.inject(activity);
        initViews();
        bindListeners();
    }

    private void initViews(){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Only pulling from the end is allowed, so a pull acts as "load more". The labels and the
        // drawable are blanked below.
        memberListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        memberListView.getLoadingLayoutProxy(true,true).setPullLabel("");
        memberListView.getLoadingLayoutProxy(true,true).setRefreshingLabel("");
        memberListView.getLoadingLayoutProxy(true,true).setReleaseLabel("");
        memberListView.getLoadingLayoutProxy(true,true).setLoadingDrawable(null);
        listView=memberListView.getRefreshableView();
        // Stays hidden until the first successful search, and tipsView shows in its place until
        // then.
        memberListView.setVisibility(View.GONE);
        Intent intent=getIntent();
        workroomId=intent.getStringExtra(Constant.WORKROOM_ID);
        workroomName=intent.getStringExtra("workroomName");
        setupAdapter();
        showKeyboard();
    }

    /**延时显示软键盘*/
    private void showKeyboard(){
        // The keyboard request runs once, 498 ms after creation, on the Timer's own thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager=(InputMethodManager) searchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(searchEdit, 0);
            }
        }, 498);
    }

    private void bindListeners(){
        searchEdit.addTextChangedListener(new SearchTextWatcher());
        searchListener=new SearchListener(){
            @Override
            public void onSearch(String searchWord) {
                searchMembers(searchWord);
            }
        };
        memberListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a footer pull loads more. baseRecordId is left as it is, so the next page
                // is requested with the current trimmed word.
                if(memberListView.isFooterShown()){
                    searchMembers(searchWord.toString().trim());
                }
            }
        });
    }

    /**搜索工作室人员*/
    private void searchMembers(String searchWord){
        // Captured so that success can check whether the box still holds the word this request was
        // made for.
        final String requestWord=searchWord;
        Map<String,Object> config=new HashMap<String,Object>();
        config.put("ServiceName", "searchCardByOffice");
        Map<String,String> busiParam=new HashMap<>();
        busiParam.put("officeId", workroomId);
        busiParam.put("searchWord", searchWord);
        busiParam.put("baseRecordId", String.valueOf(baseRecordId));
        // Matches the step of 10 added to baseRecordId after each non-empty page.
        busiParam.put("pageSize", "10");
        config.put("BusiParams",busiParam);

        httpPost(config,new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error,JSONObject errorJson) {
                ToastUtils.getInstance().showMessage(activity,"搜索失败，请稍后重试");
                // Ends the pull spinner so the user can pull again after a failure.
                if(memberListView.isRefreshing()){
                    memberListView.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject response) {
                // Drops stale replies. If "ab" was searched and the text is now "abc", the late
                // reply for "ab" is ignored, which keeps it from appending to the list built for
                // "abc".
                if(!requestWord.equals(InviteWorkroomMemberActivity.this.searchWord.toString().trim())){
                    return;
                }
                ErrorInfo errorInfo= JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if("0000".equals(errorInfo.getReturnCode())){
                    JSONObject busiParams=response.getJSONObject("ReturnInfo");
                    String searchResult=busiParams.getString("ListOut");
                    List<UserCard> currList= JSON.parseArray(searchResult,UserCard.class);
                    // An empty page leaves baseRecordId and scrollPosition unchanged, so the next
                    // pull asks for the same offset again.
                    if(currList!=null&&!currList.isEmpty()){
                        // For example, with 10 members already shown, scrollPosition becomes 11
                        // and the list scrolls to the new rows.
                        scrollPosition=members.size()+1;
                        members.addAll(currList);
                        baseRecordId+=10;
                    }
                    // From the first successful reply onward the list is shown. When members is
                    // empty, the ListView shows emptyView instead of rows.
                    tipsView.setVisibility(View.GONE);
                    memberListView.setVisibility(View.VISIBLE);
                    memberAdapter.notifyDataSetChanged();
                    listView.smoothScrollToPositionFromTop(scrollPosition,0);
                    if(memberListView.isRefreshing()){
                        memberListView.onRefreshComplete();
                    }
                }
            }
        });
    }

    /**搜索框文本变化监听器，输入停止500毫秒后开始搜索*/
    class SearchTextWatcher implements TextWatcher {
        private SearchTextWatcher() {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the cursor at the end of the text held before this edit.
            searchEdit.setSelection(searchWord.length());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            searchWord=s;
            // Cancelling the pending timer and task means only the last edit within a 500 ms
            // window triggers a search.
            if(searchTimer!=null){
                searchTimer.cancel();
            }
            if(searchTimerTask!=null){
                searchTimerTask.cancel();
            }
            // The delete button appears only when the trimmed text is not empty.
            if(!"".equals(searchWord.toString().trim())){
                deleteLayout.setVisibility(View.VISIBLE);
            }else{
                deleteLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            searchEdit.setSelection(searchWord.length());
            // A new Timer is made for each edit because a cancelled Timer cannot schedule again.
            searchTimer=new Timer();
            searchTimerTask=new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on a background thread, so the work is posted to the
                    // handler created with the activity. The list and views are then changed on
                    // the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A new word starts from the first page with an empty list, which
                            // makes earlier results disappear.
                            scrollPosition=0;
                            baseRecordId=0;
                            members.clear();
                            searchListener.onSearch(searchWord.toString().trim());
                        }
                    });
                }
            };
            searchTimer.schedule(searchTimerTask, 500);
        }
    }

    private void setupAdapter(){
        memberAdapter=new SearchMemberAdapter(activity,members);
        memberAdapter.setWorkroomName(workroomName);
        memberAdapter.setWorkroomId(workroomId);
        // The ListView shows emptyView whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
        listView.setAdapter(memberAdapter);
    }

    @OnClick(R.id.ll_cancel)
    public void clickll_cancel(View view){
        finish();
    }

    @OnClick(R.id.ll_delete)
    public void clickll_delete(View view){
        // Clearing the text also fires SearchTextWatcher, which schedules a search with an empty
        // word 500 ms later.
        searchEdit.setText("");
        deleteLayout.setVisibility(View.GONE);
    }

    /**
     * Called by the debounce timer with the trimmed word. bindListeners sends each call to
     * searchMembers.
     */
    public interface SearchListener{
        void onSearch(String searchWord);
    }
}
