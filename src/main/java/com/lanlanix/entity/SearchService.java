/*
 * Holds one office service entry from a search, with snake_case names. Every field is a string
 * apart from office_member_card, a UserCard. It implements Serializable, so Java serialization
 * writes every field. Writing an instance whose card is set works only if UserCard is serializable
 * too; otherwise NotSerializableException is thrown. Accessors store and return values unchanged,
 * and toString prints all eighteen fields.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it and stops older serialized copies from loading.
 */
public class SearchService implements Serializable {


    private String create_time;
    private String office_service_type_name;
    /**
     * Counts such as the attribute count, comment count and sold are strings, so numeric sorting
     * or sums need parsing first.
     */
    private String office_service_attr_count;
    private String office_service_status;
    private String office_service_name;
    private String office_service_comment_count;
    private String office_service_sold;
    private String opt_time;
    private String office_name;
    private String system_type;
    private String search_type;
    /**
     * The only non-string field. It is held by reference and is what makes serialization depend on
     * UserCard.
     */
    private UserCard office_member_card;
    private String office_service_type;
    /**
     * The minimum and maximum prices are separate strings, and nothing here checks that one is not
     * above the other.
     */
    private String office_service_attr_minprice;
    private String office_service_id;
    private String office_service_attr_maxprice;
    private String office_id;


    /**
     * Held as one string, and this class does not split it into parts.
     */
    private String office_service_urls;


    /**
     * Accessor names keep the underscores, so bean introspection maps getCreate_time back to a
     * property named create_time, matching the field.
     */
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

    public String getOffice_name() {
        return office_name;
    }

    public void setOffice_name(String office_name) {
        this.office_name = office_name;
    }

    public String getOffice_service_attr_count() {
        return office_service_attr_count;
    }

    public void setOffice_service_attr_count(String office_service_attr_count) {
        this.office_service_attr_count = office_service_attr_count;
    }

    public String getOffice_service_attr_maxprice() {
        return office_service_attr_maxprice;
    }

    public void setOffice_service_attr_maxprice(String office_service_attr_maxprice) {
        this.office_service_attr_maxprice = office_service_attr_maxprice;
    }

    public String getOffice_service_attr_minprice() {
        return office_service_attr_minprice;
    }

    public void setOffice_service_attr_minprice(String office_service_attr_minprice) {
        this.office_service_attr_minprice = office_service_attr_minprice;
    }

    public String getOffice_service_comment_count() {
        return office_service_comment_count;
    }

    public void setOffice_service_comment_count(String office_service_comment_count) {
        this.office_service_comment_count = office_service_comment_count;
    }

    public String getOffice_service_id() {
        return office_service_id;
    }

    public void setOffice_service_id(String office_service_id) {
        this.office_service_id = office_service_id;
    }

    public String getOffice_service_name() {
        return office_service_name;
    }

    public void setOffice_service_name(String office_service_name) {
        this.office_service_name = office_service_name;
    }

    public String getOffice_service_sold() {
        return office_service_sold;
    }

    public void setOffice_service_sold(String office_service_sold) {
        this.office_service_sold = office_service_sold;
    }

    public String getOffice_service_status() {
        return office_service_status;
    }

    public void setOffice_service_status(String office_service_status) {
        this.office_service_status = office_service_status;
    }

    public String getOffice_service_type() {
        return office_service_type;
    }

    public void setOffice_service_type(String office_service_type) {
        this.office_service_type = office_service_type;
    }

    public String getOffice_service_type_name() {
        return office_service_type_name;
    }

    public void setOffice_service_type_name(String office_service_type_name) {
        this.office_service_type_name = office_service_type_name;
    }

    public String getOffice_service_urls() {
        return office_service_urls;
    }

    public void setOffice_service_urls(String office_service_urls) {
        this.office_service_urls = office_service_urls;
    }

    public String getOpt_time() {
        return opt_time;
    }

    public void setOpt_time(String opt_time) {
        this.opt_time = opt_time;
    }

    /**
     * search_type and system_type are stored and returned as given, and no set of allowed values
     * is enforced.
     */
    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public String getSystem_type() {
        return system_type;
    }

    public void setSystem_type(String system_type) {
        this.system_type = system_type;
    }

    /**
     * Returns the stored UserCard itself, so changes through it affect this object. It is null
     * until set.
     */
    public UserCard getOffice_member_card() {
        return office_member_card;
    }

    public void setOffice_member_card(UserCard office_member_card) {
        this.office_member_card = office_member_card;
    }

    /**
     * Prints fields in a different order from their declaration, with office_service_urls second
     * and office_member_card last through its own toString, or as null.
     */
    @Override
    public String toString() {
        return "SearchService{" +
                "create_time='" + create_time + '\'' +
                ", office_service_urls='" + office_service_urls + '\'' +
                ", office_service_type_name='" + office_service_type_name + '\'' +
                ", office_service_attr_count='" + office_service_attr_count + '\'' +
                ", office_service_status='" + office_service_status + '\'' +
                ", office_service_name='" + office_service_name + '\'' +
                ", office_service_comment_count='" + office_service_comment_count + '\'' +
                ", office_service_sold='" + office_service_sold + '\'' +
                ", opt_time='" + opt_time + '\'' +
                ", office_name='" + office_name + '\'' +
                ", system_type='" + system_type + '\'' +
                ", search_type='" + search_type + '\'' +
                ", office_service_type='" + office_service_type + '\'' +
                ", office_service_attr_minprice='" + office_service_attr_minprice + '\'' +
                ", office_service_id='" + office_service_id + '\'' +
                ", office_service_attr_maxprice='" + office_service_attr_maxprice + '\'' +
                ", office_id='" + office_id + '\'' +
                ", office_member_card=" + office_member_card +
                '}';
    }
}
