/*
 * Carries a one-line notice between two users as RongIM custom content under the persisted tag
 * app:chatNotice. It holds three string fields, plus user info kept through the inherited
 * accessors. encode() and the byte[] constructor form a UTF-8 JSON pair. writeToParcel() and the
 * Parcel constructor form an ordered Parcel pair.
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

@MessageTag(value = "app:chatNotice", flag = MessageTag.ISPERSISTED)
public class ChatNoticeMessage extends MessageContent {
    private String selfId;

    private String objuserId;

    private String notice;

    /**
     * No user info is set here, and encode() adds a "user" entry only when getJSONUserInfo()
     * returns non-null.
     */
    static public ChatNoticeMessage obtain(String selfId, String objuserId, String notice) {
        ChatNoticeMessage model = new ChatNoticeMessage();

        model.selfId = selfId;
        model.objuserId = objuserId;
        model.notice = notice;
        return model;
    }

    /**
     * This is the reverse of encode(). The JSON keys differ from the field names ("selfuserid"
     * holds selfId). A missing key leaves only its own field null. Failures are only
     * logged.
     */
    public ChatNoticeMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
            Log.i("RongIM", jsonStr.toString());
            JSONObject jsonObj = new JSONObject(jsonStr);
            Log.i("RongIM", jsonObj.toString());
            setSelfId(jsonObj.optString("selfuserid", null));
            // The key "objuserid" is lowercase while the field is objuserId, and encode() must
            // keep this exact key.
            setObjuserId(jsonObj.optString("objuserid", null));
            setNotice(jsonObj.optString("notice", null));

            // A user value that is not a JSON object throws after the three strings are already
            // set, so they stay in place.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // A null field drops its key here, and the byte[] constructor then leaves it null.
            jsonObj.put("selfuserid", this.selfId);
            jsonObj.put("objuserid", objuserId);
            jsonObj.put("notice", notice);
            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // Returns null only if UTF-8 encoding throws, after the stack trace is printed.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ChatNoticeMessage> CREATOR = new Parcelable.Creator<ChatNoticeMessage>() {

        @Override
        public ChatNoticeMessage createFromParcel(Parcel source) {
            return new ChatNoticeMessage(source);
        }

        @Override
        public ChatNoticeMessage[] newArray(int size) {
            return new ChatNoticeMessage[size];
        }
    };

    /**
     * Must read in the order writeToParcel() writes: selfId, objuserId, notice, then UserInfo.
     */
    public ChatNoticeMessage(Parcel in) {
        setSelfId(ParcelUtils.readFromParcel(in));
        setObjuserId(ParcelUtils.readFromParcel(in));
        setNotice(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor, so a new field must go at the
        // same position in both.
        ParcelUtils.writeToParcel(dest, selfId);
        ParcelUtils.writeToParcel(dest, objuserId);
        ParcelUtils.writeToParcel(dest, notice);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }


    /**
     * Used by obtain(); all fields start null.
     */
    public ChatNoticeMessage() {
    }

    public String getObjuserId() {
        return objuserId;
    }

    public void setObjuserId(String objuserId) {
        this.objuserId = objuserId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    @Override
    public String toString() {
        // User info is left out of this text.
        return "ChatNoticeMessage{" +
                "selfId='" + selfId + '\'' +
                ", objuserId='" + objuserId + '\'' +
                ", notice='" + notice + '\'' +
                '}';
    }
}
