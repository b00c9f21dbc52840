/*
 * Holds a job fair's details: name, begin and end date, city, place, address, bus line, brief and
 * view count, followed by six contact fields. All fields are strings with plain getters and
 * setters, and nothing here checks that one field fits another, such as EndDate coming after
 * BeginDate.
 */
package com.example.androidproject51rc.bean;

//招聘会详情；联系方式只在诚信招聘会(CreditRating为1)时由服务器给出，其余为空
public class RecruitmentMain {
	private String RecruitmentName;
	private String BeginDate;
	private String EndDate;
	private String City;
	private String PlaceName;
	private String Address;
	private String BusLine;
	private String Brief;
	private String ViewNum;
	/**
	 * The six contact fields start as empty strings, so their getters give "" rather than null
	 * when none is set; the fields above start null. A setter called with null still stores null.
	 */
	private String LinkMan = "";
	private String Mobile = "";
	private String Telephone = "";
	private String Fax = "";
	private String Email = "";
	private String QQ = "";

	public String getRecruitmentName() {
		return RecruitmentName;
	}

	public void setRecruitmentName(String recruitmentName) {
		this.RecruitmentName = recruitmentName;
	}

	public String getBeginDate() {
		return BeginDate;
	}

	public void setBeginDate(String beginDate) {
		this.BeginDate = beginDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		this.EndDate = endDate;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		this.City = city;
	}

	public String getPlaceName() {
		return PlaceName;
	}

	public void setPlaceName(String placeName) {
		this.PlaceName = placeName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getBusLine() {
		return BusLine;
	}

	public void setBusLine(String busLine) {
		this.BusLine = busLine;
	}

	public String getBrief() {
		return Brief;
	}

	public void setBrief(String brief) {
		this.Brief = brief;
	}

	public String getViewNum() {
		return ViewNum;
	}

	public void setViewNum(String viewNum) {
		this.ViewNum = viewNum;
	}

	public String getLinkMan() {
		return LinkMan;
	}

	public void setLinkMan(String linkMan) {
		this.LinkMan = linkMan;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String telephone) {
		this.Telephone = telephone;
	}

	public String getFax() {
		return Fax;
	}

	public void setFax(String fax) {
		this.Fax = fax;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		this.Email = email;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String qq) {
		this.QQ = qq;
	}
}
