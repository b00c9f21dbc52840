/*
 * A job category whose id is fixed by the constructor; only the description can be replaced,
 * through setDescription.
 */
package com.example.androidproject51rc.bean;

//职位类别
public class JobType {
	private String ID;
	private String Description;

	public JobType(String iD, String description) {
		this.ID = iD;
		this.Description = description;
	}

	public String getID() {
		return ID;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		this.Description = description;
	}
}
