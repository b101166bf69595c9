/*
 * Shows one studio's introduction homepage to a patient. The first onCreateView inflates and
 * injects the views, builds the loading dialog, reads the studio id from the host
 * PatientEntryWorkroomActivity and calls delayLoad, which fires four independent POST requests:
 * studio info, open system services, members and studio services. Each success callback fills its
 * own part of the page, so the responses may arrive in any order. Shared fields tie them together:
 * studio, set by the studio info response, is read by the click handlers, the member click routing
 * and the service adapter. The professors sorted out of the system services response decide which
 * reservation entries are greyed out and which ones open.
 */
package com.lanlanix.studio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.adapter.HeartAdapter;
import com.lanlanix.adapter.NewUserSerivceMemberAdapter;
import com.lanlanix.adapter.PatientWorkroomServiceAdapter;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.duser.studio.UserServiceActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.Professor;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.entity.WorkroomMember;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.util.ConnectUserUtil;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.CustomHorizontalListView;
import com.lanlanix.widget.SlideShowView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 功能：患者端工作室点击某一工作室首页动介绍界面
 */
public class PatientEntryWorkroomHomepageFragment extends BaseFragment {

    // 透传标识
    private String officeId;
    /**
     * Taken from the studio in bindStudio and used by the contact click; it stays null until the
     * studio info response has been bound.
     */
    private String createUserId;
    private String faceUrl;
    private String businessLicenceUrls;
    private String studioName;
    // 界面，状态
    private View rootView;
    private boolean viewCreated;
    // activity
    private PatientEntryWorkroomActivity activity;
    /**
     * First entry of the studio info list. Several click handlers return early while it is null,
     * so they do nothing until that response arrives.
     */
    private StudioEntity studio;
    @ViewInject(R.id.ptrsv_workroom)
    private PullToRefreshScrollView refreshScrollView;
    // 轮播控件
    @ViewInject(R.id.ssv_workroom)
    private SlideShowView slideShow;
    // 头像控件
    @ViewInject(R.id.iv_portrait)
    private ImageView portraitImage;

    // 认证图标控件
    @ViewInject(R.id.iv_authentication)
    private ImageView authenticationImage;

    // 工作室昵称
    @ViewInject(R.id.tv_workroom_name)
    private TextView nameText;
    // 心形图标
    @ViewInject(R.id.gv_heart)
    private GridView heartGrid;
    // 粉丝数量控件
    @ViewInject(R.id.tv_fans_count)
    private TextView fansCountText;
    // 详细地址文本框控件
    @ViewInject(R.id.tv_workroom_address)
    private TextView addressText;

    // 出诊时间外层控件
    @ViewInject(R.id.rl_consulting_hours)
    private RelativeLayout consultingHoursLayout;
    // 出诊时间文本控件
    @ViewInject(R.id.tv_consulting_hours)
    private TextView consultingHoursText;

    // 预约线上诊室外层控件
    @ViewInject(R.id.ll_reservation)
    private LinearLayout reservationLayout;
    // 预约线上诊室图标控件
    @ViewInject(R.id.iv_reservation_to_home)
    private ImageView reservationToHomeImage;
    // 预约线上文字控件
    @ViewInject(R.id.tv_reservation_to_home)
    private TextView reservationToHomeText;
    // 线下预约控件
    @ViewInject(R.id.iv_clinic_reservation)
    private ImageView clinicReservationImage;
    @ViewInject(R.id.tv_clinic_reservation)
    private TextView clinicReservationText;
    // 出诊时间
    @ViewInject(R.id.tv_clinic_time)
    private TextView clinicTimeText;

    // 图文咨询外层布局
    @ViewInject(R.id.ll_consulting_professor)
    private LinearLayout consultingProfessorLayout;
    // 图文咨询医生总数文本框
    @ViewInject(R.id.tv_consulting_professor_count)
    private TextView consultingProfessorCountText;
    // 图文咨询医生头像
    @ViewInject(R.id.hlv_professor)
    private CustomHorizontalListView professorList;

    // 服务数量
    @ViewInject(R.id.tv_service_item_count)
    private TextView serviceItemCountText;
    // 服务列表
    @ViewInject(R.id.lv_service_items)
    private ListView serviceItemList;

    // 各类名医
    private Professor consultingProfessor;
    /**
     * Filled in getSystomServices by sub system type. The single fields hold the last professor of
     * types 101, 102 and 104, while every type 103 professor is appended to the list. Each stays
     * null, or the list stays empty, when no such professor comes back.
     */
    private Professor clinicProfessor;
    private ArrayList<Professor> consultingProfessors = new ArrayList<>();
    private Professor homeProfessor;
    // 是否加载完毕
    private boolean[] loadedFlags = {false,false,false};
    // 时间转换
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    // 加载对话框
    private Dialog loadingDialog;
    private String className = this.getClass().getCanonicalName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_patient_entry_workroom_homepage, null);
            ViewUtils.inject(this, rootView);
            // Must exist before delayLoad, because loadOfficeInfo shows it from its start
            // callback.
            loadingDialog = createDialog(getActivity(), "请稍候...");
            viewCreated = true;
            // Runs before delayLoad because officeId, which every request sends, is read here.
            initViews();
            delayLoad();
        }
        return rootView;
    }

    private void initViews() {
        activity = (PatientEntryWorkroomActivity) getActivity();
        officeId = activity.getWorkroomId();
        // Pull to refresh is turned off, so the page never reloads by gesture; only another
        // delayLoad call can request the data again.
        refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        slideShow.setFocusable(true);
        slideShow.setFocusableInTouchMode(true);
        slideShow.requestFocus();
    }

    @Override
    protected void delayLoad() {
        // Flags 0, 1 and 2 are set only by a "0000" success of studio info, system services and
        // studio services. loadMembers sets none. While any of the three is false, every call
        // repeats all four requests. For example, if studio info and services succeed but system
        // services fails, the next call reloads everything, members included.
        if (viewCreated && isVisible && !(loadedFlags[0] && loadedFlags[1] && loadedFlags[2])) {
            loadOfficeInfo();
            getSystomServices();
            loadMembers();
            loadServices();
        }
    }

    // 获取工作室信息
    private void loadOfficeInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryOfficeByAttr");
        Map<String, Object> busiparams = new HashMap<>();
        busiparams.put("officeId", officeId);
        params.put("BusiParams", busiparams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                // Only this request drives the loading dialog. The other three run without it, so
                // the dialog can close while they are still pending.
                loadingDialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject result) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(getActivity(), "获取工作室资料失败，请检查网络");
                // Without studio info the page cannot work, so a network failure closes the whole
                // host activity, not just this tab.
                getActivity().finish();
            }

            @Override
            public void success(JSONObject result) {
                loadingDialog.dismiss();
                // Every response carries ErrorInfo as a JSON string, and return code "0000" marks
                // success. For any other code nothing more happens, and the dialog is already
                // dismissed.
                String errorInfoJson = result.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(errorInfoJson, ErrorInfo.class);
                String errorCode = errorInfo.getReturnCode();
                if ("0000".equals(errorCode)) {
                    loadedFlags[0] = true;
                    JSONObject returnInfoJson = result.getJSONObject("ReturnInfo");
                    // ListOut is itself a JSON array in string form, so it is parsed a second time
                    // into typed objects.
                    String info = returnInfoJson.getString("ListOut");
                    List<StudioEntity> studios = JSON.parseArray(info, StudioEntity.class);
                    // An empty list leaves the page unbound with no message, even though flag 0 is
                    // already set.
                    if (studios != null && !studios.isEmpty()) {
                        studio = studios.get(0);
                        // Hands the same studio object to the host activity, so it and the other
                        // tabs can read it.
                        activity.setEntity(studio);
                        if (studio != null) {
                            // 服务范围
                            String officeScope = studio.getOffice_scope();
                            // An office scope of "1" reveals the consulting hours row. Any other
                            // value, null included, reveals the reservation row instead. The
                            // consulting professor section is shown in both cases.
                            if (!"1".equals(officeScope)) {
                                reservationLayout.setVisibility(View.VISIBLE);
                                consultingProfessorLayout.setVisibility(View.VISIBLE);
                            } else {
                                consultingProfessorLayout.setVisibility(View.VISIBLE);
                                consultingHoursLayout.setVisibility(View.VISIBLE);
                            }
                            bindStudio();
                        } else {
                            // Reached when the list's first element is null; the host activity is
                            // closed as on a network failure.
                            ToastUtils.getInstance().showMessage(getActivity(), "获取工作室资料失败");
                            getActivity().finish();
                        }
                    }
                }
            }
        });
    }

    // 获取工作室开通的系统服务及对应的名医
    public void getSystomServices() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryOfficeServiceAttrByAttr");
        Map<String, Object> busiparams = new HashMap<>();
        busiparams.put("officeId", officeId);
        // Asks only for open services of system type 1, which carry the professors sorted below.
        busiparams.put("officeServiceAttrIsopen", "1");
        busiparams.put("systemType", "1");
        params.put("BusiParams", busiparams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject result) {
            }

            @Override
            public void success(JSONObject result) {
                String errorInfoJson = result.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(errorInfoJson, ErrorInfo.class);
                String errorCode = errorInfo.getReturnCode();
                if ("0000".equals(errorCode)) {
                    // The flag is set before parsing, so an empty professor list still counts as
                    // loaded.
                    loadedFlags[1] = true;
                    JSONObject returnInfoJson = result.getJSONObject("ReturnInfo");
                    String info = returnInfoJson.getString("ListOut");
                    List<Professor> professors = JSON.parseArray(info, Professor.class);
                    if (professors != null && !professors.isEmpty()) {
                        // Each professor is matched against all four type codes. For example, two
                        // type 101 entries leave the second in consultingProfessor, and three type
                        // 103 entries all end up in consultingProfessors.
                        for (int i = 0; i < professors.size(); i++) {
                            Professor professor = professors.get(i);
                            if (professor != null) {
                                // 设置在线服务的名医
                                if ("101".equals(professor.getSub_system_type())) {
                                    consultingProfessor = professor;
                                }
                                // 设置线下门诊的名医
                                if ("102".equals(professor.getSub_system_type())) {
                                    clinicProfessor = professor;
                                }
                                // 设置图文咨询的名医
                                if ("103".equals(professor.getSub_system_type())) {
                                    consultingProfessors.add(professor);
                                }
                                // 设置上门诊的名医
                                if ("104".equals(professor.getSub_system_type())) {
                                    homeProfessor = professor;
                                }
                            }
                        }
                    }
                    // 有的线上服务置灰
                    grayOutReservationToHome();

                    // 线下服务置灰
                    grayOutClinicReservation();

                    // 出诊时间
                    showConsultingTime();
                }
            }
        });
    }

    // 有的线上预约置灰、不能点击
    private void grayOutReservationToHome() {
        // Only the look changes here; the click handler checks homeProfessor again itself, and
        // with it null a click does nothing.
        if (homeProfessor == null) {
            reservationToHomeImage.setImageResource(R.drawable.ic_gzs_reserve_gray);
            reservationToHomeText.setTextColor(getResources().getColor(R.color.font_cell));
        }
    }

    // 有的线下预约置灰、不能点击
    private void grayOutClinicReservation() {
        if (clinicProfessor == null) {
            clinicReservationImage.setImageResource(R.drawable.ic_gzs_time_gray);
            clinicReservationText.setTextColor(getResources().getColor(R.color.font_cell));
        }
    }

    // 显示出诊时间
    private void showConsultingTime() {
        // The start and end values are epoch milliseconds held as strings and formatted as HH:mm
        // in the device's default time zone. For example, "3600000" is 01:00 UTC, which shows as
        // 09:00 on a UTC+8 device. Both time views get the same "start~end" text, and a missing
        // start or end gives "未设置".
        if (consultingProfessor != null) {
            String officeServiceAttrStarttime = consultingProfessor.getOffice_service_attr_starttime();
            String officeServiceAttrEndtime = consultingProfessor.getOffice_service_attr_endtime();
            if (officeServiceAttrStarttime != null && !"".equals(officeServiceAttrStarttime)
                    && !TextUtils.isEmpty(officeServiceAttrEndtime)) {
                String officeServiceAttrStarttimes = timeFormat.format(new Date(Long.valueOf(officeServiceAttrStarttime)));
                String officeServiceAttrEndtimes = timeFormat.format(new Date(Long.valueOf(officeServiceAttrEndtime)));
                consultingHoursText.setText(officeServiceAttrStarttimes + "~" + officeServiceAttrEndtimes);
                clinicTimeText.setText(officeServiceAttrStarttimes + "~" + officeServiceAttrEndtimes);
            } else {
                consultingHoursText.setText("未设置");
                clinicTimeText.setText("未设置");
            }
        } else {
            consultingHoursText.setText("未设置");
            clinicTimeText.setText("未设置");
        }
    }

    // 获取工作室成员
    private void loadMembers() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryOfficeMemberByOfficeId");
        Map<String, Object> busiparams = new HashMap<>();
        busiparams.put("officeId", officeId);
        // Members are filtered to user status "2".
        busiparams.put("officeUserStatus", "2");
        params.put("BusiParams", busiparams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject result) {
                // On failure the message comes from the ErrorMessage field of the result, not from
                // the exception.
                ToastUtils.getInstance().showMessage(activity, result.getString("ErrorMessage"));
            }

            @Override
            public void success(JSONObject result) {
                String errorInfoJson = result.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(errorInfoJson, ErrorInfo.class);
                String returnCode = errorInfo.getReturnCode();
                if ("0000".equals(returnCode)) {
                    JSONObject returnInfoJson = result.getJSONObject("ReturnInfo");
                    String info = returnInfoJson.getString("ListOut");
                    ArrayList<WorkroomMember> members = (ArrayList<WorkroomMember>) JSON.parseArray(info, WorkroomMember.class);
                    if (members != null && !members.isEmpty()) {
                        // With no members, the count text and the avatar list keep what the layout
                        // set.
                        showMembers(members);
                    }
                }
            }
        });
    }

    private void showMembers(final ArrayList<WorkroomMember> members) {
        if (members != null && !members.isEmpty()) {
            // The count is wrapped in full-width parentheses, so three members show "（3）".
            String memberCount = "（" + members.size() + "）";
            consultingProfessorCountText.setText(memberCount);
            NewUserSerivceMemberAdapter memberAdapter = new NewUserSerivceMemberAdapter(activity, members);
            professorList.setAdapter(memberAdapter);

            // 设置医生点击进入首页
            professorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same list the adapter was built from, captured as a
                    // final parameter.
                    WorkroomMember workroomMember = members.get(position);
                    if (workroomMember != null) {
                        String officeIsproficient = workroomMember.getOffice_isproficient();
                        String userCardSeqID = workroomMember.getUser_brife_card().getUserSeqId();
                        boolean isProfessor = false;
                        // Routing: only a member flagged "1" in a studio whose status is "3" can
                        // open ProfessorHomePageActivity, and only if a type 103 professor has the
                        // same user card id and isExample is false. Every other case opens
                        // DoctorInfoActivity, except a flagged member with a null card id in a
                        // status "3" studio, whose click opens nothing.
                        if ("1".equals(officeIsproficient)) {
                            // 判断是否是名医
                            isProfessor = true;
                        }
                        if (isProfessor) {
                            // 工作室在线时才可进入专家主页
                            String studioStatus = studio != null ? studio.getOffice_status() : null;
                            if ("3".equals(studioStatus)) {
                                if (userCardSeqID != null) {
                                    boolean isShowProfessor = false;
                                    for (Professor professor : consultingProfessors) {
                                        if (professor != null) {
                                            if (userCardSeqID.equals(professor.getOffice_service_attr_proficientcard().getUserSeqId())) {
                                                if (!professor.isExample()) {
                                                    if (studio != null) {
                                                        Intent intent = new Intent(activity, ProfessorHomePageActivity.class);
                                                        intent.putExtra("professor", professor);
                                                        intent.putExtra("studioEntity", studio);
                                                        intent.putExtra("lastSubmitItem","");
                                                        intent.putExtra("scheduleType","2");
                                                        startActivity(intent);
                                                        isShowProfessor = true;
                                                    }
                                                }
                                                // The search stops at the first matching card id. If
                                                // that professor is an example, isShowProfessor
                                                // stays false and the doctor info page opens
                                                // instead.
                                                break;
                                            }
                                        }
                                    }
                                    if (!isShowProfessor) {
                                        openDoctorInfo(userCardSeqID);
                                    }
                                }
                            } else {
                                openDoctorInfo(userCardSeqID);
                            }
                        } else {
                            openDoctorInfo(userCardSeqID);
                        }
                    }
                }
            });
        }
    }

    // 点击医生头像进入医生信息界面
    private void openDoctorInfo(String userCardSeqID) {
        Intent doctorIntent = new Intent(activity, DoctorInfoActivity.class);
        // The detail screen receives the card id under the key docID.
        doctorIntent.putExtra("docID", userCardSeqID);
        startActivity(doctorIntent);
    }

    // 获取工作室开通的服务
    private void loadServices() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryOfficeServiceByAttr");
        Map<String, Object> busiparams = new HashMap<>();
        busiparams.put("officeId", officeId);
        // Only services with status "2" and system type "2" are listed, unlike the system type 1
        // query above.
        busiparams.put("officeServiceStatus", "2");
        busiparams.put("systemType", "2");
        params.put("BusiParams", busiparams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject result) {
            }

            @Override
            public void success(JSONObject result) {
                String errorInfoJson = result.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(errorInfoJson, ErrorInfo.class);
                String errorCode = errorInfo.getReturnCode();
                if ("0000".equals(errorCode)) {
                    loadedFlags[2] = true;
                    JSONObject returnInfoJson = result.getJSONObject("ReturnInfo");
                    String info = returnInfoJson.getString("ListOut");
                    final ArrayList<UserServiceEntity> services = (ArrayList<UserServiceEntity>) JSON.parseArray(info, UserServiceEntity.class);
                    if (services != null && !services.isEmpty()) {
                        serviceItemList.setVisibility(View.VISIBLE);
                        String serviceCount = "（" + services.size() + "）";
                        serviceItemCountText.setText(serviceCount);
                        // The adapter gets whatever studio holds at this moment, which is null if
                        // the studio info response has not yet been bound.
                        PatientWorkroomServiceAdapter adapter = new PatientWorkroomServiceAdapter(activity, services, studio);
                        serviceItemList.setAdapter(adapter);

                        // 服务类型点击
                        serviceItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // i indexes the services list that the adapter was built from.
                                UserServiceEntity serviceEntity = services.get(i);
                                Intent intent = new Intent(getActivity(), UserServiceActivity.class);
                                intent.putExtra("serviceID", serviceEntity.getOfficeServiceId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        // With no services, the count reads "（0）" and the list stays as the layout
                        // left it.
                        String serviceCount = "（" + 0 + "）";
                        serviceItemCountText.setText(serviceCount);
                    }
                }
            }
        });
    }

    private void bindStudio() {
        createUserId = studio.getOffice_create_user_id();
        // A blank or null imagePathList leaves backgroundUrls null, so the slideshow gets
        // setImages(null, null).
        String backgroundUrls = "";
        // 轮播图
        String imagePathList = studio.getOffice_background_urls();
        if (imagePathList == null
                || TextUtils.isEmpty(imagePathList)) {
            backgroundUrls = null;
        } else if (imagePathList.contains("|")) {
            backgroundUrls = imagePathList;
        } else {
            backgroundUrls = imagePathList;
        }
        if (backgroundUrls == null || TextUtils.isEmpty(backgroundUrls)) {
            slideShow.setImages(null, null);
        } else {
            // URLs are separated by "|", so "a.jpg|b.jpg" gives two slides and a single URL gives
            // one. The pipe is escaped because split takes a regular expression.
            String[] images = backgroundUrls.split("\\|");
            slideShow.setImages(images, null);
        }
        // start is called whether or not images were set.
        slideShow.start();
        // 头像
        faceUrl = studio.getOffice_face_url();
        // Loads the studio face with corner value 15 and falls back to ic_gzs_home.
        GlideUtil.getInstance().showRoundedImage(activity, portraitImage, 15,
                faceUrl, R.drawable.ic_gzs_home);
        // 认证字段,判断认证
        businessLicenceUrls = studio.getOffice_businesslicence_urls();
        String businessLicenceUrlsStatus = studio.getOffice_businesslicence_urls_status();
        // The authentication badge appears only when licence URLs exist and their status is "1".
        // Otherwise it keeps the visibility the layout gave it.
        if (businessLicenceUrls != null && !businessLicenceUrls.equals("") && "1".equals(businessLicenceUrlsStatus)) {
            authenticationImage.setVisibility(View.VISIBLE);
        }
        // 标题
        studioName = studio.getOffice_name();
        nameText.setText(studioName);
        // 心形
        String commentStar = studio.getOffice_comment_star();
        // The comment star is read as a heart count. For example, "3" builds three ic_gzs_heart
        // entries and the grid shows three hearts, while "0", empty or null leaves the grid as
        // laid out.
        if (commentStar != null
                && !"0".equals(commentStar) && !TextUtils.isEmpty(commentStar)) {
            heartGrid.setVisibility(View.VISIBLE);
            int[] data = new int[Integer.valueOf(commentStar)];
            for (int i = 0; i < Integer.valueOf(commentStar); i++) {
                data[i] = R.drawable.ic_gzs_heart;
            }
            HeartAdapter heartAdapter = new HeartAdapter(activity, data);
            heartGrid.setAdapter(heartAdapter);
        }
        // 粉丝数量
        String fansAccount = studio.getOffice_followers_count();
        // The follower count string is shown exactly as the server sent it.
        fansCountText.setText(fansAccount);
        // 设置详细地址
        String gaodeAddress = studio.getOffice_gaode_address();
        if (gaodeAddress != null
                && !TextUtils.isEmpty(gaodeAddress)) {
            addressText.setText(gaodeAddress);
        } else {
            addressText.setText("地址暂未设置");
        }
    }

    @OnClick({R.id.tv_introduction})
    public void clicktv_introduction(View v) {
        // Clicks before studio info has been bound are ignored.
        if (studio == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, StudioIntroActivity.class);
        // The intro screen is opened read-only for a studio, with the studio description as its
        // text.
        intent.putExtra("type", "studio");
        intent.putExtra("desc", studio.getOffice_desc());
        intent.putExtra("edit", false);
        startActivity(intent);
    }

    @OnClick({R.id.tv_attention})
    public void clicktv_attention(View v) {
        // Following a studio only shows a "not yet available" message.
        ToastUtils.getInstance().showMessage(activity, "工作室关注功能暂未开放");
    }

    // 联系工作室创建者
    @OnClick({R.id.ll_contact})
    public void clickll_contact(View v) {
        Dialog dialog = DialogUtils.createDialog(activity,"请稍候...");
        // createUserId is null if the studio info response has not been bound yet. The dialog is
        // passed in for the helper to use.
        ConnectUserUtil.getUserinfo(activity,createUserId,dialog);
    }

    @OnClick({R.id.ll_phone})
    public void clickll_phone(View v) {
        // 服务商的联系电话
        if (studio == null) {
            return;
        }
        String phoneNumber = studio.getOffice_master_phone();
        if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber)) {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed. A null or empty phone number does nothing.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    // 预约上门诊
    @OnClick({R.id.ll_reservation_to_home})
    public void clickll_reservation_to_home(View v) {
        if (studio == null) {
            return;
        }
        // 工作室状态
        String studioStatus = studio.getOffice_status();
        // Status "3" is the online state (see the comment in the member click), and any other
        // status shows the offline message. With status "3" but no type 104 professor, the click
        // does nothing, which matches the greyed icon.
        if ("3".equals(studioStatus)) {
            if (homeProfessor != null) {
                Intent intent = new Intent();
                intent.setClass(activity, ReservationToHomeActivity.class);
                intent.putExtra("studioEntity", studio);
                intent.putExtra("reservationToHome", homeProfessor);
                startActivity(intent);
            }
        } else {
            ToastUtils.getInstance().showMessage(activity, "很抱歉，此工作室已下线");
        }
    }

    // 显示对话框
    public Dialog createDialog(Context context, String msg) {
        // Builds a cancellable dialog with a transparent window background that shows msg. Its
        // only use here is the loading dialog in onCreateView.
        Dialog dialog;
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(R.layout.loading_layout);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_msg);
        textView.setText(msg);
        return dialog;
    }

    // 线下门诊预约
    @OnClick({R.id.ll_clinic_reservation})
    public void clickll_clinic_reservation(View v) {
        if (studio == null) {
            return;
        }
        // 工作室状态
        String studioStatus = studio.getOffice_status();
        // Same gate as the home reservation, but only the studio is passed on. clinicProfessor
        // merely decides whether the screen opens.
        if ("3".equals(studioStatus)) {
            if (clinicProfessor != null) {
                Intent intent = new Intent();
                intent.setClass(activity, ClinicReservationActivity.class);
                intent.putExtra("studioEntity", studio);
                startActivity(intent);
            }
        } else {
            ToastUtils.getInstance().showMessage(activity, "很抱歉，此工作室已下线");
        }
    }

    /**
     * This and the other lifecycle overrides below only call the superclass and add no behaviour.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rootView is cached and returned again by the next onCreateView. It must leave its old
        // parent first, because a view can have only one parent.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
