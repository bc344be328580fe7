/*
 * Part of the GPS platform stand-in (see GpsServer): commands to trackers. A command is stored with the
 * tracker's reply, which the stand-in's tracker gives at once; GetResponse hands that reply back.
 */
package gpsserver;

import org.json.JSONObject;

import java.util.Map;

public class CommandMethods {

	/** Command ids start here, above every code the app treats as a failure. */
	private static final int FIRST_ID = 20000;

	/**
	 * Stores a command for a tracker and returns its id, or "1002" (DeviceID无效) for an unknown tracker.
	 * Setting commands also keep their parameters per tracker and Type under "settings".
	 */
	public static String send(GpsServer server, String deviceId, String command, String reply) throws Exception {
		if (server.device(Integer.parseInt(deviceId.trim())) == null) {
			return "1002";
		}
		int id = FIRST_ID + server.newId();
		server.list("commands").put(new JSONObject().put("id", id).put("deviceId", deviceId.trim()).put("command", command).put("reply", reply));
		return String.valueOf(id);
	}

	/** The settings stored for a tracker (Type → "Param1,Param2,Param3"), created when absent. */
	public static JSONObject settings(GpsServer server, String deviceId) throws Exception {
		return GpsServer.object(GpsServer.object(server.data, "settings"), deviceId.trim());
	}

	static void register(final GpsServer server) {
		server.register("SendDeviceCommand", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				String params = p.get("Param1") + "," + p.get("Param2") + (p.containsKey("Param3") ? "," + p.get("Param3") : "");
				String id = send(server, p.get("deviceID"), "Type " + p.get("Type") + ": " + params, "OK");
				if (!id.equals("1002")) {
					settings(server, p.get("deviceID")).put(p.get("Type"), params);
				}
				return id;
			}
		});
		server.register("GetResponse", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				JSONObject command = server.find("commands", "id", p.get("CommandID").trim());
				return command == null ? "" : command.getString("reply");
			}
		});
	}
}
