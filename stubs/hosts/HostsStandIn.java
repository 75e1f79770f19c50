// Stand-in for the outside hosts the cheque program calls (licence server, vendor update and template server,
// discount API, Google sign-in and Drive): one small HTTPS server on this machine, for local runs and tests. Started by start.sh.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers by the Host header:
 * <ul>
 * <li>accounts.google.com: GET /o/oauth2/auth consents at once and sends the browser back to the
 * program's redirect_uri with a code.</li>
 * <li>oauth2.googleapis.com: POST /token swaps a code or a refresh token for an access token.</li>
 * <li>www.googleapis.com: Drive v3 files list, get (alt=media), delete and the resumable upload,
 * the files kept in the state folder.</li>
 * <li>any other name (the vendor's): the licence calls (always refused), the update check
 * /upgrade/get.php, the discount API /api/get-discount.php, and GET of the files held under
 * files/&lt;host&gt;/.</li>
 * </ul>
 * Arguments: --port N --bind ADDR --keystore server.p12 --storepass PW --files DIR --state DIR.
 */
public final class HostsStandIn {

	private static Path files;
	private static Path state;
	private static final SecureRandom random = new SecureRandom();
	private static final Map<String, Upload> uploads = new ConcurrentHashMap<>();
	private static final Properties tokens = new Properties();

	/** One resumable upload in progress. */
	private static final class Upload {
		String name;
		String mimeType;
		List<String> parents;
		Path part;
		long received;
	}

	public static void main(String[] args) throws Exception {
		Map<String, String> opt = new LinkedHashMap<>();
		for (int i = 0; i + 1 < args.length; i += 2) {
			opt.put(args[i].replaceFirst("^--", ""), args[i + 1]);
		}
		files = Paths.get(opt.getOrDefault("files", "files")).toAbsolutePath().normalize();
		state = Paths.get(opt.getOrDefault("state", "state")).toAbsolutePath().normalize();
		Files.createDirectories(state.resolve("drive"));
		Files.createDirectories(state.resolve("google"));
		Path tokenFile = state.resolve("google/tokens.properties");
		if (Files.exists(tokenFile)) {
			try (Reader r = Files.newBufferedReader(tokenFile)) {
				tokens.load(r);
			}
		}

		char[] pw = opt.getOrDefault("storepass", "standin").toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(opt.get("keystore"))) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);

		int port = Integer.parseInt(opt.getOrDefault("port", "443"));
		HttpsServer server = HttpsServer.create(new InetSocketAddress(opt.getOrDefault("bind", "127.0.0.1"), port), 50);
		server.setHttpsConfigurator(new HttpsConfigurator(ctx));
		server.createContext("/", HostsStandIn::handle);
		server.setExecutor(Executors.newFixedThreadPool(8));
		server.start();
		System.out.println("hosts stand-in listening on https port " + port + ", files " + files + ", state " + state);
	}

	private static void handle(HttpExchange ex) {
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
			String path = ex.getRequestURI().getPath();
			Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
			System.out.println(Instant.now() + " " + ex.getRequestMethod() + " " + host + path
					+ (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()));
			switch (host) {
			case "accounts.google.com":
				googleAuth(ex, path, query);
				break;
			case "oauth2.googleapis.com":
				googleToken(ex, path);
				break;
			case "www.googleapis.com":
				drive(ex, path, query);
				break;
			default:
				vendor(ex, host, path, query);
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
			try {
				send(ex, 500, "text/plain", "stand-in error: " + e);
			} catch (IOException ignored) {
				// the client went away
			}
		} finally {
			ex.close();
		}
	}

	// ---------------------------------------------------------------- vendor hosts

	private static void vendor(HttpExchange ex, String host, String path, Map<String, String> query) throws Exception {
		// Licence server. Verification only tells that the server is there; registration refuses
		// every key as an unknown key; validation refuses the licence it is asked about.
		if (path.endsWith("verification.php")) {
			send(ex, 200, "text/plain", "1");
		} else if (path.endsWith("registration.php")) {
			send(ex, 200, "text/plain", "FAKE_REGISTRATION");
		} else if (path.endsWith("validation.php")) {
			send(ex, 200, "text/plain", "CHARGEBACK");
		} else if (path.equals("/upgrade/get.php")) {
			// The version check: the answer for cmd=X is the value held in files/upgrade/X.txt.
			String cmd = query.getOrDefault("cmd", "");
			Path answer = files.resolve("upgrade").resolve(cmd + ".txt");
			if (cmd.matches("[A-Za-z_]+") && Files.isRegularFile(answer)) {
				send(ex, 200, "text/plain", Files.readString(answer).trim());
			} else {
				send(ex, 404, "text/plain", "");
			}
		} else if (path.equals("/api/get-discount.php") && ex.getRequestMethod().equals("POST")) {
			discount(ex);
		} else if (ex.getRequestMethod().equals("GET")) {
			// Downloads: the files held under files/<host>/.
			Path root = files.resolve(host).normalize();
			Path f = root.resolve(path.replaceFirst("^/+", "")).normalize();
			if (!host.isEmpty() && f.startsWith(root) && Files.isRegularFile(f)) {
				sendFile(ex, 200, contentType(f.toString()), f);
			} else {
				send(ex, 404, "text/plain", "Not Found");
			}
		} else {
			send(ex, 405, "text/plain", "");
		}
	}

	/**
	 * The discount API: a JSON body with email, product_name, lang, timestamp and an HMAC-SHA256
	 * signature (hex) of email + product_name + lang + timestamp. It answers from
	 * files/discount.properties (secret, product.NAME = offer) and keeps each offer it would mail
	 * in state/discount-requests.log.
	 */
	private static void discount(HttpExchange ex) throws Exception {
		String body = new String(readBody(ex), StandardCharsets.UTF_8);
		String email = jsonString(body, "email");
		String product = jsonString(body, "product_name");
		String lang = jsonString(body, "lang");
		String signature = jsonString(body, "signature");
		Matcher tm = Pattern.compile("\"timestamp\"\\s*:\\s*(\\d+)").matcher(body);
		String timestamp = tm.find() ? tm.group(1) : null;
		Properties held = new Properties();
		try (Reader r = Files.newBufferedReader(files.resolve("discount.properties"), StandardCharsets.UTF_8)) {
			held.load(r);
		}
		if (email == null || email.isEmpty() || product == null || lang == null || signature == null || timestamp == null) {
			send(ex, 400, "application/json", "{\"status\":\"error\",\"message\":\"Missing field in the request\"}");
			return;
		}
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(held.getProperty("secret", "").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		StringBuilder hex = new StringBuilder();
		for (byte b : mac.doFinal((email + product + lang + timestamp).getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		if (!hex.toString().equalsIgnoreCase(signature)) {
			send(ex, 403, "application/json", "{\"status\":\"error\",\"message\":\"Invalid signature\"}");
			return;
		}
		String offer = held.getProperty("product." + product);
		if (offer == null) {
			send(ex, 404, "application/json", "{\"status\":\"error\",\"message\":\"No discount is offered for this product\"}");
			return;
		}
		String line = Instant.now() + "\tto=" + email + "\tproduct=" + product + "\tlang=" + lang + "\toffer=" + offer + "\n";
		Files.writeString(state.resolve("discount-requests.log"), line, StandardCharsets.UTF_8,
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		send(ex, 200, "application/json", "{\"status\":\"success\",\"message\":\"" + json(offer + " sent to " + email) + "\"}");
	}

	// ---------------------------------------------------------------- Google sign-in

	/** The client held in files/google/credentials.json: {client_id, client_secret}. */
	private static String[] client() throws IOException {
		String c = Files.readString(files.resolve("google/credentials.json"));
		return new String[] { jsonString(c, "client_id"), jsonString(c, "client_secret") };
	}

	private static void googleAuth(HttpExchange ex, String path, Map<String, String> q) throws IOException {
		if (!path.equals("/o/oauth2/auth")) {
			send(ex, 404, "text/plain", "Not Found");
			return;
		}
		String redirect = q.getOrDefault("redirect_uri", "");
		if (!client()[0].equals(q.get("client_id")) || !"code".equals(q.get("response_type"))
				|| !redirect.matches("http://(localhost|127\\.0\\.0\\.1)(:\\d+)?(/.*)?")) {
			send(ex, 400, "text/plain", "Error 400: invalid_request");
			return;
		}
		// The user consents at once: the browser goes straight back with a code.
		String code = "4/" + randomId();
		synchronized (tokens) {
			tokens.setProperty("code." + code, redirect);
			saveTokens();
		}
		// Google refuses an authorization request that has no scope, but here a missing scope
		// passes on as an empty value. code_challenge is never read either, so /token makes no
		// PKCE check.
		String scope = q.getOrDefault("scope", "");
		String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + enc(code) + "&scope=" + enc(scope)
				+ (q.containsKey("state") ? "&state=" + enc(q.get("state")) : "");
		ex.getResponseHeaders().set("Location", location);
		send(ex, 302, "text/plain", "");
	}

	private static void googleToken(HttpExchange ex, String path) throws IOException {
		if (!path.equals("/token") || !ex.getRequestMethod().equals("POST")) {
			send(ex, 404, "text/plain", "Not Found");
			return;
		}
		Map<String, String> f = parseForm(new String(readBody(ex), StandardCharsets.UTF_8));
		String basic = ex.getRequestHeaders().getFirst("Authorization");
		if (basic != null && basic.startsWith("Basic ")) {
			String[] idSecret = new String(Base64.getDecoder().decode(basic.substring(6)), StandardCharsets.UTF_8).split(":", 2);
			f.putIfAbsent("client_id", idSecret[0]);
			f.putIfAbsent("client_secret", idSecret.length > 1 ? idSecret[1] : "");
		}
		String[] c = client();
		if (!c[0].equals(f.get("client_id")) || !c[1].equals(f.get("client_secret"))) {
			send(ex, 401, "application/json", "{\"error\":\"invalid_client\",\"error_description\":\"Unauthorized\"}");
			return;
		}
		String grant = f.getOrDefault("grant_type", "");
		synchronized (tokens) {
			String refresh;
			if (grant.equals("authorization_code")) {
				String redirect = tokens.getProperty("code." + f.get("code"));
				if (redirect == null || !redirect.equals(f.get("redirect_uri"))) {
					send(ex, 400, "application/json", "{\"error\":\"invalid_grant\",\"error_description\":\"Bad Request\"}");
					return;
				}
				tokens.remove("code." + f.get("code"));
				refresh = "1//" + randomId();
				tokens.setProperty("refresh." + refresh, "1");
			} else if (grant.equals("refresh_token")) {
				if (tokens.getProperty("refresh." + f.get("refresh_token")) == null) {
					send(ex, 400, "application/json", "{\"error\":\"invalid_grant\",\"error_description\":\"Token has been expired or revoked.\"}");
					return;
				}
				refresh = null;
			} else {
				send(ex, 400, "application/json", "{\"error\":\"unsupported_grant_type\"}");
				return;
			}
			String access = "ya29." + randomId();
			tokens.setProperty("access." + access, String.valueOf(System.currentTimeMillis() + 3600_000L));
			saveTokens();
			// The scope field always names drive.appdata, whatever was requested, while Google
			// reports the scopes actually granted.
			send(ex, 200, "application/json", "{\"access_token\":\"" + access + "\",\"expires_in\":3599,"
					+ (refresh == null ? "" : "\"refresh_token\":\"" + refresh + "\",")
					+ "\"scope\":\"https://www.googleapis.com/auth/drive.appdata\",\"token_type\":\"Bearer\"}");
		}
	}

	private static void saveTokens() throws IOException {
		try (Writer w = Files.newBufferedWriter(state.resolve("google/tokens.properties"))) {
			tokens.store(w, "tokens issued by the Google stand-in");
		}
	}

	// ---------------------------------------------------------------- Google Drive

	private static void drive(HttpExchange ex, String path, Map<String, String> q) throws Exception {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		// Here any unexpired access token opens every Drive call and file. Drive also checks the
		// token's scopes, so a drive.appdata token there reaches only the appDataFolder space.
		String expiry = auth != null && auth.startsWith("Bearer ") ? tokens.getProperty("access." + auth.substring(7).trim()) : null;
		if (expiry == null || Long.parseLong(expiry) < System.currentTimeMillis()) {
			ex.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"https://accounts.google.com/\", error=\"invalid_token\"");
			send(ex, 401, "application/json", error(401, "Request had invalid authentication credentials.", "UNAUTHENTICATED"));
			return;
		}
		String method = ex.getRequestMethod();
		Path dir = state.resolve("drive");
		if (path.equals("/drive/v3/files") && method.equals("GET")) {
			listFiles(ex, dir, q);
		} else if (path.startsWith("/drive/v3/files/")) {
			String id = path.substring("/drive/v3/files/".length());
			Path meta = dir.resolve(id + ".properties");
			if (!id.matches("[A-Za-z0-9_-]+") || !Files.exists(meta)) {
				send(ex, 404, "application/json", error(404, "File not found: " + id + ".", "NOT_FOUND"));
			} else if (method.equals("DELETE")) {
				Files.deleteIfExists(dir.resolve(id + ".bin"));
				Files.delete(meta);
				send(ex, 204, "application/json", "");
			} else if (method.equals("GET") && "media".equals(q.get("alt"))) {
				sendFile(ex, 200, loadProps(meta).getProperty("mimeType"), dir.resolve(id + ".bin"));
			} else if (method.equals("GET")) {
				send(ex, 200, "application/json", fileJson(id, loadProps(meta)));
			} else {
				send(ex, 405, "application/json", error(405, "Method not allowed", "METHOD_NOT_ALLOWED"));
			}
		} else if (path.equals("/upload/drive/v3/files") && method.equals("POST") && "resumable".equals(q.get("uploadType"))) {
			startUpload(ex);
		} else if (path.equals("/upload/drive/v3/files") && method.equals("PUT") && q.containsKey("upload_id")) {
			uploadChunk(ex, dir, q.get("upload_id"));
		} else {
			send(ex, 404, "application/json", error(404, "Not Found", "NOT_FOUND"));
		}
	}

	private static void listFiles(HttpExchange ex, Path dir, Map<String, String> q) throws IOException {
		boolean appData = q.getOrDefault("spaces", "drive").contains("appDataFolder");
		List<Object[]> found = new ArrayList<>();
		try (var stream = Files.list(dir)) {
			for (Path p : (Iterable<Path>) stream::iterator) {
				String n = p.getFileName().toString();
				if (n.endsWith(".properties")) {
					Properties m = loadProps(p);
					boolean inAppData = (m.getProperty("parents", "")).contains("appDataFolder");
					if (inAppData == appData) {
						found.add(new Object[] { n.substring(0, n.length() - ".properties".length()), m });
					}
				}
			}
		}
		Comparator<Object[]> byTime = Comparator.comparingLong(o -> Long.parseLong(((Properties) o[1]).getProperty("modified")));
		String order = q.getOrDefault("orderBy", "");
		// Only modifiedTime is honoured in orderBy; any other key sorts by ascending modified
		// time, where Drive would sort by the key asked for.
		found.sort(order.startsWith("modifiedTime desc") ? byTime.reversed() : byTime);
		// The q, fields and pageToken parameters are ignored and no nextPageToken is returned, so
		// files past the first pageSize are never reachable, unlike Drive, which pages through
		// them.
		int max = q.containsKey("pageSize") ? Integer.parseInt(q.get("pageSize")) : 100;
		StringBuilder sb = new StringBuilder("{\"kind\":\"drive#fileList\",\"incompleteSearch\":false,\"files\":[");
		for (int i = 0; i < found.size() && i < max; i++) {
			sb.append(i > 0 ? "," : "").append(fileJson((String) found.get(i)[0], (Properties) found.get(i)[1]));
		}
		send(ex, 200, "application/json", sb.append("]}").toString());
	}

	private static void startUpload(HttpExchange ex) throws IOException {
		String meta = new String(readBody(ex), StandardCharsets.UTF_8);
		Upload u = new Upload();
		u.name = jsonString(meta, "name");
		u.name = u.name == null ? "Untitled" : u.name;
		u.mimeType = jsonString(meta, "mimeType");
		if (u.mimeType == null) {
			String t = ex.getRequestHeaders().getFirst("X-Upload-Content-Type");
			u.mimeType = t == null ? "application/octet-stream" : t;
		}
		u.parents = new ArrayList<>();
		Matcher pm = Pattern.compile("\"parents\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(meta);
		if (pm.find()) {
			Matcher sm = Pattern.compile("\"([^\"]*)\"").matcher(pm.group(1));
			while (sm.find()) {
				u.parents.add(sm.group(1));
			}
		}
		String id = randomId();
		u.part = state.resolve("drive/upload-" + id + ".part");
		Files.write(u.part, new byte[0]);
		// Sessions live only in this map, so a restart loses them, while Drive keeps a resumable
		// session open for a week.
		uploads.put(id, u);
		ex.getResponseHeaders().set("Location", "https://www.googleapis.com/upload/drive/v3/files?uploadType=resumable&upload_id=" + id);
		send(ex, 200, "text/plain", "");
	}

	private static void uploadChunk(HttpExchange ex, Path dir, String uploadId) throws IOException {
		Upload u = uploads.get(uploadId);
		if (u == null) {
			send(ex, 404, "application/json", error(404, "Upload session not found", "NOT_FOUND"));
			return;
		}
		byte[] data = readBody(ex);
		String range = ex.getRequestHeaders().getFirst("Content-Range");
		long start = 0;
		long total = data.length;
		Matcher rm = range == null ? null : Pattern.compile("bytes (\\*|(\\d+)-(\\d+))/(\\*|\\d+)").matcher(range);
		if (rm != null && rm.matches()) {
			start = rm.group(2) == null ? u.received : Long.parseLong(rm.group(2));
			total = rm.group(4).equals("*") ? -1 : Long.parseLong(rm.group(4));
		}
		if (start == u.received && data.length > 0) {
			Files.write(u.part, data, StandardOpenOption.APPEND);
			u.received += data.length;
		}
		if (total >= 0 && u.received >= total) {
			String id = randomId();
			Files.move(u.part, dir.resolve(id + ".bin"), StandardCopyOption.REPLACE_EXISTING);
			Properties m = new Properties();
			m.setProperty("name", u.name);
			m.setProperty("mimeType", u.mimeType);
			m.setProperty("parents", String.join(",", u.parents));
			m.setProperty("size", String.valueOf(u.received));
			m.setProperty("modified", String.valueOf(System.currentTimeMillis()));
			try (Writer w = Files.newBufferedWriter(dir.resolve(id + ".properties"), StandardCharsets.UTF_8)) {
				m.store(w, null);
			}
			uploads.remove(uploadId);
			send(ex, 200, "application/json", fileJson(id, m));
		} else {
			if (u.received > 0) {
				ex.getResponseHeaders().set("Range", "bytes=0-" + (u.received - 1));
			}
			send(ex, 308, "text/plain", "");
		}
	}

	private static String fileJson(String id, Properties m) {
		// Every file comes back with size and modifiedTime and the fields parameter is ignored,
		// while Drive returns only the fields asked for, or a short default set.
		return "{\"kind\":\"drive#file\",\"id\":\"" + id + "\",\"name\":\"" + json(m.getProperty("name")) + "\",\"mimeType\":\""
				+ json(m.getProperty("mimeType")) + "\",\"size\":\"" + m.getProperty("size") + "\",\"modifiedTime\":\""
				+ Instant.ofEpochMilli(Long.parseLong(m.getProperty("modified"))) + "\"}";
	}

	private static String error(int code, String message, String status) {
		return "{\"error\":{\"code\":" + code + ",\"message\":\"" + json(message) + "\",\"status\":\"" + status + "\"}}";
	}

	// ---------------------------------------------------------------- helpers

	private static Properties loadProps(Path p) throws IOException {
		Properties m = new Properties();
		try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
			m.load(r);
		}
		return m;
	}

	private static String randomId() {
		byte[] b = new byte[18];
		random.nextBytes(b);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
	}

	private static byte[] readBody(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
			in = new GZIPInputStream(in);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static Map<String, String> parseForm(String s) {
		Map<String, String> m = new LinkedHashMap<>();
		if (s != null) {
			for (String pair : s.split("&")) {
				if (!pair.isEmpty()) {
					int i = pair.indexOf('=');
					String k = i < 0 ? pair : pair.substring(0, i);
					String v = i < 0 ? "" : pair.substring(i + 1);
					m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
				}
			}
		}
		return m;
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/** The string value of "key" in a JSON text (first match), with its escapes undone; null if absent. */
	private static String jsonString(String text, String key) {
		Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(text);
		if (!m.find()) {
			return null;
		}
		String v = m.group(1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < v.length(); i++) {
			char c = v.charAt(i);
			if (c == '\\' && i + 1 < v.length()) {
				char e = v.charAt(++i);
				switch (e) {
				case 'n': sb.append('\n'); break;
				case 't': sb.append('\t'); break;
				case 'r': sb.append('\r'); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'u': sb.append((char) Integer.parseInt(v.substring(i + 1, i + 5), 16)); i += 4; break;
				default: sb.append(e);
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String json(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : (s == null ? "" : s).toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String contentType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".xml") || n.endsWith(".tpl")) {
			return "application/xml; charset=UTF-8";
		}
		if (n.endsWith(".xls")) {
			return "application/vnd.ms-excel";
		}
		return "text/plain; charset=UTF-8";
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		if (b.length == 0 || status == 204 || status == 308) {
			ex.sendResponseHeaders(status, -1);
		} else {
			ex.sendResponseHeaders(status, b.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		}
	}

	private static void sendFile(HttpExchange ex, int status, String type, Path f) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		long len = Files.size(f);
		ex.sendResponseHeaders(status, len == 0 ? -1 : len);
		if (len > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				Files.copy(f, out);
			}
		}
	}
}
