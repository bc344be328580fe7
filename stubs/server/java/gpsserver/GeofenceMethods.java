/*
 * Part of the GPS platform stand-in (see GpsServer): a tracker's geofences. Fences are kept under "fences",
 * each with its tracker's id; add, edit and delete answer with the codes the fence DALs map:
 * 3001 done, 2005 over the tracker's maxFenceCount, 1002 unknown tracker, 1001 tracker offline, 2001 no such fence.
 */
package gpsserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class GeofenceMethods {

	static void register(final GpsServer server) {
		server.register("GetGeofence", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				if (server.device(Integer.parseInt(p.get("DeviceID").trim())) == null) {
					return GpsServer.state(1002);
				}
				JSONArray arr = new JSONArray();
				JSONArray fences = server.list("fences");
				for (int i = 0; i < fences.length(); i++) {
					if (fences.getJSONObject(i).optString("deviceId").equals(p.get("DeviceID").trim())) {
						arr.put(fences.getJSONObject(i));
					}
				}
				return new JSONObject().put("state", 0).put("arr", arr).toString();
			}
		});
		GpsServer.Method add = new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				String deviceId = p.get("DeviceID").trim();
				String refused = refused(server, deviceId);
				if (refused != null) {
					return refused;
				}
				JSONArray fences = server.list("fences");
				int max = server.device(Integer.parseInt(deviceId)).getInt("maxFenceCount");
				int id = 300;
				boolean[] used = new boolean[max + 2];
				for (int i = 0; i < fences.length(); i++) {
					JSONObject fence = fences.getJSONObject(i);
					id = Math.max(id, fence.getInt("id"));
					if (fence.optString("deviceId").equals(deviceId) && fence.getInt("fenceNo") <= max) {
						used[fence.getInt("fenceNo")] = true;
					}
				}
				int fenceNo = 1;
				while (fenceNo <= max && used[fenceNo]) {
					fenceNo++;
				}
				if (fenceNo > max) {
					return "2005";
				}
				JSONObject fence = new JSONObject().put("id", id + 1).put("deviceId", Integer.parseInt(deviceId)).put("fenceNo", fenceNo)
						.put("Address", p.get("Lat") + "," + p.get("Lng"));
				fences.put(fill(fence, p));
				return "3001";
			}
		};
		server.register("SendGeofenceNew2", add);
		server.register("SendGeofenceNew3", add);
		GpsServer.Method edit = new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				String refused = refused(server, p.get("DeviceID").trim());
				JSONObject fence = server.find("fences", "id", p.get("GeofenceID").trim());
				if (refused != null || fence == null || !fence.optString("deviceId").equals(p.get("DeviceID").trim())) {
					return refused != null ? refused : "2001";
				}
				fill(fence, p);
				return "3001";
			}
		};
		server.register("SendGeofenceEdit", edit);
		server.register("SendGeofenceEdit2", edit);
		server.register("DeleteGeofenceNew1", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				String refused = refused(server, p.get("DeviceID").trim());
				JSONObject fence = server.find("fences", "id", p.get("GeofenceID").trim());
				if (refused != null || fence == null || !fence.optString("deviceId").equals(p.get("DeviceID").trim())) {
					return refused != null ? refused : "2001";
				}
				JSONArray fences = server.list("fences");
				for (int i = 0; i < fences.length(); i++) {
					if (fences.getJSONObject(i) == fence) {
						fences.remove(i);
						break;
					}
				}
				return "3001";
			}
		});
	}

	/** 1002 for an unknown tracker, 1001 for one that is offline (status other than 1 moving, 2 still), else null. */
	private static String refused(GpsServer server, String deviceId) {
		JSONObject device = server.device(Integer.parseInt(deviceId));
		if (device == null) {
			return "1002";
		}
		int status = device.optInt("status");
		return status == 1 || status == 2 ? null : "1001";
	}

	private static JSONObject fill(JSONObject fence, Map<String, String> p) throws Exception {
		return fence.put("name", p.get("FenceName")).put("latitude", p.get("Lat")).put("longitude", p.get("Lng"))
				.put("radius", Integer.parseInt(p.get("Radius").trim())).put("AlarmType", p.get("alarmType"))
				.put("AlarmModel", p.containsKey("alarmModel") ? p.get("alarmModel") : fence.optString("AlarmModel"));
	}
}
