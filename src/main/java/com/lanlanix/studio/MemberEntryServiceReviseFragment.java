/*
 * Shows one workroom service inside MemberEntryServiceActivity, along with its workroom, its
 * comments, the workroom's other services and its members. onCreateView takes the service from the
 * host activity and draws its name, type icon, price and images at once. It then starts four
 * requests and sets the click listeners. Each request's success callback checks ErrorInfo, stores
 * the parsed ReturnInfo in a field and posts a numbered message to messageHandler, which updates
 * the views: 0 and 1 for comments, 2 for the studio, 3 for members, 4 and 5 for services. A
 * successful studio request starts requestServices again, so the service section can be drawn
 * twice.
 */
package com.lanlanix.studio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.NewUserSerivceMemberAdapter;
import com.lanlanix.adapter.NewUserServiceCommentAdapter;
import com.lanlanix.adapter.UserIndexAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.EvaluationEntity;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.entity.WorkroomMember;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.CustomHorizontalListView;
import com.lanlanix.widget.InnerListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成员 入口
 */
public class MemberEntryServiceReviseFragment extends Fragment {

    // 头部 服务标题+图
    @Bind(R.id.iv_serviceTitle)
    ImageView ivServiceTitle;
    // 2 服务名字
    @Bind(R.id.tv_serviceName)
    TextView tvServiceName;
    // 3 服务类型
    @Bind(R.id.tv_type)
    ImageView tvType;
    // 4 服务价格
    @Bind(R.id.tv_price)
    TextView tvPrice;
    // 6 服务详情
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    // 7 服务配图集合
    @Bind(R.id.lly_images)
    LinearLayout llyImages;
    // 70 服务评论
    @Bind(R.id.tv_comment)
    TextView tvComment;
    // 70 服务评论数
    @Bind(R.id.tv_commentNum)
    TextView tvCommentNum;
    // 70 跳入详细评论
    @Bind(R.id.rly_comment)
    RelativeLayout rlyComment;
    // 70 专家评论listview
    @Bind(R.id.lv_comment)
    InnerListView lvComment;

    // 8 工作室成员
    @Bind(R.id.rly_studioGroup)
    RelativeLayout rlyStudioGroup;
    // 80 工作室成员集合
    @Bind(R.id.lv_member)
    CustomHorizontalListView lvMember;

    // 9 服务项目
    @Bind(R.id.rly_service)
    RelativeLayout rlyService;
    // 90 服务列表
    @Bind(R.id.lv_service)
    InnerListView lvService;

    // 10 工作室底部
    @Bind(R.id.tv_studioName)
    TextView tvStudioName;
    // 100 所在地
    @Bind(R.id.tv_location)
    TextView tvLocation;
    // 101 服务数
    @Bind(R.id.tv_servicenum)
    TextView tvServicenum;

    // 101 质量
    @Bind(R.id.tv_quality)
    TextView tvQuality;
    /**
     * Tapping this area opens the workroom page for the service's officeId; see
     * initClickListeners.
     */
    @Bind(R.id.rly_studio)
    RelativeLayout rlyStudio;
    /**
     * Receives the studio's face image with rounded corners in message 2.
     */
    @Bind(R.id.iv_portrait)
    ImageView ivPortrait;
    /**
     * Made visible in message 2 only when the studio has business licence URLs.
     */
    @Bind(R.id.iv_authentication)
    ImageView ivAuthentication;
    @Bind(R.id.rl_studioFace)
    RelativeLayout rlStudioFace;
    @Bind(R.id.tv_fans)
    TextView tvFans;
    @Bind(R.id.tv_fans_num)
    TextView tvFansNum;
    /**
     * Filled in message 2 with the intro prefix followed by the description or a placeholder.
     */
    @Bind(R.id.tv_studioIntro)
    TextView tvStudioIntro;
    /**
     * Also opens the workroom page for the service's officeId.
     */
    @Bind(R.id.rly_studioIntro)
    RelativeLayout rlyStudioIntro;

    /**
     * Taken from the host activity in onCreateView. Every request and click listener reads its
     * officeId, so it must be set before any of them run.
     */
    private UserServiceEntity userService;
    /**
     * Set by the studio request's success callback. Message 2 reads it, and the service-list click
     * listeners read it each time an item is tapped.
     */
    public StudioEntity studioEntity;
    /**
     * Set by the comments request just before message 0 or 1 is posted; both cases read it.
     */
    private EvaluationEntity evaluation;
    /**
     * Starts empty and is replaced by each services response. The list may be null when message 5
     * is posted.
     */
    private List<UserServiceEntity> serviceList = new ArrayList<UserServiceEntity>();
    /**
     * Replaced by the members response; message 3 is posted only when the list is non-empty.
     */
    private List<WorkroomMember> memberList = new ArrayList<WorkroomMember>();
    /**
     * Built once in onCreateView. Only the studio request shows and dismisses it.
     */
    private Dialog loadingDialog;

    /**
     * The order matters: views are bound before bindServiceView touches them, and userService and
     * loadingDialog are set before any request uses them. The four requests then run concurrently
     * and may finish in any order; each message case reads only the field its own request filled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the root's layout_ attributes are not applied against
        // container.
        View view = inflater.inflate(R.layout.fragment_user_service_revise, null);
        ButterKnife.bind(this, view);
        // The cast requires the fragment to be hosted by MemberEntryServiceActivity, or it throws
        // ClassCastException; the comment click handlers rely on the same cast.
        userService = ((MemberEntryServiceActivity) getActivity()).getItem();
        loadingDialog = createDialog(getActivity(), "请稍候...");
        bindServiceView();
        requestStudio();
        requestComments();
        requestServices();
        requestMembers();
        initClickListeners();
        return view;
    }

    /**
     * The studio, service and studio-intro areas all open MemberEntryWorkroomActivity with the
     * service's officeId under Constant.WORKROOM_ID. The comment area hands the tap to the host
     * activity's ClickComment.
     */
    private void initClickListeners() {

        rlyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MemberEntryServiceActivity) getActivity()).ClickComment();
            }
        });

        rlyStudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), MemberEntryWorkroomActivity.class);
                intent.putExtra(Constant.WORKROOM_ID, userService.getOfficeId());
                startActivity(intent);
            }
        });

        rlyService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), MemberEntryWorkroomActivity.class);
                intent.putExtra(Constant.WORKROOM_ID, userService.getOfficeId());
                startActivity(intent);
            }
        });

        rlyStudioIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), MemberEntryWorkroomActivity.class);
                intent.putExtra(Constant.WORKROOM_ID, userService.getOfficeId());
                startActivity(intent);
            }
        });
    }

    /**
     * Draws the service header from userService alone, with no network call, so it appears before
     * any request returns.
     */
    private void bindServiceView() {

        // 1 服务名字
        tvServiceName.setText(userService.getOfficeServiceName());
        // 2 服务类型
        String type = userService.getOfficeServiceType();
        // Type codes "1", "2" and "3" each pick an icon. Any other value leaves whatever drawable
        // the layout gave tv_type.
        if ("3".equals(type)) {
            tvType.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.service_list_project_icon_zhen));
        }
        if ("2".equals(type)) {
            tvType.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.service_list_project_icon_hu));
        }
        if ("1".equals(type)) {
            tvType.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.service_list_project_icon_pei));
        }
        // 3 服务价格
        SimplifySpanBuild spanBuild = new SimplifySpanBuild(getActivity(), tvPrice);
        // The formatted amount is split at its first '.': the whole part is drawn at size 24 and
        // the dot with the fraction at size 13, both red, after a red "¥" label at size 13. For
        // example, a value shown as "128.00" yields "¥", then "128" large, then ".00" small. The
        // string must contain a '.', because indexOf returns -1 otherwise and substring(0, -1)
        // throws.
        String money = ConvertCurrency.displayUI(userService.getOfficeServiceAttrMaxprice());

        SpecialLabelUnit labelUnit = new SpecialLabelUnit("¥", Color.RED, 13, Color.TRANSPARENT);
        SpecialTextUnit textUnit = new SpecialTextUnit(money.substring(0, money.indexOf(".")), Color.RED, 24);
        SpecialTextUnit textUnit2 = new SpecialTextUnit(money.substring(money.indexOf("."), money.length()), Color.RED, 13);

        spanBuild.appendSpecialUnit(labelUnit).appendSpecialUnit(textUnit).appendSpecialUnit(textUnit2);
        tvPrice.setText(spanBuild.build());
        // 4 服务描述
        if (userService.getRemark() == null || TextUtils.isEmpty(userService.getRemark())) {
            tvDesc.setText("该服务尚无服务描述");
        } else {
            tvDesc.setText(userService.getRemark());
        }
        // 5 服务图集
        if (userService.getOfficeServiceUrls() != null && !userService.getOfficeServiceUrls().equals("")) {
            // The bar is escaped because split takes a regular expression, in which an unescaped
            // '|' means alternation.
            final String[] imageUrls = userService.getOfficeServiceUrls().split("\\|");
            GlideUtil.getInstance().showNormalImage(getActivity(), ivServiceTitle, imageUrls[0], R.drawable.pic_gzs_bg);
            for (int j = 1; j < imageUrls.length; j++) {

                // j is copied into a final local so the click listener keeps its own index. The
                // whole array, including the header URL at position 0, goes to the gallery, so
                // index points at the tapped image. Tapping c in "a|b|c" sends position 2 and the
                // title "2/3".
                final int index = j;
                ImageView image = new ImageView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 420);
                layoutParams.setMargins(0, 10, 0, 10);
                image.setLayoutParams(layoutParams);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Loads a half-resolution thumbnail first, caches on disk, and uses the same
                // drawable while loading and on failure.
                Glide.with(getActivity()).load(imageUrls[j]).thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.pic_downloadfailed_230)
                        .error(R.drawable.pic_downloadfailed_230).centerCrop()
                        .into(image);

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), IndexGalleryActivity.class);
                        intent.putExtra("position", index);
                        intent.putExtra("imgs", imageUrls);
                        intent.putExtra("title", index + "/" + imageUrls.length);
                        intent.putExtra("needOper", false);
                        intent.putExtra("contextText", "");
                        getActivity().startActivity(intent);
                    }
                });
                // Each onCreateView inflates a fresh layout, so these added images start from an
                // empty container every time.
                llyImages.addView(image);
            }
        } else {
            // With no URLs, the header gets the fallback drawable as its background rather than as
            // its image.
            ivServiceTitle.setBackground(getResources().getDrawable(R.drawable.pic_gzs_bg));
        }
    }

    /**
     * After unbind the bound fields are null; messageHandler checks this before touching any view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 创建等待框
     *
     * @param context 环境
     * @param msg     显示内容
     * @return dialog
     */
    public Dialog createDialog(Context context, String msg) {
        // The dialog is built but not shown; callers show and dismiss it. It can be cancelled with
        // back, and its message goes into the layout's tv_msg view.
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(R.layout.loading_layout);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
        tvMsg.setText(msg);
        return dialog;
    }

    /**
     * Fetches the workroom by officeId. This is the only request that shows the loading dialog,
     * and the only one whose network failure closes the host activity.
     */
    private void requestStudio() {

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("ServiceName", "queryOfficeByAttr");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("officeId", userService.getOfficeId());
        requestData.put("BusiParams", busiParams);
        DHttpService.httpPost(requestData, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

                loadingDialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException arg0, JSONObject result) {

                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(getActivity(), "获取失败，请稍后再试");
                getActivity().finish();
            }

            @Override
            public void success(JSONObject result) {

                loadingDialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"),
                        ErrorInfo.class);
                // When the return code is not "0000", or ListOut is empty, the dialog is dismissed
                // and the studio section stays at its layout defaults.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    List<StudioEntity> entity = JSON.parseArray(
                            returnInfo.getString("ListOut"),
                            StudioEntity.class);

                    if (null != entity && !entity.isEmpty()) {
                        // Only the first entry of ListOut is used.
                        studioEntity = entity.get(0);
                        Log.i("tag", studioEntity.toString());
                        if (studioEntity != null) {

                            userService.setOfficeName(studioEntity.getOffice_name());
                            // Message 2 fills the studio section. requestServices then runs a
                            // second time, and its response replaces serviceList and repeats
                            // message 4.
                            messageHandler.sendEmptyMessage(2);
                            requestServices();
                        } else {
                            ToastUtils.getInstance().showMessage(getActivity(), "获取失败，请稍后再试");
                            getActivity().finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks for the newest comments on this service, from entry 0 through 9, for the current user's
     * id. Constant.userInfo must therefore be set before this fragment is created. Network
     * failures are ignored, leaving the comment section unchanged.
     */
    private void requestComments() {

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("ServiceName", "queryOfficeOrderComments");

        Map<String, Object> requestMaps = new HashMap<>();
        requestMaps.put("userId", Constant.userInfo.getUserSeqId());// 获取自己账户id
        requestMaps.put("officeServiceId", userService.getOfficeServiceId());
        requestMaps.put("baseCommentId", "0");
        requestMaps.put("isNew", true);
        requestMaps.put("beginNum", "0");
        requestMaps.put("endNum", "9");
        requestData.put("BusiParams", requestMaps);
        DHttpService.httpPost(requestData, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException arg0, JSONObject result) {

            }

            @SuppressWarnings("unchecked")
            @Override
            public void success(JSONObject result) {

                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    // Unlike the other three requests, ListOut is parsed here as a single object
                    // that carries both the total and the list.
                    evaluation = JSON.parseObject(returnInfo.getString("ListOut"), EvaluationEntity.class);
                    if (evaluation != null && evaluation.getEvaluateList() != null) {
                        // An empty list posts 0 and a non-empty list posts 1. A null evaluation or
                        // null list posts nothing, so the count stays as the layout set it.
                        if (evaluation.getEvaluateList().size() == 0) {
                            messageHandler.sendEmptyMessage(0);
                        } else {
                            messageHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the workroom's services filtered by status "2" and system type "2". A null parse
     * result posts 5, which sets the count to zero; network failures are ignored.
     */
    private void requestServices() {

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("ServiceName", "queryOfficeServiceByAttr");

        Map<String, Object> requestMaps = new HashMap<>();
        requestMaps.put("officeId", userService.getOfficeId());
        requestMaps.put("officeServiceStatus", "2");
        requestMaps.put("systemType", "2");
        requestData.put("BusiParams", requestMaps);
        DHttpService.httpPost(requestData, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException arg0, JSONObject result) {

            }

            @Override
            public void success(JSONObject result) {

                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    serviceList = JSON.parseArray(returnInfo.getString("ListOut"), UserServiceEntity.class);
                    if (serviceList != null) {
                        messageHandler.sendEmptyMessage(4);
                    } else {
                        messageHandler.sendEmptyMessage(5);
                    }
                }
            }
        });
    }

    /**
     * Fetches workroom members with status "2". A network failure shows the server's ErrorMessage
     * as a toast. A success with an empty or null list posts nothing.
     */
    private void requestMembers() {

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("ServiceName", "queryOfficeMemberByOfficeId");

        Map<String, Object> requestMaps = new HashMap<>();
        requestMaps.put("officeId", userService.getOfficeId());
        requestMaps.put("officeUserStatus", "2");
        requestData.put("BusiParams", requestMaps);
        DHttpService.httpPost(requestData, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException arg0, JSONObject result) {

                ToastUtils.getInstance().showMessage(getActivity(), result.getString("ErrorMessage"));
            }

            @Override
            public void success(JSONObject result) {

                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    memberList = JSON.parseArray(returnInfo.getString("ListOut"), WorkroomMember.class);
                    if (memberList != null && !memberList.isEmpty()) {
                        messageHandler.sendEmptyMessage(3);
                    }
                }
            }
        });
    }

    /**
     * Runs on the looper of the thread that constructed the fragment, so each request callback's
     * view updates happen there rather than in the callback.
     */
    private Handler messageHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is detached, or after onDestroyView nulled
            // the bound fields, are dropped. tvCommentNum stands in for every bound view, since
            // all of them are cleared together.
            if (getActivity() == null || tvCommentNum == null) {
                return;
            }
            switch (msg.what) {
                case 0:     // 无评论
                    // The count uses evaluateNum from the server, not the size of the received
                    // list, wrapped in full-width parentheses; for example, 5 becomes "（5）".
                    tvCommentNum.setText("（" + evaluation.getEvaluateNum() + "）");
                    tvCommentNum.setVisibility(View.VISIBLE);
                    lvComment.setVisibility(View.GONE);
                    break;
                case 1:     // 有评论
                    tvCommentNum.setText("（" + evaluation.getEvaluateNum() + "）");
                    tvCommentNum.setVisibility(View.VISIBLE);
                    lvComment.setVisibility(View.VISIBLE);
                    // More than two comments shows only the first two; one or two comments shows
                    // the list as is. Ten received comments yield an adapter of two entries.
                    if (evaluation.getEvaluateList().size() > 2) {
                        List list = new ArrayList();
                        list.add(evaluation.getEvaluateList().get(0));
                        list.add(evaluation.getEvaluateList().get(1));
                        NewUserServiceCommentAdapter commentAdapter = new NewUserServiceCommentAdapter(getActivity(), list);
                        lvComment.setAdapter(commentAdapter);
                    } else {
                        NewUserServiceCommentAdapter commentAdapter = new NewUserServiceCommentAdapter(getActivity(),
                                evaluation.getEvaluateList());
                        lvComment.setAdapter(commentAdapter);
                    }

                    // Tapping any comment row does the same as tapping the comment header.
                    lvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            ((MemberEntryServiceActivity) getActivity()).ClickComment();
                        }
                    });
                    break;
                case 2:     // 底部工作室信息
                    tvStudioName.setText(studioEntity.getOffice_name());
                    // A null or empty address is replaced by a placeholder.
                    if (studioEntity.getOffice_gaode_address() == null || studioEntity.getOffice_gaode_address().equals("")) {
                        tvLocation.setText("暂未设置地址");
                    } else {

                        tvLocation.setText(studioEntity.getOffice_gaode_address());
                    }
                    // 圆角图片加载
                    GlideUtil.getInstance().
                            showRoundedImage(getActivity(), ivPortrait, 15, studioEntity.getOffice_face_url(), R.drawable.ic_gzs_home);
                    if (studioEntity.getOffice_businesslicence_urls() == null || studioEntity.getOffice_businesslicence_urls().equals("")) {
                        ivAuthentication.setVisibility(View.GONE);
                    } else {
                        ivAuthentication.setVisibility(View.VISIBLE);
                    }

                    // A null quality value is shown as "0".
                    tvQuality.setText(studioEntity.getOffice_service_quality() == null ? "0" : studioEntity.getOffice_service_quality());
                    // The description is compared with the literal string "null". An empty
                    // description is shown as the prefix alone.
                    if (studioEntity.getOffice_desc() != null && !studioEntity.getOffice_desc().equals("null")) {
                        tvStudioIntro.setText("简介  " + studioEntity.getOffice_desc());
                    } else {
                        tvStudioIntro.setText("简介  暂未填写工作室简介");
                    }
                    break;
                case 3: // 工作室成员
                    NewUserSerivceMemberAdapter adapter = new NewUserSerivceMemberAdapter(getActivity(), memberList);
                    lvMember.setAdapter(adapter);

                    lvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent intent = new Intent(getActivity(), DoctorInfoActivity.class);
                            // position indexes memberList at tap time; each member's
                            // user_brife_card supplies the id sent as docID.
                            intent.putExtra("docID", memberList.get(position).getUser_brife_card().getUserSeqId());
                            startActivity(intent);
                        }
                    });
                    break;
                case 4:     // 服务列表
                    // The count is set before this service is removed, so it includes the one on
                    // screen. Five services, this one among them, show "5" while at most four stay
                    // in the list.
                    tvServicenum.setText(serviceList.size() + "");
                    // 移除本条服务
                    for (int i = 0; i < serviceList.size(); i++) {
                        // Each remaining entry's officeServiceId must be non-null, because equals
                        // is called on it.
                        if (serviceList.get(i).getOfficeServiceId().equals(userService.getOfficeServiceId())) {
                            serviceList.remove(i);
                        }
                    }
                    // More than three remaining services are cut to the first three, copied into
                    // services3. The click listener reads from services3, so tap positions match
                    // the rows shown.
                    if (serviceList.size() > 3) {
                        final List<UserServiceEntity> services3 = new ArrayList<UserServiceEntity>();
                        services3.add(serviceList.get(0));
                        services3.add(serviceList.get(1));
                        services3.add(serviceList.get(2));
                        UserIndexAdapter adapter2 = new UserIndexAdapter(getActivity(), services3);
                        lvService.setAdapter(adapter2);
                        lvService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent = new Intent(getActivity(), MemberEntryServiceActivity.class);
                                intent.putExtra("service", (Serializable) services3.get(position));
                                // The studio's office name goes under WORKROOM_ID, read from
                                // studioEntity at tap time.
                                intent.putExtra(Constant.WORKROOM_ID, studioEntity.getOffice_name());
                                startActivity(intent);
                            }
                        });
                    } else {
                        // 服务列表
                        UserIndexAdapter adapter2 = new UserIndexAdapter(getActivity(), serviceList);
                        lvService.setAdapter(adapter2);
                        lvService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent = new Intent(getActivity(), MemberEntryServiceActivity.class);
                                // This listener indexes the serviceList field at tap time, so it
                                // reads whatever list the latest services response stored.
                                intent.putExtra("service", (Serializable) serviceList.get(position));
                                intent.putExtra(Constant.WORKROOM_ID, studioEntity.getOffice_name());
                                startActivity(intent);
                            }
                        });
                    }
                    break;
                case 5:
                    // Only the count changes; the service list keeps any adapter it already had.
                    tvServicenum.setText("0");
                    break;
            }
        }
    };
}
