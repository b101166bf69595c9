/*
 * Caches the current user's feed items in the TPostDynamicMessage table, one row per item. Each
 * row holds the item serialized to JSON, with its post id, push post id, owner id and dynamic time
 * beside it. addMessage writes items in, and find reads them back newest first in pages of four,
 * using dyTime as a cursor. delAll clears the current user's rows, and all access goes through the
 * inherited userdb handle.
 */
package com.lanlanix.entity;

import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.util.DjsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表信息
 *
 */
@Table(name = "TPostDynamicMessage")
public class TPostDynamicMessage extends AbstractUserEntity<TPostDynamicMessage> {

	private final static String TAG = "TPostDynamicMessage";

	@Id(column = "tid")
	private int tid; // 表记id

	@Column(column = "postId")
	private String postId; // postId

	@Column(column = "jsonContent")
	private String jsonContent; // json数据
	
	@Column(column = "selfUserId")
	private String selfUserId; // 人员id

	/**
	 * Copied from the item's dynamic time; find sorts on it descending and uses it as the paging
	 * cursor.
	 */
	@Column(column = "dyTime")
	private long dyTime; // 动态列表time，用于作降序
	
	@Column(column = "pushPostId")
	private String pushPostId;// 推荐的postid

	// 预留字段1
	@Column(column = "reserve1")
	private String reserve1; // 预留字段1
	// 预留字段2
	@Column(column = "reserve2")
	private String reserve2; // 预留字段2
	// 预留字段3
	@Column(column = "reserve3")
	private String reserve3; // 预留字段3
	// 预留字段4
	@Column(column = "reserve4")
	private String reserve4; // 预留字段4
	// 预留字段5
	@Column(column = "reserve5")
	private int reserve5; // 预留字段5
	// 预留字段6
	@Column(column = "reserve6")
	private int reserve6; // 预留字段6

	public String getReserve1() {
		return reserve1;
	}

	public void setReserve1(String reserve1) {
		this.reserve1 = reserve1;
	}

	public String getReserve2() {
		return reserve2;
	}

	public void setReserve2(String reserve2) {
		this.reserve2 = reserve2;
	}


	public String getReserve3() {
		return reserve3;
	}

	public void setReserve3(String reserve3) {
		this.reserve3 = reserve3;
	}

	public String getReserve4() {
		return reserve4;
	}

	public void setReserve4(String reserve4) {
		this.reserve4 = reserve4;
	}

	public int getReserve5() {
		return reserve5;
	}

	public void setReserve5(int reserve5) {
		this.reserve5 = reserve5;
	}

	public int getReserve6() {
		return reserve6;
	}

	public void setReserve6(int reserve6) {
		this.reserve6 = reserve6;
	}

	public String getPushPostId() {
		return pushPostId;
	}

	public void setPushPostId(String pushPostId) {
		this.pushPostId = pushPostId;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public String getSelfUserId() {
		return selfUserId;
	}

	public void setSelfUserId(String selfUserId) {
		this.selfUserId = selfUserId;
	}

	public String getJsonContent() {
		return jsonContent;
	}

	public void setJsonContent(String jsonContent) {
		this.jsonContent = jsonContent;
	}

	public long getDyTime() {
		return dyTime;
	}

	public void setDyTime(long dyTime) {
		this.dyTime = dyTime;
	}

	@Override
	public void initTable(DbUtils dbu) {
		super.initTable(dbu);

	}

	public void addMessage(List<DynamicItemEntity> pllist) throws DbException ,BusiException{
		// A null list is rejected with BusiException; an empty list saves nothing.
		if (pllist == null) {
			throw new BusiException("pllist不可为空!");
		}


		for (int i = 0; i < pllist.size(); i++) {

			DynamicItemEntity itemEntity = pllist.get(i);
			// Each item is saved in its own try block, so a DbException on one item is logged with
			// its post id and the remaining items are still attempted.
			try {
				TPostDynamicMessage dbsetting = new TPostDynamicMessage();
				dbsetting.setPostId(itemEntity.getPostId());
				String jsonInfo = DjsonUtils.bean2Json(itemEntity);
				dbsetting.setJsonContent(jsonInfo);
				// The owner is the current user, which is the column find and delAll filter on.
				dbsetting.setSelfUserId(ConstantUser.getUserInfo().getUserSeqId());
				dbsetting.setDyTime(itemEntity.getDynamic_time());
				dbsetting.setPushPostId(itemEntity.getPushPostId());
				userdb.save(dbsetting);
				
			
		
			} catch (DbException e) {
				Log.e("error","dbexception:" + itemEntity.getPostId(),e);
			}

		}

	}


	/**
	 * offSet is a dyTime cursor: 0 asks for the newest page, and any other value returns rows
	 * strictly older than it, newest first, at most four per call. Example: stored times 50, 40,
	 * 30, 20 and 10 give 50 down to 20 for 0, then only 10 when 20 is passed.
	 */
	public List<DynamicItemEntity> find(long offSet,int find_count)throws Exception {

		List<TPostDynamicMessage> tlist = null;

		if(offSet == 0){
			tlist = userdb
					.findAll(Selector.from(TPostDynamicMessage.class)
							.where("selfUserId", "=", ConstantUser.getUserInfo().getUserSeqId())
							.orderBy("dyTime",true)
							.limit(4));
		}else {
			tlist = userdb
					.findAll(Selector.from(TPostDynamicMessage.class)
							.where("dyTime","<",offSet)
							.and("selfUserId", "=", ConstantUser.getUserInfo().getUserSeqId())
							.orderBy("dyTime",true)
							.limit(4));
		}

		// A null result is treated as an empty page, so callers get an empty list rather than
		// null.
		if(tlist == null){
			tlist = new ArrayList<TPostDynamicMessage>();
		}

		List<DynamicItemEntity> plist = new ArrayList<DynamicItemEntity>();
		for (int i = 0; i < tlist.size(); i++) {
			// Each row's JSON is turned back into a DynamicItemEntity, keeping the query's
			// newest-first order.
			DynamicItemEntity itemEntity = DjsonUtils.json2Bean(tlist.get(i).getJsonContent(), DynamicItemEntity.class);
			plist.add(itemEntity);
		}
		return plist;
	}



	/**
	 * Deletes only rows owned by the current user, whose id is read from Constant.userInfo.
	 */
	public void delAll() throws DbException{
		userdb.delete(TPostDynamicMessage.class,
				WhereBuilder.b("selfUserId","=",Constant.userInfo.getUserSeqId()));
	}

}
