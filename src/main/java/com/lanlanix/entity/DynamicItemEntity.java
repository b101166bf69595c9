/*
 * Describes one item in a dynamic feed: a display type, a like count with a first user's name and
 * an avatar list, and a post's id, URL, title, content and time. It also keeps ids and text of
 * related or forwarded posts. Getters and setters only store and return values. The class has no
 * toString, so printing an instance gives Object's default class-name-and-hash form.
 */
package com.lanlanix.entity;

import java.util.List;

public class DynamicItemEntity {
    /**
     * An int, so it reads 0 until set; an item whose type was never set looks the same as one set
     * to 0.
     */
    private int viewItemType;//显示类型   0-好友动态  1-赠予动态 2-更多动态
    private int usernum;//更多人点过赞
    private String firstUser;//第一个名字
    private String postUrl;//帖子urls
    private String postId;//帖子id
    /**
     * A long that reads 0 until set. timestr is set separately and is never computed from this
     * value.
     */
    private long dynamic_time;//帖子时间
    /**
     * The setter stores the caller's list object itself, not a copy, so later changes to that list
     * show through getUserimgList, and null stays null.
     */
    private List<String> userimgList;//第一个头像
    private String currentpid; //帖子评论ID
    private String titletext;//帖子标题
    private String content;//帖子内容
    private String timestr;//兑换的时间后
    private String commentContent;// 被转发的内容
    private String pushPostId; //转发对应的帖子的id
    private String srcPostType; // 转发对应的帖子的类型
    private String srcUserId; //转发对应的帖子的职工id
    private String ppostid; //爷爷帖子ID


    public String getPpostid() {
        return ppostid;
    }

    public void setPpostid(String ppostid) {
        this.ppostid = ppostid;
    }

    public String getSrcUserId() {
        return srcUserId;
    }

    public void setSrcUserId(String srcUserId) {
        this.srcUserId = srcUserId;
    }

    public String getSrcPostType() {
        return srcPostType;
    }

    public void setSrcPostType(String srcPostType) {
        this.srcPostType = srcPostType;
    }

    public String getCurrentpid() {
        return currentpid;
    }

    public void setCurrentpid(String currentpid) {
        this.currentpid = currentpid;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getViewItemType() {
        return viewItemType;
    }

    public String getPushPostId() {
        return pushPostId;
    }

    public void setPushPostId(String pushPostId) {
        this.pushPostId = pushPostId;
    }

    public void setViewItemType(int viewItemType) {
        this.viewItemType = viewItemType;
    }

    public List<String> getUserimgList() {
        return userimgList;
    }

    public void setUserimgList(List<String> userimgList) {
        this.userimgList = userimgList;
    }

    public String getTimestr() {
        return timestr;
    }

    public void setTimestr(String timestr) {
        this.timestr = timestr;
    }

    /**
     * usernum has no link to the size of userimgList; each is set independently, so they can
     * disagree.
     */
    public void setUsernum(int usernum) {
        this.usernum = usernum;
    }

    public String getFirstUser() {
        return firstUser;
    }

    public void setFirstUser(String firstUser) {
        this.firstUser = firstUser;
    }

    public String getTitletext() {
        return titletext;
    }

    public void setTitletext(String titletext) {
        this.titletext = titletext;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUsernum() {
        return usernum;
    }


    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public long getDynamic_time() {
        return dynamic_time;
    }

    public void setDynamic_time(long dynamic_time) {
        this.dynamic_time = dynamic_time;
    }
}
