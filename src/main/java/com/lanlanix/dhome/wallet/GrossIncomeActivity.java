/*
 * Shows a user's consultation-fee income as an expandable list with one group per month. The month
 * summaries load when the screen opens, and each month's entries load only when its group is first
 * opened. onCreate binds the views, sets the header and posts the summary request; on success it
 * calls setupList, which builds groupTitles, gives each title an empty child list in
 * childrenByGroup, and installs MyAdapter and the list listeners. Opening a group posts a detail
 * request whose reply fills that title's list and refreshes the adapter, and only one group stays
 * expanded at a time. Tapping an entry opens IncomeDetailActivity with that entry.
 */
package com.lanlanix.dhome.wallet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.entity.Income;
import com.lanlanix.dhome.wallet.entity.UserAccountEntity;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//收入界面
public class GrossIncomeActivity extends BaseActivity {


    @Bind(R.id.hv_gross)
    HeaderView hvGross;
    @Bind(R.id.lv_income)
    ExpandableListView lvIncome;
    /**
     * Group keys in display order, each built as month + "-" + fee. The same strings key
     * childrenByGroup, so a group's children are found through its title.
     */
    private ArrayList<String> groupTitles;
    /**
     * Child entries per group title. Every title starts with an empty list, so a group reports 0
     * children until that month's detail reply arrives.
     */
    private HashMap<String, List<UserAccountEntity>> childrenByGroup;
    /**
     * Kept so the anonymous callbacks and the adapter can use the activity as a Context.
     */
    private GrossIncomeActivity activity;

    private MyAdapter adapter;
    /**
     * The most recent loading dialog; each group load creates a new one and overwrites this
     * reference.
     */
    private Dialog loadingDialog;
    /**
     * Group positions, stored as strings, whose detail request has already been sent. Nothing here
     * removes an entry, so a position is requested at most once.
     */
    private List<String> expandedGroups=new ArrayList<>();
    /**
     * Month summaries parsed from the summary reply; it stays null until that reply arrives.
     */
    private List<Income> incomeList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gross_income);
        ButterKnife.bind(this);
        activity = this;
        // Any exception during setup is logged and swallowed, so the activity still opens.
        try {
            setupHeader();
            loadSummary();
        } catch (Exception e) {
            Log.e(TAG, "onCreate: ", e);
        }

    }

    /**
     * Requests the month summaries for the logged-in user. The list is built only when the reply's
     * return code is 0000; any other code is ignored.
     */
    private void loadSummary() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("ServiceName", "queryMonthConsultationFeeSummary");
        Map<String, Object> busiMap = new HashMap<>();
        busiMap.put("userId", Constant.userInfo.getUserSeqId());
        param.put("BusiParams", busiMap);
        httpPost(param, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException error, JSONObject msg) {
                Log.e(TAG, "failure: " + msg);
                ToastUtils.getInstance().showMessage(activity, "查询失败");
            }

            @Override
            public void success(JSONObject msg) {
                ErrorInfo errorInfo = JSON.parseObject(msg.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject retInfo=msg.getJSONObject("ReturnInfo");
                    // ListOut is parsed into Income objects; setupList then reads getMonth and
                    // getFee from each one.
                    incomeList=JSON.parseArray(retInfo.getString("ListOut"), Income.class);
                    setupList();
                }
            }
        });
    }

    /**
     * Needs incomeList to be set, so it runs only from the summary success handler.
     */
    private void setupList() {
        childrenByGroup = new HashMap<>();
        groupTitles = new ArrayList<>();
        for (int i = 0; i < incomeList.size(); i++) {
            StringBuilder sb = new StringBuilder();
            // Example: month "X-Y" with fee "1200" gives the title "X-Y-1200". getGroupView and
            // onGroupClick later split this title on "-" into three pieces.
            sb.append(incomeList.get(i).getMonth()).append("-").append(incomeList.get(i).getFee());
            groupTitles.add(sb.toString());
            // Two summaries with the same month and fee text give equal titles, so both groups
            // share one map entry and show the same children.
            childrenByGroup.put(sb.toString(), new ArrayList<UserAccountEntity>());
        }
        adapter = new MyAdapter();
        lvIncome.setAdapter(adapter);
        // Null hides the default expand arrow, because getGroupView draws its own indicator image.
        lvIncome.setGroupIndicator(null);
        //设置一个分组展开的监听器
        lvIncome.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            //groupPosition表示正在被打开的组的位置
            @Override
            public void onGroupExpand(int groupPosition) {
                //获取总的组的数量
                int count = lvIncome.getExpandableListAdapter().getGroupCount();
                //遍历所有的组
                for (int i = 0; i < count; i++) {
                    //判断哪个组不是被打开的组，则关闭
                    if (groupPosition != i) {
                        lvIncome.collapseGroup(i);
                    }
                }
            }
        });
        lvIncome.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets the list do its default toggle, so clicking an open group
                // collapses it without sending a request.
                if (parent.isGroupExpanded(groupPosition)) {
                    return false;
                }
                try {
                    // Detail is fetched only the first time a position is opened; later openings
                    // reuse the list already stored in childrenByGroup.
                    if (!expandedGroups.contains(""+groupPosition)) {
                        expandedGroups.add(groupPosition+"");
                        // For "X-Y-1200" the split gives [X, Y, 1200], and the request month is
                        // rebuilt from the first two pieces as "X-Y". This matches the original
                        // month only when that month contains exactly one dash.
                        String[] entry=groupTitles.get(groupPosition).split("-");
                        String month=entry[0];
                        String fee=entry[1];
                        // The dialog is shown before the request is posted so that it covers the
                        // wait; the reply handlers dismiss it.
                        showLoadingDialog();
                        loadMonthDetail(groupTitles.get(groupPosition),month+"-"+fee);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onGroupClick: ",e);
                }

                // Returning false here too makes the list expand the group at once, showing no
                // children until the reply arrives.
                return false;
            }
        });
        lvIncome.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                List<UserAccountEntity> children;
                // Children are looked up by title, which matches what the adapter showed at this
                // position.
                String groupName = groupTitles.get(groupPosition);
                children = childrenByGroup.get(groupName);
                Intent intent;

                    intent=new Intent(activity, IncomeDetailActivity.class);
                    // The cast needs UserAccountEntity to implement Serializable at runtime; if it
                    // does not, a ClassCastException is thrown here.
                    intent.putExtra("detail", (Serializable) children.get(childPosition));

                startActivity(intent);
                return false;
            }
        });
    }
    /**
     * Each call creates a fresh dialog through createDialog. setCancelable(false) turns off the
     * standard back and outside-touch cancel, so keyListener is what closes it by hand.
     */
    private void showLoadingDialog() {
        loadingDialog = createDialog(activity, "加载中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(keyListener);
        loadingDialog.show();
    }
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Acting only on ACTION_DOWN handles each back press once. Returning false leaves the
            // event unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    /**
     * title is the map key to fill and month is the value sent to the server. This way the reply
     * lands on the group that asked for it, even if other groups were opened in the meantime.
     */
    private void loadMonthDetail(final String title, String month) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("ServiceName", "queryMonthConsultationFeeList");
        Map<String, Object> busiMap = new HashMap<>();
        busiMap.put("userId", Constant.userInfo.getUserSeqId());
        busiMap.put("month", month);
        param.put("BusiParams", busiMap);
        httpPost(param, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException error, JSONObject msg) {
                Log.e(TAG, "failure: " + msg);
                ToastUtils.getInstance().showMessage(activity, "查询失败");
                // The dialog is closed here as well as on success, so a failed request does not
                // leave it on screen.
                loadingDialog.dismiss();
            }

            @Override
            public void success(JSONObject msg) {
                ErrorInfo errorInfo = JSON.parseObject(msg.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject retInfo=msg.getJSONObject("ReturnInfo");
                    List<UserAccountEntity> myOrders=JSON.parseArray(retInfo.getString("ListOut"), UserAccountEntity.class);
                    // Replacing the empty placeholder list and then notifying the adapter makes
                    // the already-expanded group show its children.
                    childrenByGroup.put(title,myOrders);
                    adapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 设置Header属性
     */
    private void setupHeader() {
        hvGross.setHtext("每月诊金收入");
    }

    /**
     * Dismisses only when the activity is not finishing and the dialog exists and is showing.
     * Calling it before any dialog was created, or twice in a row, therefore does nothing.
     */
    public void dismissDialog() {
        if (!activity.isFinishing() && loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Reads groups from groupTitles and children from childrenByGroup by title, so it shows
     * whatever the two collections hold at the next redraw. notifyDataSetChanged triggers that
     * redraw after either collection changes.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        //子条目数量
        @Override
        public int getChildrenCount(int groupPosition) {
            String groupName = groupTitles.get(groupPosition);
            // setupList stores a list for every title, at first empty, so an unopened group
            // reports 0 children.
            return childrenByGroup.get(groupName).size();
        }

        //条目
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            String groupName = groupTitles.get(groupPosition);
            return childrenByGroup.get(groupName).get(childPosition);
        }

        //条目的id
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions; with hasStableIds true, the list treats the same position
            // as the same item across refreshes.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        //设置item视图
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            String groupName = groupTitles.get(groupPosition);
            UserAccountEntity myOrder = childrenByGroup.get(groupName).get(childPosition);

            ViewHolder holder;
            if (convertView == null) {
                // New rows are inflated once and carry their ViewHolder as the tag, and recycled
                // rows reuse it. Every field below must therefore be set on each call.
                convertView = View.inflate(activity, R.layout.item_monthincome, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvName.setText("" + myOrder.getFromUserName());
            holder.tvContent.setText("" + myOrder.getDesc());
            GlideUtil.getInstance().showRoundedImage(activity,holder.ivUser,5, myOrder.getFromUserFaceUrl(), R.drawable.ic_xt_portrait);
            holder.tvType.setText("" + myOrder.getTradeStatus());
            // Refunded entries (status 已退款) get the auth_no colour and a strike-through. The else
            // branch resets the paint flags to anti-alias only, which clears any strike-through a
            // recycled row still carries.
            if ("已退款".equals(myOrder.getTradeStatus())) {
                holder.tvMoney.setText("+" + ConvertCurrency.displayUI(myOrder.getFee()));
                holder.tvMoney.setTextColor(activity.getResources().getColor(R.color.auth_no));
                holder.tvMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                holder.tvMoney.setText("+" + ConvertCurrency.displayUI(myOrder.getFee()));
                holder.tvMoney.setTextColor(activity.getResources().getColor(R.color.wallet_y));
                holder.tvMoney.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            }
            // The time must contain a space. For "D T", D goes to the first label and T to the
            // second; a value with no space throws when index 1 is read.
            String[] dateTime = myOrder.getTime().split(" ");
            holder.tvTimespecific1.setText("" + dateTime[0]);
            holder.tvTimespecific2.setText("" + dateTime[1]);
            return convertView;
        }

        //组
        @Override
        public Object getGroup(int groupPosition) {
            return groupTitles.get(groupPosition);
        }

        //组的数量
        @Override
        public int getGroupCount() {
            return groupTitles.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        //设置组视图
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolderP holder;
            if (convertView == null) {
                // Header rows are inflated from layout_parent with no parent and keep their
                // ViewHolderP as the tag.
                convertView = ((LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_parent, null);
                holder = new ViewHolderP(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderP) convertView.getTag();
            }
            // For "X-Y-1200" the month label shows Y and the year label shows "/月X". The amount
            // shows 1200 passed through ConvertCurrency.displayUI, with a plus sign in front.
            String[] entry=groupTitles.get(groupPosition).split("-");

            //设置文字
            holder.tvMonth.setText("" + entry[1]);
            holder.tvYear.setText("/月"+entry[0]);
            holder.tvMoney.setText("+" + ConvertCurrency.displayUI(entry[2]));
            // The icon follows isExpanded, so it updates whenever the list redraws after a toggle.
            if (isExpanded) {//展开
                holder.tv_iv.setBackgroundResource(R.drawable.ic_cz_x);
            } else {//折叠
                holder.tv_iv.setBackgroundResource(R.drawable.ic_cz_up);
            }
            return convertView;
        }

        //子条目是否可以点击
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Must return true for the OnChildClickListener to receive child taps.
            return true;
        }

        /**
         * Holds the header-row views that ButterKnife binds from the view passed to the
         * constructor.
         */
        class ViewHolderP {
            @Bind(R.id.tv_month)
            TextView tvMonth;
            @Bind(R.id.tv_year)
            TextView tvYear;
            @Bind(R.id.tv_content)
            TextView tvContent;
            @Bind(R.id.tv_money)
            TextView tvMoney;
            @Bind(R.id.tv_iv)
            ImageView tv_iv;

            ViewHolderP(View view) {
                ButterKnife.bind(this, view);
            }
        }
        /**
         * Holds the entry-row views using the same binding pattern as ViewHolderP, applied to rows
         * inflated from item_monthincome.
         */
        class ViewHolder {
            @Bind(R.id.tv_time)
            TextView tvTime;
            @Bind(R.id.tv_timespecific1)
            TextView tvTimespecific1;
            @Bind(R.id.tv_timespecific2)
            TextView tvTimespecific2;
            @Bind(R.id.iv_user)
            ImageView ivUser;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_content)
            TextView tvContent;
            @Bind(R.id.tv_type)
            TextView tvType;
            @Bind(R.id.tv_money)
            TextView tvMoney;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
