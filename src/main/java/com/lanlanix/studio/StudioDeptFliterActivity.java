/*
 * Lets the user pick up to five filter entries in one of three modes (doctor departments from a
 * two-level list, nurse departments from one list, or hospitals found by text search), shows each
 * pick as a removable tag in flFlowDept, and returns them as comma-joined IDs. onCreate reads
 * intent extras to color the header, choose the mode and preselect entries, then initAdapters
 * loads the lists and setListeners wires item clicks. filterType decides which selection list tab
 * switching, clear-all and submit act on, and the flow layout holds only that list's tags. Submit
 * finishes with result 103, and header tabs finish with 201 to 203.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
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
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.DeptButton;
import com.lanlanix.widget.FlowLabelLayout;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：科室筛选
 */
public class StudioDeptFliterActivity extends BaseActivity {
    /**
     * Kept so the anonymous listeners can pass the activity as a Context and call finish on it. It
     * is assigned in onCreate before anything reads it.
     */
    private StudioDeptFliterActivity activity;
    //分辨哪一个筛选条件

    private int filterType = 0;//0代表医生筛选，1代表护士，2代表医院
    @Bind(R.id.tv_outcall_time_header)
    TextView tvOutcallTimeHeader;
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
    /**
     * The tag area is shared by all three modes. Each tag's View tag is the entry's ID string,
     * which removeFlowView matches against, so one mode's tags are cleared before another mode's
     * tags are added.
     */
    @Bind(R.id.fl_FlowDept)
    FlowLabelLayout flFlowDept;
    @Bind(R.id.lly_dept)
    LinearLayout llyDept;
    @Bind(R.id.v_3)
    View v3;
    @Bind(R.id.lv_dept_filter_guide)
    ListView lvDeptFilterGuide;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.lv_dept_filter_child)
    ListView lvDeptFilterChild;
    @Bind(R.id.lv_nurse)
    ListView lvNurse;
    @Bind(R.id.ll_search_hos)
    LinearLayout llSearchHos;
    @Bind(R.id.rly_search_hos)
    RelativeLayout rlySearchHos;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.et_hosSearch)
    EditText etHosSearch;
    @Bind(R.id.lv_hosSearch)
    ListView lvHosSearch;
    @Bind(R.id.tv_noresult)
    TextView tvNoresult;
    @Bind(R.id.iv_fliter)
    ImageView iv_fliter;
    @Bind(R.id.iv_price)
    ImageView iv_price;
    @Bind(R.id.iv_time)
    ImageView iv_time;
    @Bind(R.id.iv_distance)
    ImageView iv_distance;
    @Bind(R.id.hv_studiofliter)
    HeaderView hvStudiofliter;
    @Bind(R.id.rly_listview)
    RelativeLayout rlyListview;
    @Bind(R.id.rly_clearAll)
    RelativeLayout rlyClearAll;

    /**
     * The doctor and nurse selection lists are handed by reference to their child adapters. They
     * are therefore edited in place and followed by notifyDataSetChanged rather than replaced. All
     * three lists survive mode switches, so switching back restores their tags.
     */
    private List<TDEPARTMENT> selectedDepts = new ArrayList<>();
    private List<TDEPARTMENT> selectedNurses = new ArrayList<>();
    private List<THOSPITAL> selectedHospitals = new ArrayList<>();
    /**
     * Main department names held as plain strings. An entry is passed to getSubDeptbymianDept to
     * load its sub-departments.
     */
    private List<String> mainDepts = new ArrayList<>();
    /**
     * Sub-departments of the main department at selectedPosition. Positions in lvDeptFilterChild
     * index into this list, so it is replaced together with childAdapter whenever a guide row is
     * tapped.
     */
    private List<TDEPARTMENT> subDepts = new ArrayList<>();

    /**
     * Nurse departments shown in lvNurse; row positions there index into this list.
     */
    private List<TDEPARTMENT> nurseDepts = new ArrayList<>();
    private StudioDeptFilterGuideAdapter guideAdapter;
    private StudioDeptFilterChildAdapter childAdapter;
    private StudioDeptFilterChildAdapter nurseAdapter;
    /**
     * Latest non-empty search result. The hospital list's click handler reads this field at click
     * time, so it must match what lvHosSearch currently shows.
     */
    private List<THOSPITAL> searchHospitals = new ArrayList<>();

    //默认是第一条
    private int selectedPosition = 0;


    //生命周期开始
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding looks up every @Bind
        // view in the inflated layout and fails on a missing one. All view access below depends on
        // that order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_dept_fliter);
        activity = this;
        ButterKnife.bind(activity);
        //根据传过来的科室ID初始化选定的列表
        String type = getIntent().getStringExtra("type");
        // fliters holds the current choice as comma-separated IDs: sub-department IDs for types 0
        // and 1, and hospital keys for type 2. An empty or absent value means nothing is
        // preselected.
        String fliters = getIntent().getStringExtra("fliters");
        //设置头部

        hvStudiofliter.setHtext("科室筛选");

        // A non-empty preselection turns the filter tab blue; otherwise it stays black with the
        // gray icon.
        if (!TextUtils.isEmpty(fliters)) {
            tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.global_main));
            iv_fliter.setImageResource(R.drawable.ic_gzs_close_blue);
        } else {
            tvOutcallFilterHeader.setTextColor(getResources().getColor(R.color.black));
            iv_fliter.setImageResource(R.drawable.ic_gzs_close_gray);
        }
        // The time, distance and price extras default to 10, and 10 is read as "not set". With no
        // time extra, getIntExtra returns 10, so the time tab stays black with the gray icon. Any
        // other value, such as 2, turns it blue.
        if (getIntent().getIntExtra("time", 10) == 10) {
            tvOutcallTimeHeader.setTextColor(getResources().getColor(R.color.black));
            iv_time.setImageResource(R.drawable.ic_gzs_open_gray);
        } else {
            tvOutcallTimeHeader.setTextColor(getResources().getColor(R.color.global_main));
            iv_time.setImageResource(R.drawable.ic_gzs_open_blue);
        }
        if (getIntent().getIntExtra("distance", 10) == 10) {
            tvOutcallDistanceHeader.setTextColor(getResources().getColor(R.color.black));
            iv_distance.setImageResource(R.drawable.ic_gzs_open_gray);
        } else {
            tvOutcallDistanceHeader.setTextColor(getResources().getColor(R.color.global_main));
            iv_distance.setImageResource(R.drawable.ic_gzs_open_blue);
        }
        if (getIntent().getIntExtra("price", 10) == 10) {
            tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.black));
            iv_price.setImageResource(R.drawable.ic_gzs_open_gray);
        } else {
            tvOutcallPriceHeader.setTextColor(getResources().getColor(R.color.global_main));
            iv_price.setImageResource(R.drawable.ic_gzs_open_blue);
        }
        // type chooses the starting mode. A value other than "0", "1" or "2" leaves filterType at
        // 0 with nothing preselected.
        if (type.equals("0")) {
            //根据intent初始化
            filterType = 0;
            if (fliters != null && !fliters.equals("")) {
                // For example, "12,34" splits into two IDs. Each is looked up, given a tag and
                // appended in the same order, so the tags and selectedDepts stay aligned. No limit
                // of five is applied here.
                String[] split = fliters.split(",");
                //初始化数值
                for (String deptid : split) {
                    TDEPARTMENT dept = DepartmentHelpter.getDeptsById(deptid);
                    addDeptButton(dept);
                    selectedDepts.add(dept);
                }
            }

        } else if (type.equals("1")) {
            //根据intent初始化
            filterType = 1;
            if (fliters != null && !fliters.equals("")) {
                String[] split = fliters.split(",");
                //初始化数值
                for (String deptid : split) {
                    TDEPARTMENT dept = DepartmentHelpter.getDeptsById(deptid);
                    addNurseButton(dept);
                    selectedNurses.add(dept);
                }
            }
            // Starting in nurse mode repeats what the tab switch in onClick does: it highlights
            // the nurse tab and shows lvNurse. The doctor tab is set to the unselected style, and
            // both doctor lists plus view2 are hidden.
            tvDeptfilterNurse.setTextColor(getResources().getColor(R.color.white));
            tvDeptfilterNurse.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_bule));
            lvNurse.setVisibility(View.VISIBLE);

            tvDeptfilterDoctor.setTextColor(getResources().getColor(R.color.black));
            tvDeptfilterDoctor.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_white));
            lvDeptFilterGuide.setVisibility(View.GONE);
            lvDeptFilterChild.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        } else if (type.equals("2")) {
            //根据intent初始化
            filterType = 2;
            if (fliters != null && !fliters.equals("")) {
                String[] split = fliters.split(",");
                //初始化数值
                for (String key : split) {
                    // Each key is looked up inside its own try block. A key that fails to resolve
                    // is logged and skipped, and the remaining hospitals are still added.
                    try {
                        THOSPITAL hos = HostipalHelper.getHosFromkey(key);
                        addHospitalButton(hos);
                        selectedHospitals.add(hos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            tvDeptfilterHos.setTextColor(getResources().getColor(R.color.white));
            tvDeptfilterHos.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_bule));
            rlySearchHos.setVisibility(View.VISIBLE);

            tvDeptfilterDoctor.setTextColor(getResources().getColor(R.color.black));
            tvDeptfilterDoctor.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_white));
            lvDeptFilterGuide.setVisibility(View.GONE);
            lvDeptFilterChild.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }
        //初始化adapter;
        initAdapters();
        //设置监听
        setListeners();
    }

    /**
     * Registers the item click handlers for the three lists, the hospital search watcher and the
     * clear-all button. The handlers index into subDepts, nurseDepts and searchHospitals, which
     * initAdapters fills before this runs.
     */
    private void setListeners() {
        lvDeptFilterGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置选定项
                selectedPosition = position;
                //重新设置GuideAdapter
                guideAdapter = new StudioDeptFilterGuideAdapter(activity, mainDepts, selectedPosition);
                // A new guide adapter is built instead of being notified because the highlighted
                // row is passed in through the constructor. setSelection then scrolls the list so
                // the tapped row stays in view.
                lvDeptFilterGuide.setAdapter(guideAdapter);
                lvDeptFilterGuide.setSelection(selectedPosition);
                //重新设置childAdapter
                subDepts = DepartmentHelpter.getSubDeptbymianDept(mainDepts.get(position));
                Log.i("tag", subDepts.toString());
                // The new child adapter receives the same shared selectedDepts list, so it can
                // reflect picks made under any main department, not only the one now opened.
                childAdapter = new StudioDeptFilterChildAdapter(activity, subDepts, selectedDepts);
                lvDeptFilterChild.setAdapter(childAdapter);
            }
        });
        lvDeptFilterChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断是否存在于已选队列中,存在则移除;不存在，则添加
                boolean isExisting = false;
                // Tapping a row toggles it. A match on sub_dept_id removes both the entry and its
                // tag; otherwise the entry is added if there is room. With five selected, tapping
                // a selected row drops the count to four, while tapping a new row shows the toast
                // and changes nothing.
                for (int i = 0; i < selectedDepts.size(); i++) {
                    if (selectedDepts.get(i).getSub_dept_id().equals(subDepts.get(position).getSub_dept_id())) {
                        selectedDepts.remove(i);
                        //移除标签
                        removeFlowView(subDepts.get(position).getSub_dept_id());
                        Log.i("tag", "remove" + i);
                        isExisting = true;
                        break;
                    }
                }
                // If more than five entries arrived through the intent, a tap on an unselected row
                // matches neither branch and is ignored without a message.
                if (!isExisting && selectedDepts.size() < 5) {
                    //如果已选队列中没有该科室,且没超过限制就添加
                    selectedDepts.add(subDepts.get(position));
                    addDeptButton(subDepts.get(position));
                    Log.i("tag", "添加成功");
                } else if (!isExisting && selectedDepts.size() == 5) {
                    Log.i("tag", "超过限制");
                    ToastUtils.getInstance().showMessage(activity, "最多只能选择五个科室");
                }
                // Refreshes the rows so their state follows selectedDepts after the toggle.
                childAdapter.notifyDataSetChanged();
                Log.i("tag", selectedDepts.toString());
            }
        });
        lvNurse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断是否存在于已选队列中,存在则移除;不存在，则添加
                boolean isExisting = false;
                // Applies the same toggle and five-entry limit as the doctor list, to
                // selectedNurses and nurseDepts.
                for (int i = 0; i < selectedNurses.size(); i++) {
                    if (selectedNurses.get(i).getSub_dept_id().equals(nurseDepts.get(position).getSub_dept_id())) {
                        selectedNurses.remove(i);
                        //移除标签
                        removeFlowView(nurseDepts.get(position).getSub_dept_id());
                        Log.i("tag", "remove" + i);
                        isExisting = true;
                        break;
                    }
                }
                if (!isExisting && selectedNurses.size() < 5) {
                    //如果已选队列中没有该科室,且没超过限制就添加
                    selectedNurses.add(nurseDepts.get(position));
                    addNurseButton(nurseDepts.get(position));
                    Log.i("tag", "添加成功");
                } else if (!isExisting && selectedNurses.size() == 5) {
                    Log.i("tag", "超过限制");
                    ToastUtils.getInstance().showMessage(activity, "最多只能选择五个科室");
                }
                nurseAdapter.notifyDataSetChanged();
            }
        });
        //搜索框监听
        etHosSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据字符串去查询数据库
                String search = s.toString();
                // An empty query does nothing, so the previous results stay on screen. Every other
                // text change runs HostipalHelper.searchHos with the whole current text.
                if (search.length() != 0) {
                    searchHospitals.clear();
                    searchHospitals = HostipalHelper.searchHos(search);
                    if (searchHospitals.size() != 0) {
                        lvHosSearch.setVisibility(View.VISIBLE);
                        tvNoresult.setVisibility(View.GONE);
                        //显示搜索结果
                        StudioHosFilterAdapter hosFilterAdapter = new StudioHosFilterAdapter(activity, searchHospitals);
                        lvHosSearch.setAdapter(hosFilterAdapter);
                        // A fresh listener is set after each search. It reads the searchHospitals
                        // field when clicked, so positions always refer to the latest result list.
                        lvHosSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //点击判定是否已选中,如果已经选中就不添加
                                boolean isExisting = false;
                                // Search results only add. A hospital that is already selected is
                                // left as it is, and removal happens only through its tag. The
                                // limit check here uses five or more.
                                for (int i = 0; i < selectedHospitals.size(); i++) {
                                    if (selectedHospitals.get(i).getHOSPITAL_ID().equals(searchHospitals.get(position).getHOSPITAL_ID())) {
                                        isExisting = true;
                                        break;
                                    }
                                }
                                if (!isExisting && selectedHospitals.size() < 5) {
                                    selectedHospitals.add(searchHospitals.get(position));
                                    addHospitalButton(searchHospitals.get(position));
                                } else if (!isExisting && selectedHospitals.size() >= 5) {
                                    ToastUtils.getInstance().showMessage(activity, "最多只能选择五间医院");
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
        //清除全部筛选条件
        rlyClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the current mode's list, together with all tags. The other modes'
                // selections survive and reappear when their tab is chosen. Hospital mode has no
                // adapter to refresh.
                switch (filterType) {
                    case 0:
                        //清空数据
                        selectedDepts.clear();
                        //清空布局
                        flFlowDept.removeAllViews();
                        //刷新子Adapter
                        if (childAdapter != null) {
                            childAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 1:
                        //清空数据
                        selectedNurses.clear();
                        //清空布局
                        flFlowDept.removeAllViews();
                        //刷新子Adapter
                        if (nurseAdapter != null) {
                            nurseAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        selectedHospitals.clear();
                        //清空布局
                        flFlowDept.removeAllViews();
                        break;
                }
            }
        });
    }


    //add buttons to FL
    private void addDeptButtons(List<TDEPARTMENT> depts) {
        // Appends one tag per entry in list order. The caller empties flFlowDept first so tags are
        // not doubled.
        for (int i = 0; i < depts.size(); i++) {
            addDeptButton(depts.get(i));
        }
    }

    //add buttons to FL
    private void addHospitalButtons(List<THOSPITAL> hospitals) {
        for (int i = 0; i < hospitals.size(); i++) {
            addHospitalButton(hospitals.get(i));
        }
    }

    //remove buttons
    private void removeFlowView(String hosid) {
        // Removes the first child of flFlowDept whose tag equals the given ID; callers pass both
        // sub-department and hospital IDs. No match leaves the layout unchanged. Each child is
        // expected to carry a tag, as the add button methods set one.
        int indexPos = 0;
        //获取FL中LabelLayout中ChildCount数量
        int childCount = flFlowDept.getChildCount();
        //循环判断Tag
        for (int i = 0; i < childCount; i++) {
            if (flFlowDept.getChildAt(i).getTag().equals(hosid)) {
                indexPos = i;
                //移除view
                flFlowDept.removeViewAt(indexPos);
                //匹配后退出循环
                break;
            }
        }
    }

    /**
     * Builds a tag that shows the sub-department name, with sub_dept_id as its View tag, and
     * appends it to flFlowDept. Clicking the tag removes it and every selectedDepts entry with
     * that ID, then refreshes childAdapter, which keeps the list, the tags and the rows in step.
     * Margins are 10 px on top and 20 px on the right.
     */
    private void addDeptButton(TDEPARTMENT dept) {
        final int color = getResources().getColor(R.color.font_titleanduname);
        final DeptButton button = new DeptButton(this);
        ViewGroup.MarginLayoutParams layout = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layout.setMargins(0, 10, 20, 0);
        button.setLayoutParams(layout);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        styleButton(button);
        final String delButton = dept.getSub_dept_id();
        button.setTag(delButton);
        button.setText(dept.getSub_dept_name());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String delTag = String.valueOf(button.getTag());
                removeFlowView(delTag);
                // Matches against the tag read back from the button, so the removal uses the same
                // ID that removeFlowView just used.
                for (int i = 0; i < selectedDepts.size(); i++) {
                    if (selectedDepts.get(i).getSub_dept_id().equals(delTag)) {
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

    /**
     * Same as addDeptButton, but it removes from selectedNurses and refreshes nurseAdapter, so
     * nurse tags never touch the doctor selection.
     */
    private void addNurseButton(TDEPARTMENT dept) {
        final int color = getResources().getColor(R.color.font_titleanduname);
        final DeptButton button = new DeptButton(this);
        ViewGroup.MarginLayoutParams layout = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layout.setMargins(0, 10, 20, 0);
        button.setLayoutParams(layout);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        styleButton(button);
        final String delButton = dept.getSub_dept_id();
        button.setTag(delButton);
        button.setText(dept.getSub_dept_name());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String delTag = String.valueOf(button.getTag());
                removeFlowView(delTag);
                for (int i = 0; i < selectedNurses.size(); i++) {
                    if (selectedNurses.get(i).getSub_dept_id().equals(delTag)) {
                        selectedNurses.remove(i);
                    }
                }
                if (nurseAdapter != null) {
                    nurseAdapter.notifyDataSetChanged();
                }
            }
        });
        flFlowDept.addView(button);
    }

    /**
     * Builds a hospital tag whose View tag is HOSPITAL_ID. Clicking it removes the tag and the
     * matching entries from selectedHospitals. No adapter is refreshed, because the search adapter
     * is never given the selection.
     */
    private void addHospitalButton(THOSPITAL hos) {
        final int color = getResources().getColor(R.color.font_titleanduname);
        final DeptButton button = new DeptButton(this);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        ViewGroup.MarginLayoutParams layout = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layout.setMargins(0, 10, 20, 0);
        button.setLayoutParams(layout);
        styleButton(button);
        final String delBtn = hos.getHOSPITAL_ID();
        button.setTag(delBtn);
        button.setText(hos.getHOSPITAL_NAME());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String delTag = String.valueOf(button.getTag());
                removeFlowView(delTag);
                for (int i = 0; i < selectedHospitals.size(); i++) {
                    if (selectedHospitals.get(i).getHOSPITAL_ID().equals(delTag)) {
                        selectedHospitals.remove(i);
                    }
                }
            }
        });
        flFlowDept.addView(button);
    }

    /**
     * Applies padding in pixels and the tag background. It sets the text color again, to the value
     * callers already set, and since it runs after their call, this call decides the final color.
     */
    private void styleButton(DeptButton button) {
        button.setPadding(12, 10, 12, 10);
        button.setTextColor(getResources().getColor(R.color.font_titleanduname));
        button.setBackground(getResources().getDrawable(R.drawable.flow_studio_shpae));
    }


    /**
     * Handles the three mode tabs and the four header tabs. A mode tab does nothing when its mode
     * is already active. Otherwise it highlights itself, shows its own views and rebuilds
     * flFlowDept from its own selection list. It then resets the previously active tab's style and
     * views, and finally records the new filterType, which those resets read.
     */
    @OnClick({R.id.tv_deptfilter_doctor, R.id.tv_deptfilter_nurse, R.id.rly_outcall_dept, R.id.rly_outcall_price, R.id.rly_outcall_distance, R.id.rly_outcall_filter, R.id.tv_deptfilter_hos})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_deptfilter_doctor:
                //如果点击之前的状态是0,就不作响应
                if (filterType != 0) {
                    tvDeptfilterDoctor.setTextColor(getResources().getColor(R.color.white));
                    tvDeptfilterDoctor.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_bule));
                    //注意这里有两个右边的Listivew

                    lvDeptFilterGuide.setVisibility(View.VISIBLE);
                    lvDeptFilterChild.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    //加载view
                    flFlowDept.removeAllViews();
                    // The tag area is shared, so it is emptied and refilled from selectedDepts,
                    // while the other modes' lists stay untouched.
                    addDeptButtons(selectedDepts);
                    //查看上次已选择的状态,并将他设为隐藏
                    if (filterType == 1) {
                        tvDeptfilterNurse.setTextColor(getResources().getColor(R.color.black));
                        tvDeptfilterNurse.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_white));
                        lvNurse.setVisibility(View.GONE);
                    } else if (filterType == 2) {
                        tvDeptfilterHos.setTextColor(getResources().getColor(R.color.black));
                        tvDeptfilterHos.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_white));
                        rlySearchHos.setVisibility(View.GONE);
                    }

                    //改变当前状态
                    filterType = 0;
                }
                break;
            case R.id.tv_deptfilter_nurse:
                //如果点击之前状态不是1
                if (filterType != 1) {
                    tvDeptfilterNurse.setTextColor(getResources().getColor(R.color.white));
                    tvDeptfilterNurse.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_bule));
                    //注意这里只有一个listView
                    lvNurse.setVisibility(View.VISIBLE);
                    //加载view
                    flFlowDept.removeAllViews();
                    for (TDEPARTMENT nurse : selectedNurses) {
                        addNurseButton(nurse);
                    }
                    if (filterType == 0) {
                        tvDeptfilterDoctor.setTextColor(getResources().getColor(R.color.black));
                        tvDeptfilterDoctor.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_white));
                        lvDeptFilterGuide.setVisibility(View.GONE);
                        lvDeptFilterChild.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);

                    } else if (filterType == 2) {
                        tvDeptfilterHos.setTextColor(getResources().getColor(R.color.black));
                        tvDeptfilterHos.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_white));
                        rlySearchHos.setVisibility(View.GONE);
                    }
                    //改变状态
                    filterType = 1;
                }
                break;
            case R.id.rly_outcall_dept:
                // Result codes 201, 202 and 203 tell the caller which header tab was tapped. No
                // data intent is attached, so the current selection is not returned.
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
                // Finishes without setting a result, so the caller gets RESULT_CANCELED and the
                // selection is discarded.
                activity.finish();
                break;
            case R.id.tv_deptfilter_hos:
                if (filterType != 2) {

                    tvDeptfilterHos.setTextColor(getResources().getColor(R.color.white));
                    tvDeptfilterHos.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_bule));

                    rlySearchHos.setVisibility(View.VISIBLE);
                    //加载view
                    flFlowDept.removeAllViews();
                    addHospitalButtons(selectedHospitals);
                    //查看上次已选择的状态,并将他设为隐藏
                    if (filterType == 0) {
                        tvDeptfilterDoctor.setTextColor(getResources().getColor(R.color.black));
                        tvDeptfilterDoctor.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_white));
                        lvDeptFilterGuide.setVisibility(View.GONE);
                        lvDeptFilterChild.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                    } else if (filterType == 1) {
                        tvDeptfilterNurse.setTextColor(getResources().getColor(R.color.black));
                        tvDeptfilterNurse.setBackground(getResources().getDrawable(R.drawable.shape_popup_dept_white));
                        lvNurse.setVisibility(View.GONE);
                    }
                    //改变当前状态
                    filterType = 2;
                }
                break;
        }
    }

    /**
     * Joins the IDs of the current mode's selection with commas, with no leading comma before the
     * first: [12, 34, 56] gives "12,34,56", and an empty selection gives "". Only the active
     * mode's list is returned, and the other two are dropped.
     */
    @OnClick(R.id.tv_submit)
    public void onClick() {
        //返回选定的科室ID,根据当前状态返回
        StringBuffer buffer = new StringBuffer();
        if (filterType == 0) {
            //组装ID
            if (selectedDepts.size() != 0) {
                for (int i = 0; i < selectedDepts.size(); i++) {
                    if (i == 0) {
                        buffer.append(selectedDepts.get(i).getSub_dept_id());
                    } else {
                        String appendId = "," + selectedDepts.get(i).getSub_dept_id();
                        buffer.append(appendId);
                    }
                }
            }
        } else if (filterType == 1) {
            if (selectedNurses.size() != 0) {
                //组装ID
                for (int i = 0; i < selectedNurses.size(); i++) {

                    if (i == 0) {
                        buffer.append(selectedNurses.get(i).getSub_dept_id());
                    } else {
                        String appendId = "," + selectedNurses.get(i).getSub_dept_id();
                        buffer.append(appendId);
                    }
                }
            }

        } else if (filterType == 2) {
            if (selectedHospitals.size() != 0) {
                //组装医院ID
                for (int i = 0; i < selectedHospitals.size(); i++) {
                    if (i == 0) {
                        buffer.append(selectedHospitals.get(i).getHOSPITAL_ID());
                    } else {
                        String hospitalId = "," + selectedHospitals.get(i).getHOSPITAL_ID();
                        buffer.append(hospitalId);
                    }
                }
            }
        }
        Intent intent = new Intent();
        // filterType + "" turns the mode into the string form that onCreate compares with equals.
        // The depts value uses the same comma format as the fliters extra for modes 0 and 1.
        intent.putExtra("type", filterType + "");
        intent.putExtra("depts", buffer.toString());
        // Result 103 marks a confirmed selection, distinct from the 201 to 203 header-tab codes.
        setResult(103, intent);
        activity.finish();
    }

    /**
     * Loads the main departments, the sub-departments of the first one (matching selectedPosition
     * 0) and the nurse departments, then attaches the three adapters. If there are no main
     * departments, subDepts stays the empty list it was created with. The two child adapters share
     * selectedDepts and selectedNurses by reference.
     */
    private void initAdapters() {
        mainDepts = DepartmentHelpter.getDoctorMainDepts();
        Log.i("tag", mainDepts.toString());

        if (!mainDepts.isEmpty()) {
            subDepts = DepartmentHelpter.getSubDeptbymianDept(mainDepts.get(0));
        }
        Log.i("tag", subDepts.toString());

        nurseDepts = DepartmentHelpter.getNurseDepts();

        guideAdapter = new StudioDeptFilterGuideAdapter(activity, mainDepts, selectedPosition);
        lvDeptFilterGuide.setAdapter(guideAdapter);

        childAdapter = new StudioDeptFilterChildAdapter(activity, subDepts, selectedDepts);
        lvDeptFilterChild.setAdapter(childAdapter);

        nurseAdapter = new StudioDeptFilterChildAdapter(activity, nurseDepts, selectedNurses);
        lvNurse.setAdapter(nurseAdapter);
    }

}
