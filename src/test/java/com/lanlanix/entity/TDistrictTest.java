/*
 * Reads the district dictionary through TDistrict and checks what the address pickers receive. It
 * covers province codes and names, the cities of one province, names looked up by code, and a city
 * search by part of a name. The counts and names come from the bundled database contents.
 */
package com.lanlanix.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The district dictionary (an AbstractTBEntity read through DbUtils from the Userdb.db copied at
 * start) gives the address pickers their provinces, cities and names by code.
 */
@RunWith(RobolectricTestRunner.class)
public class TDistrictTest {

    private final TDistrict districts = new TDistrict();

    @Test
    public void pickersGetOneEntryPerProvinceAndCityAndNamesByCode() throws Exception {
        // Codes and names are matched by index below, so both arrays must come back in the same
        // order.
        String[] provinceCodes = districts.fetchProvinceCode(null);
        String[] provinceNames = districts.fetchAllProvinceNames(null);
        assertEquals(4, provinceCodes.length);
        int guangdong = Arrays.asList(provinceCodes).indexOf("440000");
        assertEquals("广东省", provinceNames[guangdong]);

        String[] cities = districts.getCitysName(null, "440000");
        // Sorted first, because the order in which the cities come back is not part of the rule.
        Arrays.sort(cities);
        assertArrayEquals(new String[]{"广州市", "深圳市"}, cities);

        assertEquals("广东省 深圳市 福田区", districts.getProvinceFromKey("440000") + " "
                + districts.getCityFromKey("440300") + " " + districts.getDistrictFromKey("440304"));
        // An unknown code gives an empty string, not null.
        assertEquals("", districts.getCityFromKey("999999"));
        // The fragment "深圳" finds the full name "深圳市".
        assertEquals(Arrays.asList("深圳市"), districts.searchCity("深圳"));
    }
}
