/*
 * Carries one expert service record, with a UserCard for the expert, as mutable fields, and lets
 * Android pass it between components through a Parcel. The Parcel constructor and writeToParcel
 * work as a pair: writeToParcel writes fifteen strings, the card through Java serialization and
 * one flag byte. The constructor reads them back in the same order when CREATOR turns a Parcel
 * back into an object. The other accessors only read or write fields.
 */
package com.lanlanix.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的专家
 */
@SuppressWarnings("SameParameterValue")
public class Professor implements Parcelable {
    /**
     * Times, price and the open flag are all kept as raw strings; nothing here parses or checks
     * their format.
     */
    private String create_time;
    private String office_service_attr_title;
    private String opt_time;
    private String office_service_id;
    private String system_type;
    private String sub_system_type;
    private String office_service_attr_endtime;
    private String office_service_attr_starttime;
    private String office_service_attr_url;
    /**
     * 专家用户卡
     */
    private UserCard office_service_attr_proficientcard;
    private String office_service_attr_desc;
    private String office_service_attr_isopen;
    private String office_service_attr_price;
    private String office_service_attr_id;
    private String remark;
    private String office_id;
    /**
     * False for a new instance; unlike the other fields it travels through the Parcel as a single
     * byte.
     */
    private boolean isExample;

    /**
     * Leaves every string and the card null and isExample false, for code that fills the object
     * through setters.
     */
    public Professor() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, title before create_time; a
     * field read out of turn would take another field's value or misread the stream, so any new
     * field must go at the same position in both methods.
     */
    protected Professor(Parcel in) {
        office_service_attr_title = in.readString();
        create_time = in.readString();
        opt_time = in.readString();
        office_service_id = in.readString();
        system_type = in.readString();
        sub_system_type = in.readString();
        office_service_attr_endtime = in.readString();
        office_service_attr_starttime = in.readString();
        office_service_attr_url = in.readString();
        // The card comes back through Java deserialization, so it is a new UserCard instance, not
        // the one that was written.
        office_service_attr_proficientcard = (UserCard) in.readSerializable();
        office_service_attr_desc = in.readString();
        office_service_attr_isopen = in.readString();
        office_service_attr_price = in.readString();
        office_service_attr_id = in.readString();
        remark = in.readString();
        office_id = in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 written by writeToParcel.
        isExample = in.readByte() != 0;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Getter and setter for the same flag are named isExample() and setExample(), without the
     * field's is prefix on the setter.
     */
    public boolean isExample() {
        return isExample;
    }

    public void setExample(boolean example) {
        isExample = example;
    }

    public String getOffice_id() {
        return office_id;
    }

    public void setOffice_id(String office_id) {
        this.office_id = office_id;
    }

    public String getOffice_service_attr_desc() {
        return office_service_attr_desc;
    }

    public void setOffice_service_attr_desc(String office_service_attr_desc) {
        this.office_service_attr_desc = office_service_attr_desc;
    }

    public String getOffice_service_attr_endtime() {
        return office_service_attr_endtime;
    }

    public void setOffice_service_attr_endtime(String office_service_attr_endtime) {
        this.office_service_attr_endtime = office_service_attr_endtime;
    }

    public String getOffice_service_attr_id() {
        return office_service_attr_id;
    }

    public void setOffice_service_attr_id(String office_service_attr_id) {
        this.office_service_attr_id = office_service_attr_id;
    }

    public String getOffice_service_attr_isopen() {
        return office_service_attr_isopen;
    }

    public void setOffice_service_attr_isopen(String office_service_attr_isopen) {
        this.office_service_attr_isopen = office_service_attr_isopen;
    }

    public String getOffice_service_attr_price() {
        return office_service_attr_price;
    }

    public void setOffice_service_attr_price(String office_service_attr_price) {
        this.office_service_attr_price = office_service_attr_price;
    }

    /**
     * Returns the card object itself, so changes made through it show up in this record.
     */
    public UserCard getOffice_service_attr_proficientcard() {
        return office_service_attr_proficientcard;
    }

    public void setOffice_service_attr_proficientcard(UserCard office_service_attr_proficientcard) {
        this.office_service_attr_proficientcard = office_service_attr_proficientcard;
    }

    public String getOffice_service_attr_starttime() {
        return office_service_attr_starttime;
    }

    public void setOffice_service_attr_starttime(String office_service_attr_starttime) {
        this.office_service_attr_starttime = office_service_attr_starttime;
    }

    public String getOffice_service_attr_title() {
        return office_service_attr_title;
    }

    public void setOffice_service_attr_title(String office_service_attr_title) {
        this.office_service_attr_title = office_service_attr_title;
    }

    public String getOffice_service_attr_url() {
        return office_service_attr_url;
    }

    public void setOffice_service_attr_url(String office_service_attr_url) {
        this.office_service_attr_url = office_service_attr_url;
    }

    public String getOffice_service_id() {
        return office_service_id;
    }

    public void setOffice_service_id(String office_service_id) {
        this.office_service_id = office_service_id;
    }

    public String getOpt_time() {
        return opt_time;
    }

    public void setOpt_time(String opt_time) {
        this.opt_time = opt_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSub_system_type() {
        return sub_system_type;
    }

    public void setSub_system_type(String sub_system_type) {
        this.sub_system_type = sub_system_type;
    }

    public String getSystem_type() {
        return system_type;
    }

    public void setSystem_type(String system_type) {
        this.system_type = system_type;
    }

    /**
     * Lists fields in declaration order, which differs from the Parcel order in the first two
     * fields.
     */
    @Override
    public String toString() {
        return "Professor{" +
                "create_time='" + create_time + '\'' +
                ", office_service_attr_title='" + office_service_attr_title + '\'' +
                ", opt_time='" + opt_time + '\'' +
                ", office_service_id='" + office_service_id + '\'' +
                ", system_type='" + system_type + '\'' +
                ", sub_system_type='" + sub_system_type + '\'' +
                ", office_service_attr_endtime='" + office_service_attr_endtime + '\'' +
                ", office_service_attr_starttime='" + office_service_attr_starttime + '\'' +
                ", office_service_attr_url='" + office_service_attr_url + '\'' +
                ", office_service_attr_proficientcard=" + office_service_attr_proficientcard +
                ", office_service_attr_desc='" + office_service_attr_desc + '\'' +
                ", office_service_attr_isopen='" + office_service_attr_isopen + '\'' +
                ", office_service_attr_price='" + office_service_attr_price + '\'' +
                ", office_service_attr_id='" + office_service_attr_id + '\'' +
                ", remark='" + remark + '\'' +
                ", office_id='" + office_id + '\'' +
                ", isExample=" + isExample +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero says the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the Parcel layout the constructor depends on; flags is not used.
        dest.writeString(office_service_attr_title);
        dest.writeString(create_time);
        dest.writeString(opt_time);
        dest.writeString(office_service_id);
        dest.writeString(system_type);
        dest.writeString(sub_system_type);
        dest.writeString(office_service_attr_endtime);
        dest.writeString(office_service_attr_starttime);
        dest.writeString(office_service_attr_url);
        // UserCard is written with Java serialization rather than as a Parcelable, so it must stay
        // Serializable for this call to compile.
        dest.writeSerializable(office_service_attr_proficientcard);
        dest.writeString(office_service_attr_desc);
        dest.writeString(office_service_attr_isopen);
        dest.writeString(office_service_attr_price);
        dest.writeString(office_service_attr_id);
        dest.writeString(remark);
        dest.writeString(office_id);
        // Stores the boolean as 1 for true or 0 for false.
        dest.writeByte((byte) (isExample ? 1 : 0));
    }

    /**
     * Android looks up this static field to rebuild instances: createFromParcel hands the Parcel
     * to the protected constructor, and newArray returns an array of the given size holding nulls.
     */
    public static final Parcelable.Creator<Professor> CREATOR = new Parcelable.Creator<Professor>() {
        @Override public Professor createFromParcel(Parcel source) {return new Professor(source);}

        @Override
        public Professor[] newArray(int size) {return new Professor[size];}
    };
}
