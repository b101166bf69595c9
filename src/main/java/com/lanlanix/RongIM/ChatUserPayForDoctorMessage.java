/*
 * Carries a patient-to-doctor payment notice as a custom chat message. It holds the doctor and
 * patient IDs and names, the price, a text line, the main and sub order IDs, and optional sender
 * UserInfo. There are two serialized forms. encode produces JSON bytes for sending, which the
 * byte[] constructor reads back; writeToParcel fills a Parcel for passing between Android
 * components, which the Parcel constructor reads back through CREATOR. Each pair must agree on
 * keys or on field order, or values come back null or in the wrong field. obtain builds an
 * outgoing message with every field set.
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
 * The tag value is the object name the messaging SDK uses to match incoming payloads to this
 * class, so senders and receivers must use the same value.
 */
@MessageTag(value = "app:chatupay", flag = 1)
public class ChatUserPayForDoctorMessage extends MessageContent {

    /**
     * All payment fields, including the price, are strings and pass unparsed through both
     * serialized forms.
     */
    private String DoctorId;
    private String PatientId;
    private String price;
    private String paytext;

    private String mainOrderId;
    private String subOrderId;
    private String DoctorName;
    private String PatientName;

    /**
     * Optional sender information; encode writes it under the "user" key only when it is present.
     */
    private UserInfo userInfo;
    /**
     * Android uses this creator to rebuild messages from a Parcel, delegating to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ChatUserPayForDoctorMessage> CREATOR = new Parcelable.Creator<ChatUserPayForDoctorMessage>() {
        @Override
        public ChatUserPayForDoctorMessage createFromParcel(Parcel source) {
            return new ChatUserPayForDoctorMessage(source);
        }

        @Override
        public ChatUserPayForDoctorMessage[] newArray(int size) {
            return new ChatUserPayForDoctorMessage[size];
        }
    };

    /**
     * Sets all nine fields in one call. The argument order differs from the field declarations:
     * doctor values come before patient values, and the main order ID before the sub order ID.
     */
    public static ChatUserPayForDoctorMessage obtain(UserInfo userInfo, String DoctorId, String DoctorName, String PatientId, String PatientName, String price, String paytext, String mainOrderId, String subOrderId) {
        ChatUserPayForDoctorMessage message = new ChatUserPayForDoctorMessage();
        message.userInfo = userInfo;
        message.DoctorId = DoctorId;
        message.DoctorName = DoctorName;
        message.PatientId = PatientId;
        message.PatientName = PatientName;
        message.price = price;
        message.paytext = paytext;
        message.mainOrderId = mainOrderId;
        message.subOrderId = subOrderId;
        return message;
    }

    /**
     * Used by obtain to start from an empty message with every field null.
     */
    public ChatUserPayForDoctorMessage() {
    }

    /**
     * Decodes the JSON written by encode(), using the same keys. Every key except "user" is read
     * with optString and a null fallback, so a missing key leaves only its own field null; a
     * malformed payload is only logged. The encoding catch cannot run,
     * because every Java platform supports UTF-8.
     */
    public ChatUserPayForDoctorMessage(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            setDoctorId(jsonObj.optString("doctorid", null));
            setDoctorName(jsonObj.optString("doctorname", null));
            setPatientId(jsonObj.optString("patientid", null));
            setPatientName(jsonObj.optString("patientname", null));
            setPrice(jsonObj.optString("price", null));
            setPaytext(jsonObj.optString("paytext", null));
            setMainOrderId(jsonObj.optString("mainorderid", null));
            setSubOrderId(jsonObj.optString("suborderid", null));
            // The user object is read only when the key exists, so a message without sender
            // information leaves userInfo null instead of failing.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

        } catch (JSONException e) {
            // If only the "user" value is malformed, the string fields set above are kept and
            // userInfo stays unset.
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {
        }
    }

    /**
     * Reads the nine values in exactly the order writeToParcel writes them; moving one line here
     * without the matching line there shifts every later field.
     */
    public ChatUserPayForDoctorMessage(Parcel in) {
        setDoctorId(ParcelUtils.readFromParcel(in));
        setDoctorName(ParcelUtils.readFromParcel(in));
        setPatientId(ParcelUtils.readFromParcel(in));
        setPatientName(ParcelUtils.readFromParcel(in));
        setPrice(ParcelUtils.readFromParcel(in));
        setPaytext(ParcelUtils.readFromParcel(in));
        setMainOrderId(ParcelUtils.readFromParcel(in));
        setSubOrderId(ParcelUtils.readFromParcel(in));
        // UserInfo is read last, as a typed Parcelable rather than a string.
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Produces the payload that the byte[] constructor decodes. org.json's put drops a key whose
     * value is null, so a null field is missing from the JSON and decodes back to null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("doctorid", DoctorId);
            jsonObj.put("doctorname", DoctorName);
            jsonObj.put("patientid", PatientId);
            jsonObj.put("patientname", PatientName);
            jsonObj.put("price", price);
            jsonObj.put("paytext", paytext);
            jsonObj.put("mainorderid", mainOrderId);
            jsonObj.put("suborderid", subOrderId);

            // getJSONUserInfo comes from MessageContent; the check keeps a "user" key out of the
            // payload when there is no sender information.
            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        // The null return below is reached only if UTF-8 encoding throws.
        try {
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
        ParcelUtils.writeToParcel(dest, DoctorId);
        ParcelUtils.writeToParcel(dest, DoctorName);
        ParcelUtils.writeToParcel(dest, PatientId);
        ParcelUtils.writeToParcel(dest, PatientName);
        ParcelUtils.writeToParcel(dest, price);
        ParcelUtils.writeToParcel(dest, paytext);
        ParcelUtils.writeToParcel(dest, mainOrderId);
        ParcelUtils.writeToParcel(dest, subOrderId);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String patientId) {
        PatientId = patientId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPaytext() {
        return paytext;
    }

    public void setPaytext(String paytext) {
        this.paytext = paytext;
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
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    @Override
    public String toString() {
        // Lists every field for logging. String values are wrapped in single quotes, and null
        // fields print as null.
        return "ChatUserPayForDoctorMessage{" +
                "userInfo=" + userInfo +
                ", DoctorId='" + DoctorId + '\'' +
                ", DoctorName='" + DoctorName + '\'' +
                ", PatientId='" + PatientId + '\'' +
                ", PatientName='" + PatientName + '\'' +
                ", price='" + price + '\'' +
                ", paytext='" + paytext + '\'' +
                ", mainOrderId='" + mainOrderId + '\'' +
                ", subOrderId='" + subOrderId + '\'' +
                '}';
    }
}
