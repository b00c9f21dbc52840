/*
 * The full text of one news item: title, author, date, view count and content. All five are
 * strings with plain accessors; ViewNum is kept as text, not as a number, and unset fields read
 * null.
 */
package com.example.androidproject51rc.bean;

//新闻正文
public class NewsMain {
	private String Title;
	private String Author;
	private String Date;
	private String ViewNum;
	private String Content;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getAuthor() {
		return Author;
	}

	public void setAuthor(String author) {
		this.Author = author;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		this.Date = date;
	}

	public String getViewNum() {
		return ViewNum;
	}

	public void setViewNum(String viewNum) {
		this.ViewNum = viewNum;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}
}
