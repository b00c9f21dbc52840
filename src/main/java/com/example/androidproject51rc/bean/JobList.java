/*
 * Holds one row of a job listing: job ID, title, region, company and refresh date as strings, plus
 * JobCount as an int that reads 0 until set.
 */
package com.example.androidproject51rc.bean;

public class JobList {
	/**
	 * 职位ID
	 */
	private String JobID;
	/**
	 * 职位数
	 */
	private int JobCount;
	/**
	 * 职位标题
	 */
	private String JobName;
	
	/**
	 *工作地区 
	 */
	private String JobRegion;
	/**
	 *公司名称 
	 */
	private String CompanyName;
	/**
	 * 发布时间
	 */
	private String RefreshDate;
	
	public String getJobRegion() {
		return JobRegion;
	}
	public void setJobRegion(String jobRegion) {
		JobRegion = jobRegion;
	}
	public String getJobID() {
		return JobID;
	}
	public void setJobID(String jobID) {
		JobID = jobID;
	}
	public int getJobCount() {
		return JobCount;
	}
	public void setJobCount(int jobCount) {
		JobCount = jobCount;
	}
	public String getJobName() {
		return JobName;
	}
	public void setJobName(String jobName) {
		JobName = jobName;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getRefreshDate() {
		return RefreshDate;
	}
	public void setRefreshDate(String refreshDate) {
		RefreshDate = refreshDate;
	}
	

}
