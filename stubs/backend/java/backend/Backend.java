// Backend stand-in (not the real web service): a small working replacement of the app's backend for
// tests and the start runner, serving the app's calls, in the shapes that its readers parse, on 127.0.0.1:80
// for every host.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * The catalogue comes from catalogue.xml in the data dir (system property backend.dir, default
 * stubs/backend); users, tokens, addresses, orders, stock and GCM ids live in memory only.
 */
public final class Backend {
	private static final String XML = "text/xml; charset=UTF-8";
	private static final String PICTURES = "http://menu-host.example/pictures/";
	private static final String[][] VOUCHERS = {{"v30", "30% discount"}, {"v100", "100 baht off"}, {"vdel", "Free delivery"}};
	private static final String[] ADDRESS_FIELDS = {"condo_id", "zone_id", "tower", "street_number", "floor", "apartement",
			"area", "soi", "postal_code_id", "extra_info"};
	private static final String[] DAY_NAMES = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	private static final int[] WEEK = {2, 3, 4, 5, 6, 7, 1}; // Calendar day numbers, Monday first
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	private static HttpServer server;
	private static Path dir;
	private static Rec data;
	private static final Map<String, TreeMap<Integer, Rec>> index = new HashMap<>();
	private static final Map<String, Rec> tokens = new HashMap<>();
	private static final Map<String, Rec> gcm = new LinkedHashMap<>();

	private Backend() {
	}

	/** Loads the catalogue and serves on 127.0.0.1:80; later calls do nothing. */
	public static synchronized void start() {
		if (server != null) return;
		try {
			dir = Paths.get(System.getProperty("backend.dir", "stubs/backend"));
			data = Rec.load(dir.resolve("catalogue.xml"));
			indexAll(data);
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			s.createContext("/", Backend::exchange);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend-stand-in");
				t.setDaemon(true);
				return t;
			}));
			s.start();
			server = s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in: cannot load " + dir.resolve("catalogue.xml"), e);
		}
	}

	/** The GCM registration ids kept so far. */
	public static synchronized Set<String> gcmIds() {
		return new LinkedHashSet<>(gcm.keySet());
	}

	// ---- HTTP ----

	private static void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (path.startsWith("/pictures/")) {
				Path f = dir.resolve("pictures").resolve(name);
				if (name.matches("\\w[\\w.-]*") && Files.isRegularFile(f)) send(ex, 200, "image/png", Files.readAllBytes(f));
				else send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String body = "POST".equals(ex.getRequestMethod())
					? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : null;
			Map<String, String> p = params(ex.getRequestURI().getRawQuery(), body);
			String answer = answer(name, p);
			if (answer == null) send(ex, 404, XML, new Xml().status("Unknown call.").done().getBytes(StandardCharsets.UTF_8));
			else send(ex, 200, answer.startsWith("{") ? "application/json; charset=UTF-8" : XML, answer.getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(ex, 500, XML, new Xml().status("Server error: " + e).done().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Query and form parameters, URL-decoded (bracketed names literal or encoded); a later value wins. */
	static Map<String, String> params(String... parts) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String part : parts) {
			if (part == null) continue;
			for (String kv : part.split("&")) {
				if (kv.isEmpty()) continue;
				int i = kv.indexOf('=');
				m.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
			}
		}
		return m;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** The entries named {@code prefix[key]}, by key. */
	private static Map<String, String> sub(Map<String, String> p, String prefix) {
		Map<String, String> m = new LinkedHashMap<>();
		p.forEach((k, v) -> {
			if (k.startsWith(prefix + "[") && k.endsWith("]")) m.put(k.substring(prefix.length() + 1, k.length() - 1), v);
		});
		return m;
	}

	private static String v(Map<String, String> m, String key) {
		String s = m.get(key);
		return s == null ? "" : s.trim();
	}

	/** A failed check; its message is the error text of the answer. */
	private static final class Fail extends RuntimeException {
		Fail(String message) {
			super(message, null, false, false);
		}
	}

	private static void need(boolean ok, String error) {
		if (!ok) throw new Fail(error);
	}

	// ---- data ----

	private static void indexAll(Rec r) {
		if (r.a.containsKey("id")) index.computeIfAbsent(r.tag, t -> new TreeMap<>()).put(r.i("id"), r);
		if (r.tag.equals("order") && r.a.containsKey("days_ago")) { // past orders of the data file: dated back from today
			r.a.put("date", LocalDate.now().minusDays(r.i("days_ago")).atTime(LocalTime.parse(r.s("at"))).format(STAMP));
		}
		if (r.tag.equals("item")) { // past orders of the data file: one line per dish, priced from the catalogue
			r.a.putIfAbsent("quantity", "1");
			r.a.putIfAbsent("price", get("dish", r.s("dish")).s("price"));
		}
		for (Rec k : r.kids) indexAll(k);
	}

	private static Rec get(String tag, String id) {
		try {
			return index.getOrDefault(tag, new TreeMap<>()).get(Integer.parseInt(id.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static Rec put(Rec parent, Rec r) {
		TreeMap<Integer, Rec> m = index.computeIfAbsent(r.tag, t -> new TreeMap<>());
		r.a.put("id", String.valueOf(m.isEmpty() ? 1 : m.lastKey() + 1));
		m.put(r.i("id"), r);
		return parent.add(r);
	}

	private static Rec restaurant(Rec dish) {
		return dish.parent.parent;
	}

	private static Rec user(Map<String, String> p) {
		Rec u = tokens.get(v(p, "webservice_login_token"));
		need(u != null, "Invalid token.");
		return u;
	}

	private static Rec userByEmail(String email) {
		for (Rec u : index.getOrDefault("user", new TreeMap<>()).values()) {
			if (u.s("email").equalsIgnoreCase(email)) return u;
		}
		return null;
	}

	private static String price(Rec r) {
		return String.valueOf(r.f("price"));
	}

	private static String picture(Rec dish) {
		return dish.s("picture").isEmpty() ? "" : "pictures/" + dish.s("picture");
	}

	private static int minutes(String hm) {
		String[] t = hm.trim().split("\\.");
		return Integer.parseInt(t[0]) * 60 + (t.length > 1 ? Integer.parseInt(t[1]) : 0);
	}

	/** The restaurant's windows as {day, from, till}, by day and time. */
	private static List<String[]> hours(Rec r) {
		List<String[]> l = new ArrayList<>();
		for (Rec h : r.all("hours")) {
			for (String part : h.s("days").split(",")) {
				String[] ab = part.trim().split("-");
				for (int d = Integer.parseInt(ab[0]); d <= Integer.parseInt(ab[ab.length - 1]); d++) {
					l.add(new String[] {String.valueOf(d), h.s("from"), h.s("till")});
				}
			}
		}
		l.sort(Comparator.comparingInt(h -> Integer.parseInt(h[0]) * 10000 + minutes(h[1])));
		return l;
	}

	private static boolean open(Rec r) {
		LocalDateTime now = LocalDateTime.now();
		String day = String.valueOf(now.getDayOfWeek().getValue() % 7 + 1);
		int m = now.getHour() * 60 + now.getMinute();
		for (String[] h : hours(r)) {
			if (h[0].equals(day) && minutes(h[1]) <= m && m < minutes(h[2])) return true;
		}
		return false;
	}

	/** E.g. "Mon-Sun 10.00-22.00" or "Tue-Sun 11.00-14.00, 17.00-22.00": days with the same windows grouped. */
	private static String openingHours(Rec r) {
		List<String[]> hours = hours(r);
		List<String> groups = new ArrayList<>();
		String prev = "";
		int first = 0;
		for (int i = 0; i <= WEEK.length; i++) {
			List<String> w = new ArrayList<>();
			for (String[] h : hours) {
				if (i < WEEK.length && h[0].equals(String.valueOf(WEEK[i]))) w.add(h[1] + "-" + h[2]);
			}
			String cur = String.join(", ", w);
			if (!cur.equals(prev) || i == WEEK.length) {
				if (!prev.isEmpty()) groups.add(DAY_NAMES[WEEK[first] - 1] + (i - 1 > first ? "-" + DAY_NAMES[WEEK[i - 1] - 1] : "") + " " + prev);
				prev = cur;
				first = i;
			}
		}
		return String.join("; ", groups);
	}

	// ---- calls ----

	/** The answer to a call (XML, or JSON for settings); null for an unknown call. */
	static synchronized String answer(String call, Map<String, String> p) {
		try {
			switch (call) {
				case "login": return login(p);
				case "signup": return signup(p);
				case "settings": return settings();
				case "get_zones": return list("delivery_zones", "delivery_zone", "zone", "id", "name");
				case "get_all_building_addresses": return list("condos", "condo", "condo", "id", "name");
				case "get_all_postal_codes": return postalCodes();
				case "get_condo": return condo(p);
				case "get_cuisines": return list("cuisines", "cuisine", "cuisine", "id", "name");
				case "get_restaurants_by_cuisine": return restaurants(p);
				case "get_restaurant": return restaurantInfo(p);
				case "get_menu": return menu(p);
				case "get_dish": return dish(p);
				case "get_promotions": return promotions();
				case "get_top_dishes": return topDishes();
				case "get_user": return getUser(p);
				case "edit_user": return editUser(p);
				case "add_address": return addAddress(p);
				case "edit_address": return editAddress(p);
				case "send_order": return sendOrder(p);
				case "get_order_restaurant_promotion": return restaurantPromotion(p);
				case "get_past_orders": return pastOrders(p);
				case "get_past_order": return pastOrder(p);
				case "register": return gcmRegister(p);
				default: return null;
			}
		} catch (Fail f) {
			return new Xml().status(f.getMessage()).done();
		}
	}

	private static String login(Map<String, String> p) {
		Rec u = userByEmail(v(p, "username"));
		need(u != null && u.s("password").equals(p.get("pass")), "Invalid e-mail or password.");
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, u);
		return new Xml().open("status").el("success", 1).el("webservice_login_token", token).close("status").done();
	}

	private static String emailError(String email, Rec self) {
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "E-mail is not valid.";
		Rec other = userByEmail(email);
		return other != null && other != self ? "E-mail is already registered." : null;
	}

	/** Null when the address is good: a known condo, or a known zone (and, when asked, a tower or street number). */
	private static String addressError(Map<String, String> a, boolean needStreet) {
		String condo = v(a, "condo_id");
		if (!condo.isEmpty() && !condo.equals("0")) return get("condo", condo) == null ? "Unknown building." : null;
		if (get("zone", v(a, "zone_id")) == null) return "Unknown zone.";
		return needStreet && v(a, "tower").isEmpty() && v(a, "street_number").isEmpty() ? "Tower or street number is required." : null;
	}

	/** Copies the given address fields; a condo brings its zone, and its street, soi, area and postal code where none are given. */
	private static Rec fillAddress(Rec ad, Map<String, String> a) {
		for (String k : ADDRESS_FIELDS) {
			if (a.containsKey(k)) ad.a.put(k, v(a, k));
		}
		Rec condo = get("condo", ad.s("condo_id"));
		if (condo != null) {
			ad.a.put("zone_id", condo.s("zone_id"));
			for (String k : new String[] {"street_number", "soi", "area", "postal_code_id"}) {
				if (ad.s(k).isEmpty() || ad.s(k).equals("0")) ad.a.put(k, condo.s(k));
			}
		}
		return ad;
	}

	private static String signup(Map<String, String> p) {
		Map<String, String> c = sub(p, "customer"), a = sub(p, "address1"), err = new LinkedHashMap<>();
		for (String[] f : new String[][] {{"first_name", "First name"}, {"last_name", "Last name"}, {"mobile1", "Mobile number"}}) {
			if (v(c, f[0]).isEmpty()) err.put(f[0], f[1] + " is required. ");
		}
		String email = v(c, "email"), pass = c.getOrDefault("password", ""), addressError = addressError(a, true);
		if (email.isEmpty()) err.put("email", "E-mail is required. ");
		else if (emailError(email, null) != null) err.put("email", emailError(email, null) + " ");
		if (pass.length() < 6) err.put("password", "Password must be at least 6 characters. ");
		else if (!pass.equals(c.get("confirm_password"))) err.put("confirm_password", "Password and confirmation do not match. ");
		if (addressError != null) err.put("address", addressError + " ");
		if (!err.isEmpty()) {
			Xml x = new Xml().open("status").el("success", 0).open("errors");
			err.forEach(x::el);
			return x.close("errors").close("status").done();
		}
		Rec u = new Rec("user");
		for (String k : new String[] {"title_id", "first_name", "last_name", "email", "mobile1", "mobile2", "mobile3", "sex"}) {
			u.a.put(k, v(c, k));
		}
		u.a.put("password", pass);
		u.a.put("vouchers", "1,1,1");
		put(data, u);
		u.a.put("vip_number", "VIP-" + (1000 + u.i("id")));
		fillAddress(put(u, new Rec("address")), a).a.put("main", "1");
		return new Xml().ok().done();
	}

	private static String settings() {
		StringBuilder sb = new StringBuilder("{\"settings\":{");
		data.all("settings").get(0).a.forEach((k, val) -> sb.append(sb.charAt(sb.length() - 1) == '{' ? "" : ",")
				.append('"').append(k).append("\":\"").append(val.replace("\\", "\\\\").replace("\"", "\\\"")).append('"'));
		return sb.append("}}").toString();
	}

	private static String list(String outer, String inner, String tag, String... keys) {
		Xml x = new Xml().open(outer);
		for (Rec r : data.all(tag)) x.open(inner).els(r, keys).close(inner);
		return x.close(outer).done();
	}

	private static String postalCodes() {
		Xml x = new Xml().open("postal_codes");
		for (Rec r : data.all("postal_code")) {
			x.open("postal_code").el("postal_code_id", r.s("id")).el("postal_code_name", r.s("name")).close("postal_code");
		}
		return x.close("postal_codes").done();
	}

	private static String condo(Map<String, String> p) {
		Rec c = get("condo", v(p, "id"));
		need(c != null, "Unknown building.");
		Rec zone = get("zone", c.s("zone_id")), pc = get("postal_code", c.s("postal_code_id"));
		return new Xml().open("condo").els(c, "name", "remarks").el("delivery_price", zone == null ? 0 : zone.i("delivery_price"))
				.els(c, "subsoi", "soi", "zone_id", "postal_code_id").el("postal_code_name", pc == null ? "" : pc.s("name"))
				.els(c, "id", "area", "street_number").close("condo").done();
	}

	private static Xml restaurantHead(Xml x, Rec r) {
		return x.els(r, "id", "name", "description").el("logo", PICTURES + r.s("logo")).els(r, "zone_id");
	}

	private static String restaurants(Map<String, String> p) {
		Xml x = new Xml().open("restaurants");
		for (Rec r : data.all("restaurant")) {
			if (!r.s("cuisine_id").equals(v(p, "id"))) continue;
			restaurantHead(x.open("restaurant"), r).el("opening_hours", openingHours(r))
					.el("status", open(r) ? "open" : "closed").close("restaurant");
		}
		return x.close("restaurants").done();
	}

	private static String restaurantInfo(Map<String, String> p) {
		Rec r = get("restaurant", v(p, "id"));
		need(r != null, "Unknown restaurant.");
		Rec zone = get("zone", r.s("zone_id"));
		Xml x = restaurantHead(new Xml().open("restaurant"), r).el("zone_name", zone == null ? "" : zone.s("name"))
				.el("opening_hours", openingHours(r)).el("status", open(r) ? "open" : "closed").els(r, "is_minimart", "lat", "long")
				.open("available_times");
		for (String[] h : hours(r)) {
			x.open("available_time").el("day_of_week", h[0]).el("from", h[1]).el("till", h[2]).close("available_time");
		}
		return x.close("available_times").close("restaurant").done();
	}

	private static String menu(Map<String, String> p) {
		Rec r = get("restaurant", v(p, "restaurant_id"));
		need(r != null, "Unknown restaurant.");
		Xml x = new Xml().open("categories");
		for (Rec c : r.all("category")) {
			x.open("category").els(c, "id", "name").open("dishes");
			for (Rec d : c.all("dish")) {
				x.open("dish").els(d, "id", "name").el("price", price(d)).els(d, "description").el("picture", picture(d)).close("dish");
			}
			x.close("dishes").close("category");
		}
		return x.close("categories").done();
	}

	private static String dish(Map<String, String> p) {
		Rec d = get("dish", v(p, "id"));
		need(d != null, "Unknown dish.");
		Rec r = restaurant(d), c = get("cuisine", r.s("cuisine_id"));
		Xml x = new Xml().open("dish").els(d, "name", "description").el("price", price(d)).el("restaurant_id", r.s("id"))
				.el("restaurant_name", r.s("name")).el("cuisine_id", r.s("cuisine_id")).el("cuisine_name", c == null ? "" : c.s("name"));
		if (r.s("is_minimart").equals("1")) x.el("stock", d.i("stock"));
		for (Rec w : d.all("available")) x.open("available_time").els(w, "from", "till").close("available_time");
		x.open("dish_options");
		for (Rec t : d.all("option_type")) {
			x.open("option_type").els(t, "name", "amount_available").open("options");
			for (Rec o : t.all("option")) x.open("option").els(o, "id", "name", "price").close("option");
			x.close("options").close("option_type");
		}
		return x.close("dish_options").close("dish").done();
	}

	private static String promotions() {
		Xml x = new Xml().open("promotions");
		for (Rec pr : data.all("promotion")) {
			Rec r = get("restaurant", pr.s("restaurant_id"));
			x.open("promotion").els(pr, "id", "name", "details", "restaurant_id").el("logo", r == null ? "" : PICTURES + r.s("logo"))
					.close("promotion");
		}
		return x.close("promotions").done();
	}

	private static String topDishes() {
		Map<Rec, Integer> count = new HashMap<>();
		for (Rec o : index.getOrDefault("order", new TreeMap<>()).values()) {
			for (Rec it : o.all("item")) count.merge(get("dish", it.s("dish")), it.i("quantity"), Integer::sum);
		}
		List<Rec> ranked = new ArrayList<>(count.keySet());
		ranked.sort(Comparator.comparing((Rec d) -> -count.get(d)).thenComparing(d -> d.i("id")));
		Xml x = new Xml().open("dishes");
		for (int i = 0; i < Math.min(50, ranked.size()); i++) {
			Rec d = ranked.get(i), r = restaurant(d);
			x.open("dish").el("position", i + 1).els(d, "id", "name").el("restaurant_id", r.s("id")).el("restaurant_name", r.s("name"))
					.els(d, "description").el("price", price(d)).el("picture", picture(d)).close("dish");
		}
		return x.close("dishes").done();
	}

	private static int[] vouchers(Rec u) {
		int[] q = new int[VOUCHERS.length];
		String[] s = u.s("vouchers").split(",");
		for (int i = 0; i < q.length && i < s.length; i++) q[i] = Integer.parseInt(s[i].trim());
		return q;
	}

	private static String getUser(Map<String, String> p) {
		Rec u = user(p);
		Xml x = new Xml().ok().open("customer")
				.els(u, "id", "title_id", "first_name", "last_name", "email", "mobile1", "mobile2", "mobile3", "vip_number")
				.close("customer").open("addresses");
		for (Rec a : u.all("address")) {
			Rec condo = get("condo", a.s("condo_id")), pc = get("postal_code", a.s("postal_code_id")), zone = get("zone", a.s("zone_id"));
			x.open("address").els(a, "id", "condo_id").el("condo_name", condo == null ? "" : condo.s("name"))
					.els(a, "tower", "street_number", "floor", "apartement", "area", "soi", "postal_code_id")
					.el("postal_code_name", pc == null ? "" : pc.s("name")).els(a, "zone_id")
					.el("delivery_price", zone == null ? 0 : zone.i("delivery_price")).els(a, "extra_info")
					.el("main", a.s("main").equals("1") ? 1 : 0).close("address");
		}
		x.close("addresses").open("vouchers");
		int[] q = vouchers(u);
		for (int i = 0; i < q.length; i++) {
			x.open("voucher").el("id", VOUCHERS[i][0]).el("name", VOUCHERS[i][1]).el("quantity", q[i]).close("voucher");
		}
		x.close("vouchers").open("promotions");
		for (Rec pr : data.all("promotion")) x.open("promotion").els(pr, "id", "name").el("description", pr.s("details")).close("promotion");
		return x.close("promotions").done();
	}

	private static String editUser(Map<String, String> p) {
		Rec u = user(p);
		String email = v(p, "new_email"), pass = p.getOrDefault("new_pass", "");
		if (!email.isEmpty()) need(emailError(email, u) == null, emailError(email, u));
		need(pass.isEmpty() || pass.length() >= 6, "Password must be at least 6 characters.");
		for (String k : new String[] {"title_id", "first_name", "last_name", "mobile1", "mobile2", "mobile3", "sex"}) {
			if (p.containsKey(k)) u.a.put(k, v(p, k));
		}
		if (!email.isEmpty()) u.a.put("email", email);
		if (!pass.isEmpty()) u.a.put("password", pass);
		return new Xml().ok().done();
	}

	private static String addAddress(Map<String, String> p) {
		Rec u = user(p);
		Map<String, String> a = sub(p, "address");
		String error = addressError(a, true);
		need(error == null, error);
		Rec ad = fillAddress(put(u, new Rec("address")), a);
		ad.a.put("main", "0");
		return new Xml().ok().open("address").el("id", ad.s("id")).close("address").done();
	}

	private static String editAddress(Map<String, String> p) {
		Rec u = user(p);
		Map<String, String> a = sub(p, "address"), merged = new HashMap<>();
		Rec ad = get("address", v(a, "id"));
		need(ad != null && ad.parent == u, "Unknown address.");
		merged.putAll(ad.a);
		merged.putAll(a);
		String error = addressError(merged, false);
		need(error == null, error);
		fillAddress(ad, a);
		return new Xml().ok().done();
	}

	/**
	 * The portions sent, one item each, priced from the catalogue (dish plus chosen options). send_order numbers
	 * them orderitem, orderitem2, ... with options option[1], option[2], ...; the promotion call numbers them
	 * order_item[0], order_item[1], ... with options option[0], option[1], ...
	 */
	private static List<Rec> portions(Map<String, String> p, boolean send) {
		List<Rec> items = new ArrayList<>();
		for (int n = send ? 1 : 0; ; n++) {
			Map<String, String> it = sub(p, send ? (n == 1 ? "orderitem" : "orderitem" + n) : "order_item[" + n + "]");
			if (!it.containsKey("dish_id")) return items;
			Rec d = get("dish", v(it, "dish_id"));
			need(d != null, "Unknown dish.");
			need(restaurant(d).s("id").equals(v(it, "restaurant_id")),
					d.s("name") + " is not on the menu of restaurant " + v(it, "restaurant_id") + ".");
			float price = d.f("price");
			for (String id : sub(p, "option[" + n + "]").values()) {
				Rec o = get("option", id);
				if (o != null && o.parent.parent == d) price += o.f("price");
			}
			Rec item = new Rec("item");
			item.a.put("dish", d.s("id"));
			item.a.put("quantity", "1");
			item.a.put("price", String.valueOf(price));
			item.a.put("remarks", v(it, "remarks"));
			items.add(item);
		}
	}

	private static String sendOrder(Map<String, String> p) {
		Rec u = user(p);
		Map<String, String> o = sub(p, "order");
		Rec address = get("address", v(o, "address_id"));
		need(address != null && address.parent == u, "The delivery address is not one of yours.");
		List<Rec> items = portions(p, true);
		need(!items.isEmpty(), "Your order is empty.");
		Map<Rec, Integer> count = new LinkedHashMap<>();
		float sum = 0;
		for (Rec it : items) {
			count.merge(get("dish", it.s("dish")), 1, Integer::sum);
			sum += it.f("price");
		}
		for (Map.Entry<Rec, Integer> e : count.entrySet()) {
			Rec d = e.getKey();
			need(!d.a.containsKey("stock") || e.getValue() <= d.i("stock"), "Only " + d.i("stock") + " left of " + d.s("name") + ".");
		}
		need(sum >= 100, "The minimum order is 100 baht.");
		int[] q = vouchers(u);
		Set<String> used = new LinkedHashSet<>(sub(p, "order[voucher_ids]").values());
		for (String id : used) {
			int i = 0;
			while (i < VOUCHERS.length && !VOUCHERS[i][0].equals(id)) i++;
			need(i < VOUCHERS.length && q[i] > 0, "Voucher " + id + " is not available.");
			q[i]--;
		}
		StringBuilder vs = new StringBuilder();
		for (int n : q) vs.append(vs.length() == 0 ? "" : ",").append(n);
		u.a.put("vouchers", vs.toString());
		count.forEach((d, n) -> {
			if (d.a.containsKey("stock")) d.a.put("stock", String.valueOf(d.i("stock") - n));
		});
		Rec order = put(u, new Rec("order"));
		order.a.put("date", LocalDateTime.now().format(STAMP));
		order.a.put("status", "Received");
		order.a.put("address", address.s("id"));
		for (String k : new String[] {"call_time", "phone_number", "delivery_charge", "total_price", "remarks", "payment_method"}) {
			order.a.put(k, v(o, k));
		}
		order.a.put("vouchers", String.join(",", used));
		for (Rec it : items) order.add(it);
		return new Xml().ok().done();
	}

	private static String restaurantPromotion(Map<String, String> p) {
		user(p);
		List<Rec> items = portions(p, false);
		float discount = 0;
		List<Rec> free = new ArrayList<>();
		for (Rec pr : data.all("promotion")) {
			float spent = 0;
			int portions = 0;
			for (Rec it : items) {
				Rec d = get("dish", it.s("dish"));
				if (restaurant(d).s("id").equals(pr.s("restaurant_id"))) spent += it.f("price");
				if (d.s("id").equals(pr.s("dish"))) portions++;
			}
			if (pr.a.containsKey("min_spend") && spent >= pr.f("min_spend")) discount += pr.f("discount");
			Rec fd = get("dish", pr.s("free_dish"));
			for (int k = 0; fd != null && pr.i("every") > 0 && k < portions / pr.i("every"); k++) free.add(fd);
		}
		Xml x = new Xml().ok().el("discount", discount).open("free_dishes");
		for (Rec d : free) x.open("dish").els(d, "id", "name").close("dish");
		return x.close("free_dishes").done();
	}

	private static Rec ownOrder(Map<String, String> p, String id) {
		Rec u = user(p), o = get("order", id);
		need(o != null && o.parent == u, "Unknown order.");
		return o;
	}

	private static String day(Rec order) {
		return LocalDateTime.parse(order.s("date"), STAMP).format(DAY);
	}

	private static String pastOrders(Map<String, String> p) {
		List<Rec> orders = new ArrayList<>(user(p).all("order"));
		orders.sort(Comparator.comparing((Rec o) -> o.s("date")).thenComparing(o -> o.i("id")).reversed());
		Xml x = new Xml().open("orders");
		for (Rec o : orders) {
			Set<String> names = new LinkedHashSet<>();
			for (Rec it : o.all("item")) names.add(restaurant(get("dish", it.s("dish"))).s("name"));
			x.open("order").els(o, "id").el("restaurant_name", String.join(", ", names)).el("date", day(o)).els(o, "status").close("order");
		}
		return x.close("orders").done();
	}

	private static String pastOrder(Map<String, String> p) {
		Rec o = ownOrder(p, v(p, "id"));
		Map<Rec, Integer> quantity = new LinkedHashMap<>();
		for (Rec it : o.all("item")) quantity.merge(get("dish", it.s("dish")), it.i("quantity"), Integer::sum);
		Xml x = new Xml().open("order").els(o, "id").el("date", day(o)).open("items");
		quantity.forEach((d, n) -> x.open("item").el("dish_id", d.s("id")).el("dish_name", d.s("name")).el("quantity", n)
				.el("price", price(d)).el("restaurant_id", restaurant(d).s("id")).el("restaurant_name", restaurant(d).s("name"))
				.close("item"));
		return x.close("items").close("order").done();
	}

	private static String gcmRegister(Map<String, String> p) {
		gcm.put(v(p, "regId"), tokens.get(v(p, "webservice_login_token")));
		return new Xml().ok().done();
	}
}
