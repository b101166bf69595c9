/*
 * Shows the details of one help request and lets the current user recommend themselves for it.
 * onCreate reads a consult id and optional coordinates from the intent and posts a detail query. A
 * successful reply is parsed into entity, and initHelpinfo then fills the screen: avatar, title,
 * collapsible text, fee, visit time and address, symptom chips, a photo grid, and the distance and
 * reverse-geocoded place of the request's GPS point. The header menu opens a report screen, and
 * the recommend button posts an apply request. If that succeeds, a recommendation chat message is
 * sent and a private chat is opened. Every method after the query reads entity, so it only works
 * once the query has succeeded.
 */
package com.lanlanix.OutCall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.RongIM.ChatRecommendMessage;
import com.lanlanix.RongIM.ReceiveLocationMapActivity;
import com.lanlanix.adapter.IndexPhotoGridViewAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.AddPopupItem;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.HelpInfoEntity;
import com.lanlanix.entity.IPhotoClickOper;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.TSymptom;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.self.more.ReportActivity;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.ImageLoaderUtil;
import com.lanlanix.util.NearByUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.AddListPopup;
import com.lanlanix.widget.DeptButton;
import com.lanlanix.widget.FlowDeptLayout;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_help_info)

public class HelpInfoActivity extends BaseActivity {
    @ViewInject(R.id.hv_helpinfo)
    private HeaderView hv_helpinfo;
    @ViewInject(R.id.iv_helpinfo_avatar)
    private ImageView iv_avatar;
    /**
     * Set to this in onCreate, so the anonymous callbacks below can use it as their Context and to
     * finish the screen.
     */
    private HelpInfoActivity instance;
    /**
     * Null until the detail query succeeds; initHelpinfo, recommendation, sendRecommendMessage and
     * clickReport all read from it.
     */
    private HelpInfoEntity entity;
    @ViewInject(R.id.tv_helpinfo_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_hope_come_time)
    private TextView tv_hope_come_time;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;
    @ViewInject(R.id.tv_helpinfo_distance)
    private TextView tv_helpinfo_distance;
    @ViewInject(R.id.tv_helpinfo_address)
    private TextView tv_helpinfo_address;
    @ViewInject(R.id.btn_recommendation)
    private Button btn_recommendation;
    @ViewInject(R.id.rl_helpinfo_treatrecord)
    private RelativeLayout rl_helpinfo_treatrecord;
    @ViewInject(R.id.rl_hope_come_time)
    private RelativeLayout rl_hope_come_time;
    @ViewInject(R.id.rl_address)
    private RelativeLayout rl_address;
    /**
     * Tracks whether the long request text is expanded, so the "show all" link can toggle between
     * states.
     */
    private boolean showallflag=false;
    /**
     * When true the screen was opened from a chat, and the recommend button is hidden instead of
     * wired up.
     */
    private boolean fromChat = false;
    @ViewInject(R.id.rly_address)
    private RelativeLayout rly_address;
    /**
     * Reference point for the distance display, taken from the intent coordinates or from the
     * user's stored position.
     */
    private LatLng lp2 ;
    /**
     * Holds 0.0 when the intent carries no coordinates, which initHelpinfo treats as "not
     * provided".
     */
    private double longitude;
    private AddListPopup addListPopup;
    private double latitude;
    @ViewInject(R.id.lly_helpinfo)              private LinearLayout lly_helpinfo;
    @ViewInject(R.id.gv_helpinfo_pic)           private GridView gv_helpinfo_pic;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog is shown before the request starts; the detail request's callbacks
        // dismiss it.
        dialog = createDialog(this, "加载中...");
        dialog.show();
        instance = this;
        // Must run before any injected view is touched, or those fields are still null.
        ViewUtils.inject(instance);
        String ConsultId = getIntent().getStringExtra("helpInfo");
        longitude = getIntent().getDoubleExtra("longitude",0.0);
        latitude = getIntent().getDoubleExtra("latitude",0.0);
        fromChat = getIntent().getBooleanExtra("fromChat", false);
        // The request is asynchronous, so the header is set up before any detail data exists.
        getHelpInfo(ConsultId);
        hv_helpinfo.setHtext("求助信息");
        hv_helpinfo.showImageLLy(R.drawable.ic_nav_moreset, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                showAddPopupWindow();
            }
        });
    }
    private void showAddPopupWindow() {
        List<AddPopupItem> addPopupItems = new ArrayList<>();
        AddPopupItem addPopupItem4 = new AddPopupItem();
        addPopupItem4.setItemName("举报");
        addPopupItem4.setResId(R.drawable.ic_xxzl_jb);
        addPopupItem4.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow sendWindow) {
                clickReport();
            }
        });
        addPopupItems.add(addPopupItem4);
        addListPopup = new AddListPopup(instance, addPopupItems);
        // Anchored to the root layout at the top right, offset by 10 and 60.
        addListPopup.show(lly_helpinfo, Gravity.RIGHT | Gravity.TOP, 10, 60);
    }

    private void clickReport() {
        // entity is set only after the detail request succeeds; before that the tap only closes
        // the menu.
        if (entity == null) {
            addListPopup.dismiss();
            return;
        }
        Intent intent = new Intent(instance, ReportActivity.class);
        // The report screen gets the user id of the request's contact.
        intent.putExtra(Constant.USER_SEQ_ID,entity.getContactsCard().getUserSeqId());
        startActivity(intent);
        addListPopup.dismiss();
    }


    /**
     * Builds the standard request shape: a ServiceName plus a BusiParams map, here the current
     * user's id and the consult id.
     */
    private void getHelpInfo(String Consultid) {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("ServiceName", "queryPatientDetailInfoById");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        busiParams.put("consultId", Consultid);
        paramMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exception, JSONObject jobj) {
                // Both branches dismiss the dialog and close the screen; only the toast text
                // differs, depending on the server's error text.
                if (jobj.getString("ErrorInfo").equals("此单不存在或被删除")) {
                    ToastUtils.getInstance().showMessage(instance,"此单不存在或被删除");
                    dialog.dismiss();
                    instance.finish();

                } else {
                    ToastUtils.getInstance().showMessage(instance,"获取就诊单详情失败，请稍候再试");
                    dialog.dismiss();
                    instance.finish();
                }

            }

            @Override
            public void success(JSONObject jsonObject) {
                // The reply's ErrorInfo is parsed, and the entity is built only when its return
                // code is "0000". Any other code leaves the dialog showing and entity null.
                if ("0000".equals(JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                    JSONObject returnObj = jsonObject.getJSONObject("ReturnInfo");
                    // The detail object sits at ReturnInfo.ListOut in the reply.
                    entity = JSON.parseObject(returnObj.getJSONObject("ListOut").toString(), HelpInfoEntity.class);
                    Log.i("tag", entity.toString());
                    dialog.dismiss();
                    initHelpinfo();
                }

            }
        });
    }

    @ViewInject(R.id.tv_helpinfo_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_helpinfo_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_helpinfo_text)
    private TextView tv_text;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.tv_helpinfo_showall)
    private TextView tv_showall;
    private void initHelpinfo() {
        ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil(instance, entity.getContactsCard().getUserFaceUrl(), iv_avatar, R.drawable.ic_xt_portrait, R.drawable.ic_xt_portrait);
        imageLoaderUtil.showImage();
        tv_name.setText(entity.getContactsCard().getUserName());
        tv_title.setText(entity.getConsulationTitle());
        tv_text.setText(entity.getConsulationContent());
        // Posted so it runs after layout, when getLineCount reflects the wrapped text. Text of
        // three lines or fewer hides the "show all" link, and longer text is cut to three lines
        // with an ellipsis.
        tv_text.post(new Runnable() {
            @Override
            public void run() {
                if (tv_text.getLineCount() <= 3) {
                    tv_showall.setVisibility(View.GONE);
                } else {
                    tv_text.setEllipsize(TextUtils.TruncateAt.END);
                    tv_text.setLines(3);
                    tv_showall.setVisibility(View.VISIBLE);
                    tv_showall.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!showallflag) {
                                tv_text.setEllipsize(null); // 展开
                                // Lifts the three-line cap set by setLines(3) so the full text
                                // shows.
                                tv_text.setSingleLine(false);
                                showallflag=true;
                                tv_showall.setText("收起");
                            } else {
                                tv_text.setEllipsize(TextUtils.TruncateAt.END);
                                tv_text.setLines(3);// 收起
                                showallflag=false;
                                tv_showall.setText("显示全文");
                            }
                        }
                    });
                }
            }
        });
        // The fee is formatted by ConvertCurrency.displayUI and suffixed with the yuan unit.
        tv_price.setText(ConvertCurrency.displayUI(entity.getConsultFee()) + "元");

        // Only the type text after its first character is compared. A suffix of "2" reveals the
        // hoped visit time and the address rows. Any other suffix, "1" included, leaves those rows
        // as the layout defines them.
        if (!entity.getConsulationType().substring(1).equals("1")) {
            if (entity.getConsulationType().substring(1).equals("2")) {
                rl_hope_come_time.setVisibility(View.VISIBLE);
                rl_address.setVisibility(View.VISIBLE);
                try {
                    tv_hope_come_time.setText(DisplayTimeUtil.displayConsultDateString(entity.getConsultationDate()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Long addresses keep only their last 15 characters behind "...". For example, a
                // 20-character address shows "..." followed by characters 5 to 19.
                if (entity.getUserAddress().length() > 15) {
                    tv_address.setText("..." + entity.getUserAddress().substring(entity.getUserAddress().length() - 15, entity.getUserAddress().length()));
                } else {
                    tv_address.setText(entity.getUserAddress());
                }
            }
        }
        // Symptom ids arrive comma-separated, and each is looked up locally to make a chip. An id
        // whose lookup throws DbException is skipped, and the remaining ids are still added.
        if (entity.getSymptomId() != null && entity.getSymptomId().length() != 0) {
            String[] Symptom = entity.getSymptomId().split(",");
            for (String item : Symptom) {
                try {
                    TSymptom tSymptom = new TSymptom().getSymKeyFromId(instance, item);
                    addDeptView(tSymptom);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With no symptom ids, the whole symptom section is hidden.
            llySymptom.setVisibility(View.GONE);
        }
        try {
            tv_time.setText(DisplayTimeUtil.displayDateString(entity.getCreateDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (entity.getPicUrl() == null || entity.getPicUrl().equals("")) {
            gv_helpinfo_pic.setVisibility(View.GONE);
        } else {
            // split takes a regex, so the pipe must be escaped; unescaped, it would match the
            // empty string and split between every character.
            final String[] gridImgArr = entity.getPicUrl().split("\\|");

            if (gridImgArr != null) {
                int screenWidth = getWindowsWidth(instance);

                // One or two images use two columns, and three or more use three.
                if (gridImgArr.length < 3) {
                    gv_helpinfo_pic.setNumColumns(2);
                } else {
                    gv_helpinfo_pic.setNumColumns(3);
                }

                // The screen width is passed so the adapter can size the cells. Tapping an image
                // opens the gallery at that index with editing turned off.
                gv_helpinfo_pic.setAdapter(new IndexPhotoGridViewAdapter(instance, gridImgArr, screenWidth, new IPhotoClickOper() {

                    @Override
                    public void clickoper(int position, Context context) {
                        Intent intent = new Intent(context, IndexGalleryActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("imgs", gridImgArr);
                        // The gallery title is the 1-based index over the total; tapping the
                        // second of four images gives "2/4".
                        intent.putExtra("title", (position + 1) + "/" + gridImgArr.length);
                        intent.putExtra("needOper", false);
                        intent.putExtra("contextText", "");
                        context.startActivity(intent);
                    }
                }));
            } else {
                gv_helpinfo_pic.setVisibility(View.GONE);
            }
        }
        if (!fromChat) {
            btn_recommendation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recommendation();
                }
            });
        }else{
            btn_recommendation.setVisibility(View.GONE);
        }
        // The treatment-record row only shows a toast.
        rl_helpinfo_treatrecord.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Toast.makeText(instance,"诊疗记录",Toast.LENGTH_SHORT).show();
            }
        });

        // The GPS text is read as "latitude,longitude". For example, "30.5,114.3" gives latitude
        // 30.5 and longitude 114.3. Text without a comma takes the placeholder branch at the end.
        String gps = entity.getGps();
        if(gps.indexOf(",")!=-1) {
            double l1 = Double.parseDouble(gps.substring(0, gps.indexOf(",")));
            double l2 = Double.parseDouble(gps.substring(gps.indexOf(",") + 1, gps.length()));

            // A one-element array so the geocode and click callbacks can write and read the
            // address the callback finds.
            final String[] address = {""};
            Log.i("tag", l1 + ";" + l2);
            final LatLng lp = new LatLng(l1, l2);
            // Intent coordinates win only when both are non-zero; otherwise the user's stored
            // point is used. If neither exists, lp2 keeps whatever value it already had.
            if (latitude!=0.0&&longitude!=0.0){
                lp2 = new LatLng(latitude, longitude);
            }else if (Constant.userInfo.getPt()!=null){
                lp2 = new LatLng(Constant.userInfo.getPt().latitude, Constant.userInfo.getPt().longitude);
            }else Log.i("tag","return");
            float distance = NearByUtil.getInstance().getDistance(lp2,lp);
            BigDecimal b1;
            // Distances from 0 up to 1 show as "1m", and distances below 1000 are rounded half-up,
            // so 356.6 shows "357m". From 1000 up, the value is divided by 1000 and rounded to
            // whole km, so 2499 shows "2km" and 2500 shows "3km". A negative distance shows the
            // "location not obtained" text.
            if (distance<1&&distance>=0){
                b1 = new BigDecimal(String.valueOf(1)).setScale(0, BigDecimal.ROUND_HALF_UP);
            }else if (distance>=1&&distance<1000){
                b1 = new BigDecimal(String.valueOf(distance)).setScale(0, BigDecimal.ROUND_HALF_UP);
            }else b1 = new BigDecimal(String.valueOf(distance/1000)).setScale(0, BigDecimal.ROUND_HALF_UP);
            if (distance>=0&&distance<1000){
                tv_helpinfo_distance.setText(b1 + "m");
            }else if (distance >= 1000) {
                tv_helpinfo_distance.setText(b1 + "km");
            }else tv_helpinfo_distance.setText("位置未获取");

            // Reverse geocoding of the request's point runs asynchronously. On success, the
            // formatted address is stored in address[0] and shown, cut to its last 15 characters
            // like the user address above. Any other result code shows the placeholder.
            GeocodeUtil.getInstance().getGeoSearchAddress(instance, new LatLonPoint(l1, l2), new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    Log.i("tag",i+"");
                    if (i==AMapException.CODE_AMAP_SUCCESS){
                        address[0] = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        if (regeocodeResult.getRegeocodeAddress().getFormatAddress().length()>15){
                        tv_helpinfo_address.setText("..."+regeocodeResult.getRegeocodeAddress().getFormatAddress().substring(regeocodeResult.getRegeocodeAddress().getFormatAddress().length()-15,regeocodeResult.getRegeocodeAddress().getFormatAddress().length()));
                    }else tv_helpinfo_address.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                    }else {tv_helpinfo_address.setText("位置未获取");
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });

            rly_address.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    // Geocoding may not have finished, so a tap before then sends an address array
                    // whose only element is still empty.
                    if (address != null && lp != null) {
                        Intent intent = new Intent(instance, ReceiveLocationMapActivity.class);
                        intent.putExtra("receive_pt", lp);
                        intent.putExtra("address", address);
                        startActivity(intent);
                    }
                }
            });
        }else {tv_helpinfo_address.setText("位置未获取");
            tv_helpinfo_distance.setText("");}
    }

    @ViewInject(R.id.fl_FlowSymptom)
    FlowDeptLayout flFlowSymptom;
    @ViewInject(R.id.lly_symptom)
    LinearLayout llySymptom;
    /**
     * Builds one symptom chip tagged with the symptom id and labelled with its keyword. setStyle
     * runs after the black color is set, so its font_cell color is the one that remains.
     */
    private void addDeptView(TSymptom tSymptom) {
        int txtColor = getResources().getColor(R.color.black);
        DeptButton btn = new DeptButton(this);
        btn.setTextColor(txtColor);
        btn.setGravity(Gravity.CENTER);
        setStyle(btn);
        btn.setTag(tSymptom.getSymptom_id());
        btn.setText(tSymptom.getSymptom_key_word());
        flFlowSymptom.addView(btn);
    }

    private void setStyle(DeptButton btnStyle) {
        // View padding is in pixels, so chip spacing changes with screen density.
        btnStyle.setPadding(12, 10, 12, 10);
        btnStyle.setTextColor(getResources().getColor(R.color.font_cell));
        btnStyle.setBackground(getResources().getDrawable(R.drawable.flow_symtom_helpinfo));
    }

    /**
     * Posts an apply request naming the current user as the doctor, plus the request's contact and
     * consult id. The description is the user's name followed by the phrase "recommended
     * themselves".
     */
    private void recommendation() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("ServiceName", "addDoctorApplyConsultInfo");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("doctorUserId", Constant.userInfo.getUserSeqId());
        busiParams.put("contactsUserId", entity.getContactsCard().getUserSeqId());
        busiParams.put("consultId", entity.getConsultId());
        busiParams.put("applyDesc", Constant.userInfo.getUserName() + "推荐了自己");
        paramMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                // This request shows the dialog in start, unlike the detail query, where it is
                // shown in onCreate.
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exception, JSONObject jobj) {
                Log.i("tag", jobj.toString());
                // The server's ErrorMessage text is shown as the toast.
                String text = jobj.getString("ErrorMessage");
                ToastUtils.getInstance().showMessage(instance, text);
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject jsonObject) {
                // Only a "0000" return code goes on to the chat message; any other code leaves the
                // dialog showing.
                if ("0000".equals(JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                    dialog.dismiss();
                    ToastUtils.getInstance().showMessage(instance, "推荐成功");
                    sendRecommendMessage();
                }

            }
        });
    }

    /**
     * Sends a private recommendation message to the request's contact, carrying the sender's
     * identity, both user ids, a timestamp, and the consult id, title and type. The screen
     * finishes when either callback reports success. The private chat is opened right after
     * sending, without waiting for the result. The contact's cached name and avatar are then
     * refreshed. Nothing happens if no RongIM instance exists.
     */
    private void sendRecommendMessage() {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().getRongIMClient().sendMessage(
                    Conversation.ConversationType.PRIVATE,
                    entity.getContactsCard().getUserSeqId(),
                    ChatRecommendMessage.obtain(new UserInfo(Constant.userInfo
                                    .getUserSeqId(), Constant.userInfo
                                    .getUserName(),
                                    Uri.parse(Constant.userInfo
                                            .getUserFaceUrl())),
                            Constant.userInfo.getUserSeqId(), entity.getContactsCard().getUserSeqId(),
                            String.valueOf((System.currentTimeMillis() - Constant.timecorrect)),
                            entity.getConsultId(),
                            entity.getConsulationTitle(),
                            entity.getConsulationType()), null, null,
                    new RongIMClient.SendMessageCallback() {

                        @Override
                        public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        }

                        @Override
                        public void onSuccess(Integer messageId) {
                            instance.finish();
                        }
                    }, new RongIMClient.ResultCallback<Message>() {

                        @Override
                        public void onSuccess(Message message) {
                            instance.finish();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
            // Opening the chat does not depend on the send callbacks, so it happens even if the
            // send later fails.
            RongIM.getInstance().startPrivateChat(this,
                    entity.getContactsCard().getUserSeqId(), entity.getContactsCard().getUserName());

            RongIM.getInstance().refreshUserInfoCache(
                    new UserInfo(entity.getContactsCard().getUserSeqId(), entity.getContactsCard().getUserName(), Uri.parse(entity.getContactsCard().getUserFaceUrl())));

        }
    }

    /**
     * 获取屏幕的最大宽度
     */
    private int getWindowsWidth(BaseActivity context) {
        // Reads the default display's width in pixels; the photo adapter uses it to size cells.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
