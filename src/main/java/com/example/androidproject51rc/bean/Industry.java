/*
 * An industry's id and description, both fixed by the constructor, since the class has no setters.
 */
package com.example.androidproject51rc.bean;

//行业
public class Industry {
	private String ID;
	private String Description;

	public Industry(String iD, String description) {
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
