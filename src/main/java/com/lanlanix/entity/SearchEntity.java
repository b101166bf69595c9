/*
 * Holds one knowledge-search hit as plain fields that callers fill through the setters and read
 * back through the getters, with nothing checked or derived. Each instance carries the hit's own
 * text and author data, the poster's card fields in snake_case, and the overall total. The class
 * is Serializable but declares no serialVersionUID, so Java computes the stream identity from the
 * class shape; adding, removing or renaming a field makes earlier serialized copies unreadable.
 */
package com.lanlanix.entity;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

/**
 * A search hit of the knowledge search, with the total number of hits.
 */
public class SearchEntity implements Serializable {

    private String title;
    private String summary;
    private String author;
    private String searchType;
    /**
     * Starts at 0 until set, so an unset total and a search with no hits look the same to a
     * reader.
     */
    private long total;
    private String recordId;
    /**
     * These snake_case names are kept as they stand, and the accessors follow them, as in
     * getUser_face_url. Java serialization matches fields by name, so renaming one drops its value
     * from older streams.
     */
    private String user_face_url;
    private String user_level;
    private String user_type;
    private String professional_title;
    private String dept_name;
    private String user_name;
    private String company_name;
    private String updateTime;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only that class and its
     * subclasses. The setter stores the given list itself, so later changes the caller makes to it
     * show through getPostContent.
     */
    private ArrayList<String> postContent;
    private String user_seq_id;
    private String postType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    /**
     * Returns 0 when the total was never set.
     */
    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getUser_face_url() {
        return user_face_url;
    }

    public void setUser_face_url(String user_face_url) {
        this.user_face_url = user_face_url;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getProfessional_title() {
        return professional_title;
    }

    public void setProfessional_title(String professional_title) {
        this.professional_title = professional_title;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public ArrayList<String> getPostContent() {
        return postContent;
    }

    /**
     * Null is accepted and kept, so callers must check getPostContent for null before iterating.
     */
    public void setPostContent(ArrayList<String> postContent) {
        this.postContent = postContent;
    }

    public String getUser_seq_id() {
        return user_seq_id;
    }

    public void setUser_seq_id(String user_seq_id) {
        this.user_seq_id = user_seq_id;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }
}
