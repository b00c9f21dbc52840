/*
 * Holds one work-experience entry of a resume as strings. Industry, company size, job type and
 * subordinate count are each stored as both an ID and display text. The class does not keep each
 * pair in step, so callers must set both. BeginDate and EndDate are plain strings with no format
 * or order checked, so keeping them valid is left to callers. Every field is null until its setter
 * is called.
 */
package com.example.androidproject51rc.bean;

public class CvExperience {
	
	/**
	 * ID is kept as text, like the ID fields of the other resume beans except CvList.
	 */
	private String ID;
	
	/**职位类别ID*/
	private String JobTypeID;
	
	/**公司名称*/
	private String CompanyName;
	
	/**行业ID*/
	private String IndustryID;
	
	/**行业*/
	private String Industry;
	
	/**公司规模ID*/
	private String CompanySizeID;
	
	/**公司规模*/
	private String CompanySize;
	
	//职位类别
	private String JobType;
	
	//工作岗位
	private String JobName;
	
	private String LowerNumID;//下属人数ID
	
	//下属人数
	private String LowerNumber;
	
	//工作起始日期
	private String BeginDate;
	
	//工作终止日期
	private String EndDate;
	
	/**工作经历描述*/
	private String Description;

	/**
	 * Accessors are not grouped beside their fields; the CompanyName setter sits further down,
	 * after the LowerNumID pair.
	 */
	public String getCompanyName() {
		return CompanyName;
	}
	public String getIndustryID() {
		return IndustryID;
	}
	public void setIndustryID(String industryID) {
		IndustryID = industryID;
	}
	public String getJobTypeID() {
		return JobTypeID;
	}
	public void setJobTypeID(String jobTypeID) {
		JobTypeID = jobTypeID;
	}
	public String getCompanySizeID() {
		return CompanySizeID;
	}
	public void setCompanySizeID(String companySizeID) {
		CompanySizeID = companySizeID;
	}
	public String getLowerNumID() {
		return LowerNumID;
	}
	public void setLowerNumID(String lowerNumID) {
		LowerNumID = lowerNumID;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getIndustry() {
		return Industry;
	}
	public void setIndustry(String industry) {
		Industry = industry;
	}
	public String getCompanySize() {
		return CompanySize;
	}
	public void setCompanySize(String companySize) {
		CompanySize = companySize;
	}
	
	public String getJobType() {
		return JobType;
	}
	public void setJobType(String jobType) {
		JobType = jobType;
	}
	public String getBeginDate() {
		return BeginDate;
	}
	public void setBeginDate(String beginDate) {
		BeginDate = beginDate;
	}
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public String getLowerNumber() {
		return LowerNumber;
	}
	public void setLowerNumber(String lowerNumber) {
		LowerNumber = lowerNumber;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getJobName() {
		return JobName;
	}
	public void setJobName(String jobName) {
		JobName = jobName;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
}
