/*
 * Defines a chat message type that carries a user card: an ID, a portrait URL, a name, a title, a
 * hospital, a department, a type code and an optional attached UserInfo. The "app:usercard" tag
 * registers it with the messaging library. The library turns it into bytes through encode and back
 * through the byte[] constructor, and passes it between components through the Parcel constructor
 * and writeToParcel. The JSON keys differ from the field names, so encode and the byte[]
 * constructor must use the same key for each field. The Parcel reader and writer likewise depend
 * on the same field order.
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

@MessageTag(value = "app:usercard", flag = 1)
public class UsercardMessage extends MessageContent {

    /**
     * Attached user information; it is sent under the "user" key in JSON and written last in the
     * parcel.
     */
    private UserInfo userInfo;
    private String usercardid;
    private String usercardfaceurl;
    private String username;
    private String usercardptitle;
    private String usercardhospital;
    private String usercarddept;
    private String usercardType;

    /**
     * Factory that sets every field from its arguments. None of them is checked, so null values
     * pass through and are left out when encoded.
     */
    public static UsercardMessage obtain(UserInfo userInfo, String usercardid, String usercardfaceurl, String username, String usercardptitle, String usercardhospital, String usercarddept, String usercardType) {
        UsercardMessage msg = new UsercardMessage();
        msg.setUserInfo(userInfo);
        msg.setUsercardid(usercardid);
        msg.setUsercardfaceurl(usercardfaceurl);
        msg.setUsername(username);
        msg.setUsercardptitle(usercardptitle);
        msg.setUsercardhospital(usercardhospital);
        msg.setUsercarddept(usercarddept);
        msg.setUsercardType(usercardType);
        return msg;
    }

    /**
     * Decodes the UTF-8 JSON payload produced by encode, reading each field from its wire key with
     * null as the default.
     */
    public UsercardMessage(byte[] data) {
        String jsonStr = null;

        try {
            // The raw string and the parsed object are both logged before any field is read.
            jsonStr = new String(data, "UTF-8");
            Log.i("RongIM", jsonStr.toString());
            JSONObject jsonObject = new JSONObject(jsonStr);
            Log.i("RongIM", jsonObject.toString());
            // A missing key leaves only its own field null; the other fields are still read.
            // A JSON error is only logged, and the object is still built.
            setUsercardid(jsonObject.optString("userid", null));
            setUsercardfaceurl(jsonObject.optString("userurl", null));
            setUsername(jsonObject.optString("username", null));
            setUsercardptitle(jsonObject.optString("userptitle", null));
            setUsercardhospital(jsonObject.optString("userhospital", null));
            setUsercarddept(jsonObject.optString("userdept", null));
            setUsercardType(jsonObject.optString("usertype", null));
            // The "user" entry is optional; without it userInfo stays null, and with it the entry
            // is turned back into a UserInfo by parseJsonToUserInfo.
            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {
        }
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        // put() with a null value removes the key, so null fields are left out of the payload. On
        // decode, those fields stay null.
        try {
            // The first put stores the UserInfo object itself under "user"; the putOpt below
            // replaces it whenever getJSONUserInfo returns a JSON form.
            jsonObj.put("user", userInfo);
            // Wire keys are: usercardid as "userid", usercardfaceurl as "userurl", usercardptitle
            // as "userptitle", usercardhospital as "userhospital", usercarddept as "userdept" and
            // usercardType as "usertype". username keeps its own name.
            jsonObj.put("userid", usercardid);
            jsonObj.put("userurl", usercardfaceurl);
            jsonObj.put("username", username);
            jsonObj.put("userptitle", usercardptitle);
            jsonObj.put("userhospital", usercardhospital);
            jsonObj.put("userdept", usercarddept);
            jsonObj.put("usertype", usercardType);

            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // Returns UTF-8 bytes, the charset the byte[] constructor decodes with.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild the message from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<UsercardMessage> CREATOR = new Parcelable.Creator<UsercardMessage>() {
        public UsercardMessage createFromParcel(Parcel source) {
            return new UsercardMessage(source);
        }

        public UsercardMessage[] newArray(int size) {
            return new UsercardMessage[size];
        }
    };

    /**
     * Empty constructor used by obtain, which then fills the fields through setters.
     */
    public UsercardMessage() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: the seven strings first,
     * then UserInfo. Changing one side without the other shifts every later field.
     */
    public UsercardMessage(Parcel in) {

        setUsercardid(ParcelUtils.readFromParcel(in));
        setUsercardfaceurl(ParcelUtils.readFromParcel(in));
        setUsername(ParcelUtils.readFromParcel(in));
        setUsercardptitle(ParcelUtils.readFromParcel(in));
        setUsercardhospital(ParcelUtils.readFromParcel(in));
        setUsercarddept(ParcelUtils.readFromParcel(in));
        setUsercardType(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));

    }

    /**
     * Writes the seven string fields and then the UserInfo, the order in which the Parcel
     * constructor reads them back.
     */
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, usercardid);
        ParcelUtils.writeToParcel(dest, usercardfaceurl);
        ParcelUtils.writeToParcel(dest, username);
        ParcelUtils.writeToParcel(dest, usercardptitle);
        ParcelUtils.writeToParcel(dest, usercardhospital);
        ParcelUtils.writeToParcel(dest, usercarddept);
        ParcelUtils.writeToParcel(dest, usercardType);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Overrides the base-class accessor so that writeToParcel and other callers get this class's
     * own userInfo field.
     */
    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getUsercardid() {
        return usercardid;
    }

    public void setUsercardid(String usercardid) {
        this.usercardid = usercardid;
    }

    public String getUsercardfaceurl() {
        return usercardfaceurl;
    }

    public void setUsercardfaceurl(String usercardfaceurl) {
        this.usercardfaceurl = usercardfaceurl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsercardptitle() {
        return usercardptitle;
    }

    public void setUsercardptitle(String usercardptitle) {
        this.usercardptitle = usercardptitle;
    }

    public String getUsercardhospital() {
        return usercardhospital;
    }

    public void setUsercardhospital(String usercardhospital) {
        this.usercardhospital = usercardhospital;
    }

    public String getUsercarddept() {
        return usercarddept;
    }

    public void setUsercarddept(String usercarddept) {
        this.usercarddept = usercarddept;
    }

    public String getUsercardType() {
        return usercardType;
    }

    public void setUsercardType(String usercardType) {
        this.usercardType = usercardType;
    }

    @Override
    public String toString() {
        return "UsercardMessage{" +
                "userInfo=" + userInfo +
                ", usercardid='" + usercardid + '\'' +
                ", usercardfaceurl='" + usercardfaceurl + '\'' +
                ", username='" + username + '\'' +
                ", usercardptitle='" + usercardptitle + '\'' +
                ", usercardhospital='" + usercardhospital + '\'' +
                ", usercarddept='" + usercarddept + '\'' +
                ", usercardType='" + usercardType + '\'' +
                '}';
    }
}
