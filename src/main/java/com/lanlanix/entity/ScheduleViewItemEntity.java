/*
 * Holds one schedule entry as plain strings, plus an int type, a string item1 and a boolean
 * isChoose. It has only the implicit no-argument constructor, so every string starts null, type
 * starts at 0 and isChoose starts false until a setter runs. Getters and setters pass values
 * straight through with no checks, and toString prints every field.
 */
package com.lanlanix.entity;

public class ScheduleViewItemEntity {

    /**
     * Every schedule field is a string, including the remain, count and number values. Any
     * arithmetic or comparison on them needs parsing and a null check first, and this class does
     * neither.
     */
    private String createTime;
    // 所属坐堂ID
    private String officeId;
    // 时间日期
    private String officeSchedualDay;
    // 排班余量
    private String officeSchedualRemain;
    // 规格ID
    private String officeServiceAttrId;
    // 操作时间
    private String optTime;
    // 排班ID
    private String officeSchedualId;
    // 备注
    private String remark;

    /**
     * officeSchedualDate is stored separately from officeSchedualDay, and setting one never
     * updates the other.
     */
    private String officeSchedualDate;
    // 服务ID
    private String officeServiceId;
    // 排班操作人ID
    private String officeSchedualUserId;
    // 用户ID
    private String userId;
    // 排班样式
    private String officeSchedualType;
    // 排班次数
    private String officeSchedualCount;
    // 排班数量
    private String officeSchedualNumber;
    // 模式
    private String officeSchedualModel;

    /**
     * Starts at 0. This class assigns no meaning to its values and reads it only in its getter and
     * toString.
     */
    private int type;

    /**
     * Like type, item1 is only stored, returned and printed here.
     */
    private String item1;

    /**
     * Starts false. The accessors are isChoose and setChoose, the boolean bean form, so bean-style
     * tools see a property named choose.
     */
    private boolean isChoose;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getOfficeSchedualDay() {
        return officeSchedualDay;
    }

    public void setOfficeSchedualDay(String officeSchedualDay) {
        this.officeSchedualDay = officeSchedualDay;
    }

    public String getOfficeSchedualRemain() {
        return officeSchedualRemain;
    }

    /**
     * Stores the text as given, and this class does no arithmetic on the remaining count.
     */
    public void setOfficeSchedualRemain(String officeSchedualRemain) {
        this.officeSchedualRemain = officeSchedualRemain;
    }

    public String getOfficeServiceAttrId() {
        return officeServiceAttrId;
    }

    public void setOfficeServiceAttrId(String officeServiceAttrId) {
        this.officeServiceAttrId = officeServiceAttrId;
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public String getOfficeSchedualId() {
        return officeSchedualId;
    }

    public void setOfficeSchedualId(String officeSchedualId) {
        this.officeSchedualId = officeSchedualId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOfficeSchedualDate() {
        return officeSchedualDate;
    }

    public void setOfficeSchedualDate(String officeSchedualDate) {
        this.officeSchedualDate = officeSchedualDate;
    }

    public String getOfficeServiceId() {
        return officeServiceId;
    }

    public void setOfficeServiceId(String officeServiceId) {
        this.officeServiceId = officeServiceId;
    }

    /**
     * officeSchedualUserId and userId are independent fields, and nothing here keeps them equal or
     * different.
     */
    public String getOfficeSchedualUserId() {
        return officeSchedualUserId;
    }

    public void setOfficeSchedualUserId(String officeSchedualUserId) {
        this.officeSchedualUserId = officeSchedualUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOfficeSchedualType() {
        return officeSchedualType;
    }

    public void setOfficeSchedualType(String officeSchedualType) {
        this.officeSchedualType = officeSchedualType;
    }

    public String getOfficeSchedualCount() {
        return officeSchedualCount;
    }

    /**
     * Count and number are separate strings with no link between them in this class.
     */
    public void setOfficeSchedualCount(String officeSchedualCount) {
        this.officeSchedualCount = officeSchedualCount;
    }

    public String getOfficeSchedualNumber() {
        return officeSchedualNumber;
    }

    public void setOfficeSchedualNumber(String officeSchedualNumber) {
        this.officeSchedualNumber = officeSchedualNumber;
    }

    public String getOfficeSchedualModel() {
        return officeSchedualModel;
    }

    public void setOfficeSchedualModel(String officeSchedualModel) {
        this.officeSchedualModel = officeSchedualModel;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getItem1() {
        return item1;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    /**
     * Prints all nineteen fields. Strings appear in quotes, with null shown as null, while type
     * and isChoose appear unquoted.
     */
    @Override
    public String toString() {
        return "ScheduleViewItemEntity{" +
                "createTime='" + createTime + '\'' +
                ", officeId='" + officeId + '\'' +
                ", officeSchedualDay='" + officeSchedualDay + '\'' +
                ", officeSchedualRemain='" + officeSchedualRemain + '\'' +
                ", officeServiceAttrId='" + officeServiceAttrId + '\'' +
                ", optTime='" + optTime + '\'' +
                ", officeSchedualId='" + officeSchedualId + '\'' +
                ", remark='" + remark + '\'' +
                ", officeSchedualDate='" + officeSchedualDate + '\'' +
                ", officeServiceId='" + officeServiceId + '\'' +
                ", officeSchedualUserId='" + officeSchedualUserId + '\'' +
                ", userId='" + userId + '\'' +
                ", officeSchedualType='" + officeSchedualType + '\'' +
                ", officeSchedualCount='" + officeSchedualCount + '\'' +
                ", officeSchedualNumber='" + officeSchedualNumber + '\'' +
                ", officeSchedualModel='" + officeSchedualModel + '\'' +
                ", type=" + type +
                ", item1='" + item1 + '\'' +
                ", isChoose=" + isChoose +
                '}';
    }
}
