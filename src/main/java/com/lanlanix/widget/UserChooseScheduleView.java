/*
 * Shows a four-week booking grid, with a time column of morning, afternoon and evening rows beside
 * seven weekday lists, and lets the user pick one schedule slot. initSchedule sets everything up:
 * it fills 28 per-day lists with three empty slots each, binds week 1 to the seven day lists, and
 * posts a request whose reply replaces those placeholders with server entries by day and slot
 * type. Week navigation rebinds the day lists to another week's lists and requests that week until
 * it has loaded once. A click that passes the past-time checks goes to chooseSlot, which moves the
 * single selection, adjusts the remaining counts of the old and new slot, and reports the new slot
 * to the listener.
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
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.UserChooseScheduleAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.ScheduleViewItemEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.studio.ScheduleGestureListner;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import sj.mblog.L;

/**
 * A FrameLayout that inflates its own layout and registers itself as its own touch listener in
 * initSchedule. The gesture detector therefore sees touches through onTouch when this view handles
 * them, and through onInterceptTouchEvent when they are first headed for one of the child lists.
 */
public class UserChooseScheduleView extends FrameLayout implements View.OnTouchListener {

    /**
     * Adapters of the seven day lists. refreshSchedule creates new ones every time the shown week
     * changes, so they always wrap the lists of the week on screen. placeEntity, placeItem,
     * restoreItem and chooseSlot call notifyDataSetChanged on them after an entry in a list is
     * swapped or edited.
     */
    private UserChooseScheduleAdapter mondayAdapter;
    private UserChooseScheduleAdapter tuesdayAdapter;
    private UserChooseScheduleAdapter wednesdayAdapter;
    private UserChooseScheduleAdapter thursdayAdapter;
    private UserChooseScheduleAdapter fridayAdapter;
    private UserChooseScheduleAdapter saturdayAdapter;
    private UserChooseScheduleAdapter sundayAdapter;
    /**
     * Header views of the day lists. They are kept only so removeHeaderViews can detach the exact
     * header objects before refreshSchedule inflates new ones; without that, each week change
     * would stack another date header above the slots.
     */
    private View mondayHeader;
    private View tuesdayHeader;
    private View wednesdayHeader;
    private View thursdayHeader;
    private View fridayHeader;
    private View saturdayHeader;
    private View sundayHeader;
    /**
     * Adapter of the fixed left column. setupTimeHeader builds it once over timeSlots, and it is
     * not replaced when the week changes.
     */
    private UserChooseScheduleAdapter timeAdapter;
    /**
     * Labels with the first and last date of the shown week. They also serve as tap targets for
     * moving one week back or forward, with their own guards in initSchedule.
     */
    private TextView firstDayText;
    private TextView lastDayText;
    /**
     * The left time column and the seven day columns. The setup methods assign weekDates index 0
     * to the Monday column through index 6 to the Sunday column.
     */
    private InnerListView timeList;
    private InnerListView mondayList;
    private InnerListView tuesdayList;
    private InnerListView wednesdayList;
    private InnerListView thursdayList;
    private InnerListView fridayList;
    private InnerListView saturdayList;
    private InnerListView sundayList;
    /**
     * Back and forward arrows. Their visibility follows week_num: the back arrow is INVISIBLE on
     * week 1 and the forward arrow is INVISIBLE on week 4, so taps at the ends do not reach
     * goToLastWeek or goToNextWeek through them.
     */
    private FrameLayout lastWeekLayout;
    private FrameLayout nextWeekLayout;
    /**
     * Seven date strings for the shown week, with index 0 for the Monday column through 6 for
     * Sunday. convertWeekByDate rebuilds the array on every week change, and the success callback
     * of getScheduleByNetWork swaps it briefly while a reply is placed.
     */
    private String[] weekDates;
    /**
     * First date of the shown week, sent as officeSchedualDate in the schedule request. It is only
     * updated when the new weekDates[0] is non-empty; otherwise it keeps its previous value, which
     * is null before the first non-empty date.
     */
    private String weekStartDate;
    /**
     * Current date in the same style-1 format the header methods produce, so a plain string
     * comparison finds today's column. It is taken from the clock shifted back by
     * Constant.timecorrect milliseconds, and it is computed once when the view is created.
     */
    private String today = DisplayTimeUtil.changeTimeFormatToStyle1(null,new Date(System.currentTimeMillis()-Constant.timecorrect));
    /**
     * Receives each accepted selection from chooseSlot. It is set in initSchedule, which has to
     * run before any list item can be clicked.
     */
    private ChooseScheduleInterface listener;
    /**
     * Created in initSchedule with a ScheduleGestureListner bound to this view. Both onTouch and
     * onInterceptTouchEvent call it directly, so initSchedule has to run before touches reach this
     * view.
     */
    private GestureDetector gestureDetector;
    /**
     * Three label-only entries for the time column, filled by the constructors. Their order 0, 1,
     * 2 fixes what slot positions mean in every day list: morning, afternoon and evening.
     */
    private List<ScheduleViewItemEntity> timeSlots = new ArrayList<>();
    /**
     * One list per week and weekday, 28 in all, each holding three entries at positions 0, 1 and 2
     * for morning, afternoon and evening. fillSlotLists seeds them with empty entries.
     * placeEntity, placeItem and restoreItem only replace the entry at one of those positions with
     * a remove followed by an add at the same index, so each list stays at size three and its
     * positions keep matching the time column.
     */
    private List<ScheduleViewItemEntity> week1Monday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week1Tuesday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week1Wednesday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week1Thursday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week1Friday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week1Saturday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week1Sunday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week2Monday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week2Tuesday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week2Wednesday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week2Thursday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week2Friday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week2Saturday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week2Sunday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week3Monday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week3Tuesday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week3Wednesday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week3Thursday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week3Friday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week3Saturday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week3Sunday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week4Monday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week4Tuesday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week4Wednesday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week4Thursday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week4Friday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week4Saturday = new ArrayList<>();
    private List<ScheduleViewItemEntity> week4Sunday = new ArrayList<>();
    /**
     * Refers to the entry object inside a day list, not to a copy. Raising its remain count or
     * clearing its choose flag in chooseSlot therefore changes what that list shows. It stays null
     * until placeItem or the first accepted click sets it.
     */
    private ScheduleViewItemEntity submitItem;//当前选中并提交的排班实体
    /**
     * Shown week, from 1 to 4. goToLastWeek and goToNextWeek keep it inside that range. The
     * success callback of getScheduleByNetWork sets it to the requested week while it places the
     * reply, then puts the shown value back.
     */
    public int week_num = 1;
    private String officeId;
    private String officeServiceId;
    private String officeServiceAttrId;
    private String userId;
    /**
     * Defaults to 1. The value is always sent as officeSchedualModel, and only value 2 also adds
     * the service, attribute and user ids to the request.
     */
    private int scheduleModel = 1;//排班模式
    /**
     * placeItem consumes this the first time it puts it into a list. chooseSlot also drops it on
     * the first accepted click when nothing was selected yet, so a reply arriving later cannot
     * overwrite that choice through placeItem.
     */
    private ScheduleViewItemEntity initialItem;//初始选中的排班
    private Context context;
    /**
     * Set in the success callback for the week that was requested. goToNextWeek skips the request
     * for a week already marked loaded, and chooseSlot only restores an old selection into an
     * off-screen week's list when that week is loaded.
     */
    private boolean loadedWeek1 = false;//默认第一周没载入数据
    private boolean loadedWeek2 = false;//默认第二周没载入数据
    private boolean loadedWeek3 = false;//默认第三周没载入数据
    private boolean loadedWeek4 = false;//默认第四周没载入数据

    /**
     * Inflates view_schedule_work into this FrameLayout and looks up the date labels, the eight
     * lists and the two arrows. The other two constructors repeat exactly these steps, so a change
     * here has to be copied there. No data is bound yet; the day lists stay empty until
     * initSchedule runs.
     */
    public UserChooseScheduleView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_schedule_work, this);
        firstDayText = (TextView) findViewById(R.id.tv_first_day);
        lastDayText = (TextView) findViewById(R.id.tv_last_day);
        timeList = (InnerListView) findViewById(R.id.lv_time);
        mondayList = (InnerListView) findViewById(R.id.lv_monday);
        tuesdayList = (InnerListView) findViewById(R.id.lv_tuesday);
        wednesdayList = (InnerListView) findViewById(R.id.lv_wednesday);
        thursdayList = (InnerListView) findViewById(R.id.lv_thursday);
        fridayList = (InnerListView) findViewById(R.id.lv_friday);
        saturdayList = (InnerListView) findViewById(R.id.lv_saturday);
        sundayList = (InnerListView) findViewById(R.id.lv_sunday);
        lastWeekLayout = (FrameLayout) findViewById(R.id.rl_last_week);
        nextWeekLayout = (FrameLayout) findViewById(R.id.rl_next_week);
        this.context = context;
        // Builds the three time-column labels, morning, afternoon and evening, in the order that
        // slot positions 0, 1 and 2 of every day list rely on.
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity timeSlot = new ScheduleViewItemEntity();
            if (i == 0) {
                timeSlot.setItem1("上午");
            } else if (i == 1) {
                timeSlot.setItem1("下午");
            } else if (i == 2) {
                timeSlot.setItem1("晚上");
            }
            timeSlots.add(timeSlot);
        }
    }

    /**
     * Constructor used when the view is inflated from XML; it does the same setup as the
     * one-argument constructor.
     */
    public UserChooseScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_schedule_work, this);
        firstDayText = (TextView) findViewById(R.id.tv_first_day);
        lastDayText = (TextView) findViewById(R.id.tv_last_day);
        timeList = (InnerListView) findViewById(R.id.lv_time);
        mondayList = (InnerListView) findViewById(R.id.lv_monday);
        tuesdayList = (InnerListView) findViewById(R.id.lv_tuesday);
        wednesdayList = (InnerListView) findViewById(R.id.lv_wednesday);
        thursdayList = (InnerListView) findViewById(R.id.lv_thursday);
        fridayList = (InnerListView) findViewById(R.id.lv_friday);
        saturdayList = (InnerListView) findViewById(R.id.lv_saturday);
        sundayList = (InnerListView) findViewById(R.id.lv_sunday);
        lastWeekLayout = (FrameLayout) findViewById(R.id.rl_last_week);
        nextWeekLayout = (FrameLayout) findViewById(R.id.rl_next_week);
        this.context = context;
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity timeSlot = new ScheduleViewItemEntity();
            if (i == 0) {
                timeSlot.setItem1("上午");
            } else if (i == 1) {
                timeSlot.setItem1("下午");
            } else if (i == 2) {
                timeSlot.setItem1("晚上");
            }
            timeSlots.add(timeSlot);
        }
    }

    /**
     * Constructor with a default style attribute; it does the same setup as the others and only
     * passes the style on to FrameLayout.
     */
    public UserChooseScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_schedule_work, this);
        firstDayText = (TextView) findViewById(R.id.tv_first_day);
        lastDayText = (TextView) findViewById(R.id.tv_last_day);
        timeList = (InnerListView) findViewById(R.id.lv_time);
        mondayList = (InnerListView) findViewById(R.id.lv_monday);
        tuesdayList = (InnerListView) findViewById(R.id.lv_tuesday);
        wednesdayList = (InnerListView) findViewById(R.id.lv_wednesday);
        thursdayList = (InnerListView) findViewById(R.id.lv_thursday);
        fridayList = (InnerListView) findViewById(R.id.lv_friday);
        saturdayList = (InnerListView) findViewById(R.id.lv_saturday);
        sundayList = (InnerListView) findViewById(R.id.lv_sunday);
        lastWeekLayout = (FrameLayout) findViewById(R.id.rl_last_week);
        nextWeekLayout = (FrameLayout) findViewById(R.id.rl_next_week);
        this.context = context;
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity timeSlot = new ScheduleViewItemEntity();
            if (i == 0) {
                timeSlot.setItem1("上午");
            } else if (i == 1) {
                timeSlot.setItem1("下午");
            } else if (i == 2) {
                timeSlot.setItem1("晚上");
            }
            timeSlots.add(timeSlot);
        }
    }

    /**
     * 初始化排班视图，模式为2时按项目属性和人员查询排班
     */
    public void initSchedule(final Date weekStartDate, String officeId, String officeServiceId, String attrId, String userId, ScheduleViewItemEntity item, int scheduleModel, ChooseScheduleInterface listener) {
        // Stores the query ids, the mode, the preselected entry and the listener. The request, the
        // click handlers and the touch handling all read these fields, so they depend on this
        // method having run first.
        this.officeId = officeId;
        this.officeServiceId = officeServiceId;
        this.officeServiceAttrId = attrId;
        this.userId = userId;
        this.scheduleModel = scheduleModel;
        initialItem = item;
        this.listener = listener;
        // The week of the given date becomes week 1. goToNextWeek derives each later week from the
        // last date of the week before, so the grid covers four weeks in a row starting here.
        weekDates = DisplayTimeUtil.convertWeekByDate(weekStartDate);
        // The detector is created before setOnTouchListener so that the first touch finds it in
        // place.
        gestureDetector = new GestureDetector(context,new ScheduleGestureListner(this,context));
        setOnTouchListener(this);
        // An empty first or last date leaves the label as it was instead of blanking it. If the
        // first date is empty, weekStartDate also stays unset, and the request goes out with
        // whatever value it holds.
        if (!TextUtils.isEmpty(weekDates[0])) {
            firstDayText.setText(weekDates[0]);
            this.weekStartDate = weekDates[0];
        }
        if (!TextUtils.isEmpty(weekDates[weekDates.length - 1])) {
            lastDayText.setText(weekDates[weekDates.length - 1]);
        }
        // Week 1 is the earliest week, so the back arrow starts hidden; goToNextWeek makes it
        // visible again.
        lastWeekLayout.setVisibility(INVISIBLE);
        // Order matters here. fillSlotLists must give every week list its three entries before
        // refreshSchedule binds adapters to them. The adapters must also exist before the reply of
        // getScheduleByNetWork calls remove on the lists and notifyDataSetChanged on the adapters.
        setupTimeHeader(timeList);
        fillSlotLists();
        refreshSchedule();
        getScheduleByNetWork();
        // The back arrow needs no week check here because it is invisible on week 1.
        lastWeekLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                goToLastWeek();
            }
        });
        // The first-date label is always visible, so this guard keeps taps on week 1 from calling
        // goToLastWeek. That call would still move weekDates back a week while week_num stays at
        // 1.
        firstDayText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (week_num > 1){
                    goToLastWeek();
                }
            }
        });
        nextWeekLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNextWeek();
            }
        });
        // The same guard at the other end: on week 4, goToNextWeek would still advance the dates
        // while week_num stays at 4.
        lastDayText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (week_num < 4){
                    goToNextWeek();
                }
            }
        });
        // Monday column. The handlers for the other weekdays follow this pattern and differ only
        // in the weekDates index, the week lists and the adapter. The date check runs before the
        // week dispatch, so a day in the past is refused whatever week is shown.
        mondayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // isSameDay compares this column's date with now. Result 1 refuses the click with
                // the past-time toast, result 2 means today and adds a time-of-day check per slot,
                // and any other value lets all three slots through.
                int sameDate = DisplayTimeUtil.isSameDay(weekDates[0]);
                L.e("UserChooseScheduleView","是否同一天标记：" + sameDate);
                // Position 0 of the list is the header, which is not selectable, so click position
                // i maps to slot i-1. For example, a tap on the afternoon row arrives as i = 2 and
                // selects slot 1. Because the header is added as not selectable, it produces no
                // item click and index does not become -1.
                int index = i-1;
                if (sameDate == 1){
                    ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                }else if (sameDate == 2) {
                    // On today, the morning slot is open only while isBeforeMorning holds, and the
                    // afternoon slot only while isBeforeAfternoon holds. After that, the same
                    // past-time toast is shown as for an earlier day.
                    if (index == 0) {
                        if (DisplayTimeUtil.isBeforeMorning()) {
                            // week_num picks which of the four Monday lists is on screen; the
                            // pairing matches refreshSchedule, so chooseSlot edits the list that
                            // mondayAdapter currently wraps.
                            if (week_num == 1) {
                                chooseSlot(week1Monday, index, mondayAdapter);
                            } else if (week_num == 2) {
                                chooseSlot(week2Monday, index, mondayAdapter);
                            } else if (week_num == 3) {
                                chooseSlot(week3Monday,index,mondayAdapter);
                            } else if (week_num == 4) {
                                chooseSlot(week4Monday,index,mondayAdapter);
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                        }
                    }else if (index == 1){
                        if (DisplayTimeUtil.isBeforeAfternoon()) {
                            if (week_num == 1) {
                                chooseSlot(week1Monday, index, mondayAdapter);
                            } else if (week_num == 2) {
                                chooseSlot(week2Monday, index, mondayAdapter);
                            } else if (week_num == 3) {
                                chooseSlot(week3Monday,index,mondayAdapter);
                            } else if (week_num == 4) {
                                chooseSlot(week4Monday,index,mondayAdapter);
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                        }
                    }else {
                        // The evening slot of today has no time check and always goes on to
                        // chooseSlot.
                        if (week_num == 1) {
                            chooseSlot(week1Monday, index, mondayAdapter);
                        } else if (week_num == 2) {
                            chooseSlot(week2Monday, index, mondayAdapter);
                        } else if (week_num == 3) {
                            chooseSlot(week3Monday,index,mondayAdapter);
                        } else if (week_num == 4) {
                            chooseSlot(week4Monday,index,mondayAdapter);
                        }
                    }
                } else {
                    // A day after today takes all three slots without any time-of-day check.
                    if (week_num == 1) {
                        chooseSlot(week1Monday, index, mondayAdapter);
                    } else if (week_num == 2) {
                        chooseSlot(week2Monday, index, mondayAdapter);
                    } else if (week_num == 3) {
                        chooseSlot(week3Monday,index,mondayAdapter);
                    } else if (week_num == 4) {
                        chooseSlot(week4Monday,index,mondayAdapter);
                    }
                }
            }
        });
        // Tuesday column, using weekDates[1]; it runs the same date check, time-of-day checks and
        // week dispatch as the Monday handler.
        tuesdayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int sameDate = DisplayTimeUtil.isSameDay(weekDates[1]);
                L.e("UserChooseScheduleView","是否同一天标记：" + sameDate);
                int index = i-1;
                if (sameDate == 1){
                    ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                }else if (sameDate == 2) {
                    if (index == 0) {
                        if (DisplayTimeUtil.isBeforeMorning()) {
                            if (week_num == 1) {
                                chooseSlot(week1Tuesday, index, tuesdayAdapter);
                            } else if (week_num == 2) {
                                chooseSlot(week2Tuesday, index, tuesdayAdapter);
                            } else if (week_num == 3) {
                                chooseSlot(week3Tuesday,index,tuesdayAdapter);
                            } else if (week_num == 4) {
                                chooseSlot(week4Tuesday,index,tuesdayAdapter);
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                        }
                    }else if (index == 1){
                        if (DisplayTimeUtil.isBeforeAfternoon()) {
                            if (week_num == 1) {
                                chooseSlot(week1Tuesday, index, tuesdayAdapter);
                            } else if (week_num == 2) {
                                chooseSlot(week2Tuesday, index, tuesdayAdapter);
                            } else if (week_num == 3) {
                                chooseSlot(week3Tuesday,index,tuesdayAdapter);
                            } else if (week_num == 4) {
                                chooseSlot(week4Tuesday,index,tuesdayAdapter);
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                        }
                    }else {
                        if (week_num == 1) {
                            chooseSlot(week1Tuesday, index, tuesdayAdapter);
                        } else if (week_num == 2) {
                            chooseSlot(week2Tuesday, index, tuesdayAdapter);
                        } else if (week_num == 3) {
                            chooseSlot(week3Tuesday,index,tuesdayAdapter);
                        } else if (week_num == 4) {
                            chooseSlot(week4Tuesday,index,tuesdayAdapter);
                        }
                    }
                } else {
                    if (week_num == 1) {
                        chooseSlot(week1Tuesday, index, tuesdayAdapter);
                    } else if (week_num == 2) {
                        chooseSlot(week2Tuesday, index, tuesdayAdapter);
                    } else if (week_num == 3) {
                        chooseSlot(week3Tuesday,index,tuesdayAdapter);
                    } else if (week_num == 4) {
                        chooseSlot(week4Tuesday,index,tuesdayAdapter);
                    }
                }
            }
        });
        // Wednesday column, using weekDates[2]; the steps match the Monday handler, and only the
        // lists and adapter differ.
        wednesdayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int sameDate = DisplayTimeUtil.isSameDay(weekDates[2]);
                L.e("UserChooseScheduleView","是否同一天标记：" + sameDate);
                int index = i-1;
                if (sameDate == 1){
                    ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                }else if (sameDate == 2) {
                    if (index == 0) {
                        if (DisplayTimeUtil.isBeforeMorning()) {
                            if (week_num == 1) {
                                chooseSlot(week1Wednesday, index, wednesdayAdapter);
                            } else if (week_num == 2) {
                                chooseSlot(week2Wednesday, index, wednesdayAdapter);
                            } else if (week_num == 3) {
                                chooseSlot(week3Wednesday,index,wednesdayAdapter);
                            } else if (week_num == 4) {
                                chooseSlot(week4Wednesday,index,wednesdayAdapter);
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                        }
                    }else if (index == 1){
                        if (DisplayTimeUtil.isBeforeAfternoon()) {
                            if (week_num == 1) {
                                chooseSlot(week1Wednesday, index, wednesdayAdapter);
                            } else if (week_num == 2) {
                                chooseSlot(week2Wednesday, index, wednesdayAdapter);
                            } else if (week_num == 3) {
                                chooseSlot(week3Wednesday,index,wednesdayAdapter);
                            } else if (week_num == 4) {
                                chooseSlot(week4Wednesday,index,wednesdayAdapter);
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                        }
                    }else {
                        if (week_num == 1) {
                            chooseSlot(week1Wednesday, index, wednesdayAdapter);
                        } else if (week_num == 2) {
                            chooseSlot(week2Wednesday, index, wednesdayAdapter);
                        } else if (week_num == 3) {
                            chooseSlot(week3Wednesday,index,wednesdayAdapter);
                        } else if (week_num == 4) {
                            chooseSlot(week4Wednesday,index,wednesdayAdapter);
                        }
                    }
                } else {
                    if (week_num == 1) {
                        chooseSlot(week1Wednesday, index, wednesdayAdapter);
                    } else if (week_num == 2) {
                        chooseSlot(week2Wednesday, index, wednesdayAdapter);
                    } else if (week_num == 3) {
                        chooseSlot(week3Wednesday,index,wednesdayAdapter);
                    } else if (week_num == 4) {
                        chooseSlot(week4Wednesday,index,wednesdayAdapter);
                    }
                }
            }
        });
        // Thursday column, using weekDates[3]; the steps match the Monday handler with the
        // Thursday lists and adapter.
        thursdayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int sameDate = DisplayTimeUtil.isSameDay(weekDates[3]);
                L.e("UserChooseScheduleView","是否同一天标记：" + sameDate);
                int index = i-1;
                if (sameDate == 1){
                    ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                }else if (sameDate == 2) {
                    if (index == 0) {
                        if (DisplayTimeUtil.isBeforeMorning()) {
                            if (week_num == 1) {
                                chooseSlot(week1Thursday, index, thursdayAdapter);
                            } else if (week_num == 2) {
                                chooseSlot(week2Thursday, index, thursdayAdapter);
                            } else if (week_num == 3) {
                                chooseSlot(week3Thursday,index,thursdayAdapter);
                            } else if (week_num == 4) {
                                chooseSlot(week4Thursday,index,thursdayAdapter);
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                        }
                    }else if (index == 1){
                        if (DisplayTimeUtil.isBeforeAfternoon()) {
                            if (week_num == 1) {
                                chooseSlot(week1Thursday, index, thursdayAdapter);
                            } else if (week_num == 2) {
                                chooseSlot(week2Thursday, index, thursdayAdapter);
                            } else if (week_num == 3) {
                                chooseSlot(week3Thursday,index,thursdayAdapter);
                            } else if (week_num == 4) {
                                chooseSlot(week4Thursday,index,thursdayAdapter);
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                        }
                    } else {
                        if (week_num == 1) {
                            chooseSlot(week1Thursday, index, thursdayAdapter);
                        } else if (week_num == 2) {
                            chooseSlot(week2Thursday, index, thursdayAdapter);
                        } else if (week_num == 3) {
                            chooseSlot(week3Thursday,index,thursdayAdapter);
                        } else if (week_num == 4) {
                            chooseSlot(week4Thursday,index,thursdayAdapter);
                        }
                    }
                } else {
                    if (week_num == 1) {
                        chooseSlot(week1Thursday, index, thursdayAdapter);
                    } else if (week_num == 2) {
                        chooseSlot(week2Thursday, index, thursdayAdapter);
                    } else if (week_num == 3) {
                        chooseSlot(week3Thursday,index,thursdayAdapter);
                    } else if (week_num == 4) {
                        chooseSlot(week4Thursday,index,thursdayAdapter);
                    }
                }
            }
        });
        // Friday column, using weekDates[4]; the steps match the Monday handler with the Friday
        // lists and adapter.
        fridayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int sameDate = DisplayTimeUtil.isSameDay(weekDates[4]);
                L.e("UserChooseScheduleView","是否同一天标记：" + sameDate);
                int index = i-1;
                if (sameDate == 1){
                    ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                }else if (sameDate == 2) {
                    if (index == 0) {
                        if (DisplayTimeUtil.isBeforeMorning()) {
                            if (week_num == 1) {
                                chooseSlot(week1Friday, index, fridayAdapter);
                            } else if (week_num == 2) {
                                chooseSlot(week2Friday, index, fridayAdapter);
                            } else if (week_num == 3) {
                                chooseSlot(week3Friday,index,fridayAdapter);
                            } else if (week_num == 4) {
                                chooseSlot(week4Friday,index,fridayAdapter);
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                        }
                    }else if (index == 1){
                        if (DisplayTimeUtil.isBeforeAfternoon()) {
                            if (week_num == 1) {
                                chooseSlot(week1Friday, index, fridayAdapter);
                            } else if (week_num == 2) {
                                chooseSlot(week2Friday, index, fridayAdapter);
                            } else if (week_num == 3) {
                                chooseSlot(week3Friday,index,fridayAdapter);
                            } else if (week_num == 4) {
                                chooseSlot(week4Friday,index,fridayAdapter);
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                        }
                    }else {
                        if (week_num == 1) {
                            chooseSlot(week1Friday, index, fridayAdapter);
                        } else if (week_num == 2) {
                            chooseSlot(week2Friday, index, fridayAdapter);
                        } else if (week_num == 3) {
                            chooseSlot(week3Friday,index,fridayAdapter);
                        } else if (week_num == 4) {
                            chooseSlot(week4Friday,index,fridayAdapter);
                        }
                    }
                } else {
                    if (week_num == 1) {
                        chooseSlot(week1Friday, index, fridayAdapter);
                    } else if (week_num == 2) {
                        chooseSlot(week2Friday, index, fridayAdapter);
                    } else if (week_num == 3) {
                        chooseSlot(week3Friday,index,fridayAdapter);
                    } else if (week_num == 4) {
                        chooseSlot(week4Friday,index,fridayAdapter);
                    }
                }
            }
        });
        // Saturday column, using weekDates[5]; the steps match the Monday handler with the
        // Saturday lists and adapter.
        saturdayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int sameDate = DisplayTimeUtil.isSameDay(weekDates[5]);
                L.e("UserChooseScheduleView","是否同一天标记：" + sameDate);
                int index = i-1;
                if (sameDate == 1){
                    ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                }else if (sameDate == 2) {
                    if (index == 0) {
                        if (DisplayTimeUtil.isBeforeMorning()) {
                            if (week_num == 1) {
                                chooseSlot(week1Saturday, index, saturdayAdapter);
                            } else if (week_num == 2) {
                                chooseSlot(week2Saturday, index, saturdayAdapter);
                            } else if (week_num == 3) {
                                chooseSlot(week3Saturday,index,saturdayAdapter);
                            } else if (week_num == 4) {
                                chooseSlot(week4Saturday,index,saturdayAdapter);
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                        }
                    }else if (index == 1){
                        if (DisplayTimeUtil.isBeforeAfternoon()) {
                            if (week_num == 1) {
                                chooseSlot(week1Saturday, index, saturdayAdapter);
                            } else if (week_num == 2) {
                                chooseSlot(week2Saturday, index, saturdayAdapter);
                            } else if (week_num == 3) {
                                chooseSlot(week3Saturday,index,saturdayAdapter);
                            } else if (week_num == 4) {
                                chooseSlot(week4Saturday,index,saturdayAdapter);
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                        }
                    }else {
                        if (week_num == 1) {
                            chooseSlot(week1Saturday, index, saturdayAdapter);
                        } else if (week_num == 2) {
                            chooseSlot(week2Saturday, index, saturdayAdapter);
                        } else if (week_num == 3) {
                            chooseSlot(week3Saturday,index,saturdayAdapter);
                        } else if (week_num == 4) {
                            chooseSlot(week4Saturday,index,saturdayAdapter);
                        }
                    }
                } else {
                    if (week_num == 1) {
                        chooseSlot(week1Saturday, index, saturdayAdapter);
                    } else if (week_num == 2) {
                        chooseSlot(week2Saturday, index, saturdayAdapter);
                    } else if (week_num == 3) {
                        chooseSlot(week3Saturday,index,saturdayAdapter);
                    } else if (week_num == 4) {
                        chooseSlot(week4Saturday,index,saturdayAdapter);
                    }
                }
            }
        });
        // Sunday column, using weekDates[6], the last entry of the week; the steps match the
        // Monday handler with the Sunday lists and adapter.
        sundayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int sameDate = DisplayTimeUtil.isSameDay(weekDates[6]);
                L.e("UserChooseScheduleView","是否同一天标记：" + sameDate);
                int index = i-1;
                if (sameDate == 1){
                    ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                }else if (sameDate == 2) {
                    if (index == 0) {
                        if (DisplayTimeUtil.isBeforeMorning()) {
                            if (week_num == 1) {
                                chooseSlot(week1Sunday, index, sundayAdapter);
                            } else if (week_num == 2) {
                                chooseSlot(week2Sunday,index,sundayAdapter);
                            } else if (week_num == 3) {
                                chooseSlot(week3Sunday,index,sundayAdapter);
                            } else if (week_num == 4) {
                                chooseSlot(week4Sunday,index,sundayAdapter);
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                        }
                    }else if (index == 1){
                        if (DisplayTimeUtil.isBeforeAfternoon()) {
                            if (week_num == 1) {
                                chooseSlot(week1Sunday, index, sundayAdapter);
                            } else if (week_num == 2) {
                                chooseSlot(week2Sunday,index,sundayAdapter);
                            } else if (week_num == 3) {
                                chooseSlot(week3Sunday,index,sundayAdapter);
                            } else if (week_num == 4) {
                                chooseSlot(week4Sunday,index,sundayAdapter);
                            }
                        } else {
                            ToastUtils.getInstance().showMessage(context, "无法选择已过去时间的排班");
                        }
                    }else {
                        if (week_num == 1) {
                            chooseSlot(week1Sunday, index, sundayAdapter);
                        } else if (week_num == 2) {
                            chooseSlot(week2Sunday,index,sundayAdapter);
                        } else if (week_num == 3) {
                            chooseSlot(week3Sunday,index,sundayAdapter);
                        } else if (week_num == 4) {
                            chooseSlot(week4Sunday,index,sundayAdapter);
                        }
                    }
                } else {
                    if (week_num == 1) {
                        chooseSlot(week1Sunday, index, sundayAdapter);
                    } else if (week_num == 2) {
                        chooseSlot(week2Sunday,index,sundayAdapter);
                    } else if (week_num == 3) {
                        chooseSlot(week3Sunday,index,sundayAdapter);
                    } else if (week_num == 4) {
                        chooseSlot(week4Sunday,index,sundayAdapter);
                    }
                }
            }
        });
    }

    /**
     * 如果初始排班不为空，将其放入当前周对应日期的列表
     */
    private void placeInitialItem() {
        // Called only from the success callback, where week_num and weekDates name the requested
        // week rather than the shown one. It does nothing once initialItem has been consumed by
        // placeItem or cleared by chooseSlot.
        if (initialItem != null) {
            // The preselected entry's date is reformatted in style 4 to match the strings in
            // weekDates. The index i of the matching date picks the weekday list, 0 for Monday
            // through 6 for Sunday. If no date in the week matches, initialItem stays set and is
            // tried again with the next week's reply.
            String date = DisplayTimeUtil.changeTimeFormatToStyle4(initialItem.getOfficeSchedualDate());
            for (int i = 0; i < weekDates.length; i++) {
                if (date.equals(weekDates[i])) {
                    // The list is chosen from the requested week, so an entry for week 3 lands in
                    // a week-3 list even when another week is on screen.
                    if (week_num == 1) {
                        if (i==0){
                            placeItem(initialItem,week1Monday,mondayAdapter);
                        }else if (i==1){
                            placeItem(initialItem,week1Tuesday,tuesdayAdapter);
                        }else if (i==2){
                            placeItem(initialItem,week1Wednesday,wednesdayAdapter);
                        }else if (i==3){
                            placeItem(initialItem,week1Thursday,thursdayAdapter);
                        }else if (i==4){
                            placeItem(initialItem,week1Friday,fridayAdapter);
                        }else if (i==5){
                            placeItem(initialItem,week1Saturday,saturdayAdapter);
                        }else if (i==6){
                            placeItem(initialItem,week1Sunday,sundayAdapter);
                        }
                    } else if (week_num == 2) {
                        if (i==0){
                            placeItem(initialItem,week2Monday,mondayAdapter);
                        }else if (i==1){
                            placeItem(initialItem,week2Tuesday,tuesdayAdapter);
                        }else if (i==2){
                            placeItem(initialItem,week2Wednesday,wednesdayAdapter);
                        }else if (i==3){
                            placeItem(initialItem,week2Thursday,thursdayAdapter);
                        }else if (i==4){
                            placeItem(initialItem,week2Friday,fridayAdapter);
                        }else if (i==5){
                            placeItem(initialItem,week2Saturday,saturdayAdapter);
                        }else if (i==6){
                            placeItem(initialItem,week2Sunday,sundayAdapter);
                        }
                    }else if (week_num == 3) {
                        if (i==0){
                            placeItem(initialItem,week3Monday,mondayAdapter);
                        }else if (i==1){
                            placeItem(initialItem,week3Tuesday,tuesdayAdapter);
                        }else if (i==2){
                            placeItem(initialItem,week3Wednesday,wednesdayAdapter);
                        }else if (i==3){
                            placeItem(initialItem,week3Thursday,thursdayAdapter);
                        }else if (i==4){
                            placeItem(initialItem,week3Friday,fridayAdapter);
                        }else if (i==5){
                            placeItem(initialItem,week3Saturday,saturdayAdapter);
                        }else if (i==6){
                            placeItem(initialItem,week3Sunday,sundayAdapter);
                        }
                    }else if (week_num == 4) {
                        if (i==0){
                            placeItem(initialItem,week4Monday,mondayAdapter);
                        }else if (i==1){
                            placeItem(initialItem,week4Tuesday,tuesdayAdapter);
                        }else if (i==2){
                            placeItem(initialItem,week4Wednesday,wednesdayAdapter);
                        }else if (i==3){
                            placeItem(initialItem,week4Thursday,thursdayAdapter);
                        }else if (i==4){
                            placeItem(initialItem,week4Friday,fridayAdapter);
                        }else if (i==5){
                            placeItem(initialItem,week4Saturday,saturdayAdapter);
                        }else if (i==6){
                            placeItem(initialItem,week4Sunday,sundayAdapter);
                        }
                    }
                }
            }
        }
    }

    /**
     * 将初始排班日程显示出来并设为已选项
     */
    private void placeItem(ScheduleViewItemEntity item,List<ScheduleViewItemEntity> list,UserChooseScheduleAdapter adapter) {
        // Puts the preselected entry into the slot that its officeSchedualType selects: 1 goes to
        // position 0, 2 to position 1 and 3 to position 2. It replaces whatever the server reply
        // put there and makes the entry the selection. A type outside 1 to 3 changes nothing and
        // leaves initialItem set.
        if (item.getOfficeSchedualType().equals("1")){
            list.remove(0);
            // The week tag is what chooseSlot later reads to find the list this entry must go back
            // into when the user picks another slot.
            item.setOfficeSchedualNumber(String.valueOf(week_num));
            list.add(0,item);
            adapter.notifyDataSetChanged();
            // Only the selection reference changes here; the remain count and choose flag stay as
            // the entry arrived. Clearing initialItem keeps later replies from placing it again.
            submitItem = item;
            initialItem = null;
        }else if (item.getOfficeSchedualType().equals("2")){
            list.remove(1);
            item.setOfficeSchedualNumber(String.valueOf(week_num));
            list.add(1,item);
            adapter.notifyDataSetChanged();
            submitItem = item;
            initialItem = null;
        }else if (item.getOfficeSchedualType().equals("3")){
            list.remove(2);
            item.setOfficeSchedualNumber(String.valueOf(week_num));
            list.add(2,item);
            adapter.notifyDataSetChanged();
            submitItem = item;
            initialItem = null;
        }
    }

    /**
     * 选择列表中的排班项，恢复上一次选择项的余量，并通知监听器
     */
    private void chooseSlot(List<ScheduleViewItemEntity> list, int index, UserChooseScheduleAdapter adapter) {
        // The checks run in order: an empty or null remain count means there is no schedule in
        // this slot, "0" means it is full, and only then is a selection made. The count is a
        // numeric string parsed with Integer.valueOf, so a non-numeric value would throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(list.get(index).getOfficeSchedualRemain())) {
            if (!list.get(index).getOfficeSchedualRemain().equals("0")) {
                // First selection: one place is taken from the slot's remaining count, the slot is
                // marked as chosen and it is remembered as the selection. For example, a remain of
                // "3" becomes "2".
                if (submitItem == null) {//没有选过排班项
                    list.get(index).setOfficeSchedualRemain(String.valueOf(Integer.valueOf(list.get(index).getOfficeSchedualRemain()) - 1));
                    list.get(index).setChoose(true);
                    ScheduleViewItemEntity choiceItem = list.get(index);
                    adapter.notifyDataSetChanged();
                    submitItem = choiceItem;
                    if (initialItem!=null){
                        initialItem = null;
                    }
                    L.e("UserChooseScheduleView","submitItem:" + submitItem.toString());
                } else {
                    //首先界面上恢复最初选择的item
                    submitItem.setOfficeSchedualRemain(String.valueOf(Integer.valueOf(submitItem.getOfficeSchedualRemain()) + 1));
                    // Switching the selection: the previous entry first gets its place back and
                    // loses its chosen mark, so "2" returns to "3". Tapping the same slot again
                    // runs both steps on one object, so its count goes up and straight back down
                    // and it stays chosen. A slot whose last place was taken now reads "0", and a
                    // second tap on it is refused as full by the check above.
                    submitItem.setChoose(false);
                    //如果提交的item中的周数与当前周数相等，那么直接在当前周显示恢复的排班
                    if (submitItem.getOfficeSchedualNumber().equals("1")) {//如果当前提交的item为第一周的item
                        if (String.valueOf(week_num).equals(submitItem.getOfficeSchedualNumber())) {//如果当前的周数与提交item的周数相等
                            // That week is on screen, so restoreItem gets the visible adapter and
                            // the old slot is redrawn at once.
                            if (submitItem.getOfficeSchedualDay().equals("1")) {
                                restoreItem(submitItem, week1Monday, mondayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("2")) {
                                restoreItem(submitItem, week1Tuesday, tuesdayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("3")) {
                                restoreItem(submitItem, week1Wednesday, wednesdayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("4")) {
                                restoreItem(submitItem, week1Thursday, thursdayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("5")) {
                                restoreItem(submitItem, week1Friday, fridayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("6")) {
                                restoreItem(submitItem, week1Saturday, saturdayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("7")) {
                                restoreItem(submitItem, week1Sunday, sundayAdapter);
                            }
                            //然后再设置当前选择项和当前周数为显示项
                            list.get(index).setOfficeSchedualRemain(String.valueOf(Integer.valueOf(list.get(index).getOfficeSchedualRemain()) - 1));
                            // The new slot then takes the same steps as a first selection;
                            // notifyDataSetChanged on the clicked column's adapter redraws it.
                            list.get(index).setChoose(true);
                            ScheduleViewItemEntity choiceItem = list.get(index);
                            adapter.notifyDataSetChanged();
                            submitItem = choiceItem;
                            L.e("UserChooseScheduleView","submitItem:" + submitItem.toString());
                        } else {//如果第一周的周数与当前周数不相等
                            // The previous entry belongs to week 1 while another week is shown. If
                            // week 1 is loaded, the entry goes back into its list without a
                            // redraw, because no adapter on screen wraps that list.
                            // refreshSchedule shows it again when week 1 is next displayed.
                            if (loadedWeek1){//且已经完成了数据加载
                                if (submitItem.getOfficeSchedualDay().equals("1")) {
                                    restoreItem(submitItem, week1Monday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("2")) {
                                    restoreItem(submitItem, week1Tuesday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("3")) {
                                    restoreItem(submitItem, week1Wednesday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("4")) {
                                    restoreItem(submitItem, week1Thursday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("5")) {
                                    restoreItem(submitItem, week1Friday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("6")) {
                                    restoreItem(submitItem, week1Saturday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("7")) {
                                    restoreItem(submitItem, week1Sunday, null);
                                }
                                list.get(index).setOfficeSchedualRemain(String.valueOf(Integer.valueOf(list.get(index).getOfficeSchedualRemain()) - 1));
                                list.get(index).setChoose(true);
                                ScheduleViewItemEntity choiceItem = list.get(index);
                                adapter.notifyDataSetChanged();
                                submitItem = choiceItem;
                                L.e("UserChooseScheduleView","submitItem:" + submitItem.toString());
                            }else {//没有完成数据加载
                                list.get(index).setOfficeSchedualRemain(String.valueOf(Integer.valueOf(list.get(index).getOfficeSchedualRemain()) - 1));
                                list.get(index).setChoose(true);
                                ScheduleViewItemEntity choiceItem = list.get(index);
                                adapter.notifyDataSetChanged();
                                submitItem = choiceItem;
                                L.e("UserChooseScheduleView","submitItem:" + submitItem.toString());
                            }
                        }
                    }else if (submitItem.getOfficeSchedualNumber().equals("2")) {//如果当前提交的item为第二周的item
                        if (String.valueOf(week_num).equals(submitItem.getOfficeSchedualNumber())) {//如果当前的周数与提交item的周数相等
                            if (submitItem.getOfficeSchedualDay().equals("1")) {
                                restoreItem(submitItem, week2Monday, mondayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("2")) {
                                restoreItem(submitItem, week2Tuesday, tuesdayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("3")) {
                                restoreItem(submitItem, week2Wednesday, wednesdayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("4")) {
                                restoreItem(submitItem, week2Thursday, thursdayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("5")) {
                                restoreItem(submitItem, week2Friday, fridayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("6")) {
                                restoreItem(submitItem, week2Saturday, saturdayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("7")) {
                                restoreItem(submitItem, week2Sunday, sundayAdapter);
                            }
                            //然后再设置当前选择项和当前周数为显示项
                            list.get(index).setOfficeSchedualRemain(String.valueOf(Integer.valueOf(list.get(index).getOfficeSchedualRemain()) - 1));
                            list.get(index).setChoose(true);
                            ScheduleViewItemEntity choiceItem = list.get(index);
                            adapter.notifyDataSetChanged();
                            submitItem = choiceItem;
                            L.e("UserChooseScheduleView","submitItem:" + submitItem.toString());
                        } else {//如果第二周的周数与当前周数不相等
                            if (loadedWeek2){//且已经完成了数据加载
                                if (submitItem.getOfficeSchedualDay().equals("1")) {
                                    restoreItem(submitItem, week2Monday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("2")) {
                                    restoreItem(submitItem, week2Tuesday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("3")) {
                                    restoreItem(submitItem, week2Wednesday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("4")) {
                                    restoreItem(submitItem, week2Thursday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("5")) {
                                    restoreItem(submitItem, week2Friday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("6")) {
                                    restoreItem(submitItem, week2Saturday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("7")) {
                                    restoreItem(submitItem, week2Sunday, null);
                                }
                                list.get(index).setOfficeSchedualRemain(String.valueOf(Integer.valueOf(list.get(index).getOfficeSchedualRemain()) - 1));
                                list.get(index).setChoose(true);
                                ScheduleViewItemEntity choiceItem = list.get(index);
                                adapter.notifyDataSetChanged();
                                submitItem = choiceItem;
                                L.e("UserChooseScheduleView","submitItem:" + submitItem.toString());
                            }else {//没有完成数据加载
                                list.get(index).setOfficeSchedualRemain(String.valueOf(Integer.valueOf(list.get(index).getOfficeSchedualRemain()) - 1));
                                list.get(index).setChoose(true);
                                ScheduleViewItemEntity choiceItem = list.get(index);
                                adapter.notifyDataSetChanged();
                                submitItem = choiceItem;
                                L.e("UserChooseScheduleView","submitItem:" + submitItem.toString());
                            }
                        }
                    }else if (submitItem.getOfficeSchedualNumber().equals("3")) {//如果当前提交的item为第三周的item
                        if (String.valueOf(week_num).equals(submitItem.getOfficeSchedualNumber())) {//如果当前的周数与提交item的周数相等
                            if (submitItem.getOfficeSchedualDay().equals("1")) {
                                restoreItem(submitItem, week3Monday, mondayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("2")) {
                                restoreItem(submitItem, week3Tuesday, tuesdayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("3")) {
                                restoreItem(submitItem, week3Wednesday, wednesdayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("4")) {
                                restoreItem(submitItem, week3Thursday, thursdayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("5")) {
                                restoreItem(submitItem, week3Friday, fridayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("6")) {
                                restoreItem(submitItem, week3Saturday, saturdayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("7")) {
                                restoreItem(submitItem, week3Sunday, sundayAdapter);
                            }
                            //然后再设置当前选择项和当前周数为显示项
                            list.get(index).setOfficeSchedualRemain(String.valueOf(Integer.valueOf(list.get(index).getOfficeSchedualRemain()) - 1));
                            list.get(index).setChoose(true);
                            ScheduleViewItemEntity choiceItem = list.get(index);
                            adapter.notifyDataSetChanged();
                            submitItem = choiceItem;
                            L.e("UserChooseScheduleView","submitItem:" + submitItem.toString());
                        } else {//如果第三周的周数与当前周数不相等
                            if (loadedWeek3){//且已经完成了数据加载
                                if (submitItem.getOfficeSchedualDay().equals("1")) {
                                    restoreItem(submitItem, week3Monday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("2")) {
                                    restoreItem(submitItem, week3Tuesday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("3")) {
                                    restoreItem(submitItem, week3Wednesday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("4")) {
                                    restoreItem(submitItem, week3Thursday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("5")) {
                                    restoreItem(submitItem, week3Friday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("6")) {
                                    restoreItem(submitItem, week3Saturday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("7")) {
                                    restoreItem(submitItem, week3Sunday, null);
                                }
                                list.get(index).setOfficeSchedualRemain(String.valueOf(Integer.valueOf(list.get(index).getOfficeSchedualRemain()) - 1));
                                list.get(index).setChoose(true);
                                ScheduleViewItemEntity choiceItem = list.get(index);
                                adapter.notifyDataSetChanged();
                                submitItem = choiceItem;
                                L.e("UserChooseScheduleView","submitItem:" + submitItem.toString());
                            }else {//没有完成数据加载
                                list.get(index).setOfficeSchedualRemain(String.valueOf(Integer.valueOf(list.get(index).getOfficeSchedualRemain()) - 1));
                                list.get(index).setChoose(true);
                                ScheduleViewItemEntity choiceItem = list.get(index);
                                adapter.notifyDataSetChanged();
                                submitItem = choiceItem;
                                L.e("UserChooseScheduleView","submitItem:" + submitItem.toString());
                            }
                        }
                    }else if (submitItem.getOfficeSchedualNumber().equals("4")) {//如果当前提交的item为第四周的item
                        if (String.valueOf(week_num).equals(submitItem.getOfficeSchedualNumber())) {//如果当前的周数与提交item的周数相等
                            if (submitItem.getOfficeSchedualDay().equals("1")) {
                                restoreItem(submitItem, week4Monday, mondayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("2")) {
                                restoreItem(submitItem, week4Tuesday, tuesdayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("3")) {
                                restoreItem(submitItem, week4Wednesday, wednesdayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("4")) {
                                restoreItem(submitItem, week4Thursday, thursdayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("5")) {
                                restoreItem(submitItem, week4Friday, fridayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("6")) {
                                restoreItem(submitItem, week4Saturday, saturdayAdapter);
                            } else if (submitItem.getOfficeSchedualDay().equals("7")) {
                                restoreItem(submitItem, week4Sunday, sundayAdapter);
                            }
                            //然后再设置当前选择项和当前周数为显示项
                            list.get(index).setOfficeSchedualRemain(String.valueOf(Integer.valueOf(list.get(index).getOfficeSchedualRemain()) - 1));
                            list.get(index).setChoose(true);
                            ScheduleViewItemEntity choiceItem = list.get(index);
                            adapter.notifyDataSetChanged();
                            submitItem = choiceItem;
                            L.e("UserChooseScheduleView","submitItem:" + submitItem.toString());
                        } else {//如果第四周的周数与当前周数不相等
                            if (loadedWeek4){
                                if (submitItem.getOfficeSchedualDay().equals("1")) {
                                    restoreItem(submitItem, week4Monday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("2")) {
                                    restoreItem(submitItem, week4Tuesday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("3")) {
                                    restoreItem(submitItem, week4Wednesday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("4")) {
                                    restoreItem(submitItem, week4Thursday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("5")) {
                                    restoreItem(submitItem, week4Friday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("6")) {
                                    restoreItem(submitItem, week4Saturday, null);
                                } else if (submitItem.getOfficeSchedualDay().equals("7")) {
                                    restoreItem(submitItem, week4Sunday, null);
                                }
                                list.get(index).setOfficeSchedualRemain(String.valueOf(Integer.valueOf(list.get(index).getOfficeSchedualRemain()) - 1));
                                list.get(index).setChoose(true);
                                ScheduleViewItemEntity choiceItem = list.get(index);
                                adapter.notifyDataSetChanged();
                                submitItem = choiceItem;
                                L.e("UserChooseScheduleView","submitItem:" + submitItem.toString());
                            }else {
                                list.get(index).setOfficeSchedualRemain(String.valueOf(Integer.valueOf(list.get(index).getOfficeSchedualRemain()) - 1));
                                list.get(index).setChoose(true);
                                ScheduleViewItemEntity choiceItem = list.get(index);
                                adapter.notifyDataSetChanged();
                                submitItem = choiceItem;
                                L.e("UserChooseScheduleView","submitItem:" + submitItem.toString());
                            }
                        }
                    }
                }
                // The listener is told about each accepted selection, whether first or changed,
                // and receives the current selection. Refused clicks end in a toast and do not
                // reach it.
                listener.submitChooseSchedule(submitItem);
            } else {
                // A remain count of "0" means the slot is fully booked; the selection, the counts
                // and the listener are all left untouched.
                ToastUtils.getInstance().showMessage(context, "当前时间的排班已被约满，请选择其他时间的排班");
            }
        } else {
            // An empty or null remain count means there is nothing to book in this slot; nothing
            // changes.
            ToastUtils.getInstance().showMessage(context, "当前时间没有排班，无法选择");
        }
    }

    /**
     * 重新放回上一次选择的item，adapter为null表示当前页面不需要显示该时间段排班，否则需要刷新显示
     */
    private void restoreItem(ScheduleViewItemEntity item,List<ScheduleViewItemEntity> list,UserChooseScheduleAdapter adapter) {
        // Writes the entry back at the position its officeSchedualType selects (1 to 0, 2 to 1, 3
        // to 2), replacing the object that sits there. Every caller passes submitItem as item, so
        // the checks on item and on submitItem read the same object. Only a non-null adapter is
        // told to redraw.
        if (item.getOfficeSchedualType().equals("1")){
            list.remove(0);
            list.add(0,item);
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }else if (submitItem.getOfficeSchedualType().equals("2")){
            list.remove(1);
            list.add(1,item);
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }else if (submitItem.getOfficeSchedualType().equals("3")){
            list.remove(2);
            list.add(2,item);
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 移除各天列表的表头
     */
    private void removeHeaderViews() {
        // Detaches the headers added by the last refreshSchedule call. Both week-change methods
        // run this before refreshSchedule, so each list keeps a single date header.
        mondayList.removeHeaderView(mondayHeader);
        tuesdayList.removeHeaderView(tuesdayHeader);
        wednesdayList.removeHeaderView(wednesdayHeader);
        thursdayList.removeHeaderView(thursdayHeader);
        fridayList.removeHeaderView(fridayHeader);
        saturdayList.removeHeaderView(saturdayHeader);
        sundayList.removeHeaderView(sundayHeader);
    }

    /**
     * 请求当前周的排班数据
     */
    private void getScheduleByNetWork() {
        // Snapshot of the week being requested. The user may move to another week before the reply
        // arrives, and the callback uses these copies to file the entries under the right week's
        // lists.
        final int requestWeek = week_num;
        final String[] requestDates = weekDates;
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Request body: ServiceName names the backend service and BusiParams carries the query
        // map. officeId is always included.
        params.put("ServiceName", "queryShedualByAttr");
        HashMap<String, Object> arrayLi = new HashMap<String, Object>();
        arrayLi.put("officeId", officeId);
        // Mode 2 narrows the query with the service attribute id, the service id and the user id;
        // other modes send only the office and date.
        if (scheduleModel == 2) {
            arrayLi.put("officeServiceAttrId", officeServiceAttrId);
            arrayLi.put("officeServiceId", officeServiceId);
            arrayLi.put("userId", userId);
        }
        arrayLi.put("officeSchedualModel", String.valueOf(scheduleModel));
        // weekStartDate is the shown week's first date at send time, the same week captured in
        // requestDates.
        arrayLi.put("officeSchedualDate", weekStartDate);
        params.put("BusiParams", arrayLi);
        // start and loading are left empty; only failure and success act on the result.
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException arg0, JSONObject response) {
                // A failed request only shows a toast. The week's loaded flag stays false, so
                // goToNextWeek asks for that week again the next time it moves forward onto it.
                ToastUtils.getInstance().showMessage(context, "获取排班失败，请检查网络");
            }

            @Override
            public void success(JSONObject responseInfo) {

                // ErrorInfo arrives as a JSON string inside the response and is parsed on its own.
                // Only return code "0000" leads to placement; any other code leaves the lists
                // unchanged without a message.
                ErrorInfo errorInfo = JSON.parseObject(responseInfo.getString("ErrorInfo"), ErrorInfo.class);
                final String retCode = errorInfo.getReturnCode();
                if ("0000".equals(retCode)) {
                    JSONObject returnInfo = responseInfo.getJSONObject("ReturnInfo");
                    // ListOut is a JSON string nested in ReturnInfo and is parsed into a list of
                    // entries.
                    List<ScheduleViewItemEntity> itemList = JSON.parseArray(returnInfo.getString("ListOut"), ScheduleViewItemEntity.class);
                    // The result is filed under the week that was shown when the request was sent.
                    // week_num and weekDates point at that week while it is placed, then go back.
                    // The flag is set even when ListOut is empty, so an empty week is not
                    // requested again.
                    int shownWeek = week_num;
                    String[] shownDates = weekDates;
                    week_num = requestWeek;
                    weekDates = requestDates;
                    if (week_num == 1) {
                        loadedWeek1 = true;
                    }else if (week_num == 2) {
                        loadedWeek2 = true;
                    }else if (week_num == 3) {
                        loadedWeek3 = true;
                    }else if (week_num == 4) {
                        loadedWeek4 = true;
                    }
                    if (itemList != null && !itemList.isEmpty()) {
                        // Each entry is routed by officeSchedualDay, 1 for Monday through 7 for
                        // Sunday; other values are dropped. A later entry for the same day and
                        // slot type replaces an earlier one, because placeEntity swaps the entry
                        // at a fixed position.
                        for (ScheduleViewItemEntity entity : itemList) {
                            if (entity.getOfficeSchedualDay().equals("1")){
                                placeMondayEntity(entity);
                            }else if (entity.getOfficeSchedualDay().equals("2")){
                                placeTuesdayEntity(entity);
                            }else if (entity.getOfficeSchedualDay().equals("3")){
                                placeWednesdayEntity(entity);
                            }else if (entity.getOfficeSchedualDay().equals("4")){
                                placeThursdayEntity(entity);
                            }else if (entity.getOfficeSchedualDay().equals("5")){
                                placeFridayEntity(entity);
                            }else if (entity.getOfficeSchedualDay().equals("6")){
                                placeSaturdayEntity(entity);
                            }else if (entity.getOfficeSchedualDay().equals("7")){
                                placeSundayEntity(entity);
                            }
                        }
                    }
                    // The initial item is placed after the server entries, so it replaces the
                    // loaded entry in its slot. It lands only if its date falls in the week that
                    // was requested.
                    placeInitialItem();
                    // Putting week_num and weekDates back keeps the click handlers and week
                    // navigation pointed at the week on screen.
                    week_num = shownWeek;
                    weekDates = shownDates;
                }
            }
        });
    }

    /**
     * Weekday dispatcher for Sunday; the six like it above differ only in the day. The list comes
     * from week_num, which inside the success callback is the requested week, while the adapter is
     * the shown week's. A reply for an off-screen week therefore redraws the visible column, and
     * its entries appear once refreshSchedule binds that week.
     */
    private void placeSundayEntity(ScheduleViewItemEntity entity) {
        if (week_num == 1) {
           placeEntity(entity,week1Sunday,sundayAdapter);
        }else if (week_num == 2) {
            placeEntity(entity,week2Sunday,sundayAdapter);
        }else if (week_num == 3) {
            placeEntity(entity,week3Sunday,sundayAdapter);
        }else if (week_num == 4) {
            placeEntity(entity,week4Sunday,sundayAdapter);
        }
    }

    /**
     * Saturday dispatcher; same week selection as the Sunday one.
     */
    private void placeSaturdayEntity(ScheduleViewItemEntity entity) {
        if (week_num == 1) {
            placeEntity(entity,week1Saturday,saturdayAdapter);
        }else if (week_num == 2) {
            placeEntity(entity,week2Saturday,saturdayAdapter);
        }else if (week_num == 3) {
            placeEntity(entity,week3Saturday,saturdayAdapter);
        }else if (week_num == 4) {
            placeEntity(entity,week4Saturday,saturdayAdapter);
        }
    }

    private void placeFridayEntity(ScheduleViewItemEntity entity) {
        if (week_num == 1) {
            placeEntity(entity,week1Friday,fridayAdapter);
        }else if (week_num == 2) {
            placeEntity(entity,week2Friday,fridayAdapter);
        }else if (week_num == 3) {
            placeEntity(entity,week3Friday,fridayAdapter);
        }else if (week_num == 4) {
            placeEntity(entity,week4Friday,fridayAdapter);
        }
    }

    private void placeThursdayEntity(ScheduleViewItemEntity entity) {
        if (week_num == 1) {
            placeEntity(entity,week1Thursday,thursdayAdapter);
        }else if (week_num == 2) {
            placeEntity(entity,week2Thursday,thursdayAdapter);
        }else if (week_num == 3) {
            placeEntity(entity,week3Thursday,thursdayAdapter);
        }else if (week_num == 4) {
            placeEntity(entity,week4Thursday,thursdayAdapter);
        }
    }

    private void placeWednesdayEntity(ScheduleViewItemEntity entity) {
        if (week_num == 1) {
            placeEntity(entity,week1Wednesday,wednesdayAdapter);
        }else if (week_num == 2) {
            placeEntity(entity,week2Wednesday,wednesdayAdapter);
        }else if (week_num == 3) {
            placeEntity(entity,week3Wednesday,wednesdayAdapter);
        }else if (week_num == 4) {
            placeEntity(entity,week4Wednesday,wednesdayAdapter);
        }
    }

    private void placeTuesdayEntity(ScheduleViewItemEntity entity) {
        if (week_num == 1) {
            placeEntity(entity,week1Tuesday,tuesdayAdapter);
        }else if (week_num == 2) {
            placeEntity(entity,week2Tuesday,tuesdayAdapter);
        }else if (week_num == 3) {
            placeEntity(entity,week3Tuesday,tuesdayAdapter);
        }else if (week_num == 4) {
            placeEntity(entity,week4Tuesday,tuesdayAdapter);
        }
    }

    /**
     * Monday dispatcher; week_num selects which of the four Monday lists receives the entry.
     */
    private void placeMondayEntity(ScheduleViewItemEntity entity) {
        if (week_num == 1) {
            placeEntity(entity,week1Monday,mondayAdapter);
        }else if (week_num == 2) {
            placeEntity(entity,week2Monday,mondayAdapter);
        }else if (week_num == 3) {
            placeEntity(entity,week3Monday,mondayAdapter);
        }else if (week_num == 4) {
            placeEntity(entity,week4Monday,mondayAdapter);
        }
    }

    /**
     * 将本周的item显示出来并标志
     */
    private void placeEntity(ScheduleViewItemEntity item,List<ScheduleViewItemEntity> list,UserChooseScheduleAdapter adapter) {
        // Replaces the placeholder at position 0, 1 or 2 according to officeSchedualType 1, 2 or
        // 3. It sets type 1 on the entry and tags it with week_num so chooseSlot can find its list
        // later. Entries of any other type are ignored and the list is left as it was.
        if (item.getOfficeSchedualType().equals("1")){//上午
            list.remove(0);
            item.setType(1);
            item.setOfficeSchedualNumber(String.valueOf(week_num));
            list.add(0,item);
            adapter.notifyDataSetChanged();
        }else if (item.getOfficeSchedualType().equals("2")){//下午
            list.remove(1);
            item.setType(1);
            item.setOfficeSchedualNumber(String.valueOf(week_num));
            list.add(1,item);
            adapter.notifyDataSetChanged();
        }else if (item.getOfficeSchedualType().equals("3")){//晚上
            list.remove(2);
            item.setType(1);
            item.setOfficeSchedualNumber(String.valueOf(week_num));
            list.add(2,item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新当前显示的排班日程
     */
    private void refreshSchedule() {
        // Binds all seven day lists to the lists of week_num, rebuilding each header and adapter
        // from weekDates. Callers must remove the old headers first. A week_num outside 1 to 4
        // binds nothing.
        switch (week_num) {
            case 1:
                setupMondayHeader(mondayList, week1Monday);
                setupTuesdayHeader(tuesdayList, week1Tuesday);
                setupWednesdayHeader(wednesdayList, week1Wednesday);
                setupThursdayHeader(thursdayList, week1Thursday);
                setupFridayHeader(fridayList, week1Friday);
                setupSaturdayHeader(saturdayList, week1Saturday);
                setupSundayHeader(sundayList, week1Sunday);
                break;
            case 2:
                setupMondayHeader(mondayList, week2Monday);
                setupTuesdayHeader(tuesdayList, week2Tuesday);
                setupWednesdayHeader(wednesdayList, week2Wednesday);
                setupThursdayHeader(thursdayList, week2Thursday);
                setupFridayHeader(fridayList, week2Friday);
                setupSaturdayHeader(saturdayList, week2Saturday);
                setupSundayHeader(sundayList, week2Sunday);
                break;
            case 3:
                setupMondayHeader(mondayList, week3Monday);
                setupTuesdayHeader(tuesdayList, week3Tuesday);
                setupWednesdayHeader(wednesdayList, week3Wednesday);
                setupThursdayHeader(thursdayList, week3Thursday);
                setupFridayHeader(fridayList, week3Friday);
                setupSaturdayHeader(saturdayList, week3Saturday);
                setupSundayHeader(sundayList, week3Sunday);
                break;
            case 4:
                setupMondayHeader(mondayList, week4Monday);
                setupTuesdayHeader(tuesdayList, week4Tuesday);
                setupWednesdayHeader(wednesdayList, week4Wednesday);
                setupThursdayHeader(thursdayList, week4Thursday);
                setupFridayHeader(fridayList, week4Friday);
                setupSaturdayHeader(saturdayList, week4Saturday);
                setupSundayHeader(sundayList, week4Sunday);
                break;
        }
    }

    private void setupSundayHeader(InnerListView listView, List<ScheduleViewItemEntity> itemList) {
        // The header date is in style 1, the format today is stored in, so an equal string marks
        // this column as today and gets the link colour; other days get the normal title colour.
        String itemDate = DisplayTimeUtil.changeTimeFormatToStyle1(weekDates[6], null);
        sundayHeader = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_schedule, listView, false);
        sundayHeader.setBackgroundResource(R.color.base_bg);
        TextView weekName = (TextView) sundayHeader.findViewById(R.id.tv_item1);
        TextView weekDate = (TextView) sundayHeader.findViewById(R.id.tv_item2);
        if (itemDate.equals(today)) {
            weekName.setTextColor(context.getResources().getColor(R.color.link_text_color));
            weekDate.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            weekName.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            weekDate.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        weekName.setText("周日");
        weekDate.setText(itemDate);
        // Added with isSelectable false, which keeps the header out of item clicks and shifts slot
        // positions by one. It is added before setAdapter, which older platform versions require.
        listView.addHeaderView(sundayHeader, null, false);
        // A new adapter wraps the given week list and this column's date. It replaces the field so
        // that later notifyDataSetChanged calls reach the list on screen.
        sundayAdapter = new UserChooseScheduleAdapter(itemList, context, weekDates[6]);
        listView.setAdapter(sundayAdapter);
    }

    private void setupSaturdayHeader(InnerListView listView, List<ScheduleViewItemEntity> itemList) {
        // Saturday header and adapter, built from weekDates[5] with the same steps as the Sunday
        // version.
        String itemDate = DisplayTimeUtil.changeTimeFormatToStyle1(weekDates[5], null);
        saturdayHeader = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_schedule, listView, false);
        saturdayHeader.setBackgroundResource(R.color.base_bg);
        TextView weekName = (TextView) saturdayHeader.findViewById(R.id.tv_item1);
        TextView weekDate = (TextView) saturdayHeader.findViewById(R.id.tv_item2);
        if (itemDate.equals(today)) {
            weekName.setTextColor(context.getResources().getColor(R.color.link_text_color));
            weekDate.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            weekName.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            weekDate.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        weekName.setText("周六");
        weekDate.setText(itemDate);
        listView.addHeaderView(saturdayHeader, null, false);
        saturdayAdapter = new UserChooseScheduleAdapter(itemList, context, weekDates[5]);
        listView.setAdapter(saturdayAdapter);
    }

    private void setupFridayHeader(InnerListView listView, List<ScheduleViewItemEntity> itemList) {
        // Friday header and adapter, built from weekDates[4] with the same steps as the Sunday
        // version.
        String itemDate = DisplayTimeUtil.changeTimeFormatToStyle1(weekDates[4], null);
        fridayHeader = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_schedule, listView, false);
        fridayHeader.setBackgroundResource(R.color.base_bg);
        TextView weekName = (TextView) fridayHeader.findViewById(R.id.tv_item1);
        TextView weekDate = (TextView) fridayHeader.findViewById(R.id.tv_item2);
        if (itemDate.equals(today)) {
            weekName.setTextColor(context.getResources().getColor(R.color.link_text_color));
            weekDate.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            weekName.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            weekDate.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        weekName.setText("周五");
        weekDate.setText(itemDate);
        listView.addHeaderView(fridayHeader, null, false);
        fridayAdapter = new UserChooseScheduleAdapter(itemList, context, weekDates[4]);
        listView.setAdapter(fridayAdapter);
    }

    private void setupThursdayHeader(InnerListView listView, List<ScheduleViewItemEntity> itemList) {
        // Thursday header and adapter, built from weekDates[3] with the same steps as the Sunday
        // version.
        String itemDate = DisplayTimeUtil.changeTimeFormatToStyle1(weekDates[3], null);
        thursdayHeader = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_schedule, listView, false);
        thursdayHeader.setBackgroundResource(R.color.base_bg);
        TextView weekName = (TextView) thursdayHeader.findViewById(R.id.tv_item1);
        TextView weekDate = (TextView) thursdayHeader.findViewById(R.id.tv_item2);
        if (itemDate.equals(today)) {
            weekName.setTextColor(context.getResources().getColor(R.color.link_text_color));
            weekDate.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            weekName.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            weekDate.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        weekName.setText("周四");
        weekDate.setText(itemDate);
        listView.addHeaderView(thursdayHeader, null, false);
        thursdayAdapter = new UserChooseScheduleAdapter(itemList, context, weekDates[3]);
        listView.setAdapter(thursdayAdapter);
    }

    private void setupWednesdayHeader(InnerListView listView, List<ScheduleViewItemEntity> itemList) {
        // Wednesday header and adapter, built from weekDates[2] with the same steps as the Sunday
        // version.
        String itemDate = DisplayTimeUtil.changeTimeFormatToStyle1(weekDates[2], null);
        wednesdayHeader = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_schedule, listView, false);
        wednesdayHeader.setBackgroundResource(R.color.base_bg);
        TextView weekName = (TextView) wednesdayHeader.findViewById(R.id.tv_item1);
        TextView weekDate = (TextView) wednesdayHeader.findViewById(R.id.tv_item2);
        if (itemDate.equals(today)) {
            weekName.setTextColor(context.getResources().getColor(R.color.link_text_color));
            weekDate.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            weekName.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            weekDate.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        weekName.setText("周三");
        weekDate.setText(itemDate);
        listView.addHeaderView(wednesdayHeader, null, false);
        wednesdayAdapter = new UserChooseScheduleAdapter(itemList, context, weekDates[2]);
        listView.setAdapter(wednesdayAdapter);
    }

    private void setupTuesdayHeader(InnerListView listView, List<ScheduleViewItemEntity> itemList) {
        // Tuesday header and adapter, built from weekDates[1] with the same steps as the Sunday
        // version.
        String itemDate = DisplayTimeUtil.changeTimeFormatToStyle1(weekDates[1], null);
        tuesdayHeader = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_schedule, listView, false);
        tuesdayHeader.setBackgroundResource(R.color.base_bg);
        TextView weekName = (TextView) tuesdayHeader.findViewById(R.id.tv_item1);
        TextView weekDate = (TextView) tuesdayHeader.findViewById(R.id.tv_item2);
        if (itemDate.equals(today)) {
            weekName.setTextColor(context.getResources().getColor(R.color.link_text_color));
            weekDate.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            weekName.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            weekDate.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        weekName.setText("周二");
        weekDate.setText(itemDate);
        listView.addHeaderView(tuesdayHeader, null, false);
        tuesdayAdapter = new UserChooseScheduleAdapter(itemList, context, weekDates[1]);
        listView.setAdapter(tuesdayAdapter);
    }

    private void setupMondayHeader(InnerListView listView, List<ScheduleViewItemEntity> itemList) {
        // Monday header and adapter, built from weekDates[0], the first date of the shown week,
        // with the same steps as the Sunday version.
        String itemDate = DisplayTimeUtil.changeTimeFormatToStyle1(weekDates[0], null);
        mondayHeader = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_schedule, listView, false);
        mondayHeader.setBackgroundResource(R.color.base_bg);
        TextView weekName = (TextView) mondayHeader.findViewById(R.id.tv_item1);
        TextView weekDate = (TextView) mondayHeader.findViewById(R.id.tv_item2);
        if (itemDate.equals(today)) {
            weekName.setTextColor(context.getResources().getColor(R.color.link_text_color));
            weekDate.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            weekName.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            weekDate.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        weekName.setText("周一");
        weekDate.setText(itemDate);
        listView.addHeaderView(mondayHeader, null, false);
        mondayAdapter = new UserChooseScheduleAdapter(itemList, context, weekDates[0]);
        listView.setAdapter(mondayAdapter);
    }

    /**
     * 为四周中每一天的列表填充三个空排班项
     */
    private void fillSlotLists() {
        // Seeds each of the 28 week lists with three empty entries, so that positions 0 to 2 exist
        // before any reply is placed; the remove(index) calls in placeEntity need them.
        // initSchedule calls this before refreshSchedule binds adapters to the lists.
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week1Monday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week1Tuesday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week1Wednesday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week1Thursday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week1Friday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week1Saturday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week1Sunday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week2Monday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week2Tuesday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week2Wednesday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week2Thursday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week2Friday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week2Saturday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week2Sunday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week3Monday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week3Tuesday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week3Wednesday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week3Thursday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week3Friday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week3Saturday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week3Sunday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week4Monday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week4Tuesday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week4Wednesday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week4Thursday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week4Friday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week4Saturday.add(time);
        }
        for (int i = 0; i < 3; i++) {
            ScheduleViewItemEntity time = new ScheduleViewItemEntity();
            week4Sunday.add(time);
        }
    }

    private void setupTimeHeader(InnerListView listView) {
        // Empty header in the time column. It uses the same layout and background as the day
        // headers, so the three time rows sit level with the slot rows beside them.
        View timeHeader = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_schedule, listView, false);
        timeHeader.setBackgroundResource(R.color.base_bg);
        listView.addHeaderView(timeHeader, null, false);
        // The date argument is null because the time column has no date of its own.
        timeAdapter = new UserChooseScheduleAdapter(timeSlots, context,null);
        timeList.setAdapter(timeAdapter);
    }

    /**
     * Current selection, or null when nothing has been chosen or preselected yet.
     */
    public ScheduleViewItemEntity getSubmitItem() {
        return submitItem;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the gesture detector decide whether this view takes a touch sequence away from the
        // child lists; the detector's return value is passed straight through.
        return gestureDetector.onTouchEvent(ev);
    }

    /**
     * 获取上一周
     */
    public void goToLastWeek() {
        // Moves one week back. week_num only drops when it is above 1, but the dates always move
        // back, so callers guard week 1 themselves. No request is sent, because the earlier week
        // was already requested by initSchedule or goToNextWeek when it was first shown.
        if (week_num > 1) {
            week_num--;
            nextWeekLayout.setVisibility(VISIBLE);
        }
        if (week_num == 1) {
            lastWeekLayout.setVisibility(INVISIBLE);
        }
        // The Date that getLastDay gives for the shown first date seeds convertWeekByDate for the
        // new week. A null result leaves the dates, labels and lists as they were, although
        // week_num and the arrows have already changed.
        Date beforeMonday = DisplayTimeUtil.getLastDay(weekDates[0]);
        if (beforeMonday != null) {
            weekDates = DisplayTimeUtil.convertWeekByDate(beforeMonday);
            if (!TextUtils.isEmpty(weekDates[0])) {
                firstDayText.setText(weekDates[0]);
                weekStartDate = weekDates[0];
            }
            if (!TextUtils.isEmpty(weekDates[weekDates.length - 1])) {
                lastDayText.setText(weekDates[weekDates.length - 1]);
            }
            // The old headers must go before refreshSchedule adds new ones and rebinds the seven
            // lists to week_num's lists.
            removeHeaderViews();
            refreshSchedule();
        }
    }

    /**
     * 获取下一周
     */
    public void goToNextWeek() {
        // Moves one week forward. It mirrors goToLastWeek and also requests the new week's entries
        // while that week has not loaded.
        if (week_num < 4) {
            week_num++;
            lastWeekLayout.setVisibility(VISIBLE);
        }
        if (week_num == 4) {
            nextWeekLayout.setVisibility(INVISIBLE);
        }
        // This local today hides the field of the same name. It holds the Date that getNextDay
        // gives for the last shown date, and it seeds the new week's dates.
        Date today = DisplayTimeUtil.getNextDay(weekDates[weekDates.length - 1]);
        if (today != null) {
            weekDates = DisplayTimeUtil.convertWeekByDate(today);
            if (!TextUtils.isEmpty(weekDates[0])) {
                firstDayText.setText(weekDates[0]);
                weekStartDate = weekDates[0];
            }
            if (!TextUtils.isEmpty(weekDates[weekDates.length - 1])) {
                lastDayText.setText(weekDates[weekDates.length - 1]);
            }
            removeHeaderViews();
            refreshSchedule();
            // The request is sent after refreshSchedule so the new adapters exist when the reply
            // redraws them. A week that has already loaded is not asked for twice. Week 1 has no
            // branch because initSchedule requests it.
            if (week_num == 2){
                if (!loadedWeek2){
                    getScheduleByNetWork();
                }
            }else if (week_num == 3){
                if (!loadedWeek3){
                    getScheduleByNetWork();
                }
            }else if (week_num == 4){
                if (!loadedWeek4){
                    getScheduleByNetWork();
                }
            }
        }
    }

    public interface ChooseScheduleInterface {

        /**
         * Called by chooseSlot with the current selection after each accepted click.
         */
        void submitChooseSchedule(ScheduleViewItemEntity item);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Asks the parent to stop intercepting so it does not take the gesture away while the
        // detector handles it. This view registers itself as its own touch listener in
        // initSchedule.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return gestureDetector.onTouchEvent(event);
    }
}
