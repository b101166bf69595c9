/*
 * Presents the doctor-finding screens: each data method puts a ServiceName and a BusiParams map
 * into a request, posts it through DHttpService.httpPost, parses the reply's ErrorInfo and
 * ReturnInfo with fastjson, and hands the results to a view. Which view is used, IFindDoctor or
 * IMoreDoctor, depends on the constructor, and the other view field stays null. Recommended
 * doctors go through DoctorInfoDBHelpler. The first pages of the full and per-department lists are
 * kept as JSON in CacheDBHelper, so the cache methods can replay them. Next-page methods add 15 to
 * the offset the view last received, and the entry methods only start activities.
 */
package com.lanlanix.duser.professorService.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.db.CacheDBHelper;
import com.lanlanix.dbDao.DoctorInfo;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.duser.professorService.MoreDoctorActivity;
import com.lanlanix.duser.professorService.model.DoctorInfoDBHelpler;
import com.lanlanix.duser.professorService.view.IFindDoctor;
import com.lanlanix.duser.professorService.view.IMoreDoctor;
import com.lanlanix.entity.AdpicEntity;
import com.lanlanix.entity.DoctorEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.Page;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.ToastUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

public class FindDoctorPresenterCompl implements FindDoctorPresenter {

    private Context context;
    /**
     * Set only by the IFindDoctor constructor, so it is null when this presenter serves an
     * IMoreDoctor. getMoreDepartments and getRecommendDoctor therefore need an instance built with
     * the IFindDoctor constructor.
     */
    private IFindDoctor findDoctorView;
    /**
     * Set only by the IMoreDoctor constructor. The list callbacks check it for null before use, so
     * on an IFindDoctor instance they still write the cache but update no view.
     */
    private IMoreDoctor moreDoctorView;
    /**
     * Cache type under which getMoreDoctor stores, and getMoreDoctorCache reads, the first page of
     * the full doctor list.
     */
    public static final String CACHE_TYPE = "More_Doctor";
    /**
     * Cache type for per-department first pages. getMoreDeptDoctor and getMoreDeptDoctorCache pair
     * it with a caller-supplied cacheKey, which must be the same when storing and reading.
     */
    public static final String CACHE_TYPE_DEPT_DOCTOR = "Dept_Doctor";

    public FindDoctorPresenterCompl(IFindDoctor findDoctorView, Context context) {
        this.findDoctorView = findDoctorView;
        this.context = context;
    }

    public FindDoctorPresenterCompl(IMoreDoctor moreDoctorView, Context context) {
        this.moreDoctorView = moreDoctorView;
        this.context = context;
    }

    @Override
    public void entrySearchDoctorActivity() {

    }

    @Override
    public void entryMoreDoctorActivity() {
        // Opens MoreDoctorActivity with no extras, whereas entryDepartment opens the same activity
        // with a department name.
        Intent entryDoctorActivity = new Intent(context, MoreDoctorActivity.class);
        context.startActivity(entryDoctorActivity);
    }

    @Override
    public void getMoreDepartments() {
        // Appends the fixed list of ten department names only when the view's flag is set, then
        // has the view change that flag. The view's flag handling thus decides whether a repeat
        // call appends the list again.
        if (findDoctorView.getMoreDepartmentFlag()) {
            String departments[] = {
                    "疼痛专科", "整形美容科", "急诊科",
                    "护理学", "内科护理科", "外科护理科",
                    "妇产科护理", "儿科护理", "社区护理", "其他"
            };
            findDoctorView.addMoreDepartment(Arrays.asList(departments));
            findDoctorView.changeGetMoreDepartmentFlag();
        }
    }

    @Override
    public void entryDepartment(String department) {
        Intent entryDepartmentIntent = new Intent(context, MoreDoctorActivity.class);
        // The department name travels under the extra key "department".
        entryDepartmentIntent.putExtra("department", department);
        context.startActivity(entryDepartmentIntent);
    }

    @Override
    public void getRecommendDoctor() {
        // Requests the first page of four recommended doctors from queryUserByPage. Every
        // doctor-list request in this class sends the same fixed professionIds, userLevel and
        // userType values.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryUserByPage");

        Map busiParams = new HashMap();
        busiParams.put("professionIds", "101,201,301");
        busiParams.put("userLevel", "10000000");
        busiParams.put("userType", "2");

        Map pageMap = new HashMap();
        pageMap.put("pageSize", "4");
        pageMap.put("startNumber", "0");
        busiParams.put("page", pageMap);
        paramsMap.put("BusiParams", busiParams);
        // The reply arrives through this callback. Only failure and success do work here, while
        // start and loading are left empty.
        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long curtWritedLength, long totalLength, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorMessage) {
                // A network failure only shows a toast. The view is not told, so it keeps whatever
                // getDoctorCache already put there.
                ToastUtils.getInstance().showMessage(context, "网络不通，请检查网络");
            }

            @Override
            public void success(JSONObject returnData) {
                // ErrorInfo comes as a JSON string and is parsed on its own. Only return code
                // "0000" continues; any other code ends the callback with no toast and no view
                // call.
                ErrorInfo errorInfo = JSON.parseObject(returnData.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = returnData.getJSONObject("ReturnInfo");
                    // The page entity is parsed here only for logging.
                    Page response = JSON.parseObject(returnInfo.getString("page"), Page.class);
                    L.e("FindDoctorActivity", "医生列表分页实体：" + response);
                    List<DoctorEntity> doctorResponses = JSON.parseArray(returnInfo.getString("ListOut"), DoctorEntity.class);
                    for (DoctorEntity doctorResponse : doctorResponses) {
                        L.e("FindDoctorActivity", doctorResponse.toString());
                    }

                    // An empty or missing list leaves both the stored doctors and the view
                    // untouched.
                    if (doctorResponses != null && !doctorResponses.isEmpty()) {
                        // The stored doctors are deleted before the new ones are added. The view
                        // is then fed by re-reading the store rather than from doctorResponses,
                        // which is the same read that getDoctorCache performs.
                        DoctorInfoDBHelpler.getInstance().deleteDoctorInfos();
                        DoctorInfoDBHelpler.getInstance().addDoctorInfo(doctorResponses);

                        List<DoctorInfo> newDoctorInfoList = DoctorInfoDBHelpler.getInstance().getDoctorInfos();
                        if (newDoctorInfoList != null && !newDoctorInfoList.isEmpty()) {
                            findDoctorView.updateRecommendDoctorListByNetwork(newDoctorInfoList);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void entryDoctorInfoDetail(String userSeqId) {
        Intent docDetailIntent = new Intent(context, DoctorInfoActivity.class);
        // The doctor id goes under "docID", the same key
        // SearchDoctorPresenterCompl.entryPersonalPage uses when it opens DoctorInfoActivity.
        docDetailIntent.putExtra("docID", userSeqId);
        context.startActivity(docDetailIntent);
    }

    @Override
    public void getDoctorCache() {
        // Guarded because an IMoreDoctor instance leaves findDoctorView null. It shows the doctors
        // last stored by getRecommendDoctor through the same view method the network path uses,
        // and does nothing when the store is empty.
        if (findDoctorView != null) {
            List<DoctorInfo> newDoctorInfoList = DoctorInfoDBHelpler.getInstance().getDoctorInfos();
            if (newDoctorInfoList != null && !newDoctorInfoList.isEmpty()) {
                findDoctorView.updateRecommendDoctorListByNetwork(newDoctorInfoList);
            }
        }
    }

    @Override
    public void getMoreDoctor() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryUserByPage");

        Map busiParams = new HashMap();
        busiParams.put("professionIds", "101,201,301");
        busiParams.put("userLevel", "10000000");
        busiParams.put("userType", "2");

        Map pageMap = new HashMap();
        // Same request as getMoreDoctor's siblings, but with pages of 15 starting at 0. This 15
        // must stay in step with the +15 step in getNextPageMoreDoctor.
        pageMap.put("pageSize", "15");
        pageMap.put("startNumber", "0");
        busiParams.put("page", pageMap);
        paramsMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long curtWritedLength, long totalLength, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorMessage) {
                // On failure only a toast is shown; the list view gets no callback.
                ToastUtils.getInstance().showMessage(context, "网络不通，请检查网络");
            }

            @Override
            public void success(JSONObject returnData) {
                ErrorInfo errorInfo = JSON.parseObject(returnData.getString("ErrorInfo"), ErrorInfo.class);
                // Same return-code rule as getRecommendDoctor, but here the page entity is also
                // used, to give the view its offset.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = returnData.getJSONObject("ReturnInfo");
                    Page response = JSON.parseObject(returnInfo.getString("page"), Page.class);
                    L.e("MoreDoctorActivity", "医生列表分页实体：" + response);
                    List<DoctorEntity> doctorResponses = JSON.parseArray(returnInfo.getString("ListOut"), DoctorEntity.class);
                    for (DoctorEntity doctorResponse : doctorResponses) {
                        L.e("MoreDoctorActivity", doctorResponse.toString());
                    }

                    if (doctorResponses != null && !doctorResponses.isEmpty()) {
                        // Only this first page is cached, serialized back to JSON from the parsed
                        // entities. getMoreDoctorCache later parses it and shows it at offset 0.
                        String cacheJson = JSON.toJSONString(doctorResponses);
                        L.e("MoreDoctorActivity", "cacheJson：" + cacheJson);
                        CacheDBHelper.getInstance().addCache(cacheJson, CACHE_TYPE);

                        if (moreDoctorView != null) {
                            // -1 marks an offset the reply did not supply. It stays -1 when page
                            // is missing, when its startNumber is empty, or when Integer.valueOf
                            // throws. For example, "0" gives 0, while "abc" leaves -1.
                            int startNumber = -1;
                            if (response != null && !TextUtils.isEmpty(response.getStartNumber())) {
                                try {
                                    startNumber = Integer.valueOf(response.getStartNumber());
                                } catch (Exception e) {
                                    L.e("Error", e.toString(), e);
                                }
                            }
                            // The view receives the offset as parsed from the reply, not the "0"
                            // that was sent.
                            moreDoctorView.updateMoreDoctorListByNetwork(startNumber, doctorResponses);
                        }
                    }
                }
            }
        });
    }

    /**
     * Per-department variant of getMoreDoctor that uses queryUserDeptByPage. cacheKey is final
     * because the callback stores under it, and getMoreDeptDoctorCache must be given the same key
     * to read the entry back.
     */
    public void getMoreDeptDoctor(int deptLevel, String deptId, final String cacheKey) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryUserDeptByPage");

        Map busiParams = new HashMap();
        busiParams.put("professionIds", "101,201,301");
        busiParams.put("userLevel", "10000000");
        busiParams.put("userType", "2");
        // deptLevel goes out as a string, like every other value in the request; for example, 2
        // becomes "2".
        busiParams.put("deptLevel", String.valueOf(deptLevel));
        busiParams.put("deptId", deptId);

        Map pageMap = new HashMap();
        pageMap.put("pageSize", "15");
        pageMap.put("startNumber", "0");
        busiParams.put("page", pageMap);
        paramsMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long curtWritedLength, long totalLength, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorMessage) {
                ToastUtils.getInstance().showMessage(context, "网络不通，请检查网络");
            }

            @Override
            public void success(JSONObject returnData) {
                ErrorInfo errorInfo = JSON.parseObject(returnData.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = returnData.getJSONObject("ReturnInfo");
                    Page response = JSON.parseObject(returnInfo.getString("page"), Page.class);
                    L.e("MoreDoctorActivity", "医生列表分页实体：" + response);
                    List<DoctorEntity> doctorResponses = JSON.parseArray(returnInfo.getString("ListOut"), DoctorEntity.class);
                    for (DoctorEntity doctorResponse : doctorResponses) {
                        L.e("MoreDoctorActivity", doctorResponse.toString());
                    }

                    if (doctorResponses != null && !doctorResponses.isEmpty()) {
                        String cacheJson = JSON.toJSONString(doctorResponses);
                        L.e("MoreDoctorActivity", "cacheJson：" + cacheJson);
                        // Stored under both the department cache type and cacheKey, whereas
                        // getMoreDoctor uses the type alone.
                        CacheDBHelper.getInstance().addCache(cacheJson, CACHE_TYPE_DEPT_DOCTOR, cacheKey);

                        if (moreDoctorView != null) {
                            int startNumber = -1;
                            if (response != null && !TextUtils.isEmpty(response.getStartNumber())) {
                                try {
                                    startNumber = Integer.valueOf(response.getStartNumber());
                                } catch (Exception e) {
                                    L.e("Error", e.toString(), e);
                                }
                            }
                            moreDoctorView.updateMoreDoctorListByNetwork(startNumber, doctorResponses);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getNextPageMoreDoctor(int startNumber) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryUserByPage");

        Map busiParams = new HashMap();
        busiParams.put("professionIds", "101,201,301");
        busiParams.put("userLevel", "10000000");
        busiParams.put("userType", "2");

        Map pageMap = new HashMap();
        pageMap.put("pageSize", "15");
        // The next offset is the one the view holds plus 15, the page size. After a first page at
        // 0, a call with 0 asks for "15", and a call with 15 asks for "30".
        pageMap.put("startNumber", String.valueOf(startNumber + 15));
        busiParams.put("page", pageMap);
        paramsMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long curtWritedLength, long totalLength, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorMessage) {
                // Unlike the first-page methods, failure here reports to the view instead of
                // showing a toast. Pages after the first are never cached.
                if (moreDoctorView != null) {
                    moreDoctorView.getNextPageMoreDoctorListFail();
                }
            }

            @Override
            public void success(JSONObject returnData) {
                ErrorInfo errorInfo = JSON.parseObject(returnData.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = returnData.getJSONObject("ReturnInfo");
                    Page response = JSON.parseObject(returnInfo.getString("page"), Page.class);
                    L.e("MoreDoctorActivity", "医生列表分页实体：" + response);
                    List<DoctorEntity> doctorResponses = JSON.parseArray(returnInfo.getString("ListOut"), DoctorEntity.class);
                    if (doctorResponses != null) {
                        for (DoctorEntity doctorResponse : doctorResponses) {
                            L.e("MoreDoctorActivity", doctorResponse.toString());
                        }
                    }

                    // The offset given to the view comes from the reply's page (-1 if absent or
                    // unparseable). It is the value to pass back as startNumber on the following
                    // call.
                    if (doctorResponses != null && !doctorResponses.isEmpty()) {
                        if (moreDoctorView != null) {
                            int startNumber = -1;
                            if (response != null && !TextUtils.isEmpty(response.getStartNumber())) {
                                try {
                                    startNumber = Integer.valueOf(response.getStartNumber());
                                } catch (Exception e) {
                                    L.e("Error", e.toString(), e);
                                }
                            }
                            moreDoctorView.getNextPageMoreDoctorListSuccess(startNumber, doctorResponses);
                        }
                    } else {
                        // An empty or missing list tells the view there is no further page. A
                        // return code other than "0000" reports nothing at all.
                        if (moreDoctorView != null) {
                            moreDoctorView.haveNotNextPageDoctorList();
                        }
                    }
                }
            }
        });
    }

    /**
     * Department variant of getNextPageMoreDoctor: it uses the same offset step and view
     * callbacks, and adds deptLevel and deptId as getMoreDeptDoctor does.
     */
    public void getNextPageMoreDeptDoctor(int startNumber, int deptLevel, String deptId) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryUserDeptByPage");

        Map busiParams = new HashMap();
        busiParams.put("professionIds", "101,201,301");
        busiParams.put("userLevel", "10000000");
        busiParams.put("userType", "2");
        busiParams.put("deptLevel", String.valueOf(deptLevel)); //科室级别
        busiParams.put("deptId", deptId); //科室Id

        Map pageMap = new HashMap();
        pageMap.put("pageSize", "15");
        pageMap.put("startNumber", String.valueOf(startNumber + 15));
        busiParams.put("page", pageMap);
        paramsMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long curtWritedLength, long totalLength, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorMessage) {
                if (moreDoctorView != null) {
                    moreDoctorView.getNextPageMoreDoctorListFail();
                }
            }

            @Override
            public void success(JSONObject returnData) {
                ErrorInfo errorInfo = JSON.parseObject(returnData.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = returnData.getJSONObject("ReturnInfo");
                    Page response = JSON.parseObject(returnInfo.getString("page"), Page.class);
                    L.e("MoreDoctorActivity", "医生列表分页实体：" + response);
                    List<DoctorEntity> doctorResponses = JSON.parseArray(returnInfo.getString("ListOut"), DoctorEntity.class);
                    if (doctorResponses != null) {
                        for (DoctorEntity doctorResponse : doctorResponses) {
                            L.e("MoreDoctorActivity", doctorResponse.toString());
                        }
                    }

                    if (doctorResponses != null && !doctorResponses.isEmpty()) {
                        if (moreDoctorView != null) {
                            int startNumber = -1;
                            if (response != null && !TextUtils.isEmpty(response.getStartNumber())) {
                                try {
                                    startNumber = Integer.valueOf(response.getStartNumber());
                                } catch (Exception e) {
                                    L.e("Error", e.toString(), e);
                                }
                            }
                            moreDoctorView.getNextPageMoreDoctorListSuccess(startNumber, doctorResponses);
                        }
                    } else {
                        if (moreDoctorView != null) {
                            moreDoctorView.haveNotNextPageDoctorList();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getMoreDoctorCache() {
        // Reads only the full-list cache. When getCacheJson returns null or empty, the view is
        // left as it is.
        String cacheJson = CacheDBHelper.getInstance().getCacheJson(CACHE_TYPE);
        if (!TextUtils.isEmpty(cacheJson)) {
            // The cached JSON is parsed back into DoctorEntity objects and shown at the offset of
            // the first page that getMoreDoctor stored. A later getNextPageMoreDoctor(0) then asks
            // for offset 15.
            List<DoctorEntity> doctorResponses = JSON.parseArray(cacheJson, DoctorEntity.class);
            if (moreDoctorView != null) {
                moreDoctorView.updateMoreDoctorListByNetwork(0, doctorResponses); //startNumber 为0
            }
        }
    }

    public void getMoreDeptDoctorCache(String cacheKey) {
        // Must be given the same cacheKey that getMoreDeptDoctor stored under. An empty result
        // leaves the view unchanged.
        String cacheJson = CacheDBHelper.getInstance().getCacheJson(CACHE_TYPE_DEPT_DOCTOR, cacheKey);
        if (!TextUtils.isEmpty(cacheJson)) {
            List<DoctorEntity> doctorResponses = JSON.parseArray(cacheJson, DoctorEntity.class);
            if (moreDoctorView != null) {
                moreDoctorView.updateMoreDoctorListByNetwork(0, doctorResponses); //startNumber 为0
            }
        }
    }

    @Override
    public void getAdvertisementsPic() {
        // Asks queryAdvertisementInfoList for the fixed deliveryChannel value, and sends no paging
        // map.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryAdvertisementInfoList");

        Map busiParams = new HashMap();
        busiParams.put("deliveryChannel", "301");

        paramsMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long curtWritedLength, long totalLength, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorMessage) {
                // Network failure and an empty list both report getDoctorAdvertisementsPicsFail,
                // so the view sees them alike. A return code other than "0000" reports nothing.
                if (findDoctorView != null) {
                    findDoctorView.getDoctorAdvertisementsPicsFail();
                }
            }

            @Override
            public void success(JSONObject returnData) {
                ErrorInfo errorInfo = JSON.parseObject(returnData.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = returnData.getJSONObject("ReturnInfo");
                    List<AdpicEntity> doctorResponses = JSON.parseArray(returnInfo.getString("ListOut"), AdpicEntity.class);
                    if (doctorResponses != null) {
                        for (AdpicEntity doctorResponse : doctorResponses) {
                            L.e("FindDoctorPresenterCompl", doctorResponse.toString());
                        }
                    }

                    // A non-empty list goes straight to the view; advertisements are not cached.
                    if (doctorResponses != null && !doctorResponses.isEmpty()) {
                        if (findDoctorView != null) {
                            findDoctorView.getDoctorAdvertisementsPics(doctorResponses);
                        }
                    } else {
                        if (findDoctorView != null) {
                            findDoctorView.getDoctorAdvertisementsPicsFail();
                        }
                    }
                }
            }
        });
    }
}
