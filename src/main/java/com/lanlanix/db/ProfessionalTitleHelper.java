/*
 * Reads the professional-title table filled by LoaderDB, turning a title name into its code and
 * returning the titles that belong to a numeric type. Both methods use a static session taken from
 * DHomeApplication when this class is initialized, so that session must exist before the class is
 * first used.
 */
package com.lanlanix.db;

import com.lanlanix.dbDao.DaoSession;
import com.lanlanix.dbDao.TTITLE;
import com.lanlanix.dbDao.TTITLEDao;
import com.lanlanix.dhome.DHomeApplication;

import java.util.ArrayList;
import java.util.List;

public class ProfessionalTitleHelper {

    /**
     * 数据库操作类对象
     */
    public static DaoSession session = DHomeApplication.userDhomeDaoSession;
    /**
     * Each array sets both which titles a type gets and the order they are returned in; codes
     * 106–110 appear in all three arrays, so those titles belong to every type.
     */
    private static String[] doctorTitleCodes = {"101","102","103","104","105","106","107","108","109","110","111","112"};
    private static String[] pharmacyTitleCodes = {"201","202","203","204","205","106","107","108","109","110"};
    private static String[] nursingTitleCodes = {"301","302","303","304","305","106","107","108","109","110"};

    public static String getKeyFromName(String name) {

        // Matches the title name exactly; if several rows match, the first returned row's code
        // wins, and an unknown name gives an empty string rather than null.
        List<TTITLE> city = session.getTTITLEDao().queryBuilder().where(TTITLEDao.Properties.Title_name.eq(name)).list();
        if (city.size() != 0) {
            return city.get(0).getCode();
        }
        return "";
    }

    public static List<TTITLE> getListFromType(String type){
        List<TTITLE> list = session.getTTITLEDao().queryBuilder().list();
        List<TTITLE> newList = new ArrayList<>();
        // Integer.valueOf throws NumberFormatException for a null or non-numeric type; 2, 8 and 9
        // select the doctor, nursing and pharmacy arrays, and any other number returns every title
        // unfiltered.
        switch (Integer.valueOf(type)){
            case 2:
                // The outer loop runs over the codes, so the result follows the array order, not
                // table order: for type 9 it lists 201–205, then 106–110.
                for(int i=0;i<doctorTitleCodes.length;i++){
                    for(TTITLE title: list){
                        if(doctorTitleCodes[i].equals(title.getCode())){
                            newList.add(title);
                        }
                    }
                }
                return  newList;

            case 8:
                for(int i=0;i<nursingTitleCodes.length;i++){
                    for(TTITLE title: list){
                        if(nursingTitleCodes[i].equals(title.getCode())){
                            newList.add(title);
                        }
                    }
                }
                return newList;

            case 9:
                for(int i=0;i<pharmacyTitleCodes.length;i++){
                    for(TTITLE title: list){
                        if(pharmacyTitleCodes[i].equals(title.getCode())){
                            newList.add(title);
                        }
                    }
                }
                return newList;
            default:
                return list;
        }
    }

}
