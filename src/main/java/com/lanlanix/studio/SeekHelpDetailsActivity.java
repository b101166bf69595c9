/*
 * Shows one help request, named by the consult id the launching Intent passes. It loads that
 * request with a single service call and fills a screen from the reply: type and status labels,
 * patient, poster card, times, text, a picture grid, symptom tags and past hospital, department
 * and disease looked up in local tables, and an order list. Tapping the status label switches the
 * request between active and closed. When there are no orders, a header menu offers deletion. Both
 * actions go through updateConsultStatus, which keeps viewStatus in step with the server and posts
 * an EventBus event built with the caller's list position. The activity is registered on EventBus
 * from initView until onDestroy, and order-change or refuse events reload the details.
 */
package com.lanlanix.studio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.adapter.IndexPhotoGridViewAdapter;
import com.lanlanix.adapter.OrderAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.db.DiseaseHelper;
import com.lanlanix.db.HostipalHelper;
import com.lanlanix.db.SymptomHelper;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPhotoClickOper;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.Order;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.SeekHelpDetails;
import com.lanlanix.entity.TSymptom;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DDateUtils;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.CenterToastUtils;
import com.lanlanix.widget.FlowLabelLayout;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.ListPopup;
import com.lanlanix.widget.NoScrollListView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.eventbus.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_seek_help_details)
public class SeekHelpDetailsActivity extends BaseActivity {
    // activity对象
    private SeekHelpDetailsActivity activity;

    /**
     * Read from the Intent extra Constant.CONSULT_ID and sent as consultId in every request; a
     * null or empty value makes the status label ignore taps.
     */
    private String consultId;
    /**
     * The caller's list index, or -1 when the extra is absent; it is only passed back inside the
     * update and delete events.
     */
    private int position;
    /**
     * "1" means active and any other value means closed. It is null until showActivateStatus
     * copies it from the loaded details, and a successful toggle flips it.
     */
    private String viewStatus;
    // 日志标记
    private String logTag = this.getClass().getCanonicalName();

    // 根布局
    @ViewInject(R.id.ll_root)
    private LinearLayout rootLayout;

    // HeaderView
    @ViewInject(R.id.hv_seek_help_details)
    private HeaderView headerView;

    // ptrsv
    @ViewInject(R.id.ptrsv_workroom)
    private PullToRefreshScrollView scrollView;

    @ViewInject(R.id.tv_type)
    private TextView typeText;

    @ViewInject(R.id.tv_status)
    private TextView statusText;

    @ViewInject(R.id.tv_bofu)
    private TextView patientNameText;

    /**
     * Made visible only for type "101"; for other types its visibility is not touched here.
     */
    @ViewInject(R.id.rl_begin_time)
    private RelativeLayout beginTimeLayout;

    @ViewInject(R.id.tv_begin_time)
    private TextView beginTimeText;

    @ViewInject(R.id.iv_portrait)
    private ImageView portraitImage;

    @ViewInject(R.id.tv_name)
    private TextView userNameText;

    @ViewInject(R.id.tv_creat_time)
    private TextView createTimeText;

    @ViewInject(R.id.tv_description)
    private TextView descriptionText;

    /**
     * Made visible only when the details carry a non-empty picture URL string.
     */
    @ViewInject(R.id.gv_picture)
    private IndexGridView pictureGrid;

    @ViewInject(R.id.fll_symptom)
    private FlowLabelLayout symptomLayout;

    @ViewInject(R.id.ll_ever_see)
    private LinearLayout everSeeLayout;

    @ViewInject(R.id.ll_hosDept)
    private LinearLayout hosDeptLayout;

    @ViewInject(R.id.tv_hospital)
    private TextView hospitalText;

    @ViewInject(R.id.tv_department)
    private TextView departmentText;

    @ViewInject(R.id.ll_disease)
    private LinearLayout diseaseLayout;

    @ViewInject(R.id.tv_disease)
    private TextView diseaseText;

    /**
     * Made visible only when the order list has entries; otherwise the header gains the delete
     * button instead.
     */
    @ViewInject(R.id.lv_seek_help)
    private NoScrollListView orderListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must run before initView, which uses headerView and scrollView at once.
        super.onCreate(savedInstanceState);
        activity = this;
        ViewUtils.inject(activity);
        initView();
    }

    private void initView() {
        // Registration is needed for the onEventMainThread handlers below to receive events;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Pull-to-refresh is off, so the view only scrolls; reloads come only from the EventBus
        // events.
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        headerView.setHtext("求助详情");
        Intent intent = getIntent();

        consultId = intent.getStringExtra(Constant.CONSULT_ID);
        // Defaults to -1 when the launcher sent no position.
        position = intent.getIntExtra("position", -1);
        loadDetails();

    }

    private void initMoreButton() {
        // The header image button opens the delete menu. showOrders adds it only when the request
        // has no orders.
        headerView.showImageLLy(R.drawable.ic_nav_moreseting, new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                showDeleteMenu();
            }
        });
    }

    /**
     * Builds the request as a map holding ServiceName plus a nested BusiParams map with the user
     * and consult ids, and sends it through the inherited httpPost. It runs on create and again on
     * each order-change or refuse event.
     */
    private void loadDetails() {
        // 将要请求的方法放在map里
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("ServiceName", "queryOfficePatientOrdersByConsultId");
        // 参数
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        busiParams.put("consultId", consultId);
        paras.put("BusiParams", busiParams);
        // 请求
        httpPost(paras, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
                // The inherited progress dialog stays up until failure or success dismisses it.
                dialog.show();

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject json) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "获取数据失败，请稍后重试");
            }

            @Override
            public void success(JSONObject result) {
                dialog.dismiss();
                // A transport success still needs ReturnCode "0000"; any other code ends here with
                // nothing filled in and no message.
                String errorInfo = result.getString("ErrorInfo");
                ErrorInfo error = JSON.parseObject(errorInfo, ErrorInfo.class);
                if ("0000".equals(error.getReturnCode())) {
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    String listOut = returnInfo.getString("ListOut");
                    SeekHelpDetails details = JSON.parseObject(listOut, SeekHelpDetails.class);
                    if (details != null && !details.equals("")) {
                        // 不同类型显示不同的内容
                        //求助类型
                        String type = details.getConsulationType();
                        // The same type code also controls whether showBeginTime shows the start
                        // date.
                        setTypeText(type);

                        //患者姓名
                        //开始时间
                        //求助人头像
                        //求助人姓名
                        //发布时间
                        //求助标题
                        //图片
                        //症状
                        //曾经就诊过的医院
                        //曾经就诊过的科室
                        //曾经该主治的疾病
                        //服务方订单列表
                        showActivateStatus(details);
                        // showActivateStatus runs first so viewStatus is set before the user can
                        // tap the status label. showOrders runs last and may add the delete
                        // button.
                        showPatientName(details);
                        showBeginTime(details,type);
                        showUserCard(details);
                        showCreateTime(details);
                        showDescription(details);
                        showPictures(details);
                        showSymptoms(details);
                        showHospitalInfo(details);
                        showOrders(details);
                    }
                }
            }
        });
    }




    // methodType: 1 更新激活状态, 0 删除
    private void updateConsultStatus(final String methodType){
         // 将要请求的方法放在map里
        HashMap<String, Object> paras = new HashMap<>();
        // One service handles both actions; methodType "1" toggles activation and "0" deletes.
        paras.put("ServiceName", "updatePatientConsultActivateByConsultId");
        // 参数
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        busiParams.put("consultId", consultId);
        // The activate value sent is the opposite of the current state: "1" sends "0", and
        // anything else, including "0", sends "1". A delete sends no activate value.
        if ("1".equals(methodType)){
            if ("1".equals(viewStatus)){
                busiParams.put("activate", "0");
            } else{
                busiParams.put("activate", "1");
            }
        }
        busiParams.put("methodType", methodType);
        paras.put("BusiParams", busiParams);
        // 请求
        DHttpService.httpPost(paras, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject json) {
                // The failure message depends on the action. A failed delete is reported as caused
                // by linked orders, the same case in which showOrders offers no delete button.
                if ("1".equals(methodType)){
                    ToastUtils.getInstance().showMessage(activity, "操作失败");
                } else {
                    ToastUtils.getInstance().showMessage(activity, "删除失败,该求助单有关联的订单");
                }
            }

            @Override
            public void success(JSONObject result) {
                String errorInfo = result.getString("ErrorInfo");
                ErrorInfo error = JSON.parseObject(errorInfo, ErrorInfo.class);
                // Local state changes only after the server confirms with "0000". Other return
                // codes leave the label and viewStatus as they were.
                if ("0000".equals(error.getReturnCode())) {
                    if ("1".equals(methodType)){
                        // Mirrors the branch used for the request: an active request becomes "0"
                        // with the grey closed style, and otherwise it becomes "1" with the blue
                        // active style.
                        if ("1".equals(viewStatus)){
                            viewStatus = "0";
                            statusText.setText("已关闭");
                            statusText.setTextColor(activity.getResources().getColor(R.color.font_titleanduname));
                            statusText.setBackground(activity.getResources().getDrawable(R.drawable.shape_bg_status_gray_oval));
                            CenterToastUtils.show(activity,"当前求助记录已经关闭，在医护端将不会再看到该条记录！");
                        } else {
                            viewStatus = "1";
                            statusText.setText("激活中");
                            statusText.setTextColor(activity.getResources().getColor(R.color.white));
                            statusText.setBackground(activity.getResources().getDrawable(R.drawable.shape_bg_status_blue_oval));
                            CenterToastUtils.show(activity,"当前求助记录已经激活，当前记录可以在医护端查看到！");
                        }
                        // Sends the caller the position and the new status so it can update its
                        // own copy of this request.
                        EventBus.getDefault().post(new UpdateSeekHelpStatusEvent(position,viewStatus));
                    } else {
                        ToastUtils.getInstance().showMessage(activity, "删除成功");
                        // Tells the caller which position was deleted, then closes this screen,
                        // since the request no longer exists.
                        EventBus.getDefault().post(new DeleteSeekHelpEvent(position));
                        finish();
                    }
                }
            }
        });
    }

    private void showDeleteMenu(){
        // The menu holds a single red item, shown by ListPopup over rootLayout.
        final ArrayList<PopupItem> items = new ArrayList<>();
        PopupItem itemDelete = new PopupItem();
        itemDelete.setColor(getResources().getColor(R.color.cancel_red));
        itemDelete.setItemname("刪除求助单");
        itemDelete.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(final PopupWindow popupWindow) {
                // Deletion needs a second confirmation. Confirm sends methodType "0" and dismisses
                // the popup; cancel does nothing here.
                DialogUtils.showRedTitleDialog(activity, "刪除求助单", "确认删除该求助单？", "确认", "取消", new UserDefinedDialog.ConfrimCancelListener(){

                    @Override
                    public void confrim(Button button) {
                        updateConsultStatus("0");
                      popupWindow.dismiss();
                    }

                    @Override
                    public void cancel() {
                    }

                },null);

            }
        });
        items.add(itemDelete);
        new ListPopup(activity,items,rootLayout,false);
    }



    /**
     * Maps type codes 101, 102 and 103 to their labels. Any other code leaves typeText as it was.
     */
    private void setTypeText(String type){
        // 求助类型
        if ("101".equals(type)){
            typeText.setText("医疗");
        }else if ("102".equals(type)){
            typeText.setText("护理");
        }else if ("103".equals(type)){
            typeText.setText("陪诊");
        }
    }

    /**
     * Stores the status for later toggles and styles the label: "1" gives white text on blue, and
     * anything else, including null, gives the closed text on grey.
     */
    private void showActivateStatus(SeekHelpDetails details){
        viewStatus = details.getIsView();
        if ("1".equals(viewStatus)){
          statusText.setText("激活中");
            statusText.setTextColor(getResources().getColor(R.color.white));
            statusText.setBackground(getResources().getDrawable(R.drawable.shape_bg_status_blue_oval));
        }else {
            statusText.setText("已关闭");
            statusText.setTextColor(getResources().getColor(R.color.font_titleanduname));
            statusText.setBackground(getResources().getDrawable(R.drawable.shape_bg_status_gray_oval));
        }
    }


    private void showPatientName(SeekHelpDetails details){
        String patientName = details.getPatientName();
        // A null name leaves the previous text in place.
        if (patientName != null){
            patientNameText.setText(patientName);
        }
    }

    private void showBeginTime(SeekHelpDetails details, String type){
       //判断是否为看病,然后是否显示
        if ("101".equals(type)){
            beginTimeLayout.setVisibility(View.VISIBLE);
            //开始时间
            try {
                String oldstr = details.getSymptomBeginDate();
                String beginTime = DDateUtils.dformatOldstrToNewstr(oldstr, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
                beginTimeText.setText(beginTime);
            } catch (ParseException e) {
                Log.i(logTag, e.toString());
            }
        }
    }

    private void showUserCard(SeekHelpDetails details){
        UserCard userCard = details.getUserCard();
        if (userCard != null){
            // 人头像
            String userFaceUrl = userCard.getUserFaceUrl();
            // Loads the avatar with corner radius 10, using ic_xt_portrait as the placeholder.
            GlideUtil.getInstance().showRoundedImage(activity, portraitImage, 10, userFaceUrl, R.drawable.ic_xt_portrait);

            // 人名字
            String userName = userCard.getUserName();
            if (userName != null){
                userNameText.setText(userName);
            }
        }
    }


    private void showCreateTime(SeekHelpDetails details){
        try {
            String oldstr = details.getCreateTime();
            // The same source format as the start date, but this output keeps the hour and minute.
            String createTime = DDateUtils.dformatOldstrToNewstr(oldstr, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm");
            createTimeText.setText(createTime);
        } catch (ParseException e) {
            Log.i(logTag, e.toString());
        }
    }

    private void showDescription(SeekHelpDetails details){
        String description = details.getConsulationTitle();
        if (description != null){
            descriptionText.setText(description);
        }
    }

    private void showPictures(SeekHelpDetails details){
        final String[] pictureUrls;
        String urls = details.getPicUrl();
        if (urls != null && !urls.equals("")){
            // 显示出来
            pictureGrid.setVisibility(View.VISIBLE);
            // split takes a regex, so the bar must be escaped. Java's split drops trailing empty
            // pieces, so "a|" yields one URL.
            if (urls.contains("|")){
                pictureUrls = urls.split("\\|");
            }else {
                pictureUrls = new String[]{urls};
            }
            // One or two pictures use two columns and three or more use three; for example "a|b"
            // gives length 2, so 2 columns, and "a|b|c|d" gives length 4, so 3 columns.
            if (pictureUrls.length < 3){
                pictureGrid.setNumColumns(2);
            }else {
                pictureGrid.setNumColumns(3);
            }
            // The adapter gets the screen width in pixels. A tap opens the gallery at that index
            // with every URL; index 0 of 3 gets the title "1/3".
            pictureGrid.setAdapter(new IndexPhotoGridViewAdapter(activity, pictureUrls, getScreenWidth(activity), new IPhotoClickOper() {
                @Override
                public void clickoper(int position, Context context) {
                    Intent intent = new Intent(context, IndexGalleryActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("imgs", pictureUrls);
                    intent.putExtra("title", (position +1)+"/" + pictureUrls.length);
                    intent.putExtra("needOper", false);
                    intent.putExtra("contextText", "");
                    context.startActivity(intent);
                }
            }));
        }
    }

    private void showSymptoms(SeekHelpDetails details){
        String symptomIds = details.getSysptomIds();
        // Symptom ids are a comma-separated string; null or empty leaves the tag area as it was.
        if (symptomIds != null && !symptomIds.equals("")){
            // 显示出来
            symptomLayout.setVisibility(View.VISIBLE);
            // 防止重复性添加
            if (symptomLayout.getChildCount() != 0) {
                // loadDetails can run more than once, so old tags are cleared before this load's
                // tags are added.
                symptomLayout.removeAllViews();
            }
            // 分割
            String[] ids;
            if (symptomIds.contains(",")){
                ids = symptomIds.split(",");
            }else {
                ids = new String[]{symptomIds};
            }
            // 用来存储具体症状
            String[] symNames = new String[ids.length];
            com.lanlanix.dbDao.TSYMPTOMDEPT tSymptom = null;
            // Each id is looked up in the local symptom table on its own. If a lookup or its
            // getter throws, that id is logged and skipped, and the remaining ids still get tags.
            for (int i = 0; i < ids.length; i++) {
                try {
                    tSymptom = SymptomHelper.getSymKeyFromId(ids[i]);
                    symNames[i] = tSymptom.getSymptom_key_word();
                    // 将症状添加到view
                    TextView textView = new TextView(activity);
                    styleTag(textView);
                    textView.setText(symNames[i]);
                    symptomLayout.addView(textView);
                } catch (Exception e) {
                    Log.i(logTag,e.toString());
                }
            }

        }

    }

    /**
     * 曾经就诊过的医院、科室和疾病
     * @param details
     */
    private void showHospitalInfo(SeekHelpDetails details){
        // Each lookup has its own try, so one failing id leaves only that value null and does not
        // stop the other two.
        String hos = null,dept = null,disease = null;
        // 曾经就诊的医院
        try {
            hos = HostipalHelper.getNameFromkey(details.getHospitalId());
        } catch (Exception e) {
            Log.i(logTag,e.toString());
        }

        // 科室
        try {

            dept = DepartmentHelpter.getDeptsById(details.getDeptId()).getSub_dept_name();
        } catch (Exception e) {
            Log.i(logTag,e.toString());
        }
        // 疾病
        try {
            disease = DiseaseHelper.getNameFromKey(details.getDiseaseId()).getDisease_name();
        } catch (Exception e) {
            Log.i(logTag,e.toString());
        }

        // The section appears if any one of the three names is non-empty. Inside it, the hospital
        // and department row and the disease row are shown independently, each only for its own
        // non-empty values.
        if ((hos != null && !hos.equals("")) || (dept != null && !dept.equals("")) ||(disease != null && !disease.equals(""))){
            // 曾经就诊过的地方
            everSeeLayout.setVisibility(View.VISIBLE);

            // 医院和科室
            if ((hos != null && !hos.equals("")) || (dept != null && !dept.equals(""))){
                hosDeptLayout.setVisibility(View.VISIBLE);
                if (hos != null && !hos.equals("")){
                    hospitalText.setVisibility(View.VISIBLE);
                    hospitalText.setText(hos);
                }
                if (dept != null && !dept.equals("")){
                    departmentText.setVisibility(View.VISIBLE);
                    departmentText.setText(dept);
                }
            }

            // 疾病
            if (disease != null && !disease.equals("")){
                diseaseLayout.setVisibility(View.VISIBLE);
                diseaseText.setText(disease);
            }
        }
    }

    /**
     * A null or empty order list enables deletion through the header button; otherwise the orders
     * are listed.
     */
    private void showOrders(SeekHelpDetails details){
        ArrayList<Order> orders = details.getOrderList();
        if (orders == null || orders.isEmpty()){
            initMoreButton();
        }else {
            orderListView.setVisibility(View.VISIBLE);
            OrderAdapter orderAdapter = new OrderAdapter(activity,orders);
            orderListView.setAdapter(orderAdapter);
        }
    }




    // 为flowLayout里面的tv加样式
    private void styleTag(TextView textView){
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the 10 px gap around each tag is not scaled for screen
        // density.
        params.setMargins(10,10,10,10);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.font_titleanduname));
        textView.setBackground(getResources().getDrawable(R.drawable.shape_bg_status_gray_oval));
    }

    // 获取屏幕宽
    private int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }



    @OnClick(R.id.tv_status)
    public void clicktv_status(View v){
        // Taps are ignored until a consult id exists and the details have set viewStatus, so the
        // first tap can't send a toggle with an unknown current state.
        if (consultId != null && !consultId.equals("") && viewStatus != null && !viewStatus.equals("")){
            updateConsultStatus("1");
        }
    }

    /**
     * By this EventBus's naming convention, onEventMainThread handlers run on the main thread. A
     * change to an order reloads the whole screen.
     */
    public void onEventMainThread(DhomeEvent.OrderChange event) {
        loadDetails();
    }

    /**
     * A refused transaction also reloads the details, which may change the order list and the
     * delete button.
     */
    public void onEventMainThread(DhomeEvent.RefuseTransaction event) {
        loadDetails();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
