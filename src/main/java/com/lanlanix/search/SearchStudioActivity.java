/*
 * Searches studios by name as the user types and shows paged results in a pull-to-refresh list.
 * Text edits are debounced: each change cancels the pending TimerTask and schedules a new one 500
 * ms later, which runs on the Timer thread and posts either a search message (what 1) or a clear
 * message (what 0) to the handler. The handler resets paging and bumps searchGeneration before
 * calling searchStudios, whose success callback drops responses from older generations. Pulling up
 * at the list end requests the next page with the same keyword, and tapping a row opens a studio
 * screen chosen by the user's stored member type.
 */
package com.lanlanix.search;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SearchStudioEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.studio.MemberEntryWorkroomActivity;
import com.lanlanix.studio.WorkroomActivity;
import com.lanlanix.studio.WorkroomIntroductionActivity;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SearchStudioActivity extends BaseActivity {
    private SearchStudioActivity activity;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.et_member_search)
    EditText etMemberSearch;
    @Bind(R.id.ll_delete)
    LinearLayout llDelete;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.ll_cancel)
    LinearLayout llCancel;
    @Bind(R.id.lly_tips)
    LinearLayout llyTips;
    @Bind(R.id.Relv_studio)
    PullToRefreshListView RelvStudio;
    private ListView listView;
    /**
     * Offset of the next page; reset to 0 for each new keyword and raised by 10 after every
     * successful response, empty or not, e.g. 0, then 10 after the first page.
     */
    private int baseRecordId = 0;
    private List<SearchStudioEntity> studios = new ArrayList<>();
    private SearchStudioAdapter adapter;
    private TimerTask searchTask;
    private Timer searchTimer;
    /**
     * Last keyword taken from the search box, kept untrimmed; pull-to-load-more searches its
     * trimmed form.
     */
    private String keyWord = "";
    /**
     * Counter that marks which search is current; see the check in searchStudios' success
     * callback.
     */
    private int searchGeneration;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages come from the Timer thread via createSearchTask; what 1 means non-blank
            // text, what 0 blank text.
            switch (msg.what) {
                case 1:
                    llyTips.setVisibility(View.GONE);
                    baseRecordId = 0;
                    // Bumping the generation here makes responses to any earlier keyword be
                    // dropped once they arrive.
                    searchGeneration++;
                    keyWord = msg.getData().getString("studio");
                    studios.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    searchStudios(keyWord.trim());
                    break;
                case 0:
                    llyTips.setVisibility(View.VISIBLE);
                    // Clearing the box also bumps the generation, so an in-flight response cannot
                    // refill the list after it was emptied.
                    searchGeneration++;
                    studios.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_studio);
        ButterKnife.bind(this);
        activity = this;
        initView();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and removing queued messages keeps a pending debounce from starting
        // a search after the activity is gone.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initListeners() {
        etMemberSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the last edit within a 500 ms window survives; purge removes cancelled
                // tasks from the timer's queue.
                if (searchTask != null) {
                    searchTask.cancel();
                }
                if (searchTimer != null) {
                    searchTimer.purge();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit gets a new task on the shared Timer; the previous task was cancelled in
                // onTextChanged.
                createSearchTask();
                if (searchTimer == null) {
                    searchTimer = new Timer();
                }
                // E.g. typing three letters quickly schedules three tasks, but only the third
                // reaches its 500 ms and runs.
                searchTimer.schedule(searchTask, 500);
            }
        });
        RelvStudio.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Loads the next page for the current keyword at the offset left by the
                        // last successful response.
                        searchStudios(keyWord.trim());
                    }
                }
        );
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("tag", position + "");
                Intent intent = new Intent();
                // Row positions are one past the studios index. Member type 1, 2 or 3 picks the
                // introduction, member-entry or workroom screen for this studio id.
                int memberTypeOfStudios = MyStudioInfoDBHelper.getInstance().getMemberTypeOfStudios(studios.get(position - 1).getOFFICE_ID());
                if (memberTypeOfStudios == 1) {
                    intent.setClass(activity, WorkroomIntroductionActivity.class);
                } else if (memberTypeOfStudios == 2) {
                    intent.setClass(activity, MemberEntryWorkroomActivity.class);
                } else if (memberTypeOfStudios == 3) {
                    intent.setClass(activity, WorkroomActivity.class);
                }
                intent.putExtra(Constant.WORKROOM_ID, studios.get(position - 1).getOFFICE_ID());
                startActivity(intent);
            }
        });
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    private void searchStudios(String workroomName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "searchOffice");
        Map<String, String> busiParams = new HashMap<>();
        busiParams.put("searchWord", workroomName);
        busiParams.put("baseRecordId", String.valueOf(baseRecordId));
        busiParams.put("pageSize", "10");
        params.put("BusiParams", busiParams);
        // Captured at send time; compared on success to tell whether a newer search has since
        // started.
        final int generation = searchGeneration;
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long current, long total, boolean currentAcion) {

            }

            @Override
            public void failure(HttpException e, JSONObject s) {
                ToastUtils.getInstance().showMessage(activity, "搜索失败，请稍后重试");
                if (RelvStudio.isRefreshing()) {
                    RelvStudio.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject s) {
                // E.g. the user types ab (generation 3) then abc (generation 4); the late ab
                // response sees 3 != 4 and is ignored.
                if (generation != searchGeneration) {
                    return;
                }
                ErrorInfo errorInfo = JSON.parseObject(s.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = s.getJSONObject("ReturnInfo");
                    String listOut = returnInfo.getString("ListOut");
                    List<SearchStudioEntity> searchStudios = JSON.parseArray(listOut, SearchStudioEntity.class);
                    if (searchStudios == null || searchStudios.size() == 0) {
                        ToastUtils.getInstance().showMessage(activity, "没有更多了");
                    } else {
                        studios.addAll(searchStudios);
                        // The adapter is created on the first non-empty page, so until then the
                        // list has none, which is why the handler checks for null.
                        if (adapter == null) {
                            initAdapter();
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Advances even when the page is empty, so each further pull past the end
                    // moves the offset on by another 10.
                    baseRecordId += 10;
                    if (RelvStudio.isRefreshing()) {
                        RelvStudio.onRefreshComplete();
                    }
                }

            }
        });
    }

    private void initView() {
        // Keeps the keyboard hidden on entry and resizes the window when it shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelvStudio.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = RelvStudio.getRefreshableView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.line_item)));
        listView.setDividerHeight(1);
    }

    private void initAdapter() {
        adapter = new SearchStudioAdapter(activity, studios);
        listView.setAdapter(adapter);
    }

    private void createSearchTask() {
        searchTask = new TimerTask() {
            @Override
            public void run() {
                // Reads the text when the task fires, not when it was scheduled, so the newest
                // text is used; whitespace-only text counts as blank.
                if (!TextUtils.isEmpty(etMemberSearch.getText().toString().trim())) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("studio", etMemberSearch.getText().toString());
                    message.setData(bundle);
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        };
    }


}
