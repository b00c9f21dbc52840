/*
 * Holds one saved search: its row ID, title, keywords, industry, job type and region IDs, and the
 * last search date. It has only the seven-argument constructor, so every instance must be built
 * with all values. DBManager.GetSearchHistory fills it from table columns, and
 * DBManager.InsertSearchHistory reads its title and IDs to update or insert a row.
 */
package com.example.androidproject51rc.bean;

public class SearchHistory {

	/**
	 * The parameter order differs from the table's column order: keywords come third and the region ID
	 * sixth. Callers must pass values in that order.
	 */
	public SearchHistory(String _id, String _title, String _keyWords,
			String _industryid, String jobTypeId,String _regionid, String searchdate) {
		this.ID = _id;
		this.Title = _title;
		this.KeyWords = _keyWords;
		this.IndustryID = _industryid;
		this.JobTypeID = jobTypeId;
		this.RegionID = _regionid;
		this.SearchDate = searchdate;
	}

	/**
	 * In GetSearchHistory this receives column 0 of the row; InsertSearchHistory never reads it.
	 */
	private String ID;
	private String Title;
	private String KeyWords;
	private String IndustryID;
	private String JobTypeID;
	private String RegionID;
	private String SearchDate;

	/**
	 * InsertSearchHistory matches existing rows on this title against the Name column, so two
	 * searches with the same title share one row.
	 */
	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getKeyWords() {
		return KeyWords;
	}

	public void setKeyWords(String keyWords) {
		KeyWords = keyWords;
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

	public String getRegionID() {
		return RegionID;
	}

	public void setRegionID(String regionID) {
		RegionID = regionID;
	}

	/**
	 * In GetSearchHistory this receives column 6 as text. InsertSearchHistory ignores it and sets
	 * the stored date from the database clock.
	 */
	public String getSearchDate() {
		return SearchDate;
	}

	public void setSearchDate(String searchDate) {
		SearchDate = searchDate;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

}
