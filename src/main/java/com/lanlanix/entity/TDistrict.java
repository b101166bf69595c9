/*
 * Maps a flat district table where each row is one county carrying its city and province codes and
 * names, and answers lookups between codes and names at the province, city and county levels.
 * Every query goes through the db handle inherited from AbstractTBEntity and filters on the column
 * names given in the annotations below. Single-value lookups return the first matching row's
 * field, so one county row stands for its whole city or province. Some methods catch DbException
 * and fall back to "" or null, while others let it propagate to the caller. List builders drop
 * duplicates in memory and keep first-seen order.
 */
package com.lanlanix.entity;

import android.app.Activity;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.lanlanix.util.DCollectionUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 地区信息
 */
@Table(name = "TDISTRICT")
public class TDistrict extends AbstractTBEntity<TDistrict> {
    /**
     * Returned by getTAG.
     */
    private static final String TAG = "TDistrict";
    /**
     * county_code is the primary key, so each row is one county, and the city and province columns
     * repeat across every county row of the same city or province.
     */
    @Id(column = "county_code")
    private String county_code;// 县代码

    @Column(column = "county_name")
    private String county_name;// 县名称

    @Column(column = "CITY_CODE")
    private String CITY_CODE;// 市代码

    @Column(column = "CITY_NAME")
    private String CITY_NAME;// 市名称

    @Column(column = "PROVINCE_NAME")
    private String PROVINCE_NAME;// 省名称

    @Column(column = "PROVINCE_CODE")
    private String PROVINCE_CODE;// 省代码

    public String getCounty_code() {
        return county_code;
    }

    public void setCounty_code(String county_code) {
        this.county_code = county_code;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public String getCITY_CODE() {
        return CITY_CODE;
    }

    public void setCITY_CODE(String cITY_CODE) {
        CITY_CODE = cITY_CODE;
    }

    public String getCITY_NAME() {
        return CITY_NAME;
    }

    public void setCITY_NAME(String cITY_NAME) {
        CITY_NAME = cITY_NAME;
    }

    public String getPROVINCE_NAME() {
        return PROVINCE_NAME;
    }

    public void setPROVINCE_NAME(String pROVINCE_NAME) {
        PROVINCE_NAME = pROVINCE_NAME;
    }

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String pROVINCE_CODE) {
        PROVINCE_CODE = pROVINCE_CODE;
    }

    @Override
    public String toString() {
        return "TDistrict{" +
                "county_code='" + county_code + '\'' +
                ", county_name='" + county_name + '\'' +
                ", CITY_CODE='" + CITY_CODE + '\'' +
                ", CITY_NAME='" + CITY_NAME + '\'' +
                ", PROVINCE_NAME='" + PROVINCE_NAME + '\'' +
                ", PROVINCE_CODE='" + PROVINCE_CODE + '\'' +
                '}';
    }

    /**
     * Returns a fixed key string specific to this table rather than a computed value.
     */
    @Override
    public String getCURRENT_VERSION() {
        return "CURRENT_VERSION_TDistrict";
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public String getTableId() {
        return "TDISTRICT";
    }

    /**
     * Gives the superclass the concrete entity type, matching the type parameter in the class
     * declaration.
     */
    @Override
    public Class gettheclass() {
        return TDistrict.class;
    }

    /**
     * Only delegates; this class adds no setup of its own.
     */
    @Override
    public void initTable(DbUtils db) {
        super.initTable(db);
    }

    /**
     * Any county row in the province carries the province name, so the first match is enough. The
     * list starts as an empty ArrayList, so on a DbException it stays empty, is logged with the
     * key, and "" is returned.
     */
    public String getProvinceFromKey(String key) {
        List<TDistrict> list = new ArrayList<>();
        try {
            list = db.findAll(Selector.from(TDistrict.class).where("PROVINCE_CODE", "=", key));
        } catch (DbException e) {
            e.printStackTrace();
        }
        Log.i("tag", key + ";" + list);
        if (list == null || list.size() == 0)
            return "";
        else
            return list.get(0).getPROVINCE_NAME();
    }

    /**
     * Here the list starts as null, so a DbException leaves it null and the null check returns "".
     */
    public String getCityFromKey(String key) {
        List<TDistrict> list = null;
        try {
            list = db.findAll(Selector.from(TDistrict.class).where("CITY_CODE", "=", key));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list == null || list.size() == 0)
            return "";
        else
            return list.get(0).getCITY_NAME();
    }

    public String getDistrictFromKey(String key) {
        List<TDistrict> list = null;
        try {
            list = db.findAll(Selector.from(TDistrict.class).where("county_code", "=", key));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list == null || list.size() == 0)
            return "";
        else
            return list.get(0).getCounty_name();
    }

    /**
     * Loads every row and removes duplicates in memory with contains, so the cost grows with the
     * square of the row count. For example, rows with provinces A, A, B give [A, B].
     */
    public List<String> getAllProvince() throws DbException {
        List<String> provinces = new ArrayList<>();
        List<TDistrict> list = db
                .findAll(Selector.from(TDistrict.class));
        if (list != null) {
            for (TDistrict tDistrict : list) {
                if (!provinces.contains(tDistrict.getPROVINCE_NAME())) {
                    provinces.add(tDistrict.getPROVINCE_NAME());
                }
            }

        }
        return provinces;
    }

    /**
     * Matches on the province name, not its code, and returns each city name once in first-seen
     * order. An empty list is returned when nothing matches.
     */
    public List<String> getCitysByProvince(String aProvince) throws DbException {
        List<String> citys = new ArrayList<>();
        List<TDistrict> list = db.findAll(Selector.from(TDistrict.class).where("PROVINCE_NAME", "=", aProvince));
        if (list != null && list.size() != 0) {
            for (TDistrict tDistrict : list) {
                if (!citys.contains(tDistrict.getCITY_NAME())) {
                    citys.add(tDistrict.getCITY_NAME());
                }
            }
        }
        return citys;
    }

    /**
     * The filter is on CITY_NAME, so the argument has to be a city name. The result is that city's
     * county names with duplicates removed.
     */
    public List<String> getDistrictsByProvince(String aProvince) throws DbException {
        List<String> districts = new ArrayList<>();
        List<TDistrict> list = db.findAll(Selector.from(TDistrict.class).where("CITY_NAME", "=", aProvince));
        if (list != null && list.size() != 0) {
            for (TDistrict tDistrict : list) {
                if (!districts.contains(tDistrict.getCounty_name())) {
                    districts.add(tDistrict.getCounty_name());
                }
            }
        }
        return districts;
    }

    /**
     * Returns the code from the first matching row, or "" when no row matches. DbException reaches
     * the caller.
     */
    public String getProvinceKeyFromName(Activity activity, String provinceName) throws DbException {
        List<TDistrict> list = db.findAll(Selector.from(TDistrict.class).where("PROVINCE_NAME", "=", provinceName));
        if (list == null || list.size() == 0)
            return "";
        else
            return list.get(0).getPROVINCE_CODE();
    }

    public String getCityKeyFromName(Activity activity, String cityName) throws DbException {
        List<TDistrict> list = db.findAll(Selector.from(TDistrict.class).where("CITY_NAME", "=", cityName));
        if (list == null || list.size() == 0)
            return "";
        else
            return list.get(0).getCITY_CODE();
    }

    /**
     * A row must match all three names. The whole row is returned, so the caller gets every code
     * at once. The result is null both when nothing matches and when the query throws.
     */
    public TDistrict getDistrictKeyFromName(Activity activity, String districtName, String cityName, String provinceName) {
        List<TDistrict> list = null;
        try {
            list = db.findAll(Selector.from(TDistrict.class).where("county_name", "=", districtName).and("CITY_NAME", "=", cityName).and("PROVINCE_NAME", "=", provinceName));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list == null || list.size() == 0)
            return null;
        else
            return list.get(0);
    }

    /**
     * Grouping by PROVINCE_CODE yields one DbModel per province code, and the name is read from
     * each group's data map. String.valueOf turns a missing value into the text "null". The array
     * passed to toArray has length zero, so Java allocates one of the right size.
     */
    public String[] fetchAllProvinceNames(Activity activity) throws Exception {
        List<DbModel> list = db.findDbModelAll(Selector.from(TDistrict.class).groupBy("PROVINCE_CODE").select("PROVINCE_CODE", "PROVINCE_NAME"));
        List<String> provinceNames = new LinkedList<String>();
        List<String> provinceCodes = new LinkedList<String>();
        for (DbModel dbModel : list) {

            provinceNames.add(String.valueOf(dbModel.getDataMap().get("PROVINCE_NAME")));

        }
        return provinceNames.toArray(new String[provinceCodes.size()]);
    }

    /**
     * Runs the same grouped query as fetchAllProvinceNames but collects the code column, one entry
     * per province code.
     */
    public String[] fetchProvinceCode(Activity activity) throws Exception {
        List<DbModel> list = db.findDbModelAll(Selector.from(TDistrict.class).groupBy("PROVINCE_CODE").select("PROVINCE_CODE", "PROVINCE_NAME"));
        List<String> provinceCodes = new LinkedList<String>();
        for (DbModel dbModel : list) {

            provinceCodes.add(String.valueOf(dbModel.getDataMap().get("PROVINCE_CODE")));

        }
        return provinceCodes.toArray(new String[provinceCodes.size()]);
    }

    /**
     * Selector 2 makes getCitys read the CITY_NAME column.
     */
    public String[] fetchAllCityNames(Activity activity, String provinceCode) throws Exception {//返回多个String
        return getCitys(activity, provinceCode, 2);
    }

    /**
     * i1 picks the column: 1 selects CITY_CODE and any other value selects CITY_NAME. The rows and
     * the column name go to DCollectionUtils.converFromList2, which builds the array.
     */
    private String[] getCitys(Activity activity, String provinceCode, int i1) throws DbException {
        //这边要转化成string[]
        List<TDistrict> list = db.findAll(Selector.from(TDistrict.class).where("PROVINCE_CODE", "=", provinceCode));
        List<String> cityNames = new LinkedList<String>();//创建一个空数组列表 cityNames

        if (1 == i1) {
            return DCollectionUtils.converFromList2(list, "CITY_CODE");//转化成字符数组
        } else {//如果要城市名
            return DCollectionUtils.converFromList2(list, "CITY_NAME");
        }
    }

    /**
     * Selector 1 makes getCitys read the CITY_CODE column.
     */
    public String[] fetchAllCityCodes(Activity activity, String provinceCode) throws Exception {//返回多个String
        return getCitys(activity, provinceCode, 1);
    }

    /**
     * Removes duplicate city names in first-seen order. If findAll returns null, the loop is
     * skipped and an empty array is returned and logged.
     */
    public String[] getCitysName(Activity activity, String provinceCode) throws DbException {
        List<String> citys = new ArrayList<>();
        List<TDistrict> list = db.findAll(Selector.from(TDistrict.class).where("PROVINCE_CODE", "=", provinceCode));
        if (list != null)
        for (TDistrict tDistrict : list) {
            if (!citys.contains(tDistrict.getCITY_NAME()))
                citys.add(tDistrict.getCITY_NAME());
        }
        String[] c = null;
        c = citys.toArray(new String[citys.size()]);
        Log.i("tag", citys.toString());
        return c;
    }

    /**
     * Same steps as getCitysName but collects the city codes.
     */
    public String[] getCitysCode(Activity activity, String provinceCode) throws DbException {
        List<String> citys = new ArrayList<>();
        List<TDistrict> list = db.findAll(Selector.from(TDistrict.class).where("PROVINCE_CODE", "=", provinceCode));
        if (list != null)
        for (TDistrict tDistrict : list) {
            if (!citys.contains(tDistrict.getCITY_CODE()))
                citys.add(tDistrict.getCITY_CODE());
        }
        String[] c = null;
        c = citys.toArray(new String[citys.size()]);
        Log.i("tag", citys.toString());
        return c;
    }

    /**
     * The key is wrapped in % on both sides, so any city name containing it matches. For example,
     * "an" matches every name with that substring. Because the key is placed straight into the
     * pattern, % or _ inside it also act as wildcards. On a DbException the names collected so
     * far, none in practice, are returned.
     */
    public List<String> searchCity(String key) {
        List<TDistrict> list = new ArrayList<>();
        List<String> citys = new ArrayList<>();
        try {
            list = db.findAll(Selector.from(TDistrict.class).where("CITY_NAME", "like", "%" + key + "%"));
            if (list != null && list.size() != 0) {
                for (TDistrict tDistrict : list) {
                    if (!citys.contains(tDistrict.getCITY_NAME())) {
                        citys.add(tDistrict.getCITY_NAME());
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return citys;
    }
}
