/*
 * Lets the user pick up to five sub-departments for a filter and returns their ids as one
 * comma-joined string with result code 101. onCreate seeds the selection from the incoming "dept"
 * extra, loads the doctor main departments, their sub-departments and the nurse departments, then
 * wires the click handlers. The one selectedDepts list is shared by both child adapters and
 * mirrored by chip buttons in flowDeptLayout, each chip tagged with its sub_dept_id. Every toggle
 * updates the list and the chips together and then refreshes the adapter that was tapped. The
 * doctor and nurse tabs only swap which lists are visible.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.dbDao.TDEPARTMENT;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.DeptButton;
import com.lanlanix.widget.FlowDeptLayout;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_dept_filter)
public class DeptFilterActivity extends BaseActivity {

    /**
     * Self reference so the anonymous listeners can hand the activity to the adapters as their
     * context.
     */
    private DeptFilterActivity host;

    @ViewInject(R.id.hv_dept_filter)
    private HeaderView headerView;
    @ViewInject(R.id.tv_deptfilter_doctor)
    private TextView doctorTab; // 医生标签 点击切换到医生科室列表
    @ViewInject(R.id.tv_deptfilter_nurse)
    private TextView nurseTab;//护士标签 点击切换到护士科室列表

    @ViewInject(R.id.lv_dept_filter_guide)
    private ListView guideList;
    @ViewInject(R.id.lv_dept_filter_child)
    private ListView childList;//医生目录列表
    @ViewInject(R.id.lv_nurse)
    private ListView nurseList;//护士列表

    @ViewInject(R.id.fl_FlowDept)
    private FlowDeptLayout flowDeptLayout;

    private DeptFilterGuideAdapter guideAdapter;
    private DeptFilterChildAdapter childAdapter;
    private DeptFilterChildAdapter nurseAdapter;

    /**
     * Current selection in tap order. The same list object is passed into childAdapter and
     * nurseAdapter, so it is changed in place and never replaced; a new list would leave the
     * adapters reading the old one.
     */
    private List<TDEPARTMENT> selectedDepts = new ArrayList<>();
    private List<String> mainDepts = new ArrayList<>();
    /**
     * Sub-departments of the main department at selectedGuide. The child click handler indexes it
     * by row position, so it is replaced together with childAdapter whenever a guide row is
     * tapped.
     */
    private List<TDEPARTMENT> subDepts = new ArrayList<>();
    private List<TDEPARTMENT> nurseDepts = new ArrayList<>();
    /**
     * Index into mainDepts of the highlighted main department; starts on the first one.
     */
    private int selectedGuide = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = this;
        // Fills the @ViewInject fields from the @ContentView layout; every later step touches
        // those views, so this runs first.
        ViewUtils.inject(host);
        headerView.setHtext("科室筛选");
        headerView.showTextBtn("确认", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                confirmSelection();
            }
        });
        // Seeding runs before loadDepartments builds the adapters, which is possible because
        // addFlowButton only touches flowDeptLayout until a chip is tapped.
        initSelectedDepts();
        loadDepartments();
        bindListeners();
    }

    private void initSelectedDepts() {
        // "0" means no earlier selection; otherwise the value is comma-separated sub_dept_ids, so
        // "3,7" gives two lookups, two list entries and two chips.
        String beforeSelect = getIntent().getStringExtra("dept");
        if (!beforeSelect.equals("0")) {
            String[] selectedDeptIds = beforeSelect.split(",");
            for (String id : selectedDeptIds) {
                TDEPARTMENT dept = DepartmentHelpter.getDeptsById(id);
                selectedDepts.add(dept);
                addFlowButton(dept);
            }
        }
    }

    /**
     * Joins the selected sub_dept_ids in selection order, e.g. ids 3 then 7 give "3,7"; an empty
     * selection sends an empty string. Both paths set result code 101 and finish.
     */
    private void confirmSelection() {
        if (selectedDepts.size() == 0) {
            Intent data = new Intent();
            data.putExtra("dept", "");
            setResult(101, data);
            finish();
        } else {
            //选中请求的科室，
            StringBuffer dept = new StringBuffer();
            // The first id is appended bare and later ones with a leading comma, so there is no
            // trailing separator.
            for (int i = 0; i < selectedDepts.size(); i++) {
                if (i == 0) {
                    dept.append(selectedDepts.get(i).getSub_dept_id());
                } else {
                    dept.append("," + selectedDepts.get(i).getSub_dept_id());
                }
            }
            Intent data = new Intent();
            data.putExtra("dept", dept.toString());
            setResult(101, data);
            finish();
        }

    }

    private void bindListeners() {
        guideList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedGuide = position;
                // The guide adapter takes the selected index by value at construction, so
                // rebuilding it is what moves the highlight to the tapped row.
                guideAdapter = new DeptFilterGuideAdapter(host, mainDepts, selectedGuide);
                guideList.setAdapter(guideAdapter);
                guideList.setSelection(selectedGuide);
                subDepts = DepartmentHelpter.getSubDeptbymianDept(mainDepts.get(position));
                Log.i("tag", subDepts.toString());
                // The child list gets a fresh adapter over the new sub-departments but the same
                // selectedDepts, so the existing selection is still handed to it.
                childAdapter = new DeptFilterChildAdapter(host, subDepts, selectedDepts);
                childList.setAdapter(childAdapter);
            }
        });

        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks for the tapped department by sub_dept_id; if it is found, it is deselected
                // and its chip removed, and sign keeps the add branch below from running.
                boolean sign = false;
                for (int i = 0; i < selectedDepts.size(); i++) {
                    if (selectedDepts.get(i).getSub_dept_id().equals(subDepts.get(position).getSub_dept_id())) {
                        sign = true;
                        selectedDepts.remove(i);
                        removeFlowButton(subDepts.get(position).getSub_dept_id());
                        Log.i("tag", "remove" + i + "");
                        break;
                    }
                }
                // Adds only while fewer than five are selected; with five chosen, tapping an
                // unselected row just logs, so the list stays at five. Deselecting works at any
                // size.
                if (!sign && selectedDepts.size() < 5) {
                    selectedDepts.add(subDepts.get(position));
                    addFlowButton(subDepts.get(position));
                    Log.i("tag", "添加成功");

                } else if (!sign && selectedDepts.size() == 5) {
                    Log.i("tag", "超过限制");
                }
                childAdapter.notifyDataSetChanged();
                Log.i("tag", selectedDepts.toString());
            }
        });

        nurseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle and five-item cap as the doctor list, but over nurseDepts. Both
                // lists share selectedDepts, so the cap counts doctor and nurse picks together.
                boolean sign = false;
                for (int i = 0; i < selectedDepts.size(); i++) {
                    if (selectedDepts.get(i).getSub_dept_id().equals(nurseDepts.get(position).getSub_dept_id())) {
                        sign = true;
                        selectedDepts.remove(i);
                        removeFlowButton(nurseDepts.get(position).getSub_dept_id());
                        Log.i("tag", "remove" + i + "");
                        break;
                    }
                }
                if (!sign && selectedDepts.size() < 5) {
                    selectedDepts.add(nurseDepts.get(position));
                    addFlowButton(nurseDepts.get(position));
                    Log.i("tag", "添加成功");

                } else if (!sign && selectedDepts.size() == 5) {
                    Log.i("tag", "超过限制");
                }
                nurseAdapter.notifyDataSetChanged();

            }
        });


        doctorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights this tab and shows the guide and child lists in place of the nurse
                // list; the selection is not touched.
                doctorTab.setTextColor(getResources().getColor(R.color.global_main));
                nurseTab.setTextColor(getResources().getColor(R.color.black));
                nurseList.setVisibility(View.GONE);
                childList.setVisibility(View.VISIBLE);
                guideList.setVisibility(View.VISIBLE);
            }
        });

        nurseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the doctor tab: only the nurse list is shown.
                nurseTab.setTextColor(getResources().getColor(R.color.global_main));
                doctorTab.setTextColor(getResources().getColor(R.color.black));
                nurseList.setVisibility(View.VISIBLE);
                childList.setVisibility(View.GONE);
                guideList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Removes the first chip whose tag equals the given sub_dept_id and stops there; an id with no
     * chip leaves the layout unchanged.
     */
    private void removeFlowButton(String sub_dept_id) {
        int count = flowDeptLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            if (flowDeptLayout.getChildAt(i).getTag().equals(sub_dept_id)) {
                flowDeptLayout.removeViewAt(i);
                break;
            }
        }
    }

    /**
     * Builds a chip tagged with the department's sub_dept_id so removeFlowButton can find it
     * again. Tapping the chip removes it, drops the matching entries from selectedDepts and
     * refreshes whichever adapters exist.
     */
    private void addFlowButton(TDEPARTMENT dept) {
        int fontColor = getResources().getColor(R.color.black);
        final DeptButton deptButton = new DeptButton(DeptFilterActivity.this);
        deptButton.setTextColor(fontColor);
        deptButton.setGravity(Gravity.CENTER);
        // Styling runs after the black text colour is set, so the header_bg colour from
        // styleFlowButton is the one that shows.
        styleFlowButton(deptButton);
        deptButton.setTag(dept.getSub_dept_id());
        deptButton.setText(dept.getSub_dept_name());
        deptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is turned into a String so it compares with sub_dept_id values.
                String deptId = deptButton.getTag() + "";
                removeFlowButton(deptId);
                for (int i = 0; i < selectedDepts.size(); i++) {
                    if (selectedDepts.get(i).getSub_dept_id().equals(deptId)) {
                        selectedDepts.remove(i);
                    }
                }
                // Either list may be showing this department, so both adapters are refreshed when
                // present.
                if (childAdapter != null) {
                    childAdapter.notifyDataSetChanged();
                }
                if (nurseAdapter != null) {
                    nurseAdapter.notifyDataSetChanged();
                }
            }
        });
        flowDeptLayout.addView(deptButton);
    }

    private void styleFlowButton(DeptButton deptButton) {
        // 文字的边框与四周的间隔
        deptButton.setPadding(12, 10, 12, 10);

        int textColor = getResources().getColor(R.color.header_bg);
        deptButton.setTextColor(textColor);

        int bgResource = R.drawable.flow_dept_selector;
        deptButton.setBackground(getResources().getDrawable(bgResource));
    }

    /**
     * Fills the three lists and attaches all three adapters, opening on the first main
     * department's sub-departments. With no main departments, subDepts keeps its empty initial
     * list.
     */
    private void loadDepartments() {
        mainDepts = DepartmentHelpter.getDoctorMainDepts();
        Log.i("tag", mainDepts.toString());
        if (!mainDepts.isEmpty()) {
            subDepts = DepartmentHelpter.getSubDeptbymianDept(mainDepts.get(0));
        }
        Log.i("tag", subDepts.toString());
        // Nurse departments form one flat list with no guide level.
        nurseDepts = DepartmentHelpter.getNurseDepts();
        guideAdapter = new DeptFilterGuideAdapter(host, mainDepts, selectedGuide);
        guideList.setAdapter(guideAdapter);
        childAdapter = new DeptFilterChildAdapter(host, subDepts, selectedDepts);
        childList.setAdapter(childAdapter);
        nurseAdapter = new DeptFilterChildAdapter(host, nurseDepts, selectedDepts);
        nurseList.setAdapter(nurseAdapter);
    }
}
