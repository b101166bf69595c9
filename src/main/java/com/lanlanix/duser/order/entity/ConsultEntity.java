/*
 * Plain data holder for one consultation order, with text fields for the ids, money, status and
 * office service details, plus two UserCard references. It has only getters and setters: nothing
 * is validated, converted or defaulted, so every field starts as null and takes any value, null
 * included.
 */
package com.lanlanix.duser.order.entity;

import com.lanlanix.entity.UserCard;

/**
 * @desc 咨询Entity
 */
public class ConsultEntity {

	private String consultId;
	/**
	 * Kept as text like price; callers must parse it themselves before doing any arithmetic.
	 */
	private String fee;
	private String number;
	private String officeName;
	private String officeServiceName;
	/**
	 * A single String, not a list; this class does not split or check it.
	 */
	private String officeServiceUrls;
	/**
	 * Free text; no set of allowed status values is enforced here.
	 */
	private String orderStatus;
	private String price;
	private String remark;

	private String orderType;// 平台订单类型
	private String userAddress;// 用户地址
	private String leaveWords;// 备注
	private String appointmentDate;// 预约日期

	private String officeServiceId;// 服务id
	private String officeServiceSold;// 已售
	/**
	 * Stored as one String like officeServiceUrls, with no parsing.
	 */
	private String officeBusinesslicenceUrls;
	/**
	 * A full UserCard object rather than an id, so a getter caller receives the same instance that
	 * was set.
	 */
	private UserCard officeServiceAttrProficientcard;

	private UserCard doctorUserCard;//顾问的userCard

	public UserCard getDoctorUserCard() {
		return doctorUserCard;
	}

	public void setDoctorUserCard(UserCard doctorUserCard) {
		this.doctorUserCard = doctorUserCard;
	}

	public String getOfficeServiceSold() {
		return officeServiceSold;
	}

	public void setOfficeServiceSold(String officeServiceSold) {
		this.officeServiceSold = officeServiceSold;
	}

	public String getOfficeServiceId() {
		return officeServiceId;
	}

	public void setOfficeServiceId(String officeServiceId) {
		this.officeServiceId = officeServiceId;
	}

	public String getOfficeBusinesslicenceUrls() {
		return officeBusinesslicenceUrls;
	}

	public void setOfficeBusinesslicenceUrls(String officeBusinesslicenceUrls) {
		this.officeBusinesslicenceUrls = officeBusinesslicenceUrls;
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

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public String getLeaveWords() {
		return leaveWords;
	}

	public void setLeaveWords(String leaveWords) {
		this.leaveWords = leaveWords;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getConsultId() {
		return consultId;
	}

	public void setConsultId(String consultId) {
		this.consultId = consultId;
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

	public String getOfficeName() {
		return officeName;
	}

	public void setOfficeName(String officeName) {
		this.officeName = officeName;
	}

	public String getOfficeServiceName() {
		return officeServiceName;
	}

	public void setOfficeServiceName(String officeServiceName) {
		this.officeServiceName = officeServiceName;
	}

	public String getOfficeServiceUrls() {
		return officeServiceUrls;
	}

	public void setOfficeServiceUrls(String officeServiceUrls) {
		this.officeServiceUrls = officeServiceUrls;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
