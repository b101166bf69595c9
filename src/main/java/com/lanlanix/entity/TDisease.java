/*
 * Maps the local TDISEASE table: each row is a disease keyed by disease_id, with a dept_id, name,
 * source and status. Like TDepartment it supplies AbstractTBEntity's constant hooks and uses the
 * inherited db handle and fetchAllList. Its lookups translate between names and ids and filter by
 * dept_id. Several of them drop rows whose disease_name was already seen, so each name appears
 * once even when several ids share it.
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

@Table(name = "TDISEASE")
public class TDisease extends AbstractTBEntity<TDisease>{
    @Column(column = "dept_id")
    private String dept_id;

    /**
     * disease_id is the primary key; disease_name is not unique, which is why several methods
     * deduplicate by name.
     */
    @Id(column = "disease_id")
    private String disease_id;

    @Column(column = "disease_name")
    private String disease_name;

    @Column(column = "source")
    private String  source;

    @Column(column = "status")
    private String  status;

    private static final String  TAG ="TDisease";
    public String getDept_id() {
        return dept_id;
    }
    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }
    public String getDisease_id() {
        return disease_id;
    }
    public void setDisease_id(String disease_id) {
        this.disease_id = disease_id;
    }
    public String getDisease_name() {
        return disease_name;
    }
    public void setDisease_name(String disease_name) {
        this.disease_name = disease_name;
    }
    public String getSource() {
        return source;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "TDisease{" +
                "dept_id='" + dept_id + '\'' +
                ", disease_id='" + disease_id + '\'' +
                ", disease_name='" + disease_name + '\'' +
                ", source='" + source + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    /**
     * Constant hooks for the base class: version key name, log tag, table id "disease" and mapped
     * class.
     */
    @Override
    public String getCURRENT_VERSION() {
        return "CURRENT_VERSION_TDISEASE";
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
        return "disease";
    }

    @Override
    public Class gettheclass() {
        return TDisease.class;
    }

    /**
     * Exact match on disease_name, returning the first row's disease_id or "" when there is none.
     * A NullPointerException during the query is logged and also gives "", while a DbException
     * propagates.
     */
    public String getKeyFromName(Activity context, String value) throws DbException {
        List<TDisease> diseasest;
        try {
            diseasest = db.findAll(Selector.from(TDisease.class).where("disease_name","=",value));

            if(diseasest!=null&&diseasest.size()!=0){
                return diseasest.get(0).getDisease_id();
            }
        }catch (NullPointerException e){
            Log.e("tag",e.toString());
        }
        return "";
    }

    /**
     * Returns the whole row for an exact disease_id match, or null; a DbException propagates.
     */
    public TDisease getNameFromKey(String value) throws DbException {
        List<TDisease> diseaseList = new ArrayList<>();
        diseaseList = db.findAll(Selector.from(TDisease.class).where("disease_id","=",value));
        if (diseaseList != null&&diseaseList.size()!=0){
            return diseaseList.get(0);
        }
        return null;
    }

    /**
     * Keeps the first row for each disease_name within the given dept_id. For example, rows
     * (d1,"A"), (d2,"A") and (d3,"B") yield d1 and d3. The findAll result is used without a null
     * check.
     */
    public List<TDisease> getDiseaseBydeptid(Activity context,String value) throws DbException {
        List<TDisease> listtdisease = new ArrayList<>();
        List<String> value_list = new ArrayList<>();
        List<TDisease> localall;
        localall = db.findAll(Selector.from(TDisease.class).where("dept_id","=",value));
        if (localall.size()!= 0){
            for (TDisease localtDisease:localall){
                if (!value_list.contains(localtDisease.getDisease_name())){
                    value_list.add(localtDisease.getDisease_name());
                    listtdisease.add(localtDisease);
                }
            }
        }
        return listtdisease;
    }

    /**
     * Returns the distinct dept_id values that appear among diseases, in first-seen order, rather
     * than department names.
     */
    public List<String> getAllDepts(Activity context){
        List<String> depts = new ArrayList<String>();
        List<TDisease> departments = fetchAllList(context);
        if (departments!=null){
            for (TDisease department:departments){
                if (!depts.contains(department.getDept_id())){
                    depts.add(department.getDept_id());
                }
            }
        }
        return depts;
    }

    /**
     * Applies the same first-row-per-name rule to the whole table. Any exception is logged and the
     * list built so far is returned, so the result is never null.
     */
    public List<TDisease> fetchDiseaseList(Activity context) {
        List<TDisease> listtdisease = new ArrayList<>();
        List<String> value_list = new ArrayList<>();
        List<TDisease> localall;
        try {
            localall = db.findAll(Selector.from(TDisease.class));
            if (localall.size()!= 0){
                for (TDisease localtDisease:localall){
                    if (!value_list.contains(localtDisease.getDisease_name())){
                        value_list.add(localtDisease.getDisease_name());
                        listtdisease.add(localtDisease);
                    }
                }
            }
        }catch (Exception e){
            Log.e(TAG, "",e);
        }
        return listtdisease;
    }

    /**
     * Substring LIKE search on disease_name that returns each matching name once; a DbException
     * yields an empty list.
     */
    public List<String> searchDisease(String value){
        List<String> list = new ArrayList<>();
        List<TDisease> tDisease_list;
        try{
            tDisease_list = db.findAll(Selector.from(TDisease.class).where("disease_name","like","%"+value+"%"));
            if(tDisease_list!=null&&tDisease_list.size()!=0){
                for (TDisease td:tDisease_list){
                    if (!list.contains(td.getDisease_name())){
                        list.add(td.getDisease_name());
                    }
                }
            }
        }catch (DbException e){
            e.printStackTrace();
        }
        return list;
    }
}
