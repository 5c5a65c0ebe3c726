/* Stand-in for the app's backend (none can be had): a small HTTP server on the JDK's
 * com.sun.net.httpserver answering the app's endpoints in its envelope {rescode,msg,data,rows},
 * plus uploaded files, generated images/documents/media, the H5 pages from stubs/server/www and the
 * ABDoor panel's endpoints. Usage: java stubserver.StubServer [port] [seed.json]. */
package stubserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

	/** One endpoint: returns an envelope (JSONObject), a Reply, or throws Req.Fail. */
	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** A raw answer (files, pages, upload results). */
	public static class Reply {
		final int status;
		final String type;
		final byte[] body;

		public Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public static Reply text(String type, String s) {
			return new Reply(200, type, s.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static StubServer running;

	private final Store store;
	private final Path www;
	private final Map<String, Handler> routes = new HashMap<>();
	private final Map<String, Handler> prefixes = new LinkedHashMap<>();
	private final List<String> log = new ArrayList<>();
	private HttpServer http;
	private java.util.concurrent.ExecutorService pool;

	public StubServer(Path seedFile) throws Exception {
		// Images are drawn with AWT, which must not look for a display.
		System.setProperty("java.awt.headless", "true");
		store = new Store(seedFile);
		www = seedFile.toAbsolutePath().getParent().resolve("www");
		AccountApi.register(this);
		ContentApi.register(this);
		MediaApi.register(this);
		SocialApi.register(this);
		AbdoorApi.register(this);
	}

	public void route(String path, Handler h) {
		routes.put(path, h);
	}

	/** A handler for every path under the prefix (generated and uploaded files). */
	public void prefix(String prefix, Handler h) {
		prefixes.put(prefix, h);
	}

	/** The folder of the H5 pages and sample files. */
	public Path www() {
		return www;
	}

	public Store getStore() {
		return store;
	}

	/** "METHOD path?query" of every request handled, oldest first. */
	public synchronized List<String> getLog() {
		return new ArrayList<>(log);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void listen(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		pool = Executors.newFixedThreadPool(8, r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.start();
	}

	public void close() {
		if (http != null) http.stop(0);
		if (pool != null) pool.shutdownNow();
	}

	// ---- in-process use from tests ----

	/** Starts the server on the port (0 = any free one) with stubs/server/seed.json under the working dir. */
	public static synchronized StubServer start(int port) throws Exception {
		return start(port, defaultSeed());
	}

	public static synchronized StubServer start(int port, Path seedFile) throws Exception {
		stop();
		StubServer s = new StubServer(seedFile);
		s.listen(port);
		running = s;
		return s;
	}

	public static synchronized void stop() {
		if (running != null) running.close();
		running = null;
	}

	/** The server started by start(), or null. */
	public static StubServer get() {
		return running;
	}

	private static Path defaultSeed() {
		Path p = Paths.get("stubs/server/seed.json");
		if (!Files.exists(p)) p = Paths.get("seed.json");
		return p;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path seed = args.length > 1 ? Paths.get(args[1]) : defaultSeed();
		StubServer s = start(port, seed);
		System.out.println("backend stand-in on http://127.0.0.1:" + s.getPort() + " (seed " + seed.toAbsolutePath() + ")");
	}

	// ---- envelope helpers ----

	public static JSONObject ok(Object data, List<?> rows) {
		JSONObject o = new JSONObject(true);
		o.put("rescode", 10000);
		o.put("msg", "");
		if (data != null) o.put("data", data);
		if (rows != null) o.put("rows", rows);
		return o;
	}

	public static JSONObject ok() {
		return ok(null, null);
	}

	public static JSONObject okMsg(String msg) {
		JSONObject o = ok();
		o.put("msg", msg);
		return o;
	}

	public static JSONObject fail(int code, String msg) {
		JSONObject o = new JSONObject(true);
		o.put("rescode", code);
		o.put("msg", msg == null ? "" : msg);
		return o;
	}

	/** One page of rows by index (page number from 0) and count, with the PageBean in data. */
	public static JSONObject page(Req r, List<?> all, int defCount) {
		int count = Math.max(1, r.integer("count", defCount));
		int index = Math.max(0, r.integer("index", 0));
		return ok(pageBean(all.size(), index, count), slice(all, index, count));
	}

	public static <T> List<T> slice(List<T> all, int index, int count) {
		long from = Math.min((long) index * count, all.size());
		long to = Math.min(from + count, all.size());
		return new ArrayList<>(all.subList((int) from, (int) to));
	}

	public static JSONObject pageBean(int all, int index, int count) {
		JSONObject p = new JSONObject(true);
		p.put("all", all);
		p.put("count", count);
		p.put("index", index);
		p.put("pagesCount", (all + count - 1) / count);
		p.put("needall", false);
		return p;
	}

	// ---- dispatch ----

	private void serve(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
			if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
			path = java.net.URLDecoder.decode(path, StandardCharsets.UTF_8);
			Map<String, String> headers = new LinkedHashMap<>();
			ex.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
			byte[] body;
			try (InputStream in = ex.getRequestBody()) {
				body = in.readAllBytes();
			}
			String host = headers.getOrDefault("Host", "127.0.0.1:" + getPort());
			String root = "http://" + host;
			synchronized (this) {
				log.add(ex.getRequestMethod() + " " + ex.getRequestURI());
			}
			reply = dispatch(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), headers, body, root);
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.text("text/plain", "server error: " + e);
			reply = new Reply(500, reply.type, reply.body);
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		if (reply.status == 206 || reply.status == 200) ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = ex.getRequestHeaders().getFirst("Range");
		byte[] body = reply.body;
		int status = reply.status;
		if (range != null && status == 200 && range.startsWith("bytes=") && body.length > 0) {
			String[] se = range.substring(6).split("-", -1);
			long start = se[0].isEmpty() ? 0 : Long.parseLong(se[0]);
			long end = se.length > 1 && !se[1].isEmpty() ? Math.min(Long.parseLong(se[1]), body.length - 1) : body.length - 1;
			if (start >= body.length || start > end) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
				status = 416;
				body = new byte[0];
			} else {
				ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
				byte[] part = new byte[(int) (end - start + 1)];
				System.arraycopy(body, (int) start, part, 0, part.length);
				body = part;
				status = 206;
			}
		}
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head ? -1 : (body.length == 0 ? -1 : body.length));
		if (!head && body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
		ex.close();
	}

	/** Runs one request; also usable without sockets. */
	public Reply dispatch(String method, String path, String rawQuery, Map<String, String> headers, byte[] body, String root) throws Exception {
		Handler h = routes.get(path);
		if (h == null && path.startsWith("/upload")) h = routes.get("/upload");
		if (h == null && "/".equals(path) && "POST".equals(method)) h = routes.get("/upload");
		if (h == null) for (Map.Entry<String, Handler> e : prefixes.entrySet()) if (path.startsWith(e.getKey())) h = e.getValue();
		Object out;
		if (h == null) {
			out = staticFile(path);
			if (out == null) {
				String json = JSON.toJSONString(fail(404, "no such endpoint: " + path));
				return new Reply(404, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
			}
		} else {
			synchronized (store) {
				try {
					Req r = new Req(store, method, path, rawQuery, headers, body, root);
					out = h.handle(r);
				} catch (Req.Fail f) {
					out = path.startsWith("/Union") || path.startsWith("/uaas") ? AbdoorApi.failBody(f) : fail(f.code, f.getMessage());
				}
			}
		}
		if (out instanceof Reply) return (Reply) out;
		String json = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
		return Reply.text("application/json;charset=UTF-8", json.replace("{root}", root));
	}

	/** A file under www: the path itself, path.html or path/index.html, else the same for its parent
	 * folders (so /h5/bjycourse/detail/12 shows h5/bjycourse/detail.html). */
	private Reply staticFile(String path) throws IOException {
		if (path.contains("..")) return null;
		for (String p = path; p.length() > 1; p = p.substring(0, p.lastIndexOf('/'))) {
			Reply r = staticFileAt(www.resolve(p.substring(1)));
			if (r != null) return r;
			if (p.lastIndexOf('/') <= 0) break;
		}
		return null;
	}

	private Reply staticFileAt(Path base) throws IOException {
		for (Path p : new Path[] { base, Paths.get(base + ".html"), base.resolve("index.html") }) {
			if (Files.isRegularFile(p)) {
				String name = p.getFileName().toString();
				String type = name.endsWith(".html") ? "text/html;charset=UTF-8" : name.endsWith(".png") ? "image/png"
						: name.endsWith(".css") ? "text/css" : name.endsWith(".js") ? "application/javascript" : "application/octet-stream";
				return new Reply(200, type, Files.readAllBytes(p));
			}
		}
		return null;
	}

	// ---- generated content used by several parts ----

	/** A PNG with a colour taken from the name and the name written on it. */
	public static byte[] png(String label, int w, int h) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		int hash = label.hashCode();
		g.setColor(new Color(0x40 + (hash & 0x7f), 0x40 + ((hash >> 8) & 0x7f), 0x40 + ((hash >> 16) & 0x7f)));
		g.fillRect(0, 0, w, h);
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, h / 8)));
		g.drawString(label, 8, h / 2);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** A one-page PDF showing the given line. */
	public static byte[] pdf(String line) {
		String text = line.replaceAll("[^ -~]", "?").replace("\\", "").replace("(", "").replace(")", "");
		String stream = "BT /F1 18 Tf 50 780 Td (" + text + ") Tj ET";
		String[] objs = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
		StringBuilder sb = new StringBuilder("%PDF-1.4\n");
		int[] offs = new int[objs.length];
		for (int i = 0; i < objs.length; i++) {
			offs[i] = sb.length();
			sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int xref = sb.length();
		sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
		for (int o : offs) sb.append(String.format("%010d 00000 n \n", o));
		sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	/** Parts of a multipart/form-data body: name, filename, content-type and data. */
	public static List<JSONObject> multipart(Req r) {
		List<JSONObject> parts = new ArrayList<>();
		String ct = r.header("content-type");
		if (ct == null || !ct.contains("boundary=")) return parts;
		String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
		byte[] b = r.body;
		byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(b, sep, 0);
		while (pos >= 0) {
			int start = pos + sep.length;
			if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
			start += 2;
			int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0) break;
			int next = indexOf(b, sep, headEnd);
			if (next < 0) break;
			String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
			JSONObject part = new JSONObject();
			for (String line : head.split("\r\n")) {
				String lower = line.toLowerCase();
				if (lower.startsWith("content-disposition")) {
					for (String attr : line.split(";")) {
						String a = attr.trim();
						if (a.startsWith("name=")) part.put("name", a.substring(5).replace("\"", ""));
						if (a.startsWith("filename=")) part.put("filename", a.substring(9).replace("\"", ""));
					}
				} else if (lower.startsWith("content-type")) {
					part.put("type", line.substring(line.indexOf(':') + 1).trim());
				}
			}
			int dataEnd = next - 2;
			byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
			System.arraycopy(b, headEnd + 4, data, 0, data.length);
			part.put("data", data);
			parts.add(part);
			pos = next;
		}
		return parts;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer: for (int i = from; i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
			return i;
		}
		return -1;
	}

	/** Shallow copy of a seed row without the given keys (lists of ids and nested tables stay server-side). */
	public static JSONObject copy(JSONObject row, String... drop) {
		JSONObject o = new JSONObject(true);
		o.putAll(row);
		for (String d : drop) o.remove(d);
		return o;
	}

	public static JSONArray arr(List<?> l) {
		return new JSONArray(new ArrayList<Object>(l));
	}
}
