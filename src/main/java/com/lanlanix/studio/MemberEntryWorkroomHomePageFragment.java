/*
 * Builds the home tab a member sees inside a workroom. It reads the workroom id and StudioEntity
 * from the hosting MemberEntryWorkroomActivity, then posts up to three requests through
 * DHttpService: consulting hours, consulting professors and service items. Each success callback
 * parses the ReturnInfo.ListOut array with fastjson, fills its section and sets its slot in
 * loadedFlags, which delayLoad checks so it can skip requests once all three are in. The
 * service-items response also triggers the address display, and click handlers open the professor
 * page, a service page, the homepage preview and the address map. The inflated view is cached in
 * rootView and detached in onDestroyView so it can be reused.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.lanlanix.widget.CustomHorizontalListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * describe:进入工作间会员看到的主页
 */
public class MemberEntryWorkroomHomePageFragment extends BaseFragment {
    @ViewInject(R.id.ptrsv_workroom)
    private PullToRefreshScrollView pullToRefreshScrollView;
    @ViewInject(R.id.rl_preview_homepage)
    private RelativeLayout previewLayout;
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
    @ViewInject(R.id.lv_service_items)
    private ListView serviceItemsListView;

    /**
     * Inflated once per fragment instance and returned again on later onCreateView calls, so
     * injection, setup and the first load are not repeated.
     */
    private View rootView;
    private MemberEntryWorkroomActivity activity;
    private String workroomId;//工作间ID
    private StudioEntity studioEntity;//工作间详情实体
    /**
     * Shared by showProfessors and the professor click handler, which indexes it by list position;
     * after an empty response it holds a single example entry.
     */
    private ArrayList<Professor> professors;//会诊专家信息集合
    /**
     * Indexed by position in the service item click handler, which matches the adapter built from
     * this same list in setServiceItemList.
     */
    private ArrayList<ServiceItem> serviceItems;//服务项信息集合
    private ProfessorAdapter professorAdapter;
    private ServiceItemsAdapter serviceItemsAdapter;
    private String address;//工作间地址
    private LatLng location;//地址的经纬度信息
    private String logTag = this.getClass().getCanonicalName();
    /**
     * Set only after ViewUtils.inject, so delayLoad never touches the annotated views before they
     * are assigned.
     */
    private boolean viewInjected;

    //标记数据是否已经加载完成(0:会诊时间 1:会诊专家 2:服务项)
    private boolean[] loadedFlags = new boolean[3];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment's view is destroyed and recreated, the cached view is reused;
        // onDestroyView detaches it from its old parent first.
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_workroom_homepage, null);
            ViewUtils.inject(this, rootView);
            viewInjected = true;
            initViews();
            // initViews must run before delayLoad because it sets workroomId and studioEntity,
            // which the requests and the professor check read.
            delayLoad();
        }
        return rootView;
    }

    @Override
    protected void delayLoad() {
        // isVisible is inherited from BaseFragment; both conditions must hold, so a hidden or not
        // yet injected fragment sends nothing.
        if(viewInjected && isVisible){
            // Only a full set of flags stops the load; if any one is missing, all requests are
            // sent again, including those already loaded.
            if(loadedFlags[0]&&loadedFlags[1]&&loadedFlags[2])
                return;
            loadConsultingHours();
            // Same condition as in initViews, which shows the professor section only in this case;
            // with a null studioEntity or office scope "1" the professor request is skipped.
            if(studioEntity!=null && !"1".equals(studioEntity.getOffice_scope())){
                loadProfessors();
            }
            loadServiceItems();
        }
    }

    /**
     * 加载会诊时间信息
     */
    private void loadConsultingHours() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "queryOfficeServiceAttrByAttr");
        Map<String, String> map_1 = new HashMap<String, String>();
        map_1.put("officeId", workroomId);
        map_1.put("subSystemType", "101");
        params.put("BusiParams", map_1);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject error_obj) {

            }

            @Override
            public void success(JSONObject returnObj) {
                // Only return code "0000" counts as success; the failure callback is empty, so on
                // any error the flag stays false and the text keeps its layout value.
                ErrorInfo errorInfo = JSON.parseObject(returnObj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    loadedFlags[0] = true;
                    JSONObject returnInfoObj = returnObj.getJSONObject("ReturnInfo");
                    String listOutStr = returnInfoObj.getString("ListOut");
                    List<Professor> listConsultingHours = JSON.parseArray(listOutStr, Professor.class);
                    // An empty or missing list leaves the hours text unchanged, and only the first
                    // entry is read.
                    if(listConsultingHours!=null && !listConsultingHours.isEmpty()){
                        Professor professor = listConsultingHours.get(0);
                        if(professor!=null){
                            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
                            String startTime = professor.getOffice_service_attr_starttime();
                            String endTime = professor.getOffice_service_attr_endtime();
                            if(startTime==null || "".equals(startTime)){
                                 consultingHoursText.setText("未设置");
                            } else{
                                // Start and end are epoch millisecond strings, formatted as hour
                                // and minute in the device time zone and joined with a tilde,
                                // giving for example 09:00~17:30.
                                consultingHoursText.setText(formatter.format(new Date(Long.valueOf(startTime))) + "~" +
                                        formatter.format(new Date(Long.valueOf(endTime))));
                            }
                        } else{
                            consultingHoursText.setText("未设置");
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载专家信息数据
     */
    private void loadProfessors() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "queryOfficeServiceAttrByAttr");
        Map<String, String> map_1 = new HashMap<String, String>();
        map_1.put("officeId", workroomId);
        map_1.put("officeServiceAttrIsopen", "1");
        map_1.put("subSystemType", "103");
        params.put("BusiParams", map_1);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject error_obj) {

            }

            @Override
            public void success(JSONObject returnObj) {
                ErrorInfo errorInfo = JSON.parseObject(returnObj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    loadedFlags[1] = true;
                    JSONObject returnInfoObj = returnObj.getJSONObject("ReturnInfo");
                    String listOutStr = returnInfoObj.getString("ListOut");
                    // showProfessors replaces a null or empty result with a placeholder entry
                    // before building the adapter.
                    professors = (ArrayList<Professor>) JSON.parseArray(listOutStr, Professor.class);
                    showProfessors();
                }
            }
        });
    }

    /**
     * 加载服务项数据
     */
    private void loadServiceItems() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "queryOfficeServiceByAttr");
        Map<String, String> busiParams = new HashMap<String, String>();
        busiParams.put("officeId", workroomId);
        busiParams.put("systemType", "2");
        params.put("BusiParams", busiParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject error_obj) {

            }

            @Override
            public void success(JSONObject returnObj) {
                ErrorInfo errorInfo = JSON.parseObject(returnObj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    loadedFlags[2] = true;
                    JSONObject returnInfoObj = returnObj.getJSONObject("ReturnInfo");
                    String listOutStr = returnInfoObj.getString("ListOut");
                    serviceItems = (ArrayList<ServiceItem>) JSON.parseArray(listOutStr, ServiceItem.class);
                    // The address is shown here rather than by its own request, so it appears only
                    // after the service-item call succeeds; showAddress then fills the service
                    // list.
                    showAddress();
                }
            }
        });
    }

    private void initViews(){
        // The cast requires this fragment to be hosted by MemberEntryWorkroomActivity; any other
        // host throws ClassCastException here.
        activity = (MemberEntryWorkroomActivity) getActivity();
        workroomId = activity.getWorkroomId();
        studioEntity = activity.getStudioEntity();

        // Professor views are made visible only for a non-null studio whose office scope isn't
        // "1", the same condition that gates loadProfessors.
        if(studioEntity!=null && !"1".equals(studioEntity.getOffice_scope())){
            consultingProfessorLayout.setVisibility(View.VISIBLE);
            professorCountText.setVisibility(View.VISIBLE);
        }

        //禁用下拉刷新
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);

        //将焦点设置到预览主页布局
        previewLayout.setFocusable(true);
        previewLayout.setFocusableInTouchMode(true);
        previewLayout.requestFocus();

        /**
         * 专家简介
         */
        professorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes professors directly, so with the placeholder list position 0 is
                // the example entry; the page opens only when the entry, the studio and its
                // proficient card value are all non-null.
                Professor professor = professors.get(position);
                if (professor!=null && studioEntity!=null && professor.getOffice_service_attr_proficientcard()!=null) {
                    Intent intent = new Intent(getActivity(), ProfessorHomePageActivity.class);
                    intent.putExtra("professor", professor);
                    intent.putExtra("studioEntity", studioEntity);
                    startActivityForResult(intent, 0);
                }
            }
        });

        /**
         * 服务项点击
         */
        serviceItemsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MemberEntryServiceActivity.class);
                // The studio's office name is passed under the WORKROOM_ID key, next to the chosen
                // item's service id.
                intent.putExtra("serviceID", serviceItems.get(position).getOfficeServiceId());
                intent.putExtra(Constant.WORKROOM_ID, studioEntity.getOffice_name());
                startActivity(intent);
            }
        });
    }

    //显示地址及服务项
    private void showAddress() {
        // 工作室地址
        if (studioEntity!=null) {
            address = studioEntity.getOffice_gaode_address();
            // Null and empty both show the placeholder text; with a null studioEntity the address
            // text is left untouched but the service list is still filled.
            if (address!=null && !TextUtils.isEmpty(address)) {
                addressText.setText(address);
            } else {
                addressText.setText("地址暂未设置");
            }
        }
        setServiceItemList();
    }

    //专家列表设置
    private void showProfessors() {
        // The count is written only for a non-empty list; otherwise a single Professor flagged as
        // example is shown and the count text keeps its previous value.
        if (professors != null && !professors.isEmpty()) {
            professorCountText.setText("（" + professors.size() + "）");
        } else {
            professors = new ArrayList<>();
            Professor professor = new Professor();
            professor.setExample(true);
            professors.add(professor);
        }
        // A new adapter is built on every call instead of the old one being updated.
        professorAdapter = new ProfessorAdapter(activity, professors);
        professorListView.setAdapter(professorAdapter);
    }

    public void setServiceItemList() {
        // A null or empty list hides the list view and shows a count of 0; three items, for
        // example, give "（3）".
        if (serviceItems!=null && !serviceItems.isEmpty()) {
            serviceItemsListView.setVisibility(View.VISIBLE);
            serviceItemCountText.setText("（" + serviceItems.size() + "）");
            serviceItemsAdapter = new ServiceItemsAdapter(activity, serviceItems);
            studioEntity.getOffice_businesslicence_urls();
            serviceItemsListView.setAdapter(serviceItemsAdapter);
            serviceItemsAdapter.notifyDataSetChanged();
        } else{
            serviceItemsListView.setVisibility(View.GONE);
            serviceItemCountText.setText("（0）");
        }
    }

    @OnClick(R.id.rl_preview_homepage)
    public void clickrl_preview_homepage(View view){
        // Without a workroom id the click does nothing.
        if(workroomId!=null){
            Intent intent = new Intent();
            intent.setClass(activity, PreviewHomepageActivity.class);
            intent.putExtra(Constant.WORKROOM_ID, workroomId);
            activity.startActivity(intent);
        }
    }

    @OnClick(R.id.rl_workroom_address)
    public void clickrl_workroom_address(View view){
        if(studioEntity!=null){
            Intent intent = new Intent();
            intent.setClass(activity, EditAddressMapActivity.class);

            try {
                // Coordinates are stored as strings; a null or non-numeric value throws inside the
                // try, is logged, and the map screen opens without the "point" extra.
                String lat_temp=studioEntity.getOffice_gaode_addr_gps_lat();
                String lng_temp=studioEntity.getOffice_gaode_addr_gps_lng();
                location=new LatLng(Double.parseDouble(lat_temp),Double.parseDouble(lng_temp));
                intent.putExtra("point",location);
            }catch (Exception e){
                Log.i(logTag,e.toString());
            }
            activity.startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached view lets the next onCreateView return it again, since a view that
        // still has a parent cannot be added to a new container.
        if(rootView!=null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
    }
}
