/*
 * Holds one company's details as plain strings with getters and setters. Nothing is checked or
 * derived: each field starts as null and returns exactly what was last set. Industry and
 * RegionName hold text values here, with no ID fields beside them.
 */
package com.example.androidproject51rc.bean;

public class CompanyMain {
	/**
	 * ID is a String here, while CvList keeps its IDs as ints.
	 */
	private String ID;
	private String Name;
	private String Address;
	private String Brief;
	private String RegionName;
	private String CompanyKind;
	private String CompanySize;
	private String Industry;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getBrief() {
		return Brief;
	}
	public void setBrief(String brief) {
		Brief = brief;
	}
	public String getRegionName() {
		return RegionName;
	}
	public void setRegionName(String regionName) {
		RegionName = regionName;
	}
	public String getCompanyKind() {
		return CompanyKind;
	}
	public void setCompanyKind(String companyKind) {
		CompanyKind = companyKind;
	}
	public String getCompanySize() {
		return CompanySize;
	}
	public void setCompanySize(String companySize) {
		CompanySize = companySize;
	}
	public String getIndustry() {
		return Industry;
	}
	public void setIndustry(String industry) {
		Industry = industry;
	}
	
}
