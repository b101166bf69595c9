/*
 * Plain mutable holder for one message entry, with no logic of its own. It carries a title,
 * content, type and time; a face URL, user name, job title and user level; an unread count and
 * read state; and an operation type and timestamp. It also has the same per-user fields as
 * MessageSetting: messageId, messageType, isNeverCome, myUserId, isTop and topStamp. DaoSession
 * registers it under MessagesDao. Every field is boxed and may be null.
 */
package com.lanlanix.dbDao;

public class Messages {

    /**
     * id (Long) and pkId (String) are separate fields, and nothing in this class relates one to
     * the other.
     */
    private Long id;
    private String pkId;
    /**
     * opTimestamp is a Long while messageTime is a String. This class does no conversion between
     * them.
     */
    private Long opTimestamp;
    private String faceUrl;
    private String messageTitle;
    private Integer messageType;
    private String messageContent;
    private String messageTime;
    private String jobTitle;
    private String messageId;
    /**
     * null and 0 are different states here. Arithmetic on the unboxed value throws
     * NullPointerException when it is null.
     */
    private Long unReadNum;
    private String userLevel;

    private Integer opType;
    private Boolean isNeverCome;
    private String myUserId;

    private Boolean isTop;
    private Long topStamp;
    private String userName;
    private Boolean readState;
    /**
     * backUp_1 to backUp_3 are extra String fields that this class does not read or check.
     */
    private String backUp_1;
    private String backUp_2;
    private String backUp_3;

    /**
     * Leaves all 22 fields null.
     */
    public Messages() {
    }

    public Messages(Long id) {
        this.id = id;
    }

    /**
     * Assigns 22 arguments by position. Many neighbouring parameters share a type; for example,
     * messageContent, messageTime, jobTitle and messageId are all String. Swapping two of them
     * still compiles and silently stores values in the wrong fields.
     */
    public Messages(Long id, String pkId, Long opTimestamp, String faceUrl, String messageTitle, Integer messageType, String messageContent, String messageTime, String jobTitle, String messageId, Long unReadNum, String userLevel, Integer opType, Boolean isNeverCome, String myUserId, Boolean isTop, Long topStamp, String userName, Boolean readState, String backUp_1, String backUp_2, String backUp_3) {
        this.id = id;
    this.pkId = pkId;
    this.opTimestamp = opTimestamp;
    this.faceUrl = faceUrl;
    this.messageTitle = messageTitle;
    this.messageType = messageType;
    this.messageContent = messageContent;
    this.messageTime = messageTime;
    this.jobTitle = jobTitle;
    this.messageId = messageId;
    this.unReadNum = unReadNum;
    this.userLevel = userLevel;
    this.opType = opType;
    this.isNeverCome = isNeverCome;
    this.myUserId = myUserId;
    this.isTop = isTop;
    this.topStamp = topStamp;
    this.userName = userName;
    this.readState = readState;
    this.backUp_1 = backUp_1;
    this.backUp_2 = backUp_2;
    this.backUp_3 = backUp_3;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public Long getOpTimestamp() {
        return opTimestamp;
    }

    public void setOpTimestamp(Long opTimestamp) {
        this.opTimestamp = opTimestamp;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public Long getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(Long unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public Integer getOpType() {
        return opType;
    }

    public void setOpType(Integer opType) {
        this.opType = opType;
    }

    public Boolean getIsNeverCome() {
        return isNeverCome;
    }

    public void setIsNeverCome(Boolean isNeverCome) {
        this.isNeverCome = isNeverCome;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    public Boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(Boolean isTop) {
        this.isTop = isTop;
    }

    public Long getTopStamp() {
        return topStamp;
    }

    public void setTopStamp(Long topStamp) {
        this.topStamp = topStamp;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * May return null, so a test like if (m.getReadState()) throws NullPointerException when
     * readState was never set.
     */
    public Boolean getReadState() {
        return readState;
    }

    public void setReadState(Boolean readState) {
        this.readState = readState;
    }

    public String getBackUp_1() {
        return backUp_1;
    }

    public void setBackUp_1(String backUp_1) {
        this.backUp_1 = backUp_1;
    }

    public String getBackUp_2() {
        return backUp_2;
    }

    public void setBackUp_2(String backUp_2) {
        this.backUp_2 = backUp_2;
    }

    public String getBackUp_3() {
        return backUp_3;
    }

    public void setBackUp_3(String backUp_3) {
        this.backUp_3 = backUp_3;
    }

}
