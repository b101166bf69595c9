/*
 * Works on the local databases through the DaoSession kept in
 * DHomeApplication.userDhomeDaoSession, with no backend. It loads the dictionary tables twice with
 * LoaderDB and compares the row counts, opens the department picker on a department code, and
 * looks places up through CityHelper. It also stores and reads back a message and a notice, and
 * replaces cache entries through CacheDBHelper. Every test reads through that same static session.
 */
package com.lanlanix.db;

import android.content.Intent;
import android.widget.ListView;

import com.lanlanix.dbDao.BillNotice;
import com.lanlanix.dbDao.BillNoticeDao;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.D_Messages;
import com.lanlanix.dbDao.DaoSession;
import com.lanlanix.dbDao.TDEPARTMENT;
import com.lanlanix.dbDao.TDISTRICT;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.self.more.UserChangeDeptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The local databases, through the session that the application opens at start. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /**
     * The static field is read on each call, so the tests use whatever session the application
     * holds at that moment.
     */
    private DaoSession session() {
        return DHomeApplication.userDhomeDaoSession;
    }

    @Test
    public void loadingFillsEveryTableAndTwiceGivesTheSameRows() {
        // Two loads must leave identical counts in all six tables counted below, so a second load
        // neither duplicates nor drops rows.
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        long[] first = counts();
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        long[] second = counts();
        // Every table must be non-empty after loading, and the failure message lists all six
        // counts.
        for (long count : first) {
            if (count == 0) throw new AssertionError("an empty table: " + Arrays.toString(first));
        }
        assertEquals(Arrays.toString(first), Arrays.toString(second));
        // The title table holds 22 rows.
        assertEquals(22, session().getTTITLEDao().count());
    }

    /**
     * The counts follow a fixed order, from getTDISTRICTDao to getTTITLEDao, so that comparing the
     * two arrays as strings compares them table by table.
     */
    private long[] counts() {
        DaoSession s = session();
        return new long[]{s.getTDISTRICTDao().count(), s.getTHOSPITALDao().count(), s.getTDEPARTMENTDao().count(),
                s.getTSYMPTOMDEPTDao().count(), s.getTDEPTDISEASEDao().count(), s.getTTITLEDao().count()};
    }

    @Test
    public void theDepartmentPickerOpensOnTheDepartmentsTheStartFilled() {
        // as the doctor's profile opens it for a doctor of 骨科 (外科)
        Intent intent = new Intent().putExtra("UserDept", "10202");
        // LoaderDB is not called here, so the picker reads whatever the application's start
        // already filled. The code 10202 comes from the doctor's profile.
        UserChangeDeptActivity picker = Robolectric.buildActivity(UserChangeDeptActivity.class, intent).setup().get();

        ListView main = (ListView) picker.findViewById(R.id.lv_dept_filter_guide);
        ListView sub = (ListView) picker.findViewById(R.id.lv_dept_filter_child);
        // The main list shows all five main departments. The sub list holds the two
        // sub-departments under the code's main department, with 骨科 second.
        assertEquals(Arrays.asList("内科", "外科", "儿科", "皮肤科", "护理"), DepartmentHelpter.getAllDepts());
        assertEquals(5, main.getAdapter().getCount());
        assertEquals(2, sub.getAdapter().getCount());
        assertEquals("骨科", ((TDEPARTMENT) sub.getAdapter().getItem(1)).getSub_dept_name());
    }

    @Test
    public void citiesAndDistrictsAreLookedUpByNameAndCode() throws Exception {
        // The dictionary is loaded first so the city lookups find rows.
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("广州市", "深圳市"), CityHelper.getCitysByProvince("广东省"));
        assertEquals(Arrays.asList("罗湖区", "福田区"), CityHelper.getDistrictsByProvince("深圳市"));
        TDISTRICT district = CityHelper.getDistrictKeyFromName("福田区", "深圳市", "广东省");
        assertEquals("440304", district.getCOUNTY_CODE());
        assertEquals("广东省 深圳市 福田区", CityHelper.getProvinceFromKey("440000") + " "
                + CityHelper.getCityFromKey(district.getCITY_CODE()) + " " + CityHelper.getDistrictFromKey("440304"));
        // An unknown code yields an empty string, while a district name looked up under the wrong
        // city yields null on the next line.
        assertEquals("", CityHelper.getCityFromKey("999999"));
        assertNull(CityHelper.getDistrictKeyFromName("福田区", "广州市", "广东省"));
    }

    @Test
    public void aMessageAndANoticeAreStoredAndReadBack() {
        D_Messages message = new D_Messages();
        message.setMessageId("u42");
        message.setMessageContent("hello");
        message.setMyUserId("me");
        // insert returns the new row's id, which load uses below.
        long id = session().getD_MessagesDao().insert(message);
        // clear() empties the session's identity cache, so load reads the row from the database
        // instead of returning the same object.
        session().clear();
        assertEquals("hello", session().getD_MessagesDao().load(id).getMessageContent());

        BillNotice notice = new BillNotice();
        notice.setPkId("n1");
        notice.setPushServiceMsg("paid");
        notice.setMyUserId("me");
        session().getBillNoticeDao().insertOrReplace(notice);
        notice.setPushServiceMsg("refunded");
        // Two insertOrReplace calls on the same object must leave one row for user "me", holding
        // the second text.
        session().getBillNoticeDao().insertOrReplace(notice);
        List<BillNotice> notices = session().getBillNoticeDao().queryBuilder()
                .where(BillNoticeDao.Properties.MyUserId.eq("me")).list();
        assertEquals(1, notices.size());
        assertEquals("refunded", notices.get(0).getPushServiceMsg());
    }

    @Test
    public void aCachedAnswerIsReplacedWithOrWithoutSubType() {
        // The cache is used with a user in Constant.userInfo, and only the user id is set.
        Constant.userInfo = new UserInfo();
        Constant.userInfo.setUserSeqId("me");
        CacheDBHelper cache = CacheDBHelper.getInstance();
        // There are four adds under two keys, "doctors" and "doctors" with sub-type "2". Each
        // second add replaces the first, so two rows remain.
        cache.addCache("old", "doctors");
        cache.addCache("new", "doctors");
        cache.addCache("old page 2", "doctors", "2");
        cache.addCache("new page 2", "doctors", "2");
        assertEquals("new page 2", cache.getCacheJson("doctors", "2"));
        assertEquals(2, session().getCacheEntityDao().count());
        // A key never added reads back as an empty string.
        assertEquals("", cache.getCacheJson("studios"));
    }
}
