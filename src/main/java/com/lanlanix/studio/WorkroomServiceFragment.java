/*
 * Shows a workroom's service items in a list, first taken from the hosting WorkroomActivity and
 * later reloaded from the server when a status filter is chosen. onCreateView inflates and injects
 * the layout once, takes the workroom id and studio data from the activity in initViews, and then
 * delayLoad fills the list only when the page is both initialized and visible. Each of the filter
 * popup's four entries sets serviceStatus, calls loadServiceItems and records its index in
 * priceChoose. A successful reply replaces serviceItems and rebuilds the adapter through
 * showServiceItems. Tapping a row opens the service editor, and the add row opens the service type
 * picker.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.adapter.ServiceItemsAdapter;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.ServiceItem;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.widget.StudioNormalListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WorkroomServiceFragment extends BaseFragment {

    private View rootView;
    private String className = getClass().getCanonicalName();
    private boolean initialized;
    private String workroomId;
    private StudioEntity studioEntity;
    private ArrayList<ServiceItem> serviceItems;
    /**
     * Status value sent with the query: the first three filter entries write "1", "2" or "3", and
     * the last entry writes an empty string, which is also the starting value.
     */
    private String serviceStatus="";
    /**
     * Index of the last chosen filter entry (0 to 3), passed to the popup when it is built; it
     * stays at 10, outside that range, until an entry is chosen.
     */
    public int priceChoose = 10;
    private StudioNormalListPopup filterPopup;


    @ViewInject(R.id.ptrsv_workroom)
    private PullToRefreshScrollView refreshScrollView;
    @ViewInject(R.id.rl_add_service)
    private RelativeLayout addServiceLayout;
    @ViewInject(R.id.lv_service_items)
    private ListView serviceListView;

    private WorkroomActivity workroomActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and injected only on the first call; later calls return the cached
        // rootView, so the fields injected by ViewUtils stay valid.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_workroom_service, null);
            ViewUtils.inject(this, rootView);
            initialized = true;
            initViews();
            delayLoad();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view is detached from its old parent because a view that still has a parent
        // cannot be added to another container when onCreateView returns it again.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    protected void delayLoad() {
        // Returns early until onCreateView has set initialized and the inherited isVisible flag is
        // true, so refreshControl does not run before the views are injected.
        if (!initialized || !isVisible) {
            return;
        }
        refreshControl();
    }

    /**
     * Takes the list held by WorkroomActivity without querying the server, replacing any list
     * loaded by a filter choice.
     */
    public void refreshControl(){
        serviceItems = workroomActivity.getServiceItemList();
        showServiceItems();
    }

    private void showServiceItems(){
        // A null or empty list hides the ListView and leaves its old adapter in place.
        if(serviceItems != null && !serviceItems.isEmpty()){
            serviceListView.setVisibility(View.VISIBLE);
            // A new adapter is built on each call, so the rows match the current serviceItems.
            ServiceItemsAdapter itemsAdapter = new ServiceItemsAdapter(workroomActivity,serviceItems);
            studioEntity.getOffice_businesslicence_urls();

            serviceListView.setAdapter(itemsAdapter);
            itemsAdapter.notifyDataSetChanged();
            serviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the field at tap time, so the position maps into the list most
                    // recently shown.
                    ServiceItem serviceItem = serviceItems.get(position);
                    // The editor receives the item's office id as "studio" and the whole item as
                    // "service".
                    Intent intent = new Intent(workroomActivity,NewEditStudioServiceActivity.class);
                    intent.putExtra("studio" , serviceItem.getOfficeId());
                    intent.putExtra("service" , serviceItem);
                    startActivity(intent);
                }
            });
           
        }else{
            serviceListView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        workroomActivity = (WorkroomActivity)getActivity();
        workroomId = workroomActivity.getWorkroomId();
        studioEntity = workroomActivity.getStudioEntity();
        refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED); // 禁用下拉刷新和上拉加载
        // Gives focus to the add-service row when the page opens.
        addServiceLayout.setFocusable(true);
        addServiceLayout.setFocusableInTouchMode(true);
        addServiceLayout.requestFocus();
    }

    @OnClick(R.id.rl_add_service)
    public void clickrl_add_service(View view){
        // Does nothing unless initViews obtained both a workroom id and studio data from the
        // activity.
        if (null != workroomId && null != studioEntity) {
            Intent intent = new Intent(getActivity(),StudioServiceTypeSelectActivity.class);
            intent.putExtra("studio",workroomId);
            intent.putExtra("type",studioEntity.getOffice_type());
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_filter)
    public void clickbtn_filter(View view){
        showFilterPopup();
    }

    private void showFilterPopup() {
        ArrayList<PopupItem> list = new ArrayList<PopupItem>();
        PopupItem pd1 = new PopupItem();
        pd1.setColor(getResources().getColor(R.color.font_titleanduname));
        pd1.setItemname("待上线");
        pd1.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                // Each entry calls loadServiceItems before it updates priceChoose, so the request
                // captures the earlier index and can restore it if the request fails.
                serviceStatus = "1";
                loadServiceItems();
                popupWindow.dismiss();
                priceChoose = 0;
            }
        });

        PopupItem pd2 = new PopupItem();
        pd2.setColor(getResources().getColor(R.color.font_titleanduname));
        pd2.setItemname("已上线");
        pd2.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                serviceStatus = "2";
                loadServiceItems();
                popupWindow.dismiss();
                priceChoose = 1;
            }
        });

        PopupItem pd3 = new PopupItem();
        pd3.setColor(getResources().getColor(R.color.font_titleanduname));
        pd3.setItemname("已下线");
        pd3.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                serviceStatus = "3";
                loadServiceItems();
                popupWindow.dismiss();
                priceChoose = 2;
            }
        });

        PopupItem pd4 = new PopupItem();
        pd4.setColor(getResources().getColor(R.color.font_titleanduname));
        pd4.setItemname("全部");
        pd4.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                serviceStatus = "";
                loadServiceItems();
                popupWindow.dismiss();
                priceChoose = 3;
            }
        });

        list.add(pd1);
        list.add(pd2);
        list.add(pd3);
        list.add(pd4);
        // The current priceChoose is passed in, so the popup is built with the last choice.
        filterPopup = new StudioNormalListPopup(workroomActivity, list, refreshScrollView,priceChoose, true, false);
        // Gravity.BOTTOM and Gravity.LEFT are separate bit flags, so adding them gives the same
        // value as combining them with |.
        filterPopup.showWindow(Gravity.BOTTOM + Gravity.LEFT, 0, 0);
    }

    private void loadServiceItems() {
        Map<String,Object> topMap=new HashMap<String,Object>();
        // Captured before the entry updates priceChoose. For example, switching from entry 1 to
        // entry 2 stores 1 here, and a failed request sets priceChoose back to 1.
        final int previousChoose = priceChoose;
        // ServiceName names the server operation, and BusiParams carries the workroom id, the
        // chosen status and the system type.
        topMap.put("ServiceName","queryOfficeServiceByAttr");
        Map<String,Object> busiMap=new HashMap<String,Object>();
        busiMap.put("officeId",workroomId);
        busiMap.put("officeServiceStatus",serviceStatus);
        busiMap.put("systemType","2");
        topMap.put("BusiParams",busiMap);
        DHttpService.httpPost(topMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {}
            @Override
            public void loading(long total, long current, boolean isUploading) {}
            @Override
            public void failure(HttpException error, JSONObject errMsg) {
                // Only the filter index is restored; the list that is shown is left unchanged.
                priceChoose = previousChoose;
            }
            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                // Only a return code of "0000" leads to parsing; any other code leaves the current
                // list in place.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("ReturnInfo");
                    // The ListOut array is parsed into ServiceItem objects and replaces the whole
                    // list before it is shown.
                    serviceItems = (ArrayList<ServiceItem>) JSON.parseArray(jsonObject1.getString("ListOut"),ServiceItem.class);
                    showServiceItems();
                }
            }
        });
    }
}
