/*
 * Represents one evaluation linked to a doctor and an order. It holds the ids, the score and the
 * text as Strings, plus the author's UserCard. Three constructors give three starting states:
 * empty; display-only, with just the author card, score, text and date; or fully populated.
 * Setters and getters store and return values without checks, and toString prints every field.
 */
package com.lanlanix.entity;

/**
 * 订单评价
 */
public class PatientEvaluation {
    private String pkId;
    private String consultId;   //会诊单号
    private String doctorUserId;    //医生人员id
    private String mainOrderId; //主订单号
    private String fromUserId;  //发评论人人员id
    /**
     * fromUserCard and fromUserId are set independently, so nothing guarantees that the card
     * describes the same person as the id.
     */
    private UserCard fromUserCard;
    /**
     * The 1 to 5 range is not enforced. The score is kept as text, so any String is stored, and a
     * caller must parse it before doing any averaging.
     */
    private String doctorScore; //评论等级（1~5）
    private String evaluetionDesc;  //评论内容
    private String createDate; //创建时间

    public PatientEvaluation() {
    }

    /**
     * Leaves pkId, consultId, doctorUserId, mainOrderId and fromUserId null, so code reading an
     * instance built this way must not rely on those ids.
     */
    public PatientEvaluation(UserCard fromUserCard, String doctorScore, String evaluetionDesc, String createDate) {
        this.fromUserCard = fromUserCard;
        this.doctorScore = doctorScore;
        this.evaluetionDesc = evaluetionDesc;
        this.createDate = createDate;
    }

    /**
     * All nine parameters are positional and eight of them are Strings. Swapped arguments still
     * compile, so the argument order must match the order shown here.
     */
    public PatientEvaluation(String pkId, String consultId, String doctorUserId, String mainOrderId, String fromUserId, UserCard fromUserCard, String doctorScore, String evaluetionDesc, String createDate) {
        this.pkId = pkId;
        this.consultId = consultId;
        this.doctorUserId = doctorUserId;
        this.mainOrderId = mainOrderId;
        this.fromUserId = fromUserId;
        this.fromUserCard = fromUserCard;
        this.doctorScore = doctorScore;
        this.evaluetionDesc = evaluetionDesc;
        this.createDate = createDate;
    }

    public String getPkId() {
        return pkId;
    }
    public void setPkId(String pkId) {
        this.pkId = pkId;
    }
    public String getConsultId() {
        return consultId;
    }
    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }
    public String getDoctorUserId() {
        return doctorUserId;
    }
    public void setDoctorUserId(String doctorUserId) {
        this.doctorUserId = doctorUserId;
    }
    public String getMainOrderId() {
        return mainOrderId;
    }
    public void setMainOrderId(String mainOrderId) {
        this.mainOrderId = mainOrderId;
    }
    public String getFromUserId() {
        return fromUserId;
    }
    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }
    public UserCard getFromUserCard() {
        return fromUserCard;
    }

    public void setFromUserCard(UserCard fromUserCard) {
        this.fromUserCard = fromUserCard;
    }

    public String getDoctorScore() {
        return doctorScore;
    }
    public void setDoctorScore(String doctorScore) {
        this.doctorScore = doctorScore;
    }
    public String getEvaluetionDesc() {
        return evaluetionDesc;
    }
    public void setEvaluetionDesc(String evaluetionDesc) {
        this.evaluetionDesc = evaluetionDesc;
    }

    public String getCreateDate() {
        return createDate;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * fromUserCard is printed via its own toString; a null card or null field prints as null.
     */
    @Override
    public String toString() {
        return "PatientEvaluation{" +
                "pkId='" + pkId + '\'' +
                ", consultId='" + consultId + '\'' +
                ", doctorUserId='" + doctorUserId + '\'' +
                ", mainOrderId='" + mainOrderId + '\'' +
                ", fromUserId='" + fromUserId + '\'' +
                ", fromUserCard=" + fromUserCard +
                ", doctorScore='" + doctorScore + '\'' +
                ", evaluetionDesc='" + evaluetionDesc + '\'' +
                ", createDate='" + createDate + '\'' +
                '}';
    }
}
