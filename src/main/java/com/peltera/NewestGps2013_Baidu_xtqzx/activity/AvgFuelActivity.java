package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;

/** SKELETON: placeholder until its issue writes this screen. */
public class AvgFuelActivity extends Activity {
}
