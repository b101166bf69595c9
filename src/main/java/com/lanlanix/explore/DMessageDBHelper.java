package com.lanlanix.explore;

import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.D_Messages;
import com.lanlanix.dbDao.D_MessagesDao;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.entity.MessagesEntity;
import com.lanlanix.util.DisplayTimeUtil;

import java.util.List;

import de.greenrobot.dao.query.WhereCondition;
import sj.mblog.L;

/**
 * The doctor side's chat list rows behind D_MessagesDao, as UserMessagesDBHelper keeps the
 * patient side's: rows are the current user's (Constant.userInfo), chats are type 8, group chats
 * type 12, and their pin and mute come from DMessageSettingDBHelper.
 */
public class DMessageDBHelper {

    private static final DMessageDBHelper instance = new DMessageDBHelper();
    private static D_MessagesDao messagesDao;

    public static DMessageDBHelper getInstance() {
        messagesDao = DHomeApplication.userDhomeDaoSession.getD_MessagesDao();
        return instance;
    }

    private static WhereCondition mine() {
        return D_MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId());
    }

    private List<D_Messages> find(int messageType, String messageId) {
        return messagesDao.queryBuilder().where(mine(), D_MessagesDao.Properties.MessageType.eq(messageType),
                D_MessagesDao.Properties.MessageId.eq(messageId)).build().list();
    }

    /** Sums the unread counts of the rows that are not muted. */
    public int getAllUnReadNum() {
        int unReadNum = 0;
        for (D_Messages temp : messagesDao.queryBuilder().where(mine(), D_MessagesDao.Properties.IsNeverCome.eq(false)).build().list()) {
            unReadNum += temp.getUnReadNum() == null ? 0 : temp.getUnReadNum().intValue();
        }
        return unReadNum;
    }

    public long getChatUnReadNum(int messageType, String messageId) {
        List<D_Messages> list = find(messageType, messageId);
        return list.isEmpty() || list.get(0).getUnReadNum() == null ? 0 : list.get(0).getUnReadNum();
    }

    /** A new chat row is inserted unread; an existing one takes the new text and adds the unread count. */
    public void addChatMessage(D_Messages message) {
        add(message, 8, true);
    }

    /** As addChatMessage, for a group chat: the face picture of an existing row stays. */
    public void addGroupChat(D_Messages message) {
        add(message, 12, false);
    }

    private void add(D_Messages message, int settingType, boolean withFace) {
        DMessageSettingDBHelper settings = DMessageSettingDBHelper.getInstance();
        List<D_Messages> list = find(message.getMessageType(), message.getMessageId());
        D_Messages row = list.isEmpty() ? message : list.get(0);
        if (!list.isEmpty()) {
            row.setMessageContent(message.getMessageContent());
            row.setMessageTime(message.getMessageTime());
            row.setOpTimestamp(message.getOpTimestamp());
            row.setMessageTitle(message.getMessageTitle());
            if (withFace) {
                row.setFaceUrl(message.getFaceUrl());
            }
            row.setUnReadNum(message.getUnReadNum() + getChatUnReadNum(message.getMessageType(), message.getMessageId()));
        }
        row.setReadState(false);
        row.setIsTop(settings.getMessageIsTop(settingType, message.getMessageId()));
        row.setTopStamp(settings.getMessageTopStamp(settingType, message.getMessageId()));
        row.setIsNeverCome(settings.getMessageNeverCome(settingType, message.getMessageId()));
        if (list.isEmpty()) {
            messagesDao.insert(row);
        } else {
            messagesDao.update(row);
        }
    }

    /** The notice rows' titles by push type: the titles of the screens MessagesListAdapter opens for them. */
    private static final String[] TITLES = {null, "资讯", "病例分享", "疑难求助", "新朋友", "圈子请求", "帖子动态", null, null,
            "患者推荐", "木棉小秘书", "医生推荐", null, "工作室通知", "订单通知", "订单评价通知"};

    /**
     * Merges pushed notices (queryMessagePush, queryPublicMessagePush) into the list as
     * UserMessagesDBHelper.addMessage does for the patient: one row per push type that adds up the
     * pushed counts; type 7 one row per circle (Item1, titled Item5, face Item6) that takes the
     * pushed count. The news (1), friend request (4) and circle (7) rows take the patient's texts; the
     * other notices show their title, time and count. Chats (8) and discussions (12) come through
     * RongCloudEvent instead.
     */
    public void addMessage(List<MessagesEntity> entities) {
        DMessageSettingDBHelper settings = DMessageSettingDBHelper.getInstance();
        for (MessagesEntity entity : entities) {
            int type = entity.getPushType();
            if (type != 7 && (type >= TITLES.length || TITLES[type] == null)) {
                continue;
            }
            String id = entity.getPushContent().getItem1();
            List<D_Messages> list = type == 7 ? find(7, id)
                    : messagesDao.queryBuilder().where(mine(), D_MessagesDao.Properties.MessageType.eq(type)).build().list();
            D_Messages row = list.isEmpty() ? new D_Messages() : list.get(0);
            row.setUnReadNum(entity.getPushMsgCount() + (list.isEmpty() || type == 7 ? 0L : row.getUnReadNum()));
            row.setMessageTitle(type == 7 ? entity.getPushContent().getItem5() : TITLES[type]);
            String name = entity.getPushContent().getItem3();
            if (name != null && name.length() > 10) {
                name = name.substring(0, 10) + "...";
            }
            if (type == 1) {
                row.setMessageContent(entity.getPushContent().getItem2());
            } else if (type == 4) {
                row.setMessageContent(name + "  请求加你为好友");
            } else if (type == 7) {
                row.setMessageContent(name + "  发表了  " + entity.getPushContent().getItem2());
                row.setFaceUrl(entity.getPushContent().getItem6());
            }
            row.setMessageType(type);
            row.setMyUserId(Constant.userInfo.getUserSeqId());
            row.setPkId(entity.getPkId());
            row.setMessageId(id);
            row.setOpType(entity.getOpType());
            row.setMessageTime(entity.getCreateDate());
            row.setOpTimestamp(type == 11 || type == 14 || type == 15
                    ? Long.valueOf(DisplayTimeUtil.changeTimeFormatToStyle6(entity.getCreateDate())) : entity.getOpTimestamp());
            row.setReadState(false);
            row.setIsTop(type == 7 ? settings.getMessageIsTop(7, id) : settings.getMessageIsTop(type));
            row.setTopStamp(type == 7 ? settings.getMessageTopStamp(7, id) : settings.getMessageTopStamp(type));
            row.setIsNeverCome(type == 7 ? settings.getMessageNeverCome(7, id) : settings.getMessageNeverCome(type));
            if (list.isEmpty()) {
                messagesDao.insert(row);
            } else {
                messagesDao.update(row);
            }
        }
    }

    public void deleteMessage(D_Messages message) {
        if (message != null && !messagesDao.queryBuilder().where(mine(), D_MessagesDao.Properties.PkId.eq(message.getPkId())).build().list().isEmpty()) {
            messagesDao.delete(message);
        }
    }

    public void deleteChatMessage(D_Messages message) {
        if (message != null && !find(message.getMessageType(), message.getMessageId()).isEmpty()) {
            messagesDao.delete(message);
        }
    }

    /** The message list's unpinned rows, newest (largest OpTimestamp) first. */
    public List<D_Messages> getExploreMessageList() {
        return messagesDao.queryBuilder().where(mine(), D_MessagesDao.Properties.IsTop.eq(false))
                .orderDesc(D_MessagesDao.Properties.OpTimestamp).build().forCurrentThread().list();
    }

    /** The message list's pinned rows, latest pin (largest TopStamp) first. */
    public List<D_Messages> getExploreTopMessageList() {
        return messagesDao.queryBuilder().where(mine(), D_MessagesDao.Properties.IsTop.eq(true))
                .orderDesc(D_MessagesDao.Properties.TopStamp).build().forCurrentThread().list();
    }

    /** Pins (with the given stamp) or unpins (stamp 0) the first row of a type. */
    public void setMessageTop(int messageType, long topStamp, boolean isTop) {
        setTop(messagesDao.queryBuilder().where(mine(), D_MessagesDao.Properties.MessageType.eq(messageType)).build().list(), topStamp, isTop);
    }

    public void setMessageTop(int messageType, String messageId, long topStamp, boolean isTop) {
        setTop(find(messageType, messageId), topStamp, isTop);
    }

    private void setTop(List<D_Messages> list, long topStamp, boolean isTop) {
        if (!list.isEmpty()) {
            D_Messages temp = list.get(0);
            temp.setIsTop(isTop);
            temp.setTopStamp(isTop ? topStamp : 0L);
            messagesDao.update(temp);
        }
    }

    /** Mutes or unmutes the chat and clears its unread count. */
    public void setMessageNeverCome(int messageType, boolean isNeverCome) {
        List<D_Messages> list = messagesDao.queryBuilder().where(mine(), D_MessagesDao.Properties.MessageType.eq(messageType)).build().list();
        setNeverCome(list, isNeverCome);
    }

    public void setMessageNeverCome(int messageType, String messageId, boolean isNeverCome) {
        setNeverCome(find(messageType, messageId), isNeverCome);
    }

    private void setNeverCome(List<D_Messages> list, boolean isNeverCome) {
        if (!list.isEmpty()) {
            D_Messages temp = list.get(0);
            temp.setIsNeverCome(isNeverCome);
            temp.setUnReadNum(0L);
            messagesDao.update(temp);
        }
    }

    /** Writes every field of the given row. */
    public void setUnReadNum(D_Messages message) {
        messagesDao.update(message);
    }

    /** Marks the row read; chats and group chats are found by message id, the others by PkId. */
    public void setReadState(D_Messages messages) {
        if (messages == null) {
            return;
        }
        messages.setReadState(true);
        int type = messages.getMessageType();
        List<D_Messages> list = type == 8 || type == 12
                ? messagesDao.queryBuilder().where(D_MessagesDao.Properties.MessageId.eq(messages.getMessageId()), D_MessagesDao.Properties.MessageType.eq(type)).build().list()
                : messagesDao.queryBuilder().where(D_MessagesDao.Properties.PkId.eq(messages.getPkId()), mine()).build().list();
        if (!list.isEmpty()) {
            messagesDao.update(messages);
        }
    }

    /**
     * type 1: chats, 2: group chats, 3: both, any other: null. A lastTime of 0 takes every row,
     * otherwise the rows up to that time.
     */
    public List<D_Messages> getRecentChatMessage(int type, long lastTime) {
        if (type < 1 || type > 3) {
            return null;
        }
        WhereCondition time = lastTime == 0 ? mine() : D_MessagesDao.Properties.OpTimestamp.le(lastTime);
        if (type == 3) {
            return messagesDao.queryBuilder().where(mine(), time).whereOr(D_MessagesDao.Properties.MessageType.eq(12),
                    D_MessagesDao.Properties.MessageType.eq(8)).build().list();
        }
        return messagesDao.queryBuilder().where(mine(), time, D_MessagesDao.Properties.MessageType.eq(type == 1 ? 8 : 12)).build().list();
    }

    public void removeGroupChatMessage(String gid) {
        try {
            messagesDao.queryBuilder().where(mine(), D_MessagesDao.Properties.MessageType.eq(12), D_MessagesDao.Properties.MessageId.eq(gid))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
    }
}
