/*
 * Represents a chat pay-now message of seven strings: two user ids, a time value, a consult id,
 * main and sub order ids, and a fee. It declares no UserInfo field and does not override the
 * accessors, so the parcel and JSON "user" paths use the inherited getUserInfo and setUserInfo.
 * obtain builds an instance for sending, encode and the byte[] constructor form a JSON round trip,
 * and writeToParcel pairs with the Parcel constructor through CREATOR. Each pair must agree on
 * keys or order.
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

@MessageTag(value = "app:payNow", flag = 1)
public class ChatPayNowMessage extends MessageContent {

    private String selfUserID; //  本人用户id
    private String objUserID; //  对方用户id
    /**
     * Stored and sent exactly as given. Nothing here parses it as a time or compares it with the
     * clock.
     */
    private String outTime; //  有效时间
    private String consultid; // 会诊id
    private String mainOrderId; // 主订单id
    private String subOrderId; // 子订单id
    private String fee; // 需要支付的金额

    /**
     * Assigns the seven strings in argument order with no checks. No user info is taken here; only
     * the inherited setUserInfo sets it.
     */
    public static ChatPayNowMessage obtain(String _selfUserID, String _objUserID, String _outTime, String _consultid,
                                           String _mainOrderId, String _subOrderId, String _fee) {
        ChatPayNowMessage myMessage = new ChatPayNowMessage();
        myMessage.selfUserID = _selfUserID;
        myMessage.objUserID = _objUserID;
        myMessage.outTime = _outTime;
        myMessage.consultid = _consultid;
        myMessage.mainOrderId = _mainOrderId;
        myMessage.subOrderId = _subOrderId;
        myMessage.fee = _fee;
        return myMessage;
    }

    public ChatPayNowMessage() {
    }

    public String getSelfUserID() {return selfUserID;}
    public void setSelfUserID(String selfUserID) {this.selfUserID = selfUserID;}

    public String getObjUserID() {return objUserID;}
    public void setObjUserID(String objUserID) {this.objUserID = objUserID;}

    public String getOutTime() {
        return outTime;
    }
    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getConsultid() {return consultid;}
    public void setConsultid(String consultid) {this.consultid = consultid;}

    public String getMainOrderId() {
        return mainOrderId;
    }
    public void setMainOrderId(String mainOrderId) {
        this.mainOrderId = mainOrderId;
    }

    public String getSubOrderId() {
        return subOrderId;
    }
    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public String getFee() {
        return fee;
    }
    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * Reads seven strings and then the UserInfo in the same order writeToParcel writes them.
     * setUserInfo here is the inherited one.
     */
    public ChatPayNowMessage(Parcel in) {
        setSelfUserID(ParcelUtils.readFromParcel(in));
        setObjUserID(ParcelUtils.readFromParcel(in));
        setOutTime(ParcelUtils.readFromParcel(in));
        setConsultid(ParcelUtils.readFromParcel(in));
        setMainOrderId(ParcelUtils.readFromParcel(in));
        setSubOrderId(ParcelUtils.readFromParcel(in));
        setFee(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * The JSON keys mix cases ("selfuserid", "outTime", "mainOrderId") and must match encode
     * exactly. A missing key leaves only its own field null, and a JSON error is only logged. A
     * numeric fee such as 30 is read as "30".
     */
    public ChatPayNowMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);

            setSelfUserID(jsonObj.optString("selfuserid", null));
            setObjUserID(jsonObj.optString("objuserid", null));
            setOutTime(jsonObj.optString("outTime", null));
            setConsultid(jsonObj.optString("consultid", null));
            setMainOrderId(jsonObj.optString("mainOrderId", null));
            setSubOrderId(jsonObj.optString("subOrderId", null));
            setFee(jsonObj.optString("fee", null));
            // has() avoids the throw on a missing key. A "user" value that is not an object still
            // throws here, after the string fields are set, which leaves user info unset.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
        }
    }

    @Override
    public byte[] encode() {
        // No raw "user" entry is put first, unlike ChatPayMessage. The key appears only when
        // getJSONUserInfo returns non-null. put drops null strings, so those fields come back null
        // after decoding.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("selfuserid",selfUserID);
            jsonObj.put("objuserid",objUserID);
            jsonObj.put("outTime",outTime);
            jsonObj.put("consultid",consultid);
            jsonObj.put("mainOrderId",mainOrderId);
            jsonObj.put("subOrderId",subOrderId);
            // fee goes out as a string, so the byte[] constructor gets the same text back, for
            // example "30.00" stays "30.00".
            jsonObj.put("fee",fee);

            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // UTF-8 is always available in Java, so the null return below is not reached in
            // practice.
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor, and both must change together.
        ParcelUtils.writeToParcel(dest, selfUserID);
        ParcelUtils.writeToParcel(dest, objUserID);
        ParcelUtils.writeToParcel(dest, outTime);
        ParcelUtils.writeToParcel(dest, consultid);
        ParcelUtils.writeToParcel(dest, mainOrderId);
        ParcelUtils.writeToParcel(dest, subOrderId);
        ParcelUtils.writeToParcel(dest, fee);
        // Uses the inherited getUserInfo, because this class keeps no user field of its own.
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Android looks this field up by name to rebuild instances, and it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ChatPayNowMessage> CREATOR = new Parcelable.Creator<ChatPayNowMessage>() {
        @Override
        public ChatPayNowMessage createFromParcel(Parcel source) {
            return new ChatPayNowMessage(source);
        }

        @Override
        public ChatPayNowMessage[] newArray(int size) {
            return new ChatPayNowMessage[size];
        }
    };


    @Override
    public String toString() {
        // Debug text only. User info is left out here, unlike the other two message classes, and
        // null fields print as null.
        return "ChatPayNowMessage{" +
                "selfUserID='" + selfUserID + '\'' +
                ", objUserID='" + objUserID + '\'' +
                ", outTime='" + outTime + '\'' +
                ", consultid='" + consultid + '\'' +
                ", mainOrderId='" + mainOrderId + '\'' +
                ", subOrderId='" + subOrderId + '\'' +
                ", fee='" + fee + '\'' +
                '}';
    }
}
