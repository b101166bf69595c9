/*
 * Shows a paged list of workrooms that can switch to a paged keyword search in the same ListView.
 * onCreate binds the views, loads the first list page and installs listeners. Pulling up at the
 * list's end loads the next page of whichever mode is active, Enter starts a new search, and the
 * delete button returns to the plain list. Each loader posts a request map to DHttpService and, on
 * a success code, appends rows to its own backing list, refreshes that adapter and scrolls to the
 * first new row. isSearching picks the list, adapter and loader in use.
 */
package com.lanlanix.duser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.UserIndexStudioAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SearchStudioEntity;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.search.SearchStudioAdapter;
import com.lanlanix.studio.PatientEntryWorkroomActivity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作室列表页
 */
public class WorkroomListActivity extends BaseActivity {
    private String className = this.getClass().getCanonicalName();
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.hv_header)
    HeaderView hvHeader;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.ll_delete)
    LinearLayout llDelete;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.ptrlv_refresh)
    PullToRefreshListView ptrlvRefresh;
    /**
     * The activity itself, used as the Context for adapters, toasts and intents inside the
     * anonymous listeners.
     */
    private WorkroomListActivity activityContext;
    private ListView listView;
    private UserIndexStudioAdapter studioAdapter;
    private SearchStudioAdapter searchAdapter;
    /**
     * 是否正在搜索，默认正常的工作室列表数据，未被搜索内容
     */
    private boolean isSearching;
    /**
     * Cursor for the plain list: "0" for the first page. Before each later page it becomes the
     * office id of the last loaded studio and is sent as baseId, with isNew switched to "false".
     */
    private String officeBaseId = "0";
    private String isNewQuery = "true";
    /**
     * studios backs studioAdapter and searchResults backs searchAdapter. The adapters receive
     * these list instances in initViews, so rows are added by mutating the lists and then calling
     * notifyDataSetChanged.
     */
    private ArrayList<StudioEntity> studios = new ArrayList<StudioEntity>();
    private ArrayList<SearchStudioEntity> searchResults = new ArrayList<SearchStudioEntity>();
    private int listScrollPosition;
    /**
     * Sent as baseRecordId. It is reset to 0 on each new search or clear and raised by 10 after
     * each non-empty page, matching pageSize; after two pages it is 20.
     */
    private long searchOffset;
    private String searchWord = "";
    /**
     * Stays true until a search page returns rows, so an empty reply means "no results" on the
     * first page but "no more" on later ones.
     */
    private boolean isFirstSearchPage = true;
    private int searchScrollPosition;
    /**
     * Incremented whenever a search starts or is cleared. Each searchWorkrooms call captures it,
     * and its success handler ignores the reply if the value has moved on.
     */
    private int searchGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workroom_list);
        // Must come after setContentView, because views are looked up in the inflated layout, and
        // before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        activityContext = this;
        initViews();
        setListeners();
    }

    private void initViews() {
        hvHeader.setHtext("工作室列表");
        // Only pulling from the list's end is enabled, which drives onPullUpToRefresh; the
        // pull-down callback is left empty.
        ptrlvRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = ptrlvRefresh.getRefreshableView();
        studioAdapter = new UserIndexStudioAdapter(activityContext, studios);
        searchAdapter = new SearchStudioAdapter(activityContext, searchResults);
        // The plain list adapter is shown first; searchAdapter is swapped in only when a search
        // starts.
        listView.setAdapter(studioAdapter);
        getWorkroomList();
    }

    private void setListeners() {

        //确定搜索
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on ACTION_DOWN only means one Enter press starts one search instead of
                // reacting to both the down and up events.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchWord = etSearch.getText().toString();
                    if (searchWord.equals("")) {
                        ToastUtils.getInstance().showMessage(activityContext, "请输入搜索内容!");
                    } else {
                        // Resets all search state before the first request. It clears old results,
                        // sets the offset to 0 and the first-page flag to true, and bumps
                        // searchGeneration so a reply still pending from an earlier search is
                        // discarded.
                        hideSoftInput();
                        searchResults.clear();
                        isSearching = true;
                        searchOffset = 0;
                        isFirstSearchPage = true;
                        searchGeneration++;
                        listView.setAdapter(searchAdapter);
                        searchWorkrooms();
                    }
                }
                // Returning false lets the EditText handle the key event normally as well.
                return false;
            }
        });

        //搜索内容输入框监听
        etSearch.addTextChangedListener(new TextWatcher() {
            //记录输入的搜索内容
            private CharSequence lastText = "";

            //输入框输入前调用
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the cursor at the end of the text last reported by onTextChanged, both
                // before and after each edit.
                etSearch.setSelection(lastText.length());
            }

            //输入中
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                lastText = charSequence;
                // Shows the delete button in place of the search icon while there is any text, and
                // the icon again when the text is empty.
                if (!"".equals(charSequence.toString())) {
                    ivSearch.setVisibility(View.GONE);
                    llDelete.setVisibility(View.VISIBLE);
                } else {
                    ivSearch.setVisibility(View.VISIBLE);
                    llDelete.setVisibility(View.GONE);
                }
            }

            //输入后调用
            @Override
            public void afterTextChanged(Editable editable) {
                etSearch.setSelection(lastText.length());
            }
        });


        //清空搜索内容
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                llDelete.setVisibility(View.GONE);
                hideSoftInput();
                // Leaves search mode. searchResults keeps its rows until the next search clears
                // them, the generation bump drops any pending search reply, and the plain list is
                // shown with the rows it already had.
                isSearching = false;
                searchOffset = 0;
                searchGeneration++;
                isFirstSearchPage = true;
                listView.setAdapter(studioAdapter);
            }
        });

        ptrlvRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // In search mode the next page uses the current searchOffset. In list mode the
                // last studio's office id becomes the cursor. With no studios loaded there is no
                // cursor, so the spinner is simply stopped.
                if (isSearching) {
                    searchWorkrooms();
                } else if (!studios.isEmpty()) {
                    officeBaseId = studios.get(studios.size() - 1).getOffice_id();
                    isNewQuery = "false";
                    getWorkroomList();
                } else if (ptrlvRefresh.isRefreshing()) {
                    ptrlvRefresh.onRefreshComplete();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent startStudioIntent = new Intent(activityContext, PatientEntryWorkroomActivity.class);
                // Row positions here are one past the index in the shown list, the same offset added
                // to the scroll targets after each page loads.
                startStudioIntent.putExtra(Constant.WORKROOM_ID, isSearching ? searchResults.get(position - 1).getOFFICE_ID()
                        : studios.get(position - 1).getOffice_id());
                startActivity(startStudioIntent);
            }
        });
    }

    private void hideSoftInput() {
        // Hides the keyboard from the focused view's window; nothing happens if no view has focus
        // or it has no window token.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder windowToken = view.getWindowToken();
            if (im.isActive() && windowToken != null) {
                im.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 获取工作室列表
     */
    public void getWorkroomList() {
        // The request is a ServiceName plus a BusiParams map of strings. Paging relies on baseId
        // and isNew, while beginNum is always "0" and each page holds 10 rows.
        HashMap<String, Object> mapIn = new HashMap<String, Object>();
        mapIn.put("ServiceName", "queryOfficeByAttrs");
        Map mapBusi = new HashMap();
        mapBusi.put("officeHandAddress", "广州");
        mapBusi.put("bussinessLicense", "1");
        mapBusi.put("setValue", "");
        mapBusi.put("baseId", officeBaseId);
        mapBusi.put("isNew", isNewQuery);
        mapBusi.put("beginNum", "0");
        mapBusi.put("pageSize", "10");
        mapIn.put("BusiParams", mapBusi);
        DHttpService.httpPost(mapIn, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException p1, JSONObject result) {
                // ptrlvRefresh is null once onDestroy has unbound the views, so a late reply
                // returns without touching views.
                if (ptrlvRefresh == null) {
                    return;
                }
                if (ptrlvRefresh.isRefreshing()) {
                    ptrlvRefresh.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject result) {
                // The return code is parsed before the null check. Only "0000" appends data; any
                // other code just ends the refresh state below.
                String errorInfoStr = result.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(errorInfoStr, ErrorInfo.class);
                String returnCode = errorInfo.getReturnCode();
                if (ptrlvRefresh == null) {
                    return;
                }
                if ("0000".equals(returnCode)) {
                    JSONObject returnInfoObj = result.getJSONObject("ReturnInfo");
                    String listOutStr = returnInfoObj.getString("ListOut");
                    List<StudioEntity> studioList = JSON.parseArray(listOutStr, StudioEntity.class);
                    if (studioList != null && !studioList.isEmpty()) {
                        // The scroll target is the old row count plus one, the position of the
                        // first new row; with 10 rows loaded, the next page starts at position 11.
                        listScrollPosition = studios.size() + 1;
                        studios.addAll(studioList);
                        studioAdapter.notifyDataSetChanged();
                        listView.smoothScrollToPositionFromTop(listScrollPosition, 0);
                    } else {
                        // An empty or unparsable ListOut is taken as the end of the list, and the
                        // cursor is left unchanged.
                        ToastUtils.getInstance().showMessage(activityContext, "已加载完，没有更多了");
                    }
                }

                if (ptrlvRefresh.isRefreshing()) {
                    // The end of the pull-to-refresh state is delayed by 1000 ms. The runnable
                    // re-checks ptrlvRefresh because the views may be unbound by the time it runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ptrlvRefresh != null) {
                                ptrlvRefresh.onRefreshComplete();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    private void searchWorkrooms() {
        // Captures the generation at request time so success can tell whether this search is still
        // the active one.
        final int generation = searchGeneration;
        HashMap<String, Object> mapIn = new HashMap<String, Object>();
        mapIn.put("ServiceName", "searchOffice");
        Map mapBusi = new HashMap();
        mapBusi.put("searchWord", searchWord);
        // searchOffset is sent as a long, while pageSize and the other parameters are strings.
        mapBusi.put("baseRecordId", searchOffset);
        mapBusi.put("pageSize", "10");
        mapIn.put("BusiParams", mapBusi);
        DHttpService.httpPost(mapIn, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException p1, JSONObject result) {
                if (ptrlvRefresh == null) {
                    return;
                }
                // A failed search is reported with a toast, whereas a failed list load only stops
                // the spinner.
                ToastUtils.getInstance().showMessage(activityContext, "无法连接到服务器（1，-1），请检查您的网络或稍后重试");
                if (ptrlvRefresh.isRefreshing()) {
                    ptrlvRefresh.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject result) {
                String errorInfoStr = result.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(errorInfoStr, ErrorInfo.class);
                String returnCode = errorInfo.getReturnCode();
                // Replies from a search that has been replaced or cleared are dropped before any
                // state changes. They neither append rows nor advance searchOffset, and they leave
                // the spinner alone.
                if (ptrlvRefresh == null || generation != searchGeneration) {
                    return;
                }
                if ("0000".equals(returnCode)) {
                    JSONObject returnInfoObj = result.getJSONObject("ReturnInfo");
                    String listOutStr = returnInfoObj.getString("ListOut");
                    List<SearchStudioEntity> studioList = JSON.parseArray(listOutStr, SearchStudioEntity.class);
                    if (studioList != null && !studioList.isEmpty()) {
                        isFirstSearchPage = false;
                        // Advances by the page size of 10 regardless of how many rows came back.
                        searchOffset = searchOffset + 10;
                        searchScrollPosition = searchResults.size() + 1;
                        searchResults.addAll(studioList);
                        searchAdapter.notifyDataSetChanged();
                        listView.smoothScrollToPositionFromTop(searchScrollPosition, 0);
                    } else if (isFirstSearchPage) {
                        ToastUtils.getInstance().showMessage(activityContext, "很抱歉，没有搜索到你想要的结果！");
                    } else {
                        ToastUtils.getInstance().showMessage(activityContext, "已加载完，没有更多了");
                    }
                }

                if (ptrlvRefresh.isRefreshing()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ptrlvRefresh != null) {
                                ptrlvRefresh.onRefreshComplete();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound fields, which is how the HTTP callbacks and delayed runnables
        // that arrive later know to do nothing.
        ButterKnife.unbind(activityContext);
    }
}
