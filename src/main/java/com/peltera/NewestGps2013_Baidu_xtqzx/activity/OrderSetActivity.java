/*
 * Shows the commands available for the tracker whose id and model are stored in shared
 * preferences, and sends the one the user picks through per-command DAL objects. getData fills the
 * row labels for the model. The row click handler maps each position, again per model, to another
 * screen or to one of two popup builders. EditTextpopoFilterMenu and NormalpopoFilterMenu collect
 * choices into shared fields such as typIDInt, kaiguanIDInt and shangbfsIDInt, then start
 * AsyncSendOrder with a numeric code. A successful send returns an id that AsyncGetResponse polls
 * for the reply, either at once or after the timer-driven handler counts to 30. Rows, click cases
 * and popup fields are linked only by position and these shared fields, so a change to one must be
 * mirrored in the others.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.VibrationSetNewDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.WeiYiBaoJingDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ShowTimeDialog;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ToolClass;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lists the commands for the current device type. A row click either opens a dedicated screen or
 * shows a popup for a numbered command, and the row-to-action mapping is hard-coded per type name.
 *
 * Activity that offers a per-model set of command entries. getData picks which entries appear,
 * based on the model name in deviceType.
 */
@SuppressWarnings("deprecation")
public class OrderSetActivity extends Activity
{
	/**
	 * Drawable ids that getData copies into icon, usually taking the same index it takes from
	 * listText for the same row.
	 */
	private static int[] listIcon = { R.drawable.sos_old, R.drawable.vibration_old, R.drawable.location_old,
			R.drawable.restart_old, R.drawable.cutoil_old, R.drawable.restoreoil_old, R.drawable.parametersearch_old,
			R.drawable.momey_old, R.drawable.family_old, R.drawable.fortified_old, R.drawable.removal_old,
			R.drawable.sossynchronous_old, R.drawable.vibrationwarm_old, R.drawable.shenfangmoshi,
			R.drawable.removal_old, R.drawable.speedwarm, R.drawable.pulloutwarm, R.drawable.qieduandianyuan,
			R.drawable.huifudianyuan, R.drawable.duandian, R.drawable.didian, R.drawable.acc_dianya,
			R.drawable.zhendongyanshi, R.drawable.zidongshefang, R.drawable.zhongxinhaoma, R.drawable.remote_listening,
			R.drawable.conner_white };
	/**
	 * Labels for every command the screen knows. getData copies chosen entries into data, and a
	 * row's position in data, not its index here, decides what a click does. For example,
	 * listText[7] is position 3 for the first model branch and position 5 for the branch whose
	 * list starts 0, 2, 1, 4, 5, 7.
	 */
	private static String[] listText = { "SOS\u53f7\u7801\u8bbe\u7f6e", "\u9707\u52a8\u7075\u654f\u5ea6\u8bbe\u7f6e",
			"\u4f4d\u79fb\u62a5\u8b66\u8bbe\u7f6e", "\u91cd\u542f", "\u65ad\u6cb9\u7535", "\u6062\u590d\u6cb9\u7535",
			"\u67e5\u8be2\u53c2\u6570\u8bbe\u7f6e", "\u4f59\u989d\u67e5\u8be2", "\u4eb2\u60c5\u53f7\u7801\u8bbe\u7f6e",
			"\u8fdc\u7a0b\u8bbe\u9632", "\u8fdc\u7a0b\u64a4\u9632", "SOS\u53f7\u7801\u540c\u6b65",
			"\u9707\u52a8\u62a5\u8b66", "\u8bbe\u9632\u6a21\u5f0f", "\u8fdc\u7a0b\u8bbe\u9632/\u64a4\u9632",
			"\u8d85\u901f\u62a5\u8b66", "\u62d4\u51fa\u62a5\u8b66", "\u5207\u65ad\u7535\u6e90",
			"\u6062\u590d\u7535\u6e90", "\u65ad\u7535\u62a5\u8b66", "\u4f4e\u7535\u62a5\u8b66",
			"ACC\u7535\u538b\u8bbe\u7f6e", "\u9707\u52a8\u68c0\u6d4b\u65f6\u95f4",
			"\u5ef6\u65f6\u8bbe\u9632\u8bbe\u7f6e", "\u4e2d\u5fc3\u53f7\u7801\u8bbe\u7f6e", "\u8fdc\u7a0b\u8046\u542c",
			"\u767d\u540d\u5355\u8bbe\u7f6e", "\u94c3\u58f0\u6a21\u5f0f\u8bbe\u7f6e",
			"\u5de5\u4f5c\u6a21\u5f0f\u8bbe\u7f6e", "\u89e3\u9664\u62c6\u5378\u62a5\u8b66",
			"SOS\u62a5\u8b66\u8bbe\u7f6e", "SIM\u5361\u53f7\u7801", "\u8bbe\u5907\u624b\u673a\u5361\u4f59\u989d",
			"\u81ea\u5b9a\u4e49\u6307\u4ee4\u4e0b\u53d1", "\u76f2\u533a\u62a5\u8b66\u63d0\u9192",
			"\u8ffd\u8e2a\u6a21\u5f0f", "\u7701\u7535\u6a21\u5f0f", "\u57fa\u51c6\u65f6\u95f4\u70b9",
			"\u4e0a\u4f20\u95f4\u9694", "\u8f66\u95e8\u68c0\u6d4b" };

	/**
	 * Preferences store named globalvariable. This class reads DeviceID, DeviceType and the
	 * Password that protected commands are checked against, and writes nothing back.
	 */
	private SharedPreferences globalvariablesp;
	/**
	 * The activity itself, kept as the Context for dialogs, toasts and every DAL call, including
	 * those made from the background threads of the two tasks.
	 */
	private Context context;

	/**
	 * Data-access objects, one per command family. onCreate builds most of them, but
	 * AsyncSendOrder and AsyncGetResponse assign a fresh instance right before each call and read
	 * returnStateStr from that same instance, so one send's state string is never read from
	 * another send's object.
	 */
	private GetResponseDAL getResponseDAL;//获取反馈
	private DuanOrHuiDianSetDAL duanOrHuiDianSetDAL;//断油电 恢复油电
	private SenSorSetDAL senSorSetDAL;//传感器设置
	private PulloutSetDAL pulloutSetDAL;//拔出报警
	/**
	 * The only DAL built with the context. EditTextpopoFilterMenu calls it directly with a
	 * listener each time a popup opens, to read the device's current setting for that command.
	 */
	private NewGetDeviceCommandByNewAllDAL newGetDeviceCommandByNewAllDAL;
	private SpeedSetDAL speedSetDAL;//超速报警
	private WeiYiBaoJingDAL weiYiBaoJingDAL;//设置位移报警
	/**
	 * Created only inside AsyncSendOrder for code 12, the vibration alarm popup, which runs with
	 * typIDInt 20.
	 */
	private VibrationSetNewDAL vibrationSetNewDAL;
	private VibrationSetDAL vibrationSetDAL;//震动灵敏度
	private ParamSetDAL paramSetDAL;//参数设置
	private MoneyQueryDAL moneyQueryDAL;
	private SOSGetDAL sosGetDAL;//SOS
	private RelayDAL relayDAL;//断油电
	private DefenseModeDAL defenseModeDAL;//设防模式
	private ResetDAL resetDAL;//重启
	private DefenseSetDAL defenseSetDAL;//设防	
	private Dialog dialog;
	// 资源文件
	private Resources res;
	// 返回按钮
	private ImageView trackingBackBtn;
	// 控件
	private TextView tittleCenterTxt;
	/**
	 * List of command rows. Its adapter is set in onCreate only after getData has filled data,
	 * because getCount reads that list.
	 */
	private ListView checkingListView;
	private CheckingListAdapter checkingListAdapter;

	private List<Integer> icon;
	/**
	 * Row labels for the current model, built once by getData. The adapter's count and text and
	 * the click handler's bounds check all read this list, so the case numbers in each model's
	 * click switch must follow the order getData adds entries.
	 */
	private List<String> data;
	/**
	 * The popup currently shown. Both popup builders replace this reference when they open a new
	 * one, so each dismiss call acts on the most recent popup. A result popup opened by a finished
	 * task takes the reference over from the command popup.
	 */
	private PopupWindow popupWindow;
	private AppData appData;
	/**
	 * Set each time the overspeed popup's time dialog is built, and read back by that dialog's
	 * confirm button to get the entered seconds.
	 */
	private EditText timedialogEditText;
	/**
	 * Set each time the overspeed popup's speed dialog is built, and read back by that dialog's
	 * confirm button to get the entered speed.
	 */
	private EditText kilometerdialogEditText;
	/**
	 * The wake-time view of the latest EditTextpopoFilterMenu popup. getTimeDialogValueListener
	 * writes the picked time into whichever popup assigned it last.
	 */
	private TextView huanxingTimeText;
	private DisplayMetrics dm;
	/**
	 * Device id from preferences, -1 when the key is absent, passed to every send in
	 * AsyncSendOrder. The settings query in EditTextpopoFilterMenu reads the same key again with 0
	 * as its default.
	 */
	private int deviceIDInt;

	/**
	 * Starts at 10, is set to 0 whenever EditTextpopoFilterMenu opens, and is set to 3, 4, 5 or 6
	 * by the sensitivity radios. The sensitivity confirm refuses 0, so a level must be picked
	 * inside the current popup before code 1 sends it.
	 */
	private int levelId = 10;// 等级ID
	private int oilswitch = 10;// 断油电开关
	// 设防模式开关，未选择时为空
	private String Switch = "";
	/**
	 * Seconds from the overspeed time dialog, stored only when 5 to 600. Code 15 joins it with
	 * kilometer, so 60 and 120 are sent as "60,120".
	 */
	private String time;// 时间
	/**
	 * Radius text copied at the displacement confirm. It must be non-empty only when the switch is
	 * on; with the switch off it is sent as typed.
	 */
	private String weiyifanwei;// 位移范围
	/**
	 * Speed from the overspeed speed dialog, stored only when 1 to 255, and sent after the comma
	 * in code 15's combined value.
	 */
	private String kilometer;// 公里
	/**
	 * Id returned by a successful send, passed to AsyncGetResponse to fetch the device's reply.
	 */
	private String commandID;// 命令ID
	private String orderStr;
	/**
	 * Model name from preferences, trimmed at each comparison. A value that matches no branch
	 * gives an empty row list, and clicks then do nothing.
	 */
	private String deviceType;
	/**
	 * Alarm on/off switch as "0" or "1". Each alarm popup resets it to "0" when it opens, so
	 * confirming without touching the switch sends off. The switch radios, the restore-default
	 * link and the settings query can change it.
	 */
	private String kaiguanIDInt = "0";
	/**
	 * Only shangbfsIDInt starts as "10"; zhendongyanshi has no initializer and starts null.
	 *
	 * Report mode for the alarm popups. No case resets it, so it keeps the value from an earlier
	 * popup, or "10" on first use, until a mode radio is changed.
	 */
	private String zhendongyanshi, shangbfsIDInt = "10";
	/*
	 * ***************ACC电压*****************
	 */
	private String zhongxinhaoma, dianhuodianya, xihuodianya;
	/**
	 * Vibration detection time, copied in at the mark 23 confirm after a 10 to 300 check, and sent
	 * first in code 23.
	 */
	private String zhendongjianceshijian;
	/**
	 * Vibration silence time, accepted from 1 to 3000 at the mark 23 confirm and sent third in
	 * code 23.
	 */
	private String zhendongjingmoshijian;
	/**
	 * Auto-arm interval, accepted from 1 to 60 at the mark 24 confirm and sent by code 24 with
	 * type 31.
	 */
	private String zidongshefangshijian;

	/**
	 * Spinner shown from the moment a command is sent until a result popup replaces it.
	 * setCancelable(false) stops the back key from closing it. The result handlers, their catch
	 * blocks and onPause dismiss it.
	 */
	private ProgressDialog mProgressDialogSend;
	/**
	 * Last send task. A new instance is made for each send because an AsyncTask can execute only
	 * once. onPause and the progress dialog's cancel listener cancel it.
	 */
	private AsyncSendOrder asyncSendOrder;
	private int typIDInt = 0;// 用于记录下发指令类型

	private int inCont = 1;// 计时
	/**
	 * Id from a successful send on an offline-command model. It is held while the timer counts,
	 * then handed to AsyncGetResponse by the handler.
	 */
	private String Gt350resultStr = "";
	/**
	 * Last reply-polling task, started after a send either directly or from the handler. onPause
	 * and the cancel listener cancel it.
	 */
	private AsyncGetResponse asyncGetResponse;
	/**
	 * Made anew for each delayed poll, since a cancelled Timer cannot schedule again. It ticks
	 * every second on its own thread and posts to handler. It stays null until the first delayed
	 * poll, which is why its cancel calls sit in try blocks.
	 */
	private Timer timer;
	private TimerTask task;

	// Once the counter reaches 30, stops the timer and fetches the command response.
	Handler handler = new Handler()
	{

		// Runs on the thread that created the handler. That is the main thread here, because the
		// field is initialised with the activity, and AsyncTask.execute needs the main thread.
		@Override
		public void handleMessage(Message msg)
		{
			Log.i("handlerinCont", "inCont=" + inCont);

			// Any count from 30 on fires, since a message handled late may already read past 30.
			if (inCont >= 30)
			{
				// Cancelling both stops further ticks. Ticks already queued still arrive, but they
				// find inCont back at 1 and do not fire again.
				timer.cancel();
				task.cancel();

				// Lets the next delayed poll count from 1 again. Worked example: the task runs
				// once at once and then every 1000 ms, raising inCont to 2, 3 and so on. The 29th
				// run, about 28 seconds after the send result, makes it 30 and starts the poll.
				inCont = 1;

				asyncGetResponse = new AsyncGetResponse();
				// The saved send id is the poll parameter. Here AsyncGetResponse fetches once,
				// because the timer has already done the waiting.
				asyncGetResponse.execute(Gt350resultStr);

			}

			super.handleMessage(msg);
		}

	};

	/*
	 * ***************工作模式*****************
	 */
	private String whichModelValue = "2";
	/**
	 * Second work-mode value. In power-saving mode it is the wake time picked in ShowTimeDialog.
	 * In tracking mode the confirm copies the upload interval into it. The power-saving confirm
	 * refuses while it is empty.
	 */
	private String secondValue = "";
	/**
	 * Third work-mode value: the spinner item chosen in power-saving mode, or the tracking
	 * duration copied in at confirm.
	 */
	private String thirdValue = "";
	/**
	 * Time in milliseconds of the last touch-down accepted by dispatchTouchEvent. It starts at 0,
	 * so the first touch passes.
	 */
	private long lastClickTime = 0L;

	/**
	 * Receives the time picked in the wake-time dialog and does not read whichChoose. It shows the
	 * value in the current popup's wake-time view and stores it in secondValue for code 26.
	 */
	private ShowTimeDialog.GetTimeDialogValueListener getTimeDialogValueListener = new ShowTimeDialog.GetTimeDialogValueListener()
	{

		@Override
		public void onGetTimeDialogValue(String timeValue, String whichChoose)
		{
			huanxingTimeText.setText(timeValue);
			secondValue = timeValue;
		}

	};

	/**
	 * Creates the DALs, reads the device, builds the row list, prepares the shared progress dialog
	 * and installs the row click handler that routes each position to a screen or a popup.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since the platform refuses window features once content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ordersetview);
		globalvariablesp=getSharedPreferences("globalvariable", Context.MODE_PRIVATE);//创建一个SharedPreferences xml文件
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
		 // Gets the context because its query reports back through a listener, unlike the other
		 // DALs, which take the context per call.
		 newGetDeviceCommandByNewAllDAL = new NewGetDeviceCommandByNewAllDAL(context);
		// Tasks created but not run, so the cancel calls in onPause and in the cancel listener
		// have an object even before the first send. Cancelling a task that never started only
		// marks it cancelled.
		asyncSendOrder=new AsyncSendOrder();
		asyncGetResponse=new AsyncGetResponse();
		// Order matters: init reads deviceType and finds the back button, setListener then wires
		// that button, and getData needs deviceType. setAdapter comes last because getCount reads
		// data.
		init();
		setListener();
		getData();
		checkingListView.setAdapter(checkingListAdapter);
		
		
		// Built once and reused for every send. Each popup confirm shows it, and the result paths
		// dismiss it.
		mProgressDialogSend = new ProgressDialog(context);
		mProgressDialogSend.setMessage(getString(R.string.app_dialog_sending));
		mProgressDialogSend.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialogSend.setCancelable(false);
		mProgressDialogSend.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				// cancel(true) interrupts a running task. That ends AsyncGetResponse's sleep and
				// breaks its poll loop.
				asyncSendOrder.cancel(true);
				asyncGetResponse.cancel(true);
				try
				{
					// timer and task are null until a delayed poll has been scheduled, so the
					// empty catch absorbs that case.
					timer.cancel();
					task.cancel();
				}
				catch(Exception ex){}
			}
		});
		// Routes a row click by model and position. Each model branch maps positions to a screen
		// Intent or a popup mark, and positions without a case do nothing.
		checkingListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Stops a position past the end of data from reaching the switches below.
				if(position<=data.size()-1)
				{
					// One Intent per click, used only by cases that open another screen. Popup
					// cases leave it unused.
					Intent intent = new Intent();
					// Each branch matches one model or a group of models. Its case numbers must
					// follow the row order getData builds for the same model, and cases may be
					// written out of numeric order. Worked example: getData puts listText[7] at
					// position 3 for this model, and case 3 here opens the card-type popup, mark
					// 7.
					if(deviceType.trim().equals("ET100"))
					{
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://震动灵敏度设置
							// Mark 1 is the sensitivity popup. The title is only display text; the
							// mark alone picks the sections shown and the command sent.
							EditTextpopoFilterMenu("请选择震动灵敏度",
									1);
							break;
						case 9://中心号码设置
							// Mark 25 shows the centre-number field and sends code 25 with type
							// 32.
							EditTextpopoFilterMenu("中心号码设置", 25);
							break;
						case 5://震动报警设置
							EditTextpopoFilterMenu("设置震动报警",12);
							break;
						case 4://重启指令
							// Mark 3 is one of the password-protected commands. Confirm checks the
							// typed password before sending code 3, which calls ResetDAL.
							EditTextpopoFilterMenu("您确定要下发重启指令吗", 3);
							break;
						case 2://位移报警设置
							EditTextpopoFilterMenu("设置位移报警",2);
							break;
						case 6://超速报警设置
							EditTextpopoFilterMenu("设置超速报警",15);
							break;
						case 3://查询余额指令
							// NormalpopoFilterMenu mark 7 relabels its buttons for two card types.
							// The first button sends code 7 and the second sends code 8, which
							// differ only in the value passed to moneyQuery.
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
							// Mark 24 is the auto-arm interval popup, accepting 1 to 60, which
							// sends code 24 with type 31.
							EditTextpopoFilterMenu("延时设防设置", 24);
							break;
						case 11://中心号码设置
							EditTextpopoFilterMenu("中心号码设置", 25);
							break;
						case 9://震动检测时间
							// Mark 23 is the three-field vibration timing popup, sending code 23
							// with type 30.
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
						switch(position)
						{
						case 0://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
							startActivity(intent);
							break;
						case 1://断油电
							// Marks 4 and 5 are password-protected and call RelayDAL with 1 and 0.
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
						// getData builds one list for this model and the next one, so positions 0
						// to 9 mean the same in both switches.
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
							// Opens the generic command screen with a typeId and title instead of
							// a popup. The same screen serves typeId 39, 40 and 41 further down.
							intent.setClass(OrderSetActivity.this, NewOrderDetailActivity.class);
							intent.putExtra("typeId", "42");
							intent.putExtra("TitleText", "车门检测");
							startActivity(intent);
							break;
						}
					}
					else if(deviceType.trim().equals("GSP007")|| deviceType.trim().equals("GT03A") ||deviceType.trim().equals("GT03B") ||deviceType.trim().equals("TR03A") ||deviceType.trim().equals("TR03B"))
					{
						// These models have only the first row, so only position 0 can reach this
						// switch.
						switch (position)
						{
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
							// This model sets the displacement alarm on a separate screen rather
							// than through popup mark 2.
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
							// Screens opened for this model also receive the title and model name
							// as extras. Most branches above pass none.
							intent.setClass(OrderSetActivity.this, SetSOSNumberActivity.class);
							intent.putExtra("TitleText", "SOS号码设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 1:// 亲情号码设置
							intent.setClass(OrderSetActivity.this, SetFamilyNumberActivity.class);
							intent.putExtra("TitleText", "亲情号码设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 2:// 设置/撤销设防模式
							// Mark 910 arms or disarms. Its two radios lead to code 9 or code 10,
							// and on opening it reads the device's current state with query type
							// 46.
							EditTextpopoFilterMenu("请选择设防/撤防模式",910);
							break;
						case 3:// 白名单设置
							intent.setClass(OrderSetActivity.this, JiMiWhiteListActivity.class);
							intent.putExtra("TitleText", "白名单设置");
							intent.putExtra("DeviceType", deviceType);
							startActivity(intent);
							break;
						case 4:// 铃声模式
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
						// Shares getData's branch with the previous model, but gets its own rows
						// from the sub-branch there; positions 0 to 3 here line up with those
						// rows.
						switch(position)
						{
						case 0:// SOS号码设置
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
							// Mark 11 sends code 11 through SOSGetDAL straight from the confirm
							// button, with no password.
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
							// Mark 13 chooses between two arming modes and sends Switch, "OFF" or
							// "ON", through code 13.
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
							// Mark 16 is the pull-out alarm, sending code 16 with type 12.
							EditTextpopoFilterMenu("设置拔出报警", 16);
							break;
						case 9://设置ACC电压
							// Mark 22 shows the voltage section with its own buttons. Its confirm
							// sends code 22 with type 29.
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
							// Marks 17 and 18 are password-protected and send type 21 with "1" and
							// "0" through DuanOrHuiDianSetDAL.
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
							EditTextpopoFilterMenu("请选择设防/撤防模式",910);
							break;
						case 2:// 远程监听
							// Remote listening is handled entirely by its own screen.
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
							EditTextpopoFilterMenu("设置断电报警", 20);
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
						case 0://追踪模式
							// The tracking and power-saving screens receive the title and model as
							// extras.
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
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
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
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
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
							// Mark 27 sends code 27 with type 45 and empty values, and asks for no
							// password. For offline-command models, type 45 also selects the
							// repeated poll in AsyncGetResponse.
							EditTextpopoFilterMenu("确定要解除拆卸报警?", 27);
							break;
						case 3://SOS号码设置
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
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
							intent.setClass(OrderSetActivity.this,SetSOSNumberActivity.class);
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
							// The typeId is passed as a string extra. The detail screen decides
							// what 39, 40 and 41 send.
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
						}
					}
					else if(deviceType.trim().equals("GT410"))
					{
						switch (position)
						{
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

	/**
	 * Builds and shows the popup for one command mark. It inflates a layout holding every section
	 * and shows only the ones the mark needs. It presets typIDInt and the shared switch fields,
	 * and installs radio listeners that keep kaiguanIDInt, shangbfsIDInt, Switch, levelId and the
	 * work-mode values current. Confirm checks the input for the mark, starts AsyncSendOrder with
	 * a code, dismisses the popup and shows the progress dialog. Before showing, it asks for the
	 * device's current setting, so marks 21 and 910 can open with radios matching it.
	 */
	private void EditTextpopoFilterMenu(String title, final int mark) {
		// Cleared on every open, so the sensitivity confirm accepts only a level picked in this
		// popup.
		levelId = 0;
		
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View menuView = mLayoutInflater.inflate(R.layout.dialog_editor, null,
				true);// 取得自定义View
		RelativeLayout dialog_editor_RelativeLayout = (RelativeLayout) menuView
				.findViewById(R.id.dialog_editor_RelativeLayout);
		TextView titleTxt = (TextView) menuView.findViewById(R.id.dialog_title);
		final EditText edittext = (EditText) menuView
				.findViewById(R.id.passwordEdi);
		LinearLayout dialog_bottom_btn = (LinearLayout) menuView.findViewById(R.id.dialog_bottom_btn);
		Button confirm = (Button) menuView.findViewById(R.id.confirm);
		final Button cancle = (Button) menuView.findViewById(R.id.cancle);

		// Clickable texts in the overspeed section. They open small dialogs whose values go only
		// to time and kilometer, not through the popup's confirm checks.
		final TextView timeTextView = (TextView) menuView.findViewById(R.id.timeTextView);
		final TextView kilometerTextView = (TextView) menuView.findViewById(R.id.kilometerTextView);

		RadioGroup level = (RadioGroup) menuView.findViewById(R.id.level);
		RadioButton one = (RadioButton) menuView.findViewById(R.id.one);
		RadioButton two = (RadioButton) menuView.findViewById(R.id.two);
		RadioButton three = (RadioButton) menuView.findViewById(R.id.three);
		final RadioButton four = (RadioButton) menuView.findViewById(R.id.four);

		RadioGroup zhendong = (RadioGroup) menuView.findViewById(R.id.zhendong);
		final RadioButton OFF = (RadioButton) menuView.findViewById(R.id.OFF);
		final RadioButton ON = (RadioButton) menuView.findViewById(R.id.ON);

		LinearLayout zhendonglayout = (LinearLayout) menuView
				.findViewById(R.id.zhendonglayout);
		RadioGroup zhendong2 = (RadioGroup) menuView
				.findViewById(R.id.zhendong2);
		final RadioButton zhendongOFF = (RadioButton) menuView
				.findViewById(R.id.zhendongOFF);
		final RadioButton zhendongON = (RadioButton) menuView
				.findViewById(R.id.zhendongON);
		RadioGroup zhendongfangshi = (RadioGroup) menuView
				.findViewById(R.id.zhendongfangshi);
		final RadioButton zhendongone = (RadioButton) menuView
				.findViewById(R.id.zhendongone);
		final RadioButton zhendongtwo = (RadioButton) menuView
				.findViewById(R.id.zhendongtwo);
		final RadioButton zhendongthree = (RadioButton) menuView
				.findViewById(R.id.zhendongthree);
		final RadioButton zhendongfour = (RadioButton) menuView
				.findViewById(R.id.zhendongfour);

		LinearLayout bachulayout = (LinearLayout) menuView
				.findViewById(R.id.bachulayout);
		RadioGroup bachu = (RadioGroup) menuView.findViewById(R.id.bachu);
		final RadioButton bON = (RadioButton) menuView.findViewById(R.id.bON);
		final RadioButton bOFF = (RadioButton) menuView.findViewById(R.id.bOFF);

		RadioGroup sbfs = (RadioGroup) menuView.findViewById(R.id.sbfs);
		final RadioButton sone = (RadioButton) menuView.findViewById(R.id.sone);
		final RadioButton stwo = (RadioButton) menuView.findViewById(R.id.stwo);
		final RadioButton sthree = (RadioButton) menuView
				.findViewById(R.id.sthree);

		LinearLayout chaosulayout = (LinearLayout) menuView
				.findViewById(R.id.chaosulayout);
		RadioGroup chaosu = (RadioGroup) menuView.findViewById(R.id.chaosu);
		final RadioButton cON = (RadioButton) menuView.findViewById(R.id.cON);
		final RadioButton cOFF = (RadioButton) menuView.findViewById(R.id.cOFF);

		RadioGroup csbfs = (RadioGroup) menuView.findViewById(R.id.csbfs);
		final RadioButton cone = (RadioButton) menuView.findViewById(R.id.cone);
		final RadioButton ctwo = (RadioButton) menuView.findViewById(R.id.ctwo);

		LinearLayout duandianlayout = (LinearLayout) menuView
				.findViewById(R.id.duandianlayout);
		RadioGroup duandian = (RadioGroup) menuView
				.findViewById(R.id.duandiankaiguan);
		final RadioButton duandianON = (RadioButton) menuView
				.findViewById(R.id.duandianON);
		final RadioButton duandianOFF = (RadioButton) menuView
				.findViewById(R.id.duandianOFF);
		RadioGroup duandianfangshi = (RadioGroup) menuView
				.findViewById(R.id.duandianfangshi);
		final RadioButton duandianone = (RadioButton) menuView
				.findViewById(R.id.duandianone);
		final RadioButton duandiantwo = (RadioButton) menuView
				.findViewById(R.id.duandiantwo);
		final RadioButton duandianthree = (RadioButton) menuView
				.findViewById(R.id.duandianthree);

		LinearLayout didianlayout = (LinearLayout) menuView
				.findViewById(R.id.didianlayout);
		RadioGroup didian = (RadioGroup) menuView.findViewById(R.id.didian);
		final RadioButton didianON = (RadioButton) menuView
				.findViewById(R.id.didianON);
		final RadioButton didianOFF = (RadioButton) menuView
				.findViewById(R.id.didianOFF);
		final RadioGroup didianfangshi = (RadioGroup) menuView
				.findViewById(R.id.didianfangshi);
		final RadioButton didianone = (RadioButton) menuView
				.findViewById(R.id.didianone);
		final RadioButton didiantwo = (RadioButton) menuView
				.findViewById(R.id.didiantwo);
		final RadioButton didianthree = (RadioButton) menuView
				.findViewById(R.id.didianthree);

		LinearLayout weiyilayout = (LinearLayout) menuView
				.findViewById(R.id.weiyilayout);
		final EditText weiyibanjing = (EditText) menuView
				.findViewById(R.id.locationwarmEdi);

		RadioGroup weiyi = (RadioGroup) menuView.findViewById(R.id.weiyi);
		final RadioButton weiyiON = (RadioButton) menuView
				.findViewById(R.id.weiyiON);
		final RadioButton weiyiOFF = (RadioButton) menuView
				.findViewById(R.id.weiyiOFF);
		RadioGroup weiyifangshi = (RadioGroup) menuView
				.findViewById(R.id.weiyifangshi);
		final RadioButton weiyione = (RadioButton) menuView
				.findViewById(R.id.weiyione);
		final RadioButton weiyitwo = (RadioButton) menuView
				.findViewById(R.id.weiyitwo);
		final RadioButton weiyithree = (RadioButton) menuView
				.findViewById(R.id.weiyithree);

		// 电压监控
		LinearLayout dianyaSettinglayout = (LinearLayout) menuView
				.findViewById(R.id.dianyaSettinglayout);
		final EditText xihuodianya_EditText = (EditText) menuView
				.findViewById(R.id.xihuodianya_EditText);
		final EditText dianhuodianya_EditText = (EditText) menuView
				.findViewById(R.id.dianhuodianya_EditText);
		Button dianyaSetting_confirm = (Button) menuView
				.findViewById(R.id.dianyaSetting_confirm);
		Button dianyaSetting_huifu = (Button) menuView
				.findViewById(R.id.dianyaSetting_huifu);
		Button dianyaSetting_cancle = (Button) menuView
				.findViewById(R.id.dianyaSetting_cancle);
		// 终端回传时间
		LinearLayout zhendongyanshi_LinearLayout = (LinearLayout) menuView
				.findViewById(R.id.zhendongyanshi_LinearLayout);
		final EditText zhendongjianceshijian_EditText = (EditText) menuView
				.findViewById(R.id.zhendongjianceshijian_EditText);
		final EditText zhendongyanshi_EditText = (EditText) menuView
				.findViewById(R.id.zhendongyanshi_EditText);
		final EditText zhendongjingmoshijian_EditText = (EditText) menuView
				.findViewById(R.id.zhendongjingmoshijian_EditText);
		Button zhendongjingmoshijian_huifumoren = (Button) menuView
				.findViewById(R.id.zhendongjingmoshijian_huifumoren);
		// 时间设防间隔
		LinearLayout zidongshefangshijian_LinearLayout = (LinearLayout) menuView
				.findViewById(R.id.zidongshefangshijian_LinearLayout);
		final EditText zidongshefangshijian_EditText = (EditText) menuView
				.findViewById(R.id.zidongshefangshijian_EditText);
		Button zidongshefangshijian_huifumoren = (Button) menuView
				.findViewById(R.id.zidongshefangshijian_huifumoren);
		// 中心号码
		LinearLayout zhongxinhaoma_LinearLayout = (LinearLayout) menuView
				.findViewById(R.id.zhongxinhaoma_LinearLayout);
		final EditText zhongxinhaoma_EditText = (EditText) menuView
				.findViewById(R.id.zhongxinhaoma_EditText);
		// 工作模式
		LinearLayout workingmodel_LinearLayout = (LinearLayout) menuView
				.findViewById(R.id.working_model_LinearLayout);
		RadioGroup modelGroup = (RadioGroup) menuView.findViewById(R.id.model);
		RadioButton zhuizhongModelButton = (RadioButton) menuView
				.findViewById(R.id.zhuizhong_model);
		RadioButton shengdianModelButton = (RadioButton) menuView
				.findViewById(R.id.shengdian_model);

		final LinearLayout zuizhong_LinearLayout = (LinearLayout) menuView
				.findViewById(R.id.zuizhong_LinearLayout);
		final LinearLayout shengdian_LinearLayout = (LinearLayout) menuView
				.findViewById(R.id.shengdian_LinearLayout);
		final EditText shangchuanEditText = (EditText) menuView
				.findViewById(R.id.zuizhong_TimeEdit);
		final EditText chixuEditText = (EditText) menuView
				.findViewById(R.id.chixu_TimeEdit);
		// Stored in a field so getTimeDialogValueListener can write the picked wake time into this
		// popup's view.
		huanxingTimeText = (TextView) menuView
				.findViewById(R.id.huanxing_TimeText);
		Spinner huanxingjiangeTimeText = (Spinner) menuView
				.findViewById(R.id.huanxing_jiange_Spinner);
		
		RelativeLayout default_RelativeLayout = (RelativeLayout) menuView.findViewById(R.id.default_LinearLayout);
		TextView defaultTextView =  (TextView) menuView.findViewById(R.id.default_text);
		
		// The restore-default link is shown only for these five marks; the link handler below
		// covers exactly these.
		if(mark == 2 || mark == 12 || mark == 15 || mark == 20 || mark == 21){
			default_RelativeLayout.setVisibility(View.VISIBLE);
		}
		// 恢复默认设置
		defaultTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checking a radio fires the group listeners installed in the switch below, so
				// these defaults also reach kaiguanIDInt and shangbfsIDInt. Worked example for
				// mark 2: ON gives "1", the first report radio gives "0", and the radius text
				// becomes 300. typIDInt repeats the value the switch already set.
				if(mark == 2){
					typIDInt = 24;
					weiyiON.setChecked(true);
					weiyione.setChecked(true);
					weiyibanjing.setText("300");
				}else if(mark == 12){
					typIDInt = 20;
					zhendongON.setChecked(true);
					zhendongone.setChecked(true);
				}else if(mark == 15){
					// For overspeed only the switch is reset: off gives "0", while the report mode
					// and the two dialog values keep what they had.
					typIDInt = 14;
					cOFF.setChecked(true);
				}else if(mark == 20){
					typIDInt = 23;
					duandianON.setChecked(true);
					duandianthree.setChecked(true);
				}else if(mark == 21){
					// Checking ON also makes the report radios clickable again through the
					// low-battery listener, and the first radio then gives shangbfsIDInt "0".
					typIDInt = 22;
					didianON.setChecked(true);
					didianone.setChecked(true);
				}
			}
		});

		// Sets up the marks that use radio groups. Marks 23 to 27 are handled by the if blocks
		// after this switch. Each case hides the parts it does not use, including the password
		// field, which only the confirm path for marks 3, 4, 5, 17 and 18 reads.
		switch (mark) {
		case 1:
			// Sensitivity sets no type id, because code 1 sends levelId alone.
			level.setVisibility(View.VISIBLE);
			edittext.setVisibility(View.GONE);
			break;
		case 2:
			weiyilayout.setVisibility(View.VISIBLE);
			level.setVisibility(View.GONE);
			edittext.setVisibility(View.GONE);
			kaiguanIDInt = "0";
			// The type id travels with the switch and report mode. It is set now, when the popup
			// opens, because AsyncSendOrder reads the field only when it runs.
			typIDInt = 24;
			weiyi.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (weiyiOFF.getId() == checkedId) {
						kaiguanIDInt = "0";
					} else if (weiyiON.getId() == checkedId) {
						kaiguanIDInt = "1";
					}
				}
			});
			// The three report radios map to "0", "1" and "2".
			weiyifangshi.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (weiyione.getId() == checkedId) {
						shangbfsIDInt = "0";
					} else if (weiyitwo.getId() == checkedId) {
						shangbfsIDInt = "1";
					} else if (weiyithree.getId() == checkedId) {
						shangbfsIDInt = "2";
					}
				}
			});
			break;
		case 12:
			zhendonglayout.setVisibility(View.VISIBLE);
			level.setVisibility(View.GONE);
			edittext.setVisibility(View.GONE);
			if(deviceType.trim().equals("GT300A")){// GT300A多一种震动上报方式
				zhendongfour.setVisibility(View.VISIBLE);
			}
			kaiguanIDInt = "0";
			typIDInt = 20;
			zhendong2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (zhendongOFF.getId() == checkedId) {
						kaiguanIDInt = "0";
					} else if (zhendongON.getId() == checkedId) {
						kaiguanIDInt = "1";
					}
				}
			});
			zhendongfangshi
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							if (zhendongone.getId() == checkedId) {
								shangbfsIDInt = "0";
							} else if (zhendongtwo.getId() == checkedId) {
								shangbfsIDInt = "1";
							} else if (zhendongthree.getId() == checkedId) {
								shangbfsIDInt = "2";
							}else if (zhendongfour.getId() == checkedId) {
								// The fourth radio, shown above for one model only, gives report
								// mode "3".
								shangbfsIDInt = "3";
							}
						}
					});
			break;
		case 13:
			if (mark == 13) {
				OFF.setText("手动设防/撤防");
				ON.setText("自动设防/撤防");
			}
			// Cleared so the mark 13 confirm refuses until a radio is picked in this popup.
			Switch = "";
			zhendong.setVisibility(View.VISIBLE);
			level.setVisibility(View.GONE);
			edittext.setVisibility(View.GONE);
			zhendong.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (OFF.getId() == checkedId) {
						Switch = "OFF";
					} else if (ON.getId() == checkedId) {
						Switch = "ON";
					}
				}
			});
			break;
		case 910:
			// Reuses the same two-radio group as mark 13 with other labels. At confirm OFF maps to
			// code 9 and ON to code 10. The settings query below may check a radio before the user
			// does.
			OFF.setText("设防");
			ON.setText("撤防");
			Switch = "";
			zhendong.setVisibility(View.VISIBLE);
			level.setVisibility(View.GONE);
			edittext.setVisibility(View.GONE);
			zhendong.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (OFF.getId() == checkedId) {
						Switch = "OFF";
					} else if (ON.getId() == checkedId) {
						Switch = "ON";
					}
				}
			});
			break;
		case 15:
			chaosulayout.setVisibility(View.VISIBLE);
			level.setVisibility(View.GONE);
			edittext.setVisibility(View.GONE);
			kaiguanIDInt = "0";
			// Overspeed also collects seconds and speed through the two clickable texts; the
			// switch and report radios write the shared fields.
			typIDInt = 14;
			chaosu.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (cOFF.getId() == checkedId) {
						kaiguanIDInt = "0";
					} else if (cON.getId() == checkedId) {
						kaiguanIDInt = "1";
					}
				}
			});
			csbfs.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (cone.getId() == checkedId) {
						shangbfsIDInt = "0";
					} else if (ctwo.getId() == checkedId) {
						shangbfsIDInt = "1";
					}
				}
			});
			timeTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// A fresh dialog view for each click; the positive button reads the field
					// stored from it.
					View dialogView = LayoutInflater.from(context).inflate(
							R.layout.morelayoutdialog, null);
					Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("设置时间(5-600秒)");

					builder.setView(dialogView);
					timedialogEditText = (EditText) dialogView
							.findViewById(R.id.dialogEditText);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Only a value from 5 to 600 reaches the field and the text
									// view, so a refused entry is never sent. A non-numeric entry
									// only prints a stack trace and leaves both unchanged.
									String value = timedialogEditText.getText()
											.toString().trim();
									try {
										if (Integer.parseInt(value) >= 5
												&& Integer.parseInt(value) <= 600) {
											time = value;
											timeTextView.setText(time);
										} else {
											Toast.makeText(context,
													"请填写正确的时间",
													Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							});
					builder.create().show();
				}
			});

			kilometerTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					View dialogView = LayoutInflater.from(context).inflate(
							R.layout.morelayoutdialog, null);
					Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("速度设置(1-255km/h)");

					builder.setView(dialogView);
					kilometerdialogEditText = (EditText) dialogView
							.findViewById(R.id.dialogEditText);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// As with the time dialog, only values 1 to 255 reach the
									// field and the text view.
									String value = kilometerdialogEditText
											.getText().toString().trim();
									try {
										if (Integer.parseInt(value) >= 1
												&& Integer.parseInt(value) <= 255) {
											kilometer = value;
											kilometerTextView.setText(kilometer);
										} else {
											Toast.makeText(context,
													"请填写正确的速度",
													Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							});
					builder.create().show();
				}
			});

			break;
		case 16:
			bachulayout.setVisibility(View.VISIBLE);
			level.setVisibility(View.GONE);
			edittext.setVisibility(View.GONE);
			kaiguanIDInt = "0";
			typIDInt = 12;
			bachu.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (bOFF.getId() == checkedId) {
						kaiguanIDInt = "0";
					} else if (bON.getId() == checkedId) {
						kaiguanIDInt = "1";
					}
				}
			});
			// The three report radios map to "0", "1" and "2", as for displacement.
			sbfs.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

					if (sone.getId() == checkedId) {
						shangbfsIDInt = "0";
					} else if (stwo.getId() == checkedId) {
						shangbfsIDInt = "1";
					} else if (sthree.getId() == checkedId) {
						shangbfsIDInt = "2";
					}
				}
			});
			break;
		case 20:
			duandianlayout.setVisibility(View.VISIBLE);
			level.setVisibility(View.GONE);
			edittext.setVisibility(View.GONE);
			kaiguanIDInt = "0";
			// Power-cut alarm type. The switch and report radios below follow the displacement
			// pattern.
			typIDInt = 23;
			duandian.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (duandianOFF.getId() == checkedId) {
						kaiguanIDInt = "0";
					} else if (duandianON.getId() == checkedId) {
						kaiguanIDInt = "1";
					}
				}
			});
			duandianfangshi
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							if (duandianone.getId() == checkedId) {
								shangbfsIDInt = "0";
							} else if (duandiantwo.getId() == checkedId) {
								shangbfsIDInt = "1";
							} else if (duandianthree.getId() == checkedId) {
								shangbfsIDInt = "2";
							}
						}
					});
			break;
		case 21:
			didianlayout.setVisibility(View.VISIBLE);
			level.setVisibility(View.GONE);
			edittext.setVisibility(View.GONE);
			kaiguanIDInt = "0";
			typIDInt = 22;
			if(deviceType.trim().equals("GT300A")){// GT300A多一种低电上报方式
				didianthree.setVisibility(View.VISIBLE);
			}
			didian.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Off clears and disables the report radios, so no report mode can be chosen
					// while the alarm is off. On makes them clickable again.
					if (didianOFF.getId() == checkedId) {
						kaiguanIDInt = "0";
						didianone.setChecked(false);
						didiantwo.setChecked(false);
						didianthree.setChecked(false);
						didianone.setClickable(false);
						didiantwo.setClickable(false);
						didianthree.setClickable(false);
					} else if (didianON.getId() == checkedId) {
						kaiguanIDInt = "1";
						didianone.setClickable(true);
						didiantwo.setClickable(true);
						didianthree.setClickable(true);
					}
				}
			});
			didianfangshi
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							if (didianone.getId() == checkedId) {
								shangbfsIDInt = "0";
							} else if (didiantwo.getId() == checkedId) {
								shangbfsIDInt = "1";
							} else if (didianthree.getId() == checkedId) {
								// The third radio gives "3", not "2", matching the "3" the
								// settings query looks for in the second field.
								shangbfsIDInt = "3";
							}
						}
					});
			break;
		case 22:
			// 电压监控
			dianyaSettinglayout.setVisibility(View.VISIBLE);
			level.setVisibility(View.GONE);
			edittext.setVisibility(View.GONE);
			// Hides the shared confirm and cancel. The voltage section's own three buttons drive
			// this mark.
			dialog_bottom_btn.setVisibility(View.GONE);
			typIDInt = 29;
			break;

		}
		
		dianyaSetting_huifu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Restores default voltages that pass the voltage confirm: both are inside 9 to
				// 80, and 13.5 is greater than 13.2.
				xihuodianya_EditText.setText("13.2");
				dianhuodianya_EditText.setText("13.5");
			}
		});

		// 终端回传时间
		if (mark == 23) {
			// Marks 23, 24, 25, 26 and 27 are set up here after the switch. Each shows its section
			// and sets its type id.
			zhendongyanshi_LinearLayout.setVisibility(View.VISIBLE);
			level.setVisibility(View.GONE);
			edittext.setVisibility(View.GONE);
			typIDInt = 30;
		}
		// 默认填写
		zhendongjingmoshijian_huifumoren
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Defaults that pass the confirm checks: 10 and 180 lie within 10 to 300,
						// and 30 within 1 to 3000.
						zhendongjianceshijian_EditText.setText("10");
						zhendongyanshi_EditText.setText("180");
						zhendongjingmoshijian_EditText.setText("30");

					}
				});
		// 时间设防间隔
		if (mark == 24) {
			zidongshefangshijian_LinearLayout.setVisibility(View.VISIBLE);
			level.setVisibility(View.GONE);
			edittext.setVisibility(View.GONE);
			typIDInt = 31;
		}
		// 默认填写
		zidongshefangshijian_huifumoren
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// A default of 10 lies within the 1 to 60 range the confirm accepts.
						zidongshefangshijian_EditText.setText("10");

					}
				});
		// 中心号码
		if (mark == 25) {
			zhongxinhaoma_LinearLayout.setVisibility(View.VISIBLE);
			level.setVisibility(View.GONE);
			edittext.setVisibility(View.GONE);
			typIDInt = 32;
		}
		// The title only labels the popup. It is also used as the message when
		// NormalpopoFilterMenu shows results.
		titleTxt.setText(title);

		dialog_editor_RelativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is installed only on this background view, so the matching case
				// always runs: tapping outside the fields hides the keyboard.
				switch (v.getId()) {
				case R.id.dialog_editor_RelativeLayout:
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 得到InputMethodManager的实例
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);// 隐藏键盘
					break;

				default:
					break;
				}

			}
		});

		level.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The four sensitivity radios give levels 3 to 6. For example, the second radio
				// sends 4 through code 1.
				if (one.getId() == checkedId) {

					levelId = 3;

				} else if (two.getId() == checkedId) {

					levelId = 4;

				} else if (three.getId() == checkedId) {

					levelId = 5;

				}

				else if (four.getId() == checkedId) {

					levelId = 6;

				}
			}
		});
		// 选择哪种工作方式监听器
		modelGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup v, int checkedId) {
				// "1" selects tracking mode, whose confirm checks two typed times. "2" selects
				// power saving, which needs a wake time in secondValue. Each choice shows only its
				// own input block.
				switch (checkedId) {
				case R.id.zhuizhong_model:
					whichModelValue = "1";
					zuizhong_LinearLayout.setVisibility(View.VISIBLE);
					shengdian_LinearLayout.setVisibility(View.GONE);
					break;
				case R.id.shengdian_model:
					whichModelValue = "2";
					zuizhong_LinearLayout.setVisibility(View.GONE);
					shengdian_LinearLayout.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}

			}
		});
		// 设置间隔时间的item
		final String[] Items = { "1", "2", "3", "4", "6", "8", "12", "24" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.array_items, Items);
		huanxingjiangeTimeText.setAdapter(adapter);
		// Preselects the last item, 24. onItemSelected then copies the chosen item's text into
		// thirdValue.
		huanxingjiangeTimeText.setSelection(Items.length - 1);
		huanxingjiangeTimeText
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0,
							View arg1, int position, long arg3) {
						thirdValue = Items[position];

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// 设置唤醒时间
		huanxingTimeText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picked value comes back through getTimeDialogValueListener, which ignores
				// the tag it receives.
				ShowTimeDialog showTimeDialog = new ShowTimeDialog(context);
				showTimeDialog.showTimeDialog("huanxingTimeText",
						getTimeDialogValueListener);
			}
		});

		// 设置工作模式
		if (mark == 26) {
			workingmodel_LinearLayout.setVisibility(View.VISIBLE);
			edittext.setVisibility(View.GONE);
			// Work-mode type id. Code 26 sends whichModelValue, secondValue and thirdValue with
			// it.
			typIDInt = 44;
		}
		// **************** 安全设置
		if (mark == 27) {
			edittext.setVisibility(View.GONE);
			// Type 45 also changes polling: for offline-command models the send result is polled
			// at once, repeatedly, instead of after the timer.
			typIDInt = 45;
		}

		// Dispatches on mark. Each branch that sends makes a new AsyncSendOrder, since a task
		// instance runs once, then dismisses the popup and shows the progress dialog. Branches
		// that refuse input show a toast and leave the popup open, except the parse-failure catch
		// for mark 23.
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mark == 1) {// 灵敏度等级设置
					if (levelId == 0) {
						Toast.makeText(context, "请选择灵敏度等级！", 3000).show();

					} else {
						// This listener is only on the confirm button, so this switch always takes
						// the confirm case and just hides the keyboard before sending.
						switch (v.getId()) {
						case R.id.confirm:
							
							// 得到InputMethodManager的实例
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(),
									0);// 隐藏键盘
							break;

						default:
							break;
						}
						asyncSendOrder = new AsyncSendOrder();
						asyncSendOrder.execute(1);

						popupWindow.dismiss();
						mProgressDialogSend.show();

					}
				} else if (mark == 2) {// 移动报警
					// With the switch on, a radius is required. With it off, the typed text is
					// copied and sent even if empty.
					if ("0".equals(kaiguanIDInt) || "1".equals(kaiguanIDInt)) {
						if ("1".equals(kaiguanIDInt)) {
							if ("".equals(weiyibanjing.getText().toString()
									.trim())) {
								Toast.makeText(context, "请设置移动报警半径范围！",
										Toast.LENGTH_SHORT).show();
							} else {
								switch (v.getId()) {
								case R.id.confirm:
									// 得到InputMethodManager的实例
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											v.getWindowToken(), 0);// 隐藏键盘
									break;

								default:
									break;
								}
								weiyifanwei = weiyibanjing.getText().toString()
										.trim();
								asyncSendOrder = new AsyncSendOrder();
								asyncSendOrder.execute(2);

								popupWindow.dismiss();
								mProgressDialogSend.show();
							}
						} else {
							weiyifanwei = weiyibanjing.getText().toString()
									.trim();
							asyncSendOrder = new AsyncSendOrder();
							asyncSendOrder.execute(2);

							popupWindow.dismiss();
							mProgressDialogSend.show();
						}
					} else {
						Toast.makeText(context, "请设置移动报警！",
								Toast.LENGTH_SHORT).show();
					}
				} else if (mark == 12) {// 震动报警
					if ("0".equals(kaiguanIDInt) || "1".equals(kaiguanIDInt)) {

						asyncSendOrder = new AsyncSendOrder();
						// Code 12 sends type 20 with the switch and report mode through
						// VibrationSetNewDAL.
						asyncSendOrder.execute(12);

						popupWindow.dismiss();
						mProgressDialogSend.show();
					} else {
						Toast.makeText(context, "请设置震动报警！", Toast.LENGTH_SHORT)
								.show();
					}
				} else if (mark == 13) {// 设防模式
					// Refuses until one of the two mode radios, or the settings query, has set
					// Switch.
					if (Switch.equals("")) {
						Toast.makeText(context, "请设置设防模式！", Toast.LENGTH_SHORT)
								.show();
					} else {
						asyncSendOrder = new AsyncSendOrder();
						asyncSendOrder.execute(13);
						popupWindow.dismiss();
						mProgressDialogSend.show();
					}
				} else if (mark == 910) {
					// With nothing picked, Switch is empty and neither branch runs, so the popup
					// stays open without a message.
					if (Switch.equals("OFF")) {
						asyncSendOrder = new AsyncSendOrder();
						asyncSendOrder.execute(9);//设防
						popupWindow.dismiss();
						mProgressDialogSend.show();
					} else if (Switch.equals("ON")) {
						asyncSendOrder = new AsyncSendOrder();
						asyncSendOrder.execute(10);//撤防
						popupWindow.dismiss();
						mProgressDialogSend.show();
					}
				} else if (mark == 16) {// 拔出报警
					if ("0".equals(kaiguanIDInt) || "1".equals(kaiguanIDInt)) {

						asyncSendOrder = new AsyncSendOrder();
						asyncSendOrder.execute(16);

						popupWindow.dismiss();
						mProgressDialogSend.show();
					} else {
						Toast.makeText(context, "请设置是否拔出报警！",
								Toast.LENGTH_SHORT).show();
					}
				} else if (mark == 15) {// 超速报警
					if ("0".equals(kaiguanIDInt) || "1".equals(kaiguanIDInt)) {

						asyncSendOrder = new AsyncSendOrder();
						// Code 15 also sends time and kilometer, taken from the two small dialogs,
						// as one comma-joined value.
						asyncSendOrder.execute(15);

						popupWindow.dismiss();
						mProgressDialogSend.show();
					} else {
						Toast.makeText(context, "请设置是否开启超速报警！",
								Toast.LENGTH_SHORT).show();
					}
				} else if (mark == 20) {// 断电报警
					if ("0".equals(kaiguanIDInt) || "1".equals(kaiguanIDInt)) {

						asyncSendOrder = new AsyncSendOrder();
						asyncSendOrder.execute(20);

						popupWindow.dismiss();
						mProgressDialogSend.show();
					} else {
						Toast.makeText(context, "请设置是否开启断电报警！",
								Toast.LENGTH_SHORT).show();
					}
				} else if (mark == 21) {// 低电报警
					if ("0".equals(kaiguanIDInt) || "1".equals(kaiguanIDInt)) {

						asyncSendOrder = new AsyncSendOrder();
						asyncSendOrder.execute(21);

						popupWindow.dismiss();
						mProgressDialogSend.show();
					} else {
						Toast.makeText(context, "请设置是否开启低电报警！",
								Toast.LENGTH_SHORT).show();
					}
				} else if (mark == 23) {// 终端震动回传时间设置
					// The single | evaluates all three emptiness tests and gives the same result
					// as ||. Any empty field stops the send.
					if ("".equals(zhendongjianceshijian_EditText.getText()
							.toString().trim())
							| "".equals(zhendongyanshi_EditText.getText()
									.toString().trim())
							| ""
									.equals(zhendongjingmoshijian_EditText
											.getText().toString().trim())) {
						Toast.makeText(context, "请填写完整数据",
								Toast.LENGTH_SHORT).show();
					} else {
						zhendongjianceshijian = zhendongjianceshijian_EditText
								.getText().toString().trim();
						zhendongyanshi = zhendongyanshi_EditText.getText()
								.toString().trim();
						zhendongjingmoshijian = zhendongjingmoshijian_EditText
								.getText().toString().trim();

						try {
							// Worked example: detection 10, delay 180 and silence 30 pass all
							// three checks and send. Detection 5 stops at the first check with its
							// message. A silence of 0 fails only the innermost check.
							if (Integer.parseInt(zhendongjianceshijian) <= 300
									&& Integer
											.parseInt(zhendongjianceshijian) >= 10) {// 震动检测时间

								if (Integer.parseInt(zhendongyanshi) <= 300
										&& Integer.parseInt(zhendongyanshi) >= 10) {// 震动延时时间

									if (Integer
											.parseInt(zhendongjingmoshijian) <= 3000
											&& Integer
													.parseInt(zhendongjingmoshijian) >= 1) {// 静默时间
										switch (v.getId()) {
										case R.id.confirm:
											// 得到InputMethodManager的实例
											InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
											imm.hideSoftInputFromWindow(
													v.getWindowToken(), 0);// 隐藏键盘
											break;

										default:
											break;
										}
										asyncSendOrder = new AsyncSendOrder();
										asyncSendOrder.execute(23);

										popupWindow.dismiss();
										mProgressDialogSend.show();
									} else {
										Toast.makeText(context, "震动静默时间不正确",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(context, "震动延时时间不正确",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(context, "震动检测时间不正确",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// A non-numeric or too long entry lands here: the popup closes without
							// sending, with a message.
							popupWindow.dismiss();
							Toast.makeText(context, "请填写正确的时间",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else if (mark == 24) {// 自动设防时间间隔
					if ("".equals(zidongshefangshijian_EditText.getText()
							.toString().trim())) {

						Toast.makeText(context, "请填写时间", Toast.LENGTH_SHORT)
								.show();
					} else {
						zidongshefangshijian = zidongshefangshijian_EditText
								.getText().toString().trim();
						try {
							// Accepted range is 1 to 60. A non-numeric or too long entry is caught
							// below, and the popup stays open with the same message.
							if (Integer.parseInt(zidongshefangshijian) <= 60
									&& Integer.parseInt(zidongshefangshijian) >= 1) {// 自动设防时间间隔

								switch (v.getId()) {
								case R.id.confirm:
									// 得到InputMethodManager的实例
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											v.getWindowToken(), 0);// 隐藏键盘
									break;

								default:
									break;
								}

								asyncSendOrder = new AsyncSendOrder();
								asyncSendOrder.execute(24);

								popupWindow.dismiss();
								mProgressDialogSend.show();
							} else {
								Toast.makeText(context, "填入的时间不正确",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(context, "填入的时间不正确",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else if (mark == 25) {// 中心号码

					// Only emptiness is checked. The trimmed number is sent as typed through code
					// 25 with type 32.
					if ("".equals(zhongxinhaoma_EditText.getText().toString()
							.trim())) {

						Toast.makeText(context, "请填写号码", Toast.LENGTH_SHORT)
								.show();
					} else {
						// The try covers only the keyboard hiding. The number is copied and sent
						// afterwards regardless.
						try {
							switch (v.getId()) {
							case R.id.confirm:
								// 得到InputMethodManager的实例
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										v.getWindowToken(), 0);// 隐藏键盘
								break;

							default:
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						zhongxinhaoma = zhongxinhaoma_EditText.getText()
								.toString().trim();

						asyncSendOrder = new AsyncSendOrder();
						asyncSendOrder.execute(25);

						popupWindow.dismiss();
						mProgressDialogSend.show();
					}
				} else if (mark == 26) {
					// 选择工作模式

					if (whichModelValue.equals("1")) {
						String shangchuangValue = shangchuanEditText.getText()
								.toString().trim();
						String chixuValue = chixuEditText.getText().toString()
								.trim();
						// In tracking mode, upload interval must be 10 to 1800 and duration 5 to
						// 43200. Both are copied into secondValue and thirdValue before sending.
						// The fields take digits only; more than nine is out of range and would
						// not fit an int.
						if (!shangchuangValue.equals("")
								&& !chixuValue.equals("")) {
							if (shangchuangValue.length() <= 9
									&& Integer.parseInt(shangchuangValue) >= 10
									&& Integer.parseInt(shangchuangValue) <= 1800) {

								if (chixuValue.length() <= 9
										&& Integer.parseInt(chixuValue) >= 5
										&& Integer.parseInt(chixuValue) <= 43200) {
									secondValue = shangchuangValue;
									thirdValue = chixuValue;
									asyncSendOrder = new AsyncSendOrder();
									asyncSendOrder.execute(26);

									popupWindow.dismiss();
									mProgressDialogSend.show();
									whichModelValue = "2";
									secondValue = "";
									thirdValue = "";

								} else {
									Toast.makeText(context, "请输入正确的持续时间",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(context, "请输入正确的上传间隔时间",
										Toast.LENGTH_SHORT).show();

							}

						} else {
							Toast.makeText(context, "输入上传间隔或持续时间",
									Toast.LENGTH_SHORT).show();
						}
					} else if (whichModelValue.equals("2")) {
						// Power-saving mode needs a wake time picked through the time dialog, held
						// in secondValue. The spinner value in thirdValue is not checked.
						if (secondValue.equals("")) {
							Toast.makeText(context, "请选择唤醒时间",
									Toast.LENGTH_SHORT).show();
						} else {

							asyncSendOrder = new AsyncSendOrder();
							asyncSendOrder.execute(26);

							popupWindow.dismiss();
							mProgressDialogSend.show();
							whichModelValue = "2";
							secondValue = "";
							thirdValue = "";

						}

					}

				} else if (mark == 27) {
					// 安全设置

					asyncSendOrder = new AsyncSendOrder();
					// No input to check: code 27 sends empty values with type 45.
					asyncSendOrder.execute(27);

					popupWindow.dismiss();
					mProgressDialogSend.show();

				} else {
					// 需要验证下发指令密码的指令
					if (edittext.getText().toString().trim().length() == 0) {
						Toast.makeText(context, "下发指令密码不能为空!",
								Toast.LENGTH_SHORT).show();
					}
					else if (!edittext
							.getText()
							.toString()
							.trim()
							.equals(globalvariablesp.getString("Password",
									"123456"))) {
						Toast.makeText(context, "您输入的下发指令密码与登录密码不相等!",
								Toast.LENGTH_SHORT).show();
					} else {
						// Marks 3, 4, 5, 17 and 18 map straight to the codes with the same number.
						if (mark == 3) {
							asyncSendOrder = new AsyncSendOrder();
							asyncSendOrder.execute(3);
						} else if (mark == 4) {
							asyncSendOrder = new AsyncSendOrder();
							asyncSendOrder.execute(4);
						} else if (mark == 5) {
							asyncSendOrder = new AsyncSendOrder();
							asyncSendOrder.execute(5);
						}else if (mark == 17) {
							asyncSendOrder = new AsyncSendOrder();
							asyncSendOrder.execute(17);
						}else if (mark == 18) {
							asyncSendOrder = new AsyncSendOrder();
							asyncSendOrder.execute(18);
						}

						popupWindow.dismiss();
						mProgressDialogSend.show();
					}
				}
			}
		});

		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only set on the cancel button, so the keyboard is always hidden before the popup
				// closes. Nothing is sent, and fields already changed by radios keep their values.
				switch (v.getId()) {
				case R.id.cancle:
					// 得到InputMethodManager的实例
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(),
							0);// 隐藏键盘
					break;

				default:
					break;
				}

				popupWindow.dismiss();

			}
		});

		// Voltage confirm. Both fields must be non-empty, each must lie between 9 and 80, and
		// ignition must exceed flameout. Worked example: 13.2 and 13.5 send code 22; 12 and 12
		// fail the ordering check; 8.5 fails the first range check. Text that is not a number is
		// caught, printing a stack trace and leaving the popup open with no message.
		dianyaSetting_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!"".equals(xihuodianya_EditText.getText().toString().trim())
						&& !""
								.equals(dianhuodianya_EditText.getText()
										.toString().trim())) {
					Log.i("acc电压提交", "0000000");
					try {// 9.0-80.0
						if (Double
								.parseDouble(xihuodianya_EditText.getText()
										.toString().trim()) < 9
								|| Double.parseDouble(xihuodianya_EditText
										.getText().toString().trim()) > 80) {
							Toast.makeText(context, "输入的电压范围有误",
									Toast.LENGTH_SHORT).show();
						} else if (Double
								.parseDouble(dianhuodianya_EditText.getText()
										.toString().trim()) < 9
								|| Double.parseDouble(dianhuodianya_EditText
										.getText().toString().trim()) > 80) {
							Toast.makeText(context, "输入的电压范围有误",
									Toast.LENGTH_SHORT).show();
						} else if (Double.parseDouble(dianhuodianya_EditText
								.getText().toString().trim()) <= Double
								.parseDouble(xihuodianya_EditText.getText()
										.toString().trim())) {
							Toast.makeText(context, "点火电压要大于熄火电压",
									Toast.LENGTH_SHORT).show();
						} else {
							switch (v.getId()) {
							case R.id.dianyaSetting_confirm:
								// 得到InputMethodManager的实例
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										v.getWindowToken(), 0);// 隐藏键盘

								break;

							default:
								break;
							}
							xihuodianya = xihuodianya_EditText.getText()
									.toString().trim();
							dianhuodianya = dianhuodianya_EditText.getText()
									.toString().trim();
							asyncSendOrder = new AsyncSendOrder();
							asyncSendOrder.execute(22);

							popupWindow.dismiss();
							mProgressDialogSend.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(context, "请输入熄火和点火电压参数",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		/**
		 * 电压参数最下端取消按钮监听器
		 */
		dianyaSetting_cancle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Closes the voltage popup without sending, since this mark hides the shared
				// cancel.
				popupWindow.dismiss();
			}
		});

		// 查询设备当前的指令设置
		int Type = getType(mark);
		// Asks for the device's current setting of query type getType(mark), which is 0 for marks
		// other than 21 and 910. The reply arrives through the listener and is only applied for
		// those two marks.
		newGetDeviceCommandByNewAllDAL.getDeviceCommandByNewAll(context,
				globalvariablesp.getInt("DeviceID", 0), Type,
				new NewGetDeviceCommandByNewAllDAL.GetDeviceCommandByNewAllListener() {
					@Override
					public void onGetDeviceCommandByNewAllListener(String result) {
						if (!result.equals("")) {
							if (mark == 21) {
								// The reply is comma-separated: the first field is the switch, the
								// second the report mode. Worked example: "1,3" checks ON and the
								// third report radio, and the listeners then set kaiguanIDInt "1"
								// and shangbfsIDInt "3". A missing field throws inside its own try
								// and is ignored.
								String[] s = result.split(",");
								try {
									if (s[0].equals("0")) {
										didianOFF.setChecked(true);
										didianone.setChecked(false);
										didiantwo.setChecked(false);
										didianthree.setChecked(false);
										didianone.setClickable(false);
										didiantwo.setClickable(false);
										didianthree.setClickable(false);
									} else if (s[0].equals("1")) {
										didianON.setChecked(true);
										didianfangshi.setClickable(true);
										didianone.setClickable(true);
										didiantwo.setClickable(true);
										didianthree.setClickable(true);
									} else {
										// A first field other than "0" or "1" is shown as on with
										// the first report mode.
										didianON.setChecked(true);
										didianone.setChecked(true);
									}
								} catch (Exception e) {
								}
								try {
									if (s[1].equals("0")) {
										didianone.setChecked(true);
									} else if (s[1].equals("1")) {
										didiantwo.setChecked(true);
									} else if (s[1].equals("3")) {
										didianthree.setChecked(true);
									}
								} catch (Exception e) {
								}
							}else if (mark == 910) {
								// Worked example: "0,0" checks ON, then OFF, so Switch ends as
								// "OFF". "1,1" checks neither, Switch stays empty, and confirm
								// does nothing until a radio is picked.
								String[] s = result.split(",");
								try {
									if (s[0].equals("0")) {
										ON.setChecked(true);
									}
								} catch (Exception e) {
								}

								try {
									if (s[1].equals("0")) {
										OFF.setChecked(true);
									}
								} catch (Exception e) {
								}

							}
						}
					}
				});

		// Focusable, so the popup takes key input for its text fields and blocks touches to the
		// list beneath it.
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Centred over the screen, using the title view only as the window anchor.
		popupWindow.showAtLocation((View) findViewById(R.id.checkingTittle),
				Gravity.CENTER, 0, 0);
		// update() is called on every API level except 24.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
			popupWindow.update();
		}
	}

	// 类型选择
	private int getType(int mark) {
		// Maps a popup mark to the query type for its settings request: 21 gives 36, 910 gives 46,
		// any other mark gives 0.
		int type = 0;
		if (mark == 21) {
			type = 36;
		} else if (mark == 910) {
			type = 46;
		}
		return type;
	}

	// 普通的PopupWindow
	private void NormalpopoFilterMenu(final String titleText, final int mark) {
		// Builds the yes/no style popup for simple commands and also shows send and poll results,
		// using mark 100 for the latter. Confirm starts AsyncSendOrder for marks 6, 7, 9, 10 and
		// 11 and then closes the popup. The close button is used as a second choice for mark 7.
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_nomal, null,
				true);

		TextView titleTxt = (TextView) layout.findViewById(R.id.dialog_title);
		Button confirm = (Button) layout.findViewById(R.id.confirm);
		Button close = (Button) layout.findViewById(R.id.close);
		Button cancle = (Button) layout.findViewById(R.id.cancle);

		// 选择卡类型时显示两个选项
		if (mark == 7) {
			// Card-type prompt: confirm is relabelled for the first card type (code 7) and close
			// for the second (code 8), and close is made visible.
			confirm.setText("移动卡");
			close.setText("联通卡");
			close.setVisibility(View.VISIBLE);
		}

		if (mark == 100) {
			// Result popups have no cancel button. Their confirm matches no send branch and only
			// dismisses.
			cancle.setVisibility(View.GONE);
		}

		titleTxt.setText(titleText);

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (mark == 6) {

					asyncSendOrder = new AsyncSendOrder();
					asyncSendOrder.execute(6);
					mProgressDialogSend.show();

				} else if (mark == 7) {
					asyncSendOrder = new AsyncSendOrder();
					asyncSendOrder.execute(7);
					mProgressDialogSend.show();
				} else if (mark == 9) {
					asyncSendOrder = new AsyncSendOrder();
					asyncSendOrder.execute(9);
					mProgressDialogSend.show();
				} else if (mark == 10) {
					asyncSendOrder = new AsyncSendOrder();
					asyncSendOrder.execute(10);
					mProgressDialogSend.show();
				} else if (mark == 11) {
					asyncSendOrder = new AsyncSendOrder();
					asyncSendOrder.execute(11);
					mProgressDialogSend.show();
				}

				// Runs for every mark, so a result popup closes on confirm.
				popupWindow.dismiss();
			}
		}); // 确定

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only mark 7 sends here, as code 8; the popup is then dismissed and the progress
				// dialog shown.
				if (mark == 7) {
					asyncSendOrder = new AsyncSendOrder();
					asyncSendOrder.execute(8);
				}

				popupWindow.dismiss();
				mProgressDialogSend.show();

			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});

		popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.showAtLocation((View) findViewById(R.id.checkingTittle), Gravity.CENTER, 0, 0);
		if(Build.VERSION.SDK_INT!=Build.VERSION_CODES.N){
			popupWindow.update();
		}
		
	}

	/**
	 * 初始化控件
	 */

	private void init() {

		// Resources, used later for the no-reply message in AsyncGetResponse.
		res = getResources();

		appData = (AppData) getApplication();

		deviceIDInt = globalvariablesp.getInt("DeviceID", -1);
		// The default is a literal that matches no model branch, so a missing key gives an empty
		// list.
		deviceType = globalvariablesp.getString("DeviceType", "DeviceType");


		tittleCenterTxt = (TextView) findViewById(R.id.main_title_textview_center);
		// Shows the model name in the title bar.
		tittleCenterTxt.setText("下发指令集:" + deviceType);
		tittleCenterTxt.setVisibility(View.VISIBLE);

		// 回退按钮
		trackingBackBtn = (ImageView) findViewById(R.id.main_title_button_left);
		trackingBackBtn.setImageResource(R.drawable.backbaijiantou);
		trackingBackBtn.setVisibility(View.VISIBLE);

		checkingListView = (ListView) findViewById(R.id.checkingListView);

	}

	/**
	 * 设置监听器
	 */

	private void setListener() {

		// 设置回退按钮的点击事件
		trackingBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The back button only closes this screen; onPause then cancels any running tasks
				// and the timer.
				finish();

			}
		});

	}

	// Builds the command texts and icons offered for the current device type.
	private List<String> getData(){
		// Builds the rows for the current model into the data and icon fields. The order of
		// data.add calls sets row positions, which must match the case numbers of the same model's
		// click switch. The returned list is the data field itself, which the adapter reads.
		data = new ArrayList<String>();
		icon=new ArrayList<Integer>();

		if(deviceType.trim().equals("ET100") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[7]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			data.add(OrderSetActivity.listText[24]);

			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[7]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[24]);
		}else if(deviceType.trim().equals("PA100") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[7]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			data.add(OrderSetActivity.listText[22]);
			data.add(OrderSetActivity.listText[23]);
			data.add(OrderSetActivity.listText[24]);

			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[7]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if(deviceType.trim().equals("GT07") || deviceType.trim().equals("GT06A") || deviceType.trim().equals("GT06B")
				|| deviceType.trim().equals("GT06N") || deviceType.trim().equals("GT06M") || deviceType.trim().equals("TR06B")
			){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[3]);

			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[3]);
		}
		else if(deviceType.trim().equals("GT06") || deviceType.trim().equals("TR06") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[24]);

			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if(deviceType.trim().equals("GT600") || deviceType.trim().equals("GT610") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[24]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);

			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[24]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
			if(deviceType.trim().equals("GT610") ){
				data.add(OrderSetActivity.listText[39]);
			}
		}else if( deviceType.trim().equals("GSP007")  || deviceType.trim().equals("GT03A")  
				 || deviceType.trim().equals("GT03B") || deviceType.trim().equals("TR03A") || deviceType.trim().equals("TR03B")
				){
			data.add(OrderSetActivity.listText[0]);
			
			icon.add(OrderSetActivity.listIcon[0]);
		}else if( deviceType.trim().equals("GT05") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[3]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[3]);
		}
		else if( deviceType.trim().equals("GT100")  ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[7]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[24]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[7]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if( deviceType.trim().equals("PA200") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[7]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[22]);
			data.add(OrderSetActivity.listText[23]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[24]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[7]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if( deviceType.trim().equals("GT300") || deviceType.trim().equals("TR300")
				){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[8]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[8]);

			// Both models sharing this branch get the first two rows, then each sub-branch appends
			// its own rows in the order its click switch expects.
			if(deviceType.trim().equals("TR300") ){
				data.add(OrderSetActivity.listText[14]);
				data.add(OrderSetActivity.listText[3]);
				
				icon.add(OrderSetActivity.listIcon[14]);
				icon.add(OrderSetActivity.listIcon[3]);
			}
			if(deviceType.trim().equals("GT300") ){
				data.add(OrderSetActivity.listText[14]);
				data.add(OrderSetActivity.listText[26]);
				data.add(OrderSetActivity.listText[27]);
				data.add(OrderSetActivity.listText[15]);
				data.add(OrderSetActivity.listText[12]);
				data.add(OrderSetActivity.listText[31]);
				data.add(OrderSetActivity.listText[32]);
				data.add(OrderSetActivity.listText[33]);
	
				icon.add(OrderSetActivity.listIcon[14]);
				icon.add(OrderSetActivity.listIcon[3]);
				icon.add(OrderSetActivity.listIcon[3]);
				icon.add(OrderSetActivity.listIcon[15]);
			}
		}
		else if(deviceType.trim().equals("GT03D")){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[11]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[3]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[11]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[3]);
		}else if(deviceType.trim().equals("TR03D")){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[11]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[11]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
		}else if(deviceType.trim().equals("GT12")){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[3]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[3]);
		}else if(deviceType.trim().equals("GT500") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[13]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[16]);
			data.add(OrderSetActivity.listText[21]);
			data.add(OrderSetActivity.listText[22]);
			data.add(OrderSetActivity.listText[23]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[13]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[16]);
			icon.add(OrderSetActivity.listIcon[21]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
		}else if(deviceType.trim().equals("GT06C")){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
		}
		else if( deviceType.trim().equals("ET130") || deviceType.trim().equals("ET150") || deviceType.trim().equals("ET200") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[13]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[17]);
			data.add(OrderSetActivity.listText[18]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[24]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[13]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[17]);
			icon.add(OrderSetActivity.listIcon[18]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if( deviceType.trim().equals("ET300") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[13]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[17]);
			data.add(OrderSetActivity.listText[18]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[24]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[13]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[17]);
			icon.add(OrderSetActivity.listIcon[18]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if( deviceType.trim().equals("ET110") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[13]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[17]);
			data.add(OrderSetActivity.listText[18]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[22]);
			data.add(OrderSetActivity.listText[23]);
			data.add(OrderSetActivity.listText[24]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[13]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[17]);
			icon.add(OrderSetActivity.listIcon[18]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if( deviceType.trim().equals("ET210") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[13]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[17]);
			data.add(OrderSetActivity.listText[18]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[24]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[13]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[17]);
			icon.add(OrderSetActivity.listIcon[18]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if( deviceType.trim().equals("GT250") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[13]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[15]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[13]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[15]);
		}
		else if( deviceType.trim().equals("PA06") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[24]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if( deviceType.trim().equals("GT300+") || deviceType.trim().equals("GT300A")
				){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[30]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[20]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[33]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[15]);
		}
		else if( deviceType.trim().equals("GT700") ){
			data.add(OrderSetActivity.listText[35]);
			data.add(OrderSetActivity.listText[36]);
			data.add(OrderSetActivity.listText[0]);
			
			icon.add(OrderSetActivity.listIcon[26]);
		}
		else if( deviceType.trim().equals("GT710") ){
			data.add(OrderSetActivity.listText[35]);
			data.add(OrderSetActivity.listText[36]);
			data.add(OrderSetActivity.listText[29]);
			data.add(OrderSetActivity.listText[0]);
			
			icon.add(OrderSetActivity.listIcon[26]);
			icon.add(OrderSetActivity.listIcon[26]);
		}
		else if( deviceType.trim().equals("GT350") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[20]);
			data.add(OrderSetActivity.listText[34]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[30]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[28]);
			data.add(OrderSetActivity.listText[14]);				
		}
		else if( deviceType.trim().equals("GT400") ){
			data.add(OrderSetActivity.listText[35]);
			data.add(OrderSetActivity.listText[37]);
			data.add(OrderSetActivity.listText[38]);			
		}
		else if( deviceType.trim().equals("GT410") ){
			data.add(OrderSetActivity.listText[35]);
			data.add(OrderSetActivity.listText[37]);
			data.add(OrderSetActivity.listText[38]);
			data.add(OrderSetActivity.listText[29]);
		}
		else if( deviceType.trim().equals("K100B") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[7]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[7]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
		}
		else if( deviceType.trim().equals("GT220") || deviceType.trim().equals("TR130")
				){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[7]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[24]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[7]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[24]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
		}
		else if( deviceType.trim().equals("V10")
				){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[7]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[22]);
			data.add(OrderSetActivity.listText[23]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[24]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[7]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[24]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
		}
		else if( deviceType.trim().equals("GT500S")
				){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[25]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[22]);
			data.add(OrderSetActivity.listText[23]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[25]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[16]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
		}
		return data;
	}

	/**
	 * Cancels the send and poll tasks and dismisses the progress dialog before touching the timer.
	 * If the timer is still null, the exception skips only the last two calls and is swallowed.
	 */
	@Override
	protected void onPause() {
		try {
			asyncSendOrder.cancel(true);
			asyncGetResponse.cancel(true);
			mProgressDialogSend.dismiss();
			timer.cancel();
			task.cancel();
		} catch (Exception e) {

		}
		super.onPause();
	}

	/**
	 * Fetches the device's reply to a sent command, given the id from AsyncSendOrder. It returns
	 * either the first non-empty state string or the timeout message for "Error". onPostExecute
	 * shows that result, or the no-reply text when empty, in a result popup.
	 */
	class AsyncGetResponse extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String resultString = "";
			// Offline-command models poll only when the type is 45. Otherwise the handler has
			// already waited about 28 seconds, so a single fetch follows.
			if (ToolClass.isOffLineCommand(deviceType)) {
				// 离线指令不用返回；
				if (typIDInt == 45) {
					// Up to 12 tries with a 5 second sleep after each empty result, so about a
					// minute plus request time before giving up with the last empty string.
					for (int i = 1; i <= 12; i++) {
						getResponseDAL = new GetResponseDAL();
						getResponseDAL.getResponse(context, params[0]);
						resultString = getResponseDAL
								.returnStateStr(context);

						// 返回超时;
						if (resultString.trim().equals("Error")) {

							return "网络连接超时....";
						}
						// 返回数据;
						if (resultString.trim().length() > 0) {
							return resultString;
						} else {
							try {
								// cancel(true) interrupts this sleep. The loop then breaks and
								// returns the empty result, and onPostExecute does not run for a
								// cancelled task.
								Thread.sleep(5000);
							} catch (InterruptedException e) {
								e.printStackTrace();
								break;
							}
						}
					}

				} else {
					// Single fetch for the delayed path. "Error" still becomes the timeout
					// message, while an empty string is returned as is.
					getResponseDAL = new GetResponseDAL();
					getResponseDAL.getResponse(context, params[0]);
					resultString = getResponseDAL.returnStateStr(context);
					// 返回超时;
					if (resultString.trim().equals("Error")) {
						resultString = "网络连接超时....";
					}

				}

			} else {
				// Other models poll the same way as type 45 above: 12 tries, 5 seconds apart,
				// stopping at the first non-empty string or "Error".
				for (int i = 1; i <= 12; i++) {
					getResponseDAL = new GetResponseDAL();
					getResponseDAL.getResponse(context, params[0]);
					resultString = getResponseDAL.returnStateStr(context);
					// 返回超时;
					if (resultString.trim().equals("Error")) {

						return "网络连接超时....";
					}
					// 返回数据;
					if (resultString.trim().length() > 0) {
						return resultString;
					} else {

						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
					}

				}

			}

			return resultString;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Any non-empty result is shown as given. An empty one is replaced by the no-reply
				// resource text.
				if (result.trim().length() > 0) {
					NormalpopoFilterMenu(result, 100);
					mProgressDialogSend.dismiss();
				} else {
					NormalpopoFilterMenu(
							res.getString(R.string.nodevicereturn), 100);
					mProgressDialogSend.dismiss();

				}
			} catch (Exception e1) {

				// Covers a null result, so the spinner never stays up after a failed poll.
				mProgressDialogSend.dismiss();
			}

		}

	}



	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Swallows any touch-down delivered to this activity's window within a second of the last
		// accepted one, which guards the row list against repeated opens.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (isFastDoubleClick()) {
				return true;
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Worked example: a touch at 0 ms is accepted and stored. One at 600 ms is refused and does
	 * not move lastClickTime. One at 1200 ms is accepted. A negative gap, after the clock moves
	 * back, also counts as accepted.
	 */
	private boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 <= timeD && timeD <= 1000) {
			return true;
		} else {
			lastClickTime = time;
			return false;
		}

	}

	/*
	 * 发送数据
	 */
	class AsyncSendOrder extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... code) {
			String resultStr = null;

			if (code[0] == 1) {
				senSorSetDAL = new SenSorSetDAL();
				// Sends only the level, 3 to 6, chosen in the sensitivity popup.
				senSorSetDAL.sendSorSet(context, deviceIDInt, levelId);
				resultStr = senSorSetDAL.returnStateStr(context);
			} else if (code[0] == 2) {

				weiYiBaoJingDAL = new WeiYiBaoJingDAL();
				weiYiBaoJingDAL.WeiYiBaoJingDAL(context, deviceIDInt, typIDInt, kaiguanIDInt, shangbfsIDInt, weiyifanwei);
				resultStr = weiYiBaoJingDAL.returnStateStr(context);
			} else if (code[0] == 3) {

				resetDAL = new ResetDAL();
				resetDAL.reset(context, deviceIDInt);
				resultStr = resetDAL.returnStateStr(context);

			} else if (code[0] == 4) {
				relayDAL = new RelayDAL();
				// Codes 4 and 5 differ only in the relay value, 1 and 0.
				relayDAL.relay(context, deviceIDInt, 1);
				resultStr = relayDAL.returnStateStr(context);

			} else if (code[0] == 5) {
				relayDAL = new RelayDAL();
				relayDAL.relay(context, deviceIDInt, 0);
				resultStr = relayDAL.returnStateStr(context);
			} else if (code[0] == 6) {
				paramSetDAL = new ParamSetDAL();
				paramSetDAL.paramSet(context, deviceIDInt);
				resultStr = paramSetDAL.returnStateStr(context);
			} else if (code[0] == 7 || code[0] == 8) {

				orderStr = "余额查询指令";
				moneyQueryDAL = new MoneyQueryDAL();
				if (code[0] == 7) {
					// Codes 7 and 8 share one query and pass "1" or "2" for the two card types.
					moneyQueryDAL.moneyQuery(context, deviceIDInt, "1");
				} else {
					moneyQueryDAL.moneyQuery(context, deviceIDInt, "2");
				}

				resultStr = moneyQueryDAL.returnStateStr(context);

			} else if (code[0] == 9) {
				defenseSetDAL = new DefenseSetDAL();
				// Codes 9 and 10 call defenseSet with 1 and 2, the arm and disarm choices of popup
				// 910.
				defenseSetDAL.defenseSet(context, deviceIDInt, 1);
				resultStr = defenseSetDAL.returnStateStr(context);

			} else if (code[0] == 10) {

				defenseSetDAL = new DefenseSetDAL();
				defenseSetDAL.defenseSet(context, deviceIDInt, 2);
				resultStr = defenseSetDAL.returnStateStr(context);

			} else if (code[0] == 11) {

				sosGetDAL = new SOSGetDAL();
				sosGetDAL.sosGet(context, deviceIDInt);
				resultStr = sosGetDAL.returnStateStr(context);

			} else if (code[0] == 12) {
				vibrationSetNewDAL = new VibrationSetNewDAL();
				// Carries typIDInt 20 from the vibration popup with its switch and report mode.
				vibrationSetNewDAL.pulloutSet(context, deviceIDInt, typIDInt, kaiguanIDInt, shangbfsIDInt);
				resultStr = vibrationSetNewDAL.returnStateStr(context);
			} else if (code[0] == 13) {

				defenseModeDAL = new DefenseModeDAL();
				defenseModeDAL.getDefenseModeData(context, deviceIDInt, Switch);
				resultStr = defenseModeDAL.returnStateStr(context);
			} else if (code[0] == 16) {
				pulloutSetDAL = new PulloutSetDAL();
				pulloutSetDAL.pulloutSet(context, deviceIDInt, typIDInt, kaiguanIDInt, shangbfsIDInt);
				resultStr = pulloutSetDAL.returnStateStr(context);
			} else if (code[0] == 15) {
				// Joins the two dialog values, so 60 seconds and 120 km/h become "60,120".
				String timeandkilometer = time + "," + kilometer;
				speedSetDAL = new SpeedSetDAL();
				speedSetDAL.SpeedSet(context, deviceIDInt, typIDInt, kaiguanIDInt, shangbfsIDInt, timeandkilometer);
				resultStr = speedSetDAL.returnStateStr(context);

			} else if (code[0] == 17) {

				duanOrHuiDianSetDAL = new DuanOrHuiDianSetDAL();
				// Codes 17 and 18 use the fixed type 21 rather than typIDInt, with "1" and "0".
				duanOrHuiDianSetDAL.pulloutSet(context, deviceIDInt, 21, "1");
				resultStr = duanOrHuiDianSetDAL.returnStateStr(context);

			} else if (code[0] == 18) {
				duanOrHuiDianSetDAL = new DuanOrHuiDianSetDAL();
				duanOrHuiDianSetDAL.pulloutSet(context, deviceIDInt, 21, "0");
				resultStr = duanOrHuiDianSetDAL.returnStateStr(context);
			} else if (code[0] == 20) {

				pulloutSetDAL = new PulloutSetDAL();
				pulloutSetDAL.pulloutSet(context, deviceIDInt, typIDInt, kaiguanIDInt, shangbfsIDInt);
				resultStr = pulloutSetDAL.returnStateStr(context);
			} else if (code[0] == 21) {
				pulloutSetDAL = new PulloutSetDAL();
				pulloutSetDAL.pulloutSet(context, deviceIDInt, typIDInt, kaiguanIDInt, shangbfsIDInt);
				resultStr = pulloutSetDAL.returnStateStr(context);
			} else if (code[0] == 22) {
				pulloutSetDAL = new PulloutSetDAL();
				// The voltage command reuses pulloutSet, passing the flameout and ignition
				// voltages where the alarm commands pass switch and report mode.
				pulloutSetDAL.pulloutSet(context, deviceIDInt, typIDInt, xihuodianya, dianhuodianya);
				resultStr = pulloutSetDAL.returnStateStr(context);
			} else if (code[0] == 23) {
				speedSetDAL = new SpeedSetDAL();
				// The timing command reuses SpeedSet with type 30 and the three validated times in
				// order: detection, delay, silence.
				speedSetDAL.SpeedSet(context, deviceIDInt, typIDInt, zhendongjianceshijian, zhendongyanshi, zhendongjingmoshijian);
				resultStr = speedSetDAL.returnStateStr(context);
			} else if (code[0] == 24) {

				duanOrHuiDianSetDAL = new DuanOrHuiDianSetDAL();
				// Codes 24 and 25 share one call shape and differ in typIDInt (31 or 32) and the
				// single value sent.
				duanOrHuiDianSetDAL.pulloutSet(context, deviceIDInt, typIDInt, zidongshefangshijian);
				resultStr = duanOrHuiDianSetDAL.returnStateStr(context);
			} else if (code[0] == 25) {
				duanOrHuiDianSetDAL = new DuanOrHuiDianSetDAL();
				duanOrHuiDianSetDAL.pulloutSet(context, deviceIDInt, typIDInt, zhongxinhaoma);
				resultStr = duanOrHuiDianSetDAL.returnStateStr(context);

			} else if (code[0] == 26) {
				Log.i("Test", typIDInt + "   " + whichModelValue + "," + secondValue + "," + thirdValue);
				speedSetDAL = new SpeedSetDAL();
				speedSetDAL.SpeedSet(context, deviceIDInt, typIDInt, whichModelValue, secondValue, thirdValue);

				resultStr = speedSetDAL.returnStateStr(context);
			} else if (code[0] == 27) {
				speedSetDAL = new SpeedSetDAL();
				// Type 45 with three empty values; the command needs no parameters.
				speedSetDAL.SpeedSet(context, deviceIDInt, typIDInt, "", "", "");
				resultStr = speedSetDAL.returnStateStr(context);
			}
            
			// Null when the code matches no branch. onPostExecute then fails on trim, and its
			// catch only dismisses the progress dialog.
			return resultStr;
		}

		@Override
		protected void onPostExecute(String resultStr) {

			try {
				// Known failure strings end the flow with a result popup: "Error" and "1009" get
				// fixed messages, "1999" reports the command as queued, and the other listed
				// strings are shown as returned. Anything else is treated as a command id.
				if (resultStr.trim().equals("设备不在线!") || resultStr.trim().equals("DeviceID无效") || resultStr.trim().equals("设备无返回") || resultStr.trim().equals("Error")
						|| resultStr.trim().equals("1009") || resultStr.trim().equals("1999")) {
					if (resultStr.trim().equals("Error")) {
						NormalpopoFilterMenu("网络连接超时...", 100);
						mProgressDialogSend.dismiss();
					} else if (resultStr.trim().equals("1009")) {
						NormalpopoFilterMenu("下发失败", 100);

						mProgressDialogSend.dismiss();
					} else if (resultStr.trim().equals("1999")) {
						NormalpopoFilterMenu("指令已经存入下发队列中", 100);

						mProgressDialogSend.dismiss();
					} else {
						NormalpopoFilterMenu(resultStr, 100);
						mProgressDialogSend.dismiss();
					}
				} else {

					// Success path. Offline-command models poll at once only for type 45 and
					// otherwise wait on the timer. Other models poll at once. The spinner stays up
					// until the poll finishes.
					if (ToolClass.isOffLineCommand(deviceType)) {

						if (typIDInt == 45) {
							commandID = resultStr;
							asyncGetResponse = new AsyncGetResponse();
							asyncGetResponse.execute(commandID);
						} else {
							Gt350resultStr = resultStr;
							// A new timer per send, because a cancelled Timer cannot be reused.
							// The handler cancels it when inCont reaches 30.
							timer = new Timer();
							task = new TimerTask() {
								@Override
								public void run() {
									inCont++;
									Message message = new Message();
									message.what = 100;
									handler.sendMessage(message);
									Log.i("inCont", "inCont=" + inCont);
								}
							};
							// First tick at once, then every 1000 ms. Each tick raises inCont on
							// the timer thread and posts to the main-thread handler.
							timer.schedule(task, 0, 1000);
						}

					} else {
						commandID = resultStr;
						asyncGetResponse = new AsyncGetResponse();
						asyncGetResponse.execute(commandID);
					}
				}
			} catch (Exception e) {
				mProgressDialogSend.dismiss();

			}

		}
	}

	/*
	 * 滚动数据列表
	 */
	private class CheckingListAdapter extends BaseAdapter {
		/**
		 * Caches one inflated row per position and ignores convertView. Each row is built and
		 * labelled on first display only, which is sufficient because data is filled once in
		 * onCreate and not changed.
		 */
		private Map<Integer, View> checkingViews = new HashMap<Integer, View>();
		private String itemStr;

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View checkingView = null;
			checkingView = checkingViews.get(position);
			if (checkingView == null) {
				checkingView = LayoutInflater.from(OrderSetActivity.this).inflate(R.layout.orderlistitemview, null);
				ImageView itemImg = (ImageView) checkingView.findViewById(R.id.itemImage);
				// The row image is hidden; only the label is shown.
				itemImg.setVisibility(View.GONE);
				TextView itemTxt = (TextView) checkingView.findViewById(R.id.nameTxt);
				// The label is trimmed before display.
				itemStr = data.get(position).trim();
				itemTxt.setText(itemStr);
			}
			return checkingView;
		}

	}

}
