/*
 * Carries one order from the order search as independent fields with plain getters and setters; no
 * field is derived from another and nothing is validated. Two fields, from_user_card and
 * office_service_attr_proficientcard, hold whole UserCard objects. from_user_name is stored as its
 * own string beside from_user_card, so the two can disagree when they are set from different
 * sources. Serializing an order also writes its nested cards, which works because UserCard is
 * itself Serializable.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * An order found by the order search.
 */
public class SearchOrder implements Serializable {

    private String order_type;
    private String appointment_date;
    private String create_time;
    /**
     * Kept as text, so any arithmetic or comparison on the fee needs parsing first, and a value
     * that is not a number only fails at that point.
     */
    private String fee;
    private String office_name;
    private String member_form_deal;
    private String member_to_deal;
    private UserCard from_user_card;
    private UserCard office_service_attr_proficientcard;
    private String number;
    private String office_service_name;
    private String office_service_attr_title;
    /**
     * The status is a string, so checks against it are string comparisons, and it stays null when
     * it was never set.
     */
    private String order_status;
    private String office_id;
    /**
     * main_order_id and sub_order_id sit side by side with no link enforced between them, and
     * either may be null on its own.
     */
    private String main_order_id;
    private String sub_order_id;
    private String from_user_name;

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getAppointment_date() {
        return appointment_date;
    }

    public void setAppointment_date(String appointment_date) {
        this.appointment_date = appointment_date;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getOffice_name() {
        return office_name;
    }

    public void setOffice_name(String office_name) {
        this.office_name = office_name;
    }

    public String getMember_form_deal() {
        return member_form_deal;
    }

    public void setMember_form_deal(String member_form_deal) {
        this.member_form_deal = member_form_deal;
    }

    public String getMember_to_deal() {
        return member_to_deal;
    }

    public void setMember_to_deal(String member_to_deal) {
        this.member_to_deal = member_to_deal;
    }

    public UserCard getFrom_user_card() {
        return from_user_card;
    }

    /**
     * Stores the reference it is given. If the same UserCard object is also held elsewhere,
     * changing it through one holder changes what the other sees.
     */
    public void setFrom_user_card(UserCard from_user_card) {
        this.from_user_card = from_user_card;
    }

    public UserCard getOffice_service_attr_proficientcard() {
        return office_service_attr_proficientcard;
    }

    /**
     * Null is accepted, so readers must check the card before reading its fields.
     */
    public void setOffice_service_attr_proficientcard(UserCard office_service_attr_proficientcard) {
        this.office_service_attr_proficientcard = office_service_attr_proficientcard;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOffice_service_name() {
        return office_service_name;
    }

    public void setOffice_service_name(String office_service_name) {
        this.office_service_name = office_service_name;
    }

    public String getOffice_service_attr_title() {
        return office_service_attr_title;
    }

    public void setOffice_service_attr_title(String office_service_attr_title) {
        this.office_service_attr_title = office_service_attr_title;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOffice_id() {
        return office_id;
    }

    public void setOffice_id(String office_id) {
        this.office_id = office_id;
    }

    public String getMain_order_id() {
        return main_order_id;
    }

    public void setMain_order_id(String main_order_id) {
        this.main_order_id = main_order_id;
    }

    public String getSub_order_id() {
        return sub_order_id;
    }

    public void setSub_order_id(String sub_order_id) {
        this.sub_order_id = sub_order_id;
    }

    public String getFrom_user_name() {
        return from_user_name;
    }

    public void setFrom_user_name(String from_user_name) {
        this.from_user_name = from_user_name;
    }
}
