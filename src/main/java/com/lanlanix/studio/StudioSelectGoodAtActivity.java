/*
 * Lets the user pick up to five "good at" items for a studio profile and returns them as a
 * comma-separated id string. The intent's type extra selects one of four modes: 101 picks medical
 * sub-departments from a two-level list, 201 picks nursing departments from a flat list, and 202
 * and 301 pick hospitals through a text search. The list extra preloads earlier picks. For each
 * one, initData creates a tag button in the shared flow layout and a matching entry in the
 * selected list. setListeners must run after initData, because it reads type and the adapters, and
 * its handlers keep the tags and the lists in step. The header's submit button joins the selected
 * ids, sets the numeric type as the result code and finishes.
 */
package com.lanlanix.studio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.adapter.StudioDeptFilterGuideAdapter;
import com.lanlanix.adapter.StudioHosFilterAdapter;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.db.HostipalHelper;
import com.lanlanix.dbDao.TDEPARTMENT;
import com.lanlanix.dbDao.THOSPITAL;
import com.lanlanix.dhome.R;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.DeptButton;
import com.lanlanix.widget.FlowLabelLayout;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.List;

/*擅长标签选择*/
public class StudioSelectGoodAtActivity extends Activity {

    /**
     * Reference to this activity, used as the Context inside the anonymous listeners.
     */
    private StudioSelectGoodAtActivity activity;

    @Bind(R.id.hv_studio_goodAt)
    HeaderView hvStudioGoodAt;
    @Bind(R.id.fl_FlowDept)
    FlowLabelLayout flFlowDept;
    @Bind(R.id.lly_dept)
    LinearLayout llyDept;
    @Bind(R.id.lv_dept_filter_guide)
    ListView lvDeptFilterGuide;
    @Bind(R.id.lv_dept_filter_child)
    ListView lvDeptFilterChild;
    @Bind(R.id.lv_nurse)
    ListView lvNurse;
    @Bind(R.id.rly_deptlist)
    RelativeLayout rlyDeptlist;
    @Bind(R.id.et_hosSearch)
    EditText etHosSearch;
    @Bind(R.id.ll_search_hos)
    LinearLayout llSearchHos;
    @Bind(R.id.lv_hosSearch)
    ListView lvHosSearch;
    @Bind(R.id.tv_noresult)
    TextView tvNoresult;
    @Bind(R.id.rly_search_hos)
    RelativeLayout rlySearchHos;

    /**
     * childAdapter and nurseAdapter are given the selected lists themselves. The code calls
     * notifyDataSetChanged on them after each change to those lists.
     */
    private StudioDeptFilterGuideAdapter guideAdapter;
    private StudioDeptFilterChildAdapter childAdapter;
    private StudioDeptFilterChildAdapter nurseAdapter;

    /**
     * Holds the selections for each mode. Only the list that matches type is filled and read, and
     * selectedHospitals serves both 202 and 301.
     */
    private List<TDEPARTMENT> selectedDepts = new ArrayList<>();
    private List<TDEPARTMENT> selectedNurseDepts = new ArrayList<>();
    private List<THOSPITAL> selectedHospitals = new ArrayList<>();
    /**
     * doctorMainDepts holds the main department values for the left list. subDepts is replaced on
     * each guide click, so positions in the child list always index into the main department
     * currently shown.
     */
    private List<String> doctorMainDepts = new ArrayList<>();
    private List<TDEPARTMENT> subDepts = new ArrayList<>();
    private List<TDEPARTMENT> nurseDepts = new ArrayList<>();
    private List<THOSPITAL> searchedHospitals = new ArrayList<>();
    /**
     * Kept as the raw string from the intent. It is compared with string literals and later parsed
     * as the result code.
     */
    private String type;
    /**
     * Index of the highlighted main department, starting at the first one.
     */
    private int selectedGuidePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_select_good_at);
        activity = this;
        // Binding must come before showTextBtn and initData, because both use the bound views.
        ButterKnife.bind(activity);
        hvStudioGoodAt.showTextBtn("提交", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                submitResult();
            }
        });
        // initData sets type, which setListeners reads to choose which listeners to attach.
        initData();
        setListeners();
    }

    /*提交*/
    private void submitResult() {
        // Ids are joined with commas and no trailing separator. For ids a, b and c the loop
        // appends a, then ,b, then ,c, giving a,b,c.
        StringBuffer buffer=new StringBuffer();
        if (type.equals("101")) {
            // An empty selection shows a toast and returns without setting a result, so the
            // activity stays open.
            if (selectedDepts.size() == 0) {
                ToastUtils.getInstance().showMessage(activity, "还未选择科室，请返回选择");
                return;
            }
            for(int i=0;i<selectedDepts.size();i++){
                if(i==0){
                    buffer.append(selectedDepts.get(i).getSub_dept_id());
                }
                else{
                    buffer.append("," + selectedDepts.get(i).getSub_dept_id());
                }
            }
        } else if (type.equals("201")) {
            if (selectedNurseDepts.size() == 0) {
                ToastUtils.getInstance().showMessage(activity, "还未选择护理科室，请返回选择");
                return;
            }
            for(int i=0;i<selectedNurseDepts.size();i++){
                if(i==0){
                    buffer.append(selectedNurseDepts.get(i).getSub_dept_id());
                }
                else{
                    buffer.append("," + selectedNurseDepts.get(i).getSub_dept_id());
                }
            }
        } else if (type.equals("202")) {
            if (selectedHospitals.size() == 0) {
                ToastUtils.getInstance().showMessage(activity, "还未选择服务医院，请返回选择");
                return;
            }
            for(int i=0;i<selectedHospitals.size();i++){
                if(i==0){
                    buffer.append(selectedHospitals.get(i).getHOSPITAL_ID());
                }
                else{
                    buffer.append("," + selectedHospitals.get(i).getHOSPITAL_ID());
                }
            }
        } else if (type.equals("301")) {
            if (selectedHospitals.size() == 0) {
                ToastUtils.getInstance().showMessage(activity, "还未选择服务医院，请返回选择");
                return;
            }
            for(int i=0;i<selectedHospitals.size();i++){
                if(i==0){
                    buffer.append(selectedHospitals.get(i).getHOSPITAL_ID());
                }
                else{
                    buffer.append("," + selectedHospitals.get(i).getHOSPITAL_ID());
                }
            }
        }
        // For a type outside the four handled values, the buffer stays empty and an empty goodat
        // string is returned.
        Intent intent=new Intent();
        intent.putExtra("goodat",buffer.toString());
        // The result code is the mode number itself, so type 201 gives result code 201 and the
        // caller can tell which field the string belongs to.
        setResult(Integer.valueOf(type).intValue(),intent);
        activity.finish();
    }

    /*初始化数据*/
    private void initData() {
        // Both extras are read as strings. list uses the same comma-separated format that
        // submitResult produces, so a previous result can be passed back in.
        type = getIntent().getStringExtra("type");
        String getListStr = getIntent().getStringExtra("list");
        /*初始化标题文本*/
        if (type.equals("101")) {
            hvStudioGoodAt.setHtext("医疗擅长科室");
            rlyDeptlist.setVisibility(View.VISIBLE);
            lvNurse.setVisibility(View.GONE);
            rlySearchHos.setVisibility(View.GONE);
            /*科室列表数据*/
            if (getListStr != null && !getListStr.equals("")) {
                // Each id is looked up and gets both a tag button and a selected-list entry, so
                // the tags and the list agree from the start.
                for (String itemStr : getListStr.split(",")) {
                    TDEPARTMENT department = DepartmentHelpter.getDeptsById(itemStr);
                    addDeptTag(department);
                    selectedDepts.add(department);
                }
            }
            doctorMainDepts = DepartmentHelpter.getDoctorMainDepts();
            // The child list starts with the sub-departments of the first main department,
            // matching selectedGuidePosition 0. get(0) requires at least one main department.
            subDepts = DepartmentHelpter.getSubDeptbymianDept(doctorMainDepts.get(0));
            guideAdapter = new StudioDeptFilterGuideAdapter(activity, doctorMainDepts, selectedGuidePosition);
            lvDeptFilterGuide.setAdapter(guideAdapter);
            childAdapter = new StudioDeptFilterChildAdapter(activity, subDepts, selectedDepts);
            lvDeptFilterChild.setAdapter(childAdapter);
        } else if (type.equals("201")) {
            hvStudioGoodAt.setHtext("护理擅长类型");
            rlyDeptlist.setVisibility(View.GONE);
            lvNurse.setVisibility(View.VISIBLE);
            rlySearchHos.setVisibility(View.GONE);
            /*初始化护理科室数据*/
            if (getListStr != null && !getListStr.equals("")) {
                for (String itemStr : getListStr.split(",")) {
                    TDEPARTMENT department = DepartmentHelpter.getDeptsById(itemStr);
                    addNurseTag(department);
                    selectedNurseDepts.add(department);
                }
            }
            // Nursing departments form one flat list, so unlike mode 101 no guide list is built.
            nurseDepts = DepartmentHelpter.getNurseDepts();
            nurseAdapter = new StudioDeptFilterChildAdapter(activity, nurseDepts, selectedNurseDepts);
            lvNurse.setAdapter(nurseAdapter);
        } else if (type.equals("202")) {
            hvStudioGoodAt.setHtext("护理服务医院");
            // Only mode 202 sets a search hint here. Mode 301 keeps whatever hint the layout
            // provides.
            etHosSearch.setHint("输入筛选护理的医院名称");
            rlyDeptlist.setVisibility(View.GONE);
            lvNurse.setVisibility(View.GONE);
            rlySearchHos.setVisibility(View.VISIBLE);
            if (getListStr != null && !getListStr.equals("")) {
                for (String itemStr : getListStr.split(",")) {
                    // Each id has its own try block, so a failed lookup or tag creation for one id
                    // is logged and skipped while the remaining ids still load.
                    try {
                        THOSPITAL hospital = HostipalHelper.getHosFromkey(itemStr);
                        addHospitalTag(hospital);
                        selectedHospitals.add(hospital);
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        } else if (type.equals("301")) {
            hvStudioGoodAt.setHtext("陪诊服务医院");
            rlyDeptlist.setVisibility(View.GONE);
            lvNurse.setVisibility(View.GONE);
            rlySearchHos.setVisibility(View.VISIBLE);
            if (getListStr != null && !getListStr.equals("")) {
                for (String itemStr : getListStr.split(",")) {
                    try {
                        THOSPITAL hospital = HostipalHelper.getHosFromkey(itemStr);
                        addHospitalTag(hospital);
                        selectedHospitals.add(hospital);
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /*添加事件*/
    private void setListeners() {
        if (type.equals("101")) {//添加医疗标签
            lvDeptFilterGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rebuilding the guide adapter with the new position is how the highlight
                    // moves. setSelection then scrolls to that row.
                    selectedGuidePosition = position;
                    guideAdapter = new StudioDeptFilterGuideAdapter(activity, doctorMainDepts, selectedGuidePosition);
                    lvDeptFilterGuide.setAdapter(guideAdapter);
                    lvDeptFilterGuide.setSelection(selectedGuidePosition);
                    // subDepts is replaced before the child adapter is rebuilt, so later child
                    // clicks index into the newly shown sub-departments.
                    subDepts = DepartmentHelpter.getSubDeptbymianDept(doctorMainDepts.get(position));
                    Log.i("tag", subDepts.toString());
                    // The same selectedDepts list is passed again, so picks made under other main
                    // departments stay selected.
                    childAdapter = new StudioDeptFilterChildAdapter(activity, subDepts, selectedDepts);
                    lvDeptFilterChild.setAdapter(childAdapter);
                }
            });
            lvDeptFilterChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A click toggles the row. If its sub_dept_id is already selected, it is
                    // removed from both the list and the tags. Otherwise it is added if fewer than
                    // five are selected. With five already chosen, a sixth pick only shows the
                    // limit toast.
                    boolean isExists = false;
                    for (int i = 0; i < selectedDepts.size(); i++) {
                        if (selectedDepts.get(i).getSub_dept_id().equals(subDepts.get(position).getSub_dept_id())) {
                            selectedDepts.remove(i);
                            removeTagView(subDepts.get(position).getSub_dept_id());
                            Log.i("tag", "remove" + i);
                            isExists = true;
                            break;
                        }
                    }
                    if (!isExists && selectedDepts.size() < 5) {
                        selectedDepts.add(subDepts.get(position));
                        addDeptTag(subDepts.get(position));
                        Log.i("tag", "添加成功");
                    } else if (!isExists && selectedDepts.size() == 5) {
                        Log.i("tag", "超过限制");
                        ToastUtils.getInstance().showMessage(activity, "最多选择5个医疗擅长科室");
                    }
                    // Refreshes the child rows so their selected state follows selectedDepts.
                    childAdapter.notifyDataSetChanged();
                    Log.i("tag", selectedDepts.toString());
                }

            });
        } else if (type.equals("201")) {//添加护理科室标签
            lvNurse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Applies the same toggle and five-item limit as the medical child list, using
                    // nurseDepts and selectedNurseDepts.
                    boolean isExists = false;
                    for (int i = 0; i < selectedNurseDepts.size(); i++) {
                        if (selectedNurseDepts.get(i).getSub_dept_id().equals(nurseDepts.get(position).getSub_dept_id())) {
                            selectedNurseDepts.remove(i);
                            removeTagView(nurseDepts.get(position).getSub_dept_id());
                            Log.i("tag", "remove" + i);
                            isExists = true;
                            break;
                        }
                    }
                    if (!isExists && selectedNurseDepts.size() < 5) {
                        selectedNurseDepts.add(nurseDepts.get(position));
                        addNurseTag(nurseDepts.get(position));
                        Log.i("tag", "添加成功");
                    } else if (!isExists && selectedNurseDepts.size() == 5) {
                        ToastUtils.getInstance().showMessage(activity, "最多选择5个护理擅长类型");
                    }
                    nurseAdapter.notifyDataSetChanged();
                }
            });
        } else {//添加服务医院(护理和陪诊)
            // Modes 202 and 301 share this branch, which re-runs the hospital search on every text
            // change.
            etHosSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String key = s.toString();
                    // Empty text leaves the last results and their visibility unchanged.
                    if (key.length() != 0) {
                        searchedHospitals.clear();
                        // searchedHospitals is replaced by the search result. The item listener
                        // below reads it at click time, so positions index into the newest
                        // results.
                        searchedHospitals = HostipalHelper.searchHos(key);
                        if (searchedHospitals.size() != 0) {
                            lvHosSearch.setVisibility(View.VISIBLE);
                            tvNoresult.setVisibility(View.GONE);
                            StudioHosFilterAdapter adapter = new StudioHosFilterAdapter(activity, searchedHospitals);
                            lvHosSearch.setAdapter(adapter);
                            // The item listener is attached again with each non-empty result.
                            lvHosSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Unlike the department lists, picking a hospital that is
                                    // already selected does nothing. A hospital can only be
                                    // removed through its tag button.
                                    boolean isExists = false;
                                    for (int i = 0; i < selectedHospitals.size(); i++) {
                                        if (selectedHospitals.get(i).getHOSPITAL_ID().equals(searchedHospitals.get(position).getHOSPITAL_ID())) {
                                            isExists = true;
                                            break;
                                        }
                                    }
                                    if (!isExists && selectedHospitals.size() < 5) {
                                        selectedHospitals.add(searchedHospitals.get(position));
                                        addHospitalTag(searchedHospitals.get(position));
                                    } else if (!isExists && selectedHospitals.size() >= 5) {
                                        ToastUtils.getInstance().showMessage(activity, "最多选择5个服务医院");
                                    }
                                }
                            });
                        } else {
                            lvHosSearch.setVisibility(View.GONE);
                            tvNoresult.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /*移除标签*/
    private void removeTagView(String tag) {
        // Removes the first child of the flow layout whose tag equals the given id, then stops.
        // The add methods store a sub_dept_id or a HOSPITAL_ID as each tag.
        int deptsCount = flFlowDept.getChildCount();
        for (int i = 0; i < deptsCount; i++) {
            if (flFlowDept.getChildAt(i).getTag().equals(tag)) {
                flFlowDept.removeViewAt(i);
                break;
            }
        }
    }

    /*添加医疗科室标签*/
    private  void  addDeptTag(TDEPARTMENT department){
        // Creates a tag labelled with the sub-department name and tagged with its id, then appends
        // it to the flow layout. Clicking the tag removes both the button and the matching
        // selectedDepts entry.
        final DeptButton button = new DeptButton(StudioSelectGoodAtActivity.this);
        int blue = getResources().getColor(R.color.font_titleanduname);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 10 above and 20 to the right of each tag, which spaces the tags
        // apart in the flow layout.
        params.setMargins(0,10,20,0);
        button.setLayoutParams(params);
        button.setTextColor(blue);
        button.setGravity(Gravity.CENTER);
        styleTagButton(button);
        button.setTag(department.getSub_dept_id());
        button.setText(department.getSub_dept_name());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the id back from the tag. Appending an empty string turns it into a String
                // for the comparisons below.
                String btnTag =  button.getTag()+"";
                removeTagView(btnTag);
                for(int i=0;i<selectedDepts.size();i++){
                    if(selectedDepts.get(i).getSub_dept_id().equals(btnTag)){
                        selectedDepts.remove(i);
                    }
                }
                // childAdapter exists only in mode 101 and is created after the preloaded tags, so
                // it is checked before the refresh.
                if(childAdapter!=null) {
                    childAdapter.notifyDataSetChanged();
                }
            }
        });
        flFlowDept.addView(button);
    }

    /*添加护理科室标签*/
    private  void  addNurseTag(TDEPARTMENT department){
        // Works like addDeptTag, but the click handler updates selectedNurseDepts and nurseAdapter
        // instead.
        final DeptButton button = new DeptButton(StudioSelectGoodAtActivity.this);
        int blue = getResources().getColor(R.color.font_titleanduname);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,10,20,0);
        button.setLayoutParams(params);
        button.setTextColor(blue);
        button.setGravity(Gravity.CENTER);
        styleTagButton(button);
        button.setTag(department.getSub_dept_id());
        button.setText(department.getSub_dept_name());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String btnTag =  button.getTag()+"";
                removeTagView(btnTag);
                for(int i=0;i<selectedNurseDepts.size();i++){
                    if(selectedNurseDepts.get(i).getSub_dept_id().equals(btnTag)){
                        selectedNurseDepts.remove(i);
                    }
                }
                if(nurseAdapter!=null) {
                    nurseAdapter.notifyDataSetChanged();
                }
            }
        });
        flFlowDept.addView(button);
    }

    /*添加医院标签*/
    private  void  addHospitalTag(THOSPITAL hospital){
        // Hospital tags carry HOSPITAL_ID and HOSPITAL_NAME. Their click handler only updates
        // selectedHospitals, because no list here shows which hospitals are selected.
        final DeptButton button = new DeptButton(StudioSelectGoodAtActivity.this);
        int blue = getResources().getColor(R.color.font_titleanduname);
        button.setTextColor(blue);
        button.setGravity(Gravity.CENTER);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,10,20,0);
        button.setLayoutParams(params);
        styleTagButton(button);
        button.setTag(hospital.getHOSPITAL_ID());
        button.setText(hospital.getHOSPITAL_NAME());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String btnTag =  button.getTag()+"";
                removeTagView(btnTag);
                for(int i=0;i<selectedHospitals.size();i++){
                    if(selectedHospitals.get(i).getHOSPITAL_ID().equals(btnTag)){
                        selectedHospitals.remove(i);
                    }
                }
            }
        });
        flFlowDept.addView(button);
    }

    /*设置标签样式*/
    private void styleTagButton(DeptButton button){
        // Applies the shared tag look: 12 px padding at the sides and 10 px at top and bottom, the
        // same text colour the add methods set, and the tag background drawable.
        int padd = 12;
        button.setPadding(padd,10,padd,10);
        button.setTextColor(this.getResources().getColor(R.color.font_titleanduname));
        button.setBackground(this.getResources().getDrawable(R.drawable.flow_studio_shpae));
    }
}
