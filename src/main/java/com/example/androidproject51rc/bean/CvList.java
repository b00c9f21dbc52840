/*
 * Holds one entry of a resume list. ID, paMainID and ViewNum are ints, while the status-like
 * values CvLevel, VerifyResult and Valid are strings whose allowed values are not checked here.
 * With no constructor beyond the default, every field must be filled through setters.
 */
package com.example.androidproject51rc.bean;

public class CvList {
	/**paCV简历ID*/
	private int ID;
	
	/**paMain主ID*/
	private int paMainID;
	
	/**简历名称*/
	private String Name;
	
	/**简历完成度（简历状态）*/
	private String CvLevel;
	
	/**简历被查看次数（查看数）*/
	private int ViewNum;
	
	/**简历刷新时间*/
	private String RefreshDate;
	
	/**审核结果*/
	private String VerifyResult;
	
	/**状态的值*/
	private String Valid;

	/**
	 * ID is an int, so an entry whose ID was never set reads 0 rather than null.
	 */
	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getPaMainID() {
		return paMainID;
	}

	public void setPaMainID(int paMainID) {
		this.paMainID = paMainID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCvLevel() {
		return CvLevel;
	}

	public void setCvLevel(String cvLevel) {
		CvLevel = cvLevel;
	}

	public int getViewNum() {
		return ViewNum;
	}

	public void setViewNum(int viewNum) {
		ViewNum = viewNum;
	}

	public String getRefreshDate() {
		return RefreshDate;
	}

	public void setRefreshDate(String refreshDate) {
		RefreshDate = refreshDate;
	}

	public String getVerifyResult() {
		return VerifyResult;
	}

	public void setVerifyResult(String verifyResult) {
		VerifyResult = verifyResult;
	}

	public String getValid() {
		return Valid;
	}

	public void setValid(String valid) {
		Valid = valid;
	}
	

}
