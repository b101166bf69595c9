package com.lanlanix.dbDao;

/**
 * A chat setting of the doctor side: the same columns as MessageSetting, kept in table D__MESSAGE_SETTING.
 */
public class D_MessageSetting extends MessageSetting {

    public D_MessageSetting() {
    }

    public D_MessageSetting(Long id) {
        super(id);
    }

    public D_MessageSetting(Long id, Integer messageType, String messageId, Boolean isNeverCome, String myUserId, Boolean isTop, Long topStamp) {
        super(id, messageType, messageId, isNeverCome, myUserId, isTop, topStamp);
    }
}
