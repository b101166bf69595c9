/*
 * Pairs an image's aliPath and localPath with an imgDate string under a boxed Long id. The id
 * stays null after the no-argument constructor, and none of the values is checked or parsed.
 */
package com.lanlanix.dbDao;

public class PostImgInfo {

	private Long id;
	private String aliPath;
	private String localPath;
	private String imgDate;


	public PostImgInfo(Long id) {
		this.id = id;
	}

	public PostImgInfo(Long id, String aliPath, String localPath, String imgDate) {
		this.id = id;
		this.aliPath = aliPath;
		this.localPath = localPath;
		this.imgDate = imgDate;
	}
	public PostImgInfo() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAliPath() {
		return aliPath;
	}
	public void setAliPath(String aliPath) {
		this.aliPath = aliPath;
	}
	public String getLocalPath() {
		return localPath;
	}
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	public String getImgDate() {
		return imgDate;
	}
	public void setImgDate(String imgDate) {
		this.imgDate = imgDate;
	}



}
