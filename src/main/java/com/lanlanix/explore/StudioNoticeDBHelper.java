/*
 * Stores and reads studio notices for the signed-in user through a greenDAO StudioNoticeDao. Every
 * query and delete, and each new row, is scoped by Constant.userInfo's user id. getInstance must
 * be called first, because it sets the shared static DAO from the application's current session
 * before returning the single instance. addStudioNotices turns server entities into rows, and
 * getStudioNotices returns them ten at a time ordered by OptTimeStamp descending. The remaining
 * methods delete all of the user's rows or update one, and they log failures instead of throwing.
 */
package com.lanlanix.explore;

import com.alibaba.fastjson.JSON;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.StudioNotice;
import com.lanlanix.dbDao.StudioNoticeDao;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.entity.PushDetailEntity;
import com.lanlanix.util.DisplayTimeUtil;

import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

/**
 * 工作室通知数据库操作
 */
public class StudioNoticeDBHelper {
	/**
	 * Created eagerly; it holds no state of its own, because the DAO lives in the static field
	 * below.
	 */
	private static final StudioNoticeDBHelper instance = new StudioNoticeDBHelper();  
	/**
	 * Static and reassigned by each getInstance call, so every method uses the DAO from the latest
	 * call.
	 */
	private static StudioNoticeDao noticeDao;
	
	public static StudioNoticeDBHelper getInstance(){  
		// Read again on every call so that a replaced userDhomeDaoSession takes effect.
		noticeDao = DHomeApplication.userDhomeDaoSession.getStudioNoticeDao();
	    return instance;  
	}
	
	/**
	 * 从网络获取到的工作室通知添加到数据库
	 */
	public void addStudioNotices(List<PushDetailEntity> pushDetails) {
		// Null or empty input writes nothing.
		if (pushDetails != null && !pushDetails.isEmpty()) {
    		for (PushDetailEntity pushDetail : pushDetails) {
				if (pushDetail != null) {
					// The try is per entry, so a failing entry is logged and skipped while the
					// rest are still written. A null subtype is one such case, since it throws on
					// equals.
					try {
						// Subtypes other than "1301" and "1302" map one entity to one row through
						// insertOrReplace, which replaces any row with the same primary key. Those
						// two subtypes refresh a matching row instead.
						if (!pushDetail.getInnerPushSubType().equals("1301") && !pushDetail.getInnerPushSubType().equals("1302")) {
							StudioNotice notice = new StudioNotice();
							notice.setPkId(pushDetail.getDiscoverPushOfficeId());
							notice.setCreateTime(pushDetail.getCreateTime());
							notice.setFromUserId(pushDetail.getFromUserId());
							notice.setInnerPushSubType(pushDetail.getInnerPushSubType());
							notice.setInnerPushType(pushDetail.getInnerPushType());
							notice.setOptTime(pushDetail.getOptTime());
							notice.setPushServiceId(pushDetail.getPushServiceId());
							notice.setPushServiceMsg(pushDetail.getPushServiceMsg());
							notice.setPushServiceMsgStatus(pushDetail.getPushServiceMsgStatus());
							notice.setPushServiceTitle(pushDetail.getPushServiceTitle());
							notice.setPushStatus(pushDetail.getPushStatus());
							notice.setPushUserId(pushDetail.getPushUserId());
							if (pushDetail.getRemark() != null) {
								// Nested objects are stored as JSON text and left unset when
								// absent; toUserInfo is stored as returned, without conversion.
								notice.setRemark(JSON.toJSONString(pushDetail.getRemark()));
							}
							notice.setToUserId(pushDetail.getToUserId());
							if (pushDetail.getFromUserInfo() != null) {
								notice.setFromUserInfoJson(JSON.toJSONString(pushDetail.getFromUserInfo()));
							}
							if (pushDetail.getPushUserInfo() != null) {
								notice.setPushUserInfoJson(JSON.toJSONString(pushDetail.getPushUserInfo()));
							}
							notice.setToUserInfoJson(pushDetail.getToUserInfo());
							notice.setPushServiceCount(pushDetail.getPushServiceCount());
							notice.setPushServiceType(pushDetail.getPushServiceType());
							notice.setPushServiceMoney(pushDetail.getPushServiceMoney());
							// Tags the row with the signed-in user, which every read and delete
							// here filters on.
							notice.setMyUserId(Constant.userInfo.getUserSeqId());
							// optTimeStamp is the sort key for getStudioNotices and comes from
							// createTime, not optTime.
							notice.setOptTimeStamp(DisplayTimeUtil
									.changeTimeFormatToStyle6(pushDetail
											.getCreateTime()));
							notice.setIsAgree(false);
							noticeDao.insertOrReplace(notice);
						} else {
							if (pushDetail.getInnerPushSubType().equals("1301")) {
								// A "1301" entry is matched on current user, subtype, sender and
								// pushServiceId. The query is built for the calling thread.
								List<StudioNotice> tmep = noticeDao.queryBuilder()
										.where(StudioNoticeDao.Properties.MyUserId
														.eq(Constant.userInfo.getUserSeqId()),
												StudioNoticeDao.Properties.InnerPushSubType
														.eq("1301"),
												StudioNoticeDao.Properties.FromUserId
														.eq(pushDetail.getFromUserId()),
												StudioNoticeDao.Properties.PushServiceId
														.eq(pushDetail.getPushServiceId()))
										.build().forCurrentThread().list();
								// Only the first match is changed: its times are renewed and
								// isAgree is reset to false. Its message text and other columns
								// keep their stored values.
								if (tmep != null && !tmep.isEmpty()) {
									StudioNotice notice = tmep.get(0);
									notice.setOptTimeStamp(DisplayTimeUtil
											.changeTimeFormatToStyle6(pushDetail
													.getCreateTime()));
									notice.setIsAgree(false);
									notice.setOptTime(pushDetail.getOptTime());
									notice.setCreateTime(pushDetail.getCreateTime());
									noticeDao.update(notice);
								} else {
									// With no earlier row, a full row is built as in the general
									// branch but added with insert, not insertOrReplace.
									StudioNotice notice = new StudioNotice();
									notice.setPkId(pushDetail.getDiscoverPushOfficeId());
									notice.setCreateTime(pushDetail.getCreateTime());
									notice.setFromUserId(pushDetail.getFromUserId());
									notice.setInnerPushSubType(pushDetail.getInnerPushSubType());
									notice.setInnerPushType(pushDetail.getInnerPushType());
									notice.setOptTime(pushDetail.getOptTime());
									notice.setPushServiceId(pushDetail.getPushServiceId());
									notice.setPushServiceMsg(pushDetail.getPushServiceMsg());
									notice.setPushServiceMsgStatus(pushDetail.getPushServiceMsgStatus());
									notice.setPushServiceTitle(pushDetail.getPushServiceTitle());
									notice.setPushStatus(pushDetail.getPushStatus());
									notice.setPushUserId(pushDetail.getPushUserId());
									if (pushDetail.getRemark() != null) {
										notice.setRemark(JSON.toJSONString(pushDetail.getRemark()));
									}
									notice.setToUserId(pushDetail.getToUserId());
									if (pushDetail.getFromUserInfo() != null) {
										notice.setFromUserInfoJson(JSON.toJSONString(pushDetail.getFromUserInfo()));
									}
									if (pushDetail.getPushUserInfo() != null) {
										notice.setPushUserInfoJson(JSON.toJSONString(pushDetail.getPushUserInfo()));
									}
									notice.setToUserInfoJson(pushDetail.getToUserInfo());
									notice.setPushServiceCount(pushDetail.getPushServiceCount());
									notice.setPushServiceType(pushDetail.getPushServiceType());
									notice.setPushServiceMoney(pushDetail.getPushServiceMoney());
									notice.setMyUserId(Constant.userInfo.getUserSeqId());
									notice.setOptTimeStamp(DisplayTimeUtil.changeTimeFormatToStyle6(pushDetail.getCreateTime()));
									notice.setIsAgree(false);
									noticeDao.insert(notice);
								}
							}else if (pushDetail.getInnerPushSubType().equals("1302")) {
								// "1302" follows the same match-then-refresh rule as "1301", with
								// its own subtype in the query.
								List<StudioNotice> tmep = noticeDao.queryBuilder()
										.where(StudioNoticeDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),
												StudioNoticeDao.Properties.InnerPushSubType.eq("1302"),
												StudioNoticeDao.Properties.FromUserId.eq(pushDetail.getFromUserId()),
												StudioNoticeDao.Properties.PushServiceId.eq(pushDetail.getPushServiceId()))
										.build().forCurrentThread().list();
								if (tmep != null && !tmep.isEmpty()) {
									StudioNotice notice = tmep.get(0);
									notice.setOptTimeStamp(DisplayTimeUtil
											.changeTimeFormatToStyle6(pushDetail
													.getCreateTime()));
									notice.setIsAgree(false);
									notice.setOptTime(pushDetail.getOptTime());
									notice.setCreateTime(pushDetail.getCreateTime());
									noticeDao.update(notice);
								}else {
									StudioNotice notice = new StudioNotice();
									notice.setPkId(pushDetail.getDiscoverPushOfficeId());
									notice.setCreateTime(pushDetail.getCreateTime());
									notice.setFromUserId(pushDetail.getFromUserId());
									notice.setInnerPushSubType(pushDetail.getInnerPushSubType());
									notice.setInnerPushType(pushDetail.getInnerPushType());
									notice.setOptTime(pushDetail.getOptTime());
									notice.setPushServiceId(pushDetail.getPushServiceId());
									notice.setPushServiceMsg(pushDetail.getPushServiceMsg());
									notice.setPushServiceMsgStatus(pushDetail.getPushServiceMsgStatus());
									notice.setPushServiceTitle(pushDetail.getPushServiceTitle());
									notice.setPushStatus(pushDetail.getPushStatus());
									notice.setPushUserId(pushDetail.getPushUserId());
									if (pushDetail.getRemark() != null) {
										notice.setRemark(JSON.toJSONString(pushDetail.getRemark()));
									}
									notice.setToUserId(pushDetail.getToUserId());
									if (pushDetail.getFromUserInfo() != null) {
										notice.setFromUserInfoJson(JSON.toJSONString(pushDetail.getFromUserInfo()));
									}
									if (pushDetail.getPushUserInfo() != null) {
										notice.setPushUserInfoJson(JSON.toJSONString(pushDetail.getPushUserInfo()));
									}
									notice.setToUserInfoJson(pushDetail.getToUserInfo());
									notice.setPushServiceCount(pushDetail.getPushServiceCount());
									notice.setPushServiceType(pushDetail.getPushServiceType());
									notice.setPushServiceMoney(pushDetail.getPushServiceMoney());
									notice.setMyUserId(Constant.userInfo.getUserSeqId());
									notice.setOptTimeStamp(DisplayTimeUtil
											.changeTimeFormatToStyle6(pushDetail
													.getCreateTime()));
									notice.setIsAgree(false);
									noticeDao.insert(notice);
								}
							}
						}
					} catch (Exception e) {
						L.e("Error", e.toString(), e);
					}
				}
			}
    	}
	}
	
	/**
	 * 获取当前工作室通知
	 */
	public List<StudioNotice> getStudioNotices(int offset) {
		List<StudioNotice> notices = null;
		try {
			// Selects the current user's rows ordered by OptTimeStamp descending, skips offset
			// rows and returns at most 10. Offset 0 gives the first ten and offset 20 gives rows
			// 21 to 30. forCurrentThread gives a query instance for the calling background thread.
			notices = noticeDao.queryBuilder()
					.where(StudioNoticeDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()))
					.orderDesc(StudioNoticeDao.Properties.OptTimeStamp)
					.offset(offset).limit(10).build()
					.forCurrentThread().list();
		} catch (Exception e) {
			L.e("Error", e.toString(), e);
			// On failure an empty list is returned instead of null, which LoadMoreTask shows as no
			// more notices.
			notices = new ArrayList<StudioNotice>();
		}
		return notices;
	}
	
	/**
	 * 清空所有当前工作室通知
	 */
	public boolean clearStudioNotices() {
		boolean result = true;
		try {
			// Removes every row of the current user with one SQL delete. Entity objects that were
			// already loaded are not detached from the DAO's cache.
			noticeDao.queryBuilder()
			.where(StudioNoticeDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()))
			.buildDelete().executeDeleteWithoutDetachingEntities();
		} catch (Exception e) {
			// false only when the delete threw.
			result = false;
			L.e("Error", e.toString(), e);
		}
		return result;
	}
	
	/**
	 * 更新工作室通知
	 */
	public void updateStudioNotice(StudioNotice notice) {
		try {
			// Writes the given entity's columns by its primary key; a failure is logged and not
			// reported to the caller.
			noticeDao.update(notice);
		} catch (Exception e) {
			L.e("Error", e.toString(), e);
		}
	}
}
