/*
 * Shows an editable four-week schedule grid, with seven day columns of three slots each plus a
 * label column, and collects the user's changes for a later submit. Each of the 28 day lists keeps
 * three entries in slot order. week_num picks which seven of them back the shared day columns, and
 * bindWeekData rebuilds the columns whenever it changes. initSchedule must run first: it sets the
 * ids, creates the gesture detector, fills the lists and starts two requests, one for opening
 * times and one for the first week's existing entries, whose results gate every slot click. A slot
 * dialog either fills the slot and queues it in pendingSubmitList, or clears it and queues server
 * entries in pendingDeleteList, and the caller reads both queues out as JSON.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.ScheduleWorkAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.ScheduleViewItemEntity;
import com.lanlanix.entity.StudioServiceEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.studio.ScheduleGestureListner;
import com.lanlanix.util.DialogUtil;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

/**
 * Registers itself as its own touch listener in initSchedule, so onTouch and onInterceptTouchEvent
 * both feed the same GestureDetector. Neither may receive events before initSchedule has created
 * that detector, because both call it directly.
 */
public class EditScheduleWorkView extends FrameLayout implements View.OnTouchListener {

    //当前日期
    private String todayText = DisplayTimeUtil.changeTimeFormatToStyle1(null, new Date(System.currentTimeMillis() - Constant.timecorrect));
    //时间列的数据源
    private List<ScheduleViewItemEntity> timeSlots = new ArrayList<>();
    //第一周周一到周日的数据源
    private List<ScheduleViewItemEntity> week1Monday = new ArrayList<>();
    /**
     * Like week1Monday above, each of the 28 day lists holds exactly three entries once
     * initWeekLists has run. Indexes 0, 1 and 2 are the slots whose OfficeSchedualType is "1", "2"
     * and "3". A slot counts as taken when its entry has a non-empty OfficeSchedualCount, and an
     * entity with no fields set stands for a free slot. The lists are only changed in place,
     * because the day adapters hold references to these exact list objects.
     */
    private List<ScheduleViewItemEntity> week1Tuesday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week1Wednesday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week1Thursday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week1Friday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week1Saturday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week1Sunday = new ArrayList<>();
    //第二周周一到周日的数据源
    private List<ScheduleViewItemEntity> week2Monday = new ArrayList<>();
    /**
     * The week 2 lists are filled from the server by getScheduleByNetWork, or cleared and refilled
     * with copies of the week 1 lists by copyPreviousWeek. In both cases the list object stays the
     * same, so an adapter already bound to it keeps working.
     */
    private List<ScheduleViewItemEntity> week2Tuesday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week2Wednesday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week2Thursday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week2Friday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week2Saturday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week2Sunday = new ArrayList<>();
    //第三周周一到周日的数据源
    private List<ScheduleViewItemEntity> week3Monday = new ArrayList<>();
    /**
     * Week 3 follows the same pattern and takes its copies from the week 2 lists.
     */
    private List<ScheduleViewItemEntity> week3Tuesday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week3Wednesday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week3Thursday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week3Friday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week3Saturday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week3Sunday = new ArrayList<>();
    //第四周周一到周日的数据源
    private List<ScheduleViewItemEntity> week4Monday = new ArrayList<>();
    /**
     * Week 4 is the last reachable week, because goToNextWeek never raises week_num above 4. On
     * reuse its lists are copied from week 3.
     */
    private List<ScheduleViewItemEntity> week4Tuesday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week4Wednesday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week4Thursday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week4Friday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week4Saturday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week4Sunday = new ArrayList<>();

    //当前是第几周的标记,主要用来区分点击处理方法
    public int week_num = 1;
    //每次提交的数据源
    private List<ScheduleViewItemEntity> pendingSubmitList = new ArrayList<>();
    //取消排班时需要删除的数据
    private List<ScheduleViewItemEntity> pendingDeleteList = new ArrayList<>();
    //当前周是否已从接口获取排班记录的状态
    private boolean week1Loaded = false, week2Loaded = false, week3Loaded = false, week4Loaded = false;
    // Whether the server holds a schedule for each week, indexed by week number 1 to 4
    private boolean[] remoteScheduleWeeks = new boolean[5];

    //排班模式标记 1.排自己 2.排他人
    private int scheduleModel = 1;

    //当前周的日期
    private String[] weekDates;
    //当前周一和上周一的日期
    private String currentMonday, lastMonday;

    /**
     * Sent as officeId in the schedule query, the last-week query and the opening-time query.
     * initSchedule assigns it before it calls getOfficeWorkTime, which reads it straight away, so
     * that order must be kept.
     */
    private String officeId;

    /**
     * This id, officeServiceAttrId and officeUserId are added to schedule queries only when
     * scheduleModel is 2. With model 1 they are stored but never sent.
     */
    private String officeServiceId;

    private String officeServiceAttrId;

    private String officeUserId;

    /**
     * Opening times as strings from getOfficeWorkTime. They stay null until that request succeeds.
     * Until then, every click on a current or future slot that passes the time-of-day check shows
     * the out-of-hours toast, because each check first needs them to be non-empty. The click
     * handlers parse them with Integer.valueOf, so they must hold plain integer text to be
     * compared with the thresholds 12, 13, 17 and 18.
     */
    private String startTime, endTime;


    /**
     * Created in initSchedule around a ScheduleGestureListner that receives this view and the
     * context. It is null before that call.
     */
    private GestureDetector gestureDetector;//手势检测器
    /**
     * Set by each constructor from its argument. It is used for toasts, dialogs, header inflation
     * and color lookups.
     */
    private Context context;
    /**
     * Show the first and last date of the displayed week. They are also clickable shortcuts to the
     * previous and next week, with the week_num bounds checked in their click listeners.
     */
    private TextView firstdayview, lastdayview;

    /**
     * One label column and seven day columns. The day columns are reused for every week, and
     * bindWeekData only swaps their headers and adapters.
     */
    private InnerListView timelv, mondaylv, tuesdaylv, wednesdaylv, thursdaylv, fridaylv, saturdaylv, sundaylv;
    /**
     * timeAdapter is created once over timeSlots. Each day adapter is replaced on every
     * bindWeekData call, so code that refreshes a column reads the field at that moment and gets
     * the adapter bound to the shown week.
     */
    private ScheduleWorkAdapter timeAdapter, mondayAdapter, tuesdayAdapter, wednesdayAdapter, thursdayAdapter, fridayAdapter, saturdayAdapter, sundayAdapter;

    //时间每日头部
    private View mondayhv, tuesdayhv, wednesdayhv, thursdayhv, fridayhv, saturdayhv, sundayhv;
    //上一周和下一周按钮
    private FrameLayout last_week_btn, next_week_btn;


    /**
     * Inflates the shared layout into this FrameLayout and looks up the two date labels, the eight
     * list views and the two navigation buttons. It then fills timeSlots with its three row
     * labels. No data is loaded and no listener is set until initSchedule runs.
     */
    public EditScheduleWorkView(Context context) {
        super(context);
        // Inflated with this view as the root, so the findViewById calls below search the layout
        // just attached.
        LayoutInflater.from(context).inflate(R.layout.view_schedule_work, this);
        firstdayview = (TextView) findViewById(R.id.tv_first_day);//获取每周第一天
        lastdayview = (TextView) findViewById(R.id.tv_last_day);//获取每周最后一天
        timelv = (InnerListView) findViewById(R.id.lv_time);//时间段
        mondaylv = (InnerListView) findViewById(R.id.lv_monday);//周一
        tuesdaylv = (InnerListView) findViewById(R.id.lv_tuesday);//周二
        wednesdaylv = (InnerListView) findViewById(R.id.lv_wednesday);//周三
        thursdaylv = (InnerListView) findViewById(R.id.lv_thursday);//周四
        fridaylv = (InnerListView) findViewById(R.id.lv_friday);//周五
        saturdaylv = (InnerListView) findViewById(R.id.lv_saturday);//周六
        sundaylv = (InnerListView) findViewById(R.id.lv_sunday);//周日
        last_week_btn = (FrameLayout) findViewById(R.id.rl_last_week);//上一周
        next_week_btn = (FrameLayout) findViewById(R.id.rl_next_week);//下一周
        this.context = context;
        // Builds the three label rows for the time column, one for each slot index 0 to 2. This
        // matches the three entries that every day list holds, so label rows and slot rows line up
        // one to one.
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            if (i == 0) {
                scheduleViewItemEntity.setItem1("上午");
            } else if (i == 1) {
                scheduleViewItemEntity.setItem1("下午");
            } else if (i == 2) {
                scheduleViewItemEntity.setItem1("晚上");
            }
            //初始化数据
            timeSlots.add(scheduleViewItemEntity);
        }
    }

    /**
     * Same setup as the one-argument constructor, for inflation from XML with attributes.
     */
    public EditScheduleWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_schedule_work, this);
        firstdayview = (TextView) findViewById(R.id.tv_first_day);
        lastdayview = (TextView) findViewById(R.id.tv_last_day);
        timelv = (InnerListView) findViewById(R.id.lv_time);
        mondaylv = (InnerListView) findViewById(R.id.lv_monday);
        tuesdaylv = (InnerListView) findViewById(R.id.lv_tuesday);
        wednesdaylv = (InnerListView) findViewById(R.id.lv_wednesday);
        thursdaylv = (InnerListView) findViewById(R.id.lv_thursday);
        fridaylv = (InnerListView) findViewById(R.id.lv_friday);
        saturdaylv = (InnerListView) findViewById(R.id.lv_saturday);
        sundaylv = (InnerListView) findViewById(R.id.lv_sunday);
        last_week_btn = (FrameLayout) findViewById(R.id.rl_last_week);
        next_week_btn = (FrameLayout) findViewById(R.id.rl_next_week);
        this.context = context;
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            if (i == 0) {
                scheduleViewItemEntity.setItem1("上午");
            } else if (i == 1) {
                scheduleViewItemEntity.setItem1("下午");
            } else if (i == 2) {
                scheduleViewItemEntity.setItem1("晚上");
            }
            timeSlots.add(scheduleViewItemEntity);
        }
    }

    /**
     * Same setup again, for inflation with a default style attribute. The three constructors
     * repeat the same view lookups and labels, so a change to one must be made in all three.
     */
    public EditScheduleWorkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_schedule_work, this);
        firstdayview = (TextView) findViewById(R.id.tv_first_day);
        lastdayview = (TextView) findViewById(R.id.tv_last_day);
        timelv = (InnerListView) findViewById(R.id.lv_time);
        mondaylv = (InnerListView) findViewById(R.id.lv_monday);
        tuesdaylv = (InnerListView) findViewById(R.id.lv_tuesday);
        wednesdaylv = (InnerListView) findViewById(R.id.lv_wednesday);
        thursdaylv = (InnerListView) findViewById(R.id.lv_thursday);
        fridaylv = (InnerListView) findViewById(R.id.lv_friday);
        saturdaylv = (InnerListView) findViewById(R.id.lv_saturday);
        sundaylv = (InnerListView) findViewById(R.id.lv_sunday);
        last_week_btn = (FrameLayout) findViewById(R.id.rl_last_week);
        next_week_btn = (FrameLayout) findViewById(R.id.rl_next_week);
        this.context = context;
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            if (i == 0) {
                scheduleViewItemEntity.setItem1("上午");
            } else if (i == 1) {
                scheduleViewItemEntity.setItem1("下午");
            } else if (i == 2) {
                scheduleViewItemEntity.setItem1("晚上");
            }
            timeSlots.add(scheduleViewItemEntity);
        }
    }

    /**
     * 初始化排班视图
     *
     * @param date            当前时间
     * @param office_id       工作室id
     * @param service_id      工作室服务项目id
     * @param service_attr_id 工作室服务项目安排id
     * @param official_id     被安排者的userId
     * @param schedule_model  安排模式：1为安排自己，2为安排被管理者
     */
    public void initSchedule(Date date, String office_id, String service_id,
                             String service_attr_id, String official_id, int schedule_model) {
        // The ids are stored first because the requests started below read them. The later steps
        // depend on order: weekDates must exist before the columns are built, and the day lists
        // must hold their placeholders before bindWeekData wraps them in adapters. The adapters
        // must also exist before the schedule response places entries into them.
        this.officeId = office_id;
        officeServiceId = service_id;
        officeServiceAttrId = service_attr_id;
        officeUserId = official_id;
        this.scheduleModel = schedule_model;
        // The detector must exist before setOnTouchListener below, since onTouch and
        // onInterceptTouchEvent both pass events to it.
        gestureDetector = new GestureDetector(context, new ScheduleGestureListner(this, context));
        //注册手势事件
        setOnTouchListener(this);
        L.e("EditScheduleWorkView", "service_id:" + service_id + "\nserviceAttrId:" + service_attr_id + "\nprofessor_id:" + official_id);
        // Runs asynchronously. startTime and endTime stay null until its success callback runs, so
        // slot clicks made earlier are refused as outside opening hours.
        getOfficeWorkTime();//接口取得该工作室可安排的上下班时间
        //0为星期一，6为星期日
        weekDates = DisplayTimeUtil.convertWeekByDate(date);
        // currentMonday is only updated when the first date is non-empty. It becomes the
        // officeSchedualDate of the first schedule query started a few lines below.
        if (!TextUtils.isEmpty(weekDates[0])) {
            firstdayview.setText(weekDates[0]);
            currentMonday = weekDates[0];
        }
        // The last entry of weekDates is Sunday, shown as the end of the displayed range.
        if (!TextUtils.isEmpty(weekDates[weekDates.length - 1])) {
            lastdayview.setText(weekDates[weekDates.length - 1]);
        }
        // The view always starts at week 1, the earliest editable week, so there is no previous
        // week to go back to.
        last_week_btn.setVisibility(View.INVISIBLE);//设置上一周按钮不可见
        //绘制ListView
        setupTimeColumn(timelv);//绘制左侧时间列
        // Adds three placeholders to each of the 28 day lists. bindWeekData, the dialogs and
        // applyScheduleToSlot all index these lists at 0 to 2, so this must run before any of
        // them.
        initWeekLists();//初始化每天的集合
        // week_num is still 1 here, so this binds the week 1 lists to the seven day columns.
        bindWeekData();//绑定周数据
        // Loads week 1 only. goToNextWeek requests each of weeks 2 to 4 when it is first shown,
        // and nothing requests week 1 again.
        getScheduleByNetWork();//从网络获取当前周排班信息

        //上周按钮点击事件
        last_week_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is hidden while week_num is 1, so it only fires for weeks 2 to 4.
                goToLastWeek();
            }

        });
        //日期显示控件点击事件
        firstdayview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // goToLastWeek moves the displayed dates back a week even when week_num is already
                // 1, so this label listener checks the bound before calling it.
                if (week_num > 1) {
                    goToLastWeek();
                }
            }
        });
        //下周按钮点击事件
        next_week_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNextWeek();
            }

        });
        //日期显示控件点击事件
        lastdayview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard in the forward direction. At week 4, goToNextWeek would still advance
                // the dates without raising week_num.
                if (week_num < 4) {
                    goToNextWeek();
                }
            }
        });



        //周一，滑动选择项点击事件
        mondaylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                // The seven day handlers differ only in which weekDates entry they read and which
                // show*ScheduleDialog method they call. The slot rules below are the same for all
                // seven.
                final String date = weekDates[0];//周一的日期
                int temp_date = DisplayTimeUtil.isSameDay(date);//1：日期早于今天，2：日期等于今天，其他：日期晚于今天

                L.e("EditScheduleWorkView", "是否同一天标记：" + temp_date);
                // Past days are always locked. For today, the morning and afternoon slots also
                // need the current time to come before that period, while the evening slot has no
                // time-of-day check. Later days skip the time-of-day checks entirely. Every path
                // that is not locked then checks the opening times before a dialog opens.
                switch (temp_date) {
                    case 1://date < today
                        // A past day refuses every slot with the locked message, whatever the
                        // opening times are.
                        ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context, "当前排班已锁定，无法编辑已过去的时间");
                        break;
                    case 2://date = today

                        // position counts the header view as row 0, so position - 1 is the slot
                        // index 0, 1 or 2. That index is what the dialog and the day lists use.
                        if ((position - 1) == 0) {//上午
                            if (DisplayTimeUtil.isBeforeMorning()) {
                                // A morning slot needs a startTime below 13. For example, with
                                // startTime "9" the test 9 < 13 passes and the dialog opens. With
                                // "13" it fails and the out-of-hours toast is shown.
                                if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 13)) {
                                    // Receives the slot index, not the list position, so the
                                    // dialog reads the Monday list at index 0 to 2.
                                    showMondayScheduleDialog(date, (position - 1));
                                } else {
                                    ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                            "当前排班时间，不在你的工作室开门时间范围内");
                                }
                            } else {
                                // Today's morning period has passed, so the slot is locked in the
                                // same way as a past day.
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班已锁定，无法编辑已过去的时间");
                            }
                        } else if ((position - 1) == 1) {//下午
                            if (DisplayTimeUtil.isBeforeAfternoon()) {
                                // An afternoon slot needs a startTime below 18 and an endTime
                                // above 12. With startTime "9" and endTime "17", 9 < 18 and 17 >
                                // 12 both hold, so the slot is allowed.
                                if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 18)
                                        && !TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 12)) {
                                    showMondayScheduleDialog(date, (position - 1));
                                } else {
                                    ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                            "当前排班时间，不在你的工作室开门时间范围内");
                                }
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班已锁定，无法编辑已过去的时间");
                            }
                        } else {//晚上
                            // An evening slot only needs an endTime above 17. With endTime "17" it
                            // is refused, and with "20" it is allowed. In the today branch this
                            // else also catches any slot index other than 0 and 1.
                            if (!TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 17)) {
                                showMondayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        }
                        break;
                    // Later dates apply the same opening-time tests without the time-of-day tests.
                    // Here slot 2 is matched explicitly, so an index outside 0 to 2 opens nothing
                    // and shows no toast.
                    default://date > today
                        if ((position - 1) == 0) {//上午
                            if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 13)) {
                                showMondayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        } else if ((position - 1) == 1) {//下午
                            if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 18)
                                    && !TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 12)) {
                                showMondayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        } else if ((position - 1) == 2) {//晚上
                            if (!TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 17)) {
                                showMondayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        }
                        break;
                }
            }
        });


        //周二，滑动选择项点击事件
        tuesdaylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Tuesday uses the same rules as Monday, reading weekDates[1] and opening
                // showTuesdayScheduleDialog.
                final String date = weekDates[1];
                int temp_date = DisplayTimeUtil.isSameDay(date);
                L.e("EditScheduleWorkView", "是否同一天标记：" + temp_date);
                switch (temp_date) {
                    case 1://date < today，老的日期
                        ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context, "当前排班已锁定，无法编辑已过去的时间");
                        break;
                    case 2://date = today
                        if ((position - 1) == 0) {//0
                            if (DisplayTimeUtil.isBeforeMorning()) {
                                if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 13)) {
                                    showTuesdayScheduleDialog(date, (position - 1));
                                } else {
                                    ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                            "当前排班时间，不在你的工作室开门时间范围内");
                                }
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班已锁定，无法编辑已过去的时间");
                            }
                        } else if ((position - 1) == 1) {//1
                            if (DisplayTimeUtil.isBeforeAfternoon()) {
                                if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 18)
                                        && !TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 12)) {
                                    showTuesdayScheduleDialog(date, (position - 1));
                                } else {
                                    ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                            "当前排班时间，不在你的工作室开门时间范围内");
                                }
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班已锁定，无法编辑已过去的时间");
                            }
                        } else {//2
                            if (!TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 17)) {
                                showTuesdayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        }
                        break;
                    default://date > today
                        // Tuesday's later-date branch: the morning needs startTime below 13, the
                        // afternoon needs startTime below 18 and endTime above 12, and the evening
                        // needs endTime above 17.
                        if ((position - 1) == 0) {
                            if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 13)) {
                                showTuesdayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        } else if ((position - 1) == 1) {
                            if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 18)
                                    && !TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 12)) {
                                showTuesdayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        } else if ((position - 1) == 2) {
                            if (!TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 17)) {
                                showTuesdayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        }
                        break;
                }
            }
        });


        //周三，滑动选择项点击事件
        wednesdaylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Wednesday uses the same rules, reading weekDates[2] and opening
                // showWednesdayScheduleDialog.
                final String date = weekDates[2];
                int temp_date = DisplayTimeUtil.isSameDay(date);
                L.e("EditScheduleWorkView", "是否同一天标记：" + temp_date);
                switch (temp_date) {
                    case 1://date < today
                        ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context, "当前排班已锁定，无法编辑已过去的时间");
                        break;
                    case 2://date = today
                        if ((position - 1) == 0) {
                            if (DisplayTimeUtil.isBeforeMorning()) {
                                if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 13)) {
                                    showWednesdayScheduleDialog(date, (position - 1));
                                } else {
                                    ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                            "当前排班时间，不在你的工作室开门时间范围内");
                                }
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班已锁定，无法编辑已过去的时间");
                            }
                        } else if ((position - 1) == 1) {
                            if (DisplayTimeUtil.isBeforeAfternoon()) {
                                if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 18)
                                        && !TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 12)) {
                                    showWednesdayScheduleDialog(date, (position - 1));
                                } else {
                                    ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                            "当前排班时间，不在你的工作室开门时间范围内");
                                }
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班已锁定，无法编辑已过去的时间");
                            }
                        } else {
                            if (!TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 17)) {
                                showWednesdayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        }
                        break;
                    default://date > today
                        if ((position - 1) == 0) {
                            if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 13)) {
                                showWednesdayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        } else if ((position - 1) == 1) {
                            if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 18)
                                    && !TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 12)) {
                                showWednesdayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        } else if ((position - 1) == 2) {
                            if (!TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 17)) {
                                showWednesdayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        }
                        break;
                }
            }
        });


        //周四，滑动选择项点击事件
        thursdaylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Thursday uses the same rules, reading weekDates[3] and opening
                // showThursdayScheduleDialog.
                final String date = weekDates[3];
                int temp_date = DisplayTimeUtil.isSameDay(date);
                L.e("EditScheduleWorkView", "是否同一天标记：" + temp_date);
                switch (temp_date) {
                    case 1://date < today
                        ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context, "当前排班已锁定，无法编辑已过去的时间");
                        break;
                    case 2://date = today
                        if ((position - 1) == 0) {
                            if (DisplayTimeUtil.isBeforeMorning()) {
                                if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 13)) {
                                    showThursdayScheduleDialog(date, (position - 1));
                                } else {
                                    ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                            "当前排班时间，不在你的工作室开门时间范围内");
                                }
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班已锁定，无法编辑已过去的时间");
                            }
                        } else if ((position - 1) == 1) {
                            if (DisplayTimeUtil.isBeforeAfternoon()) {
                                if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 18)
                                        && !TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 12)) {
                                    showThursdayScheduleDialog(date, (position - 1));
                                } else {
                                    ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                            "当前排班时间，不在你的工作室开门时间范围内");
                                }
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班已锁定，无法编辑已过去的时间");
                            }
                        } else {
                            if (!TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 17)) {
                                showThursdayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        }
                        break;
                    default://date > today
                        if ((position - 1) == 0) {
                            if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 13)) {
                                showThursdayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        } else if ((position - 1) == 1) {
                            if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 18)
                                    && !TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 12)) {
                                showThursdayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        } else if ((position - 1) == 2) {
                            if (!TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 17)) {
                                showThursdayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        }
                        break;
                }
            }
        });


        //周五，滑动选择项点击事件
        fridaylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Friday uses the same rules, reading weekDates[4] and opening
                // showFridayScheduleDialog.
                final String date = weekDates[4];
                int temp_date = DisplayTimeUtil.isSameDay(date);
                L.e("EditScheduleWorkView", "是否同一天标记：" + temp_date);

                switch (temp_date) {
                    case 1://date < today
                        ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context, "当前排班已锁定，无法编辑已过去的时间");
                        break;
                    case 2://date = today
                        if ((position - 1) == 0) {
                            if (DisplayTimeUtil.isBeforeMorning()) {
                                if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 13)) {
                                    showFridayScheduleDialog(date, (position - 1));
                                } else {
                                    ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                            "当前排班时间，不在你的工作室开门时间范围内");
                                }
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班已锁定，无法编辑已过去的时间");
                            }
                        } else if ((position - 1) == 1) {
                            if (DisplayTimeUtil.isBeforeAfternoon()) {
                                if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 18)
                                        && !TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 12)) {
                                    showFridayScheduleDialog(date, (position - 1));
                                } else {
                                    ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                            "当前排班时间，不在你的工作室开门时间范围内");
                                }
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班已锁定，无法编辑已过去的时间");
                            }
                        } else {
                            if (!TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 17)) {
                                showFridayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        }
                        break;
                    default://date > today
                        if ((position - 1) == 0) {
                            if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 13)) {
                                showFridayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        } else if ((position - 1) == 1) {
                            if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 18)
                                    && !TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 12)) {
                                showFridayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        } else if ((position - 1) == 2) {
                            if (!TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 17)) {
                                showFridayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        }
                        break;
                }
            }
        });


        //周六，滑动选择项点击事件
        saturdaylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Saturday uses the same rules, reading weekDates[5] and opening
                // showSaturdayScheduleDialog.
                final String date = weekDates[5];
                int temp_date = DisplayTimeUtil.isSameDay(date);
                L.e("EditScheduleWorkView", "是否同一天标记：" + temp_date);
                switch (temp_date) {
                    case 1://date < today
                        ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context, "当前排班已锁定，无法编辑已过去的时间");
                        break;
                    case 2://date = today
                        if ((position - 1) == 0) {
                            if (DisplayTimeUtil.isBeforeMorning()) {
                                if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 13)) {
                                    showSaturdayScheduleDialog(date, (position - 1));
                                } else {
                                    ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                            "当前排班时间，不在你的工作室开门时间范围内");
                                }
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班已锁定，无法编辑已过去的时间");
                            }
                        } else if ((position - 1) == 1) {
                            if (DisplayTimeUtil.isBeforeAfternoon()) {
                                if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 18)
                                        && !TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 12)) {
                                    showSaturdayScheduleDialog(date, (position - 1));
                                } else {
                                    ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                            "当前排班时间，不在你的工作室开门时间范围内");
                                }
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班已锁定，无法编辑已过去的时间");
                            }
                        } else {
                            if (!TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 17)) {
                                showSaturdayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        }
                        break;
                    default://date > today
                        if ((position - 1) == 0) {
                            if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 13)) {
                                showSaturdayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        } else if ((position - 1) == 1) {
                            if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 18)
                                    && !TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 12)) {
                                showSaturdayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        } else if ((position - 1) == 2) {
                            if (!TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 17)) {
                                showSaturdayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        }
                        break;
                }
            }
        });


        //周日，滑动选择项点击事件
        sundaylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Sunday uses the same rules, reading weekDates[6] and opening
                // showSundayScheduleDialog.
                final String date = weekDates[6];
                int temp_date = DisplayTimeUtil.isSameDay(date);
                L.e("EditScheduleWorkView", "是否同一天标记：" + temp_date);
                switch (temp_date) {
                    case 1://date < today
                        ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context, "当前排班已锁定，无法编辑已过去的时间");
                        break;
                    case 2://date = today
                        if ((position - 1) == 0) {
                            if (DisplayTimeUtil.isBeforeMorning()) {
                                if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 13)) {
                                    showSundayScheduleDialog(date, (position - 1));
                                } else {
                                    ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                            "当前排班时间，不在你的工作室开门时间范围内");
                                }
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班已锁定，无法编辑已过去的时间");
                            }
                        } else if ((position - 1) == 1) {
                            if (DisplayTimeUtil.isBeforeAfternoon()) {
                                if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 18)
                                        && !TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 12)) {
                                    showSundayScheduleDialog(date, (position - 1));
                                } else {
                                    ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                            "当前排班时间，不在你的工作室开门时间范围内");
                                }
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班已锁定，无法编辑已过去的时间");
                            }
                        } else {
                            if (!TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 17)) {
                                showSundayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        }
                        break;
                    default://date > today
                        if ((position - 1) == 0) {
                            if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 13)) {
                                showSundayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        } else if ((position - 1) == 1) {
                            if (!TextUtils.isEmpty(startTime) && (Integer.valueOf(startTime) < 18)
                                    && !TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 12)) {
                                showSundayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        } else if ((position - 1) == 2) {//晚上
                            if (!TextUtils.isEmpty(endTime) && (Integer.valueOf(endTime) > 17)) {
                                showSundayScheduleDialog(date, (position - 1));
                            } else {
                                ToastUtils.getInstance().showMessage(EditScheduleWorkView.this.context,
                                        "当前排班时间，不在你的工作室开门时间范围内");
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 获取当前周的排班数据
     */
    private void getScheduleByNetWork(){
        // Builds the request in the envelope that DHttpService.httpPost is given: ServiceName
        // names the remote service and BusiParams carries its arguments. The response is handled
        // asynchronously in the callback, which writes into the lists of the week recorded below.
        HashMap<String, Object> httpParams = new HashMap<>();
        // getLastWeekSchedule uses the same service name. The two requests differ only in the date
        // they send and in what their callbacks do with the result.
        httpParams.put("ServiceName", "queryShedualByAttr");

        Map busiParams = new HashMap();
        busiParams.put("officeId", officeId);
        // In model 2 the query also carries the service, its arrangement and the user being
        // scheduled. In model 1 only the office, the signed-in user, the model and the Monday are
        // sent.
        if (scheduleModel == 2) {
            busiParams.put("officeServiceAttrId",officeServiceAttrId);//工作室服务项目安排ID
            busiParams.put("officeServiceId",officeServiceId);//工作室服务项目ID
            busiParams.put("userId",officeUserId);//安排的userid
        }
        // Reads the signed-in user's id from the shared Constant.userInfo, which must already be
        // set when this view loads.
        busiParams.put("officeSchedualUserId", Constant.userInfo.getUserSeqId());
        busiParams.put("officeSchedualModel", String.valueOf(scheduleModel));
        // The week is identified by its Monday date. Navigation keeps currentMonday in step with
        // weekDates[0].
        busiParams.put("officeSchedualDate", currentMonday);
        // The week this request is for; the response is stored there even if the shown week changes.
        final int requestWeek = week_num;

        httpParams.put("BusiParams", busiParams);

        DHttpService.httpPost(httpParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject json) {
                // On failure the week's loaded flag stays false, so its dialogs refuse to open.
                // For weeks 2 to 4, the next goToNextWeek that lands on that week sends the
                // request again.
                ToastUtils.getInstance().showMessage(context, "获取排班信息失败，请检查网络");
            }

            @Override
            public void success(JSONObject json) {
                // The ErrorInfo field is parsed first, and ReturnInfo is only read when the return
                // code equals "0000". Any other code leaves the loaded flag unset, just as a
                // network failure does.
                ErrorInfo errorInfo = JSON.parseObject(json.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = json.getJSONObject("ReturnInfo");
                    // ListOut is parsed straight into ScheduleViewItemEntity objects, so each
                    // server entry already carries the day, slot type, count, remain and id that
                    // the slots and dialogs read.
                    List<ScheduleViewItemEntity> scheduleViewItemEntities = JSON.parseArray(returnInfo.getString("ListOut"), ScheduleViewItemEntity.class);
                    // The loaded flag and the target lists belong to the week the request was
                    // made for. week_num is switched to that week while placing, then restored.
                    int shownWeek = week_num;
                    // Example: a week 2 request answers after the user has moved on to week 3. The
                    // entries still go into the week 2 lists, and week_num is set back to 3 at the
                    // end.
                    week_num = requestWeek;
                    // The flag is set even when the list is empty, because an empty answer is
                    // still a successful load. Only a loaded week can open slot dialogs or be
                    // offered schedule reuse.
                    if (week_num == 1) {
                        week1Loaded = true;
                    } else if (week_num == 2) {
                        week2Loaded = true;
                    } else if (week_num == 3) {
                        week3Loaded = true;
                    } else if (week_num == 4) {
                        week4Loaded = true;
                    }

                    // remoteScheduleWeeks keeps the result per week. An empty list sets it false.
                    if (scheduleViewItemEntities != null && !scheduleViewItemEntities.isEmpty()) {
                        // The array has five cells so that week numbers 1 to 4 index it directly.
                        // Cell 0 is never used.
                        remoteScheduleWeeks[week_num] = true;
                        for (ScheduleViewItemEntity entity : scheduleViewItemEntities) {
                            // OfficeSchedualDay values "1" to "7" map Monday to Sunday, and any
                            // other value is skipped. Within a day, applyScheduleToSlot picks the
                            // slot from OfficeSchedualType.
                            if (entity.getOfficeSchedualDay().equals("1")) {
                                placeMondayEntry(entity);
                            } else if (entity.getOfficeSchedualDay().equals("2")) {
                                placeTuesdayEntry(entity);
                            } else if (entity.getOfficeSchedualDay().equals("3")) {
                                placeWednesdayEntry(entity);
                            } else if (entity.getOfficeSchedualDay().equals("4")) {
                                placeThursdayEntry(entity);
                            } else if (entity.getOfficeSchedualDay().equals("5")) {
                                placeFridayEntry(entity);
                            } else if (entity.getOfficeSchedualDay().equals("6")) {
                                placeSaturdayEntry(entity);
                            } else if (entity.getOfficeSchedualDay().equals("7")) {
                                placeSundayEntry(entity);
                            }
                        }
                    } else {
                        // An empty answer records that the week has no server entries. That is one
                        // of the conditions isCanReuseSchedule needs before it returns true.
                        remoteScheduleWeeks[week_num] = false;
                    }
                    // Restored only inside the success branch, which is also the only branch that
                    // changed it.
                    week_num = shownWeek;
                }
            }
        });
    }

    /**
     * Routes a server entry for Sunday into the Sunday list of week_num and refreshes
     * sundayAdapter. The adapter passed is the one bound to the shown week. An entry placed into a
     * week that is not shown appears when bindWeekData later binds that week's lists.
     */
    private void placeSundayEntry(ScheduleViewItemEntity entity) {
        if (week_num == 1) {
            applyScheduleToSlot(entity, week1Sunday, sundayAdapter);
        } else if (week_num == 2) {
            applyScheduleToSlot(entity, week2Sunday, sundayAdapter);
        } else if (week_num == 3) {
            applyScheduleToSlot(entity, week3Sunday, sundayAdapter);
        } else if (week_num == 4) {
            applyScheduleToSlot(entity, week4Sunday, sundayAdapter);
        }
    }

    /**
     * Saturday version of the same routing. A week_num outside 1 to 4 places nothing.
     */
    private void placeSaturdayEntry(ScheduleViewItemEntity entity) {
        if (week_num == 1) {
            applyScheduleToSlot(entity, week1Saturday, saturdayAdapter);
        } else if (week_num == 2) {
            applyScheduleToSlot(entity, week2Saturday, saturdayAdapter);
        } else if (week_num == 3) {
            applyScheduleToSlot(entity, week3Saturday, saturdayAdapter);
        } else if (week_num == 4) {
            applyScheduleToSlot(entity, week4Saturday, saturdayAdapter);
        }
    }

    /**
     * Friday version. The list is chosen from week_num at call time, which the callbacks set to
     * the week their request was made for.
     */
    private void placeFridayEntry(ScheduleViewItemEntity entity) {
        if (week_num == 1) {
            applyScheduleToSlot(entity, week1Friday, fridayAdapter);
        } else if (week_num == 2) {
            applyScheduleToSlot(entity, week2Friday, fridayAdapter);
        } else if (week_num == 3) {
            applyScheduleToSlot(entity, week3Friday, fridayAdapter);
        } else if (week_num == 4) {
            applyScheduleToSlot(entity, week4Friday, fridayAdapter);
        }
    }

    /**
     * Thursday version, with thursdayAdapter refreshed after the slot is replaced.
     */
    private void placeThursdayEntry(ScheduleViewItemEntity entity) {
        if (week_num == 1) {
            applyScheduleToSlot(entity, week1Thursday, thursdayAdapter);
        } else if (week_num == 2) {
            applyScheduleToSlot(entity, week2Thursday, thursdayAdapter);
        } else if (week_num == 3) {
            applyScheduleToSlot(entity, week3Thursday, thursdayAdapter);
        } else if (week_num == 4) {
            applyScheduleToSlot(entity, week4Thursday, thursdayAdapter);
        }
    }

    /**
     * Wednesday version, with wednesdayAdapter refreshed after the slot is replaced.
     */
    private void placeWednesdayEntry(ScheduleViewItemEntity entity) {
        if (week_num == 1) {
            applyScheduleToSlot(entity, week1Wednesday, wednesdayAdapter);
        } else if (week_num == 2) {
            applyScheduleToSlot(entity, week2Wednesday, wednesdayAdapter);
        } else if (week_num == 3) {
            applyScheduleToSlot(entity, week3Wednesday, wednesdayAdapter);
        } else if (week_num == 4) {
            applyScheduleToSlot(entity, week4Wednesday, wednesdayAdapter);
        }
    }

    /**
     * Tuesday version, with tuesdayAdapter refreshed after the slot is replaced.
     */
    private void placeTuesdayEntry(ScheduleViewItemEntity entity) {
        if (week_num == 1) {
            applyScheduleToSlot(entity, week1Tuesday, tuesdayAdapter);
        } else if (week_num == 2) {
            applyScheduleToSlot(entity, week2Tuesday, tuesdayAdapter);
        } else if (week_num == 3) {
            applyScheduleToSlot(entity, week3Tuesday, tuesdayAdapter);
        } else if (week_num == 4) {
            applyScheduleToSlot(entity, week4Tuesday, tuesdayAdapter);
        }
    }

    /**
     * Monday version. Both the load callback and the last-week reuse callback call it.
     */
    private void placeMondayEntry(ScheduleViewItemEntity entity) {
        if (week_num == 1) {
            applyScheduleToSlot(entity, week1Monday, mondayAdapter);
        } else if (week_num == 2) {
            applyScheduleToSlot(entity, week2Monday, mondayAdapter);
        } else if (week_num == 3) {
            applyScheduleToSlot(entity, week3Monday, mondayAdapter);
        } else if (week_num == 4) {
            applyScheduleToSlot(entity, week4Monday, mondayAdapter);
        }
    }

    /**
     * 获取该工作室的门诊开始和结束时间
     */
    private void getOfficeWorkTime() {
        // Asks for the office's service times. The response fills startTime and endTime, which
        // every slot click checks. Unlike the schedule query, it sends only officeId and a fixed
        // subSystemType value.
        HashMap<String, Object> httpParams = new HashMap<String, Object>();
        httpParams.put("ServiceName", "queryOfficeServiceAttrByAttr");
        Map busiParams = new HashMap();
        busiParams.put("officeId", officeId);
        busiParams.put("subSystemType", "101");
        httpParams.put("BusiParams", busiParams);
        DHttpService.httpPost(httpParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                // A failure is only logged. The times stay null, and nothing in this view asks for
                // them again outside initSchedule, so slot clicks keep showing the out-of-hours
                // toast.
                L.e("EditScheduleWorkView", "获取门诊时间失败");
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"),
                        ErrorInfo.class);
                // Only the "0000" return code leads on to the list. Any other code leaves
                // startTime and endTime as they were.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = jsonObject.getJSONObject("ReturnInfo");
                    List<StudioServiceEntity> studioServiceEntities = JSON.parseArray(returnInfo.getString("ListOut"), StudioServiceEntity.class);

                    if (studioServiceEntities != null && !studioServiceEntities.isEmpty()) {
                        // Each item overwrites both fields, so when several items come back the
                        // times of the last one are kept. An empty or missing list leaves them
                        // null.
                        for (StudioServiceEntity item : studioServiceEntities) {
                            // changeTimeFormatToStyle3 converts the raw start and end values into
                            // the strings that the click handlers parse as integers.
                            startTime = DisplayTimeUtil.changeTimeFormatToStyle3(item.getOFFICE_SERVICE_ATTR_STARTTIME());
                            endTime = DisplayTimeUtil.changeTimeFormatToStyle3(item.getOFFICE_SERVICE_ATTR_ENDTIME());
                            L.e("EditScheduleWorkView", "门诊开始时间：" + startTime + "\n门诊结束时间：" + endTime);
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds the seven lists of week_num to the day columns by building new headers and new
     * adapters. Callers other than initSchedule must call removeDayHeaders first, or each column
     * gains another header. A week_num outside 1 to 4 binds nothing and leaves the old adapters in
     * place.
     */
    private void bindWeekData() {
        switch (week_num) {
            case 1: {
                // Each setup call builds its header from weekDates, so weekDates must already hold
                // the dates of week_num when this runs.
                setupMondayColumn(mondaylv, week1Monday);
                setupTuesdayColumn(tuesdaylv, week1Tuesday);
                setupWednesdayColumn(wednesdaylv, week1Wednesday);
                setupThursdayColumn(thursdaylv, week1Thursday);
                setupFridayColumn(fridaylv, week1Friday);
                setupSaturdayColumn(saturdaylv, week1Saturday);
                setupSundayColumn(sundaylv, week1Sunday);
                break;
            }
            case 2: {
                setupMondayColumn(mondaylv, week2Monday);
                setupTuesdayColumn(tuesdaylv, week2Tuesday);
                setupWednesdayColumn(wednesdaylv, week2Wednesday);
                setupThursdayColumn(thursdaylv, week2Thursday);
                setupFridayColumn(fridaylv, week2Friday);
                setupSaturdayColumn(saturdaylv, week2Saturday);
                setupSundayColumn(sundaylv, week2Sunday);
                break;
            }
            case 3: {
                setupMondayColumn(mondaylv, week3Monday);
                setupTuesdayColumn(tuesdaylv, week3Tuesday);
                setupWednesdayColumn(wednesdaylv, week3Wednesday);
                setupThursdayColumn(thursdaylv, week3Thursday);
                setupFridayColumn(fridaylv, week3Friday);
                setupSaturdayColumn(saturdaylv, week3Saturday);
                setupSundayColumn(sundaylv, week3Sunday);
                break;
            }
            case 4: {
                setupMondayColumn(mondaylv, week4Monday);
                setupTuesdayColumn(tuesdaylv, week4Tuesday);
                setupWednesdayColumn(wednesdaylv, week4Wednesday);
                setupThursdayColumn(thursdaylv, week4Thursday);
                setupFridayColumn(fridaylv, week4Friday);
                setupSaturdayColumn(saturdaylv, week4Saturday);
                setupSundayColumn(sundaylv, week4Sunday);
                break;
            }
        }
    }

    /**
     * Builds the Sunday header from weekDates[6] and binds a new adapter over the given list,
     * replacing sundayAdapter. The other six setup methods differ only in the date index, the
     * label and the fields they set.
     */
    private void setupSundayColumn(InnerListView lv, List<ScheduleViewItemEntity> week_7) {
        // Formatted with changeTimeFormatToStyle1, as todayText is (todayText from the current
        // time minus Constant.timecorrect). An equal string therefore marks this column as today,
        // and its header takes the link color.
        String date = DisplayTimeUtil.changeTimeFormatToStyle1(weekDates[6], null);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is kept in sundayhv so that removeDayHeaders can detach this exact view
        // before the next bind.
        sundayhv = inflater.inflate(R.layout.item_schedule, lv, false);
        sundayhv.setBackgroundResource(R.color.base_bg);
        TextView tvItem1 = (TextView) sundayhv.findViewById(R.id.tv_item1);
        TextView tvItem2 = (TextView) sundayhv.findViewById(R.id.tv_item2);
        if (date.equals(todayText)) {
            tvItem1.setTextColor(context.getResources().getColor(R.color.link_text_color));
            tvItem2.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            tvItem1.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            tvItem2.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        tvItem1.setText("周日");
        tvItem2.setText(date);
        // Added as not selectable, so the header occupies row 0 without producing an item click.
        // Item click positions therefore put the slot rows at 1 to 3.
        lv.addHeaderView(sundayhv, null, false);
        // The adapter wraps the list object itself, so later in-place edits to week_7 appear after
        // notifyDataSetChanged.
        sundayAdapter = new ScheduleWorkAdapter(week_7, context);
        lv.setAdapter(sundayAdapter);
    }

    /**
     * Saturday header and adapter from weekDates[5]. The steps are those of the Sunday version.
     */
    private void setupSaturdayColumn(InnerListView lv, List<ScheduleViewItemEntity> week_6) {
        String date = DisplayTimeUtil.changeTimeFormatToStyle1(weekDates[5], null);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        saturdayhv = inflater.inflate(R.layout.item_schedule, lv, false);
        saturdayhv.setBackgroundResource(R.color.base_bg);
        TextView tvItem1 = (TextView) saturdayhv.findViewById(R.id.tv_item1);
        TextView tvItem2 = (TextView) saturdayhv.findViewById(R.id.tv_item2);
        if (date.equals(todayText)) {
            tvItem1.setTextColor(context.getResources().getColor(R.color.link_text_color));
            tvItem2.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            tvItem1.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            tvItem2.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        tvItem1.setText("周六");
        tvItem2.setText(date);
        lv.addHeaderView(saturdayhv, null, false);
        saturdayAdapter = new ScheduleWorkAdapter(week_6, context);
        lv.setAdapter(saturdayAdapter);
    }

    /**
     * Friday header and adapter from weekDates[4], with the header kept in fridayhv for removal.
     */
    private void setupFridayColumn(InnerListView lv, List<ScheduleViewItemEntity> week_5) {
        String date = DisplayTimeUtil.changeTimeFormatToStyle1(weekDates[4], null);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fridayhv = inflater.inflate(R.layout.item_schedule, lv, false);
        fridayhv.setBackgroundResource(R.color.base_bg);
        TextView tvItem1 = (TextView) fridayhv.findViewById(R.id.tv_item1);
        TextView tvItem2 = (TextView) fridayhv.findViewById(R.id.tv_item2);
        if (date.equals(todayText)) {
            tvItem1.setTextColor(context.getResources().getColor(R.color.link_text_color));
            tvItem2.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            tvItem1.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            tvItem2.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        tvItem1.setText("周五");
        tvItem2.setText(date);
        lv.addHeaderView(fridayhv, null, false);
        fridayAdapter = new ScheduleWorkAdapter(week_5, context);
        lv.setAdapter(fridayAdapter);
    }

    /**
     * Thursday header and adapter from weekDates[3], with the header kept in thursdayhv for
     * removal.
     */
    private void setupThursdayColumn(InnerListView lv, List<ScheduleViewItemEntity> week_4) {
        String date = DisplayTimeUtil.changeTimeFormatToStyle1(weekDates[3], null);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        thursdayhv = inflater.inflate(R.layout.item_schedule, lv, false);
        thursdayhv.setBackgroundResource(R.color.base_bg);
        TextView tvItem1 = (TextView) thursdayhv.findViewById(R.id.tv_item1);
        TextView tvItem2 = (TextView) thursdayhv.findViewById(R.id.tv_item2);
        if (date.equals(todayText)) {
            tvItem1.setTextColor(context.getResources().getColor(R.color.link_text_color));
            tvItem2.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            tvItem1.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            tvItem2.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        tvItem1.setText("周四");
        tvItem2.setText(date);
        lv.addHeaderView(thursdayhv, null, false);
        thursdayAdapter = new ScheduleWorkAdapter(week_4, context);
        lv.setAdapter(thursdayAdapter);
    }

    /**
     * Wednesday header and adapter from weekDates[2], with the header kept in wednesdayhv for
     * removal.
     */
    private void setupWednesdayColumn(InnerListView lv, List<ScheduleViewItemEntity> week_3) {
        String date = DisplayTimeUtil.changeTimeFormatToStyle1(weekDates[2], null);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        wednesdayhv = inflater.inflate(R.layout.item_schedule, lv, false);
        wednesdayhv.setBackgroundResource(R.color.base_bg);
        TextView tvItem1 = (TextView) wednesdayhv.findViewById(R.id.tv_item1);
        TextView tvItem2 = (TextView) wednesdayhv.findViewById(R.id.tv_item2);
        if (date.equals(todayText)) {
            tvItem1.setTextColor(context.getResources().getColor(R.color.link_text_color));
            tvItem2.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            tvItem1.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            tvItem2.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        tvItem1.setText("周三");
        tvItem2.setText(date);
        lv.addHeaderView(wednesdayhv, null, false);
        wednesdayAdapter = new ScheduleWorkAdapter(week_3, context);
        lv.setAdapter(wednesdayAdapter);
    }

    /**
     * Tuesday header and adapter from weekDates[1], with the header kept in tuesdayhv for removal.
     */
    private void setupTuesdayColumn(InnerListView lv, List<ScheduleViewItemEntity> week_2) {
        String date = DisplayTimeUtil.changeTimeFormatToStyle1(weekDates[1], null);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tuesdayhv = inflater.inflate(R.layout.item_schedule, lv, false);
        tuesdayhv.setBackgroundResource(R.color.base_bg);
        TextView tvItem1 = (TextView) tuesdayhv.findViewById(R.id.tv_item1);
        TextView tvItem2 = (TextView) tuesdayhv.findViewById(R.id.tv_item2);
        if (date.equals(todayText)) {
            tvItem1.setTextColor(context.getResources().getColor(R.color.link_text_color));
            tvItem2.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            tvItem1.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            tvItem2.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        tvItem1.setText("周二");
        tvItem2.setText(date);
        lv.addHeaderView(tuesdayhv, null, false);
        tuesdayAdapter = new ScheduleWorkAdapter(week_2, context);
        lv.setAdapter(tuesdayAdapter);
    }

    /**
     * Monday header and adapter from weekDates[0]. mondayAdapter, replaced here, is the adapter
     * that the Monday dialogs and placeMondayEntry refresh.
     */
    private void setupMondayColumn(InnerListView lv, List<ScheduleViewItemEntity> week_1) {
        String date = DisplayTimeUtil.changeTimeFormatToStyle1(weekDates[0], null);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mondayhv = inflater.inflate(R.layout.item_schedule, lv, false);
        mondayhv.setBackgroundResource(R.color.base_bg);
        TextView tvItem1 = (TextView) mondayhv.findViewById(R.id.tv_item1);
        TextView tvItem2 = (TextView) mondayhv.findViewById(R.id.tv_item2);
        if (date.equals(todayText)) {
            tvItem1.setTextColor(context.getResources().getColor(R.color.link_text_color));
            tvItem2.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            tvItem1.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            tvItem2.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        tvItem1.setText("周一");
        tvItem2.setText(date);
        lv.addHeaderView(mondayhv, null, false);
        mondayAdapter = new ScheduleWorkAdapter(week_1, context);
        lv.setAdapter(mondayAdapter);
    }

    /**
     * Adds a blank header so that the label rows line up with the slot rows under each day header,
     * then binds timeSlots. It runs once, from initSchedule, and week changes do not redo it.
     */
    private void setupTimeColumn(InnerListView lv) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View head_view = inflater.inflate(R.layout.item_schedule, lv, false);
        head_view.setBackgroundResource(R.color.base_bg);
        // Not selectable, like the day headers, so the rows below it match the day columns' slot
        // rows.
        lv.addHeaderView(head_view, null, false);
        timeAdapter = new ScheduleWorkAdapter(timeSlots, context);
        // Uses the timelv field rather than lv. The only caller passes timelv, so both refer to
        // the same view.
        timelv.setAdapter(timeAdapter);
    }

    /**
     * 从父容器中移去每日的头部
     */
    private void removeDayHeaders() {
        // Detaches the headers made by the last bind. It must run before bindWeekData overwrites
        // these fields, or the old header views could no longer be reached for removal.
        mondaylv.removeHeaderView(mondayhv);
        tuesdaylv.removeHeaderView(tuesdayhv);
        wednesdaylv.removeHeaderView(wednesdayhv);
        thursdaylv.removeHeaderView(thursdayhv);
        fridaylv.removeHeaderView(fridayhv);
        saturdaylv.removeHeaderView(saturdayhv);
        sundaylv.removeHeaderView(sundayhv);
    }

    /**
     * @function 初始化四周每天的集合，每个集合包含上午、下午、晚上三个空项
     */
    private void initWeekLists() {
        // Each placeholder is a new entity, so no two slots share an object. scheduleWork edits
        // slot entities in place, so a shared object would change several slots at once.
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week1Monday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week1Tuesday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week1Wednesday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week1Thursday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week1Friday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week1Saturday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week1Sunday.add(scheduleViewItemEntity);
        }


        // Week 2 placeholders. Weeks 3 and 4 below repeat the same three-per-day layout.
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week2Monday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week2Tuesday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week2Wednesday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week2Thursday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week2Friday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week2Saturday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week2Sunday.add(scheduleViewItemEntity);
        }


        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week3Monday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week3Tuesday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week3Wednesday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week3Thursday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week3Friday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week3Saturday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week3Sunday.add(scheduleViewItemEntity);
        }


        // Week 4 placeholders. Each loop adds exactly three entities, matching slot types 1 to 3.
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week4Monday.add(scheduleViewItemEntity);

        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week4Tuesday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week4Wednesday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week4Thursday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week4Friday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week4Saturday.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity scheduleViewItemEntity = new ScheduleViewItemEntity();
            week4Sunday.add(scheduleViewItemEntity);
        }
    }

    /**
     * Returns the queued additions and edits of all four weeks as one Gson array, or an empty
     * string when none are queued. Each entry is logged first. Entries taken out of the queue by
     * removeScheduleAt are no longer included.
     */
    public String getSubmitJson() {
        String json = "";
        if (pendingSubmitList != null && !pendingSubmitList.isEmpty()) {
            for (ScheduleViewItemEntity entity : pendingSubmitList) {
                L.e("EditScheduleWorkView", entity.toString());
            }
            Gson gson = new Gson();
            // Serializes the queue in insertion order. Entries filled through scheduleWork, copied
            // by copyPreviousWeek or reused by getLastWeekSchedule all sit in this one list.
            json = gson.toJson(pendingSubmitList);
        }
        return json;
    }

    /**
     * Returns the server entries cancelled in removeScheduleAt as a Gson array, or an empty string
     * when there are none. The list is only ever appended to, so it keeps every cancellation made
     * while this view exists.
     */
    public String getDeleteJson() {
        String json = "";
        if (pendingDeleteList != null && !pendingDeleteList.isEmpty()) {
            Gson gson = new Gson();
            json = gson.toJson(pendingDeleteList);
        }
        return json;
    }

    /**
     * @param dateList 日期集合，原集合
     * @param position 某个item的位置
     * @param day      星期几，1-7
     * @param date     日期
     * @param adapter  该天的适配器
     * @param number   上班人数
     * @param remain   剩余人数
     * @function 排班数据的保存，暂时保存在pendingSubmitList，待提交
     */
    public void scheduleWork(
            List<ScheduleViewItemEntity> dateList, int position, final int day,
            String date, ScheduleWorkAdapter adapter, int number, int remain) {
        // A total of 0 leaves the slot as it was, and clearing a slot goes through
        // removeScheduleAt instead. Example: week 3 Wednesday afternoon with total 5 and remain 5
        // becomes type "2", day "3", number "3", with count "5" and remain "5".
        if (number != 0) {//说明有上班人数
            // The entity already in the slot is edited in place, so an entry that came from the
            // server keeps its officeSchedualId in the submitted JSON.
            dateList.get(position).setItem1("排班");
            dateList.get(position).setOfficeSchedualCount(String.valueOf(number));
            dateList.get(position).setOfficeSchedualRemain(String.valueOf(remain));
            // Slot index 0, 1 or 2 becomes type "1", "2" or "3", the same codes that
            // applyScheduleToSlot reads from server entries.
            dateList.get(position).setOfficeSchedualType(String.valueOf(position + 1));
            dateList.get(position).setOfficeSchedualDay(String.valueOf(day));
            dateList.get(position).setOfficeSchedualDate(date);
            // hasCurrentWeekSchedule and removeScheduleAt both match on the week number recorded
            // here.
            dateList.get(position).setOfficeSchedualNumber(String.valueOf(week_num));
            dateList.get(position).setOfficeSchedualModel(String.valueOf(scheduleModel));
            // Type 1 marks the entry as scheduled, the same value that applyScheduleToSlot sets on
            // server entries.
            dateList.get(position).setType(1);

            // The adapter wraps dateList, so this redraws the edited slot.
            adapter.notifyDataSetChanged();
            // Editing a slot that is already queued changes the same object, so one copy in the
            // queue is enough. contains compares using the entity's equals.
            if (!pendingSubmitList.contains(dateList.get(position))) {
                pendingSubmitList.add(dateList.get(position));
            }
        }
    }


    //周一，排班的对话框控制
    private void showMondayScheduleDialog(final String date, final int position) {
        // Opens the slot dialog for the Monday list of the shown week, prefilled with the slot's
        // current count and remain. Editing is allowed only after that week's query has succeeded.
        // Otherwise a later response would replace the slot's entry through applyScheduleToSlot
        // and drop the local edit from view.
        if (week_num == 1) {
            if (week1Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week1Monday.get(position).getOfficeSchedualCount(), week1Monday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {

                            @Override
                            public void leftBtnClick() {
                                // The left button clears the slot. The list and adapter passed
                                // here are the ones chosen when the dialog opened.
                                removeScheduleAt(week1Monday, position, mondayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                // The right button fills the slot with the chosen total and
                                // remain. Day 1 and weekDates[0] mark it as Monday of the shown
                                // week.
                                scheduleWork(week1Monday, position, 1, weekDates[0], mondayAdapter, total, remain);
                            }
                        });
            } else {
                // Shown while the week's query has not succeeded. Week 1 is only requested by
                // initSchedule, and goToLastWeek requests nothing, so staying in the view does not
                // retry it.
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 2) {
            if (week2Loaded) {
                // Week 2 branch: the same dialog over week2Monday, gated by week2Loaded.
                DialogUtil.showScheduleDialog(context, date,
                        position, week2Monday.get(position).getOfficeSchedualCount(), week2Monday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {

                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week2Monday, position, mondayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                // weekDates[0] is read when the button is pressed, so it gives the
                                // Monday of the week shown at that moment.
                                scheduleWork(week2Monday, position, 1, weekDates[0], mondayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 3) {
            if (week3Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week3Monday.get(position).getOfficeSchedualCount(), week3Monday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {

                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week3Monday, position, mondayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week3Monday, position, 1, weekDates[0], mondayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 4) {
            if (week4Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week4Monday.get(position).getOfficeSchedualCount(), week4Monday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {

                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week4Monday, position, mondayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week4Monday, position, 1, weekDates[0], mondayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        }
    }

    //周二，排班的对话框控制
    private void showTuesdayScheduleDialog(final String date, final int position) {
        // Tuesday version of the dialog control, using day 2, weekDates[1], the Tuesday list of
        // week_num and tuesdayAdapter.
        if (week_num == 1) {
            if (week1Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week1Tuesday.get(position).getOfficeSchedualCount(), week1Tuesday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {

                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week1Tuesday, position, tuesdayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                // Day code 2 and weekDates[1] mark the entry as Tuesday of the
                                // shown week.
                                scheduleWork(week1Tuesday, position, 2, weekDates[1], tuesdayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 2) {
            if (week2Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week2Tuesday.get(position).getOfficeSchedualCount(), week2Tuesday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {

                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week2Tuesday, position, tuesdayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week2Tuesday, position, 2, weekDates[1], tuesdayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 3) {
            if (week3Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week3Tuesday.get(position).getOfficeSchedualCount(), week3Tuesday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {

                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week3Tuesday, position, tuesdayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week3Tuesday, position, 2, weekDates[1], tuesdayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 4) {
            if (week4Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week4Tuesday.get(position).getOfficeSchedualCount(), week4Tuesday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {

                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week4Tuesday, position, tuesdayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week4Tuesday, position, 2, weekDates[1], tuesdayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        }
    }

    //周三，排班的对话框控制
    private void showWednesdayScheduleDialog(final String date, final int position) {
        // Wednesday version, using day 3, weekDates[2], the Wednesday list of week_num and
        // wednesdayAdapter.
        if (week_num == 1) {
            if (week1Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week1Wednesday.get(position).getOfficeSchedualCount(), week1Wednesday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {

                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week1Wednesday, position, wednesdayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week1Wednesday, position, 3, weekDates[2], wednesdayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 2) {
            if (week2Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week2Wednesday.get(position).getOfficeSchedualCount(), week2Wednesday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {

                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week2Wednesday, position, wednesdayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week2Wednesday, position, 3, weekDates[2], wednesdayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 3) {
            if (week3Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week3Wednesday.get(position).getOfficeSchedualCount(), week3Wednesday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {

                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week3Wednesday, position, wednesdayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week3Wednesday, position, 3, weekDates[2], wednesdayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 4) {
            if (week4Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week4Wednesday.get(position).getOfficeSchedualCount(), week4Wednesday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week4Wednesday, position, wednesdayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week4Wednesday, position, 3, weekDates[2], wednesdayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        }
    }

    //周四，排班的对话框控制
    private void showThursdayScheduleDialog(final String date, final int position) {
        // Thursday version, using day 4, weekDates[3], the Thursday list of week_num and
        // thursdayAdapter.
        if (week_num == 1) {
            if (week1Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week1Thursday.get(position).getOfficeSchedualCount(), week1Thursday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week1Thursday, position, thursdayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week1Thursday, position, 4, weekDates[3], thursdayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 2) {
            if (week2Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week2Thursday.get(position).getOfficeSchedualCount(), week2Thursday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week2Thursday, position, thursdayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week2Thursday, position, 4, weekDates[3], thursdayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 3) {
            if (week3Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week3Thursday.get(position).getOfficeSchedualCount(), week3Thursday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week3Thursday, position, thursdayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week3Thursday, position, 4, weekDates[3], thursdayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 4) {
            if (week4Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week4Thursday.get(position).getOfficeSchedualCount(), week4Thursday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week4Thursday, position, thursdayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week4Thursday, position, 4, weekDates[3], thursdayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        }
    }

    //周五，排班的对话框控制
    private void showFridayScheduleDialog(final String date, final int position) {
        // Friday version, using day 5, weekDates[4], the Friday list of week_num and
        // fridayAdapter.
        if (week_num == 1) {
            if (week1Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week1Friday.get(position).getOfficeSchedualCount(), week1Friday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week1Friday, position, fridayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week1Friday, position, 5, weekDates[4], fridayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 2) {
            if (week2Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week2Friday.get(position).getOfficeSchedualCount(), week2Friday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week2Friday, position, fridayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week2Friday, position, 5, weekDates[4], fridayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 3) {
            if (week3Loaded) {
                DialogUtil.showScheduleDialog(context,
                        date, position, week3Friday.get(position).getOfficeSchedualCount(), week3Friday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week3Friday, position, fridayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week3Friday, position, 5, weekDates[4], fridayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 4) {
            if (week4Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week4Friday.get(position).getOfficeSchedualCount(), week4Friday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week4Friday, position, fridayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week4Friday, position, 5, weekDates[4], fridayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        }
    }

    //周六，排班的对话框控制
    private void showSaturdayScheduleDialog(final String date, final int position) {
        // Saturday version, using day 6, weekDates[5], the Saturday list of week_num and
        // saturdayAdapter.
        if (week_num == 1) {
            if (week1Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week1Saturday.get(position).getOfficeSchedualCount(), week1Saturday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week1Saturday, position, saturdayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week1Saturday, position, 6, weekDates[5], saturdayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 2) {
            if (week2Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week2Saturday.get(position).getOfficeSchedualCount(), week2Saturday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week2Saturday, position, saturdayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week2Saturday, position, 6, weekDates[5], saturdayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 3) {
            if (week3Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week3Saturday.get(position).getOfficeSchedualCount(), week3Saturday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week3Saturday, position, saturdayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week3Saturday, position, 6, weekDates[5], saturdayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 4) {
            if (week4Loaded) {
                DialogUtil.showScheduleDialog(context, date,
                        position, week4Saturday.get(position).getOfficeSchedualCount(), week4Saturday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {
                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week4Saturday, position, saturdayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week4Saturday, position, 6, weekDates[5], saturdayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        }
    }

    //周日，排班的对话框控制
    private void showSundayScheduleDialog(final String date, final int position) {
        // Sunday version, using day 7, weekDates[6], the Sunday list of week_num and
        // sundayAdapter.
        if (week_num == 1) {
            if (week1Loaded) {
                DialogUtil.showScheduleDialog(context, date, position,
                        week1Sunday.get(position).getOfficeSchedualCount(), week1Sunday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {

                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week1Sunday, position, sundayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week1Sunday, position, 7, weekDates[6], sundayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 2) {
            if (week2Loaded) {
                DialogUtil.showScheduleDialog(context, date, position,
                        week2Sunday.get(position).getOfficeSchedualCount(), week2Sunday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {

                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week2Sunday, position, sundayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week2Sunday, position, 7, weekDates[6], sundayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 3) {
            if (week3Loaded) {
                DialogUtil.showScheduleDialog(context, date, position,
                        week3Sunday.get(position).getOfficeSchedualCount(), week3Sunday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {

                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week3Sunday, position, sundayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week3Sunday, position, 7, weekDates[6], sundayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        } else if (week_num == 4) {
            if (week4Loaded) {
                DialogUtil.showScheduleDialog(context, date, position,
                        week4Sunday.get(position).getOfficeSchedualCount(), week4Sunday.get(position).getOfficeSchedualRemain(),
                        new ScheduleDialog.CustomDialogBtnClickListener() {

                            @Override
                            public void leftBtnClick() {
                                removeScheduleAt(week4Sunday, position, sundayAdapter);
                            }

                            @Override
                            public void rightBtnClick(int total, int remain) {
                                scheduleWork(week4Sunday, position, 7, weekDates[6], sundayAdapter, total, remain);
                            }
                        });
            } else {
                ToastUtils.getInstance().showMessage(context, "获取原排班数据失败，暂无法进行排班编辑，请退出此界面再进入重试");
            }
        }
    }

    /**
     * @param dateList 日期集合
     * @param position 某个item的位置
     * @function 取消某个item的排班
     * 已从网络获取的排班（有officeSchedualId）加入待删除集合；
     * 新添加的排班（无officeSchedualId）从待提交集合中移除。
     */
    private void removeScheduleAt(List<ScheduleViewItemEntity> dateList,
                                  int position, ScheduleWorkAdapter adapter) {
        // Only a taken slot, one with a non-empty count, can be cleared. Pressing cancel on a free
        // slot changes nothing.
        if (!TextUtils.isEmpty(dateList.get(position).getOfficeSchedualCount())) {
            if (!TextUtils.isEmpty(dateList.get(position).getOfficeSchedualId())) {//该数据源是从网络获取到的，即已有officeSchedualId
                // The entity is swapped for a new placeholder instead of being cleared, so the
                // removed object keeps all its fields for the delete queue.
                ScheduleViewItemEntity scheduleViewItemEntity = dateList.remove(position);
                dateList.add(position, new ScheduleViewItemEntity());
                adapter.notifyDataSetChanged();
                // Also drops it from the submit queue in case it was edited after loading, so it
                // is not sent both as an addition and as a deletion.
                pendingSubmitList.remove(scheduleViewItemEntity);
                pendingDeleteList.add(scheduleViewItemEntity);
            } else {//该数据源是本地新添加的，即无officeSchedualId
                ScheduleViewItemEntity scheduleViewItemEntity = dateList.remove(position);
                dateList.add(position, new ScheduleViewItemEntity());
                adapter.notifyDataSetChanged();
                // Local entries are matched by day, slot type and week number rather than by
                // object, so every queued entry for that slot is removed. Example: cancelling week
                // 2 Tuesday evening removes each queued entry with day "2", type "3" and number
                // "2".
                for (int i = 0; i < pendingSubmitList.size(); i++) {
                    if (pendingSubmitList.get(i).getOfficeSchedualDay().equals(scheduleViewItemEntity.getOfficeSchedualDay())
                            && pendingSubmitList.get(i).getOfficeSchedualType().equals(scheduleViewItemEntity.getOfficeSchedualType())
                            && pendingSubmitList.get(i).getOfficeSchedualNumber().equals(
                            scheduleViewItemEntity.getOfficeSchedualNumber())) {
                        pendingSubmitList.remove(i);
                        // Steps back after a removal, so the element that moved into index i is
                        // checked as well.
                        i--;
                    }
                }
            }
        }
    }

    /*
     *
     * @function 用接口返回的排班替换对应时间段的占位项
     * @param entity 某个item的实体
     * @param data 绑定的预置集合中的某个
     */
    private void applyScheduleToSlot(ScheduleViewItemEntity entity, List<ScheduleViewItemEntity> data, ScheduleWorkAdapter adapter) {
        // The server entry itself replaces the placeholder at index type - 1. Later edits in
        // scheduleWork therefore change this object and keep its officeSchedualId. A type other
        // than "1", "2" or "3" is ignored, and the slot keeps its placeholder.
        if (entity.getOfficeSchedualType().equals("1")) {
            // Removing and then adding at the same index keeps the list at three entries in slot
            // order.
            data.remove(0);//移除旧数据
            entity.setItem1("排班");
            entity.setType(1);
            data.add(0, entity);//添加新数据
            adapter.notifyDataSetChanged();//刷新视图
        } else if (entity.getOfficeSchedualType().equals("2")) {
            data.remove(1);//移除旧数据
            entity.setItem1("排班");
            entity.setType(1);
            data.add(1, entity);//添加新数据
            adapter.notifyDataSetChanged();//刷新视图
        } else if (entity.getOfficeSchedualType().equals("3")) {
            data.remove(2);//移除旧数据
            entity.setItem1("排班");
            entity.setType(1);
            data.add(2, entity);//添加新数据
            adapter.notifyDataSetChanged();//刷新视图
        }
    }

    /**
     * @return true：有值 false：无值
     * @function 待提交集合中是否有当前周的排班
     */
    private boolean hasCurrentWeekSchedule() {
        // True when any queued entry's OfficeSchedualNumber equals the shown week. That covers
        // slots filled through scheduleWork and copies made by copyPreviousWeek.
        if (!pendingSubmitList.isEmpty()) {//待提交的集合
            for (ScheduleViewItemEntity entity : pendingSubmitList) {
                if (entity.getOfficeSchedualNumber().equals(String.valueOf(week_num))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return true：当前周已加载，且既没有云端排班也没有待提交的排班时，可复用上周排班
     */
    public boolean isCanReuseSchedule() {
        // Example: week 2 has loaded, the server returned no entries and the queue only holds week
        // 1 entries, so the result is true. A week whose load has not succeeded always gives
        // false.
        if (week_num == 1) {
            if (week1Loaded) {
                if (remoteScheduleWeeks[1] || hasCurrentWeekSchedule()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else if (week_num == 2) {
            if (week2Loaded) {
                if (remoteScheduleWeeks[2] || hasCurrentWeekSchedule()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else if (week_num == 3) {
            if (week3Loaded) {
                if (remoteScheduleWeeks[3] || hasCurrentWeekSchedule()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else if (week_num == 4) {
            if (week4Loaded) {
                if (remoteScheduleWeeks[4] || hasCurrentWeekSchedule()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * @function 复用上一周排班
     */
    public void resuseSchedule() {
        // Does not call isCanReuseSchedule itself, so the caller decides when reuse is offered.
        // Week 1 has no earlier week in memory, so its previous week is queried from the server.
        // Weeks 2 to 4 copy the lists of week_num - 1, but only when that week has at least one
        // slot with a positive count.
        if (week_num == 1) {
            // Like goToLastWeek, this steps back from the shown Monday and takes the Monday of the
            // week that date falls in.
            Date date = DisplayTimeUtil.getLastDay(currentMonday);
            if (date != null) {
                String[] week_dates = DisplayTimeUtil.convertWeekByDate(date);
                if (!TextUtils.isEmpty(week_dates[0])) {
                    lastMonday = week_dates[0];
                }
            }
            // Without a Monday to query, the reuse stops with a toast and no request is sent.
            if (!TextUtils.isEmpty(lastMonday)) {
                getLastWeekSchedule();
            } else {
                L.e("Error", "last_monday为空");
                ToastUtils.getInstance().showMessage(context, "获取上周排班数据失败，请检查网络");
            }
        } else if (week_num == 2) {
            // Only slots with a positive count make the previous week worth copying. Placeholders
            // and zero counts do not.
            if (!hasBookedSlot(week1Monday, week1Tuesday, week1Wednesday,
                    week1Thursday, week1Friday, week1Saturday, week1Sunday)) {
                ToastUtils.getInstance().showMessage(context, "上周无有效排班，无法复用");
            } else {
                copyPreviousWeek();
            }
        } else if (week_num == 3) {
            if (!hasBookedSlot(week2Monday, week2Tuesday, week2Wednesday,
                    week2Thursday, week2Friday, week2Saturday, week2Sunday)) {
                ToastUtils.getInstance().showMessage(context, "上周无有效排班，无法复用");
            } else {
                copyPreviousWeek();
            }
        } else if (week_num == 4) {
            if (!hasBookedSlot(week3Monday, week3Tuesday, week3Wednesday,
                    week3Thursday, week3Friday, week3Saturday, week3Sunday)) {
                ToastUtils.getInstance().showMessage(context, "上周无有效排班，无法复用");
            } else {
                copyPreviousWeek();
            }
        }
    }

    /**
     * Scans every entry of the given day lists and stops at the first one with a count above zero.
     * Example: if week 1 Friday's afternoon count is "3", the scan ends there and returns true.
     */
    private boolean hasBookedSlot(List<ScheduleViewItemEntity>... days) {
        for (List<ScheduleViewItemEntity> day : days) {
            for (ScheduleViewItemEntity entity : day) {
                // The empty check comes first, so placeholders are skipped before Integer.valueOf
                // parses the count.
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies each entry through a Gson round trip, so editing the new week never changes the
     * source week's objects.
     */
    private List<ScheduleViewItemEntity> copyEntries(List<ScheduleViewItemEntity> source) {
        Gson gson = new Gson();
        List<ScheduleViewItemEntity> copies = new ArrayList<>();
        for (ScheduleViewItemEntity entity : source) {
            ScheduleViewItemEntity copy = gson.fromJson(gson.toJson(entity), ScheduleViewItemEntity.class);
            // The copy belongs to the week shown, so cancelling it leaves the source week's entry queued.
            copy.setOfficeSchedualNumber(String.valueOf(week_num));
            copies.add(copy);
        }
        return copies;
    }

    /**
     * Replaces each of the seven lists of the shown week with copies of the previous week's lists,
     * then queues every copied slot with a positive count as a new entry. Placeholders are copied
     * too, so each list still holds three entries in slot order.
     */
    private void copyPreviousWeek() {
        if (week_num == 2) {
            // clear and addAll keep the list object that the Monday adapter was built over, so the
            // notifyDataSetChanged calls at the end are enough to redraw.
            week2Monday.clear();
            week2Monday.addAll(copyEntries(week1Monday));
            for (ScheduleViewItemEntity entity : week2Monday) {
                // An empty id makes the copy a local entry. Cancelling it then goes through the
                // match-by-fields branch of removeScheduleAt, and it never enters the delete
                // queue.
                entity.setOfficeSchedualId("");
                // The copy takes this week's date for the same weekday. Its day and slot type stay
                // as copied.
                entity.setOfficeSchedualDate(weekDates[0]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    // Remain is reset to the full count. Example: a source slot with count "4" and
                    // remain "1" is queued with count "4" and remain "4".
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    // Added without a duplicate check. isCanReuseSchedule returns false while this
                    // week already has queued entries.
                    pendingSubmitList.add(entity);
                }
            }

            // Tuesday is copied in the same way, with weekDates[1] as the new date.
            week2Tuesday.clear();
            week2Tuesday.addAll(copyEntries(week1Tuesday));
            for (ScheduleViewItemEntity entity : week2Tuesday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[1]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            week2Wednesday.clear();
            week2Wednesday.addAll(copyEntries(week1Wednesday));
            for (ScheduleViewItemEntity entity : week2Wednesday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[2]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            week2Thursday.clear();
            week2Thursday.addAll(copyEntries(week1Thursday));
            for (ScheduleViewItemEntity entity : week2Thursday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[3]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }


            week2Friday.clear();
            week2Friday.addAll(copyEntries(week1Friday));
            for (ScheduleViewItemEntity entity : week2Friday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[4]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            week2Saturday.clear();
            week2Saturday.addAll(copyEntries(week1Saturday));
            for (ScheduleViewItemEntity entity : week2Saturday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[5]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            week2Sunday.clear();
            week2Sunday.addAll(copyEntries(week1Sunday));
            for (ScheduleViewItemEntity entity : week2Sunday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[6]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            // All seven adapters are bound to the week 2 lists at this point, because week_num is
            // 2 and those lists kept their identity.
            mondayAdapter.notifyDataSetChanged();
            tuesdayAdapter.notifyDataSetChanged();
            wednesdayAdapter.notifyDataSetChanged();
            thursdayAdapter.notifyDataSetChanged();
            fridayAdapter.notifyDataSetChanged();
            saturdayAdapter.notifyDataSetChanged();
            sundayAdapter.notifyDataSetChanged();
        } else if (week_num == 3) {
            // Week 3 is copied from week 2 in the same way, each day taking its date from
            // weekDates.
            week3Monday.clear();
            week3Monday.addAll(copyEntries(week2Monday));
            for (ScheduleViewItemEntity entity : week3Monday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[0]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            week3Tuesday.clear();
            week3Tuesday.addAll(copyEntries(week2Tuesday));
            for (ScheduleViewItemEntity entity : week3Tuesday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[1]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            week3Wednesday.clear();
            week3Wednesday.addAll(copyEntries(week2Wednesday));
            for (ScheduleViewItemEntity entity : week3Wednesday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[2]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            week3Thursday.clear();
            week3Thursday.addAll(copyEntries(week2Thursday));
            for (ScheduleViewItemEntity entity : week3Thursday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[3]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }


            week3Friday.clear();
            week3Friday.addAll(copyEntries(week2Friday));
            for (ScheduleViewItemEntity entity : week3Friday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[4]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            week3Saturday.clear();
            week3Saturday.addAll(copyEntries(week2Saturday));
            for (ScheduleViewItemEntity entity : week3Saturday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[5]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            week3Sunday.clear();
            week3Sunday.addAll(copyEntries(week2Sunday));
            for (ScheduleViewItemEntity entity : week3Sunday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[6]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            mondayAdapter.notifyDataSetChanged();
            tuesdayAdapter.notifyDataSetChanged();
            wednesdayAdapter.notifyDataSetChanged();
            thursdayAdapter.notifyDataSetChanged();
            fridayAdapter.notifyDataSetChanged();
            saturdayAdapter.notifyDataSetChanged();
            sundayAdapter.notifyDataSetChanged();
        } else if (week_num == 4) {
            // Week 4 is copied from week 3 in the same way, each day taking its date from
            // weekDates.
            week4Monday.clear();
            week4Monday.addAll(copyEntries(week3Monday));
            for (ScheduleViewItemEntity entity : week4Monday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[0]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            week4Tuesday.clear();
            week4Tuesday.addAll(copyEntries(week3Tuesday));
            for (ScheduleViewItemEntity entity : week4Tuesday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[1]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            week4Wednesday.clear();
            week4Wednesday.addAll(copyEntries(week3Wednesday));
            for (ScheduleViewItemEntity entity : week4Wednesday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[2]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            week4Thursday.clear();
            week4Thursday.addAll(copyEntries(week3Thursday));
            for (ScheduleViewItemEntity entity : week4Thursday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[3]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }


            week4Friday.clear();
            week4Friday.addAll(copyEntries(week3Friday));
            for (ScheduleViewItemEntity entity : week4Friday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[4]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            week4Saturday.clear();
            week4Saturday.addAll(copyEntries(week3Saturday));
            for (ScheduleViewItemEntity entity : week4Saturday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[5]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            week4Sunday.clear();
            week4Sunday.addAll(copyEntries(week3Sunday));
            for (ScheduleViewItemEntity entity : week4Sunday) {
                entity.setOfficeSchedualId("");
                entity.setOfficeSchedualDate(weekDates[6]);
                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                    entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                    pendingSubmitList.add(entity);
                }
            }

            // The refresh runs once, after all seven week 4 lists have been replaced.
            mondayAdapter.notifyDataSetChanged();
            tuesdayAdapter.notifyDataSetChanged();
            wednesdayAdapter.notifyDataSetChanged();
            thursdayAdapter.notifyDataSetChanged();
            fridayAdapter.notifyDataSetChanged();
            saturdayAdapter.notifyDataSetChanged();
            sundayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取上周的排班数据
     */
    private void getLastWeekSchedule() {
        // Same query as getScheduleByNetWork, except the date is lastMonday. It sets no loaded
        // flag and does not touch remoteScheduleWeeks.
        HashMap<String, Object> httpParams = new HashMap<>();
        httpParams.put("ServiceName", "queryShedualByAttr");
        Map busiParams = new HashMap();
        busiParams.put("officeId", officeId);
        if (scheduleModel == 2) {
            busiParams.put("officeServiceAttrId",officeServiceAttrId);//工作室服务项目安排ID
            busiParams.put("officeServiceId",officeServiceId);//工作室服务项目ID
            busiParams.put("userId",officeUserId);//安排的userid
        }
        busiParams.put("officeSchedualUserId", Constant.userInfo.getUserSeqId());
        busiParams.put("officeSchedualModel", String.valueOf(scheduleModel));
        // resuseSchedule sets lastMonday just before it calls this method.
        busiParams.put("officeSchedualDate", lastMonday);
        // The week and dates this reuse is for; the response is placed there even if the shown week changes.
        final int requestWeek = week_num;
        // The array reference is kept. Navigation assigns a new array to weekDates rather than
        // editing this one, so these remain the dates of the requesting week.
        final String[] requestDates = weekDates;

        httpParams.put("BusiParams", busiParams);

        DHttpService.httpPost(httpParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject json) {
                // On failure nothing is placed or queued, and the shown week is left as it was.
                ToastUtils.getInstance().showMessage(context, "复用上周排班失败，请检查网络");
            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo errorInfo = JSON.parseObject(json.getString("ErrorInfo"), ErrorInfo.class);
                // The same "0000" return-code check as the load callback. Any other code places
                // nothing and shows no toast.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = json.getJSONObject("ReturnInfo");
                    List<ScheduleViewItemEntity> scheduleViewItemEntities = JSON.parseArray(returnInfo.getString("ListOut"), ScheduleViewItemEntity.class);
                    // Both week_num and weekDates are swapped, because the placeXEntry calls read
                    // week_num and the date assignments read weekDates.
                    int shownWeek = week_num;
                    String[] shownDates = weekDates;
                    week_num = requestWeek;
                    weekDates = requestDates;
                    if (scheduleViewItemEntities != null && !scheduleViewItemEntities.isEmpty()) {
                        for (ScheduleViewItemEntity entity : scheduleViewItemEntities) {
                            // Clearing the id turns each server entry from the previous week into
                            // a new local entry for this week, so it is queued for submit and not
                            // treated as an existing record.
                            entity.setOfficeSchedualId("");
                            // Remain is reset to the full count, as in copyPreviousWeek.
                            entity.setOfficeSchedualRemain(entity.getOfficeSchedualCount());
                            if (entity.getOfficeSchedualDay().equals("1")) {
                                // The date is moved to the requested week's matching day before
                                // the entry is placed into that week's lists.
                                entity.setOfficeSchedualDate(weekDates[0]);
                                // Placement puts this entity into the Monday slot of the requested
                                // week, and the same object is then queued. Later edits through
                                // scheduleWork therefore reach the queued entry.
                                placeMondayEntry(entity);
                                // Only entries with a positive count are queued. An entry with an
                                // empty or zero count is still placed into its slot.
                                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                                    pendingSubmitList.add(entity);
                                }
                            } else if (entity.getOfficeSchedualDay().equals("2")) {
                                entity.setOfficeSchedualDate(weekDates[1]);
                                placeTuesdayEntry(entity);
                                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                                    pendingSubmitList.add(entity);
                                }
                            } else if (entity.getOfficeSchedualDay().equals("3")) {
                                entity.setOfficeSchedualDate(weekDates[2]);
                                placeWednesdayEntry(entity);
                                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                                    pendingSubmitList.add(entity);
                                }
                            } else if (entity.getOfficeSchedualDay().equals("4")) {
                                entity.setOfficeSchedualDate(weekDates[3]);
                                placeThursdayEntry(entity);
                                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                                    pendingSubmitList.add(entity);
                                }
                            } else if (entity.getOfficeSchedualDay().equals("5")) {
                                entity.setOfficeSchedualDate(weekDates[4]);
                                placeFridayEntry(entity);
                                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                                    pendingSubmitList.add(entity);
                                }
                            } else if (entity.getOfficeSchedualDay().equals("6")) {
                                entity.setOfficeSchedualDate(weekDates[5]);
                                placeSaturdayEntry(entity);
                                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                                    pendingSubmitList.add(entity);
                                }
                            } else if (entity.getOfficeSchedualDay().equals("7")) {
                                entity.setOfficeSchedualDate(weekDates[6]);
                                placeSundayEntry(entity);
                                if (!TextUtils.isEmpty(entity.getOfficeSchedualCount())
                                        && Integer.valueOf(entity.getOfficeSchedualCount()) > 0) {
                                    pendingSubmitList.add(entity);
                                }
                            }
                        }
                    } else {
                        // The loaded flags and remoteScheduleWeeks are left as they were, so the
                        // week can still be offered reuse again.
                        ToastUtils.getInstance().showMessage(context, "上周无有效排班，无法复用");
                    }
                    // Restored after every success, whether or not entries came back, because both
                    // fields were swapped before the check.
                    week_num = shownWeek;
                    weekDates = shownDates;
                }
            }
        });
    }

    /**
     * 切换到上一周：更换第几周的标记week_num并重新绑定数据
     */
    public void goToLastWeek() {
        // Steps back one week. week_num falls by one unless it is already 1, while the dates move
        // to the week before the shown one in every case. No query is made, because every week
        // below the shown one was passed on the way forward and its request was started then.
        if (week_num > 1) {
            week_num -= 1;
            next_week_btn.setVisibility(View.VISIBLE);
        }
        if (week_num == 1) {
            last_week_btn.setVisibility(View.INVISIBLE);
        }
        // getLastDay of the Monday gives a day in the previous week, and convertWeekByDate returns
        // that week's seven dates.
        Date date = DisplayTimeUtil.getLastDay(weekDates[0]);
        if (date != null) {
            weekDates = DisplayTimeUtil.convertWeekByDate(date);
            if (!TextUtils.isEmpty(weekDates[0])) {
                firstdayview.setText(weekDates[0]);
                currentMonday = weekDates[0];
            }
            if (!TextUtils.isEmpty(weekDates[weekDates.length - 1])) {
                lastdayview.setText(weekDates[weekDates.length - 1]);
            }
            // Headers are removed before bindWeekData builds new ones for the new dates.
            removeDayHeaders();
            bindWeekData();
        }
    }

    /**
     * Steps forward one week, up to week 4. Weeks 2 to 4 are requested the first time they are
     * shown, and again after a failed load. Week 1 can never be reached from here.
     */
    public void goToNextWeek() {
        if (week_num < 4) {
            week_num += 1;
            last_week_btn.setVisibility(View.VISIBLE);
        }
        if (week_num == 4) {
            next_week_btn.setVisibility(View.INVISIBLE);
        }
        // getNextDay of the Sunday falls in the next week, whose seven dates then replace
        // weekDates.
        Date date = DisplayTimeUtil.getNextDay(weekDates[weekDates.length - 1]);
        if (date != null) {
            weekDates = DisplayTimeUtil.convertWeekByDate(date);
            if (!TextUtils.isEmpty(weekDates[0])) {
                firstdayview.setText(weekDates[0]);
                currentMonday = weekDates[0];
            }
            if (!TextUtils.isEmpty(weekDates[weekDates.length - 1])) {
                lastdayview.setText(weekDates[weekDates.length - 1]);
            }
            removeDayHeaders();
            bindWeekData();
            // The query runs after bindWeekData, so its response fills lists already bound to the
            // shown columns, and the refresh in applyScheduleToSlot redraws them.
            if (week_num == 2) {
                if (!week2Loaded) {
                    getScheduleByNetWork();
                }
            } else if (week_num == 3) {
                if (!week3Loaded) {
                    getScheduleByNetWork();
                }
            } else if (week_num == 4) {
                if (!week4Loaded) {
                    getScheduleByNetWork();
                }
            }
        }
    }

    //手势监听系统
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch on its way to the child list views is also fed to the detector. When the
        // detector returns true, the event is taken from the children and the rest of the gesture
        // comes to this view instead.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // v is this view, registered in initSchedule. Asking its parent not to intercept keeps
        // ancestors from taking over the rest of the gesture.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // The detector's result decides whether this view keeps receiving the rest of the gesture.
        return gestureDetector.onTouchEvent(event);
    }
}
