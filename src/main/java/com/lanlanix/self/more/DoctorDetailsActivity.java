/*
 * Shows one user's profile page, called the doctor page, and lets the viewer follow, befriend,
 * blacklist or mark that user for special focus, and buy or edit consult services. Setup starts in
 * initData, which fires several independent backend posts. loadUserRelation chains to
 * loadHomePage, which chains to loadConsultSetup, which may chain to getOrderServiceList. Each
 * reply writes shared fields such as relationState, specialFocusText, blacklistText,
 * consultPrices, consultIcons and identificationIcons, and the click handlers and popup menus read
 * them later. Grid taps branch on whether the viewer owns the profile: owners open a price editor,
 * others get a purchase dialog. Child screens report back through result codes handled in
 * onActivityResult.
 */
package com.lanlanix.self.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.RongIM.ReceiveLocationMapActivity;
import com.lanlanix.adapter.ConsultDoctorAdapter;
import com.lanlanix.adapter.PatientEvaluationsAdapter;
import com.lanlanix.adapter.UserIdentificationGridAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.MainActivity;
import com.lanlanix.dhome.OtherPeopleActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.SelfActivity;
import com.lanlanix.dhome.UserMainActivity;
import com.lanlanix.entity.AddPopupItem;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.OutCallSetting;
import com.lanlanix.entity.Packages;
import com.lanlanix.entity.PatientEvaluation;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.UserCard;
import com.lanlanix.entity.UserHomePageInfo;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.entity.UserRelationship;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.self.ConsultThisMouthActivity;
import com.lanlanix.util.DDateUtils;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.NearByUtil;
import com.lanlanix.util.SetListViewHeightUtils;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.widget.AddListPopup;
import com.lanlanix.widget.CenterToastUtils;
import com.lanlanix.widget.ConsultDialog;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.ListPopup;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

@ContentView(R.layout.activity_doctor_details)
public class DoctorDetailsActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy; every listener and request callback uses it as the
     * Context, so it is only valid while this activity is alive.
     */
    public static DoctorDetailsActivity instance;
    @ViewInject(R.id.fl_root)
    private FrameLayout rootLayout;
    @ViewInject(R.id.hv_details)
    private HeaderView headerView;
    @ViewInject(R.id.ptrsv_doctor_details)
    private PullToRefreshScrollView refreshScrollView;
    @ViewInject(R.id.iv_hportrait)
    private ImageView portraitImage;
    @ViewInject(R.id.iv_vip)
    private ImageView vipImage;
    @ViewInject(R.id.gv_user_identification)
    private GridView identificationGrid;
    @ViewInject(R.id.tv_name)
    private TextView nameText;
    @ViewInject(R.id.tv_professionaltitle)
    private TextView titleText;
    @ViewInject(R.id.tv_hospital)
    private TextView hospitalText;
    @ViewInject(R.id.tv_department)
    private TextView departmentText;
    @ViewInject(R.id.ll_attention)
    private LinearLayout attentionLayout;
    @ViewInject(R.id.iv_attention)
    private ImageView attentionImage;
    @ViewInject(R.id.tv_friend)
    private TextView friendCountText;
    @ViewInject(R.id.tv_fans)
    private TextView fansCountText;
    @ViewInject(R.id.rl_label)
    private RelativeLayout labelLayout;
    @ViewInject(R.id.tv_label_setting)
    private TextView labelSettingText;
    @ViewInject(R.id.tv_label)
    private TextView labelText;
    @ViewInject(R.id.rl_out_call_time)
    private RelativeLayout outCallTimeLayout;
    @ViewInject(R.id.tv_out_call_time)
    private TextView outCallTimeText;
    @ViewInject(R.id.tv_address)
    private TextView addressText;
    @ViewInject(R.id.tv_distance)
    private TextView distanceText;
    @ViewInject(R.id.gv_consult)
    private IndexGridView consultGrid;
    @ViewInject(R.id.tv_record_details)
    private TextView recordDetailsText;
    @ViewInject(R.id.v_doctor_record)
    private View doctorRecordView;
    @ViewInject(R.id.tv_no_doctor_record)
    private TextView noRecordText;
    @ViewInject(R.id.iv_arrow_doctor_record)
    private ImageView arrowDoctorRecord;
    @ViewInject(R.id.tv_patient_evaluation)
    private TextView patientEvaluationTitle;
    @ViewInject(R.id.tv_no_evaluation)
    private TextView noEvaluationText;
    @ViewInject(R.id.lv_patient_evaluation)
    private ListView patientEvaluationList;
    @ViewInject(R.id.v_patient_evaluation)
    private View patientEvaluationView;
    @ViewInject(R.id.btn_send_message)
    private Button sendMessageButton;

    /**
     * Rebuilt on every showMoreMenu call; the click* handlers dismiss it, so they assume the menu
     * has been shown at least once.
     */
    private AddListPopup moreMenuPopup;
    /**
     * Used as the log tag for swallowed exceptions.
     */
    private String className = this.getClass().getCanonicalName();

    /**
     * Comes from the out-call setting as "latitude,longitude"; LocationReceiver skips the distance
     * when this is null or empty.
     */
    private String gps;
    private String doctorUserSeqId; // 医生的usersequid
    private String doctorName, doctorAddress;
    private String honorDesc;
    /**
     * Read from the extra keyed "recommendedEntry"; when it equals that same literal, most
     * navigation and the consult purchase flow are disabled.
     */
    private String entryFrom;  //跳转来源
    /**
     * These labels double as state: clickSpecialFocus and clickBlackName compare them to the exact
     * literals to choose between operation "A" and "D".
     */
    private String specialFocusText, blacklistText;  //设置特别关注、设置黑名单提示文字
    /**
     * Holds "isFriend", "isFollow", "isMyFans" or "", and stays null until loadHomePage succeeds;
     * the attention icon and send button do nothing useful while it is null.
     */
    private String relationState; //用户之间的关系，是粉丝or关注or朋友
    /**
     * userLevel is read as a string of flag characters: index 0 and 1 pick the V badge, and index
     * 2 must be '1' to open the consult dialog. userType "2", "8" or "9" marks a qualified doctor,
     * and "8" switches the wording to nurse.
     */
    private String userFaceUrl, userLevel, userType;
    private boolean specFocus; //判断是否是特别关注
    private String isDefriend;
    /**
     * Set from order types 13, 12 and 11 in getOrderServiceList; when several packages come back,
     * the last one in the list decides the value.
     */
    private int purchasedPackageType; //0代表3个都没购买，11,12,13代表购买了
    /**
     * Totals and counts returned by loadServiceCounts for order types 21, 22 and 31; the consult
     * dialog reads them when the user taps, so a reply that has not arrived yet leaves the number
     * off.
     */
    private String consultTimesBought, textConsultBought, appointmentFee;
    private String weekPackageTotal, monthPackageTotal, yearPackageTotal;
    /**
     * Index order matches grid positions, consultIcons, consultPrices, and the result codes 0–5
     * and 100–105. loadConsultSetup overwrites entries 1 and 2 in place for nurses (userType "8").
     */
    private String[] consultTypeNames = new String[]{"免费咨询", "图文咨询", "上门问诊", "包周", "包月", "包年"};
    /**
     * Six drawable ids, one per grid position; always assigned together with consultPrices in
     * loadConsultSetup.
     */
    private int[] consultIcons;
    /**
     * Six display labels; "未开通" marks a disabled slot and "已购买" a purchased package. The array is
     * null until loadConsultSetup succeeds, and grid taps are ignored while it is null.
     */
    private String[] consultPrices;
    private UserInfo userInfo;
    private String companyName, professionalTitle, deptName;
    private boolean qualifiedDoctor;
    /**
     * The same list object is handed to the evaluation adapter, so loadEvaluations only appends to
     * it and notifies the adapter.
     */
    private ArrayList<PatientEvaluation> evaluations = new ArrayList<>();
    private PatientEvaluationsAdapter evaluationAdapter;
    private ConsultDoctorAdapter consultAdapter;
    /**
     * Five icon slots for the identification grid, where 0 means empty. Only slot
     * identificationIndex (0 here) holds the special-focus icon. The array is set to null whenever
     * slot 0 becomes empty, and the grid is hidden at the same time.
     */
    private int[] identificationIcons;
    private String expireDate;
    private UserIdentificationGridAdapter identificationAdapter;
    /**
     * Paging cursor for queryDoctorEvaluationList: the first request sends "0" and "true", and
     * each pull-up sends the last loaded pkId with "false".
     */
    private String basePkId = "0", isNewFlag = "true", lastEvaluationId;
    private boolean firstPage = true;
    private int evaluationIndex;
    private int identificationIndex;
    private LatLng doctorLatLng;
    private LocationReceiver locationReceiver;
    /**
     * True only when the out-call setting carried GPS coordinates; passed to the price editor as
     * "share".
     */
    private boolean locationAvailableFlag = false;
    private String consultTimesCount;
    /**
     * Becomes true after any successful follow, friend, special-focus or blacklist change, and is
     * returned to the caller as the "refresh" extra.
     */
    private boolean changedState = false;
    private String textConsultCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        ViewUtils.inject(instance);
        try {
            initData();
            initListeners();
        } catch (Exception e) {
            Log.i(className, e.toString());
        }
    }

    /**
     * Wires the consult grid and the pull-up paging; runs after initData, so the fields it reads
     * are filled later by replies.
     */
    private void initListeners() {
        //item点击事件
        consultGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The viewer owns this profile when both ids are known and equal. Owners open the
                // single-price editor with all names, all prices and the tapped position;
                // onActivityResult result codes 100–105 then update that one slot.
                if (!(doctorUserSeqId == null || userInfo == null) && doctorUserSeqId.equals(userInfo.getUserSeqId())) {
                    if (consultPrices != null) {
                        Intent intent = new Intent(instance, TreatmentPriceSingleChangeActivity.class);
                        intent.putExtra("Type", consultTypeNames);
                        intent.putExtra("price", consultPrices);
                        intent.putExtra("result", position);
                        intent.putExtra("share", locationAvailableFlag);
                        startActivityForResult(intent, 0);
                    }
                } else {
                    // Recommended-entry visitors get no reaction here.
                    if ("recommendedEntry".equals(entryFrom)) {
                        //此处不做任何跳转动作，排除用户未登录的情况
                    } else {
                        // Only viewers with account type 12 get any dialog; every other account
                        // type falls through silently.
                        if (consultPrices != null && !(userInfo == null) && userInfo.getAccountType() == 12) {
                            // A disabled slot gives a message chosen by userType: "2"/"9" get the
                            // doctor wording, "8" the nurse wording, and "3"/"7" a not-qualified
                            // dialog. Any other type sees nothing.
                            if (consultPrices[position].equals("未开通")) {  //判断是否是未开通
                                if ("2".equals(userType) || "9".equals(userType)) {
                                    CenterToastUtils.show(instance, doctorName + "医生尚未开通" + consultTypeNames[position] + "服务");
                                }
                                if ("8".equals(userType)) {
                                    CenterToastUtils.show(instance, doctorName + "护士尚未开通" + consultTypeNames[position] + "服务");
                                }
                                if ("3".equals(userType) || "7".equals(userType)) {
                                    String suggestText = doctorName + "不是医生、护士或者药剂师中的一员，不具备出诊资格";
                                    DialogUtils.showIntimateTipsDialog2(instance, suggestText, new UserDefinedDialog.ConfrimCancelListener() {
                                        @Override
                                        public void confrim(Button confrimButton) {

                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    }, null);
                                }
                            } else {
                                //不是普通医生需要设置提示信息
                                if (!qualifiedDoctor) {
                                    String conntent = doctorName + "不是医生、护士或者药剂师中的一员，不具备出诊资格";
                                    DialogUtils.showIntimateTipsDialog2(instance, conntent, new UserDefinedDialog.ConfrimCancelListener() {
                                        @Override
                                        public void confrim(Button confrimButton) {

                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    }, null);
                                } else {  //是普通医生用户
                                    // The third flag character of userLevel gates the purchase
                                    // dialog. For example, "001" opens it and "110" falls to the
                                    // not-yet-qualified tip below; userLevel needs at least three
                                    // characters here.
                                    if ("1".equals(String.valueOf(userLevel.charAt(2)))) {
                                        ConsultDialog consultDialog = new ConsultDialog(instance);
                                        //免费咨询选项、数字
                                        if (position == 0) {
                                            consultDialog.setConsult(true);
                                            consultDialog.setAfterNumber(consultTimesCount);
                                            consultDialog.setTime("2016年4月2日");
                                            consultDialog.setConsultWayDescription("免费无限次享受文字、图片、语音咨询");
                                            if (consultTimesBought != null) {
                                                consultDialog.setBuyNumber(consultTimesBought);
                                            }
                                            consultDialog.setConfrimText("立即咨询");
                                            consultDialog.setConfrimCancelListener(new ConsultDialog.ConfrimCancelListener() {
                                                @Override
                                                public void confrim() {
                                                    startPayment(position);
                                                }
                                            });
                                            //图文咨询
                                        } else if (position == 1) {
                                            consultDialog.setConsult(true);
                                            consultDialog.setAfterNumber(textConsultCount);
                                            consultDialog.setTime("2016年4月2日");
                                            consultDialog.setConsultWayDescription("通过文字、图片、语音进行咨询");
                                            if (textConsultBought != null) {
                                                consultDialog.setBuyNumber(textConsultBought);
                                            }
                                            consultDialog.setConfrimText("立即购买");
                                            consultDialog.setConfrimCancelListener(new ConsultDialog.ConfrimCancelListener() {
                                                @Override
                                                public void confrim() {
                                                    startPayment(position);
                                                }
                                            });
                                            //上门问诊
                                        } else if (position == 2) {
                                            consultDialog.setConsult(false);
                                            consultDialog.setConsultWayDescription("选择时间和家庭住址预约医生上门面诊");
                                            if (appointmentFee != null) {
                                                consultDialog.setBuyNumber(appointmentFee);
                                            }
                                            consultDialog.setConfrimText("立即预约");
                                            consultDialog.setConfrimCancelListener(new ConsultDialog.ConfrimCancelListener() {
                                                @Override
                                                public void confrim() {
                                                    startVisitOrder(consultPrices[position]);
                                                }
                                            });
                                            //包周、包月、包年
                                        } else {
                                            //购买包周服务后如果购买包月或者包年提示信息
                                            String contentString = null;
                                            // While any package is held, tapping any package slot
                                            // only explains the restriction and returns. For
                                            // example, purchasedPackageType 12 with position 4
                                            // gives the same-package text, and position 3 or 5
                                            // gives the other-package text; both include
                                            // expireDate.
                                            if (purchasedPackageType != 0) {
                                                if (purchasedPackageType == 13) {
                                                    if (position == 3) {
                                                        contentString = "已购买" + doctorName + "的包周服务，包周期间不可同时购买" + doctorName + "的包周服务，" + expireDate + "后才能再次购买" + doctorName + "的套餐服务";
                                                    } else {
                                                        contentString = "已购买" + doctorName + "的包周服务，包周期间不可同时购买" + doctorName + "的包月或者包年服务," + expireDate + "后才能再次购买" + doctorName + "的套餐服务";
                                                    }
                                                }
                                                //购买包月服务后如果购买包周或者包年提示信息
                                                if (purchasedPackageType == 12) {
                                                    if (position == 4) {
                                                        contentString = "已购买" + doctorName + "的包月服务，包月期间不可同时购买" + doctorName + "的包月服务，" + expireDate + "后才能再次购买" + doctorName + "的套餐服务";
                                                    } else {
                                                        contentString = "已购买" + doctorName + "的包月服务，包月期间不可同时购买" + doctorName + "的包周或者包年服务," + expireDate + "后才能再次购买" + doctorName + "的套餐服务";
                                                    }
                                                }
                                                //购买包年服务后如果购买包周或者包月提示信息
                                                if (purchasedPackageType == 11) {
                                                    if (position == 5) {
                                                        contentString = "已购买" + doctorName + "的包年服务，包年期间不可同时购买" + doctorName + "的包年服务，" + expireDate + "后才能再次购买" + doctorName + "的套餐服务";
                                                    } else {
                                                        contentString = "已购买" + doctorName + "的包年服务，包年期间不可同时购买" + doctorName + "的包周或者包月服务," + expireDate + "后才能再次购买" + doctorName + "的套餐服务";
                                                    }
                                                }

                                                //弹出提示信息
                                                DialogUtils.showIntimateTipsDialog2(instance, contentString, new UserDefinedDialog.ConfrimCancelListener() {
                                                    @Override
                                                    public void confrim(Button confrimButton) {

                                                    }

                                                    @Override
                                                    public void cancel() {

                                                    }
                                                }, null);
                                                // Returning here skips the icon, title and
                                                // showToBottom calls below, so no purchase dialog
                                                // opens.
                                                return;
                                            } else {
                                                // No package held: the dialog shows the expiry text
                                                // if one is known and the bought total for the
                                                // tapped package.
                                                consultDialog.setConsult(false);
                                                if (expireDate != null) {
                                                    consultDialog.setExpireDate(expireDate);
                                                }
                                                if (position == 3) {
                                                    contentString = "包周期间，可同时享受问诊和出诊服务";
                                                    if (weekPackageTotal != null) {
                                                        consultDialog.setBuyNumber(weekPackageTotal);
                                                    }
                                                }
                                                if (position == 4) {
                                                    contentString = "包月期间，可同时享受问诊和出诊服务";
                                                    if (monthPackageTotal != null) {
                                                        consultDialog.setBuyNumber(monthPackageTotal);
                                                    }
                                                }
                                                if (position == 5) {
                                                    contentString = "包年期间，可同时享受问诊和出诊服务";
                                                    if (yearPackageTotal != null) {
                                                        consultDialog.setBuyNumber(yearPackageTotal);
                                                    }
                                                }
                                                consultDialog.setConsultWayDescription(contentString);
                                                consultDialog.setConfrimText("立即购买");
                                                consultDialog.setConfrimCancelListener(new ConsultDialog.ConfrimCancelListener() {
                                                    @Override
                                                    public void confrim() {
                                                        startPayment(position);
                                                    }
                                                });
                                            }
                                        }
                                        // consultIcons and consultPrices are filled together, so
                                        // both are non-null once consultPrices passed the earlier
                                        // check.
                                        consultDialog.setResId(consultIcons[position]);
                                        consultDialog.setConsultWay(consultTypeNames[position]);
                                        // The free slot always shows "0元/次" here, whatever label
                                        // the grid shows ("免费" for visitors).
                                        if (position == 0) {
                                            consultDialog.setConsultWayPrice("0元/次");
                                        } else {
                                            consultDialog.setConsultWayPrice(consultPrices[position]);
                                        }
                                        consultDialog.showToBottom();
                                    } else {
                                        // The third level flag is off, so the tip says the profile
                                        // cannot offer visits yet, with nurse wording only for
                                        // userType "8".
                                        String conntent;
                                        if (userType != null && userType.equals("8")) {
                                            conntent = doctorName + "护士尚未具备开通出诊资格";
                                        } else {
                                            conntent = doctorName + "医生尚未具备开通出诊资格";
                                        }
                                        DialogUtils.showIntimateTipsDialog2(instance, conntent, new UserDefinedDialog.ConfrimCancelListener() {
                                            @Override
                                            public void confrim(Button confrimButton) {

                                            }

                                            @Override
                                            public void cancel() {

                                            }
                                        }, null);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // Pull-down does nothing; initData sets PULL_FROM_END, so only the pull-up callback is
        // reached.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // No cursor means nothing has loaded yet or the first page was empty; the spinner
                // is ended right away so it does not stay visible.
                if (lastEvaluationId == null || evaluations == null) {
                    if (refreshScrollView.isRefreshing()) {
                        refreshScrollView.onRefreshComplete();
                    }
                } else {
                    // Moves the cursor to the last loaded evaluation and switches to older-page
                    // mode before fetching.
                    basePkId = lastEvaluationId;
                    evaluationIndex = evaluations.size() - 1;
                    isNewFlag = "false";
                    loadEvaluations();
                }
            }
        });
    }

    /**
     * Opens the visit order screen for this profile with request code 0; price is the label string
     * shown in the grid, passed unchanged.
     */
    private void startVisitOrder(String price) {
        Intent intent = new Intent(instance, VisitOrderActivity.class);
        intent.putExtra(Constant.USER_SEQ_ID, doctorUserSeqId);
        intent.putExtra("userFaceUrl", userFaceUrl);
        intent.putExtra("userName", doctorName);
        intent.putExtra("userType", userType);
        intent.putExtra("price", price);
        intent.putExtra("flag", "send");
        startActivityForResult(intent, 0);
    }

    /**
     * Starts payment with request code 0; onActivityResult maps result codes 0–5 back to the same
     * positions and reloads their counts.
     */
    private void startPayment(int position) {
        final Intent intent = new Intent(instance, PaymentActivity.class);
        intent.putExtra(Constant.USER_SEQ_ID, doctorUserSeqId);
        intent.putExtra("userType", userType);
        intent.putExtra("userName", doctorName);
        intent.putExtra("userFaceUrl", userFaceUrl);
        intent.putExtra("position", position);  //不同的套餐在下一个页面需要决定不同的付款内容
        if (position == 0) {
            intent.putExtra("fee", "0");
        }
        startActivityForResult(intent, 0);
    }

    /**
     * Posts dealServiceCountByOrderType for one order type. On return code "0000" it stores
     * ReturnInfo.ListOut "total" (and "count" for 21 and 22) in the field for that type: 21 free,
     * 22 text, 31 visit, 13 week, 12 month, 11 year. Failures are silent.
     */
    private void loadServiceCounts(final String orderType) {
        Map<String, Object> reqParams = new HashMap<>();
        // Every request in this class uses the same shape: a ServiceName plus a BusiParams map of
        // string values or string arrays.
        reqParams.put("ServiceName", "dealServiceCountByOrderType");
        Map<String, Object> busiMap = new HashMap<>();
        busiMap.put("doctorUserId", doctorUserSeqId);  //医生ID
        busiMap.put("orderType", orderType);
        reqParams.put("BusiParams", busiMap);

        DHttpService.httpPost(reqParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject msg) {

            }

            @Override
            public void success(JSONObject json) {
                // Success is judged only by the ReturnCode "0000" inside ErrorInfo; any other code
                // leaves the fields unchanged.
                ErrorInfo errInfo = JSON.parseObject(json.getString("ErrorInfo"),ErrorInfo.class);
                if ("0000".equals(errInfo.getReturnCode())) {
                    JSONObject jsonObj = json.getJSONObject("ReturnInfo").getJSONObject("ListOut");
                    if (orderType.equals("21")) {
                        consultTimesBought = jsonObj.getString("total");
                        consultTimesCount = jsonObj.getString("count");
                    } else if (orderType.equals("22")) {
                        textConsultBought = jsonObj.getString("total");
                        textConsultCount = jsonObj.getString("count");
                    } else if (orderType.equals("31")) {
                        appointmentFee = jsonObj.getString("total");
                    } else if (orderType.equals("13")) {
                        weekPackageTotal = jsonObj.getString("total");
                    } else if (orderType.equals("12")) {
                        monthPackageTotal = jsonObj.getString("total");
                    } else if (orderType.equals("11")) {
                        yearPackageTotal = jsonObj.getString("total");
                    }
                }
            }
        });
    }


    //添加或删除好友的请求接口
    private void dealFriendRelation(final String operateType) {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("ServiceName", "dealUserFriendRel");
        Map<String, Object> busiMap = new HashMap<>();
        busiMap.put("userSeqId", userInfo.getUserSeqId());
        busiMap.put("objUserSeqId", doctorUserSeqId);  //作为好友的ID
        busiMap.put("operateType", operateType);
        busiMap.put("description", "");
        reqParams.put("BusiParams", busiMap);

        DHttpService.httpPost(reqParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject msg) {
                if (operateType.equals("A")) {
                    CenterToastUtils.show(instance, "添加好友请求发送失败");
                } else {
                    CenterToastUtils.show(instance, "删除好友失败");
                }
            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo errInfo = JSON.parseObject(json.getString("ErrorInfo"),ErrorInfo.class);
                if ("0000".equals(errInfo.getReturnCode())) {
                    if (operateType.equals("A")) {
                        CenterToastUtils.show(instance, "添加好友请求发送成功");
                    } else {
                        changedState = true;
                        // Clearing slot 0 empties the grid, so the array is dropped and the grid
                        // hidden; a later special focus rebuilds it.
                        if (identificationIcons != null) {
                            specialFocusText = "标为特别关注";
                            identificationIcons[identificationIndex] = 0;
                            identificationAdapter.notifyDataSetChanged();
                            if (identificationIcons[0] == 0) {
                                identificationIcons = null;
                                identificationGrid.setVisibility(View.GONE);
                            }
                        }
                        attentionImage.setImageResource(R.drawable.ic_txl_addfocus);
                        relationState = "isMyFans";
                        labelLayout.setVisibility(View.GONE);
                        sendMessageButton.setText("加好友");
                        CenterToastUtils.show(instance, "删除好友成功");
                    }
                }
            }
        });
    }

    /**
     * Reads the target id and entry source, configures the header for other users' profiles, binds
     * the empty evaluation list and starts all initial loads.
     */
    private void initData() {
        Intent iin = getIntent();
        doctorUserSeqId = iin.getStringExtra(Constant.USER_SEQ_ID);
        // The extra "recommendedEntry" is compared against the same literal elsewhere to decide
        // whether navigation is allowed.
        entryFrom = iin.getStringExtra("recommendedEntry");

        //设置headview监听事件
        headerView.setHtext("详细资料");
        userInfo = ConstantUser.getUserInfo();
        //查看他人资料时显示关注此医生一栏
        if ((doctorUserSeqId != null && userInfo != null) && (!doctorUserSeqId.equals(userInfo.getUserSeqId()))) {
            attentionLayout.setVisibility(View.VISIBLE);
            sendMessageButton.setVisibility(View.VISIBLE);
            if (!("recommendedEntry".equals(entryFrom))) {
                // Returns the changedState flag as "refresh" with RESULT_OK, the same as
                // onBackPressed.
                headerView.setBtnBackOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent iin = new Intent();
                        iin.putExtra("refresh", changedState);
                        setResult(RESULT_OK, iin);
                        finish();
                    }
                });
                headerView.showImageLLy(R.drawable.ic_nav_moreset, new OnClickFastListener() {
                    @Override
                    public void onFastClick(View v) {
                        showMoreMenu();
                    }
                });
            }
        }
        specialFocusText = "标为特别关注";
        blacklistText = "加入黑名单";
        // The address is limited to 300 pixels wide.
        addressText.setMaxWidth(300);
        portraitImage.setFocusable(true);
        portraitImage.setFocusableInTouchMode(true);
        portraitImage.requestFocus();
        //设置刷新模式
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //初始化评论
        showEvaluations(evaluations);

        // Without a logged-in user the relation chain never runs, so loadHomePage and
        // loadConsultSetup never run either and the consult grid gets no adapter.
        if (userInfo != null) {
            loadUserRelation();  //获取关系列表
        }
        // These posts are independent and their replies may arrive in any order; each one writes
        // only its own views and fields.
        loadDoctorWork();  //医生学习经历、成果内容加载
        loadEvaluations();  //加载医生评论
        loadServiceCounts("21");  //免费咨询
        loadServiceCounts("22");  //图文咨询
        loadServiceCounts("31");  //上门问诊
        loadServiceCounts("13");  //包周
        loadServiceCounts("12");  //包月
        loadServiceCounts("11");  //包年
    }

    //查询当前用户与该医生的关系（备注名、黑名单），默认为返回一条记录
    private void loadUserRelation() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("ServiceName", "queryUserRel");
        Map<String, Object> busiMap = new HashMap<>();
        busiMap.put("userSeqId", userInfo.getUserSeqId());  //当前用户ID
        busiMap.put("objId", doctorUserSeqId);  //作为好友的ID
        busiMap.put("needCard", "1");
        busiMap.put("beginNum", "0");
        busiMap.put("sizeNum", "1");
        reqParams.put("BusiParams", busiMap);

        DHttpService.httpPost(reqParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject msg) {

            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo errInfo = JSON.parseObject(json.getString("ErrorInfo"),ErrorInfo.class);
                if ("0000".equals(errInfo.getReturnCode())) {
                    // loadHomePage starts on any "0000" reply, even when no relation record comes
                    // back.
                    loadHomePage();
                    JSONObject jsonObject = json.getJSONObject("ReturnInfo");
                    if (jsonObject != null && !(jsonObject.equals(""))) {
                        ArrayList<UserRelationship> userRelationships = (ArrayList<UserRelationship>) JSON.parseArray(jsonObject.getString("ListOut"), UserRelationship.class);
                        if (userRelationships != null && !userRelationships.isEmpty()) {
                            for (UserRelationship us : userRelationships) {
                                String objId = us.getObjId();
                                if (objId != null && objId.equals(doctorUserSeqId)) {
                                    String nickName = us.getNickName();
                                    // A non-empty nickname replaces the shown name; loadHomePage
                                    // writes the real name only when the name text is still empty.
                                    if (nickName != null && !nickName.equals("")) {
                                        nameText.setText(nickName);
                                        labelSettingText.setText("设置标签");
                                    }
                                    isDefriend = us.getIsDefriend();
                                    // isDefriend "1" means this profile is on the viewer's
                                    // blacklist, so the menu label becomes the remove option.
                                    if (isDefriend.equals("1")) {
                                        blacklistText = "移出黑名单";
                                    } else {
                                        blacklistText = "加入黑名单";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    //获取用户关联信息
    private void loadHomePage() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("ServiceName", "queryUserHomePage");
        Map<String, Object> busiMap = new HashMap<>();
        busiMap.put("userId", userInfo.getUserSeqId());
        busiMap.put("objUserId", doctorUserSeqId);
        reqParams.put("BusiParams", busiMap);

        DHttpService.httpPost(reqParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject msg) {

            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo errInfo = JSON.parseObject(json.getString("ErrorInfo"),ErrorInfo.class);
                if ("0000".equals(errInfo.getReturnCode())) {
                    UserHomePageInfo userHomePageInfo = JSON.parseObject(json.getJSONObject("ReturnInfo").getJSONObject("ListOut").
                            toJSONString(), UserHomePageInfo.class);
                    // The special-focus flag controls both the menu label and, in setPortrait, the
                    // identification grid.
                    specFocus = userHomePageInfo.isSpecFocus();
                    if (specFocus) {
                        specialFocusText = "取消特别关注";
                    } else {
                        specialFocusText = "标为特别关注";
                    }
                    userFaceUrl = userHomePageInfo.getUserFaceUrl();
                    userLevel = userHomePageInfo.getUserLevel();
                    userType = userHomePageInfo.getUserType();
                    // Only these three user types count as qualified; the flag is never reset to
                    // false here.
                    if ("2".equals(userType) || "8".equals(userType) || "9".equals(userType)) {
                        qualifiedDoctor = true;
                    }
                    //加载出诊设置：开通信息、费用
                    loadConsultSetup();
                    companyName = userHomePageInfo.getCompanyName();
                    professionalTitle = userHomePageInfo.getProfessionalTitle();
                    deptName = userHomePageInfo.getDeptName();
                    // The portrait and badges are drawn only when both the URL and the level
                    // string are non-empty; errors from setPortrait are logged and ignored.
                    if (userFaceUrl != null && !(userFaceUrl.equals("")) && userLevel != null && !(userLevel.equals(""))) {
                        try {
                            setPortrait(userFaceUrl, userLevel, specFocus);
                        } catch (Exception e) {
                            L.e("Error",e.toString(),e);
                        }
                    }
                    doctorName = userHomePageInfo.getUserName();

                    //如果备注姓名为空，设置用户真实姓名
                    if (nameText.getText().toString().equals("") && doctorName != null && !(doctorName.equals(""))) {
                        nameText.setText(doctorName);
                    }
                    String title = userHomePageInfo.getProfessionalTitle();
                    if (title != null && !(title.equals(""))) {
                        titleText.setText(title);
                    }
                    String hostipal = userHomePageInfo.getCompanyName();
                    if (hostipal != null && !(hostipal.equals(""))) {
                        hospitalText.setText(hostipal);
                    }
                    String department = userHomePageInfo.getDeptName();
                    if (department != null && !(department.equals(""))) {
                        departmentText.setText(department);
                    }
                    //如果医院和科室过长，换行显示
                    if (hostipal != null && department != null && (hostipal.length() + department.length() > 16)) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_hospital);
                        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_hospital);
                        departmentText.setLayoutParams(layoutParams);
                    } else {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_hospital);
                        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_hospital);
                        layoutParams.setMargins(10, 0, 0, 0);
                        departmentText.setLayoutParams(layoutParams);
                    }
                    //判断当前用户和当前用户间的关系，返回的有可能是null、true、false
                    String objF = userHomePageInfo.getIsFollow();
                    String objFF = userHomePageInfo.getIsFriend();
                    String objMF = userHomePageInfo.getIsMyFans();
                    if (!(objFF == null) && objFF.equals("true")) {
                        labelLayout.setVisibility(View.VISIBLE);
                        attentionImage.setImageResource(R.drawable.ic_txl_hg);
                        relationState = "isFriend";
                        sendMessageButton.setText("发消息");
                    } else if (!(objF == null) && objF.equals("true")) {
                        attentionImage.setImageResource(R.drawable.ic_txl_canclefocus);
                        relationState = "isFollow";
                        sendMessageButton.setText("加好友");
                    } else if (!(objMF == null) && objMF.equals("true")) {
                        attentionImage.setImageResource(R.drawable.ic_txl_addfocus);
                        relationState = "isMyFans";
                        sendMessageButton.setText("加好友");
                    } else {
                        attentionImage.setImageResource(R.drawable.ic_txl_addfocus);
                        relationState = "";
                        sendMessageButton.setText("加好友");
                    }

                    // The consult count is shown in the friend-count view.
                    String fri = userHomePageInfo.getConsultNum();
                    if (fri != null && !(fri.equals(""))) {
                        friendCountText.setText(fri);
                    }
                    String fin = userHomePageInfo.getFollowerCount();
                    if (fin != null && !(fin.equals(""))) {
                        fansCountText.setText(fin);
                    }
                    String tag = userHomePageInfo.getInTagGroup();
                    if (tag != null && !(tag.equals(""))) {
                        // Tags longer than 45 characters are cut to 45 characters plus "...".
                        if (tag.length() <= 45) {
                            labelText.setText(tag);
                        } else {
                            tag = tag.substring(0, 45) + "...";
                            labelText.setText(tag);
                        }
                        labelSettingText.setText("标签");
                    }
                    String evaluNum = userHomePageInfo.getEvaluationNum();
                    // A count that is null, empty or "0" shows the no-evaluation text and hides
                    // the evaluation block; otherwise the count goes into the title.
                    if (evaluNum == null || evaluNum.equals("") || evaluNum.equals("0")) {
                        noEvaluationText.setVisibility(View.VISIBLE);
                        patientEvaluationView.setVisibility(View.GONE);
                    } else {
                        patientEvaluationTitle.setText("患者评价（" + evaluNum + "）");
                    }
                }
            }
        });
    }

    /**
     * Already following (friend or follow) asks for confirmation before unfollowing; any other
     * state follows right away.
     */
    private void handleAttentionClick(String relationState) {
        //关注状态
        if (relationState.equals("isFriend") || relationState.equals("isFollow")) {
            showUnfollowPopup();
        } else {  //未关注状态
            dealFocus("A");
        }
    }

    /**
     * Builds a one-item popup whose item dismisses the window and sends the unfollow request.
     */
    private void showUnfollowPopup() {
        List<PopupItem> items = new ArrayList<PopupItem>();
        PopupItem itemSetting = new PopupItem();
        itemSetting.setItemname("取消关注");
        itemSetting.setColor(getResources().getColor(R.color.global_main));
        itemSetting.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                window.dismiss();
                dealFocus("D");
            }
        });
        items.add(itemSetting);
        new ListPopup(instance, items, rootLayout, true);
    }

    //按照操作类型A/D一个方法实现加关注和取消关注功能
    private void dealFocus(final String operateType) {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("ServiceName", "dealUserFocus");
        Map<String, Object> busiMap = new HashMap<>();
        busiMap.put("userSeqId", userInfo.getUserSeqId());
        busiMap.put("objUserSeqId", doctorUserSeqId);
        busiMap.put("operateType", operateType);
        reqParams.put("BusiParams", busiMap);

        DHttpService.httpPost(reqParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject msg) {
                // Shows the server's ReturnInfo text from the failure payload.
                CenterToastUtils.show(instance, msg.getString("ReturnInfo"));
            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo errInfo = JSON.parseObject(json.getString("ErrorInfo"),ErrorInfo.class);
                if ("0000".equals(errInfo.getReturnCode())) {
                    changedState = true;
                    if (operateType.equals("A")) {
                        if (relationState != null && relationState.equals("isMyFans")) {
                            attentionImage.setImageResource(R.drawable.ic_txl_hg);
                            relationState = "isFriend";
                            labelLayout.setVisibility(View.VISIBLE);
                            labelSettingText.setText("设置备注和标签");
                            labelText.setText("");
                            CenterToastUtils.show(instance, "已成为好友");
                            sendMessageButton.setText("发消息");
                        } else {
                            attentionImage.setImageResource(R.drawable.ic_txl_canclefocus);
                            relationState = "isFollow";
                            CenterToastUtils.show(instance, "已添加关注");
                        }
                    } else if (operateType.equals("D")) {
                        if (identificationIcons != null) {
                            specialFocusText = "标为特别关注";
                            identificationIcons[identificationIndex] = 0;
                            identificationAdapter.notifyDataSetChanged();
                            if (identificationIcons[0] == 0) {
                                identificationIcons = null;
                                identificationGrid.setVisibility(View.GONE);
                            }
                        }
                        CenterToastUtils.show(instance, "已取消关注");
                        labelLayout.setVisibility(View.GONE);
                        attentionImage.setImageResource(R.drawable.ic_txl_addfocus);
                        sendMessageButton.setText("加好友");
                        if (relationState != null && relationState.equals("isFriend")) {
                            relationState = "isMyFans";
                        } else {
                            relationState = "";
                        }

                    }
                }
            }
        });
    }

    //医生学习经历、成果信息接口
    private void loadDoctorWork() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("ServiceName", "getUserDoctorWorkInf");
        Map<String, Object> busiMap = new HashMap<>();
        busiMap.put("userSeqId", doctorUserSeqId);
        reqParams.put("BusiParams", busiMap);

        DHttpService.httpPost(reqParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject msg) {

            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo errInfo = JSON.parseObject(json.getString("ErrorInfo"),ErrorInfo.class);
                if ("0000".equals(errInfo.getReturnCode())) {

                    JSONObject object = json.getJSONObject("ReturnInfo").getJSONObject("DoctorWorkInfo");
                    // honorDesc is also read by clickrl_doctor_record, so other users can open the
                    // file only after this reply has brought a non-empty value.
                    honorDesc = object.getString("userHonorDesc");
                    if (honorDesc == null || honorDesc.equals("")) {
                        recordDetailsText.setVisibility(View.GONE);
                        doctorRecordView.setVisibility(View.GONE);
                        noRecordText.setVisibility(View.VISIBLE);
                    } else {
                        arrowDoctorRecord.setVisibility(View.VISIBLE);
                        noRecordText.setVisibility(View.GONE);
                        recordDetailsText.setText(honorDesc);
                    }
                }
            }
        });
    }

    /**
     * Posts queryDoctorEvaluationList for up to ten items from the current cursor. Non-empty
     * results are appended, lastEvaluationId moves to the last item's pkId, and the list height is
     * recomputed.
     */
    private void loadEvaluations() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("ServiceName", "queryDoctorEvaluationList");
        Map<String, Object> busiMap = new HashMap<>();
        busiMap.put("doctorUserId", doctorUserSeqId);
        busiMap.put("basePkId", basePkId);
        busiMap.put("isNew", isNewFlag);
        busiMap.put("beginNum", "0");
        busiMap.put("endNum", "10");
        reqParams.put("BusiParams", busiMap);

        DHttpService.httpPost(reqParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject msg) {
                if (refreshScrollView.isRefreshing()) {
                    refreshScrollView.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo errInfo = JSON.parseObject(json.getString("ErrorInfo"),ErrorInfo.class);
                if ("0000".equals(errInfo.getReturnCode())) {
                    JSONObject jsonObject = json.getJSONObject("ReturnInfo");
                    if (jsonObject.getString("ListOut") != null && !jsonObject.getString("ListOut").equals("")) {
                        ArrayList<PatientEvaluation> evaluationlist = (ArrayList<PatientEvaluation>) JSON.parseArray(jsonObject.getString("ListOut"), PatientEvaluation.class);
                        //首次加载直接添加，否则追加到列表末尾
                        if (evaluationlist != null && !evaluationlist.isEmpty()) {
                            // Both branches append to the end of the list; firstPage only changes
                            // the flag.
                            if (firstPage) {
                                evaluations.addAll(evaluationlist);
                                firstPage = false;
                            } else {
                                evaluations.addAll(evaluations.size(), evaluationlist);
                            }
                            lastEvaluationId = evaluations.get(evaluations.size() - 1).getPkId();
                            evaluationAdapter.notifyDataSetChanged();
                            SetListViewHeightUtils.setListViewHeight(patientEvaluationList);
                        }
                    }
                }
                //上拉加载 完成退出
                if (refreshScrollView.isRefreshing()) {
                    refreshScrollView.onRefreshComplete();
                }
            }
        });
    }

    //绑定评论List
    private void showEvaluations(ArrayList<PatientEvaluation> evaluations) {
        evaluationAdapter = new PatientEvaluationsAdapter(instance, evaluations);
        patientEvaluationList.setAdapter(evaluationAdapter);
        SetListViewHeightUtils.setListViewHeight(patientEvaluationList);
    }

    //设置头像、VIP等级，是否特别关注
    public void setPortrait(String userFaceUrl, String userLevel, boolean specFocus) {
        //显示头像
        GlideUtil.getInstance().showNormalImage(instance, portraitImage, userFaceUrl, R.drawable.ic_xt_portrait);
        //根据用户等级显示V字标识
        if ("1".equals(String.valueOf(userLevel.charAt(0)))) {
            vipImage.setVisibility(View.VISIBLE);
            vipImage.setImageResource(R.drawable.ic_wo_yel_v);
        }
        if ("1".equals(String.valueOf(userLevel.charAt(1)))) {
            vipImage.setVisibility(View.VISIBLE);
            vipImage.setImageResource(R.drawable.ic_v_blue_2x);
        }
        //如果是特别关注，需要在身份识别标识中显示
        if (specFocus) {
            // Special focus creates a fresh five-slot array with the focus icon in slot 0.
            identificationIcons = new int[]{R.drawable.ic_xxzl_esfocus_l, 0, 0, 0, 0};
            identificationIndex = 0;
        }
        //加载身份识别标识
        if (identificationIcons != null) {
            showIdentificationGrid();
        }
    }

    /**
     * Uses one column per slot (five) and a transparent selector. The adapter wraps the current
     * array, so later in-place edits only need notifyDataSetChanged.
     */
    private void showIdentificationGrid() {
        identificationGrid.setVisibility(View.VISIBLE);
        identificationAdapter = new UserIdentificationGridAdapter(instance, identificationIcons);
        identificationGrid.setNumColumns(identificationIcons.length);
        //设置GirdView的布局背景是透明色
        identificationGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        identificationGrid.setAdapter(identificationAdapter);
    }

    /**
     * Asks the application to create and start its location client, then listens for the
     * "FIND_LOCATION" broadcast so LocationReceiver can update the distance. The receiver is
     * unregistered in onDestroy.
     */
    private void startLocation() {
        ((DHomeApplication) getApplication()).createAmapLocation();// 开启
        if (((DHomeApplication) getApplication()).mLocationClient != null)
            ((DHomeApplication) getApplication()).mLocationClient.startLocation();
        locationReceiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("FIND_LOCATION");
        registerReceiver(locationReceiver, filter);
    }

    //获取出诊设置
    private void loadConsultSetup() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("ServiceName", "queryConsultSetupByUserId");
        Map<String, Object> busiMap = new HashMap<>();
        busiMap.put("userId", doctorUserSeqId);
        reqParams.put("BusiParams", busiMap);

        DHttpService.httpPost(reqParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject msg) {

            }

            @Override
            public void success(JSONObject json) {
                // The nurse renaming runs before the return-code check, so it applies even when
                // the reply reports an error.
                if ("8".equals(userType)) {
                    consultTypeNames[1] = "护理咨询";
                    consultTypeNames[2] = "上门护理";
                }
                ErrorInfo errInfo = JSON.parseObject(json.getString("ErrorInfo"),ErrorInfo.class);
                if ("0000".equals(errInfo.getReturnCode())) {
                    // Only viewers of user type "10" load their purchased packages, which later
                    // mark the package slots as bought.
                    if ("10".equals(userInfo.getUserType())) {
                        // The package reply writes consultPrices and calls consultAdapter, both of
                        // which are assigned further down in this callback.
                        getOrderServiceList();
                    }
                    JSONObject jsonObj = json.getJSONObject("ReturnInfo");
                    JSONObject jsonO = jsonObj.getJSONObject("ListOut");
                    // No setting means no location and all six slots disabled with grey icons.
                    if (jsonO == null || jsonO.equals("")) {
                        addressText.setText("位置未获取");
                        distanceText.setText("");
                        consultIcons = new int[]{R.drawable.ic_ktcz_freezx_g, R.drawable.ic_ktcz_twzx_g, R.drawable.ic_ktcz_smzx_g
                                , R.drawable.ic_ktcz_week_g, R.drawable.ic_ktcz_month_g, R.drawable.ic_ktcz_year_g};
                        consultPrices = new String[]{"未开通", "未开通", "未开通", "未开通", "未开通", "未开通"};
                    } else {
                        //拿到出诊设置信息
                        OutCallSetting outCallSetting = JSON.parseObject(jsonObj.getString("ListOut"), OutCallSetting.class);
                        //获取出诊设置中的consultdate
                        String consultDate = outCallSetting.getConsultDates();
                        // consultDates lists weekday digits 1–7. For example, "531" collects [1,
                        // 3, 5], becomes "周一、周三、周五" (8 characters), and is shown as "周一、周三...".
                        if (consultDate == null || consultDate.equals("")) {
                        } else {
                            outCallTimeLayout.setVisibility(View.VISIBLE);
                            ArrayList<String> list = new ArrayList<>();
                            if (consultDate.contains("1")) {
                                list.add("1");
                            }
                            if (consultDate.contains("2")) {
                                list.add("2");
                            }
                            if (consultDate.contains("3")) {
                                list.add("3");
                            }
                            if (consultDate.contains("4")) {
                                list.add("4");
                            }
                            if (consultDate.contains("5")) {
                                list.add("5");
                            }
                            if (consultDate.contains("6")) {
                                list.add("6");
                            }
                            if (consultDate.contains("7")) {
                                list.add("7");
                            }
                            // The digits are collected in ascending order already; the numeric
                            // comparator keeps that order.
                            Collections.sort(list, new Comparator<String>() {
                                @Override
                                public int compare(String o1, String o2) {
                                    int intO1 = Integer.parseInt(o1);
                                    int intO2 = Integer.parseInt(o2);
                                    return intO1 < intO2 ? -1 : (intO1 > intO2 ? 1 : 0);
                                }
                            });
                            // List.toString gives "[1, 3, 5]", and cutting the first and last
                            // characters removes the brackets.
                            String content = list.toString();
                            content = content.substring(1, content.length() - 1);
                            // Replacing one digit at a time works because the inserted weekday
                            // names contain no digits.
                            if (content.contains("1")) {
                                content = content.replace("1", "周一");
                            }
                            if (content.contains("2")) {
                                content = content.replace("2", "周二");
                            }
                            if (content.contains("3")) {
                                content = content.replace("3", "周三");
                            }
                            if (content.contains("4")) {
                                content = content.replace("4", "周四");
                            }
                            if (content.contains("5")) {
                                content = content.replace("5", "周五");
                            }
                            if (content.contains("6")) {
                                content = content.replace("6", "周六");
                            }
                            if (content.contains("7")) {
                                content = content.replace("7", "周日");
                            }
                            if (content.contains(",")) {
                                content = content.replace(",", "、");
                            }
                            if (content.contains(" ")) {
                                content = content.replace(" ", "");
                            }
                            //显示出诊时间
                            if (content.length() <= 5) {
                                outCallTimeText.setText(content);
                            } else {
                                content = content.substring(0, 5);
                                outCallTimeText.setText(content + "...");
                            }
                        }
                        //显示地址、距离，获取经纬度
                        doctorAddress = outCallSetting.getDoctorAddress();
                        gps = outCallSetting.getGps();
                        if (gps == null || gps.equals("")) {
                            locationAvailableFlag = false;
                            addressText.setText("位置未获取");
                            distanceText.setText("");
                        } else {
                            // Splits "latitude,longitude", so "30.5,114.3" gives LatLng(30.5,
                            // 114.3). A reverse-geocode search then fills the formatted address
                            // when it returns, and errors there are only logged.
                            String[] gpsString = gps.split(",");
                            doctorLatLng = new LatLng(Double.parseDouble(gpsString[0]), Double.parseDouble(gpsString[1]));
                            GeocodeUtil.getInstance().getGeoSearchAddress(instance, new LatLonPoint(Double.parseDouble(gpsString[0]), Double.parseDouble(gpsString[1])), new GeocodeSearch.OnGeocodeSearchListener() {
                                @Override
                                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                                    try {
                                        doctorAddress = result.getRegeocodeAddress().getFormatAddress();
                                        addressText.setText(doctorAddress);
                                    } catch (Exception e) {
                                        Log.i(className, e.toString());
                                    }
                                }

                                @Override
                                public void onGeocodeSearched(GeocodeResult result, int rCode) {

                                }
                            });
                            // Location starts only when coordinates exist, because
                            // LocationReceiver needs doctorLatLng to compute a distance.
                            startLocation();
                            locationAvailableFlag = true;
                        }
                        //获取开通信息
                        String freeConsultSwitchStr = outCallSetting.getFreeConsultSwitch();
                        String consultFeeSwitchStr = outCallSetting.getConsultFeeSwitch();
                        String outConsultFeeSwitchStr = outCallSetting.getOutConsultFeeSwitch();
                        String weekFeeSwitchStr = outCallSetting.getWeekFeeSwitch();
                        String monthFeeSwitchStr = outCallSetting.getMonthFeeSwitch();
                        String yearFeeSwitchStr = outCallSetting.getYearFeeSwitch();
                        String consultFeenumStr = outCallSetting.getConsultFee();
                        String outConsultFeenumStr = outCallSetting.getOutConsultFee();
                        String consultWeeknumStr = outCallSetting.getConsultWeekFee();
                        String consultMonthnumStr = outCallSetting.getConsultMonthFee();
                        String consultYearnumStr = outCallSetting.getConsultYearFee();
                        //初始化Icons，prices
                        consultIcons = new int[6];
                        consultPrices = new String[6];
                        // The free slot needs only its switch at "1". It shows "已开通" to the owner
                        // and "免费" to others.
                        if (freeConsultSwitchStr != null && freeConsultSwitchStr.equals("1")) {
                            consultIcons[0] = R.drawable.ic_ktcz_freezx_l;
                            if (!(doctorUserSeqId == null || userInfo == null) && doctorUserSeqId.equals(userInfo.getUserSeqId())) {
                                consultPrices[0] = "已开通";
                            } else {
                                consultPrices[0] = "免费";
                            }
                        } else {
                            consultIcons[0] = R.drawable.ic_ktcz_freezx_g;
                            consultPrices[0] = "未开通";
                        }
                        // Each paid slot needs its switch at "1" and a non-null fee. The label is
                        // the FeeUtils value plus the unit (次, 周, 月 or 年); otherwise it gets the
                        // grey icon and "未开通".
                        if (consultFeeSwitchStr != null && consultFeenumStr != null && consultFeeSwitchStr.equals("1")) {
                            consultIcons[1] = R.drawable.ic_ktcz_twzx_l;
                            consultPrices[1] = FeeUtils.getBigDecimal(consultFeenumStr) + "元/次";
                        } else {
                            consultIcons[1] = R.drawable.ic_ktcz_twzx_g;
                            consultPrices[1] = "未开通";
                        }
                        if (outConsultFeeSwitchStr != null && outConsultFeenumStr != null &&
                                outConsultFeeSwitchStr.equals("1")) {
                            consultIcons[2] = R.drawable.ic_ktcz_smzx_l;
                            consultPrices[2] = FeeUtils.getBigDecimal(outConsultFeenumStr) + "元/次";
                        } else {
                            consultIcons[2] = R.drawable.ic_ktcz_smzx_g;
                            consultPrices[2] = "未开通";
                        }
                        if (weekFeeSwitchStr != null && consultWeeknumStr != null &&
                                weekFeeSwitchStr.equals("1")) {
                            consultIcons[3] = R.drawable.ic_ktcz_week_l;
                            consultPrices[3] = FeeUtils.getBigDecimal(consultWeeknumStr) + "元/周";
                        } else {
                            consultIcons[3] = R.drawable.ic_ktcz_week_g;
                            consultPrices[3] = "未开通";
                        }
                        if (monthFeeSwitchStr != null && consultMonthnumStr != null &&
                                monthFeeSwitchStr.equals("1")) {
                            consultIcons[4] = R.drawable.ic_ktcz_month_l;
                            consultPrices[4] = FeeUtils.getBigDecimal(consultMonthnumStr) + "元/月";
                        } else {
                            consultIcons[4] = R.drawable.ic_ktcz_month_g;
                            consultPrices[4] = "未开通";
                        }
                        if (yearFeeSwitchStr != null && consultYearnumStr != null &&
                                yearFeeSwitchStr.equals("1")) {
                            consultIcons[5] = R.drawable.ic_ktcz_year_l;
                            consultPrices[5] = FeeUtils.getBigDecimal(consultYearnumStr) + "元/年";
                        } else {
                            consultIcons[5] = R.drawable.ic_ktcz_year_g;
                            consultPrices[5] = "未开通";
                        }
                    }
                    // A new adapter wraps the three arrays, so later in-place edits to them only
                    // need notifyDataSetChanged.
                    consultGrid.setVisibility(View.VISIBLE);
                    consultAdapter = new ConsultDoctorAdapter(instance, consultTypeNames, consultIcons, consultPrices);
                    //设置GirdView的布局背景是透明色
                    consultGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    consultGrid.setAdapter(consultAdapter);
                }
            }
        });
    }

    /**
     * Posts getOrderServiceList for the viewer's package orders (11, 12, 13) with this doctor. For
     * each package that has both a user card and an expiry date, it marks the matching enabled
     * slot "已购买" and records the expiry text and purchasedPackageType. It reads consultPrices and
     * consultAdapter when the reply arrives, so both must exist by then.
     */
    public void getOrderServiceList() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "getOrderServiceList");
        Map<String, Object> busiMap = new HashMap<>();
        busiMap.put("userId",userInfo.getUserSeqId());//当前用户ID
        busiMap.put("patientUserId",userInfo.getUserSeqId());
        busiMap.put("doctorUserId",doctorUserSeqId);
        busiMap.put("qryType","2");
        busiMap.put("orderType",new String[]{"11","12","13"});
        paramsMap.put("BusiParams",busiMap);

        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject msg) {

            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo errInfo = JSON.parseObject(json.getString("ErrorInfo"),ErrorInfo.class);
                if ("0000".equals(errInfo.getReturnCode())) {
                    String jsonStr = json.getJSONObject("ReturnInfo").getString("ListOut");
                    List<Packages> packages = JSON.parseArray(jsonStr, Packages.class);
                    if (packages==null||packages.isEmpty()){
                        return;
                    }
                    for (Packages pack : packages) {
                        String orderType = pack.getOrderType();
                        UserCard userCard = pack.getUserCard();
                        String expireDateStr = pack.getExpireDate();
                        if (userCard == null || expireDateStr == null) {

                        } else {
                            try {
                                // Rewrites "yyyy-MM-dd HH:mm:ss" into the "yyyy年MM月dd日 HH:mm"
                                // form; if parsing fails, the raw string is kept.
                                expireDateStr = DDateUtils.dformatOldstrToNewstr(expireDateStr, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm");
                            } catch (ParseException e) {
                                Log.i(className, e.toString());
                            }
                            //ConsultPrices[3] = 包周、ConsultPrices[4] = 包月、ConsultPrices[5] = 包年
                            if (!"未开通".equals(consultPrices[3]) && "13".equals(orderType)) {
                                consultPrices[3] = "已购买";
                            }
                            if (!"未开通".equals(consultPrices[4]) && "12".equals(orderType)) {
                                consultPrices[4] = "已购买";
                            }
                            if (!"未开通".equals(consultPrices[5]) && "11".equals(orderType)) {
                                consultPrices[5] = "已购买";
                            }
                            // With several packages, each later one overwrites expireDate and
                            // purchasedPackageType.
                            if ("13".equals(orderType)) {
                                expireDate = expireDateStr + "到期";
                                purchasedPackageType = 13;
                            }
                            if ("12".equals(orderType)) {
                                expireDate = expireDateStr + "到期";
                                purchasedPackageType = 12;
                            }
                            if ("11".equals(orderType)) {
                                expireDate = expireDateStr + "到期";
                                purchasedPackageType = 11;
                            }
                            consultAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    //设置特殊关注（该过程隐藏）
    private void dealSpecialFocus(final String operateType) {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("ServiceName", "dealSpecFocus");
        Map<String, Object> busiMap = new HashMap<>();
        busiMap.put("userSeqId", userInfo.getUserSeqId());
        String[] objUserSeqIds = new String[]{doctorUserSeqId};
        busiMap.put("objUserSeqIds", objUserSeqIds);
        busiMap.put("operateType", operateType);
        reqParams.put("BusiParams", busiMap);

        DHttpService.httpPost(reqParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject msg) {

            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo errInfo = JSON.parseObject(json.getString("ErrorInfo"),ErrorInfo.class);
                if ("0000".equals(errInfo.getReturnCode())) {
                    changedState = true;
                    if (operateType.equals("A")) {
                        specialFocusText = "取消特别关注";
                        if (identificationIcons == null) {
                            identificationIcons = new int[]{0, 0, 0, 0, 0};
                            // The grid is shown before the icon is written; the
                            // notifyDataSetChanged below makes the icon appear.
                            showIdentificationGrid();
                        }
                        identificationIcons[identificationIndex] = R.drawable.ic_xxzl_esfocus_l;
                        CenterToastUtils.show(instance, "添加特别关注成功");
                    } else {
                        specialFocusText = "标为特别关注";
                        if (identificationIcons != null) {
                            identificationIcons[identificationIndex] = 0;
                            CenterToastUtils.show(instance, "取消特别关注成功");
                        }
                    }
                    if (identificationAdapter != null) {
                        identificationAdapter.notifyDataSetChanged();
                    }
                    //当特别关注为0时，不显示GirdView
                    if (identificationIcons != null && identificationIcons[0] == 0) {
                        identificationIcons = null;
                        identificationGrid.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //设置用户添加黑名单（该过程隐藏，同时处理服务端黑名单与融云黑名单）
    private void dealBlacklist(final String operateType) {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("ServiceName", "dealDefriends");
        Map<String, Object> busiMap = new HashMap<>();
        busiMap.put("userSeqId", userInfo.getUserSeqId());
        String[] objUserSeqIds = new String[]{doctorUserSeqId};
        busiMap.put("objIds", objUserSeqIds);
        busiMap.put("operateType", operateType);
        reqParams.put("BusiParams", busiMap);

        DHttpService.httpPost(reqParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject msg) {
                if (operateType.equals("A")) {
                    CenterToastUtils.show(instance, "加入黑名单失败");
                } else {
                    CenterToastUtils.show(instance, "移出黑名单失败");
                }
            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo errInfo = JSON.parseObject(json.getString("ErrorInfo"),ErrorInfo.class);
                if ("0000".equals(errInfo.getReturnCode())) {
                    changedState = true;
                    if (operateType.equals("A")) {
                        if (RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                            RongIM.getInstance().getRongIMClient().addToBlacklist(doctorUserSeqId, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    blacklistText = "移出黑名单";
                                    CenterToastUtils.show(instance, "加入黑名单成功");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    CenterToastUtils.show(instance, "加入黑名单失败");
                                }
                            });
                        }
                    } else {
                        if (null != RongIM.getInstance().getRongIMClient()) {
                            RongIM.getInstance().getRongIMClient().removeFromBlacklist(doctorUserSeqId, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    blacklistText = "加入黑名单";
                                    CenterToastUtils.show(instance, "移出黑名单成功");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    CenterToastUtils.show(instance, "移出黑名单失败");
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Every child screen here is started with request code 0, so replies are told apart by
     * resultCode alone. RESULT_OK is -1, so it cannot collide with the codes 0–106 used below.
     * Replies without data or extras are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        Bundle bunde = data.getExtras();
        if (bunde == null) {
            return;
        }
        switch (resultCode) {
            case RESULT_OK:
                //设置栏目返回：需要获取昵称、标签
                String resultRemark = bunde.getString("remark");
                // A remark different from the real name becomes the shown name.
                if (!(resultRemark == null) && !(resultRemark.equals(doctorName))) {
                    nameText.setText(resultRemark);
                    labelSettingText.setText("设置标签");
                }
                String remarkLabel = bunde.getString("label");
                if (!(remarkLabel == null) && remarkLabel.length() > 0) {
                    labelSettingText.setText("标签");
                    // Labels up to 46 characters lose their last character, so "a,b," becomes
                    // "a,b". Longer labels keep 45 characters plus "...".
                    if (remarkLabel.length() <= 46) {
                        remarkLabel = remarkLabel.substring(0, remarkLabel.length() - 1);
                        labelText.setText(remarkLabel);
                    } else {
                        remarkLabel = remarkLabel.substring(0, 45) + "...";
                        labelText.setText(remarkLabel);
                    }
                }
                break;
            // Codes 0–5 match the grid positions and reload that slot's counts; 3–5 also reload
            // the purchased packages.
            case 0:
                //免费咨询
                loadServiceCounts("21");
                break;
            case 1:
                //图文咨询
                loadServiceCounts("22");
                break;
            case 2:
                //上门问诊
                loadServiceCounts("31");
                break;
            case 3:
                //包周
                loadServiceCounts("13");
                getOrderServiceList();
                break;
            case 4:
                //包月
                loadServiceCounts("12");
                getOrderServiceList();
                break;
            case 5:
                //包年
                loadServiceCounts("11");
                getOrderServiceList();
                break;
            // Shows the returned consult-day text as given, or hides the row when it is empty.
            case 11:
                //跳转出诊时间设置页面后的返回，刷新咨询日期
                String extra = bunde.getString("consultDates");
                if (extra.equals("")) {
                    outCallTimeLayout.setVisibility(View.GONE);
                } else {
                    outCallTimeText.setText(extra);
                }
                break;
            // Codes 100–105 come back from the owner's price edits for slots 0–5. Each rewrites
            // one label and icon in place and refreshes the existing adapter, so loadConsultSetup
            // must already have succeeded.
            case 100:
                //标识是否开通了免费咨询
                boolean openoutcall = bunde.getBoolean("openoutcall");
                if (openoutcall) {
                    consultIcons[0] = R.drawable.ic_ktcz_freezx_l;
                    consultPrices[0] = "已开通";
                } else {
                    consultIcons[0] = R.drawable.ic_ktcz_freezx_g;
                    consultPrices[0] = "未开通";
                }
                consultAdapter.notifyDataSetChanged();
                break;
            case 101:
                //标识是否开通了图文问诊
                boolean openoutcall101 = bunde.getBoolean("openoutcall");
                if (openoutcall101) {
                    String price = bunde.getString("price");
                    consultPrices[1] = FeeUtils.getBigDecimal(price) + "元/次";
                    consultIcons[1] = R.drawable.ic_ktcz_twzx_l;
                } else {
                    consultPrices[1] = "未开通";
                    consultIcons[1] = R.drawable.ic_ktcz_twzx_g;
                }
                consultAdapter.notifyDataSetChanged();
                break;
            case 102:
                //标识是否开通了上门问诊
                boolean openoutcall102 = bunde.getBoolean("openoutcall");
                if (openoutcall102) {
                    String price = bunde.getString("price");
                    consultPrices[2] = FeeUtils.getBigDecimal(price) + "元/次";
                    consultIcons[2] = R.drawable.ic_ktcz_smzx_l;
                } else {
                    consultPrices[2] = "未开通";
                    consultIcons[2] = R.drawable.ic_ktcz_smzx_g;
                }
                consultAdapter.notifyDataSetChanged();
                break;
            case 103:
                //标识是否开通了包周
                boolean openoutcall103 = bunde.getBoolean("openoutcall");
                if (openoutcall103) {
                    String price = bunde.getString("price");
                    consultPrices[3] = FeeUtils.getBigDecimal(price) + "元/周";
                    consultIcons[3] = R.drawable.ic_ktcz_week_l;
                } else {
                    consultPrices[3] = "未开通";
                    consultIcons[3] = R.drawable.ic_ktcz_week_g;
                }
                consultAdapter.notifyDataSetChanged();
                break;
            case 104:
                //标识是否开通了包月
                boolean openoutcall104 = bunde.getBoolean("openoutcall");
                if (openoutcall104) {
                    String price = bunde.getString("price");
                    consultPrices[4] = FeeUtils.getBigDecimal(price) + "元/月";
                    consultIcons[4] = R.drawable.ic_ktcz_month_l;
                } else {
                    consultPrices[4] = "未开通";
                    consultIcons[4] = R.drawable.ic_ktcz_month_g;
                }
                consultAdapter.notifyDataSetChanged();
                break;
            case 105:
                //标识是否开通了包年
                boolean openoutcall105 = bunde.getBoolean("openoutcall");
                if (openoutcall105) {
                    String price = bunde.getString("price");
                    consultPrices[5] = FeeUtils.getBigDecimal(price) + "元/年";
                    consultIcons[5] = R.drawable.ic_ktcz_year_l;
                } else {
                    consultPrices[5] = "未开通";
                    consultIcons[5] = R.drawable.ic_ktcz_year_g;
                }
                consultAdapter.notifyDataSetChanged();
                break;
            // A non-empty userHonorDesc shows the record block with the new text; an empty one
            // leaves the views unchanged.
            case 106:
                //标识提交了新的医生信息，需要显示出来
                honorDesc = bunde.getString("userHonorDesc");
                if (honorDesc == null || honorDesc.equals("")) {
                } else {
                    doctorRecordView.setVisibility(View.VISIBLE);
                    recordDetailsText.setVisibility(View.VISIBLE);
                    noRecordText.setVisibility(View.GONE);
                    arrowDoctorRecord.setVisibility(View.VISIBLE);
                    recordDetailsText.setText(honorDesc);
                }
                break;
        }
    }

    /**
     * Builds the menu anew on each open, so the special-focus and blacklist labels reflect the
     * current state. Friends get remark, special focus, card, report and delete. Everyone else
     * gets only card and report, in a popup three-eighths of the screen wide.
     */
    private void showMoreMenu() {
        List<AddPopupItem> items = new ArrayList<AddPopupItem>();
        AddPopupItem itemSetting = new AddPopupItem();
        itemSetting.setItemName("设置备注和标签");
        itemSetting.setResId(R.drawable.ic_xxzl_editor);
        itemSetting.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                clickSetRemark();
            }
        });
        AddPopupItem itemSetting1 = new AddPopupItem();
        itemSetting1.setItemName(specialFocusText);
        itemSetting1.setResId(R.drawable.ic_xxzl_esfocus);
        itemSetting1.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                clickSpecialFocus();
            }
        });
        AddPopupItem itemSetting2 = new AddPopupItem();
        itemSetting2.setItemName("发送名片");
        itemSetting2.setResId(R.drawable.ic_xxzl_card);
        itemSetting2.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                clickSendCard();
            }
        });
        AddPopupItem itemSetting3 = new AddPopupItem();
        itemSetting3.setItemName("举报");
        itemSetting3.setResId(R.drawable.ic_xxzl_jb);
        itemSetting3.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                clickReport();
            }
        });
        AddPopupItem itemSetting4 = new AddPopupItem();
        itemSetting4.setItemName(blacklistText);
        itemSetting4.setResId(R.drawable.ic_xxzl_blackname);
        itemSetting4.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                clickBlackName();
            }
        });
        AddPopupItem itemSetting5 = new AddPopupItem();
        itemSetting5.setItemName("删除");
        itemSetting5.setResId(R.drawable.ic_xxzl_cancle);
        itemSetting5.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                clickCancel();
            }
        });
        AddPopupItem itemSetting6 = new AddPopupItem();
        itemSetting6.setItemName("添加到桌面");
        //获取个人信息用户头像
        String userFaceUrl = ConstantUser.getUserInfo().getUserFaceUrl();
        itemSetting6.setUrl(userFaceUrl);
        itemSetting6.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow window) {
                clickAddShortcut();
            }
        });
        //是好友时显示完整菜单，否则只显示发送名片和举报
        if (relationState != null && relationState.equals("isFriend")) {
            items.add(itemSetting);
            items.add(itemSetting1);
            items.add(itemSetting2);
            items.add(itemSetting3);
            items.add(itemSetting5);
            moreMenuPopup = new AddListPopup(instance, items);
        } else {
            items.add(itemSetting2);
            items.add(itemSetting3);
            moreMenuPopup = new AddListPopup(instance, items);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            instance.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // For example, a 1080-pixel-wide screen gives a 405-pixel popup.
            moreMenuPopup.setWidth(displayMetrics.widthPixels * 3 / 8);
        }
        // Anchored to the root layout at the top right, offset 10 and 60 pixels.
        moreMenuPopup.show(rootLayout, Gravity.TOP | Gravity.RIGHT, 10, 60);
    }

    /**
     * Opens the remark and label screen when the id and name are known; its RESULT_OK reply
     * carries "remark" and "label" back to onActivityResult.
     */
    protected void clickSetRemark() {
        //点击设置备注和标签的回调
        if (!(doctorUserSeqId == null || doctorName == null)) {
            Intent intent = new Intent(instance, RemarkAndLabelSettingActivity.class);
            intent.putExtra(Constant.USER_SEQ_ID, doctorUserSeqId);
            intent.putExtra(Constant.USER_NAME, doctorName);
            startActivityForResult(intent, 0);
        }
        moreMenuPopup.dismiss();
    }

    /**
     * The current label decides the direction: "标为特别关注" adds and any other text removes.
     */
    protected void clickSpecialFocus() {
        //点击为特别关注/取消特别关注的回调
        if (specialFocusText.equals("标为特别关注")) {
            dealSpecialFocus("A");
        } else {
            dealSpecialFocus("D");
        }

        moreMenuPopup.dismiss();
    }

    /**
     * Any open card-sending screen is finished first, so only one exists at a time. The card
     * carries the profile's name, avatar, type, hospital, title and department.
     */
    protected void clickSendCard() {
        //点击发送名片的回调
        if (!(doctorUserSeqId == null || doctorName == null || userFaceUrl == null)) {
            if (SelectContactsSendCardActivity.instance != null) {
                SelectContactsSendCardActivity.instance.finish();
            }
            Intent intent = new Intent(instance, SelectContactsSendCardActivity.class);
            intent.putExtra(Constant.USER_SEQ_ID, doctorUserSeqId);
            intent.putExtra(Constant.USER_NAME, doctorName);
            intent.putExtra("userFaceUrl", userFaceUrl);
            intent.putExtra("userType", userType);
            intent.putExtra("hospital", companyName);
            intent.putExtra("professionalTitle", professionalTitle);
            intent.putExtra("department", deptName);
            startActivity(intent);
        }
        moreMenuPopup.dismiss();
    }

    protected void clickReport() {
        //点击举报的回调
        if (!(doctorUserSeqId == null)) {
            Intent intent = new Intent(instance, ReportActivity.class);
            intent.putExtra(Constant.USER_SEQ_ID, doctorUserSeqId);
            startActivity(intent);
        }
        moreMenuPopup.dismiss();
    }

    /**
     * After confirmation, the current blacklistText picks the operation; the confirmation text is
     * the same for adding and removing.
     */
    protected void clickBlackName() {
        //点击加入/移出黑名单的回调
        String content = "加入黑名单，你将不再收到对方的消息，并且你们互相不能查看对方的主页";
        DialogUtils.showIntimateTipsDialog(instance, content, new UserDefinedDialog.ConfrimCancelListener() {
            @Override
            public void confrim(Button confrimButton) {
                if (blacklistText.equals("加入黑名单")) {
                    dealBlacklist("A");
                } else {
                    dealBlacklist("D");
                }
            }

            @Override
            public void cancel() {

            }
        }, null);
        moreMenuPopup.dismiss();
    }

    /**
     * Deletes the friendship right away, without a confirmation dialog.
     */
    protected void clickCancel() {
        //点击删除点回调
        dealFriendRelation("D");
        moreMenuPopup.dismiss();
    }

    protected void clickAddShortcut() {
    }

    /**
     * Opens the viewer's own page when the ids match, otherwise the other user's page with the id;
     * requires a logged-in userInfo.
     */
    @OnClick(R.id.rl_home)
    public void clickrl_home(View view) {
        //头像跳转用户主页
        if (!("recommendedEntry".equals(entryFrom))) {
            if (!(doctorUserSeqId == null)) {
                Intent intent = new Intent();
                if (doctorUserSeqId.equals(userInfo.getUserSeqId())) {
                    intent.setClass(instance, SelfActivity.class);
                } else {
                    intent.setClass(instance, OtherPeopleActivity.class);
                    intent.putExtra(Constant.USER_SEQ_ID, doctorUserSeqId);
                }
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the gallery on the single avatar URL at position 0.
     */
    @OnClick(R.id.iv_hportrait)
    public void clickiv_hportrait(View view) {
        if (!(userFaceUrl == null)) {
            //头像点击放大
            Intent intent = new Intent(instance, IndexGalleryActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("imgs", new String[]{userFaceUrl});
            instance.startActivity(intent);
        }
    }

    /**
     * Does nothing until loadHomePage has set relationState.
     */
    @OnClick(R.id.iv_attention)
    public void clickiv_attention(View view) {
        if (!(relationState == null)) {
            handleAttentionClick(relationState);
        }
    }

    @OnClick(R.id.ll_friend)
    public void clickll_friend(View view) {
        if (!("recommendedEntry".equals(entryFrom))) {
            Intent intent = new Intent(instance, ConsultThisMouthActivity.class);
            intent.putExtra(Constant.USER_SEQ_ID, doctorUserSeqId);
            startActivity(intent);
        }
    }

    /**
     * Any open fans screen is finished first, so the new one starts for this profile.
     */
    @OnClick(R.id.ll_fans)
    public void clickll_fans(View view) {
        if (!("recommendedEntry".equals(entryFrom)) && !(doctorUserSeqId == null)) {
            if (MyFansActivity.instance != null) {
                MyFansActivity.instance.finish();
            }
            Intent intent = new Intent(instance, MyFansActivity.class);
            //传递usersequId
            intent.putExtra(Constant.USER_SEQ_ID, doctorUserSeqId);
            intent.putExtra("userType", userType);
            startActivity(intent);
        }
    }

    /**
     * Opens the consult-day editor; result code 11 in onActivityResult updates the day row.
     */
    @OnClick(R.id.rl_out_call_time)
    public void clickrl_out_call_time(View view) {
        //出诊时间设置
        if (!(doctorUserSeqId == null)) {
            Intent intent = new Intent(instance, ConsultDatesActivity.class);
            intent.putExtra(Constant.USER_SEQ_ID, doctorUserSeqId);
            startActivityForResult(intent, 0);
        }
    }

    @OnClick(R.id.rl_label)
    public void clickrl_label(View view) {
        //标签设置
        if (!("recommendedEntry".equals(entryFrom))) {
            if (!(doctorUserSeqId == null || doctorName == null)) {
                Intent intent = new Intent(instance, RemarkAndLabelSettingActivity.class);
                intent.putExtra(Constant.USER_SEQ_ID, doctorUserSeqId);
                intent.putExtra(Constant.USER_NAME, doctorName);
                startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * The map opens only when both the address and the parsed coordinates exist.
     */
    @OnClick(R.id.rl_address)
    public void clickrl_address(View view) {
        //地址跳转到地图界面，进行定位显示
        if (!(doctorAddress == null) && !(doctorLatLng == null)) {
            Intent intent = new Intent(instance, ReceiveLocationMapActivity.class);
            intent.putExtra("receive_pt", doctorLatLng);
            intent.putExtra("address", doctorAddress);
            startActivity(intent);
        }
    }

    /**
     * The owner can always open the doctor file (an edit returns result code 106). Another user
     * can open it only when honorDesc is non-empty.
     */
    @OnClick(R.id.rl_doctor_record)
    public void clickrl_doctor_record(View view) {
        if (!("recommendedEntry".equals(entryFrom))) {
            if (!(doctorUserSeqId == null || !(doctorUserSeqId.equals(userInfo.getUserSeqId())))) {
                Intent intent = new Intent(instance, DoctorFileActivity.class);
                intent.putExtra(Constant.USER_SEQ_ID, doctorUserSeqId);
                startActivityForResult(intent, 0);
            } else if ((!(doctorUserSeqId == null)) && !(doctorUserSeqId.equals(userInfo.getUserSeqId())) && (!(honorDesc == null || honorDesc.equals("")))) {
                //他人资料且有记录时查看
                Intent intent = new Intent(instance, DoctorFileActivity.class);
                intent.putExtra(Constant.USER_SEQ_ID, doctorUserSeqId);
                startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * The action depends on relationState. Friends open a chat, or get a login prompt when they
     * came from the recommended entry. Fans follow back, which dealFocus turns into friendship.
     * The empty and isFollow states send a friend request.
     */
    @OnClick(R.id.btn_send_message)
    public void clickbtn_send_message(View view) {
        //打开会话主页
        if ("isFriend".equals(relationState)) {
            if ("recommendedEntry".equals(entryFrom)) {
                DialogUtils.showIntimateTipsDialog2(instance, "亲，登录之后才能发消息哦", new UserDefinedDialog.ConfrimCancelListener() {
                    @Override
                    public void confrim(Button confrimButton) {
                        SharePerferenceUtil sp = SharePerferenceUtil.getInstance(instance, Constant.USER_INFO);
                        // The stored account type defaults to 11: 11 opens MainActivity and 12
                        // opens UserMainActivity, after which this page finishes.
                        int accountType = sp.getIntValue("accountType", 11);
                        Intent intent = new Intent();
                        if (accountType == 11) {
                            intent.setClass(instance, MainActivity.class);
                        }
                        if (accountType == 12) {
                            intent.setClass(instance, UserMainActivity.class);
                        }
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void cancel() {

                    }
                }, null);
            } else {
                if (RongIM.getInstance() != null) {
                    //融云设置当前用户信息
                    io.rong.imlib.model.UserInfo userInfo1 = new io.rong.imlib.model.UserInfo(
                            Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(),
                            Uri.parse(Constant.userInfo.getUserFaceUrl()));

                    // The current user's name and avatar are attached to outgoing messages, and
                    // both users are put in the chat cache so the conversation shows names and
                    // avatars.
                    RongIM.getInstance().setCurrentUserInfo(userInfo1);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);

                    RongIM.getInstance().refreshUserInfoCache(userInfo1);
                    RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(doctorUserSeqId, doctorName, userFaceUrl == null ? null : Uri.parse(userFaceUrl)));

                    RongIM.getInstance().startPrivateChat(instance, doctorUserSeqId, doctorName);
                }
            }
        }
        if ("isMyFans".equals(relationState)) {
            dealFocus("A");
        }
        if ("".equals(relationState) || "isFollow".equals(relationState)) {
            dealFriendRelation("A");
        }
    }

    /**
     * Stops the application's location client, unregisters the receiver if startLocation
     * registered one, and releases the geocode search before clearing the static instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (((DHomeApplication) getApplication()).mLocationClient != null) ((DHomeApplication) getApplication()).mLocationClient.onDestroy();
        if (locationReceiver != null) unregisterReceiver(locationReceiver);
        GeocodeUtil.getInstance().recycleSearch();
        instance = null;
    }

    /**
     * Returns the "refresh" flag with RESULT_OK unless the page was opened from the recommended
     * entry.
     */
    @Override
    public void onBackPressed() {
        if (!("recommendedEntry".equals(entryFrom))) {
            Intent intent = new Intent();
            intent.putExtra("refresh", changedState);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * On each "FIND_LOCATION" broadcast, it reads the application's latest point and shows the
     * distance to the doctor's coordinates. It requires that point to be non-null.
     */
    class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LatLng pt = ((DHomeApplication) getApplication()).pt;
            double latitude = pt.latitude;
            double longitude = pt.longitude;
            if (!(doctorLatLng == null || gps == null || gps.equals(""))){
                float distance = NearByUtil.getInstance().getDistance(pt,doctorLatLng);
                BigDecimal b;
                // setScale(0, 4) rounds half up to a whole number. Distances below 1 are shown as
                // 1 m and 356.7 as 357 m. At 1000 or more the value is shown in km, so 1499 gives
                // 1 km and 1500 gives 2 km. A negative distance leaves the text unchanged.
                if (distance < 1 && distance >= 0) {
                    b = new BigDecimal(String.valueOf(1)).setScale(0, 4);
                } else if (distance >= 1000) {
                    b = new BigDecimal(String.valueOf(distance/1000)).setScale(0, 4);
                } else {
                    b = new BigDecimal(String.valueOf(distance)).setScale(0, 4);
                }
                if (distance >= 0 && distance < 1000) {
                    distanceText.setText("距离" + b + "m");
                }
                if (distance >= 1000) {
                    distanceText.setText("距离" + b + "km");
                }
            }
        }
    }
}
