/*
 * Paged transaction history for the current user. initViews sets up the list with pull-to-refresh
 * and load-more, attaches a RecordAdapter over the shared records list, creates the presenter and
 * requests the first page. loadRecords builds the request, and the presenter calls back
 * showTransactionRecord or onError. updateRecords stamps each entity's month title, then either
 * replaces the list or appends to it. Refresh and the RefuseTransaction event reload from cursor
 * "0", while load-more passes the last record's basePostId. Tapping a row opens the detail screen
 * with that row's order ids.
 */
package com.lanlanix.duser.wallet.transactionrecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.wallet.entity.TransactionEntity;
import com.lanlanix.duser.wallet.log.TransactionDetailActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易记录列表界面
 */

public class TransactionRecordActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, TransactionRecordContract.View {

    /**
     * Holds this activity for use as the context inside the item-click listener.
     */
    private TransactionRecordActivity activity;
    @Bind(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;
    @Bind(R.id.hv_log)
    HeaderView hvLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_log);
        ButterKnife.bind(this);
        activity = this;
        // setupItemClick must follow initViews because the adapter is created there. If initViews
        // throws, the caught exception skips the click setup.
        try {

            initViews();
            setupItemClick();
        } catch (Exception e) {
            Log.e("TransactionRecord", "onCreate: ", e);
        }
    }

    private void setupItemClick() {
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // The adapter is built over TransactionEntity items, so the cast matches what it
                // hands back.
                TransactionEntity item = (TransactionEntity) data;
                Intent intent = new Intent(activity, TransactionDetailActivity.class);
                intent.putExtra("mainOrderId",item.getMainOrderId());
                intent.putExtra("subOrderId",item.getSubOrderId());
                activity.startActivity(intent);
            }
        });
    }

    private RecordAdapter adapter;
    private TransactionRecordPresenter presenter;
    /**
     * The adapter reads this exact list, so it is changed in place with clear and addAll rather
     * than replaced.
     */
    private List<TransactionEntity> records = new ArrayList<>();

    private void initViews() {
        EventBus.getDefault().register(this);
        hvLog.setHtext("交易记录");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecycleView.setLayoutManager(layoutManager);
        superRecycleView.setRefreshEnabled(true);
        superRecycleView.setLoadMoreEnabled(true);
        superRecycleView.setLoadingListener(this);
        superRecycleView.setRefreshProgressStyle(22);
        superRecycleView.setLoadingMoreProgressStyle(22);
        superRecycleView.setArrowImageView(R.drawable.iconfont_downgrey);
        superRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(activity.getResources().getColor(R.color.line_item))
                .size(1)
                .build());
        adapter = new RecordAdapter(this, records);
        superRecycleView.setAdapter(adapter);
        presenter = new TransactionRecordPresenter(this);
        // The first page uses cursor "0" with isNew true, so its results replace whatever the list
        // holds.
        loadRecords("0", true);

    }

    @Override
    public void showTransactionRecord(boolean isNew, List<TransactionEntity> entities) {
        updateRecords(isNew, entities);
    }

    /**
     * The view cannot tell which kind of request failed, so both the refresh and the load-more
     * indicators are ended.
     */
    @Override
    public void onError() {
        ToastUtils.getInstance().showMessage(activity, "查询失败");
        superRecycleView.completeRefresh();
        superRecycleView.completeLoadMore();
    }


    @Override
    public void onRefresh() {
        loadRecords("0", true);
    }

    @Override
    public void onLoadMore() {
        // The next page is keyed by the last loaded record's basePostId. With an empty list no
        // request is sent.
        if (records.size() != 0) {
            loadRecords(records.get(records.size() - 1).getBasePostId(), false);
        }
    }

    /**
     * beginNum and endNum are fixed, and paging moves only through the basePostId cursor. isNew
     * goes in as a Boolean because the presenter reads it back from this map to choose replace or
     * append.
     */
    private void loadRecords(String prevId, boolean isNew) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryOfficeOrdersDeal");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        busiParams.put("basePostId", prevId);
        busiParams.put("beginNum", "0");
        busiParams.put("endNum", "15");
        busiParams.put("isNew", isNew);
        params.put("BusiParams", busiParams);
        presenter.start(params);
    }

    private void updateRecords(boolean isNew, List<TransactionEntity> newRecords) {
        // titleTime has to be set before notifying, because the adapter's selectTime compares it
        // between neighbouring rows.
        for (int i = 0; i < newRecords.size(); i++) {
            String[] times = DTimeUtil.getTime(newRecords.get(i).getCreateDate());
            newRecords.get(i).setTitleTime(times[0]);
        }
        if (isNew) {
            records.clear();
            records.addAll(newRecords);
            superRecycleView.completeRefresh();
            adapter.notifyDataSetChanged();
        } else {
            superRecycleView.completeLoadMore();
            records.addAll(newRecords);
            // An empty page marks the end, and further load-more gestures then stop.
            if (newRecords.size() == 0) {
                superRecycleView.setNoMore(true);
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {

        // Unregistering comes before the superclass teardown so no event arrives during or after
        // it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A refused transaction triggers a full reload from the first page.
     */
    public void onEventMainThread(DhomeEvent.RefuseTransaction event) {
        loadRecords("0",true);

    }
}
