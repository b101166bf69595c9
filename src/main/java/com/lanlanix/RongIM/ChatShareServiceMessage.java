/*
 * Carries a shared service (id, name, type, avatar URL, minimum and maximum price, plus the
 * sender's user info) as custom chat message content. obtain() fills a new instance for sending.
 * encode() turns the fields into a UTF-8 JSON object, and the byte[] constructor reads the same
 * keys back. writeToParcel() and the Parcel constructor copy the same fields in one fixed order so
 * the object can pass between Android components, and CREATOR hands a Parcel to that constructor.
 * Every value is kept as a plain string, with no parsing or checks.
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
 * The tag value is the message type name the RongIM library links to this class, and it differs
 * from the "app:studio" name of the studio message.
 */
@MessageTag(value = "app:service", flag = 1)
public class ChatShareServiceMessage extends MessageContent {

    /**
     * Sender info. It is written to JSON under "user" only when the base class gives a non-null
     * JSON form of it.
     */
    private UserInfo userInfo;
    private String ServiceId;
    private String ServiceName;
    private String ServiceType;
    private String ServiceAvatarUrl;
    private String MinPrice;
    private String MaxPrice;

    /**
     * Leaves every field null. obtain() uses this constructor and then assigns the fields
     * directly, not through the setters.
     */
    public ChatShareServiceMessage() {
    }

    /**
     * Stores the arguments as given, without checks. A null string is dropped from the JSON by
     * encode(), because JSONObject.put with a null value removes the key. Decoding that JSON then
     * leaves that field null.
     */
    public static ChatShareServiceMessage obtain(UserInfo userInfo, String ServiceId, String ServiceName, String ServiceType, String ServiceAvatarUrl, String MinPrice, String MaxPrice) {

        ChatShareServiceMessage chatShareServiceMessage = new ChatShareServiceMessage();
        chatShareServiceMessage.userInfo = userInfo;
        chatShareServiceMessage.ServiceId = ServiceId;
        chatShareServiceMessage.ServiceName = ServiceName;
        chatShareServiceMessage.ServiceType = ServiceType;
        chatShareServiceMessage.ServiceAvatarUrl = ServiceAvatarUrl;
        chatShareServiceMessage.MinPrice = MinPrice;
        chatShareServiceMessage.MaxPrice = MaxPrice;
        return chatShareServiceMessage;
    }

    /**
     * Builds the message from the UTF-8 JSON written by encode(). A missing key leaves only its
     * own field null; a JSON error is only logged.
     */
    public ChatShareServiceMessage(byte[] data) {
        String jsonStr=null;
        try {
            // The bytes must be UTF-8, which is what encode() writes.
            jsonStr = new String(data, "UTF-8");
            Log.i("RongIM", jsonStr.toString());
            JSONObject jsonObj = new JSONObject(jsonStr);

            Log.i("RongIM", jsonObj.toString());
            // optString with a null fallback gives null for a missing key instead of an empty
            // string. After a round trip, a missing key and a null field therefore look the same.
            setServiceId(jsonObj.optString("serviceid", null));
            setServiceName(jsonObj.optString("servicename", null));
            setServiceType(jsonObj.optString("servicetype", null));
            setServiceAvatarUrl(jsonObj.optString("serviceurl", null));
            setMinPrice(jsonObj.optString("servicemin", null));
            setMaxPrice(jsonObj.optString("servicemax", null));

            // The check keeps a message without sender info away from getJSONObject, which throws
            // JSONException when the key is missing.
            if(jsonObj.has("user"))
            {

                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {

        }
    }


    /**
     * Reads six strings and then the user info, in exactly the order writeToParcel writes them. A
     * field added or moved in one method must change the same way in the other, or every later
     * value lands in the wrong field.
     */
    public ChatShareServiceMessage(Parcel in) {
        setServiceId(ParcelUtils.readFromParcel(in));
        setServiceName(ParcelUtils.readFromParcel(in));
        setServiceType(ParcelUtils.readFromParcel(in));
        setServiceAvatarUrl(ParcelUtils.readFromParcel(in));
        setMinPrice(ParcelUtils.readFromParcel(in));
        setMaxPrice(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // Each key here must match the key read in the byte[] constructor. The order of keys
            // does not matter in JSON, so the two prices may be written in either order.
            jsonObj.put("serviceid", ServiceId);
            jsonObj.put("servicename", ServiceName);
            jsonObj.put("servicetype", ServiceType);
            jsonObj.put("serviceurl", ServiceAvatarUrl);
            jsonObj.put("servicemax", MaxPrice);
            jsonObj.put("servicemin", MinPrice);

            // The user entry is added only when the base class returns a JSON form. Otherwise the
            // key is absent, and decoding leaves the user info null on the new instance.
            if(getJSONUserInfo()!=null)
                jsonObj.putOpt("user",getJSONUserInfo());

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contents hold no file descriptors.
        return 0;
    }

    @Override

    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor, with the six strings first and the
        // user info last.
        ParcelUtils.writeToParcel(out, ServiceId);
        ParcelUtils.writeToParcel(out, ServiceName);
        ParcelUtils.writeToParcel(out, ServiceType);
        ParcelUtils.writeToParcel(out, ServiceAvatarUrl);
        ParcelUtils.writeToParcel(out, MinPrice);
        ParcelUtils.writeToParcel(out, MaxPrice);
        ParcelUtils.writeToParcel(out,getUserInfo());
    }

    /**
     * Android reads this static field to rebuild the object from a Parcel. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an empty typed array.
     */
    public static final Parcelable.Creator<ChatShareServiceMessage> CREATOR = new Parcelable.Creator<ChatShareServiceMessage>() {

        @Override
        public ChatShareServiceMessage createFromParcel(Parcel source) {
            return new ChatShareServiceMessage(source);
        }

        @Override
        public ChatShareServiceMessage[] newArray(int size) {
            return new ChatShareServiceMessage[size];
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

    public String getServiceId() {
        return ServiceId;
    }

    public void setServiceId(String serviceId) {
        ServiceId = serviceId;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public String getServiceAvatarUrl() {
        return ServiceAvatarUrl;
    }

    public void setServiceAvatarUrl(String serviceAvatarUrl) {
        ServiceAvatarUrl = serviceAvatarUrl;
    }

    public String getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(String minPrice) {
        MinPrice = minPrice;
    }

    public String getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        MaxPrice = maxPrice;
    }

    @Override
    public String toString() {
        // The user info is left out of this text. bindView in the provider logs this string.
        return "ChatShareServiceMessage{" +
                "ServiceId='" + ServiceId + '\'' +
                ", ServiceName='" + ServiceName + '\'' +
                ", ServiceType='" + ServiceType + '\'' +
                ", ServiceAvatarUrl='" + ServiceAvatarUrl + '\'' +
                ", MinPrice='" + MinPrice + '\'' +
                ", MaxPrice='" + MaxPrice + '\'' +
                '}';
    }
}
