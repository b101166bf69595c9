/*
 * Lets a user book an appointment at a studio. It reads the studio, an optional preselected
 * expert, a time and schedule JSON from the Intent, then fetches the studio's open services. Type
 * "102" becomes the general-clinic entry and type "103" with remark "1" becomes an expert;
 * together they fill a horizontal list. Tapping an entry opens a schedule page, and the chosen
 * slot returns as an EventBus ChooseSchedule event that updates the Reservation and the shown
 * type, fee and time. A help form must be added or picked (results 12 and 13) before the pay
 * button sends the Reservation to a confirmation screen, whose success (result 14) finishes this
 * activity.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.ReservationTypeAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.UserStudioAppealFormActivity;
import com.lanlanix.duser.studio.UserChooseScheduleActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.Professor;
import com.lanlanix.entity.Reservation;
import com.lanlanix.entity.ScheduleViewItemEntity;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.UserCard;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.KeyWordUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.ListPopup;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClinicReservationActivity extends BaseActivity {
    /**
     * Self-reference used as the Context inside anonymous callbacks and as the EventBus
     * subscriber.
     */
    private ClinicReservationActivity activity;
    private String className = getClass().getCanonicalName();
    /**
     * Order that is filled step by step (studio, service, fee, schedule, help form, remark) and
     * then passed to the confirmation screen.
     */
    private Reservation reservation = new Reservation();

    /**
     * Kept in the same order as the adapter's entries, so an adapter position indexes straight
     * into this list.
     */
    private ArrayList<Professor> professorList = new ArrayList<Professor>();
    private List<Professor> consultProfessors = new ArrayList<Professor>();
    private Professor generalProfessor;
    /**
     * 1 for the general clinic and 2 for an expert; sent to the schedule pages as "scheduleType".
     */
    private int scheduleType = 1;//预约方式
    /**
     * Position of the entry the user last tapped; it also serves as the key into scheduleItems.
     */
    private int selectedPosition;
    /**
     * Null until a help-form result arrives; submitReservation refuses to continue while it is
     * null.
     */
    private String consultId;

    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    @Bind(R.id.hv_clinic_reservation)
    HeaderView hvClinicReservation;
    @Bind(R.id.sv_scroll)
    ScrollView svScroll;

    @Bind(R.id.tv_reservation_type)
    TextView tvReservationType;//预约类型（全科门诊/业务专家）
    @Bind(R.id.rv_reservation)
    RecyclerView rvReservation;

    @Bind(R.id.tv_reservation_fee)
    TextView tvReservationFee;//预约费用
    @Bind(R.id.rl_reservation_time)
    RelativeLayout rlReservationTime;
    @Bind(R.id.tv_reservation_time)
    TextView tvReservationTime;//预约时间

    @Bind(R.id.tv_attendance_sheet)
    TextView tvAttendanceSheet;//请选择或填写一张求助单
    @Bind(R.id.rl_attendance_sheet)
    RelativeLayout rlAttendanceSheet;
    @Bind(R.id.et_reservation_message)
    EditText etReservationMessage;
    @Bind(R.id.tv_pay_at_once)
    TextView tvPayAtOnce;

    private String reservationTypeName;
    private String reservationTime;
    private String submitJson;
    private ReservationTypeAdapter reservationTypeAdapter = new ReservationTypeAdapter();
    private LinearLayoutManager layoutManager;
    /**
     * Last confirmed schedule slot per list position, sent back as "lastSubmitItem" when that
     * entry's page is reopened.
     */
    private SparseArray<ScheduleViewItemEntity> scheduleItems = new SparseArray<ScheduleViewItemEntity>();
    private StudioEntity studio;
    private Professor selectedProfessor;
    /**
     * selectedItemView is the tapped entry's TextView. lastTimeView is the one made visible for
     * the last confirmed time, and it is hidden again when a new time is confirmed.
     */
    private TextView selectedItemView,lastTimeView;
    /**
     * Position whose time was last confirmed; the time row reopens this one, not the last tapped
     * entry.
     */
    private int lastSelectedPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_reservation);
        // Must run before initData, which uses the bound views.
        ButterKnife.bind(this);
        activity = this;
        initData();
        initListeners();
    }

    private void initData() {
        final UserInfo userInfo= Constant.userInfo;
        // Without a logged-in user nothing below runs: no event registration and no service
        // request, so the list stays empty.
        if (userInfo==null) {
            return;
        }

        // Needed for onEventMainThread to receive ChooseSchedule events; it is undone in
        // onDestroy.
        EventBus.getDefault().register(activity);
        // Keeps the keyboard hidden at start and resizes the window when it opens. The
        // layout-change listener in initListeners relies on that resize to detect the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        etReservationMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

        hvClinicReservation.setHtext("门诊预约");
        Intent intent = getIntent();
        studio = (StudioEntity) intent.getSerializableExtra("studioEntity");
        // Present when the screen is opened for a specific expert; setupReservationList then
        // preselects that expert instead of the general clinic.
        selectedProfessor = intent.getParcelableExtra("visitReservation");
        reservationTime = intent.getStringExtra("time");
        submitJson = intent.getStringExtra("submitJson");
        // The service request needs the office id, so without a studio the reservation stays empty
        // and no list is loaded.
        if (studio != null) {
            reservation.setFromUserId(userInfo.getUserSeqId());
            reservation.setDoctorUserId(studio.getOffice_create_user_id());
            reservation.setOfficeName(studio.getOffice_name());
            reservation.setOfficeFaceUrl(studio.getOffice_face_url());
            reservation.setOfficeId(studio.getOffice_id());
            reservation.setBusinessLicenseUrl(studio.getOffice_businesslicence_urls());
            getSystomServices();
        }
    }

    /**
     * 获取预约类型列表
     */
    public void getSystomServices() {
        // ServiceName selects the server operation, and BusiParams carries the filters: this
        // office, open service attributes only, system type "1".
        Map<String, Object> object = new HashMap<String, Object>();
        object.put("ServiceName",
                "queryOfficeServiceAttrByAttr");
        Map<String, Object> map = new HashMap<>();
        map.put("officeId", studio.getOffice_id());
        map.put("officeServiceAttrIsopen", "1");
        map.put("systemType", "1");
        object.put("BusiParams", map);
        DHttpService.httpPost(object, new AbstractDhomeRequestCallBack() {

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void success(JSONObject jsonObject) {
                // 错误信息
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"),
                        ErrorInfo.class);
                // Only return code "0000" fills the list; any other code leaves it empty without a
                // message.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = jsonObject.getJSONObject("ReturnInfo");
                    List<Professor> professors = JSON.parseArray(returnInfo.getString("ListOut"), Professor.class);
                    if (professors!=null&&!professors.isEmpty()) {
                        for (int i = 0; i < professors.size(); i++) {
                            Professor professor = professors.get(i);
                            if (professor!=null) {
                                // If several "102" entries come back, the last one overwrites the
                                // earlier ones.
                                if ("102".equals(professor.getSub_system_type())) {//全科门诊
                                    generalProfessor= professor;
                                }
                                if ("103".equals(professor.getSub_system_type())) {//业务专家
                                    if ("1".equals(professor.getRemark())) {
                                        consultProfessors.add(professor);
                                    }
                                }
                            }
                        }
                    }
                    // The list is built only after a successful response, so selection and fee
                    // stay blank until then.
                    setupReservationList();
                }
            }

            @Override
            public void start() {

            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                // On a network failure the user only sees a toast; nothing retries the request.
                ToastUtils.getInstance().showMessage(activity,"网络不稳定，请稍后重试");
            }

        });
    }

    /**
     *预约方式列表与操作
     */
    private void setupReservationList() {
        layoutManager = new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false);
        // The general entry is added first and the experts after it, to both the adapter and
        // professorList. For example, one general entry and two experts take positions 0, 1 and 2
        // in both.
        if (generalProfessor!=null) {
            reservationTypeAdapter.add(generalProfessor);
            professorList.add(generalProfessor);
        }
        if (!consultProfessors.isEmpty()) {
            reservationTypeAdapter.addAll(consultProfessors);
            professorList.addAll(consultProfessors);
        }

        // A preselected expert is matched by user seq id. On a match, selectedPosition is set
        // before setProfessorReservation, because that call stores the history slot under
        // selectedPosition. The fee and service ids come from the Intent's professor object, not
        // the list entry. With no match, selectedPosition stays 0 and the type text stays null.
        if (selectedProfessor!=null) {
            scheduleType = 2;
            for (int i = 0; i < professorList.size(); i++) {
                UserCard userCard = professorList.get(i).getOffice_service_attr_proficientcard();
                if (userCard!=null) {
                    String professorId = userCard.getUserSeqId();
                    if (professorId != null && professorId.equals(selectedProfessor.getOffice_service_attr_proficientcard().getUserSeqId())) {
                        selectedPosition = i;
                        lastSelectedPosition = i;
                        layoutManager.scrollToPositionWithOffset(selectedPosition, 0);
                        setProfessorReservation(userCard,true);
                    }
                }
            }
        } else {
            // Without a preselected expert, the general clinic wins; otherwise the first expert is
            // used. If both are missing, nothing is selected.
            if (generalProfessor!=null) {
                scheduleType = 1;
                selectedProfessor= generalProfessor;
                setGeneralClinicReservation();
            } else if (!consultProfessors.isEmpty()) {
                scheduleType = 2;
                selectedProfessor= consultProfessors.get(0);
                setProfessorReservation(selectedProfessor.getOffice_service_attr_proficientcard(),false);
            }
        }
        tvReservationType.setText(reservationTypeName);
        // Tells the adapter which entry to show as selected when it first draws.
        reservationTypeAdapter.setInitVisiblePosition(selectedPosition);
        if (reservationTime !=null&&!TextUtils.isEmpty(reservationTime )) {
            tvReservationTime.setText(reservationTime);
        }

        rvReservation.setLayoutManager(layoutManager);
        rvReservation.setItemAnimator(new DefaultItemAnimator());
        rvReservation.setAdapter(reservationTypeAdapter);
        // A tap only records the position and view and opens the schedule page. The selection is
        // committed only when a ChooseSchedule event comes back.
        reservationTypeAdapter.setOnItemClickListener(new ReservationTypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int postion) {
                selectedPosition = postion;
                selectedItemView = (TextView) v;

                Professor professor =  professorList.get(postion);
                openReservationPage(professor);
            }
        });
    }

    private void openReservationPage(Professor professor) {
        ScheduleViewItemEntity itemEntity = null;
        // Sends the slot previously confirmed for this position so the next page can show it, or
        // an empty string if there is none.
        if ((itemEntity=scheduleItems.get(selectedPosition))!=null) {
            submitJson = JSON.toJSONString(itemEntity);
        } else {
            submitJson = "";
        }
        Intent intent=new Intent();
        // The page opened and scheduleType both follow the service type: "102" goes to the
        // schedule picker with the office id, and "103" goes to the expert's home page with the
        // professor and studio.
        if ("102".equals(professor.getSub_system_type())) {
            scheduleType = 1;
            intent.setClass(activity, UserChooseScheduleActivity.class);
            intent.putExtra("office_id",professor.getOffice_id());
        }
        if ("103".equals(professor.getSub_system_type())) {
            scheduleType = 2;
            intent.setClass(activity, ProfessorHomePageActivity.class);
            intent.putExtra("professor",professor);
            intent.putExtra("studioEntity",studio);
        }
        intent.putExtra("lastSubmitItem",submitJson);
        intent.putExtra("scheduleType",scheduleType);
        startActivity(intent);
    }

    /**
     * 全科门诊预约
     */

    private void setGeneralClinicReservation() {
        // Order type "105" marks a general-clinic booking, versus "104" for experts. The service
        // ids and fee are read from selectedProfessor, which must already be set.
        reservationTypeName = "普通门诊预约";
        reservation.setOrderType("105");
        reservation.setOfficeServiceId(selectedProfessor.getOffice_service_id());
        reservation.setOfficeServiceAttrId(selectedProfessor.getOffice_service_attr_id());
        reservation.setFee(selectedProfessor.getOffice_service_attr_price());
        String formatFee= FeeUtils.getBigDecimal(selectedProfessor.getOffice_service_attr_price()) + " 元";
        tvReservationFee.setText(formatFee);
    }

    /**
     * 医生专家预约
     */
    private void setProfessorReservation(UserCard userCard, boolean isShowHistoryTime) {
        // When replaying history, the schedule JSON from the Intent is parsed into the
        // reservation's schedule id and remembered under the current selectedPosition.
        if (isShowHistoryTime&&submitJson!=null&&!TextUtils.isEmpty(submitJson)) {
            ScheduleViewItemEntity itemEntity = JSON.parseObject(submitJson, ScheduleViewItemEntity.class);
            reservation.setOfficeSchedualId(itemEntity.getOfficeSchedualId());
            scheduleItems.put(selectedPosition,itemEntity);
        }

        // Display label is the user name and professional title separated by a space.
        reservationTypeName=userCard.getUserName()+" "+userCard.getProfessionalTitle();
        reservation.setOrderType("104");
        reservation.setProfessorId(userCard.getUserSeqId());
        reservation.setProfessorName(userCard.getUserName());
        reservation.setProfessorPortrait(userCard.getUserFaceUrl());
        reservation.setOfficeServiceId(selectedProfessor.getOffice_service_id());
        reservation.setOfficeServiceAttrId(selectedProfessor.getOffice_service_attr_id());
        reservation.setFee(selectedProfessor.getOffice_service_attr_price());
        String formatFee = FeeUtils.getBigDecimal(selectedProfessor.getOffice_service_attr_price()) + " 元";
        tvReservationFee.setText(formatFee);
    }

    private void initListeners() {
        // 界面最大高度与键盘弹出后的高度的差值，用于判断是否弹出了键盘
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A third of the screen height. On a 1920 px screen that is 640 px, so the root's bottom
        // must move by more than 640 px to count as the keyboard opening or closing.
        final int threshold = dm.heightPixels / 3;

        rlRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom , int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The non-zero checks skip the first layout pass. A shrink hides the pay button
                // behind the keyboard, and a grow shows it again.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > threshold)) {
                    //成功弹出键盘
                    tvPayAtOnce.setVisibility(View.INVISIBLE);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > threshold)) {
                    //成功隐藏键盘
                    tvPayAtOnce.setVisibility(View.VISIBLE);

                }
            }
        });
        // While the message field can scroll, the parent ScrollView is told not to intercept, so
        // drags scroll the text. Interception is released on ACTION_UP. Returning false lets the
        // EditText still handle the touch itself.
        etReservationMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_reservation_message) {
                    if (isEditTextScrollable(etReservationMessage)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    // 设置判断是否可滚动参数，用于是否滑动出现内容块的判断
    private boolean isEditTextScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        // Text layout height minus the visible content height. For example, layout 600 and view
        // 300 with 20 px top and bottom padding give 600 − 260 = 340.
        int scrollRange = editText.getLayout().getHeight() -
                (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        // With a range of 340 and scrollY 0, 0 < 339 makes it scrollable. When the text is shorter
        // than the field the range is negative, so scrollY 0 yields false.
        return scrollRange != 0 && (scrollY > 0 || scrollY < scrollRange - 1);
    }


    @OnClick({R.id.rl_reservation_time, R.id.rl_attendance_sheet,R.id.et_reservation_message, R.id.tv_pay_at_once})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_reservation_time:
                // Restores the last confirmed position and view, so a returning event updates that
                // entry rather than whichever entry was tapped last.
                selectedPosition = lastSelectedPosition;
                selectedItemView = lastTimeView;

                if (selectedProfessor != null) {
                    openReservationPage(selectedProfessor);
                }
                break;
            case R.id.rl_attendance_sheet:
                showAttendanceSheetMenu();
                break;
            case R.id.et_reservation_message:
                KeyWordUtils.pullKeywordTop(activity, R.id.rl_root, R.id.et_reservation_message, R.id.sv_scroll);
                break;
            case R.id.tv_pay_at_once:
                submitReservation();
                break;
        }
    }

    /**
     * 提交预约数据
     */
    private void submitReservation() {
        String appointmentDate = tvReservationTime.getText().toString();
        // The time text is empty until a slot is chosen, through the Intent or an event. The date
        // is written into the reservation before the help-form check.
        if ("".equals(appointmentDate)) {
            ToastUtils.getInstance().showMessage(activity,"请点击预约类型选择预约时间");
            return;
        }
        reservation.setAppointmentDate(appointmentDate);
        if (consultId==null) {
            ToastUtils.getInstance().showMessage(activity,"请新增或选择一张求助单");
            return;
        }
        String remark = etReservationMessage.getText().toString();
        reservation.setRemark(remark);

        Intent intent=new Intent();
        intent.setClass(activity, ConfirmReservationOrderActivity.class);
        intent.putExtra("reservation", reservation);
        // Request code 14 is matched in onActivityResult to finish on success.
        startActivityForResult(intent, 14);
    }

    /**
     * 展示求助单列表
     */
    private void showAttendanceSheetMenu() {
        ArrayList<PopupItem> menuItems = new ArrayList<>();
        PopupItem addSeekHelp = new PopupItem();
        addSeekHelp.setColor(getResources().getColor(R.color.font_titleanduname));
        addSeekHelp.setItemname("新增求助单");
        addSeekHelp.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                Intent intent = new Intent(activity, UserStudioAppealFormActivity.class);
                // The new-form page gets the doctor user id, office id and fee already stored in
                // the reservation; its result comes back under 12.
                intent.putExtra("pType", "2");
                intent.putExtra(Constant.USER_SEQ_ID, reservation.getDoctorUserId());
                intent.putExtra(Constant.WORKROOM_ID, reservation.getOfficeId());
                intent.putExtra("fee", reservation.getFee());
                startActivityForResult(intent, 12);
                popupWindow.dismiss();
            }
        });

        PopupItem selectSeekHelpFromHistory = new PopupItem();
        selectSeekHelpFromHistory.setColor(getResources().getColor(R.color.font_titleanduname));
        selectSeekHelpFromHistory.setItemname("从历史中选择求助单");
        selectSeekHelpFromHistory.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                Intent intent = new Intent(activity, SeekHelpRecordActivity.class);
                intent.putExtra("isSelectedFromHistory", true);
                // The history list opens in selection mode, and its result comes back under 13.
                startActivityForResult(intent, 13);
                popupWindow.dismiss();
            }
        });
        menuItems.add(addSeekHelp);
        menuItems.add(selectSeekHelpFromHistory);
        // Anchored to rlRoot; no reference to the popup is kept here.
        new ListPopup(ClinicReservationActivity.this, menuItems, rlRoot, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only the presence of data and its extras decide what happens.
        switch (requestCode) {
            case 12://新增求助单
                if (data != null) {
                    consultId = data.getStringExtra("consultId");
                    if (consultId != null) {
                        reservation.setConsultId(consultId);
                        // The label differs by source: "已填写" for a new form and "已选择" for one
                        // picked from history.
                        tvAttendanceSheet.setText("已填写");
                    }
                }
                break;
            case 13:
                if (data != null) {
                    consultId = data.getStringExtra("consultId");
                    if (consultId != null) {
                        reservation.setConsultId(consultId);
                        tvAttendanceSheet.setText("已选择");
                    }
                }
                break;

            case 14://预约成功
                if (data != null) {
                    // Only an explicit "SUCCESS" true closes this screen; otherwise the user stays
                    // here.
                    boolean isReservational = data.getBooleanExtra("SUCCESS", false);
                    if (isReservational) {
                        finish();
                    }
                }
                break;

        }
    }


    /**
     * EventBus calls methods with this name on the main thread, so views can be updated directly.
     * The time and JSON are stored even when empty, but only a pair with both values filled
     * commits the selection.
     */
    public void onEventMainThread(DhomeEvent.ChooseSchedule event){
        reservationTime = event.getTime();
        submitJson = event.getSubmitJson();
        if (reservationTime!=null&&!TextUtils.isEmpty(reservationTime)
                &&submitJson!=null&&!TextUtils.isEmpty(submitJson)) {

            // Hides the marker of the previously confirmed entry. On the first event there is none
            // yet, so the adapter's current selection is used.
            if (lastTimeView!=null) {
                lastTimeView.setVisibility(View.GONE);
            } else {
                lastTimeView=reservationTypeAdapter.getCurrentSelected();
                lastTimeView.setVisibility(View.GONE);
            }

            if (selectedItemView !=null) {
                selectedItemView.setVisibility(View.VISIBLE);
            } else {
                selectedItemView =reservationTypeAdapter.getCurrentSelected();
                selectedItemView.setVisibility(View.VISIBLE);
            }
            // Commits the tapped entry as the confirmed one, so later taps on the time row reopen
            // it.
            lastTimeView= selectedItemView;
            lastSelectedPosition= selectedPosition;

            // The professor comes from the list at the tapped position. The reservation is
            // refilled for that entry's type, with no history replay since the slot was just
            // stored.
            selectedProfessor =  professorList.get(selectedPosition);
            ScheduleViewItemEntity itemEntity =JSON.parseObject(submitJson,ScheduleViewItemEntity.class);
            reservation.setOfficeSchedualId(itemEntity.getOfficeSchedualId());
            scheduleItems.put(selectedPosition,itemEntity);

            layoutManager.scrollToPositionWithOffset(selectedPosition, 0);
            if ("102".equals(selectedProfessor.getSub_system_type())) {
                setGeneralClinicReservation();
            }
            if ("103".equals(selectedProfessor.getSub_system_type())) {
                setProfessorReservation(selectedProfessor.getOffice_service_attr_proficientcard(),false);
            }
            tvReservationType.setText(reservationTypeName);
            tvReservationTime.setText(reservationTime);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(activity);
    }
}
