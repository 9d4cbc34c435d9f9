package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the app's platform server, which can't be had. It is no part of the app: the tests and the
 * start run it on 127.0.0.1:80 (staging.example, see stubs/hosts). It answers GET/POST
 * /app/app/services?OPT=code&... with JSON {error, msg, payload...} from an in-memory store loaded from the
 * seed files in seed/, serves small pages under /app/app/<name> and uploaded head images under /app/upload/.
 * Each area class registers its codes with {@link #on} and its pages with {@link #onPage}.
 */
public final class Server {

	/** A request code's handler: returns the payload (error -1 is added) or throws {@link #fail}. */
	public interface Handler {
		JSONObject handle(Req r) throws Exception;
	}

	/** A page's handler: returns the HTML. */
	public interface Page {
		String html(Req r) throws Exception;
	}

	/** The request's parameters (query, form fields, multipart fields) and an uploaded file. */
	public static final class Req {
		public final Map<String, String> p = new HashMap<>();
		public byte[] file;

		public String get(String k) {
			return p.get(k);
		}

		public int num(String k, int def) {
			String v = p.get(k);
			return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
		}
	}

	/** A refusal answer thrown by a handler. */
	public static final class Fail extends RuntimeException {
		final JSONObject answer = new JSONObject();

		Fail(int error, String msg) {
			super(msg);
			answer.put("error", error);
			answer.put("msg", msg);
		}
	}

	private static final Map<String, Handler> CODES = new HashMap<>();
	private static final Map<String, Page> PAGES = new HashMap<>();
	private static final Map<String, JSONObject> SEEDS = new HashMap<>();
	private static final Map<String, String> PHONE_CODES = new HashMap<>();
	private static final Object LOCK = new Object();
	private static HttpServer http;
	/** When the stand-in last answered (System.currentTimeMillis()), for tests that wait for quiet. */
	public static volatile long lastAnswer;

	static {
		Users.register();
		Finance.register();
		Invest.register();
		Account.register();
		Bills.register();
		Security.register();
		Messages.register();
		Content.register();
		Hall.register();
	}

	private Server() {
	}

	public static void on(String opt, Handler h) {
		CODES.put(opt, h);
	}

	public static void onPage(String name, Page p) {
		PAGES.put(name, p);
	}

	/** Starts the stand-in once (later calls do nothing). */
	public static synchronized void start() throws Exception {
		if (http != null)
			return;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("staging.example"), 80), 0);
		http.createContext("/app/app/", Server::serve);
		http.createContext("/app/upload/", Server::image);
		http.start();
		System.out.println("[stand-in] listening on " + http.getAddress());
	}

	/** Drops every change: the seed files are read again on next use, the phone codes are forgotten. */
	public static void reset() {
		synchronized (LOCK) {
			SEEDS.clear();
			PHONE_CODES.clear();
		}
	}

	/** The store of one area: seed/<area>.json as loaded (an empty object when there is no such file). */
	public static JSONObject seed(String area) {
		synchronized (LOCK) {
			JSONObject o = SEEDS.get(area);
			if (o == null) {
				try (InputStream in = Server.class.getResourceAsStream("/stubs/server/seed/" + area + ".json")) {
					o = in == null ? new JSONObject() : JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				} catch (Exception e) {
					throw new IllegalStateException(area, e);
				}
				SEEDS.put(area, o);
			}
			return o;
		}
	}

	public static JSONArray users() {
		return seed("users").getJSONArray("users");
	}

	public static JSONObject userByName(String name) {
		JSONArray all = users();
		for (int i = 0; i < all.size(); i++)
			if (all.getJSONObject(i).getString("username").equals(name))
				return all.getJSONObject(i);
		return null;
	}

	/** The user whose sign is sent as id, userId, user_id or sign; -2 when there is none. */
	public static JSONObject user(Req r) {
		JSONArray all = users();
		for (String k : new String[] { "id", "userId", "user_id", "sign" }) {
			String sign = r.get(k);
			for (int i = 0; sign != null && i < all.size(); i++)
				if (sign.equals(all.getJSONObject(i).getString("id")))
					return all.getJSONObject(i);
		}
		throw fail(-2, "登录已失效，请重新登录");
	}

	/** The user as the app sees it: every stored field but the passwords. */
	public static JSONObject userJson(JSONObject u) {
		JSONObject o = new JSONObject(new HashMap<>(u));
		o.remove("password");
		o.remove("tradePassword");
		return o;
	}

	public static Fail fail(int error, String msg) {
		return new Fail(error, msg);
	}

	/** One page of a list: {list, totalNum}; currPage counts from 1, pageSize defaults to 10. */
	public static JSONObject page(JSONArray all, Req r) {
		int size = r.num("pageSize", 10), from = Math.min(all.size(), (r.num("currPage", 1) - 1) * size);
		JSONObject o = new JSONObject();
		o.put("list", new JSONArray(all.subList(from, Math.min(all.size(), from + size))));
		o.put("totalNum", all.size());
		return o;
	}

	/** The same page as {page: {page: list, totalCount}} (codes 97 and 134). */
	public static JSONObject pageOfPage(JSONArray all, Req r) {
		JSONObject p = page(all, r), page = new JSONObject(), a = new JSONObject();
		page.put("page", p.get("list"));
		page.put("totalCount", p.get("totalNum"));
		a.put("page", page);
		return a;
	}

	/** An answer that only carries its msg. */
	public static JSONObject msg(String text) {
		JSONObject a = new JSONObject();
		a.put("msg", text);
		return a;
	}

	/** Reads a password the app sent through DataHandler.encrypt3DES; null when it does not decrypt. */
	public static String decrypt(String text) {
		try {
			String key = "YOUR_KEY_16CHARS";
			Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec((key + key.substring(0, 8)).getBytes(StandardCharsets.UTF_8), "DESede"));
			return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** Sends a text message: keeps the phone's new code and prints it. */
	public static String sendCode(String phone) {
		String code = String.valueOf(100000 + (int) (Math.random() * 900000));
		synchronized (LOCK) {
			PHONE_CODES.put(phone, code);
		}
		System.out.println("[stand-in] 验证码 " + phone + ": " + code);
		return code;
	}

	/** The last code sent to the phone, or null. */
	public static String code(String phone) {
		synchronized (LOCK) {
			return PHONE_CODES.get(phone);
		}
	}

	private static void serve(HttpExchange x) {
		try {
			Req r = request(x);
			String path = x.getRequestURI().getPath(), type = "application/json;charset=UTF-8", body;
			int status = 200;
			synchronized (LOCK) {
				if (path.equals("/app/app/services")) {
					body = answer(r).toJSONString();
				} else {
					Page p = PAGES.get(path.substring("/app/app/".length()));
					status = p == null ? 404 : 200;
					body = p == null ? "not found" : p.html(r);
					type = "text/html;charset=UTF-8";
				}
			}
			System.out.println("[stand-in] " + path + " " + r.p + " -> " + (body.length() > 300 ? body.substring(0, 300) + "..." : body));
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			x.getResponseHeaders().set("Content-Type", type);
			x.sendResponseHeaders(status, b.length);
			try (OutputStream out = x.getResponseBody()) {
				out.write(b);
			}
			lastAnswer = System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				x.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			x.close();
		}
	}

	/** An uploaded head image (code 314) at /app + the path it was given as headImg; 404 when none is kept. */
	private static void image(HttpExchange x) {
		try {
			byte[] b;
			synchronized (LOCK) {
				b = (byte[]) seed("account").getJSONObject("heads").get(x.getRequestURI().getPath().substring("/app".length()));
			}
			x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
			if (b != null)
				try (OutputStream out = x.getResponseBody()) {
					out.write(b);
				}
			lastAnswer = System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			x.close();
		}
	}

	private static JSONObject answer(Req r) throws Exception {
		Handler h = CODES.get(r.get("OPT"));
		if (h == null)
			return fail(-3, "未知请求").answer;
		try {
			JSONObject a = h.handle(r);
			a.putIfAbsent("error", -1);
			a.putIfAbsent("msg", "操作成功");
			return a;
		} catch (Fail f) {
			return f.answer;
		}
	}

	private static Req request(HttpExchange x) throws Exception {
		Req r = new Req();
		form(r, x.getRequestURI().getRawQuery());
		String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		x.getRequestBody().transferTo(buf);
		if (type.startsWith("application/x-www-form-urlencoded"))
			form(r, buf.toString(StandardCharsets.UTF_8));
		else if (type.startsWith("multipart/form-data"))
			multipart(r, buf.toString(StandardCharsets.ISO_8859_1), "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		return r;
	}

	private static void form(Req r, String q) {
		if (q == null || q.isEmpty())
			return;
		for (String kv : q.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				r.p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	/** Multipart parts, read as ISO-8859-1 so that a file's bytes come back unchanged. */
	private static void multipart(Req r, String body, String boundary) {
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0)
				continue;
			String head = part.substring(0, end), data = part.substring(end + 4);
			data = data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data;
			String name = attr(head, "name"), file = attr(head, "filename");
			if (file != null) {
				r.file = data.getBytes(StandardCharsets.ISO_8859_1);
				r.p.put(name, file);
			} else if (name != null) {
				r.p.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String attr(String head, String a) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}
}
