/*
 * Maps the local TDEPARTMENT table, where each row is one sub-department keyed by subdeptid and
 * carries its parent department's id and name. It plugs into AbstractTBEntity by returning that
 * base class's constant hooks, and it reads rows either through the inherited fetchAllList or
 * directly through the inherited db handle. The helper methods build lists for pickers: distinct
 * department names, main or nurse groups chosen by the first digit of deptId, sub-departments of
 * one department, a name-to-id lookup and a substring search.
 */
package com.lanlanix.entity;

import android.app.Activity;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

@Table(name = "TDEPARTMENT")
public class TDepartment  extends AbstractTBEntity<TDepartment> {
    /**
     * subdeptid is the primary key, so many rows can share the same deptId and deptName.
     */
    @Id(column = "subdeptid")
    private String subDeptId;

    @Column(column = "deptName")
    private String  deptName;

    @Column(column = "deptId")
    private String  deptId;

    @Column(column = "subDeptName")
    private String  subDeptName;

    @Column(column = "deptsts")
    private String deptsts;
    private static final String  TAG ="TDepartment";
    public String getSubDeptId() {
        return subDeptId;
    }
    public void setSubDeptId(String subDeptId) {
        this.subDeptId = subDeptId;
    }
    public String getDeptName() {
        return deptName;
    }
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
    public String getDeptId() {
        return deptId;
    }
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }
    public String getSubDeptName() {
        return subDeptName;
    }
    public void setSubDeptName(String subDeptName) {
        this.subDeptName = subDeptName;
    }
    public String getDeptsts() {
        return deptsts;
    }
    public void setDeptsts(String deptsts) {
        this.deptsts = deptsts;
    }

    @Override
    public String toString() {
        return "TDepartment{" +
                "subDeptId='" + subDeptId + '\'' +
                ", deptName='" + deptName + '\'' +
                ", deptId='" + deptId + '\'' +
                ", subDeptName='" + subDeptName + '\'' +
                ", deptsts='" + deptsts + '\'' +
                '}';
    }

    /**
     * These overrides return constants to the base class: the version key name, the log tag, the
     * table id "department" and the mapped class.
     */
    @Override
    public String getCURRENT_VERSION() {
        return "CURRENT_VERSION_TDEPT";
    }
    @Override
    public String getTAG() {
        return TAG;
    }
    @Override
    public void initTable(DbUtils db) {
        super.initTable(db);
    }
    @Override
    public String getTableId(){
        return "department";
    }
    @Override
    public Class gettheclass() {
        return TDepartment.class;
    }

    /**
     * Scans the fetched rows linearly and returns the subDeptId of the first row whose subDeptName
     * equals value. It returns "" if nothing matches or the fetch gave null. value must be
     * non-null because equals is called on it.
     */
    public String getKeyFromName(Activity context, String value) {
        List<TDepartment> departments = fetchAllList(context);
        String key = "";
        if (departments!=null){
            for (TDepartment department:departments){
                if(value.equals(department.getSubDeptName())){
                    key = department.getSubDeptId();
                    break;
                }
            }
        }
        return key;
    }

    /**
     * Collects each distinct deptName once, in the order first seen; the contains check on a list
     * makes this quadratic in the row count.
     */
    public List<String> getAllDepts(Activity context){
        List<String> depts = new ArrayList<String>();
        List<TDepartment> departments = fetchAllList(context);
        if (departments!=null){
            for (TDepartment department:departments){
                if (!depts.contains(department.getDeptName())){
                    depts.add(department.getDeptName());
                }
            }
        }
        return depts;
    }
    public List<String>  getMainDepts(Activity context) {
        List<String> depts = new ArrayList<String>();
        List<TDepartment> departments = fetchAllList(context);
        if (departments!=null){
            for (TDepartment department:departments){
                if (!depts.contains(department.getDeptName())){
                    // Main departments are those whose deptId starts with "1"; deptId must be
                    // non-null and non-empty or substring throws.
                    if (department.getDeptId().substring(0,1).equals("1")){
                        depts.add(department.getDeptName());
                    }
                }

            }
        }
        return depts;
    }

    /**
     * Returns every row whose deptName equals md, one entry per sub-department, in fetch order.
     */
    public List<TDepartment>  getSubDeptbymianDept(Activity context,String md) {
        List<TDepartment> depts = new ArrayList<TDepartment>();
        List<TDepartment> departments = fetchAllList(context);
        for (TDepartment department:departments){
            if (department.getDeptName().equals(md)){
                depts.add(department);
            }

        }
        return depts;
    }
    public List<TDepartment>  getNurseDepts(Activity context) {
        List<TDepartment> depts = new ArrayList<TDepartment>();
        List<TDepartment> departments = fetchAllList(context);
        if (departments!=null){
            for (TDepartment department:departments){
                if (!depts.contains(department.getDeptName())){
                    // Nurse departments are those whose deptId starts with "2"; whole rows are
                    // added, not names.
                    if (department.getDeptId().substring(0,1).equals("2")){
                        depts.add(department);
                    }
                }
            }
        }
        return depts;
    }
    /**
     * Queries subdeptid directly and returns the first match or null; the context argument is not
     * used and a DbException propagates.
     */
    public TDepartment getDeptsById(Activity context, String authval) throws DbException {
        TDepartment tDepartment;
        List<TDepartment> departments = db.findAll(Selector.from(TDepartment.class).where("subdeptid", "=", authval));
        if (departments!=null&&!departments.isEmpty()){
            tDepartment = departments.get(0);
        }else {
            tDepartment = null;
        }
        return tDepartment;
    }

    /**
     * Reads every row straight from db instead of fetchAllList; any exception is logged and the
     * result is then null.
     */
    public List<TDepartment> fetchDeptList(Activity context){
        List<TDepartment> tableList = null;
        try{
            tableList = db.findAll(Selector.from(TDepartment.class));
        }catch (Exception e){
            Log.e(TAG, "",e);
        }
        return tableList;
    }

    /**
     * The LIKE pattern wraps value in % so it matches anywhere in subDeptName, and any % or _
     * inside value also act as wildcards. Names are returned without removing duplicates. A
     * DbException yields an empty list.
     */
    public List<String> searchDept(String value){
        List<String> list = new ArrayList<>();
        List<TDepartment> tDepartmentlist;
        try {
            tDepartmentlist = db.findAll(Selector.from(TDepartment.class).where("subDeptName","like","%"+value+"%"));
            if (tDepartmentlist !=null&&tDepartmentlist.size()!=0){
                for (TDepartment td:tDepartmentlist){
                    list.add(td.getSubDeptName());
                }
            }
        }catch (DbException e){
            e.printStackTrace();
        }
        return list;
    }

}
