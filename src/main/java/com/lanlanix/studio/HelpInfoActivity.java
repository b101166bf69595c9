/*
 * Shows the detail page for one help request, whose consult id arrives as the "helpInfo" intent
 * extra. onCreate injects the views and starts loadHelpInfo. When the server answers with return
 * code "0000", the parsed HelpInfoEntity is stored and showHelpInfo fills in the text, symptom
 * chips, photo grid, visit time and address rows, distance and map link. The header menu offers a
 * report action, and the recommend button posts a self-recommendation for the same consult. Both
 * actions read the stored HelpInfoEntity, so they depend on the load having finished.
 */
package com.lanlanix.studio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.RongIM.ReceiveLocationMapActivity;
import com.lanlanix.adapter.IndexPhotoGridViewAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.db.SymptomHelper;
import com.lanlanix.dbDao.TSYMPTOMDEPT;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.AddPopupItem;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.HelpInfoEntity;
import com.lanlanix.entity.IPhotoClickOper;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.self.more.ReportActivity;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.NearByUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.AddListPopup;
import com.lanlanix.widget.DeptButton;
import com.lanlanix.widget.FlowDeptLayout;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_help_info)
public class HelpInfoActivity extends BaseActivity {

    @ViewInject(R.id.lly_helpinfo)
    private LinearLayout helpInfoLayout;

    @ViewInject(R.id.hv_helpinfo)
    private HeaderView headerView;
    @ViewInject(R.id.iv_helpinfo_avatar)
    private ImageView avatarView;
    @ViewInject(R.id.tv_helpinfo_name)
    private TextView nameView;
    @ViewInject(R.id.tv_helpinfo_title)
    private TextView titleView;

    @ViewInject(R.id.tv_helpinfo_time)
    private TextView timeView;

    @ViewInject(R.id.tv_helpinfo_text)
    private TextView contentView;
    @ViewInject(R.id.tv_helpinfo_showall)
    private TextView showAllView;
    @ViewInject(R.id.btn_recommendation)
    private Button recommendButton;
    @ViewInject(R.id.gv_helpinfo_pic)
    private GridView picGrid;

    @ViewInject(R.id.rl_hope_come_time)
    private RelativeLayout hopeComeTimeLayout;
    @ViewInject(R.id.tv_hope_come_time)
    private TextView hopeComeTimeView;
    @ViewInject(R.id.rl_address)
    private RelativeLayout addressLayout;
    @ViewInject(R.id.tv_address)
    private TextView addressView;
    @ViewInject(R.id.tv_helpinfo_address)
    private TextView helpInfoAddressView;
    @ViewInject(R.id.tv_helpinfo_distance)
    private TextView distanceView;
    @ViewInject(R.id.tv_price)
    private TextView priceView;

    @ViewInject(R.id.lly_symptom)
    LinearLayout symptomLayout;
    @ViewInject(R.id.fl_FlowSymptom)
    FlowDeptLayout symptomFlowLayout;

    @ViewInject(R.id.rl_helpinfo_treatrecord)
    private RelativeLayout treatRecordLayout;
    @ViewInject(R.id.rly_address)
    private RelativeLayout rlyAddressLayout;
    /**
     * Self reference that the anonymous listeners use as their context.
     */
    private HelpInfoActivity activity;
    /**
     * Stays null until the detail request succeeds.
     */
    private HelpInfoEntity helpInfo;

    /**
     * Position passed in by the caller; 0 in either coordinate means none was given, and
     * Constant.userInfo's point is used instead.
     */
    private double longitude;
    private double latitude;

    /**
     * Whether the long content is shown in full (true) or cut to three lines (false).
     */
    private boolean expanded = false;

    /**
     * Set from the "fromChat" extra; when true the recommend button is hidden.
     */
    private boolean fromChat = false;

    private AddListPopup addListPopup;

    private LatLng userLatLng;

    @Override
    public void onCreate(Bundle savedInstanceState){
        // The loading dialog is shown before the request starts and is only dismissed in the
        // request callbacks.
        super.onCreate(savedInstanceState);
        dialog=createDialog(this,"加载中...");
        dialog.show();
        activity=this;
        // Injection also applies the @ContentView layout, so it must run before any annotated view
        // such as headerView is used.
        ViewUtils.inject(activity);
        String consultId=getIntent().getStringExtra("helpInfo");
        longitude=getIntent().getDoubleExtra("longitude",0);
        latitude=getIntent().getDoubleExtra("latitude",0);
        fromChat=getIntent().getBooleanExtra("fromChat",false);
        loadHelpInfo(consultId);
        headerView.setHtext("求助信息");
        headerView.showImageLLy(R.drawable.ic_nav_moreset, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                showMorePopup();
            }
        });
    }

    /**
     * A new popup holding a single report entry is built on each tap and kept in addListPopup so
     * that reportHelpInfo can dismiss it.
     */
    private void showMorePopup(){
        List<AddPopupItem> addPopupItems=new ArrayList<AddPopupItem>();
        AddPopupItem addPopupItem=new AddPopupItem();
        addPopupItem.setItemName("举报");
        addPopupItem.setResId(R.drawable.ic_xxzl_jb);
        addPopupItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                reportHelpInfo();
            }
        });
        addPopupItems.add(addPopupItem);
        addListPopup=new AddListPopup(activity,addPopupItems);
        addListPopup.show(helpInfoLayout,Gravity.TOP|Gravity.RIGHT,10,60);
    }

    private void reportHelpInfo(){
        // The menu can be opened before the detail has loaded; in that case the tap only closes
        // the popup.
        if(helpInfo==null){
            addListPopup.dismiss();
            return;
        }
        Intent intent=new Intent(activity, ReportActivity.class);
        // Reports the user who posted the request, not the request itself.
        intent.putExtra(Constant.USER_SEQ_ID,helpInfo.getContactsCard().getUserSeqId());
        startActivity(intent);
        addListPopup.dismiss();
    }

    /**
     * Posts the "queryPatientDetailInfoById" service with the current user's id and the consult
     * id.
     */
    private void loadHelpInfo(String consultId){
        HashMap<String,Object> params=new HashMap<String, Object>();
        params.put("ServiceName","queryPatientDetailInfoById");
        Map<String,String> BusiParams=new HashMap<String,String>();
        BusiParams.put("userId", Constant.userInfo.getUserSeqId());
        BusiParams.put("consultId", consultId);
        params.put("BusiParams", BusiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                // Both branches close the page. A "not found or deleted" message is shown as it
                // is, and any other error gets a generic retry message.
                String errorMsg=jsonObject.getString("ErrorInfo");
                if(errorMsg.equals("此单不存在或被删除")){
                    ToastUtils.getInstance().showMessage(activity,"此单不存在或被删除");
                    dialog.dismiss();
                    activity.finish();
                }else{
                    ToastUtils.getInstance().showMessage(activity,"获取求助单详情失败，请稍候再试");
                    dialog.dismiss();
                    activity.finish();
                }
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo=JSON.parseObject(jsonObject.getString("ErrorInfo"),ErrorInfo.class);
                // Any other return code leaves the loading dialog open and shows nothing.
                if("0000".equals(errorInfo.getReturnCode())){
                    JSONObject jsonObjectInfo=jsonObject.getJSONObject("ReturnInfo");
                    helpInfo= JSON.parseObject(jsonObjectInfo.getJSONObject("ListOut").toString(),HelpInfoEntity.class);
                    Log.i("tag",helpInfo.toString());
                    dialog.dismiss();
                    showHelpInfo();
                }
            }
        });
    }

    private void showHelpInfo(){
        Glide.with(this).load(helpInfo.getContactsCard().getUserFaceUrl()).placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(avatarView);
        nameView.setText(helpInfo.getContactsCard().getUserName());
        titleView.setText(helpInfo.getConsulationTitle());
        contentView.setText(helpInfo.getConsulationContent());
        // The line count is only known after the text has been laid out, so the check runs in a
        // posted Runnable.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // Content of three lines or fewer needs no toggle. Longer content starts cut to
                // three lines with an ellipsis, and each tap on the toggle switches between the
                // full text and the three-line form.
                if (contentView.getLineCount() <= 3) {
                    showAllView.setVisibility(View.GONE);
                } else {
                    contentView.setEllipsize(TextUtils.TruncateAt.END);
                    contentView.setLines(3);
                    showAllView.setVisibility(View.VISIBLE);
                    showAllView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!expanded) {
                                contentView.setEllipsize(null);
                                contentView.setSingleLine(false);
                                expanded = true;
                                showAllView.setText("收起");
                            } else {
                                contentView.setEllipsize(TextUtils.TruncateAt.END);
                                contentView.setLines(3);
                                expanded = false;
                                showAllView.setText("显示全文");
                            }
                        }
                    });
                }
            }
        });
        // The fee is formatted by ConvertCurrency and followed by the yuan unit.
        priceView.setText(ConvertCurrency.displayUI(helpInfo.getConsultFee())+"元");
        // The type's characters after the first pick the layout. For "2", the expected visit time
        // and the user's address rows are made visible and filled in; for any other value, nothing
        // here changes them.
        if(helpInfo.getConsulationType().substring(1).equals("1")){

        }else if(helpInfo.getConsulationType().substring(1).equals("2")){
            hopeComeTimeLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.VISIBLE);
            try {
                // A time that cannot be formatted only prints the stack trace, and the row keeps
                // whatever text it had.
                hopeComeTimeView.setText(DisplayTimeUtil.displayConsultDateString(helpInfo.getConsultationDate()));
            } catch (Exception e){
                e.printStackTrace();
            }
            // Long addresses keep their last 15 characters: a 20-character address becomes "..."
            // followed by characters 5 to 19.
            if(helpInfo.getUserAddress().length()>15){
                addressView.setText("..."+helpInfo.getUserAddress().substring(helpInfo.getUserAddress().length()-15,helpInfo.getUserAddress().length()));
            }else{
                addressView.setText(helpInfo.getUserAddress());
            }
        }
        // The symptom ids form a comma-separated list, and each id is looked up through
        // SymptomHelper and shown as one chip. With no ids, the whole symptom block is hidden.
        if(helpInfo.getSymptomId()!=null&&helpInfo.getSymptomId().length()!=0){
            String[] symptomIds=helpInfo.getSymptomId().split(",");
            for(String it:symptomIds){
                addSymptomButton(SymptomHelper.getSymKeyFromId(it));
            }
        }else{
            symptomLayout.setVisibility(View.GONE);
        }
        try {
            timeView.setText(DisplayTimeUtil.displayDateString(helpInfo.getCreateDate()));
        } catch (Exception e){
            e.printStackTrace();
        }
        if(helpInfo.getPicUrl()!=null&&!helpInfo.getPicUrl().equals("")) {
            // Photo URLs are separated by '|'. The regex escape is needed because split takes a
            // pattern. One or two photos use two columns and three or more use three.
            final String[] picUrls = helpInfo.getPicUrl().split("\\|");
            if(picUrls!=null){
                // The screen width is passed to the adapter, which uses it to size the grid cells.
                int screenWidth = getScreenWidth(activity);
                if (picUrls.length < 3) {
                    picGrid.setNumColumns(2);
                } else {
                    picGrid.setNumColumns(3);
                }
                picGrid.setAdapter(new IndexPhotoGridViewAdapter(activity, picUrls, screenWidth, new IPhotoClickOper() {
                    @Override
                    public void clickoper(int position, Context context) {
                        Intent intent = new Intent(context, IndexGalleryActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("imgs", picUrls);
                        // The gallery title counts from 1, so a tap on the first of four photos
                        // shows "1/4".
                        intent.putExtra("title", position + 1 + "/" + picUrls.length);
                        intent.putExtra("needOper", false);
                        intent.putExtra("contextText", "");
                        context.startActivity(intent);
                    }
                }));
            }else{
                picGrid.setVisibility(View.GONE);
            }
        }else{
            picGrid.setVisibility(View.GONE);
        }
        if(fromChat){
            recommendButton.setVisibility(View.GONE);
        }else{
            recommendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recommendHelpInfo();
                }
            });
        }
        // Tapping the treatment-record row only shows a short toast.
        treatRecordLayout.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Toast.makeText(activity,"诊疗记录",Toast.LENGTH_SHORT).show();
            }
        });
        String gps=helpInfo.getGps();
        // gps holds "lat,lng", split at the first comma. A value without a comma shows the
        // "location not obtained" text and leaves the distance blank.
        if(gps.indexOf(",")!=-1){
            final double lat=Double.parseDouble(gps.substring(0,gps.indexOf(",")));
            final double lng=Double.parseDouble(gps.substring(gps.indexOf(",")+1,gps.length()));
            // One-element array so the anonymous geocode callback can store the address for the
            // map click handler.
            final String[] address={""};
            Log.i("tag",lat+";"+lng);
            final LatLng requestLatLng = new LatLng(lat,lng);
            // The caller's coordinates come first; otherwise the user's stored point is used, and
            // if that is null too, userLatLng keeps its previous value.
            if(latitude!=0&&longitude!=0){
                userLatLng = new LatLng(latitude, longitude);
            }else{
                if(Constant.userInfo.getPt()!=null) {
                    userLatLng = new LatLng(Constant.userInfo.getPt().latitude, Constant.userInfo.getPt().longitude);
                }else{
                    Log.i("tag","return");
                }
            }
            float distance=NearByUtil.getInstance().getDistance(userLatLng, requestLatLng);
            BigDecimal bigDecimal=null;
            // Distances below 1 m show as 1 m, and distances up to 999.5 m are rounded half-up to
            // whole metres. Larger ones are divided by 1000 and rounded to whole kilometres, so
            // 1499.6 becomes 1 km and 1500 becomes 2 km.
            if(distance<1&&distance>=0){
                bigDecimal=new BigDecimal(String.valueOf(1)).setScale( 0 , BigDecimal.ROUND_HALF_UP);
            }else if(distance>=1&&distance<999.5f){
                bigDecimal=new BigDecimal(String.valueOf(distance)).setScale( 0 , BigDecimal.ROUND_HALF_UP);
            }else{
                bigDecimal=new BigDecimal(String.valueOf(distance/1000)).setScale( 0 , BigDecimal.ROUND_HALF_UP);
            }
            // A negative distance falls through to the "location not obtained" text even though a
            // value was computed above.
            if(distance>=0&&distance<999.5f){
                distanceView.setText(bigDecimal + "m");
            }else if(distance>=999.5f){
                distanceView.setText(bigDecimal + "km");
            }else{
                distanceView.setText("位置未获取");
            }
            // Reverse-geocodes the request's point, and the result arrives asynchronously in
            // onRegeocodeSearched.
            GeocodeUtil.getInstance().getGeoSearchAddress(activity, new LatLonPoint(lat, lng), new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult,int index) {
                }
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int index) {
                    Log.i("tag",index+"");
                    // Only code 1000 fills in the formatted address, keeping its last 15
                    // characters when it is longer than that; any other code shows the "location
                    // not obtained" text.
                    if(index == 1000){
                        address[0] =regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        if(regeocodeResult.getRegeocodeAddress().getFormatAddress().length()>15){
                            helpInfoAddressView.setText("..."+regeocodeResult.getRegeocodeAddress().getFormatAddress().substring(regeocodeResult.getRegeocodeAddress().getFormatAddress().length()-15, regeocodeResult.getRegeocodeAddress().getFormatAddress().length()));
                        }else{
                            helpInfoAddressView.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                        }
                    }else{
                        helpInfoAddressView.setText("位置未获取");
                    }
                }
            });
            rlyAddressLayout.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    // The array is read at click time, so the map screen gets the geocoded address
                    // only if the lookup has already finished, and an empty string otherwise.
                    if(address!=null&&requestLatLng!=null) {
                        Intent mapIntent = new Intent(activity, ReceiveLocationMapActivity.class);
                        mapIntent.putExtra("receive_pt", requestLatLng);
                        mapIntent.putExtra("address", address);
                        startActivity(mapIntent);
                    }
                }
            });
        }else{
            helpInfoAddressView.setText("位置未获取");
            distanceView.setText("");
        }
    }

    /**
     * Each chip's tag holds the symptom id and its label holds the keyword. styleSymptomButton
     * runs after the black text colour is set, so its own colour is the one that stays.
     */
    private void addSymptomButton(TSYMPTOMDEPT symptomDept){
        int color= getResources().getColor(R.color.black);
        DeptButton symptomButton = new DeptButton(this);
        symptomButton.setTextColor(color);
        symptomButton.setGravity(Gravity.CENTER);
        styleSymptomButton(symptomButton);
        symptomButton.setTag(symptomDept.getSymptom_id());
        symptomButton.setText(symptomDept.getSymptom_key_word());
        symptomFlowLayout.addView(symptomButton);
    }

    private void styleSymptomButton(DeptButton deptButton){
        deptButton.setPadding(12, 10, 12, 10);
        deptButton.setTextColor(getResources().getColor(R.color.font_cell));
        deptButton.setBackground(getResources().getDrawable(R.drawable.flow_symtom_helpinfo));
    }

    /**
     * Posts "addDoctorApplyConsultInfo" with the current user as the doctor, the poster as the
     * contact and a description of the user's name plus "recommended themselves".
     */
    private void recommendHelpInfo(){
        HashMap<String,Object> params=new HashMap<String, Object>();
        params.put("ServiceName","addDoctorApplyConsultInfo");
        Map<String,String> BusiParams=new HashMap<String,String>();
        BusiParams.put("doctorUserId", Constant.userInfo.getUserSeqId());
        BusiParams.put("contactsUserId", helpInfo.getContactsCard().getUserSeqId());
        BusiParams.put("consultId", helpInfo.getConsultId());
        BusiParams.put("applyDesc", Constant.userInfo.getUserName()+"推荐了自己");
        params.put("BusiParams", BusiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                // The dialog is shown again here because it was dismissed after the detail load.
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException e, JSONObject jsonObject) {
                Log.i("tag",jsonObject.toString());
                // Failures here read the "ErrorMessage" key, whereas the detail load reads
                // "ErrorInfo".
                String errorMsg=jsonObject.getString("ErrorMessage");
                ToastUtils.getInstance().showMessage(activity,errorMsg);
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo=JSON.parseObject(jsonObject.getString("ErrorInfo"),ErrorInfo.class);
                // Any other return code leaves the dialog open and shows no message.
                if("0000".equals(errorInfo.getReturnCode())){
                    dialog.dismiss();
                    ToastUtils.getInstance().showMessage(activity,"推荐成功");
                    onRecommendSuccess();
                }
            }
        });


    }

    private void onRecommendSuccess(){
    }

    /**
     * 获取屏幕宽度（像素）
     */
    private int getScreenWidth(BaseActivity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;//获取屏幕宽度（像素）
    }
}
