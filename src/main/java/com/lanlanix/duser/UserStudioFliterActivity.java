/*
 * Shows a filter screen with three tabs, doctor departments, nurse departments and a hospital
 * search, and returns the user's pick to the caller as a result code plus one intent extra.
 * onCreate reads the incoming intent to preselect a department or hospital and to queue a tab
 * switch, styles the header rows from other extras, fills the lists from DepartmentHelpter, then
 * installs listeners. currentTab records which tab's views are visible, and the three show methods
 * keep it and the views in step. selectedDepts is one list object handed to both child-list
 * adapters and edited by the removable tags in flFlowDept. Every pick finishes the activity: 101,
 * 102 and 103 carry a department, nurse or hospital id, 201 to 203 come from the header rows, and
 * 104 from the back button with nothing selected.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlanix.adapter.StudioDeptFilterGuideAdapter;
import com.lanlanix.adapter.StudioHosFilterAdapter;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.db.HostipalHelper;
import com.lanlanix.dbDao.TDEPARTMENT;
import com.lanlanix.dbDao.THOSPITAL;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.DeptButton;
import com.lanlanix.widget.FlowLabelLayout;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class UserStudioFliterActivity extends BaseActivity {
    @Bind(R.id.tv_outcall_together_header)
    TextView tv_outcall_together_header;
    @Bind(R.id.rly_outcall_dept)
    RelativeLayout rlyOutcallDept;
    @Bind(R.id.tv_outcall_price_header)
    TextView tvOutcallPriceHeader;
    @Bind(R.id.rly_outcall_price)
    RelativeLayout rlyOutcallPrice;
    @Bind(R.id.tv_outcall_distance_header)
    TextView tvOutcallDistanceHeader;
    @Bind(R.id.rly_outcall_distance)
    RelativeLayout rlyOutcallDistance;
    @Bind(R.id.tv_outcall_filter_header)
    TextView tvOutcallFilterHeader;
    @Bind(R.id.rly_outcall_filter)
    RelativeLayout rlyOutcallFilter;
    @Bind(R.id.lly_outcall_header)
    LinearLayout llyOutcallHeader;
    @Bind(R.id.v_dept)
    View vDept;
    @Bind(R.id.tv_deptfilter_doctor)
    TextView tvDeptfilterDoctor;
    @Bind(R.id.tv_deptfilter_nurse)
    TextView tvDeptfilterNurse;
    @Bind(R.id.tv_deptfilter_hos)
    TextView tvDeptfilterHos;
    @Bind(R.id.lly_dept_protitle)
    LinearLayout llyDeptProtitle;
    @Bind(R.id.v_dept_pro)
    View vDeptPro;
    @Bind(R.id.lv_dept_filter_guide)
    ListView lvDeptFilterGuide;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.lv_dept_filter_child)
    ListView lvDeptFilterChild;
    @Bind(R.id.lv_nurse)
    ListView lvNurse;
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
    @Bind(R.id.iv_fliter)
    ImageView iv_fliter;
    @Bind(R.id.iv_distance)
    ImageView iv_distance;
    @Bind(R.id.iv_together)
    ImageView iv_together;
    @Bind(R.id.iv_price)
    ImageView iv_price;
    @Bind(R.id.hv_userfliter)
    HeaderView hvUserfliter;
    /**
     * Holds this same instance and is assigned in onCreate before any adapter or listener is
     * built; the anonymous listeners use it as the Context and to call finish.
     */
    private UserStudioFliterActivity activity;

    @Bind(R.id.fl_FlowDept)
    FlowLabelLayout flFlowDept;
    /**
     * 当前tab标志。0为医生 1为护士 2为医院
     */
    private int currentTab = 0;
    /**
     * Main department names for the guide list, replaced by the helper's list in
     * loadDepartmentLists; selectedGuidePosition indexes into it.
     */
    private List<String> doctorMainDepts = new ArrayList<>();
    /**
     * Sub-departments of the highlighted main department. It is replaced together with the child
     * adapter, so a child-list position refers to the list that adapter was built from.
     */
    private List<TDEPARTMENT> subDepts = new ArrayList<>();

    private List<TDEPARTMENT> nurseDepts = new ArrayList<>();
    /**
     * Latest hospital search results, replaced on every non-empty text change and read by the
     * result list's click listener at tap time.
     */
    private List<THOSPITAL> hosResults = new ArrayList<>();
    /**
     * Departments preselected from the intent. Both child adapters receive this reference, and
     * only index 0 is consulted when choosing the initial guide row.
     */
    private List<TDEPARTMENT> selectedDepts = new ArrayList<>();
    /**
     * Hospitals preselected from the intent; the back button checks whether this list and
     * selectedDepts are both empty.
     */
    private List<THOSPITAL> selectedHos = new ArrayList<>();
    /**
     * Index of the highlighted main department; it stays 0 when nothing is preselected or no main
     * name matches.
     */
    private int selectedGuidePosition = 0;
    private StudioDeptFilterGuideAdapter guideAdapter;
    private DeptFilterChildSelectAdapter doctorChildAdapter;
    private DeptFilterChildSelectAdapter nurseAdapter;

    /**
     * The order matters. ButterKnife.bind needs the content view, applyIntentSelection writes to
     * bound views and fills selectedDepts, and loadDepartmentLists reads selectedDepts to pick the
     * guide row before handing it to the adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_studio_fliter);
        this.activity = this;
        ButterKnife.bind(this);
        applyIntentSelection();
        initFilterStyles();
        loadDepartmentLists();
        setListeners();
    }

    /**
     * Maps the status extra to a tab and a preselection. A missing status reads as 0, and any
     * value other than 1, 2 or 3 does nothing, leaving currentTab at 0 with no selection.
     */
    private void applyIntentSelection() {
        String fliter = getIntent().getStringExtra("fliter");
        int status = getIntent().getIntExtra("status", 0);
        // status: 1 doctor  2 nurse  3 hospital
        switch (status) {
            case 1:
                // The switch is posted to the handler rather than made directly, so it runs on the
                // main looper after onCreate returns. For status 1 it reaches showDoctorTab, which
                // does nothing while currentTab is already 0.
                handler.sendEmptyMessage(0);
                if (fliter != null && !TextUtils.isEmpty(fliter)) {
                    // An id that DepartmentHelpter does not resolve leaves the selection empty,
                    // but the tab switch above still happens.
                    TDEPARTMENT dept = DepartmentHelpter.getDeptsById(fliter);
                    if (dept != null) {
                        selectedDepts.add(dept);
                        addDeptTag(dept);
                        tvOutcallFilterHeader.setText(dept.getSub_dept_name());
                    }
                }
                break;
            case 2:
                handler.sendEmptyMessage(1);
                if (fliter != null && !TextUtils.isEmpty(fliter)) {
                    // This is the same lookup as the doctor case. The department goes into the
                    // shared selectedDepts list, which the nurse adapter also holds.
                    TDEPARTMENT dept = DepartmentHelpter.getDeptsById(fliter);
                    if (dept != null) {
                        selectedDepts.add(dept);
                        addDeptTag(dept);
                        tvOutcallFilterHeader.setText(dept.getSub_dept_name());
                    }
                }
                break;
            case 3:
                handler.sendEmptyMessage(2);
                // A hospital lookup that throws, or that returns null so addHosTag fails on it, is
                // printed and skipped. addHosTag fails before adding its view and selectedHos.add
                // comes after it, so neither a tag nor an entry remains.
                try {
                    if (fliter != null && !TextUtils.isEmpty(fliter)) {
                        THOSPITAL hos = HostipalHelper.getHosFromkey(fliter);
                        addHosTag(hos);
                        selectedHos.add(hos);
                        tvOutcallFilterHeader.setText(hos.getHOSPITAL_NAME());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Colors each header row and its icon from intent extras. A non-empty fliter turns the filter
     * row to global_main with the blue close icon. Each integer extra turns its row blue unless it
     * equals 10, and a missing extra also reads as 10. The extra named price drives the distance
     * row and the one named type drives the price row. For example, multip=3 makes the together
     * row blue, while an intent without multip keeps it gray.
     */
    private void initFilterStyles() {
        hvUserfliter.setHtext("科室筛选");
        String fliter = getIntent().getStringExtra("fliter");
        getIntent().getBooleanExtra("fromIndex", true);
        if (TextUtils.isEmpty(fliter)) {

            tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
            iv_fliter.setImageResource(R.drawable.ic_gzs_close_gray);
        } else {

            tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.global_main));
            iv_fliter.setImageResource(R.drawable.ic_gzs_close_blue);
        }
        if (getIntent().getIntExtra("multip", 10) == 10) {

            tv_outcall_together_header.setTextColor(getResources().getColor(R.color.font_titleanduname));
            iv_together.setImageResource(R.drawable.ic_gzs_open_gray);
        } else {

            tv_outcall_together_header.setTextColor(getResources().getColor(R.color.global_main));
            iv_together.setImageResource(R.drawable.ic_gzs_open_blue);
        }
        if (getIntent().getIntExtra("price", 10) == 10) {
            tvOutcallDistanceHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
            iv_distance.setImageResource(R.drawable.ic_gzs_open_gray);
        } else {
            tvOutcallDistanceHeader.setTextColor(getResources().getColor(R.color.global_main));
            iv_distance.setImageResource(R.drawable.ic_gzs_open_blue);
        }
        if (getIntent().getIntExtra("type", 10) == 10) {

            tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.font_titleanduname));
            iv_price.setImageResource(R.drawable.ic_gzs_open_gray);
        } else {

            tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.global_main));
            iv_price.setImageResource(R.drawable.ic_gzs_open_blue);
        }

    }

    /**
     * Matches the first preselected department's dept_name against the main names to pick the
     * guide row. For example, with main names A, B and C and a preselected dept_name of C,
     * selectedGuidePosition becomes 2 and C's sub-departments fill the child list. doctorMainDepts
     * must not be empty, because get(selectedGuidePosition) runs even with no preselection.
     */
    private void loadDepartmentLists() {
        doctorMainDepts = DepartmentHelpter.getDoctorMainDepts();
        nurseDepts = DepartmentHelpter.getNurseDepts();

        if (selectedDepts.size() != 0) {
            for (int i = 0; i < doctorMainDepts.size(); i++) {
                if (selectedDepts.get(0).getDept_name().equals(doctorMainDepts.get(i))) {
                    selectedGuidePosition = i;
                    break;
                }
            }
        }

        subDepts = DepartmentHelpter.getSubDeptbymianDept(doctorMainDepts.get(selectedGuidePosition));
        guideAdapter = new StudioDeptFilterGuideAdapter(activity, doctorMainDepts, selectedGuidePosition);
        lvDeptFilterGuide.setAdapter(guideAdapter);
        // Scrolls the guide list to the chosen row so a match further down is visible on open.
        lvDeptFilterGuide.setSelection(selectedGuidePosition);
        // Both child adapters are built from the same selectedDepts reference, which the tag click
        // handler edits before notifying them.
        doctorChildAdapter = new DeptFilterChildSelectAdapter(activity, subDepts, selectedDepts);
        lvDeptFilterChild.setAdapter(doctorChildAdapter);
        nurseAdapter = new DeptFilterChildSelectAdapter(activity, nurseDepts, selectedDepts);
        lvNurse.setAdapter(nurseAdapter);
    }

    /**
     * Registers the list, search and back-button listeners. Each list pick puts one id into a
     * result intent and finishes, so one choice is returned per visit.
     */
    private void setListeners() {
        lvDeptFilterGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The guide adapter receives the highlighted position in its constructor, so each
                // click builds and sets a new adapter rather than updating the old one.
                // setSelection then keeps the tapped row in view.
                selectedGuidePosition = position;
                guideAdapter = new StudioDeptFilterGuideAdapter(activity, doctorMainDepts, selectedGuidePosition);
                lvDeptFilterGuide.setAdapter(guideAdapter);
                lvDeptFilterGuide.setSelection(selectedGuidePosition);
                // subDepts and the child adapter are rebuilt together so that positions in the
                // child click handler below index the list that is on screen.
                subDepts = DepartmentHelpter.getSubDeptbymianDept(doctorMainDepts.get(position));
                Log.i("tag", subDepts.toString());
                doctorChildAdapter = new DeptFilterChildSelectAdapter(activity, subDepts, selectedDepts);
                lvDeptFilterChild.setAdapter(doctorChildAdapter);
            }
        });

        lvDeptFilterChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Returns the tapped sub-department's sub_dept_id under the extra dept with code
                // 101. The codes 101, 102 and 103 are what separate doctor, nurse and hospital
                // picks.
                intent.putExtra("dept", subDepts.get(position).getSub_dept_id());
                setResult(101, intent);
                activity.finish();
            }
        });

        lvNurse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // nurseDepts is loaded once and backs the nurse adapter unchanged, so the tapped
                // position maps straight into it.
                intent.putExtra("nurse", nurseDepts.get(position).getSub_dept_id());
                setResult(102, intent);
                activity.finish();
            }
        });

        etHosSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = s.toString();
                // An empty query skips all work, so the previous results, or the no-result text,
                // stay on screen after the field is cleared.
                if (s1.length() != 0) {

                    hosResults.clear();
                    // Every change to the text runs a new search and builds a new adapter. The
                    // click listener is attached again each time, but it reads the hosResults
                    // field when tapped, so it sees the latest search's list.
                    hosResults = HostipalHelper.searchHos(s1);
                    if (hosResults.size() != 0) {
                        lvHosSearch.setVisibility(View.VISIBLE);
                        tvNoresult.setVisibility(View.GONE);
                        StudioHosFilterAdapter adapter = new StudioHosFilterAdapter(activity, hosResults);
                        lvHosSearch.setAdapter(adapter);
                        lvHosSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent();
                                intent.putExtra("hos", hosResults.get(position).getHOSPITAL_ID());
                                setResult(103, intent);
                                activity.finish();
                            }
                        });
                    } else {
                        // With no match the result list is hidden and tvNoresult is shown in its
                        // place.
                        lvHosSearch.setVisibility(View.GONE);
                        tvNoresult.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        hvUserfliter.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 104 is set only when no department and no hospital is selected; otherwise
                // the activity finishes without setting a result code here.
                if (selectedDepts.size() == 0 && selectedHos.size() == 0) {
                    setResult(104);
                    activity.finish();
                } else {
                    activity.finish();
                }
            }
        });
    }

    /**
     * One handler serves the seven views wired in the binder. The dept, price and distance rows
     * return 201, 202 and 203 with no data, the filter row only finishes, and the three labels
     * switch tabs in place.
     */
    @OnClick({R.id.tv_deptfilter_doctor, R.id.tv_deptfilter_nurse, R.id.tv_deptfilter_hos, R.id.rly_outcall_distance, R.id.rly_outcall_price, R.id.rly_outcall_dept, R.id.rly_outcall_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rly_outcall_dept:
                setResult(201);
                activity.finish();
                break;
            case R.id.rly_outcall_price:
                setResult(202);
                activity.finish();
                break;
            case R.id.rly_outcall_distance:
                setResult(203);
                activity.finish();
                break;
            case R.id.rly_outcall_filter:
                activity.finish();
                break;
            case R.id.tv_deptfilter_doctor:
                showDoctorTab();
                break;
            case R.id.tv_deptfilter_nurse:
                showNurseTab();
                break;
            case R.id.tv_deptfilter_hos:
                showHosTab();
                break;
            default:
                break;
        }
    }

    /**
     * 显示医院 tab，切换到医院
     */
    private void showHosTab() {
        // The method highlights its own label and shows its views, then restyles and hides only
        // the tab recorded in currentTab. Calling it while its tab is already current does
        // nothing.
        if (currentTab != 2) {
            tvDeptfilterHos.setTextColor(getResources().getColor(R.color.white));
            tvDeptfilterHos.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_bule));
            rlySearchHos.setVisibility(View.VISIBLE);
            if (currentTab == 0) {
                tvDeptfilterDoctor.setTextColor(getResources().getColor(R.color.font_titleanduname));
                tvDeptfilterDoctor.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_white));
                lvDeptFilterGuide.setVisibility(View.GONE);
                lvDeptFilterChild.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
            } else if (currentTab == 1) {
                tvDeptfilterNurse.setTextColor(getResources().getColor(R.color.font_titleanduname));
                tvDeptfilterNurse.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_white));
                lvNurse.setVisibility(View.GONE);
            }
            // currentTab is updated last because the branches above still need the previous tab to
            // know which views to hide.
            currentTab = 2;
        }
    }

    /**
     * 显示 nurse tab，切换到nurse
     */
    private void showNurseTab() {
        // This follows the same pattern as showHosTab. The nurse tab owns only lvNurse, so that is
        // the single list shown here.
        if (currentTab != 1) {
            tvDeptfilterNurse.setTextColor(getResources().getColor(R.color.white));
            tvDeptfilterNurse.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_bule));
            lvNurse.setVisibility(View.VISIBLE);
            if (currentTab == 0) {
                tvDeptfilterDoctor.setTextColor(getResources().getColor(R.color.font_titleanduname));
                tvDeptfilterDoctor.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_white));
                lvDeptFilterGuide.setVisibility(View.GONE);
                lvDeptFilterChild.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
            } else if (currentTab == 2) {
                tvDeptfilterHos.setTextColor(getResources().getColor(R.color.font_titleanduname));
                tvDeptfilterHos.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_white));
                rlySearchHos.setVisibility(View.GONE);
            }
            currentTab = 1;
        }
    }

    /**
     * 显示 doctor tab，切换到doctor
     */
    private void showDoctorTab() {
        // The doctor tab owns three views, the guide list, the child list and view2. All three are
        // shown here, and the other two show methods hide all three when leaving this tab.
        if (currentTab != 0) {
            tvDeptfilterDoctor.setTextColor(getResources().getColor(R.color.white));
            tvDeptfilterDoctor.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_bule));
            lvDeptFilterGuide.setVisibility(View.VISIBLE);
            lvDeptFilterChild.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            if (currentTab == 1) {
                tvDeptfilterNurse.setTextColor(getResources().getColor(R.color.font_titleanduname));
                tvDeptfilterNurse.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_white));
                lvNurse.setVisibility(View.GONE);
            } else if (currentTab == 2) {
                tvDeptfilterHos.setTextColor(getResources().getColor(R.color.font_titleanduname));
                tvDeptfilterHos.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_white));
                rlySearchHos.setVisibility(View.GONE);
            }
            currentTab = 0;
        }
    }

    /**
     * The padding values are raw pixels, as View.setPadding takes them. The text color matches
     * what both tag builders set before calling this.
     */
    private void styleDeptButton(DeptButton b) {
        b.setPadding(12, 10, 12, 10);
        b.setTextColor(getResources().getColor(R.color.font_titleanduname));
        b.setBackground(getResources().getDrawable(R.drawable.flow_studio_shpae));
    }

    /**
     * Removes only the first child of flFlowDept whose tag equals the given string, then stops, so
     * later children with the same tag stay. Each child needs a non-null tag, because equals is
     * called on it.
     */
    private void removeFlowTag(String tag) {
        int childCount = flFlowDept.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Object tag_child = flFlowDept.getChildAt(i).getTag();
            if (tag_child.equals(tag)) {
                flFlowDept.removeViewAt(i);
                break;
            }
        }
    }

    /**
     * Adds a clickable tag showing the sub-department name, keyed by its sub_dept_id. The margins
     * are 10 px above and 20 px to the right of each tag in the flow layout.
     */
    private void addDeptTag(final TDEPARTMENT dept) {
        int color = getResources().getColor(R.color.font_titleanduname);
        final DeptButton b = new DeptButton(this);
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        margin.setMargins(0, 10, 20, 0);
        b.setLayoutParams(margin);
        b.setTextColor(color);
        b.setGravity(Gravity.CENTER);
        styleDeptButton(b);
        b.setTag(dept.getSub_dept_id());
        b.setText(dept.getSub_dept_name());
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read back through String.valueOf, so it is compared as a string both
                // in removeFlowTag and against the ids in the loop below.
                String tag = String.valueOf(b.getTag());
                removeFlowTag(tag);
                for (int i = 0; i < selectedDepts.size(); i++) {
                    String id = selectedDepts.get(i).getSub_dept_id();
                    if (id.equals(tag)) {
                        selectedDepts.remove(i);
                    }
                }
                // Refreshes the doctor child list and the nurse list, whose adapters hold the same
                // selectedDepts list.
                if (doctorChildAdapter != null) {
                    doctorChildAdapter.notifyDataSetChanged();
                }
                if (nurseAdapter != null) {
                    nurseAdapter.notifyDataSetChanged();
                }
            }
        });
        flFlowDept.addView(b);
    }

    /**
     * Builds the same kind of tag as addDeptTag but keys it by HOSPITAL_ID and ties it to
     * selectedHos. No adapter is given selectedHos, so removing a hospital needs no list refresh.
     */
    private void addHosTag(final THOSPITAL hos) {
        int color = getResources().getColor(R.color.font_titleanduname);
        final DeptButton b = new DeptButton(this);
        b.setTextColor(color);
        b.setGravity(Gravity.CENTER);
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        margin.setMargins(0, 10, 20, 0);
        b.setLayoutParams(margin);
        styleDeptButton(b);
        b.setTag(hos.getHOSPITAL_ID());
        b.setText(hos.getHOSPITAL_NAME());
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = String.valueOf(b.getTag());
                removeFlowTag(tag);
                for (int i = 0; i < selectedHos.size(); i++) {
                    String id = selectedHos.get(i).getHOSPITAL_ID();
                    if (id.equals(tag)) {
                        selectedHos.remove(i);
                    }
                }
            }
        });
        flFlowDept.addView(b);
    }

    /**
     * Created during construction on the main thread, so messages posted from onCreate run on the
     * main looper after it returns. The what values 0, 1 and 2 select the doctor, nurse and
     * hospital tab, matching currentTab's numbering; any other value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showDoctorTab();
                    break;
                case 1:
                    showNurseTab();
                    break;
                case 2:
                    showHosTab();
                    break;
            }
        }
    };
}
