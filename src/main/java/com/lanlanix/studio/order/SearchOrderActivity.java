/*
 * Lets the signed-in doctor search their orders by keyword and open the chosen one in a detail
 * screen. Pressing the search action in the text field, or resuming with text already in it, calls
 * searchOrders. That method posts a request behind a blocking loading dialog and, on a good reply,
 * swaps the results into the adapter. Item clicks index into the orders list, so that list and the
 * adapter's rows must stay in the same order. The clear button and the text watcher keep the
 * delete control visible only while the field holds non-blank text.
 */
package com.lanlanix.studio.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SearchOrder;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.search.SearchOrderAdapter;
import com.lanlanix.studio.order.entity.OrderEntity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.dialog.DDialogUtils;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchOrderActivity extends BaseActivity {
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
    @Bind(R.id.rv_order)
    RecyclerView rvOrder;
    private SearchOrderActivity activity;
    private SearchOrderAdapter adapter;
    /**
     * Current search results; replaced by the parsed list after each good reply, and read by
     * position when an item is clicked.
     */
    private List<SearchOrder> orders = new ArrayList<SearchOrder>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        ButterKnife.bind(this);
        activity = this;
        // Setup errors are logged and swallowed, so the screen stays open even if listeners or the
        // list were not fully wired.
        try {
            initRecyclerView();
            initListeners();
        } catch (Exception e) {
            Log.e("SearchOrderActivity", "error: ", e);
        }
    }


    private void initListeners() {
        etMemberSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
                String tag = textView.getText().toString().trim();
                Log.e("SearchOrderActivity", "keyCode:" + keyCode);
                // The second argument is the editor action id despite its name; only id 3 starts a
                // search, and other actions are ignored.
                if (3 == keyCode) {
                    Log.e("SearchOrderActivity", "TAG:" + tag);
                    if (TextUtils.isEmpty(tag)) {
                        Log.i("SearchOrderActivity", "onEditorAction: 空白");
                    } else {
                        searchOrders(tag);
                    }
                }
                return false;
            }
        });
        llCancel.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                finish();
            }

        });
        etMemberSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed text decides visibility, so a field of only spaces hides the delete
                // control.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    llDelete.setVisibility(View.VISIBLE);
                } else {
                    llDelete.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        llDelete.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                llDelete.setVisibility(View.GONE);
                etMemberSearch.setText("");
            }
        });
    }

    private void initRecyclerView() {
        // The adapter is built on the initially empty orders list; later results reach it through
        // changeItems.
        adapter = new SearchOrderAdapter(orders);
        LinearLayoutManager layoutManager = new LinearLayoutManager(instance);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrder.setLayoutManager(layoutManager);
        rvOrder.setAdapter(adapter);
        adapter.setOnItemClickListener(new SearchOrderAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                openOrderDetail(position);
            }
        });
    }

    /**
     * Builds the request as a service name plus a nested map of business parameters and posts it;
     * the loading dialog stays up until either callback dismisses it.
     */
    private void searchOrders(String tag) {
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "searchOrderConsultation");
        Map<String, String> maps = new HashMap<>();
        maps.put("searchWord", tag);
        // Results are limited to the signed-in user's id as the doctor, so Constant.userInfo must
        // be set before searching.
        maps.put("doctorId", Constant.userInfo.getUserSeqId());
        maps.put("baseRecordId", "0");
        // One page of up to 990 records with base record id 0 is asked for; no further pages are
        // requested.
        maps.put("pageSize", "990");
        map.put("BusiParams", maps);

        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject msg) {
                dialog.dismiss();
                Log.e("SearchOrderActivity", "error:" + msg.toString());
                // On a transport failure the list is emptied and redrawn, so stale results are not
                // shown under the error toast.
                orders.clear();
                adapter.notifyDataSetChanged();
                ToastUtils.getInstance().showMessage(instance, "无法连接到服务器（1，-1），请检查您的网络或稍后重试");
            }

            @Override
            public void success(JSONObject jsonObject) {
                dialog.dismiss();
                // The reply carries ErrorInfo as a JSON string; only return code 0000 reads
                // ReturnInfo, and any other code leaves the current list and shows nothing.
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = jsonObject.getJSONObject("ReturnInfo");
                    List<SearchOrder> searchOrders = JSON.parseArray(returnInfo.getString("ListOut"), SearchOrder.class);
                    // An empty result still replaces the list below, so old rows disappear while
                    // the toast says nothing matched.
                    if (searchOrders.size() == 0) {
                        showToastMsg("没有找到匹配的订单");
                    }
                    // The field is reassigned before the adapter is updated, so later clicks index
                    // into the list the adapter now shows.
                    orders = searchOrders;
                    adapter.changeItems(orders);
                }
            }
        });
    }

    /**
     * Copies the chosen result's fields into an OrderEntity and starts the detail screen that
     * matches its order type, passing the entity and the position as extras.
     */
    private void openOrderDetail(int position) {
        SearchOrder order = orders.get(position);
        String orderType = order.getOrder_type();

        OrderEntity entity = new OrderEntity();
        entity.setAppointmentDate(order.getAppointment_date());
        entity.setCreateDate(order.getCreate_time());
        entity.setFee(order.getFee());
        entity.setFromOfficeName(order.getOffice_name());
        entity.setMemberFromDeal(order.getMember_form_deal());
        entity.setMemberToDeal(order.getMember_to_deal());
        entity.setUserCard(order.getFrom_user_card());
        entity.setOfficeServiceAttrProficientcard(order.getOffice_service_attr_proficientcard());

        entity.setNumber(order.getNumber());
        entity.setOfficeServiceName(order.getOffice_service_name());
        entity.setOfficeServiceAttrName(order.getOffice_service_attr_title());
        entity.setOrderStatus(order.getOrder_status());
        entity.setOrderType(order.getOrder_type());
        entity.setOfficeId(order.getOffice_id());
        entity.setMainOrderId(order.getMain_order_id());
        entity.setSubOrderId(order.getSub_order_id());

        Intent intent = new Intent();
        // Types 101 to 103 open OrderDetailsActivity and 104 to 106 open
        // AppointmentOrderDetailsActivity; for example, type 105 sets the appointment screen.
        if ("101".equals(orderType) || "102".equals(orderType) || "103".equals(orderType)) {
            intent.setClass(instance, OrderDetailsActivity.class);
        }
        if ("104".equals(orderType) || "105".equals(orderType) || "106".equals(orderType)) {
            intent.setClass(instance, AppointmentOrderDetailsActivity.class);
        }
        intent.putExtra("entity", entity);
        intent.putExtra("index", position);
        // Any other order type leaves the intent without a target class, so nothing is started.
        if (intent.getComponent() == null) {
            return;
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Repeating the search on resume refreshes results after returning from a detail screen,
        // as long as the field still holds text.
        String tag = etMemberSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(tag)) {
            searchOrders(tag);
        }
        super.onResume();
    }

    private void showLoadingDialog() {
        // A new dialog is built on every call and stored in the inherited dialog field that both
        // request callbacks dismiss.
        dialog = new DDialogUtils(activity, "加载中...").createDialog();
        // Not cancelable, so back does not cancel it by default; the key listener below handles
        // back instead.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(dialogKeyListener);
        dialog.show();
    }

    private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
            // Only the back key's down event dismisses the dialog, so one press acts once;
            // returning false lets other key handling proceed.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    public void dismissDialog() {
        if (!activity.isFinishing() && dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
