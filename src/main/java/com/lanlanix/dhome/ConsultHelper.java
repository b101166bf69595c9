/*
 * Fetches the current user's consult settings and certification status and writes the results into
 * the shared Constant.userInfo. queryConsultSetupByUserId posts a request. When the return code is
 * "0000", it stores consultSwitch and shareRtPosition, derives outCallIsOpen from the character at
 * index 2 of the user level, and calls queryCertInfo when that character is '0'. It then posts a
 * ConsultSwitchEvent on the EventBus so screens can refresh. Both requests ignore start and
 * loading, and a failed settings query changes nothing.
 */
package com.lanlanix.dhome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.OutCallSetting;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ConsultHelper {
    /**
     * 查询闪咨设置，更新{@link Constant#userInfo}并通知界面变化。
     */
    public static void queryConsultSetupByUserId() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryConsultSetupByUserId");
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("userId", Constant.userInfo.getUserSeqId());
        params.put("BusiParams", bodyParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject jo) {
            }

            @Override
            public void success(JSONObject jo) {
                // Any return code other than "0000" leaves userInfo untouched and posts no event.
                ErrorInfo errorInfo = JSON.parseObject(jo.getString("ErrorInfo"), ErrorInfo.class);
                String ecd = errorInfo.getReturnCode();
                if ("0000".equals(ecd)) {
                    JSONObject retInfoJo = jo.getJSONObject("ReturnInfo");
                    JSONObject listOutJo = retInfoJo.getJSONObject("ListOut");
                    if (null != listOutJo && !listOutJo.equals("")) {
                        // When ListOut is present, it is read again as a string and mapped to
                        // OutCallSetting.
                        OutCallSetting outCallSetting = JSON.parseObject(retInfoJo.getString("ListOut"), OutCallSetting.class);
                        String consultSwitch = outCallSetting.getConsultSwitch();
                        //更新用户闪咨信息
                        if (null != consultSwitch && consultSwitch.equals("1")) {
                            Constant.userInfo.setConsultSwitch("1");
                        } else {
                            Constant.userInfo.setConsultSwitch("2");
                        }
                        String shareRtPosition = outCallSetting.getShareRtPosition();
                        Constant.userInfo.setShareRtPosition(shareRtPosition);

                        // Reads the character at index 2 of the user level, so the level must be
                        // at least three characters long. '1' sets outCallIsOpen to "1" and '2'
                        // sets it to "2". '0' starts queryCertInfo, which may later set "3" or
                        // "4". Any other character leaves the value unchanged.
                        if ("1".equals(String.valueOf(Constant.userInfo.getUserLevel().charAt(2)))) {
                            Constant.userInfo.setOutCallIsOpen("1");
                        }

                        if ("2".equals(String.valueOf(Constant.userInfo.getUserLevel().charAt(2)))) {
                            Constant.userInfo.setOutCallIsOpen("2");
                        }
                        //用户等级为V0，查询证书信息
                        if ("0".equals(String.valueOf(Constant.userInfo.getUserLevel().charAt(2)))) {
                            queryCertInfo();
                        }
                    } else {
                        //更新用户闪咨信息
                        Constant.userInfo.setConsultSwitch(null);
                        Constant.userInfo.setShareRtPosition(null);
                        if ("0".equals(String.valueOf(Constant.userInfo.getUserLevel().charAt(2)))) {
                            Constant.userInfo.setOutCallIsOpen("0");
                        }
                    }
                    //通知界面变化
                    ConsultSwitchEvent event = new ConsultSwitchEvent();
                    event.setConsultSwitch(Constant.userInfo.getConsultSwitch());
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * 查询用户认证信息
     */
    public static void queryCertInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName", "queryCertInfo");
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        params.put("BusiParams", bodyParams);
        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject jo) {
                // A failed certification query marks outCallIsOpen as "4".
                Constant.userInfo.setOutCallIsOpen("4");
            }

            @Override
            public void success(JSONObject jo) {
                ErrorInfo errorInfo = JSON.parseObject(jo.getString("ErrorInfo"), ErrorInfo.class);
                String ecd = errorInfo.getReturnCode();
                if ("0000".equals(ecd)) {
                    JSONArray array = jo.getJSONObject("ReturnInfo").getJSONArray("certListOut");
                    // Sets "3" only when the list is non-empty and no entry has verifyStatus "2".
                    // For example, statuses "1","0" give "3", while "1","2" leave the value
                    // unchanged. A missing or empty list also leaves it unchanged.
                    if (null != array && !array.isEmpty()) {
                        boolean allUnApprove = true;
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject certInfo = array.getJSONObject(i);
                            String verifyStatus = certInfo.getString("verifyStatus");
                            if ("2".equals(verifyStatus)) {
                                allUnApprove = false;
                                break;
                            }
                        }
                        if (allUnApprove) {
                            Constant.userInfo.setOutCallIsOpen("3");
                        }
                    }
                }
            }
        });

    }

    /**
     * Carrier posted on the default EventBus; subscribers read the consult switch value copied at
     * posting time.
     */
    static class ConsultSwitchEvent {
        private String consultSwitch;

        public String getConsultSwitch() {
            return consultSwitch;
        }

        public void setConsultSwitch(String consultSwitch) {
            this.consultSwitch = consultSwitch;
        }
    }
}
