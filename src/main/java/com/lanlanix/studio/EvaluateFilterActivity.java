/*
 * Lets the user choose evaluation filters (star levels, reply status, time ordering and a
 * begin/end date range) and hands the choice back to the screen that opened it. The selectable
 * items live in EvaluateItemDBHelper's store: initViews clears it, reseeds it when it is empty,
 * marks the items from the intent's lists as checked, and loads three lists into grid adapters.
 * The date range travels through the static chooseTimeList of WorkroomActivity or
 * MyEvaluationActivity, chosen by pageType, as maps keyed "beginTime" or "endTime" that hold
 * yyyy-MM-dd strings. Confirm writes the adapters' items back to the store and rebuilds that list.
 * The static EvaluateItemGridViewAdapter.haveModify flag decides whether leaving the screen asks
 * before discarding changes.
 */
package com.lanlanix.studio;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lanlanix.adapter.EvaluateItemGridViewAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.EvaluateItem;
import com.lanlanix.dhome.R;
import com.lanlanix.self.MyEvaluationActivity;
import com.lanlanix.util.DialogUtil;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.UserDefinedDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import sj.mblog.L;

public class EvaluateFilterActivity extends AppCompatActivity {

    @Bind(R.id.hv_evaluate_filter)
    HeaderView hvEvaluateFilter;
    @Bind(R.id.tv_evaluate_level) TextView tvEvaluateLevel;
    @Bind(R.id.gv_evaluate_levels) IndexGridView gvEvaluateLevels;
    @Bind(R.id.tv_reply_status) TextView tvReplyStatus;
    @Bind(R.id.gv_reply_status) IndexGridView gvReplyStatus;
    @Bind(R.id.tv_time) TextView tvTime;
    @Bind(R.id.gv_time) IndexGridView gvTime;
    @Bind(R.id.tv_begin_time) TextView tvBeginTime;                                                      //开始时间
    @Bind(R.id.tv_end_time) TextView tvEndTime;                                                          //结束时间
    @Bind(R.id.tv_reset) TextView tvReset;                                                               //重置
    @Bind(R.id.tv_confirm) TextView tvConfirm;                                                           //确定

    private EvaluateItemGridViewAdapter evaluateLevelAdapter;                                            //评价等级适配器
    private EvaluateItemGridViewAdapter replyStatusAdapter;                                              //回复状态适配器
    private EvaluateItemGridViewAdapter timeAdapter;                                                         //时间适配器
    private List<EvaluateItem> evaluateLevelItems = new ArrayList<>();                                   //评价等级集合
    private List<EvaluateItem> replyStatusItems = new ArrayList<>();                                     //回复状态集合
    private List<EvaluateItem> timeItems = new ArrayList<>();                                                //时间集合
    private List<EvaluateItem> chooseStarItems = new ArrayList<>();                                      //已选择的星级集合
    private List<EvaluateItem> chooseReplyItems = new ArrayList<>();                                     //已选择的回复状态集合
    private List<EvaluateItem> chooseTimeOrderItems = new ArrayList<>();                                 //已选择的时间排序集合
    private List<HashMap<String, String>> chooseTimeMaps = new ArrayList<>();                            //已选择的时间Map集合
    /**
     * The date views show text in this pattern, and confirm parses that text back with it before
     * writing it out with isoDateFormat, so a change here changes what confirm must be able to
     * parse.
     */
    private SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");                   //中文格式日期
    /**
     * This is the form stored in the shared chooseTimeList maps, parsed in initViews and produced
     * in confirm.
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");                         //ISO日期格式
    /**
     * Initial date shown by the begin picker; a saved beginTime replaces it in initViews, and
     * picking an end date also replaces it.
     */
    private long beginTimeMillis = System.currentTimeMillis() - Constant.timecorrect;                    //开始时间选择器的初始时间
    private long endTimeMillis = System.currentTimeMillis() - Constant.timecorrect;                      //结束时间选择器的初始时间
    /**
     * Lower bound of the end picker. initViews sets it to the first day of 1900, and picking a
     * begin date raises it to that date, so the end picker cannot go below the chosen begin.
     */
    private long minTimeMillis = 0L;                                                                     //最小时间
    private long beginMinTimeMillis = 0L;                                                                //开始时间选择器的最小时间
    /**
     * Upper bound of the begin picker. Picking an end date lowers it to that date, so a begin date
     * after the end can no longer be picked.
     */
    private long maxTimeMillis = System.currentTimeMillis() - Constant.timecorrect;                      //最大时间
    /**
     * Never reassigned after this point, so the end picker's upper limit stays at the time taken
     * when the activity is created.
     */
    private long endMaxTimeMillis = System.currentTimeMillis() - Constant.timecorrect;                   //结束时间选择器的最大时间
    /**
     * Set only when a reset is confirmed; it makes leaving through confirmExit return RESULT_OK
     * even without pressing confirm, because reset has already cleared the caller's shared lists.
     */
    private boolean resultChanged = false;                                                                   //是否改变了筛选结果
    /**
     * Read from the intent with 1 as the default; any value other than 1 or 2 leaves both callers'
     * shared lists untouched.
     */
    private int pageType = 0;                                                                            //页面类型：1-工作室我的评价页面，2-个人我的评价页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to run after setContentView and before initViews, because initViews
        // uses the bound views straight away.
        setContentView(R.layout.activity_evaluate_filter);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        hvEvaluateFilter.setHtext("评价筛选");
        // The header's back button goes through the same confirmExit path as the system back key.
        hvEvaluateFilter.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        // The store is emptied before it is counted, and a zero count below leads to the nine
        // default items being inserted again.
        EvaluateItemDBHelper.getInstance().deleteAllItems();
        long dbDataCount = EvaluateItemDBHelper.getInstance().getDBDataCount();
        L.e("EvaluateFilterActivity","数据总数："+dbDataCount);
        try {
            // Shared lower bound for both pickers; if parsing throws, both bounds stay 0 and the
            // error is only logged.
            minTimeMillis = isoDateFormat.parse("1900-01-01").getTime();
            beginMinTimeMillis = minTimeMillis;
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
        if (dbDataCount == 0) {
            insertDefaultItems();
        }
        Intent intent = getIntent();
        // These lists hold the caller's current selections; they are applied to the store below,
        // before the grid lists are loaded, so the grids open with those items checked.
        chooseStarItems = intent.getParcelableArrayListExtra("chooseStartList");
        chooseReplyItems = intent.getParcelableArrayListExtra("chooseReplyList");
        chooseTimeOrderItems = intent.getParcelableArrayListExtra("chooseTimeOrderByList");
        // The default of 1 sends a caller that sets no page type to WorkroomActivity's shared
        // lists.
        pageType = intent.getIntExtra("pageType",1);
        if (pageType == 1) {
            // The maps are copied into a local list so that clearing it after reading does not
            // empty the caller's static list.
            for (HashMap<String, String> chooseTimeMap : WorkroomActivity.chooseTimeList) {
                chooseTimeMaps.add(chooseTimeMap);
            }
        } else if (pageType == 2) {
            for (HashMap<String,String> chooseTimeMap : MyEvaluationActivity.chooseTimeList) {
                chooseTimeMaps.add(chooseTimeMap);
            }
        }
        // Each empty selection list is skipped, so the store keeps the unchecked state it was
        // seeded with.
        if (!chooseStarItems.isEmpty()){
            EvaluateItemDBHelper.getInstance().updateCheckStatus(chooseStarItems);
        }
        if (!chooseReplyItems.isEmpty()){
            EvaluateItemDBHelper.getInstance().updateCheckStatus(chooseReplyItems);
        }
        if (!chooseTimeOrderItems.isEmpty()){
            EvaluateItemDBHelper.getInstance().updateCheckStatus(chooseTimeOrderItems);
        }
        if (!chooseTimeMaps.isEmpty()){
            String timeStr = "";
            // Each map carries one key. A beginTime map sets beginTimeMillis and the begin text,
            // and an endTime map sets endTimeMillis and the end text. If parsing throws, the
            // previous millisecond value is kept and still shown, which is the creation-time
            // default unless an earlier map changed it.
            for (HashMap<String, String> chooseTimeMap : chooseTimeMaps) {
                if (chooseTimeMap.containsKey("beginTime")) {
                    timeStr = chooseTimeMap.get("beginTime");
                    try {
                        beginTimeMillis = isoDateFormat.parse(timeStr).getTime();
                    } catch (Exception e) {
                        L.e("Error", e.toString(), e);
                    }
                    Date date = new Date(beginTimeMillis);
                    tvBeginTime.setText(chineseDateFormat.format(date));
                } else if (chooseTimeMap.containsKey("endTime")) {
                    timeStr = chooseTimeMap.get("endTime");
                    try {
                        endTimeMillis = isoDateFormat.parse(timeStr).getTime();
                    } catch (Exception e) {
                        L.e("Error", e.toString(), e);
                    }
                    Date date = new Date(endTimeMillis);
                    tvEndTime.setText(chineseDateFormat.format(date));
                }
            }
            // The local copy is not used after this, so it is emptied once the views are filled.
            chooseTimeMaps.clear();
        }
        // Each list is loaded in its own try block, so a failure leaves only that list as its
        // empty initial ArrayList while the other two grids still fill.
        try {
            evaluateLevelItems = EvaluateItemDBHelper.getInstance().getEvaluateLevelItems();
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
        try {
            replyStatusItems = EvaluateItemDBHelper.getInstance().getReplyStatusItems();
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
        try {
            timeItems = EvaluateItemDBHelper.getInstance().getTimeItems();
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
        // The three adapters take the field lists loaded above; resetFilters later changes items
        // in these field lists and then notifies the adapters.
        evaluateLevelAdapter = new EvaluateItemGridViewAdapter(evaluateLevelItems, this);
        replyStatusAdapter = new EvaluateItemGridViewAdapter(replyStatusItems, this);
        timeAdapter = new EvaluateItemGridViewAdapter(timeItems, this);
        gvEvaluateLevels.setAdapter(evaluateLevelAdapter);
        gvReplyStatus.setAdapter(replyStatusAdapter);
        gvTime.setAdapter(timeAdapter);
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        try {
            // haveModify is static, so it outlives this activity. It is set when a date is picked,
            // and cleared by a confirmed reset, by a confirmed discard and in onDestroy.
            boolean haveModify = EvaluateItemGridViewAdapter.haveModify;
            if (!haveModify) {
                // resultChanged is true only after a confirmed reset, which has already cleared
                // the caller's shared lists; returning RESULT_OK lets the caller respond to that.
                if (resultChanged) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK,intent);
                }
                finish();
            } else {
                // Confirming clears the flag and empties the adapters' item lists, then finishes;
                // cancelling leaves the screen open with its current choices. No dismiss listener
                // is passed.
                DialogUtils.showIntimateTipsDialog(this, "确定放弃所有筛选并返回吗?", new UserDefinedDialog.ConfrimCancelListener() {
                    @Override
                    public void confrim(Button btn) {
                        try {
                            // The flag is cleared first so that the next opening of this screen
                            // does not start out marked as modified.
                            EvaluateItemGridViewAdapter.haveModify = false;
                            evaluateLevelAdapter.getEvaluateItems().clear();
                            replyStatusAdapter.getEvaluateItems().clear();
                            timeAdapter.getEvaluateItems().clear();
                            if (resultChanged) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK,intent);
                            }
                            finish();
                        } catch (Exception e) {
                            L.e("Error", e.toString(), e);
                        } finally {
                            if (resultChanged) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK,intent);
                            }
                            finish();
                        }
                    }
                    @Override
                    public void cancel() {

                    }
                }, null);
            }
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
    }

    /**
     * 重置所有筛选
     */
    private void resetFilters() {
        for(EvaluateItem evaluateItem : evaluateLevelItems) {
            if (evaluateItem.getIcCheck()) {
                evaluateItem.setIcCheck(false);
            }
        }
        for (EvaluateItem evaluateItem : replyStatusItems) {
            if (evaluateItem.getIcCheck()) {
                evaluateItem.setIcCheck(false);
            }
        }
        for (EvaluateItem evaluateItem : timeItems) {
            if (evaluateItem.getIcCheck()) {
                evaluateItem.setIcCheck(false);
            }
        }
        evaluateLevelAdapter.notifyDataSetChanged();
        replyStatusAdapter.notifyDataSetChanged();
        timeAdapter.notifyDataSetChanged();
        EvaluateItemDBHelper.getInstance().resetCheckStatus();
        tvBeginTime.setText("");
        tvEndTime.setText("");
    }

    /**
     * 插入默认的评价等级、回复状态和时间筛选项
     */
    private void insertDefaultItems(){
        // Builds nine items with fixed ids: 1 to 5 are star levels, 6 and 7 are reply states, 8
        // and 9 are time orderings. itemType groups them, and each carries the current user's id
        // from Constant.userInfo, which therefore has to be set before this screen opens.
        List<EvaluateItem> evaluateItems = new ArrayList<>();
        for (int i = 1 ; i <= 5 ; i ++) {
            if(i == 1){
                EvaluateItem evaluateItem = new EvaluateItem();
                evaluateItem.setId(Long.valueOf(1));
                evaluateItem.setItem("一星");
                evaluateItem.setItemType("评价等级");
                evaluateItem.setIcCheck(false);
                evaluateItem.setMyUserId(Constant.userInfo.getUserSeqId());
                evaluateItems.add(evaluateItem);
            }else if(i == 2){
                EvaluateItem evaluateItem = new EvaluateItem();
                evaluateItem.setId(Long.valueOf(2));
                evaluateItem.setItem("二星");
                evaluateItem.setItemType("评价等级");
                evaluateItem.setIcCheck(false);
                evaluateItem.setMyUserId(Constant.userInfo.getUserSeqId());
                evaluateItems.add(evaluateItem);
            }else if(i == 3){
                EvaluateItem evaluateItem = new EvaluateItem();
                evaluateItem.setId(Long.valueOf(3));
                evaluateItem.setItem("三星");
                evaluateItem.setItemType("评价等级");
                evaluateItem.setIcCheck(false);
                evaluateItem.setMyUserId(Constant.userInfo.getUserSeqId());
                evaluateItems.add(evaluateItem);
            }else if(i == 4){
                EvaluateItem evaluateItem = new EvaluateItem();
                evaluateItem.setId(Long.valueOf(4));
                evaluateItem.setItem("四星");
                evaluateItem.setItemType("评价等级");
                evaluateItem.setIcCheck(false);
                evaluateItem.setMyUserId(Constant.userInfo.getUserSeqId());
                evaluateItems.add(evaluateItem);
            }else if(i == 5){
                EvaluateItem evaluateItem = new EvaluateItem();
                evaluateItem.setId(Long.valueOf(5));
                evaluateItem.setItem("五星");
                evaluateItem.setItemType("评价等级");
                evaluateItem.setIcCheck(false);
                evaluateItem.setMyUserId(Constant.userInfo.getUserSeqId());
                evaluateItems.add(evaluateItem);
            }
        }
        for (int i = 1 ; i <= 2 ; i ++) {
            if(i == 1){
                EvaluateItem evaluateItem = new EvaluateItem();
                evaluateItem.setId(Long.valueOf(6));
                evaluateItem.setItem("未回复的");
                evaluateItem.setItemType("回复状态");
                evaluateItem.setIcCheck(false);
                evaluateItem.setMyUserId(Constant.userInfo.getUserSeqId());
                evaluateItems.add(evaluateItem);
            }else if(i == 2){
                EvaluateItem evaluateItem = new EvaluateItem();
                evaluateItem.setId(Long.valueOf(7));
                evaluateItem.setItem("已回复的");
                evaluateItem.setItemType("回复状态");
                evaluateItem.setIcCheck(false);
                evaluateItem.setMyUserId(Constant.userInfo.getUserSeqId());
                evaluateItems.add(evaluateItem);
            }
        }
        for (int i = 1 ; i <= 2 ; i ++) {
            if(i == 1){
                EvaluateItem evaluateItem = new EvaluateItem();
                evaluateItem.setId(Long.valueOf(8));
                evaluateItem.setItem("从近到远");
                evaluateItem.setItemType("时间");
                evaluateItem.setIcCheck(false);
                evaluateItem.setMyUserId(Constant.userInfo.getUserSeqId());
                evaluateItems.add(evaluateItem);
            }else if(i == 2){
                EvaluateItem evaluateItem = new EvaluateItem();
                evaluateItem.setId(Long.valueOf(9));
                evaluateItem.setItem("从远到近");
                evaluateItem.setItemType("时间");
                evaluateItem.setIcCheck(false);
                evaluateItem.setMyUserId(Constant.userInfo.getUserSeqId());
                evaluateItems.add(evaluateItem);
            }
        }
        // A failed insert is only logged, and the count after it is logged either way.
        try {
            EvaluateItemDBHelper.getInstance().insertEvaluateData(evaluateItems);
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
        L.e("EvaluateFilterActivity","添加数据后数据总数："+ EvaluateItemDBHelper.getInstance().getDBDataCount());
    }

    /**
     * One handler serves all four clickable views and picks its action by view id.
     */
    @OnClick({R.id.tv_begin_time, R.id.tv_end_time, R.id.tv_reset, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_begin_time:                                                                     //开始时间
                try {
                    // The begin picker opens at beginTimeMillis and is bounded by
                    // beginMinTimeMillis below and maxTimeMillis above; maxTimeMillis falls to the
                    // chosen end date, so begin cannot be set after end.
                    DialogUtil.showTimePickerDialog(this, Type.YEAR_MONTH_DAY,//年-月-日
                            "选择开始时间",
                            beginTimeMillis,                                                              //初始时间为beginTime
                            beginMinTimeMillis,                                                         //最小时间为beginMinTime
                            maxTimeMillis,                                                              //最大时间为maxTime
                            new OnDateSetListener() {
                                @Override
                                public void onDateSet(TimePickerDialog timePickerView, final long millSeconds) {
                                    Date date = new Date(millSeconds);
                                    tvBeginTime.setText(chineseDateFormat.format(date));
                                    // The chosen begin date becomes the end picker's lower bound.
                                    // For example, after picking a begin date D, the end picker
                                    // offers nothing earlier than D.
                                    minTimeMillis = millSeconds;					                          //所选开始时间作为最小时间
                                    EvaluateItemGridViewAdapter.haveModify = true;
                                }
                            }).show(getSupportFragmentManager(), "year_month_day");
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                }
                break;
            case R.id.tv_end_time:                                                                       //结束时间
                // The end picker is bounded by minTimeMillis below, which is the chosen begin date
                // once one has been picked, and by endMaxTimeMillis above.
                DialogUtil.showTimePickerDialog(this, Type.YEAR_MONTH_DAY,//年-月-日
                        "选择结束时间",
                        endTimeMillis,                                                              //初始时间为endTime
                        minTimeMillis,                                                              //最小时间为minTime
                        endMaxTimeMillis,                                                           //最大时间为endMaxTime
                        new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, final long millSeconds) {
                                Date date = new Date(millSeconds);
                                tvEndTime.setText(chineseDateFormat.format(date));
                                // The chosen end date caps the begin picker and is also where the
                                // begin picker opens next time.
                                maxTimeMillis = millSeconds;					                          //所选结束时间作为最大时间和开始时间的初始时间
                                beginTimeMillis = millSeconds;
                                EvaluateItemGridViewAdapter.haveModify = true;
                            }
                        }).show(getSupportFragmentManager(), "year_month_day");
                break;
            case R.id.tv_reset:                                                                          //重置
                // A confirmed reset clears the grids and the store, clears the flag, empties all
                // four of the caller's static lists at once rather than waiting for confirm, and
                // sets resultChanged so that leaving returns RESULT_OK.
                DialogUtils.showIntimateTipsDialog(this, "确定要重置所有筛选吗?", new UserDefinedDialog.ConfrimCancelListener() {
                    @Override
                    public void confrim(Button btn) {
                        try {
                            resetFilters();
                        } catch (Exception e) {
                            L.e("Error", e.toString(), e);
                        }
                        EvaluateItemGridViewAdapter.haveModify = false;
                        if (pageType == 1) {                                                             //工作室我的评价页面
                            WorkroomActivity.chooseStarList.clear();
                            WorkroomActivity.chooseReplyList.clear();
                            WorkroomActivity.chooseTimeOrderByList.clear();
                            WorkroomActivity.chooseTimeList.clear();
                        } else if (pageType == 2) {                                                      //个人我的评价页面
                            MyEvaluationActivity.chooseStarList.clear();
                            MyEvaluationActivity.chooseReplyList.clear();
                            MyEvaluationActivity.chooseTimeOrderByList.clear();
                            MyEvaluationActivity.chooseTimeList.clear();
                        }
                        resultChanged = true;
                    }
                    @Override
                    public void cancel() {
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                break;
            case R.id.tv_confirm:                                                                        //确定
                try {
                    // The adapters' items, with their current check states, are written to the
                    // store; the loop only logs each star item.
                    List<EvaluateItem> starItems = evaluateLevelAdapter.getEvaluateItems();              //星级集合
                    for (EvaluateItem item : starItems) {
                        L.e("EvaluateFilterActivity", "start:" + item.toString());
                    }
                    List<EvaluateItem> replyItems = replyStatusAdapter.getEvaluateItems();               //回复集合
                    List<EvaluateItem> timeOrderByItems = timeAdapter.getEvaluateItems();            //时间排序集合
                    EvaluateItemDBHelper.getInstance().updateCheckStatus(starItems);                     //更新星级状态
                    EvaluateItemDBHelper.getInstance().updateCheckStatus(replyItems);                    //更新回复状态
                    EvaluateItemDBHelper.getInstance().updateCheckStatus(timeOrderByItems);          //更新时间排序状态
                    // The shared time list is cleared first, so the isEmpty checks below pass and
                    // the list is rebuilt from the two date texts alone. For example, with both
                    // dates set it holds a beginTime map and then an endTime map; with only an end
                    // date it holds one endTime map.
                    if (pageType == 1) {
                        WorkroomActivity.chooseTimeList.clear();
                    } else if (pageType == 2) {
                        MyEvaluationActivity.chooseTimeList.clear();
                    }
                    if (!TextUtils.isEmpty(tvBeginTime.getText()) || !TextUtils.isEmpty(tvEndTime.getText())) {
                        //工作室我的评价页面
                        if (pageType == 1) {
                            if (WorkroomActivity.chooseTimeList.isEmpty()) {
                                if (!TextUtils.isEmpty(tvBeginTime.getText().toString())) {
                                    String zh = tvBeginTime.getText().toString();
                                    // The shown text is parsed with the Chinese-pattern format and
                                    // written out as yyyy-MM-dd. If parsing throws, control jumps
                                    // to the catch, setResult is skipped, and finally still closes
                                    // the screen.
                                    String iso = isoDateFormat.format(chineseDateFormat.parse(zh).getTime());
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("beginTime", iso);
                                    WorkroomActivity.chooseTimeList.add(map);
                                }
                                if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                                    String zh = tvEndTime.getText().toString();
                                    String iso = isoDateFormat.format(chineseDateFormat.parse(zh).getTime());
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("endTime", iso);
                                    WorkroomActivity.chooseTimeList.add(map);
                                }
                            }
                            //个人我的评价页面
                        } else if (pageType == 2) {
                            if (MyEvaluationActivity.chooseTimeList.isEmpty()) {
                                if (!TextUtils.isEmpty(tvBeginTime.getText().toString())) {
                                    String zh = tvBeginTime.getText().toString();
                                    String iso = isoDateFormat.format(chineseDateFormat.parse(zh).getTime());
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("beginTime", iso);
                                    MyEvaluationActivity.chooseTimeList.add(map);
                                }
                                if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                                    String zh = tvEndTime.getText().toString();
                                    String iso = isoDateFormat.format(chineseDateFormat.parse(zh).getTime());
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("endTime", iso);
                                    MyEvaluationActivity.chooseTimeList.add(map);
                                }
                            }
                        }
                    }
                    // The result intent carries no extras; the choices are held in the store and
                    // in the shared time list.
                    Intent intent = new Intent();
                    setResult(RESULT_OK,intent);
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                } finally {
                    // The screen closes whether or not saving threw.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The static flag is reset here because it outlives this activity; if it stayed set, the
        // next opening would ask for confirmation on back even with nothing changed.
        evaluateLevelItems = null;
        replyStatusItems = null;
        timeItems = null;
        EvaluateItemGridViewAdapter.haveModify = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

}
