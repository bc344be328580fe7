package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.DefenseModeDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.DefenseSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.DuanOrHuiDianSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetResponseDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.MoneyQueryDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.NewGetDeviceCommandByNewAllDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.ParamSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.PulloutSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.RelayDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.ResetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SOSGetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SenSorSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SpeedSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.VibrationSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.WeiYiBaoJingDAL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lists the commands for the current device type. A row click either opens a dedicated screen or
 * shows a popup for a numbered command, and the row-to-action mapping is hard-coded per type name.
 */
public class OrderSetActivity extends Activity
{
	private Context context;
	private ListView checkingListView;
	private List<String> data;
	private ProgressDialog mProgressDialogSend;
	private String deviceType;
	private CheckingListAdapter checkingListAdapter;
	private SharedPreferences globalvariablesp;
	private SenSorSetDAL senSorSetDAL;//传感器设置
	private ResetDAL resetDAL;//重启
	private RelayDAL relayDAL;//断油电
	private ParamSetDAL paramSetDAL;//参数设置
	private MoneyQueryDAL moneyQueryDAL;
	private GetResponseDAL getResponseDAL;//获取反馈
	private DefenseSetDAL defenseSetDAL;//设防	
	private SOSGetDAL sosGetDAL;//SOS
	private VibrationSetDAL vibrationSetDAL;//震动灵敏度
	private DefenseModeDAL defenseModeDAL;//设防模式
	private PulloutSetDAL pulloutSetDAL;//拔出报警
	private SpeedSetDAL speedSetDAL;//超速报警
	private DuanOrHuiDianSetDAL duanOrHuiDianSetDAL;//断油电 恢复油电
	private WeiYiBaoJingDAL weiYiBaoJingDAL;//设置位移报警
	private NewGetDeviceCommandByNewAllDAL newGetDeviceCommandByNewAllDAL;
	private AsyncSendOrder asyncSendOrder;
	private AsyncGetResponse asyncGetResponse;
	/**
	 * Besides any other use, task is cancelled in the dialog's cancel handler and may still be
	 * null there.
	 */
	private TimerTask task;
	/**
	 * timer is cancelled before task in the dialog's cancel handler, so a null timer stops the
	 * handler before task is reached.
	 */
	private Timer timer;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView. Android throws if one is
		// requested after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ordersetview);
		// Preferences are opened by file name, so any screen that opens "globalvariable" sees the
		// same values.
		globalvariablesp=getSharedPreferences("globalvariable", Context.MODE_PRIVATE);//创建一个SharedPreferences xml文件
		// context is assigned before the one DAL that takes it and before the progress dialog,
		// since both read it.
		context=OrderSetActivity.this;		
		checkingListAdapter=new CheckingListAdapter();
		 senSorSetDAL =new SenSorSetDAL();//传感器设置
		 resetDAL = new ResetDAL();//重启
		 relayDAL = new RelayDAL();//断油电
		 paramSetDAL = new ParamSetDAL();//参数设置
		 moneyQueryDAL=new MoneyQueryDAL();
		 getResponseDAL = new GetResponseDAL();//获取反馈
		 defenseSetDAL=new DefenseSetDAL();
		 sosGetDAL=new SOSGetDAL();
		 vibrationSetDAL = new VibrationSetDAL();
		 defenseModeDAL=new DefenseModeDAL();
		 pulloutSetDAL = new PulloutSetDAL();
		 speedSetDAL = new SpeedSetDAL();
		 duanOrHuiDianSetDAL = new DuanOrHuiDianSetDAL();
		 weiYiBaoJingDAL = new WeiYiBaoJingDAL();
		 // This is the only DAL here built with a context, so it has to stay after context is
		 // assigned.
		 newGetDeviceCommandByNewAllDAL = new NewGetDeviceCommandByNewAllDAL(context);
		asyncSendOrder=new AsyncSendOrder();
		asyncGetResponse=new AsyncGetResponse();
		// setAdapter and the click listener below dereference checkingListView directly, so it
		// must be non-null once these three calls return.
		init();
		setListener();
		getData();
		checkingListView.setAdapter(checkingListAdapter);
		
		
		// Built once in onCreate. Its message comes from resources, while the menu prompts in this
		// file are literal strings.
		mProgressDialogSend = new ProgressDialog(context);
		mProgressDialogSend.setMessage(getString(R.string.app_dialog_sending));
		mProgressDialogSend.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// With setCancelable(false) the back key does not dismiss the dialog. The listener below
		// therefore runs only when cancel() is called on the dialog from code.
		mProgressDialogSend.setCancelable(false);
		mProgressDialogSend.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				// The send and the response fetch are cancelled together, before the timer is
				// touched. The handler reads the fields at cancel time, so it acts on whatever
				// objects they hold then.
				asyncSendOrder.cancel(true);
				asyncGetResponse.cancel(true);
				// timer and task are null until assigned, and the catch absorbs the
				// NullPointerException when the dialog is cancelled before that. Because
				// timer.cancel() runs first, a null or failing timer also skips task.cancel().
				try
				{
					timer.cancel();
					task.cancel();
				}
				catch(Exception ex){}
			}
		});
		// A ListView holds a single item-click listener. Setting it here, after setListener(),
		// replaces any item-click listener set earlier on the same list.
		checkingListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Only positions inside the current data list are handled. With an empty list,
				// size()-1 is -1, so every click is ignored. data must be non-null before the
				// first click arrives, because size() is called on it here.
				if(position<=data.size()-1)
				{
					// One Intent is built per click. Only the branches that open another screen
					// use it, and the popup branches leave it untouched.
					Intent intent = new Intent();
					// Each branch compares the trimmed type name with exact, case-sensitive
					// equals. Surrounding spaces are ignored, but "GT300", "GT300+" and "GT300A"
					// never match one another. A type that matches no branch turns every click
					// into a no-op. deviceType must be non-null by the time a row is clicked,
					// since trim() is called on it.
					if(deviceType.trim().equals("ET100"))
					{
						// Each case number is the row index in the ListView for this device type,
						// not a command code. switch does not care about source order, so these
						// cases can be listed out of order, but each label must keep matching the
						// row the user sees. Positions with no case, such as any row past 9 here,
						// do nothing.
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://震动灵敏度设置
							// The second argument selects the command the popup acts on. Each
							// number keeps its prompt across branches, for example 3 always goes
							// with the restart prompt and 25 with the center-number prompt.
							EditTextpopoFilterMenu("请选择震动灵敏度",
									1);
							break;
						case 9://中心号码设置
							EditTextpopoFilterMenu("中心号码设置", 25);
							break;
						case 5://震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 4://重启指令
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						case 2://位移报警设置
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 6://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 3://查询余额指令
							// Commands 7 and 11 are the only ones sent through
							// NormalpopoFilterMenu in any branch. Every other numbered command
							// goes through EditTextpopoFilterMenu.
							NormalpopoFilterMenu("您确定要下发查询余额指令吗", 7);
							break;
						case 7://设置断电报警
							EditTextpopoFilterMenu("设置断电报警", 20);
							break;
						case 8://设置低电报警
							EditTextpopoFilterMenu("设置低电报警", 21);
							break;
						}							
					}
					else if(deviceType.trim().equals("PA100"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://震动灵敏度设置
							EditTextpopoFilterMenu("请选择震动灵敏度",
									1);
							break;
						case 10://延时设防设置
							EditTextpopoFilterMenu("延时设防设置", 24);
							break;
						case 11://中心号码设置
							EditTextpopoFilterMenu("中心号码设置", 25);
							break;
						case 9://震动检测时间
							EditTextpopoFilterMenu("震动检测时间", 23);
							break;
						case 5://震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 4://重启指令
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						case 2://位移报警设置
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 6://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 3://查询余额指令
							NormalpopoFilterMenu("您确定要下发查询余额指令吗", 7);
							break;
						case 7://设置断电报警
							EditTextpopoFilterMenu("设置断电报警", 20);
							break;
						case 8://设置低电报警
							EditTextpopoFilterMenu("设置低电报警", 21);
							break;
						}			
					}
					else if(deviceType.trim().equals("GT07")|| deviceType.trim().equals("GT06A")|| deviceType.trim().equals("GT06B") || deviceType.trim().equals("GT06N")|| deviceType.trim().equals("GT06M") || deviceType.trim().equals("TR06B"))
					{
						// These six type names share one switch, so their lists must present the
						// same rows in the same order for a position to mean the same action.
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://断油电
							EditTextpopoFilterMenu("您确定要下发断油电指令吗", 4);
							break;
						case 2://恢复油电
							EditTextpopoFilterMenu("您确定要下发恢复油电指令吗", 5);
							break;
						case 3://重启指令
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						}
					}
					else if(deviceType.trim().equals("GT06")|| deviceType.trim().equals("TR06"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://断油电
							EditTextpopoFilterMenu("您确定要下发断油电指令吗", 4);
							break;
						case 2://恢复油电
							EditTextpopoFilterMenu("您确定要下发恢复油电指令吗", 5);
							break;
						case 3://重启指令
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						case 4://位移报警设置
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 5://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 6://中心号码设置
							EditTextpopoFilterMenu("中心号码设置", 25);
							break;
						}
					}
					else if(deviceType.trim().equals("GT600"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://断油电
							EditTextpopoFilterMenu("您确定要下发断油电指令吗", 4);
							break;
						case 2://恢复油电
							EditTextpopoFilterMenu("您确定要下发恢复油电指令吗", 5);
							break;
						case 3://重启指令
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						case 4://震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 5://位移报警设置
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 6://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 7://中心号码设置
							EditTextpopoFilterMenu("中心号码设置", 25);
							break;
						case 8://设置断电报警
							EditTextpopoFilterMenu("设置断电报警", 20);
							break;
						case 9://设置低电报警
							EditTextpopoFilterMenu("设置低电报警", 21);
							break;						
						}
					}
					else if(deviceType.trim().equals("GT610"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://断油电
							EditTextpopoFilterMenu("您确定要下发断油电指令吗", 4);
							break;
						case 2://恢复油电
							EditTextpopoFilterMenu("您确定要下发恢复油电指令吗", 5);
							break;
						case 3://重启指令
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						case 4://震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 5://位移报警设置
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 6://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 7://中心号码设置
							EditTextpopoFilterMenu("中心号码设置", 25);
							break;
						case 8://设置断电报警
							EditTextpopoFilterMenu("设置断电报警", 20);
							break;
						case 9://设置低电报警
							EditTextpopoFilterMenu("设置低电报警", 21);
							break;
						case 10://车门检测指令
							intent.setClass(OrderSetActivity.this, NewOrderDetailActivity.class);
							intent.putExtra("typeId", "");
							intent.putExtra("TitleText", "车门检测");
							startActivity(intent);
							break;
						}
					}
					else if(deviceType.trim().equals("GSP007")|| deviceType.trim().equals("GT03A") ||deviceType.trim().equals("GT03B") ||deviceType.trim().equals("TR03A") ||deviceType.trim().equals("TR03B"))
					{
						switch (position)
						{
						// Only row 0 is handled for this group of types; any other row does
						// nothing.
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						}
					}
					else if(deviceType.trim().equals("GT05"))
					{
						switch (position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://设置位移报警
							// For GT05, position 1 opens a separate screen instead of the numbered
							// displacement popup used by other types.
							intent.setClass(OrderSetActivity.this,SetLocationWarningActivity.class);
							startActivity(intent);
							break;
						case 2://重启设备
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						}
					}
					else if(deviceType.trim().equals("GT100"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://设置位移报警
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 2://震动灵敏度设置
							EditTextpopoFilterMenu("请选择震动灵敏度",
									1);
							break;
						case 3://断油电
							EditTextpopoFilterMenu("您确定要下发断油电指令吗", 4);
							break;
						case 4://恢复油电
							EditTextpopoFilterMenu("您确定要下发恢复油电指令吗", 5);
							break;
						case 5://查询余额指令
							NormalpopoFilterMenu("您确定要下发查询余额指令吗", 7);
							break;
						case 6://重启指令
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						case 7://震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 8://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 9://中心号码设置
							EditTextpopoFilterMenu("中心号码设置", 25);
							break;
						}
					}
					else if(deviceType.trim().equals("PA200"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://设置位移报警
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 2://震动灵敏度设置
							EditTextpopoFilterMenu("请选择震动灵敏度",
									1);
							break;
						case 3://断油电
							EditTextpopoFilterMenu("您确定要下发断油电指令吗", 4);
							break;
						case 4://恢复油电
							EditTextpopoFilterMenu("您确定要下发恢复油电指令吗", 5);
							break;
						case 5://查询余额指令
							NormalpopoFilterMenu("您确定要下发查询余额指令吗", 7);
							break;
						case 6://重启指令
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						case 7://震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 8://震动检测时间
							EditTextpopoFilterMenu("震动检测时间", 23);
							break;
						case 9://延时设防设置
							EditTextpopoFilterMenu("延时设防设置", 24);
							break;
						case 10://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 11://中心号码设置
							EditTextpopoFilterMenu("中心号码设置", 25);
							break;
						}
					}
					else if(deviceType.trim().equals("GT300"))
					{
						switch(position)
						{
						case 0:// SOS号码设置
							// The target screen reads its title and type from the extras
							// "TitleText" and "DeviceType". The keys are case-sensitive and must
							// match what that screen reads.
							intent.setClass(OrderSetActivity.this, JiMiSOSNumberSettingActivity.class);
							intent.putExtra("TitleText", "SOS号码设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 1:// 亲情号码设置
							intent.setClass(OrderSetActivity.this, JiMiFamilyNumberSettingActivity.class);
							intent.putExtra("TitleText", "亲情号码设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 2:// 设置/撤销设防模式
							// 910 is passed with the arm/disarm mode prompt in every branch that
							// offers this row.
							EditTextpopoFilterMenu("请选择设防/撤防模式",910);
							break;
						case 3:// 白名单设置
							intent.setClass(OrderSetActivity.this, JiMiWhiteListActivity.class);
							intent.putExtra("TitleText", "白名单设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 4:// 铃声模式
							// This launch passes only "TitleText", with no "DeviceType" extra.
							intent.setClass(OrderSetActivity.this, JiMiRingModeSettingActivity.class);
							intent.putExtra("TitleText", "铃声模式设置");
							startActivity(intent);
							break;
						case 5:// 超速报警设置
							intent.setClass(OrderSetActivity.this, JiMiSpeedAlarmActivity.class);
							intent.putExtra("TitleText", "超速报警设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 6:// 震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 7:// SIM卡号码
							intent.setClass(OrderSetActivity.this, SimNumberActivity.class);
							intent.putExtra("TitleText", "SIM卡号码");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 8:// 设备手机卡余额
							intent.setClass(OrderSetActivity.this, SimCardBalanceActivity.class);
							intent.putExtra("TitleText", "设备手机卡余额");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 9:
							intent.setClass(OrderSetActivity.this, CustomCommandActivity.class);
							intent.putExtra("TitleText", "自定义指令下发");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						}
					}
					else if(deviceType.trim().equals("TR300"))
					{
						switch(position)
						{
						case 0:// SOS号码设置
							// Unlike the GT300 branch, the number-setting screens here are
							// launched with no extras.
							intent.setClass(OrderSetActivity.this, SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1:// 亲情号码设置
							intent.setClass(OrderSetActivity.this, SetFamilyNumberActivity.class);
							startActivity(intent);
							break;
						case 2:// 设置/撤销设防模式
							EditTextpopoFilterMenu("请选择设防/撤防模式",910);
							break;
						case 4:// 震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 3:// 重启指令
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						}
					}
					else if(deviceType.trim().equals("GT03D"))
					{
						switch (position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://同步S0S号码
							NormalpopoFilterMenu("您确定要下发SOS号码同步指令吗", 11);
							break;
						case 2:// 设置/撤销设防模式
							EditTextpopoFilterMenu("请选择设防/撤防模式",910);
							break;
						case 3://重启设备
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						}
					}
					else if(deviceType.trim().equals("TR03D"))
					{
						switch (position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://同步S0S号码
							NormalpopoFilterMenu("您确定要下发SOS号码同步指令吗", 11);
							break;
						case 2:// 设置/撤销设防模式
							EditTextpopoFilterMenu("请选择设防/撤防模式",910);
							break;
						// TR03D extends the GT03D menu with vibration alarm at row 4. The first
						// four rows keep the same positions in both types.
						case 3://重启设备
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						case 4:// 震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						}
					}
					else if(deviceType.trim().equals("GT12"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://断油电
							EditTextpopoFilterMenu("您确定要下发断油电指令吗", 4);
							break;
						case 2://恢复油电
							EditTextpopoFilterMenu("您确定要下发恢复油电指令吗", 5);
							break;
						case 3://重启指令
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						}
					}
					else if(deviceType.trim().equals("GT500"))
					{
						switch (position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://设置设防模式
							EditTextpopoFilterMenu("设置设防模式", 13);
							break;
						case 2://设置/撤销设防模式
							EditTextpopoFilterMenu("请选择设防/撤防模式",910);
							break;
						case 3://震动报警
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 4://位移报警设置
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 5://重启指令
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						case 6://震动灵敏度设置
							EditTextpopoFilterMenu("请选择震动灵敏度",
									1);
							break;
						case 7://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 8://拔出报警设置
							// Command 16 is used here with the pull-out alarm prompt.
							EditTextpopoFilterMenu("设置拔出报警", 16);
							break;
						case 9://设置ACC电压
							EditTextpopoFilterMenu("ACC电压设置", 22);
							break;
						case 10://震动检测时间
							EditTextpopoFilterMenu("震动检测时间", 23);
							break;
						case 11://延时设防设置
							EditTextpopoFilterMenu("延时设防设置", 24);
							break;
						}
					}
					else if(deviceType.trim().equals("GT06C"))
					{
						switch (position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://断油电
							EditTextpopoFilterMenu("您确定要下发断油电指令吗", 4);
							break;
						case 2://恢复油电
							EditTextpopoFilterMenu("您确定要下发恢复油电指令吗", 5);
							break;
						}
					}
					else if(deviceType.trim().equals("ET130") || deviceType.trim().equals("ET150") || deviceType.trim().equals("ET200"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://设防撤防
							EditTextpopoFilterMenu("设置设防模式", 13);
							break;
						case 2://设置/撤销设防模式
							EditTextpopoFilterMenu("请选择设防/撤防模式",910);
							break;
						case 3://设置位移报警
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 4://震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 5://断电
							EditTextpopoFilterMenu("您确定要下发切断电源指令吗", 17);
							break;
						case 6://恢复电源
							EditTextpopoFilterMenu("您确定要下发恢复电源指令吗", 18);
							break;
						case 7://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 8://断电报警设置
							EditTextpopoFilterMenu("设置断电报警", 20);
							break;
						case 9://低电报警设置
							EditTextpopoFilterMenu("设置低电报警", 21);
							break;
						case 10://震动灵敏度设置
							// The three type names in this branch share one menu, as do ET300 and
							// ET210 with identical rows. ET110 inserts detection time and delayed
							// arming, which moves the center number to row 13.
							EditTextpopoFilterMenu("请选择震动灵敏度",1);
							break;
						case 11://中心号码设置
							EditTextpopoFilterMenu("中心号码设置", 25);
							break;
						}
					}
					else if(deviceType.trim().equals("ET300"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://设防撤防
							EditTextpopoFilterMenu("设置设防模式", 13);
							break;
						case 2://设置/撤销设防模式
							EditTextpopoFilterMenu("请选择设防/撤防模式",910);
							break;
						case 3://设置位移报警
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 4://震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 5://断电
							EditTextpopoFilterMenu("您确定要下发切断电源指令吗", 17);
							break;
						case 6://恢复电源
							EditTextpopoFilterMenu("您确定要下发恢复电源指令吗", 18);
							break;
						case 7://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 8://断电报警设置
							EditTextpopoFilterMenu("设置断电报警", 20);
							break;
						case 9://低电报警设置
							EditTextpopoFilterMenu("设置低电报警", 21);
							break;
						case 10://震动灵敏度设置
							EditTextpopoFilterMenu("请选择震动灵敏度",1);
							break;
						case 11://中心号码设置
							EditTextpopoFilterMenu("中心号码设置", 25);
							break;
						}
					}
					else if(deviceType.trim().equals("ET110"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://设防撤防
							EditTextpopoFilterMenu("设置设防模式", 13);
							break;
						case 2://设置/撤销设防模式
							EditTextpopoFilterMenu("请选择设防/撤防模式",910);
							break;
						case 3://设置位移报警
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 4://震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 5://断电
							EditTextpopoFilterMenu("您确定要下发切断电源指令吗", 17);
							break;
						case 6://恢复电源
							EditTextpopoFilterMenu("您确定要下发恢复电源指令吗", 18);
							break;
						case 7://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 8://断电报警设置
							EditTextpopoFilterMenu("设置断电报警", 20);
							break;
						case 9://低电报警设置
							EditTextpopoFilterMenu("设置低电报警", 21);
							break;
						case 10://震动灵敏度设置
							EditTextpopoFilterMenu("请选择震动灵敏度",1);
							break;
						case 11://震动检测时间
							EditTextpopoFilterMenu("震动检测时间", 23);
							break;
						case 12://延时设防设置
							EditTextpopoFilterMenu("延时设防设置", 24);
							break;
						case 13://中心号码设置
							EditTextpopoFilterMenu("中心号码设置", 25);
							break;
						}
					}
					else if(deviceType.trim().equals("ET210"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://设防撤防
							EditTextpopoFilterMenu("设置设防模式", 13);
							break;
						case 2://设置/撤销设防模式
							EditTextpopoFilterMenu("请选择设防/撤防模式",910);
							break;
						case 3://设置位移报警
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 4://震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 5://断电
							EditTextpopoFilterMenu("您确定要下发切断电源指令吗", 17);
							break;
						case 6://恢复电源
							EditTextpopoFilterMenu("您确定要下发恢复电源指令吗", 18);
							break;
						case 7://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 8://断电报警设置
							EditTextpopoFilterMenu("设置断电报警", 20);
							break;
						case 9://低电报警设置
							EditTextpopoFilterMenu("设置低电报警", 21);
							break;
						case 10://震动灵敏度设置
							EditTextpopoFilterMenu("请选择震动灵敏度",1);
							break;
						case 11://中心号码设置
							EditTextpopoFilterMenu("中心号码设置", 25);
							break;
						}
					}
					else if(deviceType.trim().equals("GT250"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://设防撤防
							EditTextpopoFilterMenu("设置设防模式", 13);
							break;
						case 2://设置/撤销设防模式
							EditTextpopoFilterMenu("请选择设防/撤防模式",910);
							break;
						case 3://设置位移报警
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 4://震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 5://断油电
							EditTextpopoFilterMenu("您确定要下发断油电指令吗", 4);
							break;
						case 6://恢复油电
							EditTextpopoFilterMenu("您确定要下发恢复油电指令吗", 5);
							break;
						case 7://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						}
					}
					else if(deviceType.trim().equals("PA06"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://断油电
							EditTextpopoFilterMenu("您确定要下发断油电指令吗", 4);
							break;
						case 2://恢复油电
							EditTextpopoFilterMenu("您确定要下发恢复油电指令吗", 5);
							break;
						case 3://设置位移报警
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 4://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 5://中心号码设置
							EditTextpopoFilterMenu("中心号码设置", 25);
							break;
						}
					}
					else if(deviceType.trim().equals("K100B"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://震动灵敏度设置
							EditTextpopoFilterMenu("请选择震动灵敏度",
									1);
							break;
						case 2://位移报警设置
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 3://查询余额指令
							NormalpopoFilterMenu("您确定要下发查询余额指令吗", 7);
							break;
						case 4://重启指令
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						case 5://震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 6://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 7://设置断电报警
							EditTextpopoFilterMenu("设置断电报警", 20);
							break;
						case 8://设置低电报警
							EditTextpopoFilterMenu("设置低电报警", 21);
							break;
						}
					}
					else if(deviceType.trim().equals("GT220")||deviceType.trim().equals("TR130"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://设置位移报警
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 2://震动灵敏度设置
							EditTextpopoFilterMenu("请选择震动灵敏度",
									1);
							break;
						case 3://断油电
							EditTextpopoFilterMenu("您确定要下发断油电指令吗", 4);
							break;
						case 4://恢复油电
							EditTextpopoFilterMenu("您确定要下发恢复油电指令吗", 5);
							break;
						case 5://查询余额指令
							NormalpopoFilterMenu("您确定要下发查询余额指令吗", 7);
							break;
						case 6://重启指令
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						case 7://震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 8://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 9://中心号码设置
							EditTextpopoFilterMenu("中心号码设置", 25);
							break;
						case 10://设置断电报警
							EditTextpopoFilterMenu("设置断电报警", 20);
							break;
						case 11://设置低电报警
							EditTextpopoFilterMenu("设置低电报警", 21);
							break;
						}
					}
					else if(deviceType.trim().equals("V10"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://设置位移报警
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 2://震动灵敏度设置
							EditTextpopoFilterMenu("请选择震动灵敏度",
									1);
							break;
						case 3://断油电
							EditTextpopoFilterMenu("您确定要下发断油电指令吗", 4);
							break;
						case 4://恢复油电
							EditTextpopoFilterMenu("您确定要下发恢复油电指令吗", 5);
							break;
						case 5://查询余额指令
							NormalpopoFilterMenu("您确定要下发查询余额指令吗", 7);
							break;
						case 6://重启指令
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						case 7://震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 8://震动检测时间
							EditTextpopoFilterMenu("震动检测时间",23);
							break;
						case 9://延时设防设置
							EditTextpopoFilterMenu("延时设防设置",24);
							break;
						case 10://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 11://中心号码设置
							EditTextpopoFilterMenu("中心号码设置", 25);
							break;
						case 12://设置断电报警
							EditTextpopoFilterMenu("设置断电报警", 20);
							break;
						case 13://设置低电报警
							EditTextpopoFilterMenu("设置低电报警", 21);
							break;
						}
					}
					else if(deviceType.trim().equals("GT500S"))
					{
						switch (position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://设置/撤销设防模式
							// In GT500S the arm/disarm row moves up to position 1, and remote
							// listening takes row 2.
							EditTextpopoFilterMenu("请选择设防/撤防模式",910);
							break;
						case 2:// 远程监听
							intent.setClass(OrderSetActivity.this,RemoteListeningActivity.class);
							startActivity(intent);
							break;
						case 3:// 震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 4:// 位移报警设置
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 5://重启指令
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						case 6://震动灵敏度设置
							EditTextpopoFilterMenu("请选择震动灵敏度",
									1);
							break;
						case 7://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 8://设置断电报警
							EditTextpopoFilterMenu("设置断电报警", 16);
							break;
						case 9:// 震动检测时间
							EditTextpopoFilterMenu("震动检测时间",23);
							break;
						case 10:// 延时设防设置
							EditTextpopoFilterMenu("延时设防设置",24);
							break;
						}
					}
					else if(deviceType.trim().equals("GT700"))
					{
						switch (position)
						{
						// Row 0 here is tracking mode, not SOS, so the SOS setting sits at row 2.
						// Code that assumes SOS is always row 0 does not hold for this type.
						case 0://追踪模式
							intent.setClass(OrderSetActivity.this,ZuiZhongModelActivity.class);
							intent.putExtra("TitleText", "追踪模式");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 1://省电模式
							intent.setClass(OrderSetActivity.this,ShengDianModelActivity.class);
							intent.putExtra("TitleText", "省电模式");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 2://SOS号码设置
							intent.setClass(OrderSetActivity.this,JiMiSOSNumberSettingActivity.class);
							intent.putExtra("TitleText", "SOS号码设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						}
					}
					else if(deviceType.trim().equals("GT300+")||deviceType.trim().equals("GT300A"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,JiMiSOSNumberSettingActivity.class);
							intent.putExtra("TitleText", "SOS号码设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 1://SOS类报警设置
							intent.setClass(OrderSetActivity.this,JiMiSOSAlarmSettingActivity.class);
							intent.putExtra("TitleText", "SOS报警设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 2://超速类报警设置
							intent.setClass(OrderSetActivity.this,JiMiSpeedAlarmActivity.class);
							intent.putExtra("TitleText", "超速报警设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 3:// 震动报警设置
							// Alarm settings here mix dedicated screens (SOS, speed) with numbered
							// popups (vibration 12, low battery 21).
							EditTextpopoFilterMenu("设置震动报警", 12);
							break;
						case 4:// 低电报警设置
							EditTextpopoFilterMenu("设置低电报警", 21);
							break;
						case 5:// 设置/撤销设防模式
							EditTextpopoFilterMenu("请选择设防/撤防模式",910);
							break;
						case 6:// 自定义指令下发
							intent.setClass(OrderSetActivity.this,CustomCommandActivity.class);
							intent.putExtra("TitleText", "自定义指令下发");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						 
						}
					}
					else if(deviceType.trim().equals("GT710"))
					{
						switch (position)
						{
						// The tamper-alarm clear prompt takes row 2 here, which pushes SOS setting
						// down to row 3.
						case 0://追踪模式
							intent.setClass(OrderSetActivity.this,ZuiZhongModelActivity.class);
							intent.putExtra("TitleText", "追踪模式");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 1://省电模式
							intent.setClass(OrderSetActivity.this,ShengDianModelActivity.class);
							intent.putExtra("TitleText", "省电模式");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 2:// 解除拆卸报警
							// Command 27 appears only with the tamper-alarm clear prompt, in this
							// branch and the GT410 branch.
							EditTextpopoFilterMenu("确定要解除拆卸报警?", 27);
							break;
						case 3://SOS号码设置
							intent.setClass(OrderSetActivity.this,JiMiSOSNumberSettingActivity.class);
							intent.putExtra("TitleText", "SOS号码设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						}
					}
					else if(deviceType.trim().equals("GT350"))
					{
						switch (position)
						{
						case 0://SOS号码设置
							// GT350 uses its own SOS screen, which receives the title and type as
							// extras.
							intent.setClass(OrderSetActivity.this,NewSetSOSNumberActivity.class);
							intent.putExtra("TitleText", "SOS号码设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 1:// 低电报警设置
							EditTextpopoFilterMenu("设置低电报警", 21);
							break;
						case 2:// 盲区提醒设置
							intent.setClass(OrderSetActivity.this,JiMiMangQuTiXingSettingActivity.class);
							intent.putExtra("TitleText", "盲区提醒设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 3://超速报警设置
							intent.setClass(OrderSetActivity.this,JiMiSpeedAlarmActivity.class);
							intent.putExtra("TitleText", "超速报警设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 4://SOS报警设置
							intent.setClass(OrderSetActivity.this,JiMiSOSAlarmSettingActivity.class);
							intent.putExtra("TitleText", "SOS报警设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 5:// 震动报警设置
							intent.setClass(OrderSetActivity.this,JiMiVibrationAlarmActivity.class);
							intent.putExtra("TitleText", "震动报警设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 6://工作模式设置
							intent.setClass(OrderSetActivity.this,JiMiOperatingModeActivity.class);
							intent.putExtra("TitleText", "工作模式设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 7:// 设置/撤销设防模式
							EditTextpopoFilterMenu("请选择设防/撤防模式",910);
							break;
						}
					}
					else if(deviceType.trim().equals("GT400"))
					{
						switch (position)
						{
						case 0://追踪模式
							intent.setClass(OrderSetActivity.this,NewOrderDetailActivity.class);
							// typeId is put as a String. The receiving screen has to read it as a
							// String extra, because getIntExtra on a String value returns the
							// default.
							intent.putExtra("typeId", "39");
							intent.putExtra("TitleText", "追踪模式");
							startActivity(intent);
							break;
						case 1:// 基准时间点
							intent.setClass(OrderSetActivity.this,NewOrderDetailActivity.class);
							intent.putExtra("typeId", "40");
							intent.putExtra("TitleText", "基准时间点");
							startActivity(intent);
							break;
						case 2:// 上传间隔
							intent.setClass(OrderSetActivity.this,NewOrderDetailActivity.class);
							intent.putExtra("typeId", "41");
							intent.putExtra("TitleText", "上传间隔");
							startActivity(intent);
							break;
						}
					}
					else if(deviceType.trim().equals("GT410"))
					{
						switch (position)
						{
						// The first three rows match the GT400 branch exactly. GT410 adds the
						// tamper-alarm clear at row 3.
						case 0://追踪模式
							intent.setClass(OrderSetActivity.this,NewOrderDetailActivity.class);
							intent.putExtra("typeId", "39");
							intent.putExtra("TitleText", "追踪模式");
							startActivity(intent);
							break;
						case 1:// 基准时间点
							intent.setClass(OrderSetActivity.this,NewOrderDetailActivity.class);
							intent.putExtra("typeId", "40");
							intent.putExtra("TitleText", "基准时间点");
							startActivity(intent);
							break;
						case 2:// 上传间隔
							intent.setClass(OrderSetActivity.this,NewOrderDetailActivity.class);
							intent.putExtra("typeId", "41");
							intent.putExtra("TitleText", "上传间隔");
							startActivity(intent);
							break;
						case 3:// 解除拆卸报警
							EditTextpopoFilterMenu("确定要解除拆卸报警?", 27);
							break;
						}
					}

				}

			}
		});

	}

}
