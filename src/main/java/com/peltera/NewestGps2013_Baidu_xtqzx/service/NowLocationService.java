/*
 * Background service that repeatedly fetches one device's live position through GetLocationDAL and
 * broadcasts each result inside the app. onCreate loads settings in init and submits the first
 * fetch at once. A pool thread runs the fetch and signals locHandler, which reads the stored
 * state, looks up an address when a model is available and broadcasts the NowLocation action. The
 * first handled result starts a one-second Timer whose ticks go back through sendGetLocBroadcast,
 * which submits a fetch only every refreshTime ticks. getLoc, tickCount and the reused timerIntent
 * are shared across the pool, timer and handler threads.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetAddressDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetLocationDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.TrackingModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NowLocationService extends Service
{
	private Timer timer;
	private Intent timerIntent;
    /**
     * Counts calls to sendGetLocBroadcast: 1 for the immediate request from onCreate, then one per
     * timer tick.
     */
    private int tickCount=0;
    
    private GetLocationDAL getLoc;
    private GetAddressDAL getAddress;
    private Handler locHandler;
    private String Address;
    private TrackingModel trackingMod;
    private int state;
    /**
     * Number of ticks between fetches, read from AppData. It must be nonzero, because
     * sendGetLocBroadcast takes tickCount modulo this value.
     */
    private int refreshTime;
    private String timeZone;
    private int deviceId;
    private String LanguageStr;
    
	/**
	 * Set by the first handled result so the timer is scheduled only once; until then no periodic
	 * fetch runs.
	 */
	private boolean isOpen=false;	//解决第一次不请求时间问题
		
	/**
	 * At most five fetches run at once, and all of them share the same getLoc instance.
	 */
	private static int THREADPOOL_SIZE = 5;   
	private ExecutorService executorService; 
	
	private AppData appData;

	@Override
	public void onCreate()
	{
		super.onCreate();

		Log.i("TimerService","In");
		init();
		sendGetLocBroadcast();   //第一次立即请求数据，不依赖外层定时器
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
        // Restricting the intent to this app's package keeps the broadcasts from reaching
        // receivers in other apps.
        timerIntent.setPackage(getPackageName());
        // The handler is created here, on the thread that runs onCreate, so handleMessage runs on
        // that thread's looper rather than on the pool thread that posts to it.
        locHandler = new getLocHandler();  
        executorService = Executors.newFixedThreadPool(THREADPOOL_SIZE);    //newFixedThreadPool
        
        appData = (AppData)getApplicationContext();
        refreshTime = appData.getRefreshTime(); 
        timeZone = appData.getTimeZone();  
        deviceId = appData.getDeviceID();
        
        getLoc = new GetLocationDAL();    		
        getAddress = new GetAddressDAL();  
        
        LanguageStr = Locale.getDefault().getLanguage();
    	// Maps the bare language code to the region form passed to the address lookup: zh becomes
    	// zh-CN, en becomes en-US, and any other code such as fr passes unchanged.
    	if (LanguageStr.equals("zh"))
    	{
    		LanguageStr="zh-CN";
    	}
    	else if(LanguageStr.equals("en"))
    	{
    		LanguageStr="en-US";
    	}
	}
	
	private void sendGetLocBroadcast() 
    {   		
    	// Example with refreshTime 10: tick 1 fetches at once, timer ticks then raise tickCount to
    	// 2, 3 and so on, and the next fetches go out at 10, 20 and 30, so about every ten seconds
    	// once the timer runs.
    	tickCount=tickCount+1;
    	if (tickCount == 1)
    	{
    		executorService.submit(new GetLocThread());
    	}
    	else if (tickCount % refreshTime == 0)
    	{
    		executorService.submit(new GetLocThread());
    	}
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
        	// The timer is cancelled before the pool shuts down, so no further ticks submit work.
        	// shutdown lets fetches already queued finish but accepts no new ones.
        	timer.cancel();
        	timer = null;
        }
        executorService.shutdown();
        Log.i("onDestroy", "TimeService->onDestroy");
    }
    
    class GetLocThread implements Runnable
    {   	
		@Override
		public void run() 
		{
			try 
			{
				Log.i("TimerService","In");
				//获取实时定位信息   GPS BaiDu Google
				getLoc.getDeviceLocData(NowLocationService.this,deviceId,timeZone,"Baidu");
				locHandler.sendEmptyMessage(0);						
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
		}
    }
    
    class getLocHandler extends Handler
    {
    	@Override
    	public void handleMessage(Message msg) 
    	{
    		Log.i("getLocHandler","In");
    		try 
    		{    
    			// State 0 is the only case that reads a TrackingModel and an address; any other
    			// state is broadcast without them.
    			state = getLoc.returnState();
        		if(state == 0)
        		{				
					trackingMod = getLoc.returnTrackingModel();	
					Log.i("trackingMod", "deviceUtcDate:"+trackingMod.deviceUtcDate+
	                                "     latitude:"+trackingMod.latitude+
	                                "     longitude:"+trackingMod.longitude+
	                                "     speed:"+trackingMod.speed+
	                                "     course:"+trackingMod.course+
	                                "     isStop:"+trackingMod.isStop+
	                                "     icon:"+trackingMod.icon+
	                                "     distance:"+trackingMod.distance);	
					
					// The address lookup runs here on the handler's thread before the broadcast,
					// so receivers get the position and the address together.
					getAddress.getAddressData(NowLocationService.this,trackingMod.latitude, trackingMod.longitude,LanguageStr);
					Log.i("LanguageStr", LanguageStr);
					Address = getAddress.returnAddress();
					Log.i("Address", Address);
					//构建Bundle数据
			        Bundle mbundle = new Bundle();
		        	mbundle.putSerializable("TrackingMod", trackingMod);
		        	mbundle.putString("Address", Address);
		        	// The intent is reused, so putExtras overwrites the TrackingMod and Address
		        	// values left from the previous round.
		        	timerIntent.putExtras(mbundle);
		        	timerIntent.putExtra("state", state);
		        	timerIntent.setAction("com.peltera.NewGps2013_android_Baidu_OBD_xtqzx.service.action.NowLocation");
					sendBroadcast(timerIntent); 

        		}					
				else 
				{
					// The reused intent may still hold the last successful round's extras.
					// Removing them stops receivers from reading an old position alongside a
					// non-zero state.
					timerIntent.removeExtra("TrackingMod");
					timerIntent.removeExtra("Address");
					timerIntent.putExtra("state", state);
		        	timerIntent.setAction("com.peltera.NewGps2013_android_Baidu_OBD_xtqzx.service.action.NowLocation");
					sendBroadcast(timerIntent); 
				}				
			}
    		catch (Exception ex) 
    		{
				ex.printStackTrace();
			}		
    		//第一次不请求问题
    		if (isOpen == false)
    		{
    			isOpen = true;
    			try 
    			{        
    				timer.schedule(new TimerTask() 
    				{ 
    					@Override 
    					public void run() 
    					{ 
    						sendGetLocBroadcast();
    					} 
    				}, 1000, 1000);        
    			} 
    			catch (Exception ex) 
    			{ 
    				ex.printStackTrace(); 
    			} 
    		}    		
		}
    }
}
