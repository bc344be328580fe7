/*
 * Stand-in for the GPS platform's SOAP web service (the .asmx the app calls), for tests and runs only.
 * It listens on 127.0.0.1 on a free port, keeps its state in memory, seeded from the JSON files in
 * stubs/server/data, and answers each web method the app calls from what it holds and what it was sent.
 * Files in stubs/server/files are served under /files/.
 */
package gpsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class GpsServer {

	/** One web method: the request's properties in order, the text of its Result element back. */
	public interface Method {
		String answer(Map<String, String> params) throws Exception;
	}

	public static final File HOME = new File(System.getProperty("gpsserver.home", "stubs/server"));

	/** All seed files merged by their top-level keys; the methods read and change it. */
	public final JSONObject data = new JSONObject();
	/** Requests received, oldest first: method name and its properties. */
	public final java.util.List<String> calls = new java.util.ArrayList<String>();
	private final Map<String, Method> methods = new HashMap<String, Method>();
	private HttpServer http;
	private int nextId = 1;

	public GpsServer() throws Exception {
		File[] seeds = new File(HOME, "data").listFiles();
		java.util.Arrays.sort(seeds);
		for (File seed : seeds) {
			JSONObject part = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
			for (Iterator<String> keys = part.keys(); keys.hasNext();) {
				String key = keys.next();
				data.put(key, part.get(key));
			}
		}
		AccountMethods.register(this);
		GeofenceMethods.register(this);
		OrderSubMethods.register(this);
		MapMethods.register(this);
		OrderMethods.register(this);
		MoreMethods.register(this);
		AlarmMethods.register(this);
		HistoryMethods.register(this);
		TrackingMethods.register(this);
		CommandMethods.register(this);
	}

	public void register(String name, Method method) {
		methods.put(name, method);
	}

	/** Starts on a free port of 127.0.0.1 and returns "127.0.0.1:port", the app's server-address setting. */
	public String start() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		http.start();
		return address();
	}

	public String address() {
		return "127.0.0.1:" + http.getAddress().getPort();
	}

	public String fileUrl(String name) {
		return "http://" + address() + "/files/" + name;
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized int newId() {
		return nextId++;
	}

	/** The array under key in data, created empty when absent. */
	public JSONArray list(String key) throws org.json.JSONException {
		if (!data.has(key)) {
			data.put(key, new JSONArray());
		}
		return data.getJSONArray(key);
	}

	/** The object under key in parent, created empty when absent. */
	public static JSONObject object(JSONObject parent, String key) throws org.json.JSONException {
		if (!parent.has(key)) {
			parent.put(key, new JSONObject());
		}
		return parent.getJSONObject(key);
	}

	/** The device with this id from "devices", or null. */
	public JSONObject device(int id) {
		return find("devices", "id", id);
	}

	/** The element of array key whose field equals value (compared as text), or null. */
	public JSONObject find(String key, String field, Object value) {
		JSONArray list = data.optJSONArray(key);
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (String.valueOf(value).equals(item.optString(field))) {
				return item;
			}
		}
		return null;
	}

	private void handle(HttpExchange exchange) throws java.io.IOException {
		byte[] reply;
		int status = 200;
		String contentType = "text/xml; charset=utf-8";
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				File file = new File(new File(HOME, "files"), new File(path.substring(7)).getName());
				if (!file.isFile()) {
					throw new java.io.FileNotFoundException(path);
				}
				reply = Files.readAllBytes(file.toPath());
				contentType = "application/octet-stream";
			} else {
				reply = soap(readAll(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			// A failing method gives status 500 with the exception's text as a plain body, still
			// labelled text/xml, whereas an ASP.NET .asmx service answers a failure with a
			// soap:Fault envelope.
			status = 500;
			reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private String soap(byte[] request) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element body = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(request))
				.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
		Element call = firstElement(body.getChildNodes());
		// The web method is picked by the local name of the Body's first element, and the
		// SOAPAction header and request path are ignored, whereas an ASP.NET .asmx service routes
		// by SOAPAction by default.
		String name = call.getLocalName();
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (Node node = call.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				params.put(node.getLocalName(), node.getTextContent());
			}
		}
		Method method = methods.get(name);
		if (method == null) {
			throw new IllegalArgumentException("no web method " + name);
		}
		String result;
		synchronized (this) {
			calls.add(name + params);
			result = method.answer(params);
		}
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>"
				+ result.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				+ "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
	}

	private static Element firstElement(NodeList nodes) {
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element) {
				return (Element) nodes.item(i);
			}
		}
		throw new IllegalArgumentException("empty SOAP body");
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** {"state": state} */
	public static String state(int state) throws Exception {
		return new JSONObject().put("state", state).toString();
	}
}
