/*
 * Shows a user's profile page inside DoctorInfoActivity, together with a pager over the offices
 * (studios) the user belongs to and each office's services. The view starts hidden. The first
 * DhomeEvent.DoctorInfo from EventBus fills the header and calls loadStudios, and that call's
 * success shows the view, keeps offices with status "3" or "5", and draws the first one through
 * refreshStudioView and updateStudioDetail. studios and studioIndex are shared state: the arrow
 * clicks, the member-removal chain (checkMemberOrders, confirmDeleteMember, deleteMember) and the
 * services callback all act on the office at studioIndex. Every request goes through DHttpService
 * with a ServiceName and a BusiParams map, and only an ErrorInfo return code of "0000" is acted
 * on.
 */
package com.lanlanix.dhome.doctorinfo.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.dhome.doctorinfo.fragment.adapter.HomePageServiceAdapter;
import com.lanlanix.duser.studio.UserServiceActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.HomepageServiceEntity;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.UserHomePageInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.self.more.DoctorFileActivity;
import com.lanlanix.self.more.MyFansActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.studio.MemberEntryServiceActivity;
import com.lanlanix.studio.MemberEntryWorkroomActivity;
import com.lanlanix.studio.PatientEntryWorkroomActivity;
import com.lanlanix.studio.WorkroomActivity;
import com.lanlanix.studio.WorkroomIntroductionActivity;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;
import com.lanlanix.studio.order.MyOrderActivity;
import com.lanlanix.studio.order.entity.AppointedTaskEntity;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.AppUtil;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UserLevelUtils;
import com.lanlanix.util.dialog.DDialogUtils;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.ListPopup;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

/***
 * 他的主页Fragment--医生知情页
 *
 */

public class HomepageFragment extends Fragment {

    /**
     * The inflated layout. It stays GONE until loadStudios succeeds, and it is also the anchor
     * view for the unfollow popup.
     */
    private View rootView;

    @Bind(R.id.iv_hportrait)
    ImageView ivHportrait;

    @Bind(R.id.iv_attention)
    ImageView ivAttention;
    @Bind(R.id.ll_attention)
    LinearLayout llAttention;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_professionaltitle)
    TextView tvProfessionaltitle;
    @Bind(R.id.iv_special_attention)
    ImageView ivSpecialAttention;
    @Bind(R.id.tv_hospital)
    TextView tvHospital;
    @Bind(R.id.tv_department)
    TextView tvDepartment;
    @Bind(R.id.rl_personal)
    RelativeLayout rlPersonal;
    @Bind(R.id.iv_vip)
    ImageView ivVip;

    @Bind(R.id.rl_home)
    RelativeLayout rlHome;

    @Bind(R.id.tv_introduction)
    TextView tvIntroduction;

    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.rl_comments)
    RelativeLayout rlComments;

    @Bind(R.id.tv_fans)
    TextView tvFans;
    @Bind(R.id.rl_fans)
    RelativeLayout rlFans;

    /**
     * Opens MyFansActivity for the displayed user and passes the logged-in user's type. Any
     * exception is logged and the click does nothing, including the case where homepageInfo is
     * still null because no DoctorInfo event has arrived yet.
     */
    @OnClick(R.id.rl_fans)
    public void onClick() {
        try {
            Intent intent = new Intent(activity, MyFansActivity.class);
            intent.putExtra(Constant.USER_SEQ_ID, homepageInfo.getUserSeqId());
            intent.putExtra("userType", Constant.userInfo.getUserType());
            startActivity(intent);
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
    }

    /**
     * Opens MyOrderActivity with the displayed user's id under "docID". Failures are caught and
     * logged the same way as in onClick().
     */
    @OnClick(R.id.rl_my_order)
    public void onClick2() {

        try {
            Intent intent = new Intent(activity, MyOrderActivity.class);
            intent.putExtra("docID", homepageInfo.getUserSeqId());
            startActivity(intent);
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
    }


    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rl_chat)
    RelativeLayout rlChat;

    @Bind(R.id.rl_desc)
    RelativeLayout rlDesc;

    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.tv_order)
    TextView tvOrder;
    @Bind(R.id.rl_my_order)
    RelativeLayout rlMyOrder;
    @Bind(R.id.tv_room)
    TextView tvRoom;
    @Bind(R.id.tv_deletemember)
    TextView tvDeletemember;
    @Bind(R.id.iv_studio_back)
    ImageView ivStudioBack;
    @Bind(R.id.tv_left)
    ImageView tvLeft;
    @Bind(R.id.tv_right)
    ImageView tvRight;
    @Bind(R.id.iv_portrait)
    ImageView ivPortrait;
    @Bind(R.id.iv_authentication)
    ImageView ivAuthentication;
    @Bind(R.id.rl_studioFace)
    RelativeLayout rlStudioFace;
    @Bind(R.id.tv_studioname)
    TextView tvStudioname;
    @Bind(R.id.ll_rating)
    LinearLayout llRating;
    @Bind(R.id.view_divider)
    View viewDivider;
    @Bind(R.id.lv_order)
    InnerListView lvOrder;
    @Bind(R.id.ll_studio_content)
    LinearLayout llStudioContent;
    @Bind(R.id.rl_studio)
    RelativeLayout rlStudio;

    /**
     * Set in onCreateView by casting getActivity(), so this fragment can only be hosted by
     * DoctorInfoActivity. The fragment reads activity state through it (getObjId, getIsFocus,
     * getIsMyFans, isChange) and uses it as the context for intents, toasts and dialogs.
     */
    private DoctorInfoActivity activity;

    /**
     * Holds the most recent loading dialog. Every showLoadingDialog call creates a new dialog and
     * overwrites this field, and the request callbacks dismiss whichever dialog is held here when
     * they run.
     */
    private Dialog loadingDialog;

    private UserHomePageInfo homepageInfo; //  显示的主要内容的实体
    private List<StudioEntity> studios;  //  工作室列表
    /**
     * The filtered services of the office at studioIndex. The list item click indexes into this
     * field, so it must remain the same list that was handed to the adapter.
     */
    private ArrayList<HomepageServiceEntity> services;
    /**
     * Position in studios of the office being shown. It is -1 when there are no offices and is
     * reset to 0 by refreshStudioView. The arrow clicks move it by one, and deleteMember adjusts
     * it after removing an entry.
     */
    private int studioIndex;

    /**
     * A nickname received through the NickName event. If it arrives before DoctorInfo, it is shown
     * in place of the user name.
     */
    private String nickName;


    /**
     * Registers for the DoctorInfo, NickName and UpdateSpec events handled below. The matching
     * unregister happens in onDestroy.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds the views, hides the page and takes the host activity. If no user is logged in, it
     * launches the app package, finishes the activity and skips setting up focus and listeners,
     * but the bound root view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homepage, container, false);
        ButterKnife.bind(this, rootView);
        rootView.setVisibility(View.GONE);
        activity = (DoctorInfoActivity) getActivity();
        if (Constant.userInfo == null || Constant.userInfo.getUserSeqId() == null) {
            AppUtil.startAPP("com.lanlanix.Dhome", activity.getApplicationContext());
            activity.finish();
        } else {
            resetFocus();
            initListeners();
        }

        return rootView;
    }

    private void initListeners() {
        ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAttentionClick();
            }
        });

        // OnClickFastListener is the project's click wrapper. onFastClick does nothing until
        // studios is loaded and studioIndex points at an entry.
        rlStudio.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                if (studios == null || studioIndex < 0 || studioIndex >= studios.size()) {
                    return;
                }
                Intent intent = new Intent();
                // The logged-in user type "10" always opens PatientEntryWorkroomActivity. Other
                // user types choose the screen from the member type that MyStudioInfoDBHelper has
                // stored for this office id.
                if ("10".equals(Constant.userInfo.getUserType())) {
                    intent.setClass(activity, PatientEntryWorkroomActivity.class);
                } else {
                    int memberType = MyStudioInfoDBHelper.getInstance().getMemberTypeOfStudios(studios.get(studioIndex).getOffice_id());
                    if (memberType == 1) {  //  游客身份
                        intent.setClass(activity, WorkroomIntroductionActivity.class);
                    } else if (memberType == 2) {  //   成员身份
                        intent.setClass(activity, MemberEntryWorkroomActivity.class);
                    } else if (memberType == 3) {
                        intent.setClass(activity, WorkroomActivity.class);
                    }
                }
                // The office id is sent as a String built by concatenation, and the intent is
                // started on the activity rather than on the fragment.
                intent.putExtra(Constant.WORKROOM_ID, "" + studios.get(studioIndex).getOffice_id());
                activity.startActivity(intent);

            }
        });
    }

    /**
     * Only the first DoctorInfo event is used, because later ones find homepageInfo already set
     * and are logged and ignored. If the event carries no user or no user id, the app is
     * relaunched and the activity finished. Otherwise the header is filled and the office list is
     * requested, and only that request reveals the page.
     */
    public void onEvent(DhomeEvent.DoctorInfo info) {

        if (homepageInfo == null) {
            homepageInfo = info.getUserHomepageInfo();
            if (homepageInfo == null || homepageInfo.getUserSeqId() == null) {
                AppUtil.startAPP("com.lanlanix.Dhome", activity.getApplicationContext());
                activity.finish();
            } else {
                GlideUtil.getInstance().showRoundedImage(activity, ivHportrait, 5, homepageInfo.getUserFaceUrl(), R.drawable.ic_xt_portrait);

                // The VIP badge is only ever made visible here and is never hidden, which is
                // enough because this branch runs once.
                if (UserLevelUtils.isVip(homepageInfo.getUserLevel())) {
                    ivVip.setVisibility(View.VISIBLE);
                }

                updateSpecialFocus();

                if (TextUtils.isEmpty(nickName)) {
                    tvName.setText(homepageInfo.getUserName() + "");
                } else {
                    tvName.setText(nickName + "");
                }
                tvProfessionaltitle.setText(homepageInfo.getProfessionalTitle() + "");
                tvHospital.setText(homepageInfo.getCompanyName() + "");
                tvDepartment.setText(homepageInfo.getDeptName() + "");

                // An isFollow value of exactly "true" shows the followed icon, and
                // activity.getIsFocus() swaps it for ic_txl_hg. This differs from
                // updateFollowState, which also requires getIsMyFans() to equal "true" before
                // using ic_txl_hg. Both branches make the icon visible again after resetFocus hid
                // it.
                if ("true".equals(homepageInfo.getIsFollow())) { //  已关注此人
                    ivAttention.setImageResource(R.drawable.ic_txl_canclefocus);
                    ivAttention.setVisibility(View.VISIBLE);
                    if (activity.getIsFocus() == true) {
                        ivAttention.setImageResource(R.drawable.ic_txl_hg);
                    }
                } else {
                    ivAttention.setImageResource(R.drawable.ic_txl_addfocus);
                    ivAttention.setVisibility(View.VISIBLE);
                }
                tvComment.setText(homepageInfo.getEvaluationNum() + "");
                tvFans.setText(homepageInfo.getFollowerCount() + "");

                // Both branches start the same DoctorFileActivity with the viewed id and request
                // code 0, whether the viewer is the profile's owner or not. When getObjId() is
                // null, the click does nothing.
                tvIntroduction.setOnClickListener(new OnClickFastListener() {
                    @Override
                    public void onFastClick(View view) {

                        if (activity.getObjId() != null && activity.getObjId().equals(Constant.userInfo.getUserSeqId())) { //  当前登录用户查看的自己的知情页
                            Intent intent = new Intent(activity, DoctorFileActivity.class);
                            intent.putExtra(Constant.USER_SEQ_ID, activity.getObjId());
                            startActivityForResult(intent, 0);
                        } else if (activity.getObjId() != null && !activity.getObjId().equals(Constant.userInfo.getUserSeqId())) { //  查看的不是自己的知情页
                            Intent intent = new Intent(activity, DoctorFileActivity.class);
                            intent.putExtra(Constant.USER_SEQ_ID, activity.getObjId());
                            startActivityForResult(intent, 0);
                        }
                    }
                });
                loadStudios();
            }
        } else {
            Log.e("HomepageFragment", "这个已经已经被打开，如果接受到info的实体，不是当前需要的实体");
        }

    }

    /**
     * Sets the special-focus icon from the value carried in homepageInfo at load time.
     */
    private void updateSpecialFocus() {
        if (homepageInfo.isSpecFocus()) {
            ivSpecialAttention.setVisibility(View.VISIBLE);
        } else {
            ivSpecialAttention.setVisibility(View.GONE);
        }
    }

    //  订阅特别关注的变化

    public void onEventMainThread(DhomeEvent.UpdateSpec specialFocus){

        // The onEventMainThread name makes EventBus deliver this event on the main thread. It only
        // toggles the icon and does not change homepageInfo.isSpecFocus().
        Log.i("HomepageFragment", "onEventMainThread: 更新特别关注" + specialFocus.isSpec());
        if (specialFocus.isSpec()) {
            ivSpecialAttention.setVisibility(View.VISIBLE);
        } else {
            ivSpecialAttention.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the follow icon until DoctorInfo decides which icon to show. It also makes rlHome
     * focusable and requests focus on it, so that focus starts on the page container and not on a
     * child view.
     */
    private void resetFocus() {
        ivAttention.setVisibility(View.GONE);

        rlHome.setFocusable(true);
        rlHome.setFocusableInTouchMode(true);
        rlHome.requestFocus();
        rlHome.requestFocusFromTouch();
    }

    /**
     * Empty nicknames are ignored. A non-empty nickname replaces the shown name at once and is
     * kept so that a later DoctorInfo event uses it too.
     */
    public void onEvent(DhomeEvent.NickName nickNameEvent) {
        if (!TextUtils.isEmpty(nickNameEvent.getNickName())) {
            nickName = nickNameEvent.getNickName();
            tvName.setText(nickNameEvent.getNickName() + "");
        }

    }


    //  加载工作室
    private void loadStudios() {

        // Requests queryMyOffices for the displayed user, not for the logged-in one. On failure a
        // toast is shown, the dialog is dismissed and the page stays hidden. On success the page
        // is shown even when the return code is not "0000", in which case the office area keeps
        // its layout defaults.
        showLoadingDialog();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryMyOffices");
        Map busiParams = new HashMap();
        busiParams.put("userId", (Object) homepageInfo.getUserSeqId());
        paramsMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject obj) {
                Log.e("HomepageFragment", "failure: " + obj.toString());
                ToastUtils.getInstance().showMessage(activity, "查询失败");
                loadingDialog.dismiss();
            }

            @Override
            public void success(JSONObject obj) {

                loadingDialog.dismiss();
                rootView.setVisibility(View.VISIBLE);
                ErrorInfo errorInfo = JSON.parseObject(obj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObject = obj.getJSONObject("ReturnInfo");
                    studios = JSON.parseArray(jsonObject.getString("ListOut"), StudioEntity.class);
                    List<StudioEntity> newStudios = new ArrayList<>();

                    // For example, offices with statuses "3", "1" and "5" leave two entries, the
                    // first and the third, in their original order.
                    for (int i = 0; i < studios.size(); i++) {
                        final StudioEntity entity = studios.get(i);
                        if ("3".equals(entity.getOffice_status()) || "5".equals(entity.getOffice_status())) { //  只显示状态为3或5的工作室
                            newStudios.add(studios.get(i));
                        }

                    }
                    // studios is replaced before refreshStudioView runs, because every later index
                    // into studios must refer to the filtered list.
                    studios = newStudios;
                    refreshStudioView();

                }

            }
        });

    }

    // 当前首页展示的工作室内容填充

    private void refreshStudioView() {
        // This is the empty case, so studioIndex = -1 makes every guard that checks for an index
        // of 0 or more skip.
        if (studios.size() == 0) { //  无工作室  隐藏工作室内容布局，显示下面提示无工作室信息

            studioIndex = -1;
            llStudioContent.setVisibility(View.GONE);
            tvAddress.setText("未知");
            rlDesc.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.GONE);
        } else { //  有工作室信息

            // The view always starts at index 0, so the left arrow is always hidden. The right
            // arrow appears only when there is a second office to move to.
            if (1 == studios.size()) {
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
            }
            if (1 < studios.size()) {
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
            }
            studioIndex = 0;
            llStudioContent.setVisibility(View.VISIBLE);
            // The counter reads "(1/n)" after the label, where n is the number of filtered
            // offices.
            updateStudioCount("1");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < studios.size(); i++) {
                // Takes the first segment of each office's pipe-separated background list, so
                // "a.jpg|b.jpg" gives "a.jpg". An empty string splits to a single "" entry, which
                // is stored as "". Only list.get(0) is used afterwards.
                String[] urls = studios.get(i).getOffice_background_urls().split("\\|");
                if (TextUtils.isEmpty(urls[0])) {
                    list.add("");
                } else {
                    list.add(urls[0]);
                }
            }
            // Called over all offices, not only the shown one, so the order row reflects whether
            // the logged-in user created any of them.
            updateMyOrderVisibility();
            updateStudioDetail(studios.get(0), list.get(0));

        }

    }

    /**
     * Builds the two-colour label for tvRoom. index is the 1-based position passed in as text, and
     * the total is always the current studios.size(). For example, "2" with three offices gives
     * "(2/3)".
     */
    private void updateStudioCount(String index) {
        SimplifySpanBuild spanBuild = new SimplifySpanBuild(activity, tvRoom);
        spanBuild.appendSpecialUnit(new SpecialTextUnit("加入工作室", activity.getResources().getColor(R.color.auth_left)));
        spanBuild.appendSpecialUnit(new SpecialTextUnit("(" + index + "/" + studios.size() + ")", activity.getResources().getColor(R.color.auth_no)));
        tvRoom.setText(spanBuild.build());
    }

    /**
     * The address is read from studios.get(studioIndex), while every other field comes from
     * studioEntity. Callers pass the office at studioIndex, so the two agree.
     */
    private void updateStudioDetail(StudioEntity studioEntity, String url) {

        if (TextUtils.isEmpty(studios.get(studioIndex).getOffice_gaode_address())) {
            tvAddress.setText("未知");
        } else {
            tvAddress.setText("" + studios.get(studioIndex).getOffice_gaode_address());
        }

        // The delete-member button is shown only when the logged-in user created this office.
        if (isStudioCreator(studioEntity.getOffice_create_user_id())) {
            tvDeletemember.setVisibility(View.VISIBLE);
        } else {
            tvDeletemember.setVisibility(View.GONE);
        }

        // An empty background URL sets the default drawable directly instead of asking GlideUtil
        // to load it.
        if (TextUtils.isEmpty(url)) {
            ivStudioBack.setImageResource(R.drawable.pic_gzs_background);
        } else {
            GlideUtil.getInstance().showRoundedImage(activity, ivStudioBack, 0, url, R.drawable.pic_gzs_background);
        }

        GlideUtil.getInstance().showRoundedImage(activity, ivPortrait, 5, studioEntity.getOffice_face_url(), R.drawable.ic_fx_gzsfs);
        tvStudioname.setText("" + studioEntity.getOffice_name());

        //  加载工作室认证标识
        if ("3".equals(studioEntity.getOffice_status())) {
            ivAuthentication.setVisibility(View.VISIBLE);
        } else {
            ivAuthentication.setVisibility(View.GONE);
        }
        // Starts the services request for this office. loadServices discards the reply if the user
        // has moved to another office in the meantime.
        loadServices(studioEntity.getOffice_id(), studioEntity.getOffice_name());

        //  加载工作室评分情况
        llRating.removeAllViews();
        // Draws one heart per star, so "4" gives four hearts. The container was cleared first, so
        // switching offices never stacks hearts. An empty star value leaves the row empty.
        if (!TextUtils.isEmpty(studioEntity.getOffice_comment_star())) {
            for (int i = 0; i < Integer.valueOf(studioEntity.getOffice_comment_star()); i++) {
                ImageView iv = new ImageView(activity);
                iv.setImageResource(R.drawable.ic_gzs_heart);
                llRating.addView(iv);
            }
        }


    }

    /**
     * Fetches the services of one office with systemType "2" and shows no loading dialog. officeId
     * and officeName are captured so the reply can be matched to the office that asked for it.
     */
    private void loadServices(final String officeId, final String officeName) {

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryOfficeServiceByAttr");
        Map busiParams = new HashMap();
        busiParams.put("officeId", (Object) ("" + officeId));
        busiParams.put("systemType", (Object) "2");
        paramsMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject obj) {
                Log.e("HomepageFragment", "" + obj.toString());
                ToastUtils.getInstance().showMessage(activity, "获取失败");
            }

            @Override
            public void success(JSONObject obj) {

                // Drops stale replies. For example, if the user taps right twice quickly, the
                // reply for the first office arrives while the second is shown, the ids no longer
                // match, and the list is left alone. The reply is also dropped when no office is
                // selected.
                if (studios == null || studioIndex < 0 || studioIndex >= studios.size()
                        || !("" + officeId).equals("" + studios.get(studioIndex).getOffice_id())) {
                    return;
                }
                ErrorInfo errorInfo = JSON.parseObject(obj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObject = obj.getJSONObject("ReturnInfo");
                    services = (ArrayList<HomepageServiceEntity>) JSON.parseArray(jsonObject.getString("ListOut"), HomepageServiceEntity.class);
                    ArrayList<HomepageServiceEntity> newServices = new ArrayList<HomepageServiceEntity>();

                    for (int i = 0; i < services.size(); i++) {
                        if ("2".equals(services.get(i).getOfficeServiceStatus())) { //  只显示状态为2的服务
                            newServices.add(services.get(i));
                        }
                    }

                    services = newServices;
                    // The divider above the list is shown only when at least one service passed
                    // the filter.
                    if (services.size() == 0) {
                        viewDivider.setVisibility(View.GONE);
                    } else {
                        viewDivider.setVisibility(View.VISIBLE);
                    }
                    HomePageServiceAdapter serviceAdapter = new HomePageServiceAdapter(activity, services, officeName);
                    lvOrder.setAdapter(serviceAdapter);

                    lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The service id comes from services at the tapped position. The user
                            // type "10" opens UserServiceActivity, and any other type opens
                            // MemberEntryServiceActivity.
                            if (!"10".equals(Constant.userInfo.getUserType())) {
                                Intent intent = new Intent(activity, MemberEntryServiceActivity.class);
                                intent.putExtra("serviceID", services.get(i).getOfficeServiceId());
                                startActivity(intent);

                            } else {

                                Intent intent = new Intent(activity, UserServiceActivity.class);
                                intent.putExtra("serviceID", services.get(i).getOfficeServiceId());
                                startActivity(intent);

                            }

                        }
                    });

                }

            }
        });

    }


    //  检查当前操作用户是否是创建者
    private boolean isStudioCreator(String creatorId) {

        // Compares against the logged-in user's id. equals is called on creatorId, so creatorId
        // must not be null.
        return creatorId.equals(Constant.userInfo.getUserSeqId());

    }

    /**
     * A followed user gets a one-item popup to confirm unfollowing. Otherwise the follow request
     * is sent straight away with type "A".
     */
    private void onAttentionClick() {
        //如果是已关注的状态
        if ("true".equals(homepageInfo.getIsFollow())) {
            showUnfollowMenu();
        } else {
            try {
                dealFocus("A");
            } catch (Exception e) {
                L.e("Error", e.toString(), e);
            }
        }
    }

    /**
     * The single item dismisses the popup before sending the request with type "D". The popup is
     * anchored at rootView.
     */
    private void showUnfollowMenu() {
        List<PopupItem> itemList = new ArrayList<>();
        PopupItem item = new PopupItem();
        item.setItemname("取消关注");
        item.setColor(getResources().getColor(R.color.global_main));
        item.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                popupWindow.dismiss();
                dealFocus("D");

            }
        });
        itemList.add(item);

        new ListPopup(activity, itemList, rootView, true);
    }

    /**
     * Sends the logged-in user as userSeqId, the displayed user as objUserSeqId and type as
     * operateType. The on-screen follow state changes only after a "0000" reply.
     */
    private void dealFocus(final String type) {

        showLoadingDialog();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "dealUserFocus");
        Map busiParams = new HashMap();
        busiParams.put("userSeqId", (Object) Constant.userInfo.getUserSeqId());
        busiParams.put("objUserSeqId", (Object) homepageInfo.getUserSeqId());
        busiParams.put("operateType", (Object) type);
        paramsMap.put("BusiParams", busiParams);

        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject obj) {
                Log.e("HomepageFragment", "异常：" + obj.toString());
                showMsg("获取失败");
                loadingDialog.dismiss();

            }

            @Override
            public void success(JSONObject obj) {
                // The flag on the activity is set on any success response, even one whose return
                // code is not "0000".
                activity.isChange = true;
                loadingDialog.dismiss();

                ErrorInfo errorInfo = JSON.parseObject(obj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    updateFollowState(type);

                }


            }
        });
    }

    /**
     * Type "A" moves the page to the followed state. Any other type moves it to the unfollowed
     * state, hides the special-focus icon and posts CancleSpe. Both paths store the new isFollow
     * so that the next icon tap opens the correct flow, and both post UpdateContacts(true).
     */
    private void updateFollowState(final String type) {
        if ("A".equals(type)) {
            ivAttention.setImageResource(R.drawable.ic_txl_canclefocus);
            ivAttention.setVisibility(View.VISIBLE);
            homepageInfo.setIsFollow("true");
            // After a new follow, ic_txl_hg needs both getIsFocus() and an isMyFans value of
            // "true". The initial draw in onEvent checks only getIsFocus().
            if (activity.getIsFocus() == true && "true".equals(activity.getIsMyFans())) { //  彼此间关注
                ivAttention.setImageResource(R.drawable.ic_txl_hg);
            }

            EventBus.getDefault().post(new DhomeEvent.AddFocus());
        } else {
            ivAttention.setImageResource(R.drawable.ic_txl_addfocus);
            ivAttention.setVisibility(View.VISIBLE);
            homepageInfo.setIsFollow("false");
            ivSpecialAttention.setVisibility(View.GONE);
            EventBus.getDefault().post(new DhomeEvent.CancleSpe());
        }

        EventBus.getDefault().post(new DhomeEvent.UpdateContacts(true));

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    public void showMsg(String msg) {
        ToastUtils.getInstance().showMessage(activity, msg + "");
    }


    /***
     * 显示loading弹层
     *
     */

    private void showLoadingDialog() {
        // The dialog cannot be cancelled by a touch outside or by back. The back key is instead
        // handled by keyListener, which calls dismissDialog. Dismissing this way does not cancel
        // the request that is running.
        DDialogUtils dDialogUtils = new DDialogUtils(activity, "处理中...");
        loadingDialog = dDialogUtils.createDialog();

        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(keyListener);
        loadingDialog.show();
    }

    /***
     * 实现键盘返回键隐藏加载过渡界面
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Reacts only to the back key's ACTION_DOWN, so the dialog is dismissed once per
            // press. Returning false lets the dialog carry on handling the key, which does nothing
            // more here because the dialog is not cancellable.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    /**
     * Dismisses only when the activity is not finishing and the current dialog exists and is
     * showing.
     */
    public void dismissDialog() {
        if (!activity.isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Every handled view is ignored until studios has been loaded, including chat and comments,
     * which do not use the office list.
     */
    @OnClick({R.id.rl_chat, R.id.rl_comments, R.id.tv_deletemember, R.id.tv_left, R.id.tv_right})
    public void onClick(View view) {

        if (null != studios) {

            switch (view.getId()) {
                case R.id.rl_chat:

                    // Opens a chat only when ActivityKey.conn is true and the displayed user has
                    // an id; otherwise a toast is shown. When RongIM.getInstance() returns null,
                    // nothing happens.
                    if (ActivityKey.conn && homepageInfo != null && homepageInfo.getUserSeqId() != null) {
                        if (RongIM.getInstance() != null) {

                            // The current user's info is set, cached and attached to outgoing
                            // messages, and the peer's info is cached, before the chat opens.
                            // An empty face url leaves the portrait unset.
                            UserInfo userInfo = new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), TextUtils.isEmpty(Constant.userInfo.getUserFaceUrl()) ? null : Uri.parse(Constant.userInfo.getUserFaceUrl()));
                            RongIM.getInstance().setCurrentUserInfo(userInfo);
                            RongIM.getInstance().setMessageAttachedUserInfo(true);
                            RongIM.getInstance().refreshUserInfoCache(userInfo);

                            UserInfo info = new UserInfo(homepageInfo.getUserSeqId(), homepageInfo.getUserName(), TextUtils.isEmpty(homepageInfo.getUserFaceUrl()) ? null : Uri.parse(homepageInfo.getUserFaceUrl()));
                            RongIM.getInstance().refreshUserInfoCache(info);
                            RongIM.getInstance().startPrivateChat(activity, homepageInfo.getUserSeqId(), homepageInfo.getUserName());

                        }
                    } else {
                        showMsg("当前网络不可用");
                    }

                    break;
                case R.id.rl_comments:
                    // Posts JumpComments(true) and leaves the reaction to whatever subscribes to
                    // that event.
                    EventBus.getDefault().post(new DhomeEvent.JumpComments(true));
                    break;
                case R.id.tv_deletemember:
                    // Removing a member starts with the order check. The confirmation dialog
                    // appears only after that check passes.
                    checkMemberOrders(studios.get(studioIndex).getOffice_id());
                    break;
                case R.id.tv_left:
                    // The index is decremented before the arrows are updated. With three offices,
                    // going from 2 to 1 shows both arrows, and going from 1 to 0 hides the left
                    // arrow and keeps the right one, because the total is above zero.
                    int totalNum = studios.size();
                    studioIndex--;
                    if (studioIndex > 0 && studioIndex < totalNum - 1) {
                        tvLeft.setVisibility(View.VISIBLE);
                        tvRight.setVisibility(View.VISIBLE);
                    } else {
                        if (studioIndex == 0) {
                            tvLeft.setVisibility(View.GONE);
                        }

                        if (totalNum > 0) {
                            tvRight.setVisibility(View.VISIBLE);
                        } else {
                            tvRight.setVisibility(View.GONE);
                        }
                    }


                    // The office is redrawn inline instead of through updateStudioDetail. This
                    // path uses the ic_gzs_home portrait placeholder, and it passes the first
                    // background segment to GlideUtil even when that segment is empty.
                    updateStudioCount("" + (studioIndex + 1));
                    if (isStudioCreator(studios.get(studioIndex).getOffice_create_user_id())) {
                        tvDeletemember.setVisibility(View.VISIBLE);
                    } else {
                        tvDeletemember.setVisibility(View.GONE);
                    }

                    loadServices(studios.get(studioIndex).getOffice_id(), studios.get(studioIndex).getOffice_name());
                    if (TextUtils.isEmpty(studios.get(studioIndex).getOffice_gaode_address())) {
                        tvAddress.setText("未知");
                    } else {
                        tvAddress.setText("" + studios.get(studioIndex).getOffice_gaode_address());
                    }


                    String[] array = studios.get(studioIndex).getOffice_background_urls().split("\\|");
                    GlideUtil.getInstance().showRoundedImage(activity, ivStudioBack, 0, array[0], R.drawable.pic_gzs_background);
                    GlideUtil.getInstance().showRoundedImage(activity, ivPortrait, 5, studios.get(studioIndex).getOffice_face_url(), R.drawable.ic_gzs_home);
                    tvStudioname.setText("" + studios.get(studioIndex).getOffice_name());

                    if ("3".equals(studios.get(studioIndex).getOffice_status())) {
                        ivAuthentication.setVisibility(View.VISIBLE);
                    } else {
                        ivAuthentication.setVisibility(View.GONE);
                    }

                    llRating.removeAllViews();

                    if (!TextUtils.isEmpty(studios.get(studioIndex).getOffice_comment_star())) {
                        for (int i = 0; i < Integer.valueOf(studios.get(studioIndex).getOffice_comment_star()); i++) {
                            ImageView iv = new ImageView(activity);
                            iv.setImageResource(R.drawable.ic_gzs_heart);
                            llRating.addView(iv);
                        }
                    }
                    break;
                case R.id.tv_right:
                    // The index is incremented before the arrows are updated. With three offices,
                    // going from 0 to 1 shows both arrows, and going from 1 to 2 hides the right
                    // arrow and shows the left one.
                    int sum = studios.size();
                    studioIndex++;
                    if (studioIndex > 0 && studioIndex < sum - 1) {
                        tvRight.setVisibility(View.VISIBLE);
                        tvLeft.setVisibility(View.VISIBLE);
                    } else {
                        if (studioIndex == sum - 1) {
                            tvRight.setVisibility(View.GONE);
                        }
                        if (sum > 0) {
                            tvLeft.setVisibility(View.VISIBLE);
                        } else {
                            tvLeft.setVisibility(View.GONE);
                        }

                    }

                    if (isStudioCreator(studios.get(studioIndex).getOffice_create_user_id())) {
                        tvDeletemember.setVisibility(View.VISIBLE);
                    } else {
                        tvDeletemember.setVisibility(View.GONE);
                    }

                    updateStudioCount("" + (studioIndex + 1));
                    loadServices(studios.get(studioIndex).getOffice_id(), studios.get(studioIndex).getOffice_name());
                    if (TextUtils.isEmpty(studios.get(studioIndex).getOffice_gaode_address())) {
                        tvAddress.setText("未知");
                    } else {
                        tvAddress.setText("" + studios.get(studioIndex).getOffice_gaode_address());
                    }

                    tvStudioname.setText("" + studios.get(studioIndex).getOffice_name());
                    String[] array2 = studios.get(studioIndex).getOffice_background_urls().split("\\|");
                    GlideUtil.getInstance().showRoundedImage(activity, ivStudioBack, 0, array2[0], R.drawable.pic_gzs_background);
                    GlideUtil.getInstance().showRoundedImage(activity, ivPortrait, 5, studios.get(studioIndex).getOffice_face_url(), R.drawable.ic_gzs_home);


                    Log.i("HomepageFragment", "评论分数onClick: " + studios.get(studioIndex).getOffice_comment_star());

                    llRating.removeAllViews();

                    if (!TextUtils.isEmpty(studios.get(studioIndex).getOffice_comment_star())) {
                        llRating.removeAllViews();
                        for (int i = 0; i < Integer.valueOf(studios.get(studioIndex).getOffice_comment_star()); i++) {
                            ImageView iv = new ImageView(activity);
                            iv.setImageResource(R.drawable.ic_gzs_heart);
                            llRating.addView(iv);
                        }
                    }


                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The confirm button removes the displayed user from the office at studioIndex when it is
     * pressed. Exceptions are caught and shown as a toast, and cancel does nothing.
     */
    private void confirmDeleteMember() {
        DialogUtils.showIntimateTipsDialog(activity, "确定将当前成员从“" + studios.get(studioIndex).getOffice_name() + "”工作室中删除", new UserDefinedDialog.ConfrimCancelListener() {
            @Override
            public void confrim(Button btn) {
                Log.e("HomepageFragment", "删除成员");

                try {

                    deleteMember(studios.get(studioIndex).getOffice_id(), homepageInfo.getUserSeqId());

                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                    ToastUtils.getInstance().showMessage(activity, "删除失败，请检查网络");

                }

            }

            @Override
            public void cancel() {

            }
        }, null);

    }


    /**
     * Asks for the office's members and their order counts, with the logged-in user as
     * doctorUserId. Only the entry whose memberUserId equals the displayed user counts. A count of
     * "0" leads to the confirmation, and any other value opens a dialog quoting the count. If no
     * entry matches, or the code is not "0000", nothing more happens.
     */
    private void checkMemberOrders(String officeId) {

        showLoadingDialog();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryOrderMembersByOfficeId");
        Map busiParams = new HashMap();
        busiParams.put("doctorUserId", (Object) Constant.userInfo.getUserSeqId());
        busiParams.put("officeId", (Object) ("" + officeId));
        paramsMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject obj) {
                Log.e("HomepageFragment", "failure: " + obj.toString());
                ToastUtils.getInstance().showMessage(activity, "查询失败");
                loadingDialog.dismiss();

            }

            @Override
            public void success(JSONObject obj) {
                loadingDialog.dismiss();

                ErrorInfo errorInfo = JSON.parseObject(obj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObject = obj.getJSONObject("ReturnInfo");
                    List<AppointedTaskEntity> appointedTaskEntities = JSON.parseArray(jsonObject.getString("ListOut"), AppointedTaskEntity.class);

                    for (int i = 0; i < appointedTaskEntities.size(); i++) {
                        if (homepageInfo != null && homepageInfo.getUserSeqId() != null && homepageInfo.getUserSeqId().equals(appointedTaskEntities.get(i).getMemberUserId())) { //  包含该成员，判断订单量
                            //  检查此成员处理的订单量
                            String orderCount = appointedTaskEntities.get(i).getMemberOrderCounts();
                            if ("0".equals(orderCount)) {

                                confirmDeleteMember();
                            } else {
                                String content = "该成员在" + studios.get(studioIndex).getOffice_name() + "还有" + orderCount + "个未完成的订单，需要处理完毕后才能删除成员";
                                DialogUtils.showIntimateTipsDialog2(activity, content, "返回", null, null);

                            }
                            // Stops at the first matching entry, so a duplicated member triggers
                            // only one dialog.
                            return;
                        }
                    }
                }

            }
        });

    }

    /**
     * Sends the office, the logged-in user under "createUseId" and the member id. After a "0000"
     * reply, it removes that office from studios and picks the neighbour to show next.
     */
    private void deleteMember(String officeId, final String userId) {

        showLoadingDialog();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "optOfficeMember");
        Map busiParams = new HashMap();
        busiParams.put("officeId", (Object) officeId);
        busiParams.put("createUseId", (Object) Constant.userInfo.getUserSeqId());
        busiParams.put("memberId", (Object) userId);
        busiParams.put("officeUserStatus", (Object) "4"); //  删除
        paramsMap.put("BusiParams", busiParams);

        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject obj) {
                loadingDialog.dismiss();
                Log.e("HomepageFragment", "" + obj.toString());
                ToastUtils.getInstance().showMessage(activity, "删除失败");

            }

            @Override
            public void success(JSONObject obj) {
                loadingDialog.dismiss();
                // RefreshMembers is posted on every success response, before the return code is
                // checked.
                EventBus.getDefault().post(new DhomeEvent.RefreshMembers());
                ErrorInfo errorInfo = JSON.parseObject(obj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) { //  删除成功
                    // The branch is chosen by the number of offices before removal, and each
                    // branch fixes studioIndex and the arrows to match the shorter list.
                    int sum = studios.size();
                    if (1 == sum) { //  刷新首页信息
                        studios.remove(studioIndex);
                        llStudioContent.setVisibility(View.GONE);
                        rlDesc.setVisibility(View.VISIBLE);
                    } else if (2 == sum) {
                        tvLeft.setVisibility(View.GONE);
                        tvRight.setVisibility(View.GONE);
                        studios.remove(studioIndex);

                        updateStudioCount("1");
                        studioIndex = 0;

                        if (isStudioCreator(studios.get(studioIndex).getOffice_create_user_id())) {
                            tvDeletemember.setVisibility(View.VISIBLE);
                        } else {
                            tvDeletemember.setVisibility(View.GONE);
                        }
                        updateMyOrderVisibility();
                        loadServices(studios.get(studioIndex).getOffice_id(), studios.get(studioIndex).getOffice_name());
                        if (TextUtils.isEmpty(studios.get(studioIndex).getOffice_gaode_address())) {
                            tvAddress.setText("未知");
                        } else {
                            tvAddress.setText("" + studios.get(studioIndex).getOffice_gaode_address());
                        }

                        refreshStudioView();
                    } else if (3 <= sum) {

                        // Removing index 0 keeps the index at 0, which now holds the former second
                        // office. The right arrow is left as it was, because at least two offices
                        // remain.
                        if (studioIndex == 0) {
                            studios.remove(studioIndex);
                            tvLeft.setVisibility(View.GONE);

                            updateStudioCount("" + (studioIndex + 1));
                            if (isStudioCreator(studios.get(studioIndex).getOffice_create_user_id())) {
                                tvDeletemember.setVisibility(View.VISIBLE);
                            } else {
                                tvDeletemember.setVisibility(View.GONE);
                            }
                            updateMyOrderVisibility();
                            loadServices(studios.get(studioIndex).getOffice_id(), studios.get(studioIndex).getOffice_name());
                            if (TextUtils.isEmpty(studios.get(studioIndex).getOffice_gaode_address())) {
                                tvAddress.setText("未知");
                            } else {
                                tvAddress.setText("" + studios.get(studioIndex).getOffice_gaode_address());
                            }
                        } else if (studioIndex > 0 && studioIndex <= studios.size() - 2) { //  在两者中间位置

                            // This check runs before the removal. With four offices and index 2,
                            // which is size - 2, the list shrinks to three and index 2 becomes the
                            // last entry, so the right arrow is hidden. A lower index still has a
                            // right neighbour and keeps the arrow.
                            if (studioIndex == studios.size() - 2) {
                                tvRight.setVisibility(View.GONE);
                            } else if (studioIndex == studios.size() - 1) {
                                tvRight.setVisibility(View.GONE);
                            } else {
                                tvRight.setVisibility(View.VISIBLE);
                            }
                            studios.remove(studioIndex);
                            updateStudioCount("" + (studioIndex + 1));
                            if (isStudioCreator(studios.get(studioIndex).getOffice_create_user_id())) {
                                tvDeletemember.setVisibility(View.VISIBLE);
                            } else {
                                tvDeletemember.setVisibility(View.GONE);
                            }
                            updateMyOrderVisibility();
                            loadServices(studios.get(studioIndex).getOffice_id(), studios.get(studioIndex).getOffice_name());
                            if (TextUtils.isEmpty(studios.get(studioIndex).getOffice_gaode_address())) {
                                tvAddress.setText("未知");
                            } else {
                                tvAddress.setText("" + studios.get(studioIndex).getOffice_gaode_address());
                            }

                        } else if (studioIndex == studios.size() - 1) {
                            // Removing the last entry moves the view one step back. For example,
                            // three offices at index 2 become two offices at index 1, the new last
                            // entry, so the right arrow stays hidden.
                            tvRight.setVisibility(View.GONE);
                            studios.remove(studioIndex);
                            studioIndex--;
                            updateStudioCount("" + (studioIndex + 1));
                            if (isStudioCreator(studios.get(studioIndex).getOffice_create_user_id())) {
                                tvDeletemember.setVisibility(View.VISIBLE);
                            } else {
                                tvDeletemember.setVisibility(View.GONE);
                            }
                            updateMyOrderVisibility();
                            loadServices(studios.get(studioIndex).getOffice_id(), studios.get(studioIndex).getOffice_name());
                            if (TextUtils.isEmpty(studios.get(studioIndex).getOffice_gaode_address())) {
                                tvAddress.setText("未知");
                            } else {
                                tvAddress.setText("" + studios.get(studioIndex).getOffice_gaode_address());
                            }
                        }

                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < studios.size(); i++) {
                            String[] urls = studios.get(i).getOffice_background_urls().split("\\|");
                            if (TextUtils.isEmpty(urls[0])) {
                                list.add("");
                            } else {
                                list.add(urls[0]);
                            }
                        }
                        // Redraws the background, portrait, name, authentication badge and hearts
                        // for the office now at studioIndex. These are shared by all three
                        // sub-cases above.
                        String[] array2 = studios.get(studioIndex).getOffice_background_urls().split("\\|");
                        GlideUtil.getInstance().showRoundedImage(activity, ivStudioBack, 0, array2[0], R.drawable.pic_gzs_background);
                        GlideUtil.getInstance().showRoundedImage(activity, ivPortrait, 5, studios.get(studioIndex).getOffice_face_url(), R.drawable.ic_gzs_home);
                        tvStudioname.setText("" + studios.get(studioIndex).getOffice_name());
                        if ("3".equals(studios.get(studioIndex).getOffice_status())) {
                            ivAuthentication.setVisibility(View.VISIBLE);
                        } else {
                            ivAuthentication.setVisibility(View.GONE);
                        }
                        llRating.removeAllViews();

                        if (!TextUtils.isEmpty(studios.get(studioIndex).getOffice_comment_star())) {
                            for (int i = 0; i < Integer.valueOf(studios.get(studioIndex).getOffice_comment_star()); i++) {
                                ImageView iv = new ImageView(activity);
                                iv.setImageResource(R.drawable.ic_gzs_heart);
                                llRating.addView(iv);
                            }
                        }

                    }

                }
            }
        });

    }

    /**
     * Shows the order row and its line as soon as any office was created by the logged-in user,
     * and stops there. Each non-matching office checked before that hides them. An empty list
     * leaves their visibility unchanged, and every creator id must be non-null.
     */
    private void updateMyOrderVisibility() {
        for (int i = 0; i < studios.size(); i++) {
            if ((studios.get(i).getOffice_create_user_id()).equals(Constant.userInfo.getUserSeqId())) {
                rlMyOrder.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                return;
            } else {
                rlMyOrder.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }
        }
    }


}
