/*
 * Lets the user pick a department in two levels and returns the choice to the caller. The left
 * list shows main department names from DepartmentHelpter. The right list shows the
 * sub-departments of the selected entry and starts with those of the first one. Tapping a main
 * department rebuilds both adapters around the new index, and tapping a sub-department returns its
 * id and displayed name with result code 2, then closes the screen.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.dbDao.TDEPARTMENT;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_select_dept)
public class SelectDepartmentActivity extends BaseActivity{

    private SelectDepartmentActivity activity;
    @ViewInject(R.id.hv_dept_filter)
    private HeaderView headerView;
    @ViewInject(R.id.lv_dept_filter_guide)
    private ListView guideList;
    @ViewInject(R.id.lv_dept_filter_child)
    private ListView childList;
    private DeptFilterGuideAdapter guideAdapter;
    private DeptFilterChildAdapter childAdapter;
    private String tag = this.getClass().getCanonicalName();
    /**
     * Position of the highlighted main department, handed to the guide adapter; it starts at 0,
     * matching the first entry loaded.
     */
    private int selectedIndex = 0;
    private List<String> mainDepts = new ArrayList<>();
    /**
     * Backs the right list; the child click handler indexes into it, so it must be the list the
     * current child adapter was built from.
     */
    private List<TDEPARTMENT> subDepts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ViewUtils.inject(activity);
        // Runs after injection because it fills the injected header and lists.
        loadDepartments();
        bindListeners();
    }

    private void bindListeners() {
        guideList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // A fresh adapter carrying the new index re-renders the highlight, and
                // setSelection scrolls the tapped row into view.
                guideAdapter = new DeptFilterGuideAdapter(activity, mainDepts,selectedIndex);
                guideList.setAdapter(guideAdapter);
                guideList.setSelection(selectedIndex);
                // subDepts is replaced together with the child adapter so click positions map onto
                // the same list.
                subDepts = DepartmentHelpter.getSubDeptbymianDept(mainDepts.get(position));
                childAdapter = new DeptFilterChildAdapter(activity, subDepts);
                childList.setAdapter(childAdapter);
            }
        });

        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view.findViewById(R.id.tv_item_filter_list_child);
                // The id comes from the data list, while the name is read from the tapped row's
                // TextView.
                String deptId = subDepts.get(position).getSub_dept_id();
                String deptName = (String) tv.getText();

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("deptId", deptId);
                bundle.putString("deptName", deptName);
                intent.putExtras(bundle);
                // Result code 2 with the deptId and deptName extras is what the calling screen
                // receives.
                setResult(2, intent);
                finish();
            }
        });


    }

    private void loadDepartments() {
        headerView.setHtext("科室");
        mainDepts = DepartmentHelpter.getAllDepts();
        guideAdapter = new DeptFilterGuideAdapter(activity, mainDepts, selectedIndex);
        guideList.setAdapter(guideAdapter);
        // With no main departments the child list stays empty.
        if (!mainDepts.isEmpty()) {
            subDepts = DepartmentHelpter.getSubDeptbymianDept(mainDepts.get(0));
        }
        childAdapter = new DeptFilterChildAdapter(activity, subDepts);
        childList.setAdapter(childAdapter);


    }


}
