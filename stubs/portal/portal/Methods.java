// Stand-in for the job portal's web service methods (the ones the app calls), written for this project.
package portal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Answers each web service call by name from a JDBC connection: call stores the parameter map in p
 * for the helpers s and n, which turn a missing value into an empty string and a non-number into
 * 0. Account calls such as GetCvList first check through member that the sent code equals the
 * account's registration time as DataSet.date formats it; otherwise they answer 0, -1, an empty
 * data set or a message. Queries go through rows, table and page, which write result rows as
 * DataSet XML; page appends LIMIT pageSize OFFSET (pageNum-1)*pageSize, so pageNum 2 with pageSize
 * 10 skips 10 rows. Writes go through update, which gives the changed row count, and insert, which
 * gives the first generated key.
 */
final class Methods {
	private static final String EMPTY = DataSet.of("");
	// Completeness flags: created, personal data, education, experience (or a fresh-graduate CV), speciality, intention.
	private static final String CV_LEVEL = "CONCAT('1', CASE WHEN p.Name IS NULL THEN '0' ELSE '1' END,"
			+ " CASE WHEN EXISTS(SELECT 1 FROM cvEducation e WHERE e.cvMainID=c.ID) THEN '1' ELSE '0' END,"
			+ " CASE WHEN c.cvType=1 OR EXISTS(SELECT 1 FROM cvExperience x WHERE x.cvMainID=c.ID) THEN '1' ELSE '0' END,"
			+ " CASE WHEN c.Speciality IS NULL OR c.Speciality='' THEN '0' ELSE '1' END,"
			+ " CASE WHEN EXISTS(SELECT 1 FROM cvIntention i WHERE i.cvMainID=c.ID) THEN '1' ELSE '0' END, '0000')";
	private static final String CV_LIST = "SELECT c.ID, c.paMainID, " + CV_LEVEL + " AS cvLevel, c.Name, c.RefreshDate,"
			+ " c.VerifyResult, (SELECT COUNT(*) FROM caCvViewLog v WHERE v.cvMainID=c.ID) AS ViewNumber, c.Valid"
			+ " FROM cvMain c JOIN paMain p ON p.ID=c.paMainID WHERE c.paMainID=? AND NOT c.Deleted";
	private static final String PA_DATA = "SELECT p.Name, p.Gender, p.BirthDay, l.FullName AS LiveRegion, a.FullName AS AccountRegion,"
			+ " g.FullName AS GrowRegion, p.Mobile, p.Email, s.Description AS CareerStatus, p.AccountPlace, p.GrowPlace, p.LivePlace,"
			+ " p.dcCareerStatus, CASE WHEN p.PhotoProcessed IS NULL THEN NULL ELSE '1' END AS HasPhoto, p.PhotoProcessed"
			+ " FROM paMain p LEFT JOIN dcRegion l ON l.ID=p.LivePlace LEFT JOIN dcRegion a ON a.ID=p.AccountPlace"
			+ " LEFT JOIN dcRegion g ON g.ID=p.GrowPlace LEFT JOIN dcCareerStatus s ON s.ID=p.dcCareerStatus"
			+ " WHERE p.ID=? AND p.Name IS NOT NULL";
	private static final String INTENTION = "SELECT COALESCE(s.Description, '面议') AS Salary, i.dcSalaryID, i.EmployType, i.IsNegotiable,"
			+ " i.JobType, i.JobPlace, " + names("dcJobType", "Description", "i.JobType") + " AS JobTypeName, "
			+ names("dcRegion", "FullName", "i.JobPlace") + " AS JobPlaceName, i.RelatedWorkYears"
			+ " FROM cvIntention i LEFT JOIN dcSalary s ON s.ID=i.dcSalaryID WHERE i.cvMainID=?";
	private static final String EDUCATION = "SELECT d.Description AS Education, t.Description AS EduTypeName, e.GraduateCollage,"
			+ " e.Graduation, m.MajorName AS Major, e.MajorName, e.ID, e.Degree, e.EduType, e.dcMajorID"
			+ " FROM cvEducation e JOIN cvMain c ON c.ID=e.cvMainID AND NOT c.Deleted LEFT JOIN dcEducation d ON d.ID=e.Degree"
			+ " LEFT JOIN dcEduType t ON t.ID=e.EduType LEFT JOIN dcMajor m ON m.ID=e.dcMajorID WHERE c.paMainID=? AND ";
	private static final String EXPERIENCE = "SELECT x.BeginDate, x.EndDate, x.CompanyName, z.Description AS CpmpanySize, x.Description,"
			+ " n.Description AS Industry, t.Description AS JobType, l.Description AS LowerNumber, x.JobName, x.ID,"
			+ " x.dcCompanySizeID, x.dcIndustryID, x.dcJobtypeID, x.SubNodeNum"
			+ " FROM cvExperience x JOIN cvMain c ON c.ID=x.cvMainID AND NOT c.Deleted LEFT JOIN dcCompanySize z ON z.ID=x.dcCompanySizeID"
			+ " LEFT JOIN dcIndustry n ON n.ID=x.dcIndustryID LEFT JOIN dcJobType t ON t.ID=x.dcJobtypeID"
			+ " LEFT JOIN dcLowerNumber l ON l.ID=x.SubNodeNum WHERE c.paMainID=? AND ";
	private static final String JOB_FROM = " FROM Job j JOIN cpMain cp ON cp.ID=j.cpMainID LEFT JOIN dcRegion r ON r.ID=j.dcRegionID";

	private final Connection db;
	private Map<String, String> p;

	Methods(Connection db) {
		this.db = db;
	}

	// The names behind a space-separated ID list such as " 01 0203", in the list's order.
	private static String names(String table, String column, String list) {
		String at = "LOCATE(CONCAT(' ', d.ID, ' '), CONCAT(' ', " + list + ", ' '))";
		return "(SELECT LISTAGG(d." + column + ", ' ') WITHIN GROUP (ORDER BY " + at + ") FROM " + table + " d WHERE " + at + ">0)";
	}

	// The XResult content for a method, or null for a method this service does not have.
	String call(String method, Map<String, String> params) throws SQLException {
		p = params;
		int pa = n("paMainID");
		switch (method) {
		case "Login": {
			Object[] row = row("SELECT ID, Password FROM paMain WHERE Email=?", s("userName"));
			return row == null ? "0" : row[1].equals(s("passWord")) ? row[0].toString() : "-1";
		}
		case "Register":
			if (row("SELECT ID FROM paMain WHERE Email=?", s("email")) != null) {
				return "0";
			}
			return String.valueOf(insert("INSERT INTO paMain(Email, Password, dcProvinceID, AddDate) VALUES(?, ?, ?, LOCALTIMESTAMP(0))",
					s("email"), s("password"), n("provinceid")));
		case "GetPaAddDate": {
			String code = code(pa);
			return code == null ? "0" : code;
		}
		case "GetVersionInfo":
			return table("SELECT Version, DownloadURL, IsMust, Description FROM VersionInfo ORDER BY ID DESC LIMIT 1");
		case "HasNewInterview":
			return member(pa) && row("SELECT ID FROM exInterview WHERE paMainID=? AND Reply=0", pa) != null ? "1" : "0";

		case "GetCvList":
			return member(pa) ? table(CV_LIST + " ORDER BY c.ID", pa) : EMPTY;
		case "GetCvListByApply":
			return member(pa) ? table(CV_LIST + " AND c.Valid=1 AND p.Name IS NOT NULL"
					+ " AND EXISTS(SELECT 1 FROM cvIntention i WHERE i.cvMainID=c.ID) ORDER BY c.ID", pa) : EMPTY;
		case "ResumeCreate": {
			if (!member(pa)) {
				return "0";
			}
			int count = ((Number) row("SELECT COUNT(*) FROM cvMain WHERE paMainID=? AND NOT Deleted", pa)[0]).intValue();
			if (count >= 3) {
				return "0";
			}
			return String.valueOf(insert("INSERT INTO cvMain(paMainID, Name, AddDate, RefreshDate) VALUES(?, ?, LOCALTIMESTAMP(0), LOCALTIMESTAMP(0))",
					pa, "我的简历" + (count + 1)));
		}
		case "ResumeDelete":
			return member(pa) && update("UPDATE cvMain SET Deleted=TRUE WHERE ID=? AND paMainID=? AND NOT Deleted", n("iD"), pa) > 0 ? "1" : "0";
		case "GetCvInfo": {
			int cv = n("cvMainID");
			StringBuilder sb = new StringBuilder();
			if (member(pa)) {
				rows(sb, "Table1", "SELECT c.ID, " + CV_LEVEL + " AS cvLevel, c.Speciality FROM cvMain c JOIN paMain p ON p.ID=c.paMainID"
						+ " WHERE c.ID=? AND c.paMainID=? AND NOT c.Deleted", cv, pa);
			}
			if (sb.length() > 0) {
				rows(sb, "paData", PA_DATA, pa);
				rows(sb, "Table4", INTENTION, cv);
				rows(sb, "Table2", EDUCATION + "e.cvMainID=? ORDER BY e.Graduation DESC", pa, cv);
				rows(sb, "Table3", EXPERIENCE + "x.cvMainID=? ORDER BY x.BeginDate DESC", pa, cv);
			}
			return DataSet.of(sb);
		}
		case "GetPaData":
			return member(pa) ? table(PA_DATA, pa) : EMPTY;
		case "GetCvEducation":
			return member(pa) ? table(EDUCATION + "e.cvMainID=? ORDER BY e.Graduation DESC", pa, n("cvMainID")) : EMPTY;
		case "GetCvExperience":
			return member(pa) ? table(EXPERIENCE + "x.cvMainID=? ORDER BY x.BeginDate DESC", pa, n("cvMainID")) : EMPTY;
		case "GetOneCvEducation":
			return member(pa) ? table(EDUCATION + "e.ID=?", pa, n("iD")) : EMPTY;
		case "GetOneCvExperience":
			return member(pa) ? table(EXPERIENCE + "x.ID=?", pa, n("iD")) : EMPTY;
		case "SavePaMain": {
			pa = n("iD");
			if (!member(pa)) {
				return "0";
			}
			update("UPDATE paMain SET Name=?, Gender=?, BirthDay=?, LivePlace=?, AccountPlace=?, GrowPlace=?, Mobile=?, dcCareerStatus=?"
					+ " WHERE ID=?", s("name"), s("gender").equals("true"), s("birthDay"), s("livePlace"), s("accountPlace"),
					s("growPlace"), s("mobile"), n("dcCareerStatus"), pa);
			touch(pa, n("cvMainID"));
			return "1";
		}
		case "SaveJobIntention": {
			int cv = n("cvMainID");
			if (!member(pa) || !ownsCv(pa, cv)) {
				return "0";
			}
			update("MERGE INTO cvIntention(cvMainID, RelatedWorkYears, EmployType, dcSalaryID, JobType, JobPlace, IsNegotiable)"
					+ " KEY(cvMainID) VALUES(?, ?, ?, ?, ?, ?, ?)", cv, n("relatedWorkYears"), n("employType"), n("dcSalaryID"),
					s("jobType"), s("jobPlace"), s("isNegotiable").equals("1") || s("isNegotiable").equals("true"));
			touch(pa, cv);
			return "1";
		}
		case "SaveSpeciality":
			return member(pa) && update("UPDATE cvMain SET Speciality=?, RefreshDate=LOCALTIMESTAMP(0) WHERE ID=? AND paMainID=? AND NOT Deleted",
					s("speciality"), n("iD"), pa) > 0 ? "1" : "0";
		case "SaveEducation": {
			int cv = n("cvMainID");
			if (!member(pa) || !ownsCv(pa, cv)) {
				return "0";
			}
			Object[] values = { s("graduateCollage"), s("graduation"), n("dcMajorID"), s("majorName"), n("degree"), n("eduType"), cv };
			touch(pa, cv);
			if (n("iD") == 0) {
				return String.valueOf(insert("INSERT INTO cvEducation(GraduateCollage, Graduation, dcMajorID, MajorName, Degree, EduType, cvMainID)"
						+ " VALUES(?, ?, ?, ?, ?, ?, ?)", values));
			}
			return update("UPDATE cvEducation SET GraduateCollage=?, Graduation=?, dcMajorID=?, MajorName=?, Degree=?, EduType=?"
					+ " WHERE cvMainID=? AND ID=?", append(values, n("iD"))) > 0 ? s("iD") : "0";
		}
		case "SaveExperience": {
			int cv = n("cvMainID");
			if (!member(pa) || !ownsCv(pa, cv)) {
				return "0";
			}
			Object[] values = { s("companyName"), n("dcIndustryID"), n("dcCompanySizeID"), s("jobName"), s("dcJobtypeID"),
					s("beginDate"), s("endDate"), n("subNodeNum"), s("description"), cv };
			touch(pa, cv);
			if (n("iD") == 0) {
				return String.valueOf(insert("INSERT INTO cvExperience(CompanyName, dcIndustryID, dcCompanySizeID, JobName, dcJobtypeID,"
						+ " BeginDate, EndDate, SubNodeNum, Description, cvMainID) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", values));
			}
			return update("UPDATE cvExperience SET CompanyName=?, dcIndustryID=?, dcCompanySizeID=?, JobName=?, dcJobtypeID=?,"
					+ " BeginDate=?, EndDate=?, SubNodeNum=?, Description=? WHERE cvMainID=? AND ID=?", append(values, n("iD"))) > 0 ? s("iD") : "0";
		}
		// The app reads 1 and 3 as failures of a delete and anything else as success.
		case "DeleteEducation":
			return member(pa) && update("DELETE FROM cvEducation WHERE ID=? AND cvMainID IN (SELECT ID FROM cvMain WHERE paMainID=?)",
					n("iD"), pa) > 0 ? "0" : "3";
		case "DeleteExperience":
			return member(pa) && update("DELETE FROM cvExperience WHERE ID=? AND cvMainID IN (SELECT ID FROM cvMain WHERE paMainID=?)",
					n("iD"), pa) > 0 ? "0" : "3";
		case "UpdateCvType":
			return member(pa) && update("UPDATE cvMain SET cvType=? WHERE ID=? AND paMainID=? AND NOT Deleted",
					n("cvType"), n("cvMainID"), pa) > 0 ? "1" : "0";
		case "UpdateCvRefreshDate": {
			int cv = n("iD");
			if (!member(pa) || update("UPDATE cvMain SET RefreshDate=LOCALTIMESTAMP(0) WHERE paMainID=? AND NOT Deleted AND (?=0 OR ID=?)",
					pa, cv, cv) == 0) {
				return "-1";
			}
			update("UPDATE paMain SET Mobile=?, dcCareerStatus=? WHERE ID=?", s("mobile"), n("dcCareerStatus"), pa);
			return "1";
		}
		case "UploadPhoto": {
			byte[] photo;
			try {
				photo = Base64.getMimeDecoder().decode(s("stream"));
			} catch (IllegalArgumentException e) {
				return "0";
			}
			String file = "P" + pa + "_" + System.currentTimeMillis() + ".png";
			return member(pa) && photo.length > 0
					&& update("UPDATE paMain SET Photo=?, PhotoProcessed=? WHERE ID=?", photo, file, pa) > 0 ? "1" : "0";
		}
		case "CvCommend":
			if (!member(pa)) {
				return "提交失败，请重新登录后再试！";
			}
			insert("INSERT INTO CvCommend(paMainID, Mobile, SubSiteUrl, dcProvinceID, AddDate) VALUES(?, ?, ?, ?, LOCALTIMESTAMP(0))",
					pa, s("mobile"), s("SubSiteUrl"), n("dcProvinceID"));
			return "您的简历认证申请已提交，我们将尽快拨打您的手机" + s("mobile") + "进行认证，请保持畅通。";
		case "GetCaCvViewLog":
			return member(pa) ? page("SELECT v.cpMainID, cp.Name AS CompanyName, v.AddDate, COUNT(*) OVER () AS cnt FROM caCvViewLog v"
					+ " JOIN cvMain c ON c.ID=v.cvMainID JOIN cpMain cp ON cp.ID=v.cpMainID WHERE c.paMainID=?"
					+ " ORDER BY v.AddDate DESC, v.ID DESC", pa) : EMPTY;

		case "GetJobListBySearch": {
			String region = s("dcRegionID"), type = s("dcJobTypeID"), industry = s("dcIndustryID"), key = "%" + s("keyWord") + "%";
			return page("SELECT cp.Name AS cpName, COUNT(*) OVER () AS cnt, j.ID, j.Name AS JobName, j.RefreshDate, r.RegionName AS Region"
					+ JOB_FROM + " WHERE (?='0' OR j.dcRegionID LIKE CONCAT(?, '%')) AND (?='0' OR j.dcJobTypeID LIKE CONCAT(?, '%'))"
					+ " AND (?='0' OR CAST(cp.dcIndustryID AS VARCHAR)=?) AND (j.Name LIKE ? OR cp.Name LIKE ?)"
					+ " ORDER BY j.RefreshDate DESC, j.ID DESC", region, region, type, type, industry, industry, key, key);
		}
		case "GetJobList":
			return table("SELECT j.ID, j.Name, j.RefreshDate, r.RegionName AS Region" + JOB_FROM + " WHERE j.cpMainID=?"
					+ " ORDER BY j.RefreshDate DESC, j.ID DESC", n("cpMainID"));
		case "GetJobInfo":
			return table("SELECT j.Demand, COALESCE(e.Description, '不限') AS Education,"
					+ " CASE j.EmployType WHEN 2 THEN '兼职' WHEN 3 THEN '实习' WHEN 4 THEN '全职/兼职' ELSE '全职' END AS EmployType,"
					+ " r.FullName AS JobRegion, t.Description AS JobType, j.Name,"
					+ " CASE WHEN j.NeedNumber>0 THEN CONCAT(j.NeedNumber, '人') ELSE '若干' END AS NeedNumber, j.Responsibility,"
					+ " COALESCE(s.Description, '面议') AS Salary, j.cpMainID, cp.Name AS cpName, j.MinAge, j.MaxAge, j.Experience"
					+ JOB_FROM + " LEFT JOIN dcEducation e ON e.ID=j.dcEducationID LEFT JOIN dcJobType t ON t.ID=j.dcJobTypeID"
					+ " LEFT JOIN dcSalary s ON s.ID=j.dcSalaryID WHERE j.ID=?", n("JobID"));
		case "GetCpMainInfo":
			return table("SELECT cp.Address, cp.Brief, cp.CompanyKind, z.Description AS CompanySize, cp.ID, cp.Name,"
					+ " r.FullName AS RegionName, n.Description AS Industry FROM cpMain cp LEFT JOIN dcCompanySize z ON z.ID=cp.dcCompanySizeID"
					+ " LEFT JOIN dcRegion r ON r.ID=cp.dcRegionID LEFT JOIN dcIndustry n ON n.ID=cp.dcIndustryID WHERE cp.ID=?", n("CpMainID"));
		case "InsertJobApply": {
			int cv = n("cvMainID"), added = 0;
			if (member(pa) && ownsCv(pa, cv)) {
				for (int job : ids(s("JobID"))) {
					added += update("INSERT INTO exJobApply(paMainID, cvMainID, JobID, AddDate) SELECT ?, ?, ID, LOCALTIMESTAMP(0) FROM Job"
							+ " WHERE ID=? AND NOT EXISTS(SELECT 1 FROM exJobApply WHERE paMainID=? AND JobID=?)", pa, cv, job, pa, job);
				}
			}
			return String.valueOf(added);
		}
		case "InsertPaFavorate": {
			int added = 0;
			if (member(pa)) {
				for (int job : ids(s("jobID"))) {
					added += update("INSERT INTO paFavorate(paMainID, JobID, AddDate) SELECT ?, ID, LOCALTIMESTAMP(0) FROM Job"
							+ " WHERE ID=? AND NOT EXISTS(SELECT 1 FROM paFavorate WHERE paMainID=? AND JobID=?)", pa, job, pa, job);
				}
			}
			return String.valueOf(added);
		}
		case "GetPaFavorateList":
			return member(pa) ? table("SELECT cp.Name AS cpName, j.ID AS JobID, j.Name AS JobName, j.IssueEND, r.RegionName AS Region"
					+ JOB_FROM + " JOIN paFavorate f ON f.JobID=j.ID WHERE f.paMainID=? ORDER BY f.AddDate DESC, f.ID DESC", pa) : EMPTY;
		case "paFavorateDelete": {
			if (!member(pa)) {
				return "-1";
			}
			int removed = 0;
			for (int job : ids(s("iD"))) {
				removed += update("DELETE FROM paFavorate WHERE paMainID=? AND JobID=?", pa, job);
			}
			return String.valueOf(removed);
		}
		case "GetJobApplyList":
			return member(pa) ? page("SELECT a.AddDate, j.IssueEND, cp.Name AS cpName, a.JobID, j.Name AS JobName, COUNT(*) OVER () AS cnt,"
					+ " a.Reply" + JOB_FROM + " JOIN exJobApply a ON a.JobID=j.ID WHERE a.paMainID=? ORDER BY a.AddDate DESC, a.ID DESC", pa) : EMPTY;
		case "GetInterviewList":
			return member(pa) ? page("SELECT v.ID, cp.Name AS cpName, c.Name AS cvName, v.InterViewPlace, v.InterviewDate, v.Reply, v.JobID,"
					+ " j.Name AS JobName, v.LinkMan, v.Telephone, v.AddDate, COUNT(*) OVER () AS cnt" + JOB_FROM
					+ " JOIN exInterview v ON v.JobID=j.ID JOIN cvMain c ON c.ID=v.cvMainID WHERE v.paMainID=?"
					+ " ORDER BY v.AddDate DESC, v.ID DESC", pa) : EMPTY;
		case "UpdateInterview":
			return member(pa) && update("UPDATE exInterview SET Reply=?, ReplyMessage=? WHERE ID=? AND paMainID=?",
					n("reply"), s("replyMessage"), n("iD"), pa) > 0 ? "1" : "0";

		case "GetGovNewsList":
		case "GetNewsList":
			return page("SELECT COUNT(*) OVER () AS cnt, ID, Title, RefreshDate, Author FROM News WHERE Kind=? AND dcProvinceID=?"
					+ " ORDER BY RefreshDate DESC, ID DESC", method.equals("GetGovNewsList") ? 1 : 2, n("dcProvinceID"));
		case "GetNews":
			update("UPDATE News SET ViewNumber=ViewNumber+1 WHERE ID=?", n("ID"));
			return table("SELECT Title AS title, Author AS author, RefreshDate AS refreshdate, ViewNumber, Content FROM News WHERE ID=?", n("ID"));
		case "GetRecruitmentList":
			return page("SELECT BeginDate, EndDate, City, COUNT(*) OVER () AS cnt, ID, PlaceName, RecruitmentName FROM Recruitment"
					+ " WHERE dcProvinceID=? ORDER BY BeginDate DESC, ID DESC", n("dcProvinceID"));
		case "GetRecruitment":
			update("UPDATE Recruitment SET ViewNumber=ViewNumber+1 WHERE ID=?", n("ID"));
			return table("SELECT BusLine, City, EndDate, Address, BeginDate, PlaceName, RecruitmentName, ViewNumber, CreditRating, Brief,"
					+ " LinkMan, Mobile, Telephone, Fax, Email, QQ FROM Recruitment WHERE ID=?", n("ID"));
		case "FeedBackInsert":
			return String.valueOf(insert("INSERT INTO FeedBack(paMainID, Version, Content, AddDate) VALUES(?, ?, ?, LOCALTIMESTAMP(0))",
					pa, s("version"), s("Content")));
		default:
			return null;
		}
	}

	private String s(String name) {
		String v = p.get(name);
		return v == null ? "" : v.trim();
	}

	private int n(String name) {
		try {
			return Integer.parseInt(s(name));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// "11,12", ",11,12" and "11" all name jobs.
	private static List<Integer> ids(String list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (String id : list.split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(Integer.valueOf(id.trim()));
			}
		}
		return ids;
	}

	private static Object[] append(Object[] values, Object last) {
		Object[] all = Arrays.copyOf(values, values.length + 1);
		all[values.length] = last;
		return all;
	}

	// The session code of an account is its registration time as GetPaAddDate gives it.
	private String code(int pa) throws SQLException {
		Object[] row = row("SELECT AddDate FROM paMain WHERE ID=?", pa);
		return row == null ? null : DataSet.date((Timestamp) row[0]);
	}

	private boolean member(int pa) throws SQLException {
		return s("code").equals(code(pa));
	}

	private boolean ownsCv(int pa, int cv) throws SQLException {
		return row("SELECT ID FROM cvMain WHERE ID=? AND paMainID=? AND NOT Deleted", cv, pa) != null;
	}

	private void touch(int pa, int cv) throws SQLException {
		update("UPDATE cvMain SET RefreshDate=LOCALTIMESTAMP(0) WHERE ID=? AND paMainID=?", cv, pa);
	}

	private PreparedStatement prepare(String sql, int keys, Object... args) throws SQLException {
		PreparedStatement st = db.prepareStatement(sql, keys);
		for (int i = 0; i < args.length; i++) {
			st.setObject(i + 1, args[i]);
		}
		return st;
	}

	private String table(String sql, Object... args) throws SQLException {
		StringBuilder sb = new StringBuilder();
		rows(sb, "Table", sql, args);
		return DataSet.of(sb);
	}

	// One page: pageNum from 1, pageSize rows.
	private String page(String sql, Object... args) throws SQLException {
		int size = n("pageSize");
		return table(sql + " LIMIT ? OFFSET ?", append(append(args, size), (n("pageNum") - 1) * size));
	}

	private void rows(StringBuilder sb, String rowName, String sql, Object... args) throws SQLException {
		try (PreparedStatement st = prepare(sql, Statement.NO_GENERATED_KEYS, args)) {
			DataSet.rows(st.executeQuery(), rowName, sb);
		}
	}

	private Object[] row(String sql, Object... args) throws SQLException {
		try (PreparedStatement st = prepare(sql, Statement.NO_GENERATED_KEYS, args)) {
			ResultSet rs = st.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Object[] row = new Object[rs.getMetaData().getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				row[i] = rs.getObject(i + 1);
			}
			return row;
		}
	}

	private int update(String sql, Object... args) throws SQLException {
		try (PreparedStatement st = prepare(sql, Statement.NO_GENERATED_KEYS, args)) {
			return st.executeUpdate();
		}
	}

	private int insert(String sql, Object... args) throws SQLException {
		try (PreparedStatement st = prepare(sql, Statement.RETURN_GENERATED_KEYS, args)) {
			st.executeUpdate();
			ResultSet keys = st.getGeneratedKeys();
			keys.next();
			return keys.getInt(1);
		}
	}
}
