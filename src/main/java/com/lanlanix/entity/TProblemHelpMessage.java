/*
 * Stores help-message posts for the current user in a local table and reads them back in pages.
 * addMessage turns each PostList into one row, tagged with the current user's seq id, that keeps
 * the whole post as JSON plus its post id, pkid and parsed creation time. findByIndex pages those
 * rows by descending pkid and rebuilds PostList objects from the stored JSON, and delAll removes
 * the user's rows. All database work goes through the inherited userdb handle, and every query and
 * delete here filters on selfUserId.
 */
package com.lanlanix.entity;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.util.DDateUtils;
import com.lanlanix.util.DjsonUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息
 */
@Table(name = "TPROBLEMHELPMESSAGE")
public class TProblemHelpMessage extends AbstractUserEntity<TProblemHelpMessage>{
    @Id(column = "tid")
    private int tid;
    @Column(column = "postId")
    private String postId;
    /**
     * Owner of the row; findByIndex and delAll both filter on it, so rows saved under one user id
     * never show up for another.
     */
    @Column(column = "selfUserId")
    private String selfUserId;
    @Column(column = "postTime")
    private Date postTime;
    /**
     * The whole PostList serialized as JSON; findByIndex rebuilds its results from this column
     * alone, not from the other columns.
     */
    @Column(column = "jsonContent")
    private String jsonContent;
    @Column(column = "reserve1")
    private String reserve1;
    @Column(column = "reserve2")
    private String reserve2;
    @Column(column = "reserve3")
    private String reserve3;
    @Column(column = "reserve4")
    private String reserve4;
    @Column(column = "reserve5")
    private int reserve5;
    @Column(column = "reserve6")
    private int reserve6;
    /**
     * Copied from PostList.getPkId and used as the sort and paging key in findByIndex.
     */
    @Column(column = "pkid")
    private long pkid;

    private static final String TAG = "TMESSAGE";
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

    public long getPkid() {
        return pkid;
    }

    public void setPkid(long pkid) {
        this.pkid = pkid;
    }

    public Date getPostTime() {
        return postTime;
    }

    public void setPostTime(Date postTime) {
        this.postTime = postTime;
    }


    public TProblemHelpMessage(){

    }

    /**
     * Adds nothing to the superclass table setup.
     */
    @Override
    public void initTable(DbUtils db) {
        super.initTable(db);

    }

    /**
     * Saves one row per post. A null list is rejected with BusiException, but a DbException or
     * ParseException on one item is only logged and the loop goes on. Rows saved before a failure
     * stay saved, so a batch can end partly written. No check for an existing row with the same
     * pkid is made here.
     */
    public void addMessage(List<PostList> pllist) throws DbException,BusiException{
        Log.e("error","addMessage"+DjsonUtils.bean2Json(pllist));
        if(pllist==null){
            throw new BusiException("pllist不可为空!");
        }
        for (int i = 0; i < pllist.size(); i++) {
            PostList _pl=pllist.get(i);
            try {
                TProblemHelpMessage pn =new TProblemHelpMessage();
                pn.setSelfUserId(ConstantUser.getUserInfo().getUserSeqId());
                pn.setPostId(_pl.getAbstractInfo().getPostId());
                pn.setJsonContent(DjsonUtils.bean2Json(_pl));
                pn.setPkid(_pl.getPkId());
                String dt=_pl.getAbstractInfo().getCreateDate();
                // The pattern below is exactly 19 characters long. A longer value, such as one
                // ending in a 2-character fraction like ".0" for 21 characters, is cut to its
                // first 19 before parsing.
                if(dt.length()>19){
                    dt=dt.substring(0,19);
                }
                pn.setPostTime(DDateUtils.dformatStrToDate(dt, "yyyy-MM-dd HH:mm:ss"));
                userdb.save(pn);
            }catch (DbException e) {
                Log.e("error","dbexception:"+_pl.getPkId(),e);
            } catch (ParseException e) {
                Log.e("error","parsetException"+_pl.getPkId(),e);
            }
        }


    }
    /**
     * Returns up to limit posts for the current user, highest pkid first; the true argument to
     * orderBy asks for descending order. For the next page, pass the pkid of the last post
     * returned. With limit 10 and stored pkids 1 to 50, a call with 0 yields 50 down to 41, and a
     * call with 41 yields 40 down to 31.
     */
    public List<PostList> findByIndex(long maxPkId, int limit) throws DbException{
        List<TProblemHelpMessage> tms;
        // Zero means no upper bound, so the first page starts at the highest stored pkid.
        if(maxPkId==0){
            tms=userdb.findAll(Selector.from(TProblemHelpMessage.class).where("selfUserId", "=", ConstantUser.getUserInfo().getUserSeqId()).orderBy("pkid", true).limit(limit));
        }else{
            tms=userdb.findAll(Selector.from(TProblemHelpMessage.class).where("pkid", "<", maxPkId).and("selfUserId", "=", ConstantUser.getUserInfo().getUserSeqId()).orderBy("pkid", true).limit(limit));
        }
        Log.e("error","findByIndex"+DjsonUtils.bean2Json(tms));
        List<PostList> plist =new ArrayList<PostList>();
        if(tms!=null){
            for (int i = 0; i < tms.size(); i++) {
                PostList pl;
                TProblemHelpMessage tn=tms.get(i);
                String id=tn.getPostId();
                long pkid=tn.getPkid();
                String jsonstr;
                    jsonstr=tn.getJsonContent();
                pl= JSONObject.parseObject(jsonstr,PostList.class);

                plist.add(pl);
            }
        }
        return plist;
    }

    public void delAll() throws DbException{
    userdb.delete(TProblemHelpMessage.class, WhereBuilder.b("selfUserId", "=", Constant.userInfo.getUserSeqId()));

    }


}
