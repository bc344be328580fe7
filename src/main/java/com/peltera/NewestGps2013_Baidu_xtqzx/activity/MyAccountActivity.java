/*
 * Profile editing screen that fills its fields from the "globalvariable" preferences and sends
 * edits to the server. On confirm it requires a user name and an email, checks the email format,
 * then runs EditUserInfo with the stored user ID and all five trimmed field values. The background
 * step stores its result code in the shared state field, which onPostExecute reads after it
 * finishes. Only on code 0 are the same trimmed values written back to the preferences, so the
 * next opening shows the edited data.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.EditMyAccountDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.UserInfoModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyAccountActivity extends Activity{
	private EditText userNameEdit;		
	private EditText contactEdit;	
	private EditText contactPhoneEdit;
	private EditText emailEdit;
	private EditText addressEdit;
	private Button app_comfirm;
	private TextView textview_title;
	private ImageView button_Back;
	private EditMyAccountDAL editUserInfoDal;
	private EditUserInfo editUserInfo;
    private UserInfoModel userInfo;
	private SharedPreferences globalvariablesp;	// 全局SharedPreferences
	private ProgressDialog mProgressDialogSend; // 发送中进度框
	private Context context;
	private Resources res;
	private int state;
	private int userId;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_account_layout);
		context = this;
		res = getResources();
		globalvariablesp = getSharedPreferences("globalvariable",
				MODE_PRIVATE);
		// Defaults to -1 when no user ID is stored; the value is passed to the data layer as is.
		userId = globalvariablesp.getInt("UserID",-1);
		mProgressDialogSend = new ProgressDialog(this);
		mProgressDialogSend.setMessage(getString(R.string.app_dialog_sending));
		mProgressDialogSend.setCancelable(true);
		mProgressDialogSend.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The spinner is shown only after editUserInfo has been assigned and executed, so this
		// listener always has a task to cancel.
		mProgressDialogSend.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				editUserInfo.cancel(true);
			}
		});
		
		// Must run before the listeners below, because it assigns button_Back and app_comfirm.
		initView();
		button_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
     
	   //确定按钮去修改用户输入的信息
				app_comfirm.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Trimming makes whitespace-only input count as empty; contact, phone and
						// address may be left blank.
						if (emailEdit.getText().toString().trim().equals("")
										|| userNameEdit.getText().toString().trim().equals("")) {
									Toast.makeText(MyAccountActivity.this,
											"请将必填信息填写完整！", Toast.LENGTH_SHORT)
											.show();
						} else {
							// The email is validated trimmed, as it is sent.
							String emailStr = emailEdit.getText().toString().trim();
							if (isEmail(emailStr)) {
								editUserInfo = new EditUserInfo();
								editUserInfo.execute(0);
								mProgressDialogSend.show();
							} else {
								Toast.makeText(MyAccountActivity.this,
										"请输入正确的邮箱地址!", Toast.LENGTH_SHORT)
										.show();
							}
						}
					}

				});
			}
	
    /**
	 * 初始化控件
	 */
    private void initView() {
    	textview_title = (TextView) findViewById(R.id.main_title_textview_center);
		textview_title.setText(R.string.MyAccount_titleText);
		textview_title.setVisibility(View.VISIBLE);
		button_Back = (ImageView) findViewById(R.id.main_title_button_left);
		button_Back.setImageResource(R.drawable.backbaijiantou);
		button_Back.setVisibility(View.VISIBLE);
        userNameEdit = (EditText)findViewById(R.id.userNameEdit);
        userNameEdit.setText(globalvariablesp.getString("userName", ""));
        contactEdit = (EditText)findViewById(R.id.contactEdit);
        contactEdit.setText(globalvariablesp.getString("firstName", ""));
        contactPhoneEdit = (EditText)findViewById(R.id.contactPhoneEdit);
        contactPhoneEdit.setText(globalvariablesp.getString("phoneNumber", ""));
        emailEdit = (EditText)findViewById(R.id.emailEdit);
        emailEdit.setText(globalvariablesp.getString("email", ""));
        addressEdit = (EditText)findViewById(R.id.eddressEdit);
        addressEdit.setText(globalvariablesp.getString("address", ""));
        app_comfirm = (Button) findViewById(R.id.comfirmBtn);
    }
   //正则表达式判断邮箱的格式是否正确
    public boolean isEmail(String email){  
        // Accepts a local part of letters, digits, underscore, hyphen or dot, then '@', then
        // either one or more "label." groups or a bracketed three-number dotted prefix, then 2 to
        // 4 letters or 1 to 3 digits, with an optional closing bracket. A domain with no dot after
        // '@' fails, because at least one "label." group is required.
        String str="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";  
        Pattern p = Pattern.compile(str);  
        Matcher m = p.matcher(email);  
        return m.matches();  
    } 
    
    
    class EditUserInfo extends AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... params) {
			try {
				editUserInfoDal = new EditMyAccountDAL();
				editUserInfoDal.getMyAccountEdit(MyAccountActivity.this,userId,userNameEdit
						.getText().toString().trim(), contactEdit
						.getText().toString().trim(),contactPhoneEdit
						.getText().toString().trim(), emailEdit
						.getText().toString().trim(),addressEdit.getText().toString().trim());			
				// state is written here on the worker thread and read in onPostExecute, which runs
				// only after this method returns.
				state = editUserInfoDal.returnState();
			} catch (Exception ex) {
				ex.printStackTrace();
				// An exception maps to 100, which onPostExecute treats like any non-zero code: it
				// shows the failure toast.
				state = 100;
			}
			// The return value is unused; the result travels through the state field.
			return null;
		}


		@Override
		protected void onPostExecute(String strResult) {
			// The preferences are updated only on success, so after a failure the next prefill
			// still shows the previously stored values.
			if (state == 0) {
				Toast.makeText(MyAccountActivity.this,R.string.userInfoEdit_sucess, Toast.LENGTH_LONG).show();
				// Stores the same trimmed values that were sent, so the prefill reads the edited
				// data.
				globalvariablesp.edit()
				.putString("userName", userNameEdit.getText().toString().trim())
				.putString("firstName", contactEdit.getText().toString().trim())
				.putString("address", addressEdit.getText().toString().trim())
				.putString("phoneNumber", contactPhoneEdit.getText().toString().trim())
				.putString("email", emailEdit.getText().toString().trim())
				.commit();
			} else {
				Toast.makeText(MyAccountActivity.this,
						R.string.userInfoEdit_fail, Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(strResult);
			// The spinner is dismissed on both the success and failure paths.
			mProgressDialogSend.dismiss();
		}
	}
}
