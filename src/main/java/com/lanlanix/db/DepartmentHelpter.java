/*
 * Looks up department rows through static methods that share one DaoSession, read from the
 * application when the class is first loaded. Each row pairs a main department (Dept_id,
 * Dept_name) with a sub-department (Sub_dept_id, Sub_dept_name). Single lookups return the first
 * matching row's field, or "" or null when nothing matches. List methods either keep every row or
 * drop repeated names while keeping first-seen order. A Dept_id starting with "2" decides whether
 * a row goes to the doctor list or the nurse list.
 */
package com.lanlanix.db;

import com.lanlanix.dbDao.DaoSession;
import com.lanlanix.dbDao.TDEPARTMENT;
import com.lanlanix.dbDao.TDEPARTMENTDao;
import com.lanlanix.dhome.DHomeApplication;

import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

public class DepartmentHelpter {
    /**
     * Copied once when the class initialises, so a later change to
     * DHomeApplication.userDhomeDaoSession is not seen here.
     */
    public static DaoSession session = DHomeApplication.userDhomeDaoSession;//数据库管理类

    //根据科室名称SUB_DEPT_NAME 获取科室ID
    public static String getKeyFromName(String value) {
        // Exact match; when several rows share the sub-department name, the first row returned
        // wins.
        List<TDEPARTMENT> list = session.getTDEPARTMENTDao().queryBuilder().where(TDEPARTMENTDao.Properties.Sub_dept_name.eq(value)).list();
        if(list.size() != 0){
          return   list.get(0).getSub_dept_id();
        }else{
            return "";
        }
    }


    //根据主科室DEPT_NAME获取主科室ID
    public static String getMainKeyFromMainName( String value) {
        try {
            // Unlike getKeyFromName, a query failure here is logged and turned into "".
            List<TDEPARTMENT> list = session.getTDEPARTMENTDao().queryBuilder().where(TDEPARTMENTDao.Properties.Dept_name.eq(value)).list();
            if (list != null && !list.isEmpty()) {
                return list.get(0).getDept_id();
            }
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
        return "";
    }

    //获取全部DEPT_NAME主科室(去重)
    public static List<String> getAllDepts(){

        List<String> mainDepts = new ArrayList<>();//主科室集合
        List<TDEPARTMENT> list = session.getTDEPARTMENTDao().queryBuilder().list();
        if(list != null){
            for (TDEPARTMENT tdepartment : list) {
                // List.contains keeps first-seen order, e.g. names A, B, A give [A, B]; the cost
                // grows with the square of the row count.
                if (!mainDepts.contains(tdepartment.getDept_name())) {
                    mainDepts.add(tdepartment.getDept_name());
                }
            }
        }
        return mainDepts;
    }

    //获取DEPT_ID不以2开头的DEPT_NAME主科室(去重)
    public static List<String> getDoctorMainDepts() {
        List<String> mainDepts = new ArrayList<>();//主科室集合
        List<TDEPARTMENT> list = session.getTDEPARTMENTDao().queryBuilder().list();
        if(list != null){
            for (TDEPARTMENT tdepartment : list) {
                if (!mainDepts.contains(tdepartment.getDept_name())) {
                    // Rows whose Dept_id begins with "2" are left out, e.g. ids 101 and 201 yield
                    // only the first row's name; each Dept_id needs at least one character for
                    // substring(0,1).
                    if(!tdepartment.getDept_id().substring(0,1).equals("2")){
                        mainDepts.add(tdepartment.getDept_name());
                    }
                }
            }
        }
        return mainDepts;
    }

    //获取DEPT_ID以2开头的科室
    public static List<TDEPARTMENT> getNurseDepts(){

        List<TDEPARTMENT> subDepts = new ArrayList<>();//子科室集合

        List<TDEPARTMENT> list = session.getTDEPARTMENTDao().queryBuilder().list();
        if(list != null){
            for (TDEPARTMENT tdepartment : list) {
                if (!subDepts.contains(tdepartment.getDept_name())) {
                    // Keeps whole rows, not names, for every id that begins with "2".
                    if(tdepartment.getDept_id().substring(0,1).equals("2")){
                        subDepts.add(tdepartment);
                    }
                }
            }
        }
        return subDepts;
    }

    //根据DEPT_NAME主科室名称获取TDEPARTMENT(全部属性)
    public static List<TDEPARTMENT> getSubDeptbymianDept(String appointmentSubdeptId){
        // The argument is compared with Dept_name, so every sub-department row under that main
        // department is returned.
        return session.getTDEPARTMENTDao().queryBuilder().where(TDEPARTMENTDao.Properties.Dept_name.eq(appointmentSubdeptId)).list();
    }

    //根据Sub_dept_id子科室id获取科室
    public static TDEPARTMENT getDeptsById(String appointmentSubdeptId) {

        List<TDEPARTMENT> list = session.getTDEPARTMENTDao().queryBuilder().where(TDEPARTMENTDao.Properties.Sub_dept_id.eq(appointmentSubdeptId)).list();
        if(list.size()!= 0){
            return list.get(0);
        }else{
            // Returns null, not an empty object, when no row has this Sub_dept_id.
            return null;
        }
    }

    public static List<TDEPARTMENT> fetchDeptList() {
        return session.getTDEPARTMENTDao().queryBuilder().list();
    }

    public static List<String> fetchDeptStringList() {
        List<String> list_hos = new ArrayList<>();
        List<TDEPARTMENT> list = session.getTDEPARTMENTDao().queryBuilder().list();
        if(list.size() != 0){
            if(list != null){
                for (TDEPARTMENT thos : list) {
                    // Adds one entry per row, so repeated sub-department names stay repeated.
                    list_hos.add(thos.getSub_dept_name());
                }
            }
        }
        return list_hos;
    }
    public static List<String> searchDept(String value){
        List<String> list_disease = new ArrayList<>();
        // SQL LIKE substring match, in which any % or _ inside value also acts as a wildcard; the
        // results are not deduplicated.
        List<TDEPARTMENT> list = session.getTDEPARTMENTDao().queryBuilder().where(TDEPARTMENTDao.Properties.Sub_dept_name.like("%" +value+ "%")).list();
        if(list.size() != 0){
            if(list != null){
                for (TDEPARTMENT tdept : list) {
                    list_disease.add(tdept.getSub_dept_name());
                }
            }
        }
        return list_disease;
    }
}
