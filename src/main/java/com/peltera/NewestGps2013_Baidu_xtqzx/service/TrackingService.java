/*
 * Background service that repeatedly fetches one device's live position through GetLocationDAL and
 * broadcasts each result to receivers in the app under the Tracking action. onCreate reads the
 * device ID and time zone from the globalvariable shared preferences and submits the first fetch.
 * A cached-pool thread runs the fetch and then signals locHandler. The first handled result starts
 * a one-second Timer, whose ticks trigger a fetch every refreshTime ticks. On state 0 the
 * broadcast goes out from an AsyncTask's onPostExecute; on any other state it goes out at once
 * with only the state.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetAddressDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetLocationDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.TrackingModel;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 定位后台服务
 */
public class TrackingService extends Service
{
	private Timer timer;
	private Intent timerIntent;

    /**
     * Incremented once by onCreate and then once per timer tick.
     */
    private int tickCount=0;
    
    private GetLocationDAL getLoc;
    private GetAddressDAL getAddress;
    private Handler locHandler;
    private String Address;
    private TrackingModel trackingMod;
    private int state;
    private int refreshTime;
    private String timeZone;
    private int deviceId;
    private String LanguageStr;
       
	private SharedPreferences globalvariablesp;
	
	/**
	 * Becomes true on the first handled result, so the timer task is scheduled only once.
	 */
	private boolean isOpen=false;	//解决第一次不请求时间问题
	
	private ExecutorService executorService;  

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
        timerIntent.setPackage(getPackageName());
        locHandler = new getLocHandler();  
        // A cached pool creates threads as needed, so the number of concurrent fetches has no
        // fixed cap.
        executorService = Executors.newCachedThreadPool();
        
        globalvariablesp =  TrackingService.this.getSharedPreferences("globalvariable", MODE_PRIVATE);         	
        // If the preferences are missing, the device ID falls back to -1 and the time zone to a
        // placeholder string, and both are then passed to every fetch as they are.
        deviceId =globalvariablesp.getInt("DeviceID", -1);
        timeZone = globalvariablesp.getString("TimeZone", "时区获取失败");  
        // Fixed at 10 ticks. The timer's first run comes one second after scheduling and makes
        // tickCount 2, so tick 10 arrives nine seconds after the timer starts, and fetches then
        // follow every ten seconds.
        refreshTime = 10;
        
        getLoc = new GetLocationDAL();    		
        getAddress = new GetAddressDAL();  
        
        LanguageStr = Locale.getDefault().getLanguage();
    	// zh and en are widened to zh-CN and en-US; other codes, for example fr, stay as Locale
    	// returns them.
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
    	// The first tick requests at once; later ticks request only when tickCount is a multiple of
    	// refreshTime.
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
        	// Cancelling the timer stops further ticks, so the timer submits no new fetches after
        	// destruction.
        	timer.cancel();
        	timer = null;
        }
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
				getLoc.getDeviceLocData(TrackingService.this,deviceId,timeZone,"Baidu");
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
    			// Only state 0 reads a TrackingModel; every other state is broadcast by itself.
    			state = getLoc.returnState();
        		Log.v("returnState","state="+getLoc.returnState());
				if(state == 0)
        		{				
					trackingMod = getLoc.returnTrackingModel();	
					// doInBackground does no work, so this only moves the broadcast to
					// onPostExecute on the main thread. That method reads trackingMod and state at
					// the moment it runs, so it sends whatever the latest handled result stored.
					new AsyncGetTrackingAdress().execute(0);
        		}					
				else 
				{
					Log.v("returnState","state="+getLoc.returnState());
					// The reused intent drops the previous success's extras.
					timerIntent.removeExtra("TrackingMod");
					timerIntent.removeExtra("Address");
					timerIntent.putExtra("state", state);
		        	timerIntent.setAction("com.peltera.NewGps2013_android_Baidu_OBD_xtqzx.service.action.Tracking");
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
    
    class AsyncGetTrackingAdress extends AsyncTask<Integer,Integer,String>
    {
    	@Override
    	protected String doInBackground(Integer... params) 
    	{ 
    		return null;
    	}  
    	
  	  	@Override
        protected void onPostExecute(String result) 
  	  	{ 
	    	Bundle mbundle = new Bundle();
	    	mbundle.putSerializable("TrackingMod", trackingMod);
	    	mbundle.putString("Address", Address);
	    	// putExtras overwrites the TrackingMod and Address keys left on the reused intent by
	    	// any earlier round.
	    	timerIntent.putExtras(mbundle);
	    	timerIntent.putExtra("state", state);
	    	timerIntent.setAction("com.peltera.NewGps2013_android_Baidu_OBD_xtqzx.service.action.Tracking");
			sendBroadcast(timerIntent); 
        	super.onPostExecute(result); 
        } 
    }

}
