/*
 * Mutable holder for nine snake_case String fields describing a notice: ids, type, description,
 * message name, URL, status, and creation and operation times. Accessor names copy the field names
 * verbatim, underscores and spelling included, so a rename must update every caller. The same nine
 * names also appear in NotificationsEntity, which adds remark, office_notice_text and Parcelable
 * support. This class has none of these, so it cannot be placed in an Intent or Bundle as a
 * Parcelable or Serializable value.
 */
package com.lanlanix.entity;

/**
 * Only the implicit no-argument constructor exists, so all nine fields start as null.
 */
public class Notification {

    private String create_time;
    private String opt_time;
    private String office_notice_id;
    private String status;
    private String office_notic_type;
    private String office_notice_message_id;
    private String office_notice_desc;
    private String office_notice_message_name;
    private String office_notice_meesage_url;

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

    public String getOffice_notice_desc() {
        return office_notice_desc;
    }

    public void setOffice_notice_desc(String office_notice_desc) {
        this.office_notice_desc = office_notice_desc;
    }

    public String getOffice_notice_id() {
        return office_notice_id;
    }

    /**
     * The parameter name differs from the field, but the value is still assigned to
     * office_notice_id.
     */
    public void setOffice_notice_id(String officeNoticeId) {
        this.office_notice_id = officeNoticeId;
    }

    public String getOffice_notice_meesage_url() {
        return office_notice_meesage_url;
    }

    public void setOffice_notice_meesage_url(String office_notice_meesage_url) {
        this.office_notice_meesage_url = office_notice_meesage_url;
    }

    public String getOffice_notice_message_id() {
        return office_notice_message_id;
    }

    public void setOffice_notice_message_id(String office_notice_message_id) {
        this.office_notice_message_id = office_notice_message_id;
    }

    public String getOffice_notice_message_name() {
        return office_notice_message_name;
    }

    public void setOffice_notice_message_name(String office_notice_message_name) {
        this.office_notice_message_name = office_notice_message_name;
    }

    public String getOpt_time() {
        return opt_time;
    }

    public void setOpt_time(String opt_time) {
        this.opt_time = opt_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Prints all nine fields in declaration order, each quoted, with null values shown as 'null'.
     */
    @Override
    public String toString() {
        return "Notification{" +
                "create_time='" + create_time + '\'' +
                ", opt_time='" + opt_time + '\'' +
                ", office_notice_id='" + office_notice_id + '\'' +
                ", status='" + status + '\'' +
                ", office_notic_type='" + office_notic_type + '\'' +
                ", office_notice_message_id='" + office_notice_message_id + '\'' +
                ", office_notice_desc='" + office_notice_desc + '\'' +
                ", office_notice_message_name='" + office_notice_message_name + '\'' +
                ", office_notice_meesage_url='" + office_notice_meesage_url + '\'' +
                '}';
    }
}
