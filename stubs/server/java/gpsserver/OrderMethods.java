/*
 * Part of the GPS platform stand-in (see GpsServer): the command list's own web methods and the reads of a
 * tracker's current settings. Each command is stored through CommandMethods.send with the reply the
 * stand-in's tracker gives at once ("OK" for a setting, its balance text for MoneyQuery).
 */
package gpsserver;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

class OrderMethods {

	/** GetDeviceCommandByNewAll Type → the key of the setting it reads (a SendDeviceCommand Type, or DefenseSet). */
	private static final String[][] READS = { { "36", "22" }, { "46", "DefenseSet" }, { "62", "19" },
			{ "127", "44" }, { "129", "39" }, { "130", "40" }, { "131", "41" } };

	/** The keys of a GetDeviceSetting record (ResolveData.returnDeviceSettingModel). */
	private static final String[] DEVICE_SETTING_KEYS = { "ChangeCard", "LowPower", "BlindZone", "PowerOn", "PowerOff",
			"GPSTimer", "LBSTimer", "TimingSet", "ShutdownSet", "TinkleSet", "SelectTinkle", "SOSAlarm", "SOSAlarmMode" };

	static void register(final GpsServer server) throws Exception {
		// Seeded settings (orderset.json "orderSettings": device id → Type → "Param1,Param2,Param3").
		JSONObject seeds = server.data.optJSONObject("orderSettings");
		for (Iterator<String> ids = seeds == null ? null : seeds.keys(); ids != null && ids.hasNext();) {
			String id = ids.next();
			JSONObject settings = CommandMethods.settings(server, id);
			for (Iterator<String> types = seeds.getJSONObject(id).keys(); types.hasNext();) {
				String type = types.next();
				settings.put(type, seeds.getJSONObject(id).getString(type));
			}
		}
		command(server, "SenSorSet", "value");
		command(server, "Reset", null);
		command(server, "Relay", "val");
		command(server, "ParamSet", null);
		command(server, "DefenseMode", "type");
		command(server, "SOSGet", null);
		server.register("DefenseSet", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				String id = CommandMethods.send(server, p.get("deviceID"), "DefenseSet type=" + p.get("type"), "OK");
				if (!id.equals("1002")) {
					// Read back as Type 46: "0" in field 0 is 撤防 (type 2), "0" in field 1 is 设防 (type 1).
					CommandMethods.settings(server, p.get("deviceID")).put("DefenseSet", p.get("type").equals("1") ? "1,0" : "0,1");
				}
				return id;
			}
		});
		server.register("MoneyQuery", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				JSONObject balances = server.data.getJSONObject("orderSimBalances");
				String carrier = p.get("type").equals("1") ? "中国移动" : "中国联通";
				String reply = carrier + "余额:" + balances.optString(p.get("deviceID").trim(), "0.00") + "元";
				return CommandMethods.send(server, p.get("deviceID"), "MoneyQuery type=" + p.get("type"), reply);
			}
		});
		server.register("GetDeviceCommandByNewAll", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				String value = null;
				for (String[] read : READS) {
					if (read[0].equals(p.get("Type"))) {
						value = CommandMethods.settings(server, p.get("deviceID")).optString(read[1], null);
					}
				}
				if (value == null) {
					return GpsServer.state(0);
				}
				if (p.get("Type").equals("62")) {
					// The SOS alarm switch is sent as 1/0 and read back as ON/OFF.
					value = (value.startsWith("1") ? "ON" : "OFF") + value.substring(value.indexOf(','));
				}
				return new JSONObject().put("state", 100).put("value", value).toString();
			}
		});
		server.register("GetDeviceSetting", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				String id = p.get("DeviceID").trim();
				JSONObject stored = server.data.getJSONObject("orderDeviceSettings").optJSONObject(id);
				JSONObject reply = new JSONObject().put("deviceID", Integer.parseInt(id));
				for (String key : DEVICE_SETTING_KEYS) {
					reply.put(key, stored == null ? 0 : stored.optInt(key));
				}
				// The SOS alarm switch and mode follow the last SOS alarm command (Type 19).
				String sos = CommandMethods.settings(server, id).optString("19", null);
				if (sos != null) {
					String[] fields = sos.split(",");
					reply.put("SOSAlarm", Integer.parseInt(fields[0])).put("SOSAlarmMode", Integer.parseInt(fields[1]));
				}
				// The blind-zone reminder follows the last blind-zone command (Type 72).
				String blindZone = CommandMethods.settings(server, id).optString("72", null);
				if (blindZone != null) {
					reply.put("BlindZone", Integer.parseInt(blindZone.split(",")[0]));
				}
				return reply.toString();
			}
		});
	}

	/** A command web method with deviceID and at most one value, answered "OK" by the tracker. */
	private static void command(final GpsServer server, final String name, final String valueName) {
		server.register(name, new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				String command = name + (valueName == null ? "" : " " + valueName + "=" + p.get(valueName));
				return CommandMethods.send(server, p.get("deviceID"), command, "OK");
			}
		});
	}
}
