package com.lanlanix.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlanix.config.Constant;

import java.util.List;

/**
 * A message of the explore message list, stored per user in the user database. Its pin and
 * never-show flags follow the rows of TExploreMessagesSetting, which calls the methods below:
 * types 7, 8 and 12 are kept per message (type and messageId), every other type per type.
 */
@Table(name = "TEXPLOREMESSAGE")
public class TExploreMessage extends AbstractUserEntity<TExploreMessage> {

    @Id(column = "dbId")
    private int dbId;

    @Column(column = "messageId")
    private String messageId;

    @Column(column = "messageType")
    private int messageType;

    @Column(column = "mySeqId")
    private String mySeqId;

    @Column(column = "isTop")
    private boolean isTop = false;

    @Column(column = "topStamp")
    private long topStamp = 0;

    @Column(column = "isNeverCome")
    private boolean isNeverCome = false;

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMySeqId() {
        return mySeqId;
    }

    public void setMySeqId(String mySeqId) {
        this.mySeqId = mySeqId;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public long getTopStamp() {
        return topStamp;
    }

    public void setTopStamp(long topStamp) {
        this.topStamp = topStamp;
    }

    public boolean isNeverCome() {
        return isNeverCome;
    }

    public void setNeverCome(boolean isNeverCome) {
        this.isNeverCome = isNeverCome;
    }

    /**
     * The current user's messages of this type; with a messageId, only that message.
     */
    private List<TExploreMessage> findMessages(int messageType, String messageId) throws DbException {
        Selector selector = Selector.from(TExploreMessage.class)
                .where("messageType", "=", messageType)
                .and("mySeqId", "=", Constant.userInfo.getUserSeqId());
        if (messageId != null) {
            selector = selector.and("messageId", "=", messageId);
        }
        return userdb.findAll(selector);
    }

    private void updateTop(List<TExploreMessage> list, long topstamp, boolean isTop) throws DbException {
        if (list == null) {
            return;
        }
        for (TExploreMessage message : list) {
            message.setTop(isTop);
            message.setTopStamp(isTop ? topstamp : 0);
            userdb.update(message, "isTop", "topStamp");
        }
    }

    private void updateNeverCome(List<TExploreMessage> list, boolean isNeverCome) throws DbException {
        if (list == null) {
            return;
        }
        for (TExploreMessage message : list) {
            message.setNeverCome(isNeverCome);
            userdb.update(message, "isNeverCome");
        }
    }

    /** Pins (or unpins) every message of this type. */
    public void setMessageTop(int messageType, long topstamp, boolean isTop) throws DbException {
        updateTop(findMessages(messageType, null), topstamp, isTop);
    }

    /** Pins (or unpins) the message of this type and id. */
    public void setMessageTop(int messageType, String messageId, long topstamp, boolean isTop) throws DbException {
        updateTop(findMessages(messageType, messageId), topstamp, isTop);
    }

    /**
     * Unpins the given message: by type and id for types 7, 8 and 12, by type for the others.
     */
    public void cancelTopMessage(TExploreMessage emessage) throws DbException {
        int type = emessage.getMessageType();
        boolean byId = type == 7 || type == 8 || type == 12;
        updateTop(findMessages(type, byId ? emessage.getMessageId() : null), 0, false);
    }

    /** Sets the never-show flag of every message of this type. */
    public void setMessageNeverCome(int messageType, boolean isNeverCome) throws DbException {
        updateNeverCome(findMessages(messageType, null), isNeverCome);
    }

    /** Sets the never-show flag of the message of this type and id. */
    public void setMessageNeverCome(int messageType, String messageId, boolean isNeverCome) throws DbException {
        updateNeverCome(findMessages(messageType, messageId), isNeverCome);
    }
}
