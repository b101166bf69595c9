/*
 * Runs doctor searches for an ISearchDoctor view through the searchDoctorByBaseInfo service,
 * posting the search word, a record offset and a page size of 15 via DHttpService.httpPost.
 * searchDoctor always starts at offset 0. getNextPageDoctor sends the offset it is given plus 15
 * and reports back the offset to pass on its next call. Results, empty results and failures each
 * go to a separate view callback, and entryPersonalPage opens DoctorInfoActivity for a chosen
 * doctor.
 */
package com.lanlanix.duser.professorService.presenter;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.dhome.doctorinfo.DoctorInfoActivity;
import com.lanlanix.duser.professorService.view.ISearchDoctor;
import com.lanlanix.entity.DoctorEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

public class SearchDoctorPresenterCompl implements SearchDoctorPresenter {

    private Context context;
    private ISearchDoctor searchDoctorView;

    public SearchDoctorPresenterCompl(Context context, ISearchDoctor searchDoctorView) {
        this.context = context;
        this.searchDoctorView = searchDoctorView;
    }

    @Override
    public void searchDoctor(final String searchWord) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "searchDoctorByBaseInfo");

        Map busiParams = new HashMap();
        busiParams.put("searchWord", searchWord);
        // The first page always starts at record offset 0 and holds 15 records.
        busiParams.put("baseRecordId", "0");
        busiParams.put("pageSize", "15");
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
                // Failure of the first search reports offset 0. A code other than "0000" is
                // reported the same way.
                searchDoctorView.getSearchResultFail(0);
            }

            @Override
            public void success(JSONObject returnData) {
                ErrorInfo errorInfo = JSON.parseObject(returnData.getString("ErrorInfo"), ErrorInfo.class);
                // Any return code other than "0000" ends the callback without calling the view.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = returnData.getJSONObject("ReturnInfo");
                    List<DoctorEntity> doctorResponses = JSON.parseArray(returnInfo.getString("ListOut"), DoctorEntity.class);
                    if (doctorResponses != null) for (DoctorEntity doctorResponse : doctorResponses) {
                        L.e("SearchDoctorPresenterCompl", doctorResponse.toString());
                    }

                    // Both outcomes report offset 0, which is the value getNextPageDoctor expects
                    // as its baseRecordId for the second page.
                    if (doctorResponses != null && !doctorResponses.isEmpty()) {
                        searchDoctorView.getSearchDoctorResult(0, searchWord, doctorResponses);
                    } else {
                        searchDoctorView.haveNotSearchResult(0);
                    }
                }
            }
        });
    }

    @Override
    public void getNextPageDoctor(final String searchWord, final int baseRecordId) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "searchDoctorByBaseInfo");

        Map busiParams = new HashMap();
        busiParams.put("searchWord", searchWord);
        // Requests the next block: with baseRecordId 0 the server gets "15", and with 15 it gets
        // "30".
        busiParams.put("baseRecordId", String.valueOf(baseRecordId + 15));
        busiParams.put("pageSize", "15");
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
                // Failure reports the unchanged offset, so retrying with it requests the same
                // block again.
                searchDoctorView.getSearchResultFail(baseRecordId);
            }

            @Override
            public void success(JSONObject returnData) {
                ErrorInfo errorInfo = JSON.parseObject(returnData.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = returnData.getJSONObject("ReturnInfo");
                    List<DoctorEntity> doctorResponses = JSON.parseArray(returnInfo.getString("ListOut"), DoctorEntity.class);
                    if (doctorResponses != null) for (DoctorEntity doctorResponse : doctorResponses) {
                        L.e("SearchDoctorPresenterCompl", doctorResponse.toString());
                    }

                    // On a non-empty page the view receives baseRecordId + 15, so 0 becomes 15 and
                    // its next call asks for 30. An empty page returns the unchanged offset with
                    // an empty list, rather than making a separate no-result call.
                    int baseRecordId_nextPage = baseRecordId + 15;
                    if (doctorResponses != null && !doctorResponses.isEmpty()) {
                        searchDoctorView.getNextPageResult(baseRecordId_nextPage, searchWord, doctorResponses);
                    } else {
                        searchDoctorView.getNextPageResult(baseRecordId, searchWord, new ArrayList<DoctorEntity>());
                    }
                }
            }
        });
    }

    @Override
    public void entryPersonalPage(DoctorEntity doctorResponse) {
        Intent docDetailIntent = new Intent(context, DoctorInfoActivity.class);
        // Passes the doctor's userSeqId under "docID", the key
        // FindDoctorPresenterCompl.entryDoctorInfoDetail also uses. doctorResponse must be
        // non-null.
        docDetailIntent.putExtra("docID", doctorResponse.getUserSeqId());
        context.startActivity(docDetailIntent);
    }

}
