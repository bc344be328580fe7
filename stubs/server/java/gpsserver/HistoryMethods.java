/*
 * Part of the GPS platform stand-in (see GpsServer): a tracker's history track and its fuel statistics.
 * Seed data (history.json): "history" holds each tracker's points by day offset from today ("day": 0 is
 * today) with a time of day, "stop" the minutes a stop lasted; "fuel" holds each tracker's days of a
 * month by month offset from this month, each day [litres, km, driving minutes], and the fuel price.
 */
package gpsserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

class HistoryMethods {

	/** The state of a query that finds nothing (no points, no fuel in that month). */
	static final int NO_DATA = 2;

	static void register(final GpsServer server) {
		server.register("GetDevicesHistory", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd H:mm");
				SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date start = in.parse(p.get("StartTime"));
				Date end = new Date(in.parse(p.get("EndTime")).getTime() + 59999);
				int max = Integer.parseInt(p.get("SelectCount"));
				JSONArray points = server.data.getJSONObject("history").optJSONArray(p.get("DeviceID"));
				JSONArray devices = new JSONArray();
				for (int i = 0; points != null && i < points.length() && devices.length() < max; i++) {
					JSONObject point = points.getJSONObject(i);
					Calendar day = Calendar.getInstance();
					day.add(Calendar.DAY_OF_MONTH, point.getInt("day"));
					Date time = in.parse(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " " + point.getString("time"));
					if (time.before(start) || time.after(end)) {
						continue;
					}
					int stop = point.optInt("stop", 0);
					devices.put(new JSONObject().put("id", i + 1).put("date", out.format(time))
							.put("lat", point.getString("lat")).put("lng", point.getString("lng"))
							.put("s", point.getString("s")).put("c", point.getString("c"))
							.put("stop", stop > 0 ? "1" : "0").put("stm", String.valueOf(stop))
							.put("stmString", stop >= 60 ? stop / 60 + "小时" + stop % 60 + "分钟" : stop + "分钟")
							.put("serverTime", out.format(new Date(time.getTime() + stop * 60000L))));
				}
				if (devices.length() == 0) {
					return GpsServer.state(NO_DATA);
				}
				return new JSONObject().put("state", 0).put("devices", devices).toString();
			}
		});
		server.register("GetTotalFuel", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				JSONArray days = days(server, p);
				if (days == null) {
					return GpsServer.state(NO_DATA);
				}
				double[] sum = sum(days);
				JSONArray arr = new JSONArray();
				for (int i = 0; i < days.length(); i++) {
					arr.put(new JSONObject().put("fuelLv", format(days.getJSONArray(i).getDouble(0))));
				}
				return new JSONObject().put("state", 0).put("monthTotalDistance", format(sum[0]))
						.put("dayAvgDistance", format(sum[0] / days.length()))
						.put("monthFuelCosts", format(sum[0] * price(server, p))).put("arr", arr).toString();
			}
		});
		server.register("GetAvgFuel", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				JSONArray days = days(server, p);
				if (days == null) {
					return GpsServer.state(NO_DATA);
				}
				double[] sum = sum(days);
				JSONArray arr = new JSONArray();
				for (int i = 0; i < days.length(); i++) {
					JSONArray day = days.getJSONArray(i);
					arr.put(new JSONObject().put("fuelLv", format(per100km(day.getDouble(0), day.getDouble(1)))));
				}
				return new JSONObject().put("state", 0).put("monthAvgFuel", format(per100km(sum[0], sum[1])))
						.put("arr", arr).toString();
			}
		});
		server.register("GetMonthStatis", new GpsServer.Method() {
			public String answer(Map<String, String> p) throws Exception {
				JSONArray days = days(server, p);
				if (days == null) {
					return GpsServer.state(NO_DATA);
				}
				double[] sum = sum(days);
				return new JSONObject().put("state", 0)
						.put("avgSpeed", format(sum[2] == 0 ? 0 : sum[1] * 60 / sum[2]))
						.put("totalDistance", format(sum[1])).put("totalTime", format(sum[2] / 60))
						.put("monthFuelLv", format(sum[0])).put("monthFuelCosts", format(sum[0] * price(server, p)))
						.toString();
			}
		});
	}

	/** The tracker's days of the month "yyyy-MM" sent as Month, or null when there are none. */
	private static JSONArray days(GpsServer server, Map<String, String> p) throws Exception {
		JSONObject fuel = server.data.getJSONObject("fuel").optJSONObject(p.get("DeviceID"));
		String[] month = p.get("Month").split("-");
		Calendar now = Calendar.getInstance();
		int offset = Integer.parseInt(month[0]) * 12 + Integer.parseInt(month[1]) - 1
				- (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH));
		return fuel == null ? null : fuel.getJSONObject("months").optJSONArray(String.valueOf(offset));
	}

	private static double price(GpsServer server, Map<String, String> p) throws Exception {
		return server.data.getJSONObject("fuel").getJSONObject(p.get("DeviceID")).getDouble("price");
	}

	/** Litres, km and minutes of all days. */
	private static double[] sum(JSONArray days) throws Exception {
		double[] sum = new double[3];
		for (int i = 0; i < days.length(); i++) {
			for (int k = 0; k < 3; k++) {
				sum[k] += days.getJSONArray(i).getDouble(k);
			}
		}
		return sum;
	}

	private static double per100km(double litres, double km) {
		return km == 0 ? 0 : litres * 100 / km;
	}

	private static String format(double value) {
		return String.format(Locale.US, "%.1f", value);
	}
}
