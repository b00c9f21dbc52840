// Stand-in for the SOAP client library, written for this project from the calls the app makes.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	/**
	 * dotNet is never read in this stub; in ksoap2 it changes how requests are encoded for .NET
	 * services.
	 */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	// The SOAP 1.1 request for bodyOut, as UTF-8 bytes.
	public byte[] writeRequest() {
		SoapObject rpc = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(SOAP_NS).append("\"><soap:Body>");
		sb.append('<').append(rpc.name).append(" xmlns=\"").append(escape(rpc.namespace)).append("\">");
		for (int i = 0; i < rpc.names.size(); i++) {
			Object value = rpc.values.get(i);
			sb.append('<').append(rpc.names.get(i)).append('>');
			sb.append(escape(value == null ? "" : value.toString()));
			sb.append("</").append(rpc.names.get(i)).append('>');
		}
		sb.append("</").append(rpc.name).append("></soap:Body></soap:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	// Reads a SOAP reply and sets bodyIn to the first element of its Body.
	public void readResponse(InputStream in) throws IOException, XmlPullParserException {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			root = builder.parse(in).getDocumentElement();
		} catch (SAXException e) {
			throw new XmlPullParserException("Reply is not XML: " + e.getMessage());
		} catch (ParserConfigurationException e) {
			throw new XmlPullParserException(e.getMessage());
		}
		Element body = firstChild(root);
		while (body != null && !"Body".equals(body.getLocalName())) {
			body = nextSibling(body);
		}
		if (!"Envelope".equals(root.getLocalName()) || body == null || firstChild(body) == null) {
			throw new XmlPullParserException("Reply has no SOAP Body content");
		}
		bodyIn = read(firstChild(body));
	}

	/**
	 * Text leaves come back here as plain Strings, where ksoap2 gives SoapPrimitive objects, and a
	 * Fault element becomes an ordinary SoapObject rather than ksoap2's SoapFault.
	 */
	private static SoapObject read(Element element) {
		SoapObject result = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Element child = firstChild(element); child != null; child = nextSibling(child)) {
			Object value;
			if (firstChild(child) != null) {
				value = read(child);
			} else if (child.getTextContent().isEmpty()) {
				value = "anyType{}";
			} else {
				value = child.getTextContent();
			}
			result.addProperty(child.getLocalName(), value);
		}
		return result;
	}

	private static Element firstChild(Node node) {
		Node child = node.getFirstChild();
		while (child != null && !(child instanceof Element)) {
			child = child.getNextSibling();
		}
		return (Element) child;
	}

	private static Element nextSibling(Node node) {
		Node next = node.getNextSibling();
		while (next != null && !(next instanceof Element)) {
			next = next.getNextSibling();
		}
		return (Element) next;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
