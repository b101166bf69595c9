/*
 * Holds one map point of interest: a LatLng position from the imported maps library, a name, a
 * detail text and a selected flag.
 */
package com.lanlanix.entity;

import com.amap.api.maps.model.LatLng;

public class PoiItemEntity {

	private LatLng pt;
	private String poi_name;
	private String poi_detail;
	/**
	 * Exposed as the bean property selected through isSelected and setSelected. An instance from
	 * the no-argument constructor starts unselected, since false is the boolean default.
	 */
	private boolean isSelected;
	
	public PoiItemEntity() {
		super();
	}
	public PoiItemEntity(LatLng pt, String poi_name, String poi_detail,
			boolean isSelected) {
		super();
		this.pt = pt;
		this.poi_name = poi_name;
		this.poi_detail = poi_detail;
		this.isSelected = isSelected;
	}
	public LatLng getPt() {
		return pt;
	}
	public void setPt(LatLng pt) {
		this.pt = pt;
	}
	public String getPoi_name() {
		return poi_name;
	}
	public void setPoi_name(String poi_name) {
		this.poi_name = poi_name;
	}
	public String getPoi_detail() {
		return poi_detail;
	}
	public void setPoi_detail(String poi_detail) {
		this.poi_detail = poi_detail;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	@Override
	public String toString() {
		// pt is printed through LatLng's own toString, and null strings appear as null.
		return "PoiItemEntity{pt=" + pt + ", poi_name='" + poi_name
				+ "', poi_detail='" + poi_detail + "', isSelected=" + isSelected
				+ "}";
	}
	
	
}
