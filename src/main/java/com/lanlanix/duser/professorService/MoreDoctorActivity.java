/*
 * Shows a list of doctors, either the general list or one department's list, and a search box that
 * replaces that list with search results. The presenters fetch the data and call back through the
 * IMoreDoctor and ISearchDoctor methods, which update shared lists and paging fields and switch
 * which of the two lists is visible. Typing is debounced through a shared Timer, so only a pause
 * of 500 ms starts a search, and a search runs on the timer's thread. The general list pages
 * through BaseQuickAdapter load-more using a start number, and the search list pages through
 * pull-up refresh using a start number and a next-page key.
 */
package com.lanlanix.duser.professorService;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanlanix.config.Constant;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.professorService.adapter.MoreDoctorAdapter;
import com.lanlanix.duser.professorService.adapter.SearchResultAdapter;
import com.lanlanix.duser.professorService.presenter.FindDoctorPresenterCompl;
import com.lanlanix.duser.professorService.presenter.SearchDoctorPresenterCompl;
import com.lanlanix.duser.professorService.view.IMoreDoctor;
import com.lanlanix.duser.professorService.view.ISearchDoctor;
import com.lanlanix.entity.DoctorEntity;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.HeaderView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import sj.mblog.L;

/**
 * The activity is its own load-more listener for the doctor RecyclerView, and the presenters
 * report results back to it through the two view interfaces.
 */
public class MoreDoctorActivity extends AppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener, IMoreDoctor, ISearchDoctor {

    @Bind(R.id.hv_title)
    HeaderView hvTitle;
    @Bind(R.id.et_search_doctor)
    ClearableEditText etSearchDoctor;
    @Bind(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @Bind(R.id.activity_more_doctor)
    LinearLayout activityMoreDoctor;
    @Bind(R.id.tv_search_text)
    TextView tvSearchText;
    @Bind(R.id.fl_search)
    FrameLayout flSearch;
    @Bind(R.id.rv_more_doctor)
    RecyclerView rvMoreDoctor;
    @Bind(R.id.rv_search_result)
    PullToRefreshListView rvSearchResult;
    /**
     * Holds this activity so the anonymous listeners, tasks and presenters can reach it. It is set
     * in onCreate before initViews runs.
     */
    private MoreDoctorActivity activity;
    /**
     * Comes from the "department" intent extra. When it is empty the screen shows the general
     * list, otherwise that department's doctors.
     */
    private String department;
    /**
     * Set true or false by the layout-change listener when the root view shrinks or grows by more
     * than a third of the screen.
     */
    private boolean keyboardShown;
    private FindDoctorPresenterCompl findDoctorPresenter;
    private MoreDoctorAdapter moreDoctorAdapter;
    /**
     * 2 for the six nursing department names checked in initViews, 1 for any other department. It
     * chooses how deptKey is looked up and is passed to the department presenter calls.
     */
    private int deptLevel;
    private String deptKey;
    /**
     * Created on the first text change and reused for every debounced search task afterwards.
     * onDestroy cancels it.
     */
    private Timer searchTimer;
    /**
     * Paging state from the last search response. A pull-up asks for the next page only while
     * searchNextPageKey is non-empty, and each new search resets both fields.
     */
    private int searchStartNum;
    private String searchNextPageKey;
    private SearchDoctorPresenterCompl searchDoctorPresenter;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity.
     * Message 0 rebuilds the search adapter and its click listener there from searchResults.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    searchResultAdapter = new SearchResultAdapter(activity, searchResults);
                    rvSearchResult.setAdapter(searchResultAdapter);
                    rvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Positions from this list are one ahead of searchResults, so position
                            // 1 maps to searchResults.get(0).
                            DoctorEntity doctor = searchResults.get(position - 1);
                            if (doctor != null && !TextUtils.isEmpty(doctor.getUserSeqId())) {
                                //进入个人主页
                                searchDoctorPresenter.entryPersonalPage(doctor);
                                finish();
                            } else {
                                ToastUtils.getInstance().showMessage(activity, "网络不通，请检查网络");
                                L.e("Error", "用户ID为空或用户实体为空");
                            }
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Start index for the next page of the doctor list. A value of -1 makes onLoadMoreRequested
     * end loading instead of fetching.
     */
    private int moreDoctor_startNum = 0;
    private List<DoctorEntity> moreDoctorList = new ArrayList<>();
    /**
     * Becomes true once the first search task has been scheduled. From then on onTextChanged knows
     * searchTimerTask exists and can be cancelled.
     */
    private boolean Searching_flag = false;
    private TimerTask searchTimerTask;
    private List<DoctorEntity> searchResults = new ArrayList<>();

    /**
     * Saved state is read before initViews, but initViews reads department from the intent again
     * and recomputes deptLevel whenever that department is non-empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_doctor);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            Constant.userInfo = savedInstanceState.getParcelable("userInfo");
            L.e("MoreDoctorActivity", "saveInstance userInfo:" + Constant.userInfo);
            department = savedInstanceState.getString("department");
            deptLevel = savedInstanceState.getInt("deptLevel");
        }
        // Must come before initViews, because both presenters are built with this reference.
        activity = this;
        initViews();
        initListeners();
    }

    /**
     * Sets up two listeners: a text watcher that debounces searches, and a pull-up listener that
     * loads the next page of search results.
     */
    private void initListeners() {
        etSearchDoctor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels the task still waiting from the last edit. purge removes cancelled tasks
                // from the timer's queue. For example, typing "ab" quickly cancels the task for
                // "a", so only the task for "ab" runs 500 ms later.
                if (Searching_flag) {//重置搜索
                    searchTimerTask.cancel();
                    searchTimer.purge();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                L.e("MoreDoctorActivity", s.toString());
                //搜索
                if (TextUtils.isEmpty(etSearchDoctor.getText().toString())) {
                    rvSearchResult.setVisibility(View.GONE);
                    rvMoreDoctor.setVisibility(View.VISIBLE);
                }
                // A new TimerTask is needed on every edit because java.util.Timer refuses to
                // schedule the same task twice.
                createSearchTask();
                if (searchTimer == null) {
                    searchTimer = new Timer();
                }
                searchTimer.schedule(searchTimerTask, 500);
                Searching_flag = true;
            }
        });
        // The list only pulls from its end, so a refresh here always means "load the next search
        // page".
        rvSearchResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (rvSearchResult.isFooterShown()) {
                    // An empty key means the server has no further page, so the spinner is simply
                    // stopped.
                    if (!TextUtils.isEmpty(searchNextPageKey)) {
                        searchDoctorPresenter.getNextPageDoctor(searchNextPageKey, searchStartNum);
                    } else {
                        if (rvSearchResult.isRefreshing()) {
                            rvSearchResult.onRefreshComplete();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the delayed search task. It runs on the Timer thread, reads the current text, resets
     * the paging fields and starts a new first-page search through the presenter.
     */
    private void createSearchTask() {
        searchTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(etSearchDoctor.getText().toString())) {
                    L.e("MoreDoctorActivity", "搜索文字：" + etSearchDoctor.getText().toString());
                    //清除翻页标志
                    searchStartNum = 0;
                    searchNextPageKey = "";
                    //开始搜索
                    searchDoctorPresenter.searchDoctor(etSearchDoctor.getText().toString());
                }
            }
        };
    }

    /**
     * Keeps the global user info and the department selection so onCreate can restore them after
     * the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("userInfo", Constant.userInfo);
        outState.putString("department", department);
        outState.putInt("deptLevel", deptLevel);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds both presenters, sets the title and hint for the chosen mode, wires up both lists and
     * starts the first load.
     */
    private void initViews() {
        findDoctorPresenter = new FindDoctorPresenterCompl(this, activity);
        searchDoctorPresenter = new SearchDoctorPresenterCompl(activity, this);
        Intent intent = getIntent();
        department = intent.getStringExtra("department");
        if (TextUtils.isEmpty(department)) {
            hvTitle.setHtext("更多专家");
            tvSearchText.setText("搜索医生、医院、科室、职称、简介");
        } else {
            hvTitle.setHtext(department);
            tvSearchText.setText("搜索医生、医院、职称、简介");
            //处理科室等级 1:一级科室 2：二级科室
            for (String dept : DepartmentHelpter.getAllDepts()) {
                L.e("MoreDoctorActivity", "科室：" + dept + "\n");
            }
            // These six nursing names are treated as second-level departments and looked up with
            // getKeyFromName. Every other name is a first-level department and goes through
            // getMainKeyFromMainName.
            if (department.equals("护理学") || department.equals("内科护理科") || department.equals("外科护理科") || department.equals("妇产科护理") || department.equals("儿科护理") || department.equals("社区护理")) {
                deptLevel = 2;
                deptKey = DepartmentHelpter.getKeyFromName(department);
            } else {
                deptLevel = 1;
                deptKey = DepartmentHelpter.getMainKeyFromMainName(department);
            }
        }

        // Keyboard detection compares root-view height changes against a third of the screen. For
        // example, a 1920 px screen gives a threshold of 640, so the bottom must move by more than
        // 640 px.
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        L.e("MoreDoctorActivity", "screenHeight" + screenHeight);
        // This measure is only used for the logged height.
        activityMoreDoctor.measure(0, 0);
        int activitymheight = activityMoreDoctor.getMeasuredHeight();
        L.e("MoreDoctorActivity", activitymheight);
        final int threshold = screenHeight / 3;

        activityMoreDoctor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Both bottoms must be non-zero, which skips the first layout. A drop greater than
                // the threshold counts as the keyboard opening, and a rise greater than it counts
                // as the keyboard closing.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > threshold)) {
                    L.e("MoreDoctorActivity", "键盘弹起");
                    keyboardShown = true;
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > threshold)) {
                    L.e("MoreDoctorActivity", "键盘关闭");
                    keyboardShown = false;
                    //还原all操作
                    etSearchDoctor.clearFocus();
                    // When the keyboard closes with an empty field, the editor is swapped back for
                    // the hint text. That undoes the swap made in onClick.
                    if (TextUtils.isEmpty(etSearchDoctor.getText())) {
                        etSearchDoctor.setVisibility(View.GONE);
                        tvSearchText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMoreDoctor.setLayoutManager(manager);
        // Draws a 1 px divider in the line_scrap color between doctor cards.
        rvMoreDoctor.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(activity.getResources().getColor(R.color.line_scrap)).size(1).build());
        // The adapter starts on the shared moreDoctorList, and the activity itself supplies
        // load-more requests.
        moreDoctorAdapter = new MoreDoctorAdapter(R.layout.item_doctor_card, moreDoctorList, activity, true);
        moreDoctorAdapter.openLoadAnimation(2);
        moreDoctorAdapter.setOnLoadMoreListener(this);
        rvMoreDoctor.setAdapter(moreDoctorAdapter);
        //监听单击事件
        rvMoreDoctor.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                DoctorEntity doctor = (DoctorEntity) adapter.getItem(position);
                if (doctor != null && !TextUtils.isEmpty(doctor.getUserSeqId())) {
                    findDoctorPresenter.entryDoctorInfoDetail(doctor.getUserSeqId());
                } else {
                    ToastUtils.getInstance().showMessage(activity, "网络不通，请检查网络");
                    L.e("Error", "用户ID为空");
                }
            }
        });

        // Pull-up only. The three labels are the texts shown while pulling, while refreshing and
        // before release.
        rvSearchResult.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        rvSearchResult.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        rvSearchResult.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        rvSearchResult.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(R.string.release_lable_text));

        // The general list first asks for cached doctors and then the network list. A department
        // list goes straight to the department request.
        if (TextUtils.isEmpty(department)) {//获取默认/更多医生
            findDoctorPresenter.getMoreDoctorCache();
            findDoctorPresenter.getMoreDoctor();
        } else {//按科室获取医生
            findDoctorPresenter.getMoreDeptDoctor(deptLevel, deptKey, department);
        }

    }

    //延时隐藏软键盘
    public void hideSoftInput() {
        // The task cancels its own timer when it runs, so the timer is used only once. It hides
        // the keyboard from the search field's window after 100 ms.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSearchDoctor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
        timer.schedule(task, 100);
    }

    //延时显示软键盘
    private void showSoftInput3() {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearchDoctor, 0);
            }
        };
        // The keyboard is requested for etSearchDoctor 100 ms later, on the timer's thread.
        timer.schedule(task, 100);
    }

    @OnClick(R.id.fl_search)
    public void onClick() {
        // Only acts while the hint text is showing. It replaces the hint with the editor, focuses
        // it and opens the keyboard.
        if (tvSearchText.getVisibility() == View.VISIBLE) {
            tvSearchText.setVisibility(View.GONE);
            etSearchDoctor.setVisibility(View.VISIBLE);
            etSearchDoctor.requestFocus();
            etSearchDoctor.requestFocusFromTouch();
            showSoftInput3();
        }
    }

    /**
     * The parameter shadows the field. The field list is cleared and refilled with the new
     * entries, the adapter is given the parameter list, and startNum becomes the next page's
     * start.
     */
    @Override
    public void updateMoreDoctorListByNetwork(int startNum, List<DoctorEntity> moreDoctorList) {
        moreDoctor_startNum = startNum;
        L.e("MoreDoctorActivity", "moreDoctor_startNum:" + moreDoctor_startNum);

        this.moreDoctorList.clear();
        this.moreDoctorList.addAll(moreDoctorList);
        moreDoctorAdapter.setNewData(moreDoctorList);
    }

    /**
     * Three seconds later, switches the footer to the load-failed view and shows the network
     * toast.
     */
    @Override
    public void getNextPageMoreDoctorListFail() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                moreDoctorAdapter.showLoadMoreFailedView();
                ToastUtils.getInstance().showMessage(activity, "网络不通，请检查网络");
            }
        }, 3000);
    }

    /**
     * startNum is stored at once, while the new doctors are appended to the adapter three seconds
     * later.
     */
    @Override
    public void getNextPageMoreDoctorListSuccess(int startNum, final List<DoctorEntity> doctors) {
        moreDoctor_startNum = startNum;
        L.e("MoreDoctorActivity", "next page moreDoctor_startNum:" + moreDoctor_startNum);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                moreDoctorAdapter.addData(doctors);
            }
        }, 3000);
    }

    /**
     * Ends load-more on the adapter after three seconds, the same delay the other page callbacks
     * use.
     */
    @Override
    public void haveNotNextPageDoctorList() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                moreDoctorAdapter.loadComplete();
            }
        }, 3000);
    }

    /**
     * The work is posted to the RecyclerView, and it is skipped while search results hide the
     * list. A start of -1 ends loading after three seconds instead of fetching, and otherwise the
     * general or department next page is requested.
     */
    @Override
    public void onLoadMoreRequested() {
        rvMoreDoctor.post(new Runnable() {
            @Override
            public void run() {
                if (rvMoreDoctor.getVisibility() == View.VISIBLE) {
                    if (moreDoctor_startNum != -1) {
                        //获取下一页
                        if (TextUtils.isEmpty(department)) {
                            findDoctorPresenter.getNextPageMoreDoctor(moreDoctor_startNum);
                        } else {
                            findDoctorPresenter.getNextPageMoreDeptDoctor(moreDoctor_startNum, deptLevel, deptKey);
                        }
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moreDoctorAdapter.loadComplete();
                                L.e("Error", "moreDoctor_startNum 为 -1");
                            }
                        }, 3000);

                    }
                }
            }
        });
    }

    /**
     * Shows the results list in place of the doctor list and stores the paging values. It replaces
     * searchResults, and message 0 rebuilds the adapter on the handler's thread.
     */
    @Override
    public void getSearchDoctorResult(int StartNum, String NextPageKey, List<DoctorEntity> doctors) {
        rvSearchResult.setVisibility(View.VISIBLE);
        rvMoreDoctor.setVisibility(View.GONE);
        searchStartNum = StartNum;
        searchNextPageKey = NextPageKey;
        searchResults.clear();
        searchResults.addAll(doctors);
        handler.sendEmptyMessage(0);//更新界面
    }

    /**
     * Clears the results and installs a new empty adapter. Three seconds later it shows a "no more
     * doctors" toast and stops any running pull-up spinner.
     */
    @Override
    public void haveNotSearchResult(int StartNum) {
        rvSearchResult.setVisibility(View.VISIBLE);
        rvMoreDoctor.setVisibility(View.GONE);
        searchStartNum = StartNum;
        //刷新Adapter
        searchResults.clear();
        searchResultAdapter = new SearchResultAdapter(activity, searchResults);
        rvSearchResult.setAdapter(searchResultAdapter);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.getInstance().showMessage(activity, "没有更多医生了");
                if (rvSearchResult.isRefreshing()) {
                    rvSearchResult.onRefreshComplete();
                }
            }
        }, 3000);
    }

    /**
     * Leaves searchResults as they were and only records the start number. The spinner stops and
     * the network toast shows after three seconds.
     */
    @Override
    public void getSearchResultFail(int StartNum) {
        rvSearchResult.setVisibility(View.VISIBLE);
        rvMoreDoctor.setVisibility(View.GONE);
        searchStartNum = StartNum;
        //停止下拉刷新转轮

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (rvSearchResult.isRefreshing()) {
                    rvSearchResult.onRefreshComplete();
                }
                ToastUtils.getInstance().showMessage(activity, "网络不通，请检查网络");
            }
        }, 3000);
    }

    /**
     * Appends to searchResults and refreshes the adapter that an earlier search created. The
     * pull-up spinner stops three seconds later.
     */
    @Override
    public void getNextPageResult(int startNum, String nextPageKey, List<DoctorEntity> doctors) {
        searchStartNum = startNum;
        searchNextPageKey = nextPageKey;

        searchResults.addAll(doctors);

        searchResultAdapter.notifyDataSetChanged();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rvSearchResult.isRefreshing()) {
                    rvSearchResult.onRefreshComplete();
                }
            }
        }, 3000);
    }

    /**
     * Hides the keyboard and cancels the search timer, so no pending debounced search starts after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        hideSoftInput();
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        super.onDestroy();
    }
}
