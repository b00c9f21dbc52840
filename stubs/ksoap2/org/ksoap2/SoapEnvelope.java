// Stand-in for the SOAP client library, written for this project from the calls the app makes.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;

	public Object bodyOut;
	public Object bodyIn;

	// SOAP 1.1 is the only version written and read.
	public SoapEnvelope(int version) {
	}
}
