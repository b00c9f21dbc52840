// Stand-in for the job portal's services: writes query results as the .NET DataSet XML that the app parses, written for this project.
package portal;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.format.DateTimeFormatter;

final class DataSet {
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'+08:00'");
	private static final String SCHEMA = "<xs:schema id=\"NewDataSet\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
			+ "<xs:element name=\"NewDataSet\"/></xs:schema>";

	private DataSet() {
	}

	// The schema, then the diffgram; without rows the diffgram holds no NewDataSet.
	static String of(CharSequence rows) {
		StringBuilder sb = new StringBuilder(SCHEMA);
		sb.append("<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">");
		if (rows.length() > 0) {
			sb.append("<NewDataSet xmlns=\"\">").append(rows).append("</NewDataSet>");
		}
		return sb.append("</diffgr:diffgram>").toString();
	}

	// Each row becomes <rowName> with one element per column, named by its label; NULL columns are left out.
	static void rows(ResultSet rs, String rowName, StringBuilder sb) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			sb.append('<').append(rowName).append('>');
			for (int i = 1; i <= md.getColumnCount(); i++) {
				String value = text(rs, i, md.getColumnType(i));
				if (value != null) {
					String name = md.getColumnLabel(i);
					sb.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
				}
			}
			sb.append("</").append(rowName).append('>');
		}
	}

	private static String text(ResultSet rs, int i, int type) throws SQLException {
		switch (type) {
		case Types.TIMESTAMP:
		case Types.DATE:
			Timestamp t = rs.getTimestamp(i);
			return t == null ? null : date(t);
		case Types.BOOLEAN:
			boolean b = rs.getBoolean(i);
			return rs.wasNull() ? null : String.valueOf(b);
		default:
			return rs.getString(i);
		}
	}

	static String date(Timestamp t) {
		return DATE.format(t.toLocalDateTime());
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
