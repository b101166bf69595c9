package com.lanlanix.explore;

import android.text.TextUtils;

import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.Messages;
import com.lanlanix.dbDao.MessagesDao;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.entity.MessagesEntity;
import com.lanlanix.util.DisplayTimeUtil;

import java.util.List;

import sj.mblog.L;

/**
 * Keeps the per-user message list rows behind MessagesDao. Most lookups filter on
 * Constant.userInfo.getUserSeqId(), so rows of different users stay apart. Push types other than
 * 7, 8 and 12 keep one summary row per type, while types 7, 8 and 12 keep one row per message id.
 */
public class UserMessagesDBHelper {
    /**
     * Created eagerly. The only state the methods use is the static DAO set in getInstance().
     */
    private static final UserMessagesDBHelper instance = new UserMessagesDBHelper();
    private static MessagesDao messagesDao;

    public static UserMessagesDBHelper getInstance() {
        // The DAO is re-read from the application's current user session on every call, and all
        // instance methods use whatever DAO the latest call bound. Call getInstance() again after
        // the session changes instead of keeping the returned object.
        messagesDao = DHomeApplication.userDhomeDaoSession.getMessagesDao();
        return instance;
    }

    /**
     * Merges a batch of pushed entities into the list rows. A null or empty batch writes nothing.
     * Existing rows are updated in place and missing ones are inserted. Push type 8 writes nothing
     * in this method.
     */
    public void addMessage(List<MessagesEntity> messages) {
        String userName;
        String contents;
        String userNameCompany;
        Messages chMessages;
        if (messages != null && !messages.isEmpty()) {
            for (MessagesEntity entity : messages) {
                Messages typeRow;
                // Types 7 and 8 are not summarised by type. Type 7 is handled per message id in
                // the branch further down.
                if (entity.getPushType() != 8 && entity.getPushType() != 7) {
                    // At most one row per push type and user is expected, and only the first match
                    // is used.
                    List<Messages> list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MessageType.eq(entity.getPushType()), MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).build().forCurrentThread().list();
                    if (list != null && !list.isEmpty()) {
                        typeRow = list.get(0);
                        switch (entity.getPushType()) {
                            case 1:
                                typeRow.setPkId(entity.getPkId());
                                typeRow.setMessageContent(entity.getPushContent().getItem2());
                                typeRow.setMessageTime(entity.getCreateDate());
                                // Unread counts add up across pushes. A stored 3 plus a pushed
                                // count of 2 gives 5.
                                typeRow.setUnReadNum(Long.valueOf(((long) entity.getPushMsgCount()) + typeRow.getUnReadNum().longValue()));
                                typeRow.setOpTimestamp(entity.getOpTimestamp());
                                typeRow.setReadState(false);
                                typeRow.setMessageId(entity.getPushContent().getItem1());
                                // The pin flag and stamp come from the per-type settings, so a pin
                                // set there survives each new push.
                                typeRow.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(1));
                                typeRow.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(1));
                                // Type 1 rows are never muted: the flag is forced to false here
                                // and on insert.
                                typeRow.setIsNeverCome(Boolean.valueOf(false));
                                UserMessagesDBHelper.messagesDao.update(typeRow);
                                break;
                            case 4:
                                typeRow.setPkId(entity.getPkId());
                                contents = entity.getPushContent().getItem3();
                                // When Item1 equals the stored message id and the row still has
                                // unread items, the push counts as already seen, so content, name,
                                // time, count and id stay as they are. Read state, pin and mute
                                // below are refreshed either way. Item1 must not be null, since
                                // equals is called on it.
                                if (!(entity.getPushContent().getItem1().equals(typeRow.getMessageId()) && typeRow.getUnReadNum().longValue() != 0)) {
                                    typeRow.setUserName(entity.getPushContent().getItem3());
                                    // Names over 10 characters are cut to 10 and followed by three
                                    // dots, so a 12-character name shows as 13 characters before
                                    // the fixed phrase.
                                    if (contents.length() > 10) {
                                        contents = contents.substring(0, 10) + "...";
                                    }
                                    typeRow.setMessageContent(contents + "  请求加你为好友");
                                    typeRow.setMessageTime(entity.getCreateDate());
                                    typeRow.setUnReadNum(Long.valueOf(((long) entity.getPushMsgCount()) + typeRow.getUnReadNum().longValue()));
                                    typeRow.setOpTimestamp(entity.getOpTimestamp());
                                    typeRow.setMessageId(entity.getPushContent().getItem1());
                                }
                                typeRow.setReadState(false);
                                typeRow.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(4));
                                typeRow.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(4));
                                typeRow.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(4));
                                UserMessagesDBHelper.messagesDao.update(typeRow);
                                break;
                            case 5:
                                typeRow.setPkId(entity.getPkId());
                                typeRow.setOpType(entity.getOpType());
                                // This is the same repeat check as for type 4, but Item1 and Item3
                                // must match the stored id and name and the unread count must be
                                // non-zero. Only when the check fails are the text, name, time,
                                // count and id rewritten.
                                if (!(entity.getOpType() == typeRow.getOpType().intValue() && entity.getPushContent().getItem1().equals(typeRow.getMessageId()) && entity.getPushContent().getItem3().equals(typeRow.getUserName()) && typeRow.getUnReadNum().longValue() != 0)) {
                                    // Op types not listed leave the stored content text as it was,
                                    // while the fields after this switch are still updated.
                                    switch (entity.getOpType()) {
                                        case 1:
                                            userNameCompany = entity.getPushContent().getItem3();
                                            if (userNameCompany.length() > 10) {
                                                userNameCompany = userNameCompany.substring(0, 10) + "...";
                                            }
                                            typeRow.setMessageContent(userNameCompany + "  邀请你加入圈  " + entity.getPushContent().getItem4());
                                            break;
                                        case 2:
                                            userNameCompany = entity.getPushContent().getItem3();
                                            if (userNameCompany.length() > 10) {
                                                userNameCompany = userNameCompany.substring(0, 10) + "...";
                                            }
                                            typeRow.setMessageContent(userNameCompany + "  请求加入圈  " + entity.getPushContent().getItem4());
                                            break;
                                        case 3:
                                            userNameCompany = entity.getPushContent().getItem3();
                                            if (userNameCompany.length() > 10) {
                                                userNameCompany = userNameCompany.substring(0, 10) + "...";
                                            }
                                            typeRow.setMessageContent(userNameCompany + "  同意加入圈  " + entity.getPushContent().getItem4());
                                            break;
                                        case 4:
                                            userNameCompany = entity.getPushContent().getItem3();
                                            // Tighter limits apply here. The name is cut at 6
                                            // characters and Item4 at 8, each followed by three
                                            // dots. Both must not be null, since length() is
                                            // called on them.
                                            if (userNameCompany.length() > 6) {
                                                userNameCompany = userNameCompany.substring(0, 6) + "...";
                                            }
                                            contents = entity.getPushContent().getItem4();
                                            if (contents.length() > 8) {
                                                contents = contents.substring(0, 8) + "...";
                                            }
                                            typeRow.setMessageContent(userNameCompany + "  同意你加入圈  " + contents);
                                            break;
                                        case 5:
                                            userNameCompany = entity.getPushContent().getItem3();
                                            if (userNameCompany.length() > 10) {
                                                userNameCompany = userNameCompany.substring(0, 10) + "...";
                                            }
                                            typeRow.setMessageContent(userNameCompany + "  退出了圈  " + entity.getPushContent().getItem4());
                                            break;
                                        case 6:
                                            userNameCompany = entity.getPushContent().getItem3();
                                            // For this op type the name is cut at 8 characters
                                            // rather than 10.
                                            if (userNameCompany.length() > 8) {
                                                userNameCompany = userNameCompany.substring(0, 8) + "...";
                                            }
                                            typeRow.setMessageContent(userNameCompany + "  把你踢出了圈  " + entity.getPushContent().getItem4());
                                            break;
                                        case 7:
                                            userNameCompany = entity.getPushContent().getItem3();
                                            if (userNameCompany.length() > 10) {
                                                userNameCompany = userNameCompany.substring(0, 10) + "...";
                                            }
                                            typeRow.setMessageContent(userNameCompany + "  解散了圈  " + entity.getPushContent().getItem4());
                                            break;
                                        default:
                                            break;
                                    }
                                    typeRow.setUserName(entity.getPushContent().getItem3());
                                    typeRow.setMessageTime(entity.getCreateDate());
                                    typeRow.setUnReadNum(Long.valueOf(((long) entity.getPushMsgCount()) + typeRow.getUnReadNum().longValue()));
                                    typeRow.setOpTimestamp(entity.getOpTimestamp());
                                    typeRow.setMessageId(entity.getPushContent().getItem1());
                                }
                                typeRow.setReadState(false);
                                typeRow.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(5));
                                typeRow.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(5));
                                typeRow.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(5));
                                UserMessagesDBHelper.messagesDao.update(typeRow);
                                break;
                            // Type 6 has no repeat check, so every push rewrites the row and adds
                            // its count.
                            case 6:
                                typeRow.setPkId(entity.getPkId());
                                typeRow.setOpType(entity.getOpType());
                                typeRow.setUserName(entity.getPushContent().getItem3());
                                userNameCompany = entity.getPushContent().getItem3();
                                // The name is cut at 4 characters. Item3 must not be null here.
                                if (userNameCompany.length() > 4) {
                                    userNameCompany = userNameCompany.substring(0, 4) + "...";
                                }
                                String itemContent = entity.getPushContent().getItem2();
                                // Item2 must not be null here, since length() is called on it
                                // without a check.
                                if (itemContent.length() > 10) {
                                    itemContent = itemContent.substring(0, 10) + "...";
                                }
                                // For op types outside 1 to 4, the previous content text stays.
                                switch (entity.getOpType()) {
                                    case 1:
                                        typeRow.setMessageContent(userNameCompany + "  回复了你的  " + itemContent + "  评论");
                                        break;
                                    case 2:
                                        typeRow.setMessageContent(userNameCompany + "  评论了你的  " + itemContent + "  帖子");
                                        break;
                                    case 3:
                                        typeRow.setMessageContent(userNameCompany + "  转发了你的  " + itemContent + "  帖子");
                                        break;
                                    case 4:
                                        typeRow.setMessageContent(userNameCompany + "  赞了你的  " + itemContent + "  帖子");
                                        break;
                                    default:
                                        break;
                                }
                                typeRow.setMessageId(entity.getPushContent().getItem1());
                                typeRow.setReadState(false);
                                typeRow.setMessageTime(entity.getCreateDate());
                                typeRow.setUnReadNum(Long.valueOf(((long) entity.getPushMsgCount()) + typeRow.getUnReadNum().longValue()));
                                typeRow.setOpTimestamp(entity.getOpTimestamp());
                                typeRow.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(6));
                                typeRow.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(6));
                                typeRow.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(6));
                                UserMessagesDBHelper.messagesDao.update(typeRow);
                                break;
                            case 10:
                                typeRow.setPkId(entity.getPkId());
                                typeRow.setOpType(entity.getOpType());
                                StringBuilder stringBuilder = new StringBuilder();
                                // Only op type 1001 sets content, taken from Item2. Other op types
                                // keep the previous text but still update time, count and pin
                                // state.
                                switch (entity.getOpType()) {
                                    case 1001:
                                        userNameCompany = entity.getPushContent().getItem2();
                                        typeRow.setMessageContent(userNameCompany);
                                        break;
                                }
                                typeRow.setMessageTime(entity.getCreateDate());
                                System.out.println("Entity未读数：" + entity.getPushMsgCount() + "msg未读数：" + typeRow.getUnReadNum());
                                typeRow.setUnReadNum(Long.valueOf(((long) entity.getPushMsgCount()) + typeRow.getUnReadNum().longValue()));
                                typeRow.setOpTimestamp(entity.getOpTimestamp());
                                typeRow.setReadState(false);
                                typeRow.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(10));
                                typeRow.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(10));
                                typeRow.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(10));
                                UserMessagesDBHelper.messagesDao.update(typeRow);
                                break;
                            case 11:
                                typeRow.setPkId(entity.getPkId());
                                StringBuilder stringBuilder1 = new StringBuilder();
                                stringBuilder1.append("青禾医疗向你推荐了 ");
                                // With an empty Item8, the content is the fixed prefix alone.
                                if (!TextUtils.isEmpty(entity.getPushContent().getItem8())) {
                                    stringBuilder1.append(entity.getPushContent().getItem8());
                                }
                                typeRow.setMessageContent(stringBuilder1.toString());
                                typeRow.setUserName(entity.getPushContent().getItem8());
                                typeRow.setMessageTime(entity.getCreateDate());
                                typeRow.setUnReadNum(Long.valueOf(((long) entity.getPushMsgCount()) + typeRow.getUnReadNum().longValue()));
                                // For types 11, 14 and 15 the sort key is derived from the create
                                // date through DisplayTimeUtil, not from the pushed op timestamp.
                                typeRow.setOpTimestamp(Long.valueOf(DisplayTimeUtil.changeTimeFormatToStyle6(entity.getCreateDate())));
                                typeRow.setMessageId(entity.getPushContent().getItem2());
                                typeRow.setReadState(false);
                                typeRow.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(11));
                                typeRow.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(11));
                                typeRow.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(11));
                                UserMessagesDBHelper.messagesDao.update(typeRow);
                                break;
                            case 14:
                                typeRow.setPkId(entity.getPkId());
                                typeRow.setUserName(entity.getPushContent().getItem8());
                                typeRow.setMessageTime(entity.getCreateDate());
                                typeRow.setUnReadNum(Long.valueOf(((long) entity.getPushMsgCount()) + typeRow.getUnReadNum().longValue()));
                                typeRow.setOpTimestamp(Long.valueOf(DisplayTimeUtil.changeTimeFormatToStyle6(entity.getCreateDate())));
                                typeRow.setOpType(entity.getOpType());
                                typeRow.setMessageId(entity.getPushContent().getItem2());
                                typeRow.setReadState(false);
                                typeRow.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(14));
                                typeRow.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(14));
                                typeRow.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(14));
                                // Item8 is already stored as the user name before the content is
                                // built. Op types not listed keep the previous content but are
                                // still saved.
                                StringBuilder buffer = new StringBuilder();
                                switch (entity.getOpType()) {
                                    case 1402:
                                        buffer.append("你购买的服务被接受了，并且分配给");
                                        // An empty Item8 is replaced by one space between the two
                                        // fixed phrases.
                                        if (TextUtils.isEmpty(entity.getPushContent().getItem8())) {
                                            buffer.append(" ");
                                        } else {
                                            buffer.append(entity.getPushContent().getItem8());
                                        }
                                        buffer.append("医生执行");
                                        typeRow.setMessageContent(buffer.toString());
                                        break;
                                    case 1403:
                                        buffer.append("你购买的服务被修改了执行人，当前由");
                                        if (TextUtils.isEmpty(entity.getPushContent().getItem8())) {
                                            buffer.append(" ");
                                        } else {
                                            buffer.append(entity.getPushContent().getItem8());
                                        }
                                        buffer.append("医生执行");
                                        typeRow.setMessageContent(buffer.toString());
                                        break;
                                    case 1405:
                                        buffer.append("你的订单被拒绝");
                                        typeRow.setMessageContent(buffer.toString());
                                        break;
                                    case 1406:
                                        buffer.append("你购买的服务，超过24小时未被工作室接受，系统自动取消");
                                        typeRow.setMessageContent(buffer.toString());
                                        break;
                                    case 1408:
                                        buffer.append("你购买的服务申请取消成功");
                                        typeRow.setMessageContent(buffer.toString());
                                        break;
                                    case 1409:
                                        buffer.append("你的取消订单申请被拒绝");
                                        typeRow.setMessageContent(buffer.toString());
                                        break;
                                    case 1410:
                                        buffer.append("你提交的申请退款请求，超过48小时未被工作室处理，系统自动退款");
                                        typeRow.setMessageContent(buffer.toString());
                                        break;
                                    case 1412:
                                        buffer.append("你的订单因超时未处理已自动完成");
                                        typeRow.setMessageContent(buffer.toString());
                                        break;
                                    default:
                                        break;
                                }
                                UserMessagesDBHelper.messagesDao.update(typeRow);
                                break;
                            case 15:
                                // Op type 1501 is skipped entirely. The row is neither changed nor
                                // counted, and the insert branch below creates no row for it
                                // either.
                                if (entity.getOpType() != 1501) {
                                    typeRow.setPkId(entity.getPkId());
                                    typeRow.setUserName(entity.getPushContent().getItem8());
                                    typeRow.setMessageTime(entity.getCreateDate());
                                    typeRow.setUnReadNum(Long.valueOf(((long) entity.getPushMsgCount()) + typeRow.getUnReadNum().longValue()));
                                    typeRow.setOpTimestamp(Long.valueOf(DisplayTimeUtil.changeTimeFormatToStyle6(entity.getCreateDate())));
                                    typeRow.setOpType(entity.getOpType());
                                    typeRow.setMessageId(entity.getPushContent().getItem2());
                                    typeRow.setReadState(false);
                                    typeRow.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(15));
                                    typeRow.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(15));
                                    typeRow.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(15));
                                    StringBuilder buffer2 = new StringBuilder();
                                    // With an empty Item8 the text starts directly with the fixed
                                    // reply phrase. An empty Item4 leaves it ending after the
                                    // colon.
                                    if (!TextUtils.isEmpty(entity.getPushContent().getItem8())) {
                                        buffer2.append(entity.getPushContent().getItem8() + " ");
                                    }
                                    buffer2.append("回复了你的评价：");
                                    if (!TextUtils.isEmpty(entity.getPushContent().getItem4())) {
                                        buffer2.append(entity.getPushContent().getItem4());
                                    }
                                    typeRow.setMessageContent(buffer2.toString());
                                    UserMessagesDBHelper.messagesDao.update(typeRow);
                                    break;
                                }
                                break;
                        }
                    } else {
                        // New rows start their unread count from the pushed count alone.
                        typeRow = new Messages();
                        switch (entity.getPushType()) {
                            case 1:
                                typeRow.setMessageTitle("新闻频道");
                                typeRow.setMessageContent(entity.getPushContent().getItem2());
                                typeRow.setMessageType(entity.getPushType());
                                typeRow.setMessageTime(entity.getCreateDate());
                                typeRow.setUnReadNum(Long.valueOf((long) entity.getPushMsgCount()));
                                typeRow.setOpTimestamp(entity.getOpTimestamp());
                                typeRow.setPkId(entity.getPkId());
                                typeRow.setMessageId(entity.getPushContent().getItem1());
                                typeRow.setOpType(entity.getOpType());
                                // MyUserId must be set on insert, because the lookup by type above
                                // filters on it. Without it, the next push of this type would
                                // insert a second row.
                                typeRow.setMyUserId(Constant.userInfo.getUserSeqId());
                                typeRow.setReadState(false);
                                typeRow.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(1));
                                typeRow.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(1));
                                typeRow.setIsNeverCome(Boolean.valueOf(false));
                                UserMessagesDBHelper.messagesDao.insert(typeRow);
                                break;
                            case 4:
                                typeRow.setMessageTitle("新朋友");
                                typeRow.setUserName(entity.getPushContent().getItem3());
                                contents = entity.getPushContent().getItem3();
                                if (contents.length() > 10) {
                                    contents = contents.substring(0, 10) + "...";
                                }
                                typeRow.setMessageContent(contents + "  请求加你为好友");
                                typeRow.setMessageType(entity.getPushType());
                                typeRow.setMessageTime(entity.getCreateDate());
                                typeRow.setUnReadNum(Long.valueOf((long) entity.getPushMsgCount()));
                                typeRow.setOpTimestamp(entity.getOpTimestamp());
                                typeRow.setReadState(false);
                                typeRow.setPkId(entity.getPkId());
                                typeRow.setMessageId(entity.getPushContent().getItem1());
                                typeRow.setOpType(entity.getOpType());
                                typeRow.setMyUserId(Constant.userInfo.getUserSeqId());
                                typeRow.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(4));
                                typeRow.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(4));
                                typeRow.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(4));
                                UserMessagesDBHelper.messagesDao.insert(typeRow);
                                break;
                            case 5:
                                typeRow.setMessageTitle("圈子通知");
                                typeRow.setOpType(entity.getOpType());
                                typeRow.setUserName(entity.getPushContent().getItem3());
                                switch (entity.getOpType()) {
                                    case 1:
                                        userNameCompany = entity.getPushContent().getItem3();
                                        if (userNameCompany.length() > 10) {
                                            userNameCompany = userNameCompany.substring(0, 10) + "...";
                                        }
                                        typeRow.setMessageContent(userNameCompany + "  邀请你加入圈  " + entity.getPushContent().getItem4());
                                        break;
                                    case 2:
                                        userNameCompany = entity.getPushContent().getItem3();
                                        if (userNameCompany.length() > 10) {
                                            userNameCompany = userNameCompany.substring(0, 10) + "...";
                                        }
                                        typeRow.setMessageContent(userNameCompany + "  请求加入圈  " + entity.getPushContent().getItem4());
                                        break;
                                    case 3:
                                        userNameCompany = entity.getPushContent().getItem3();
                                        if (userNameCompany.length() > 10) {
                                            userNameCompany = userNameCompany.substring(0, 10) + "...";
                                        }
                                        typeRow.setMessageContent(userNameCompany + "  同意加入圈  " + entity.getPushContent().getItem4());
                                        break;
                                    case 4:
                                        userNameCompany = entity.getPushContent().getItem3();
                                        if (userNameCompany.length() > 6) {
                                            userNameCompany = userNameCompany.substring(0, 6) + "...";
                                        }
                                        contents = entity.getPushContent().getItem4();
                                        if (contents.length() > 8) {
                                            contents = contents.substring(0, 8) + "...";
                                        }
                                        typeRow.setMessageContent(userNameCompany + "  同意你加入圈  " + contents);
                                        break;
                                    case 5:
                                        userNameCompany = entity.getPushContent().getItem3();
                                        if (userNameCompany.length() > 10) {
                                            userNameCompany = userNameCompany.substring(0, 10) + "...";
                                        }
                                        typeRow.setMessageContent(userNameCompany + "  退出了圈  " + entity.getPushContent().getItem4());
                                        break;
                                    case 6:
                                        userNameCompany = entity.getPushContent().getItem3();
                                        if (userNameCompany.length() > 8) {
                                            userNameCompany = userNameCompany.substring(0, 8) + "...";
                                        }
                                        typeRow.setMessageContent(userNameCompany + "  把你踢出了圈  " + entity.getPushContent().getItem4());
                                        break;
                                    case 7:
                                        userNameCompany = entity.getPushContent().getItem3();
                                        if (userNameCompany.length() > 10) {
                                            userNameCompany = userNameCompany.substring(0, 10) + "...";
                                        }
                                        typeRow.setMessageContent(userNameCompany + "  解散了圈  " + entity.getPushContent().getItem4());
                                        break;
                                    default:
                                        break;
                                }
                                typeRow.setMessageType(entity.getPushType());
                                typeRow.setMessageTime(entity.getCreateDate());
                                typeRow.setUnReadNum(Long.valueOf((long) entity.getPushMsgCount()));
                                typeRow.setOpTimestamp(entity.getOpTimestamp());
                                typeRow.setPkId(entity.getPkId());
                                typeRow.setReadState(false);
                                typeRow.setMessageId(entity.getPushContent().getItem1());
                                typeRow.setMyUserId(Constant.userInfo.getUserSeqId());
                                typeRow.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(5));
                                typeRow.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(5));
                                typeRow.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(5));
                                UserMessagesDBHelper.messagesDao.insert(typeRow);
                                break;
                            case 6:
                                typeRow.setMessageTitle("帖子动态");
                                typeRow.setOpType(entity.getOpType());
                                typeRow.setUserName(entity.getPushContent().getItem3());
                                userNameCompany = entity.getPushContent().getItem3();
                                if (userNameCompany.length() > 4) {
                                    userNameCompany = userNameCompany.substring(0, 4) + "...";
                                }
                                // the post content, as in the update branch
                                userName = entity.getPushContent().getItem2();
                                // Item2 may be null here. A null is not cut and is appended by
                                // string concatenation as the text null.
                                if (userName != null && userName.length() > 10) {
                                    userName = userName.substring(0, 10) + "...";
                                }
                                typeRow.setOpType(entity.getOpType());
                                switch (entity.getOpType()) {
                                    case 1:
                                        typeRow.setMessageContent(userNameCompany + "  回复了你的  " + userName + "  评论");
                                        break;
                                    case 2:
                                        typeRow.setMessageContent(userNameCompany + "  评论了你的  " + userName + "  帖子");
                                        break;
                                    case 3:
                                        typeRow.setMessageContent(userNameCompany + "  转发了你的  " + userName + "  帖子");
                                        break;
                                    case 4:
                                        typeRow.setMessageContent(userNameCompany + "  赞了你的  " + userName + "  帖子");
                                        break;
                                    default:
                                        break;
                                }
                                typeRow.setMessageType(entity.getPushType());
                                typeRow.setMessageTime(entity.getCreateDate());
                                typeRow.setUnReadNum(Long.valueOf((long) entity.getPushMsgCount()));
                                typeRow.setOpTimestamp(entity.getOpTimestamp());
                                typeRow.setReadState(false);
                                typeRow.setPkId(entity.getPkId());
                                typeRow.setMyUserId(Constant.userInfo.getUserSeqId());
                                typeRow.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(6));
                                typeRow.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(6));
                                typeRow.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(6));
                                UserMessagesDBHelper.messagesDao.insert(typeRow);
                                break;
                            case 10:
                                typeRow.setMessageTitle("青禾助手");
                                typeRow.setOpType(entity.getOpType());
                                StringBuilder stringBuilder2 = new StringBuilder();
                                switch (entity.getOpType()) {
                                    case 1001:
                                        // On insert, op type 1001 takes its content from Item4.
                                        // For any other op type the new row has no content set.
                                        userNameCompany = entity.getPushContent().getItem4();
                                        typeRow.setMessageContent(userNameCompany);
                                        break;
                                }
                                typeRow.setMessageType(entity.getPushType());
                                typeRow.setMessageTime(entity.getCreateDate());
                                typeRow.setUnReadNum(Long.valueOf((long) entity.getPushMsgCount()));
                                typeRow.setOpTimestamp(entity.getOpTimestamp());
                                typeRow.setPkId(entity.getPkId());
                                typeRow.setReadState(false);
                                typeRow.setMyUserId(Constant.userInfo.getUserSeqId());
                                typeRow.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(10));
                                typeRow.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(10));
                                typeRow.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(10));
                                UserMessagesDBHelper.messagesDao.insert(typeRow);
                                break;
                            case 11:
                                typeRow.setMessageTitle("医生推荐");
                                typeRow.setMessageType(entity.getPushType());
                                StringBuilder stringBuilder3 = new StringBuilder();
                                stringBuilder3.append("青禾医疗向你推荐了 ");
                                if (!TextUtils.isEmpty(entity.getPushContent().getItem8())) {
                                    stringBuilder3.append(entity.getPushContent().getItem8());
                                }
                                typeRow.setMessageContent(stringBuilder3.toString());
                                typeRow.setUserName(entity.getPushContent().getItem8());
                                typeRow.setMessageTime(entity.getCreateDate());
                                typeRow.setUnReadNum(Long.valueOf((long) entity.getPushMsgCount()));
                                typeRow.setOpTimestamp(Long.valueOf(DisplayTimeUtil.changeTimeFormatToStyle6(entity.getCreateDate())));
                                typeRow.setMessageId(entity.getPushContent().getItem2());
                                typeRow.setReadState(false);
                                typeRow.setPkId(entity.getPkId());
                                typeRow.setMyUserId(Constant.userInfo.getUserSeqId());
                                typeRow.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(11));
                                typeRow.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(11));
                                typeRow.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(11));
                                UserMessagesDBHelper.messagesDao.insert(typeRow);
                                break;
                            case 14:
                                typeRow.setMessageTitle("订单通知");
                                typeRow.setMessageType(entity.getPushType());
                                typeRow.setUserName(entity.getPushContent().getItem8());
                                typeRow.setMessageTime(entity.getCreateDate());
                                typeRow.setUnReadNum(Long.valueOf((long) entity.getPushMsgCount()));
                                typeRow.setOpTimestamp(Long.valueOf(DisplayTimeUtil.changeTimeFormatToStyle6(entity.getCreateDate())));
                                typeRow.setOpType(entity.getOpType());
                                typeRow.setMessageId(entity.getPushContent().getItem2());
                                typeRow.setReadState(false);
                                typeRow.setPkId(entity.getPkId());
                                typeRow.setMyUserId(Constant.userInfo.getUserSeqId());
                                typeRow.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(14));
                                typeRow.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(14));
                                typeRow.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(14));
                                StringBuilder buffer3 = new StringBuilder();
                                // Op types not listed insert a row with no content text.
                                switch (entity.getOpType()) {
                                    case 1402:
                                        buffer3.append("你购买的服务被接受了，并且分配给");
                                        if (TextUtils.isEmpty(entity.getPushContent().getItem8())) {
                                            buffer3.append(" ");
                                        } else {
                                            buffer3.append(entity.getPushContent().getItem8());
                                        }
                                        buffer3.append("医生执行");
                                        typeRow.setMessageContent(buffer3.toString());
                                        break;
                                    case 1403:
                                        buffer3.append("你购买的服务被修改了执行人，当前由");
                                        if (TextUtils.isEmpty(entity.getPushContent().getItem8())) {
                                            buffer3.append(" ");
                                        } else {
                                            buffer3.append(entity.getPushContent().getItem8());
                                        }
                                        buffer3.append("医生执行");
                                        typeRow.setMessageContent(buffer3.toString());
                                        break;
                                    case 1405:
                                        buffer3.append("你的订单被拒绝");
                                        typeRow.setMessageContent(buffer3.toString());
                                        break;
                                    case 1406:
                                        buffer3.append("你购买的服务，超过24小时未被工作室接受，系统自动取消");
                                        typeRow.setMessageContent(buffer3.toString());
                                        break;
                                    case 1408:
                                        buffer3.append("你购买的服务申请取消成功");
                                        typeRow.setMessageContent(buffer3.toString());
                                        break;
                                    case 1409:
                                        buffer3.append("你的取消订单申请被拒绝");
                                        typeRow.setMessageContent(buffer3.toString());
                                        break;
                                    case 1410:
                                        buffer3.append("你提交的申请退款请求，超过48小时未被工作室处理，系统自动退款");
                                        typeRow.setMessageContent(buffer3.toString());
                                        break;
                                    case 1412:
                                        buffer3.append("你的订单因超时未处理已自动完成");
                                        typeRow.setMessageContent(buffer3.toString());
                                        break;
                                    default:
                                        break;
                                }
                                UserMessagesDBHelper.messagesDao.insert(typeRow);
                                break;
                            case 15:
                                if (entity.getOpType() != 1501) {
                                    typeRow.setMessageTitle("订单评价通知");
                                    typeRow.setMessageType(entity.getPushType());
                                    typeRow.setUserName(entity.getPushContent().getItem8());
                                    typeRow.setMessageTime(entity.getCreateDate());
                                    typeRow.setUnReadNum(Long.valueOf((long) entity.getPushMsgCount()));
                                    typeRow.setOpTimestamp(Long.valueOf(DisplayTimeUtil.changeTimeFormatToStyle6(entity.getCreateDate())));
                                    typeRow.setOpType(entity.getOpType());
                                    typeRow.setReadState(false);
                                    typeRow.setPkId(entity.getPkId());
                                    typeRow.setMessageId(entity.getPushContent().getItem2());
                                    typeRow.setMyUserId(Constant.userInfo.getUserSeqId());
                                    typeRow.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(15));
                                    typeRow.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(15));
                                    typeRow.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(15));
                                    StringBuilder buffer4 = new StringBuilder();
                                    if (!TextUtils.isEmpty(entity.getPushContent().getItem8())) {
                                        buffer4.append(entity.getPushContent().getItem8() + " ");
                                    }
                                    buffer4.append("回复了你的评价：");
                                    if (!TextUtils.isEmpty(entity.getPushContent().getItem4())) {
                                        buffer4.append(entity.getPushContent().getItem4());
                                    }
                                    typeRow.setMessageContent(buffer4.toString());
                                    UserMessagesDBHelper.messagesDao.insert(typeRow);
                                    break;
                                }
                                break;
                        }
                    }
                } else if (entity.getPushType() == 7) {
                    // Type 7 rows are keyed by Item1 as well as by type and user, so each Item1
                    // gets its own row instead of one row per type.
                    List<Messages> dialogueMessage = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MessageType.eq(Integer.valueOf(entity.getPushType())), MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.MessageId.eq(entity.getPushContent().getItem1())).build().forCurrentThread().list();
                    if (dialogueMessage == null || dialogueMessage.isEmpty()) {
                        chMessages = new Messages();
                        chMessages.setUserName(entity.getPushContent().getItem3());
                        userNameCompany = entity.getPushContent().getItem3();
                        if (userNameCompany.length() > 10) {
                            userNameCompany = userNameCompany.substring(0, 10) + "...";
                        }
                        // Item5 becomes the title and Item6 is stored as the face URL.
                        chMessages.setMessageTitle(entity.getPushContent().getItem5());
                        chMessages.setMessageContent(userNameCompany + "  发表了  " + entity.getPushContent().getItem2());
                        chMessages.setMessageType(entity.getPushType());
                        chMessages.setMessageTime(entity.getCreateDate());
                        chMessages.setUnReadNum(Long.valueOf((long) entity.getPushMsgCount()));
                        chMessages.setOpTimestamp(entity.getOpTimestamp());
                        chMessages.setFaceUrl(entity.getPushContent().getItem6());
                        chMessages.setReadState(false);
                        chMessages.setPkId(entity.getPkId());
                        chMessages.setMessageId(entity.getPushContent().getItem1());
                        chMessages.setOpType(entity.getOpType());
                        chMessages.setMyUserId(Constant.userInfo.getUserSeqId());
                        // Pin, pin stamp and mute for these rows are read per Item1, not per type.
                        chMessages.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(7, entity.getPushContent().getItem1()));
                        chMessages.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(7, entity.getPushContent().getItem1()));
                        chMessages.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(7, entity.getPushContent().getItem1()));
                        UserMessagesDBHelper.messagesDao.insert(chMessages);
                    } else {
                        // Only the first row for this Item1 is updated. MessageId, type, op type
                        // and user stay as stored.
                        chMessages = dialogueMessage.get(0);
                        chMessages.setUserName(entity.getPushContent().getItem3());
                        userName = entity.getPushContent().getItem3();
                        if (userName.length() > 10) {
                            userName = userName.substring(0, 10) + "...";
                        }
                        chMessages.setMessageTitle(entity.getPushContent().getItem5());
                        chMessages.setMessageContent(userName + "  发表了  " + entity.getPushContent().getItem2());
                        chMessages.setMessageTime(entity.getCreateDate());
                        // Unlike the per-type rows, the unread count here is replaced by the
                        // pushed count rather than added to it. A stored 3 and a pushed 2 leave 2.
                        chMessages.setUnReadNum(Long.valueOf((long) entity.getPushMsgCount()));
                        chMessages.setOpTimestamp(entity.getOpTimestamp());
                        chMessages.setFaceUrl(entity.getPushContent().getItem6());
                        chMessages.setReadState(false);
                        chMessages.setPkId(entity.getPkId());
                        chMessages.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(7, entity.getPushContent().getItem1()));
                        chMessages.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(7, entity.getPushContent().getItem1()));
                        chMessages.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(7, entity.getPushContent().getItem1()));
                        UserMessagesDBHelper.messagesDao.update(chMessages);
                    }
                }
            }
        }
    }

    /**
     * Returns unpinned rows of the current user, largest OpTimestamp first.
     */
    public List<Messages> getUserExploreMessageList() {
        return UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.IsTop.eq(false)).orderDesc(MessagesDao.Properties.OpTimestamp).build().forCurrentThread().list();
    }

    /**
     * Returns pinned rows, largest TopStamp first. setMessageTop stores 0 as the stamp on unpin.
     */
    public List<Messages> getUserExploreTopMessageList() {
        return UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.IsTop.eq(true)).orderDesc(MessagesDao.Properties.TopStamp).build().forCurrentThread().list();
    }

    /**
     * Sums unread counts over this user's rows that are not muted (IsNeverCome false). Rows
     * holding 3, 4 and a muted 5 give 7. An empty result gives 0.
     */
    public int getAllUnReadNum() {
        int unReadNum = 0;
        List<Messages> messages = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.IsNeverCome.eq(false)).build().list();
        if (messages == null || messages.isEmpty()) {
            return 0;
        }
        for (Messages temp : messages) {
            // The running total is cast back to int on every step, so it wraps once it passes
            // Integer.MAX_VALUE.
            unReadNum = (int) (((long) unReadNum) + temp.getUnReadNum().longValue());
        }
        return unReadNum;
    }

    /**
     * Sets, rather than adds, the count on the first row of this type. Does nothing when no row
     * exists.
     */
    public void updateUnReadNum(int messageType, long unReadNum) {
        List<Messages> list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.MessageType.eq(Integer.valueOf(messageType))).build().list();
        if (list != null && !list.isEmpty()) {
            Messages temp = list.get(0);
            temp.setUnReadNum(Long.valueOf(unReadNum));
            UserMessagesDBHelper.messagesDao.update(temp);
        }
    }

    /**
     * Same as above, but also matches the row by message id.
     */
    public void updateUnReadNum(int messageType, String messageId, long unReadNum) {
        List<Messages> list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.MessageType.eq(Integer.valueOf(messageType)), MessagesDao.Properties.MessageId.eq(messageId)).build().list();
        if (list != null && !list.isEmpty()) {
            Messages temp = list.get(0);
            temp.setUnReadNum(Long.valueOf(unReadNum));
            UserMessagesDBHelper.messagesDao.update(temp);
        }
    }

    /**
     * Upserts a row from the caller's entity. Types 7 and 8 are matched by type and message id,
     * and all other types by type alone. When nothing matches, the given entity is inserted as is.
     * Otherwise only its unread count is copied onto the stored row. A null message does nothing.
     */
    public void updateUnReadNum(Messages message) {
        if (message != null) {
            List<Messages> list;
            if (message.getMessageType().intValue() == 8 || message.getMessageType().intValue() == 7) {
                if (message.getMessageType().intValue() == 7) {
                    list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.MessageType.eq(message.getMessageType()), MessagesDao.Properties.MessageId.eq(message.getMessageId())).build().list();
                    if (list == null || list.isEmpty()) {
                        UserMessagesDBHelper.messagesDao.insert(message);
                    } else {
                        Messages temp = list.get(0);
                        temp.setUnReadNum(message.getUnReadNum());
                        UserMessagesDBHelper.messagesDao.update(temp);
                    }
                }
                if (message.getMessageType().intValue() == 8) {
                    list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.MessageType.eq(message.getMessageType()), MessagesDao.Properties.MessageId.eq(message.getMessageId())).build().list();
                    if (list == null || list.isEmpty()) {
                        UserMessagesDBHelper.messagesDao.insert(message);
                    } else {
                        Messages temp = list.get(0);
                        temp.setUnReadNum(message.getUnReadNum());
                        UserMessagesDBHelper.messagesDao.update(temp);
                    }
                }
            } else {
                list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.MessageType.eq(message.getMessageType())).build().list();
                if (list == null || list.isEmpty()) {
                    // The caller's entity is inserted unchanged, so its MyUserId must already be
                    // set, or the user-filtered lookups will not find it.
                    UserMessagesDBHelper.messagesDao.insert(message);
                } else {
                    Messages temp = list.get(0);
                    temp.setUnReadNum(message.getUnReadNum());
                    UserMessagesDBHelper.messagesDao.update(temp);
                }
            }
        }
    }

    /**
     * Deletes only when a row with this PkId exists for the current user. The entity passed in is
     * what gets deleted.
     */
    public void deleteMessage(Messages message) {
        if (message != null) {
            List<Messages> list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.PkId.eq(message.getPkId())).build().list();
            if (list != null && !list.isEmpty()) {
                UserMessagesDBHelper.messagesDao.delete(message);
            }
        }
    }

    /**
     * Same as deleteMessage, but matches on type and message id instead of PkId.
     */
    public void deleteChatMessage(Messages message) {
        if (message != null) {
            List<Messages> list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.MessageType.eq(message.getMessageType()), MessagesDao.Properties.MessageId.eq(message.getMessageId())).build().list();
            if (list != null && !list.isEmpty()) {
                UserMessagesDBHelper.messagesDao.delete(message);
            }
        }
    }

    /**
     * Pins or unpins the first row of a type. A pin stores the given stamp, while an unpin stores
     * 0 whatever stamp is passed. For example, pinning with 42 stores 42, and unpinning with 42
     * stores 0.
     */
    public void setMessageTop(int messageType, long isTopStamp, boolean isTop) {
        List<Messages> list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.MessageType.eq(Integer.valueOf(messageType))).build().list();
        if (list != null && !list.isEmpty()) {
            Messages temp = list.get(0);
            temp.setIsTop(Boolean.valueOf(isTop));
            if (isTop) {
                temp.setTopStamp(Long.valueOf(isTopStamp));
            } else {
                temp.setTopStamp(Long.valueOf(0));
            }
            UserMessagesDBHelper.messagesDao.update(temp);
        }
    }

    /**
     * Same as above, but also matches the row by message id.
     */
    public void setMessageTop(int messageType, String messageId, long isTopStamp, boolean isTop) {
        List<Messages> list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.MessageType.eq(Integer.valueOf(messageType)), MessagesDao.Properties.MessageId.eq(messageId)).build().list();
        if (list != null && !list.isEmpty()) {
            Messages temp = list.get(0);
            temp.setIsTop(Boolean.valueOf(isTop));
            if (isTop) {
                temp.setTopStamp(Long.valueOf(isTopStamp));
            } else {
                temp.setTopStamp(Long.valueOf(0));
            }
            UserMessagesDBHelper.messagesDao.update(temp);
        }
    }

    /**
     * Sets the mute flag and also clears the unread count to 0, whether muting or unmuting.
     */
    public void setMessageNeverCome(int messageType, boolean isNeverCome) {
        List<Messages> list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.MessageType.eq(Integer.valueOf(messageType))).build().list();
        if (list != null && !list.isEmpty()) {
            Messages temp = list.get(0);
            temp.setIsNeverCome(Boolean.valueOf(isNeverCome));
            temp.setUnReadNum(Long.valueOf(0));
            UserMessagesDBHelper.messagesDao.update(temp);
        }
    }

    /**
     * Same as above, but also matches the row by message id.
     */
    public void setMessageNeverCome(int messageType, String messageId, boolean isNeverCome) {
        List<Messages> list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.MessageType.eq(Integer.valueOf(messageType)), MessagesDao.Properties.MessageId.eq(messageId)).build().list();
        if (list != null && !list.isEmpty()) {
            Messages temp = list.get(0);
            temp.setIsNeverCome(Boolean.valueOf(isNeverCome));
            temp.setUnReadNum(Long.valueOf(0));
            UserMessagesDBHelper.messagesDao.update(temp);
        }
    }

    /**
     * Writes every field of the given entity, not only its unread count.
     */
    public void setUnReadNum(Messages message) {
        UserMessagesDBHelper.messagesDao.update(message);
    }

    /**
     * Returns 0 when no row matches.
     */
    public long getChatUnReadNum(int messageType, String messageId) {
        List<Messages> list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MessageType.eq(Integer.valueOf(messageType)), MessagesDao.Properties.MessageId.eq(messageId), MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).build().list();
        if (list == null || list.isEmpty()) {
            return 0;
        }
        return list.get(0).getUnReadNum().longValue();
    }

    /**
     * Upserts a chat row keyed by message id, type and user. A new row takes pin, stamp and mute
     * from the settings and starts unread. An existing row takes the new text, time, sort key,
     * face URL and title.
     */
    public void addChatMessage(Messages message) {
        List<Messages> list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MessageId.eq(message.getMessageId()), MessagesDao.Properties.MessageType.eq(message.getMessageType()), MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).build().list();
        if (list == null || list.isEmpty()) {
            // Settings are read under type 8, whatever the message's own type is.
            message.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(8, message.getMessageId()));
            message.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(8, message.getMessageId()));
            message.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(8, message.getMessageId()));
            message.setReadState(false);
            UserMessagesDBHelper.messagesDao.insert(message);
            return;
        }
        Messages temp = list.get(0);
        temp.setMessageContent(message.getMessageContent());
        temp.setMessageTime(message.getMessageTime());
        temp.setOpTimestamp(message.getOpTimestamp());
        temp.setFaceUrl(message.getFaceUrl());
        temp.setReadState(false);
        temp.setMessageTitle(message.getMessageTitle());
        // The stored count is read before the update, so the new count is the incoming count plus
        // the stored one. A stored 4 and an incoming 1 give 5. The incoming unread count must not
        // be null, because longValue() is called on it.
        temp.setUnReadNum(Long.valueOf(message.getUnReadNum().longValue() + getChatUnReadNum(message.getMessageType().intValue(), message.getMessageId())));
        temp.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(8, message.getMessageId()));
        temp.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(8, message.getMessageId()));
        temp.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(8, message.getMessageId()));
        UserMessagesDBHelper.messagesDao.update(temp);
    }

    /**
     * Same upsert as addChatMessage, reading settings under type 12. The face URL is not copied
     * onto an existing row.
     */
    public void addGroupChat(Messages message) {
        List<Messages> list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MessageId.eq(message.getMessageId()), MessagesDao.Properties.MessageType.eq(message.getMessageType()), MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).build().list();
        if (list == null || list.isEmpty()) {
            message.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(12, message.getMessageId()));
            message.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(12, message.getMessageId()));
            message.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(12, message.getMessageId()));
            message.setReadState(false);
            UserMessagesDBHelper.messagesDao.insert(message);
            return;
        }
        Messages temp = list.get(0);
        temp.setMessageContent(message.getMessageContent());
        temp.setMessageTime(message.getMessageTime());
        temp.setOpTimestamp(message.getOpTimestamp());
        temp.setMessageTitle(message.getMessageTitle());
        temp.setReadState(false);
        temp.setUnReadNum(Long.valueOf(message.getUnReadNum().longValue() + getChatUnReadNum(message.getMessageType().intValue(), message.getMessageId())));
        temp.setIsTop(UserMessageSettingDBHelper.getInstance().getMessageIsTop(12, message.getMessageId()));
        temp.setTopStamp(UserMessageSettingDBHelper.getInstance().getMessageTopStamp(12, message.getMessageId()));
        temp.setIsNeverCome(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(12, message.getMessageId()));
        UserMessagesDBHelper.messagesDao.update(temp);
    }

    /**
     * Marks the given entity read and writes all its fields when a matching row exists. Types 8
     * and 12 are matched by message id and type, and other types by PkId and user. The flag is set
     * on the passed object even when nothing is written. A null argument does nothing.
     */
    public void setReadState(Messages messages) {
        if (messages != null) {
            messages.setReadState(true);
            List<Messages> list;
            if (messages.getMessageType().intValue() == 8 || messages.getMessageType().intValue() == 12) {
                list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MessageId.eq(messages.getMessageId()), MessagesDao.Properties.MessageType.eq(messages.getMessageType())).build().list();
                if (list != null && !list.isEmpty()) {
                    UserMessagesDBHelper.messagesDao.update(messages);
                    return;
                }
                return;
            }
            list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.PkId.eq(messages.getPkId()), MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).build().list();
            if (list != null && !list.isEmpty()) {
                UserMessagesDBHelper.messagesDao.update(messages);
            }
        }
    }

    /**
     * type 1 returns type 8 rows, type 2 returns type 12 rows, type 3 returns both, and any other
     * value returns null. A lastTime of 0 disables the time filter. Otherwise only rows with
     * OpTimestamp up to and including lastTime are returned. No ordering is applied.
     */
    public List<Messages> getRecentChatMessage(int type, long lastTime) {
        if (type == 1) {
            List<Messages> dialogueMessage;
            if (lastTime == 0) {
                dialogueMessage = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MessageType.eq(Integer.valueOf(8)), MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).build().list();
            } else {
                dialogueMessage = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MessageType.eq(Integer.valueOf(8)), MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.OpTimestamp.le(Long.valueOf(lastTime))).build().list();
            }
            return dialogueMessage;
        } else if (type == 2) {
            List<Messages> groupMessage;
            if (lastTime == 0) {
                groupMessage = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MessageType.eq(Integer.valueOf(12)), MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).build().list();
            } else {
                groupMessage = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MessageType.eq(Integer.valueOf(12)), MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.OpTimestamp.le(Long.valueOf(lastTime))).build().list();
            }
            return groupMessage;
        } else if (type != 3) {
            return null;
        } else {
            List<Messages> list;
            if (lastTime == 0) {
                // greenDAO joins where and whereOr with AND, so this selects rows of this user
                // that are of type 12 or type 8.
                list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).whereOr(MessagesDao.Properties.MessageType.eq(Integer.valueOf(12)), MessagesDao.Properties.MessageType.eq(Integer.valueOf(8))).build().list();
            } else {
                list = UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.OpTimestamp.le(Long.valueOf(lastTime))).whereOr(MessagesDao.Properties.MessageType.eq(Integer.valueOf(12)), MessagesDao.Properties.MessageType.eq(Integer.valueOf(8))).build().list();
            }
            return list;
        }
    }

    /**
     * Bulk delete in SQL of the group row with this id for the current user. Entities already
     * loaded into the session's identity scope are not detached by this call. Any exception is
     * logged and swallowed, so callers get no failure signal.
     */
    public void removeGroupChatMessage(String gid) {
        try {
            UserMessagesDBHelper.messagesDao.queryBuilder().where(MessagesDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()), MessagesDao.Properties.MessageType.eq(Integer.valueOf(12)), MessagesDao.Properties.MessageId.eq(gid)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
    }
}
