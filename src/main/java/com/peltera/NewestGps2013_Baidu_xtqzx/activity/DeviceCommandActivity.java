/*
 * A template for single-form command screens. onCreate builds the title bar, the sending dialog
 * and both buttons, then calls the subclass's initForm to add fields through addEdit and
 * addChoice, and then readCurrent. A button press runs check on the main thread; only when check
 * returns null do sendOrder and reply run in a background task. After that, the reply popup opens
 * and the current values are read again.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetResponseDAL;

/**
 * The plain setting screens OrderSetActivity's rows open: title from "TitleText", back button, the
 * fields a screen adds, the send through the screen's DAL and the tracker's reply polled with
 * GetResponseDAL as SimNumberActivity does, shown in a popup. A screen with a query shows the
 * current values above its fields, read on start and again after each reply.
 */
public abstract class DeviceCommandActivity extends Activity {

	protected Context 					context;
	protected SharedPreferences 		globalvariablesp;
	/**
	 * Read from "globalvariable" DeviceID; it is -1 when none was stored, and every command
	 * receives it as is.
	 */
	protected int 						deviceIDInt;
	protected TextView 					currentText;			//当前设置
	protected Button 					sendButton, secondButton;
	private LinearLayout 				formLayout;
	protected TextView 					textview_title;
	/**
	 * Not cancelable, so it stays up for the whole send and its polling, which can take about a
	 * minute (12 rounds of 5 s).
	 */
	private ProgressDialog 				mProgressDialogSend;
	private PopupWindow 				popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.device_command_layout);
		context = this;
		globalvariablesp = getSharedPreferences("globalvariable", MODE_PRIVATE);
		deviceIDInt = globalvariablesp.getInt("DeviceID", -1);

		textview_title = (TextView) findViewById(R.id.main_title_textview_center);
		textview_title.setText(getIntent().getStringExtra("TitleText"));
		ImageView button_Back = (ImageView) findViewById(R.id.main_title_button_left);
		button_Back.setVisibility(View.VISIBLE);
		button_Back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mProgressDialogSend = new ProgressDialog(context);
		mProgressDialogSend.setMessage(getString(R.string.app_dialog_sending));
		mProgressDialogSend.setCancelable(false);

		currentText = (TextView) findViewById(R.id.current_text);
		formLayout = (LinearLayout) findViewById(R.id.form_layout);
		sendButton = (Button) findViewById(R.id.button_send);
		secondButton = (Button) findViewById(R.id.button_second);
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				send(0);
			}
		});
		secondButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				send(1);
			}
		});
		// initForm runs before readCurrent, so the fields already exist when a subclass's reading
		// fills them in, as JiMiOperatingModeActivity's listener does.
		initForm();
		readCurrent();
	}

	/** Adds the screen's fields; may show secondButton with its text. */
	protected abstract void initForm();

	/** The text refusing what was entered for button which (0 send, 1 second button), or null. */
	protected abstract String check(int which);

	/** Off the main thread: sends through the DAL and returns its returnStateStr. */
	protected abstract String sendOrder(int which);

	/** Off the main thread: the current values to show, or null for a screen without a query. */
	protected String queryCurrent() {
		return null;
	}

	/** Reads and shows the current values (queryCurrent off the main thread). */
	protected void readCurrent() {
		new AsyncQuery().execute();
	}

	/**
	 * check runs on the main thread because it reads the views. The modal dialog is shown before
	 * the task starts, which keeps a second tap from reaching the buttons while a send is under
	 * way.
	 */
	private void send(int which) {
		String refusal = check(which);
		if (refusal != null) {
			Toast.makeText(context, refusal, Toast.LENGTH_SHORT).show();
			return;
		}
		mProgressDialogSend.show();
		new AsyncSendOrder().execute(which);
	}

	/**
	 * Off the main thread: the text for a DAL's result. The failure codes give their texts, any
	 * other result is a command ID whose reply is polled up to 12 times, 5 s apart.
	 */
	protected String reply(String result) {
		result = result.trim();
		if (result.equals("Error")) {
			return "网络连接超时...";
		} else if (result.equals("1009")) {
			return "下发失败";
		} else if (result.equals("1999")) {
			return "指令已经存入下发队列中";
		} else if (result.equals("设备不在线!") || result.equals("DeviceID无效") || result.equals("设备无返回")) {
			return result;
		}
		// Any result not matched above is taken as a command ID. Polling stops early on "Error" or
		// on any non-blank reply; after 12 empty rounds it falls through to the no-return text.
		for (int i = 1; i <= 12; i++) {
			GetResponseDAL getResponseDAL = new GetResponseDAL();
			getResponseDAL.getResponse(context, result);
			String response = getResponseDAL.returnStateStr(context);
			if (response.trim().equals("Error")) {
				return "网络连接超时....";
			} else if (response.trim().length() > 0) {
				return response;
			}
			try {
				// Sleeping is acceptable only because reply runs inside doInBackground; on the
				// main thread it would freeze the UI.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				// An interrupt only prints the trace, and the loop carries on to the next poll.
				e.printStackTrace();
			}
		}
		return getString(R.string.nodevicereturn);
	}

	class AsyncSendOrder extends AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... params) {
			// sendOrder and reply run back to back on the same background thread, so the DAL's
			// result string goes straight into the polling.
			return reply(sendOrder(params[0]));
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressDialogSend.dismiss();
			// The task can end after the user has left the screen. The popup and the re-read are
			// then skipped, since the popup needs a live window to attach to.
			if (!isFinishing()) {
				NormalpopoFilterMenu(result);
				// Reading again after each reply shows the values the device reports after the
				// command.
				readCurrent();
			}
		}
	}

	class AsyncQuery extends AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... params) {
			return queryCurrent();
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result, which is what the default queryCurrent returns, leaves currentText
			// untouched.
			if (result != null) {
				currentText.setText(result);
				currentText.setVisibility(View.VISIBLE);
			}
		}
	}

	/** The reply popup: one button that closes it. */
	private void NormalpopoFilterMenu(String titleText) {
		View mMenuView = LayoutInflater.from(context).inflate(R.layout.dialog_nomal, null, true);
		((TextView) mMenuView.findViewById(R.id.dialog_title)).setText(titleText);
		mMenuView.findViewById(R.id.cancle).setVisibility(View.GONE);
		mMenuView.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Focusable is true so the popup takes input. A new window is made for each reply, and the
		// field keeps only the latest one for the confirm button to dismiss.
		popupWindow = new PopupWindow(mMenuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.showAtLocation(textview_title, Gravity.CENTER, 0, 0);
	}

	/** Adds a labelled input; number limits the keyboard to digits. */
	protected EditText addEdit(String label, boolean number) {
		addLabel(label);
		EditText edit = new EditText(context);
		edit.setSingleLine(true);
		if (number) {
			edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		formLayout.addView(edit);
		return edit;
	}

	/** Adds a labelled row of radio buttons, none checked. */
	protected RadioGroup addChoice(String label, String... options) {
		addLabel(label);
		RadioGroup group = new RadioGroup(context);
		// More than two options are stacked vertically, as with the four ring modes; two options
		// sit side by side.
		group.setOrientation(options.length > 2 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		for (String option : options) {
			RadioButton button = new RadioButton(context);
			button.setText(option);
			group.addView(button);
		}
		formLayout.addView(group);
		return group;
	}

	private void addLabel(String label) {
		TextView text = new TextView(context);
		text.setText(label);
		text.setPadding(0, 16, 0, 0);
		formLayout.addView(text);
	}

	/** The index of the checked option, -1 when none is. */
	protected static int choice(RadioGroup group) {
		// With nothing checked, getCheckedRadioButtonId is -1, findViewById(-1) gives null, and
		// indexOfChild(null) gives -1.
		return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
	}

	protected static void choose(RadioGroup group, int index) {
		// Indexes outside the group are ignored, so an unexpected value leaves the group as it
		// was.
		if (index >= 0 && index < group.getChildCount()) {
			group.check(group.getChildAt(index).getId());
		}
	}

	protected static String text(EditText edit) {
		return edit.getText().toString().trim();
	}
}
