/*
 * Plain mutable holder for one member record, with a getter and setter per field and a toString
 * that prints every field. It has no logic beyond storing and returning values, and no field is
 * checked or converted on the way in.
 */
package com.lanlanix.entity;

public class WorkroomMember {

    /**
     * Times are kept as raw strings; nothing here parses or checks their format.
     */
    private String create_time;
    private String user_id;
    /**
     * This field and userCard are separate fields of the same type: setting one leaves the other
     * unchanged, so code reading a card must use the same accessor pair that the writer filled.
     */
    private UserCard user_brife_card;
    private String office_user_type;
    private String office_user_status;
    private UserCard userCard;
    /**
     * Kept apart from office_user_type; the two are never synchronised here.
     */
    private String officeUserType;
    private String memberUserId;
    /**
     * Held as a String, so nothing guarantees the value is numeric.
     */
    private String memberOrderCounts;
    private String office_id;
    private String opt_time;
    private String remark;
    private String office_isproficient;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public UserCard getUser_brife_card() {
        return user_brife_card;
    }

    public void setUser_brife_card(UserCard user_brife_card) {
        this.user_brife_card = user_brife_card;
    }

    public String getOffice_user_type() {
        return office_user_type;
    }

    public void setOffice_user_type(String office_user_type) {
        this.office_user_type = office_user_type;
    }

    public String getOffice_user_status() {
        return office_user_status;
    }

    public void setOffice_user_status(String office_user_status) {
        this.office_user_status = office_user_status;
    }

    public String getMemberOrderCounts() {
        return memberOrderCounts;
    }

    public void setMemberOrderCounts(String memberOrderCounts) {
        this.memberOrderCounts = memberOrderCounts;
    }

    public String getMemberUserId() {
        return memberUserId;
    }

    public void setMemberUserId(String memberUserId) {
        this.memberUserId = memberUserId;
    }

    public UserCard getUserCard() {
        return userCard;
    }

    public void setUserCard(UserCard userCard) {
        this.userCard = userCard;
    }

    public String getOfficeUserType() {
        return officeUserType;
    }

    public void setOfficeUserType(String officeUserType) {
        this.officeUserType = officeUserType;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOffice_id() {
        return office_id;
    }

    public void setOffice_id(String office_id) {
        this.office_id = office_id;
    }

    public String getOffice_isproficient() {
        return office_isproficient;
    }

    public void setOffice_isproficient(String office_isproficient) {
        this.office_isproficient = office_isproficient;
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

    /**
     * String fields are printed inside single quotes and UserCard fields through their own
     * toString; a null field prints as null without quotes, so an unset value and the text "null"
     * look different.
     */
    @Override
    public String toString() {
        return "WorkroomMember{" +
                "create_time='" + create_time + '\'' +
                ", user_id='" + user_id + '\'' +
                ", user_brife_card=" + user_brife_card +
                ", office_user_type='" + office_user_type + '\'' +
                ", office_user_status='" + office_user_status + '\'' +
                ", userCard=" + userCard +
                ", officeUserType='" + officeUserType + '\'' +
                ", memberUserId='" + memberUserId + '\'' +
                ", memberOrderCounts='" + memberOrderCounts + '\'' +
                ", office_id='" + office_id + '\'' +
                ", opt_time='" + opt_time + '\'' +
                ", remark='" + remark + '\'' +
                ", office_isproficient='" + office_isproficient + '\'' +
                '}';
    }
}
