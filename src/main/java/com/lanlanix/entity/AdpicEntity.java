/*
 * Holds five String fields with a getter and setter each and no checks; toString quotes every
 * value and prints null for unset ones.
 */
package com.lanlanix.entity;

public class AdpicEntity {
	private String adDesc;
	private String adPicUrl;
	private String linkUrl;

	private String pkId;
	/**
	 * sort is text, so comparing it as a String puts "10" before "9".
	 */
	private String sort;

	public String getAdDesc() {
		return adDesc;
	}

	public void setAdDesc(String adDesc) {
		this.adDesc = adDesc;
	}

	public String getAdPicUrl() {
		return adPicUrl;
	}

	public void setAdPicUrl(String adPicUrl) {
		this.adPicUrl = adPicUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getPkId() {
		return pkId;
	}

	public void setPkId(String pkId) {
		this.pkId = pkId;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	@Override
	public String toString() {
		return "AdpicEntity{" +
				"adDesc='" + adDesc + '\'' +
				", adPicUrl='" + adPicUrl + '\'' +
				", linkUrl='" + linkUrl + '\'' +
				", pkId='" + pkId + '\'' +
				", sort='" + sort + '\'' +
				'}';
	}
}
