/*
 * Plain mutable holder for the per-user settings of one message: a type and message id, the
 * isNeverCome flag, the owning user, and isTop with its topStamp. DaoSession registers it with
 * MessageSettingDao.
 */
package com.lanlanix.dbDao;

public class MessageSetting {

    /**
     * All fields are boxed, so null means "never set" and is distinct from false or zero.
     */
    private Long id;
    private Integer messageType;
    private String messageId;

    private Boolean isNeverCome;
    private String myUserId;

    /**
     * isTop and topStamp are separate fields, and nothing here keeps them consistent. A caller
     * that changes one must update the other itself.
     */
    private Boolean isTop;
    private Long topStamp;

    public MessageSetting() {
    }

    public MessageSetting(Long id) {
        this.id = id;
    }

    public MessageSetting(Long id, Integer messageType, String messageId, Boolean isNeverCome, String myUserId, Boolean isTop, Long topStamp) {
        this.id = id;
    this.messageType = messageType;
    this.messageId = messageId;
    this.isNeverCome = isNeverCome;
    this.myUserId = myUserId;
    this.isTop = isTop;
    this.topStamp = topStamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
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

}
