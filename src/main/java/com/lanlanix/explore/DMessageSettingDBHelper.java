/*
 * Reads and writes pin and mute flags for the signed-in user, one row per message type or per type
 * plus message id. Each setter looks for a row with the same keys and updates only the first
 * match, or inserts a row when there is none. The same flag is forwarded to DMessageDBHelper:
 * before the write for mute, and inside each branch for pin. Getters filter on the flag being
 * true, so a missing row reads as false, or as a stamp of 0. getMaxMessageTopStamp gives the base
 * that callers add 1 to when pinning.
 */
package com.lanlanix.explore;

import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.D_MessageSetting;
import com.lanlanix.dbDao.D_MessageSettingDao;
import com.lanlanix.dbDao.D_Messages;
import com.lanlanix.dhome.DHomeApplication;

import java.util.List;

/**
 * Singleton over the message settings table. Every row is tied to a user id, and pin and mute
 * state is keyed either by message type alone or by type plus message id. Pin and mute changes
 * are also passed on to DMessageDBHelper.
 */
public class DMessageSettingDBHelper {

    /**
     * Taken once from the application's user DAO session when the class loads, so
     * DHomeApplication.userDhomeDaoSession must already be set by then; every method here uses
     * this one DAO.
     */
    private static D_MessageSettingDao messageSettingDao = DHomeApplication.userDhomeDaoSession
            .getD_MessageSettingDao();

    /**
     * Created eagerly at class load. Instances hold no state of their own, so every caller shares
     * the static DAO.
     */
    private static final DMessageSettingDBHelper sharedInstance = new DMessageSettingDBHelper();

    public static DMessageSettingDBHelper getInstance() {
        return sharedInstance;
    }

    /**
     * Pins or unpins using a D_Messages object, and a null object does nothing. The row is matched
     * on the message's own MyUserId, while a newly inserted row gets the signed-in user's id from
     * Constant.userInfo.
     */
    public void setMessageTop(D_Messages messages, boolean isTop, long topStamp) {
        if (messages != null) {
            // 类型 7、8、12 按消息 ID 区分设置，其余类型按类型设置
            if (messages.getMessageType() != 8
                    && messages.getMessageType() != 7
                    && messages.getMessageType() != 12)
            {
                // Type-keyed branch: the match uses only type and user, so one row covers every
                // message of that type, and DMessageDBHelper gets the type-only overload.
                List<D_MessageSetting> messageSettingList = messageSettingDao
                        .queryBuilder()
                        .where(D_MessageSettingDao.Properties.MessageType
                                .eq(messages.getMessageType()), D_MessageSettingDao.Properties.MyUserId.eq(messages.getMyUserId()))
                        .build().list();
                if (messageSettingList == null || messageSettingList.isEmpty()) {
                    D_MessageSetting messageSetting = new D_MessageSetting();
                    // The id is still stored when present, but lookups in this branch do not use
                    // it.
                    if (messages.getMessageId() != null) {
                        messageSetting.setMessageId(messages.getMessageId());
                    }
                    messageSetting.setIsTop(isTop);

                    // Both branches call DMessageDBHelper the same way, with the caller's
                    // topStamp; they differ only in the stamp stored in the row. Unpinning with
                    // topStamp 9 stores 0 here but still passes 9 on.
                    if (isTop) {
                        messageSetting.setTopStamp(topStamp);
                        DMessageDBHelper.getInstance()
                                .setMessageTop(messages.getMessageType(), topStamp, isTop);
                    } else {
                        messageSetting.setTopStamp(Long.parseLong(0 + ""));
                        DMessageDBHelper.getInstance()
                                .setMessageTop(messages.getMessageType(), topStamp, isTop);
                    }
                    messageSetting.setMyUserId(Constant.userInfo.getUserSeqId());
                    messageSetting.setMessageType(messages.getMessageType());
                    messageSettingDao.insert(messageSetting);
                } else {
                    // Only the first match is updated; any duplicate rows with the same keys keep
                    // their old values.
                    D_MessageSetting messageSetting = messageSettingList.get(0);
                    messageSetting.setIsTop(isTop);
                    if (isTop) {
                        messageSetting.setTopStamp(topStamp);
                        DMessageDBHelper.getInstance()
                                .setMessageTop(messages.getMessageType(), topStamp, isTop);
                    } else {
                        messageSetting.setTopStamp(Long.parseLong(0 + ""));
                        DMessageDBHelper.getInstance()
                                .setMessageTop(messages.getMessageType(), topStamp, isTop);
                    }
                    messageSettingDao.update(messageSetting);
                }
            } else if (messages.getMessageType() == 7
                    || messages.getMessageType() == 8 ||
                    messages.getMessageType() == 12) {
                // Id-keyed branch: messageId is added both to the match and to the
                // DMessageDBHelper call, so each message of these types has its own row.
                List<D_MessageSetting> messageSettingList = messageSettingDao
                        .queryBuilder()
                        .where(D_MessageSettingDao.Properties.MessageType
                                        .eq(messages.getMessageType()), D_MessageSettingDao.Properties.MyUserId.eq(messages.getMyUserId()),
                                D_MessageSettingDao.Properties.MessageId.eq(messages.getMessageId()))
                        .build().list();
                if (messageSettingList == null || messageSettingList.isEmpty()) {
                    D_MessageSetting messageSetting = new D_MessageSetting();
                    if (messages.getMessageId() != null) {
                        messageSetting.setMessageId(messages.getMessageId());
                    }
                    messageSetting.setIsTop(isTop);

                    if (isTop) {
                        messageSetting.setTopStamp(topStamp);
                        DMessageDBHelper.getInstance()
                                .setMessageTop(messages.getMessageType(), messages.getMessageId(), topStamp, isTop);
                    } else {
                        messageSetting.setTopStamp(Long.parseLong(0 + ""));
                        DMessageDBHelper.getInstance()
                                .setMessageTop(messages.getMessageType(), messages.getMessageId(), topStamp, isTop);
                    }
                    messageSetting.setMyUserId(Constant.userInfo.getUserSeqId());
                    messageSetting.setMessageType(messages.getMessageType());
                    messageSettingDao.insert(messageSetting);
                } else {
                    D_MessageSetting messageSetting = messageSettingList.get(0);
                    messageSetting.setIsTop(isTop);
                    if (isTop) {
                        messageSetting.setTopStamp(topStamp);
                        DMessageDBHelper.getInstance()
                                .setMessageTop(messages.getMessageType(), messages.getMessageId(), topStamp, isTop);
                    } else {
                        messageSetting.setTopStamp(Long.parseLong(0 + ""));
                        DMessageDBHelper.getInstance()
                                .setMessageTop(messages.getMessageType(), messages.getMessageId(), topStamp, isTop);
                    }
                    messageSettingDao.update(messageSetting);
                }
            }
        }
    }

    /**
     * 设置消息置顶
     *
     * @param messageType
     * @param messageId
     * @param isTop
     */
    public void setMessageTop(int messageType, String messageId, long topStamp, boolean isTop) {
        // Matches on type, id and the signed-in user. A newly inserted row stores messageId
        // exactly as given, including null.
        List<D_MessageSetting> messageSettingList = messageSettingDao
                .queryBuilder()
                .where(D_MessageSettingDao.Properties.MessageType
                                .eq(messageType),
                        D_MessageSettingDao.Properties.MessageId.eq(messageId),
                        D_MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()))
                .build().list();
        if (messageSettingList == null || messageSettingList.isEmpty()) {
            D_MessageSetting messageSetting = new D_MessageSetting();
            messageSetting.setMessageId(messageId);
            messageSetting.setIsTop(isTop);
            if (isTop) {
                messageSetting.setTopStamp(topStamp);
                DMessageDBHelper.getInstance()
                        .setMessageTop(messageType, messageId,topStamp, isTop);
            } else {
                // Unpinned rows keep a stamp of 0. The getters filter on IsTop, so they never read
                // this value back.
                messageSetting.setTopStamp(Long.parseLong(0 + ""));
                DMessageDBHelper.getInstance()
                        .setMessageTop(messageType, messageId,topStamp, isTop);
            }
            messageSetting.setMyUserId(Constant.userInfo.getUserSeqId());
            messageSetting.setMessageType(messageType);
            messageSettingDao.insert(messageSetting);
        } else {
            D_MessageSetting messageSetting = messageSettingList.get(0);
            messageSetting.setIsTop(isTop);
            if (isTop) {
                messageSetting.setTopStamp(topStamp);
                DMessageDBHelper.getInstance()
                        .setMessageTop(messageType, messageId, topStamp,isTop);
            } else {
                messageSetting.setTopStamp(Long.parseLong(0 + ""));
                DMessageDBHelper.getInstance()
                        .setMessageTop(messageType, messageId, topStamp,isTop);
            }
            messageSettingDao.update(messageSetting);
        }
    }

    /**
     * 设置消息置顶
     *
     * @param messageType
     * @param isTop
     */
    public void setMessageTop(int messageType, long topStamp, boolean isTop) {
        // Type-only form; the settings screen calls it for type 5 with the largest stamp plus one.
        // The match ignores messageId, so a row written by an id-keyed call for the same type can
        // be the one found and updated here.
        List<D_MessageSetting> messageSettingList = messageSettingDao
                .queryBuilder()
                .where(D_MessageSettingDao.Properties.MessageType.eq(messageType),
                        D_MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()))
                .build().list();
        if (messageSettingList == null || messageSettingList.isEmpty()) {
            // The insert path sets no messageId, so the new row is the type-wide setting.
            D_MessageSetting messageSetting = new D_MessageSetting();
            messageSetting.setIsTop(isTop);
            if (isTop) {
                messageSetting.setTopStamp(topStamp);
                DMessageDBHelper.getInstance()
                        .setMessageTop(messageType, topStamp, isTop);
            } else {
                messageSetting.setTopStamp(Long.parseLong(0 + ""));
                DMessageDBHelper.getInstance()
                        .setMessageTop(messageType, topStamp, isTop);
            }

            messageSetting.setMyUserId(Constant.userInfo.getUserSeqId());
            messageSetting.setMessageType(messageType);
            messageSettingDao.insert(messageSetting);
        } else {
            D_MessageSetting messageSetting = messageSettingList.get(0);
            messageSetting.setIsTop(isTop);
            if (isTop) {
                messageSetting.setTopStamp(topStamp);
                DMessageDBHelper.getInstance()
                        .setMessageTop(messageType, topStamp, isTop);
            } else {
                messageSetting.setTopStamp(Long.parseLong(0 + ""));
                DMessageDBHelper.getInstance()
                        .setMessageTop(messageType, topStamp, isTop);
            }
            messageSettingDao.update(messageSetting);
        }
    }

    /**
     * 判断消息是否置顶
     *
     * @param messageType
     * @return
     */
    public boolean getMessageIsTop(int messageType, String messageId) {
        // Returns true when at least one matching row has IsTop set; no row, or a row with IsTop
        // false, gives false.
        List<D_MessageSetting> messageSettingList = messageSettingDao
                .queryBuilder()
                .where(D_MessageSettingDao.Properties.MessageType
                                .eq(messageType),
                        D_MessageSettingDao.Properties.MessageId.eq(messageId), D_MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                        D_MessageSettingDao.Properties.IsTop.eq(true))
                .build().list();
        return messageSettingList != null && !messageSettingList.isEmpty();
    }

    /**
     * 判断消息是否置顶
     *
     * @param messageType
     * @return
     */
    public boolean getMessageIsTop(int messageType) {
        // Counts every row of this type for the user, whatever its messageId, so a pinned id-keyed
        // row of the same type also makes this true.
        List<D_MessageSetting> messageSettingList = messageSettingDao
                .queryBuilder()
                .where(D_MessageSettingDao.Properties.MessageType.eq(messageType), D_MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                        D_MessageSettingDao.Properties.IsTop.eq(true))
                .build().list();
        return messageSettingList != null && !messageSettingList.isEmpty();
    }

    /**
     * 获取置顶消息排序时间戳
     *
     * @param messageType
     * @param messageId
     * @return
     */
    public long getMessageTopStamp(int messageType, String messageId) {
        List<D_MessageSetting> messageSettingList = messageSettingDao
                .queryBuilder()
                .where(D_MessageSettingDao.Properties.MessageType
                                .eq(messageType),
                        D_MessageSettingDao.Properties.MessageId.eq(messageId),D_MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                        D_MessageSettingDao.Properties.IsTop.eq(true))
                .build().list();
        // Returns the first pinned match's stamp, or 0 when nothing matches. No ordering is
        // requested, so with several matches the first in query order wins.
        return (messageSettingList != null && !messageSettingList.isEmpty()) ? messageSettingList.get(0).getTopStamp() : Long.parseLong(0 + "");
    }

    /**
     * 获取置顶消息排序时间戳
     *
     * @param messageType
     * @return
     */
    public long getMessageTopStamp(int messageType) {
        List<D_MessageSetting> messageSettingList = messageSettingDao
                .queryBuilder()
                .where(D_MessageSettingDao.Properties.MessageType.eq(messageType), D_MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                        D_MessageSettingDao.Properties.IsTop.eq(true))
                .build().list();
        // Uses the same lookup as getMessageIsTop(int) but returns the stamp instead of a flag; 0
        // means not pinned or no row.
        return (messageSettingList != null && !messageSettingList.isEmpty()) ? messageSettingList.get(0).getTopStamp() : Long.parseLong(0 + "");

    }

    /**
     * 获取最大的排序时间戳
     *
     * @return
     */
    public long getMaxMessageTopStamp() {
        // Takes the pinned rows of every type for the signed-in user and sorts them by TopStamp
        // descending, so the first row holds the largest stamp: stamps 2, 5 and 3 give 5. With no
        // pinned rows it returns 0, so a caller that adds one gives the first pin stamp 1.
        List<D_MessageSetting> messageSettingList = messageSettingDao
                .queryBuilder()
                .where( D_MessageSettingDao.Properties.IsTop.eq(true),D_MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()))
                .orderDesc(D_MessageSettingDao.Properties.TopStamp)
                .build().list();
        return (messageSettingList != null && !messageSettingList.isEmpty()) ? messageSettingList.get(0).getTopStamp() : Long.parseLong(0 + "");
    }

    /**
     * 设置消息免打扰
     *
     * @param messageType
     * @param isNeverCome
     */
    public void setMessageNeverCome(int messageType, boolean isNeverCome) {
        // The flag is forwarded to DMessageDBHelper whether the row is inserted or updated. The
        // insert does not set isTop or topStamp.
        List<D_MessageSetting> messageSettingList = messageSettingDao
                .queryBuilder()
                .where(D_MessageSettingDao.Properties.MessageType.eq(messageType),
                        D_MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()))
                .build().list();
        // DMessageDBHelper is updated before the row is written, so its state has already changed
        // if the insert or update below throws.
        DMessageDBHelper.getInstance().setMessageNeverCome(
                messageType, isNeverCome);
        if (messageSettingList == null || messageSettingList.isEmpty()) {
            D_MessageSetting messageSetting = new D_MessageSetting();
            messageSetting.setMessageType(messageType);
            messageSetting.setIsNeverCome(isNeverCome);
            messageSetting.setMyUserId(Constant.userInfo.getUserSeqId());
            messageSettingDao.insert(messageSetting);
        } else {
            // The update changes only the mute flag and keeps the row's pin fields as they were.
            D_MessageSetting messageSetting = messageSettingList.get(0);
            messageSetting.setIsNeverCome(isNeverCome);
            messageSettingDao.update(messageSetting);
        }
    }

    /**
     * 设置消息免打扰
     *
     * @param messageType
     * @param messageId
     * @param isNeverCome
     */
    public void setMessageNeverCome(int messageType, String messageId,
                                    boolean isNeverCome) {
        // Id-keyed mute: the match uses type, id and user. The inserted row stores the id, so the
        // type-only getter below also counts it.
        List<D_MessageSetting> messageSettingList = messageSettingDao
                .queryBuilder()
                .where(D_MessageSettingDao.Properties.MessageType
                                .eq(messageType),
                        D_MessageSettingDao.Properties.MessageId.eq(messageId) , D_MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()))
                .build().list();
        DMessageDBHelper.getInstance().setMessageNeverCome(
                messageType, messageId, isNeverCome);
        if (messageSettingList == null || messageSettingList.isEmpty()) {
            D_MessageSetting messageSetting = new D_MessageSetting();
            messageSetting.setMessageType(messageType);
            messageSetting.setIsNeverCome(isNeverCome);
            messageSetting.setMessageId(messageId);
            messageSetting.setMyUserId(Constant.userInfo.getUserSeqId());
            messageSettingDao.insert(messageSetting);
        } else {
            D_MessageSetting messageSetting = messageSettingList.get(0);
            messageSetting.setIsNeverCome(isNeverCome);
            messageSettingDao.update(messageSetting);
        }
    }

    /**
     * 判断消息是否免打扰
     *
     * @param messageType
     * @return
     */
    public boolean getMessageNeverCome(int messageType) {
        // True if any row of this type for the user is muted, id-keyed rows included, because
        // messageId is not part of the match.
        List<D_MessageSetting> messageSettingList = messageSettingDao
                .queryBuilder()
                .where(D_MessageSettingDao.Properties.MessageType.eq(messageType),
                        D_MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())
                        , D_MessageSettingDao.Properties.IsNeverCome.eq(true))
                .build().list();
        return messageSettingList != null && !messageSettingList.isEmpty();
    }

    /**
     * 判断消息是否免打扰
     *
     * @param messageType
     * @param messageId
     * @return
     */
    public boolean getMessageNeverCome(int messageType, String messageId) {
        // Only the row for this exact id counts. For a non-null messageId, a type-wide row stored
        // without an id does not match.
        List<D_MessageSetting> messageSettingList = messageSettingDao
                .queryBuilder()
                .where(D_MessageSettingDao.Properties.MessageType
                                .eq(messageType),
                        D_MessageSettingDao.Properties.MessageId.eq(messageId), D_MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())
                        , D_MessageSettingDao.Properties.IsNeverCome.eq(true))
                .build().list();
        return messageSettingList != null && !messageSettingList.isEmpty();
    }

}
