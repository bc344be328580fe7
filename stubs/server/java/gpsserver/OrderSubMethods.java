/*
 * Part of the GPS platform stand-in (see GpsServer): the tracker's SOS numbers, family numbers and
 * displacement (moving) alarm, and the white list. Each setting is a command to the tracker, which
 * keeps the values and answers "OK"; a query is a command the tracker answers with what it keeps.
 * The white list is what the white-list command (SendDeviceCommand Type 70: place, name, number) stored.
 */
package gpsserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

class OrderSubMethods {

	/** JiMiWhiteListActivity.WHITE_LIST_TYPE */
	static final String WHITE_LIST_TYPE = "70";

	static void register(final GpsServer server) {
		server.register("SOSQuery", query(server, "sos"));
		server.register("SOSQueryForJiMi", query(server, "sos"));
		server.register("SOSNumberAdd", set(server, "sos", false));
		server.register("SOSNumberDel", set(server, "sos", true));
		server.register("FamilyNumberQuery", query(server, "family"));
		server.register("FamilyNumberSet", set(server, "family", false));
		server.register("FamilyNumberDelete", set(server, "family", true));
		server.register("FamilyNumberQueryForJiMi", query(server, "familyJiMi"));
		server.register("FamilyNumberSetForJiMi", set(server, "familyJiMi", false));
		server.register("MovingQuery", query(server, "moving"));
		server.register("MovingSet", set(server, "moving", false));
		server.register("MovingSetOFF", set(server, "moving", true));
		server.register("GetWhiteName", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				JSONObject reply = new JSONObject().put("state", 0);
				for (int i = 1; i <= 15; i++) {
					reply.put("name" + i, "").put("number" + i, "");
				}
				JSONArray commands = server.data.optJSONArray("commands");
				String prefix = "Type " + WHITE_LIST_TYPE + ": ";
				for (int i = 0; commands != null && i < commands.length(); i++) {
					JSONObject command = commands.getJSONObject(i);
					if (command.getString("deviceId").equals(p.get("DeviceID").trim()) && command.getString("command").startsWith(prefix)) {
						// place,name,number: the name may hold commas, the place and number do not
						String params = command.getString("command").substring(prefix.length());
						String place = params.substring(0, params.indexOf(','));
						reply.put("name" + place, params.substring(place.length() + 1, params.lastIndexOf(',')))
								.put("number" + place, params.substring(params.lastIndexOf(',') + 1));
					}
				}
				return reply.toString();
			}
		});
	}

	/** A query: a command the tracker answers with the values it keeps under key. */
	private static GpsServer.Method query(final GpsServer server, final String key) {
		return new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				return CommandMethods.send(server, p.get("deviceID"), key + " query", text(key, kept(server, p.get("deviceID"), key)));
			}
		};
	}

	/**
	 * A setting: the tracker keeps the values sent (Number1.. for numbers, Name1.. for names, A/R/M
	 * for moving) and answers "OK". Delete clears the places holding a number sent; moving off
	 * clears the moving alarm.
	 */
	private static GpsServer.Method set(final GpsServer server, final String key, final boolean delete) {
		return new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				String id = CommandMethods.send(server, p.get("deviceID"), key + (delete ? " delete " : " set ") + p, "OK");
				if (id.equals("1002")) {
					return id;
				}
				JSONArray values = kept(server, p.get("deviceID"), key);
				if (key.equals("moving")) {
					values.put(0, delete ? "OFF" : "ON").put(1, p.get("R")).put(2, p.get("M"));
				} else if (key.equals("familyJiMi")) {
					for (int i = 0; i < 3; i++) {
						values.put(i, (p.get("Name" + (i + 1)) + " " + p.get("Number" + (i + 1))).trim());
					}
				} else {
					List<String> sent = Arrays.asList(p.get("Number1"), p.get("Number2"), p.get("Number3"), p.get("Number4"));
					for (int i = 0; i < values.length(); i++) {
						String number = p.get("Number" + (i + 1));
						if (delete && sent.contains(values.getString(i))) {
							values.put(i, "");
						} else if (!delete && number != null && number.trim().length() > 0) {
							values.put(i, number.trim());
						}
					}
				}
				return id;
			}
		};
	}

	/** The values a tracker keeps under key (4 SOS, 2 family, 3 JiMi family, moving on/radius/mode), created empty. */
	private static JSONArray kept(GpsServer server, String deviceId, String key) throws Exception {
		JSONObject tracker = GpsServer.object(GpsServer.object(server.data, "trackerNumbers"), deviceId.trim());
		if (!tracker.has(key)) {
			int size = key.equals("sos") ? 4 : key.equals("family") ? 2 : 3;
			JSONArray values = new JSONArray();
			for (int i = 0; i < size; i++) {
				values.put(key.equals("moving") && i == 0 ? "OFF" : "");
			}
			tracker.put(key, values);
		}
		return tracker.getJSONArray(key);
	}

	/** The tracker's answer to a query: "SOS1:n,SOS2:n,…", "FN1:…", or "MOVING:ON,R=300,M=1" / "MOVING:OFF". */
	private static String text(String key, JSONArray values) throws Exception {
		if (key.equals("moving")) {
			return values.getString(0).equals("ON") ? "MOVING:ON,R=" + values.getString(1) + ",M=" + values.getString(2) : "MOVING:OFF";
		}
		String text = "";
		for (int i = 0; i < values.length(); i++) {
			text += (i > 0 ? "," : "") + (key.equals("sos") ? "SOS" : "FN") + (i + 1) + ":" + values.getString(i);
		}
		return text;
	}
}
