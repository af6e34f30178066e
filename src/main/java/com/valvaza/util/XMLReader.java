package com.valvaza.util;

import android.util.Log;

import com.valvaza.data.UserResponce;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads a service answer: the text of the first element of every key of the response object, and
 * the child elements of a named node. Also holds the small DOM helpers the server readers share.
 */
public class XMLReader {

	private String url;
	private UserResponce object;
	private Document doc;

	public XMLReader(String url) {
		this.url = url;
	}

	public void setObject(UserResponce object) {
		this.object = object;
	}

	/**
	 * On a network or parse failure the values stay null.
	 */
	public void createXMLReader() {
		try {
			doc = getDocument(url);
			// Only the first element of each key is read. Keys absent from the answer keep their
			// earlier value.
			for (int i = 0; i < object.key.length; i++) {
				NodeList ns = doc.getElementsByTagName(object.key[i]);
				if (ns.getLength() > 0) {
					object.setValue(object.key[i], ns.item(0).getTextContent());
				}
			}
		} catch (Exception e) {
			Log.d("FBP", "xml reader " + e);
		}
	}

	/**
	 * Child elements (name -> text) of the first element with this name; empty when there is none.
	 */
	public HashMap<String, String> getSpecifixNode(String name) {
		HashMap<String, String> values = new HashMap<String, String>();
		// Empty before createXMLReader has run, or when it failed to load.
		if (doc == null) return values;
		NodeList ns = doc.getElementsByTagName(name);
		if (ns.getLength() == 0) return values;
		NodeList children = ns.item(0).getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				// When child names repeat, the text of the last one wins.
				values.put(node.getNodeName(), node.getTextContent());
			}
		}
		return values;
	}

	/**
	 * GETs the url and parses the answer; external entities resolve to nothing.
	 */
	public static Document getDocument(String url) throws Exception {
		Log.d("FBP", "url = " + url);
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		// The resolver returns an empty source, so DTDs and external entities load nothing instead
		// of being fetched.
		db.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		ConnectionInternet client = new ConnectionInternet(url);
		client.Execute(ConnectionInternet.RequestMethod.GET);
		Document document = db.parse(client.getInputStream());
		// Merges adjacent text nodes under the root before the document is handed out.
		document.getDocumentElement().normalize();
		return document;
	}

	/**
	 * Text of the first direct child element with this name; "" when it is missing.
	 */
	public static String getChildText(Element parent, String name) {
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			// Only direct children count, unlike getElementsByTagName, so same-named elements
			// nested deeper are skipped.
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name)) {
				return node.getTextContent();
			}
		}
		return "";
	}

	/**
	 * Integer value of getChildText; 0 when it is missing or not a number.
	 */
	public static int getChildInt(Element parent, String name) {
		try {
			// Trimmed first, so " 12 " gives 12; "" or "1.5" give 0.
			return Integer.parseInt(getChildText(parent, name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
