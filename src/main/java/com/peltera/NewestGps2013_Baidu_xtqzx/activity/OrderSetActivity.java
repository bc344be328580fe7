package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderSetActivity extends Activity
{
	/**
	 * Holds 27 entries while listText holds 40, so an index shared by both arrays is only in range
	 * below 27. R.drawable.removal_old appears twice, at positions 10 and 14.
	 */
	private static int[] listIcon = { R.drawable.sos_old, R.drawable.vibration_old, R.drawable.location_old,
			R.drawable.restart_old, R.drawable.cutoil_old, R.drawable.restoreoil_old, R.drawable.parametersearch_old,
			R.drawable.momey_old, R.drawable.family_old, R.drawable.fortified_old, R.drawable.removal_old,
			R.drawable.sossynchronous_old, R.drawable.vibrationwarm_old, R.drawable.shenfangmoshi,
			R.drawable.removal_old, R.drawable.speedwarm, R.drawable.pulloutwarm, R.drawable.qieduandianyuan,
			R.drawable.huifudianyuan, R.drawable.duandian, R.drawable.didian, R.drawable.acc_dianya,
			R.drawable.zhendongyanshi, R.drawable.zidongshefang, R.drawable.zhongxinhaoma, R.drawable.remote_listening,
			R.drawable.conner_white };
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

	private SharedPreferences globalvariablesp;
	private Context context;

	private GetResponseDAL getResponseDAL;
	private DuanOrHuiDianSetDAL duanOrHuiDianSetDAL;
	private SenSorSetDAL senSorSetDAL;
	private PulloutSetDAL pulloutSetDAL;
	private NewGetDeviceCommandByNewAllDAL newGetDeviceCommandByNewAllDAL;
	private SpeedSetDAL speedSetDAL;
	private WeiYiBaoJingDAL weiYiBaoJingDAL;
	private VibrationSetNewDAL vibrationSetNewDAL;
	private VibrationSetDAL vibrationSetDAL;
	private ParamSetDAL paramSetDAL;
	private MoneyQueryDAL moneyQueryDAL;
	private SOSGetDAL sosGetDAL;
	private RelayDAL relayDAL;
	private DefenseModeDAL defenseModeDAL;
	private ResetDAL resetDAL;
	private DefenseSetDAL defenseSetDAL;
	private Dialog dialog;
	private Resources res;
	private ImageView trackingBackBtn;
	private TextView tittleCenterTxt;
	private ListView checkingListView;
	private CheckingListAdapter checkingListAdapter;

	private List<Integer> icon;
	private List<String> data;
	private PopupWindow popupWindow;
	private AppData appData;
	private EditText timedialogEditText;
	private EditText kilometerdialogEditText;
	private TextView huanxingTimeText;
	private DisplayMetrics dm;
	private int deviceIDInt;

	/**
	 * 10 is the starting value for both levelId and oilswitch.
	 */
	private int levelId = 10;// 等级ID
	private int oilswitch = 10;// 断油电开关
	private String Switch = "";
	private String time;// 时间
	private String weiyifanwei;// 位移范围
	private String kilometer;// 公里
	private String commandID;
	private String orderStr;
	private String deviceType;
	private String kaiguanIDInt = "0";
	/**
	 * Only shangbfsIDInt starts as "10"; zhendongyanshi has no initializer and starts null.
	 */
	private String zhendongyanshi, shangbfsIDInt = "10";
	/**
	 * All three start null until assigned.
	 */
	private String zhongxinhaoma, dianhuodianya, xihuodianya;
	private String zhendongjianceshijian;
	private String zhendongjingmoshijian;
	private String zidongshefangshijian;

	private ProgressDialog mProgressDialogSend;
	private AsyncSendOrder asyncSendOrder;
	private int typIDInt = 0;

	/**
	 * Starts at 1, and the handler puts it back to 1 after each full count.
	 */
	private int inCont = 1;// 计时
	private String Gt350resultStr = "";
	private AsyncGetResponse asyncGetResponse;
	private Timer timer;
	private TimerTask task;

	// Once the counter reaches 30, stops the timer and fetches the command response.
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			Log.i("handlerinCont", "inCont=" + inCont);

			// Only an exact match with 30 fires. If the counter is already past 30, the response
			// is never fetched from here.
			if (inCont == 30)
			{
				// Both timer and task must be non-null by the time the count reaches 30, or this
				// throws.
				timer.cancel();
				task.cancel();

				// Reset before starting the fetch, so a later polling round counts from 1 again.
				inCont = 1;

				// A new task is built each time, because an AsyncTask instance can be executed
				// only once.
				asyncGetResponse = new AsyncGetResponse();
				// Sends whatever Gt350resultStr holds at the moment the count completes.
				asyncGetResponse.execute(Gt350resultStr);

			}

			super.handleMessage(msg);
		}

	};

	private String whichModelValue = "2";
	private String secondValue = "";
	private String thirdValue = "";
	private long lastClickTime = 0L;

	private ShowTimeDialog.GetTimeDialogValueListener getTimeDialogValueListener = new ShowTimeDialog.GetTimeDialogValueListener()
	{

		@Override
		public void onGetTimeDialogValue(String timeValue, String whichChoose)
		{
			// huanxingTimeText must already be bound when the dialog reports a value.
			huanxingTimeText.setText(timeValue);
			secondValue = timeValue;
		}

	};

}
