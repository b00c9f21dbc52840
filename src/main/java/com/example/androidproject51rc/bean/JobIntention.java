/*
 * Holds a job-seeker's intention settings as strings. Salary, job type, job place, work years and
 * employment type each have display text and an ID field, and the class does not keep each pair in
 * step. The ID for JobPlace is named JobRegionID, and the one for Salary is dcSalaryID.
 * IsNegotiable is text, not a boolean.
 */
package com.example.androidproject51rc.bean;

public class JobIntention {
	private String Salary;
	private String JobType;
	/**
	 * Industry has no matching ID field in this class.
	 */
	private String Industry;
	/**
	 * The matching ID for this field is JobRegionID, not a JobPlaceID.
	 */
	private String JobPlace;
	private String RelatedWorkYears;
	private String EmployType;
	//工资范围ID
	private String dcSalaryID;
	//是否面议
	private String IsNegotiable;
	
	//职业类别ID
	private String JobTypeID;
	
	//工作地点ID
	private String JobRegionID;
	
	//工作年限ID
	private String RelatedWorkYearsID;
	
	//就职方式ID
	private String EmployTypeID;
	
	
	public String getRelatedWorkYearsID() {
		return RelatedWorkYearsID;
	}
	public void setRelatedWorkYearsID(String relatedWorkYearsID) {
		RelatedWorkYearsID = relatedWorkYearsID;
	}
	public String getEmployTypeID() {
		return EmployTypeID;
	}
	public void setEmployTypeID(String employTypeID) {
		EmployTypeID = employTypeID;
	}
	public String getJobTypeID() {
		return JobTypeID;
	}
	public void setJobTypeID(String jobTypeID) {
		JobTypeID = jobTypeID;
	}
	public String getJobRegionID() {
		return JobRegionID;
	}
	public void setJobRegionID(String jobRegionID) {
		JobRegionID = jobRegionID;
	}
	public String getRelatedWorkYears() {
		return RelatedWorkYears;
	}
	public void setRelatedWorkYears(String relatedWorkYears) {
		RelatedWorkYears = relatedWorkYears;
	}
	public String getEmployType() {
		return EmployType;
	}
	public void setEmployType(String employType) {
		EmployType = employType;
	}
	public String getDcSalaryID() {
		return dcSalaryID;
	}
	public void setDcSalaryID(String dcSalaryID) {
		this.dcSalaryID = dcSalaryID;
	}
	public String getIsNegotiable() {
		return IsNegotiable;
	}
	public void setIsNegotiable(String isNegotiable) {
		IsNegotiable = isNegotiable;
	}
	public String getJobType() {
		return JobType;
	}
	public void setJobType(String jobType) {
		JobType = jobType;
	}
	public String getJobPlace() {
		return JobPlace;
	}
	public void setJobPlace(String jobPlace) {
		JobPlace = jobPlace;
	}
	public String getIndustry() {
		return Industry;
	}
	public void setIndustry(String industry) {
		Industry = industry;
	}
	public String getSalary() {
		return Salary;
	}
	public void setSalary(String salary) {
		Salary = salary;
	}
	


}
