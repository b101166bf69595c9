/*
 * Persists per-user display settings for explore messages in the TEXPLOREMESSAGESETTING table
 * through the inherited userdb handle. The settings are a pin flag with its timestamp and a hide
 * flag. Rows are keyed either by message type alone or by type plus message id. Every query also
 * filters on the current user's id from Constant.userInfo, so each user reads and writes only
 * their own rows. Each setter looks up a matching row, saves a new one when none exists, otherwise
 * updates only the changed columns of the first match, and mirrors the change onto a
 * TExploreMessage; getters report false or 0 when no row matches.
 */
package com.lanlanix.entity;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lanlanix.config.Constant;

import java.util.List;

// 探索信息列表设置
@Table(name = "TEXPLOREMESSAGESETTING")
public class TExploreMessagesSetting extends
		AbstractUserEntity<TExploreMessagesSetting> {

	@Transient
	@Id(column = "dbId")
	private int dbId; // 数据库Id

	@Column(column = "messageId")
	private String messageId;

	@Column(column = "messageType")
	private int messageType; // 探索信息类型

	/**
	 * Id of the user who owns the row; every lookup in this class matches it against
	 * Constant.userInfo.getUserSeqId(), and it is set only when a new row is created.
	 */
	@Column(column = "mySeqId")
	private String mySeqId; // 我的sequser Id

	@Column(column = "isNeverCome")
	private boolean isNeverCome = false; // 相关信息是否不再在消息列表中显示

	@Column(column = "isTop")
	private boolean isTop = false; // 消息是否置顶 true:置顶 false:不置顶

	/**
	 * Stays 0 while a row is not pinned, because every unpin path below writes 0 here; the stamp
	 * getters also return 0 when no pinned row matches.
	 */
	@Column(column = "topStamp")
	private long topStamp = 0; // 消息置顶时间戳


	public int getDbId() {
		return dbId;
	}

	public void setDbId(int dbId) {
		this.dbId = dbId;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public boolean isNeverCome() {
		return isNeverCome;
	}

	public void setNeverCome(boolean isNeverCome) {
		this.isNeverCome = isNeverCome;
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

	@Override
	public String toString() {
		return "TExploreMessagesSetting [dbId=" + dbId + ", messageType="
				+ messageType + ", messageId=" + messageId + ", isNeverCome="
				+ isNeverCome + ", mySeqId=" + mySeqId + ", isTop=" + isTop
				+ ", topStamp=" + topStamp + "]";
	}

	@Override
	public void initTable(DbUtils dbu) {
		super.initTable(dbu);

	}

	// 设置消息置顶
	public void setMessageTop(TExploreMessage emessage,boolean isTop,long topstamp) throws Exception {
		
		// A null message is ignored with no database access. Otherwise exactly one of the four
		// branches below runs, chosen by the message type, and each branch both writes the setting
		// row and updates the passed message itself.
		if(emessage==null){
			return ;
		}
		
		// 类型 7、8、12 按 messageId 单独记录，其余类型按 messageType 记录
		if(emessage.getMessageType()!= 8
				&&emessage.getMessageType() != 7
				&&emessage.getMessageType() != 12){

			// Matches on type and user only, so the message id is not part of the key here; if
			// several rows share the type, only the first one returned is changed.
			List<TExploreMessagesSetting> elist = userdb.findAll(Selector.from(TExploreMessagesSetting.class)
					.where("messageType", "=", emessage.getMessageType())
					.and("mySeqId", "=",Constant.userInfo.getUserSeqId()));
			if (elist == null || elist.isEmpty()) {
				TExploreMessagesSetting dbsetting = new TExploreMessagesSetting();
				// The id is stored on the new row when present, but this type-level lookup never
				// reads it.
				if(emessage.getMessageId()!=null){
					dbsetting.setMessageId(emessage.getMessageId());
				}

				dbsetting.setTop(isTop);
				// Pinning stores the caller's stamp and passes it on to the message; unpinning
				// writes 0 and calls cancelTopMessage instead. Example: pin type 3 at 1000, then
				// unpin, and getMessageTopStamp(3) returns 0.
				if (isTop) {
					dbsetting.setTopStamp(topstamp);
					emessage.setMessageTop(emessage.getMessageType(),topstamp, isTop);
				}
				else {
					dbsetting.setTopStamp(0);
					emessage.cancelTopMessage(emessage);
				}
				// Owner id and type are set only on new rows; the update branch leaves the stored
				// values as they are.
				dbsetting.setMySeqId(Constant.userInfo.getUserSeqId());
				dbsetting.setMessageType(emessage.getMessageType());
				userdb.save(dbsetting);
				
			
			} else {
				TExploreMessagesSetting dbsetting = elist.get(0);
				dbsetting.setTop(isTop);
				if (isTop) {
					dbsetting.setTopStamp(topstamp);
					emessage.setMessageTop(emessage.getMessageType(),topstamp, isTop);
				}
				else {
					dbsetting.setTopStamp(0);
					emessage.cancelTopMessage(emessage);
				}
				// Only isTop and topStamp are written, so the existing row's messageId and
				// isNeverCome are kept.
				userdb.update(dbsetting, "isTop", "topStamp");
				
			}
		}
		

		// This lookup filters on message id and user but not on type, so any row with the same id
		// is reused whatever type it was saved under.
		if(emessage.getMessageType()==7){
			List<TExploreMessagesSetting> elist = userdb.findAll(Selector.from(TExploreMessagesSetting.class)
					.where("messageId","=",emessage.getMessageId())
					.and("mySeqId", "=",Constant.userInfo.getUserSeqId()));
			if (elist == null || elist.isEmpty()) {
				TExploreMessagesSetting dbsetting = new TExploreMessagesSetting();
				if(emessage.getMessageId()!=null){
					dbsetting.setMessageId(emessage.getMessageId());
				}

				dbsetting.setTop(isTop);
				if (isTop) {
					dbsetting.setTopStamp(topstamp);
					// Passes the message id along with the type, unlike the type-level branch
					// above.
					emessage.setMessageTop(emessage.getMessageType(),emessage.getMessageId(),topstamp, isTop);
				}
				else {
					dbsetting.setTopStamp(0);
					emessage.cancelTopMessage(emessage);
				}
				dbsetting.setMySeqId(Constant.userInfo.getUserSeqId());
				dbsetting.setMessageType(emessage.getMessageType());
				userdb.save(dbsetting);

			} else {
				TExploreMessagesSetting dbsetting = elist.get(0);
				dbsetting.setTop(isTop);
				if (isTop) {
					dbsetting.setTopStamp(topstamp);
					emessage.setMessageTop(emessage.getMessageType(),emessage.getMessageId(),topstamp, isTop);
				}
				else {
					dbsetting.setTopStamp(0);
					emessage.cancelTopMessage(emessage);
				}
				userdb.update(dbsetting, "isTop", "topStamp");

			}
		}

		
		// Same steps as the type-7 branch, applied to type 8.
		if(emessage.getMessageType() == 8){
			List<TExploreMessagesSetting> elist = userdb.findAll(Selector.from(TExploreMessagesSetting.class)
					.where("messageId","=",emessage.getMessageId())
					.and("mySeqId", "=",Constant.userInfo.getUserSeqId()));
			if (elist == null || elist.isEmpty()) {
				TExploreMessagesSetting dbsetting = new TExploreMessagesSetting();
				if(emessage.getMessageId()!=null){
					dbsetting.setMessageId(emessage.getMessageId());
				}

				dbsetting.setTop(isTop);
				if (isTop) {
					dbsetting.setTopStamp(topstamp);
					emessage.setMessageTop(emessage.getMessageType(),emessage.getMessageId(),topstamp, isTop);
				}
				else {
					dbsetting.setTopStamp(0);
					emessage.cancelTopMessage(emessage);
				}
				dbsetting.setMySeqId(Constant.userInfo.getUserSeqId());
				dbsetting.setMessageType(emessage.getMessageType());
				userdb.save(dbsetting);

			} else {
				TExploreMessagesSetting dbsetting = elist.get(0);
				dbsetting.setTop(isTop);
				if (isTop) {
					dbsetting.setTopStamp(topstamp);
					emessage.setMessageTop(emessage.getMessageType(),emessage.getMessageId(),topstamp, isTop);
				}
				else {
					dbsetting.setTopStamp(0);
					emessage.cancelTopMessage(emessage);
				}
				userdb.update(dbsetting, "isTop", "topStamp");

			}
		}
		
		// Same steps again, applied to type 12.
		if(emessage.getMessageType() == 12){
			List<TExploreMessagesSetting> elist = userdb.findAll(Selector.from(TExploreMessagesSetting.class)
					.where("messageId","=",emessage.getMessageId())
					.and("mySeqId", "=",Constant.userInfo.getUserSeqId()));
			if (elist == null || elist.isEmpty()) {
				TExploreMessagesSetting dbsetting = new TExploreMessagesSetting();
				if(emessage.getMessageId()!=null){
					dbsetting.setMessageId(emessage.getMessageId());
				}

				dbsetting.setTop(isTop);
				if (isTop) {
					dbsetting.setTopStamp(topstamp);
					emessage.setMessageTop(emessage.getMessageType(),emessage.getMessageId(),topstamp, isTop);
				}
				else {
					dbsetting.setTopStamp(0);
					emessage.cancelTopMessage(emessage);
				}
				dbsetting.setMySeqId(Constant.userInfo.getUserSeqId());
				dbsetting.setMessageType(emessage.getMessageType());
				userdb.save(dbsetting);

			} else {
				TExploreMessagesSetting dbsetting = elist.get(0);
				dbsetting.setTop(isTop);
				if (isTop) {
					dbsetting.setTopStamp(topstamp);
					emessage.setMessageTop(emessage.getMessageType(),emessage.getMessageId(),topstamp, isTop);
				}
				else {
					dbsetting.setTopStamp(0);
					emessage.cancelTopMessage(emessage);
				}
				userdb.update(dbsetting, "isTop", "topStamp");

			}
		}

	}

	/**
	 * Sets or clears the pin of one message identified by type and id for the current user.
	 * Example: pinning type 7, id "a" at stamp 500 with no row saves {7, "a", true, 500};
	 * unpinning later updates that row to false and 0.
	 */
	public void setMessageTop(int messageType,String messageId,long topstamp,boolean isTop) throws Exception {
		List<TExploreMessagesSetting> elist = userdb.findAll(Selector.from(TExploreMessagesSetting.class)
				.where("messageType", "=", messageType)
				.and("messageId", "=", messageId)
				.and("mySeqId", "=",Constant.userInfo.getUserSeqId()));
		// A fresh TExploreMessage is used only to forward the change and is not read back here.
		TExploreMessage emessage = new TExploreMessage();
		if (elist == null || elist.isEmpty()) {
			TExploreMessagesSetting dbsetting = new TExploreMessagesSetting();
			dbsetting.setTop(isTop);
			if (isTop) {
				dbsetting.setTopStamp(topstamp);
				
			}
			else {
				dbsetting.setTopStamp(0);
			}
			
			// Receives the caller's stamp and flag as given, even when unpinning. It runs before
			// the save, so if the database write throws, the forwarded change has already been
			// made.
			emessage.setMessageTop(messageType,messageId,topstamp, isTop);
			
			dbsetting.setMessageId(messageId);
			dbsetting.setMySeqId(Constant.userInfo.getUserSeqId());
			dbsetting.setMessageType(messageType);
			userdb.save(dbsetting);
		} else {
			TExploreMessagesSetting dbsetting = elist.get(0);
			dbsetting.setTop(isTop);
			if (isTop){
				dbsetting.setTopStamp(topstamp);
			}
			else {
				dbsetting.setTopStamp(0);
			}
			emessage.setMessageTop(messageType,messageId,topstamp, isTop);
			
			
			
			userdb.update(dbsetting, "isTop", "topStamp");
		}

	}

	/**
	 * Type-level counterpart of the method above: the lookup ignores message id, and a new row is
	 * saved without one.
	 */
	public void setMessageTop(int messageType,long topstamp,boolean isTop) throws Exception {
		List<TExploreMessagesSetting> elist = userdb.findAll(Selector.from(TExploreMessagesSetting.class)
				.where("messageType", "=", messageType)
				.and("mySeqId", "=",Constant.userInfo.getUserSeqId()));
		TExploreMessage emessage = new TExploreMessage();
		if (elist == null || elist.isEmpty()) {
			TExploreMessagesSetting dbsetting = new TExploreMessagesSetting();
			dbsetting.setTop(isTop);
			if (isTop) {

				dbsetting.setTopStamp(topstamp);
			}
			else {
				dbsetting.setTopStamp(0);
			}
			emessage.setMessageTop(messageType,topstamp, isTop);
			dbsetting.setMySeqId(Constant.userInfo.getUserSeqId());
			dbsetting.setMessageType(messageType);
			userdb.save(dbsetting);
		} else {
			TExploreMessagesSetting dbsetting = elist.get(0);
			dbsetting.setTop(isTop);
			if (isTop){
				dbsetting.setTopStamp(topstamp);
			}
			else {
				dbsetting.setTopStamp(0);
			}



			emessage.setMessageTop(messageType,topstamp, isTop);
			userdb.update(dbsetting, "isTop", "topStamp");
		}

	}

	// 获取消息是否置顶
	public boolean getMessageIsTop(int messageType,String messageId) throws Exception {
		
		// Only rows with isTop true count, so a row that exists but was unpinned still yields
		// false.
		List<TExploreMessagesSetting> elist = userdb.findAll(Selector.from(TExploreMessagesSetting.class)
				.where("messageId", "=", messageId)
				.and("messageType", "=", messageType).and("isTop", "=", true)
				.and("mySeqId", "=",Constant.userInfo.getUserSeqId()));
		if (elist == null || elist.isEmpty()) {
			return false;
		} else {
			
			return true;
		}
	}

	// 获取消息置顶时间戳，未置顶返回0
	public long getMessageTopStamp(int messageType) throws Exception {

		// No ordering is applied, so when several pinned rows exist for this type, the stamp comes
		// from whichever row the database returns first.
		List<TExploreMessagesSetting> elist = userdb
				.findAll(Selector
						.from(TExploreMessagesSetting.class)
						.where("messageType", "=", messageType)
						.and("isTop", "=", true)
						.and("mySeqId", "=",Constant.userInfo.getUserSeqId()));
		if (elist == null || elist.isEmpty()) {
			return 0;
		} else {
			return elist.get(0).getTopStamp();
		}
	}


	// 获取消息置顶时间戳，未置顶返回0
	public long getMessageTopStamp(int messageType,String messageId) throws Exception {
		
		List<TExploreMessagesSetting> elist = userdb
				.findAll(Selector
						.from(TExploreMessagesSetting.class)
						.where("messageType", "=", messageType)
						.and("messageId", "=", messageId)
						.and("isTop", "=", true)
						.and("mySeqId", "=",Constant.userInfo.getUserSeqId()));
		if (elist == null || elist.isEmpty()) {
			return 0;

		} else {
			return elist.get(0).getTopStamp();
		}
	}

	// 获取消息是否置顶
	public boolean getMessageIsTop(int messageType) throws Exception {
		
		List<TExploreMessagesSetting> elist = userdb.findAll(Selector.from(TExploreMessagesSetting.class)
				.where("messageType", "=", messageType)
				.and("isTop", "=", true).and("mySeqId", "=",Constant.userInfo.getUserSeqId()));
		if (elist == null || elist.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns the largest topStamp among the current user's pinned rows, or 0 if none are pinned.
	 * orderBy with true sorts descending, so the first row holds the maximum; for example, pinned
	 * stamps 300 and 700 give 700.
	 */
	public long getMaxTopStamp() throws Exception {
		List<TExploreMessagesSetting> lists = userdb.findAll(Selector.from(TExploreMessagesSetting.class)
				.where("isTop","=",true).and("mySeqId", "=",Constant.userInfo.getUserSeqId()).orderBy("topStamp",true));
		if(lists == null || lists.isEmpty()){
			return  0;
		}else {
			return lists.get(0).getTopStamp();
		}
	}
	

	/**
	 * Sets the hide flag for a whole message type and mirrors it onto a TExploreMessage before
	 * writing. An existing row gets only its isNeverCome column updated, so its pin state is kept.
	 */
	public void setMessageNeverCome(int messageType, boolean isNeverCome)throws Exception {
		List<TExploreMessagesSetting> elist = userdb.findAll(Selector.from(TExploreMessagesSetting.class)
				.where("messageType", "=", messageType)
				.and("mySeqId", "=",Constant.userInfo.getUserSeqId()));
		
		TExploreMessage emessage = new TExploreMessage();
		if (elist == null || elist.isEmpty()) {
			TExploreMessagesSetting dbsetting = new TExploreMessagesSetting();
			dbsetting.setNeverCome(isNeverCome);
			dbsetting.setMessageType(messageType);
			dbsetting.setMySeqId(Constant.userInfo.getUserSeqId());
			emessage.setMessageNeverCome(messageType, isNeverCome);
			userdb.save(dbsetting);
		} else {
			TExploreMessagesSetting dbsetting = elist.get(0);
			dbsetting.setNeverCome(isNeverCome);
			emessage.setMessageNeverCome(messageType, isNeverCome);
			userdb.update(dbsetting, "isNeverCome");
		}
	}
	
	

	/**
	 * Same as above but keyed by type and message id; a new row stores the id so later lookups by
	 * both fields can find it.
	 */
	public void setMessageNeverCome(int messageType,String messageId, boolean isNeverCome)throws Exception {
		List<TExploreMessagesSetting> elist = userdb.findAll(Selector.from(TExploreMessagesSetting.class)
				.where("messageType", "=", messageType)
				.and("messageId","=",messageId)
				.and("mySeqId", "=",Constant.userInfo.getUserSeqId()));
		TExploreMessage emessage = new TExploreMessage();
		if (elist == null || elist.isEmpty()) {
			TExploreMessagesSetting dbsetting = new TExploreMessagesSetting();
			dbsetting.setNeverCome(isNeverCome);
			emessage.setMessageNeverCome(messageType,messageId, isNeverCome);
			dbsetting.setMessageType(messageType);
			dbsetting.setMessageId(messageId);
			dbsetting.setMySeqId(Constant.userInfo.getUserSeqId());

			userdb.save(dbsetting);
		} else {
			TExploreMessagesSetting dbsetting = elist.get(0);
			dbsetting.setNeverCome(isNeverCome);
			emessage.setMessageNeverCome(messageType,messageId, isNeverCome);
			userdb.update(dbsetting, "isNeverCome");
		}
	}
	


	// 获取信息是否不再显示
	public boolean getMessageNeverCome(int messageType) throws Exception {
		// True only when a row for this type has isNeverCome set; having no row and having a
		// cleared flag both give false.
		List<TExploreMessagesSetting> elist = userdb.findAll(Selector.from(TExploreMessagesSetting.class)
				.where("messageType", "=", messageType)
				.and("isNeverCome", "=", true)
				.and("mySeqId", "=",Constant.userInfo.getUserSeqId()));
		if (elist == null || elist.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Requires type, id, user and the hide flag all to match before reporting true.
	 */
	public boolean getMessageNeverCome(int messageType,String messageId) throws Exception{
		List<TExploreMessagesSetting> elist = userdb.findAll(Selector.from(TExploreMessagesSetting.class)
				.where("messageType", "=", messageType)
				.and("messageId","=",messageId)
				.and("isNeverCome", "=", true)
				.and("mySeqId", "=",Constant.userInfo.getUserSeqId()));
		if (elist == null || elist.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	
}
