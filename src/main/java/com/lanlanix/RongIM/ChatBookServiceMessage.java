/*
 * Carries a booking-service chat message as RongIM custom content, registered under the persisted
 * tag app:bookservice. Its nine fields travel in two forms. encode() and the byte[] constructor
 * form a UTF-8 JSON pair with per-field keys. writeToParcel() and the Parcel constructor form a
 * ParcelUtils pair with a fixed field order. obtain() builds a message from values, and the byte[]
 * constructor and CREATOR rebuild one from those two forms.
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

@MessageTag(value = "app:bookservice", flag = MessageTag.ISPERSISTED)
public class ChatBookServiceMessage extends MessageContent {
    /**
     * Backs the overridden getUserInfo()/setUserInfo(); it goes into JSON under "user" and is the
     * last value in the Parcel.
     */
    private UserInfo userInfo;
    private String selfUserID;
    private String objUserID;

    private String consultTitle;
    private String consultId;

    private String mainOrderId;

    private String subOrderId;

    private String doctorName;

    /**
     * Kept as a String, so it is carried as text in both JSON and Parcel and never checked as a
     * number.
     */
    private String price;//费用

    @Override
    public String toString() {
        // Lists every field for logging; null fields print as null.
        return "ChatBookServiceMessage{" +
                "userinfo=" + userInfo +
                ", selfUserID='" + selfUserID + '\'' +
                ", objUserID='" + objUserID + '\'' +
                ", consultTitle='" + consultTitle + '\'' +
                ", consultId='" + consultId + '\'' +
                ", mainOrderId='" + mainOrderId + '\'' +
                ", subOrderId='" + subOrderId + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", price='" + price + '\'' +
                '}';
    }

    /**
     * No argument is checked. A null field is dropped by encode(), and decoding then leaves it
     * null.
     */
    static public ChatBookServiceMessage obtain(UserInfo _userInfo, String selfUserID, String objUserID, String consultTitle, String consultId, String mainOrderId, String subOrderId, String doctorName, String price) {

        ChatBookServiceMessage model = new ChatBookServiceMessage();

        model.userInfo = _userInfo;
        model.selfUserID = selfUserID;
        model.objUserID = objUserID;
        model.consultTitle = consultTitle;
        model.consultId = consultId;

        model.mainOrderId = mainOrderId;
        model.subOrderId = subOrderId;
        model.doctorName = doctorName;
        model.price = price;

        return model;
    }

    /**
     * Rebuilds the message from the bytes produced by encode(), so the keys must match those
     * written there. A missing key leaves only that field null.
     * Parse and charset failures are only logged, which can leave an empty message.
     */
    public ChatBookServiceMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
            Log.i("RongIM", jsonStr.toString());
            JSONObject jsonObj = new JSONObject(jsonStr);
            Log.i("RongIM", jsonObj.toString());
            // optString with a null fallback returns null for an absent key rather than an empty
            // string.
            setSelfUserID(jsonObj.optString("selfuserid", null));
            setObjUserID(jsonObj.optString("objuserid", null));

            setConsultTitle(jsonObj.optString("consulttitle", null));
            setConsultId(jsonObj.optString("consultid", null));
            // Key casing is mixed, lowercase for the first four keys and camel case from
            // mainOrderId on, and must stay identical to the keys in encode().
            setMainOrderId(jsonObj.optString("mainOrderId", null));
            setSubOrderId(jsonObj.optString("subOrderId", null));
            setDoctorName(jsonObj.optString("doctorName", null));
            setPrice(jsonObj.optString("price", null));

            // The user entry is read last, so a user value that is not a JSON object throws only
            // after every string field has been set.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

        } catch (JSONException e) {

            // Logs and carries on, so the object is still built with whatever fields were set
            // before the failure.
            Log.e("JSONException", e.getMessage());

        } catch (UnsupportedEncodingException e1) {
        }
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // This first "user" value is replaced by the putOpt below whenever getJSONUserInfo()
            // returns non-null.
            jsonObj.put("user", this.userInfo);
            jsonObj.put("selfuserid", selfUserID);
            jsonObj.put("objuserid", objUserID);

            jsonObj.put("consulttitle", consultTitle);
            jsonObj.put("consultid", consultId);
            jsonObj.put("mainOrderId", mainOrderId);
            jsonObj.put("subOrderId", subOrderId);
            jsonObj.put("doctorName", doctorName);
            jsonObj.put("price", price);

            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // Null is returned only on the UnsupportedEncodingException path, after the stack
            // trace is printed.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Android unparcels through CREATOR, which hands the Parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<ChatBookServiceMessage> CREATOR = new Parcelable.Creator<ChatBookServiceMessage>() {

        @Override
        public ChatBookServiceMessage createFromParcel(Parcel source) {
            return new ChatBookServiceMessage(source);
        }

        @Override
        public ChatBookServiceMessage[] newArray(int size) {
            return new ChatBookServiceMessage[size];
        }
    };

    /**
     * Reads must mirror writeToParcel() exactly: eight strings from selfUserID to price in field
     * order, then UserInfo. A new field has to go at the same position in both.
     */
    public ChatBookServiceMessage(Parcel in) {
        setSelfUserID(ParcelUtils.readFromParcel(in));
        setObjUserID(ParcelUtils.readFromParcel(in));
        setConsultTitle(ParcelUtils.readFromParcel(in));
        setConsultId(ParcelUtils.readFromParcel(in));
        setMainOrderId(ParcelUtils.readFromParcel(in));
        setSubOrderId(ParcelUtils.readFromParcel(in));
        setDoctorName(ParcelUtils.readFromParcel(in));
        setPrice(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor; reordering these lines
        // assigns values to the wrong fields on read.
        ParcelUtils.writeToParcel(dest, selfUserID);
        ParcelUtils.writeToParcel(dest, objUserID);
        ParcelUtils.writeToParcel(dest, consultTitle);
        ParcelUtils.writeToParcel(dest, consultId);
        ParcelUtils.writeToParcel(dest, mainOrderId);
        ParcelUtils.writeToParcel(dest, subOrderId);
        ParcelUtils.writeToParcel(dest, doctorName);
        ParcelUtils.writeToParcel(dest, price);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }


    /**
     * Used by obtain(); every field starts null.
     */
    public ChatBookServiceMessage() {
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Overrides MessageContent's accessor, so this field is what encode() and writeToParcel()
     * read.
     */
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

    public String getConsultTitle() {
        return consultTitle;
    }

    public void setConsultTitle(String consultTitle) {
        this.consultTitle = consultTitle;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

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

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
