/*
 * One row of a news list: id, title, date and author as strings, plus GovNewsCount. That count is
 * a boxed Integer, so it is null until set, and unboxing it into an int before then throws
 * NullPointerException.
 */
package com.example.androidproject51rc.bean;

//新闻列表项：政策法规与工作信息列表共用
public class NewsList {
	private Integer GovNewsCount;
	private String ID;
	private String Title;
	private String Date;
	private String Author;

	public Integer getGovNewsCount() {
		return GovNewsCount;
	}

	public void setGovNewsCount(Integer govNewsCount) {
		this.GovNewsCount = govNewsCount;
	}

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		this.ID = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		this.Date = date;
	}

	public String getAuthor() {
		return Author;
	}

	public void setAuthor(String author) {
		this.Author = author;
	}
}
