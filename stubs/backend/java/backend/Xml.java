// Backend stand-in (not the real web service): writes its XML answers.
package backend;

/** Builds one {@code <result>} document; text is escaped; empty values are written {@code <x></x>}. */
final class Xml {
	private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>");

	Xml open(String tag) {
		sb.append('<').append(tag).append('>');
		return this;
	}

	Xml close(String tag) {
		sb.append("</").append(tag).append('>');
		return this;
	}

	Xml el(String tag, Object value) {
		open(tag);
		for (char c : String.valueOf(value).toCharArray()) {
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return close(tag);
	}

	/** One element per key, the text taken from the record's attribute of that name. */
	Xml els(Rec r, String... keys) {
		for (String k : keys) el(k, r.s(k));
		return this;
	}

	/** The status of a call: success 1, or success 0 with the error text. */
	Xml status(String error) {
		open("status").el("success", error == null ? 1 : 0);
		if (error != null) el("error", error);
		return close("status");
	}

	Xml ok() {
		return status(null);
	}

	String done() {
		return sb.append("</result>").toString();
	}
}
