/*
 * Shows one service offered by an organisation: a header with images, a type badge, the
 * description and the price range; the organisation's profile and ratings; a generated list of
 * service categories; and the newest evaluation. onCreateView binds the views, takes the
 * UserServiceEntity from the host MemberEntryServiceActivity, and starts two independent requests.
 * The organisation request chains into the service-items request, and only that second success
 * calls populateViews, because populateViews reads both studioEntity and serviceItems. The
 * evaluation request reports back through messageHandler, which fills the comment header and the
 * first comment.
 */
package com.lanlanix.studio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.EvaluationEntity;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.StudioServiceEntity;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.ConnectUserUtil;
import com.lanlanix.util.DisplaySizeUtil;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.SlideShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be hosted by MemberEntryServiceActivity, because onCreateView and the all-comments button
 * cast getActivity() to that class.
 */
public class MemberEntryServiceFragment extends Fragment {

    @Bind(R.id.ssv_outcall)
    SlideShowView ssvOutcall;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_feestart)
    TextView tvFeestart;
    @Bind(R.id.tv_feeend)
    TextView tvFeeend;
    @Bind(R.id.iv_location)
    ImageView ivLocation;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    @Bind(R.id.iv_chat)
    ImageView ivChat;

    /**
     * Set only by a successful evaluation request and then read by messageHandler; it stays null
     * until that request returns.
     */
    private EvaluationEntity evaluation;
    /**
     * A single dialog shared by all three requests; it is created in onCreateView before any
     * request can call show on it.
     */
    private Dialog loadingDialog;
    /**
     * The service being displayed, taken from the host activity. It supplies the ids for every
     * request, and loadOfficeInfo fills in its office name.
     */
    private UserServiceEntity userService;
    @Bind(R.id.tv_commentnum)
    TextView tvCommentnum;
    @Bind(R.id.iv_face)
    ImageView ivFace;
    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.ll_evaluation)
    LinearLayout llEvaluation;
    @Bind(R.id.rly_comment)
    RelativeLayout rlyComment;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.btn_allcomment)
    Button btnAllcomment;

    @Bind(R.id.iv_portrait)
    ImageView ivPortrait;
    @Bind(R.id.iv_authentication)
    ImageView ivAuthentication;
    @Bind(R.id.rl_studioFace)
    RelativeLayout rlStudioFace;
    @Bind(R.id.tv_studioname)
    TextView tvStudioname;
    @Bind(R.id.iv_heart1)
    ImageView ivHeart1;
    @Bind(R.id.iv_heart2)
    ImageView ivHeart2;
    @Bind(R.id.iv_heart3)
    ImageView ivHeart3;
    @Bind(R.id.iv_heart4)
    ImageView ivHeart4;
    @Bind(R.id.iv_heart5)
    ImageView ivHeart5;
    @Bind(R.id.ll_rating)
    LinearLayout llRating;
    @Bind(R.id.tv_servicenum)
    TextView tvServicenum;
    @Bind(R.id.tv_dynamicnum)
    TextView tvDynamicnum;
    @Bind(R.id.tv_attitude)
    TextView tvAttitude;
    @Bind(R.id.tv_quality)
    TextView tvQuality;
    @Bind(R.id.tv_speed)
    TextView tvSpeed;
    @Bind(R.id.lly_serviceItems)
    LinearLayout llyServiceItems;

    /**
     * Starts empty and is replaced by the parsed list in loadServiceItems; a null parse result is
     * turned back into an empty list so populateViews can loop over it safely.
     */
    private List<StudioServiceEntity> serviceItems = new ArrayList<>();
    /**
     * Null until the organisation request succeeds. The phone and chat listeners check it for
     * null, because they can be tapped before the request returns.
     */
    public StudioEntity studioEntity;
    /**
     * Declared public but never read or written anywhere in this class.
     */
    public StudioServiceEntity ServiceItem;
    /**
     * Labels the first ten service categories by position; any after the tenth are numbered in
     * digits.
     */
    private String[] chineseNumerals = {"一" ,"二" ,"三" ,"四" ,"五" ,"六" ,"七" ,"八" ,"九","十"};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every id that the generated ViewBinder requires, or bind fails.
        View view = inflater.inflate(R.layout.fragment_doctor_member_service,null);
        // Binding has to happen before the loads start, because their callbacks write into these
        // fields.
        ButterKnife.bind(this,view);
        // Fetched before the requests are built, because loadOfficeInfo and loadEvaluations read
        // ids from it straight away.
        userService = ((MemberEntryServiceActivity)getActivity()).getItem();
        // Created before any request, because each request's start callback may show it.
        loadingDialog = createDialog(getActivity(),"请稍候...");
        loadOfficeInfo();
        // Runs alongside the organisation and service-item chain; nothing orders the two, so the
        // comment header may fill in before or after the rest of the page.
        loadEvaluations();
        setClickListeners();
        return view;
    }

    //加载机构信息
    private void loadOfficeInfo(){
        // The request is a map holding a ServiceName and a nested BusiParams map; here the
        // organisation is looked up by the service's officeId.
        Map<String ,Object> maps = new HashMap<>();
        maps.put("ServiceName","queryOfficeByAttr");
        Map<String ,Object> Busiparams = new HashMap<>();
        Busiparams.put("officeId",userService.getOfficeId());


        maps.put("BusiParams",Busiparams);

        // The callback methods run in the order start, then either failure or success; start shows
        // the shared dialog.
        DHttpService.httpPost(maps, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException error, JSONObject resultJsonObject) {
                // Failing to load the organisation ends the whole screen, because without
                // studioEntity nothing else can be shown.
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(getActivity(),"获取失败，请稍后再试");
                if (getActivity() != null) getActivity().finish();
            }

            @Override
            public void success(JSONObject resultJsonObject) {
                // Success is decided by the ErrorInfo return code, not by the HTTP result; any
                // code other than "0000" falls through with no action.
                ErrorInfo result = JSON.parseObject(resultJsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(result.getReturnCode())) {//返回成功
                    JSONObject restulJAry = resultJsonObject.getJSONObject("ReturnInfo");
                    List<StudioEntity> OfficeList = JSON.parseArray(restulJAry.getString("ListOut"), StudioEntity.class);
                    // An empty or missing list dismisses the dialog and stops the chain, so
                    // service items are never loaded and populateViews never runs.
                    if (OfficeList==null||OfficeList.isEmpty()){loadingDialog.dismiss();return;}
                    // Only the first organisation in the list is used.
                    studioEntity=OfficeList.get(0);
                    Log.i("tag",studioEntity.toString());
                    if (studioEntity!=null){
                        // The office name is copied onto userService before the next request, so
                        // the host activity's item carries it from here on.
                        userService.setOfficeName(studioEntity.getOffice_name());
                        // Chaining the second request from here guarantees that studioEntity is
                        // set before populateViews reads it.
                        loadServiceItems();
                    }else{
                        ToastUtils.getInstance().showMessage(getActivity(),"获取失败，请稍后再试");
                        getActivity().finish();
                    }

                }
            }
        });
    }


    //加载服务项目
    private void loadServiceItems(){
        // Looks up the categories of this service by officeServiceId; the response is a list of
        // StudioServiceEntity.
        Map<String,Object> maps = new HashMap<>();
        maps.put("ServiceName","queryOfficeServiceAttrByAttr");
        Map<String,Object> busiParams = new HashMap<>();
        busiParams.put("officeServiceId",userService.getOfficeServiceId());
        maps.put("BusiParams",busiParams);
        DHttpService.httpPost(maps, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException error, JSONObject resultJsonObject) {
                // Unlike the organisation failure, this one keeps the screen open; the page simply
                // stays unpopulated.
                ToastUtils.getInstance().showMessage(getActivity(),"获取失败，请稍候再试。");
                loadingDialog.dismiss();
            }

            @Override
            public void success(JSONObject resultJsonObject) {
                // The dialog is dismissed first, so it is hidden whether or not the return code is
                // "0000".
                loadingDialog.dismiss();
                ErrorInfo result = JSON.parseObject(resultJsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(result.getReturnCode())) {//返回成功
                    JSONObject restulJAry = resultJsonObject.getJSONObject("ReturnInfo");
                     serviceItems = JSON.parseArray(restulJAry.getString("ListOut"), StudioServiceEntity.class);
                    if (serviceItems == null) serviceItems = new ArrayList<>();
                    Log.i("tag",serviceItems.toString());
                    // Called only here, after both studioEntity and serviceItems are in place.
                    populateViews();
                }
            }
        });
    }

    /**
     * 显示服务及机构信息
     */
    private void populateViews(){
        // 图片
        if (userService.getOfficeServiceUrls()!=null&&!userService.getOfficeServiceUrls().equals("")){
            // The URLs are joined by "|", which has to be escaped because split takes a regex; for
            // example "a.jpg|b.jpg" gives two slides.
            String[] imgUrls = userService.getOfficeServiceUrls().split("\\|");
            ssvOutcall.setImages(imgUrls, null);
        }else{
            // With no URLs, the slideshow shows a fallback background instead of slides, but
            // start() below is still called.
            ssvOutcall.setBackground(getResources().getDrawable(R.drawable.pic_downloadfailed_bg));
        }
        ssvOutcall.start();
        // 类型
        String type = userService.getOfficeServiceType();
        // The service type code "3", "2" or "1" picks a one-character badge and its background
        // shape; any other code leaves the badge as the layout defines it.
        if ("3".equals(type)) {
            tvType.setText("诊");
            tvType.setBackground(getResources().getDrawable(R.drawable.shape_service_type1));
        }
        if ("2".equals(type)) {
            tvType.setText("护");
            tvType.setBackground(getResources().getDrawable(R.drawable.shape_service_type3));
        }
        if ("1".equals(type)) {
            tvType.setText("陪");
            tvType.setBackground(getResources().getDrawable(R.drawable.shape_service_type2));
        }

        // 描述
        String desc = userService.getOfficeServiceName();
        SimplifySpanBuild simplifySpanBuild2 = new SimplifySpanBuild(getActivity(),tvDesc);
        // The leading label is drawn with transparent colours, so it takes up the width of two
        // characters without showing them, which indents the first line of the description.
        SpecialLabelUnit specialLabelUnit2 = new SpecialLabelUnit("一二",Color.TRANSPARENT,16,Color.TRANSPARENT);
        SpecialTextUnit specialTextUnit2 = new SpecialTextUnit(desc);
        simplifySpanBuild2.appendSpecialUnit(specialLabelUnit2).appendSpecialUnit(specialTextUnit2);
        tvDesc.setText(simplifySpanBuild2.build());

        // 价格
        if(userService.getOfficeServiceAttrMinprice()==null||userService.getOfficeServiceAttrMinprice().equals("")||userService.getOfficeServiceAttrMaxprice()==null||userService.getOfficeServiceAttrMaxprice().equals("")){

        }else if(userService.getOfficeServiceAttrMinprice().equals(userService.getOfficeServiceAttrMaxprice())){
            // When the minimum and maximum prices are equal, for example both "100", a single
            // amount and unit are shown. When either one is null or empty, tvFeestart is left
            // untouched.
            SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(getActivity(),tvFeestart);
            SpecialTextUnit specialTextUnit = new SpecialTextUnit(ConvertCurrency.displayUI(""+userService.getOfficeServiceAttrMaxprice()),getActivity().getResources().getColor(R.color.money_color));
            SpecialTextUnit specialTextUnit3 = new SpecialTextUnit("元",getActivity().getResources().getColor(R.color.black));
            simplifySpanBuild.appendSpecialUnit(specialTextUnit).appendSpecialUnit(specialTextUnit3);
            tvFeestart.setText(simplifySpanBuild.build());
        }else{
            // 最小价格
            SimplifySpanBuild simplifySpanBuild3 = new SimplifySpanBuild(getActivity(),tvFeestart);
            // For different prices, for example "50" and "80", the text reads as min, unit and
            // dash, then max and unit, with both amounts in the money colour and the units in
            // black.
            SpecialTextUnit specialTextUnit3 = new SpecialTextUnit(ConvertCurrency.displayUI(""+userService.getOfficeServiceAttrMinprice()),getActivity().getResources().getColor(R.color.money_color));
            SpecialTextUnit specialTextUnit5 = new SpecialTextUnit("元-",getActivity().getResources().getColor(R.color.black));
            SpecialTextUnit specialTextUnit6 = new SpecialTextUnit(ConvertCurrency.displayUI(""+userService.getOfficeServiceAttrMaxprice()),getActivity().getResources().getColor(R.color.money_color));
            SpecialTextUnit specialTextUnit7 = new SpecialTextUnit("元",getActivity().getResources().getColor(R.color.black));
            simplifySpanBuild3.appendSpecialUnit(specialTextUnit3).appendSpecialUnit(specialTextUnit5).appendSpecialUnit(specialTextUnit6).appendSpecialUnit(specialTextUnit7);
            tvFeestart.setText(simplifySpanBuild3.build());
        }
        // 地点
        tvLocation.setText(studioEntity.getOffice_gaode_address());
        // 机构店面
        GlideUtil.getInstance().showRoundedImage(getActivity(), ivPortrait, 15, studioEntity.getOffice_face_url(), R.drawable.ic_gzs_home);
        // 权威认证 判断是否存在 然后由图片显示与否设置
        if(studioEntity.getOffice_businesslicence_urls()!=null&&!studioEntity.getOffice_businesslicence_urls().equals("")){
            // The verification badge shows only when the organisation has a non-empty
            // business-licence URL string.
            ivAuthentication.setVisibility(View.VISIBLE);
        }else{
            ivAuthentication.setVisibility(View.GONE);
        }
        tvStudioname.setText(studioEntity.getOffice_name()); //机构名称
        // 服务人数 动态数量
        tvServicenum.setText(studioEntity.getOffice_services_count());
        tvDynamicnum.setText(studioEntity.getOffice_pushmessagetxtcount());
        // 服务态度 质量 速度
        tvAttitude.setText(studioEntity.getOffice_service_attitude());
        tvQuality.setText(studioEntity.getOffice_service_quality());
        tvSpeed.setText(studioEntity.getOffice_response_speed());
        // 机构综合爱心数
        ImageView[] images = {ivHeart1,ivHeart2,ivHeart3,ivHeart4,ivHeart5};
        // Shows as many hearts as the star value, up to five; for example a star value of 3 shows
        // hearts 1 to 3 and hides 4 and 5. A value of 0 or less hides all five, and 5 or more
        // shows all five.
        for(int i=0;i<images.length;i++){
            if (i<Integer.valueOf(studioEntity.getOffice_comment_star())){
                images[i].setVisibility(View.VISIBLE);
            }else{
                images[i].setVisibility(View.GONE);
            }
        }
        // 服务项目设置
        for (int i =0;i<serviceItems.size();i++){
            // Each category appends, in order, a title row, one row per description line, one row
            // per image and a 1px divider. Rows are added to llyServiceItems without removing what
            // it already holds.
            StudioServiceEntity item = serviceItems.get(i);

            TextView tv_title = new TextView(getActivity());
            //添加
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, not dp; this gives 10px on the left and right of
            // each text row.
            layoutParams.setMargins(10,0,10,0);
            tv_title.setLayoutParams(layoutParams);
            tv_title.setTextColor(getResources().getColor(R.color.font_titleanduname));
            tv_title.setTextSize(16);
            // The category's position picks its label, for example index 0 gives the first numeral
            // and index 11 gives "12"; the label is followed by a colon and the category title.
            tv_title.setText("类别"+(i<chineseNumerals.length?chineseNumerals[i]:String.valueOf(i+1))+":"+item.getOFFICE_SERVICE_ATTR_TITLE());

            llyServiceItems.addView(tv_title);

            if (item.getOFFICE_SERVICE_ATTR_DESC()==null||item.getOFFICE_SERVICE_ATTR_DESC().equals("")){

            }else{
                // Description lines are joined by "|", and each piece becomes its own 14sp
                // TextView; a null or empty description adds no rows.
                String[] titles = item.getOFFICE_SERVICE_ATTR_DESC().split("\\|");
                for(int j=0;j<titles.length;j++){
                    TextView tv_desc = new TextView(getActivity());
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams1.setMargins(10,0,10,0);
                    tv_desc.setLayoutParams(layoutParams1);
                    tv_desc.setTextColor(getResources().getColor(R.color.font_cell));
                    tv_desc.setTextSize(14);
                    tv_desc.setText(titles[j]);
                    llyServiceItems.addView(tv_desc);
                }
            }

            if (item.getOFFICE_SERVICE_ATTR_URL()==null||item.getOFFICE_SERVICE_ATTR_URL().equals("")){

            }else{
            // Image URLs use the same "|" separator; each URL gets a full-width ImageView whose
            // height follows the loaded image.
            String[] images_urls = item.getOFFICE_SERVICE_ATTR_URL().split("\\|");
                Log.i("tag",images_urls.toString());
            for(int k=0;k<images_urls.length;k++){
                ImageView image = new ImageView(getActivity());
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.setMargins(0,10,0,10);
                image.setLayoutParams(layoutParams2);
                String image_url = images_urls[k];

                // Glide first shows a half-size thumbnail, caches both the source and the resized
                // image on disk, and uses the same fallback drawable while loading and on error.
                Glide.with(getActivity()).load(image_url).thumbnail(0.5f).
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        placeholder(R.drawable.pic_downloadfailed_230).
                        error(R.drawable.pic_downloadfailed_230).fitCenter().
                        into(image);
                llyServiceItems.addView(image);
            }
            }

            //分割线
            View line = new View(getActivity());
            // A 1px-high view in the line colour, with 10px above and below, separates one
            // category from the next.
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
            layoutParams3.setMargins(0,10,0,10);
            line.setLayoutParams(layoutParams3);
            line.setBackgroundColor(getResources().getColor(R.color.line_item));
            llyServiceItems.addView(line);
        }

    }



    private void setClickListeners(){
        // OnClickFastListener delivers taps through onFastClick instead of onClick.
        ivPhone.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Does nothing until the organisation has loaded and has a non-empty master phone
                // number.
                if (studioEntity==null||studioEntity.getOffice_master_phone()==null||studioEntity.getOffice_master_phone().equals("")){
                    return;
                }
                //调出拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + studioEntity.getOffice_master_phone()));
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                startActivity(intent);
            }
        });

        ivChat.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if (studioEntity == null) return;
                // Passes the organisation creator's user id and the shared loading dialog to
                // ConnectUserUtil, which starts the chat with that user.
                ConnectUserUtil.getUserinfo(MemberEntryServiceFragment.this.getActivity(),studioEntity.getOffice_create_user_id(),loadingDialog);
            }
        });
        //查看全部评论
        btnAllcomment.setOnClickListener(new View.OnClickListener() {
            // Hands the request to the host activity's ClickComment, which decides how all
            // comments are shown.
            @Override
            public void onClick(View v) {
                ((MemberEntryServiceActivity)getActivity()).ClickComment();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field through the generated ViewBinder, which is why
        // messageHandler checks tvCommentnum for null.
        ButterKnife.unbind(this);
    }

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; loadEvaluations sends what=0 for an empty list and what=1 otherwise.
     */
    private Handler messageHandler =  new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after onDestroyView has cleared the bindings are dropped here.
            if (tvCommentnum == null) return;
            switch (msg.what) {
                // An empty evaluation list still shows the header with its count; the comment
                // block stays as the layout defines it.
                case 0:
                    tvCommentnum.setText("服务评价（" + evaluation.getEvaluateNum() + "）");
                    tvCommentnum.setVisibility(View.VISIBLE);
                    break;
                // Only the first evaluation in the list is displayed, and the rest are left to the
                // all-comments view.
                case 1:
                    tvCommentnum.setText("服务评价（" + evaluation.getEvaluateNum() + "）");
                    tvCommentnum.setVisibility(View.VISIBLE);//评价个数

                    rlyComment.setVisibility(View.VISIBLE);
                    //加载评论个人信息
                    GlideUtil.getInstance().showRoundedImage(getActivity(), ivFace, 0, evaluation.getEvaluateList().get(0).getPatientUserCard().getUserFaceUrl(), R.drawable.ic_xt_portrait);
                    tvName.setText(evaluation.getEvaluateList().get(0).getPatientUserCard().getUserName());
                    tvComment.setVisibility(View.VISIBLE);
                    tvComment.setText(evaluation.getEvaluateList().get(0).getComment());
                    //星级
                    if (!TextUtils.isEmpty(evaluation.getEvaluateList().get(0).getStarNum())) {
                        // The star value has to be a non-empty integer string; 0 or less hides the
                        // star row.
                        int starNum = Integer.valueOf(evaluation.getEvaluateList().get(0).getStarNum());
                        if (starNum > 0) {
                            llEvaluation.setVisibility(View.VISIBLE);
                            // Clearing the row before adding stars stops a repeated message from
                            // doubling them; for example starNum 4 gives four 12dp icons with 1dp
                            // of padding on each side.
                            llEvaluation.removeAllViews();
                            for (int i = 1; i <= starNum; i++) {
                                ImageView iv_star = new ImageView(getActivity());
                                iv_star.setLayoutParams(new LinearLayout.LayoutParams(DisplaySizeUtil.dip2px(getActivity(), 12.0f), DisplaySizeUtil.dip2px(getActivity(), 12.0f)));
                                iv_star.setPadding(DisplaySizeUtil.dip2px(getActivity(), 1.0f), 0, DisplaySizeUtil.dip2px(getActivity(), 1.0f), 0);
                                iv_star.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                iv_star.setImageResource(R.drawable.ic_yszl_score);
                                llEvaluation.addView(iv_star);
                            }
                        } else {
                            llEvaluation.setVisibility(View.GONE);
                        }
                    } else {
                        llEvaluation.setVisibility(View.GONE);

                    }
                    break;
            }
        }
    };

    //加载评价数据
    private void loadEvaluations() {
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("ServiceName", "queryOfficeOrderComments");

        Map<String, Object> busiparams = new HashMap<String, Object>();
        // The request carries the signed-in user's id from Constant.userInfo, so that value has to
        // be set before this fragment is created.
        busiparams.put("userId", Constant.userInfo.getUserSeqId());
        busiparams.put("officeServiceId", userService.getOfficeServiceId()); //服务项目id
        // These parameters ask for the newest comments from 0 to 9 for this service, counting from
        // base comment id "0".
        busiparams.put("baseCommentId", "0");
        busiparams.put("isNew", true);//新
        busiparams.put("beginNum", "0");//起始条数
        busiparams.put("endNum", "9");//结束条数

        maps.put("BusiParams", busiparams);

        DHttpService.httpPost(maps, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            // This failure only shows a message; the comment count and the comment block stay as
            // the layout defines them.
            @Override
            public void failure(HttpException error, JSONObject resultJsonObject) {
                ToastUtils.getInstance().showMessage(getActivity(), "获取评价失败，请检查网络");
            }

            @Override
            public void success(JSONObject resultJsonObject) {
                ErrorInfo result = JSON.parseObject(resultJsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(result.getReturnCode())) {//返回成功
                    JSONObject restulJAry = resultJsonObject.getJSONObject("ReturnInfo");
                    evaluation = JSON.parseObject(restulJAry.getString("ListOut"), EvaluationEntity.class);
                    // A missing evaluation or list sends no message at all, so the comment header
                    // keeps its layout state.
                    if (evaluation == null || evaluation.getEvaluateList() == null) return;
                    if (evaluation.getEvaluateList().size() == 0)
                        messageHandler.sendEmptyMessage(0);
                    else
                        messageHandler.sendEmptyMessage(1);
                }
            }
        });
    }
    //加载等待框
    public  Dialog createDialog(Context context, String text) {
        // The local variable shadows the field; the caller stores the returned dialog in the
        // field.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setContentView(R.layout.loading_layout);
        // A cancelable dialog lets the user dismiss the wait with the back button while a request
        // is still running.
        loadingDialog.setCancelable(true);
        // The transparent window background leaves only the content of loading_layout visible, and
        // its tv_msg text is set to the given message.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView)loadingDialog.findViewById(R.id.tv_msg)).setText(text);
        return loadingDialog;
    }
}
