/*
 * Part of the GPS platform stand-in (see GpsServer): alarms of an account or tracker, an alarm's position,
 * the address of a position, and the voice recordings of a tracker.
 */
package gpsserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

class AlarmMethods {

	/** DeletedWarnMessages / DeleteVoice: deleted. */
	static final int DELETED = 3001;
	/** DeletedWarnMessages / DeleteVoice: none of the ids is known, nothing deleted. */
	static final int NOTHING_DELETED = 3002;

	static void register(final GpsServer server) {
		// One page of alarms, newest first: TypeID 0 lists every tracker of the account ID, 1 the tracker ID.
		server.register("GetWarnList", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				int id = Integer.parseInt(p.get("ID").trim());
				boolean account = "0".equals(p.get("TypeID").trim());
				int pageNo = Integer.parseInt(p.get("PageNo").trim());
				int pageCount = Integer.parseInt(p.get("PageCount").trim());
				JSONArray alarms = server.data.getJSONArray("alarms");
				JSONArray page = new JSONArray();
				int index = 0;
				for (int i = 0; i < alarms.length(); i++) {
					JSONObject alarm = alarms.getJSONObject(i);
					JSONObject device = server.device(alarm.getInt("deviceId"));
					if (device == null || (account ? device.optInt("userId") : device.getInt("id")) != id) {
						continue;
					}
					if (index++ / pageCount != pageNo - 1) {
						continue;
					}
					page.put(new JSONObject().put("id", alarm.getInt("id")).put("name", device.getString("name"))
							.put("model", device.getString("type")).put("notificationType", alarm.getInt("notificationType"))
							.put("geoName", alarm.getString("geoName")).put("deviceDate", alarm.getString("deviceDate"))
							.put("createDate", alarm.getString("createDate")).put("address", alarm.getString("address"))
							.put("fenceNo", alarm.getInt("fenceNo")).put("alertType", alarm.getString("alertType")));
				}
				return new JSONObject().put("state", 0).put("arr", page).toString();
			}
		});
		server.register("DeletedWarnMessages", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				return GpsServer.state(remove(server.data.getJSONArray("alarms"), "id", p.get("exceptionIds")) ? DELETED : NOTHING_DELETED);
			}
		});
		// "lat,lng" of the alarm; "0,0" when the alarm is unknown or has no position.
		server.register("GetWarnLocation", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				JSONObject alarm = server.find("alarms", "id", p.get("ExceptionID").trim());
				return alarm == null ? "0,0" : alarm.getString("lat") + "," + alarm.getString("lng");
			}
		});
		// The address of the known place nearest to the position.
		server.register("GetAddress", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				double lat = Double.parseDouble(p.get("Lat").trim());
				double lng = Double.parseDouble(p.get("Lng").trim());
				JSONArray places = server.data.getJSONArray("places");
				String address = "";
				double best = Double.MAX_VALUE;
				for (int i = 0; i < places.length(); i++) {
					JSONObject place = places.getJSONObject(i);
					double distance = Math.hypot(place.getDouble("lat") - lat, place.getDouble("lng") - lng);
					if (distance < best) {
						best = distance;
						address = place.getString("address");
					}
				}
				return address;
			}
		});
		// The tracker's recordings, newest first; FilePath is the URL this stand-in serves the audio at.
		server.register("GetVoiceList", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				JSONArray voices = server.data.getJSONArray("voices");
				JSONArray list = new JSONArray();
				for (int i = 0; i < voices.length(); i++) {
					JSONObject voice = voices.getJSONObject(i);
					if (voice.getString("deviceId").equals(p.get("DeviceID").trim())) {
						JSONObject row = new JSONObject(voice.toString()).put("FilePath", server.fileUrl(voice.getString("file")));
						row.remove("deviceId");
						row.remove("file");
						list.put(row);
					}
				}
				return new JSONObject().put("state", 0).put("arr", list).toString();
			}
		});
		server.register("DeleteVoice", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				return GpsServer.state(remove(server.data.getJSONArray("voices"), "ID", p.get("VoiceIDs")) ? DELETED : NOTHING_DELETED);
			}
		});
	}

	/** Removes the items whose field is one of the comma-separated ids; true when any was removed. */
	private static boolean remove(JSONArray items, String field, String ids) throws Exception {
		List<String> wanted = Arrays.asList(ids.trim().split("\\s*,\\s*"));
		boolean removed = false;
		for (int i = items.length() - 1; i >= 0; i--) {
			if (wanted.contains(items.getJSONObject(i).getString(field))) {
				items.remove(i);
				removed = true;
			}
		}
		return removed;
	}
}
