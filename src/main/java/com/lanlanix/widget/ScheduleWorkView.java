/*
 * Shows one week of office scheduling as a grid: a fixed column of three time-of-day labels beside
 * seven day columns, and each day column holds three rows that start as blank placeholders.
 * initSchedule must run first. It stores the query parameters, builds the gesture detector, works
 * out the week from a date, builds the columns and fetches that week's entries, using a different
 * service call when preview is set. goToLastWeek, goToNextWeek and refreshSchedule each recompute
 * weekDates, then run clearColumns, fillPlaceholders and initColumns before fetching again, so a
 * response always finds three rows per day to overwrite. Replies are decoded into entities and
 * routed by day and slot into the per-day lists, and an increasing request counter makes late
 * replies for an earlier week be ignored.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.ScheduleWorkAdapter;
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
import java.util.Map;

/**
 * Touch handling is split two ways: the view listens to its own touches and also intercepts its
 * children's, and both paths feed one GestureDetector created in initSchedule.
 */
public class ScheduleWorkView extends FrameLayout implements View.OnTouchListener {
    /**
     * When true, fetches go through getPreviewSchedule instead of getScheduleByNetWork, both at
     * setup and on every week change.
     */
    private boolean preview;
    private LinearLayout ll_schedule;
    private TextView tv_first_day;
    private TextView tv_last_day;
    private InnerListView lv_time;
    private InnerListView lv_monday;
    private InnerListView lv_tuesday;
    private InnerListView lv_wednesday;
    private InnerListView lv_thursday;
    private InnerListView lv_friday;
    private InnerListView lv_saturday;
    private InnerListView lv_sunday;
    private Context context;
    private FrameLayout rl_last_week;
    private FrameLayout rl_next_week;
    private ScheduleWorkAdapter timeAdapter;
    private ScheduleWorkAdapter mondayAdapter;
    private ScheduleWorkAdapter tuesdayAdapter;
    private ScheduleWorkAdapter wednesdayAdapter;
    private ScheduleWorkAdapter thursdayAdapter;
    private ScheduleWorkAdapter fridayAdapter;
    private ScheduleWorkAdapter saturdayAdapter;
    private ScheduleWorkAdapter sundayAdapter;
    /**
     * Week labels from DisplayTimeUtil.convertWeekByDate. Entries 0 to 6 feed the Monday to Sunday
     * headers in that order, and the first and last entries fill the range labels and anchor week
     * navigation.
     */
    private String[] weekDates;
    /**
     * Computed once, when the view is constructed, from the current time shifted back by
     * Constant.timecorrect milliseconds and formatted with changeTimeFormatToStyle1. A day header
     * whose reformatted date equals it is highlighted.
     */
    private String today = DisplayTimeUtil.changeTimeFormatToStyle1(null, new Date(System.currentTimeMillis() - Constant.timecorrect));
    /**
     * Three labelled entries for the left column, in row order. The slot types 1, 2 and 3 in the
     * day columns map onto this same order.
     */
    private List<ScheduleViewItemEntity> timeSlots = new ArrayList<>();
    /**
     * Each day list is shared by reference with the adapter built for it in initColumns. It is
     * cleared and refilled in place rather than replaced, so the adapter sees later changes once
     * notified.
     */
    private List<ScheduleViewItemEntity> mondayItems = new ArrayList<>();
    private List<ScheduleViewItemEntity> tuesdayItems = new ArrayList<>();
    private List<ScheduleViewItemEntity> wednesdayItems = new ArrayList<>();
    private List<ScheduleViewItemEntity> thursdayItems = new ArrayList<>();
    private List<ScheduleViewItemEntity> fridayItems = new ArrayList<>();
    private List<ScheduleViewItemEntity> saturdayItems = new ArrayList<>();
    private List<ScheduleViewItemEntity> sundayItems = new ArrayList<>();
    /**
     * Sent as officeSchedualModel. The value 2 also makes getScheduleByNetWork send the service
     * attribute, service and user ids.
     */
    private int scheduleModel = 1;
    /**
     * Incremented by every fetch. Each callback keeps the value it was issued with and discards
     * its success result if a newer fetch has started since.
     */
    private int requestGeneration;
    private GestureDetector gestureDetector;
    private String officeId;
    private String serviceId;
    private String serviceAttrId;
    private String userId;
    /**
     * Set to the first entry of the current week and sent as officeSchedualDate. If that entry
     * comes back empty, it keeps the previous week's value.
     */
    private String selectedDate;
    private boolean readOnly;
    /**
     * Kept so clearColumns can remove exactly the header added by the last initColumns before a
     * new one is added to the same list.
     */
    private View mondayHeader;
    private View tuesdayHeader;
    private View wednesdayHeader;
    private View thursdayHeader;
    private View fridayHeader;
    private View saturdayHeader;
    private View sundayHeader;


    /**
     * Inflates the shared layout directly into this FrameLayout, binds the views and fills
     * timeSlots. No data is loaded and no listeners are set until initSchedule is called.
     */
    public ScheduleWorkView(Context context) {
        super(context);

        // Passing this as the root attaches the inflated layout to this view, so the returned view
        // is this frame and the lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_schedule_work, this);
        tv_first_day = (TextView) view.findViewById(R.id.tv_first_day);
        tv_last_day = (TextView) view.findViewById(R.id.tv_last_day);
        lv_time = (InnerListView) view.findViewById(R.id.lv_time);
        lv_monday = (InnerListView) view.findViewById(R.id.lv_monday);
        lv_tuesday = (InnerListView) view.findViewById(R.id.lv_tuesday);
        lv_wednesday = (InnerListView) view.findViewById(R.id.lv_wednesday);
        lv_thursday = (InnerListView) view.findViewById(R.id.lv_thursday);
        lv_friday = (InnerListView) view.findViewById(R.id.lv_friday);
        lv_saturday = (InnerListView) view.findViewById(R.id.lv_saturday);
        lv_sunday = (InnerListView) view.findViewById(R.id.lv_sunday);
        rl_last_week = (FrameLayout) view.findViewById(R.id.rl_last_week);
        rl_next_week = (FrameLayout) view.findViewById(R.id.rl_next_week);
        ll_schedule = (LinearLayout) view.findViewById(R.id.ll_schedule);
        this.context = context;
        ScheduleViewItemEntity scheduleViewItemEntity;
        // Three rows in the order morning, afternoon, evening, matching the three placeholder rows
        // that fillPlaceholders gives each day column.
        for (int i = 0; i < 3; i++) {
            scheduleViewItemEntity = new ScheduleViewItemEntity();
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
     * Constructor used for layout inflation. It does the same setup as the single-argument one and
     * passes attrs on to FrameLayout.
     */
    public ScheduleWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_schedule_work, this);
        tv_first_day = (TextView) view.findViewById(R.id.tv_first_day);
        tv_last_day = (TextView) view.findViewById(R.id.tv_last_day);
        lv_time = (InnerListView) view.findViewById(R.id.lv_time);
        lv_monday = (InnerListView) view.findViewById(R.id.lv_monday);
        lv_tuesday = (InnerListView) view.findViewById(R.id.lv_tuesday);
        lv_wednesday = (InnerListView) view.findViewById(R.id.lv_wednesday);
        lv_thursday = (InnerListView) view.findViewById(R.id.lv_thursday);
        lv_friday = (InnerListView) view.findViewById(R.id.lv_friday);
        lv_saturday = (InnerListView) view.findViewById(R.id.lv_saturday);
        lv_sunday = (InnerListView) view.findViewById(R.id.lv_sunday);
        rl_last_week = (FrameLayout) view.findViewById(R.id.rl_last_week);
        rl_next_week = (FrameLayout) view.findViewById(R.id.rl_next_week);
        ll_schedule = (LinearLayout) view.findViewById(R.id.ll_schedule);

        this.context = context;
        ScheduleViewItemEntity scheduleViewItemEntity;
        for (int i = 0; i < 3; i++) {
            scheduleViewItemEntity = new ScheduleViewItemEntity();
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
     * Style constructor. It does the same setup again and passes attrs and defStyle on to
     * FrameLayout.
     */
    public ScheduleWorkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.view_schedule_work, this);
        tv_first_day = (TextView) view.findViewById(R.id.tv_first_day);
        tv_last_day = (TextView) view.findViewById(R.id.tv_last_day);
        lv_time = (InnerListView) view.findViewById(R.id.lv_time);
        lv_monday = (InnerListView) view.findViewById(R.id.lv_monday);
        lv_tuesday = (InnerListView) view.findViewById(R.id.lv_tuesday);
        lv_wednesday = (InnerListView) view.findViewById(R.id.lv_wednesday);
        lv_thursday = (InnerListView) view.findViewById(R.id.lv_thursday);
        lv_friday = (InnerListView) view.findViewById(R.id.lv_friday);
        lv_saturday = (InnerListView) view.findViewById(R.id.lv_saturday);
        lv_sunday = (InnerListView) view.findViewById(R.id.lv_sunday);
        rl_last_week = (FrameLayout) view.findViewById(R.id.rl_last_week);
        rl_next_week = (FrameLayout) view.findViewById(R.id.rl_next_week);
        ll_schedule = (LinearLayout) view.findViewById(R.id.ll_schedule);
        this.context = context;
        ScheduleViewItemEntity scheduleViewItemEntity;
        for (int i = 0; i < 3; i++) {
            scheduleViewItemEntity = new ScheduleViewItemEntity();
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
     * Must be called once before the view is usable. It stores the query parameters, builds the
     * detector that both touch overrides use, shows the week containing date, builds the columns
     * and starts the first fetch, then wires the four week-navigation click targets.
     */
    public void initSchedule(Date date, String officeId, String serviceId, String serviceAttrId, final String userId, int scheduleModel, boolean readOnly, boolean preview) {
        this.readOnly = readOnly;
        this.officeId = officeId;
        this.serviceId = serviceId;
        this.serviceAttrId = serviceAttrId;
        this.userId = userId;
        this.scheduleModel = scheduleModel;
        this.preview = preview;
        // Both onTouch and onInterceptTouchEvent call this detector directly, so it has to exist
        // before the first touch reaches the view. The listener is given this view and the
        // context.
        gestureDetector = new GestureDetector(context, new ScheduleGestureListner(this, context));
        this.setOnTouchListener(this);

        weekDates = DisplayTimeUtil.convertWeekByDate(date);
        // The range labels and selectedDate are only updated for non-empty entries. An empty first
        // entry on this first call leaves selectedDate null for the fetch.
        if (!TextUtils.isEmpty(weekDates[0])) {
            tv_first_day.setText(weekDates[0]);
            selectedDate = weekDates[0];
        }
        // The last entry is read by length rather than index 6, but setupSunday still reads index
        // 6, so the array needs at least seven entries.
        if (!TextUtils.isEmpty(weekDates[weekDates.length - 1])) {
            tv_last_day.setText(weekDates[weekDates.length - 1]);
        }


        // The time column gets a blank header and the three labels. It is built only here because
        // its content does not depend on the week.
        setupTimeColumn(lv_time);
        // Placeholders must exist before initColumns hands the lists to adapters and before any
        // reply replaces rows by index 0 to 2. clearColumns is not called first because the header
        // fields are still null on this first pass.
        fillPlaceholders();
        initColumns();
        // The fetch starts only after initColumns has created the adapters, because applyEntities
        // calls notifyDataSetChanged on them.
        if (preview) {
            getPreviewSchedule();
        } else {
            getScheduleByNetWork();
        }
        // Each side has two tap targets, the arrow frame and the date label, and both call the
        // same paging method.
        rl_last_week.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLastWeek();
            }
        });
        tv_first_day.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLastWeek();
            }
        });
        rl_next_week.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextWeek();
            }
        });
        tv_last_day.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextWeek();
            }
        });
    }

    /**
     * 查看上一周排班情况
     */
    public void goToLastWeek() {
        // Anchors on the first day of the shown week through DisplayTimeUtil.getLastDay. If that
        // yields null, the view stays on the current week and nothing is refetched.
        Date date = DisplayTimeUtil.getLastDay(weekDates[0]);
        if (date != null) {
            weekDates = DisplayTimeUtil.convertWeekByDate(date);
            if (!TextUtils.isEmpty(weekDates[0])) {
                tv_first_day.setText(weekDates[0]);
                selectedDate = weekDates[0];
            }
            if (!TextUtils.isEmpty(weekDates[weekDates.length - 1])) {
                tv_last_day.setText(weekDates[weekDates.length - 1]);
            }
            // The order matters. Old headers are removed and lists emptied, three fresh
            // placeholders are added per day, new headers and adapters are built for the new
            // dates, and only then is the fetch started.
            clearColumns();
            fillPlaceholders();
            initColumns();
            if (preview) {
                getPreviewSchedule();
            } else {
                getScheduleByNetWork();
            }
        }
    }

    /**
     * 查看下一周排班情况
     */
    public void goToNextWeek() {
        // Mirrors goToLastWeek but anchors on the last entry of the shown week through
        // DisplayTimeUtil.getNextDay, again doing nothing on null.
        Date date = DisplayTimeUtil.getNextDay(weekDates[weekDates.length - 1]);
        if (date != null) {
            weekDates = DisplayTimeUtil.convertWeekByDate(date);
            if (!TextUtils.isEmpty(weekDates[0])) {
                tv_first_day.setText(weekDates[0]);
                selectedDate = weekDates[0];
            }
            if (!TextUtils.isEmpty(weekDates[weekDates.length - 1])) {
                tv_last_day.setText(weekDates[weekDates.length - 1]);
            }
            clearColumns();
            fillPlaceholders();
            initColumns();
            if (preview) {
                getPreviewSchedule();
            } else {
                getScheduleByNetWork();
            }
        }
    }

    /**
     * Preview fetch through the queryTotalShedualByAttr service. It sends only the office, the
     * model and the week start, with no user or service ids.
     */
    private void getPreviewSchedule() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryTotalShedualByAttr");
        Map<String, String> busiParams = new HashMap<>();
        busiParams.put("officeId", officeId);
        busiParams.put("officeSchedualModel", String.valueOf(scheduleModel));
        busiParams.put("officeSchedualDate", selectedDate);
        params.put("BusiParams", busiParams);
        // Pre-increment, so the first fetch gets id 1. If the user pages twice before a reply
        // arrives, ids 1 and 2 are issued. The reply to 1 then finds requestGeneration at 2 and is
        // dropped.
        final int requestId = ++requestGeneration;
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject ret) {
                // A failure only shows a toast. The grid keeps whatever rows it holds, which are
                // the placeholders built before this fetch.
                ToastUtils.getInstance().showMessage(context, "获取总排班失败，请检查网络");
            }

            @Override
            public void success(JSONObject ret) {
                // The reply belongs to a week that is no longer shown, so the current lists are
                // left untouched.
                if (requestId != requestGeneration) {
                    return;
                }
                // The reply carries ErrorInfo as a JSON string. Only a return code of "0000" leads
                // to reading ReturnInfo.ListOut. Any other code leaves the placeholders in place
                // with no message.
                String errorInfoStr = ret.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(errorInfoStr, ErrorInfo.class);
                String returnCode = errorInfo.getReturnCode();
                if ("0000".equals(returnCode)) {
                    JSONObject returnInfos = ret.getJSONObject("ReturnInfo");
                    List<ScheduleViewItemEntity> scheduleViewItemEntities = JSON.parseArray(returnInfos
                            .getString("ListOut"), ScheduleViewItemEntity.class);
                    // A null or empty list leaves every placeholder as it is, so an unscheduled
                    // week shows only blank rows.
                    if (scheduleViewItemEntities != null && !scheduleViewItemEntities.isEmpty()) {
                        applyEntities(scheduleViewItemEntities);
                    }
                }
            }
        });
    }

    /**
     * Regular fetch through queryShedualByAttr. It always sends the office, the logged-in user's
     * sequence id from Constant.userInfo, the model and the week start.
     */
    private void getScheduleByNetWork() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryShedualByAttr");
        Map<String, String> busiParams = new HashMap<>();
        busiParams.put("officeId", officeId);
        // Only model 2 narrows the query to a service attribute, a service and a user. Other
        // models send none of these three keys.
        if (scheduleModel == 2) {
            busiParams.put("officeServiceAttrId", serviceAttrId);
            busiParams.put("officeServiceId", serviceId);
            busiParams.put("userId", userId);
        }
        busiParams.put("officeSchedualUserId", Constant.userInfo.getUserSeqId());
        busiParams.put("officeSchedualModel", String.valueOf(scheduleModel));
        busiParams.put("officeSchedualDate", selectedDate);
        params.put("BusiParams", busiParams);
        // Same stale-reply guard as the preview fetch. Both methods share one counter, so a
        // preview reply is also dropped if a regular fetch started after it.
        final int requestId = ++requestGeneration;
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject ret) {
                ToastUtils.getInstance().showMessage(context, "获取排班失败，请检查网络");
            }

            @Override
            public void success(JSONObject ret) {
                if (requestId != requestGeneration) {
                    return;
                }
                String errorInfoStr = ret.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(errorInfoStr, ErrorInfo.class);
                String returnCode = errorInfo.getReturnCode();
                // Same decoding as the preview path: ErrorInfo must parse with code "0000" before
                // ListOut is read and applied.
                if ("0000".equals(returnCode)) {
                    JSONObject returnInfos = ret.getJSONObject("ReturnInfo");
                    List<ScheduleViewItemEntity> scheduleViewItemEntities = JSON.parseArray(returnInfos
                            .getString("ListOut"), ScheduleViewItemEntity.class);
                    if (scheduleViewItemEntities != null && !scheduleViewItemEntities.isEmpty()) {
                        applyEntities(scheduleViewItemEntities);
                    }
                }
            }
        });
    }

    /**
     * Routes each entity by officeSchedualDay, "1" for Monday through "7" for Sunday, to that
     * day's list and adapter, and skips any other value. Each entity needs a non-null day here and
     * a non-null slot type in the per-day methods, since equals is called on them directly.
     */
    private void applyEntities(List<ScheduleViewItemEntity> scheduleViewItemEntities) {
        for (ScheduleViewItemEntity scheduleViewItemEntity : scheduleViewItemEntities) {
            if (scheduleViewItemEntity.getOfficeSchedualDay().equals("1")) {
                applyMondayEntity(scheduleViewItemEntity, mondayItems, mondayAdapter);
            } else if (scheduleViewItemEntity.getOfficeSchedualDay().equals("2")) {
                applyTuesdayEntity(scheduleViewItemEntity, tuesdayItems, tuesdayAdapter);
            } else if (scheduleViewItemEntity.getOfficeSchedualDay().equals("3")) {
                applyWednesdayEntity(scheduleViewItemEntity, wednesdayItems, wednesdayAdapter);
            } else if (scheduleViewItemEntity.getOfficeSchedualDay().equals("4")) {
                applyThursdayEntity(scheduleViewItemEntity, thursdayItems, thursdayAdapter);
            } else if (scheduleViewItemEntity.getOfficeSchedualDay().equals("5")) {
                applyFridayEntity(scheduleViewItemEntity, fridayItems, fridayAdapter);
            } else if (scheduleViewItemEntity.getOfficeSchedualDay().equals("6")) {
                applySaturdayEntity(scheduleViewItemEntity, saturdayItems, saturdayAdapter);
            } else if (scheduleViewItemEntity.getOfficeSchedualDay().equals("7")) {
                applySundayEntity(scheduleViewItemEntity, sundayItems, sundayAdapter);
            }
        }
    }

    /**
     * Places the entity in the row chosen by officeSchedualType: "1" goes to row 0, "2" to row 1
     * and "3" to row 2, the same order as the time column, and other types are ignored. The
     * placeholder at that index is removed and the entity inserted at the same index, so the list
     * keeps its three rows. This requires the three rows added by fillPlaceholders.
     */
    private void applySundayEntity(ScheduleViewItemEntity scheduleViewItemEntity, List<ScheduleViewItemEntity> items, ScheduleWorkAdapter adapter) {
        if (scheduleViewItemEntity.getOfficeSchedualType().equals("1")) {
            items.remove(0);
            // The parsed entity itself is relabelled and stored. A later entity with the same day
            // and type replaces it the same way, so the last one in the reply wins.
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(0, scheduleViewItemEntity);
            // Called once per placed entity, so a reply with several Sunday entries refreshes the
            // column several times.
            adapter.notifyDataSetChanged();
        } else if (scheduleViewItemEntity.getOfficeSchedualType().equals("2")) {
            // Example: type "2" removes items[1], the afternoon placeholder, and the entity takes
            // index 1 with label and type 1 set.
            items.remove(1);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(1, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        } else if (scheduleViewItemEntity.getOfficeSchedualType().equals("3")) {
            items.remove(2);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(2, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same slot mapping as applySundayEntity, applied to the Saturday list and adapter.
     */
    private void applySaturdayEntity(ScheduleViewItemEntity scheduleViewItemEntity, List<ScheduleViewItemEntity> items, ScheduleWorkAdapter adapter) {
        if (scheduleViewItemEntity.getOfficeSchedualType().equals("1")) {
            items.remove(0);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(0, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        } else if (scheduleViewItemEntity.getOfficeSchedualType().equals("2")) {
            items.remove(1);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(1, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        } else if (scheduleViewItemEntity.getOfficeSchedualType().equals("3")) {
            items.remove(2);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(2, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same slot mapping as applySundayEntity, applied to the Friday list and adapter.
     */
    private void applyFridayEntity(ScheduleViewItemEntity scheduleViewItemEntity, List<ScheduleViewItemEntity> items, ScheduleWorkAdapter adapter) {
        if (scheduleViewItemEntity.getOfficeSchedualType().equals("1")) {
            items.remove(0);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(0, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        } else if (scheduleViewItemEntity.getOfficeSchedualType().equals("2")) {
            items.remove(1);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(1, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        } else if (scheduleViewItemEntity.getOfficeSchedualType().equals("3")) {
            items.remove(2);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(2, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same slot mapping as applySundayEntity, applied to the Thursday list and adapter.
     */
    private void applyThursdayEntity(ScheduleViewItemEntity scheduleViewItemEntity, List<ScheduleViewItemEntity> items, ScheduleWorkAdapter adapter) {
        if (scheduleViewItemEntity.getOfficeSchedualType().equals("1")) {
            items.remove(0);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(0, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        } else if (scheduleViewItemEntity.getOfficeSchedualType().equals("2")) {
            items.remove(1);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(1, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        } else if (scheduleViewItemEntity.getOfficeSchedualType().equals("3")) {
            items.remove(2);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(2, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same slot mapping as applySundayEntity, applied to the Wednesday list and adapter.
     */
    private void applyWednesdayEntity(ScheduleViewItemEntity scheduleViewItemEntity, List<ScheduleViewItemEntity> items, ScheduleWorkAdapter adapter) {
        if (scheduleViewItemEntity.getOfficeSchedualType().equals("1")) {
            items.remove(0);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(0, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        } else if (scheduleViewItemEntity.getOfficeSchedualType().equals("2")) {
            items.remove(1);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(1, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        } else if (scheduleViewItemEntity.getOfficeSchedualType().equals("3")) {
            items.remove(2);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(2, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same slot mapping as applySundayEntity, applied to the Tuesday list and adapter.
     */
    private void applyTuesdayEntity(ScheduleViewItemEntity scheduleViewItemEntity, List<ScheduleViewItemEntity> items, ScheduleWorkAdapter adapter) {
        if (scheduleViewItemEntity.getOfficeSchedualType().equals("1")) {
            items.remove(0);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(0, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        } else if (scheduleViewItemEntity.getOfficeSchedualType().equals("2")) {
            items.remove(1);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(1, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        } else if (scheduleViewItemEntity.getOfficeSchedualType().equals("3")) {
            items.remove(2);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(2, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same slot mapping as applySundayEntity, applied to the Monday list and adapter. Example: day
     * "1" with type "3" replaces mondayItems[2], the evening row.
     */
    private void applyMondayEntity(ScheduleViewItemEntity scheduleViewItemEntity, List<ScheduleViewItemEntity> items, ScheduleWorkAdapter adapter) {
        if (scheduleViewItemEntity.getOfficeSchedualType().equals("1")) {
            items.remove(0);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(0, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        } else if (scheduleViewItemEntity.getOfficeSchedualType().equals("2")) {
            items.remove(1);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(1, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        } else if (scheduleViewItemEntity.getOfficeSchedualType().equals("3")) {
            items.remove(2);
            scheduleViewItemEntity.setItem1("排班");
            scheduleViewItemEntity.setType(1);
            items.add(2, scheduleViewItemEntity);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a header and a fresh adapter for each day from the current weekDates. Every call adds
     * a new header to each list, so after the first call it has to follow clearColumns to avoid
     * stacking headers.
     */
    private void initColumns() {
        setupMonday(lv_monday, mondayItems);
        setupTuesday(lv_tuesday, tuesdayItems);
        setupWednesday(lv_wednesday, wednesdayItems);
        setupThursday(lv_thursday, thursdayItems);
        setupFriday(lv_friday, fridayItems);
        setupSaturday(lv_saturday, saturdayItems);
        setupSunday(lv_sunday, sundayItems);
    }

    /**
     * Builds the Sunday column from weekDates[6]. The date is reformatted, compared with today to
     * pick the highlight colour, shown with its weekday label as a non-selectable header, and a
     * fresh adapter is set over the shared list. The other day setup methods differ only in index,
     * label and fields.
     */
    private void setupSunday(InnerListView lv_sunday, List<ScheduleViewItemEntity> items) {
        String dateStr = weekDates[6];
        // The entry is reformatted to the same style as today so the plain string comparison below
        // can match.
        dateStr = DisplayTimeUtil.changeTimeFormatToStyle1(dateStr, null);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the list for layout parameters but not attached; addHeaderView attaches
        // it.
        sundayHeader = inflater.inflate(R.layout.item_schedule, lv_sunday, false);
        sundayHeader.setBackgroundResource(R.color.base_bg);
        TextView tv_item1 = (TextView) sundayHeader.findViewById(R.id.tv_item1);
        TextView tv_item2 = (TextView) sundayHeader.findViewById(R.id.tv_item2);
        // A plain string comparison, so only the column whose formatted date equals today gets the
        // link colour, and every other column gets the regular title colour.
        if (dateStr.equals(today)) {
            tv_item1.setTextColor(context.getResources().getColor(R.color.link_text_color));
            tv_item2.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            tv_item1.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            tv_item2.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        tv_item1.setText("周日");
        tv_item2.setText(dateStr);
        // The header is added before setAdapter, the order older ListView versions require.
        // Passing false keeps the header from being selectable.
        lv_sunday.addHeaderView(sundayHeader, null, false);
        // A new adapter over the same list object, so rows placed later by the apply methods show
        // through this adapter.
        sundayAdapter = new ScheduleWorkAdapter(items, context);
        lv_sunday.setAdapter(sundayAdapter);
    }

    /**
     * Saturday column from weekDates[5], built the same way as setupSunday.
     */
    private void setupSaturday(InnerListView lv_saturday, List<ScheduleViewItemEntity> items) {
        String dateStr = weekDates[5];
        dateStr = DisplayTimeUtil.changeTimeFormatToStyle1(dateStr, null);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        saturdayHeader = inflater.inflate(R.layout.item_schedule, lv_saturday, false);
        saturdayHeader.setBackgroundResource(R.color.base_bg);
        TextView tv_item1 = (TextView) saturdayHeader.findViewById(R.id.tv_item1);
        TextView tv_item2 = (TextView) saturdayHeader.findViewById(R.id.tv_item2);
        if (dateStr.equals(today)) {
            tv_item1.setTextColor(context.getResources().getColor(R.color.link_text_color));
            tv_item2.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            tv_item1.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            tv_item2.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        tv_item1.setText("周六");
        tv_item2.setText(dateStr);
        lv_saturday.addHeaderView(saturdayHeader, null, false);
        saturdayAdapter = new ScheduleWorkAdapter(items, context);
        lv_saturday.setAdapter(saturdayAdapter);
    }

    /**
     * Friday column from weekDates[4], built the same way as setupSunday.
     */
    private void setupFriday(InnerListView lv_friday, List<ScheduleViewItemEntity> items) {
        String dateStr = weekDates[4];
        dateStr = DisplayTimeUtil.changeTimeFormatToStyle1(dateStr, null);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fridayHeader = inflater.inflate(R.layout.item_schedule, lv_friday, false);
        fridayHeader.setBackgroundResource(R.color.base_bg);
        TextView tv_item1 = (TextView) fridayHeader.findViewById(R.id.tv_item1);
        TextView tv_item2 = (TextView) fridayHeader.findViewById(R.id.tv_item2);
        if (dateStr.equals(today)) {
            tv_item1.setTextColor(context.getResources().getColor(R.color.link_text_color));
            tv_item2.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            tv_item1.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            tv_item2.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        tv_item1.setText("周五");
        tv_item2.setText(dateStr);
        lv_friday.addHeaderView(fridayHeader, null, false);
        fridayAdapter = new ScheduleWorkAdapter(items, context);
        lv_friday.setAdapter(fridayAdapter);
    }

    /**
     * Thursday column from weekDates[3], built the same way as setupSunday.
     */
    private void setupThursday(InnerListView lv_thursday, List<ScheduleViewItemEntity> items) {
        String dateStr = weekDates[3];
        dateStr = DisplayTimeUtil.changeTimeFormatToStyle1(dateStr, null);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        thursdayHeader = inflater.inflate(R.layout.item_schedule, lv_thursday, false);
        thursdayHeader.setBackgroundResource(R.color.base_bg);
        TextView tv_item1 = (TextView) thursdayHeader.findViewById(R.id.tv_item1);
        TextView tv_item2 = (TextView) thursdayHeader.findViewById(R.id.tv_item2);
        if (dateStr.equals(today)) {
            tv_item1.setTextColor(context.getResources().getColor(R.color.link_text_color));
            tv_item2.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            tv_item1.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            tv_item2.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        tv_item1.setText("周四");
        tv_item2.setText(dateStr);
        lv_thursday.addHeaderView(thursdayHeader, null, false);
        thursdayAdapter = new ScheduleWorkAdapter(items, context);
        lv_thursday.setAdapter(thursdayAdapter);
    }

    /**
     * Wednesday column from weekDates[2], built the same way as setupSunday.
     */
    private void setupWednesday(InnerListView lv_wednesday, List<ScheduleViewItemEntity> items) {
        String dateStr = weekDates[2];
        dateStr = DisplayTimeUtil.changeTimeFormatToStyle1(dateStr, null);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        wednesdayHeader = inflater.inflate(R.layout.item_schedule, lv_wednesday, false);
        wednesdayHeader.setBackgroundResource(R.color.base_bg);
        TextView tv_item1 = (TextView) wednesdayHeader.findViewById(R.id.tv_item1);
        TextView tv_item2 = (TextView) wednesdayHeader.findViewById(R.id.tv_item2);
        if (dateStr.equals(today)) {
            tv_item1.setTextColor(context.getResources().getColor(R.color.link_text_color));
            tv_item2.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            tv_item1.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            tv_item2.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        tv_item1.setText("周三");
        tv_item2.setText(dateStr);
        lv_wednesday.addHeaderView(wednesdayHeader, null, false);
        wednesdayAdapter = new ScheduleWorkAdapter(items, context);
        lv_wednesday.setAdapter(wednesdayAdapter);
    }

    /**
     * Tuesday column from weekDates[1], built the same way as setupSunday.
     */
    private void setupTuesday(InnerListView lv_tuesday, List<ScheduleViewItemEntity> items) {
        String dateStr = weekDates[1];
        dateStr = DisplayTimeUtil.changeTimeFormatToStyle1(dateStr, null);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tuesdayHeader = inflater.inflate(R.layout.item_schedule, lv_tuesday, false);
        tuesdayHeader.setBackgroundResource(R.color.base_bg);
        TextView tv_item1 = (TextView) tuesdayHeader.findViewById(R.id.tv_item1);
        TextView tv_item2 = (TextView) tuesdayHeader.findViewById(R.id.tv_item2);
        if (dateStr.equals(today)) {
            tv_item1.setTextColor(context.getResources().getColor(R.color.link_text_color));
            tv_item2.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            tv_item1.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            tv_item2.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        tv_item1.setText("周二");
        tv_item2.setText(dateStr);
        lv_tuesday.addHeaderView(tuesdayHeader, null, false);
        tuesdayAdapter = new ScheduleWorkAdapter(items, context);
        lv_tuesday.setAdapter(tuesdayAdapter);
    }

    /**
     * Monday column from weekDates[0], built the same way as setupSunday. Its reformatted date is
     * also the one compared with today for Monday.
     */
    private void setupMonday(InnerListView lv_monday, List<ScheduleViewItemEntity> items) {
        String dateStr = weekDates[0];
        dateStr = DisplayTimeUtil.changeTimeFormatToStyle1(dateStr, null);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mondayHeader = inflater.inflate(R.layout.item_schedule, lv_monday, false);
        mondayHeader.setBackgroundResource(R.color.base_bg);
        TextView tv_item1 = (TextView) mondayHeader.findViewById(R.id.tv_item1);
        TextView tv_item2 = (TextView) mondayHeader.findViewById(R.id.tv_item2);
        if (dateStr.equals(today)) {
            tv_item1.setTextColor(context.getResources().getColor(R.color.link_text_color));
            tv_item2.setTextColor(context.getResources().getColor(R.color.link_text_color));
        } else {
            tv_item1.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
            tv_item2.setTextColor(context.getResources().getColor(R.color.font_titleanduname));
        }
        tv_item1.setText("周一");
        tv_item2.setText(dateStr);
        lv_monday.addHeaderView(mondayHeader, null, false);
        mondayAdapter = new ScheduleWorkAdapter(items, context);
        lv_monday.setAdapter(mondayAdapter);
    }

    /**
     * Adds a blank header of the same item layout used by the day headers, so the three time
     * labels sit in the same row positions as the day rows below their headers.
     */
    private void setupTimeColumn(InnerListView lv_time) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item1 = inflater.inflate(R.layout.item_schedule, lv_time, false);
        item1.setBackgroundResource(R.color.base_bg);
        lv_time.addHeaderView(item1, null, false);
        timeAdapter = new ScheduleWorkAdapter(timeSlots, context);
        lv_time.setAdapter(timeAdapter);
    }

    /**
     * 清空内容数据
     */
    private void clearColumns() {
        // Removes the headers added by the last initColumns so the next call adds one per list
        // instead of stacking a second.
        lv_monday.removeHeaderView(mondayHeader);
        lv_tuesday.removeHeaderView(tuesdayHeader);
        lv_wednesday.removeHeaderView(wednesdayHeader);
        lv_thursday.removeHeaderView(thursdayHeader);
        lv_friday.removeHeaderView(fridayHeader);
        lv_saturday.removeHeaderView(saturdayHeader);
        lv_sunday.removeHeaderView(sundayHeader);
        // The lists are cleared in place because the adapters hold these same list objects.
        // fillPlaceholders then restores three rows to each.
        mondayItems.clear();
        tuesdayItems.clear();
        wednesdayItems.clear();
        thursdayItems.clear();
        fridayItems.clear();
        saturdayItems.clear();
        sundayItems.clear();
    }

    /**
     * Appends three blank entities to each day list. Because it appends, it must follow
     * clearColumns, or start from empty lists, for each list to hold exactly the three rows the
     * apply methods index into.
     */
    private void fillPlaceholders() {
        ScheduleViewItemEntity scheduleViewItemEntity;
        for (int i = 0; i < 3; i++) {
            scheduleViewItemEntity = new ScheduleViewItemEntity();
            mondayItems.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            scheduleViewItemEntity = new ScheduleViewItemEntity();
            tuesdayItems.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            scheduleViewItemEntity = new ScheduleViewItemEntity();
            wednesdayItems.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            scheduleViewItemEntity = new ScheduleViewItemEntity();
            thursdayItems.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            scheduleViewItemEntity = new ScheduleViewItemEntity();
            fridayItems.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            scheduleViewItemEntity = new ScheduleViewItemEntity();
            saturdayItems.add(scheduleViewItemEntity);
        }
        for (int i = 0; i < 3; i++) {
            scheduleViewItemEntity = new ScheduleViewItemEntity();
            sundayItems.add(scheduleViewItemEntity);
        }
    }

    /**
     * Jumps back to the week containing the current time, shifted by the same Constant.timecorrect
     * as today. It relies on initSchedule having set the office, ids and detector, and always
     * refetches with getScheduleByNetWork, whatever the preview flag holds.
     */
    public void refreshSchedule(int scheduleModel, boolean readOnly) {
        weekDates = DisplayTimeUtil.convertWeekByDate(new Date(System.currentTimeMillis() - Constant.timecorrect));
        if (!TextUtils.isEmpty(weekDates[0])) {
            tv_first_day.setText(weekDates[0]);
            selectedDate = weekDates[0];
        }
        if (!TextUtils.isEmpty(weekDates[weekDates.length - 1])) {
            tv_last_day.setText(weekDates[weekDates.length - 1]);
        }

        // Same rebuild order as the paging methods, so the fetch below finds three rows and a live
        // adapter for every day.
        clearColumns();
        fillPlaceholders();
        initColumns();
        getScheduleByNetWork();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        parent.requestDisallowInterceptTouchEvent(true);
        return gestureDetector.onTouchEvent(event);
    }

}
