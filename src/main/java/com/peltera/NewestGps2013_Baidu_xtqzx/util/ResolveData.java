/*
 * Turns JSON reply strings into the app's model objects and single values, with one method per
 * reply shape. Each method parses its argument with org.json, reads fixed keys, and catches parse
 * errors instead of throwing. Callers therefore get one of three results on bad input: a default
 * value, a partly filled object, or whatever an earlier call left in a field. Most methods keep
 * the parsed root in jsonObject and nested objects or array entries in jsonObjectTemp, and many
 * keep their result in an instance field, so calls on one instance share and overwrite this state.
 * No call order is required, but a field-backed method that fails before building its new result
 * returns the value its previous successful call stored.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.util;

import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.AvgFuelModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceDetailModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceHistoryModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceInfoModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceSettingALLModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceSettingModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceStatusModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceStatusSEModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DistanceModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DrivingDestinationModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DrivingModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.FaultModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.GeofenceModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.GetParentUserModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.MonthStatisModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.RemoteListeningModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.TotalFuelModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.TrackingModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.UserGroupModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.UserInfoModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.UserPushDALModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.VehicleConditionAnalysisModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WarmListModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WhiteNameGetModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResolveData {
	/**
	 * Length of the array most recently read by a list parser; each of them overwrites it before
	 * looping.
	 */
	private int arrayLength;
	/**
	 * Holds the last value returnState read, so a failed returnState call returns that value.
	 */
	private int state;
	/**
	 * Holds the last value returnLastLocID read; it is returned again when a later reply lacks
	 * "lastLocationID".
	 */
	private int LastLocID;
	/**
	 * Root object of the reply most recently parsed by any method that assigns it; every such call
	 * replaces it, so it never belongs to one call.
	 */
	private JSONObject jsonObject;
	/**
	 * Nested object or current array entry of the latest parse; loops reassign it per entry.
	 */
	private JSONObject jsonObjectTemp;
	private String userInfoStr;// userInfo json
	private String deviceInfoStr;// deviceInfo json
	private String lastDeviceUtcDate;// 当前设备的UTC时间
	private UserInfoModel userInfo;// 实体类userInfo
	/**
	 * Holds the last value returnLoginType read, so a reply without "loginType" returns the
	 * earlier value, or 0 on the first call.
	 */
	private int loginType;
	private DeviceInfoModel deviceInfo;// 实体类deviceInfo
	/**
	 * Result of returnDeviceList; it is replaced only once a reply parses and has an "arr" array.
	 */
	private ArrayList<DeviceStatusModel> deviceList;
	private ArrayList<DeviceStatusSEModel> deviceSEList;
	private ArrayList<UserGroupModel> groupList;// 分组列表
	private ArrayList<DeviceHistoryModel> deviceHistoryList;// 历史数据列表
	private ArrayList<WarmListModel> warmList;// 报警信息列表
	private ArrayList<FaultModel> faultList;// 故障查询列表
	private ArrayList<DrivingDestinationModel> drivingDestinationList;// 驾驶日志列表
	private ArrayList<String> fuelLvList;// 平均油耗列表
	private ArrayList<String> totalLvList;// 油耗统计
	private ArrayList<String> distanceList;// 里程统计

	/**
	 * Scratch references for single models: each parse or loop iteration points one at a new
	 * object before filling it, so list elements are distinct objects.
	 */
	private UserGroupModel userGroup;// 实体类UserGroup
	private DeviceStatusModel deviceStatus;// 实体类deviceStatus
	private DeviceStatusSEModel deviceStatusSE;// 实体类deviceStatusSE
	private TrackingModel trackingMod;// 实体类tracking
	private DeviceHistoryModel deviceHistory;// 实体类historyDevice
	private WarmListModel warmListMod;// 实体类WarmList
	private VehicleConditionAnalysisModel vehicleConditionAnalysisModel;// 实体类VehicleConditionAnalysisModel
	private FaultModel faultModel;// 实体类FaultModel
	private DrivingDestinationModel drivingDestinationModel;// 实体类DrivingDestinationModel
	private DrivingModel drivingModel;// 实体类DrivingModel
	private MonthStatisModel monthStatisModel;// 实体类MonthStatisModel
	private AvgFuelModel avgFuelModel;// 实体类AvgFuelModel
	private TotalFuelModel totalFuelModel;// 实体类TotalFuelModel
	private DistanceModel distanceModel;// 实体类DistanceModel
	private DeviceDetailModel deviceDetail;// 设备详情
	private GetParentUserModel getParentUserModel;// 获取个人信息
	private UserPushDALModel userPushDALModel;// 获取推送设置

	/**
	 * Returns 0 when the reply cannot be parsed or has no "Type". returnMessagetype below reads the
	 * same key but returns -1 on failure.
	 */
	public int returnMessageType(String dataStr) {// 判断返回来的是什么数据
		int type = 0;
		try {
			jsonObject = new JSONObject(dataStr);
			type = jsonObject.getInt("Type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("state", "messagetype=" + type);
		return type;
	}

	/**
	 * Reads "n_builder_id" with getString, which also accepts a number and returns its text.
	 * Returns "" when the reply does not parse or lacks the key.
	 */
	public String returnUserID(String dataStr) {
		String n_builder_id = "";
		try {
			jsonObject = new JSONObject(dataStr);
			n_builder_id = jsonObject.getString("n_builder_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("state", "studentid=" + state);
		return n_builder_id;
	}

	/**
	 * Goes through the loginType field rather than a local, so failure returns the previous result
	 * instead of a fixed default.
	 */
	public int returnLoginType(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			loginType = jsonObject.getInt("loginType");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return loginType;
	}

	/**
	 * A failed call returns the state this method stored last, 0 the first time.
	 */
	public int returnState(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			state = jsonObject.getInt("state");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return state;
	}

	/**
	 * The key is "Status" with a capital S, unlike returnState's "state", and keys are
	 * case-sensitive. Example: {"Status":2} gives 2, while {"status":2} gives -1. getInt also
	 * coerces a numeric string, so {"Status":"2"} gives 2.
	 */
	public int returnStatus(String dataStr) {
		int Status = -1;
		try {
			jsonObject = new JSONObject(dataStr);
			Status = jsonObject.getInt("Status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Status;
	}

	/**
	 * Returns "" when the reply does not parse or has no "imeName"; a number under that key comes
	 * back as its text.
	 */
	public String returnImeName(String dataStr) {
		String imeName = "";
		try {
			jsonObject = new JSONObject(dataStr);
			imeName = jsonObject.getString("imeName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imeName;
	}

	/**
	 * Parses into a throwaway object and leaves the jsonObject field untouched, unlike
	 * returnMessageType, which reads the same key.
	 */
	public int returnMessagetype(String ResolveString) {
		int type = -1;
		try {
			type = new JSONObject(ResolveString).getInt("Type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return type;
	}

	/**
	 * Same pattern as returnFileID and returnDeviceID below: a local parse, getInt with
	 * numeric-string coercion, and -1 when the reply does not parse or lacks the key.
	 */
	public int returnVoice(String ResolveString) {
		int voice = -1;
		try {
			voice = new JSONObject(ResolveString).getInt("Voice");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return voice;
	}

	public int returnFileID(String ResolveString) {
		int fileID = -1;
		try {
			fileID = new JSONObject(ResolveString).getInt("FileID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fileID;
	}

	public int returnDeviceID(String ResolveString) {
		int deviceID = -1;
		try {
			deviceID = new JSONObject(ResolveString).getInt("DeviceID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deviceID;
	}

	/**
	 * Keys are read in order, and the first missing or mistyped key ends the try. The new model
	 * then keeps only the fields set before that key. If the string itself does not parse, the
	 * model from the previous call is returned, or null on the first call.
	 */
	public DeviceDetailModel returnDeviceDetailModel(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			deviceDetail = new DeviceDetailModel();
			deviceDetail.id = jsonObject.getInt("id");
			deviceDetail.speedLimit = jsonObject.getInt("speedLimit");
			deviceDetail.name = jsonObject.getString("name");
			deviceDetail.sn = jsonObject.getString("sn");
			deviceDetail.type = jsonObject.getString("type");
			deviceDetail.phone = jsonObject.getString("phone");
			deviceDetail.carNum = jsonObject.getString("carNum");
			deviceDetail.userName = jsonObject.getString("userName");
			deviceDetail.cellPhone = jsonObject.getString("cellPhone");
			deviceDetail.hireExpireTime = jsonObject.getString("hireExpireTime");
			deviceDetail.createTime = jsonObject.getString("createTime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deviceDetail;
	}

	/**
	 * A reply without "lastLocationID" returns the id stored by the last successful call, or 0 if
	 * none.
	 */
	public int returnLastLocID(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			LastLocID = jsonObject.getInt("lastLocationID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return LastLocID;
	}

	/**
	 * A failed read returns the date stored by the last successful call, or null if there was
	 * none.
	 */
	public String returnLastDeviceUtcDate(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			lastDeviceUtcDate = jsonObject.getString("lastDeviceUtcDate");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lastDeviceUtcDate;
	}

	public UserInfoModel returnUserModel(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			userInfoStr = jsonObject.getString("userInfo");
			// "userInfo" is fetched as a string and parsed again. This works whether the server
			// nests an object or sends it as an escaped JSON string, because getString on a nested
			// object yields its JSON text.
			jsonObjectTemp = new JSONObject(userInfoStr);
			// The model is replaced only after both parses succeed, so a reply without a usable
			// "userInfo" returns the previous call's model, or null.
			userInfo = new UserInfoModel();
			userInfo.userID = jsonObjectTemp.getInt("userID");
			userInfo.userName = jsonObjectTemp.getString("userName");
			userInfo.loginName = jsonObjectTemp.getString("loginName");
			userInfo.timeZone = jsonObjectTemp.getString("timeZone");
			userInfo.address = jsonObjectTemp.getString("address");
			userInfo.email = jsonObjectTemp.getString("email");
			userInfo.phoneNumber = jsonObjectTemp.getString("phoneNumber");
			userInfo.firstName = jsonObjectTemp.getString("firstName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userInfo;
	}

	public DeviceInfoModel returnDeviceModel(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			deviceInfoStr = jsonObject.getString("deviceInfo");
			Log.i("deviceInfo", deviceInfoStr);
			// Re-parsed the same way as "userInfo" in returnUserModel; a missing "deviceInfo" key
			// keeps the previous deviceInfo.
			jsonObjectTemp = new JSONObject(deviceInfoStr);
			deviceInfo = new DeviceInfoModel();
			deviceInfo.deviceID = jsonObjectTemp.getInt("deviceID");
			deviceInfo.deviceName = jsonObjectTemp.getString("deviceName");
			deviceInfo.timeZone = jsonObjectTemp.getString("timeZone");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deviceInfo;
	}

	/*
	 * 分组列表的数据源
	 */
	public ArrayList<DeviceStatusModel> returnDeviceList(String dataStr) {
		Log.i("returnDeviceList", dataStr);
		try {
			jsonObject = new JSONObject(dataStr);
			JSONArray jsonArray = jsonObject.getJSONArray("arr");
			arrayLength = jsonArray.length();
			// The list is recreated only after "arr" is found, so a reply without it returns the
			// list from the previous call, or null on the first call.
			deviceList = new ArrayList<DeviceStatusModel>();
			// An empty array skips the loop and returns an empty list.
			if (arrayLength != 0) {
				for (int i = 0; i < arrayLength; i++) {
					jsonObjectTemp = jsonArray.getJSONObject(i);
					deviceStatus = new DeviceStatusModel();
					deviceStatus.id = jsonObjectTemp.getInt("id");
					deviceStatus.name = jsonObjectTemp.getString("name");
					deviceStatus.car = jsonObjectTemp.getString("car");
					deviceStatus.status = jsonObjectTemp.getInt("status");
					deviceStatus.icon = jsonObjectTemp.getString("icon");
					deviceStatus.groupID = jsonObjectTemp.getInt("groupID");
					deviceStatus.lat = jsonObjectTemp.getString("latitude");
					deviceStatus.lng = jsonObjectTemp.getString("longitude");
					deviceStatus.type = jsonObjectTemp.getString("type");
					Log.i("DeviceType", "DAL DeviceType=" + jsonObjectTemp.getString("type"));
					deviceStatus.acc = jsonObjectTemp.getInt("acc");
					deviceStatus.isGT08 = jsonObjectTemp.getInt("isGT08");
					deviceStatus.isShowAcc = jsonObjectTemp.getInt("isShowAcc");
					deviceStatus.course = jsonObjectTemp.getInt("course");
					deviceStatus.stopTimeString = jsonObjectTemp.getString("stopTimeString");
					deviceStatus.maxFenceCount = jsonObjectTemp.getInt("maxFenceCount");
					deviceStatus.isServersFence = jsonObjectTemp.getInt("isServersFence");
					deviceStatus.isShowFenceModel = jsonObjectTemp.getInt("isShowFenceModel");
					deviceStatus.isShowFenceType = jsonObjectTemp.getInt("isShowFenceType");
					deviceStatus.isShowStopTime = jsonObjectTemp.getInt("isShowStopTime");
					Log.i("NewParameters",
							"DalParameters:maxFenceCount=" + jsonObjectTemp.getInt("maxFenceCount") + ",isServersFence="
									+ jsonObjectTemp.getInt("isServersFence") + ",isShowFenceModel="
									+ jsonObjectTemp.getInt("isShowFenceModel") + ",isShowFenceType="
									+ jsonObjectTemp.getString("isShowFenceType") + ",isShowStopTime="
									+ jsonObjectTemp.getInt("isShowStopTime"));
					// An entry is added only after all its keys were read. A missing key throws,
					// ends the loop, and leaves the entries added before it. Example: with three
					// entries where the second lacks "acc", the returned list holds only the
					// first.
					deviceList.add(deviceStatus);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deviceList;
	}

	/*
	 * 电子围栏
	 */
	public ArrayList<GeofenceModel> returnGeofenceModelList(String dataStr) {
		// Built locally before parsing, so an unparsable reply yields an empty list rather than an
		// earlier result.
		ArrayList<GeofenceModel> geofenceModelList = new ArrayList<GeofenceModel>();
		try {
			jsonObject = new JSONObject(dataStr);
			JSONArray jsonArray = jsonObject.getJSONArray("arr");
			arrayLength = jsonArray.length();
			// As in returnDeviceList, the first entry missing a key ends parsing, and entries
			// before it are kept.
			if (arrayLength != 0) {
				for (int i = 0; i < arrayLength; i++) {
					jsonObjectTemp = jsonArray.getJSONObject(i);
					GeofenceModel geofenceModel = new GeofenceModel();
					geofenceModel.id = jsonObjectTemp.getInt("id");
					geofenceModel.name = jsonObjectTemp.getString("name");
					geofenceModel.latitude = jsonObjectTemp.getString("latitude");
					geofenceModel.longitude = jsonObjectTemp.getString("longitude");
					geofenceModel.radius = jsonObjectTemp.getInt("radius");
					geofenceModel.AlarmType = jsonObjectTemp.getString("AlarmType");
					geofenceModel.fenceNo = jsonObjectTemp.getInt("fenceNo");
					// The server's "AlarmModel" key fills FencealarmType, while "AlarmType" fills
					// AlarmType.
					geofenceModel.FencealarmType = jsonObjectTemp.getString("AlarmModel");
					geofenceModel.Address = jsonObjectTemp.getString("Address");
					geofenceModelList.add(geofenceModel);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return geofenceModelList;
	}

	/*
	 * 获取SE状态列表
	 */
	public ArrayList<DeviceStatusSEModel> returnDeviceSEList(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			JSONArray jsonArray = jsonObject.getJSONArray("arr");
			arrayLength = jsonArray.length();
			// Recreated only after "arr" is found, so a reply without it returns the previous
			// call's list, or null.
			deviceSEList = new ArrayList<DeviceStatusSEModel>();
			if (arrayLength != 0) {
				for (int i = 0; i < arrayLength; i++) {
					jsonObjectTemp = jsonArray.getJSONObject(i);
					deviceStatusSE = new DeviceStatusSEModel();
					deviceStatusSE.id = jsonObjectTemp.getInt("id");
					deviceStatusSE.status = jsonObjectTemp.getInt("status");
					deviceStatusSE.lat = jsonObjectTemp.getString("latitude");
					deviceStatusSE.lng = jsonObjectTemp.getString("longitude");
					deviceStatusSE.acc = jsonObjectTemp.getInt("acc");
					// Added after all five keys were read; an entry missing any of them ends the
					// loop and keeps earlier entries.
					deviceSEList.add(deviceStatusSE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deviceSEList;
	}

	/*
	 * 用户分组列表
	 */
	public ArrayList<UserGroupModel> returnGroupList(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			JSONArray jsonArray = jsonObject.getJSONArray("arr");
			arrayLength = jsonArray.length();
			// Same rules as the device lists: a missing "arr" returns the previous list, and a bad
			// entry truncates the new list at that point.
			groupList = new ArrayList<UserGroupModel>();
			if (arrayLength != 0) {
				for (int i = 0; i < arrayLength; i++) {
					jsonObjectTemp = jsonArray.getJSONObject(i);
					userGroup = new UserGroupModel();
					userGroup.id = jsonObjectTemp.getInt("id");
					userGroup.name = jsonObjectTemp.getString("name");
					groupList.add(userGroup);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return groupList;
	}

	/**
	 ** 设备信息详情model &&地图数据
	 **
	 */
	public TrackingModel returnTracking(String dataStr) {
		try {
			Log.v("returnTracking", "returnTracking");
			jsonObject = new JSONObject(dataStr);
			// A new model is made only after the reply parses. Every key is required: the first
			// one missing returns this model with only earlier fields set. The battery value comes
			// from the capitalised key "Battery".
			trackingMod = new TrackingModel();
			trackingMod.deviceUtcDate = jsonObject.getString("deviceUtcDate");
			trackingMod.latitude = jsonObject.getString("latitude");
			trackingMod.longitude = jsonObject.getString("longitude");
			trackingMod.speed = jsonObject.getString("speed");
			trackingMod.course = jsonObject.getInt("course");
			trackingMod.isStop = jsonObject.getInt("isStop");
			trackingMod.icon = jsonObject.getString("icon");
			trackingMod.distance = jsonObject.getString("distance");
			trackingMod.acc = jsonObject.getInt("acc");
			trackingMod.status = jsonObject.getInt("status");
			trackingMod.lastCommunication = jsonObject.getString("lastCommunication");
			trackingMod.Olat = jsonObject.getString("Olat");
			trackingMod.Olng = jsonObject.getString("Olng");
			trackingMod.dataType = jsonObject.getInt("dataType");
			trackingMod.battery = jsonObject.getString("Battery");
			trackingMod.stopTimeMinute = jsonObject.getString("stopTimeMinute");
			trackingMod.stopTimeString = jsonObject.getString("stopTimeString");
			// GPS信号或GSM信号
			trackingMod.Signal = jsonObject.getString("Signal");
			trackingMod.StarNumber = jsonObject.getInt("StarNumber");
			trackingMod.commandSend = jsonObject.getInt("commandSend");
			trackingMod.promptLocation = jsonObject.getInt("promptLocation");
			trackingMod.fastFence = jsonObject.getInt("fastFence");
			trackingMod.isShowAcc = jsonObject.getInt("isShowAcc");
			trackingMod.isShowSpeed = jsonObject.getInt("isShowSpeed");
			trackingMod.isShowBattery = jsonObject.getInt("isShowBattery");
			trackingMod.isShowCommunication = jsonObject.getInt("isShowCommunication");
			trackingMod.isShowStopTime = jsonObject.getInt("isShowStopTime");
			trackingMod.remoteListening = jsonObject.getInt("remoteListening");
			// Every key logged here was already read above, so this log cannot abort a model that
			// reached this point.
			Log.i("NewParameters",
					"DalParams:commandSend=" + jsonObject.getInt("commandSend") + ",promptLocation="
							+ jsonObject.getInt("promptLocation") + ",fastFence=" + jsonObject.getInt("fastFence")
							+ ",isShowAcc=" + jsonObject.getInt("isShowAcc") + ",isShowSpeed="
							+ jsonObject.getInt("isShowSpeed") + ",isShowBattery=" + jsonObject.getInt("isShowBattery")
							+ ",isShowCommunication=" + jsonObject.getInt("isShowBattery") + ",isShowStopTime="
							+ jsonObject.getInt("isShowStopTime") + ",remoteListening="
							+ jsonObject.getInt("remoteListening"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return trackingMod;
	}

	/*
	 * 历史页面的数据源
	 */
	public ArrayList<DeviceHistoryModel> returnDeviceHistoryList(String dataStr) {

		// Declared outside the try so the loop below can use it; if "devices" is missing,
		// arrayLength stays 0 and the null array is never touched.
		JSONArray jsonArray = null;
		// Reset first because the field still holds the previous list call's length. Without the
		// reset, a parse failure would loop that stale length over a null array.
		arrayLength = 0;
		try {
			jsonObject = new JSONObject(dataStr);
			jsonArray = jsonObject.getJSONArray("devices");
			arrayLength = jsonArray.length();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Always a fresh list, so an unparsable reply or missing "devices" returns an empty list
		// rather than an older one.
		deviceHistoryList = new ArrayList<DeviceHistoryModel>();

		if (arrayLength != 0) {
			for (int i = 0; i < arrayLength; i++) {
				try {
					// The opt accessors return defaults instead of throwing: optString gives ""
					// and optInt gives 0 for a missing key, so a sparse point still becomes a
					// model. A non-object entry makes optJSONObject return null, the next read
					// throws, the catch swallows it, and an empty model is still added, so the
					// list keeps one model per array entry.
					jsonObjectTemp = jsonArray.optJSONObject(i);
					deviceHistory = new DeviceHistoryModel();
					deviceHistory.date = jsonObjectTemp.optString("date");
					deviceHistory.lat = jsonObjectTemp.optString("lat");
					deviceHistory.lng = jsonObjectTemp.optString("lng");
					deviceHistory.s = jsonObjectTemp.optString("s");
					// The short key "c" fills course.
					deviceHistory.course = jsonObjectTemp.optString("c");
					deviceHistory.stop = jsonObjectTemp.optString("stop");
					deviceHistory.stm = jsonObjectTemp.optString("stm");
					deviceHistory.i = jsonObjectTemp.optString("i");
					deviceHistory.id = jsonObjectTemp.optInt("id");
					deviceHistory.stmString = jsonObjectTemp.optString("stmString");
					deviceHistory.serverTime = jsonObjectTemp.optString("serverTime");
				} catch (Exception e) {
				}
				deviceHistoryList.add(deviceHistory);
			}
		}
		return deviceHistoryList;
	}

	/*
	 * 报警列表的数据源
	 */
	public ArrayList<WarmListModel> returnWarmList(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			JSONArray jsonArray = jsonObject.getJSONArray("arr");
			arrayLength = jsonArray.length();
			// Recreated only after "arr" is found; otherwise the previous call's list, or null, is
			// returned.
			warmList = new ArrayList<WarmListModel>();
			if (arrayLength != 0) {
				for (int i = 0; i < arrayLength; i++) {
					jsonObjectTemp = jsonArray.getJSONObject(i);
					warmListMod = new WarmListModel();
					warmListMod.id = jsonObjectTemp.getInt("id");
					warmListMod.name = jsonObjectTemp.getString("name");
					warmListMod.model = jsonObjectTemp.getString("model");
					warmListMod.notificationType = jsonObjectTemp.getInt("notificationType");
					warmListMod.geoName = jsonObjectTemp.getString("geoName");
					warmListMod.deviceDate = jsonObjectTemp.getString("deviceDate");
					warmListMod.createDate = jsonObjectTemp.getString("createDate");
					// The server key "address" fills the field spelled adress.
					warmListMod.adress = jsonObjectTemp.getString("address");
					warmListMod.fenceNo = jsonObjectTemp.getInt("fenceNo");
					warmListMod.alertType = jsonObjectTemp.getString("alertType");
					Log.i("returnWarmList_geoName", warmListMod.geoName);
					// Added only after all ten keys were read; the first incomplete entry ends the
					// loop, and earlier entries are kept.
					warmList.add(warmListMod);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return warmList;
	}

	/**
	 * 车辆状态数据
	 */
	public VehicleConditionAnalysisModel returnVehicleConditionAnalysis(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			// "FaultCount" is read first, so a reply lacking it returns this new model with every
			// car-status field unset.
			vehicleConditionAnalysisModel = new VehicleConditionAnalysisModel();
			// 故障
			vehicleConditionAnalysisModel.faultCountStr = jsonObject.getString("FaultCount");
			// 车辆状态
			jsonObjectTemp = new JSONObject(jsonObject.getString("carStatus"));
			vehicleConditionAnalysisModel.deviceUtcTimeStr = jsonObjectTemp.getString("deviceUtcTime");
			vehicleConditionAnalysisModel.vssStr = jsonObjectTemp.getString("vss");
			vehicleConditionAnalysisModel.rpmStr = jsonObjectTemp.getString("rpm");
			vehicleConditionAnalysisModel.ectStr = jsonObjectTemp.getString("ect");
			vehicleConditionAnalysisModel.vpwrStr = jsonObjectTemp.getString("vpwr");
			vehicleConditionAnalysisModel.loadingStr = jsonObjectTemp.getString("loading");
			vehicleConditionAnalysisModel.fuelLvStr = jsonObjectTemp.getString("fuelLv");
			vehicleConditionAnalysisModel.runTimeStr = jsonObjectTemp.getString("runTime");
			vehicleConditionAnalysisModel.fuelStr = jsonObjectTemp.getString("fuel");
			vehicleConditionAnalysisModel.distanceStr = jsonObjectTemp.getString("distance");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return vehicleConditionAnalysisModel;
	}

	/**
	 * 故障信息数据
	 */
	public ArrayList<FaultModel> returnFaultList(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			JSONArray jsonArray = jsonObject.getJSONArray("arr");
			arrayLength = jsonArray.length();
			// Same rules as the other "arr" lists: a missing array returns the previous list, and
			// a bad entry truncates the new one.
			faultList = new ArrayList<FaultModel>();
			if (arrayLength != 0) {
				for (int i = 0; i < arrayLength; i++) {
					jsonObjectTemp = jsonArray.getJSONObject(i);
					faultModel = new FaultModel();
					faultModel.id = jsonObjectTemp.getInt("id");
					faultModel.deviceUtcTimeStr = jsonObjectTemp.getString("deviceUtcTime");
					faultModel.faultCodeStr = jsonObjectTemp.getString("faultCode");
					faultModel.faultDetailStr = jsonObjectTemp.getString("faultDetail");
					faultList.add(faultModel);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return faultList;
	}

	/**
	 * 驾驶日志
	 */
	public DrivingModel returnDrivingModel(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			drivingModel = new DrivingModel();
			drivingModel.dayFuelLvStr = jsonObject.getString("dayFuelLv");
			drivingModel.drivingDistanceStr = jsonObject.getString("drivingDistance");
			drivingModel.avgFuelStr = jsonObject.getString("avgFuel");
			// The three summary keys come first, so a missing summary key ends parsing before any
			// trip is read.
			JSONArray jsonArray = jsonObject.getJSONArray("arr");
			arrayLength = jsonArray.length();
			drivingDestinationList = new ArrayList<DrivingDestinationModel>();
			if (arrayLength != 0) {
				for (int i = 0; i < arrayLength; i++) {
					jsonObjectTemp = jsonArray.getJSONObject(i);
					drivingDestinationModel = new DrivingDestinationModel();
					drivingDestinationModel.beginDateStr = jsonObjectTemp.getString("beginDate");
					drivingDestinationModel.endDateStr = jsonObjectTemp.getString("endDate");
					drivingDestinationModel.distanceStr = jsonObjectTemp.getString("distance");
					drivingDestinationModel.formStr = jsonObjectTemp.getString("form");
					drivingDestinationModel.toStr = jsonObjectTemp.getString("to");
					drivingDestinationList.add(drivingDestinationModel);
				}
				// Attached only when at least one trip parsed and none failed. If an entry lacks a
				// key, the exception skips this line, so partly parsed trips stay in the field and
				// never reach the model. With an empty array the model's list is not assigned
				// here.
				drivingModel.drivingDestinationList = drivingDestinationList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return drivingModel;
	}

	/**
	 * 月统计
	 */
	public MonthStatisModel returnMonthStatisModel(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			monthStatisModel = new MonthStatisModel();
			monthStatisModel.avgSpeedStr = jsonObject.getString("avgSpeed");
			monthStatisModel.totalDistanceStr = jsonObject.getString("totalDistance");
			monthStatisModel.totalTimeStr = jsonObject.getString("totalTime");
			monthStatisModel.monthFuelLvStr = jsonObject.getString("monthFuelLv");
			monthStatisModel.monthFuelCostsStr = jsonObject.getString("monthFuelCosts");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return monthStatisModel;
	}

	/**
	 * 平均油耗
	 */
	public AvgFuelModel returnAvgFuelModel(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			avgFuelModel = new AvgFuelModel();
			// Read before the array, so a missing "monthAvgFuel" also leaves fuelLvDataList
			// unassigned.
			avgFuelModel.monthAvgFuelStr = jsonObject.getString("monthAvgFuel");
			JSONArray jsonArray = jsonObject.getJSONArray("arr");
			arrayLength = jsonArray.length();
			fuelLvList = new ArrayList<String>();
			if (arrayLength != 0) {
				for (int i = 0; i < arrayLength; i++) {
					jsonObjectTemp = jsonArray.getJSONObject(i);
					String fuelLvStr = jsonObjectTemp.getString("fuelLv");
					fuelLvList.add(fuelLvStr);
				}
			}
			// Assigned after the loop, including for an empty array. If an entry lacks "fuelLv",
			// this line is skipped and the model gets no list, although fuelLvList holds the
			// values read so far.
			avgFuelModel.fuelLvDataList = fuelLvList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return avgFuelModel;
	}

	/**
	 * 油耗统计
	 */
	public TotalFuelModel returnTotalModel(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			totalFuelModel = new TotalFuelModel();
			// The three summary strings must all be present before the "arr" values are read.
			totalFuelModel.monthTotalDistanceStr = jsonObject.getString("monthTotalDistance");
			totalFuelModel.dayAvgDistanceStr = jsonObject.getString("dayAvgDistance");
			totalFuelModel.monthFuelCostsStr = jsonObject.getString("monthFuelCosts");
			JSONArray jsonArray = jsonObject.getJSONArray("arr");
			arrayLength = jsonArray.length();
			totalLvList = new ArrayList<String>();
			if (arrayLength != 0) {
				for (int i = 0; i < arrayLength; i++) {
					jsonObjectTemp = jsonArray.getJSONObject(i);
					String fuelLvStr = jsonObjectTemp.getString("fuelLv");
					totalLvList.add(fuelLvStr);
				}
			}
			// Same as in returnAvgFuelModel: an entry without "fuelLv" skips this assignment, so
			// the model is returned without its list.
			totalFuelModel.totalFuelLvDataList = totalLvList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return totalFuelModel;
	}

	/**
	 * 里程统计
	 */
	public DistanceModel returnDistanceModel(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			distanceModel = new DistanceModel();
			distanceModel.monthTotalDistanceStr = jsonObject.getString("monthTotalDistance");
			distanceModel.dayAvgDistanceStr = jsonObject.getString("dayAvgDistance");
			JSONArray jsonArray = jsonObject.getJSONArray("arr");
			arrayLength = jsonArray.length();
			distanceList = new ArrayList<String>();
			if (arrayLength != 0) {
				for (int i = 0; i < arrayLength; i++) {
					jsonObjectTemp = jsonArray.getJSONObject(i);
					String distanceStr = jsonObjectTemp.getString("distance");
					distanceList.add(distanceStr);
				}
			}
			// Reached only if every entry had "distance"; otherwise distanceDataList stays
			// unassigned on the returned model.
			distanceModel.distanceDataList = distanceList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return distanceModel;
	}

	/**
	 * 获取个人信息
	 */
	public GetParentUserModel returnGetParentUserModel(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			// Keys here are capitalised ("UserName", "CellPhone"), unlike the camel-case keys in
			// returnUserModel.
			getParentUserModel = new GetParentUserModel();
			getParentUserModel.UserName = jsonObject.getString("UserName");
			getParentUserModel.FirstName = jsonObject.getString("FirstName");
			getParentUserModel.CellPhone = jsonObject.getString("CellPhone");
			getParentUserModel.Address = jsonObject.getString("Address");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getParentUserModel;
	}

	/**
	 * 获取推送设置
	 */
	public UserPushDALModel returnUserPushDALModel(String dataStr) {
		try {
			jsonObject = new JSONObject(dataStr);
			userPushDALModel = new UserPushDALModel();
			// The four flags are read with getInt, so a numeric string is accepted, but a missing
			// flag leaves this and all later fields unset.
			userPushDALModel.IsPush = jsonObject.getInt("IsPush");
			userPushDALModel.Sound = jsonObject.getInt("Sound");
			userPushDALModel.Shock = jsonObject.getInt("Shock");
			userPushDALModel.AllDayPush = jsonObject.getInt("AllDayPush");
			// The server key "StartTime" fills the field spelled StarTime.
			userPushDALModel.StarTime = jsonObject.getString("StartTime");
			userPushDALModel.EndTime = jsonObject.getString("EndTime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userPushDALModel;
	}

	/**
	 * 远程监听
	 */
	public ArrayList<RemoteListeningModel> returnRemoteModelList(String result) {
		// Created before parsing, so every path returns a list: empty when the reply does not
		// parse or has no "arr".
		ArrayList<RemoteListeningModel> remoteModelList = new ArrayList<RemoteListeningModel>();
		try {
			JSONArray jsonArray = new JSONObject(result).getJSONArray("arr");
			// Unlike the other list parsers, entries lacking a key are still added. Each field
			// sits in its own try, so a missing or mistyped key leaves only that field at its
			// default.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObjectTemp = jsonArray.getJSONObject(i);
				RemoteListeningModel remoteListeningModel = new RemoteListeningModel();
				try {
					remoteListeningModel.ID = jsonObjectTemp.getString("ID");
				} catch (Exception e) {
				}
				try {
					remoteListeningModel.IdentityID = jsonObjectTemp.getInt("IdentityID");
				} catch (Exception e) {
				}
				try {
					remoteListeningModel.FilePath = jsonObjectTemp.getString("FilePath");
				} catch (Exception e) {
				}
				try {
					remoteListeningModel.IsRead = jsonObjectTemp.getInt("IsRead");
				} catch (Exception e) {
				}
				try {
					// The raw "VoiceTime" text is passed through ToolClass.getStringToCal, and any
					// exception from it leaves VoiceTime unset without dropping the entry.
					String utcTime = jsonObjectTemp.getString("VoiceTime");
					ToolClass tool = new ToolClass();
					remoteListeningModel.VoiceTime = tool.getStringToCal(utcTime);
				} catch (Exception e) {
				}
				try {
					remoteListeningModel.Long = jsonObjectTemp.getString("Long");
				} catch (Exception e) {
				}
				try {
					remoteListeningModel.VoidFrom = jsonObjectTemp.getInt("VoidFrom");
				} catch (Exception e) {
				}
				try {
					remoteListeningModel.Latitude = jsonObjectTemp.getString("Latitude");
				} catch (Exception e) {
				}
				try {
					remoteListeningModel.Longitude = jsonObjectTemp.getString("Longitude");
				} catch (Exception e) {
				}
				try {
					remoteListeningModel.BaiduLat = jsonObjectTemp.getString("BaiduLat");
				} catch (Exception e) {
				}
				try {
					remoteListeningModel.BaiduLng = jsonObjectTemp.getString("BaiduLng");
				} catch (Exception e) {
				}
				try {
					remoteListeningModel.Address = jsonObjectTemp.getString("Address");
				} catch (Exception e) {
				}
				// Every entry starts unchecked, whatever the reply contains.
				remoteListeningModel.isCheck = false;
				remoteModelList.add(remoteListeningModel);
			}
			// Both returns give the same list. If an array element is not an object, getJSONObject
			// throws and the entries added before it are kept.
			return remoteModelList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return remoteModelList;
	}

	/**
	 * 设备参数设置
	 */
	public DeviceSettingModel returnDeviceSettingModel(String dataStr) {
		// Created up front, so the caller never gets null. The first missing or non-numeric key
		// leaves it and every later field at their defaults.
		DeviceSettingModel deviceSettingModel = new DeviceSettingModel();
		try {
			jsonObject = new JSONObject(dataStr);
			deviceSettingModel.deviceID = jsonObject.getInt("deviceID");// 设备ID
			deviceSettingModel.ChangeCard = jsonObject.getInt("ChangeCard");// 更换卡号
			deviceSettingModel.LowPower = jsonObject.getInt("LowPower");// 低电报警电压
			deviceSettingModel.BlindZone = jsonObject.getInt("BlindZone");// 盲区上传
			deviceSettingModel.PowerOn = jsonObject.getInt("PowerOn");// 开机电压
			deviceSettingModel.PowerOff = jsonObject.getInt("PowerOff");// 关机电压
			deviceSettingModel.GPSTimer = jsonObject.getInt("GPSTimer");// GPS定时时间
			deviceSettingModel.LBSTimer = jsonObject.getInt("LBSTimer");// LBS定时时间
			deviceSettingModel.TimingSet = jsonObject.getInt("TimingSet");// 定时设定
			deviceSettingModel.ShutdownSet = jsonObject.getInt("ShutdownSet");// 关机设定
			deviceSettingModel.TinkleSet = jsonObject.getInt("TinkleSet");
			deviceSettingModel.SelectTinkle = jsonObject.getInt("SelectTinkle");
			deviceSettingModel.SOSAlarm = jsonObject.getInt("SOSAlarm");// SOS报警
			deviceSettingModel.SOSAlarmMode = jsonObject.getInt("SOSAlarmMode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deviceSettingModel;
	}

	/**
	 * 获取白名单数据
	 */
	public WhiteNameGetModel returnWhiteNameGetModel(String dataStr) {
		WhiteNameGetModel whiteNameGetModel = new WhiteNameGetModel();
		try {
			jsonObject = new JSONObject(dataStr);
			// All fifteen names are read before any number, so a missing nameN also leaves every
			// numberN unset.
			whiteNameGetModel.name1 = jsonObject.getString("name1");
			whiteNameGetModel.name2 = jsonObject.getString("name2");
			whiteNameGetModel.name3 = jsonObject.getString("name3");
			whiteNameGetModel.name4 = jsonObject.getString("name4");
			whiteNameGetModel.name5 = jsonObject.getString("name5");
			whiteNameGetModel.name6 = jsonObject.getString("name6");
			whiteNameGetModel.name7 = jsonObject.getString("name7");
			whiteNameGetModel.name8 = jsonObject.getString("name8");
			whiteNameGetModel.name9 = jsonObject.getString("name9");
			whiteNameGetModel.name10 = jsonObject.getString("name10");
			whiteNameGetModel.name11 = jsonObject.getString("name11");
			whiteNameGetModel.name12 = jsonObject.getString("name12");
			whiteNameGetModel.name13 = jsonObject.getString("name13");
			whiteNameGetModel.name14 = jsonObject.getString("name14");
			whiteNameGetModel.name15 = jsonObject.getString("name15");

			whiteNameGetModel.number1 = jsonObject.getString("number1");
			whiteNameGetModel.number2 = jsonObject.getString("number2");
			whiteNameGetModel.number3 = jsonObject.getString("number3");
			whiteNameGetModel.number4 = jsonObject.getString("number4");
			whiteNameGetModel.number5 = jsonObject.getString("number5");
			whiteNameGetModel.number6 = jsonObject.getString("number6");
			whiteNameGetModel.number7 = jsonObject.getString("number7");
			whiteNameGetModel.number8 = jsonObject.getString("number8");
			whiteNameGetModel.number9 = jsonObject.getString("number9");
			whiteNameGetModel.number10 = jsonObject.getString("number10");
			whiteNameGetModel.number11 = jsonObject.getString("number11");
			whiteNameGetModel.number12 = jsonObject.getString("number12");
			whiteNameGetModel.number13 = jsonObject.getString("number13");
			whiteNameGetModel.number14 = jsonObject.getString("number14");
			whiteNameGetModel.number15 = jsonObject.getString("number15");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return whiteNameGetModel;
	}

	/**
	 * Returns "" when the reply does not parse or has no "value"; a number under that key comes
	 * back as its text.
	 */
	public String returnValue(String resultStr) {
		String value = "";
		try {
			jsonObject = new JSONObject(resultStr);
			value = jsonObject.getString("value");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public DeviceSettingALLModel returnDeviceSettingALLModel(String dataStr) {
		// Reads five of the keys returnDeviceSettingModel reads, but with getString, so numbers
		// arrive as text (for example 12 becomes "12"). The model is created up front, so the
		// caller never gets null.
		DeviceSettingALLModel deviceSettingALLModel = new DeviceSettingALLModel();
		try {
			jsonObject = new JSONObject(dataStr);
			deviceSettingALLModel.ChangeCard = jsonObject.getString("ChangeCard");
			deviceSettingALLModel.LowPower = jsonObject.getString("LowPower");
			deviceSettingALLModel.PowerOn = jsonObject.getString("PowerOn");
			deviceSettingALLModel.PowerOff = jsonObject.getString("PowerOff");
			deviceSettingALLModel.BlindZone = jsonObject.getString("BlindZone");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deviceSettingALLModel;
	}
}
