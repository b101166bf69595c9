/*
 * Holds one record as private String fields, each reached only through its own getter and setter,
 * and prints all of them through toString. No method reads or changes any field other than its
 * own. So there is no shared state, no validation and no required call order, and a new instance
 * has every field null until a setter runs. Every field is a String, so default Java serialization
 * covers the whole object without custom hooks. Names keep their underscores, so bean tooling sees
 * properties such as office_name, not camel-cased ones.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding,
 * removing or renaming a field changes that value, and bytes serialized before the change then
 * fail to deserialize. Instances are mutable and unsynchronized, so sharing one across threads
 * while setters run needs outside coordination.
 */
public class StudioEntity implements Serializable {

    private String office_name;
    /**
     * This field and invite_code are independent: setting one never updates the other, so an
     * instance can hold either without the other.
     */
    private String invite_code_phone;
    private String office_service_quality;
    /**
     * Coordinate text is stored exactly as set; nothing here parses it or checks its range. A
     * caller doing arithmetic must parse it and must cope with null or malformed text.
     */
    private String office_gaode_addr_gps_lat;
    private String remark;
    /**
     * Although named as a count, the value is a String. Sorting or comparing these as text puts
     * "10" before "9", so numeric use needs parsing first.
     */
    private String office_services_count;
    private String office_is_set_goodat;
    private String office_copy_status;
    /**
     * Held as text like the other counts, with no check that it is a number at all.
     */
    private String office_pushmessagetxtcount;
    private String office_face_url;
    /**
     * No fixed set of status values is enforced here; any string or null is accepted and kept as
     * given.
     */
    private String office_businesslicence_urls_status;
    private String invite_code;
    private String office_gaode_address;
    /**
     * Set separately from the other coordinate field, so an instance can carry one coordinate
     * while the other is still null.
     */
    private String office_gaode_addr_gps_lng;
    /**
     * Rating kept as text with no range check; a caller averaging or ranking by it must parse each
     * value first.
     */
    private String office_comment_star;
    private String office_response_speed;
    private String office_proficientcount;
    private String office_desc;
    /**
     * The getter, setter and toString label all repeat this exact spelling. Changing it means
     * changing all three, and anything that maps data by this property name.
     */
    private String offfice_identify_url;
    private String office_copy_id;
    private String office_hand_address;
    /**
     * Timestamps are plain text with no enforced format. Comparing two of them as strings orders
     * them correctly only when every value shares one zero-padded layout.
     */
    private String opt_time;
    private String office_create_user_id;
    private String office_doctor_visit_schedual;
    private String office_type;
    private String office_scope;
    private String office_halfbody_url;
    private String office_service_attitude;
    private String office_master_name;
    /**
     * equals and hashCode are not overridden. Two instances with the same office_id are therefore
     * unequal and count as separate keys in a HashSet or HashMap.
     */
    private String office_id;
    private String office_qualification_url;
    private String office_status;
    private String office_master_phone;
    /**
     * One String, even though the name is plural; nothing in this class splits it into separate
     * entries, so any splitting is left to callers.
     */
    private String office_businesslicence_urls;
    private String create_time;
    private String office_followers_count;
    /**
     * Like the licence field above, this holds a single String that callers must split themselves
     * if it carries several entries.
     */
    private String office_background_urls;
    /**
     * No check ties this to the start-time field below, so an end earlier than the start is stored
     * without complaint.
     */
    private String office_service_attr_endtime;
    /**
     * Nothing in this class computes this from the coordinate fields; it holds whatever text the
     * last setDistance call supplied.
     */
    private String distance;
    private String office_service_attr_starttime;



    /**
     * Like every accessor below, this getter returns the stored reference unchanged, and the
     * matching setter replaces it with no null check. Bean introspection derives the property name
     * office_name from this method name.
     */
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

    public String getOffice_service_quality() {
        return office_service_quality;
    }

    public void setOffice_service_quality(String office_service_quality) {
        this.office_service_quality = office_service_quality;
    }

    public String getOffice_gaode_addr_gps_lat() {
        return office_gaode_addr_gps_lat;
    }

    public void setOffice_gaode_addr_gps_lat(String office_gaode_addr_gps_lat) {
        this.office_gaode_addr_gps_lat = office_gaode_addr_gps_lat;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOffice_services_count() {
        return office_services_count;
    }

    public void setOffice_services_count(String office_services_count) {
        this.office_services_count = office_services_count;
    }

    public String getOffice_is_set_goodat() {
        return office_is_set_goodat;
    }

    public void setOffice_is_set_goodat(String office_is_set_goodat) {
        this.office_is_set_goodat = office_is_set_goodat;
    }

    public String getOffice_copy_status() {
        return office_copy_status;
    }

    public void setOffice_copy_status(String office_copy_status) {
        this.office_copy_status = office_copy_status;
    }

    public String getOffice_pushmessagetxtcount() {
        return office_pushmessagetxtcount;
    }

    public void setOffice_pushmessagetxtcount(String office_pushmessagetxtcount) {
        this.office_pushmessagetxtcount = office_pushmessagetxtcount;
    }

    public String getOffice_face_url() {
        return office_face_url;
    }

    public void setOffice_face_url(String office_face_url) {
        this.office_face_url = office_face_url;
    }

    public String getOffice_businesslicence_urls_status() {
        return office_businesslicence_urls_status;
    }

    public void setOffice_businesslicence_urls_status(String office_businesslicence_urls_status) {
        this.office_businesslicence_urls_status = office_businesslicence_urls_status;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getOffice_gaode_address() {
        return office_gaode_address;
    }

    public void setOffice_gaode_address(String office_gaode_address) {
        this.office_gaode_address = office_gaode_address;
    }

    public String getOffice_gaode_addr_gps_lng() {
        return office_gaode_addr_gps_lng;
    }

    public void setOffice_gaode_addr_gps_lng(String office_gaode_addr_gps_lng) {
        this.office_gaode_addr_gps_lng = office_gaode_addr_gps_lng;
    }

    public String getOffice_comment_star() {
        return office_comment_star;
    }

    public void setOffice_comment_star(String office_comment_star) {
        this.office_comment_star = office_comment_star;
    }

    public String getOffice_response_speed() {
        return office_response_speed;
    }

    public void setOffice_response_speed(String office_response_speed) {
        this.office_response_speed = office_response_speed;
    }

    public String getOffice_proficientcount() {
        return office_proficientcount;
    }

    public void setOffice_proficientcount(String office_proficientcount) {
        this.office_proficientcount = office_proficientcount;
    }

    public String getOffice_desc() {
        return office_desc;
    }

    public void setOffice_desc(String office_desc) {
        this.office_desc = office_desc;
    }

    /**
     * Returns the value under the same spelling the field uses, so a property lookup by any other
     * spelling finds nothing.
     */
    public String getOfffice_identify_url() {
        return offfice_identify_url;
    }

    public void setOfffice_identify_url(String offfice_identify_url) {
        this.offfice_identify_url = offfice_identify_url;
    }

    public String getOffice_copy_id() {
        return office_copy_id;
    }

    public void setOffice_copy_id(String office_copy_id) {
        this.office_copy_id = office_copy_id;
    }

    public String getOffice_hand_address() {
        return office_hand_address;
    }

    public void setOffice_hand_address(String office_hand_address) {
        this.office_hand_address = office_hand_address;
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

    public String getOffice_doctor_visit_schedual() {
        return office_doctor_visit_schedual;
    }

    public void setOffice_doctor_visit_schedual(String office_doctor_visit_schedual) {
        this.office_doctor_visit_schedual = office_doctor_visit_schedual;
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

    public String getOffice_id() {
        return office_id;
    }

    public void setOffice_id(String office_id) {
        this.office_id = office_id;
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

    public void setOffice_businesslicence_urls(String office_businesslicence_urls) {
        this.office_businesslicence_urls = office_businesslicence_urls;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOffice_followers_count() {
        return office_followers_count;
    }

    public void setOffice_followers_count(String office_followers_count) {
        this.office_followers_count = office_followers_count;
    }

    public String getOffice_background_urls() {
        return office_background_urls;
    }

    public void setOffice_background_urls(String office_background_urls) {
        this.office_background_urls = office_background_urls;
    }

    public String getOffice_service_attr_endtime() {
        return office_service_attr_endtime;
    }

    public void setOffice_service_attr_endtime(String office_service_attr_endtime) {
        this.office_service_attr_endtime = office_service_attr_endtime;
    }

    /**
     * Returns the last value set, or null if setDistance was never called; it is not recalculated
     * when the coordinates change.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getOffice_service_attr_starttime() {
        return office_service_attr_starttime;
    }

    /**
     * The last setter; like the rest it accepts any text, including an empty string or null,
     * without checking it against the end time.
     */
    public void setOffice_service_attr_starttime(String office_service_attr_starttime) {
        this.office_service_attr_starttime = office_service_attr_starttime;
    }

    @Override
    public String toString() {
        // Builds one line that lists every field in declaration order as name='value'. Java
        // concatenation turns a null field into the text null, so 'null' in the output cannot be
        // told apart from a field holding the word null. Values are inserted as they stand,
        // without escaping, so a value containing a quote or comma makes the line hard to split
        // back into fields.
        return "StudioEntity{" +
                "office_name='" + office_name + '\'' +
                ", invite_code_phone='" + invite_code_phone + '\'' +
                ", office_service_quality='" + office_service_quality + '\'' +
                ", office_gaode_addr_gps_lat='" + office_gaode_addr_gps_lat + '\'' +
                ", remark='" + remark + '\'' +
                ", office_services_count='" + office_services_count + '\'' +
                ", office_is_set_goodat='" + office_is_set_goodat + '\'' +
                ", office_copy_status='" + office_copy_status + '\'' +
                ", office_pushmessagetxtcount='" + office_pushmessagetxtcount + '\'' +
                ", office_face_url='" + office_face_url + '\'' +
                ", office_businesslicence_urls_status='" + office_businesslicence_urls_status + '\'' +
                ", invite_code='" + invite_code + '\'' +
                ", office_gaode_address='" + office_gaode_address + '\'' +
                ", office_gaode_addr_gps_lng='" + office_gaode_addr_gps_lng + '\'' +
                ", office_comment_star='" + office_comment_star + '\'' +
                ", office_response_speed='" + office_response_speed + '\'' +
                ", office_proficientcount='" + office_proficientcount + '\'' +
                ", office_desc='" + office_desc + '\'' +
                ", offfice_identify_url='" + offfice_identify_url + '\'' +
                ", office_copy_id='" + office_copy_id + '\'' +
                ", office_hand_address='" + office_hand_address + '\'' +
                ", opt_time='" + opt_time + '\'' +
                ", office_create_user_id='" + office_create_user_id + '\'' +
                ", office_doctor_visit_schedual='" + office_doctor_visit_schedual + '\'' +
                ", office_type='" + office_type + '\'' +
                ", office_scope='" + office_scope + '\'' +
                ", office_halfbody_url='" + office_halfbody_url + '\'' +
                ", office_service_attitude='" + office_service_attitude + '\'' +
                ", office_master_name='" + office_master_name + '\'' +
                ", office_id='" + office_id + '\'' +
                ", office_qualification_url='" + office_qualification_url + '\'' +
                ", office_status='" + office_status + '\'' +
                ", office_master_phone='" + office_master_phone + '\'' +
                ", office_businesslicence_urls='" + office_businesslicence_urls + '\'' +
                ", create_time='" + create_time + '\'' +
                ", office_followers_count='" + office_followers_count + '\'' +
                ", office_background_urls='" + office_background_urls + '\'' +
                ", office_service_attr_endtime='" + office_service_attr_endtime + '\'' +
                ", distance='" + distance + '\'' +
                ", office_service_attr_starttime='" + office_service_attr_starttime + '\'' +
                '}';
    }
}
