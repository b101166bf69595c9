/*
 * Replaces io.rong.message.DiscussionNotificationMessage of the RongCloud IM SDK. Plain stand-in (part of the local IM
 * stand-in): a notice of a change to a discussion (members, name), its type, operator and extension.
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Keeps a discussion notice's type, operator and extension, plus optional sender info, as UTF-8
 * JSON and in a Parcel. Undecodable bytes leave every field at its default. The Parcel constructor
 * must read the fields in the same order that writeToParcel writes them.
 */
@MessageTag(value = "RC:DizNtf", flag = MessageTag.ISCOUNTED)
public class DiscussionNotificationMessage extends MessageContent {

    private int type;
    private String operator;
    private String extension;

    public DiscussionNotificationMessage() {
    }

    public DiscussionNotificationMessage(byte[] data) {
        JSONObject json;
        try {
            json = new JSONObject(new String(data, Charset.forName("UTF-8")));
        } catch (JSONException e) {
            return;
        }
        type = json.optInt("type", 0);
        operator = json.optString("operator", null);
        extension = json.optString("extension", null);
        if (json.has("user")) {
            setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.putOpt("operator", operator);
            json.putOpt("extension", extension);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            return null;
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    public DiscussionNotificationMessage(Parcel in) {
        type = in.readInt();
        operator = ParcelUtils.readFromParcel(in);
        extension = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        ParcelUtils.writeToParcel(dest, operator);
        ParcelUtils.writeToParcel(dest, extension);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiscussionNotificationMessage> CREATOR = new Creator<DiscussionNotificationMessage>() {
        @Override
        public DiscussionNotificationMessage createFromParcel(Parcel source) {
            return new DiscussionNotificationMessage(source);
        }

        @Override
        public DiscussionNotificationMessage[] newArray(int size) {
            return new DiscussionNotificationMessage[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

}
