/*
 * Carries a shared studio (StudioID, StudioName, StudioAvatar, StudiolicenceStatus, Studiohearts,
 * StudioServiceNum, StudioDynamicNum, StudioCreaterId, plus the sender's user info) as custom chat
 * message content. obtain() fills a new instance for sending. encode() writes the fields as a
 * UTF-8 JSON object, and the byte[] constructor reads them back by the same keys. writeToParcel()
 * and the Parcel constructor copy them in one fixed order, and CREATOR hands a Parcel to that
 * constructor. Every value is kept as a plain string, with no parsing or checks.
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
 * from the "app:service" name of the service message.
 */
@MessageTag(value = "app:studio", flag = 1)
public class ChatShareStudioMessage extends MessageContent {

    /**
     * Sender info. It is written to JSON under "user" only when the base class gives a non-null
     * JSON form of it.
     */
    private UserInfo userInfo;
    /**
     * Each Studio field holds a string exactly as given. It goes into the JSON, the parcel and
     * toString without conversion.
     */
    private String StudioID;
    private String StudioName;
    private String StudioAvatar;
    private String StudiolicenceStatus;
    private String Studiohearts;
    private String StudioServiceNum;
    private String StudioDynamicNum;

    /**
     * Set by obtain() from its CreatId argument, sent under the "createrId" key, and written to
     * the parcel as the eighth string.
     */
    private String StudioCreaterId;

    public String getStudioCreaterId() {
        return StudioCreaterId;
    }

    public void setStudioCreaterId(String studioCreaterId) {
        StudioCreaterId = studioCreaterId;
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getStudioID() {
        return StudioID;
    }

    public void setStudioID(String studioID) {
        StudioID = studioID;
    }

    public String getStudioName() {
        return StudioName;
    }

    public void setStudioName(String studioName) {
        StudioName = studioName;
    }

    public String getStudioAvatar() {
        return StudioAvatar;
    }

    public void setStudioAvatar(String studioAvatar) {
        StudioAvatar = studioAvatar;
    }

    public String getStudiolicenceStatus() {
        return StudiolicenceStatus;
    }

    public void setStudiolicenceStatus(String studiolicenceStatus) {
        StudiolicenceStatus = studiolicenceStatus;
    }

    public String getStudiohearts() {
        return Studiohearts;
    }

    public void setStudiohearts(String studiohearts) {
        Studiohearts = studiohearts;
    }

    public String getStudioServiceNum() {
        return StudioServiceNum;
    }

    public void setStudioServiceNum(String studioServiceNum) {
        StudioServiceNum = studioServiceNum;
    }

    public String getStudioDynamicNum() {
        return StudioDynamicNum;
    }

    public void setStudioDynamicNum(String studioDynamicNum) {
        StudioDynamicNum = studioDynamicNum;
    }

    /**
     * Leaves every field null until obtain(), a setter or one of the decoding constructors fills
     * it.
     */
    public ChatShareStudioMessage() {

    }
    @Override
    public String toString() {
        // Unlike the service message, this text includes the user info.
        return "ChatShareStudioMessage{" +
                "userInfo=" + userInfo +
                ", StudioID='" + StudioID + '\'' +
                ", StudioName='" + StudioName + '\'' +
                ", StudioAvatar='" + StudioAvatar + '\'' +
                ", StudiolicenceStatus='" + StudiolicenceStatus + '\'' +
                ", Studiohearts='" + Studiohearts + '\'' +
                ", StudioServiceNum='" + StudioServiceNum + '\'' +
                ", StudioDynamicNum='" + StudioDynamicNum + '\'' +
                ", StduioCreaterId='" + StudioCreaterId + '\'' +
                '}';
    }

    /**
     * Stores the arguments as given; CreatId becomes StudioCreaterId. A null string is dropped
     * from the JSON by encode(), since JSONObject.put with a null value removes the key. Decoding
     * that JSON then leaves that field null.
     */
    public static ChatShareStudioMessage obtain(UserInfo userInfo, String StudioID, String StudioName, String StudioAvatar, String StudiolicenceStatus,
                                                String Studiohearts, String StudioServiceNum, String StudioDynamicNum,String CreatId) {
        ChatShareStudioMessage chatShareStudioMessage = new ChatShareStudioMessage();

        chatShareStudioMessage.userInfo = userInfo;
        chatShareStudioMessage.StudioID = StudioID;
        chatShareStudioMessage.StudioName = StudioName;
        chatShareStudioMessage.StudioAvatar = StudioAvatar;
        chatShareStudioMessage.StudiolicenceStatus = StudiolicenceStatus;
        chatShareStudioMessage.Studiohearts = Studiohearts;
        chatShareStudioMessage.StudioServiceNum = StudioServiceNum;
        chatShareStudioMessage.StudioDynamicNum = StudioDynamicNum;
        chatShareStudioMessage.StudioCreaterId=CreatId;

        return chatShareStudioMessage;
    }

    /**
     * Parses the UTF-8 JSON written by encode(). A missing key leaves only its own field null;
     * a JSON error is only logged.
     */
    public ChatShareStudioMessage(byte[] data) {
        String jsonStr=null;
        try {
            // The bytes must be UTF-8, which is what encode() writes.
            jsonStr = new String(data, "UTF-8");
            Log.i("RongIM", jsonStr.toString());
            JSONObject jsonObj = new JSONObject(jsonStr);

            Log.i("RongIM", jsonObj.toString());
            // optString with a null fallback gives null for a missing key instead of an empty
            // string. After a round trip, an absent key and a null field therefore look the same.
            setStudioID(jsonObj.optString("studioid", null));
            setStudioName(jsonObj.optString("studioname", null));
            // The key is spelled "studiavatar", and encode() writes the same spelling. Both must
            // change together, or the avatar is lost.
            setStudioAvatar(jsonObj.optString("studiavatar", null));
            setStudiolicenceStatus(jsonObj.optString("studiolicence", null));
            setStudiohearts(jsonObj.optString("studiohearts", null));
            setStudioServiceNum(jsonObj.optString("studioservice", null));
            setStudioDynamicNum(jsonObj.optString("studiodynamic", null));
            // JSON keys are case-sensitive, so "createrId" must keep this exact casing here and in
            // encode().
            setStudioCreaterId(jsonObj.optString("createrId", null));

            // Without the has() check, getJSONObject would throw JSONException for a message that
            // carries no user. The catch would then log that error, though every field above is
            // already set.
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
     * Reads eight strings and then the user info, in exactly the order writeToParcel writes them.
     * A field added or moved in one method must change the same way in the other, or later values
     * shift into the wrong fields.
     */
    public ChatShareStudioMessage(Parcel in) {
        setStudioID(ParcelUtils.readFromParcel(in));
        setStudioName(ParcelUtils.readFromParcel(in));
        setStudioAvatar(ParcelUtils.readFromParcel(in));
        setStudiolicenceStatus(ParcelUtils.readFromParcel(in));
        setStudiohearts(ParcelUtils.readFromParcel(in));
        setStudioServiceNum(ParcelUtils.readFromParcel(in));
        setStudioDynamicNum(ParcelUtils.readFromParcel(in));
        setStudioCreaterId(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // Each key here must match the key read in the byte[] constructor. The order of keys
            // does not matter in JSON.
            jsonObj.put("studioid", StudioID);
            jsonObj.put("studioname", StudioName);
            jsonObj.put("studiavatar", StudioAvatar);
            jsonObj.put("studiolicence", StudiolicenceStatus);
            jsonObj.put("studiohearts", Studiohearts);
            jsonObj.put("studioservice", StudioServiceNum);
            jsonObj.put("studiodynamic", StudioDynamicNum);
            jsonObj.put("createrId", StudioCreaterId);
            // The user entry is added only when the base class returns a JSON form. Otherwise
            // decoding skips it, and the user info stays null on the new instance.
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
        // The write order must match the Parcel constructor, with StudioCreaterId as the eighth
        // string and the user info last.
        ParcelUtils.writeToParcel(out, StudioID);
        ParcelUtils.writeToParcel(out, StudioName);
        ParcelUtils.writeToParcel(out, StudioAvatar);
        ParcelUtils.writeToParcel(out, StudiolicenceStatus);
        ParcelUtils.writeToParcel(out, Studiohearts);
        ParcelUtils.writeToParcel(out, StudioServiceNum);
        ParcelUtils.writeToParcel(out, StudioDynamicNum);
        ParcelUtils.writeToParcel(out,StudioCreaterId);
        ParcelUtils.writeToParcel(out,getUserInfo());
    }

    /**
     * Android reads this static field to rebuild the object from a Parcel. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an empty typed array.
     */
    public static final Parcelable.Creator<ChatShareStudioMessage> CREATOR = new Parcelable.Creator<ChatShareStudioMessage>() {

        @Override
        public ChatShareStudioMessage createFromParcel(Parcel source) {
            return new ChatShareStudioMessage(source);
        }

        @Override
        public ChatShareStudioMessage[] newArray(int size) {
            return new ChatShareStudioMessage[size];
        }
    };


}
