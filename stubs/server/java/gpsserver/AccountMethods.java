/*
 * Part of the GPS platform stand-in (see GpsServer): login and the splash ad.
 */
package gpsserver;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class AccountMethods {

	/** Login2's state for an unknown account or a wrong password (用户名或密码错误). */
	static final int LOGIN_FAILED = 1001;

	static void register(final GpsServer server) {
		server.register("Login2", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				// LoginType 0: an account by its login name; 1: a tracker by its IMEI.
				String name = p.get("Name");
				JSONObject user = "0".equals(p.get("LoginType")) ? server.find("users", "loginName", name) : null;
				JSONObject device = "1".equals(p.get("LoginType")) ? server.find("devices", "sn", name) : null;
				if (user == null && device == null) {
					return GpsServer.state(LOGIN_FAILED);
				}
				JSONObject account = user != null ? user : device;
				if (!account.getString("password").equals(p.get("Pass"))) {
					return GpsServer.state(LOGIN_FAILED);
				}
				JSONObject reply = new JSONObject().put("state", 0);
				if (user != null) {
					reply.put("loginType", 0).put("userInfo", new JSONObject()
							.put("userID", user.getInt("id"))
							.put("userName", user.getString("userName"))
							.put("loginName", user.getString("loginName"))
							.put("timeZone", user.getString("timeZone"))
							.put("address", user.getString("address"))
							.put("email", user.getString("email"))
							.put("phoneNumber", user.getString("phoneNumber"))
							.put("firstName", user.getString("firstName")));
				} else {
					reply.put("loginType", 1).put("deviceInfo", new JSONObject()
							.put("deviceID", device.getInt("id"))
							.put("deviceName", device.getString("name"))
							.put("timeZone", device.getString("timeZone")));
				}
				return reply.toString();
			}
		});
		server.register("GetAdPage", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				JSONObject ad = server.data.getJSONObject("ad");
				if (!ad.getBoolean("on")) {
					return new JSONObject().put("state", 0).put("Status", 1).toString();
				}
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				long now = System.currentTimeMillis();
				return new JSONObject().put("state", 0).put("Status", 0)
						.put("imeName", ad.getString("imeName"))
						.put("imgPath", server.fileUrl(ad.getString("file")))
						.put("showTime", ad.getInt("showTime"))
						.put("startDate", format.format(new Date(now - 86400000L)))
						.put("endDate", format.format(new Date(now + 86400000L))).toString();
			}
		});
	}
}
