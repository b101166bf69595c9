/*
 * Caches posts for the logged-in user in the local table TCASESHAREPOSTMESSAGE, read through the
 * inherited userdb handle. addMessage turns each PostList into one row: the current user's id, the
 * post id, the whole post as JSON, its pkid and a parsed post time. findByIndex pages those rows
 * back out by pkid and rebuilds PostList objects from the stored JSON. delAll clears the current
 * user's rows. Every query is filtered by the user id, so several accounts can share the table.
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

@Table(name = "TCASESHAREPOSTMESSAGE")
public class TCaseSharePostMessage extends AbstractUserEntity<TCaseSharePostMessage> {
    private final static String TAG = "TMESSAGE";

    @Column(column = "jsonContent")
    private String jsonContent;

    @Column(column = "selfUserId")
    private String selfUserId;

    @Column(column = "postTime")
    private Date postTime;

    /**
     * pkid is copied from PostList.getPkId and is the paging key used by findByIndex; it is
     * separate from the tid primary key.
     */
    @Column(column = "pkid")
    private long pkid;

    @Column(column = "postId")
    private String postId;

    /**
     * The reserve columns are mapped and exposed but never read or written by this class's own
     * methods.
     */
    @Column(column = "reserve1")
    private String reserve1;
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

    @Id(column = "tid")
    private int tid;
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
    @Override
    public void initTable(DbUtils db)
    {
        super.initTable(db);
    }
    /**
     * Throws BusiException only for a null list. A DbException or ParseException for one post is
     * logged and that post is skipped, so the rest are still saved. Other exceptions are not
     * caught, and they end the loop.
     */
    public void addMessage(List<PostList> pllist) throws DbException, BusiException {
        Log.e("error", "addMessage"+ DjsonUtils.bean2Json(pllist));
        if (pllist == null)
            throw new BusiException("pllist不可为空!");
        for (int i = 0; i < pllist.size(); i++) {
            PostList pl = pllist.get(i);
            try {
                TCaseSharePostMessage tc = new TCaseSharePostMessage();
                tc.setSelfUserId(ConstantUser.getUserInfo().getUserSeqId());
                tc.setPostId(pl.getAbstractInfo().getPostId());
                String jsonContent = DjsonUtils.bean2Json(pl);
                tc.setJsonContent(jsonContent);
                tc.setPkid(pl.getPkId());
                String timestr = pl.getAbstractInfo().getCreateDate();
                // Keeps only the first 19 characters, the length of the pattern yyyy-MM-dd
                // HH:mm:ss, so a createDate with extra trailing text such as fractional seconds
                // still parses.
                if (timestr.length()>19){
                    timestr = timestr.substring(0,19);
                }
                Date date  = DDateUtils.dformatStrToDate(timestr,"yyyy-MM-dd HH:mm:ss");
                tc.setPostTime(date);
                userdb.save(tc);
            }catch (DbException e){
                Log.e("error", "dbexception:"+pl.getPkId(),e);
            } catch (ParseException e) {
                Log.e("error", "parsetException"+pl.getPkId(),e);
            }
        }

    }
    /**
     * With pkId 0 it returns the current user's first page. With any other value it returns only
     * rows whose pkid is strictly below pkId, so a caller pages on by passing the lowest pkid it
     * has received. Both queries are ordered by pkid with the descending flag set and capped at
     * maxCount rows.
     */
    public List<PostList> findByIndex(long pkId, int maxCount) throws DbException{
        List<PostList> re = null;
        List<TCaseSharePostMessage> tcpmlist = null;
        if (pkId == 0){
            tcpmlist = userdb.findAll(Selector.from(TCaseSharePostMessage.class).where("selfUserId","=", ConstantUser.getUserInfo().getUserSeqId()).orderBy("pkid", true).limit(maxCount));
        }else {
            //pkId 之前的进行检索；
            tcpmlist = userdb.findAll(Selector.from(TCaseSharePostMessage.class).where("pkid", "<", pkId).and("selfUserId","=", ConstantUser.getUserInfo().getUserSeqId()).orderBy("pkid", true).limit(maxCount));
        }
        Log.e("error", "findByIndex"+DjsonUtils.bean2Json(tcpmlist));
        List<PostList> postLists = new ArrayList<PostList>();
        if (tcpmlist != null){
            for (int i = 0; i < tcpmlist.size(); i++) {
                TCaseSharePostMessage tcTcaseSharePostMessage = tcpmlist.get(i);
                String postId = tcTcaseSharePostMessage.getPostId();
                long pkid = tcTcaseSharePostMessage.getPkid();
                String jsoncontent = tcTcaseSharePostMessage.getJsonContent();
                // Each post is rebuilt with fastjson from the JSON saved by addMessage; the result
                // is an empty list, never null, when no rows match.
                PostList postList = JSONObject.parseObject(jsoncontent,PostList.class);
                postLists.add(postList);
            }
        }
        re = postLists;
        return re;
    }

    /**
     * Deletes only rows whose selfUserId matches the id from Constant.userInfo; other users'
     * cached posts are left.
     */
    public void delAll() throws DbException{
        userdb.delete(TCaseSharePostMessage.class, WhereBuilder.b("selfUserId", "=", Constant.userInfo.getUserSeqId()));
    }
}
