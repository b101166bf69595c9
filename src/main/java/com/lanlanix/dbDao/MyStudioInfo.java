/*
 * Holds one office record as forty mutable fields, each with a getter and a setter, and does
 * nothing beyond storing and returning what it is given. Thirty-nine fields are Strings, among
 * them ones whose names suggest counts, coordinates, ratings and lists of URLs, and isSelect is
 * the only Boolean. No value is parsed, checked or given a default here. An instance is filled in
 * one step through the forty-argument constructor, or piece by piece through setters after the
 * office_id-only or no-argument constructor, and any field left unset stays null. No equals,
 * hashCode or toString is defined, so two instances compare by identity.
 */
package com.lanlanix.dbDao;

public class MyStudioInfo {

	/**
	 * This is the only field the single-argument constructor sets. Nothing here makes it final or
	 * unique, so setOffice_id can replace it at any time.
	 */
	private String office_id;
	private String office_name;
	private String invite_code_phone;
	private String invite_code;
	private String office_hand_address;
	private String office_gaode_addr_gps;
	/**
	 * Latitude and longitude are kept as text, apart from office_gaode_addr_gps, and nothing here
	 * keeps the three in agreement. A caller that needs numbers must parse them and handle null or
	 * non-numeric text itself.
	 */
	private String office_gaode_addr_gps_lat;
	private String office_gaode_addr_gps_lng;
	/**
	 * office_service_quality, office_service_attitude, office_response_speed and
	 * office_comment_star are all Strings. Comparing two offices on them without parsing compares
	 * text, so "10" sorts before "9" because '1' is less than '9'.
	 */
	private String office_service_quality;
	private String office_is_set_goodat;
	/**
	 * Like office_services_count, office_pushmessagetxtcount and office_followers_count, this
	 * count is text. Raising it by one means parsing it, adding one and storing the new text
	 * through the setter, and the caller must handle null.
	 */
	private String office_proficientcount;
	/**
	 * Kept apart from office_businesslicence_urls. Setting either one leaves the other unchanged,
	 * so the two change together only when a caller sets both.
	 */
	private String office_businesslicence_urls_status;
	/**
	 * office_copy_id and office_copy_status are independent Strings; nothing here requires a
	 * status to be present when an id is, or the reverse.
	 */
	private String office_copy_id;
	private String office_copy_status;
	/**
	 * opt_time and create_time have no enforced format. Comparing them as strings orders records
	 * correctly only when every writer uses the same fixed-width layout, for example a zero-padded
	 * value with the year first.
	 */
	private String opt_time;
	private String office_create_user_id;
	private String office_services_count;
	private String remark;
	private String office_type;
	private String office_scope;
	private String office_halfbody_url;
	private String office_service_attitude;
	private String office_master_name;
	private String office_pushmessagetxtcount;
	private String office_qualification_url;
	private String office_status;
	private String office_master_phone;
	/**
	 * A single String despite the plural name, as with office_background_urls. How several URLs
	 * are separated inside it is decided by whoever writes it, not by this class.
	 */
	private String office_businesslicence_urls;
	private String create_time;
	private String office_gaode_address;
	private String office_followers_count;
	private String office_response_speed;
	private String office_comment_star;
	private String office_identify_url;
	private String office_face_url;
	private String office_desc;
	private String office_background_urls;
	private String office_doctor_visit_schedual;
	/**
	 * Boxed, so it has three states: true, false, and null. Null is what the no-argument and
	 * office_id-only constructors leave behind.
	 */
	private Boolean isSelect;
	/**
	 * Stored beside the office data but tied to none of it; nothing here compares it with
	 * office_create_user_id.
	 */
	private String myUserId;

	/**
	 * Sets only office_id; the other thirty-nine fields, isSelect included, stay null.
	 */
	public MyStudioInfo(String office_id) {
		this.office_id = office_id;
	}

	/**
	 * Assigns all forty fields in their declaration order. The first thirty-eight parameters are
	 * all Strings, so a swapped pair of arguments still compiles and silently stores each value in
	 * the other's field. A call must therefore follow this exact order.
	 */
	public MyStudioInfo(String office_id, String office_name,
			String invite_code_phone, String invite_code,
			String office_hand_address, String office_gaode_addr_gps,
			String office_gaode_addr_gps_lat, String office_gaode_addr_gps_lng,
			String office_service_quality, String office_is_set_goodat,
			String office_proficientcount,
			String office_businesslicence_urls_status, String office_copy_id,
			String office_copy_status, String opt_time,
			String office_create_user_id, String office_services_count,
			String remark, String office_type, String office_scope,
			String office_halfbody_url, String office_service_attitude,
			String office_master_name, String office_pushmessagetxtcount,
			String office_qualification_url, String office_status,
			String office_master_phone, String office_businesslicence_urls,
			String create_time, String office_gaode_address,
			String office_followers_count, String office_response_speed,
			String office_comment_star, String office_identify_url,
			String office_face_url, String office_desc,
			String office_background_urls, String office_doctor_visit_schedual,
			Boolean isSelect,String myUserId) {
		super();
		this.office_id = office_id;
		this.office_name = office_name;
		this.invite_code_phone = invite_code_phone;
		this.invite_code = invite_code;
		this.office_hand_address = office_hand_address;
		this.office_gaode_addr_gps = office_gaode_addr_gps;
		this.office_gaode_addr_gps_lat = office_gaode_addr_gps_lat;
		this.office_gaode_addr_gps_lng = office_gaode_addr_gps_lng;
		this.office_service_quality = office_service_quality;
		this.office_is_set_goodat = office_is_set_goodat;
		this.office_proficientcount = office_proficientcount;
		this.office_businesslicence_urls_status = office_businesslicence_urls_status;
		this.office_copy_id = office_copy_id;
		this.office_copy_status = office_copy_status;
		this.opt_time = opt_time;
		this.office_create_user_id = office_create_user_id;
		this.office_services_count = office_services_count;
		this.remark = remark;
		this.office_type = office_type;
		this.office_scope = office_scope;
		this.office_halfbody_url = office_halfbody_url;
		this.office_service_attitude = office_service_attitude;
		this.office_master_name = office_master_name;
		this.office_pushmessagetxtcount = office_pushmessagetxtcount;
		this.office_qualification_url = office_qualification_url;
		this.office_status = office_status;
		this.office_master_phone = office_master_phone;
		this.office_businesslicence_urls = office_businesslicence_urls;
		this.create_time = create_time;
		this.office_gaode_address = office_gaode_address;
		this.office_followers_count = office_followers_count;
		this.office_response_speed = office_response_speed;
		this.office_comment_star = office_comment_star;
		this.office_identify_url = office_identify_url;
		this.office_face_url = office_face_url;
		this.office_desc = office_desc;
		this.office_background_urls = office_background_urls;
		this.office_doctor_visit_schedual = office_doctor_visit_schedual;
		// A null argument is stored as null; it is not turned into false.
		this.isSelect = isSelect;
		this.myUserId = myUserId;
	}

	public String getOffice_id() {
		return office_id;
	}

	/**
	 * Like every setter in this class, this stores its argument as given. Null or empty text is
	 * accepted and replaces the old value without any check.
	 */
	public void setOffice_id(String office_id) {
		this.office_id = office_id;
	}

	public String getOffice_name() {
		return office_name;
	}

	public void setOffice_name(String office_name) {
		this.office_name = office_name;
	}

	public String getInvite_code_phone() {
		return invite_code_phone;
	}

	public void setInvite_code_phone(String invite_code_phone) {
		this.invite_code_phone = invite_code_phone;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public String getOffice_hand_address() {
		return office_hand_address;
	}

	public void setOffice_hand_address(String office_hand_address) {
		this.office_hand_address = office_hand_address;
	}

	public String getOffice_gaode_addr_gps() {
		return office_gaode_addr_gps;
	}

	public void setOffice_gaode_addr_gps(String office_gaode_addr_gps) {
		this.office_gaode_addr_gps = office_gaode_addr_gps;
	}

	public String getOffice_gaode_addr_gps_lat() {
		return office_gaode_addr_gps_lat;
	}

	public void setOffice_gaode_addr_gps_lat(String office_gaode_addr_gps_lat) {
		this.office_gaode_addr_gps_lat = office_gaode_addr_gps_lat;
	}

	public String getOffice_gaode_addr_gps_lng() {
		return office_gaode_addr_gps_lng;
	}

	public void setOffice_gaode_addr_gps_lng(String office_gaode_addr_gps_lng) {
		this.office_gaode_addr_gps_lng = office_gaode_addr_gps_lng;
	}

	public String getOffice_service_quality() {
		return office_service_quality;
	}

	public void setOffice_service_quality(String office_service_quality) {
		this.office_service_quality = office_service_quality;
	}

	public String getOffice_is_set_goodat() {
		return office_is_set_goodat;
	}

	public void setOffice_is_set_goodat(String office_is_set_goodat) {
		this.office_is_set_goodat = office_is_set_goodat;
	}

	public String getOffice_proficientcount() {
		return office_proficientcount;
	}

	public void setOffice_proficientcount(String office_proficientcount) {
		this.office_proficientcount = office_proficientcount;
	}

	public String getOffice_businesslicence_urls_status() {
		return office_businesslicence_urls_status;
	}

	public void setOffice_businesslicence_urls_status(
			String office_businesslicence_urls_status) {
		this.office_businesslicence_urls_status = office_businesslicence_urls_status;
	}

	public String getOffice_copy_id() {
		return office_copy_id;
	}

	public void setOffice_copy_id(String office_copy_id) {
		this.office_copy_id = office_copy_id;
	}

	public String getOffice_copy_status() {
		return office_copy_status;
	}

	public void setOffice_copy_status(String office_copy_status) {
		this.office_copy_status = office_copy_status;
	}

	public String getOpt_time() {
		return opt_time;
	}

	public void setOpt_time(String opt_time) {
		this.opt_time = opt_time;
	}

	public String getOffice_create_user_id() {
		return office_create_user_id;
	}

	public void setOffice_create_user_id(String office_create_user_id) {
		this.office_create_user_id = office_create_user_id;
	}

	public String getOffice_services_count() {
		return office_services_count;
	}

	public void setOffice_services_count(String office_services_count) {
		this.office_services_count = office_services_count;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOffice_type() {
		return office_type;
	}

	public void setOffice_type(String office_type) {
		this.office_type = office_type;
	}

	public String getOffice_scope() {
		return office_scope;
	}

	public void setOffice_scope(String office_scope) {
		this.office_scope = office_scope;
	}

	public String getOffice_halfbody_url() {
		return office_halfbody_url;
	}

	public void setOffice_halfbody_url(String office_halfbody_url) {
		this.office_halfbody_url = office_halfbody_url;
	}

	public String getOffice_service_attitude() {
		return office_service_attitude;
	}

	public void setOffice_service_attitude(String office_service_attitude) {
		this.office_service_attitude = office_service_attitude;
	}

	public String getOffice_master_name() {
		return office_master_name;
	}

	public void setOffice_master_name(String office_master_name) {
		this.office_master_name = office_master_name;
	}

	public String getOffice_pushmessagetxtcount() {
		return office_pushmessagetxtcount;
	}

	public void setOffice_pushmessagetxtcount(String office_pushmessagetxtcount) {
		this.office_pushmessagetxtcount = office_pushmessagetxtcount;
	}

	public String getOffice_qualification_url() {
		return office_qualification_url;
	}

	public void setOffice_qualification_url(String office_qualification_url) {
		this.office_qualification_url = office_qualification_url;
	}

	public String getOffice_status() {
		return office_status;
	}

	public void setOffice_status(String office_status) {
		this.office_status = office_status;
	}

	public String getOffice_master_phone() {
		return office_master_phone;
	}

	public void setOffice_master_phone(String office_master_phone) {
		this.office_master_phone = office_master_phone;
	}

	public String getOffice_businesslicence_urls() {
		return office_businesslicence_urls;
	}

	public void setOffice_businesslicence_urls(
			String office_businesslicence_urls) {
		this.office_businesslicence_urls = office_businesslicence_urls;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getOffice_gaode_address() {
		return office_gaode_address;
	}

	public void setOffice_gaode_address(String office_gaode_address) {
		this.office_gaode_address = office_gaode_address;
	}

	public String getOffice_followers_count() {
		return office_followers_count;
	}

	public void setOffice_followers_count(String office_followers_count) {
		this.office_followers_count = office_followers_count;
	}

	public String getOffice_response_speed() {
		return office_response_speed;
	}

	public void setOffice_response_speed(String office_response_speed) {
		this.office_response_speed = office_response_speed;
	}

	public String getOffice_comment_star() {
		return office_comment_star;
	}

	public void setOffice_comment_star(String office_comment_star) {
		this.office_comment_star = office_comment_star;
	}

	public String getOfffice_identify_url() {
		return office_identify_url;
	}

	public void setOfffice_identify_url(String office_identify_url) {
		this.office_identify_url = office_identify_url;
	}

	public String getOffice_face_url() {
		return office_face_url;
	}

	public void setOffice_face_url(String office_face_url) {
		this.office_face_url = office_face_url;
	}

	public String getOffice_desc() {
		return office_desc;
	}

	public void setOffice_desc(String office_desc) {
		this.office_desc = office_desc;
	}

	public String getOffice_background_urls() {
		return office_background_urls;
	}

	public void setOffice_background_urls(String office_background_urls) {
		this.office_background_urls = office_background_urls;
	}

	public String getOffice_doctor_visit_schedual() {
		return office_doctor_visit_schedual;
	}

	public void setOffice_doctor_visit_schedual(
			String office_doctor_visit_schedual) {
		this.office_doctor_visit_schedual = office_doctor_visit_schedual;
	}

	/**
	 * Returns the boxed value. A caller that unboxes it, as in if (info.getIsSelect()), throws
	 * NullPointerException while isSelect is still null.
	 */
	public Boolean getIsSelect() {
		return this.isSelect;
	}

	public void setIsSelect(Boolean isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * Leaves every field null, isSelect included, until the setters fill them.
	 */
	public MyStudioInfo() {
	}

	public String getMyUserId() {
		return myUserId;
	}

	/**
	 * Changes only myUserId; every office field keeps its current value.
	 */
	public void setMyUserId(String myUserId) {
		this.myUserId = myUserId;
	}


}
