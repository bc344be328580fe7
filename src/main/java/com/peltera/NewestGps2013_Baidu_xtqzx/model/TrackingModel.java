package com.peltera.NewestGps2013_Baidu_xtqzx.model;

import java.io.Serializable;

/**
 * 定位模型
 */
public class TrackingModel implements Serializable{
	/**
	 * Fixed serial version so serialized instances stay readable when fields change; the model
	 * travels as a Serializable Bundle extra in location broadcasts.
	 */
	private static final long serialVersionUID = -3876365440484969243L;
	public String Olat;			//原纬度
	public String Olng;			//原经度
	public String deviceUtcDate;		//设备时间
	public String latitude;			//纬度
	public String longitude;			//经度
	public int course;					//方向
	public String speed;			//速度
	public String distance;			//里程数
	public int isStop;				//是否停车
	public String icon;				//设备小图标
	public int StarNumber;				//星数
	public String Signal;				//信号
	public String stopTimeMinute;
	public String stopTimeString;//停车时间
	
	public String battery;		//电瓶电压
	public String lastCommunication;		//上次通讯时间
	public int status;    //设备状态（0,离线 1,在线 2,报警）
	
	public int dataType; //请求的是实时还是历史
	public int acc;
	public int remoteListening;//远程监听
	public int commandSend;//指令下达
	public int fastFence;//电子围栏
	public int promptLocation;//提示定位
	
	public int isShowAcc;
	public int isShowBattery;
	public int isShowSpeed;
	public int isShowCommunication;
	
	
	public int isShowStopTime;
	

}
