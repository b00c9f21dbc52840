/*
 * One job-application row: the job's id, name and posting date, the company name, the application
 * date and ApplyInfo. Count is an int that reads 0 until set; every other field is a String, null
 * until set, so dates arrive here as text and are not parsed.
 */
package com.example.androidproject51rc.bean;

//职位申请记录
public class JobApply {
	private int Count;
	private String JobID;
	private String JobName;
	private String CompanyName;
	private String JobAddDate;
	private String ApplyDate;
	private String ApplyInfo;

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		this.Count = count;
	}

	public String getJobID() {
		return JobID;
	}

	public void setJobID(String jobID) {
		this.JobID = jobID;
	}

	public String getJobName() {
		return JobName;
	}

	public void setJobName(String jobName) {
		this.JobName = jobName;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		this.CompanyName = companyName;
	}

	public String getJobAddDate() {
		return JobAddDate;
	}

	public void setJobAddDate(String jobAddDate) {
		this.JobAddDate = jobAddDate;
	}

	public String getApplyDate() {
		return ApplyDate;
	}

	public void setApplyDate(String applyDate) {
		this.ApplyDate = applyDate;
	}

	public String getApplyInfo() {
		return ApplyInfo;
	}

	public void setApplyInfo(String applyInfo) {
		this.ApplyInfo = applyInfo;
	}
}
