/*
 * Holds eight String fields, among them a key and a value, each with a getter and setter, plus a
 * toString that prints them all. Nothing validates, links or converts fields, so each stays null
 * until its own setter runs.
 */
package com.lanlanix.entity;

public class StudioGoodAtItem {
    private String setup_value;
    private String create_date;
    private String remark;
    private String status;
    private String pk_id;
    private String work_id;
    private String op_time;

    /**
     * setup_key and setup_value are separate fields; setting one never touches the other, so a
     * half-filled pair is possible.
     */
    public String getSetup_key() {

        return setup_key;
    }

    public void setSetup_key(String setup_key) {
        this.setup_key = setup_key;
    }

    /**
     * Declared after its accessors, which Java allows because methods may use a field declared
     * later in the class. toString prints it last, after op_time.
     */
    private String setup_key;



    public String getSetup_value() {
        return setup_value;
    }

    public void setSetup_value(String setup_value) {
        this.setup_value = setup_value;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPk_id() {
        return pk_id;
    }

    public void setPk_id(String pk_id) {
        this.pk_id = pk_id;
    }

    public String getWork_id() {
        return work_id;
    }

    public void setWork_id(String work_id) {
        this.work_id = work_id;
    }

    public String getOp_time() {
        return op_time;
    }

    public void setOp_time(String op_time) {
        this.op_time = op_time;
    }

    @Override
    public String toString() {
        return "StudioGoodAtItem{" +
                "setup_value='" + setup_value + '\'' +
                ", create_date='" + create_date + '\'' +
                ", remark='" + remark + '\'' +
                ", status='" + status + '\'' +
                ", pk_id='" + pk_id + '\'' +
                ", work_id='" + work_id + '\'' +
                ", op_time='" + op_time + '\'' +
                ", setup_key='" + setup_key + '\'' +
                '}';
    }
}
