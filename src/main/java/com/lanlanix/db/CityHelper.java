package com.lanlanix.db;

import com.lanlanix.dbDao.DaoSession;
import com.lanlanix.dbDao.TDISTRICT;
import com.lanlanix.dbDao.TDISTRICTDao;
import com.lanlanix.dhome.DHomeApplication;

import java.util.ArrayList;
import java.util.List;

import com.lidroid.xutils.exception.DbException;

import de.greenrobot.dao.Property;

/**
 * Provinces, cities and counties of the TDISTRICT dictionary: names in the order of the table,
 * each once, and the names and rows behind the codes that addresses carry. The lists declare the
 * DbException that the address dialog catches around them.
 */
public class CityHelper {

    public static DaoSession session = DHomeApplication.userDhomeDaoSession;

    public static List<String> getAllProvince() throws DbException {
        return names(session.getTDISTRICTDao().queryBuilder().list(), 2);
    }

    public static List<String> getCitysByProvince(String provinceName) throws DbException {
        return names(session.getTDISTRICTDao().queryBuilder().where(TDISTRICTDao.Properties.PROVINCE_NAME.eq(provinceName)).list(), 1);
    }

    /** The counties of one city. */
    public static List<String> getDistrictsByProvince(String cityName) throws DbException {
        return names(session.getTDISTRICTDao().queryBuilder().where(TDISTRICTDao.Properties.CITY_NAME.eq(cityName)).list(), 0);
    }

    public static String getProvinceFromKey(String code) {
        TDISTRICT district = first(TDISTRICTDao.Properties.PROVINCE_CODE, code);
        return district != null ? district.getPROVINCE_NAME() : "";
    }

    public static String getCityFromKey(String code) {
        TDISTRICT district = first(TDISTRICTDao.Properties.CITY_CODE, code);
        return district != null ? district.getCITY_NAME() : "";
    }

    public static String getDistrictFromKey(String code) {
        TDISTRICT district = first(TDISTRICTDao.Properties.COUNTY_CODE, code);
        return district != null ? district.getCOUNTY_NAME() : "";
    }

    /** The row of a county named with its city and province, or null. */
    public static TDISTRICT getDistrictKeyFromName(String countyName, String cityName, String provinceName) {
        List<TDISTRICT> list = session.getTDISTRICTDao().queryBuilder().where(TDISTRICTDao.Properties.COUNTY_NAME.eq(countyName),
                TDISTRICTDao.Properties.CITY_NAME.eq(cityName), TDISTRICTDao.Properties.PROVINCE_NAME.eq(provinceName)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The cities whose name holds the text. */
    public static List<String> searchCity(String text) {
        return names(session.getTDISTRICTDao().queryBuilder().where(TDISTRICTDao.Properties.CITY_NAME.like("%" + text + "%")).list(), 1);
    }

    private static TDISTRICT first(Property property, String code) {
        List<TDISTRICT> list = session.getTDISTRICTDao().queryBuilder().where(property.eq(code)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** level 0: counties, 1: cities, 2: provinces. */
    private static List<String> names(List<TDISTRICT> rows, int level) {
        List<String> names = new ArrayList<>();
        for (TDISTRICT row : rows) {
            String name = level == 0 ? row.getCOUNTY_NAME() : level == 1 ? row.getCITY_NAME() : row.getPROVINCE_NAME();
            if (name != null && !names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }
}
