/*
 * A screen where a doctor picks up to five diseases they treat, browsing department by department.
 * A left list shows departments and a right list shows the diseases of the one chosen. Each picked
 * disease also appears as a removable button in a flow layout. The shared selectedDiseases list
 * drives the checked state in the right list, the buttons and the comma-joined ids that are
 * submitted. On start the saved consult settings are fetched so existing picks are restored and
 * the other setting switches can be sent back unchanged on confirm.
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
import com.lanlanix.db.DiseaseHelper;
import com.lanlanix.dbDao.TDEPTDISEASE;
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

public class GoodAtDiseaceSelectActivity extends BaseActivity {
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
     * Current picks, at most five, in the order they were added. The child adapter receives this
     * same list, so changes here show after notifyDataSetChanged.
     */
    private List<TDEPTDISEASE> selectedDiseases = new ArrayList<TDEPTDISEASE>();
    private GoodAtDiseaceSelectActivity activity;
    /**
     * Built from deptIds in the same order, so index i of both refers to the same department; the
     * guide list's positions index into this list.
     */
    private List<String> deptNames = new ArrayList<String>();
    private List<String> deptIds = new ArrayList<String>();
    /**
     * Diseases of the department now shown on the right; a tap on the child list uses its position
     * to index this list, so it must always match the child adapter's data.
     */
    private List<TDEPTDISEASE> diseaseList = new ArrayList<TDEPTDISEASE>();
    private DiseaseFilterGuideAdapter guideAdapter;
    /**
     * Highlighted department row; starts at 0 because initData opens the first department.
     */
    private int selectedGuidePosition = 0;
    private DiseaseFilterChildAdapter childAdapter;
    /**
     * Stays null until the settings query succeeds; submitting refuses to run while it is null,
     * and its switch values are echoed back on save.
     */
    private OutCallSetting outCallSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_at_diseace_select);
        activity = this;
        // Binding must come before any use of hvDeptGoodat or the lists below, which are null
        // until then.
        ButterKnife.bind(activity);
        hvDeptGoodat.setHtext("擅长的疾病");
        hvDeptGoodat.showTextBtn("确认", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                submitConsultSetup();
            }
        });

        // The request is asynchronous, so its reply normally arrives after initData has set the
        // adapters; the reply still checks childAdapter for null.
        queryConsultSetupByUserId();

        initData();

        setupListeners();

    }

    /**
     * Both list listeners read and change the same selection state, so they are attached only
     * after initData has filled diseaseList and the adapters.
     */
    private void setupListeners() {
        lvDeptGoodatGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedGuidePosition = position;
                // A new guide adapter is built with the tapped position so the highlight moves;
                // the old adapter is discarded.
                guideAdapter = new DiseaseFilterGuideAdapter(activity, deptNames, selectedGuidePosition);
                lvDeptGoodatGuide.setAdapter(guideAdapter);
                lvDeptGoodatGuide.setSelection(selectedGuidePosition);
                // The department name is turned back into a key to load that department's
                // diseases, replacing diseaseList so later child taps index the new list.
                diseaseList = DiseaseHelper.getDiseaseBydeptid(DepartmentHelpter.getKeyFromName(deptNames.get(position)));
                Log.i("tag", diseaseList.toString());
                // The new child adapter gets the same selectedDiseases list, so picks made in
                // another department still show as checked here.
                childAdapter = new DiseaseFilterChildAdapter(activity, diseaseList, selectedDiseases);
                lvDeptGoodatChild.setAdapter(childAdapter);

            }
        });
        lvDeptGoodatChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 判断是否存在
                boolean isHave = false;
                // Toggle by disease id: if the tapped disease is already picked it is removed from
                // the list and its button is dropped, and the loop stops at the first match.
                for (int i = 0; i < selectedDiseases.size(); i++) {
                    if (selectedDiseases.get(i).getDisease_id().equals(diseaseList.get(position).getDisease_id())) {
                        isHave = true;
                        selectedDiseases.remove(i);
                        removeDeptButton(diseaseList.get(position).getDisease_id());
                        Log.i("tag", "remove" + i);
                        break;
                    }
                }
                // A tap adds only while fewer than five are selected.
                if (!isHave && selectedDiseases.size() < 5) {
                    selectedDiseases.add(diseaseList.get(position));
                    addDeptButton(diseaseList.get(position));
                    Log.i("tag", "添加成功");
                } else if (!isHave && selectedDiseases.size() == 5) {
                    Log.i("tag", "超过限制");
                    ToastUtils.getInstance().showMessage(activity, "最多选择五个擅长疾病");
                }
                // Refreshes check marks in the right list after either a removal or an addition.
                childAdapter.notifyDataSetChanged();
                Log.i("tag", selectedDiseases.toString());
            }
        });
    }

    private void submitConsultSetup() {

        if (outCallSetting == null) {
            ToastUtils.getInstance().showMessage(activity, "设置尚未加载，请稍后再试");
            return;
        }
        // Ids are joined with commas in selection order. Example: picks 12 then 7 give "12,7"; no
        // picks give an empty string, which the request still sends.
        final StringBuffer diseaseIds = new StringBuffer();
        if (selectedDiseases.size() != 0) {
            for (int i = 0; i < selectedDiseases.size(); i++) {
                if (i == 0) {
                    diseaseIds.append(selectedDiseases.get(i).getDisease_id());
                } else {
                    diseaseIds.append("," + selectedDiseases.get(i).getDisease_id());
                }
            }
        }else{
            diseaseIds.append("");
        }


        Log.i("tag", diseaseIds.toString());

        final HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "updateConsultSetup");
        Map<String, Object> busiParamsMap = new HashMap<>();
        // The request nests the disease string under doctorSetupExt and copies every switch value
        // from the loaded outCallSetting under doctorSetupSwitch.
        busiParamsMap.put("userId", Constant.userInfo.getUserSeqId());
        Map<String, String> doctorSetupExt = new HashMap<>();
        doctorSetupExt.put("disease", diseaseIds.toString());
        busiParamsMap.put("doctorSetupExt", doctorSetupExt);
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("freeConsultSwitch", outCallSetting.getFreeConsultSwitch());
        mapData.put("consultFeeSwitch", outCallSetting.getConsultFeeSwitch());
        mapData.put("outConsultFeeSwitch", outCallSetting.getOutConsultFeeSwitch());
        mapData.put("weekFeeSwitch", outCallSetting.getWeekFeeSwitch());
        mapData.put("monthFeeSwitch", outCallSetting.getMonthFeeSwitch());
        mapData.put("yearFeeSwitch", outCallSetting.getYearFeeSwitch());

        busiParamsMap.put("doctorSetupSwitch", mapData);
        params.put("BusiParams", busiParamsMap);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject result) {
                ToastUtils.getInstance().showMessage(activity, "修改失败");
            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"),
                        ErrorInfo.class);
                // Only return code "0000" closes the screen. On any other code or a failure it
                // stays open with a message.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity,"修改成功");
                    Intent intent = new Intent();
                    // The joined id string is returned to the caller with result code 13 under the
                    // key "consultdisease".
                    intent.putExtra("consultdisease",diseaseIds.toString());
                    setResult(13,intent);
                    GoodAtDiseaceSelectActivity.this.finish();
                }
            }
        });
    }


    /**
     * Loads the user's saved consult settings and restores the disease picks they contain.
     */
    public void queryConsultSetupByUserId() {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryConsultSetupByUserId");
        Map<String, String> busiParamsMap = new HashMap<>();
        busiParamsMap.put("userId", Constant.userInfo.getUserSeqId());
        params.put("BusiParams", busiParamsMap);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject result) {

            }

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    JSONObject listOut = returnInfo.getJSONObject("ListOut");
                    // Only when ListOut is present are the settings stored; otherwise
                    // outCallSetting stays null and confirming shows the not-loaded message.
                    if (listOut != null && !listOut.equals("")) {
                        outCallSetting = JSON.parseObject(returnInfo.getString("ListOut"), OutCallSetting.class);

                        Log.i("tag", outCallSetting.toString());
                        if (!outCallSetting.getDisease().equals("")) {
                            // Saved ids are split on commas and each is looked up to get its name
                            // and id. An id already picked is skipped, and so is every id once
                            // five are held. Example: "3,8,3" adds 3 and 8 and skips the second 3.
                            String[] diseaseIds = outCallSetting.getDisease().split(",");
                            TDEPTDISEASE deptdisease;
                            for (String key : diseaseIds){
                                boolean picked = false;
                                for (TDEPTDISEASE d : selectedDiseases) {
                                    if (d.getDisease_id().equals(key)) {
                                        picked = true;
                                    }
                                }
                                if (picked || selectedDiseases.size() >= 5) {
                                    continue;
                                }
                                deptdisease = DiseaseHelper.getNameFromKey(key);
                                // Button and list entry are added together, so the flow layout and
                                // selectedDiseases stay in step.
                                addDeptButton(deptdisease);
                                selectedDiseases.add(deptdisease);
                            }
                            if (childAdapter != null) {
                                childAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }



    /**
     * Buttons carry their disease id as the tag, set in addDeptButton, so a button is found by
     * comparing tags; only the first match is removed.
     */
    private void removeDeptButton(String diseaseId) {
        int childCount = flFlowDept.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (flFlowDept.getChildAt(i).getTag().equals(diseaseId)) {
                flFlowDept.removeViewAt(i);
                break;//只能删除一个！
            }
        }
    }

    /**
     * Builds a removable button for one picked disease and appends it to the flow layout; callers
     * add the disease to selectedDiseases themselves.
     */
    private void addDeptButton(TDEPTDISEASE tdeptdisease) {
        int color = getResources().getColor(R.color.black);
        final DeptButton button = new DeptButton(this);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        // Runs after the black text colour is set, so the header colour set inside it is the one
        // shown.
        styleDeptButton(button);
        button.setTag(tdeptdisease.getDisease_id());
        button.setText(tdeptdisease.getDisease_name());
        // 按钮点击事件（取消选择该疾病）
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read from the tag so this handler needs no reference to the disease
                // object.
                String diseaseId = String.valueOf(button.getTag());
                // 删除对应的按钮
                removeDeptButton(diseaseId);
                //删除集合
                for (int i = 0; i < selectedDiseases.size(); i++) {
                    if (selectedDiseases.get(i).getDisease_id().equals(diseaseId)) {
                        selectedDiseases.remove(i);
                    }

                }
                // childAdapter is checked because a restored button may be tapped before the lists
                // are set up.
                if (childAdapter!= null){
                    childAdapter.notifyDataSetChanged();
                }

            }
        });
        flFlowDept.addView(button);
    }

    private void styleDeptButton(DeptButton btn) {
        // Padding values are raw pixels, not density-scaled.
        btn.setPadding(12, 10, 12, 10);
        btn.setTextColor(getResources().getColor(R.color.header_bg));
        btn.setBackground(getResources().getDrawable(R.drawable.flow_dept_selector));
    }

    /**
     * Fills the department lists and opens the first department on the right.
     */
    private void initData() {
        this.deptIds = DiseaseHelper.getAllDepts();

        for (String id : deptIds) {
            this.deptNames.add(DepartmentHelpter.getDeptsById(id).getSub_dept_name());
        }
        Log.i("tag", deptNames.toString());

        // Uses deptNames.get(0), so at least one department must exist; with none this throws
        // IndexOutOfBoundsException.
        this.diseaseList = DiseaseHelper.getDiseaseBydeptid(DepartmentHelpter.getKeyFromName(deptNames.get(0)));
        Log.i("tag", diseaseList.toString());


        guideAdapter = new DiseaseFilterGuideAdapter(activity, deptNames, this.selectedGuidePosition);
        lvDeptGoodatGuide.setAdapter(guideAdapter);

        // The child adapter shares selectedDiseases so picks restored by the settings query show
        // once it notifies the adapter.
        childAdapter = new DiseaseFilterChildAdapter(activity, diseaseList, selectedDiseases);
        lvDeptGoodatChild.setAdapter(childAdapter);
    }


}
