/*
 * An id and description pair set once in the constructor; with no setters, neither changes
 * afterwards.
 */
package com.example.androidproject51rc.bean;

//字典表的一项
public class Dictionary {
	private String ID;
	private String Description;

	public Dictionary(String iD, String description) {
		this.ID = iD;
		this.Description = description;
	}

	public String getID() {
		return ID;
	}

	public String getDescription() {
		return Description;
	}
}
