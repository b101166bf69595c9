/*
 * Represents a chat payment-order message made of nine strings (doctor and patient ids and names,
 * a doctor url, price, paytext, main and sub order ids) plus a UserInfo held in its own field.
 * obtain fills an instance for sending. encode writes it as UTF-8 JSON, and the byte[] constructor
 * reads that JSON back, so the keys on both sides must stay identical. writeToParcel and the
 * Parcel constructor, reached through CREATOR, copy the same ten values and must share one order.
 * Every value, price included, stays a string and is never parsed or checked.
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

@MessageTag(value = "app:chatpay", flag = 1)
public class ChatPayMessage extends MessageContent {

    private String doctorId; //  医生id
    private String DoctorName; //  医生名字
    private String patientId; // 患者id
    private String PatientName; // 患者名字
    private String Doctorurl; // 医生头像
    /**
     * Kept as text end to end, so a value such as "12.50" passes through unchanged and is never
     * read as a number.
     */
    private String price; // 订单费用,类型是字符串
    private String paytext; // 订单描述
    private String mainOrderId; // 主订单id
    private String subOrderId; // 子订单id
    /**
     * getUserInfo and setUserInfo are overridden to use this field, so the parcel and JSON paths
     * both read and write it here.
     */
    private UserInfo userInfo;

    /**
     * Assigns each argument straight to its field with no checks. The argument order puts
     * _Doctorurl before _patientId, unlike the field and parcel order, and all are Strings, so
     * swapped arguments still compile.
     */
    public static ChatPayMessage obtain(UserInfo note, String _doctorId, String _doctorName,String _Doctorurl,String _patientId,String _patientName,String _price,String _paytext,String _mainOrderid,String _suborderid) {
        ChatPayMessage myMessage = new ChatPayMessage();
        myMessage.userInfo = note;
        myMessage.doctorId = _doctorId;
        myMessage.DoctorName = _doctorName;
        myMessage.patientId = _patientId;
        myMessage.PatientName = _patientName;
        myMessage.Doctorurl = _Doctorurl;
        myMessage.price = _price;
        myMessage.paytext = _paytext;
        myMessage.mainOrderId = _mainOrderid;
        myMessage.subOrderId = _suborderid;
        return myMessage;
    }

    /**
     * Leaves every field null; obtain starts from this and fills each one.
     */
    public ChatPayMessage() {
    }

    @Override
    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getDoctorId() { return doctorId; }


    public void setDoctorId(String doctorId) { this.doctorId = doctorId;  }


    public String getDoctorName() { return DoctorName; }


    public void setDoctorName(String doctorName) { DoctorName = doctorName; }


    public String getPatientId() {return patientId;}


    public void setPatientId(String patientId) { this.patientId = patientId;  }


    public String getPatientName() {return PatientName;}


    public void setPatientName(String patientName) { PatientName = patientName; }


    public String getPrice() { return price;}


    public void setPrice(String price) {this.price = price; }


    public String getPaytext() {return paytext;}


    public void setPaytext(String paytext) {this.paytext = paytext;}


    public String getMainOrderId() {return mainOrderId;}


    public void setMainOrderId(String mainOrderId) {this.mainOrderId = mainOrderId;}


    public String getSubOrderId() {return subOrderId;}


    public void setSubOrderId(String subOrderId) {this.subOrderId = subOrderId;}


    public String getDoctorurl() {return Doctorurl;}


    public void setDoctorurl(String doctorurl) {Doctorurl = doctorurl;}

    /**
     * Reads in exactly the order writeToParcel writes: doctorId, DoctorName, patientId,
     * PatientName, Doctorurl, price, paytext, mainOrderId, subOrderId, then the UserInfo. Moving a
     * step on one side only shifts every later value into the wrong field.
     */
    public ChatPayMessage(Parcel in) {
        setDoctorId(ParcelUtils.readFromParcel(in));
        setDoctorName(ParcelUtils.readFromParcel(in));
        setPatientId(ParcelUtils.readFromParcel(in));
        setPatientName(ParcelUtils.readFromParcel(in));
        setDoctorurl(ParcelUtils.readFromParcel(in));
        setPrice(ParcelUtils.readFromParcel(in));
        setPaytext(ParcelUtils.readFromParcel(in));
        setMainOrderId(ParcelUtils.readFromParcel(in));
        setSubOrderId(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));

    }

    /**
     * Invalid JSON is logged and leaves every field null. A null array throws NullPointerException
     * out of the constructor, because only JSON and encoding exceptions are caught.
     */
    public ChatPayMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A missing key leaves only its own field null. A numeric value comes back as its
            // text, e.g. a price of 12.5 becomes "12.5".
            setDoctorId(jsonObj.optString("doctorid", null));
            setDoctorName(jsonObj.optString("doctorname", null));
            setPatientId(jsonObj.optString("patientid", null));
            setPatientName(jsonObj.optString("patientname", null));
            setDoctorurl(jsonObj.optString("Doctorurl", null));
            setPrice(jsonObj.optString("price", null));
            setPaytext(jsonObj.optString("paytext", null));
            setMainOrderId(jsonObj.optString("mainorderid", null));
            setSubOrderId(jsonObj.optString("suborderid", null));
            // has() guards getJSONObject. If "user" is present but not an object, it throws after
            // the string fields are already set, so they keep their values and only userInfo stays
            // null.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
        }

    }

    /**
     * org.json drops a key whose value is null. Any null field here therefore leaves its key out,
     * and the byte[] constructor leaves that field null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // This puts the raw UserInfo first. The putOpt below replaces this "user" entry with
            // the JSON form whenever getJSONUserInfo is non-null, and a null userInfo adds no key
            // at this step.
            jsonObj.put("user",userInfo);
            jsonObj.put("doctorid",doctorId);
            jsonObj.put("doctorname",DoctorName);
            jsonObj.put("patientid",patientId);
            jsonObj.put("patientname",PatientName);
            jsonObj.put("Doctorurl",Doctorurl);
            jsonObj.put("price",price);
            jsonObj.put("paytext",paytext);
            jsonObj.put("mainorderid",mainOrderId);
            jsonObj.put("suborderid",subOrderId);

            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // UTF-8 is supported on every Java platform, so the catch and the null return are not
            // reached in practice. These bytes are what the byte[] constructor decodes.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor, so a new value must go at
        // the same position on both sides.
        ParcelUtils.writeToParcel(dest, doctorId);
        ParcelUtils.writeToParcel(dest, DoctorName);
        ParcelUtils.writeToParcel(dest, patientId);
        ParcelUtils.writeToParcel(dest, PatientName);
        ParcelUtils.writeToParcel(dest, Doctorurl);
        ParcelUtils.writeToParcel(dest, price);
        ParcelUtils.writeToParcel(dest, paytext);
        ParcelUtils.writeToParcel(dest, mainOrderId);
        ParcelUtils.writeToParcel(dest, subOrderId);
        // Goes through the overridden getUserInfo, so it writes this class's own userInfo field.
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Android finds this static field by name to rebuild instances, and it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ChatPayMessage> CREATOR = new Parcelable.Creator<ChatPayMessage>() {
        @Override
        public ChatPayMessage createFromParcel(Parcel source) {
            return new ChatPayMessage(source);
        }

        @Override
        public ChatPayMessage[] newArray(int size) {
            return new ChatPayMessage[size];
        }
    };


    @Override
    public String toString() {
        // Debug text only. userInfo is shown through its own toString, and null fields print as
        // null.
        return "ChatPayMessage{" +
                "userInfo=" + userInfo +
                ", doctorId='" + doctorId + '\'' +
                ", DoctorName='" + DoctorName + '\'' +
                ", patientId='" + patientId + '\'' +
                ", PatientName='" + PatientName + '\'' +
                ", Doctorurl='" + Doctorurl + '\'' +
                ", price='" + price + '\'' +
                ", paytext='" + paytext + '\'' +
                ", mainOrderId='" + mainOrderId + '\'' +
                ", subOrderId='" + subOrderId + '\'' +
                '}';
    }
}
