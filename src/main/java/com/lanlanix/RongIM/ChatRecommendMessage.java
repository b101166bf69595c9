/*
 * Represents a chat recommendation message linking a doctor id, a patient id, a studio (id, title,
 * creator id) and a consult (id, title), all strings, plus a UserInfo held in its own field.
 * obtain builds an instance for sending. encode and the byte[] constructor form a JSON round trip
 * whose keys follow the field capitalisation. writeToParcel and the Parcel constructor, reached
 * through CREATOR, copy the same eight values in one shared order. Values are never parsed or
 * checked.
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

@MessageTag(value = "app:recommend", flag = 1)
public class ChatRecommendMessage extends MessageContent {

    private String DoctorID;  //  医生id
    private String PatientID; // 患者id
    private String Studioid;  // 工作室id
    private String StudioTitle;// 工作室标题
    private String StudioCreaterId;  // 创建者id
    private String consultid; // 关联的会诊的ID
    private String consulttitle; // 会诊的课题
    /**
     * getUserInfo and setUserInfo are overridden to use this field, so parceling and JSON both
     * read and write it here.
     */
    private UserInfo userInfo;

    /**
     * Assigns each argument unchanged with no checks. _createrId comes last and fills
     * StudioCreaterId, which is also seventh and last among the strings in the parcel order.
     */
    public static ChatRecommendMessage obtain(UserInfo note, String _doctorId, String _patientId,String _Studioid,String _StudioTitle,String _consultid,String _consulttitle,String _createrId) {
        ChatRecommendMessage myMessage = new ChatRecommendMessage();
        myMessage.userInfo = note;
        myMessage.DoctorID = _doctorId;
        myMessage.PatientID = _patientId;
        myMessage.Studioid = _Studioid;
        myMessage.StudioTitle = _StudioTitle;
        myMessage.consultid = _consultid;
        myMessage.consulttitle = _consulttitle;
        myMessage.StudioCreaterId = _createrId;
        return myMessage;
    }

    /**
     * Leaves every field null; obtain starts from this.
     */
    public ChatRecommendMessage() {
    }

    @Override
    public UserInfo getUserInfo() {
        return this.userInfo;
    }
    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getDoctorID() {return DoctorID;}
    public void setDoctorID(String doctorID) {DoctorID = doctorID;}


    public String getPatientID() {return PatientID;}
    public void setPatientID(String patientID) {PatientID = patientID;}


    public String getStudioid() {return Studioid;}
    public void setStudioid(String studioid) {Studioid = studioid;}


    public String getStudioTitle() {return StudioTitle;}
    public void setStudioTitle(String studioTitle) {StudioTitle = studioTitle;}


    public String getConsulttitle() {return consulttitle;}
    public void setConsulttitle(String consulttitle) {this.consulttitle = consulttitle;}


    public String getConsultid() {
        return consultid;
    }
    public void setConsultid(String consultid) {
        this.consultid = consultid;
    }


    public String getStudioCreaterId() { return StudioCreaterId; }
    public void setStudioCreaterId(String studioCreaterId) { StudioCreaterId = studioCreaterId; }


    /**
     * Reads DoctorID, PatientID, Studioid, StudioTitle, consultid, consulttitle and
     * StudioCreaterId, then the UserInfo, exactly as writeToParcel writes them. A change on one
     * side alone misreads every later value.
     */
    public ChatRecommendMessage(Parcel in) {
        setDoctorID(ParcelUtils.readFromParcel(in));
        setPatientID(ParcelUtils.readFromParcel(in));
        setStudioid(ParcelUtils.readFromParcel(in));
        setStudioTitle(ParcelUtils.readFromParcel(in));
        setConsultid(ParcelUtils.readFromParcel(in));
        setConsulttitle(ParcelUtils.readFromParcel(in));
        setStudioCreaterId(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));

    }

    /**
     * Keys keep the capitalisation used by encode, and StudioCreaterId travels under "createrId",
     * not under its field name. A missing key leaves only its own field null, and a JSON error is
     * only logged.
     */
    public ChatRecommendMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            // Invalid JSON throws here, before any setter runs, so every field stays null.
            JSONObject jsonObj = new JSONObject(jsonStr);

            setDoctorID(jsonObj.optString("DoctorID", null));
            setPatientID(jsonObj.optString("PatientID", null));
            setStudioid(jsonObj.optString("Studioid", null));
            setStudioTitle(jsonObj.optString("StudioTitle", null));
            setConsultid(jsonObj.optString("consultid", null));
            setConsulttitle(jsonObj.optString("consulttitle", null));
            setStudioCreaterId(jsonObj.optString("createrId", null));
            // has() guards getJSONObject. A "user" value that is not an object throws after the
            // seven strings are set, so they keep their values and only userInfo stays null.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * org.json drops a key whose value is null, so a null field here comes back null from the
     * byte[] constructor.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // The raw UserInfo is put first. The putOpt below replaces this entry with the JSON
            // form whenever getJSONUserInfo is non-null, and a null userInfo adds no key here.
            jsonObj.put("user",userInfo);
            jsonObj.put("DoctorID",DoctorID);
            jsonObj.put("PatientID",PatientID);
            jsonObj.put("Studioid",Studioid);
            jsonObj.put("StudioTitle",StudioTitle);
            jsonObj.put("consultid",consultid);
            jsonObj.put("consulttitle",consulttitle);
            // The key is a literal, so renaming the field leaves the wire key unchanged. Changing
            // the key means changing the byte[] constructor too.
            jsonObj.put("createrId",StudioCreaterId);
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // UTF-8 is always supported in Java, so the null return below is not reached in
            // practice.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor, so a new value must go at the
        // same position on both sides.
        ParcelUtils.writeToParcel(dest, DoctorID);
        ParcelUtils.writeToParcel(dest, PatientID);
        ParcelUtils.writeToParcel(dest, Studioid);
        ParcelUtils.writeToParcel(dest, StudioTitle);
        ParcelUtils.writeToParcel(dest, consultid);
        ParcelUtils.writeToParcel(dest, consulttitle);
        ParcelUtils.writeToParcel(dest, StudioCreaterId);
        // Goes through the overridden getUserInfo, so it writes this class's own userInfo field.
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Android looks this static field up by name to rebuild instances, and it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ChatRecommendMessage> CREATOR = new Parcelable.Creator<ChatRecommendMessage>() {
        @Override
        public ChatRecommendMessage createFromParcel(Parcel source) {
            return new ChatRecommendMessage(source);
        }
        @Override
        public ChatRecommendMessage[] newArray(int size) {
            return new ChatRecommendMessage[size];
        }
    };


    @Override
    public String toString() {
        // Debug text only. It lists StudioCreaterId before consultid, but this order has no effect
        // on the parcel or JSON order, and null fields print as null.
        return "ChatRecommendMessage{" +
                "userInfo=" + userInfo +
                ", DoctorID='" + DoctorID + '\'' +
                ", PatientID='" + PatientID + '\'' +
                ", Studioid='" + Studioid + '\'' +
                ", StudioTitle='" + StudioTitle + '\'' +
                ", StudioCreaterId='" + StudioCreaterId + '\'' +
                ", consultid='" + consultid + '\'' +
                ", consulttitle='" + consulttitle + '\'' +
                '}';
    }
}
