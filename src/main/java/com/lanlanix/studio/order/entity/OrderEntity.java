package com.lanlanix.studio.order.entity;

import java.io.Serializable;
import com.lanlanix.entity.UserCard;

/**
 * An order of the studio's order lists.
 */
public class OrderEntity implements Serializable {

    private String fromOfficeName;
    private String officeServiceName;
    private String mainOrderId;
    private String subOrderId;
    private String officeId;
    private String createDate;
    private String fee;
    private String number;
    private String officeServiceAttrName;
    private UserCard userCard;
    private String orderStatus;
    private String orderType;
    private String memberToDeal;
    private String memberFromDeal;
    private UserCard officeServiceAttrProficientcard;
    private String appointmentDate;
    private String basePostId;

    public String getFromOfficeName() {
        return fromOfficeName;
    }

    public void setFromOfficeName(String fromOfficeName) {
        this.fromOfficeName = fromOfficeName;
    }

    public String getOfficeServiceName() {
        return officeServiceName;
    }

    public void setOfficeServiceName(String officeServiceName) {
        this.officeServiceName = officeServiceName;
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

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOfficeServiceAttrName() {
        return officeServiceAttrName;
    }

    public void setOfficeServiceAttrName(String officeServiceAttrName) {
        this.officeServiceAttrName = officeServiceAttrName;
    }

    public UserCard getUserCard() {
        return userCard;
    }

    public void setUserCard(UserCard userCard) {
        this.userCard = userCard;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getMemberToDeal() {
        return memberToDeal;
    }

    public void setMemberToDeal(String memberToDeal) {
        this.memberToDeal = memberToDeal;
    }

    public String getMemberFromDeal() {
        return memberFromDeal;
    }

    public void setMemberFromDeal(String memberFromDeal) {
        this.memberFromDeal = memberFromDeal;
    }

    public UserCard getOfficeServiceAttrProficientcard() {
        return officeServiceAttrProficientcard;
    }

    public void setOfficeServiceAttrProficientcard(UserCard officeServiceAttrProficientcard) {
        this.officeServiceAttrProficientcard = officeServiceAttrProficientcard;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getBasePostId() {
        return basePostId;
    }

    public void setBasePostId(String basePostId) {
        this.basePostId = basePostId;
    }
}
