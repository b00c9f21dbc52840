/*
 * Looks up the country, region and city of the phone's current GSM cell. doApnPost reads the
 * operator code and cell ids from TelephonyManager, posts them as JSON to a location service over
 * HTTP and maps the JSON reply into an MLocation; any failure is thrown to the caller.
 */
package com.example.androidproject51rc.base;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//按手机所在基站查询地理位置
public class AddressTask implements IAddressTask {
	/**
	 * Read once, when the class loads; the "location.url" system property replaces the built-in
	 * address.
	 */
	private static String URL = System.getProperty("location.url", "http://location.jobportal.example/location");
	private Context context;

	//postType 1：经APN网络查询
	public AddressTask(Context context, int postType) {
		this.context = context;
	}

	@Override
	public MLocation doApnPost() throws Exception {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getNetworkOperator();
		GsmCellLocation cell = (GsmCellLocation) tm.getCellLocation();
		JSONObject request = new JSONObject();
		// The operator string is the three-digit country code followed by the network code, so
		// "12345" splits into mcc 123 and mnc 45.
		request.put("mcc", Integer.parseInt(operator.substring(0, 3)));
		request.put("mnc", Integer.parseInt(operator.substring(3)));
		request.put("lac", cell.getLac());
		request.put("cid", cell.getCid());

		HttpURLConnection conn = (HttpURLConnection) new URL(URL).openConnection();
		// Five seconds each to connect and to read.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		OutputStream out = conn.getOutputStream();
		out.write(request.toString().getBytes("UTF-8"));
		out.close();
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("地理位置查询失败：" + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int length;
		// Reads until the stream ends and read returns -1, buffering the whole reply before it is
		// parsed.
		while ((length = in.read(b)) > 0) {
			buffer.write(b, 0, length);
		}
		in.close();
		JSONObject answer = new JSONObject(buffer.toString("UTF-8"));
		MLocation location = new MLocation();
		location.Country = answer.getString("country");
		location.Region = answer.getString("region");
		location.City = answer.getString("city");
		return location;
	}
}
