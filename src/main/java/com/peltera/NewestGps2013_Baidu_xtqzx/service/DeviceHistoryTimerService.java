/*
 * Background service that, once created, sends a bare broadcast on a fixed interval so that any
 * receiver of the DeviceHistory action is ticked regularly. onCreate runs init to build the Timer,
 * the reusable Intent and speedGrade, and only then schedules the repeating task, because the task
 * uses all three. onDestroy cancels the timer, which ends the broadcasts.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;

import java.util.Timer;
import java.util.TimerTask;

public class DeviceHistoryTimerService extends Service
{
	private Timer timer;
    private Intent timerIntent;
    private int speedGrade;
	
	@Override
	public void onCreate()
	{
		super.onCreate();

		Log.i("TimerService","In");
		init();
		try 
		{        
			// The period is speedGrade*250 ms. With speedGrade fixed at 1, the first broadcast
			// comes after 1000 ms and then one follows every 250 ms. A speedGrade of 0 would make
			// Timer.schedule throw IllegalArgumentException, which the catch below only prints.
			timer.schedule(new TimerTask() 
			{ 
				@Override 
				public void run() 
				{ 
					sendGetHistoryBroadcast();
				} 
			}, 1000, speedGrade*250);        
		} 
		catch (Exception ex) 
		{ 
			ex.printStackTrace(); 
		} 
	}

	@Override
	public IBinder onBind(Intent arg0) 
	{
		return null;
	}
	
	//初始化
	private void init()	
	{
		timer = new Timer();
        timerIntent = new Intent();  
        
        AppData appdata = (AppData) getApplicationContext();  
    	speedGrade=1;
	}
	
	private void sendGetHistoryBroadcast() 
    {   			
    	// The same Intent object is reused on every tick and carries only the action, with no
    	// extras.
    	timerIntent.setAction("com.peltera.NewGps2013_android_Baidu_OBD_xtqzx.service.action.DeviceHistory");
		this.sendBroadcast(timerIntent); 	 	
    }
    
    public ComponentName startService(Intent service) 
    {
        Log.i("Start", "TimeService->startService");
        return super.startService(service);
    }

    public void onDestroy() 
    {
        super.onDestroy();
        if (timer != null)
        {
        	timer.cancel();
        	timer = null;
        }
        Log.i("onDestroy", "TimeService->onDestroy");
    }
}
