/*
 * Runs a screen where the user picks up to five sub-departments: the left list shows main
 * departments, the right list shows the sub-departments of the highlighted one, and a flow layout
 * shows one removable chip for each chosen sub-department. The starting selection is copied from a
 * static list on SendCaseActivity or SendPuzzleActivity, depending on the "enable" extra.
 * ChooseList is shared state: the child adapter reads it for check marks, while row clicks and
 * chip clicks edit it in place and then update the chips and refresh the adapter. On confirm the
 * selection is published through the static pullDept and the activity finishes with RESULT_OK.
 */
package com.lanlanix.OutCall;

import android.app.Activity;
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
import com.lanlanix.dhome.R;
import com.lanlanix.entity.TDepartment;
import com.lanlanix.dynamic.SendCaseActivity;
import com.lanlanix.dynamic.SendPuzzleActivity;
import com.lanlanix.widget.DeptButton;
import com.lanlanix.widget.FlowDeptLayout;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe：科室筛选
 */

@ContentView(R.layout.activity_dept_filter)
public class DeptFilterActivityCopy extends Activity {

    @ViewInject(R.id.hv_dept_filter)
    private HeaderView hv_dept_filter;

    @ViewInject(R.id.lly_dept_protitle)
    private LinearLayout lly_protitle;

    @ViewInject(R.id.lv_dept_filter_guide)
    private ListView lv_dept_filter_guide;

    @ViewInject(R.id.lv_dept_filter_child)
    private ListView lv_dept_filter_child;

    @ViewInject(R.id.tv_deptfilter_doctor)
    private TextView tv_deptfilter_doctor;

    @ViewInject(R.id.tv_deptfilter_nurse)
    private TextView tv_deptfilter_nurse;

    @ViewInject(R.id.fl_FlowDept)
    private FlowDeptLayout fl_FlowDept;

    /**
     * The current selection, matched by SubDeptId. Every DeptFilterChildAdapter gets this same
     * list object, so after setList it must be changed in place, not reassigned, or the check
     * marks stop following it.
     */
    private List<TDepartment> ChooseList = new ArrayList<>();
    /**
     * Set on confirm to the ChooseList object itself. setResult is called with no Intent, so the
     * selection leaves this screen only through this static field.
     */
    public static List<TDepartment> pullDept;
    /**
     * Main department names from getAllDepts; a guide row position indexes into this list.
     */
    private List<String> guide = new ArrayList<>();
    /**
     * Sub-departments of the highlighted main department. Child row click positions index into it,
     * so it is replaced together with childAdapter.
     */
    private List<TDepartment> sub = new ArrayList<>();
    private DeptFilterActivityCopy instance;
    private DeptFilterGuideAdapter guideAdapter;
    private DeptFilterChildAdapter childAdapter;
    /**
     * Index of the highlighted main department. It starts at 0, which matches setList loading
     * guide.get(0).
     */
    private int GuidePosition = 0;
    private static final String TAG = "ldrDeptFilterCopy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance is used as the Context for adapters and TDepartment lookups; inject must run
        // before initView because it fills the view fields.
        instance = this;
        ViewUtils.inject(instance);
        try {
            // The order matters: initView may replace ChooseList, and setList then hands that same
            // object to childAdapter. Swapping them would leave the adapter marking a list that no
            // longer changes.
            initView();
            setList();
            setListener();
        }catch (Exception e){
            Log.e(TAG, "onCreate: ",e );
        }
    }

    private void initView() {
        hv_dept_filter.setHtext("科室选择");
        lly_protitle.setVisibility(View.GONE);
        // Confirm publishes the live ChooseList, so edits made after this point would still show
        // through pullDept.
        hv_dept_filter.showTextBtn("确认",new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Log.i(TAG, "onFastClick: "+ChooseList.toString());
                pullDept = ChooseList;
                setResult(RESULT_OK);
                finish();
            }
        });
         //判断是求助还是分享
        boolean enable = getIntent().getBooleanExtra("enable",false);
        // When enable is true the earlier selection comes from SendCaseActivity.tDetp, otherwise
        // from SendPuzzleActivity.tDetp. A null list leaves ChooseList empty and no chips are
        // added.
        if(enable){
            List<TDepartment> temp = SendCaseActivity.tDetp;
            if (temp == null){
                Log.e(TAG, "initView: 没有科室" );
            }else {
                // The list is copied, so toggles reach the caller only through pullDept on
                // confirm. Each earlier selection gets a chip.
                ChooseList = new ArrayList<>(temp);
                Log.e(TAG, "获得疑难求助的科室: "+ChooseList.toString());
                for (int i = 0;i<ChooseList.size();i++){
                    addDeptView(ChooseList.get(i));
                }
            }
        }else {
            List<TDepartment> temp = SendPuzzleActivity.tDetp;
            if (temp == null){
                Log.e(TAG, "获得病例分享的科室:: 没有科室" );
            }else {
                // Copied as above, this time from SendPuzzleActivity.tDetp.
                ChooseList = new ArrayList<>(temp);
                Log.e(TAG, "获得病例分享的科室:"+ChooseList.toString() );
                for (int i = 0;i<ChooseList.size();i++){
                    addDeptView(ChooseList.get(i));
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setListener() {
        lv_dept_filter_guide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // chooseposition is fixed when a DeptFilterGuideAdapter is built, so a new adapter
                // is made to move the white highlight. setSelection then keeps the tapped row in
                // view.
                GuidePosition = i;
                guideAdapter = new DeptFilterGuideAdapter(instance, guide, GuidePosition);
                lv_dept_filter_guide.setAdapter(guideAdapter);
                lv_dept_filter_guide.setSelection(GuidePosition);
                // sub is reloaded for the tapped main department before the new child adapter is
                // built, because child clicks index sub by position.
                sub = new TDepartment().getSubDeptbymianDept(instance, guide.get(i));
                Log.i("tag", sub.toString());
                childAdapter = new DeptFilterChildAdapter(instance, sub, ChooseList);
                lv_dept_filter_child.setAdapter(childAdapter);
            }
        });
        lv_dept_filter_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Toggle: if the tapped sub-department is already chosen, it is removed along with
                // its chip. Otherwise it is added only while fewer than five are chosen.
                boolean remove = false;
                for (int j = 0; j < ChooseList.size(); j++) {
                    if (ChooseList.get(j).getSubDeptId().equals(sub.get(i).getSubDeptId())) {
                        remove = true;
                        ChooseList.remove(j);
                        removeDeptView(sub.get(i).getSubDeptId());
                        Log.i("tag", "remove" + j);
                        break;
                    }
                }
                // Example: with 4 chosen, tapping a new row adds it and a chip, making 5. A
                // further new row then reaches the size == 5 branch, which only logs.
                if (!remove&&ChooseList.size()<5) {
                    ChooseList.add(sub.get(i));
                    addDeptView(sub.get(i));
                    Log.i("tag", "添加成功");
                } else if (!remove&&ChooseList.size() == 5) {
                    Log.i("tag", "超过限制");
                }
                // The check marks come from ChooseList, so this refresh shows the add or remove.
                childAdapter.notifyDataSetChanged();
                Log.i("tag", ChooseList.toString());
            }
        });
        // The doctor and nurse labels only swap the highlight colour between each other. Nothing
        // else reads which one is active.
        tv_deptfilter_doctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_deptfilter_doctor.setTextColor(getResources().getColor(R.color.global_main));
                tv_deptfilter_nurse.setTextColor(getResources().getColor(R.color.black));
            }
        });
        tv_deptfilter_nurse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_deptfilter_nurse.setTextColor(getResources().getColor(R.color.global_main));
                tv_deptfilter_doctor.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }

    /**
     * Removes the first chip whose tag equals the id. The break stops the loop right after
     * removeViewAt, so the indices from the cached count are never used against the smaller child
     * list.
     */
    private void removeDeptView(String SubDeptId) {
        int count = fl_FlowDept.getChildCount();
        for(int i = 0;i<count;i++){
            if(fl_FlowDept.getChildAt(i).getTag().equals(SubDeptId)){
                fl_FlowDept.removeViewAt(i);
                break;
            }
        }
    }

    /**
     * Builds one chip for a department. Its tag holds the SubDeptId, which is how removeDeptView
     * and the chip's own click find it.
     */
    private void addDeptView(TDepartment department) {
        int txtColor = getResources().getColor(R.color.black);
        final DeptButton btn = new DeptButton(this);
        btn.setTextColor(txtColor);
        btn.setGravity(Gravity.CENTER);
        // setStyle runs after setTextColor, so the chip ends up in the header_bg colour, not
        // black.
        setStyle(btn);
        btn.setTag(department.getSubDeptId());
        btn.setText(department.getSubDeptName());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a chip removes the chip itself and the ChooseList entry with the same
                // SubDeptId, so the department is deselected without going through the list.
                String BtnId = String.valueOf(btn.getTag());
                removeDeptView(BtnId);
                for (int j = 0; j < ChooseList.size(); j++) {
                    if (ChooseList.get(j).getSubDeptId().equals(BtnId)) {
                        ChooseList.remove(j);
                    }
                }
                // childAdapter stays null if setList failed in onCreate, since that exception is
                // caught; the check avoids dereferencing it when a chip made in initView is
                // tapped.
                if(childAdapter!=null){
                    childAdapter.notifyDataSetChanged();
                }
            }
        });
        fl_FlowDept.addView(btn);
    }

    private void setStyle(DeptButton btnStyle) {
        btnStyle.setPadding(12, 10, 12, 10);
        btnStyle.setTextColor(getResources().getColor(R.color.header_bg));
        btnStyle.setBackground(getResources().getDrawable(R.drawable.flow_dept_selector));
    }

    private void setList() {
        // Loads the main departments and shows the first one's sub-departments. guide.get(0)
        // throws on an empty list, and that exception ends onCreate's try block.
        guide = new TDepartment().getAllDepts(instance);
        Log.i("tag",guide.toString());
        sub = new TDepartment().getSubDeptbymianDept(instance, guide.get(0));
        Log.i("tag",sub.toString());
        guideAdapter = new DeptFilterGuideAdapter(instance, guide, GuidePosition);
        lv_dept_filter_guide.setAdapter(guideAdapter);
        childAdapter = new DeptFilterChildAdapter(instance, sub, ChooseList);
        lv_dept_filter_child.setAdapter(childAdapter);
    }

    /**
     * Left-hand list adapter: highlights exactly the row at the position given when it was built.
     */
    class DeptFilterGuideAdapter extends BaseAdapter {

        private Context mContext;
        private List<String> guidelist;
        /**
         * Fixed for the adapter's lifetime; moving the highlight means building a new adapter, as
         * the guide click does.
         */
        private int chooseposition;
        private LayoutInflater mInflater;
        private static final int TYPE_MAX = 2;
        private static final int TYPE_UNCHOOSE = 0;
        private static final int TYPE_CHOOSE = 1;

        public DeptFilterGuideAdapter(Context mContext, List<String> guidelist, int GuidePos) {
            this.mContext = mContext;
            this.guidelist = guidelist;
            mInflater = LayoutInflater.from(mContext);
            chooseposition = GuidePos;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_MAX;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == chooseposition) {
                return TYPE_CHOOSE;
            } else {
                return TYPE_UNCHOOSE;
            }
        }

        @Override
        public int getCount() {
            return guidelist.size();
        }

        @Override
        public Object getItem(int i) {
            return guidelist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            int type = getItemViewType(i);
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_dept_filter_guide,null);
                viewHolder.tv = (TextView) view.findViewById(R.id.tv_item_deptfilter_guide);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (type == TYPE_UNCHOOSE) {
                // base_bg marks unselected rows and white marks the selected row, so the
                // highlighted main department blends with the right-hand list.
                viewHolder.tv.setBackgroundColor(mContext.getResources().getColor(R.color.base_bg));
            } else if (type == TYPE_CHOOSE) {
                viewHolder.tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            viewHolder.tv.setText(guidelist.get(i));
            return view;
        }

        public class ViewHolder {
            private TextView tv;
        }
    }

    /**
     * Right-hand list adapter: it keeps the caller's list references, so changes to chooselist
     * show after notifyDataSetChanged.
     */
    class DeptFilterChildAdapter extends BaseAdapter {

        private List<TDepartment> childlist;
        private List<TDepartment> chooselist;
        private LayoutInflater mInflater;
        private Context mContext;
        private static final int TYPE_MAX = 2;
        private static final int TYPE_UNCHOOSE = 0;
        private static final int TYPE_CHOOSE = 1;

        public DeptFilterChildAdapter(Context mContext, List<TDepartment> deptlist, List<TDepartment> chooselist) {
            this.mContext = mContext;
            this.childlist = deptlist;
            this.chooselist = chooselist;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getItemViewType(int position) {
            for (TDepartment choose : chooselist) {
                if (choose.getSubDeptId().equals(childlist.get(position).getSubDeptId())) {
                    return TYPE_CHOOSE;
                }
            }
            return TYPE_UNCHOOSE;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_MAX;
        }

        @Override
        public int getCount() {
            return childlist.size();
        }

        @Override
        public Object getItem(int i) {
            return childlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            int type = getItemViewType(i);
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_filter_list_child, null);
                viewHolder.tv = (TextView) view.findViewById(R.id.tv_item_filter_list_child);
                viewHolder.iv = (ImageView) view.findViewById(R.id.iv_item_filter_list_child);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tv.setText(childlist.get(i).getSubDeptName());
            // INVISIBLE rather than GONE keeps the icon's space, so row text stays aligned whether
            // or not the row is checked.
            if (type == TYPE_CHOOSE) {
                viewHolder.iv.setVisibility(View.VISIBLE);
            } else if (type == TYPE_UNCHOOSE) {
                viewHolder.iv.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        public class ViewHolder {
            private TextView tv;
            private ImageView iv;
        }
    }
}
