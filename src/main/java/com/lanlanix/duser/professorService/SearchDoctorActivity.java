/*
 * Lets the user type a doctor search, waits for a pause in typing, and shows matching doctors in a
 * list that loads more pages when pulled up. Each text change cancels and reschedules a single
 * TimerTask, so only the text left after 500 ms without edits goes to the presenter. The presenter
 * answers through the ISearchDoctor callbacks, which replace or extend the doctors list and stop
 * the loading animation. pageIndex and pageToken carry paging state between a first search, those
 * callbacks and the pull-up handler.
 */
package com.lanlanix.duser.professorService;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlanix.dhome.R;
import com.lanlanix.duser.professorService.adapter.SearchResultAdapter;
import com.lanlanix.duser.professorService.presenter.SearchDoctorPresenterCompl;
import com.lanlanix.duser.professorService.view.ISearchDoctor;
import com.lanlanix.entity.DoctorEntity;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.ClearableEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import sj.mblog.L;

public class SearchDoctorActivity extends AppCompatActivity implements ISearchDoctor {
    @Bind(R.id.et_search)
    ClearableEditText etSearch;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.rl_search_bar)
    RelativeLayout rlSearchBar;
    @Bind(R.id.activity_search_doctor)
    LinearLayout activitySearchDoctor;
    @Bind(R.id.rv_search_result_list)
    PullToRefreshListView rvSearchResultList;
    /**
     * Holds this activity for use as a Context inside anonymous classes, where this would refer to
     * the inner object.
     */
    private SearchDoctorActivity activity;
    private SearchDoctorPresenterCompl presenter;
    private SearchResultAdapter resultAdapter;
    private List<DoctorEntity> doctors = new ArrayList<>();
    /**
     * Created on the first text change and reused afterwards; onDestroy cancels it so no search
     * fires after the screen is gone.
     */
    private Timer searchTimer;
    private TimerTask searchTask;
    /**
     * Set once the first task is scheduled and never cleared, so every later edit cancels the
     * latest task; cancelling a task that already ran has no effect.
     */
    private boolean searchScheduled = false;
    private View emptyView;
    /**
     * Paging cursor from the last response; empty means there is no next page to request, and each
     * new search resets it to empty.
     */
    private String pageToken;
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doctor);
        ButterKnife.bind(this);
        activity = this;

        initViews();
        initListeners();

    }

    private void initListeners() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke drops the pending search and purges it from the timer queue, so a
                // burst of typing yields one search: typing "ab" quickly cancels the task for "a",
                // and only "ab" is searched.
                if (searchScheduled) {
                    searchTask.cancel();
                    searchTimer.purge();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                createSearchTask();
                if (searchTimer == null) {
                    searchTimer = new Timer();
                }
                // The task runs on the Timer's own thread 500 ms after the last edit, not on the
                // main thread.
                searchTimer.schedule(searchTask, 500);
                searchScheduled = true;
            }
        });

        rvSearchResultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only the footer pull is handled, matching PULL_FROM_END. Without a token the
                // spinner is stopped at once, since there is no further page to fetch.
                if (rvSearchResultList.isFooterShown()) {
                    if (!TextUtils.isEmpty(pageToken)) {
                        presenter.getNextPageDoctor(pageToken, pageIndex);
                    } else {
                        if (rvSearchResultList.isRefreshing()) {
                            rvSearchResultList.onRefreshComplete();
                        }
                    }
                }
            }
        });
    }

    private void createSearchTask() {
        searchTask = new TimerTask() {
            @Override
            public void run() {
                // Empty text, such as after clearing the field, sends no request and leaves the
                // current results on screen.
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    L.e("SearchDoctorActivity", "搜索文字：" + etSearch.getText().toString());
                    // Paging restarts for each new query, so a later pull-up does not continue the
                    // previous query's pages.
                    pageIndex = 0;
                    pageToken = "";
                    presenter.searchDoctor(etSearch.getText().toString());
                }
            }
        };
    }

    private void initViews() {
        presenter = new SearchDoctorPresenterCompl(activity, this);
        rvSearchResultList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        rvSearchResultList.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        rvSearchResultList.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        rvSearchResultList.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(R.string.release_lable_text));
        resultAdapter = new SearchResultAdapter(activity, doctors);
        rvSearchResultList.setAdapter(resultAdapter);
        emptyView = View.inflate(activity, R.layout.view_search_all_doctor_empty, null);
        rvSearchResultList.setEmptyView(emptyView);
    }

    @Override
    public void getSearchDoctorResult(int pageIndex, String pageToken, List<DoctorEntity> doctorEntities) {
        this.pageIndex = pageIndex;
        this.pageToken = pageToken;
        // A first page replaces everything shown, and a new adapter and item click listener are
        // installed for it.
        doctors.clear();
        doctors.addAll(doctorEntities);
        for (DoctorEntity doc : doctorEntities) {
            L.e(SearchDoctorActivity.class.getSimpleName(),doc.toString());
        }
        resultAdapter = new SearchResultAdapter(activity, doctors);
        rvSearchResultList.setAdapter(resultAdapter);
        rvSearchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one row from doctors, so position 1 maps to
                // doctors.get(0).
                DoctorEntity mDoctor = doctors.get(position - 1);
                // Only a doctor with a user id can be opened; otherwise an error toast is shown
                // and the screen stays open.
                if(mDoctor != null && !TextUtils.isEmpty(mDoctor.getUserSeqId())){
                    presenter.entryPersonalPage(mDoctor);
                    finish();
                }else{
                    ToastUtils.getInstance().showMessage(activity, "网络不通，请检查网络");
                    L.e("Error","用户ID为空或用户实体为空");
                }
            }
        });
    }

    @Override
    public void haveNotSearchResult(int pageIndex) {
        this.pageIndex = pageIndex;
        doctors.clear();
        resultAdapter = new SearchResultAdapter(activity, doctors);
        rvSearchResultList.setAdapter(resultAdapter);
        rvSearchResultList.setEmptyView(emptyView);
        // A Handler built with no looper argument posts to the calling thread's looper. The 3000
        // ms delay keeps the refresh animation visible for a while before it is stopped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新动画过会恢复
                if (rvSearchResultList.isRefreshing()) {
                    rvSearchResultList.onRefreshComplete();
                }
            }
        }, 3000);
    }

    @Override
    public void getSearchResultFail(int pageIndex) {
        this.pageIndex = pageIndex;
        // Existing results stay on screen; only the page index is updated, and the toast appears
        // together with the delayed stop of the animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新动画过会恢复
                if (rvSearchResultList.isRefreshing()) {
                    rvSearchResultList.onRefreshComplete();
                }
                ToastUtils.getInstance().showMessage(activity,"网络不通，请检查网络");
            }
        }, 3000);
    }

    @Override
    public void getNextPageResult(int pageIndex, String pageToken, List<DoctorEntity> morePageDoctor) {
        this.pageIndex = pageIndex;
        this.pageToken = pageToken;
        // Appends rather than clears, so a pull-up shows the new page below the earlier ones.
        doctors.addAll(morePageDoctor);
        resultAdapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新动画过会恢复
                if (rvSearchResultList.isRefreshing()) {
                    rvSearchResultList.onRefreshComplete();
                }
            }
        }, 3000);
    }

    public void hideSoftInput() {
        // A one-shot Timer waits 100 ms and cancels itself inside the task, so its thread ends
        // after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager manager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    @OnClick(R.id.tv_cancel)
    public void onClick() {
        hideSoftInput();
        finish();
        // The exit plays zoom_out, with no enter animation for the screen returned to.
        overridePendingTransition(0, R.anim.zoom_out);
    }

    @Override
    protected void onDestroy() {
        hideSoftInput();
        // searchTimer is still null if no text was ever typed.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        super.onDestroy();
    }
}
