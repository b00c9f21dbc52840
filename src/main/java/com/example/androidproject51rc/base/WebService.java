/*
 * Wraps the app's calls to a remote SOAP service through ksoap2. Each public method names one
 * remote operation, adds its arguments as properties of a request object and posts it to the
 * configured endpoint. It then turns the reply into a bean, a list, a map, an int, a boolean or a
 * message string. Every method first overwrites the shared static operation name and SOAP action,
 * then builds its own envelope and transport, so no connection state survives between calls and
 * the class enforces no call order. Transport and XML-parse failures from the post are caught in
 * every method and become null, a negative int, false or a fixed message, according to the return
 * type. Table-shaped replies are walked down the same nested levels to their rows, usually after
 * the reply's text is checked for an expected column name; parse errors after that point are
 * mostly not caught and reach the caller.
 */
package com.example.androidproject51rc.base;

import android.util.Log;

import com.example.androidproject51rc.bean.CompanyMain;
import com.example.androidproject51rc.bean.CvData;
import com.example.androidproject51rc.bean.CvEducation;
import com.example.androidproject51rc.bean.CvExperience;
import com.example.androidproject51rc.bean.CvList;
import com.example.androidproject51rc.bean.CvVisited;
import com.example.androidproject51rc.bean.InterviewNotice;
import com.example.androidproject51rc.bean.JobApply;
import com.example.androidproject51rc.bean.JobIntention;
import com.example.androidproject51rc.bean.JobList;
import com.example.androidproject51rc.bean.JobMain;
import com.example.androidproject51rc.bean.NewsList;
import com.example.androidproject51rc.bean.NewsMain;
import com.example.androidproject51rc.bean.PaData;
import com.example.androidproject51rc.bean.RecruitmentList;
import com.example.androidproject51rc.bean.RecruitmentMain;
import com.example.androidproject51rc.bean.VersionInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no instance state: every field is static, so separate instances share the same operation
 * name, action and endpoint, and any instance can serve any call.
 */
public class WebService {
	/**
	 * Remote operation name. Each method assigns it first, then reads it when building its request
	 * object and SOAP action, so afterwards it holds the value from the last call started by any
	 * instance.
	 */
	private static String METHOD_NAME;
	/**
	 * SOAP action for the current call, rebuilt in every method as NAMESPACE plus METHOD_NAME just
	 * before the request object is created.
	 */
	private static String SOAP_ACTION;
	/**
	 * Namespace of every request element and prefix of every SOAP action; for the login call the
	 * action becomes this namespace followed by "Login".
	 */
	private static final String NAMESPACE = "http://www.jobportal.example/";
	/**
	 * Endpoint resolved once, when the class is initialised, from the system property
	 * webservice.url, with the built-in address as the default; setting the property after that
	 * does not change this field.
	 */
	private static String URL = System.getProperty("webservice.url", "http://webservice.jobportal.example/AndroidService.asmx");
	/**
	 * Reports whether the service answered. It returns true only when the call finishes without a
	 * transport or XML error and the reply's first property can be read; a reply without
	 * properties, or any caught error, gives false. The property's value is never examined.
	 */
	public Boolean CheckConnect() {
		METHOD_NAME = "CheckConnect";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		// A fresh SOAP 1.1 envelope and transport are built here and in every other method, so no
		// connection object is reused between calls.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// dotNet is the ksoap2 switch for .NET-style parameter encoding; every request in this
		// class sets it.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);

		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			// Blocks the calling thread for the whole HTTP round trip; this call fills in the
			// envelope's bodyIn, which is read below.
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return false;
		} catch (XmlPullParserException e) {
			return false;
		}
		// The reply is cast to SoapObject without a guard here, as in most methods; a reply of
		// another type throws ClassCastException to the caller.
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		try {
			// The returned string is discarded. The call only proves that property 0 exists,
			// because a missing one throws and is turned into false.
			bodyIn.getPropertyAsString(0);
		} catch (Exception ex) {
			return false;
		}
		return true;
	}
	/**
	 * Logs in and returns the server's integer code. -3 comes back when the call fails or when the
	 * first reply property is missing or not an integer, so it cannot be told apart from a server
	 * that itself answers -3. For example, a reply of "5" yields 5 and a reply of "ok" yields -3.
	 */
	public int CheckLogin(String UserName, String Password, String ProvinceID) {
		int GetResult = -3;
		METHOD_NAME = "Login";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("userName", UserName);
		rpc.addProperty("passWord", Password);
		// The ip, browser and autoLogin values are fixed strings describing this client; no caller
		// input changes them.
		rpc.addProperty("ip", "Android");
		rpc.addProperty("provinceID", ProvinceID);
		rpc.addProperty("browser", "ismobile:Android");
		rpc.addProperty("autoLogin", "0");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);

		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return GetResult;
		} catch (XmlPullParserException e) {
			return GetResult;
		}
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		try {
			// parseInt accepts only an optional sign and decimal digits, so a reply such as " 5"
			// with a leading space throws here and leaves -3.
			GetResult = Integer.parseInt(bodyIn.getPropertyAsString(0));
		} catch (Exception ex) {
			
		}
		return GetResult;
	}
	//----------------注册--------------------------------------
	public int Register(String UserName, String Password, String ProvinceID) {
		// Registers an account the same way CheckLogin logs in: -3 on transport failure or an
		// unparsable reply, otherwise the integer the server returns. The user name is sent under
		// the property name email.
		int GetResult = -3;
		METHOD_NAME = "Register";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("email", UserName);
		rpc.addProperty("password", Password);
		rpc.addProperty("ip", "Android");
		rpc.addProperty("provinceid", ProvinceID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);

		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return GetResult;
		} catch (XmlPullParserException e) {
			return GetResult;
		}
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		try {
			GetResult = Integer.parseInt(bodyIn.getPropertyAsString(0));
		} catch (Exception ex) {
			
		}
		return GetResult;
	}
	//-------------------求职者简历的---------------------------------------------
	public List<CvList> GetCvList(int paMainID, String code) 
	{
		// Fetches the account's résumé list. It returns null, not an empty list, when the call
		// fails or the reply text lacks "ID", so callers must check for null before iterating.
		List<CvList> CvLists = new ArrayList<CvList>();
		METHOD_NAME = "GetCvList";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", paMainID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		// Presence test on the reply's whole text form: any occurrence of the letters ID, even
		// inside another name such as paMainID, lets parsing go ahead.
		if (response.toString().indexOf("ID") == -1) {
			return null;
		}
		// Rows sit three levels down: the first reply property, its second child, and that child's
		// first child, whose children are the rows. Every table reader in this class walks the
		// same path, so a reply shaped differently fails with a cast or index exception that is
		// not caught.
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		// One CvList per row, in the order the rows appear; zero rows gives an empty list.
		for (int i = 0; i < detailsss.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) detailsss.getProperty(i);
			CvList cvList = new CvList();
			// ID, paMainID and ViewNumber go through parseInt, so a blank or non-numeric value
			// throws NumberFormatException out of this method.
			cvList.setID(Integer.parseInt(soapChilds.getProperty("ID").toString()));
			cvList.setPaMainID(Integer.parseInt(soapChilds.getProperty(
					"paMainID").toString()));
			cvList.setCvLevel(soapChilds.getProperty("cvLevel").toString());
			cvList.setName(soapChilds.getProperty("Name").toString());

			// Turns the stamp into display form: a value shaped like yyyy-MM-ddTHH:mm:ss+08:00
			// becomes yyyy-MM-dd HH:mm:ss. The '+' must be present; without it indexOf returns -1
			// and substring throws.
			String dateTemp = soapChilds.getProperty("RefreshDate")
					.toString().replace("T", " ");
			dateTemp = dateTemp.substring(0, dateTemp.indexOf("+"));
			cvList.setRefreshDate(dateTemp);

			cvList.setVerifyResult(soapChilds.getProperty("VerifyResult")
					.toString());
			cvList.setViewNum(Integer.parseInt(soapChilds.getProperty(
					"ViewNumber").toString()));
			cvList.setValid(soapChilds.getProperty("Valid").toString());
			CvLists.add(cvList);
		}
		return CvLists;
	}

	/**
	 * Reads one account's personal data from the first row of the reply, or returns null when the
	 * call fails or the reply text lacks "Name". The ...Region columns fill the place fields and
	 * the bare ...Place columns fill the matching ID fields.
	 */
	public PaData GetPaData(int PaMainID,String code) 
	{
		PaData paData = new PaData();
		METHOD_NAME = "GetPaData";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("Name") == -1) {
			return null;
		}
		
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		// Only the first row is read; any further rows are ignored.
		SoapObject soapChilds = (SoapObject) detailsss.getProperty(0);
		paData.setName(soapChilds.getProperty("Name").toString());
		// Gender arrives as boolean text. Exactly "true" maps to the female label; anything else,
		// including "True" or an empty value, maps to the male label.
		if (soapChilds.getProperty("Gender").toString().equals("true"))
			paData.setGender("女");
		else
			paData.setGender("男");
		// BirthDay is passed through Common.GetNormalDate before it is stored; the raw column
		// value is not kept.
		paData.setBirthDay(new Common().GetNormalDate(soapChilds.getProperty(
				"BirthDay").toString()));
		paData.setLivePlace(soapChilds.getProperty("LiveRegion")
				.toString());
		paData.setAccountPlace(soapChilds.getProperty(
				"AccountRegion").toString());
		paData.setGrowPlace(soapChilds.getProperty("GrowRegion").toString());
		paData.setMobile(soapChilds.getProperty("Mobile").toString());
		paData.setEmail(soapChilds.getProperty("Email").toString());
		paData.setCareerStatus(soapChilds.getProperty(
				"CareerStatus").toString());
		
		paData.setAccountPlaceID(soapChilds.getProperty("AccountPlace").toString());
		paData.setGrowPlaceID(soapChilds.getProperty("GrowPlace").toString());
		paData.setLivePlaceID(soapChilds.getProperty("LivePlace").toString());
		
		// HasPhoto may be absent from the row. It is then set to an empty string, which fails the
		// check below.
		try{
			paData.setHasPhoto(soapChilds.getProperty("HasPhoto").toString());
		}catch(Exception e){
			paData.setHasPhoto("");
		}
		// PhotoProcessed is read only when HasPhoto, after trimming, is "1" or "0"; for any other
		// value, including the empty default, it is left unset.
		if(paData.getHasPhoto().trim().equals("1") || paData.getHasPhoto().trim().equals("0")){
			paData.setPhotoProcessed(soapChilds.getProperty("PhotoProcessed").toString());
		}
		paData.setDcCareerStatusID(soapChilds.getProperty("dcCareerStatus").toString());
		return paData;
	}

	/**
	 * Lists the education entries of one résumé: null when the call fails or no "GraduateCollage"
	 * text appears, otherwise one entry per row. Unlike the other résumé readers, this one takes
	 * the account ID as a string and sends it unchanged.
	 */
	public List<CvEducation> GetCvEducation(int CvMainID,String PaMainID,String code) 
	{
		List<CvEducation> CvEducationList = new ArrayList<CvEducation>();
		METHOD_NAME = "GetCvEducation";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("cvMainID", CvMainID);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("GraduateCollage") == -1) {
			return null;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		for (int i = 0; i < detailsss.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) detailsss.getProperty(i);
			CvEducation cvEducation = new CvEducation();
			cvEducation.setEducation(soapChilds.getProperty(
					"Education").toString());
			cvEducation.setEduTypeName(soapChilds.getProperty(
					"EduTypeName").toString());
			cvEducation.setGraduateCollage(soapChilds.getProperty(
					"GraduateCollage").toString());
			// Graduation is normalised through Common.GetNormalDate here, while
			// GetCvEducationByCvEducationID stores the same column unchanged.
			cvEducation.setGraduation(new Common().GetNormalDate(soapChilds
					.getProperty("Graduation").toString()));
			cvEducation
					.setMajor(soapChilds.getProperty("Major").toString());
			cvEducation.setMajorName(soapChilds.getProperty("MajorName")
					.toString());
			// Each entry keeps both display names and their IDs: Degree fills EducationID, EduType
			// fills EduTypeID and dcMajorID fills MajorID.
			cvEducation.setID(soapChilds.getProperty("ID").toString());
			cvEducation.setEducationID(soapChilds.getProperty("Degree").toString());
			cvEducation.setEduTypeID(soapChilds.getProperty("EduType").toString());
			cvEducation.setMajorID(soapChilds.getProperty("dcMajorID").toString());
			CvEducationList.add(cvEducation);
		}
		return CvEducationList;
	}

	/**
	 * Lists the work-experience entries of one résumé, or returns null when the call fails or the
	 * reply text has no "CompanyName". CompanyName and CpmpanySize are optional per row; every
	 * other column is required, and a missing one throws out of the method.
	 */
	public List<CvExperience> GetCvExperience(int CvMainID,int PaMainID,String code) 
	{
		List<CvExperience> CvExperienceList = new ArrayList<CvExperience>();
		METHOD_NAME = "GetCvExperience";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("cvMainID", CvMainID);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("CompanyName") == -1) {
			return null;
		}

		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		for (int i = 0; i < detailsss.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) detailsss.getProperty(i);
			CvExperience cvExperience = new CvExperience();
			cvExperience.setBeginDate(new Common().GetNormalDate(soapChilds
					.getProperty("BeginDate").toString()));
			// A row without CompanyName gets an empty company name instead of failing.
			String CompanyName = "";
			try{
				CompanyName = soapChilds.getProperty("CompanyName").toString();
				cvExperience.setCompanyName(CompanyName);
			}catch(Exception e){
				cvExperience.setCompanyName(CompanyName);
			}
			// The column name is spelled CpmpanySize, as the reply supplies it; when it is
			// missing, the error is logged and CompanySize stays unset.
			try {
				cvExperience.setCompanySize(soapChilds.getProperty(
						"CpmpanySize").toString());
			} catch (Exception ex) {
				Log.e("ex", ex.toString());
			}
			cvExperience.setDescription(soapChilds
					.getProperty("Description").toString());
			// EndDate always goes through Common.GetNormalDate here; the "999999" value that
			// GetCvInfo replaces with its own label is not special-cased.
			cvExperience.setEndDate(new Common().GetNormalDate(soapChilds
					.getProperty("EndDate").toString()));
			cvExperience.setIndustry(soapChilds.getProperty("Industry")
					.toString());
			cvExperience.setJobType(soapChilds.getProperty("JobType")
					.toString());
			cvExperience.setLowerNumber(soapChilds.getProperty(
					"LowerNumber").toString());
			cvExperience.setJobName(soapChilds.getProperty("JobName")
					.toString());
			cvExperience.setID(soapChilds.getProperty("ID").toString());
			CvExperienceList.add(cvExperience);
		}
		return CvExperienceList;
	}

	/**
	 * Reads Speciality and cvLevel from the first row. There is no presence test, so a reply
	 * without the nested rows throws instead of returning null; only transport failures give null.
	 * A missing Speciality becomes an empty string.
	 */
	public CvData GetCvData(int CvMainID, int PaMainID, String code) 
	{
		CvData cvData = new CvData();
		METHOD_NAME = "GetCvData";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("cvMainID", CvMainID);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		SoapObject soapChilds = (SoapObject) detailsss.getProperty(0);
		try{
			cvData.setSpeciality(soapChilds.getProperty("Speciality").toString());
		}catch(Exception e){
			cvData.setSpeciality("");
		}
		cvData.setCvLevel((soapChilds.getProperty("cvLevel").toString()));
		
		return cvData;
	}

	/**
	 * Reads one résumé's job preferences from the first row, or returns null when the call fails
	 * or the reply text lacks "Salary". Numeric codes become display text, and the raw codes are
	 * kept in the ...ID fields.
	 */
	public JobIntention GetJobIntention(int CvMainID, int PaMainID, String code) 
	{
		JobIntention jobIntention = new JobIntention();
		METHOD_NAME = "GetJobIntention";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("cvMainID", CvMainID);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if(response.toString().indexOf("Salary") == -1)
		{
			jobIntention = null;
			return jobIntention;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		SoapObject soapChilds = (SoapObject) detailsss.getProperty(0);
		jobIntention.setSalary(soapChilds.getProperty("Salary")
				.toString());
		jobIntention.setDcSalaryID(soapChilds.getProperty("dcSalaryID").toString());
		jobIntention.setEmployTypeID(soapChilds.getProperty("EmployType").toString());
		// EmployType is parsed with Integer.valueOf, so non-numeric text throws. Codes 1 to 4 get
		// a label; any other number leaves EmployType unset while EmployTypeID still holds the raw
		// code.
		int EmployTypeID = Integer.valueOf(soapChilds.getProperty("EmployType").toString());
		switch(EmployTypeID){
		case 1:
			jobIntention.setEmployType("全职");
			break;
		case 2:
			jobIntention.setEmployType("兼职");
			break;
		case 3:
			jobIntention.setEmployType("实习");
			break;
		case 4:
			jobIntention.setEmployType("全职/兼职");
			break;
		}
		jobIntention.setIsNegotiable(soapChilds.getProperty("IsNegotiable").toString());
		// When IsNegotiable is exactly "true", a suffix is appended to the salary text already
		// stored, so salary text S becomes S(可面议); the salary ID is unaffected.
		if(soapChilds.getProperty("IsNegotiable").toString().equals("true")){
			jobIntention.setSalary(jobIntention.getSalary() + "(可面议)");
		}
		jobIntention.setJobTypeID(soapChilds.getProperty("JobType")
				.toString());
		jobIntention.setJobRegionID(soapChilds.getProperty("JobPlace")
				.toString());
		jobIntention.setJobPlace(soapChilds.getProperty("JobPlaceName")
				.toString());
		jobIntention.setJobType(soapChilds.getProperty("JobTypeName")
				.toString());
		jobIntention.setRelatedWorkYearsID(soapChilds.getProperty("RelatedWorkYears")
				.toString());
		// Years of experience to text: "11" becomes the over-ten-years label, "0" the none label,
		// and any other value gets the year unit appended, so "3" becomes "3年". The raw code stays
		// in RelatedWorkYearsID.
		String RelatedWorkYears = soapChilds.getProperty("RelatedWorkYears").toString();
		if(RelatedWorkYears.equals("11"))
		{
			RelatedWorkYears = "10年以上";
			jobIntention.setRelatedWorkYears(RelatedWorkYears);
		}
		else if(RelatedWorkYears.equals("0"))
		{
			RelatedWorkYears = "无";
			jobIntention.setRelatedWorkYears(RelatedWorkYears);
		}
		else{
			jobIntention.setRelatedWorkYears(RelatedWorkYears+ "年");
		}
		return jobIntention;
	}

	/**
	 * Fetches one page of government news for a province, 15 items per page, with the page number
	 * passed through unchanged. It returns null on failure or when the reply text lacks "ID".
	 */
	public List<NewsList> GetGovNewsList(int pages, int dcProvinceID) {
		List<NewsList> NewsLists = new ArrayList<NewsList>();
		int pageSize = 15;
		METHOD_NAME = "GetGovNewsList";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("dcProvinceID", dcProvinceID);
		rpc.addProperty("pageNum", pages);
		rpc.addProperty("pageSize", pageSize);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("ID") == -1) {
			return null;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		for (int i = 0; i < detailsss.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) detailsss.getProperty(i);
			NewsList newsList = new NewsList();
			// The cnt column is copied into every item, and valueOf throws if it is not an
			// integer.
			newsList.setGovNewsCount(Integer.valueOf(soapChilds.getProperty(
					"cnt").toString()));
			newsList.setID(soapChilds.getProperty("ID").toString());
			newsList.setTitle(soapChilds.getProperty("Title").toString());
			// Only the T separator is replaced, so any time-zone suffix stays in the shown date,
			// unlike the résumé list, which cuts at '+'.
			newsList.setDate(soapChilds.getProperty("RefreshDate").toString()
					.replace("T", " "));
			newsList.setAuthor(soapChilds.getProperty("Author").toString());
			NewsLists.add(newsList);
		}
		return NewsLists;
	}

	/**
	 * Fetches one news article by ID. Column names are case-sensitive and mixed: title, author and
	 * refreshdate are lower-case, while ViewNumber and Content are capitalised, matching the
	 * lower-case presence test on "title".
	 */
	public NewsMain GetNewsMain(String govNewsID) {
		NewsMain govNews = new NewsMain();
		METHOD_NAME = "GetNews";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("ID", govNewsID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("title") == -1) {
			return null;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		SoapObject soapChilds = (SoapObject) detailsss.getProperty(0);
		
		govNews.setTitle(soapChilds.getProperty("title").toString());
		govNews.setAuthor(soapChilds.getProperty("author").toString());
		// The date is stored exactly as received, without the T replacement that the list readers
		// apply.
		govNews.setDate(soapChilds.getProperty("refreshdate").toString());
		govNews.setViewNum(soapChilds.getProperty("ViewNumber").toString());
		govNews.setContent(soapChilds.getProperty("Content").toString());
		return govNews;
	}
	
	/**
	 * Uses the same page size, presence test and row mapping as GetGovNewsList but calls the
	 * GetNewsList operation, so the two feeds yield identically filled NewsList items.
	 */
	public List<NewsList> GetWorkInfoList(int pages,int dcProvinceID){
		List<NewsList> NewsLists = new ArrayList<NewsList>();
		int pageSize = 15;
		METHOD_NAME = "GetNewsList";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("dcProvinceID", dcProvinceID);
		rpc.addProperty("pageNum", pages);
		rpc.addProperty("pageSize", pageSize);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("ID") == -1) {
			return null;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		for (int i = 0; i < detailsss.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) detailsss.getProperty(i);
			NewsList newsList = new NewsList();
			newsList.setGovNewsCount(Integer.valueOf(soapChilds.getProperty(
					"cnt").toString()));
			newsList.setID(soapChilds.getProperty("ID").toString());
			newsList.setTitle(soapChilds.getProperty("Title").toString());
			newsList.setDate(soapChilds.getProperty("RefreshDate").toString()
					.replace("T", " "));
			newsList.setAuthor(soapChilds.getProperty("Author").toString());
			NewsLists.add(newsList);
		}
		return NewsLists;
	}

	/**
	 * Fetches one page of recruitment events for a province, 15 per page, or returns null on
	 * failure or when no "ID" text appears. Dates are stored as received, and cnt is copied into
	 * each item.
	 */
	public List<RecruitmentList> GetRecruitmentList(int pages, int dcProvinceID) {
		List<RecruitmentList> RecrumentLists = new ArrayList<RecruitmentList>();
		int pageSize = 15;
		METHOD_NAME = "GetRecruitmentList";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("dcProvinceID", dcProvinceID);
		rpc.addProperty("pageNum", pages);
		rpc.addProperty("pageSize", pageSize);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("ID") == -1) {
			return null;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		for (int i = 0; i < detailsss.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) detailsss.getProperty(i);
			RecruitmentList recrumentList = new RecruitmentList();
			recrumentList.setBeginTime(soapChilds.getProperty("BeginDate")
					.toString());
			recrumentList.setCity(soapChilds.getProperty("City").toString());
			recrumentList.setCount(Integer.valueOf(soapChilds.getProperty(
					"cnt").toString()));
			recrumentList.setEndTime(soapChilds.getProperty("EndDate")
					.toString());
			recrumentList.setID(soapChilds.getProperty("ID").toString());
			recrumentList.setPlace(soapChilds.getProperty("PlaceName")
					.toString());
			recrumentList.setRecruitmentNames(soapChilds.getProperty(
					"RecruitmentName").toString());
			RecrumentLists.add(recrumentList);
		}
		return RecrumentLists;
	}

	/**
	 * Fetches one recruitment event. The ID string is converted with Integer.valueOf before any
	 * network traffic, so a non-numeric ID throws immediately.
	 */
	public RecruitmentMain GetRecruitmentMain(String RecruitmentID) {
		RecruitmentMain recruitmentMain = new RecruitmentMain();
		METHOD_NAME = "GetRecruitment";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("ID", Integer.valueOf(RecruitmentID));
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		// No presence test: a reply without nested rows throws from the casts below instead of
		// returning null.
		SoapObject response = (SoapObject) envelope.bodyIn;
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		SoapObject soapChilds = (SoapObject) detailsss.getProperty(0);
		// Brief is optional and defaults to an empty string. BusLine, City, the dates, Address,
		// PlaceName, RecruitmentName and ViewNumber are required.
		try{
			recruitmentMain.setBrief(soapChilds.getProperty("Brief").toString());
		}catch(Exception e){
			recruitmentMain.setBrief("");
		}
		recruitmentMain.setBusLine(soapChilds.getProperty("BusLine")
				.toString());
		recruitmentMain.setCity(soapChilds.getProperty("City").toString());
		recruitmentMain.setEndDate(soapChilds.getProperty("EndDate")
				.toString());
		recruitmentMain.setAddress(soapChilds.getProperty("Address").toString());
		recruitmentMain.setBeginDate(soapChilds.getProperty("BeginDate")
				.toString());
		recruitmentMain.setPlaceName(soapChilds.getProperty("PlaceName")
				.toString());
		recruitmentMain.setRecruitmentName(soapChilds.getProperty(
				"RecruitmentName").toString());
		recruitmentMain.setViewNum(soapChilds.getProperty(
				"ViewNumber").toString());
		// Contact details are read only when CreditRating is exactly "1"; otherwise all six
		// contact fields stay unset. Inside the block each field is optional and falls back to an
		// empty string on its own, so one missing column does not blank the others.
		if(soapChilds.getProperty("CreditRating").toString().equals("1")){
			try{
				recruitmentMain.setLinkMan(soapChilds.getProperty("LinkMan").toString());
			}catch(Exception ex){
				recruitmentMain.setLinkMan("");
			}
			try{
				recruitmentMain.setMobile(soapChilds.getProperty("Mobile").toString());
			}catch(Exception ex){
				recruitmentMain.setMobile("");
			}
			try{
				recruitmentMain.setTelephone(soapChilds.getProperty("Telephone").toString());
			}catch(Exception ex){
				recruitmentMain.setTelephone("");
			}
			try{
				recruitmentMain.setFax(soapChilds.getProperty("Fax").toString());
			}catch(Exception ex){
				recruitmentMain.setFax("");
			}
			try{
				recruitmentMain.setEmail(soapChilds.getProperty("Email").toString());
			}catch(Exception ex){
				recruitmentMain.setEmail("");
			}
			try{
				recruitmentMain.setQQ(soapChilds.getProperty("QQ").toString());
			}catch(Exception ex){
				recruitmentMain.setQQ("");
			}
		}
		return recruitmentMain;
	}
	//-----------------------岗位搜索的----------------------------------------------
	public List<JobList> GetJobSearchList(int pages, String dcRegionID, String IndustryID,
			String JobTypeID, String KeyWord) 
	{
		// Searches jobs by region, industry, job type and keyword, 15 per page, sending the filter
		// IDs as the caller's strings without conversion. It returns null on transport failure,
		// when the reply cannot be cast, or when the reply text has no "cpName".
		List<JobList> JobLists = new ArrayList<JobList>();
		int pageSize = 15;
		METHOD_NAME = "GetJobListBySearch";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("dcRegionID", dcRegionID);
		rpc.addProperty("pageNum", pages);
		rpc.addProperty("pageSize", pageSize);
		rpc.addProperty("dcJobTypeID", JobTypeID);
		rpc.addProperty("dcIndustryID", IndustryID);
		rpc.addProperty("keyWord", KeyWord);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		// Unlike most readers here, this method guards the cast of the reply, so a reply of
		// another type yields null instead of an exception.
		SoapObject response=null;
		try{
		response = (SoapObject) envelope.bodyIn;
		}catch(Exception ex){
			return null;
		}
		if (response.toString().indexOf("cpName") == -1) {
			return null;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		for (int i = 0; i < detailsss.getPropertyCount(); i++) 
		{
			SoapObject soapChilds = (SoapObject) detailsss.getProperty(i);
			JobList jobList = new JobList();
			jobList.setCompanyName(soapChilds.getProperty("cpName")
					.toString());
			// cnt goes through Integer.valueOf and is stored as the job count on each item; a
			// non-integer value throws.
			jobList.setJobCount(Integer.valueOf(soapChilds.getProperty(
					"cnt").toString()));
			jobList.setJobID(soapChilds.getProperty("ID").toString());
			jobList.setJobName(soapChilds.getProperty("JobName").toString());
			jobList.setRefreshDate(soapChilds.getProperty("RefreshDate")
					.toString());
			jobList.setJobRegion(soapChilds.getProperty("Region").toString());
			JobLists.add(jobList);
		}
		return JobLists;
	}

	// -----------------------企业资料的----------------------------------------------
	public CompanyMain GetCompanyMain(String CompanyID) 
	{
		// Fetches one company's profile. CompanyID is converted with Integer.valueOf before the
		// call, so a non-numeric value throws; null comes back on transport failure or when the
		// reply text lacks "ID".
		CompanyMain companyMain = new CompanyMain();
		METHOD_NAME = "GetCpMainInfo";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("CpMainID", Integer.valueOf(CompanyID));
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("ID") == -1) {
			return null;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		SoapObject soapChilds = (SoapObject) detailsss.getProperty(0);
		companyMain.setAddress(soapChilds.getProperty("Address").toString());
		companyMain.setBrief(soapChilds.getProperty("Brief").toString());
		companyMain
				.setCompanyKind(soapChilds.getProperty("CompanyKind")
						.toString());
		companyMain
				.setCompanySize(soapChilds.getProperty("CompanySize")
						.toString());
		companyMain.setID(soapChilds.getProperty("ID").toString());
		companyMain.setName(soapChilds.getProperty("Name").toString());
		companyMain
				.setRegionName(soapChilds.getProperty("RegionName").toString());
		// Industry is the only optional column and defaults to an empty string; the other columns
		// throw when missing.
		try{
			companyMain.setIndustry(soapChilds.getProperty("Industry").toString());
		}catch(Exception e){
			companyMain.setIndustry("");
		}
		return companyMain;
	}

	/**
	 * Lists the jobs of one company. The rows carry no company name, so the caller's CompanyName
	 * is written into every item, and the job count is not set. It returns null on failure or when
	 * no "ID" text appears.
	 */
	public List<JobList> GetCompanyJobList(String CompanyID,
			String CompanyName) {
		List<JobList> JobLists = new ArrayList<JobList>();
		METHOD_NAME = "GetJobList";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		// CompanyID goes out as the caller's string under cpMainID, whereas GetCompanyMain sends
		// an Integer under CpMainID.
		rpc.addProperty("cpMainID", CompanyID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("ID") == -1) {
			return null;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		for (int i = 0; i < detailsss.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) detailsss.getProperty(i);
			JobList jobList = new JobList();
			jobList.setCompanyName(CompanyName);
			jobList.setJobID(soapChilds.getProperty("ID").toString());
			// In this reply the job title column is Name, not JobName as in the search reply.
			jobList.setJobName(soapChilds.getProperty("Name").toString());
			jobList.setRefreshDate(soapChilds.getProperty("RefreshDate")
					.toString());
			jobList.setJobRegion(soapChilds.getProperty("Region").toString());
			JobLists.add(jobList);
		}
		return JobLists;
	}

	/**
	 * Fetches one job's details, or returns null on failure or when the reply text lacks
	 * "JobRegion". JobID is converted with Integer.valueOf first, so a non-numeric ID throws
	 * before any call. Age and experience become display text, with fallbacks.
	 */
	public JobMain GetJobMain(String JobID) {
		JobMain jobMain = new JobMain();
		METHOD_NAME = "GetJobInfo";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("JobID", Integer.valueOf(JobID));
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("JobRegion") == -1) {
			return null;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		SoapObject soapChilds = (SoapObject) detailsss.getProperty(0);
		jobMain.setDemand(soapChilds.getProperty("Demand").toString());
		jobMain.setEducation(soapChilds.getProperty("Education").toString());
		jobMain.setEmployType(soapChilds.getProperty("EmployType").toString());
		jobMain.setJobRegion(soapChilds.getProperty("JobRegion").toString());
		jobMain.setJobType(soapChilds.getProperty("JobType").toString());
		jobMain.setName(soapChilds.getProperty("Name").toString());
		jobMain.setNeedNumber(soapChilds.getProperty("NeedNumber").toString());
		jobMain.setResponsibility(soapChilds.getProperty("Responsibility")
				.toString());
		jobMain.setSalary(soapChilds.getProperty("Salary").toString());
		jobMain.setCompanyID(soapChilds.getProperty("cpMainID").toString());
		jobMain.setCompanyName(soapChilds.getProperty("cpName").toString());
		String MinAge = "";
		String MaxAge = "";
		// Age range to text, where "99" in a bound leaves that side open. MinAge 99 with MaxAge 99
		// gives the no-limit label, 99 with 35 gives "35岁以下", 20 with 99 gives "20岁以上", and 20
		// with 35 gives "20-35岁". A missing column gives the no-limit label.
		try
		{
			if (soapChilds.getProperty("MinAge").toString().equals("99")) 
			{
				MaxAge = soapChilds.getProperty("MaxAge").toString();
				if (MaxAge.equals("99")) {
					jobMain.setAge("不限");
				} else {
					jobMain.setAge(MaxAge + "岁以下");
				}
			} 
			else 
			{
				MinAge = soapChilds.getProperty("MinAge").toString();
				MaxAge = soapChilds.getProperty("MaxAge").toString();
				if (MaxAge.equals("99")) {
					jobMain.setAge(MinAge + "岁以上");
				} else {
					jobMain.setAge(MinAge + "-" + MaxAge + "岁");
				}
			}
		}
		catch(Exception ex)
		{
			jobMain.setAge("不限");
		}
		// Experience falls back to the no-limit label when the column is missing.
		try
		{
			jobMain.setExperience(soapChilds.getProperty("Experience").toString());
		}
		catch(Exception ex)
		{
			jobMain.setExperience("不限");
		}
		return jobMain;
	}
	//--------------------职位申请-------------------------------------------
	public List<JobApply> GetJobApplyList(String paMainID,int pages,String code)
	{
		// Lists one page of the account's job applications, 15 per page, or returns null on
		// failure or when the reply text lacks "AddDate".
		List<JobApply> JobApplyLists = new ArrayList<JobApply>();
		METHOD_NAME = "GetJobApplyList";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", paMainID);
		rpc.addProperty("pageNum", pages);
		rpc.addProperty("pageSize", 15);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("AddDate") == -1) {
			return null;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		for (int i = 0; i < detailsss.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) detailsss.getProperty(i);
			JobApply jobApply = new JobApply();
			// AddDate and IssueEND keep only their first ten characters, the date part of a
			// yyyy-MM-ddTHH:mm:ss value; a shorter value makes substring throw.
			jobApply.setApplyDate(soapChilds.getProperty("AddDate").toString().substring(0, 10));
			jobApply.setCompanyName(soapChilds.getProperty("cpName").toString());
			jobApply.setJobAddDate(soapChilds.getProperty("IssueEND").toString().substring(0, 10));
			jobApply.setJobID(soapChilds.getProperty("JobID").toString());
			jobApply.setJobName(soapChilds.getProperty("JobName").toString());
			jobApply.setCount(Integer.parseInt(soapChilds.getProperty("cnt").toString()));
			// Reply code to status text: 0 to 4 each have a label, and any other value is shown as
			// the raw code. The chain compares strings, so "00" is not treated as 0.
			String ApplyInfo = soapChilds.getProperty("Reply").toString();
			if(ApplyInfo.equals("0"))
			{
				ApplyInfo = "未答复";
			}
			else if(ApplyInfo.equals("1"))
			{
				ApplyInfo = "符合要求";
			}
			else if(ApplyInfo.equals("2"))
			{
				ApplyInfo = "不符合要求";
			}
			else if(ApplyInfo.equals("3"))
			{
				ApplyInfo = "以后联系";
			}
			else if(ApplyInfo.equals("4"))
			{
				ApplyInfo = "系统回复";
			}
			jobApply.setApplyInfo(ApplyInfo);
			JobApplyLists.add(jobApply);
		}
		return JobApplyLists;
	}
	//--------------------职位收藏-------------------------------------------
	public List<JobList> GetFavouriteJobList(String PaMainID,String code)
	{
		// Lists the jobs the account has saved. It returns null on transport failure, when the
		// reply cannot be cast, or when the reply text lacks "JobID". The request carries no page
		// parameters.
		List<JobList> JobLists = new ArrayList<JobList>();
		METHOD_NAME = "GetPaFavorateList";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		// A cast failure is logged and leaves response null, which the next check turns into a
		// null result.
		SoapObject response = null;
		try {
			response = (SoapObject) envelope.bodyIn;
		} catch (Exception ex) {
			Log.e("ex", ex.toString());
		}
		if (response == null) {
			return null;
		}
		if (response.toString().indexOf("JobID") == -1) {
			return null;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		for (int i = 0; i < detailsss.getPropertyCount(); i++) 
		{
			SoapObject soapChilds = (SoapObject) detailsss.getProperty(i);
			JobList jobList = new JobList();
			jobList.setCompanyName(soapChilds.getProperty("cpName").toString());
			jobList.setJobID(soapChilds.getProperty("JobID").toString());
			jobList.setJobName(soapChilds.getProperty("JobName").toString());
			// IssueEND is stored in the refresh-date field of each JobList.
			jobList.setRefreshDate(soapChilds.getProperty("IssueEND")
					.toString());
			jobList.setJobRegion(soapChilds.getProperty("Region").toString());
			JobLists.add(jobList);
		}
		return JobLists;
	}
	//-------------------------------在线投递---------------------------------

	public int InsertJobApply(String JobID, String cvMainID, String paMainID,
			String code) {
		// Submits a résumé to a job and returns the server's integer answer. -1 is returned on
		// transport failure or when the first property is missing or not an integer, so it cannot
		// be told apart from a server reply of -1.
		METHOD_NAME = "InsertJobApply";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("JobID", JobID);
		rpc.addProperty("cvMainID", cvMainID);
		rpc.addProperty("paMainID", paMainID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		int GetResult = -1;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return GetResult;
		} catch (XmlPullParserException e) {
			return GetResult;
		}
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		try {
			GetResult = Integer.valueOf(bodyIn.getPropertyAsString(0).toString());
		} catch (Exception ex) {
		}
		return GetResult;
	}

	/**
	 * Adds a job to the account's saved list, with the same -1 default and integer parsing as
	 * InsertJobApply. The job ID goes under jobID with a lower-case j.
	 */
	public int InsertJobFavourite(String JobID, String paMainID, String code) {
		METHOD_NAME = "InsertPaFavorate";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("jobID", JobID);
		rpc.addProperty("paMainID", paMainID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		int GetResult = -1;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return GetResult;
		} catch (XmlPullParserException e) {
			return GetResult;
		}
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		try {
			GetResult = Integer.valueOf(bodyIn.getPropertyAsString(0).toString());
		} catch (Exception ex) {
		}
		return GetResult;
	}
	//-------------------------------修改简历--------------------------------------
	public String SavePaData(String PaDataID, String Name, String Gender,
			String Birthday, String livePlace, String AccountPlace,
			String GrowPlace, String Mobile, String CvMainID,
			String CareerStatus, String code) 
	{
		// Saves the personal data and returns the server's first reply property as text. The
		// network-error message comes back when the call fails and the unknown-error message when
		// the reply has no readable first property, so the caller compares strings to tell these
		// cases apart.
		METHOD_NAME = "SavePaMain";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("iD", PaDataID);
		rpc.addProperty("name", Name);
		rpc.addProperty("gender", Gender);
		rpc.addProperty("birthDay", Birthday);
		rpc.addProperty("livePlace", livePlace);
		rpc.addProperty("accountPlace", AccountPlace);
		rpc.addProperty("growPlace", GrowPlace);
		rpc.addProperty("mobile", Mobile);
		rpc.addProperty("cvMainID", CvMainID);
		rpc.addProperty("dcCareerStatus", CareerStatus);
		// ip is sent as Android whatever the caller passes.
		rpc.addProperty("ip", "Android");
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return "网络错误";
		} catch (XmlPullParserException e) {
			return "网络错误";
		}
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		String GetResult = "未知错误！";
		try {
			GetResult = bodyIn.getPropertyAsString(0).toString();
		} catch (Exception ex) {
		}
		return GetResult;
	}

	public String SaveJobIntention(String RelatedWorkYears, String EmployType,
			String DcSalaryID, String JobType, String JobPlace, 
			String PaMainID,String CvMainID,String IsNegotiable,String code) 
	{
		// Saves the job preferences, with the same three-way string result as SavePaData.
		// IsNegotiable is sent as the caller's string, while GetJobIntention treats only "true" as
		// negotiable when reading it back.
		METHOD_NAME = "SaveJobIntention";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("relatedWorkYears", RelatedWorkYears);
		rpc.addProperty("employType", EmployType);
		rpc.addProperty("dcSalaryID", DcSalaryID);
		// Only adding jobType is guarded; an exception there is logged and the request goes out
		// without that property.
		try{
		rpc.addProperty("jobType", JobType);
		}catch(Exception ex){
			Log.e("ex", ex.toString());
		}
		rpc.addProperty("isNegotiable", IsNegotiable);
		rpc.addProperty("jobPlace", JobPlace);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("cvMainID", CvMainID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return "网络错误";
		} catch (XmlPullParserException e) {
			return "网络错误";
		}
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		String GetResult = "未知错误！";
		try {
			GetResult = bodyIn.getPropertyAsString(0).toString();
		} catch (Exception ex) {
		}
		return GetResult;
	}
	/**
	 * Saves the speciality text of one résumé, sending the résumé ID under iD; the result follows
	 * the same convention as SavePaData.
	 */
	public String SaveSpeciality(String CvMainID,String Speciality,String PaMainID,String code){
		METHOD_NAME = "SaveSpeciality";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("iD", CvMainID);
		rpc.addProperty("speciality", Speciality);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return "网络错误";
		} catch (XmlPullParserException e) {
			return "网络错误";
		}
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		String GetResult = "未知错误！";
		try {
			GetResult = bodyIn.getPropertyAsString(0).toString();
		} catch (Exception ex) {
		}
		return GetResult;
	}
	//-------------------------------刷新简历---------------------------------
	public String CvRefresh(String Mobile,String PaMainID,String dcCareerStatus,String code)
	{
		// Refreshes the account's résumés on the server, sending the mobile number and career
		// status along with a fixed iD of "0". It returns the server's text or one of the two
		// fixed messages.
		METHOD_NAME = "UpdateCvRefreshDate";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("iD", "0");
		rpc.addProperty("mobile", Mobile);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("dcCareerStatus", dcCareerStatus);
		rpc.addProperty("iP", "Android");
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return "网络错误";
		} catch (XmlPullParserException e) {
			return "网络错误";
		}
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		String GetResult = "未知错误！";
		try {
			GetResult = bodyIn.getPropertyAsString(0).toString();
		} catch (Exception ex) {
		}
		return GetResult;
	}
	
	//-------------------------------根据教育经历ID获得教育经历VO---------------------------------
	public CvEducation GetCvEducationByCvEducationID(String CvEducationID,int PaMainID,String code) 
	{
		// Fetches one education entry for editing. The result starts as null and is created only
		// after the call and the "ID" text check succeed, so every early exit returns null.
		CvEducation cvEducation = null;
		METHOD_NAME = "GetOneCvEducation";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("iD", CvEducationID);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return cvEducation;
		} catch (XmlPullParserException e) {
			return cvEducation;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("ID") == -1) {
			return cvEducation;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		SoapObject soapChilds = (SoapObject) detailsss.getProperty(0);
		cvEducation = new CvEducation();
		cvEducation.setEducation(soapChilds.getProperty("Education").toString());
		cvEducation.setEduTypeName(soapChilds.getProperty("EduTypeName").toString());
		cvEducation.setGraduateCollage(soapChilds.getProperty("GraduateCollage").toString());
		// Graduation is stored as received, not passed through Common.GetNormalDate as in the list
		// readers.
		cvEducation.setGraduation(soapChilds.getProperty("Graduation").toString());
		cvEducation.setMajor(soapChilds.getProperty("Major").toString());
		cvEducation.setMajorName(soapChilds.getProperty("MajorName").toString());
		cvEducation.setID(soapChilds.getProperty("ID").toString());
		cvEducation.setEducationID(soapChilds.getProperty("Degree").toString());
		cvEducation.setEduTypeID(soapChilds.getProperty("EduType").toString());
		cvEducation.setMajorID(soapChilds.getProperty("dcMajorID").toString());
		return cvEducation;
	}
	//-------------------------------根据工作经历ID获得工作经历VO---------------------------------
	public CvExperience GetCvExperienceByCvExperienceID(String CvExperienceID,int PaMainID,String code)
	{
		// Fetches one work-experience entry for editing, or returns null on failure or when the
		// reply text lacks "CpmpanySize". BeginDate and EndDate are stored as received.
		CvExperience cvExperience = null;
		METHOD_NAME = "GetOneCvExperience";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("iD", CvExperienceID);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return cvExperience;
		} catch (XmlPullParserException e) {
			return cvExperience;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("CpmpanySize") == -1) {
			return cvExperience;
		}

		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		SoapObject soapChilds = (SoapObject) detailsss.getProperty(0);
		cvExperience = new CvExperience();
		cvExperience.setBeginDate(soapChilds.getProperty("BeginDate").toString());
		cvExperience.setCompanyName(soapChilds.getProperty("CompanyName").toString());
		// A missing CpmpanySize becomes the fixed under-50 label here, whereas GetCvExperience
		// leaves it unset.
		try {
			cvExperience.setCompanySize(soapChilds.getProperty("CpmpanySize").toString());
		} catch (Exception ex) {
			cvExperience.setCompanySize("少于50人");
		}
		cvExperience.setDescription(soapChilds.getProperty("Description").toString());
		cvExperience.setEndDate(soapChilds.getProperty("EndDate").toString());
		cvExperience.setIndustry(soapChilds.getProperty("Industry").toString());
		cvExperience.setJobType(soapChilds.getProperty("JobType").toString());
		cvExperience.setLowerNumber(soapChilds.getProperty("LowerNumber").toString());
		cvExperience.setJobName(soapChilds.getProperty("JobName").toString());
		cvExperience.setID(soapChilds.getProperty("ID").toString());
		//下面4个参数是编辑工作经历时需要获取的值的ID
		try{
			// dcCompanySizeID falls back to "1" when missing; the other three ID columns are
			// required and throw when absent.
			cvExperience.setCompanySizeID(soapChilds.getProperty("dcCompanySizeID").toString());
		}catch(Exception e){
			cvExperience.setCompanySizeID("1");
		}
		cvExperience.setIndustryID(soapChilds.getProperty("dcIndustryID").toString());
		cvExperience.setJobTypeID(soapChilds.getProperty("dcJobtypeID").toString());
		cvExperience.setLowerNumID(soapChilds.getProperty("SubNodeNum").toString());
		return cvExperience;
	}
	
	//-------------------------------保存教育经历---------------------------------
	public String SaveCvEducation(String ID,String CvMainID,String PaMainID,String GraduateCollage,String Graduation,
			String dcMajorID,String majorName,String Degree,String EduType,String code)
	{
		// Saves one education entry, with the entry ID under iD and the other fields as the
		// caller's strings. It returns the server's text, the network-error message on transport
		// failure, or the unknown-error message when the reply has no readable first property.
		METHOD_NAME = "SaveEducation";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("iD", ID);
		rpc.addProperty("cvMainID", CvMainID);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("graduateCollage", GraduateCollage);
		rpc.addProperty("graduation", Graduation);
		rpc.addProperty("dcMajorID", dcMajorID);
		rpc.addProperty("majorName", majorName);
		rpc.addProperty("degree", Degree);
		rpc.addProperty("eduType", EduType);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return "网络错误";
		} catch (XmlPullParserException e) {
			return "网络错误";
		}
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		String GetResult = "未知错误！";
		try {
			GetResult = bodyIn.getPropertyAsString(0).toString();
		} catch (Exception ex) {
		}
		return GetResult;
	}
	//-------------------------------保存工作经历---------------------------------
	public String SaveCvExperience(String ID,String CvMainID,String PaMainID,String CompanyName,String dcIndustryID,
			String dcCompanySizeID,String dcJobTypeID,String JobName,String BeginDate,String EndDate,String SubNodeNum,
			String Description,String code)
	{
			// Saves one work-experience entry. Properties are added in a different order from the
			// parameters, and dcJobTypeID goes out under dcJobtypeID, the column name
			// GetCvExperienceByCvExperienceID reads back. The string result follows
			// SaveCvEducation.
			METHOD_NAME = "SaveExperience";
			SOAP_ACTION = NAMESPACE + METHOD_NAME;
			SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
			rpc.addProperty("iD", ID);
			rpc.addProperty("cvMainID", CvMainID);
			rpc.addProperty("paMainID", PaMainID);
			rpc.addProperty("companyName", CompanyName);
			rpc.addProperty("dcIndustryID", dcIndustryID);
			rpc.addProperty("dcCompanySizeID", dcCompanySizeID);
			rpc.addProperty("jobName", JobName);
			rpc.addProperty("dcJobtypeID", dcJobTypeID);
			rpc.addProperty("beginDate", BeginDate);
			rpc.addProperty("endDate", EndDate);
			rpc.addProperty("subNodeNum", SubNodeNum);
			rpc.addProperty("description", Description);
			rpc.addProperty("code", code);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.bodyOut = rpc;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(rpc);
			HttpTransportSE ht = new HttpTransportSE(URL);
			ht.debug = true;
			try {
				ht.call(SOAP_ACTION, envelope);
			} catch (IOException e) {
				return "网络错误";
			} catch (XmlPullParserException e) {
				return "网络错误";
			}
			SoapObject bodyIn = (SoapObject) envelope.bodyIn;
			String GetResult = "未知错误！";
			try {
				GetResult = bodyIn.getPropertyAsString(0).toString();
			} catch (Exception ex) {
			}
			return GetResult;
	}
	//-------------------------------保存搜索历史---------------------------------
	public String SaveSearchHistory(String PaMainID,String Title,String dcRegionID,String dcIndustryID,String dcJobTypeID,String code){
		// Stores a search title and its filter IDs for the account, with the same string result as
		// the save methods above.
		METHOD_NAME = "InsertSearchHistory";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("Title", Title);
		rpc.addProperty("dcRegionID", dcRegionID);
		rpc.addProperty("dcIndustryID", dcIndustryID);
		rpc.addProperty("dcJobTypeID", dcJobTypeID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return "网络错误";
		} catch (XmlPullParserException e) {
			return "网络错误";
		}
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		String GetResult = "未知错误！";
		try {
			GetResult = bodyIn.getPropertyAsString(0).toString();
		} catch (Exception ex) {
		}
		return GetResult;
	}
	//-------------------------------更新搜索历史---------------------------------
	public String UpdateSearchHistory(String SearchHistoryID){
		// Sends only the history ID, without an account ID or code, and returns the server's text
		// or a fixed message.
		METHOD_NAME = "UpdateSearchHistory";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("SearchHistoryID", SearchHistoryID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return "网络错误";
		} catch (XmlPullParserException e) {
			return "网络错误";
		}
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		String GetResult = "未知错误！";
		try {
			GetResult = bodyIn.getPropertyAsString(0).toString();
		} catch (Exception ex) {
		}
		return GetResult;
	}
	//-------------------------------获取查看过简历的公司列表---------------------------------
	public List<CvVisited> GetCvVisited(String PaMainID,int pages,String code){
		// Lists one page of companies that viewed the account's résumés, or returns null on
		// failure or when the reply text lacks "cpMainID". The page size goes out as the string
		// "15", not as an int as in the other paged calls.
		List<CvVisited> CvVisitedLists = new ArrayList<CvVisited>();
		METHOD_NAME = "GetCaCvViewLog";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("pageNum", pages);
		rpc.addProperty("pageSize", "15");
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("cpMainID") == -1) {
			return null;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		for (int i = 0; i < detailsss.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) detailsss.getProperty(i);
			CvVisited cvVisited = new CvVisited();
			cvVisited.setCompanyID(soapChilds.getProperty("cpMainID").toString());
			cvVisited.setCompanyName(soapChilds.getProperty("CompanyName").toString());
			cvVisited.setVisitDate(soapChilds.getProperty("AddDate").toString());
			// cnt is parsed with parseInt and copied into each item; AddDate is stored unchanged
			// as the visit date.
			cvVisited.setCount(Integer.parseInt(soapChilds.getProperty("cnt").toString()));
			CvVisitedLists.add(cvVisited);
		}
		return CvVisitedLists;
	}
	//--------------------------------取消收藏---------------------------------
	public String DeletePaFavourite(String PaMainID,String JobID,String code){
		// Removes a saved job, sending the job ID under iD, and returns the server's text;
		// DeleteFavourite calls the same operation but parses the reply as an int.
		METHOD_NAME = "paFavorateDelete";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("iD", JobID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return "网络错误";
		} catch (XmlPullParserException e) {
			return "网络错误";
		}
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		String GetResult = "未知错误！";
		try {
			GetResult = bodyIn.getPropertyAsString(0).toString();
		} catch (Exception ex) {
		}
		return GetResult;
	}
	//--------------------------获取注册时间----------------------------------
	public String GetAddDate(int PaMainID){
		// Requests the account's registration date and returns the server's text unchanged, or one
		// of the two fixed messages.
		METHOD_NAME = "GetPaAddDate";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", PaMainID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return "网络错误";
		} catch (XmlPullParserException e) {
			return "网络错误";
		}
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		String GetResult = "未知错误！";
		try {
			GetResult = bodyIn.getPropertyAsString(0).toString();
		} catch (Exception ex) {
		}
		return GetResult;
	}
	//--------------------------发送反馈----------------------------------
	public String FeedBack(String PaMainID,String Content)
	{
		// Sends feedback text along with a fixed version string.
		METHOD_NAME = "FeedBackInsert";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("version", "1.0 Beta");
		rpc.addProperty("Content", Content);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		String GetResult = "网络错误";
		try {
			ht.call(SOAP_ACTION, envelope);
			// Success is set as soon as the call returns, so the reply body is never read. Any
			// reply that arrives and parses counts as success; only a caught transport or XML
			// error leaves the network-error message.
			GetResult = "Success";
		} catch (IOException e) {
			return GetResult;
		} catch (XmlPullParserException e) {
			return GetResult;
		}
		return GetResult;
	}
	//--------------------------新建简历----------------------------------
	public int InsertCv(int PaMainID,String code)
	{
		// Creates a résumé and returns the server's integer answer, or -1 when the call fails or
		// the first property is missing or not an integer.
		METHOD_NAME = "ResumeCreate";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("iP", "Android");
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		int GetResult = -1;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return GetResult;
		} catch (XmlPullParserException e) {
			return GetResult;
		}
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		try {
			GetResult = Integer.valueOf(bodyIn.getPropertyAsString(0).toString());
		} catch (Exception ex) {
		}
		return GetResult;
	}
	//--------------------------删除简历----------------------------------
	public int CvDelete(int PaMainID,String code,String CvMainID)
	{
		// Deletes the résumé whose ID is sent under iD, with the same -1 default and integer
		// parsing as InsertCv.
		METHOD_NAME = "ResumeDelete";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("iP", "Android");
		rpc.addProperty("code", code);
		rpc.addProperty("iD", CvMainID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		int GetResult = -1;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return GetResult;
		} catch (XmlPullParserException e) {
			return GetResult;
		}
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		try {
			GetResult = Integer.valueOf(bodyIn.getPropertyAsString(0).toString());
		} catch (Exception ex) {
		}
		return GetResult;
	}
	//----------------------取消收藏----------------------------------------
	public int DeleteFavourite(int PaMainID,String JobID,String code)
	{
		// Uses the same paFavorateDelete operation and properties as DeletePaFavourite, but takes
		// an int account ID and returns an int, -1 on failure or an unparsable reply.
		METHOD_NAME = "paFavorateDelete";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("iD", JobID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		int GetResult = -1;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return GetResult;
		} catch (XmlPullParserException e) {
			return GetResult;
		}
		SoapObject bodyIn = (SoapObject) envelope.bodyIn;
		try {
			GetResult = Integer.valueOf(bodyIn.getPropertyAsString(0).toString());
		} catch (Exception ex) {
		}
		return GetResult;
	}
	//-------------------------上传图片-----------------------------------------
	public int UploadPhoto(int PaMainID,String FileStream,String code)
	{
		// Sends the caller's photo string under stream and returns the server's integer, or -1.
		METHOD_NAME = "UploadPhoto";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("stream", FileStream);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		int GetResult = -1;
		SoapObject bodyIn = null;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return GetResult;
		} catch (XmlPullParserException e) {
			return GetResult;
		}
		// The cast is guarded: if it fails, bodyIn stays null, the next getPropertyAsString throws
		// inside its own try, and -1 is returned. InterviewReply, CvCommend, DeleteEducation,
		// DeleteExperience, GetNewInterviewInfo and UpdateCv use the same two-step guard.
		try {
			bodyIn = (SoapObject) envelope.bodyIn;
		}catch (Exception ex) {}
		try {
			GetResult = Integer.valueOf(bodyIn.getPropertyAsString(0).toString());
		} catch (Exception ex) {}
		return GetResult;
	}
	//------------------------Hr面试邀请----------------------------------------
	public ArrayList<InterviewNotice> GetInterviewNotice(int pages,int paMainID,String Code)
	{
		// Lists one page of interview invitations, 15 per page, or returns null on failure or when
		// no "ID" text appears; the declared return type is ArrayList rather than List.
		ArrayList<InterviewNotice> InterviewNoticeLists = new ArrayList<InterviewNotice>();
		int pageSize = 15;
		METHOD_NAME = "GetInterviewList";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", paMainID);
		rpc.addProperty("code", Code);
		rpc.addProperty("pageNum", pages);
		rpc.addProperty("pageSize", pageSize);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("ID") == -1) {
			return null;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		for (int i = 0; i < detailsss.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) detailsss.getProperty(i);
			InterviewNotice interviewNotice = new InterviewNotice();
			interviewNotice.setID(soapChilds.getProperty("ID").toString());
			interviewNotice.setCompanyName(soapChilds.getProperty("cpName").toString());
			interviewNotice.setCvName(soapChilds.getProperty("cvName").toString());
			interviewNotice.setInterviewAddress(soapChilds.getProperty("InterViewPlace").toString());
			interviewNotice.setInterviewDate(soapChilds.getProperty("InterviewDate").toString());
			// Reply code to status: "2" gives the declined label, "0" the not-replied label, and
			// every other value, blanks included, the accepted label.
			String Reply = soapChilds.getProperty("Reply").toString();
			if(Reply.equals("2")){
				Reply = "不赴约";
			}else if(Reply.equals("0")){
				Reply = "未回复";
			}else{
				Reply = "赴约";
			}
			interviewNotice.setIsReply(Reply);
			interviewNotice.setJobID(soapChilds.getProperty("JobID").toString());
			interviewNotice.setJobName(soapChilds.getProperty("JobName").toString());
			interviewNotice.setLinkMan(soapChilds.getProperty("LinkMan").toString());
			// The Telephone column fills the mobile field of the notice.
			interviewNotice.setMobile(soapChilds.getProperty("Telephone").toString());
			interviewNotice.setSendDate(soapChilds.getProperty("AddDate").toString());
			interviewNotice.setCount(Integer.parseInt(soapChilds.getProperty("cnt").toString()));
			InterviewNoticeLists.add(interviewNotice);
		}
		return InterviewNoticeLists;
	}
	//------------------------面试邀请回复----------------------------------------
	public int InterviewReply(String InterviewID,int PaMainID,String Reply,String ReplyMessage,String code)
	{
		// Sends the account's answer and message for the invitation whose ID goes under iD, and
		// returns the server's integer or -1.
		METHOD_NAME = "UpdateInterview";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("iD", InterviewID);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("reply", Reply);
		rpc.addProperty("replyMessage", ReplyMessage);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		int GetResult = -1;
		SoapObject bodyIn = null;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return GetResult;
		} catch (XmlPullParserException e) {
			return GetResult;
		}
		try {
			bodyIn = (SoapObject) envelope.bodyIn;
		}catch (Exception ex) {}
		try {
			GetResult = Integer.valueOf(bodyIn.getPropertyAsString(0).toString());
		} catch (Exception ex) {}
		return GetResult;
	}
	//------------------------Android推荐---------------------------------------
	public String CvCommend(String Mobile,int PaMainID,String SubSiteUrl,String Code,int dcProvinceID)
	{
		// Sends a recommendation request with the mobile number, sub-site address and province,
		// and returns the server's text. A network-link error message is returned both on
		// transport failure and when the reply's first property cannot be read.
		METHOD_NAME = "CvCommend";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("mobile", Mobile);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("SubSiteUrl", SubSiteUrl);
		rpc.addProperty("code", Code);
		rpc.addProperty("dcProvinceID", dcProvinceID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		String GetResult = "网络链接错误，请检查！";
		SoapObject bodyIn = null;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return GetResult;
		} catch (XmlPullParserException e) {
			return GetResult;
		}
		try {
			bodyIn = (SoapObject) envelope.bodyIn;
		}catch (Exception ex) {}
		try {
			GetResult = bodyIn.getPropertyAsString(0).toString();
		} catch (Exception ex) {}
		return GetResult;
	}
	//------------------------删除教育---------------------------------------
	public int DeleteEducation(String ID,int PaMainID,String Code)
	{
		// Deletes one education entry by ID and returns the server's integer, or -1 on failure or
		// an unparsable reply.
		METHOD_NAME = "DeleteEducation";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("iD", ID);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("code", Code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		int GetResult = -1;
		SoapObject bodyIn = null;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return GetResult;
		} catch (XmlPullParserException e) {
			return GetResult;
		}
		try {
			bodyIn = (SoapObject) envelope.bodyIn;
		}catch (Exception ex) {}
		try {
			GetResult = Integer.valueOf(bodyIn.getPropertyAsString(0).toString());
		} catch (Exception ex) {}
		return GetResult;
	}
	//------------------------删除工作经历---------------------------------------
	public int DeleteExperience(String ID,int PaMainID,String Code)
	{
		// Deletes one work-experience entry by ID, with the same -1 default and guarded parsing as
		// DeleteEducation.
		METHOD_NAME = "DeleteExperience";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("iD", ID);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("code", Code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		int GetResult = -1;
		SoapObject bodyIn = null;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return GetResult;
		} catch (XmlPullParserException e) {
			return GetResult;
		}
		try {
			bodyIn = (SoapObject) envelope.bodyIn;
		}catch (Exception ex) {}
		try {
			GetResult = Integer.valueOf(bodyIn.getPropertyAsString(0).toString());
		} catch (Exception ex) {}
		return GetResult;
	}
	//------------------------获取简历详情---------------------------------------
	public HashMap<String,Object> GetCvInfo(String CvMainID,String PaMainID,String Code)
	{
		// Fetches a whole résumé in one call and returns a map with the keys PaData, CvData,
		// JobIntention, CvEducation and CvExperience. Sections that the cvLevel flags leave out
		// come back as newly created empty objects or empty lists, never as null values. The
		// method returns null only on transport failure or when the reply text has no "Table1".
		HashMap<String,Object> CvInfo = new HashMap<String,Object>();
		PaData paData = new PaData();
		CvData cvData = new CvData();
		JobIntention jobIntention = new JobIntention();
		ArrayList<CvEducation> cvEducationList = new ArrayList<CvEducation>();
		ArrayList<CvExperience> cvExperiencesList = new ArrayList<CvExperience>();
		// true means skip: each flag stays true unless the matching cvLevel character is "1", and
		// the row loop below collects a section only when its flag is false.
		Boolean isBreakCvEducation = true,isBreakCvExperience = true;
		METHOD_NAME = "GetCvInfo";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("cvMainID", CvMainID);
		rpc.addProperty("code", Code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("Table1") == -1) {
			return null;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		
		// Unlike the other readers, this one looks tables up by name: Table1 holds cvLevel and
		// Speciality, paData the personal data and Table4 the job preferences. A missing named
		// table makes getProperty throw.
		SoapObject soapChilds = (SoapObject) detailsss.getProperty("Table1");
		try{
			cvData.setSpeciality(soapChilds.getProperty("Speciality").toString());
		}catch(Exception e){
			cvData.setSpeciality("");
		}
		cvData.setCvLevel((soapChilds.getProperty("cvLevel").toString()));
		// cvLevel is read as a row of flag characters: the second drives paData, the sixth Table4,
		// the third education rows and the fourth experience rows. With "011101" all four are
		// read; with "010000" only the personal data is. A value shorter than six characters
		// throws from substring(5, 6).
		if(cvData.getCvLevel().substring(1, 2).equals("1"))
		{
			// Repeats GetPaData's mapping, including the gender rule and the conditional
			// PhotoProcessed read.
			soapChilds = (SoapObject) detailsss.getProperty("paData");
			paData.setName(soapChilds.getProperty("Name").toString());
			if (soapChilds.getProperty("Gender").toString().equals("true"))
				paData.setGender("女");
			else
				paData.setGender("男");
			paData.setBirthDay(new Common().GetNormalDate(soapChilds.getProperty("BirthDay").toString()));
			paData.setLivePlace(soapChilds.getProperty("LiveRegion").toString());
			paData.setAccountPlace(soapChilds.getProperty("AccountRegion").toString());
			paData.setGrowPlace(soapChilds.getProperty("GrowRegion").toString());
			paData.setMobile(soapChilds.getProperty("Mobile").toString());
			paData.setEmail(soapChilds.getProperty("Email").toString());
			paData.setCareerStatus(soapChilds.getProperty("CareerStatus").toString());
			
			paData.setAccountPlaceID(soapChilds.getProperty("AccountPlace").toString());
			paData.setGrowPlaceID(soapChilds.getProperty("GrowPlace").toString());
			paData.setLivePlaceID(soapChilds.getProperty("LivePlace").toString());
			
			try{
				paData.setHasPhoto(soapChilds.getProperty("HasPhoto").toString());
			}catch(Exception e){
				paData.setHasPhoto("");
			}
			if(paData.getHasPhoto().trim().equals("1") || paData.getHasPhoto().trim().equals("0")){
				paData.setPhotoProcessed(soapChilds.getProperty("PhotoProcessed").toString());
			}
			paData.setDcCareerStatusID(soapChilds.getProperty("dcCareerStatus").toString());
		}
		if(cvData.getCvLevel().substring(5, 6).equals("1"))
		{
			// Repeats GetJobIntention's mapping: EmployType labels for codes 1 to 4, the
			// negotiable suffix and the years-of-experience text.
			soapChilds = (SoapObject) detailsss.getProperty("Table4");
			jobIntention.setSalary(soapChilds.getProperty("Salary").toString());
			jobIntention.setDcSalaryID(soapChilds.getProperty("dcSalaryID").toString());
			jobIntention.setEmployTypeID(soapChilds.getProperty("EmployType").toString());
			int EmployTypeID = Integer.valueOf(soapChilds.getProperty("EmployType").toString());
			switch(EmployTypeID){
			case 1:
				jobIntention.setEmployType("全职");
				break;
			case 2:
				jobIntention.setEmployType("兼职");
				break;
			case 3:
				jobIntention.setEmployType("实习");
				break;
			case 4:
				jobIntention.setEmployType("全职/兼职");
				break;
			}
			jobIntention.setIsNegotiable(soapChilds.getProperty("IsNegotiable").toString());
			if(soapChilds.getProperty("IsNegotiable").toString().equals("true")){
				jobIntention.setSalary(jobIntention.getSalary() + "(可面议)");
			}
			jobIntention.setJobTypeID(soapChilds.getProperty("JobType")
					.toString());
			jobIntention.setJobRegionID(soapChilds.getProperty("JobPlace")
					.toString());
			jobIntention.setJobPlace(soapChilds.getProperty("JobPlaceName")
					.toString());
			jobIntention.setJobType(soapChilds.getProperty("JobTypeName")
					.toString());
			jobIntention.setRelatedWorkYearsID(soapChilds.getProperty("RelatedWorkYears")
					.toString());
			String RelatedWorkYears = soapChilds.getProperty("RelatedWorkYears").toString();
			if(RelatedWorkYears.equals("11"))
			{
				RelatedWorkYears = "10年以上";
				jobIntention.setRelatedWorkYears(RelatedWorkYears);
			}
			else if(RelatedWorkYears.equals("0"))
			{
				RelatedWorkYears = "无";
				jobIntention.setRelatedWorkYears(RelatedWorkYears);
			}
			else{
				jobIntention.setRelatedWorkYears(RelatedWorkYears+ "年");
			}
		}
		if(cvData.getCvLevel().substring(2, 3).equals("1"))
		{
			isBreakCvEducation = false;
		}
		if(cvData.getCvLevel().substring(3, 4).equals("1"))
		{
			isBreakCvExperience = false;
		}
		// Every child table is scanned, including Table1, paData and Table4. A child counts as an
		// education row if its text contains GraduateCollage and as an experience row if it
		// contains CompanyName, so the test depends on those column names appearing in the text
		// form.
		for(int i=0;i<detailsss.getPropertyCount();i++)
		{
			soapChilds = (SoapObject) detailsss.getProperty(i);
			String strTemp = soapChilds.toString();
			if(!isBreakCvEducation && (strTemp.indexOf("GraduateCollage") != -1))
			{
				//教育
				CvEducation cvEducation = new CvEducation();
				cvEducation.setEducation(soapChilds.getProperty(
						"Education").toString());
				cvEducation.setEduTypeName(soapChilds.getProperty(
						"EduTypeName").toString());
				cvEducation.setGraduateCollage(soapChilds.getProperty(
						"GraduateCollage").toString());
				cvEducation.setGraduation(new Common().GetNormalDate(soapChilds
						.getProperty("Graduation").toString()));
				cvEducation
						.setMajor(soapChilds.getProperty("Major").toString());
				cvEducation.setMajorName(soapChilds.getProperty("MajorName")
						.toString());
				cvEducation.setID(soapChilds.getProperty("ID").toString());
				cvEducation.setEducationID(soapChilds.getProperty("Degree").toString());
				cvEducation.setEduTypeID(soapChilds.getProperty("EduType").toString());
				cvEducation.setMajorID(soapChilds.getProperty("dcMajorID").toString());
				cvEducationList.add(cvEducation);
			}
			if(!isBreakCvExperience && (strTemp.indexOf("CompanyName") != -1))
			{
				CvExperience cvExperience = new CvExperience();
				cvExperience.setBeginDate(new Common().GetNormalDate(soapChilds
						.getProperty("BeginDate").toString()));
				String CompanyName = "";
				try{
					CompanyName = soapChilds.getProperty("CompanyName").toString();
					cvExperience.setCompanyName(CompanyName);
				}catch(Exception e){
					cvExperience.setCompanyName(CompanyName);
				}
				try {
					cvExperience.setCompanySize(soapChilds.getProperty(
							"CpmpanySize").toString());
				} catch (Exception ex) {
					Log.e("ex", ex.toString());
				}
				cvExperience.setDescription(soapChilds
						.getProperty("Description").toString());
				String EndDate = soapChilds.getProperty("EndDate").toString();
				// An EndDate of "999999" is shown as the single character 今 instead of being
				// normalised; any other value goes through Common.GetNormalDate.
				if(EndDate.equals("999999")){
					cvExperience.setEndDate("今");
				}else{
					cvExperience.setEndDate(new Common().GetNormalDate(EndDate));
				}
				cvExperience.setIndustry(soapChilds.getProperty("Industry")
						.toString());
				cvExperience.setJobType(soapChilds.getProperty("JobType")
						.toString());
				cvExperience.setLowerNumber(soapChilds.getProperty(
						"LowerNumber").toString());
				cvExperience.setJobName(soapChilds.getProperty("JobName")
						.toString());
				cvExperience.setID(soapChilds.getProperty("ID").toString());
				cvExperiencesList.add(cvExperience);
			}
		}
		// All five keys are put even when sections were skipped.
		CvInfo.put("PaData", paData);
		CvInfo.put("CvData", cvData);
		CvInfo.put("JobIntention", jobIntention);
		CvInfo.put("CvEducation", cvEducationList);
		CvInfo.put("CvExperience", cvExperiencesList);
		return CvInfo;
	}
	//------------------------获取更新信息---------------------------------------
	public VersionInfo GetUpdateInfo(){
		// Fetches the current version record, or returns null on failure or when the reply text
		// lacks "Version". Only the first row is read, and IsMust is stored as the server's text.
		METHOD_NAME = "GetVersionInfo";
		VersionInfo versionInfo = new VersionInfo();
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("Version") == -1) {
			return null;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		SoapObject soapChilds = (SoapObject) detailsss.getProperty(0);
		versionInfo.setVersion(soapChilds.getProperty("Version").toString());
		versionInfo.setDownUrl(soapChilds.getProperty("DownloadURL").toString());
		versionInfo.setIsMust(soapChilds.getProperty("IsMust").toString());
		versionInfo.setVersionInfo(soapChilds.getProperty("Description").toString());
		return versionInfo;
	}
	//-------------------面试邀请是否有新通知---------------------------------------
	public String GetNewInterviewInfo(int PaMainID,String Code)
	{
		// Asks whether new interview invitations exist and returns the server's text. An empty
		// string is returned on transport failure, a failed cast or a missing first property.
		METHOD_NAME = "HasNewInterview";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("code", Code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		String GetResult = "";
		SoapObject bodyIn = null ;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return GetResult;
		} catch (XmlPullParserException e) {
			return GetResult;
		}
		try {
			bodyIn = (SoapObject) envelope.bodyIn;
		}catch (Exception ex) {}
		try {
			GetResult = bodyIn.getPropertyAsString(0).toString();
		} catch (Exception ex) {}
		return GetResult;
	}
	/**
	 * Uses the same request, presence test and row mapping as GetCvList, but calls
	 * GetCvListByApply; RefreshDate must again contain '+' for the substring cut.
	 */
	public List<CvList> GetApplyCvList(int paMainID, String code) 
	{
		List<CvList> CvLists = new ArrayList<CvList>();
		METHOD_NAME = "GetCvListByApply";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("paMainID", paMainID);
		rpc.addProperty("code", code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
		SoapObject response = (SoapObject) envelope.bodyIn;
		if (response.toString().indexOf("ID") == -1) {
			return null;
		}
		SoapObject detail = (SoapObject) response.getProperty(0);
		SoapObject detailss = (SoapObject) detail.getProperty(1);
		SoapObject detailsss = (SoapObject) detailss.getProperty(0);
		for (int i = 0; i < detailsss.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) detailsss.getProperty(i);
			CvList cvList = new CvList();
			cvList.setID(Integer.parseInt(soapChilds.getProperty("ID").toString()));
			cvList.setPaMainID(Integer.parseInt(soapChilds.getProperty(
					"paMainID").toString()));
			cvList.setCvLevel(soapChilds.getProperty("cvLevel").toString());
			cvList.setName(soapChilds.getProperty("Name").toString());

			String dateTemp = soapChilds.getProperty("RefreshDate")
					.toString().replace("T", " ");
			dateTemp = dateTemp.substring(0, dateTemp.indexOf("+"));
			cvList.setRefreshDate(dateTemp);

			cvList.setVerifyResult(soapChilds.getProperty("VerifyResult")
					.toString());
			cvList.setViewNum(Integer.parseInt(soapChilds.getProperty(
					"ViewNumber").toString()));
			cvList.setValid(soapChilds.getProperty("Valid").toString());
			CvLists.add(cvList);
		}
		return CvLists;
	}
	//-------------------------------创建逻辑简历的---------------------------------
	public int UpdateCv(String ID,int PaMainID,String Code){
		// Sets a résumé's type by sending cvType "1" with the résumé ID under cvMainID. It returns
		// the server's integer, or -1 when the call fails, the cast fails or the reply has no
		// integer first property.
		METHOD_NAME = "UpdateCvType";
		SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("cvMainID", ID);
		rpc.addProperty("paMainID", PaMainID);
		rpc.addProperty("cvType", "1");
		rpc.addProperty("code", Code);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE(URL);
		ht.debug = true;
		int GetResult = -1;
		SoapObject bodyIn = null;
		try {
			ht.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			return GetResult;
		} catch (XmlPullParserException e) {
			return GetResult;
		}
		try {
			bodyIn = (SoapObject) envelope.bodyIn;
		}catch (Exception ex) {}
		try {
			GetResult = Integer.valueOf(bodyIn.getPropertyAsString(0).toString());
		} catch (Exception ex) {
		}
		return GetResult;
	}
}
