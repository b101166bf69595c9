/*
 * Shows a studio's home page tab inside WorkroomActivity, built from the activity's StudioEntity,
 * a remote list of enabled system services and the activity's service item list. The layout is
 * inflated once and reused. Data loads lazily through delayLoad: a POST fetches system services
 * and sorts them by sub-type into the consulting-hours entry, visit and home reservation entries
 * and a professor list. Service items are read from the activity after a 1.5 second delay. Clicks
 * open editor screens, and results for request codes 100 (address) and 101 (hours) come back
 * through onActivityResult, where address changes are posted to the server and written to the
 * local database.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.adapter.ProfessorAdapter;
import com.lanlanix.adapter.ServiceItemsAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.Professor;
import com.lanlanix.entity.ServiceItem;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;
import com.lanlanix.widget.CustomHorizontalListView;

import io.rong.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WorkroomHomePageFragment extends BaseFragment{
    
    /**
     * Cached inflated layout; onCreateView returns it again instead of inflating a new one while
     * the fragment instance lives.
     */
    private View rootView;
    
    private WorkroomActivity activity;
    
    @ViewInject(R.id.ptrsv_workroom)
    private PullToRefreshScrollView workroomScrollView;
    
    @ViewInject(R.id.rl_preview_homepage)
    private RelativeLayout previewLayout;
    
    @ViewInject(R.id.btn_edit) 
    private Button editButton;
    
    @ViewInject(R.id.tv_workroom_address) 
    private TextView addressText;
    
    @ViewInject(R.id.tv_consulting_hours) 
    private TextView consultingHoursText;
    
    @ViewInject(R.id.ll_consulting_professor) 
    private LinearLayout consultingProfessorLayout;
    
    @ViewInject(R.id.tv_professor_count) 
    private TextView professorCountText;
    
    @ViewInject(R.id.hlv_professor) 
    private CustomHorizontalListView professorListView;
    
    @ViewInject(R.id.tv_service_item_count) 
    private TextView serviceItemCountText;
    
    @ViewInject(R.id.tv_service_items)
    private TextView serviceItemsText;
    
    @ViewInject(R.id.lv_service_items) 
    private ListView serviceItemListView;
    
    /**
     * Studio id read from the activity in initViews; the preview, professor and service-type
     * clicks do nothing while it is null.
     */
    private String workroomId;
    
    private StudioEntity studioEntity;
    
    private ArrayList<ServiceItem> serviceItems;
    
    private String gaodeAddress;
    
    /**
     * Coordinates of the address; set when the map editor opens, and replaced by the result from
     * request 100, then sent by saveWorkroomAddress.
     */
    private LatLng addressPoint;
    
    /**
     * Service entry with sub-type "101"; it may also be created locally in onActivityResult when
     * the hours editor returns and no entry was loaded.
     */
    private Professor consultingHoursItem;
    
    private Professor reservationToHomeItem;
    
    private Professor visitReservationItem;
    
    /**
     * Holds the sub-type "103" entries, or a single example placeholder when none were returned;
     * it is appended to on each load, so clearSystomServices must run before a reload.
     */
    private ArrayList<Professor> professors = new ArrayList<Professor>();
    
    /**
     * Real professor count taken before the placeholder is added, so the edit screen receives 0
     * when only the example entry is listed.
     */
    private int professorCount;
    
    private boolean viewCreated;
    
    private String logTag = this.getClass().getCanonicalName();

    /**
     * Set only after a response whose return code equals "0000", so delayLoad keeps retrying the
     * service request until one succeeds.
     */
    private boolean servicesLoaded;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Injection, EventBus registration and the first load happen only on the first call; later
        // calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_workroom_homepage, null);
            ViewUtils.inject(this, rootView);
            
            // Must be set before delayLoad, which checks it.
            viewCreated = true;
            initViews();
            
            delayLoad();
        }
        return rootView;
    }

    /**
     * 数据懒加载方法
     */
    @Override
    protected void delayLoad() {
        // Requires the view to exist and the inherited isVisible flag to be set; the delayed
        // service item load is scheduled on every call that passes this check.
        if(viewCreated && isVisible && !servicesLoaded){
            getSystomServices();
            // 获取服务类型列表
            scheduleServiceItemLoad();
        }
    }
    
    private void initViews(){
        
        // Cast assumes the host is always WorkroomActivity; studio id and entity both come from
        // it.
        activity = (WorkroomActivity) getActivity();
        
        workroomId = activity.getWorkroomId();
        
        // 显示微工作室地址
        setWorkroomAddress();
        

        // Pull-to-refresh is switched off; the scroll view is used only for scrolling.
        workroomScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        editButton.setVisibility(View.VISIBLE);
        serviceItemsText.setVisibility(View.VISIBLE);
        
        // Making the preview row focusable and taking focus keeps initial focus off the list views
        // below it.
        previewLayout.setFocusable(true);
        previewLayout.setFocusableInTouchMode(true);
        previewLayout.requestFocus();
        
        // Registered once per inflated layout and unregistered in onDestroy, so onEventMainThread
        // receives AddProfessorEvent while the fragment lives.
        EventBus.getDefault().register(this);
    }
    
    /**
     * 延迟获取服务类型数据
     */
    private void scheduleServiceItemLoad() {
        // The Handler binds to the calling thread's looper (the main thread here), so
        // setServiceItemList runs on the UI thread 1500 ms later and reads whatever list the
        // activity holds at that moment.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                setServiceItemList();
            }
        }, 1500);
    }
    
    /**
     * Re-reads the entity from the activity each call; office_scope "1" hides the professor
     * section, any other value (including null) shows it.
     */
    public void setWorkroomAddress(){
        studioEntity = activity.getStudioEntity();
        
        // office_scope 为 "1" 时隐藏专业咨询栏
        if (!"1".equals(studioEntity.getOffice_scope())) {
            consultingProfessorLayout.setVisibility(View.VISIBLE);
        } else {
            consultingProfessorLayout.setVisibility(View.GONE);
        }
        
        gaodeAddress = studioEntity.getOffice_gaode_address();

        // Null and empty addresses both fall back to the placeholder text.
        if (gaodeAddress != null && !TextUtils.isEmpty(gaodeAddress)) {
            addressText.setText(gaodeAddress);
        } else {
            addressText.setText("地址暂未设置");
        }
    }
    
    /**
     * 清空系统服务
     */
    public void clearSystomServices() {
        // Clears only the cached entries; the views keep showing old values until the next load
        // refreshes them.
        consultingHoursItem = null;
        visitReservationItem = null;
        professors.clear();
        reservationToHomeItem = null;
    }
    
    /**
     * 获取系统服务内容
     */
    public void getSystomServices() {
        // Request asks for attributes of this office that are open and of system type "1".
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("ServiceName", "queryOfficeServiceAttrByAttr");

        Map<String, Object> busiParam = new HashMap<String, Object>();
        busiParam.put("officeId", workroomId);
        // 只获取已开启的系统服务
        busiParam.put("officeServiceAttrIsopen", "1");
        busiParam.put("systemType", "1");

        param.put("BusiParams", busiParam);

        DHttpService.httpPost(param, new AbstractDhomeRequestCallBack() {

            @Override
            public void success(final JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                // Non-matching codes are ignored: no state changes and servicesLoaded stays false.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    servicesLoaded = true;
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    // Each entry is sorted by sub_system_type; for "101", "102" and "104" a later
                    // entry overwrites an earlier one, while every "103" entry is appended to
                    // professors.
                    List<Professor> professorlist = JSON.parseArray(returnInfo.getString("ListOut"), Professor.class);

                    if (professorlist != null && !professorlist.isEmpty()) {
                        for (int i=0; i<professorlist.size(); i++) {
                            Professor item = professorlist.get(i);
                            if (item != null) {
                                // 咨询时间
                                if ("101".equals(item.getSub_system_type())) {
                                    consultingHoursItem = item;
                                }

                                // 预约就诊
                                if ("102".equals(item.getSub_system_type())) {
                                    visitReservationItem = item;
                                }

                                // 专业顾问
                                if ("103".equals(item.getSub_system_type())) {
                                    professors.add(item);
                                }

                                // 预约到府
                                if ("104".equals(item.getSub_system_type())) {
                                    reservationToHomeItem = item;
                                }
                            }
                        }
                    }

                    // 显示咨询时间
                    updateConsultingHours();

                    // 显示专业顾问
                    if (!"1".equals(studioEntity.getOffice_scope())) {
                        // Professors are shown only when office_scope is not "1", matching the
                        // visibility set in setWorkroomAddress.
                        showProfessors();
                    }
                }
            }

            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject msg) {

            }
        });
    }
    
    /**
     * Sends the address held in gaodeAddress plus coordinates; with no addressPoint the longitude
     * and latitude go as empty strings instead of being omitted.
     */
    private void saveWorkroomAddress(final String handAddress){
        HashMap<String,Object> param = new HashMap<String,Object>();
        param.put("ServiceName","updateOfficeByOfficeId");

        HashMap<String,Object> busiParam = new HashMap<String,Object>();
        busiParam.put("officeId",workroomId);
        busiParam.put("officeGaodeAddress",gaodeAddress);
        if(addressPoint==null){
            busiParam.put("officeGaodeAddrGpsLng","");
            busiParam.put("officeGaodeAddrGpsLat","");
        }else{
            busiParam.put("officeGaodeAddrGpsLng",addressPoint.longitude);
            busiParam.put("officeGaodeAddrGpsLat",addressPoint.latitude);
        }
        busiParam.put("officeHandAddress",handAddress);

        param.put("BusiParams",busiParam);
        DHttpService.httpPost(param, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())){
                    // On success the label and the local studio record are updated only for a
                    // non-empty address, so the screen and database match what the server
                    // accepted.
                    if(gaodeAddress!=null && !gaodeAddress.equals("")){
                        addressText.setText(gaodeAddress);
                        MyStudioInfoDBHelper.getInstance().updateStudioAddress(studioEntity.getOffice_id(), gaodeAddress);
                    }
                }
            }

            @Override
            public void failure(HttpException error, JSONObject msg) {

            }
        });
    }
    
    /**
     * Start and end are strings holding epoch milliseconds, formatted as "HH:mm~HH:mm" in the
     * device time zone, e.g. "09:00~18:00"; an empty start shows the not-set text.
     */
    private void updateConsultingHours() {
        if (consultingHoursItem != null) {
            String beginStr = consultingHoursItem.getOffice_service_attr_starttime();
            String endStr = consultingHoursItem.getOffice_service_attr_endtime();

            if (beginStr != null && !"".equals(beginStr)) {
                SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.CHINA);

                String begin = f.format(new Date(Long.valueOf(beginStr)));
                String end = f.format(new Date(Long.valueOf(endStr)));
                String time = begin + "~" + end;

                consultingHoursText.setText(time);
            } else {
                consultingHoursText.setText("未设置");
            }
        } else {
            consultingHoursText.setText("未设置");
        }
    }

    /**
     * The count label is written before the placeholder is added, so an empty result reads "（0）"
     * while the list still shows one example card.
     */
    private void showProfessors() {
        professorCount = professors.size();
        String countStr = "（" + professorCount  + "）";
        professorCountText.setText(countStr);

        if (professors.isEmpty()) {
            Professor emptyProfessor = new Professor();
            emptyProfessor.setExample(true);
            professors.add(emptyProfessor);
        }

        // The click listener reads professors by position, so it shares the same list the adapter
        // displays.
        ProfessorAdapter adapter = new ProfessorAdapter(activity, professors);
        professorListView.setAdapter(adapter);

        // 设置点击事件
        professorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Professor item = professors.get(position);

                // 是例子，不可点击
                if (item.isExample()) {
                    return;
                }

                if (studioEntity != null) {
                    Intent intent = new Intent(activity, ProfessorHomePageActivity.class);
                    intent.putExtra("professor", item);
                    intent.putExtra("studioEntity", studioEntity);
                    startActivity(intent);
                }
            }
        });
    }
    
    public void setServiceItemList(){
        
        // Reads the list the activity holds; a null or empty list hides the list view and shows a
        // count of 0.
        serviceItems = activity.getServiceItemList();
        
        if (serviceItems != null && !serviceItems.isEmpty()) {
            serviceItemListView.setVisibility(View.VISIBLE);

            String countStr = "（" + serviceItems.size() + "）";
            serviceItemCountText.setText(countStr);

            // A new adapter is built on each call, so repeated calls replace rather than append
            // rows.
            ServiceItemsAdapter adapter = new ServiceItemsAdapter(activity, serviceItems);
            serviceItemListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            serviceItemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped item's office id and the item itself are passed to the service
                    // editor.
                    ServiceItem item = serviceItems.get(position);

                    Intent intent = new Intent(activity, NewEditStudioServiceActivity.class);
                    intent.putExtra("studio", item.getOfficeId());
                    intent.putExtra("service", item);
                    startActivity(intent);
                }
            });
        } else {
            serviceItemListView.setVisibility(View.GONE);
            String countStr = "（" + 0 + "）";
            serviceItemCountText.setText(countStr);
        }
    }
    
    /**
     * Preview opens only once the studio id is known; the id is passed under Constant.WORKROOM_ID.
     */
    @OnClick(R.id.rl_preview_homepage)
    public void clickrl_preview_homepage(View v){
        if(workroomId != null){
            Intent intent = new Intent();
            intent.setClass(activity,
                    PreviewHomepageActivity.class);
            intent.putExtra(Constant.WORKROOM_ID, workroomId);
            activity.startActivity(intent);
        }
    }
    
    @OnClick(R.id.btn_edit)
    public void clickbtn_edit(View v){
        
        studioEntity = activity.getStudioEntity();
        if(studioEntity != null){
            Intent intent = new Intent();
            intent.setClass(activity,
                    EditStudioActivity.class);
            // The whole StudioEntity goes under the Constant.WORKROOM_ID key, and "professorList"
            // carries the integer professorCount, not the list.
            intent.putExtra(Constant.WORKROOM_ID, studioEntity);
            intent.putExtra("type", studioEntity.getOffice_type());
            intent.putExtra("consultingHours", consultingHoursItem);
            intent.putExtra("professorList", professorCount);
            intent.putExtra("visitReservation", visitReservationItem);
            intent.putExtra("reservationToHome", reservationToHomeItem);
            activity.startActivity(intent);
        }
    }
    
    /**
     * Opens the map editor with request code 100; onActivityResult handles the chosen address.
     */
    @OnClick(R.id.rl_workroom_address)
    public void clickrl_workroom_address(View v){
        studioEntity = activity.getStudioEntity();
        if (studioEntity != null){
            Intent intent = new Intent();
            intent.setClass(activity, EditAddressMapActivity.class);
            try{
                String lat = studioEntity.getOffice_gaode_addr_gps_lat();
                String lng = studioEntity.getOffice_gaode_addr_gps_lng();
                // Missing or non-numeric stored coordinates throw here; the exception is logged
                // and the map opens without a "point" extra.
                addressPoint = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                intent.putExtra("point", addressPoint);
            }catch(Exception e){
                Log.i(logTag, e.toString());
            }

            startActivityForResult(intent, 100);

        }
    }
    
    /**
     * Opens the hours editor with request code 101, passing current start and end as longs when a
     * start time exists.
     */
    @OnClick(R.id.rl_consulting_hours)
    public void clickrl_consulting_hours(View v) {
        studioEntity = activity.getStudioEntity();
        if (studioEntity != null) {
            Intent intent = new Intent(activity, EditStudioTimeActivity.class);
            intent.putExtra(Constant.WORKROOM_ID,studioEntity.getOffice_id());
            if (consultingHoursItem != null) {
                String begin = consultingHoursItem.getOffice_service_attr_starttime();
                String end = consultingHoursItem.getOffice_service_attr_endtime();
                if(begin!=null && !begin.equals("")){
                    intent.putExtra("begin", Long.valueOf(begin));
                    intent.putExtra("end", Long.valueOf(end));
                }
            } 
            startActivityForResult(intent, 101);
        }
    }
    
    @OnClick(R.id.tv_consulting_professor)
    public void clicktv_consulting_professor(View v) {
        if (workroomId != null) {
            Intent intent = new Intent();
            intent.setClass(activity, AddProfessorActivity.class);
            intent.putExtra(Constant.WORKROOM_ID, workroomId);
            intent.putExtra("workroom", studioEntity);
            activity.startActivity(intent);
        }
    }
    
    @OnClick(R.id.tv_service_items)
    public void clicktv_service_items(View v){
        studioEntity = activity.getStudioEntity();
        if (workroomId != null && studioEntity != null) {
            Intent intent = new Intent(getActivity(), StudioServiceTypeSelectActivity.class);
            intent.putExtra("studio", workroomId);
            intent.putExtra("type", studioEntity.getOffice_type());
            startActivity(intent);

        }
    }
    
    /**
     * Called on the main thread by EventBus after a professor is added; clearing first keeps the
     * reload from duplicating professors.
     */
    public void onEventMainThread(AddProfessorEvent event) {
        if(event.isSucceeded()){
            clearSystomServices();
            getSystomServices();
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result carries no data and is ignored for both request codes.
        if(data==null){
            return;
        }
        if(requestCode==100){
            addressPoint = (LatLng)data.getParcelableExtra("address_point");
            gaodeAddress = data.getStringExtra("address");
            String handAddress = data.getStringExtra("city");
            // The city name is trimmed to match the server format: "杭州市" becomes "杭州" and "湖南省"
            // becomes "湖南"; "上海市市辖区" ends in "区", so it misses the suffix check and reaches the
            // special cases, becoming "上海".
            if (handAddress != null && !TextUtils.isEmpty(handAddress) && handAddress.length() > 0){
                String lastChar = String.valueOf(handAddress.charAt(handAddress.length()-1));
                if (lastChar.equals("市") || lastChar.equals("省")) {
                    handAddress = handAddress.substring(0, handAddress.length()-1);
                }else{
                    if(handAddress.equals("上海市市辖区")){
                        handAddress = "上海";
                    }else if(handAddress.equals("重庆市市辖区")){
                        handAddress = "重庆";
                    }
                }
            }else{
                handAddress = null;
            }
            // The save runs only when both a map address and a usable city name came back.
            if(gaodeAddress!=null && handAddress!=null){
                saveWorkroomAddress(handAddress);
            }
        }
        if(requestCode==101){
            // Missing extras default to 0, which is stored as the string "0" and then formatted as
            // a time, not treated as unset.
            long begin = data.getLongExtra("begin", 0);
            long end = data.getLongExtra("end", 0);
            if (consultingHoursItem == null) {
                consultingHoursItem = new Professor();
            }
            consultingHoursItem.setOffice_service_attr_starttime(String.valueOf(begin));
            consultingHoursItem.setOffice_service_attr_endtime(String.valueOf(end));
            updateConsultingHours();
        }
    } 
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(rootView!=null){
            // Detaching the cached view from its old parent is needed because Android refuses to
            // add a view that already has a parent when onCreateView returns it again.
            ViewGroup vp = (ViewGroup) rootView.getParent();
            vp.removeView(rootView);
        }
    }

    /**
     * Unregistration is tied to the fragment's lifetime, not its view's, matching the single
     * registration per cached layout.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
