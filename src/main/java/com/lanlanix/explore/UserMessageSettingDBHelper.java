/*
 * Keeps pin-to-top and do-not-disturb settings in MessageSetting rows and passes each change on to
 * the stored messages through UserMessagesDBHelper. Settings are keyed by message type and user,
 * and for types 7, 8 and 12 by message ID as well. The overloads that take a messageId use the
 * three-part key, and the others use the two-part one. Every setter follows the same shape: look
 * the row up, then either change the first match and update it, or build and insert a new row when
 * none exists. The getters query only rows whose flag is true, so a missing row reads as false or
 * 0. Most lookups take the user ID from Constant.userInfo, which must be set before any call.
 */
package com.lanlanix.explore;

import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.MessageSetting;
import com.lanlanix.dbDao.MessageSettingDao;
import com.lanlanix.dbDao.Messages;
import com.lanlanix.dhome.DHomeApplication;

import java.util.List;

public class UserMessageSettingDBHelper {

    private final static UserMessageSettingDBHelper instance = new UserMessageSettingDBHelper();

    /**
     * Returns the single eager instance; the helper keeps no per-instance state because the DAO is
     * static.
     */
    public static UserMessageSettingDBHelper getInstance() {
        return instance;
    }

    /**
     * Taken once when the class is initialized, so the application's user DAO session must exist
     * before this class is first touched, and a later change of session is not seen here.
     */
    private static MessageSettingDao messageSettingDao = DHomeApplication.userDhomeDaoSession.getMessageSettingDao();

    /**
     * Chooses the key from the message itself, and a null message does nothing. The two branches
     * differ only in whether the message ID joins the lookup and the UserMessagesDBHelper call.
     */
    public void setMessageTop(Messages messages,boolean isTop,long topStamp){
        if(messages != null){
            //消息类型不是7、8、12时，按消息类型置顶
            if((messages.getMessageType() != 8 && messages.getMessageType() != 7 && messages.getMessageType() != 12) ){
                List<MessageSetting> messageSettingList = messageSettingDao.queryBuilder().where(MessageSettingDao.Properties.MessageType.eq(messages.getMessageType()),MessageSettingDao.Properties.MyUserId.eq(messages.getMyUserId())).build().list();
                //判断数据库中是否存储过
                if(messageSettingList != null && !messageSettingList.isEmpty()){
                    // Only the first matching row is changed; if several rows share the key, the
                    // others keep their old values.
                    MessageSetting messageSetting = messageSettingList.get(0);
                    messageSetting.setIsTop(isTop);
                    if(isTop){
                        messageSetting.setTopStamp(topStamp);
                        //置顶对应消息
                        UserMessagesDBHelper.getInstance().setMessageTop(messages.getMessageType(),topStamp,isTop);
                    }else{
                        // Unpinning stores 0 as the stamp, which the getters treat as not pinned,
                        // but the caller's topStamp is still handed to UserMessagesDBHelper.
                        messageSetting.setTopStamp(0L);
                        //取消置顶对应消息
                        UserMessagesDBHelper.getInstance().setMessageTop(messages.getMessageType(),topStamp,isTop);
                    }
                    // The messages are updated before the setting row is written, so an exception
                    // from this update leaves the messages changed and the setting unchanged.
                    messageSettingDao.update(messageSetting);
                }else{
                    MessageSetting messageSetting = new MessageSetting();
                    // The ID is copied only when present; type-keyed lookups ignore it either way.
                    if(messages.getMessageId() != null){
                        messageSetting.setMessageId(messages.getMessageId());
                    }
                    messageSetting.setIsTop(isTop);
                    if(isTop){
                        messageSetting.setTopStamp(topStamp);
                        //置顶对应消息
                        UserMessagesDBHelper.getInstance().setMessageTop(messages.getMessageType(),topStamp,isTop);
                    }else{
                        messageSetting.setTopStamp(0L);
                        //取消置顶对应消息
                        UserMessagesDBHelper.getInstance().setMessageTop(messages.getMessageType(),topStamp,isTop);
                    }
                    messageSetting.setMyUserId(Constant.userInfo.getUserSeqId());
                    messageSetting.setMessageType(messages.getMessageType());
                    // Inserted because no row matched; a second call with the same key then finds
                    // this row and takes the update path.
                    messageSettingDao.insert(messageSetting);
                }
            }else if((messages.getMessageType() == 7 || messages.getMessageType() == 8 || messages.getMessageType() == 12) ){
                //消息类型是7、8、12时，按消息类型和消息ID置顶
                List<MessageSetting> messageSettingList = messageSettingDao.queryBuilder().where(MessageSettingDao.Properties.MessageType.eq(messages.getMessageType()),MessageSettingDao.Properties.MyUserId.eq(messages.getMyUserId()),MessageSettingDao.Properties.MessageId.eq(messages.getMessageId())).build().list();
                if(messageSettingList != null && !messageSettingList.isEmpty()){
                    MessageSetting messageSetting = messageSettingList.get(0);
                    messageSetting.setIsTop(isTop);
                    if(isTop){
                        messageSetting.setTopStamp(topStamp);
                        //置顶对应消息
                        UserMessagesDBHelper.getInstance().setMessageTop(messages.getMessageType(),messages.getMessageId(),topStamp,isTop);
                    }else{
                        messageSetting.setTopStamp(0L);
                        //取消置顶对应消息
                        UserMessagesDBHelper.getInstance().setMessageTop(messages.getMessageType(),messages.getMessageId(),topStamp,isTop);
                    }
                    messageSettingDao.update(messageSetting);
                }else{
                    MessageSetting messageSetting = new MessageSetting();
                    if(messages.getMessageId() != null){
                        messageSetting.setMessageId(messages.getMessageId());
                    }
                    messageSetting.setIsTop(isTop);
                    if(isTop){
                        messageSetting.setTopStamp(topStamp);
                        //置顶对应消息
                        UserMessagesDBHelper.getInstance().setMessageTop(messages.getMessageType(),messages.getMessageId(),topStamp,isTop);
                    }else{
                        messageSetting.setTopStamp(0L);
                        //取消置顶对应消息
                        UserMessagesDBHelper.getInstance().setMessageTop(messages.getMessageType(),messages.getMessageId(),topStamp,isTop);
                    }
                    messageSetting.setMyUserId(Constant.userInfo.getUserSeqId());
                    messageSetting.setMessageType(messages.getMessageType());
                    messageSettingDao.insert(messageSetting);
                }
            }
        }
    }

    /**
     * 按消息类型和消息ID置顶
     * @param messageType
     * @param messageId
     * @param topStamp 需要置顶的消息的时间戳
     * @param isTop is Or not 置顶
     */
    public void setMessageTop(int messageType,String messageId,long topStamp, boolean isTop){
        // Same update-or-insert as the message-based branch for ID-keyed types, but it takes the
        // key directly and always stores the given messageId on a new row.
        List<MessageSetting> messageSettingList = messageSettingDao.queryBuilder()
                .where(
                        MessageSettingDao.Properties.MessageType.eq(messageType),
                        MessageSettingDao.Properties.MessageId.eq(messageId),
                        MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())
                ).build().list();
        if(messageSettingList!=null && !messageSettingList.isEmpty()){
            MessageSetting messageSetting = messageSettingList.get(0);
            messageSetting.setIsTop(isTop);
            if(isTop){
                messageSetting.setTopStamp(topStamp);
                //置顶对应消息
                UserMessagesDBHelper.getInstance().setMessageTop(messageType,messageId,topStamp,isTop);
            }else{
                // Unpinning clears the stored stamp to 0 but forwards the caller's topStamp
                // unchanged.
                messageSetting.setTopStamp(0L);
                //取消置顶对应消息
                UserMessagesDBHelper.getInstance().setMessageTop(messageType,messageId,topStamp,isTop);
            }
            // Written only after UserMessagesDBHelper has already applied the pin change.
            messageSettingDao.update(messageSetting);
        }else{
            MessageSetting messageSetting = new MessageSetting();
            messageSetting.setMessageId(messageId);
            messageSetting.setIsTop(isTop);
            if(isTop){
                messageSetting.setTopStamp(topStamp);
                //置顶对应消息
                UserMessagesDBHelper.getInstance().setMessageTop(messageType,messageId,topStamp,isTop);
            }else{
                messageSetting.setTopStamp(0L);
                //取消置顶对应消息
                UserMessagesDBHelper.getInstance().setMessageTop(messageType,messageId,topStamp,isTop);
            }
            messageSetting.setMyUserId(Constant.userInfo.getUserSeqId());
            messageSetting.setMessageType(messageType);
            messageSettingDao.insert(messageSetting);
        }
    }

    /**
     * 除addService,replyService,friendInvite
     * @param messageType
     * @param topStamp 需要置顶的消息的时间戳（类型）
     * @param isTop is Or not 置顶
     */
    public void setMessageTop(int messageType,long topStamp, boolean isTop){
        // The lookup ignores the message ID, so it can also find rows that carry one. For example,
        // called with type 7 when rows exist for two type-7 messages, only whichever row the query
        // returns first gets the new flag.
        List<MessageSetting> messageSettingList = messageSettingDao.queryBuilder()
                .where(
                        MessageSettingDao.Properties.MessageType.eq(messageType),
                        MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())
                ).build().list();
        if(messageSettingList!=null && !messageSettingList.isEmpty()){
            MessageSetting messageSetting = messageSettingList.get(0);
            messageSetting.setIsTop(isTop);
            if(isTop){
                messageSetting.setTopStamp(topStamp);
                //置顶对应消息
                UserMessagesDBHelper.getInstance().setMessageTop(messageType,topStamp,isTop);
            }else{
                messageSetting.setTopStamp(0L);
                //取消置顶对应消息
                UserMessagesDBHelper.getInstance().setMessageTop(messageType,topStamp,isTop);
            }
            messageSettingDao.update(messageSetting);
        }else{
            // A new row gets no message ID, which keeps it on the type-only key used by the
            // getters that take no messageId.
            MessageSetting messageSetting = new MessageSetting();
            messageSetting.setIsTop(isTop);
            if(isTop){
                messageSetting.setTopStamp(topStamp);
                //置顶对应消息
                UserMessagesDBHelper.getInstance().setMessageTop(messageType,topStamp,isTop);
            }else{
                messageSetting.setTopStamp(0L);
                //取消置顶对应消息
                UserMessagesDBHelper.getInstance().setMessageTop(messageType,topStamp,isTop);
            }
            messageSetting.setMyUserId(Constant.userInfo.getUserSeqId());
            messageSetting.setMessageType(messageType);
            messageSettingDao.insert(messageSetting);
        }
    }

    /**
     * 判断消息是否置顶
     * @param messageType
     * @param messageId
     * @return
     */
    public boolean getMessageIsTop(int messageType,String messageId){
        // The IsTop filter makes a row that exists but is unpinned read as false.
        List<MessageSetting> messageSettingList = messageSettingDao.queryBuilder().where(
                MessageSettingDao.Properties.MessageType.eq(messageType),
                MessageSettingDao.Properties.MessageId.eq(messageId),
                MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                MessageSettingDao.Properties.IsTop.eq(true)).build().list();
        // True as soon as at least one pinned row matches; the stamp is not checked.
        return !(messageSettingList==null || messageSettingList.isEmpty());
    }

    /**
     * 除addService,replyService,friendInvite
     * @param messageType
     * @return
     */
    public boolean getMessageIsTop(int messageType){
        // Matches any pinned row of the type, including rows that also carry a message ID.
        List<MessageSetting> messageSettingList = messageSettingDao.queryBuilder().where(
                MessageSettingDao.Properties.MessageType.eq(messageType),
                MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                MessageSettingDao.Properties.IsTop.eq(true)).build().list();
        return !(messageSettingList==null || messageSettingList.isEmpty());
    }

    /**
     * 获得置顶时间戳
     * @param messageType
     * @param messageId
     * @return 0:表示未置顶
     */
    public long getMessageTopStamp(int messageType,String messageId){
        List<MessageSetting> messageSettingList = messageSettingDao.queryBuilder().where(
                MessageSettingDao.Properties.MessageType.eq(messageType),
                MessageSettingDao.Properties.MessageId.eq(messageId),
                MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                MessageSettingDao.Properties.IsTop.eq(true)).build().list();
        // Returns the stamp of the first pinned match, for example 5000 for a row pinned with
        // stamp 5000, and 0 when nothing is pinned. Unpinned rows are excluded by the query, and
        // their stored stamp is 0 as well.
        return (messageSettingList==null || messageSettingList.isEmpty())?0:messageSettingList.get(0).getTopStamp();
    }

    /**
     * 除addService,replyService,friendInvite
     * @param messageType
     * @return
     */
    public long getMessageTopStamp(int messageType){
        List<MessageSetting> messageSettingList = messageSettingDao.queryBuilder().where(
                MessageSettingDao.Properties.MessageType.eq(messageType),
                MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                MessageSettingDao.Properties.IsTop.eq(true)).build().list();
        // Without the message ID, the first pinned row of the type supplies the stamp, whichever
        // message it belongs to.
        return (messageSettingList==null || messageSettingList.isEmpty())?0:messageSettingList.get(0).getTopStamp();
    }

    //获得最新时间戳
    public long getMaxMessageTopStamp(){
        // Looks across all types for the current user and sorts pinned rows by stamp, highest
        // first, so rows stamped 100 and 250 give 250, and no pinned rows give 0. The whole sorted
        // list is loaded just to read its first element.
        List<MessageSetting> messageSettings = messageSettingDao.queryBuilder().where(
                MessageSettingDao.Properties.IsTop.eq(true),
                MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())
        ).orderDesc(MessageSettingDao.Properties.TopStamp).build().list();
        return (messageSettings==null || messageSettings.isEmpty())?0L:messageSettings.get(0).getTopStamp();
    }

    /**
     * 设置消息免打扰
     * @param messageType 消息类型
     * @param isNeverCome 是否消息免打扰
     */
    public void setMessageNeverCome(int messageType, boolean isNeverCome){
        // The flag is passed on to UserMessagesDBHelper whether the setting row is updated or
        // inserted.
        List<MessageSetting> messageSettingList = messageSettingDao.queryBuilder()
                .where(
                        MessageSettingDao.Properties.MessageType.eq(messageType),
                        MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())
                ).build().list();
        //更新对应类型消息的免打扰
        UserMessagesDBHelper.getInstance().setMessageNeverCome(messageType,isNeverCome);
        // An existing row keeps its pin flag and stamp; only the do-not-disturb flag changes.
        if(messageSettingList!=null && !messageSettingList.isEmpty()){
            MessageSetting messageSetting = messageSettingList.get(0);
            messageSetting.setIsNeverCome(isNeverCome);
            messageSettingDao.update(messageSetting);
        }else{
            // A new row has only type, flag and user set, so it carries no message ID and no pin
            // stamp.
            MessageSetting messageSetting = new MessageSetting();
            messageSetting.setMessageType(messageType);
            messageSetting.setIsNeverCome(isNeverCome);
            messageSetting.setMyUserId(Constant.userInfo.getUserSeqId());
            messageSettingDao.insert(messageSetting);
        }
    }

    /**
     * 设置消息免打扰
     * @param messageType 消息类型
     * @param messageId 消息ID
     * @param isNeverCome 是否消息免打扰
     */
    public void setMessageNeverCome(int messageType,String messageId, boolean isNeverCome){
        // Same as the type-only overload: the stored messages are updated whether or not a
        // setting row already exists.
        List<MessageSetting> messageSettingList = messageSettingDao.queryBuilder()
                .where(
                        MessageSettingDao.Properties.MessageType.eq(messageType),
                        MessageSettingDao.Properties.MessageId.eq(messageId),
                        MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())
                ).build().list();
        // Called before the setting row is written, so an exception while writing leaves the
        // messages already changed.
        UserMessagesDBHelper.getInstance().setMessageNeverCome(messageType,messageId,isNeverCome);
        if(messageSettingList!=null && !messageSettingList.isEmpty()){
            MessageSetting messageSetting = messageSettingList.get(0);
            messageSetting.setIsNeverCome(isNeverCome);
            messageSettingDao.update(messageSetting);
        }else{
            MessageSetting messageSetting = new MessageSetting();
            messageSetting.setMessageType(messageType);
            messageSetting.setIsNeverCome(isNeverCome);
            // Unlike the type-only overload, the new row stores the message ID, so later ID-keyed
            // lookups for this message find it.
            messageSetting.setMessageId(messageId);
            messageSetting.setMyUserId(Constant.userInfo.getUserSeqId());
            messageSettingDao.insert(messageSetting);
        }
    }

    /**
     * 判断对应类型消息是否设置免打扰（除addService,replyService,friendInvite）
     * @param messageType 消息类型
     * @return
     */
    public boolean getMessageNeverCome(int messageType){
        // Matches any muted row of the type, so muting a single message of that type also makes
        // this return true.
        List<MessageSetting> messageSettingList = messageSettingDao.queryBuilder().where(
                MessageSettingDao.Properties.MessageType.eq(messageType),
                MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                MessageSettingDao.Properties.IsNeverCome.eq(true)).build().list();
        return !(messageSettingList==null || messageSettingList.isEmpty());
    }

    /**
     * 判断对应消息是否设置免打扰
     * @param messageType 消息类型
     * @param messageId 消息ID
     * @return
     */
    public boolean getMessageNeverCome(int messageType,String messageId){
        List<MessageSetting> messageSettingList = messageSettingDao.queryBuilder().where(
                MessageSettingDao.Properties.MessageType.eq(messageType),
                MessageSettingDao.Properties.MessageId.eq(messageId),
                MessageSettingDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
                MessageSettingDao.Properties.IsNeverCome.eq(true)).build().list();
        // True only when the row for this exact type, message ID and user is flagged as muted.
        return !(messageSettingList==null || messageSettingList.isEmpty());
    }

}
