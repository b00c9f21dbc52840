/*
 * Holds a person's profile: name, gender, birthday, three places, mobile, email, career status and
 * two photo flags, all as strings. LivePlace, AccountPlace, GrowPlace and CareerStatus each have
 * display text and an ID field (the status ID is dcCareerStatusID). The class does not keep each
 * pair in step, so a caller that changes one must also change the other. Mobile and Email are not
 * checked for format. HasPhoto and PhotoProcessed are text flags whose values are not interpreted
 * here.
 */
package com.example.androidproject51rc.bean;

public class PaData {
	private String Name;
	/**
	 * Gender and BirthDay are free text; no format or allowed values are enforced.
	 */
	private String Gender;
	private String BirthDay;
	private String LivePlace;
	private String AccountPlace;
	private String GrowPlace;
	private String Mobile;
	private String Email;
	//求职状态
	private String CareerStatus;
	//现居住地ID
	private String LivePlaceID;
	//户口所在地ID
	private String AccountPlaceID;
	//成长地ID
	private String GrowPlaceID;
	//是否有照片
	private String HasPhoto;
	
	//图像经过处理
	private String PhotoProcessed;
	//求职状态ID
	private String dcCareerStatusID;
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getBirthDay() {
		return BirthDay;
	}
	public void setBirthDay(String birthDay) {
		BirthDay = birthDay;
	}
	public String getLivePlace() {
		return LivePlace;
	}
	public void setLivePlace(String livePlace) {
		LivePlace = livePlace;
	}
	public String getAccountPlace() {
		return AccountPlace;
	}
	public void setAccountPlace(String accountPlace) {
		AccountPlace = accountPlace;
	}
	public String getGrowPlace() {
		return GrowPlace;
	}
	public void setGrowPlace(String growPlace) {
		GrowPlace = growPlace;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getCareerStatus() {
		return CareerStatus;
	}
	public void setCareerStatus(String careerStatus) {
		CareerStatus = careerStatus;
	}
	public String getLivePlaceID() {
		return LivePlaceID;
	}
	public void setLivePlaceID(String livePlaceID) {
		LivePlaceID = livePlaceID;
	}
	public String getAccountPlaceID() {
		return AccountPlaceID;
	}
	public void setAccountPlaceID(String accountPlaceID) {
		AccountPlaceID = accountPlaceID;
	}
	public String getGrowPlaceID() {
		return GrowPlaceID;
	}
	public void setGrowPlaceID(String growPlaceID) {
		GrowPlaceID = growPlaceID;
	}
	public String getDcCareerStatusID() {
		return dcCareerStatusID;
	}
	public void setDcCareerStatusID(String dcCareerStatusID) {
		this.dcCareerStatusID = dcCareerStatusID;
	}
	public String getPhotoProcessed() {
		return PhotoProcessed;
	}
	public void setPhotoProcessed(String photoProcessed) {
		PhotoProcessed = photoProcessed;
	}
	public String getHasPhoto() {
		return HasPhoto;
	}
	public void setHasPhoto(String hasPhoto) {
		HasPhoto = hasPhoto;
	}
	
	
}
