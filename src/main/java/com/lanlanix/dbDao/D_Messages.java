package com.lanlanix.dbDao;

/**
 * A chat list entry of the doctor side: the same columns as Messages, kept in table D__MESSAGES.
 */
public class D_Messages extends Messages {

    public D_Messages() {
    }

    public D_Messages(Long id) {
        super(id);
    }

    public D_Messages(Long id, String pkId, Long opTimestamp, String faceUrl, String messageTitle, Integer messageType, String messageContent, String messageTime, String jobTitle, String messageId, Long unReadNum, String userLevel, Integer opType, Boolean isNeverCome, String myUserId, Boolean isTop, Long topStamp, String userName, Boolean readState, String backUp_1, String backUp_2, String backUp_3) {
        super(id, pkId, opTimestamp, faceUrl, messageTitle, messageType, messageContent, messageTime, jobTitle, messageId, unReadNum, userLevel, opType, isNeverCome, myUserId, isTop, topStamp, userName, readState, backUp_1, backUp_2, backUp_3);
    }
}
