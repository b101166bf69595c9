/*
 * Lets the user pick up to five sub-departments and hands their ids back to the caller. Ids from
 * the incoming "dept" extra are preselected. New picks come from a main-department list that
 * drives a sub-department list, or from a separate nurse list. Every selection lives in
 * ChooseList, which both list adapters share, and each one is mirrored as a removable button in
 * the flow layout. Confirming joins the chosen ids with commas into the "dept" result extra and
 * finishes the activity.
 */
package com.lanlanix.OutCall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.TDepartment;
import com.lanlanix.widget.DeptButton;
import com.lanlanix.widget.FlowDeptLayout;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout is bound by annotation, so the injected view fields below stay null until
 * ViewUtils.inject runs in onCreate.
 */
@ContentView(R.layout.activity_dept_filter)
public class DeptFilterActivity extends Activity {
	@ViewInject(R.id.hv_dept_filter)
	private HeaderView hv_dept_filter;

	@ViewInject(R.id.lv_dept_filter_guide)
	private ListView lv_dept_filter_guide;

	@ViewInject(R.id.lv_dept_filter_child)
	private ListView lv_dept_filter_child;

	@ViewInject(R.id.fl_FlowDept)
	private FlowDeptLayout fl_FlowDept;

	@ViewInject(R.id.tv_deptfilter_nurse)
	private TextView tv_deptfilter_nurse;

	@ViewInject(R.id.tv_deptfilter_doctor)
	private TextView tv_deptfilter_doctor;

	@ViewInject(R.id.lv_nurse)
	private ListView lv_nurse;

	/**
	 * Holds this activity so that anonymous listeners and TDepartment lookups can pass it as their
	 * context.
	 */
	private DeptFilterActivity instance;
	/*
	 * 已选科室列表
	 */
	private List<TDepartment> ChooseList = new ArrayList<TDepartment>();
	/*
	 * 主科室list
	 */
	private List<String> guide = new ArrayList<String>();
	/*
	 * 二级科室list
	 */
	private List<TDepartment> sub = new ArrayList<TDepartment>();
	/*
	 * 护士科室list
	 */
	private List<TDepartment> nurse = new ArrayList<TDepartment>();

	/**
	 * Rebuilt each time a main department is clicked, with the clicked index, so that row can be
	 * drawn as current.
	 */
	private DeptFilterGuideAdapter guideAdapter;
	private DeptFilterChildAdapter childAdapter;
	private DeptFilterChildAdapter nurseAdapter;
	/**
	 * Index of the main department whose sub-departments are shown; it starts at 0, matching the
	 * first list that setList loads.
	 */
	private int GuidePosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		ViewUtils.inject(instance);
		hv_dept_filter.setHtext("科室筛选");
		hv_dept_filter.showTextBtn("确认", new OnClickFastListener() {

			@Override
			public void onFastClick(View v) {
				returnDept();
			}
		});

		// getIntentData runs before setList, so preselected buttons exist before the adapters
		// first read ChooseList.
		getIntentData();
		setList();
		setListener();
	}

	private void getIntentData() {
		String dept = getIntent().getStringExtra("dept");
		// "0" means nothing is preselected; otherwise the value is a comma list such as "3,8", and
		// each id is looked up and added.
		if (!dept.equals("0")) {
			String[] deptlist = dept.split(",");
			for (String item : deptlist) {
				try {
					TDepartment Tdepart = new TDepartment().getDeptsById(instance, item);
					ChooseList.add(Tdepart);
					addDeptView(Tdepart);
				} catch (DbException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/*
	 * 返回所选科室并退出当前界面
	 */
	private void returnDept() {
		// With nothing selected, the result carries an empty string rather than "0".
		if (ChooseList.size() == 0) {
			Intent intent = new Intent();
			intent.putExtra("dept", "");
			setResult(101, intent);
			finish();
		} else {
			// Only the first id is written without a leading comma; for example, ids 12 then 7
			// give "12,7".
			StringBuffer deptString = new StringBuffer();
			for (int i = 0; i < ChooseList.size(); i++) {
				if (i == 0) {
					deptString.append(ChooseList.get(i).getSubDeptId());
				} else {
					deptString.append("," + ChooseList.get(i).getSubDeptId());
				}
			}

			Intent intent = new Intent();
			intent.putExtra("dept", deptString.toString());
			setResult(101, intent);
			finish();
		}

	}

	private void setListener() {
		lv_dept_filter_guide.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

				// The guide adapter is rebuilt rather than notified, so the new position is passed
				// to its constructor.
				GuidePosition = i;
				guideAdapter = new DeptFilterGuideAdapter(instance, guide, GuidePosition);
				lv_dept_filter_guide.setAdapter(guideAdapter);
				lv_dept_filter_guide.setSelection(GuidePosition);
				// Replaces sub, and the child click handler indexes into this field, so the
				// adapter must be swapped in the same step.
				sub = new TDepartment().getSubDeptbymianDept(instance, guide.get(i));
				Log.i("tag", sub.toString());
				childAdapter = new DeptFilterChildAdapter(instance, sub, ChooseList);
				lv_dept_filter_child.setAdapter(childAdapter);
			}
		});
		lv_dept_filter_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				boolean remove = false;
				// Clicking a sub-department that is already chosen toggles it off by matching its
				// sub-department id, then removes its flow button.
				for (int j = 0; j < ChooseList.size(); j++) {
					if (ChooseList.get(j).getSubDeptId().equals(sub.get(i).getSubDeptId())) {
						// 去除操作
						ChooseList.remove(j);
						removeDeptView(sub.get(i).getSubDeptId());
						remove = true;
						Log.i("tag", "remove" + j);
						break;
					}
				}
				// Adds only while fewer than five are chosen; at five, the click changes nothing
				// except a log entry.
				if (!remove) {
					// 添加操作
					if (ChooseList.size() < 5) {
						ChooseList.add(sub.get(i));
						addDeptView(sub.get(i));
						Log.i("tag", "添加成功");
					} else if (ChooseList.size() == 5) {
						// 超过限制
						Log.i("tag", "超过限制");
					}
				}
				// Redraws the rows, because selection state is read from the shared ChooseList.
				childAdapter.notifyDataSetChanged();
				Log.i("tag", ChooseList.toString());
			}

		});
		lv_nurse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Same toggle-and-limit logic as the child list, applied to the nurse list.
				boolean remove = false;
				for (int j = 0; j < ChooseList.size(); j++) {
					if (ChooseList.get(j).getSubDeptId().equals(nurse.get(i).getSubDeptId())) {
						// 去除操作
						ChooseList.remove(j);
						removeDeptView(nurse.get(i).getSubDeptId());
						remove = true;
						Log.i("tag", "remove" + j);
						break;
					}
				}
				if (!remove) {
					// 添加操作
					if (ChooseList.size() < 5) {
						ChooseList.add(nurse.get(i));
						addDeptView(nurse.get(i));
						Log.i("tag", "添加成功");
					} else if (ChooseList.size() == 5) {
						// 超过限制
						Log.i("tag", "超过限制");
					}
				}
				nurseAdapter.notifyDataSetChanged();
			}
		});
		// These two tabs switch between the two-level doctor lists and the single nurse list,
		// highlighting the active label; the selection is kept across switches.
		tv_deptfilter_doctor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				tv_deptfilter_doctor.setTextColor(getResources().getColor(R.color.global_main));
				tv_deptfilter_nurse.setTextColor(getResources().getColor(R.color.black));
				lv_nurse.setVisibility(View.GONE);
				lv_dept_filter_child.setVisibility(View.VISIBLE);
				lv_dept_filter_guide.setVisibility(View.VISIBLE);
			}
		});
		tv_deptfilter_nurse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tv_deptfilter_nurse.setTextColor(getResources().getColor(R.color.global_main));
				tv_deptfilter_doctor.setTextColor(getResources().getColor(R.color.black));
				lv_nurse.setVisibility(View.VISIBLE);
				lv_dept_filter_child.setVisibility(View.GONE);
				lv_dept_filter_guide.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Finds the button whose tag equals the id and removes only the first match.
	 */
	private void removeDeptView(String SubDeptId) {
		int count = fl_FlowDept.getChildCount();
		for (int i = 0; i < count; i++) {
			if (fl_FlowDept.getChildAt(i).getTag().equals(SubDeptId)) {
				fl_FlowDept.removeViewAt(i);
				break;
			}
		}
	}

	private void addDeptView(TDepartment department) {
		int txtColor = getResources().getColor(R.color.black);
		final DeptButton btn = new DeptButton(this);
		btn.setTextColor(txtColor);
		btn.setGravity(Gravity.CENTER);
		setStyle(btn);
		// The tag holds the sub-department id, which removeDeptView and this button's own click
		// handler use to find it again.
		btn.setTag(department.getSubDeptId());
		btn.setText(department.getSubDeptName());
		// Tapping a chosen button deselects it: its view and its ChooseList entries are removed,
		// and both lists are redrawn so their rows update.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String BtnId = String.valueOf(btn.getTag());
				removeDeptView(BtnId);
				for (int j = 0; j < ChooseList.size(); j++) {
					if (ChooseList.get(j).getSubDeptId().equals(BtnId)) {
						ChooseList.remove(j);
					}
				}
				// The null checks guard against clicks on buttons created before setList builds
				// the adapters.
				if (childAdapter != null) {
					childAdapter.notifyDataSetChanged();
				}
				if (nurseAdapter != null) {
					nurseAdapter.notifyDataSetChanged();
				}
			}
		});

		fl_FlowDept.addView(btn);

	}

	private void setStyle(DeptButton btnStyle) {
		// The text colour set here overrides the black colour that addDeptView sets just before
		// calling this method.
		btnStyle.setPadding(12, 10, 12, 10);
		btnStyle.setTextColor(getResources().getColor(R.color.header_bg));
		btnStyle.setBackground(getResources().getDrawable(R.drawable.flow_dept_selector));
	}

	private void setList() {
		guide = new TDepartment().getMainDepts(instance);
		Log.i("tag", guide.toString());
		// Assumes at least one main department exists, since it loads the sub-departments of index
		// 0.
		sub = new TDepartment().getSubDeptbymianDept(instance, guide.get(0));
		Log.i("tag", sub.toString());
		nurse = new TDepartment().getNurseDepts(instance);
		guideAdapter = new DeptFilterGuideAdapter(instance, guide, GuidePosition);
		lv_dept_filter_guide.setAdapter(guideAdapter);
		// Both child adapters receive ChooseList itself, so row state follows the shared
		// selection.
		childAdapter = new DeptFilterChildAdapter(instance, sub, ChooseList);
		lv_dept_filter_child.setAdapter(childAdapter);
		nurseAdapter = new DeptFilterChildAdapter(instance, nurse, ChooseList);
		lv_nurse.setAdapter(nurseAdapter);
	}
}
