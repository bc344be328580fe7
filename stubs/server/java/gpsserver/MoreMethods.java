/*
 * Part of the GPS platform stand-in (see GpsServer): the More tab's account methods (profile, passwords,
 * adding a tracker by IMEI, the service provider of an account or a tracker).
 */
package gpsserver;

import org.json.JSONObject;

import java.util.Map;

class MoreMethods {

	/** ChangePassword/ChangeDevicePassword: a wrong old password (用户名或密码错误). */
	static final int WRONG_PASSWORD = 1001;

	static void register(final GpsServer server) {
		server.register("EditUserInfo", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				JSONObject user = server.find("users", "id", p.get("UserId"));
				if (user == null) {
					return GpsServer.state(AccountMethods.LOGIN_FAILED);
				}
				user.put("userName", p.get("UserName")).put("firstName", p.get("FirstName"))
						.put("phoneNumber", p.get("Phone")).put("email", p.get("Email"))
						.put("address", p.get("Address"));
				return GpsServer.state(0);
			}
		});
		server.register("ChangePassword", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				return changePassword(server.find("users", "id", p.get("UserID")), p);
			}
		});
		server.register("ChangeDevicePassword", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				return changePassword(server.find("devices", "id", p.get("DeviceID")), p);
			}
		});
		server.register("AddDeviceToUser", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				String imei = p.get("IMEI");
				if (!imei.matches("\\d{15}")) {
					return GpsServer.state(2001);
				}
				JSONObject device = server.find("devices", "sn", imei);
				if (device == null) {
					return GpsServer.state(2002);
				}
				device.put("userId", Integer.parseInt(p.get("UserID")));
				return GpsServer.state(3001);
			}
		});
		server.register("GetParentUser", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				JSONObject account = server.find("0".equals(p.get("TypeID")) ? "users" : "devices", "id", p.get("ID"));
				JSONObject parent = account == null ? null : server.find("parents", "id", account.opt("parentId"));
				if (parent == null) {
					return GpsServer.state(AccountMethods.LOGIN_FAILED);
				}
				return new JSONObject(parent.toString()).put("state", 10000).toString();
			}
		});
	}

	/** Checks the old password of a user or a tracker and stores the new one: state 0. */
	private static String changePassword(JSONObject account, Map<String, String> p) throws Exception {
		if (account == null || !account.getString("password").equals(p.get("OldPass"))) {
			return GpsServer.state(WRONG_PASSWORD);
		}
		account.put("password", p.get("NewPass"));
		return GpsServer.state(0);
	}
}
