/*
 * Holds two strings for a resume, a level value and the speciality text, each null until set.
 */
package com.example.androidproject51rc.bean;

public class CvData {
	private String cvLevel;
	//专业特长
	private String Speciality;

	public String getCvLevel() {
		return cvLevel;
	}

	public void setCvLevel(String cvLevel) {
		this.cvLevel = cvLevel;
	}

	public String getSpeciality() {
		return Speciality;
	}

	public void setSpeciality(String speciality) {
		Speciality = speciality;
	}
	
	

}
