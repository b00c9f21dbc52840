/*
 * Holds one record of a company viewing the CV: company id and name, the visit date and a count.
 * Count is an int, so it reads 0 until set; the other fields are null until set.
 */
package com.example.androidproject51rc.bean;

//简历被查看记录
public class CvVisited {
	private int Count;
	private String CompanyID;
	private String CompanyName;
	private String VisitDate;

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		this.Count = count;
	}

	public String getCompanyID() {
		return CompanyID;
	}

	public void setCompanyID(String companyID) {
		this.CompanyID = companyID;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		this.CompanyName = companyName;
	}

	public String getVisitDate() {
		return VisitDate;
	}

	public void setVisitDate(String visitDate) {
		this.VisitDate = visitDate;
	}
}
