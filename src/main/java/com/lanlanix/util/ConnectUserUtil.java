/*
 * Looks up another user through the queryUserHomePage service and, when the lookup succeeds, opens
 * a RongIM private chat with that user. The passed dialog is shown when the request starts and
 * dismissed on network failure or once a successful reply is parsed. The current user comes from
 * Constant.userInfo, which must be set before the call, since its id, name and face URL are read
 * without null checks.
 */
package com.lanlanix.util;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.OtherHomePageInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class ConnectUserUtil {

    public static void getUserinfo(final Context context, String uid, final Dialog dialog) {
        Map BusiParamsMap = new HashMap();
        // userId is the caller and objUserId is the user being looked up.
        BusiParamsMap.put("userId",Constant.userInfo.getUserSeqId());
        BusiParamsMap.put("objUserId",uid);

        Map serviceMap = new HashMap();
        serviceMap.put("ServiceName", "queryUserHomePage");
        serviceMap.put("BusiParams", BusiParamsMap);
        DHttpService.httpPost(serviceMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject message) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(context, "网络不稳定，请稍后重试");
            }

            @Override
            public void success(JSONObject message) {
                ErrorInfo errorInfo = JSON.parseObject(
                        message.getString("ErrorInfo"), ErrorInfo.class);
                // Only ReturnCode "0000" counts as success; the ReturnInfo payload is read only in
                // that case.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = message
                            .getJSONObject("ReturnInfo");
                    if (returnInfo != null) {
                        // The user record sits under ReturnInfo.ListOut; a null userSeqId after
                        // parsing is treated as an unknown user and shown as an error toast.
                        OtherHomePageInfo tmpInfo = JSON.parseObject(returnInfo.getJSONObject("ListOut").toString(),
                                OtherHomePageInfo.class);

                        dialog.dismiss();
                        if (tmpInfo.getUserSeqId() == null) {
                            ToastUtils.getInstance().showMessage(context, "错误用户");
                        } else {
                            // If RongIM has no instance, the dialog is already dismissed and
                            // nothing else happens.
                            if (RongIM.getInstance() != null){
                                UserInfo userInfo = new UserInfo(Constant.userInfo.getUserSeqId(),
                                        Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
                                RongIM.getInstance().setCurrentUserInfo(userInfo);
                                // The current user is registered and message-attached user info
                                // enabled before the target is cached, so the chat screen can show
                                // both names and avatars; a null target face URL becomes a null
                                // Uri instead of being parsed.
                                RongIM.getInstance().setMessageAttachedUserInfo(true);
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(
                                        tmpInfo.getUserSeqId(), tmpInfo.getUserName(), tmpInfo.getUserFaceUrl() == null ? null : Uri.parse(tmpInfo.getUserFaceUrl())));

                                RongIM.getInstance().startPrivateChat(context, tmpInfo.getUserSeqId(), tmpInfo.getUserName());
                            }
                        }
                    }else {
                        dialog.dismiss();
                    }
                }
            }
        });
    }
}
