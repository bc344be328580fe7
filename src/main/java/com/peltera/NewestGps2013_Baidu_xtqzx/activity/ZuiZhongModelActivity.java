/*
 * Lets the user set two values for one device, an upload interval and a duration, and send them to
 * it as command 44. On open it reads the device ID and type from the "globalvariable" preferences
 * and shows a blocking dialog. It then requests command 127, whose listener fills both fields from
 * the reply and closes the dialog. Send checks the ranges and runs AsyncSendOrder in the
 * background. A command result then goes to AsyncGetResponse: GT700, GT710 and GT350 devices get
 * one poll after a one-second timer has ticked up to 30, and other types get it at once. Send
 * outcomes end in a popup message, and onPause cancels the tasks, the timer and the dialog.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetResponseDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.NewGetDeviceCommandByNewAllDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SpeedSetDAL;

import java.util.Timer;
import java.util.TimerTask;

public class ZuiZhongModelActivity extends Activity
{
    private Context context;
    private SharedPreferences globalvariablesp;
    private int deviceIDInt;
    private String deviceType;
    
    private TextView textview_title;
    private ImageView button_Back;
    
    private ProgressDialog mProgressDialogSend;
    private PopupWindow popupWindow;
    
    private Button sendButton;
    private EditText shangchuanEditText;
    private EditText chixuEditText;     
    
    private AsyncSendOrder asyncSendOrder;
    private AsyncGetResponse asyncGetResponse;
    
    private GetResponseDAL getResponseDAL;
    
    /**
     * Hold the checked interval and duration text; the click handler sets them before starting
     * AsyncSendOrder, whose background thread reads them.
     */
    private String secondValue = "";
    private String thirdValue = "";
    private String commandID;
    private SpeedSetDAL speedSetDAL;
    private Timer timer;
	private TimerTask task;
	/**
	 * Tick counter for the delayed poll. It starts at 1 and is set back to 1 only when the handler
	 * reaches 30.
	 */
	private int inCont = 1;
	/**
	 * Send result kept for the GT700, GT710 and GT350 path, because the handler starts the poll
	 * later and needs it then.
	 */
	private String Gt350resultStr = "";
    private NewGetDeviceCommandByNewAllDAL newGetDeviceCommandByNewAllDAL;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zui_zhong_model_layout);	
		initViews();		
		initTitleMenu();
	}	

	private void initViews()
	{
		context = this;
		
		globalvariablesp = getSharedPreferences("globalvariable", Context.MODE_PRIVATE);
		
		newGetDeviceCommandByNewAllDAL = new NewGetDeviceCommandByNewAllDAL(context);
		// The listener is set before the fetch near the end of this method, so the reply has
		// somewhere to go.
		newGetDeviceCommandByNewAllDAL.setOnGetDeviceCommandByNewAllListener(getDeviceCommandByNewAllListener);
		
		// When a key is missing, the type falls back to the literal "DeviceType" and the ID to -1.
		// Either value goes on to the requests unchanged.
		deviceType = globalvariablesp.getString("DeviceType", "DeviceType");
		deviceIDInt = globalvariablesp.getInt("DeviceID", -1);
		
		shangchuanEditText = (EditText) findViewById(R.id.zuizhong_TimeEdit);
		chixuEditText = (EditText) findViewById(R.id.chixu_TimeEdit);
		
		sendButton = (Button) findViewById(R.id.button_send);
		sendButton.setOnClickListener(new Button.OnClickListener() 
		{
			public void onClick(View v) 
			{	
				String shangchuanString = shangchuanEditText.getText().toString().trim();
				String chixuString = chixuEditText.getText().toString().trim();
				
				// Both strings are trimmed first, so a field holding only spaces counts as empty.
				if(shangchuanString.equals("") ||chixuString.equals(""))
				{
					Toast.makeText(context, "输入上传间隔或持续时间", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// The upload interval must be 10 to 1800 and the duration 5 to 43200, both
					// inclusive. The fields take digits only; more than nine is out of range and
					// would not fit an int.
					if(shangchuanString.length() > 9 || Integer.parseInt(shangchuanString) < 10 || Integer.parseInt(shangchuanString) > 1800)
					{
						Toast.makeText(context, "请输入正确的上传间隔时间", Toast.LENGTH_SHORT).show();
					}
					else if(chixuString.length() > 9 || Integer.parseInt(chixuString) < 5 || Integer.parseInt(chixuString) > 43200)
					{
						Toast.makeText(context, "请输入正确的持续时间", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Stored only after both range checks pass. A failed check leaves the
						// previous values and starts nothing.
						secondValue = shangchuanString;
						thirdValue = chixuString;
						
						asyncSendOrder = new AsyncSendOrder();
		                asyncSendOrder.execute();
		                
		                // The dialog is shown right after the task starts. One of the
		                // onPostExecute branches, or onPause, closes it again.
		                mProgressDialogSend.show();
					}
				}
			}
		});
		
		// The dialog is built after the click listener is set but before any click can happen, so
		// the field is set whenever the listener uses it.
		mProgressDialogSend = new ProgressDialog(context);
		mProgressDialogSend.setMessage(context.getString(R.string.app_dialog_sending));
		mProgressDialogSend.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
		mProgressDialogSend.setCancelable(false);
		// The dialog opens before the stored values are fetched. It can't be cancelled, and it
		// closes in the listener below once the read has answered, or in onPause.
		mProgressDialogSend.show();
		
		// Asks for command 127's stored values for this device. The answer comes back in
		// getDeviceCommandByNewAllListener.
		newGetDeviceCommandByNewAllDAL.getDeviceCommandByNewAll(context, deviceIDInt, 127);
		
	}
	
	private void initTitleMenu()
	{
		textview_title = (TextView) findViewById(R.id.main_title_textview_center);
		// The title comes from the "TitleText" extra of the starting intent.
		textview_title.setText(getIntent().getStringExtra("TitleText"));
		textview_title.setVisibility(View.VISIBLE);
		
		button_Back = (ImageView) findViewById(R.id.main_title_button_left);
		button_Back.setImageResource(R.drawable.backbaijiantou);
		button_Back.setVisibility(View.VISIBLE);
		button_Back.setOnClickListener(new ImageView.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
	}	
	
	/**
	 * Shows a modal popup with the given text, centred over the title view. A mark of 100 hides
	 * the cancel button, and every call here passes 100. Confirm only dismisses, and the
	 * popupWindow field is replaced on each call.
	 */
	private void NormalpopoFilterMenu(String titleText, int mark)
	{
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_nomal, null, true);
        TextView textView = (TextView) dialogView.findViewById(R.id.dialog_title);
        Button confirmButton = (Button) dialogView.findViewById(R.id.confirm);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancle);
        if(mark == 100)
        {
        	cancelButton.setVisibility(View.GONE);
        }
        
        textView.setText(titleText);
        
        confirmButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
            	popupWindow.dismiss();
            }

        });
        
        popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(textview_title, Gravity.CENTER, 0, 0);
        // On API level N exactly, the popup is shown without the follow-up update call.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.N)
		{
        popupWindow.update();
		}
	}	
    
	@Override
	protected void onPause()
	{
		// Any exception from cancelling is swallowed, so super.onPause still runs.
		try
		{
			if(asyncSendOrder != null)
			{
				// cancel(true) interrupts a running background thread. In AsyncGetResponse that
				// ends the sleep loop through its InterruptedException break.
				asyncSendOrder.cancel(true);
			}
			if(asyncGetResponse != null)
			{
				asyncGetResponse.cancel(true);
			}
			mProgressDialogSend.dismiss();	
			
			if(timer != null)
			{
				timer.cancel();
			}
			if(task != null)
			{
				task.cancel();
			}
		}
		catch(Exception e)
		{
			
		}
		super.onPause();
	}
    
    class AsyncSendOrder extends AsyncTask<Integer, Integer, String>
	{
		protected String doInBackground(Integer... params) 
		{   
			Log.i("Test", "44   "+"1,"+secondValue+","+thirdValue);
			
			speedSetDAL = new SpeedSetDAL();
    		// Sends command 44 with "1" as the first argument, then the interval and the duration.
    		// returnStateStr gives the result text that onPostExecute sorts.
    		speedSetDAL.SpeedSet(context, deviceIDInt, 44, "1", secondValue, thirdValue);
    		        	
            return speedSetDAL.returnStateStr(context);
		}
		
		protected void onPostExecute(String resultStr)
        {   
			try
			{
				// These six strings are failure replies. "Error" shows a network timeout message,
				// 1009 and 1999 map to their own messages, and the other three are shown as they
				// are. Any other string counts as the command ID to poll.
				if(resultStr.trim().equals("设备不在线!") || resultStr.trim().equals("DeviceID无效") || resultStr.trim().equals("设备无返回") || resultStr.trim().equals("Error") || resultStr.trim().equals("1009") || resultStr.trim().equals("1999"))
				{
					if(resultStr.trim().equals("Error"))
					{
						NormalpopoFilterMenu("网络连接超时...", 100);  
						mProgressDialogSend.dismiss();			
					}
					else if(resultStr.trim().equals("1009"))
					{				
						NormalpopoFilterMenu("下发失败", 100);  
						mProgressDialogSend.dismiss();	
					}
					else if(resultStr.trim().equals("1999"))
					{
						NormalpopoFilterMenu("指令已经存入下发队列中", 100);  
						mProgressDialogSend.dismiss();	
					}
					else
					{							
						NormalpopoFilterMenu(resultStr, 100);  
						mProgressDialogSend.dismiss();	
					}
				}
				else
				{
					// A type not in this list, including the "DeviceType" fallback, takes the
					// immediate-poll path.
					if("GT700".equals(deviceType.trim()) || "GT710".equals(deviceType.trim()) || "GT350".equals(deviceType.trim()))
		        	{
						Gt350resultStr = resultStr;
						
			        	timer = new Timer();
			    		task = new TimerTask()
			    		{
			           	@Override
			           	public void run()
			           	{
			           		inCont++;
			           		
			           		Message message = new Message();
			           		message.what = 100;
			           		handler.sendMessage(message);  
			           		Log.i("inCont", "inCont="+inCont);
			           	}                 	
			    		};
			    		
			    		// The first tick runs at once and each later one a second apart. Tick k
			    		// sets inCont to k+1, so inCont reaches 30 on tick 29, about 28 seconds
			    		// after the send.
			    		timer.schedule(task, 0, 1000);
		        	}
					else
					{
						commandID = resultStr;
						
						asyncGetResponse = new AsyncGetResponse();
						asyncGetResponse.execute(commandID);
					}
				}
			}
			catch (Exception e)
			{
				mProgressDialogSend.dismiss();
			}
        }	
	}
    
	/**
	 * Created when the activity is built on the main thread, so handleMessage runs there and can
	 * start an AsyncTask. It does not look at message.what; every tick counts the same.
	 */
	Handler handler = new Handler()
	{		
		@Override
		public void handleMessage(Message msg) 
		{			
			Log.i("handlerinCont", "inCont="+inCont);
            // The count is reset to 1 so the next send waits the same time. The timer and task are
            // cancelled first so no more ticks reach this check. A message handled late may already
            // read past 30, so any count from 30 on polls.
            if(inCont >= 30)
            {
            	timer.cancel();
            	task.cancel();        
            	
            	inCont = 1;
            	
            	asyncGetResponse = new AsyncGetResponse();
	            asyncGetResponse.execute(Gt350resultStr);
            }
            
			super.handleMessage(msg);
		}
	};
	
	class AsyncGetResponse extends AsyncTask<String, Integer, String>
	{
		protected String doInBackground(String... params) 
		{   
			String stateResult = "";
			
			// These types get a single poll, because the timer has already waited before this task
			// starts.
			if("GT700".equals(deviceType.trim()) || "GT710".equals(deviceType.trim()) || "GT350".equals(deviceType.trim()))
        	{
        		getResponseDAL = new GetResponseDAL();
        		getResponseDAL.getResponse(context, params[0]);   
        		stateResult = getResponseDAL.returnStateStr(context);
        		        	
        		if(stateResult.trim().equals("Error"))
        		{  
        			stateResult = "网络连接超时....";  
        		} 
        	}
			else
			{
				// Other types poll up to 12 times and sleep 5 seconds after each empty reply. If
				// every reply is empty, that is 12 sleeps, about 60 seconds, and the result stays
				// empty.
				for(int i=1; i<=12; i++)
				{
	        		getResponseDAL = new GetResponseDAL();
	        		getResponseDAL.getResponse(context, params[0]);   
	        		stateResult = getResponseDAL.returnStateStr(context);
	        		        	
	        		// "Error" is replaced by a timeout message, and polling stops at once.
	        		if(stateResult.trim().equals("Error"))
	        		{  
	        			stateResult = "网络连接超时....";  
	        			break;
	        		}        		
	        		// Any non-blank reply is taken as the device's answer and ends the loop.
	        		if(stateResult.trim().length() > 0)
	        		{
	        			break; 
	        		}
	        		else
	        		{
	        			try 
	        			{
							Thread.sleep(5000);
						} 
	        			catch (InterruptedException e) 
						{							
							e.printStackTrace();
							break;
						}
	        		}    
				}  				
			}
    		
            return stateResult;
		}
		
		protected void onPostExecute(String resultStr)
        {   
			try
			{
				// A blank result, such as 12 empty polls, shows the nodevicereturn string instead.
				if(resultStr.trim().length() > 0)
				{  				
					NormalpopoFilterMenu(resultStr, 100);  
					mProgressDialogSend.dismiss();	
				}		
				else
				{
					// The catch below closes the dialog without a popup if showing one throws.
					NormalpopoFilterMenu(context.getString(R.string.nodevicereturn), 100);  
					mProgressDialogSend.dismiss();	
				}
			}
			catch (Exception e)
			{
				mProgressDialogSend.dismiss();
			}
        }	
	}	
	
	private NewGetDeviceCommandByNewAllDAL.GetDeviceCommandByNewAllListener getDeviceCommandByNewAllListener = new NewGetDeviceCommandByNewAllDAL.GetDeviceCommandByNewAllListener() 
	{	
		public void onGetDeviceCommandByNewAllListener(String str) 
		{
			// The reply is comma separated. Only a first field of "1" fills both fields, from the
			// second and third fields. If a field is missing, the exception is swallowed. The
			// dialog closes whatever the reply, an empty one too.
			if(!str.equals(""))
			{
				String[] strArray = str.split(",");
				if(strArray[0].equals("1"))
				{
					try
					{
						shangchuanEditText.setText(strArray[1]);
						chixuEditText.setText(strArray[2]);
					}
					catch (Exception e) {}
				}
			}
			mProgressDialogSend.dismiss();
		}
	};	

}
