package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.NewGetDeviceCommandByNewAllDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ShowTimeDialog;

@SuppressWarnings("deprecation")
public class OrderSetActivity extends Activity {

	private ProgressDialog mProgressDialogSend;
	private AsyncSendOrder asyncSendOrder;
	private SharedPreferences globalvariablesp;
	private int levelId = 10;
	private Context context;
	private NewGetDeviceCommandByNewAllDAL newGetDeviceCommandByNewAllDAL;
	private PopupWindow popupWindow;
	private String time;
	private EditText timedialogEditText;
	private String kilometer;
	private EditText kilometerdialogEditText;

	// 设防模式开关，未选择时为空
	private String Switch = "";
	/**
	 * Switch state for the alarm popups, only ever "0" (off) or "1" (on); each alarm case resets
	 * it to "0" when its popup opens.
	 */
	private String kaiguanIDInt = "0";
	/**
	 * Report mode for the alarm popups. No case resets it, so it keeps the value from an earlier
	 * popup, or "10" on first use, until a mode radio is changed.
	 */
	private String shangbfsIDInt = "10";
	private String weiyifanwei;
	private String zhendongjianceshijian;
	private String zhendongyanshi;
	private String zhendongjingmoshijian;
	private String zidongshefangshijian;
	private String zhongxinhaoma;
	private int typIDInt = 0;// 用于记录下发指令类型
	/*
	 * ***************ACC电压*****************
	 */
	private String xihuodianya;
	private String dianhuodianya;
	/*
	 * ***************工作模式*****************
	 */
	private String whichModelValue = "2";
	private String secondValue = "";
	private String thirdValue = "";
	private String deviceType;
	private TextView huanxingTimeText;

	/**
	 * Builds and shows the settings popup for one device command chosen by mark. Mark picks the
	 * visible section, sets typIDInt, decides the confirm checks and the argument passed to
	 * AsyncSendOrder.execute. Marks 1, 3, 4, 5, 13, 17, 18 and 910 do not set typIDInt here, so it
	 * keeps whatever the previous popup left in it.
	 */
	private void EditTextpopoFilterMenu(String title, final int mark) {
		// Reset on every open so the sensitivity confirm (mark 1) refuses to send until a level
		// radio is picked; 0 is the "nothing chosen" value, and the level listener only ever sets
		// 3 to 6.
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
		RadioButton button = (RadioButton) menuView
				.findViewById(R.id.zhuizhong_model);
		RadioButton button1 = (RadioButton) menuView
				.findViewById(R.id.shengdian_model);

		final LinearLayout zuizhong_LinearLayout = (LinearLayout) menuView
				.findViewById(R.id.zuizhong_LinearLayout);
		final LinearLayout shengdian_LinearLayout = (LinearLayout) menuView
				.findViewById(R.id.shengdian_LinearLayout);
		final EditText shangchuanEditText = (EditText) menuView
				.findViewById(R.id.zuizhong_TimeEdit);
		final EditText chixuEditText = (EditText) menuView
				.findViewById(R.id.chixu_TimeEdit);
		huanxingTimeText = (TextView) menuView
				.findViewById(R.id.huanxing_TimeText);
		Spinner huanxingjiangeTimeText = (Spinner) menuView
				.findViewById(R.id.huanxing_jiange_Spinner);
		
		RelativeLayout default_RelativeLayout = (RelativeLayout) menuView.findViewById(R.id.default_LinearLayout);
		TextView defaultTextView =  (TextView) menuView.findViewById(R.id.default_text);
		
		// Only these five alarm popups offer the restore-defaults link; the typIDInt values set in
		// its handler match the ones set for the same marks in the switch below.
		if(mark == 2 || mark == 12 || mark == 15 || mark == 20 || mark == 21){
			default_RelativeLayout.setVisibility(View.VISIBLE);
		}
		// 恢复默认设置
		defaultTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mark == 2){
					typIDInt = 24;
					// Checking the radios here fires the group listeners, so kaiguanIDInt and
					// shangbfsIDInt follow the restored choice just as if the user had tapped
					// them.
					weiyiON.setChecked(true);
					weiyione.setChecked(true);
					weiyibanjing.setText("300");
				}else if(mark == 12){
					typIDInt = 20;
					zhendongON.setChecked(true);
					zhendongone.setChecked(true);
				}else if(mark == 15){
					typIDInt = 14;
					cOFF.setChecked(true);
				}else if(mark == 20){
					typIDInt = 23;
					duandianON.setChecked(true);
					duandianthree.setChecked(true);
				}else if(mark == 21){
					typIDInt = 22;
					didianON.setChecked(true);
					didianone.setChecked(true);
				}
			}
		});

		switch (mark) {
		case 1:
			level.setVisibility(View.VISIBLE);
			edittext.setVisibility(View.GONE);
			break;
		case 2:
			weiyilayout.setVisibility(View.VISIBLE);
			level.setVisibility(View.GONE);
			edittext.setVisibility(View.GONE);
			// Starts as off so that confirming without touching the switch sends "0" rather than a
			// value left from another popup.
			kaiguanIDInt = "0";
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
			// deviceType must be non-null whenever mark 12 or 21 is opened, because trim() is
			// called on it.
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
			// Cleared on every open so the mark 13 confirm shows a prompt until one of the two
			// radios is chosen.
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
		// Reuses the mark 13 radio group with new labels. On confirm, "OFF" (labelled 设防) sends
		// command 9 and "ON" (labelled 撤防) sends command 10. With neither chosen, confirm does
		// nothing and shows no message.
		case 910:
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
									// The field keeps the trimmed text even when it fails the 5 to
									// 600 range check; only the text view is held back. A
									// non-numeric entry only prints a stack trace and leaves the
									// view unchanged.
									time = timedialogEditText.getText()
											.toString().trim();
									try {
										if (Integer.parseInt(time) >= 5
												&& Integer.parseInt(time) <= 600) {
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
									// As with the time dialog, the field keeps the entry whatever
									// it is, and only values 1 to 255 reach the text view.
									kilometer = kilometerdialogEditText
											.getText().toString().trim();
									try {
										if (Integer.parseInt(kilometer) >= 1
												&& Integer.parseInt(kilometer) <= 255) {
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
					// Switching low-battery off clears the report-mode radios and makes them
					// unclickable. Switching it on makes them clickable again but picks no mode.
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
								// The third low-battery mode is sent as "3", not "2"; the settings
								// query below maps a stored "3" back to this same radio.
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
			// The voltage section has its own confirm, restore and cancel buttons, so the shared
			// bottom buttons are hidden for mark 22.
			dialog_bottom_btn.setVisibility(View.GONE);
			typIDInt = 29;
			break;

		}
		
		// Defaults 13.2 and 13.5 pass the confirm checks below: both lie within 9 to 80, and 13.5
		// is greater than 13.2.
		dianyaSetting_huifu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				xihuodianya_EditText.setText("13.2");
				dianhuodianya_EditText.setText("13.5");
			}
		});

		// 终端回传时间
		if (mark == 23) {
			zhendongyanshi_LinearLayout.setVisibility(View.VISIBLE);
			level.setVisibility(View.GONE);
			edittext.setVisibility(View.GONE);
			typIDInt = 30;
		}
		// 默认填写
		zhendongjingmoshijian_huifumoren
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Defaults 10, 180 and 30 fall within the confirm ranges of 10 to 300, 10
						// to 300 and 1 to 3000.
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
						// Default 10 falls within the 1 to 60 range checked on confirm.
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
		titleTxt.setText(title);

		dialog_editor_RelativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This listener is only attached to the background layout, so the first case
				// always matches; tapping outside the fields hides the soft keyboard.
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
				ShowTimeDialog showTimeDialog = new ShowTimeDialog(context);
				// This method never sets secondValue. The mode "2" confirm below keeps prompting
				// until secondValue is non-empty.
				showTimeDialog.showTimeDialog("huanxingTimeText",
						getTimeDialogValueListener);
			}
		});

		// 设置工作模式
		if (mark == 26) {
			workingmodel_LinearLayout.setVisibility(View.VISIBLE);
			edittext.setVisibility(View.GONE);
			typIDInt = 44;
		}
		// **************** 安全设置
		if (mark == 27) {
			edittext.setVisibility(View.GONE);
			typIDInt = 45;
		}

		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// levelId 0 means no level was picked since the popup opened.
				if (mark == 1) {// 灵敏度等级设置
					if (levelId == 0) {
						Toast.makeText(context, "请选择灵敏度等级！", 3000).show();

					} else {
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
						// A new AsyncSendOrder is created for every send; the popup is dismissed
						// before the progress dialog is shown.
						asyncSendOrder = new AsyncSendOrder();
						asyncSendOrder.execute(1);

						popupWindow.dismiss();
						mProgressDialogSend.show();

					}
				} else if (mark == 2) {// 移动报警
					// A radius is required only when the movement alarm is switched on. Switched
					// off, it sends whatever radius text is present, even an empty one.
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
						asyncSendOrder.execute(12);

						popupWindow.dismiss();
						mProgressDialogSend.show();
					} else {
						Toast.makeText(context, "请设置震动报警！", Toast.LENGTH_SHORT)
								.show();
					}
				} else if (mark == 13) {// 设防模式
					// An empty string means no radio has been picked since this popup opened.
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
					// The non-short-circuit | still evaluates all three checks; the result is the
					// same as with ||.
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
							// Allowed ranges: detection time 10 to 300, delay 10 to 300, silent
							// time 1 to 3000. Each failure shows its own message and keeps the
							// popup open.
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
							// A non-numeric entry lands here: the popup closes without sending and
							// without a message.
							popupWindow.dismiss();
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
							// Accepted range is 1 to 60. A non-numeric entry is swallowed by the
							// catch below, and the popup stays open without a message.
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
						}
					}
				} else if (mark == 25) {// 中心号码

					if ("".equals(zhongxinhaoma_EditText.getText().toString()
							.trim())) {

						Toast.makeText(context, "请填写号码", Toast.LENGTH_SHORT)
								.show();
					} else {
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
						if (!shangchuangValue.equals("")
								&& !chixuValue.equals("")) {
							if (Integer.parseInt(shangchuangValue) >= 10
									&& Integer.parseInt(shangchuangValue) <= 1800) {

								if (Integer.parseInt(chixuValue) >= 5
										&& Integer.parseInt(chixuValue) <= 43200) {
									secondValue = shangchuangValue;
									thirdValue = chixuValue;
									asyncSendOrder = new AsyncSendOrder();
									asyncSendOrder.execute(26);

									popupWindow.dismiss();
									mProgressDialogSend.show();
									// Resets to power-saving mode with empty values right after
									// execute, so the next popup starts from that state.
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
						// Only marks 3, 4, 5, 17 and 18 start a send here. Any other mark reaching
						// this branch still dismisses the popup and shows the progress dialog.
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

		dianyaSetting_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both voltages must parse as numbers within 9 to 80. Ignition voltage must be
				// strictly greater than engine-off voltage. For example, 13.2 and 13.5 are
				// accepted, and 13.5 and 13.5 are not. A parse failure is only logged, and the
				// popup stays open.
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
				popupWindow.dismiss();
			}
		});

		// 查询设备当前的指令设置
		int Type = getType(mark);
		newGetDeviceCommandByNewAllDAL.getDeviceCommandByNewAll(context,
				globalvariablesp.getInt("DeviceID", 0), Type,
				new NewGetDeviceCommandByNewAllDAL.GetDeviceCommandByNewAllListener() {
					@Override
					public void onGetDeviceCommandByNewAllListener(String result) {
						// result must be non-null. It is read as comma-separated fields, with
						// field 0 as the switch and field 1 as the mode. A missing field throws an
						// index exception, which is swallowed and leaves that radio unchanged.
						if (!result.equals("")) {
							if (mark == 21) {
								String[] s = result.split(",");
								try {
									// Setting these radios fires the group listeners, so
									// kaiguanIDInt and shangbfsIDInt track the loaded setting. Any
									// field 0 other than "0" or "1" is shown as on with the first
									// mode.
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
								String[] s = result.split(",");
								try {
									// Field 0 equal to "0" checks the 撤防 radio and field 1 equal
									// to "0" checks the 设防 radio. If both are "0", the later call
									// wins and 设防 stays checked; the listener updates Switch each
									// time.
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

		// Focusable, so the edit fields inside the popup can take keyboard input.
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The anchor view checkingTittle must be present in this activity's content view, or the
		// popup cannot be shown.
		popupWindow.showAtLocation(findViewById(R.id.checkingTittle),
				Gravity.CENTER, 0, 0);
		// update() is skipped only on API level 24. On that level the popup keeps the position
		// given to showAtLocation.
		if (Build.VERSION.SDK_INT != 24) {
			popupWindow.update();
		}
	}
}
