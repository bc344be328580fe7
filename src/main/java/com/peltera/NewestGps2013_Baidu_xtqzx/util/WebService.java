/*
 * Sends one SOAP 1.1 request over HTTP POST and pulls out the text of a named result element. The
 * constructor fixes the method name, and SetProperty supplies the parameters in order. Get builds
 * the envelope, posts it to the address from getUrl and parses the reply with readResult. Get
 * never throws: HTTP errors, I/O failures and a reply without the result element all come back as
 * the string "Error".
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.util;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description SOAP 1.1 调用：一次Get发送一个方法，返回<方法Result>的文本；任何失败都返回"Error"
 */
public class WebService {

	private static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * In milliseconds; used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	private Context context;
	private String methodName;
	private List<WebServiceProperty> propertyList = new LinkedList<WebServiceProperty>();

	public WebService(Context context, String methodName) {
		this.context = context;
		this.methodName = methodName;
	}

	/**
	 * The list is kept as given, not copied, and its order becomes the element order in the
	 * request.
	 */
	public void SetProperty(List<WebServiceProperty> property) {
		propertyList = property;
	}

	/**
	 * @Description 服务器地址：设置页保存的"主机:端口"替换Constant.HOST中的主机和端口
	 */
	public static String getUrl(Context context) throws Exception {
		String host = null;
		if (context.getApplicationContext() instanceof AppData) {
			host = ((AppData) context.getApplicationContext()).getHost();
		}
		if (host == null || host.trim().length() == 0) {
			host = context.getSharedPreferences("MY_GPS_UserInfo", Context.MODE_PRIVATE).getString("url", "");
		}
		URL url = new URL(Constant.HOST);
		// With no host set anywhere, the address is Constant.HOST unchanged.
		if (host == null || host.trim().length() == 0) {
			return url.toString();
		}
		String[] hostPort = host.trim().replaceFirst("^https?://", "").split("/")[0].split(":");
		// A non-numeric port throws NumberFormatException, which Get turns into "Error".
		int port = hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : url.getPort();
		return new URL(url.getProtocol(), hostPort[0], port, url.getFile()).toString();
	}

	public String Get(String resultName) {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			body.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ")
				.append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ")
				.append("xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>")
				.append("<").append(methodName).append(" xmlns=\"").append(NAMESPACE).append("\">");
			// Values are escaped, but names are inserted as they are. String.valueOf turns a null
			// value into "null".
			for (WebServiceProperty property : propertyList) {
				body.append("<").append(property.getName()).append(">")
					.append(escape(String.valueOf(property.getValue())))
					.append("</").append(property.getName()).append(">");
			}
			body.append("</").append(methodName).append("></soap:Body></soap:Envelope>");

			connection = (HttpURLConnection) new URL(getUrl(context)).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// The SOAP 1.1 action is the namespace plus the method name, in double quotes.
			connection.setRequestProperty("SOAPAction", "\"" + NAMESPACE + methodName + "\"");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// A SOAP 1.1 fault comes back with status 500, so it also ends here as "Error".
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.i("WebService", methodName + " HTTP " + connection.getResponseCode());
				return "Error";
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end of the stream; the whole reply is buffered before
			// parsing.
			while ((n = in.read(buffer)) > 0) {
				reply.write(buffer, 0, n);
			}
			in.close();
			String result = readResult(reply.toByteArray(), resultName);
			return result == null ? "Error" : result;
		} catch (Exception e) {
			Log.i("WebService", methodName + " " + e);
			return "Error";
		} finally {
			// Runs on every path, including the early returns of "Error".
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * @Description 取出结果元素的文本，空元素为""，没有该元素为null
	 */
	private static String readResult(byte[] reply, String resultName) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new ByteArrayInputStream(reply), "UTF-8");
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && resultName.equals(parser.getName())) {
				StringBuilder text = new StringBuilder();
				while ((event = parser.next()) != XmlPullParser.END_TAG) {
					if (event == XmlPullParser.TEXT) {
						text.append(parser.getText());
					}
				}
				return text.toString();
			}
		}
		return null;
	}

	private static String escape(String value) {
		// This is enough for element content. "&" is replaced first so that the ampersands added
		// by the other two replacements are not escaped again.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
