/*
 * Parcelable notice record with ten String fields plus a nested RemarkBean, so instances can
 * travel inside Intents and Bundles. writeToParcel writes the eleven values in a fixed sequence,
 * and the protected Parcel constructor reads them back in that same sequence. CREATOR invokes that
 * constructor when Android unmarshals an instance. RemarkBean follows the same pattern for its
 * single string and is nested as its own Parcelable. Getters and setters assign and return fields
 * directly.
 */
package com.lanlanix.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationsEntity implements Parcelable {

    /**
     * Android looks up a public static final field named exactly CREATOR to rebuild instances.
     * Without it, unmarshalling throws BadParcelableException.
     */
    public static final Creator<NotificationsEntity> CREATOR = new Creator<NotificationsEntity>() {
        @Override
        public NotificationsEntity createFromParcel(Parcel in) {
            return new NotificationsEntity(in);
        }

        @Override
        public NotificationsEntity[] newArray(int size) {
            // Lets the platform build a typed array of the requested size, with every slot null.
            return new NotificationsEntity[size];
        }
    };
    private String opt_time;
    private String office_notice_id;
    /**
     * This is the only non-String field. It may be null, and writeParcelable and readParcelable
     * carry a null across unchanged.
     */
    private RemarkBean remark;
    private String status;
    private String create_time;
    private String office_notic_type;
    private String office_notice_message_id;
    private String office_notice_desc;
    private String office_notice_message_name;
    private String office_notice_meesage_url;
    private String office_notice_text;

    public String getOpt_time() {
        return opt_time;
    }

    public void setOpt_time(String opt_time) {
        this.opt_time = opt_time;
    }

    public String getOffice_notice_id() {
        return office_notice_id;
    }

    public void setOffice_notice_id(String office_notice_id) {
        this.office_notice_id = office_notice_id;
    }

    public RemarkBean getRemark() {
        return remark;
    }

    public void setRemark(RemarkBean remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOffice_notic_type() {
        return office_notic_type;
    }

    public void setOffice_notic_type(String office_notic_type) {
        this.office_notic_type = office_notic_type;
    }

    public String getOffice_notice_message_id() {
        return office_notice_message_id;
    }

    public void setOffice_notice_message_id(String office_notice_message_id) {
        this.office_notice_message_id = office_notice_message_id;
    }

    public String getOffice_notice_desc() {
        return office_notice_desc;
    }

    public void setOffice_notice_desc(String office_notice_desc) {
        this.office_notice_desc = office_notice_desc;
    }

    public String getOffice_notice_message_name() {
        return office_notice_message_name;
    }

    public void setOffice_notice_message_name(String office_notice_message_name) {
        this.office_notice_message_name = office_notice_message_name;
    }

    public String getOffice_notice_meesage_url() {
        return office_notice_meesage_url;
    }

    public void setOffice_notice_meesage_url(String office_notice_meesage_url) {
        this.office_notice_meesage_url = office_notice_meesage_url;
    }

    public String getOffice_notice_text() {
        return office_notice_text;
    }

    public void setOffice_notice_text(String office_notice_text) {
        this.office_notice_text = office_notice_text;
    }

    @Override
    public String toString() {
        return "NotificationsEntity{" +
                "opt_time='" + opt_time + '\'' +
                ", office_notice_id='" + office_notice_id + '\'' +
                ", remark=" + remark +
                ", status='" + status + '\'' +
                ", create_time='" + create_time + '\'' +
                ", office_notic_type='" + office_notic_type + '\'' +
                ", office_notice_message_id='" + office_notice_message_id + '\'' +
                ", office_notice_desc='" + office_notice_desc + '\'' +
                ", office_notice_message_name='" + office_notice_message_name + '\'' +
                ", office_notice_meesage_url='" + office_notice_meesage_url + '\'' +
                ", office_notice_text='" + office_notice_text + '\'' +
                '}';
    }

    /**
     * Returning 0 declares that the parcelled contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel values carry no names, only positions, so this order is the format. A new field must
     * be written and read at the same position. Placing it before status in only one method shifts
     * every later value, so status would receive create_time's text.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.opt_time);
        dest.writeString(this.office_notice_id);
        // writeParcelable records the bean's class name followed by its data, or a null marker
        // when remark is null, and passes flags through.
        dest.writeParcelable(this.remark, flags);
        dest.writeString(this.status);
        dest.writeString(this.create_time);
        dest.writeString(this.office_notic_type);
        dest.writeString(this.office_notice_message_id);
        dest.writeString(this.office_notice_desc);
        dest.writeString(this.office_notice_message_name);
        dest.writeString(this.office_notice_meesage_url);
        dest.writeString(this.office_notice_text);
    }

    /**
     * Builds an empty instance with all eleven fields null.
     */
    public NotificationsEntity() {
    }

    /**
     * Reads in exactly the writeToParcel order; CREATOR calls this constructor.
     */
    protected NotificationsEntity(Parcel in) {
        this.opt_time = in.readString();
        this.office_notice_id = in.readString();
        // RemarkBean's class loader is supplied so the class name written by writeParcelable can
        // be resolved back to RemarkBean.
        this.remark = in.readParcelable(RemarkBean.class.getClassLoader());
        this.status = in.readString();
        this.create_time = in.readString();
        this.office_notic_type = in.readString();
        this.office_notice_message_id = in.readString();
        this.office_notice_desc = in.readString();
        this.office_notice_message_name = in.readString();
        this.office_notice_meesage_url = in.readString();
        this.office_notice_text = in.readString();
    }

    /**
     * Being a static nested class, it holds no reference to an outer NotificationsEntity and can
     * be created on its own.
     */
    public static class RemarkBean implements Parcelable {

        public static final Creator<RemarkBean> CREATOR = new Creator<RemarkBean>() {
            @Override
            public RemarkBean createFromParcel(Parcel in) {
                return new RemarkBean(in);
            }

            @Override
            public RemarkBean[] newArray(int size) {
                return new RemarkBean[size];
            }
        };
        private String officeCreateUserId;

        public String getOfficeCreateUserId() {
            return officeCreateUserId;
        }

        public void setOfficeCreateUserId(String officeCreateUserId) {
            this.officeCreateUserId = officeCreateUserId;
        }

        @Override
        public String toString() {
            return "RemarkBean{" +
                    "officeCreateUserId='" + officeCreateUserId + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes its single string, which the Parcel constructor below reads back. Any added field
         * needs a matching write and read in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.officeCreateUserId);
        }

        /**
         * Leaves officeCreateUserId null until the setter is called.
         */
        public RemarkBean() {
        }

        protected RemarkBean(Parcel in) {
            this.officeCreateUserId = in.readString();
        }
    }
}
