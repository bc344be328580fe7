/*
 * Part of the GPS platform stand-in (see GpsServer): a tracker's live position, an address for a
 * position, and the one-key fence at a point.
 */
package gpsserver;

import org.json.JSONObject;

import java.util.Map;

class TrackingMethods {

	/** The position keys GetLocation takes from the tracker in "devices"; the rest come from "tracking". */
	private static final String[] DEVICE_KEYS = { "latitude", "longitude", "speed", "course", "icon", "acc", "status",
			"stopTimeString", "isShowAcc", "isShowStopTime" };

	static void register(final GpsServer server) {
		server.register("GetLocation", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				String id = p.get("DeviceID").trim();
				JSONObject device = server.device(Integer.parseInt(id));
				JSONObject state = server.data.getJSONObject("tracking").optJSONObject(id);
				if (device == null || state == null) {
					return GpsServer.state(1002);
				}
				JSONObject reply = new JSONObject(state.toString()).put("state", 0);
				for (String key : DEVICE_KEYS) {
					reply.put(key, device.get(key));
				}
				// The stand-in keeps one coordinate pair: the original position is the shown one.
				return reply.put("Olat", device.get("latitude")).put("Olng", device.get("longitude")).toString();
			}
		});
		server.register("SetFastFence", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				String id = CommandMethods.send(server, p.get("DeviceId"),
						"SetFastFence " + p.get("Lat") + "," + p.get("Lng"), "OK");
				if (!id.equals("1002")) {
					server.list("fastFences").put(new JSONObject().put("deviceId", p.get("DeviceId").trim()).put("lat", p.get("Lat"))
							.put("lng", p.get("Lng")).put("mapType", p.get("MapType")));
				}
				return id;
			}
		});
	}
}
