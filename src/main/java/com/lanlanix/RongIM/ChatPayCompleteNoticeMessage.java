/*
 * Carries a pay-complete chat notice through the RongIM message layer: a user's info plus three
 * ids (self user, object user, consult). encode turns the fields into UTF-8 JSON for sending, and
 * the byte[] constructor reads that JSON back. writeToParcel and the Parcel constructor copy the
 * same fields within Android, with CREATOR handing each Parcel to that constructor. Each pair must
 * agree, on JSON keys or on field order. obtain builds outgoing messages.
 */
package com.lanlanix.RongIM;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value "app:paycomplete" names this message type, so sender and receiver must use the
 * same string for the payload to reach this class.
 */
@MessageTag(value = "app:paycomplete", flag = 1)
public class ChatPayCompleteNoticeMessage extends MessageContent {

    private UserInfo userInfo;//消息内容中的用户信息

    private String selfUserID;
    private String objUserID;
    private String consultId;

    public ChatPayCompleteNoticeMessage() {

    }

    /**
     * Stores the arguments as given. A null id is left out of the JSON by encode, and the
     * receiving side then leaves that id null.
     */
    public static ChatPayCompleteNoticeMessage obtain(UserInfo userinfo, String selfUserID, String objUserID, String consultId) {
        ChatPayCompleteNoticeMessage message = new ChatPayCompleteNoticeMessage();
        message.userInfo = userinfo;
        message.selfUserID = selfUserID;
        message.objUserID = objUserID;
        message.consultId = consultId;
        return message;
    }

    /**
     * Reads the JSON written by encode. A missing key leaves only its own id null. "user" is
     * optional.
     */
    public ChatPayCompleteNoticeMessage(byte[] data) {

        String jsonStr = null;

        // Fields are set one by one, so if parsing fails part way, ids already read stay set and
        // the rest stay null. Both exceptions are caught and the object is still created.
        try {
            jsonStr = new String(data, "UTF-8");
            // Both the raw text and the parsed object are logged under the "RongIM" tag.
            Log.i("RongIM", jsonStr.toString());
            JSONObject jsonObj = new JSONObject(jsonStr);
            Log.i("RongIM", jsonObj.toString());
            setSelfUserID(jsonObj.optString("selfuserid", null));
            setObjUserID(jsonObj.optString("objuserid", null));
            setConsultId(jsonObj.optString("consultid", null));
            if (jsonObj.has("user")) {
                // parseJsonToUserInfo is the base-class counterpart of the getJSONUserInfo form
                // that encode writes under "user".
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }


        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {

        }

    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            // The raw UserInfo is put first, and a null one leaves no "user" key. When
            // getJSONUserInfo yields a JSON form, the putOpt below replaces it under the same key,
            // which is the form the byte constructor parses.
            jsonObj.put("user", userInfo);
            jsonObj.put("selfuserid", selfUserID);
            jsonObj.put("objuserid", objUserID);
            jsonObj.put("consultid", consultId);
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // Returns null only if UTF-8 is unsupported. JSON errors above are only logged, so the
            // bytes may then lack the later keys.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in exactly the order writeToParcel writes: self id, object id, consult id, then
     * user info.
     */
    public ChatPayCompleteNoticeMessage(Parcel in) {
        setSelfUserID(ParcelUtils.readFromParcel(in));
        setObjUserID(ParcelUtils.readFromParcel(in));
        setConsultId(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, selfUserID);//该类为工具类，对消息中属性进行序列化
        ParcelUtils.writeToParcel(parcel, objUserID);//该类为工具类，对消息中属性进行序列化
        ParcelUtils.writeToParcel(parcel, consultId);//该类为工具类，对消息中属性进行序列化
        ParcelUtils.writeToParcel(parcel, getUserInfo());//该类为工具类，对消息中属性进行序列化
    }


    /**
     * Android looks up this static field named CREATOR to rebuild the message from a Parcel.
     */
    public static final Creator<ChatPayCompleteNoticeMessage> CREATOR = new Creator<ChatPayCompleteNoticeMessage>() {

        @Override
        public ChatPayCompleteNoticeMessage createFromParcel(Parcel source) {
            return new ChatPayCompleteNoticeMessage(source);
        }

        @Override
        public ChatPayCompleteNoticeMessage[] newArray(int size) {
            return new ChatPayCompleteNoticeMessage[size];
        }
    };

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getSelfUserID() {
        return selfUserID;
    }

    public void setSelfUserID(String selfUserID) {
        this.selfUserID = selfUserID;
    }

    public String getObjUserID() {
        return objUserID;
    }

    public void setObjUserID(String objUserID) {
        this.objUserID = objUserID;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    @Override
    public String toString() {
        return "ChatPayCompleteNoticeMessage{" +
                "userInfo=" + userInfo +
                ", selfUserID='" + selfUserID + '\'' +
                ", objUserID='" + objUserID + '\'' +
                ", consultId='" + consultId + '\'' +
                '}';
    }
}
