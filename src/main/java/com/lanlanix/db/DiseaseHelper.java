/*
 * Reads disease rows, each tying a Disease_id and Disease_name to a Dept_id, through static
 * methods that share one DaoSession captured when the class loads. Single lookups return the first
 * matching row's field, or "" or null when nothing matches. List methods keep first-seen order.
 * Several of them drop rows whose disease name or department id was already seen, using a side
 * list of keys taken so far.
 */
package com.lanlanix.db;

import com.lanlanix.dbDao.DaoSession;
import com.lanlanix.dbDao.TDEPTDISEASE;
import com.lanlanix.dbDao.TDEPTDISEASEDao;
import com.lanlanix.dhome.DHomeApplication;

import java.util.ArrayList;
import java.util.List;

public class DiseaseHelper {
    public static DaoSession session = DHomeApplication.userDhomeDaoSession;

    //根据疾病名称disease_name获取id
    public static String getKeyFromName(String value){
        // Exact name match; when a name repeats, the id of the first returned row is used.
        List<TDEPTDISEASE> list = session.getTDEPTDISEASEDao().queryBuilder().where(TDEPTDISEASEDao.Properties.Disease_name.eq(value)).list();
            if(list.size() != 0){
                return list.get(0).getDisease_id();
            }else{
                return "";
            }
    }

    //根据疾病id获取疾病
    public static TDEPTDISEASE getNameFromKey(String value) {
        List<TDEPTDISEASE> list = session.getTDEPTDISEASEDao().queryBuilder().where(TDEPTDISEASEDao.Properties.Disease_id.eq(value)).list();
        if(list.size() != 0){
            return list.get(0);
        }else{
            // Returns null when no disease has this id.
            return null;
        }
    }

    //根据dept_id获取疾病列表(按疾病名称去重)
    public static List<TDEPTDISEASE> getDiseaseBydeptid(String appointmentSubdeptId) {
        List<TDEPTDISEASE> listchid = new ArrayList<>();
        List<String> listString = new ArrayList<>(); //过滤重复项

        // A disease listed twice under the same department appears once, and the first row for
        // each name is kept with all its fields.
        List<TDEPTDISEASE> list = session.getTDEPTDISEASEDao().queryBuilder().where(TDEPTDISEASEDao.Properties.Dept_id.eq(appointmentSubdeptId)).list();
        if(list.size() != 0){
            if(list != null){
                for (TDEPTDISEASE thos : list) {
                    // listString holds the names already taken, e.g. rows flu, cold, flu keep only
                    // the first two.
                    if(!listString.contains(thos.getDisease_name())) {
                        listString.add(thos.getDisease_name());
                        listchid.add(thos);
                    }
                }
            }
        }
        return listchid;
    }

    //获取全部科室id(去重)
    public static List<String> getAllDepts(){
        List<String> mainDepts = new ArrayList<>();//科室id集合
        List<TDEPTDISEASE> list = session.getTDEPTDISEASEDao().queryBuilder().list();
        if(list != null){
            for (TDEPTDISEASE tdepartment : list) {
                // Yields each distinct department that has at least one disease row, in first-seen
                // order.
                if (!mainDepts.contains(tdepartment.getDept_id())) {
                    mainDepts.add(tdepartment.getDept_id());
                }
            }
        }
        return mainDepts;
    }

    //获取疾病列表(按疾病名称去重)
    public static List<TDEPTDISEASE> fetchDiseaseList() {
        List<TDEPTDISEASE> listchid = new ArrayList<>();
        List<String> listString = new ArrayList<>(); //过滤重复项
        List<TDEPTDISEASE> list = session.getTDEPTDISEASEDao().queryBuilder().list();
        if(list.size() != 0){
            if(list != null){
                for (TDEPTDISEASE thos : list) {
                    // Applies the same name filter as getDiseaseBydeptid across the whole table,
                    // so there is one row per name regardless of department.
                    if(!listString.contains(thos.getDisease_name())) {
                        listString.add(thos.getDisease_name());
                        listchid.add(thos);
                    }
                }
            }
        }
        return listchid;
    }

    //搜索用疾病名字列表
    public static List<String> searchDisease(String value) {
        List<String> listchid = new ArrayList<>();
        // Substring LIKE match in which % or _ in value act as wildcards; the names are then
        // deduplicated.
        List<TDEPTDISEASE> list = session.getTDEPTDISEASEDao().queryBuilder().where(TDEPTDISEASEDao.Properties.Disease_name.like("%" + value + "%")).list();
        if(list.size() != 0){
            if(list != null){
                for (TDEPTDISEASE thos : list) {
                    if(!listchid.contains(thos.getDisease_name())) {
                        listchid.add(thos.getDisease_name());
                    }
                }
            }
        }
        return listchid;
    }

}
