/*
 * Lets the user search evaluation comments, either for one office or for those addressed to the
 * current user, and shows the matches in a pull-to-refresh list. Each edit in etSearch restarts a
 * 500 ms timer. When it fires, a non-empty query resets paging and posts a request, while an empty
 * one shows a hint. The request callbacks update evaluateList, baseRecordId and loadedCount, and
 * post codes 0 to 3 to messageHandler, which makes the view changes. Pulling from the end of the
 * list requests the next page of 10, and layout listeners track the soft keyboard to scroll the
 * list and hide the reply bar.
 */
package com.lanlanix.studio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.SearchEvaluateAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SearchEvaluateEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.ShowDialogUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.ClearableEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import sj.mblog.L;

/**
 * 搜索评价
 */

public class SearchEvaluationActivity  extends BaseActivity {
    private final static String TAG = "SearchEvaluationActivity";

    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.et_search)
    ClearableEditText etSearch;
    @Bind(R.id.tv_remind)
    TextView tvRemind;
    @Bind(R.id.lv_evaluation_list)
    PullToRefreshListView lvEvaluationList;

    private Dialog loadingDialog;
    /**
     * Holds the rows that are shown. A first-page result replaces this reference and a load-more
     * result is appended to it. Message 0 hands the current reference to a new adapter, and
     * messages 1 and 2 clear it in place.
     */
    private List<SearchEvaluateEntity> evaluateList = new ArrayList<>();
    /**
     * Always equals this; inner listeners and callbacks pass it where a Context or the activity is
     * needed.
     */
    private SearchEvaluationActivity activity;
    private String officeId;
    /**
     * Handed to every SearchEvaluateAdapter that message 0 builds, together with the list and the
     * search word.
     */
    public String office_create_user_id;
    private SearchEvaluateAdapter evaluateAdapter;

    @Bind(R.id.iv_send)
    ImageView ivSend;
    @Bind(R.id.et_talk)
    EditText etTalk;
    @Bind(R.id.rly_sendMessage)
    RelativeLayout rlySendMessage;
    @Bind(R.id.rl_mParent)
    RelativeLayout rlMParent;


    //判断软键盘打开了没
    public boolean inputMethodIsOpen = false;
    /**
     * Starts as the display height, which keyboardThreshold is computed from once. The etTalk
     * layout listener later overwrites it with etTalk's on-screen top, and keyboardOffset is
     * measured from that value.
     */
    private int screenHeight; //屏幕高度
    /**
     * -1 means not measured yet. Once set, the keyboard-open handler scrolls the list by its
     * negation.
     */
    private int keyboardOffset = -1;


    /**
     * These two fields debounce typing. searchTimer stays null until the search text first changes.
     */
    private Timer searchTimer;
    /**
     * createSearchTask replaces this before each schedule, because a TimerTask can be scheduled
     * only once.
     */
    private TimerTask searchTask;

    // 记录查询的起始记录
    private int baseRecordId = 0;
    /**
     * Size of the last page received, not the running total. A value below 10 makes the next pull
     * from the end act as the end of results. Messages 1 and 2 reset it to 0.
     */
    private int loadedCount = 0;

    private int searchType = 1; //搜索类型(1, 按科室搜索评论，2, 搜索给我的评论)

    /**
     * Set when a pull from the end starts. It is cleared by a new typed search or by a failed
     * request. While it is true, a successful response appends rather than replaces.
     */
    private boolean loadingMore = false; // 是否在加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_evaluation);
        // Binding has to come first, because initViews and bindSearchInput use the bound fields at
        // once.
        ButterKnife.bind(this);
        initViews();
        bindSearchInput();
    }

    private void initViews() {
        activity = this;
        Intent intent = getIntent();
        // searchType falls back to 1 when the extra is missing; officeId and office_create_user_id
        // stay null in that case.
        officeId = intent.getStringExtra("office_id");
        office_create_user_id = intent.getStringExtra("office_create_user_id");
        // 1, 按科室搜索评论，2, 搜索给我的评论
        searchType = intent.getIntExtra("searchType", 1);

        // 加载框
        loadingDialog = ShowDialogUtil.createDialog(activity, "正在搜索...");

        // 评价列表
        lvEvaluationList.setMode(PullToRefreshBase.Mode.DISABLED);
        lvEvaluationList.getLoadingLayoutProxy(true, false)
                .setPullLabel(getResources().getString(R.string.pull_down_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(false, true)
                .setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(true, true)
                .setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        lvEvaluationList.getLoadingLayoutProxy(true, true)
                .setReleaseLabel(getResources().getString(R.string.release_lable_text));
        lvEvaluationList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Acts only on a pull from the end, meaning the footer is showing and the header
                // is not.
                if (!lvEvaluationList.isHeaderShown() && lvEvaluationList.isFooterShown()) {
                    loadingMore = true;
                    // 加载更多
                    //已加载的记录小于10条说明当前是最后一页
                    if (loadedCount < 10) {
                        // One second later a background thread posts message 3, so
                        // onRefreshComplete runs on the handler's thread and not on the sleeping
                        // thread.
                        if (lvEvaluationList.isRefreshing()) {
                            //延迟1秒后停止刷新动画
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);
                                        messageHandler.sendEmptyMessage(3);
                                    } catch (InterruptedException ex) {
                                        L.e("Error", ex.toString(), ex);
                                    }
                                }
                            }).start();

                            ToastUtils.getInstance().showMessage(activity, "没有更多评价记录了");
                        }
                    } else {
                        // Example: the first page at offset 0 returned 10 rows, so this asks for
                        // offset 10. If that request fails, the failure callback moves it back to
                        // 0.
                        baseRecordId = baseRecordId + 10;
                        // 搜索
                        searchEvaluations(etSearch.getText().toString());
                    }
                }
            }
        });
        etTalk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //如果输入框没有焦点了，隐藏软键盘和底部的输入框
                if(!hasFocus){
                    hideSoftInput();
                }
            }
        });
        //监听输入法软键盘弹起和关闭
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        L.e(TAG,"screenHeight"+screenHeight);
        rlySendMessage.measure(0,0);
        L.e(TAG,rlySendMessage.getMeasuredHeight());
        // A drop of more than a third of the screen height in rl_mParent's bottom is taken as the
        // keyboard opening, and a rise of that size as it closing. For example, on a 1920-pixel
        // screen the threshold is 640.
        final int keyboardThreshold =  screenHeight/3;
        rlMParent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Both bottoms must be nonzero, so the first layout pass, where the old bottom is
                // 0, is not mistaken for a keyboard change.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {

                    L.e(TAG, "键盘弹起");
                    // While keyboardOffset is still -1, the scroll on the next line amounts to 1
                    // pixel.
                    inputMethodIsOpen = true;
                    //滚动页面给布局腾出位置
                    lvEvaluationList.getRefreshableView().smoothScrollBy(0,-keyboardOffset);

                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
                    L.e(TAG, "键盘关闭");
                    inputMethodIsOpen = false;
                    rlySendMessage.setVisibility(View.GONE);

                }
            }
        });

        //监听输入框的位置
        etTalk.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                L.e(TAG,"oldTop:"+oldTop+"\n"+"newTop:"+top);
                // Measured over two passes. The pass with oldTop 0 stores etTalk's on-screen top
                // into screenHeight. A later pass subtracts that stored top from the new top minus
                // 120. Example: first top 1700, later top 900 gives 900 - 120 - 1700 = -920, so
                // the list is scrolled by 920.
                if(keyboardOffset==-1){
                    //初始化，第一次初始化时etTalk的top是0，第二次才真正的值
                    if(oldTop==0){
                        Rect rect = new Rect();
                        etTalk.getGlobalVisibleRect(rect);
                        screenHeight=rect.top;
                    }else{
                        Rect rect = new Rect();
                        etTalk.getGlobalVisibleRect(rect);
                        int inputTop=rect.top-120;// 输入框与顶部的间距
                        keyboardOffset=inputTop-screenHeight;
                    }
                }
                L.e(TAG,keyboardOffset);
            }
        });

        // 初始化完成后，自动获得焦点
        etSearch.requestFocus();
    }
    /**
     * The hide is delayed 100 ms on a Timer thread so focus can settle first. Any exception is
     * caught and logged.
     */
    public void hideSoftInput(){
        etSearch.clearFocus();
        // A new Timer is made on each call. The task cancels its own timer after it runs, so that
        // timer's thread can end.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            public void run()
            {
                try{
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                }catch(Exception e){
                    L.e("Error",e.toString(),e);
                }
                timer.cancel();

            }
        }, 100);
        // The rest of this method runs right away on the calling thread, before the delayed hide.
        // It empties etTalk and hides the reply bar.
        if(rlySendMessage!=null){
            etTalk.setText("");
            rlySendMessage.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // Stops a pending search from firing after the activity is gone. A null timer means no
        // text change has happened yet.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        super.onDestroy();
    }

    private void bindSearchInput() {

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every change cancels the running timer, so only the last change within 500 ms
                // leads to a search. Example: typing "a" at 0 ms and "b" at 200 ms gives one
                // search at about 700 ms.
                if (searchTimer != null) {
                    searchTimer.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                createSearchTask();
                // A fresh Timer is needed here, because a cancelled Timer throws if asked to
                // schedule again.
                searchTimer = new Timer();
                searchTimer.schedule(searchTask, 500);
            }
        });

    }

    // 延迟检索
    private void createSearchTask() {
        // Runs on the Timer's thread, not the UI thread. The empty case posts message 1 so that
        // the views are changed on the handler's thread. A non-empty query clears loadingMore and
        // baseRecordId, so its results start at the first page and replace the list.
        searchTask = new TimerTask() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    L.e(TAG, "搜索文字：" + etSearch.getText().toString());
                    loadingMore = false;
                    baseRecordId = 0;
                    // 开始搜索
                    searchEvaluations(etSearch.getText().toString());
                } else {
                    // 清空列表，显示搜索提示字眼
                    messageHandler.sendEmptyMessage(1);
                }

            }
        };
    }

    // 搜索评价记录
    private void searchEvaluations(final String searchWord) {
        // ServiceName picks the server operation from searchType, and BusiParams carries the
        // filter and paging values. For a searchType other than 1 or 2, both ServiceName and the
        // filter id are left out.
        HashMap<String, Object> requestMap = new HashMap<>();
        if(searchType == 1) {
            requestMap.put("ServiceName", "searchCommentByOffice");
        }
        else if(searchType == 2) {
            requestMap.put("ServiceName", "searchCommentToMe");
        }
        Map<String, Object> paramsMap = new HashMap<>();
        if(searchType == 1) {
            paramsMap.put("officeId", officeId);
        }
        else if(searchType == 2) {
            paramsMap.put("userId", Constant.userInfo.getUserSeqId());
        }

        paramsMap.put("searchWord", searchWord);
        // baseRecordId goes out as a string and pageSize as the number 10. The steps of 10 in
        // onRefresh and in failure match this page size.
        paramsMap.put("baseRecordId", String.valueOf(baseRecordId));
        paramsMap.put("pageSize", 10);
        requestMap.put("BusiParams", paramsMap);

        DHttpService.httpPost(requestMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, final JSONObject errorMsg) {
                // A pending load-more is undone by moving back one page, so the next pull asks for
                // the same offset again.
                if (lvEvaluationList.isRefreshing()) {
                    lvEvaluationList.onRefreshComplete();
                }
                if (loadingMore) {
                    baseRecordId = baseRecordId - 10;
                    loadingMore = false;
                }
                ToastUtils.getInstance().showMessage(activity, "搜索失败，请检查网络");
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code 0000 is handled. For any other code this callback changes
                // nothing.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jo = response.getJSONObject("ReturnInfo");
                    // A load-more page is appended; otherwise the field is replaced with the new
                    // page. Message 0 builds a new adapter over this list.
                    List<SearchEvaluateEntity> page = JSON.parseArray(jo.getString("ListOut"), SearchEvaluateEntity.class);
                    if (loadingMore && page != null && evaluateList != null) {
                        evaluateList.addAll(page);
                    } else {
                        evaluateList = page;
                    }
                    // A non-empty result turns on pull-from-end mode, so paging becomes possible.
                    // Message 0 then rebuilds the adapter with the search word.
                    if(evaluateList!=null && !evaluateList.isEmpty()) {
                        lvEvaluationList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        for(SearchEvaluateEntity item : evaluateList) {
                            L.e(TAG, item.toString());
                        }
                        // loadedCount is then set from this page alone. For example, pages of 10
                        // and then 4 leave it at 4, which ends paging on the next pull.
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = searchWord;
                        messageHandler.sendMessage(msg);
                        // 记录加载数量
                        loadedCount = page.size();
                    } else {
                        // 清空列表
                        messageHandler.sendEmptyMessage(2);

                    }
                    //停止刷新动画
                    if (lvEvaluationList.isRefreshing()) {
                        //延迟1秒后停止刷新动画
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    messageHandler.sendEmptyMessage(3);
                                } catch (InterruptedException ex) {
                                    L.e("Error", ex.toString(), ex);
                                }
                            }
                        }).start();
                    }
                }
            }
        });
    }

    /**
     * Cancel closes the activity. The other three ids all hide the keyboard and reply bar.
     */
    @OnClick({R.id.tv_cancel,R.id.tv_remind,R.id.lv_evaluation_list,R.id.rl_mParent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.rl_mParent:
                hideSoftInput();
                break;
            case R.id.lv_evaluation_list:
                hideSoftInput();
                break;
            case R.id.tv_remind:
                hideSoftInput();
                break;
        }
    }

    /**
     * Made while the activity is built on the main thread, so its messages are handled there.
     * Views changed from timer, worker or callback code go through it: 0 shows results, 1 and 2
     * empty the list and show a hint, 3 ends the refresh animation.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    L.e(TAG, "执行了这里");
                    tvRemind.setVisibility(View.GONE);
                    lvEvaluationList.setVisibility(View.VISIBLE);
                    String keyword = (String) msg.obj;
                    evaluateAdapter = new SearchEvaluateAdapter(activity, evaluateList, keyword,office_create_user_id);
                    lvEvaluationList.setAdapter(evaluateAdapter);
                    break;
                case 1:
                    // Emptied in place, so the existing adapter sees the change through
                    // notifyDataSetChanged. Before any adapter exists, the list and loadedCount
                    // are left alone.
                    if (evaluateAdapter!=null) {
                        loadedCount = 0;
                        evaluateList.clear();
                        evaluateAdapter.notifyDataSetChanged();
                    }
                    tvRemind.setVisibility(View.VISIBLE);
                    tvRemind.setText("可根据回复内容进行搜索");
                    lvEvaluationList.setVisibility(View.GONE);
                    break;
                case 2:
                    if (evaluateAdapter!=null) {
                        loadedCount = 0;
                        evaluateList.clear();
                        evaluateAdapter.notifyDataSetChanged();
                    }
                    tvRemind.setVisibility(View.VISIBLE);
                    tvRemind.setText("没有你所搜的关键字相关的评价结果");
                    lvEvaluationList.setVisibility(View.GONE);
                    break;
                case 3:
                    //停止刷新动画；子线程发送该信息
                    lvEvaluationList.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * These three getters give other code the reply bar, its text field and its send button. They
     * return null after unbind.
     */
    public RelativeLayout getRlySendMessage() {
        return rlySendMessage;
    }

    public EditText getEtTalk() {
        return etTalk;
    }

    public ImageView getIvSend() {
        return ivSend;
    }
}
