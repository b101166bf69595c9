/*
 * Adds a "pay" item to the chat input panel. On click it fetches the partner's home-page profile
 * and opens UserPayForDoctorActivity only when the first character of the returned userLevel is
 * '1'; otherwise it shows a toast. A target id starting with '2' is refused before any request is
 * made. Unlike the order provider, it shows no loading dialog.
 */
package com.lanlanix.RongIM.Provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserHomePageInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pay.UserPayForDoctorActivity;
import com.lanlanix.util.ToastUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserPayForDoctorProvider extends InputProvider.ExtendProvider{
    /**
     * Set only in obtainPluginDrawable; used for toasts and for starting the payment Activity.
     */
    private Context mContext;
    /**
     * @param rongContext RongContext上下文。
     *                    1，使用者可以通过RongContext获取应用程序的上下文环境。
     */
    public UserPayForDoctorProvider(RongContext rongContext) {
        super(rongContext);
    }
    /**
     * 获取展示图标
     *
     * @param context 上下文
     * @return 此项Title所显示的图标
     */
    @Override
    public Drawable obtainPluginDrawable(Context context) {
        mContext = context;
        return context.getResources().getDrawable(R.drawable.ic_fx_charge);
    }
    /**
     * 获取显示Title
     *
     * @param context 上下文
     * @return 此项显示的Title
     */
    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "付费";
    }
    /**
     * 此项点击的时候调用
     *
     * @param view
     */
    @Override
    public void onPluginClick(View view) {
        Conversation mConversation = getCurrentConversation();
        final String targetId = mConversation.getTargetId();
        // Same first-character test on the target id as the order provider, answered with a
        // refusal toast.
        if ("2".equals(String.valueOf(targetId.charAt(0)))) {
            ToastUtils.getInstance().showMessage(mContext,"对不起，您无法向用户发起收费。");
        }else {
            final HashMap<String,Object> hashMap=new HashMap<String,Object>();
            hashMap.put("ServiceName", "queryUserHomePage");
            final Map hashMapData=new HashMap();
            // userId is the viewer and objUserId is the profile being looked up.
            hashMapData.put("userId", Constant.userInfo.getUserSeqId());
            hashMapData.put("objUserId", targetId);
            hashMap.put("BusiParams", hashMapData);

            DHttpService.httpPost(hashMap, new AbstractDhomeRequestCallBack() {

                @Override
                public void start() {}
                @Override
                public void loading(long l, long l1, boolean b) {}
                @Override
                public void failure(HttpException e, JSONObject result) {
                    ToastUtils.getInstance().showMessage(mContext,"获取医生资料失败，请稍后再试");
                }

                @Override
                public void success(JSONObject result) {
                    final ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                    if("0000".equals(errorInfo.getReturnCode())) {
                        JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                        // Here ListOut is a single JSON object, re-serialized and then bound to
                        // UserHomePageInfo.
                        JSONObject listOut = returnInfo.getJSONObject("ListOut");
                        String jsonString = listOut.toJSONString();

                        UserHomePageInfo userHomePageInfo = JSON.parseObject(jsonString,UserHomePageInfo.class);
                        // Keeps just the first character of userLevel, e.g. "12" gives "1", which
                        // passes the check below.
                        String userAuth=userHomePageInfo.getUserLevel().substring(0,1);
                        if (userAuth.equals("1")){
                            UserInfo info= getContext().getUserInfoFromCache(targetId);
                            String name = info != null ? info.getName() : null;
                            // String.valueOf on a null reference yields the text "null", so the
                            // url extra is never a Java null.
                            String url = String.valueOf(info != null ? info.getPortraitUri() : null);
                            Intent intent = new Intent(mContext, UserPayForDoctorActivity.class);
                            // NEW_TASK lets the Activity start even when mContext is not an
                            // Activity context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", targetId);
                            intent.putExtra("name", name);
                            intent.putExtra("url", url);
                            mContext.startActivity(intent);
                        }else {
                            ToastUtils.getInstance().showMessage(mContext, "对方非认证用户，暂不能向其付费");
                        }

                    }else {
                        // A non-"0000" reply shows the same message as an unverified user, so the
                        // two cases look alike to the user.
                        ToastUtils.getInstance().showMessage(mContext,"对方非认证用户，暂不能向其付费");
                    }
                }
            });
        }
    }

}
