/*
 * Plain data holder for one recording, copied between screens by Java serialization.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

import java.io.Serializable;

/**
 * 远程监听录音. Travels as a Serializable intent extra to the play screen.
 */
public class RemoteListeningModel implements Serializable {
	/**
	 * Fixed, so deserializing does not rely on the computed default, which changes with edits to
	 * the class.
	 */
	private static final long serialVersionUID = 1L;
	public String ID;
	public int IdentityID;
	public String FilePath;		//录音文件地址
	public int IsRead;
	public String VoiceTime;		//录音时间
	public String Long;			//时长
	public int VoidFrom;
	public String Latitude;
	public String Longitude;
	public String BaiduLat;
	public String BaiduLng;
	public String Address;
	public boolean isCheck;		//列表中是否选中
}
