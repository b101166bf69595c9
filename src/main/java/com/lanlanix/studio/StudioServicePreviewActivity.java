/*
 * Shows a preview of a studio service. The caller passes the studio id, the service name and type,
 * slide-show image URLs and a list of service items through the intent, and the screen combines
 * them with the studio record fetched from the server. onCreate binds the views and reads the
 * extras, then calls loadStudioData, which posts the query. On a success reply with at least one
 * studio, the callback stores it in studio and calls populateViews. populateViews depends on
 * studio being set: it fills the banner, type badge, description, studio card, star rating and fee
 * range, and appends one block of views per service item.
 */
package com.lanlanix.studio;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.StudioServiceItemEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.simplifyspan.SimplifySpanBuild;
import com.lanlanix.simplifyspan.unit.SpecialLabelUnit;
import com.lanlanix.simplifyspan.unit.SpecialTextUnit;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.SlideShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务预览
 */
public class StudioServicePreviewActivity extends BaseActivity {

    /**
     * These fields are assigned by ButterKnife.bind in onCreate and stay null until then. They
     * keep package visibility so the binder can write them.
     */
    @Bind(R.id.hv_servicePreview)
    HeaderView hvServicePreview;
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
    @Bind(R.id.iv_selectService)
    ImageView ivSelectService;
    @Bind(R.id.tv_selectService)
    TextView tvSelectService;
    @Bind(R.id.rly_select_serviceType)
    RelativeLayout rlySelectServiceType;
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
    /**
     * The five hearts form the star rating. populateViews shows the first N of them and hides the
     * rest.
     */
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
    /**
     * The attitude, quality and speed texts receive the studio's values exactly as returned, with
     * no formatting.
     */
    @Bind(R.id.tv_speed)
    TextView tvSpeed;

    /**
     * Self-reference used as the Context for views built in code and inside the anonymous request
     * callback. It is set in onCreate before the request starts.
     */
    private StudioServicePreviewActivity activity;
    @Bind(R.id.lly_serviceItems)
    LinearLayout llyServiceItems;

    /**
     * Studio record filled by the success callback and null until then. This is why populateViews
     * is only reached from that callback.
     */
    private StudioEntity studio;
    /**
     * onCreate replaces this with the intent's item list, so the empty list only exists before
     * onCreate runs.
     */
    private ArrayList<StudioServiceItemEntity> serviceItems = new ArrayList<>();
    /**
     * Heading labels for the first ten items, chosen by position; any item after the tenth is
     * numbered in digits.
     */
    private String[] chineseNumerals = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * setContentView must come before ButterKnife.bind, because binding looks the ids up in the
     * inflated layout. activity is assigned before the dialog is created from it. The name, type
     * and url extras are not displayed here; they are handed to loadStudioData, which passes them
     * on to populateViews once the studio has loaded. The url extra is expected to be present,
     * because its list is logged here and sized later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_service_preview);
        ButterKnife.bind(this);
        activity = this;
        dialog = this.createDialog(activity, "请稍候...");
        hvServicePreview.setHtext("服务预览");
        String studioId = getIntent().getStringExtra(Constant.WORKROOM_ID);
        // The items arrive as Parcelables under the itemList key. They drive both the item blocks
        // built in code and the fee range.
        serviceItems = getIntent().getParcelableArrayListExtra("itemList");
        String name = getIntent().getStringExtra("name");
        String type = getIntent().getStringExtra("type");
        ArrayList<String> list = getIntent().getStringArrayListExtra("url");
        Log.i("tag","name:" + name + ",type" + type+"，List" + list.toString());
        Log.i("tag",serviceItems.toString());

        loadStudioData(studioId,name,type,list);
    }


    /**
     * Must run after studio is set, and only once per screen. It appends to llyServiceItems
     * without clearing it, so a second call would add every item block again.
     */
    private void populateViews(String name,String type,ArrayList<String> list) {

        // The URL list is copied into an array for the slide show. With no URLs, the slide show
        // gets a download-failed background instead of images. start is called in both cases.
        if (list.size() != 0) {
            String[] newArr = new String[list.size()];
            list.toArray(newArr);
            ssvOutcall.setImages(newArr, null);
        } else {
            ssvOutcall.setBackground(getResources().getDrawable(R.drawable.pic_downloadfailed_bg));
        }
        ssvOutcall.start();

        // Type codes "3", "2" and "1" each pick one character and one badge shape. Any other
        // value, including null (equals is called on the constant), leaves tvType as the layout
        // defines it.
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

        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(activity, tvDesc);
        // Both colour arguments are transparent. The two-character label therefore takes up room
        // without being seen, which indents the name that follows like a first-line indent.
        SpecialLabelUnit labelUnit = new SpecialLabelUnit("一二", Color.TRANSPARENT, 16.0F, Color.TRANSPARENT);
        SpecialTextUnit labelUnit1 = new SpecialTextUnit(name);
        simplifySpanBuild.appendSpecialUnit(labelUnit)
                .appendSpecialUnit(labelUnit1);
        tvDesc.setText(simplifySpanBuild.build());

        GlideUtil.getInstance().showRoundedImage(activity, ivPortrait, 15, studio.getOffice_face_url(), R.drawable.ic_gzs_home);

        // The certification badge appears only when the licence URL string is non-null and
        // non-empty. An empty string hides it, just as null does.
        if (studio.getOffice_businesslicence_urls() != null && !studio.getOffice_businesslicence_urls().equals("")) {
            ivAuthentication.setVisibility(View.VISIBLE);
        } else {
            ivAuthentication.setVisibility(View.GONE);
        }
        tvStudioname.setText(studio.getOffice_name());
        tvStudioname.setText(studio.getOffice_name());
        tvServicenum.setText(studio.getOffice_services_count());
        tvDynamicnum.setText(studio.getOffice_pushmessagetxtcount());
        tvAttitude.setText(studio.getOffice_service_attitude());
        tvQuality.setText(studio.getOffice_service_quality());
        tvSpeed.setText(studio.getOffice_response_speed());

        ImageView[] ivStars = {ivHeart1, ivHeart2, ivHeart3, ivHeart4, ivHeart5};
        // The comment preview uses a fixed portrait drawable and a fixed name, not data from any
        // real comment.
        ivFace.setImageDrawable(getResources().getDrawable(R.drawable.ic_xt_portrait));
        tvName.setText("预览用户");
        // Example: a star value of "3" shows hearts 1 to 3 and hides 4 and 5. "0" hides all five,
        // and any value above 5 shows all five. The value is parsed with Integer.valueOf on every
        // pass, so a non-numeric string throws NumberFormatException.
        for (int i = 0; i < ivStars.length; i++) {
            if (i < Integer.valueOf(studio.getOffice_comment_star())) {
                ivStars[i].setVisibility(View.VISIBLE);
            } else {
                ivStars[i].setVisibility(View.GONE);
            }
        }

        // min and max start at 0 and are overwritten by the first item's price. With no items they
        // stay 0, so the fee shows a single 0 amount.
        int max = 0;
        int min = 0;
        for (int index = 0;index<serviceItems.size();index++) {
            StudioServiceItemEntity item = serviceItems.get(index);
            // Each item block is built in code in this order: title, text slots, image slots,
            // divider. All views use 10px side margins.
            TextView itemTitleView = new TextView(activity);
            LinearLayout.LayoutParams itemTitleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            itemTitleParams.setMargins(10,0,10,0);
            itemTitleView.setLayoutParams(itemTitleParams);
            itemTitleView.setTextColor(getResources().getColor(R.color.font_titleanduname));
            itemTitleView.setTextSize(16);
            // Heading examples: index 0 gives "类别一:" plus the title, index 9 gives "类别十:", and
            // index 10 falls back to digits as "类别11:".
            itemTitleView.setText("类别" + (index < chineseNumerals.length ? chineseNumerals[index] : String.valueOf(index + 1)) + ":"+item.getServiceTitle());
            llyServiceItems.addView(itemTitleView);

            // Running min and max over prices parsed as whole numbers. Example: prices 30, 10, 50
            // give min = max = 30, then min = 10, then max = 50. The else-if is enough, because
            // once min ≤ max a price cannot be both below min and above max.
            if (index == 0) {
                max = Integer.valueOf(item.getServicePrice());
                min = Integer.valueOf(item.getServicePrice());
            } else {
                if (Integer.valueOf(item.getServicePrice()) < min) {
                    min = Integer.valueOf(item.getServicePrice());
                } else if (Integer.valueOf(item.getServicePrice()) > max) {
                    max = Integer.valueOf(item.getServicePrice());
                }
            }

            // Each item has three description slots, and each slot holds either text or an image
            // URL in getServiceText. All text slots are added before any image slot, so the texts
            // of slots 1 to 3 appear first and the images follow, whatever their slot order. A
            // slot whose type is neither "text" nor "image" adds nothing.
            if (item.getServiceDesc1() != null && item.getServiceDesc1().getServiceType().equals("text")) {
                TextView text1View = new TextView(activity);
                LinearLayout.LayoutParams text1Params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                text1Params.setMargins(10,0,10,0);
                text1View.setLayoutParams(text1Params);
                text1View.setTextColor(getResources().getColor(R.color.font_cell));
                text1View.setTextSize(14);
                text1View.setText(item.getServiceDesc1().getServiceText());
                llyServiceItems.addView(text1View);
            }
            if (item.getServiceDesc2() != null && item.getServiceDesc2().getServiceType().equals("text")) {
                TextView text2View = new TextView(activity);
                LinearLayout.LayoutParams text2Params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                text2Params.setMargins(10,0,10,0);
                text2View.setLayoutParams(text2Params);
                text2View.setTextColor(getResources().getColor(R.color.font_cell));
                text2View.setTextSize(14);
                text2View.setText(item.getServiceDesc2().getServiceText());
                llyServiceItems.addView(text2View);
            }
            if (item.getServiceDesc3() != null && item.getServiceDesc3().getServiceType().equals("text")) {
                TextView text3View = new TextView(activity);
                LinearLayout.LayoutParams text3Params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                text3Params.setMargins(10,0,10,0);
                text3View.setLayoutParams(text3Params);
                text3View.setTextColor(getResources().getColor(R.color.font_cell));
                text3View.setTextSize(14);
                text3View.setText(item.getServiceDesc3().getServiceText());
                llyServiceItems.addView(text3View);
            }
            if (item.getServiceDesc1() != null && item.getServiceDesc1().getServiceType().equals("image")) {
                ImageView image1View = new ImageView(activity);
                LinearLayout.LayoutParams image1Params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                image1Params.setMargins(10,10,10,10);
                image1View.setLayoutParams(image1Params);
                // thumbnail(0.5f) first shows a half-size version of the image.
                // DiskCacheStrategy.ALL caches both the source and the resized result. The same
                // download-failed drawable serves as both the placeholder and the error image.
                Glide.with(activity)
                        .load(item.getServiceDesc1().getServiceText())
                        .thumbnail(0.5f)
                        .diskCacheStrategy( DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.pic_downloadfailed_230)
                        .error(R.drawable.pic_downloadfailed_230)
                        .fitCenter()
                        .into(image1View);
                llyServiceItems.addView(image1View);
            }
            if (item.getServiceDesc2() != null && item.getServiceDesc2().getServiceType().equals("image")) {
                ImageView image2View = new ImageView(activity);
                LinearLayout.LayoutParams image2Params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                image2Params.setMargins(10,10,10,10);
                image2View.setLayoutParams(image2Params);
                Glide.with(activity)
                        .load(item.getServiceDesc2().getServiceText())
                        .thumbnail(0.5f)
                        .diskCacheStrategy( DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.pic_downloadfailed_230)
                        .error(R.drawable.pic_downloadfailed_230)
                        .fitCenter()
                        .into(image2View);
                llyServiceItems.addView(image2View);
            }
            if (item.getServiceDesc3() != null && item.getServiceDesc3().getServiceType().equals("image")) {
                ImageView image3View = new ImageView(activity);
                LinearLayout.LayoutParams image3Params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                image3Params.setMargins(10,10,10,10);
                image3View.setLayoutParams(image3Params);
                Glide.with(activity)
                        .load(item.getServiceDesc3().getServiceText())
                        .thumbnail(0.5f)
                        .diskCacheStrategy( DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.pic_downloadfailed_230)
                        .error(R.drawable.pic_downloadfailed_230)
                        .fitCenter()
                        .into(image3View);
                llyServiceItems.addView(image3View);
            }

            // A 1-pixel-high divider (layout params are in pixels) closes each item block, with
            // 10px above and below it.
            View line = new View(activity);
            LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1);
            lineparams.setMargins(0,10,0,10);
            line.setLayoutParams(lineparams);
            line.setBackgroundColor(getResources().getColor(R.color.line_item));
            llyServiceItems.addView(line);
        }

        // Comparing the string forms gives the same result as comparing the ints. Equal bounds,
        // including the no-item case, show one amount followed by 元. Otherwise the text reads min,
        // "元-", max, "元". Example: min 10 and max 50 give a range with both amounts passed through
        // ConvertCurrency.displayUI.
        if(String.valueOf(min).equals(String.valueOf(max))){
            SimplifySpanBuild buildFeestart = new SimplifySpanBuild(activity, tvFeestart);
            SpecialTextUnit specialTextUnite = new SpecialTextUnit(ConvertCurrency.displayUI(""+String.valueOf(min)), activity.getResources().getColor(R.color.money_color));
            buildFeestart.appendSpecialUnit(specialTextUnite);
            SpecialTextUnit specialTextUnit = new SpecialTextUnit("元",activity.getResources().getColor(R.color.black));
            buildFeestart.appendSpecialUnit(specialTextUnit);
            tvFeestart.setText(buildFeestart.build());
        }else{
            SimplifySpanBuild buildFeestart = new SimplifySpanBuild(activity, tvFeestart);
            SpecialTextUnit specialTextUnite = new SpecialTextUnit(ConvertCurrency.displayUI(""+String.valueOf(min)), activity.getResources().getColor(R.color.money_color));
            buildFeestart.appendSpecialUnit(specialTextUnite);
            SpecialTextUnit specialTextUnit = new SpecialTextUnit("元-",activity.getResources().getColor(R.color.black));
            buildFeestart.appendSpecialUnit(specialTextUnit);
            SpecialTextUnit specialTextUnite1 = new SpecialTextUnit(ConvertCurrency.displayUI(""+String.valueOf(max)), activity.getResources().getColor(R.color.money_color));
            buildFeestart.appendSpecialUnit(specialTextUnite1);
            SpecialTextUnit specialTextUnit1 = new SpecialTextUnit("元",activity.getResources().getColor(R.color.black));
            buildFeestart.appendSpecialUnit(specialTextUnit1);
            tvFeestart.setText(buildFeestart.build());
        }
    }

    /**
     * 加载工作室数据
     */
    private void loadStudioData(String studioId,final String name,final String type,final ArrayList<String> list) {
        //加载工作室
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The request names the service queryOfficeByAttr and nests officeId under BusiParams.
        // DHttpService.httpPost then reports through the callback methods below.
        map.put("ServiceName", "queryOfficeByAttr");
        Map<String, String> busiParams = new HashMap<String, String>();
        busiParams.put("officeId", studioId);
        map.put("BusiParams", busiParams);
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
                // The wait dialog is shown when the request starts. Dismissing it is the first
                // step of both failure and success.
                dialog.show();
            }

            @Override
            public void loading(long total, long current,
                                boolean isUploading) {

            }

            @Override
            public void failure(HttpException arg0, JSONObject jsObject) {
                // On a network failure the screen shows a toast and closes, since nothing can be
                // shown without the studio.
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "加载失败，请稍后再试");
                activity.finish();
            }

            @Override
            public void success(JSONObject jsonObject) {
                dialog.dismiss();
                // Only a ReturnCode of "0000" together with a non-empty ListOut reaches
                // populateViews. Any other reply only dismisses the dialog and leaves the views
                // unfilled.
                ErrorInfo error = JSON.parseObject(jsonObject.getString("ErrorInfo")
                        , ErrorInfo.class);
                if ("0000".equals(error.getReturnCode())) {
                    JSONObject returnInfo = jsonObject.getJSONObject("ReturnInfo");
                    List<StudioEntity> objList = JSON.parseArray(returnInfo.getString("ListOut"), StudioEntity.class);
                    if (objList != null && !objList.isEmpty()) {
                        // Only the first studio in ListOut is used. The null check covers a null
                        // element in the parsed array, which closes the screen with the same toast
                        // as a failure.
                        studio = objList.get(0);
                        Log.i("tag",studio.toString());
                        if (studio != null) {
                            populateViews(name,type,list);
                        } else {
                            ToastUtils.getInstance().showMessage(activity, "加载失败，请稍后再试");
                            activity.finish();
                        }
                    }
                }
            }
        });
    }

}
