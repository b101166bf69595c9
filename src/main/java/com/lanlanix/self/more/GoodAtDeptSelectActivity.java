/*
 * Lets a doctor pick up to five sub-departments and saves them as a comma-separated id list in the
 * consult settings. onCreate asks the server for the current setting, whose reply pre-selects the
 * saved departments. It then fills a two-level picker of main departments and their
 * sub-departments from the local DepartmentHelpter and wires the clicks. The selectedDepts list
 * keeps three views in step: the child adapter reads it to mark rows, and each entry also has a
 * button tagged with its id in the flow layout. The header's confirm button posts the list and
 * hands it back to the caller.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.dbDao.TDEPARTMENT;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.OutCallSetting;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.DeptButton;
import com.lanlanix.widget.FlowDeptLayout;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodAtDeptSelectActivity extends BaseActivity {

    /**
     * Self-reference that the anonymous listeners and HTTP callbacks pass as their context.
     */
    private GoodAtDeptSelectActivity activity;

    private DeptFilterGuideAdapter guideAdapter;
    private DeptFilterChildAdapter childAdapter;
    @Bind(R.id.hv_dept_goodat)

    HeaderView hvDeptGoodat;
    @Bind(R.id.fl_FlowDept)
    FlowDeptLayout flFlowDept;

    @Bind(R.id.lly_dept)
    LinearLayout llyDept;
    @Bind(R.id.lv_dept_goodat_guide)
    ListView lvDeptGoodatGuide;
    @Bind(R.id.lv_dept_goodat_child)
    ListView lvDeptGoodatChild;
    /**
     * Current picks, capped at five by both the restore path and the click path. The same list
     * object goes to every DeptFilterChildAdapter, so changes show after notifyDataSetChanged
     * without building a new adapter.
     */
    private List<TDEPARTMENT> selectedDepts = new ArrayList<>();

    private List<String> mainDepts = new ArrayList<>();
    /**
     * Sub-departments of the main department at guidePosition; the child list's click position
     * indexes into this list.
     */
    private List<TDEPARTMENT> subDepts = new ArrayList<>();
    private int guidePosition = 0;

    /**
     * Null until the query succeeds. saveConsultDepts refuses to post without it because it
     * resends this object's switch values.
     */
    private OutCallSetting consultSetting;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_at_dept_select);
        activity = this;
        ButterKnife.bind(activity);
        hvDeptGoodat.setHtext("擅长的科室");
        hvDeptGoodat.showTextBtn("确认", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                saveConsultDepts();
            }
        });
        // Sent asynchronously; the success callback adds buttons and refreshes childAdapter, which
        // loadDepartments creates on the next line.
        queryConsultSetupByUserId();
        loadDepartments();
        bindListeners();
    }
    private void saveConsultDepts(){
        if (consultSetting == null) {
            ToastUtils.getInstance().showMessage(activity, "修改失败");
            return;
        }
        // Joins the ids with commas, e.g. picks with ids 3 and 17 give "3,17". With nothing
        // selected an empty string is sent.
        final StringBuffer deptIds=new StringBuffer();
        if (selectedDepts.size()!=0){
            for (int i = 0; i < selectedDepts.size(); i++) {
                if(i==0){
                    deptIds.append(selectedDepts.get(i).getSub_dept_id());
                }else{
                    deptIds.append(","+selectedDepts.get(i).getSub_dept_id());
                }
            }
        }else{
            deptIds.append("");
        }

        Log.i("tag",deptIds.toString());
        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("ServiceName", "updateConsultSetup");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", Constant.userInfo.getUserSeqId());
        Map<String, Object> consultDeps = new HashMap<String, Object>();
           consultDeps.put("consultDepts",deptIds.toString());
                params.put("doctorSetupExt",consultDeps);
        // The switch values are copied unchanged from the fetched consultSetting, so the update
        // carries them along with the new department string.
        Map<String, Object> consultSwitch = new HashMap<String, Object>();
        consultSwitch.put("freeConsultSwitch",consultSetting.getFreeConsultSwitch());
        consultSwitch.put("consultFeeSwitch",consultSetting.getConsultFeeSwitch());
        consultSwitch.put("outConsultFeeSwitch",consultSetting.getOutConsultFeeSwitch());
        consultSwitch.put("weekFeeSwitch",consultSetting.getWeekFeeSwitch());
        consultSwitch.put("monthFeeSwitch",consultSetting.getMonthFeeSwitch());
        consultSwitch.put("yearFeeSwitch",consultSetting.getYearFeeSwitch());
        params.put("doctorSetupSwitch",consultSwitch);
        mapParams.put("BusiParams", params);
        DHttpService.httpPost(mapParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject errorMsg) {
                ToastUtils.getInstance().showMessage(activity, "修改失败");
            }

            @Override
            public void success(JSONObject resultObj) {
                ErrorInfo errorInfo = JSON.parseObject(resultObj.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" closes the screen, and the caller gets result code 12
                // with the joined ids under "consultdept". Any other code shows nothing and leaves
                // the screen open.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "修改成功");
                    Intent intent=new Intent();
                    intent.putExtra("consultdept",deptIds.toString());
                    setResult(12,intent);
                    GoodAtDeptSelectActivity.this.finish();
                }
            }
        });

    }
    /**
     * 查询当前用户的咨询设置
     */
    public void queryConsultSetupByUserId() {
        // Same envelope as saveConsultDepts: a service name, plus BusiParams holding the user id.
        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("ServiceName", "queryConsultSetupByUserId");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", Constant.userInfo.getUserSeqId());
        mapParams.put("BusiParams", params);

        httpPost(mapParams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject errorMsg) {
                ToastUtils.getInstance().showMessage(activity, errorMsg.getString("ErrorInfo"));
            }

            @Override
            public void success(JSONObject resultObj) {
                ErrorInfo errorInfo = JSON.parseObject(resultObj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = resultObj.getJSONObject("ReturnInfo");
                    JSONObject listArr = returnInfo.getJSONObject("ListOut");
                    if (listArr != null && !listArr.equals("")) {
                         // ListOut becomes the OutCallSetting that seeds the selection here and
                         // later supplies the switches in saveConsultDepts.
                         consultSetting = JSON.parseObject(returnInfo.getString("ListOut"), OutCallSetting.class);
                        Log.i("tag",consultSetting.toString());
                        if (!consultSetting.getConsultDepts().equals("")){
                            // Restores the saved ids, e.g. "3,17,3" adds departments 3 and 17 once
                            // each. Ids already picked are skipped and at most five are taken;
                            // each is looked up in the local table and gets a button.
                            String []split=consultSetting.getConsultDepts().split(",");
                            Log.i("tag",split.toString());
                            for (String s : split) {
                                boolean picked = false;
                                for (TDEPARTMENT d : selectedDepts) {
                                    if (d.getSub_dept_id().equals(s)) {
                                        picked = true;
                                    }
                                }
                                if (picked || selectedDepts.size() >= 5) {
                                    continue;
                                }
                              TDEPARTMENT department= DepartmentHelpter.getDeptsById(s);
                                addDeptButton(department);
                                selectedDepts.add(department);
                            }
                            // Redraws the child list so the restored picks show as marked.
                            childAdapter.notifyDataSetChanged();
                        }

                    }

                }
            }
        });
    }


    private void bindListeners() {
        lvDeptGoodatGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A new guide adapter built with the tapped position is how the highlighted main
                // department changes.
                guidePosition = position;
                guideAdapter = new DeptFilterGuideAdapter(activity, mainDepts, guidePosition);
                lvDeptGoodatGuide.setAdapter(guideAdapter);
                lvDeptGoodatGuide.setSelection(guidePosition);
                // Swaps in this main department's sub-departments with a fresh child adapter that
                // still shares selectedDepts.
                subDepts = DepartmentHelpter.getSubDeptbymianDept(mainDepts.get(position));
                Log.i("tag", subDepts.toString());
                childAdapter = new DeptFilterChildAdapter(activity, subDepts, selectedDepts);
                lvDeptGoodatChild.setAdapter(childAdapter);
            }
        });

        lvDeptGoodatChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped sub-department. A match by sub_dept_id removes it and its
                // button; otherwise it is added only while fewer than five are picked, and at
                // exactly five a toast is shown instead.
                boolean remove = false;
                for (int i = 0; i < selectedDepts.size(); i++) {
                    if (selectedDepts.get(i).getSub_dept_id().equals(subDepts.get(position).getSub_dept_id())) {
                        selectedDepts.remove(i);
                        removeDeptButton(subDepts.get(position).getSub_dept_id());
                        Log.i("tag", "remove" + i);
                        remove = true;
                        break;
                    }
                }
                if (!remove && selectedDepts.size() < 5) {
                    selectedDepts.add(subDepts.get(position));
                    addDeptButton(subDepts.get(position));
                    Log.i("tag", "添加成功");
                } else if (!remove && selectedDepts.size() == 5) {
                    Log.i("tag", "超过限制");
                    ToastUtils.getInstance().showMessage(activity, "最多选择三个擅长科室");
                }
                childAdapter.notifyDataSetChanged();
                Log.i("tag", selectedDepts.toString());
            }
        });
    }

    /**
     * Buttons carry their sub_dept_id as tag (set in addDeptButton); only the first button whose
     * tag matches is removed.
     */
    private void removeDeptButton(String tag) {
        int i = flFlowDept.getChildCount();
        for (int j = 0; j < i; j++) {
            if (flFlowDept.getChildAt(j).getTag().equals(tag)) {
                flFlowDept.removeViewAt(j);
                break;
            }
        }
    }

    private void addDeptButton(TDEPARTMENT department) {
        int black = getResources().getColor(R.color.black);
        final DeptButton button = new DeptButton(this);
        button.setTextColor(black);
        button.setGravity(Gravity.CENTER);
        styleDeptButton(button);
        // The tag links this button to its department for removeDeptButton and for the click
        // handler below.
        button.setTag(department.getSub_dept_id());
        button.setText(department.getSub_dept_name());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a button deselects it: the button goes, every selectedDepts entry with
                // that id is removed, and the child list is redrawn if its adapter exists.
                String tag = String.valueOf(button.getTag());
                removeDeptButton(tag);
                for (int i = 0; i < selectedDepts.size(); i++) {
                    if (selectedDepts.get(i).getSub_dept_id().equals(tag)) {
                        selectedDepts.remove(i);
                    }

                }
                if (childAdapter != null) {
                    childAdapter.notifyDataSetChanged();
                }
            }

        });

        flFlowDept.addView(button);
    }

    private void styleDeptButton(DeptButton button) {
        // setPadding takes pixels. The text color set here replaces the black set in
        // addDeptButton, because this call runs after it.
        button.setPadding(12, 10, 12, 10);

        button.setTextColor(getResources().getColor(R.color.header_bg));
        button.setBackground(getResources().getDrawable(R.drawable.flow_dept_selector));
    }

    private void loadDepartments() {
        mainDepts = DepartmentHelpter.getDoctorMainDepts();
        Log.i("tag", mainDepts.toString());
        // With no main departments, subDepts stays the empty list and both lists show empty;
        // otherwise the first main department, matching guidePosition 0, is shown.
        if (!mainDepts.isEmpty()) {
            subDepts = DepartmentHelpter.getSubDeptbymianDept(mainDepts.get(0));
        }
        Log.i("tag", subDepts.toString());
        guideAdapter = new DeptFilterGuideAdapter(activity, mainDepts, guidePosition);
        lvDeptGoodatGuide.setAdapter(guideAdapter);
        childAdapter = new DeptFilterChildAdapter(activity, subDepts, selectedDepts);
        lvDeptGoodatChild.setAdapter(childAdapter);
    }
}
