/*
 * Lets a studio pick up to five diseases it is good at, browsing them department by department.
 * The left list shows department names and the right list shows the chosen department's diseases.
 * The chosen diseases appear as removable buttons in a flow layout. selectedDiseases is the shared
 * state: the child adapter, the flow buttons and the submit handler all read or change this one
 * list. onCreate binds the views, restores any preselection from the "disease" extra, builds both
 * lists and only then attaches the click listeners that rely on the adapters and the lists.
 */
package com.lanlanix.studio;

import android.app.Activity;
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

import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.db.DiseaseHelper;
import com.lanlanix.dbDao.TDEPTDISEASE;
import com.lanlanix.dhome.R;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.DeptButton;
import com.lanlanix.widget.FlowDeptLayout;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作室选择擅长的疾病
 */
public class StudioSelectGoodAtDiseaceActivity extends Activity {

    @Bind(R.id.hv_dept_goodat)
    HeaderView hvDeptGoodat;
    private StudioSelectGoodAtDiseaceActivity activity;
    @Bind(R.id.fl_FlowDept)
    FlowDeptLayout flFlowDept;
    @Bind(R.id.lly_dept)
    LinearLayout llyDept;
    @Bind(R.id.lv_dept_goodat_guide)
    ListView lvDeptGoodatGuide;
    @Bind(R.id.lv_dept_goodat_child)
    ListView lvDeptGoodatChild;


    private StudioDiseaseGoodatGuideAdapter guideAdapter;
    private StudioDiseaseGoodatChildAdapter childAdapter;
    /**
     * The same list object is handed to every child adapter, so changing it and calling
     * notifyDataSetChanged is enough to refresh the selection marks. It is meant to stay in step
     * with the buttons in flFlowDept.
     */
    private List<TDEPTDISEASE> selectedDiseases = new ArrayList<>();
    private List<String> deptNames = new ArrayList<>();
    private List<String> deptIds = new ArrayList<>();
    /**
     * Diseases of the department at selectedDeptPosition; a child list position indexes straight
     * into this list.
     */
    private List<TDEPTDISEASE> currentDiseases = new ArrayList<>();
    /**
     * Starts at 0 because loadDepartments first shows the diseases of deptNames.get(0).
     */
    private int selectedDeptPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_select_good_at_diseace);
        activity = this;
        ButterKnife.bind(activity);
        hvDeptGoodat.setHtext("擅长的疾病");
        hvDeptGoodat.showTextBtn("提交", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Joins the ids with commas and no trailing separator. For example, ids "11" then
                // "23" give "11,23", the same format loadSelectedFromIntent splits.
                StringBuffer diseaseItems = new StringBuffer();
                if (selectedDiseases.size() != 0) {
                    for (int i = 0; i < selectedDiseases.size(); i++) {
                        if (i == 0) {
                            diseaseItems.append(selectedDiseases.get(i).getDisease_id());
                        } else {
                            diseaseItems.append("," + selectedDiseases.get(i).getDisease_id());
                        }
                    }
                    Intent it=new Intent();
                    it.putExtra("disease",diseaseItems.toString());
                    // Result code 102 with the joined ids under the "disease" key is what the
                    // caller receives.
                    setResult(102,it);
                    activity.finish();
                } else {
                    // With nothing selected, the screen stays open and only a message is shown.
                    ToastUtils.getInstance().showMessage(activity, "还未选择疾病，请返回选择");
                }
            }
        });
        loadSelectedFromIntent();
        loadDepartments();
        bindListeners();

    }

    private void bindListeners() {
        lvDeptGoodatGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The department key is recovered from the name because deptNames skips ids with
                // no department record. Its positions therefore need not line up with deptIds.
                currentDiseases = DiseaseHelper.getDiseaseBydeptid(DepartmentHelpter.getKeyFromName(deptNames.get(position)));
                Log.i("tag", currentDiseases.toString());
                selectedDeptPosition = position;
                // Both adapters are rebuilt, not just notified. The guide adapter only receives
                // the highlighted position through its constructor, and the child adapter needs
                // the new disease list.
                guideAdapter = new StudioDiseaseGoodatGuideAdapter(activity, deptNames, selectedDeptPosition);
                lvDeptGoodatGuide.setAdapter(guideAdapter);
                childAdapter = new StudioDiseaseGoodatChildAdapter(activity, currentDiseases, selectedDiseases);
                lvDeptGoodatChild.setAdapter(childAdapter);
            }
        });

        lvDeptGoodatChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles: if the tapped id is already selected it is removed from the list
                // and from the flow layout; otherwise it is added below the cap.
                boolean remove_flag = false;//是否移除了
                for (int i = 0; i < selectedDiseases.size(); i++) {
                    if (selectedDiseases.get(i).getDisease_id().equals(currentDiseases.get(position).getDisease_id())) {
                        selectedDiseases.remove(i);
                        removeDiseaseButton(currentDiseases.get(position).getDisease_id());
                        remove_flag = true;
                        Log.i("tag", "remove" + i);
                        break;
                    }
                }
                if (!remove_flag) {
                    // The cap is five. At exactly five a toast is shown. If the list already holds
                    // more, for example from a longer incoming extra, the tap neither adds nor
                    // warns.
                    if (selectedDiseases.size() < 5) {
                        selectedDiseases.add(currentDiseases.get(position));
                        addDiseaseButton(currentDiseases.get(position));
                        Log.i("tag", "添加成功");
                    } else if (selectedDiseases.size() == 5) {
                        Log.i("tag", "超过限制");
                        ToastUtils.getInstance().showMessage(activity, "最多选择五个擅长疾病");

                    }
                }
                // Runs after every tap, whether it added, removed or did nothing, so the child
                // rows reflect the current selection.
                childAdapter.notifyDataSetChanged();
                Log.i("tag", selectedDiseases.toString());

            }
        });
    }

    /**
     * Reads the comma-separated "disease" extra. Null or empty leaves the selection empty.
     * Otherwise each id is resolved through DiseaseHelper.getNameFromKey, shown as a button and
     * added to selectedDiseases. No five-item cap is applied here.
     */
    private void loadSelectedFromIntent() {
        String diseasestr=getIntent().getStringExtra("disease");
        if(diseasestr!=null&&!diseasestr.equals("")){
            String[] diseases=diseasestr.split(",");
            for(String dise:diseases){
                TDEPTDISEASE tddise=  DiseaseHelper.getNameFromKey(dise);
                addDiseaseButton(tddise);
                selectedDiseases.add(tddise);
            }
        }
    }


    /**
     * The button's tag holds the disease id, which is how removeDiseaseButton finds it later.
     * Clicking the button drops both the button and the matching entry in selectedDiseases.
     */
    private void addDiseaseButton(TDEPTDISEASE disease) {
        int color = getResources().getColor(R.color.black);

        final DeptButton button = new DeptButton(this);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);

        // styleButton also sets the text color, so the final color is font_titleanduname, not the
        // black set just above.
        styleButton(button);

        button.setTag(disease.getDisease_id());
        button.setText(disease.getDisease_name());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String diseaseId = String.valueOf(button.getTag());

                // 删除位置
                removeDiseaseButton(diseaseId);

                // 删除该擅长疾病在list中的位置
                for(int i=0;i<selectedDiseases.size();i++){
                    if(selectedDiseases.get(i).getDisease_id().equals(diseaseId)){
                        selectedDiseases.remove(i);
                    }
                }

                // Skips the refresh when no child adapter has been created yet.
                if(childAdapter!=null) {
                    childAdapter.notifyDataSetChanged();
                }
            }
        });

        flFlowDept.addView(button);

    }

    /**
     * Removes only the first child whose tag equals the id, then stops. If no child matches, the
     * layout is left unchanged.
     */
    private void removeDiseaseButton(String diseaseId){
        int count = flFlowDept.getChildCount();
        for(int index=0;index<count;index++){
            View v = flFlowDept.getChildAt(index);
            if(v.getTag().equals(diseaseId)){
                flFlowDept.removeViewAt(index);
                break;
            }
        }
    }

    private void styleButton(DeptButton button){
        // Padding values are raw pixels, not dp.
        button.setPadding(12, 10, 12, 10);
        button.setTextColor(getResources().getColor(R.color.font_titleanduname));
        button.setBackground(getResources().getDrawable(R.drawable.flow_studio_shpae));
    }

    /**
     * Collects department names for the ids DiseaseHelper reports, skipping any id that
     * getDeptsById cannot resolve. It then fills the child list with the first department's
     * diseases. This expects at least one resolvable department, because deptNames.get(0) is read
     * unconditionally.
     */
    private void loadDepartments() {
        deptIds = DiseaseHelper.getAllDepts();
        for (String deptid : deptIds) {
            if (DepartmentHelpter.getDeptsById(deptid) != null)
                deptNames.add(DepartmentHelpter.getDeptsById(deptid).getSub_dept_name());
        }
        Log.i("tag", deptNames.toString());
        currentDiseases = DiseaseHelper.getDiseaseBydeptid(DepartmentHelpter.getKeyFromName(deptNames.get(0)));
        Log.i("tag", currentDiseases.toString());
        guideAdapter = new StudioDiseaseGoodatGuideAdapter(activity, deptNames, selectedDeptPosition);
        lvDeptGoodatGuide.setAdapter(guideAdapter);
        childAdapter = new StudioDiseaseGoodatChildAdapter(activity, currentDiseases, selectedDiseases);
        lvDeptGoodatChild.setAdapter(childAdapter);
    }
}
