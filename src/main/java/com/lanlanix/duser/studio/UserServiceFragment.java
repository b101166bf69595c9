/*
 * Shows one studio service: slideshow, type badge, name, price, studio profile, rating hearts,
 * categories with descriptions and images, and the latest evaluation. onCreateView binds views,
 * reads the service record from the hosting UserServiceActivity and starts two posts. The
 * evaluation request reaches the views through the handler, while the studio request, on success,
 * chains the category request whose success runs fillServiceDetails. studioEntity, serviceList and
 * ServiceItem are shared by these callbacks, the click listeners and the category popup. Callbacks
 * test ssvOutcall for null first, since onDestroyView unbinds every view field and a reply may
 * arrive later.
 */
package com.lanlanix.duser.studio;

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
import android.view.Gravity;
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
import com.lanlanix.dhome.IndexGalleryActivity;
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
import com.lanlanix.widget.BuyServicePopup;
import com.lanlanix.widget.DeptButton;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.SlideShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserServiceFragment extends Fragment {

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
    @Bind(R.id.tv_commentnum)
    TextView tvCommentnum;
    @Bind(R.id.iv_face)
    ImageView ivFace;
    @Bind(R.id.tv_name)
    TextView tvName;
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
    @Bind(R.id.rly_select_serviceType)
    RelativeLayout rlySelectServiceType;
    @Bind(R.id.tv_selectService)
    TextView tvSelectService;
    @Bind(R.id.lly_serviceItems)
    LinearLayout llyServiceItems;
    @Bind(R.id.iv_selectService)
    ImageView ivSelectService;
    @Bind(R.id.rly_comment)
    RelativeLayout rlyComment;
    @Bind(R.id.ll_evaluation)
    LinearLayout llEvaluation;
    @Bind(R.id.tv_comment)
    TextView tvComment;

    /**
     * Stays null until queryOfficeByAttr succeeds. fillServiceDetails reads it without a null
     * check, so it relies on that load having finished.
     */
    public StudioEntity studioEntity;
    /**
     * Categories of this service in server order. fillServiceDetails builds one row per entry, and
     * showselectService builds at most one popup button per entry.
     */
    private List<StudioServiceEntity> serviceList = new ArrayList<>();
    /**
     * The category the user has picked, or null. fillServiceDetails preselects it when exactly one
     * category exists, and a tap on a selectable popup button replaces it. showselectService marks
     * the entry whose title equals its title as chosen.
     */
    public StudioServiceEntity ServiceItem = null;
    /**
     * Popup buttons, cleared and refilled on each showselectService call so they never mix with
     * buttons from an earlier opening.
     */
    private List<DeptButton> deptButtons = new ArrayList<>();
    /**
     * Labels for the category rows, indexed by position. Rows past the tenth use an Arabic number
     * in fillServiceDetails.
     */
    private String[] CHINESENUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * Service record owned by the host activity. loadStudioInfo writes the office name back into
     * it, and the same object is handed to BuyServicePopup.
     */
    private UserServiceEntity userServiceEntity;
    /**
     * Null until the category popup is first opened; kept so selectable buttons can empty and
     * close the popup that holds them.
     */
    private BuyServicePopup buyServicePopup;
    /**
     * One dialog shared by the two chained studio requests: each start shows it, their handlers
     * dismiss it, and onDestroyView dismisses it as well.
     */
    private Dialog loadingDialog;
    private EvaluationEntity evaluationEntity;
    /**
     * The no-argument Handler delivers on the looper of the thread that constructs the fragment.
     * Message 1 means at least one evaluation arrived and message 0 an empty list. Both read
     * evaluationEntity, which loadComments sets before sending.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Views may already be unbound when a message arrives; ssvOutcall is tested as the
            // sign for all of them.
            if (ssvOutcall == null) return;

            // Only the first evaluation in the list is shown: its author's face and name, its text
            // and its star row.
            if (msg.what == 1) {
                tvCommentnum.setText("服务评价（" + evaluationEntity.getEvaluateNum() + "）");
                tvCommentnum.setVisibility(View.VISIBLE);
                rlyComment.setVisibility(View.VISIBLE);
                //设置头像
                GlideUtil.getInstance().showRoundedImage(getActivity(),ivFace,0,evaluationEntity.getEvaluateList().get(0).getPatientUserCard().getUserFaceUrl(),R.drawable.ic_xt_portrait);
                //设置姓名
                tvName.setText(evaluationEntity.getEvaluateList().get(0).getPatientUserCard().getUserName());

                tvComment.setVisibility(View.VISIBLE);
                tvComment.setText(evaluationEntity.getEvaluateList().get(0).getComment());
                //星星的个数
                if (!TextUtils.isEmpty(evaluationEntity.getEvaluateList().get(0).getStarNum())) {
                    int starnum = Integer.valueOf(evaluationEntity.getEvaluateList().get(0).getStarNum());// 星星的个数
                    // The star row is rebuilt from scratch, with removeAllViews first, so a
                    // repeated message does not append to old stars. For starNum "4" the loop adds
                    // four 12dp images with 1dp side padding, while 0 or a negative count hides
                    // the row.
                    if (starnum > 0) {
                        llEvaluation.setVisibility(View.VISIBLE);
                        llEvaluation.removeAllViews();
                        for (int i = 1; i <= starnum; i++) {
                            ImageView ivStar = new ImageView(getActivity());
                            ivStar.setLayoutParams(new LinearLayout.LayoutParams(DisplaySizeUtil.dip2px(getActivity(), 12), DisplaySizeUtil.dip2px(getActivity(), 12)));
                            ivStar.setPadding(DisplaySizeUtil.dip2px(getActivity(), 1), 0, DisplaySizeUtil.dip2px(getActivity(), 1), 0);
                            ivStar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            ivStar.setImageResource(R.drawable.ic_yszl_score);
                            llEvaluation.addView(ivStar);
                        }
                    } else
                        llEvaluation.setVisibility(View.GONE);
                } else
                    llEvaluation.setVisibility(View.GONE);
            } else if (msg.what == 0) {
                // With no evaluations only the count heading is shown; the comment row, name and
                // stars keep the visibility the layout gives them.
                tvCommentnum.setText("服务评价（" + evaluationEntity.getEvaluateNum() + "）");
                tvCommentnum.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Order matters here. Views must be bound before any callback touches them, and loadingDialog
     * must exist before the studio request's start shows it. The host must be a
     * UserServiceActivity, or the cast throws. Inflating with a null parent means the layout
     * root's params are not resolved against the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_service,null);
        ButterKnife.bind(this,view);
        userServiceEntity = ((UserServiceActivity)getActivity()).getItem();
        loadingDialog =  createDialog(this.getActivity(),"请稍候...");
        loadStudioInfo();
        loadComments();
        bindClickListeners();
        return  view;
    }

    //获取评价
    private void loadComments() {

        // The body is a map holding the service name and a BusiParams map, the same shape every
        // request here uses. Evaluations are asked for with isNew true, baseCommentId "0",
        // beginNum "0" and endNum "9".
        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put("ServiceName", "queryOfficeOrderComments");
        Map<String, Object> busiParams = new HashMap();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        busiParams.put("officeServiceId", userServiceEntity.getOfficeServiceId());
        busiParams.put("baseCommentId", "0");
        busiParams.put("isNew", true);
        busiParams.put("beginNum", "0");
        busiParams.put("endNum", "9");
        m.put("BusiParams", busiParams);
        DHttpService.httpPost(m, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            // A failed evaluation request changes nothing on screen and shows no message.
            @Override
            public void failure(HttpException error, JSONObject jsonResult) {
            }

            @Override
            public void success(JSONObject jsonResult) {
                ErrorInfo errorInfo = JSON.parseObject(jsonResult.getString("ErrorInfo"), ErrorInfo.class);
                // "0000" in ErrorInfo is the success code checked by all three requests in this
                // class, and any other code is ignored silently.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = jsonResult.getJSONObject("ReturnInfo");
                    evaluationEntity = JSON.parseObject(returnInfo.
                            getString("ListOut"), EvaluationEntity.class);
                    // A null entity or a null list sends no message, so neither the count nor an
                    // evaluation is shown.
                    if(evaluationEntity != null ){
                        if(evaluationEntity.getEvaluateList() != null){
                            if(evaluationEntity.getEvaluateList().size() == 0){
                                handler.sendEmptyMessage(0);
                            }else {
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }
                }
            }
        });

    }

    //获取工作室信息
    private void loadStudioInfo() {
        // First link of the chain. loadServiceAttrs starts only from this success path, so
        // fillServiceDetails always runs with studioEntity already set.
        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put("ServiceName", "queryOfficeByAttr");

        Map<String, Object> busiParams = new HashMap();
        busiParams.put("officeId", userServiceEntity.getOfficeId());
        m.put("BusiParams", busiParams);
        DHttpService.httpPost(m, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            // A network failure here closes the whole screen, unlike the category request, which
            // only shows a message.
            @Override
            public void failure(HttpException error, JSONObject jsonResult) {
                if (ssvOutcall == null) return;
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(getActivity(),"获取失败，请稍后再试");
                getActivity().finish();
            }

            @Override
            public void success(JSONObject jsonResult) {
                if (ssvOutcall == null) return;
                loadingDialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(jsonResult.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {

                    JSONObject returnInfo = jsonResult.getJSONObject("ReturnInfo");
                    List<StudioEntity> lists = JSON.parseArray(returnInfo.
                            getString("ListOut"), StudioEntity.class);
                    // Only the first studio of the list is used. An empty or missing list, or a
                    // non-success code, leaves the screen without details and does not close it.
                    if( lists != null && !lists.isEmpty()){
                        studioEntity = lists.get(0);
                        Log.i("tag",studioEntity.toString());
                        if(studioEntity!=null){
                            // The studio name is written back into the shared service record
                            // before the category request starts, so later readers of that record,
                            // including the popup it is passed to, see it.
                            userServiceEntity.setOfficeName(studioEntity.getOffice_name());
                            loadServiceAttrs();
                        }
                        else{
                            ToastUtils.getInstance().showMessage(getActivity(),"获取失败，请稍后再试");
                            getActivity().finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Second link: reads this service's categories and then fills the whole detail view. Its start
     * shows the dialog again, since the first link has already dismissed it.
     */
    private void loadServiceAttrs() {
        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put("ServiceName", "queryOfficeServiceAttrByAttr");

        Map<String, Object> busiParams = new HashMap();
        busiParams.put("officeServiceId", userServiceEntity.getOfficeServiceId());
        m.put("BusiParams", busiParams);
        DHttpService.httpPost(m, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            // A failure here keeps the screen open with a toast; the studio data is loaded but no
            // view is filled.
            @Override
            public void failure(HttpException error, JSONObject jsonResult) {
                if (ssvOutcall == null) return;
                ToastUtils.getInstance().showMessage(getActivity(),"获取失败，请稍候再试。");
                loadingDialog.dismiss();
            }

            @Override
            public void success(JSONObject jsonResult) {
                if (ssvOutcall == null) return;
                loadingDialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(jsonResult.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = jsonResult.getJSONObject("ReturnInfo");
                    // Replaces the list wholesale. The ArrayList created at construction is only
                    // used if this request never succeeds; a missing ListOut gives an empty list.
                    serviceList = JSON.parseArray(returnInfo.
                            getString("ListOut"), StudioServiceEntity.class);
                    if (serviceList == null) serviceList = new ArrayList<>();
                    Log.i("tag",serviceList.toString());
                    fillServiceDetails();
                }
            }
        });
    }

    /**
     * Fills every detail view from userServiceEntity, studioEntity and serviceList. It appends
     * rows to llyServiceItems without clearing that container first, so it must run once per bound
     * view, or every category row would appear twice.
     */
    private void fillServiceDetails() {
        if(userServiceEntity.getOfficeServiceUrls() != null && !userServiceEntity.getOfficeServiceUrls().equals("")){
            // Image URLs arrive as one string split on '|', so "a.jpg|b.jpg" gives two slides.
            // Without URLs a fallback background is set instead, and the slideshow is started in
            // both cases.
            String[] urls = userServiceEntity.getOfficeServiceUrls().split("\\|");
            ssvOutcall.setImages(urls,null);
        }
        else{
            ssvOutcall.setBackground(getResources().getDrawable(R.drawable.pic_downloadfailed_bg));
        }
        ssvOutcall.start();
        // Type codes "3", "2" and "1" each pick a one-character badge and its own background
        // shape. The checks are independent and at most one can match; any other code leaves the
        // badge as the layout defines it.
        String type = userServiceEntity.getOfficeServiceType();
        if("3".equals(type)){
            tvType.setText("诊");
            tvType.setBackground(getResources().getDrawable(R.drawable.shape_service_type1));
        };
        if("2".equals(type)){
            tvType.setText("护");
            tvType.setBackground(getResources().getDrawable(R.drawable.shape_service_type3));
        };
        if("1".equals(type)){
            tvType.setText("陪");
            tvType.setBackground(getResources().getDrawable(R.drawable.shape_service_type2));
        };
        String desc = userServiceEntity.getOfficeServiceName();

        // A transparent two-character label of size 16 comes before the service name, so the
        // name's first line starts indented by that width.
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(getActivity(), tvDesc);
        simplifySpanBuild.appendSpecialUnit(new SpecialLabelUnit("一二",Color.TRANSPARENT,16f,Color.TRANSPARENT)).appendSpecialUnit(new SpecialTextUnit(desc));
        tvDesc.setText(simplifySpanBuild.build());

        // The price shows only when both bounds are non-empty. Equal bounds such as "50" and "50"
        // give one amount followed by 元, while different bounds give min元-max元. Amounts go through
        // ConvertCurrency.displayUI and are colored money_color, with the units in black. If
        // either bound is missing, tvFeestart keeps its layout text.
        if((userServiceEntity.getOfficeServiceAttrMinprice()!=null &&!userServiceEntity.getOfficeServiceAttrMinprice().equals("")) &&
                (userServiceEntity.getOfficeServiceAttrMaxprice()!=null && !userServiceEntity.getOfficeServiceAttrMaxprice().equals(""))){
            if(userServiceEntity.getOfficeServiceAttrMinprice().equals(userServiceEntity.getOfficeServiceAttrMaxprice())){
                SimplifySpanBuild simplifySpanBuild2 = new SimplifySpanBuild(getActivity(), tvFeestart);
                simplifySpanBuild2.appendSpecialUnit(new SpecialTextUnit(ConvertCurrency.displayUI(""+userServiceEntity.getOfficeServiceAttrMaxprice()),getActivity().getResources().getColor(R.color.money_color)))
                        .appendSpecialUnit(new SpecialTextUnit("元",getActivity().getResources().getColor(R.color.black)));
                tvFeestart.setText(simplifySpanBuild2.build());
            }
            else{
                SimplifySpanBuild simplifySpanBuild2 = new SimplifySpanBuild(getActivity(), tvFeestart);
                simplifySpanBuild2.appendSpecialUnit(new SpecialTextUnit(ConvertCurrency.displayUI(""+userServiceEntity.getOfficeServiceAttrMinprice()),getActivity().getResources().getColor(R.color.money_color))).appendSpecialUnit(new SpecialTextUnit("元-",getActivity().getResources().getColor(R.color.black)))
                        .appendSpecialUnit(new SpecialTextUnit(ConvertCurrency.displayUI(""+userServiceEntity.getOfficeServiceAttrMaxprice()),getActivity().getResources().getColor(R.color.money_color)))
                        .appendSpecialUnit(new SpecialTextUnit("元",getActivity().getResources().getColor(R.color.black)));
                tvFeestart.setText(simplifySpanBuild2.build());
            }
        };
        // A null or empty address falls back to a fixed placeholder text.
        if(studioEntity.getOffice_gaode_address() != null && !studioEntity.getOffice_gaode_address().equals(""))
            tvLocation.setText(studioEntity.getOffice_gaode_address());
        else
            tvLocation.setText("暂未设置地址");

        // Loads the studio portrait rounded with radius argument 15, passing ic_gzs_home as the
        // fallback resource.
        GlideUtil.getInstance().showRoundedImage(getActivity(),ivPortrait,15,studioEntity.getOffice_face_url(),R.drawable.ic_gzs_home);
        // The verified badge shows only when the studio has business-licence URLs.
        if(studioEntity.getOffice_businesslicence_urls() != null && !studioEntity.getOffice_businesslicence_urls().equals("") )
        {
            ivAuthentication.setVisibility(View.VISIBLE);
        }
        else
        {
            ivAuthentication.setVisibility(View.GONE);
        }
        tvStudioname.setText(studioEntity.getOffice_name());
        tvServicenum.setText(studioEntity.getOffice_services_count());
        tvDynamicnum.setText(studioEntity.getOffice_pushmessagetxtcount());
        tvAttitude.setText(studioEntity.getOffice_service_attitude());
        tvQuality.setText(studioEntity.getOffice_service_quality());
        tvSpeed.setText(studioEntity.getOffice_response_speed());
        // Shows the first N of five hearts, where N is office_comment_star parsed as a number and
        // truncated. For example, "3" shows hearts 1–3 and hides 4–5. Values of 5 or more show all
        // five, and 0 or less, an empty or an unreadable value shows none.
        ImageView[] ivheart = {ivHeart1,ivHeart2,ivHeart3,ivHeart4,ivHeart5};
        int starCount = 0;
        if (!TextUtils.isEmpty(studioEntity.getOffice_comment_star())) {
            try {
                starCount = (int) Double.parseDouble(studioEntity.getOffice_comment_star());
            } catch (NumberFormatException e) {
                starCount = 0;
            }
        }
        for(int i = 0;i<ivheart.length;i++){
            if(i< starCount)
                ivheart[i].setVisibility(View.VISIBLE);
            else
                ivheart[i].setVisibility(View.GONE);
        }

        // With exactly one category it is preselected, so the label already names a choice before
        // the popup is ever opened.
        if(serviceList.size() == 1 ){
            ServiceItem = serviceList.get(0);
            tvSelectService.setText("已选择" + ServiceItem.getOFFICE_SERVICE_ATTR_TITLE());
        }

        // Each category adds, in this order: a title row labeled by position, one 14sp row per
        // '|'-separated description line, one tappable image per '|'-separated URL, and a divider.
        // For example, a description "x|y" adds two rows.
        for(int i = 0;i<serviceList.size();i++){
            final StudioServiceEntity sse = serviceList.get(i);
            TextView tv = new TextView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10,0,10,0);
            tv.setLayoutParams(lp);
            tv.setTextColor(getResources().getColor(R.color.font_titleanduname));
            tv.setTextSize(16);
            tv.setText("类别" + (i < CHINESENUMBERS.length ? CHINESENUMBERS[i] : String.valueOf(i + 1)) + ":" + sse.getOFFICE_SERVICE_ATTR_TITLE());
            llyServiceItems.addView(tv);
            //插入描述
            if(sse.getOFFICE_SERVICE_ATTR_DESC()!=null&&!sse.getOFFICE_SERVICE_ATTR_DESC().equals("")){
                String[] desces = sse.getOFFICE_SERVICE_ATTR_DESC().split("\\|");
               for(int j = 0;j<desces.length;j++){
                   TextView tv2 = new TextView(getActivity());
                   LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                           ViewGroup.LayoutParams.MATCH_PARENT,
                           ViewGroup.LayoutParams.WRAP_CONTENT);
                   lp2.setMargins(10,0,10,0);
                   tv2.setLayoutParams(lp2);
                   tv2.setTextColor(getResources().getColor(R.color.font_cell));
                   tv2.setTextSize(14);
                   tv2.setText(desces[j]);
                   llyServiceItems.addView(tv2);
               }
            }
            if(sse.getOFFICE_SERVICE_ATTR_URL()!=null&&!sse.getOFFICE_SERVICE_ATTR_URL().equals("")){
                // Kept as a final array because each image's click listener passes this same array
                // to the gallery.
                final String[] urls = sse.getOFFICE_SERVICE_ATTR_URL().split("\\|");
                Log.i("tag",urls.toString());
                for(int j = 0;j<urls.length;j++){
                    // Copied to a final local so each listener captures its own image index rather
                    // than the loop variable.
                    final int position = j;
                    ImageView iv = new ImageView(getActivity());
                    LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp3.setMargins(0, 10, 0, 10);
                    iv.setLayoutParams(lp3);
                    Glide.with(getActivity())
                            .load(urls[j])
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.pic_downloadfailed_230)
                            .error(R.drawable.pic_downloadfailed_230)
                            .fitCenter()
                            .into(iv);
                    // Opens the gallery at this image with the whole URL array. For the second of
                    // three images, position is 1 and the title extra is "2/3".
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), IndexGalleryActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("imgs", urls);
                            intent.putExtra("title", (position + 1) + "/" + urls.length);
                            intent.putExtra("needOper", false);
                            intent.putExtra("contextText", "");
                            getActivity().startActivity(intent);
                        }
                    });
                    llyServiceItems.addView(iv);
                }
            }
            // The divider's height of 1 is in pixels, not dp.
            View v = new View(getActivity());
            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1);
            lp4.setMargins(0,10,0,10);
            v.setLayoutParams(lp4);
            v.setBackgroundColor(getResources().getColor(R.color.line_item));
            llyServiceItems.addView(v);
        }
    }
    /**
     * Listeners are attached right after the requests start, so taps can come before any reply.
     * That is why the phone and chat taps test studioEntity for null.
     */
    private void bindClickListeners() {
        ivPhone.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // A studio not yet loaded or an empty or null phone number makes the tap do
                // nothing. ACTION_DIAL only opens the dialer with the number filled in and places
                // no call.
                if(studioEntity != null && studioEntity.getOffice_master_phone() != null && !studioEntity.getOffice_master_phone().equals("")){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + studioEntity.getOffice_master_phone()));
                    startActivity(intent);
                }
            }
        });
        // Starts a chat with the studio creator's user id, handing over the shared loading dialog;
        // a tap before the studio loads does nothing.
        ivChat.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if (studioEntity != null)
                    ConnectUserUtil.getUserinfo(getActivity(),studioEntity.getOffice_create_user_id(),loadingDialog);
            }
        });
        // The popup can be opened before the categories load; serviceList is then still the empty
        // initial list, and the popup gets no buttons.
        rlySelectServiceType.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                showselectService(v);
            }
        });
        // Listing all evaluations is left to the host activity.
        btnAllcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UserServiceActivity)getActivity()).ClickComment();
            }
        });
    }
    /**
     * Builds one button per category and hands them to a new BuyServicePopup with the current
     * choice and the tapped view. The chosen test comes first, so the current pick shows as chosen
     * even if it is closed. Otherwise ISOPEN "2" gives a greyed button, "1" a selectable one, and
     * any other value no button. Categories match by title, so two entries sharing a title would
     * both show as chosen.
     */
    public void showselectService(View v) {
        deptButtons.clear();
        //选择服务类别按钮
        for (StudioServiceEntity entity : serviceList) {
            if (ServiceItem != null && entity.getOFFICE_SERVICE_ATTR_TITLE().equals(ServiceItem.getOFFICE_SERVICE_ATTR_TITLE())) {
                deptButtons.add(createChosenButton(entity));
            } else if (entity.getOFFICE_SERVICE_ATTR_ISOPEN().equals("2")) {
                deptButtons.add(createUnavailableButton(entity));
            } else if (entity.getOFFICE_SERVICE_ATTR_ISOPEN().equals("1"))
                deptButtons.add(createSelectableButton(entity));
        }
        // A new popup is made on each opening and replaces the stored one, which the selectable
        // buttons use to close it.
        buyServicePopup = new BuyServicePopup(getActivity(),userServiceEntity,deptButtons, ServiceItem,v);

    }

    /**
     * Dismisses the dialog so it does not outlive the view, then unbinds. After unbind every view
     * field is null, which the callbacks' ssvOutcall check detects.
     */
    @Override
    public void onDestroyView() {
        loadingDialog.dismiss();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * The tag holds the category id. A tap records the category as ServiceItem, updates the label,
     * empties the popup's flow container and closes the popup. buyServicePopup is set by then,
     * because the button only exists inside a popup built by showselectService.
     */
    private DeptButton createSelectableButton(final StudioServiceEntity entity) {
        int fontColor = getResources().getColor(R.color.black);
        DeptButton btn = new DeptButton(getActivity());
        btn.setTextColor(fontColor);
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        margin.setMargins(0, 10, 20, 0);

        btn.setLayoutParams(margin);
        btn.setGravity(Gravity.CENTER);
        btn.setPadding(12, 10, 12, 10);
        btn.setBackground(getResources().getDrawable(R.drawable.shape_normalbtn_bg));
        btn.setTag(entity.getOFFICE_SERVICE_ATTR_ID());
        btn.setText(entity.getOFFICE_SERVICE_ATTR_TITLE());
        btn.setTextColor(getResources().getColor(R.color.black));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceItem = entity;
                tvSelectService.setText("已选择" + ServiceItem.getOFFICE_SERVICE_ATTR_TITLE());
                buyServicePopup.flFlowDept.removeAllViews();
                buyServicePopup.closeWindow();
            }
        });

        return btn;
    }

    /**
     * Button for the current choice: white text on the choose-button background. Tapping it only
     * shows a message that it is already chosen.
     */
    private DeptButton createChosenButton(final StudioServiceEntity entity) {
        int fontColor = getResources().getColor(R.color.global_main);
        DeptButton btn = new DeptButton(getActivity());
        btn.setTextColor(fontColor);
        btn.setGravity(Gravity.CENTER);
        btn.setPadding(12, 10, 12, 10);
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        margin.setMargins(0, 10, 20, 0);
        btn.setLayoutParams(margin);
        btn.setBackground(getResources().getDrawable(R.drawable.shape_choosebtn_bg));
        btn.setTag(entity.getOFFICE_SERVICE_ATTR_ID());
        btn.setTextColor(getResources().getColor(R.color.white));
        btn.setText(entity.getOFFICE_SERVICE_ATTR_TITLE());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.getInstance().showMessage(getActivity(),"您已经选择了此服务类别");
            }
        });

        return btn;
    }

    /**
     * Button for a closed category, drawn in the grey cell font color. Tapping it only shows a
     * message that it can't be chosen.
     */
    private DeptButton createUnavailableButton(final StudioServiceEntity entity) {
        int fontColor = getResources().getColor(R.color.font_cell);
        DeptButton btn = new DeptButton(getActivity());
        btn.setTextColor(fontColor);
        btn.setGravity(Gravity.CENTER);
        btn.setPadding(12, 10, 12, 10);
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        margin.setMargins(0, 10, 20, 0);
        btn.setLayoutParams(margin);
        btn.setBackground(getResources().getDrawable(R.drawable.shape_normalbtn_bg));
        btn.setTag(entity.getOFFICE_SERVICE_ATTR_ID());
        btn.setText(entity.getOFFICE_SERVICE_ATTR_TITLE());
        btn.setTextColor(getResources().getColor(R.color.font_cell));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.getInstance().showMessage(getActivity(),"此服务类别已下架，无法选择");
            }
        });

        return btn;
    }
    /**
     * Builds the loading dialog from loading_layout and puts the message in tv_msg. The Back key
     * cancels it, and the window background is made transparent in place of the default one.
     */
    public Dialog createDialog(Context context, String str) {
        //对话框
        Dialog customProgressDialog = new Dialog(context, R.style.loading_dialog);
        //对话框布局
        customProgressDialog.setContentView(R.layout.loading_layout);
        //按物理返回键是否结束
        customProgressDialog.setCancelable(true);
        //透明背景
        customProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //文本
        TextView loadingText = (TextView) customProgressDialog.findViewById(R.id.tv_msg);
        loadingText.setText(str);

        return customProgressDialog;
    }
}
