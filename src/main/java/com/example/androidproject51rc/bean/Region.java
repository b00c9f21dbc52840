/*
 * An area with an id, a short name and a full name. Only RegionName has a setter, so RegionID and
 * FullName keep the constructor's values while the short name can be replaced.
 */
package com.example.androidproject51rc.bean;

//地区
public class Region {
	private String RegionID;
	private String RegionName;
	private String FullName;

	public Region(String regionID, String regionName, String fullName) {
		this.RegionID = regionID;
		this.RegionName = regionName;
		this.FullName = fullName;
	}

	public String getRegionID() {
		return RegionID;
	}

	public String getRegionName() {
		return RegionName;
	}

	public void setRegionName(String regionName) {
		this.RegionName = regionName;
	}

	public String getFullName() {
		return FullName;
	}
}
