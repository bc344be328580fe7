package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

/**
 * 震动灵敏度. Its only caller constructs it and calls nothing on it; the vibration alarm is sent
 * by VibrationSetNewDAL.
 */
public class VibrationSetDAL {

}
