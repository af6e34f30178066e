// Backend stand-in (not the real web service): one record of the catalogue file, kept in memory.
package backend;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** An element of catalogue.xml: its tag, its attributes (mutable state too) and its child elements. */
final class Rec {
	final String tag;
	final Map<String, String> a = new LinkedHashMap<>();
	final List<Rec> kids = new ArrayList<>();
	Rec parent;

	Rec(String tag) {
		this.tag = tag;
	}

	String s(String key) {
		return a.getOrDefault(key, "");
	}

	int i(String key) {
		try {
			return Integer.parseInt(s(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	float f(String key) {
		try {
			return Float.parseFloat(s(key).trim());
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	List<Rec> all(String childTag) {
		List<Rec> l = new ArrayList<>();
		for (Rec k : kids) {
			if (k.tag.equals(childTag)) l.add(k);
		}
		return l;
	}

	Rec add(Rec kid) {
		kid.parent = this;
		kids.add(kid);
		return kid;
	}

	static Rec load(Path file) throws Exception {
		return of(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile()).getDocumentElement());
	}

	private static Rec of(Element e) {
		Rec r = new Rec(e.getTagName());
		NamedNodeMap at = e.getAttributes();
		for (int i = 0; i < at.getLength(); i++) {
			r.a.put(at.item(i).getNodeName(), at.item(i).getNodeValue());
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) r.add(of((Element) n));
		}
		return r;
	}
}
