/*
 * Part of the GPS platform stand-in (see GpsServer): the trackers of an account or of a tracker login with
 * their positions, the account's groups, and a tracker's details.
 */
package gpsserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class MapMethods {

	/** The keys of a device that GetDeviceList sends (ResolveData.returnDeviceList reads them all). */
	private static final String[] LIST_KEYS = { "id", "name", "car", "status", "icon", "groupID", "latitude",
			"longitude", "type", "acc", "isGT08", "isShowAcc", "course", "stopTimeString", "maxFenceCount",
			"isServersFence", "isShowFenceModel", "isShowFenceType", "isShowStopTime" };

	static void register(final GpsServer server) {
		// ID is a UserID for TypeID 0 (all the account's trackers) and a DeviceID for TypeID 1 (that tracker).
		server.register("GetDeviceList", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				int id = Integer.parseInt(p.get("ID"));
				boolean device = p.get("TypeID").equals("1");
				JSONArray devices = server.data.getJSONArray("devices");
				JSONArray arr = new JSONArray();
				for (int i = 0; i < devices.length(); i++) {
					JSONObject d = devices.getJSONObject(i);
					if ((device ? d.getInt("id") : d.getInt("userId")) == id) {
						arr.put(new JSONObject(d, LIST_KEYS));
					}
				}
				return new JSONObject().put("state", 0).put("arr", arr).toString();
			}
		});
		// The groups of a user, or for a tracker's id the group it belongs to.
		server.register("GetGroupByUserID", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				int id = Integer.parseInt(p.get("UserID"));
				JSONObject device = server.find("users", "id", id) == null ? server.device(id) : null;
				JSONArray groups = server.data.getJSONArray("groups");
				JSONArray arr = new JSONArray();
				for (int i = 0; i < groups.length(); i++) {
					JSONObject g = groups.getJSONObject(i);
					if (device != null ? g.getInt("id") == device.getInt("groupID") : g.getInt("userId") == id) {
						arr.put(new JSONObject().put("id", g.getInt("id")).put("name", g.getString("name")));
					}
				}
				return new JSONObject().put("state", 0).put("arr", arr).toString();
			}
		});
		// The owner is the tracker's user; speed limit, expiry and creation date come from "deviceDetails".
		server.register("GetDeviceDetail", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				JSONObject d = server.device(Integer.parseInt(p.get("DeviceID")));
				if (d == null) {
					return GpsServer.state(1002);
				}
				JSONObject user = server.find("users", "id", d.getInt("userId"));
				JSONObject more = server.data.getJSONObject("deviceDetails").getJSONObject(d.getString("id"));
				return new JSONObject().put("state", 0).put("id", d.getInt("id"))
						.put("speedLimit", more.getInt("speedLimit")).put("name", d.getString("name"))
						.put("sn", d.getString("sn")).put("type", d.getString("type"))
						.put("phone", d.getString("phone")).put("carNum", d.getString("car"))
						.put("userName", user.getString("userName")).put("cellPhone", user.getString("phoneNumber"))
						.put("hireExpireTime", more.getString("hireExpireTime"))
						.put("createTime", more.getString("createTime")).toString();
			}
		});
	}
}
