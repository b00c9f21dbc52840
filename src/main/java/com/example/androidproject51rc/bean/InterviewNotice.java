/*
 * Holds one interview notice: job, company, sending date, resume name and a reply flag, plus job
 * ID, contact, mobile, interview date and address. Every value except Count is a string, so
 * IsReply is text, not a boolean, and dates are stored as given. Nothing is validated; each field
 * is null, or 0 for Count, until its setter is called.
 */
package com.example.androidproject51rc.bean;

public class InterviewNotice {
	private String ID;
	private String JobName;
	private String CompanyName;
	private String SendDate;
	private String CvName;
	private String IsReply;
	
	private String JobID;
	private String LinkMan;
	private String Mobile;
	private String InterviewDate;
	private String InterviewAddress;
	/**
	 * Count is the only numeric field and reads 0 until set.
	 */
	private int Count;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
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
	public String getSendDate() {
		return SendDate;
	}
	public void setSendDate(String sendDate) {
		SendDate = sendDate;
	}
	public String getCvName() {
		return CvName;
	}
	public void setCvName(String cvName) {
		CvName = cvName;
	}
	public String getIsReply() {
		return IsReply;
	}
	public void setIsReply(String isReply) {
		IsReply = isReply;
	}
	public String getJobID() {
		return JobID;
	}
	public void setJobID(String jobID) {
		JobID = jobID;
	}
	public String getLinkMan() {
		return LinkMan;
	}
	public void setLinkMan(String linkMan) {
		LinkMan = linkMan;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getInterviewDate() {
		return InterviewDate;
	}
	public void setInterviewDate(String interviewDate) {
		InterviewDate = interviewDate;
	}
	public String getInterviewAddress() {
		return InterviewAddress;
	}
	public void setInterviewAddress(String interviewAddress) {
		InterviewAddress = interviewAddress;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	
	

}
