/*
 * Reads hospital rows (HOSPITAL_ID, HOSPITAL_NAME) through static methods that share one
 * DaoSession captured when the class loads. Ids and names convert in either direction through
 * exact-match queries that take the first row. List and search methods return whole rows or just
 * names, without removing repeats.
 */
package com.lanlanix.db;

import com.lanlanix.dbDao.DaoSession;
import com.lanlanix.dbDao.THOSPITAL;
import com.lanlanix.dbDao.THOSPITALDao;
import com.lanlanix.dhome.DHomeApplication;

import java.util.ArrayList;
import java.util.List;

public class HostipalHelper {
    public static DaoSession session = DHomeApplication.userDhomeDaoSession;

    public static List<THOSPITAL> fetchHostipalList() {
        List<THOSPITAL> list = session.getTHOSPITALDao().queryBuilder().list();
        // Guards a null result so callers always get a list they can iterate.
        return list == null ? new ArrayList<>() : list;
    }

    //根据医院名称获取医院id信息
    public static String getKeyFromName(String value) {
        List<THOSPITAL> list = session.getTHOSPITALDao().queryBuilder().where(THOSPITALDao.Properties.HOSPITAL_NAME.eq(value)).list();
        // When a name is shared, the first row wins; returns "" when there is no match.
        if (list != null && list.size() != 0) {
            return list.get(0).getHOSPITAL_ID();
        } else {
            return "";
        }
    }

    //根据医院id获取医院信息
    public static THOSPITAL getHosFromkey(String id) {
        List<THOSPITAL> list = session.getTHOSPITALDao().queryBuilder().where(THOSPITALDao.Properties.HOSPITAL_ID.eq(id)).list();
        if (list != null && list.size() != 0) {
            return list.get(0);
        } else {
            // Returns null for an unknown id, while getNameFromkey returns "" in the same case.
            return null;
        }
    }

    //根据医院id获取医院名称
    public static String getNameFromkey(String id) {
        List<THOSPITAL> list = session.getTHOSPITALDao().queryBuilder().where(THOSPITALDao.Properties.HOSPITAL_ID.eq(id)).list();
        if (list != null && list.size() != 0) {
            return list.get(0).getHOSPITAL_NAME();
        } else {
            return "";
        }
    }

    public static List<THOSPITAL> searchHos(String value) {
        // LIKE substring match on the name, in which % or _ in value act as wildcards.
        List<THOSPITAL> list = session.getTHOSPITALDao().queryBuilder().where(THOSPITALDao.Properties.HOSPITAL_NAME.like("%" + value + "%")).list();
        return list == null ? new ArrayList<>() : list;
    }
    public static List<String> searchHosString(String value){
        List<String> list_hos = new ArrayList<>();
        List<THOSPITAL> list = session.getTHOSPITALDao().queryBuilder().where(THOSPITALDao.Properties.HOSPITAL_NAME.like("%" +value+ "%")).list();
        if(list.size() != 0){
            if(list != null){
                for (THOSPITAL thos : list) {
                    // Names only, one per row, so two hospitals with the same name give two
                    // entries.
                    list_hos.add(thos.getHOSPITAL_NAME());
                }
            }
        }
        return list_hos;
    }

    public static List<String> fetchHostipalStringList() {
        List<String> list_hos = new ArrayList<>();
        List<THOSPITAL> list = session.getTHOSPITALDao().queryBuilder().list();
        if(list.size() != 0){
            if(list != null){
                for (THOSPITAL thos : list) {
                    // Every hospital name in the order the query returns them, with duplicates
                    // kept.
                    list_hos.add(thos.getHOSPITAL_NAME());
                }
            }
        }
        return list_hos;
    }
}
