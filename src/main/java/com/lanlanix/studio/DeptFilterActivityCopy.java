/*
 * Lets the user pick up to five sub-departments and hands the selection back through the static
 * pullDept list with RESULT_OK instead of an intent extra. initView seeds selectedDepts from a
 * static list on SendCaseActivity or SendPuzzleActivity, chosen by the "enable" extra, and draws a
 * chip for each entry. loadDepartments then builds the guide and child lists from all main
 * departments, and bindListeners wires the toggles. The nested guide adapter highlights one main
 * department by position, and the child adapter shows a check icon for each row whose sub_dept_id
 * is in the shared selection. The tabs only change colour.
 */
package com.lanlanix.studio;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.dbDao.TDEPARTMENT;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dynamic.SendCaseActivity;
import com.lanlanix.dynamic.SendPuzzleActivity;
import com.lanlanix.widget.DeptButton;
import com.lanlanix.widget.FlowDeptLayout;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_dept_filter)
public class DeptFilterActivityCopy extends BaseActivity {


    private DeptFilterActivityCopy host;

    @ViewInject(R.id.hv_dept_filter)
    private HeaderView headerView;
    @ViewInject(R.id.tv_deptfilter_doctor)
    private TextView doctorTab; // 医生 职称tab
    @ViewInject(R.id.tv_deptfilter_nurse)
    private TextView nurseTab;//护士 列表tab

    @ViewInject(R.id.lv_dept_filter_guide)
    private ListView guideList;//引导
    @ViewInject(R.id.lv_dept_filter_child)
    private ListView childList;//医生目录列表

    @ViewInject(R.id.fl_FlowDept)
    private FlowDeptLayout flowDeptLayout;
    @ViewInject(R.id.lly_dept_protitle)
    private LinearLayout protitleLayout;
    private DeptFilterGuideAdapter guideAdapter;
    private DeptFilterChildAdapter childAdapter;

    /**
     * Set to the activity's own selectedDepts list when Confirm is tapped. It is static, so it
     * outlives this activity, and it is the only way the selection leaves here, since setResult
     * carries no data.
     */
    public static List<TDEPARTMENT> pullDept;//科室返回值

    /**
     * Replaced in initView by a copy of the seed list. The adapters are built afterwards in
     * loadDepartments, so they pick up that replacement.
     */
    private List<TDEPARTMENT> selectedDepts = new ArrayList<>();//已选科室
    private List<String> mainDepts = new ArrayList<>();//科室大的名称
    private List<TDEPARTMENT> subDepts = new ArrayList<>();//科室具体名
    private int selectedGuide = 0;//科室大类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = this;
        ViewUtils.inject(host);
        // Any exception in the setup steps is logged under this tag, and the steps after the
        // failing one do not run.
        try {

            // Order matters: initView replaces selectedDepts before loadDepartments hands that
            // list to childAdapter. Reversed, the adapter would keep the discarded empty list and
            // show no ticks for the seeded departments.
            initView();
            loadDepartments();
            bindListeners();
        } catch (Exception e) {
            Log.e("ldrDeptFilterCopy", "onCreate: ", e);
        }

    }

    private void initView() {
        headerView.setHtext("科室选择");

        // The professional-title row from the shared layout is hidden on this screen.
        protitleLayout.setVisibility(View.GONE);
        headerView.showTextBtn("确认", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Log.i("ldrDeptFilterCopy", "onFastClick: " + selectedDepts.toString());
                // Publishes the live selection list, not a copy, and finishes with RESULT_OK and
                // no data intent.
                pullDept = selectedDepts;
                DeptFilterActivityCopy.this.setResult(RESULT_OK);
                finish();
            }
        });

        // The "enable" extra picks the seed source: true reads SendCaseActivity.tDetp, while false
        // or absent reads SendPuzzleActivity.tDetp. A null source leaves the selection empty.
        if (getIntent().getBooleanExtra("enable", false)) {
            List<TDEPARTMENT> pDept = SendCaseActivity.tDetp;
            //将原有值取出存进已选列表中
            if (pDept == null) {
                Log.e("ldrDeptFilterCopy", "initView: 没有科室");
            } else {
                // This takes a copy of the caller's list, so toggles below reach the caller only
                // through pullDept on confirm.
                selectedDepts = new ArrayList<>(pDept);
                Log.e("ldrDeptFilterCopy", "获得疑难求助的科室: " + selectedDepts.toString());
                // One chip for each seeded department, in list order, so chips and selectedDepts
                // start in step.
                for (int i = 0; i < selectedDepts.size(); i++) {
                    addFlowButton(selectedDepts.get(i));
                }
            }
        } else {
            List<TDEPARTMENT> pDept = SendPuzzleActivity.tDetp;
            //将原有值取出存进已选列表中
            if (pDept == null) {
                Log.e("ldrDeptFilterCopy", "获得病例分享的科室:: 没有科室");
            } else {
                selectedDepts = new ArrayList<>(pDept);
                Log.e("ldrDeptFilterCopy", "获得病例分享的科室:" + selectedDepts.toString());
                // Chips are drawn from the copied list, as in the other branch.
                for (int i = 0; i < selectedDepts.size(); i++) {
                    addFlowButton(selectedDepts.get(i));
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Only defers to the superclass; pullDept keeps whatever was last confirmed.
        super.onDestroy();
    }

    private void bindListeners() {
        guideList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as a guide tap elsewhere: a new guide adapter moves the highlight, and a
                // new child adapter over the tapped group's sub-departments shares selectedDepts.
                selectedGuide = position;
                guideAdapter = new DeptFilterGuideAdapter(host, mainDepts, selectedGuide);
                guideList.setAdapter(guideAdapter);
                guideList.setSelection(selectedGuide);
                subDepts = DepartmentHelpter.getSubDeptbymianDept(mainDepts.get(position));
                Log.i("tag", subDepts.toString());
                childAdapter = new DeptFilterChildAdapter(host, subDepts, selectedDepts);
                childList.setAdapter(childAdapter);
            }
        });

        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggle by sub_dept_id. An existing entry is removed together with its chip;
                // otherwise the department is added only while fewer than five are selected, so a
                // sixth pick is just logged.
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
                if (!sign && selectedDepts.size() < 5) {
                    selectedDepts.add(subDepts.get(position));
                    addFlowButton(subDepts.get(position));
                    Log.i("tag", "添加成功");

                } else if (!sign && selectedDepts.size() == 5) {
                    Log.i("tag", "超过限制");
                }
                // Redraws the rows so the check icons follow the updated selection.
                childAdapter.notifyDataSetChanged();
                Log.i("tag", selectedDepts.toString());
            }
        });


        doctorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With one set of lists on this screen, the tabs only swap highlight colours and
                // change no visibility.
                doctorTab.setTextColor(getResources().getColor(R.color.global_main));
                nurseTab.setTextColor(getResources().getColor(R.color.black));
            }
        });

        nurseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nurseTab.setTextColor(getResources().getColor(R.color.global_main));
                doctorTab.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }

    /**
     * 删除一个筛选
     *
     * @param sub_dept_id 科室id
     */
    private void removeFlowButton(String sub_dept_id) {
        int count = flowDeptLayout.getChildCount();

        // Chips are tagged with sub_dept_id in addFlowButton, and the loop stops at the first
        // match.
        for (int i = 0; i < count; i++) {
            if (flowDeptLayout.getChildAt(i).getTag().equals(sub_dept_id)) {
                flowDeptLayout.removeViewAt(i);
                break;
            }
        }
    }

    /**
     * 添加一个筛选
     *
     * @param dept 科室
     */
    private void addFlowButton(TDEPARTMENT dept) {
        int fontColor = getResources().getColor(R.color.black);
        final DeptButton deptButton = new DeptButton(DeptFilterActivityCopy.this);
        deptButton.setTextColor(fontColor);
        deptButton.setGravity(Gravity.CENTER);
        styleFlowButton(deptButton);// 给筛选按钮添加样式
        deptButton.setTag(dept.getSub_dept_id());//按科室id查找
        deptButton.setText(dept.getSub_dept_name());
        // Tapping a chip removes it, drops the selection entries whose id matches its tag, and
        // refreshes the child list so the tick disappears.
        deptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deptId = deptButton.getTag() + "";
                removeFlowButton(deptId);
                for (int i = 0; i < selectedDepts.size(); i++) {
                    if (selectedDepts.get(i).getSub_dept_id().equals(deptId)) {
                        selectedDepts.remove(i);
                    }
                }
                if (childAdapter != null) {
                    childAdapter.notifyDataSetChanged();
                }
            }
        });
        flowDeptLayout.addView(deptButton);
    }


    /**
     * 给筛选按钮添加样式
     *
     * @param deptButton
     */
    private void styleFlowButton(DeptButton deptButton) {
        // setPadding takes pixels: 12 left and right, 10 top and bottom.
        deptButton.setPadding(12, 10, 12, 10);

        // This colour replaces the black that addFlowButton sets before calling here.
        int textColor = getResources().getColor(R.color.header_bg);
        deptButton.setTextColor(textColor);

        int bgResource = R.drawable.flow_dept_selector;
        deptButton.setBackground(getResources().getDrawable(bgResource));
    }


    private void loadDepartments() {
        //获取所有大类科室
        mainDepts = DepartmentHelpter.getAllDepts();
        Log.i("tag", mainDepts.toString());
        // Opens on the first main department, which matches selectedGuide 0, the row the guide
        // adapter highlights.
        subDepts = DepartmentHelpter.getSubDeptbymianDept(mainDepts.get(0));
        Log.i("tag", subDepts.toString());

        guideAdapter = new DeptFilterGuideAdapter(host, mainDepts, selectedGuide);
        guideList.setAdapter(guideAdapter);
        childAdapter = new DeptFilterChildAdapter(host, subDepts, selectedDepts);
        childList.setAdapter(childAdapter);
    }


    /**
     * Lists main department names and marks one row, fixed at construction, as view type 1 with a
     * white background; the other rows get base_bg. Moving the highlight needs a new adapter,
     * which the guide click handler supplies.
     */
    class DeptFilterGuideAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<String> mainDepts;
        private int selectedPosition;

        public DeptFilterGuideAdapter(Context context, List<String> mainDepts, int selectedPosition) {
            this.context = context;
            this.mainDepts = mainDepts;
            this.inflater = LayoutInflater.from(context);
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let the ListView recycle highlighted and plain rows separately.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == selectedPosition) {
                return 1;
            } else {
                return 0;
            }

        }

        @Override
        public int getCount() {
            return mainDepts.size();
        }

        @Override
        public Object getItem(int position) {
            return mainDepts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids only mean something within this adapter's
            // list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolder holder;

            // Inflates only when there is no view to recycle, and caches the TextView in the
            // view's tag so later binds skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_dept_filter_guide, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_deptfilter_guide);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The background is set on every bind because a recycled view may still carry the
            // other state's colour.
            if (type == 0) {
                holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.base_bg));
            } else if (type == 1) {
                holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            holder.nameText.setText(mainDepts.get(position));
            return convertView;
        }

        public class ViewHolder {
            private TextView nameText;

        }
    }


    /**
     * Lists sub-department names with a check icon for each one whose sub_dept_id appears in
     * selectedDepts. It keeps the list reference it was given, so an in-place change followed by
     * notifyDataSetChanged is enough to update the ticks.
     */
    class DeptFilterChildAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<TDEPARTMENT> childDepts;
        private List<TDEPARTMENT> selectedDepts;

        public DeptFilterChildAdapter(Context context, List<TDEPARTMENT> childDepts, List<TDEPARTMENT> selectedDepts) {
            this.context = context;
            this.childDepts = childDepts;
            this.selectedDepts = selectedDepts;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemViewType(int position) {
            // Scans the selection for each row; for example, with selected ids 3 and 7, the row
            // for 7 becomes type 1 and shows its icon.
            for (TDEPARTMENT x : selectedDepts) {
                if (x.getSub_dept_id().equals(childDepts.get(position).getSub_dept_id())) {
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            return childDepts.size();
        }

        @Override
        public Object getItem(int position) {
            return childDepts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_filter_list_child, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_filter_list_child);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_item_filter_list_child);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(childDepts.get(position).getSub_dept_name());
            // INVISIBLE rather than GONE keeps the icon's space, so row contents do not shift as
            // ticks come and go.
            if (type == 1) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else if (type == 0) {
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        public class ViewHolder {
            private TextView nameText;
            private ImageView checkIcon;

        }
    }
}
