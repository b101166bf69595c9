/*
 * Lets the user pick one sub-department from a two-level list and saves it to the server as the
 * user's department. The left list holds top-level names from DepartmentHelpter. Tapping one
 * rebuilds the right list with that department's subs, and tapping a sub replaces the single entry
 * in selectedDepts. onCreate fills that entry from the incoming UserDept extra before initAdapters
 * runs, so the lists open on the user's current department. The header's confirm button posts the
 * selection through DHttpService and, on a 0000 return code, hands the sub-department name back to
 * the caller.
 */
package com.lanlanix.self.more;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.dbDao.TDEPARTMENT;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 用户修改科室页面
 */
public class UserChangeDeptActivity extends BaseActivity {

    /**
     * Kept so the anonymous listeners and callbacks have a Context for toasts and adapters, and
     * can finish the screen.
     */
    private UserChangeDeptActivity activity;

    @Bind(R.id.hv_user_change_dept)
    HeaderView hvUserChangeDept;

    private Dialog loadingDialog;

    @Bind(R.id.lv_dept_filter_guide)
    ListView lvDeptFilterGuide;
    @Bind(R.id.lv_dept_filter_child)
    ListView lvDeptFilterChild;

    private DeptFilterGuideAdapter guideAdapter;
    private DeptFilterChildAdapter childAdapter;

    private List<String> deptNames = new ArrayList<>();
    /**
     * Sub-departments of the top-level entry at guidePosition, in child-list row order, so a child
     * row position indexes straight into it.
     */
    private List<TDEPARTMENT> subDepts = new ArrayList<>();
    /**
     * Holds at most one department, the current choice. It starts with the caller's department
     * when a match is found, and every child tap leaves exactly one entry.
     */
    private List<TDEPARTMENT> selectedDepts = new ArrayList<>();
    /**
     * Row of the highlighted top-level department. It stays 0 when the current department's
     * top-level name is not found.
     */
    private int guidePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_change_dept);
        ButterKnife.bind(this);
        activity = this;
        loadingDialog = this.createDialog(activity, "请稍候...");
        hvUserChangeDept.setHtext("科室");
        hvUserChangeDept.showTextBtn("确认", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Nothing is sent until a sub-department is chosen. The request then carries the
                // user's id, name and type from Constant.userInfo, plus the chosen
                // sub-department's name and id.
                if (selectedDepts.size() == 0) {
                    Toast.makeText(activity, "请选择科室", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, Object> jsonMap = new HashMap<String, Object>();
                    jsonMap.put("ServiceName", "dealCmUserBaseInfo");
                    Map<String, Object> mapChild = new HashMap<String, Object>();
                    mapChild.put("userSeqId", Constant.userInfo.getUserSeqId());
                    mapChild.put("userName", Constant.userInfo.getUserName());
                    mapChild.put("userType", Constant.userInfo.getUserType());
                    mapChild.put("deptName", selectedDepts.get(0).getSub_dept_name());
                    mapChild.put("deptId", selectedDepts.get(0).getSub_dept_id());
                    jsonMap.put("BusiParams", mapChild);
                    DHttpService.httpPost(jsonMap, new AbstractDhomeRequestCallBack() {
                        @Override
                        public void start() {
                            loadingDialog.show();
                        }

                        @Override
                        public void loading(long count, long current, boolean isUploading) {

                        }

                        @Override
                        public void failure(HttpException error, JSONObject errorResponse) {
                            loadingDialog.dismiss();
                            Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void success(JSONObject suc) {
                            loadingDialog.dismiss();
                            // A response counts as saved only when ErrorInfo's return code is
                            // 0000. Any other code shows the server's error message and keeps the
                            // screen open for another try.
                            ErrorInfo errorInfo = JSON.parseObject(suc.getString("ErrorInfo"), ErrorInfo.class);
                            if ("0000".equals(errorInfo.getReturnCode())) {
                                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("UserDept", selectedDepts.get(0).getSub_dept_name());
                                bundle.putBoolean("isChange", true);
                                intent.putExtras(bundle);
                                // Result code 413 carries UserDept set to the sub-department name,
                                // with isChange true, back to the opening screen, and finish then
                                // returns to it.
                                setResult(413, intent);
                                activity.finish();
                            } else {
                                Toast.makeText(activity, errorInfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
        // The extra is looked up as a department id. A missing extra, or an id with no match,
        // leaves selectedDepts empty, so nothing starts selected.
        String userDept = getIntent().getStringExtra("UserDept");
        if (userDept != null) {
            TDEPARTMENT tdepartment = DepartmentHelpter.getDeptsById(userDept);
            if (tdepartment != null)
                selectedDepts.add(tdepartment);
        }
        initAdapters();
        initListeners();

    }

    private void initAdapters() {
        deptNames = DepartmentHelpter.getAllDepts();
        if (selectedDepts.size() != 0) {
            for (int i = 0; i < deptNames.size(); i++) {
                // Compares the selection's top-level dept_name, not its sub-department name,
                // against the guide rows. For example, deptNames [A, B, C] and a selection under B
                // give guidePosition 1, and the child list then shows B's subs.
                if (selectedDepts.get(0).getDept_name().equals(deptNames.get(i))) {
                    guidePosition = i;
                    break;
                }
            }
        }
        guideAdapter = new DeptFilterGuideAdapter(activity, deptNames, guidePosition);
        lvDeptFilterGuide.setAdapter(guideAdapter);
        lvDeptFilterGuide.setSelection(guidePosition);
        subDepts = DepartmentHelpter
                .getSubDeptbymianDept(deptNames.get(guidePosition));
        // The child adapter is given selectedDepts as well as subDepts, and later changes to
        // selectedDepts are pushed to it through notifyDataSetChanged.
        childAdapter = new DeptFilterChildAdapter(activity, subDepts, selectedDepts);
        lvDeptFilterChild.setAdapter(childAdapter);

    }

    private void initListeners() {
        lvDeptFilterGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                guidePosition = position;
                // Switching top-level rows builds fresh adapters for both lists instead of
                // notifying the old ones. The guide adapter takes the new position and the child
                // adapter takes the new subDepts.
                guideAdapter = new DeptFilterGuideAdapter(activity, deptNames, guidePosition);
                lvDeptFilterGuide.setAdapter(guideAdapter);
                subDepts = DepartmentHelpter
                        .getSubDeptbymianDept(deptNames.get(position));
                Log.i("tag", subDepts.toString());
                // selectedDepts is not cleared here, so a choice made under another top-level
                // department stays in force until a child row is tapped.
                childAdapter = new DeptFilterChildAdapter(activity, subDepts, selectedDepts);
                lvDeptFilterChild.setAdapter(childAdapter);
            }
        });
        lvDeptFilterChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both branches end with exactly one entry, the tapped sub-department. For
                // example, with [X] selected, tapping row 2 removes X and adds subDepts.get(2).
                if (selectedDepts.size() == 0) {
                    selectedDepts.add(subDepts.get(position));
                } else {
                    selectedDepts.remove(0);
                    selectedDepts.add(subDepts.get(position));
                }
                childAdapter.notifyDataSetChanged();
                Log.i("tag", selectedDepts.toString());
            }
        });
    }
}
