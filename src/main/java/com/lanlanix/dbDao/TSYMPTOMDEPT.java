/*
 * Holds one TSYMPTOMDEPT row: a symptom's id, keyword and description, the id and name of its
 * part, and one dept_id. All are nullable strings with plain accessors and no validation.
 */
package com.lanlanix.dbDao;

/**
 * A symptom, the body part it belongs to and one department that treats it (db_symptomdept).
 */
public class TSYMPTOMDEPT {

    private String symptom_id;
    private String symptom_key_word;
    private String symptom_desc;
    private String part_id;
    private String part_name;
    /**
     * Each object holds a single dept_id, so linking one symptom to several departments takes
     * several rows.
     */
    private String dept_id;

    public TSYMPTOMDEPT() {
    }

    /**
     * Argument order equals the column order 0 to 5 used by TSYMPTOMDEPTDao.readEntity, so
     * reordering the parameters would mix up the fields of loaded rows.
     */
    public TSYMPTOMDEPT(String symptom_id, String symptom_key_word, String symptom_desc, String part_id, String part_name, String dept_id) {
        this.symptom_id = symptom_id;
        this.symptom_key_word = symptom_key_word;
        this.symptom_desc = symptom_desc;
        this.part_id = part_id;
        this.part_name = part_name;
        this.dept_id = dept_id;
    }

    public String getSymptom_id() {
        return symptom_id;
    }

    public void setSymptom_id(String symptom_id) {
        this.symptom_id = symptom_id;
    }

    public String getSymptom_key_word() {
        return symptom_key_word;
    }

    public void setSymptom_key_word(String symptom_key_word) {
        this.symptom_key_word = symptom_key_word;
    }

    public String getSymptom_desc() {
        return symptom_desc;
    }

    public void setSymptom_desc(String symptom_desc) {
        this.symptom_desc = symptom_desc;
    }

    public String getPart_id() {
        return part_id;
    }

    public void setPart_id(String part_id) {
        this.part_id = part_id;
    }

    public String getPart_name() {
        return part_name;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

}
