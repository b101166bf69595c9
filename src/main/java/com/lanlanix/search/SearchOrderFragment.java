/*
 * Shows paged order search results for the current keyword and the logged-in user. onCreateView
 * binds the views and, when user info is present, creates the adapter over the fragment's own
 * orders list and requests the first page; pulling up at the end requests the next page of 10,
 * using baseRecordId as the offset. refreshSearch restarts from the first page, and a reply is
 * applied only if no restart has happened since it was sent and the view still exists. Tapping a
 * row copies that order into an OrderEntity and opens a detail screen chosen by order type.
 */
package com.lanlanix.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SearchOrder;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.studio.order.AppointmentOrderDetailsActivity;
import com.lanlanix.studio.order.OrderDetailsActivity;
import com.lanlanix.studio.order.entity.OrderEntity;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchOrderFragment extends Fragment {

    @Bind(R.id.ptrsv_search_order)
    PullToRefreshScrollView ptrsvSearchOrder;
    @Bind(R.id.rv_order)
    RecyclerView rvOrder;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    private SearchResultActivity activity;
    private SearchOrderAdapter adapter;
    private String tag = this.getClass().getCanonicalName();
    private String doctorId;
    private long baseRecordId;
    /**
     * List index to scroll to after the next non-empty page; it is 0 after a restart.
     */
    private int scrollTarget;
    /**
     * Bumped whenever the search starts over, so replies to earlier requests are ignored.
     */
    private int requestSeq;
    private ArrayList<SearchOrder> orders = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_order, null);
        ButterKnife.bind(this, view);
        // initPullRefresh must run before setListeners because it creates the adapter that
        // setListeners attaches the click handler to.
        initPullRefresh();
        setListeners();
        return view;
    }

    private void setListeners() {
        ptrsvSearchOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadOrders();
            }
        });
        // Without user info the adapter is null, and rows get no click handler.
        if(adapter != null){
            adapter.setOnItemClickListener(new SearchOrderAdapter.OnItemClickListener() {
                @Override
                public void onClick(View v, int position) {
                    openOrderDetail(position);
                }
            });
        }
    }

    private void openOrderDetail(int position){
        // The position indexes orders, the same list instance the adapter displays, so it points
        // at the tapped order.
        SearchOrder order = orders.get(position);
        String order_type = order.getOrder_type();
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.setAppointmentDate(order.getAppointment_date());
        orderEntity.setCreateDate(order.getCreate_time());
        orderEntity.setFee(order.getFee());

        // strip the search highlight markup
        String office_name = order.getOffice_name();
        // office_name must be non-null here. Both the red font tag and every closing font tag are
        // removed, so "<font color=red>Abc</font> Clinic" becomes "Abc Clinic".
        if(office_name.contains("<font color=red>")){
            office_name = office_name.replace("<font color=red>", "").replace("</font>", "");
        }
        orderEntity.setFromOfficeName(office_name);
        orderEntity.setMemberFromDeal(order.getMember_form_deal());
        orderEntity.setMemberToDeal(order.getMember_to_deal());
        orderEntity.setUserCard(order.getFrom_user_card());
        orderEntity.setOfficeServiceAttrProficientcard(order.getOffice_service_attr_proficientcard());
        orderEntity.setNumber(order.getNumber());

        String office_service_name = order.getOffice_service_name();
        // The service name gets the same stripping and must also be non-null.
        if(office_service_name.contains("<font color=red>")){
            office_service_name = office_service_name.replace("<font color=red>", "").replace("</font>", "");
        }
        orderEntity.setOfficeServiceName(office_service_name);
        orderEntity.setOfficeServiceAttrName(order.getOffice_service_attr_title());
        orderEntity.setOrderStatus(order.getOrder_status());
        orderEntity.setOrderType(order.getOrder_type());
        orderEntity.setOfficeId(order.getOffice_id());
        orderEntity.setMainOrderId(order.getMain_order_id());
        orderEntity.setSubOrderId(order.getSub_order_id());

        Intent intent = new Intent();
        // Types 101 to 103 open the plain details screen, and types 104 to 106 open the
        // appointment screen.
        if("101".equals(order_type) || "102".equals(order_type) || "103".equals(order_type)){
            intent.setClass(activity, OrderDetailsActivity.class);
        }
        if("104".equals(order_type) || "105".equals(order_type) || "106".equals(order_type)){
            intent.setClass(activity, AppointmentOrderDetailsActivity.class);
        }
        intent.putExtra("entity", orderEntity);
        intent.putExtra("index", position);
        // Any other type leaves the intent without a component, so nothing is started.
        if (intent.getComponent() == null) {
            return;
        }
        startActivity(intent);
    }

    private void initPullRefresh() {
        // Only pulling up from the end is enabled, so the pull-down method of the listener is not
        // invoked and a pull only loads more.
        ptrsvSearchOrder.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ptrsvSearchOrder.getLoadingLayoutProxy(true, true).setPullLabel("");// 刚下拉时，显示的提示
        ptrsvSearchOrder.getLoadingLayoutProxy(true, true).setRefreshingLabel("");// 刷新时
        ptrsvSearchOrder.getLoadingLayoutProxy(true, true).setReleaseLabel("");// 下来达到一定距离时，显示的提示
        // Together with the blank labels above, the loading indicator shows no text and no image.
        ptrsvSearchOrder.getLoadingLayoutProxy(true, true).setLoadingDrawable(null);
        UserInfo userInfo = Constant.userInfo;
        // Without user info, activity, doctorId and adapter stay null and no request is sent.
        if(userInfo != null){
            activity = (SearchResultActivity)getActivity();
            doctorId = userInfo.getUserSeqId();
            initAdapter();
            loadOrders();
        }
    }

    private void initAdapter() {
        // The adapter gets this same list, so the clear and addAll below change what it shows once
        // it is notified.
        adapter = new SearchOrderAdapter(orders);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrder.setLayoutManager(llm);
        rvOrder.setAdapter(adapter);
    }

    /**
     * Starts over from the first page. The list is cleared in place, and the adapter is
     * notified at once.
     */
    public void refreshSearch() {
        // Replies to requests sent before this increment now fail the seq check and are dropped.
        requestSeq++;
        orders.clear();
        adapter.notifyDataSetChanged();
        // Offset 0 asks the server for the first records again.
        baseRecordId = 0;
        scrollTarget = 0;
        loadOrders();
    }

    private void loadOrders() {
        // Requires activity to be set, which happens only in initPullRefresh when user info
        // exists.
        String keyWord = activity.getKeyWord();
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "searchOrderConsultation");
        Map<String, String> busiParam = new HashMap<>();
        busiParam.put("searchWord", keyWord);
        busiParam.put("doctorId", doctorId);
        busiParam.put("baseRecordId", String.valueOf(baseRecordId));
        busiParam.put("pageSize", "10");
        params.put("BusiParams", busiParam);
        // Captured now so the callbacks can tell whether refreshSearch ran while this request was
        // in flight.
        final int seq = requestSeq;
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject result) {
                // ptrsvSearchOrder is null once onDestroyView has unbound the views, so a late
                // reply touches nothing.
                if(seq != requestSeq || ptrsvSearchOrder == null){
                    return;
                }
                ToastUtils.getInstance().showMessage(activity, "无法连接到服务器（1，-1），请检查您的网络或稍后重试");
                if(ptrsvSearchOrder.isRefreshing()){
                    ptrsvSearchOrder.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject returnInfo) {
                if(seq != requestSeq || ptrsvSearchOrder == null){
                    return;
                }
                ErrorInfo errorInfo = JSON.parseObject(returnInfo.getString("ErrorInfo"), ErrorInfo.class);
                // Any other return code leaves the list as it was and only ends the refresh below.
                if("0000".equals(errorInfo.getReturnCode())){
                    JSONObject object = returnInfo.getJSONObject("ReturnInfo");
                    String listOut = object.getString("ListOut");
                    List<SearchOrder> tempList = JSON.parseArray(listOut, SearchOrder.class);
                    if(tempList == null || tempList.isEmpty()){
                        // During a pull-up an empty page means there are no more results;
                        // otherwise it is a first page with no matches, so the empty text replaces
                        // the list.
                        if(ptrsvSearchOrder.isRefreshing()){
                            ToastUtils.getInstance().showMessage(activity, "已加载完，没有更多了");
                        }else{
                            rvOrder.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }else{
                        rvOrder.setVisibility(View.VISIBLE);
                        tvEmpty.setVisibility(View.GONE);
                        // Targets the second item of the new page: with 10 orders already loaded,
                        // the new ones occupy indexes 10 to 19 and the list scrolls to index 11.
                        // An empty page keeps the previous target.
                        scrollTarget = orders.size() + 1;
                        // Advances by 10 even when the page holds fewer items, so a page of 3
                        // still moves the offset from 10 to 20.
                        baseRecordId += 10;
                        orders.addAll(tempList);
                    }
                    // Runs even when the page is empty, when the list is unchanged (refreshSearch
                    // already redraws the list it clears).
                    adapter.notifyDataSetChanged();
                    rvOrder.smoothScrollToPosition(scrollTarget);
                }
                // Runs for every reply that passed the seq check, whatever its return code, so the
                // pull-up indicator is released.
                if(ptrsvSearchOrder.isRefreshing()){
                    ptrsvSearchOrder.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields, so requests still in flight stop at their null check.
        ButterKnife.unbind(this);
    }
}
