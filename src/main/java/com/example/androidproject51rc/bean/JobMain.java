/*
 * Carries every field of a job's detail view: the job's name and type, the company's id and name,
 * region, employment type, head count, education, experience, age, salary, responsibilities and
 * demands. Each field is a String with a plain getter and setter, so numbers such as NeedNumber
 * and Age are kept as the text they were given, and nothing here checks or converts them. Any
 * field never set returns null.
 */
package com.example.androidproject51rc.bean;

//职位详情
public class JobMain {
	private String Name;
	private String CompanyID;
	private String CompanyName;
	private String JobType;
	private String JobRegion;
	private String EmployType;
	private String NeedNumber;
	private String Education;
	private String Experience;
	private String Age;
	private String Salary;
	private String Responsibility;
	private String Demand;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getCompanyID() {
		return CompanyID;
	}

	public void setCompanyID(String companyID) {
		this.CompanyID = companyID;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		this.CompanyName = companyName;
	}

	public String getJobType() {
		return JobType;
	}

	public void setJobType(String jobType) {
		this.JobType = jobType;
	}

	public String getJobRegion() {
		return JobRegion;
	}

	public void setJobRegion(String jobRegion) {
		this.JobRegion = jobRegion;
	}

	public String getEmployType() {
		return EmployType;
	}

	public void setEmployType(String employType) {
		this.EmployType = employType;
	}

	public String getNeedNumber() {
		return NeedNumber;
	}

	public void setNeedNumber(String needNumber) {
		this.NeedNumber = needNumber;
	}

	public String getEducation() {
		return Education;
	}

	public void setEducation(String education) {
		this.Education = education;
	}

	public String getExperience() {
		return Experience;
	}

	public void setExperience(String experience) {
		this.Experience = experience;
	}

	public String getAge() {
		return Age;
	}

	public void setAge(String age) {
		this.Age = age;
	}

	public String getSalary() {
		return Salary;
	}

	public void setSalary(String salary) {
		this.Salary = salary;
	}

	public String getResponsibility() {
		return Responsibility;
	}

	public void setResponsibility(String responsibility) {
		this.Responsibility = responsibility;
	}

	public String getDemand() {
		return Demand;
	}

	public void setDemand(String demand) {
		this.Demand = demand;
	}
}
