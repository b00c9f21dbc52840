/*
 * One row of a job-fair list: id, names, begin and end time, place and city, all strings, plus
 * Count. Count is a boxed Integer, null until setCount runs, so code that unboxes it into an int
 * needs it set first or gets a NullPointerException.
 */
package com.example.androidproject51rc.bean;

//招聘会列表项
public class RecruitmentList {
	private Integer Count;
	private String ID;
	private String RecruitmentNames;
	private String BeginTime;
	private String EndTime;
	private String Place;
	private String City;

	public Integer getCount() {
		return Count;
	}

	public void setCount(Integer count) {
		this.Count = count;
	}

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		this.ID = id;
	}

	public String getRecruitmentNames() {
		return RecruitmentNames;
	}

	public void setRecruitmentNames(String recruitmentNames) {
		this.RecruitmentNames = recruitmentNames;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String beginTime) {
		this.BeginTime = beginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		this.EndTime = endTime;
	}

	public String getPlace() {
		return Place;
	}

	public void setPlace(String place) {
		this.Place = place;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		this.City = city;
	}
}
