// Stand-in for the job portal's services (SOAP web service, cell location service, photo host), written for this project.
package portal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class PortalServer {
	static final String NS = "http://www.jobportal.example/";
	private static final AtomicInteger STARTS = new AtomicInteger();
	private static final Pattern CELL = Pattern.compile("\"(mcc|mnc|lac|cid)\"\\s*:\\s*(-?\\d+)");
	private static final Pattern PHOTO = Pattern.compile("/imagefolder/Photo/L(\\d{9})/Processed/([^/]+)");

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Connection db;
	private final Methods methods;

	private PortalServer(int port) throws Exception {
		db = DriverManager.getConnection("jdbc:h2:mem:portal" + STARTS.incrementAndGet() + "_" + System.nanoTime()
				+ ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", "sa", "");
		runScript(System.getProperty("portal.dictionary", "src/main/sql/dictionary.sql"));
		runScript(System.getProperty("portal.seed", "stubs/portal/seed.sql"));
		methods = new Methods(db);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/AndroidService.asmx", this::soap);
		server.createContext("/location", this::location);
		server.createContext("/imagefolder/Photo/", this::photo);
		server.setExecutor(executor);
		server.start();
	}

	public static PortalServer start(int port) throws Exception {
		return new PortalServer(port);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
		try {
			db.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// Runs one SQL statement on the stand-in's data (lets a test arrange data, e.g. a newer version row).
	public synchronized void execute(String sql) throws SQLException {
		try (PreparedStatement st = db.prepareStatement(sql)) {
			st.execute();
		}
	}

	// The first column of a query's first row, or null (lets a test read back what the app sends and never reads).
	public synchronized String query(String sql) throws SQLException {
		try (PreparedStatement st = db.prepareStatement(sql); ResultSet rs = st.executeQuery()) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	public static void main(String[] args) throws Exception {
		PortalServer portal = start(Integer.getInteger("portal.port", 8351));
		String host = "http://127.0.0.1:" + portal.getPort();
		System.out.println("webservice.url=" + host + "/AndroidService.asmx");
		System.out.println("location.url=" + host + "/location");
		System.out.println("photo.url=" + host + "/imagefolder/Photo/");
		Thread.currentThread().join();
	}

	private void runScript(String path) throws SQLException {
		try (PreparedStatement st = db.prepareStatement("RUNSCRIPT FROM ? CHARSET 'UTF-8'")) {
			st.setString(1, path);
			st.execute();
		}
	}

	// SOAP 1.1: the method is the first element of the Body, its parameters that element's children.
	private void soap(HttpExchange ex) throws IOException {
		String method = null;
		String reply;
		int status = 200;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()))
					.getDocumentElement();
			Element call = firstChild(firstChild(root, "Body"), null);
			method = call.getLocalName();
			Map<String, String> params = new LinkedHashMap<String, String>();
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					params.put(n.getLocalName(), n.getTextContent());
				}
			}
			String result;
			synchronized (this) {
				result = methods.call(method, params);
			}
			if (result == null) {
				status = 500;
				reply = fault("Server did not recognize the method " + method);
			} else {
				reply = "<" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>" + result
						+ "</" + method + "Result></" + method + "Response>";
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			reply = fault(String.valueOf(e));
		}
		String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
				+ reply + "</soap:Body></soap:Envelope>";
		send(ex, status, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static String fault(String text) {
		return "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + DataSet.escape(text)
				+ "</faultstring></soap:Fault>";
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("no " + (localName == null ? "method" : localName) + " element");
	}

	// The serving cell {"mcc":460,"mnc":0,"lac":1001,"cid":1} -> its place, or 404.
	private void location(HttpExchange ex) throws IOException {
		Map<String, Integer> cell = new LinkedHashMap<String, Integer>();
		Matcher m = CELL.matcher(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		while (m.find()) {
			cell.put(m.group(1), Integer.valueOf(m.group(2)));
		}
		String answer = null;
		if (cell.size() == 4) {
			synchronized (this) {
				try (PreparedStatement st = db.prepareStatement(
						"SELECT Country, Region, City FROM Cell WHERE mcc=? AND mnc=? AND lac=? AND cid=?")) {
					st.setInt(1, cell.get("mcc"));
					st.setInt(2, cell.get("mnc"));
					st.setInt(3, cell.get("lac"));
					st.setInt(4, cell.get("cid"));
					ResultSet rs = st.executeQuery();
					if (rs.next()) {
						answer = "{\"country\":\"" + rs.getString(1) + "\",\"region\":\"" + rs.getString(2)
								+ "\",\"city\":\"" + rs.getString(3) + "\"}";
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		if (answer == null) {
			send(ex, 404, "application/json; charset=utf-8", "{\"error\":\"unknown cell\"}".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
		}
	}

	// GET /imagefolder/Photo/L{folder}/Processed/{file}: the folder is the owner's ID rounded up to the next 100000.
	private void photo(HttpExchange ex) throws IOException {
		byte[] bytes = null;
		Matcher m = PHOTO.matcher(ex.getRequestURI().getPath());
		if ("GET".equals(ex.getRequestMethod()) && m.matches()) {
			synchronized (this) {
				try (PreparedStatement st = db.prepareStatement(
						"SELECT Photo FROM paMain WHERE PhotoProcessed=? AND (ID/100000+1)*100000=?")) {
					st.setString(1, m.group(2));
					st.setInt(2, Integer.parseInt(m.group(1)));
					ResultSet rs = st.executeQuery();
					if (rs.next()) {
						bytes = rs.getBytes(1);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		if (bytes == null) {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "image/png", bytes);
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
