/*
 * Holds one feed entry as a plain mutable record: the poster's UserCard and PostInfo summary, a
 * numeric type, a creation date string and several ids. It also carries a second card and summary
 * pair with the p prefix, and a src pair for the original post when the entry forwards one. Every
 * accessor only reads or writes its field with no checks, so any object field may be null and
 * postType is 0 until set.
 */
package com.lanlanix.entity;

public class PostDynamcEntity {
	private String pkId;
	private UserCard userCard;
	/**
	 * Plain int, so an entry never given a type reads as 0; the meaning of each value is not
	 * defined here.
	 */
	private int postType;
	private String pushPostId;

	private PostInfo postAbstract;
	private String createDate;
	private String postId;
	private PostInfo pPostAbstract;
	private UserCard pUserCard;

	private PostInfo srcPostAbstract;//被转发的 原文信息
	private UserCard srcUserCard;//原文被转发的 作者信息

	public String getPushPostId() {
		return pushPostId;
	}

	public void setPushPostId(String pushPostId) {
		this.pushPostId = pushPostId;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public PostInfo getpPostAbstract() {
		return pPostAbstract;
	}

	public void setpPostAbstract(PostInfo pPostAbstract) {
		this.pPostAbstract = pPostAbstract;
	}

	public UserCard getpUserCard() {
		return pUserCard;
	}

	public void setpUserCard(UserCard pUserCard) {
		this.pUserCard = pUserCard;
	}

	public PostInfo getSrcPostAbstract() {
		return srcPostAbstract;
	}

	public void setSrcPostAbstract(PostInfo srcPostAbstract) {
		this.srcPostAbstract = srcPostAbstract;
	}

	public UserCard getSrcUserCard() {
		return srcUserCard;
	}

	public void setSrcUserCard(UserCard srcUserCard) {
		this.srcUserCard = srcUserCard;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getPkId() {
		return pkId;
	}
	public void setPkId(String pkId) {
		this.pkId = pkId;
	}
	public UserCard getUserCard() {
		return userCard;
	}
	public void setUserCard(UserCard userCard) {
		this.userCard = userCard;
	}
	public int getPostType() {
		return postType;
	}
	public void setPostType(int postType) {
		this.postType = postType;
	}

	public PostInfo getPostAbstract() {
		return postAbstract;
	}

	public void setPostAbstract(PostInfo postAbstract) {
		this.postAbstract = postAbstract;
	}

	@Override
	public String toString() {
		// Prints only five fields; the ids and the p and src pairs are left out of the text.
		return "PostDynamcEntity [pkId=" + pkId + ", userCard=" + userCard
				+ ", postType=" + postType + ", postAbstract=" + postAbstract
				+ ", createDate=" + createDate + "]";
	}

	
	
}
