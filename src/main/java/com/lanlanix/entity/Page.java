/*
 * Groups six paging parameters, each stored as a String exactly as set, with no conversion or
 * range checks; toString lists all six.
 */
package com.lanlanix.entity;

/** 分页参数类
 */
public class Page {
	private String isPaging;
	private String startNumber;
	private String totalCount;
	private String isNew;
	/**
	 * pageSize and startNumber are text. Before computing anything from them, a caller must parse
	 * them and handle null or non-numeric values.
	 */
	private String pageSize;
	private String baseId;
	
	
	public String getIsPaging() {
		return isPaging;
	}
	public void setIsPaging(String isPaging) {
		this.isPaging = isPaging;
	}
	public String getStartNumber() {
		return startNumber;
	}
	public void setStartNumber(String startNumber) {
		this.startNumber = startNumber;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public String getIsNew() {
		return isNew;
	}
	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public String getBaseId() {
		return baseId;
	}
	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}
	@Override
	public String toString() {
		return "Page{" +
				"isPaging='" + isPaging + '\'' +
				", startNumber='" + startNumber + '\'' +
				", totalCount='" + totalCount + '\'' +
				", isNew='" + isNew + '\'' +
				", pageSize='" + pageSize + '\'' +
				", baseId='" + baseId + '\'' +
				'}';
	}
}
