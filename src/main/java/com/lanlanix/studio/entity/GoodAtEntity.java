/*
 * Holds one settings record as eight String fields with getters, setters and a toString for
 * logging. Nothing is parsed, checked or converted, so each value stays exactly as the caller set
 * it, and a new instance has every field null.
 */
package com.lanlanix.studio.entity;

public class GoodAtEntity {
    /**
     * Both timestamps are plain text with no enforced format, so comparing or sorting them depends
     * on how the caller formats them.
     */
    private String create_date;//创建时间
    private String op_time;//操作时间
    private String pk_id;//id
    private String remark;//备注
    /**
     * setup_key and setup_value are set independently, and nothing keeps them paired.
     */
    private String setup_key;//领域描述
    private String setup_value;//领域描述值
    private String status;//状态
    private String work_id;//工作室id

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getOp_time() {
        return op_time;
    }

    public void setOp_time(String op_time) {
        this.op_time = op_time;
    }

    public String getPk_id() {
        return pk_id;
    }

    public void setPk_id(String pk_id) {
        this.pk_id = pk_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSetup_key() {
        return setup_key;
    }

    public void setSetup_key(String setup_key) {
        this.setup_key = setup_key;
    }

    public String getSetup_value() {
        return setup_value;
    }

    public void setSetup_value(String setup_value) {
        this.setup_value = setup_value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWork_id() {
        return work_id;
    }

    public void setWork_id(String work_id) {
        this.work_id = work_id;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null', the same as the
     * text "null".
     */
    @Override
    public String toString() {
        return "GoodAtEntity{" +
                "create_date='" + create_date + '\'' +
                ", op_time='" + op_time + '\'' +
                ", pk_id='" + pk_id + '\'' +
                ", remark='" + remark + '\'' +
                ", setup_key='" + setup_key + '\'' +
                ", setup_value='" + setup_value + '\'' +
                ", status='" + status + '\'' +
                ", work_id='" + work_id + '\'' +
                '}';
    }
}
