/*
 * Loads the current user's package orders from the server and shows them in up to three card
 * lists, each in its own section inside a scroll view, or shows a message when nothing comes back.
 * setupPage reads the user, sets the header title and a popup menu, then calls
 * getOrderServiceList. That method posts a request, and its success callback sorts each returned
 * card into weekCards, monthCards or yearCards by order type, then binds each non-empty list to
 * its ListView. The single popup item switches queryType from "2" to "1", clears the three lists,
 * hides every section and calls getOrderServiceList again. The lists and the visibility must be
 * reset before each reload because the callback only ever appends cards and shows views.
 */
package com.lanlanix.self.more;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.CoterieMemberListAdapter;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.Packages;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.UserCard;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.SetListViewHeightUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.ListPopup;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout comes from the ContentView annotation, and ViewUtils.inject in onCreate fills the
 * ViewInject fields, so no view field can be used before that call.
 */
@ContentView(R.layout.activity_packages)
public class PackagesActivity extends BaseActivity {

    /**
     * The same object as this, kept so that anonymous listeners and callbacks can pass the
     * activity as a context.
     */
    private PackagesActivity activity;

    @ViewInject(R.id.ll_root)
    private LinearLayout rootLayout;
    @ViewInject(R.id.hv_packages)
    private HeaderView headerView;
    @ViewInject(R.id.sv_packages)
    private ScrollView scrollView;
    @ViewInject(R.id.rl_week)
    private RelativeLayout weekLayout;
    @ViewInject(R.id.lv_week)
    private ListView weekListView;
    @ViewInject(R.id.rl_month)
    private RelativeLayout monthLayout;
    @ViewInject(R.id.lv_month)
    private ListView monthListView;
    @ViewInject(R.id.rl_year)
    private RelativeLayout yearLayout;
    @ViewInject(R.id.lv_year)
    private ListView yearListView;
    @ViewInject(R.id.rl_no_packages)
    private RelativeLayout noPackagesLayout;
    @ViewInject(R.id.tv_no_packages)
    private TextView noPackagesText;

    private String className = this.getClass().getCanonicalName();
    private UserInfo userInfo;
    /**
     * Sent as qryType. It starts as "2" in setupPage and becomes "1" once the popup item is
     * chosen, and it stays that way for the rest of the activity's life.
     */
    private String queryType;
    /**
     * Cards collected for each order type. They live across requests and the success callback only
     * adds to them, so they must be cleared before a second load or earlier cards would repeat.
     * Each list is handed to its own adapter.
     */
    private ArrayList<UserCard> weekCards = new ArrayList<>();
    private ArrayList<UserCard> monthCards = new ArrayList<>();
    private ArrayList<UserCard> yearCards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = PackagesActivity.this;
        ViewUtils.inject(activity);

        setupPage();
    }

    private void setupPage() {
        // Read before the first request because getOrderServiceList needs the user's ID and type.
        userInfo = ConstantUser.getUserInfo();
        queryType = "2";

        headerView.setHtext("套餐服务");
        // The header icon opens a popup with one item, anchored on rootLayout; the item list is
        // rebuilt on every tap.
        headerView.showImageLLy(R.drawable.ic_nav_moreset, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                List<PopupItem> popItemlist = new ArrayList<>();
                PopupItem popItem = new PopupItem();

                popItem.setItemname("历史记录");
                popItem.setColor(PackagesActivity.this.getResources().getColor(R.color.search_bg));
                popItem.setiPopupItemCallback(new IPopupItemCallback() {
                    @Override
                    public void itemClickFunc(PopupWindow popupWindow) {
                        // Switch the query and reset state before reloading; the lists are emptied
                        // so the reply does not append to the previous cards.
                        queryType = "1";
                        weekCards.clear();
                        monthCards.clear();
                        yearCards.clear();

                        // Hide every section so that a section from the previous result stays
                        // hidden when the new reply has no cards of that type; the callback only
                        // ever makes views visible.
                        scrollView.setVisibility(View.GONE);
                        weekLayout.setVisibility(View.GONE);
                        weekListView.setVisibility(View.GONE);
                        monthLayout.setVisibility(View.GONE);
                        monthListView.setVisibility(View.GONE);
                        yearLayout.setVisibility(View.GONE);
                        yearListView.setVisibility(View.GONE);
                        noPackagesLayout.setVisibility(View.GONE);

                        // The request is asynchronous, so the popup closes without waiting for the
                        // reply.
                        getOrderServiceList();
                        popupWindow.dismiss();
                    }
                });
                popItemlist.add(popItem);
                new ListPopup(activity, popItemlist, rootLayout, true);
            }
        });

        // First load with queryType "2". The lists are still empty here, so no clearing is needed.
        getOrderServiceList();
    }

    /**
     * 查询套餐服务列表
     */
    public void getOrderServiceList() {
        // The request is a map holding ServiceName and a BusiParams map, posted through httpPost;
        // the reply is handled in the callback below.
        HashMap<String, Object> root = new HashMap<>();
        root.put("ServiceName", "getOrderServiceList");
        Map<String, Object> param1root = new HashMap<String, Object>();
        param1root.put("userId", userInfo.getUserSeqId());
        // The same user ID goes under a different key depending on user type: type "10" sends it
        // as patientUserId, any other type as doctorUserId. userId is sent in both cases.
        if ("10".equals(userInfo.getUserType())) {
            param1root.put("patientUserId", userInfo.getUserSeqId());
        } else {
            param1root.put("doctorUserId", userInfo.getUserSeqId());
        }
        param1root.put("qryType", queryType);
        // Requests the three order types that the success callback later sorts into sections.
        param1root.put("orderType", new String[]{"11", "12", "13"});
        root.put("BusiParams", param1root);

        httpPost(root, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                // Any other return code leaves the screen as it is and shows no message.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    List<Packages> packagesList = JSON.parseArray(returnInfo.getString("ListOut"), Packages.class);

                    // A null or empty list shows the no-packages message instead of the scroll
                    // view.
                    if (packagesList != null && !packagesList.isEmpty()) {
                        scrollView.setVisibility(View.VISIBLE);

                        String orderType;
                        UserCard userCard;
                        // Each entry is placed by order type: "13" into weekCards, "12" into
                        // monthCards and "11" into yearCards. Entries with no card or another type
                        // are dropped. For example, three entries of types 13, 13 and 11 give two
                        // week cards, no month cards and one year card, so the month section stays
                        // hidden.
                        for (Packages packages : packagesList) {
                            orderType = packages.getOrderType();
                            userCard = packages.getUserCard();
                            if (userCard != null) {
                                if ("13".equals(orderType)) {
                                    weekCards.add(userCard);
                                } else if ("12".equals(orderType)) {
                                    monthCards.add(userCard);
                                } else if ("11".equals(orderType)) {
                                    yearCards.add(userCard);
                                }
                            }
                        }

                        CoterieMemberListAdapter coterieMemberListAdapter;
                        if (!weekCards.isEmpty()) {
                            weekLayout.setVisibility(View.VISIBLE);
                            weekListView.setVisibility(View.VISIBLE);

                            coterieMemberListAdapter = new CoterieMemberListAdapter(activity, weekCards, true);
                            weekListView.setAdapter(coterieMemberListAdapter);
                            // The month and year lists below repeat the same three steps, each
                            // with its own adapter and only when the list is non-empty.
                            SetListViewHeightUtils.setListViewHeight(weekListView);
                        }

                        if (!monthCards.isEmpty()) {
                            monthLayout.setVisibility(View.VISIBLE);
                            monthListView.setVisibility(View.VISIBLE);

                            coterieMemberListAdapter = new CoterieMemberListAdapter(activity, monthCards, true);
                            monthListView.setAdapter(coterieMemberListAdapter);
                            SetListViewHeightUtils.setListViewHeight(monthListView);
                        }

                        if (!yearCards.isEmpty()) {
                            yearLayout.setVisibility(View.VISIBLE);
                            yearListView.setVisibility(View.VISIBLE);

                            coterieMemberListAdapter = new CoterieMemberListAdapter(activity, yearCards, true);
                            yearListView.setAdapter(coterieMemberListAdapter);
                            SetListViewHeightUtils.setListViewHeight(yearListView);
                        }
                    } else {
                        // The message text depends on user type, matching the key chosen when the
                        // request was built.
                        if ("10".equals(userInfo.getUserType())) {
                            noPackagesText.setText("抱歉，您没有购买过任何套餐服务");
                        } else {
                            noPackagesText.setText("抱歉，当前没有患者购买过您的套餐服务");
                        }
                        noPackagesLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failure(HttpException error, JSONObject result) {
                // A network or HTTP failure only shows a toast; the sections and lists stay as
                // they were.
                Toast.makeText(activity, "获取套餐服务失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
