package com.lanlanix.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lidroid.xutils.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The district dictionary (an AbstractTBEntity read through DbUtils) gives the address pickers
 * their provinces, cities and names by code.
 */
@RunWith(RobolectricTestRunner.class)
public class TDistrictTest {

    private final TDistrict districts = new TDistrict();

    @Before
    public void fillDictionary() throws Exception {
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), AbstractUserEntity.dbname,
                AbstractUserEntity.UserdbVersion, null);
        districts.initTable(db);
        db.save(row("440303", "罗湖区", "440300", "深圳市", "440000", "广东省"));
        db.save(row("440304", "福田区", "440300", "深圳市", "440000", "广东省"));
        db.save(row("440103", "荔湾区", "440100", "广州市", "440000", "广东省"));
        db.save(row("110101", "东城区", "110100", "北京市", "110000", "北京市"));
    }

    private static TDistrict row(String county, String countyName, String city, String cityName,
                                 String province, String provinceName) {
        TDistrict d = new TDistrict();
        d.setCounty_code(county);
        d.setCounty_name(countyName);
        d.setCITY_CODE(city);
        d.setCITY_NAME(cityName);
        d.setPROVINCE_CODE(province);
        d.setPROVINCE_NAME(provinceName);
        return d;
    }

    @Test
    public void pickersGetOneEntryPerProvinceAndCityAndNamesByCode() throws Exception {
        String[] provinceCodes = districts.fetchProvinceCode(null);
        String[] provinceNames = districts.fetchAllProvinceNames(null);
        assertEquals(2, provinceCodes.length);
        int guangdong = Arrays.asList(provinceCodes).indexOf("440000");
        assertEquals("广东省", provinceNames[guangdong]);

        String[] cities = districts.getCitysName(null, "440000");
        Arrays.sort(cities);
        assertArrayEquals(new String[]{"广州市", "深圳市"}, cities);

        assertEquals("广东省 深圳市 福田区", districts.getProvinceFromKey("440000") + " "
                + districts.getCityFromKey("440300") + " " + districts.getDistrictFromKey("440304"));
        assertEquals("", districts.getCityFromKey("999999"));
        assertEquals(Arrays.asList("深圳市"), districts.searchCity("深圳"));
    }
}
