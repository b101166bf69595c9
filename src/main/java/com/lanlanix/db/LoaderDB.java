/*
 * Rebuilds six reference tables in the shared DAO session from JSON stored in string resources,
 * plus a fixed list of professional titles built in code. `loading` first clears every table. It
 * then unwraps each resource with `extractListOut`, parses the inner array with fastjson and
 * bulk-inserts it, with the titles inserted last. The first exception stops the remaining inserts.
 * Whether or not the run succeeds, the finally block logs the elapsed seconds and the row count of
 * each table. `DHomeApplication.userDhomeDaoSession` must already be open when `loading` is
 * called.
 */
package com.lanlanix.db;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanlanix.dbDao.DaoSession;
import com.lanlanix.dbDao.TDEPARTMENT;
import com.lanlanix.dbDao.TDEPTDISEASE;
import com.lanlanix.dbDao.TDISTRICT;
import com.lanlanix.dbDao.THOSPITAL;
import com.lanlanix.dbDao.TSYMPTOMDEPT;
import com.lanlanix.dbDao.TTITLE;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoaderDB {

    /**
     * Set at the start of each `loading` call and used again by the finally block to count rows.
     */
    private DaoSession daoSession;

    public void loading(Context context) {
        daoSession = DHomeApplication.userDhomeDaoSession;

        // All six tables are emptied before anything is parsed, so a rerun replaces the data
        // instead of adding to it; if a later step fails, the tables not yet reached stay empty.
        daoSession.getTDEPTDISEASEDao().deleteAll();
        daoSession.getTTITLEDao().deleteAll();
        daoSession.getTDISTRICTDao().deleteAll();
        daoSession.getTSYMPTOMDEPTDao().deleteAll();
        daoSession.getTHOSPITALDao().deleteAll();
        daoSession.getTDEPARTMENTDao().deleteAll();

        // Wall-clock start time; the finally block divides the difference by 1000 with integer
        // division, so a 2,750 ms run logs 2.
        long startTime = System.currentTimeMillis();
        // 获取数据
        String cityString = context.getResources().getString(R.string.db_city);
        String hospitalString = context.getResources().getString(R.string.db_hospital);
        String departmentString = context.getResources().getString(R.string.db_dept);

        try {
            // Each resource must be an object whose ReturnInfo value parses as an object holding a
            // ListOut array; only the array text reaches fastjson.
            String listCity = extractListOut(cityString);

            // fastjson maps each array element onto a TDISTRICT; an empty array gives an empty
            // list, and the insert below then writes nothing.
            List<TDISTRICT> cityList = JSON.parseArray(listCity, TDISTRICT.class);
            // insertInTx writes the whole batch in one transaction, which is much faster than one
            // insert per row for large lists.
            daoSession.getTDISTRICTDao().insertInTx(cityList.toArray(new TDISTRICT[cityList.size()]));
            Log.e("LoaderDB", "2838城市 写入完成 个数：" + cityList.size());


            String listDept = extractListOut(departmentString);

            List<TDEPARTMENT> deptList = JSON.parseArray(listDept, TDEPARTMENT.class);
            daoSession.getTDEPARTMENTDao().insertInTx(deptList.toArray(new TDEPARTMENT[deptList.size()]));
            Log.e("LoaderDB", "65科室 写入完成 size:" + deptList.size());


            String listHospital = extractListOut(hospitalString);
            List<THOSPITAL> hospitalList = JSON.parseArray(listHospital, THOSPITAL.class);
            daoSession.getTHOSPITALDao().insertInTx(hospitalList.toArray(new THOSPITAL[hospitalList.size()]));
            Log.e("LoaderDB", "2911医院 写入完成 size" + hospitalList.size());

            // 症状-科室
            String symptomString = context.getResources().getString(R.string.db_symptomdept);
            // Each row carries the part, symptom and department fields that SymptomHelper later
            // queries by part name, symptom keyword and symptom id.
            String listsymptom = extractListOut(symptomString);
            List<TSYMPTOMDEPT> symptomList = JSON.parseArray(listsymptom, TSYMPTOMDEPT.class);
            daoSession.getTSYMPTOMDEPTDao().insertInTx(symptomList.toArray(new TSYMPTOMDEPT[symptomList.size()]));
            Log.e("LoaderDB", "797症状 写入完成 size:" + symptomList.size());

            // 科室-疾病
            String deptdiseaseString = context.getResources().getString(R.string.db_deptdisease);
            String listDeptdisease = extractListOut(deptdiseaseString);
            List<TDEPTDISEASE> deptdiseaseList = JSON.parseArray(listDeptdisease, TDEPTDISEASE.class);
            daoSession.getTDEPTDISEASEDao().insertInTx(deptdiseaseList.toArray(new TDEPTDISEASE[deptdiseaseList.size()]));
            Log.e("LoaderDB", "1345科室疾病 写入完成  size: " + deptdiseaseList.size());

            // 职称
            List<TTITLE> titleList = new ArrayList<>();
            // The titles come from no resource; 22 fixed name/code pairs are built here.
            // ProfessionalTitleHelper groups titles by these exact code strings, so changing a
            // code changes which group the title falls into.
            TTITLE title1 = new TTITLE();
            title1.setTitle_name("主任医师");
            title1.setCode("101");
            TTITLE title2 = new TTITLE();
            title2.setTitle_name("副主任医师");
            title2.setCode("102");
            TTITLE title3 = new TTITLE();
            title3.setTitle_name("主治医师");
            title3.setCode("103");
            TTITLE title4 = new TTITLE();
            title4.setTitle_name("住院医师");
            title4.setCode("104");
            TTITLE title5 = new TTITLE();
            title5.setTitle_name("助理医师");
            title5.setCode("105");
            TTITLE title6 = new TTITLE();
            title6.setTitle_name("院士");
            title6.setCode("106");
            TTITLE title7 = new TTITLE();
            title7.setTitle_name("教授");
            title7.setCode("107");
            TTITLE title8 = new TTITLE();
            title8.setTitle_name("副教授");
            title8.setCode("108");
            TTITLE title9 = new TTITLE();
            title9.setTitle_name("讲师");
            title9.setCode("109");
            TTITLE title10 = new TTITLE();
            title10.setTitle_name("助教");
            title10.setCode("110");
            TTITLE title11 = new TTITLE();
            title11.setTitle_name("医师");
            title11.setCode("111");
            TTITLE title12 = new TTITLE();
            title12.setTitle_name("医士");
            title12.setCode("112");
            TTITLE title13 = new TTITLE();
            title13.setTitle_name("主任药师");
            title13.setCode("201");
            TTITLE title14 = new TTITLE();
            title14.setTitle_name("副主任药师");
            title14.setCode("202");
            TTITLE title15 = new TTITLE();
            title15.setTitle_name("主管药师");
            title15.setCode("203");
            TTITLE title16 = new TTITLE();
            title16.setTitle_name("药师");
            title16.setCode("204");
            TTITLE title17 = new TTITLE();
            title17.setTitle_name("药士");
            title17.setCode("205");
            TTITLE title18 = new TTITLE();
            title18.setTitle_name("主任护师");
            title18.setCode("301");
            TTITLE title19 = new TTITLE();
            title19.setTitle_name("副主任护师");
            title19.setCode("302");
            TTITLE title20 = new TTITLE();
            title20.setTitle_name("主管护师");
            title20.setCode("303");
            TTITLE title21 = new TTITLE();
            title21.setTitle_name("护师");
            title21.setCode("304");
            TTITLE title22 = new TTITLE();
            title22.setTitle_name("护士");
            title22.setCode("305");

            titleList.add(title1);
            titleList.add(title2);
            titleList.add(title3);
            titleList.add(title4);
            titleList.add(title5);
            titleList.add(title6);
            titleList.add(title7);
            titleList.add(title8);
            titleList.add(title9);
            titleList.add(title10);
            titleList.add(title11);
            titleList.add(title12);
            titleList.add(title13);
            titleList.add(title14);
            titleList.add(title15);
            titleList.add(title16);
            titleList.add(title17);
            titleList.add(title18);
            titleList.add(title19);
            titleList.add(title20);
            titleList.add(title21);
            titleList.add(title22);

            // Titles are inserted last, so any earlier failure leaves the title table empty after
            // the clearing step.
            daoSession.getTTITLEDao().insertInTx(titleList.toArray(new TTITLE[titleList.size()]));

        } catch (Exception e) {
            // A parse or insert failure is only logged; the caller gets no signal, and the tables
            // already cleared or loaded stay as they are.
            Log.e("LoaderDB", "解析：" + e);
            // The finally block still runs before the method returns, so the row counts are logged
            // on failure too.
            return;
        } finally {
            Log.e("LoaderDB", "耗时：" + (System.currentTimeMillis() - startTime) / 1000);
            Log.e("LoaderDB", "---------查询插入的结果-----------");
            // Each count comes from a fresh full-table query, so it shows what was actually
            // stored; every query loads all rows into memory just to take the list size.
            Log.e("LoaderDB", "职称：" + daoSession.getTTITLEDao().queryBuilder().list().size());
            Log.e("LoaderDB", "城市：" + daoSession.getTDISTRICTDao().queryBuilder().list().size());
            Log.e("LoaderDB", "医院：" + daoSession.getTHOSPITALDao().queryBuilder().list().size());
            Log.e("LoaderDB", "部门：" + daoSession.getTDEPARTMENTDao().queryBuilder().list().size());
            Log.e("LoaderDB", "症状-科室：" + daoSession.getTSYMPTOMDEPTDao().queryBuilder().list().size());
            Log.e("LoaderDB", "科室-疾病：" + daoSession.getTDEPTDISEASEDao().queryBuilder().list().size());
        }
    }

    // 解析字符串
    private String extractListOut(String jsonStr) throws JSONException {
        // Unwraps the envelope: for {"ReturnInfo": "{\"ListOut\":[...]}"} it returns the ListOut
        // array text. Malformed JSON or a missing key throws JSONException, which `loading`
        // catches.
        JSONObject jo = new JSONObject(jsonStr);
        String result = jo.getString("ReturnInfo");
        // ReturnInfo is parsed a second time because getString yields its value as text, whether
        // it was stored as a JSON string or as a nested object.
        JSONObject jo2 = new JSONObject(result);
        return jo2.getString("ListOut");
    }
}
