// Stand-in for the SOAP client library's Base64 helper, written for this project from the calls the app makes.
package org.kobjects.base64;

public class Base64 {
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
