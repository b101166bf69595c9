/*
 * Shows one service's details, then fills the rest of the screen with data about its studio
 * fetched over HTTP. onCreateView binds the views, takes the service from the hosting
 * UserServiceActivity and renders it at once. It then posts four independent requests: studio
 * info, comments, the studio's other services and its members. Each success callback checks the
 * ErrorInfo/ReturnInfo envelope, stores the parsed result in a field, and sends a numbered message
 * to handler, which writes it to the views. onDestroyView drops pending messages and unbinds the
 * views. The host must be a UserServiceActivity, because it is cast for getItem and ClickComment.
 */
package com.lanlanix.duser.studio;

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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import com.lanlanix.studio.PatientEntryWorkroomActivity;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.CustomHorizontalListView;
import com.lanlanix.widget.InnerListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserServiceReviseFragment extends Fragment {
    @Bind(R.id.iv_serviceTitle)
    ImageView ivServiceTitle;
    @Bind(R.id.tv_serviceName)
    TextView tvServiceName;
    /**
     * Declared as an ImageView despite its name, because bindServiceInfo shows the service type as
     * an icon.
     */
    @Bind(R.id.tv_type)
    ImageView tvType;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.lly_images)
    LinearLayout llyImages;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.tv_commentNum)
    TextView tvCommentNum;
    @Bind(R.id.rly_comment)
    RelativeLayout rlyComment;
    @Bind(R.id.rly_studioGroup)
    RelativeLayout rlyStudioGroup;
    @Bind(R.id.rly_service)
    RelativeLayout rlyService;
    @Bind(R.id.tv_studioName)
    TextView tvStudioName;
    @Bind(R.id.rly_studio)
    RelativeLayout rlyStudio;
    @Bind(R.id.iv_portrait)
    ImageView ivPortrait;
    @Bind(R.id.iv_authentication)
    ImageView ivAuthentication;
    @Bind(R.id.rl_studioFace)
    RelativeLayout rlStudioFace;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_servicenum)
    TextView tvServicenum;
    @Bind(R.id.tv_studioIntro)
    TextView tvStudioIntro;
    @Bind(R.id.tv_quality)
    TextView tvQuality;
    @Bind(R.id.lv_comment)
    InnerListView lvComment;
    @Bind(R.id.lv_service)
    InnerListView lvService;
    @Bind(R.id.lv_member)
    CustomHorizontalListView lvMember;
    @Bind(R.id.rly_studioIntro)
    RelativeLayout rlyStudioIntro;

    /**
     * Taken from the host activity in onCreateView; every request reads its office id, so it must
     * be set before any load method runs.
     */
    private UserServiceEntity userServiceEntity;
    /**
     * Written by the comments callback and read only by handler cases 0 and 1, which are sent
     * after it is set.
     */
    private EvaluationEntity evaluationEntity;
    /**
     * Filled from the first studio returned by loadStudioInfo and rendered by handler case 2.
     */
    public StudioEntity studioEntity;
    /**
     * Created before loadStudioInfo, whose start callback shows it; it is dismissed on either
     * reply and again in onDestroyView.
     */
    private Dialog loadingDialog;
    /**
     * Starts empty and is replaced by the parsed list in loadServices; handler case 4 removes the
     * current service from it in place.
     */
    private List<UserServiceEntity> serviceList = new ArrayList<>();
    /**
     * Replaced by the parsed member list; the member click listener reads it at click time to find
     * the tapped member.
     */
    private List<WorkroomMember> memberList =new ArrayList();

    /**
     * The order matters: views are bound before bindServiceInfo writes to them, and the entity is
     * fetched before the loads read its office id. With a null root, the root's layout_ attributes
     * have no parent to apply to.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_service_revise, null);
        ButterKnife.bind(this, view);
        userServiceEntity = ((UserServiceActivity) getActivity()).getItem();
        loadingDialog = createDialog(getActivity(),"请稍候...");
        bindServiceInfo();

        loadStudioInfo();
        loadComments();
        loadServices();
        loadMembers();
        initClickListeners();
        return view;
    }

    //初始化点击事件监听
    private void initClickListeners() {
        rlyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((UserServiceActivity) getActivity()).ClickComment();
            }
        });
        rlyStudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PatientEntryWorkroomActivity.class);
                intent.putExtra(Constant.WORKROOM_ID, userServiceEntity.getOfficeId());
                startActivity(intent);
            }
        });

        rlyService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UserMoreServiceActivity.class);
                intent.putExtra(Constant.WORKROOM_ID, userServiceEntity.getOfficeId());
                startActivity(intent);
            }
        });

        rlyStudioIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PatientEntryWorkroomActivity.class);
                intent.putExtra(Constant.WORKROOM_ID, userServiceEntity.getOfficeId());
                startActivity(intent);
            }
        });
    }

    //绑定服务相关信息
    private void bindServiceInfo() {
        tvServiceName.setText(userServiceEntity.getOfficeServiceName());
        String type = userServiceEntity.getOfficeServiceType();
        // Types "3", "2" and "1" each pick an icon; any other value leaves whatever the layout
        // defines.
        if ("3".equals(type)) {
            tvType.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.service_list_project_icon_zhen));
        }
        if ("2".equals(type)) {
            tvType.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.service_list_project_icon_hu));
        }
        if ("1".equals(type)) {
            tvType.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.service_list_project_icon_pei));
        }

        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(getActivity(), tvPrice);
        String price = ConvertCurrency.displayUI(userServiceEntity.getOfficeServiceAttrMaxprice());
        //构建SpecialLabelUnit，作为前面标识
        SpecialLabelUnit one = new SpecialLabelUnit("¥", Color.RED, 13, Color.TRANSPARENT);
        //构建SpecialTextUnit，分别显示价格的整数部分和小数部分
        SpecialTextUnit two,three;
        two = new SpecialTextUnit(price.substring(0,price.indexOf(".")), Color.RED, 24);
        three = new SpecialTextUnit(price.substring(price.indexOf("."),price.length()), Color.RED, 13);
        simplifySpanBuild.appendSpecialUnit(one).appendSpecialUnit(two).appendSpecialUnit(three);
        tvPrice.setText(simplifySpanBuild.build());

        // TextUtils.isEmpty already covers null, so an empty or missing remark both fall back to
        // the placeholder text.
        if(userServiceEntity.getRemark()!= null && !TextUtils.isEmpty(userServiceEntity.getRemark())) {
            tvDesc.setText(userServiceEntity.getRemark());
        } else {
            tvDesc.setText("该服务尚无服务描述");
        }

        // Image URLs arrive as one string joined by "|"; the pipe is escaped because split takes a
        // regular expression.
        if(userServiceEntity.getOfficeServiceUrls() != null && !userServiceEntity.getOfficeServiceUrls().equals("")) {
            final String[] urls = userServiceEntity.getOfficeServiceUrls().split("\\|");
            // The first URL becomes the title image; only the URLs after it are added below as
            // extra images.
            GlideUtil.getInstance().showNormalImage(getActivity(), ivServiceTitle, urls[0], R.drawable.pic_gzs_bg);

            // Each extra image is 420 pixels tall and full width, with 10 pixels of margin above
            // and below, and is appended to llyImages in URL order.
            for (int i = 1; i < urls.length; i++) {
                ImageView iv = new ImageView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 420);
                params.setMargins(0, 10, 0, 10);
                iv.setLayoutParams(params);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getActivity())
                        .load(urls[i])
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.pic_downloadfailed_230)
                        .error(R.drawable.pic_downloadfailed_230)
                        .centerCrop()
                        .into(iv);
                // The gallery gets the whole URL array and this index, so the title image at 0 is
                // included. With four URLs, tapping the second extra image (index 2) opens it with
                // title "2/4".
                final int index = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), IndexGalleryActivity.class);
                        intent.putExtra("position", index);
                        intent.putExtra("imgs", urls);
                        intent.putExtra("title", index + "/" + urls.length);
                        intent.putExtra("needOper", false);
                        intent.putExtra("contextText", "");
                        getActivity().startActivity(intent);
                    }
                });
                llyImages.addView(iv);
            }
        } else {
            // With no URLs, the default picture is set as the background, and llyImages stays
            // empty.
            ivServiceTitle.setBackground(getResources().getDrawable(R.drawable.pic_gzs_bg));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Network callbacks can still arrive after this; clearing the queue drops messages already
        // posted, and the handler's null check covers later ones.
        handler.removeCallbacksAndMessages(null);
        loadingDialog.dismiss();
        ButterKnife.unbind(this);
    }

    /**
     * Builds an undecorated loading dialog with a transparent window background, so only
     * loading_layout shows. msg goes into its tv_msg view, which that layout must contain. The
     * dialog can be cancelled by the user.
     */
    public Dialog createDialog(Context context, String msg) {
        Dialog customProgressDialog = new Dialog(context, R.style.loading_dialog);
        customProgressDialog.setContentView(R.layout.loading_layout);
        customProgressDialog.setCancelable(true);
        Window window=customProgressDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView textView = (TextView) customProgressDialog.findViewById(R.id.tv_msg);
        textView.setText(msg);
        return customProgressDialog;
    }

    /**
     * 获取工作室基本信息
     */
    private void loadStudioInfo() {
        // Every request uses this shape: ServiceName selects the backend operation, and BusiParams
        // holds its arguments as a nested map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryOfficeByAttr");
        Map<String, Object> subParams = new HashMap<>();
        subParams.put("officeId", userServiceEntity.getOfficeId());
        params.put("BusiParams", subParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                //弹出加载提示
                loadingDialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            // A failed studio lookup closes the whole host activity after a toast. The activity
            // check skips both if the fragment is already detached.
            @Override
            public void failure(HttpException e, JSONObject error) {
                //取消加载提示
                loadingDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.getInstance().showMessage(getActivity(), "获取失败，请稍后再试");
                getActivity().finish();
            }

            @Override
            public void success(JSONObject data) {
                //取消加载提示
                loadingDialog.dismiss();
                ErrorInfo errInfo = JSON.parseObject(data.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" counts as success; any other code is ignored silently,
                // with the dialog already dismissed.
                if ("0000".equals(errInfo.getReturnCode())) {
                    JSONObject retInfo = data.getJSONObject("ReturnInfo");
                    List<StudioEntity> studios = JSON.parseArray(retInfo.getString("ListOut"), StudioEntity.class);
                    // An empty result returns without any message, leaving the studio section as
                    // the layout defines it.
                    if (null == studios || studios.isEmpty()) {
                        return;
                    }
                    studioEntity = studios.get(0);
                    Log.i("tag",studioEntity.toString());
                    if (studioEntity != null) {
                        // Copies the studio name into the shared service entity, then sends
                        // message 2 to render the studio. The service list is requested a second
                        // time here, so handler case 4 can run twice.
                        userServiceEntity.setOfficeName(studioEntity.getOffice_name());
                        handler.sendEmptyMessage(2);
                        loadServices();
                    } else if (getActivity() != null) {
                        ToastUtils.getInstance().showMessage(getActivity(), "获取失败，请稍后再试");
                        getActivity().finish();
                    }
                }
            }
        });
    }

    /**
     * Requests the first page of comments (items 0 to 9, starting from base comment 0) for the
     * current user and this service. Failures are ignored, so the comment section keeps its layout
     * state.
     */
    private void loadComments() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryOfficeOrderComments");
        Map<String, Object> subParams = new HashMap<>();
        subParams.put("userId", Constant.userInfo.getUserSeqId());
        subParams.put("officeServiceId", userServiceEntity.getOfficeServiceId());
        subParams.put("baseCommentId", "0");
        subParams.put("isNew", true);
        subParams.put("beginNum", "0");
        subParams.put("endNum", "9");
        params.put("BusiParams", subParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException e, JSONObject error) {

            }

            @Override
            public void success(JSONObject data) {
                ErrorInfo errInfo = JSON.parseObject(data.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errInfo.getReturnCode())) {
                    JSONObject retInfo = data.getJSONObject("ReturnInfo");
                    evaluationEntity = JSON.parseObject(retInfo.getString("ListOut"), EvaluationEntity.class);
                    // Sends 0 for an empty list and 1 otherwise; when the entity or its list is
                    // null, no message is sent.
                    if (evaluationEntity != null && evaluationEntity.getEvaluateList() != null) {
                        if (evaluationEntity.getEvaluateList().size() == 0) {
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks for this office's services, filtered by fixed status and system-type values. Failures
     * are ignored.
     */
    private void loadServices() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryOfficeServiceByAttr");
        Map<String, Object> subParams = new HashMap<>();
        subParams.put("officeId", userServiceEntity.getOfficeId());
        subParams.put("officeServiceStatus","2");
        subParams.put("systemType","2");
        params.put("BusiParams", subParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException e, JSONObject error) {

            }

            @Override
            public void success(JSONObject data) {
                ErrorInfo errInfo = JSON.parseObject(data.getString("ErrorInfo"), ErrorInfo.class);
                if("0000".equals(errInfo.getReturnCode())) {
                    JSONObject retInfo = data.getJSONObject("ReturnInfo");
                    serviceList = JSON.parseArray(retInfo.getString("ListOut"), UserServiceEntity.class);
                    // An empty but non-null list still sends 4, so the count shows 0 through that
                    // case; message 5 is only for an unparseable or missing list.
                    if(serviceList !=null) {
                        handler.sendEmptyMessage(4);
                    } else {
                        handler.sendEmptyMessage(5);
                    }
                }
            }
        });
    }

    /**
     * Fetches the office's members with a fixed member-status filter. Unlike the other loads, a
     * failure shows the server's error message.
     */
    private void loadMembers() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ServiceName", "queryOfficeMemberByOfficeId");
        Map<String, Object> map = new HashMap<>();
        map.put("officeId", userServiceEntity.getOfficeId());
        map.put("officeUserStatus", "2");
        hashMap.put("BusiParams", map);
        DHttpService.httpPost(hashMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException e, JSONObject error) {
                if (getActivity() != null) {
                    ToastUtils.getInstance().showMessage(getActivity(), error.getString("ErrorMessage"));
                }
            }


            @Override
            public void success(JSONObject data) {
                ErrorInfo errInfo = JSON.parseObject(data.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errInfo.getReturnCode())) {
                    JSONObject retInfo = data.getJSONObject("ReturnInfo");
                    memberList = JSON.parseArray(retInfo.getString("ListOut"), WorkroomMember.class);
                    // Sends 3 only for a non-empty list, so an empty team leaves lvMember without
                    // an adapter.
                    if (memberList != null && !memberList.isEmpty()) {
                        handler.sendEmptyMessage(3);
                    }
                }

            }

        });

    }

    /**
     * Runs every view update from the load callbacks. A null tvServiceName means unbind has
     * cleared the fields, so late messages are dropped before touching any view.
     */
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (tvServiceName == null) {
                return;
            }
            switch (msg.what) {
                case 0: {
                    // The count appears in full-width parentheses, for example "（5）", and the
                    // empty comment list is hidden.
                    tvCommentNum.setText("（" + evaluationEntity.getEvaluateNum() + "）");
                    tvCommentNum.setVisibility(View.VISIBLE);
                    lvComment.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    tvCommentNum.setText("（" + evaluationEntity.getEvaluateNum() + "）");
                    tvCommentNum.setVisibility(View.VISIBLE);
                    lvComment.setVisibility(View.VISIBLE);
                    // Shows at most two comments: a list of five shows its first two, and tapping
                    // any of them does the same as tapping the comment header.
                    if (evaluationEntity.getEvaluateList().size() <= 2) {
                        NewUserServiceCommentAdapter commentAdapter = new NewUserServiceCommentAdapter(getActivity(), evaluationEntity.getEvaluateList());
                        ListAdapter listAdapter = commentAdapter;
                        lvComment.setAdapter(listAdapter);
                    } else {
                        List subList = new ArrayList<>();
                        subList.add(evaluationEntity.getEvaluateList().get(0));
                        subList.add(evaluationEntity.getEvaluateList().get(1));

                        NewUserServiceCommentAdapter commentAdapter = new NewUserServiceCommentAdapter(getActivity(), subList);
                        ListAdapter listAdapter = commentAdapter;
                        lvComment.setAdapter(listAdapter);
                    }
                    lvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ((UserServiceActivity) getActivity()).ClickComment();
                        }
                    });

                    break;
                }
                case 2: {
                    tvStudioName.setText(studioEntity.getOffice_name());
                    // A missing or empty address falls back to placeholder text. The portrait uses
                    // a corner radius of 15 with a default studio icon.
                    if(studioEntity.getOffice_gaode_address()== null || studioEntity.getOffice_gaode_address().equals("")) {
                        tvLocation.setText("暂未设置地址");
                    } else {
                        tvLocation.setText(studioEntity.getOffice_gaode_address());
                    }

                    GlideUtil.getInstance().showRoundedImage(getActivity(),ivPortrait,15,studioEntity.getOffice_face_url(),R.drawable.ic_gzs_home);

                    // The authentication badge is shown only when business licence URLs are
                    // present and non-empty.
                    if(studioEntity.getOffice_businesslicence_urls() ==null || studioEntity.getOffice_businesslicence_urls().equals("")) {
                        ivAuthentication.setVisibility(View.GONE);
                    } else {
                        ivAuthentication.setVisibility(View.VISIBLE);
                    }

                    tvQuality.setText(studioEntity.getOffice_service_quality() == null ? "0" : studioEntity.getOffice_service_quality());
                    //显示工作室的简介
                    if (studioEntity.getOffice_desc() == null || studioEntity.getOffice_desc().equals("null")) {
                        tvStudioIntro.setText("简介  暂未填写工作室简介");
                    } else {
                        tvStudioIntro.setText("简介  " + studioEntity.getOffice_desc());
                    }

                    break;
                }
                case 3: {
                    //團隊成員
                    NewUserSerivceMemberAdapter lvMemberAdapter = new NewUserSerivceMemberAdapter(getActivity(), memberList);
                    lvMember.setAdapter(lvMemberAdapter);
                    lvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getActivity(), DoctorInfoActivity.class);
                            // The doctor id comes from the tapped member's brief card, read from
                            // memberList at click time.
                            intent.putExtra("docID", memberList.get(position).getUser_brife_card().getUserSeqId());
                            startActivity(intent);
                        }
                    });
                    break;
                }
                case 4: {
                    //服务列表
                    tvServicenum.setText(""+serviceList.size());
                    for (int i = 0; i < serviceList.size(); i++) {
                        if (serviceList.get(i).getOfficeServiceId().equals(userServiceEntity.getOfficeServiceId())) {
                            serviceList.remove(i);
                        }
                    }

                    // With three or fewer, the adapter shows serviceList itself and clicks index
                    // into it. Otherwise a copy of the first three entries is shown, and clicks
                    // index into that copy.
                    if (serviceList.size() <= 3) {
                        UserIndexAdapter serviceAdapter = new UserIndexAdapter(getActivity(), serviceList);
                        ListAdapter listAdapter = serviceAdapter;
                        lvService.setAdapter(listAdapter);
                        lvService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getActivity(), UserServiceActivity.class);
                                intent.putExtra("service", (Serializable) serviceList.get(position));
                                startActivity(intent);
                            }
                        });
                    } else {
                        final List<UserServiceEntity> subList = new ArrayList<>();
                        subList.add(serviceList.get(0));
                        subList.add(serviceList.get(1));
                        subList.add(serviceList.get(2));
                        UserIndexAdapter serviceAdapter = new UserIndexAdapter(getActivity(), subList);
                        ListAdapter listAdapter = serviceAdapter;
                        lvService.setAdapter(listAdapter);
                        lvService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getActivity(), UserServiceActivity.class);
                                intent.putExtra("service", (Serializable) subList.get(position));
                                startActivity(intent);
                            }
                        });
                    }
                    break;
                }
                case 5: {
                    // Reached only when the service list could not be parsed, so the count is
                    // forced to zero.
                    tvServicenum.setText("0");
                    break;
                }
            }
        }
    };

}
