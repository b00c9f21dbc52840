/*
 * Holds one education entry of a resume as strings. Several choices are stored twice, as display
 * text (Education, EduTypeName, MajorName) and as an ID (EducationID, EduTypeID, MajorID). The
 * class does not keep each pair in step: setting an ID leaves its text unchanged, so a caller that
 * changes one must also set the other. Dates such as Graduation are plain text with no format
 * checked.
 */
package com.example.androidproject51rc.bean;

public class CvEducation {
	private String ID;
	private String GraduateCollage;//毕业院校
	private String Graduation;//毕业时间
	private String Education;//学历
	private String EduTypeName;//教育类型
	private String Major;//专业
	/**
	 * Major and MajorName are separate fields with no link in the code; each is read and written
	 * on its own.
	 */
	private String MajorName;//专业名称
	private String EduTypeID;//教育类型ID
	private String EducationID;//学历ID
	private String MajorID;//专业ID
	
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getGraduateCollage() {
		return GraduateCollage;
	}
	public void setGraduateCollage(String graduateCollage) {
		GraduateCollage = graduateCollage;
	}
	public String getGraduation() {
		return Graduation;
	}
	public void setGraduation(String graduation) {
		Graduation = graduation;
	}
	public String getEducation() {
		return Education;
	}
	public void setEducation(String education) {
		Education = education;
	}
	public String getEduTypeName() {
		return EduTypeName;
	}
	public void setEduTypeName(String eduTypeName) {
		EduTypeName = eduTypeName;
	}
	public String getMajor() {
		return Major;
	}
	public void setMajor(String major) {
		Major = major;
	}
	public String getMajorName() {
		return MajorName;
	}
	public void setMajorName(String majorName) {
		MajorName = majorName;
	}
	public String getEduTypeID() {
		return EduTypeID;
	}
	public void setEduTypeID(String eduTypeID) {
		EduTypeID = eduTypeID;
	}
	public String getEducationID() {
		return EducationID;
	}
	public void setEducationID(String educationID) {
		EducationID = educationID;
	}
	public String getMajorID() {
		return MajorID;
	}
	public void setMajorID(String majorID) {
		MajorID = majorID;
	}
	

}
