/*
 * Shows a fixed password-recovery web page in a WebView under a custom title bar whose back arrow
 * closes the screen. onCreate sets the layout first, because both init methods look up views in
 * it. initViews sets up the WebView, then loads the page last. While the page loads, a progress
 * bar follows the load progress and a spinner dialog covers each page load. A JavaScript bridge
 * named "myObj" lets the page's script close this activity and show toast messages.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;

@SuppressLint("JavascriptInterface")
public class HtmlFindpasswordActivity extends Activity{
	
	//控件
	private WebView htmlWeb;
	private ProgressBar progressBar;
	private TextView textview_title;
	private ImageView button_Back;
	
	//变量
	private Context context;
	/**
	 * Loaded once, as the last step of initViews, after all clients and the bridge are attached.
	 */
	private String Url = "https://test.findpwd.example/FindPwd.html";
	private SharedPreferences globalvariablesp;
	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.html_findpwd_layout);
		
		//初始化控件
		initViews();
		//初始化标题菜单
		initTitleMenu();
	}
	
	private void initViews(){
		context = this;
		globalvariablesp = this.getSharedPreferences("globalvariable",
				MODE_PRIVATE);
		
		htmlWeb = (WebView)findViewById(R.id.html_commandList);
		progressBar = (ProgressBar)findViewById(R.id.progressbar);
		
		//设置支持JS
		htmlWeb.getSettings().setJavaScriptEnabled(true);
		
		// （用于)让JavaScript可以自动打开windows
		htmlWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		// 设置html在webview中自适应
		htmlWeb.getSettings().setUseWideViewPort(true); 
		// With the wide viewport, the page is laid out at its own declared width, and overview
		// mode zooms it out to fit the screen.
		htmlWeb.getSettings().setLoadWithOverviewMode(true);

		//显示加载进度的progressbar
		htmlWeb.setWebChromeClient(new WebChromeClient(){
        	@Override
        	public void onProgressChanged(WebView view, int newProgress) {
        		progressBar.setProgress(newProgress);
        	}
        });
		
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage(context.getText(R.string.app_dialog_getdata));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(true);
		// Shown before loading starts so the screen is covered at once; being cancelable, the user
		// can dismiss it with the back key.
		mProgressDialog.show();
		
		//创建一个类给JS访问的
  		htmlWeb.addJavascriptInterface(new JavaScriptObject(context), "myObj");
  		
  		//设置Web视图，不使用android内部的浏览器
  		htmlWeb.setWebViewClient(new WebViewClient(){ 
              @Override
              public void onPageStarted(WebView view, String url,
              		Bitmap favicon) {
              	// Runs for every navigation, including redirects and links inside the page, so the
              	// dialog reappears on each one.
              	mProgressDialog.show();
              	super.onPageStarted(view, url, favicon);
              }
              @Override
              public void onPageFinished(WebView view, String url) {
              	// Any exception from dismiss is swallowed, so a finish callback that arrives late
              	// cannot crash the app.
              	try {
              		mProgressDialog.dismiss();
					} catch (Exception e) {
					}
                  super.onPageFinished(view, url);
              }
     });
  		
		htmlWeb.loadUrl(Url);
	}
	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog's window is not left attached to a
		// destroyed activity.
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	//初始化标题menu
	private void initTitleMenu(){
        textview_title = (TextView) findViewById(R.id.main_title_textview_center);
        textview_title.setText("找回密码");
        textview_title.setVisibility(View.VISIBLE);
        
        button_Back = (ImageView) findViewById(R.id.main_title_button_left);
        button_Back.setImageResource(R.drawable.backbaijiantou);
        button_Back.setVisibility(View.VISIBLE);
        button_Back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	/**
	 * An inner, non-static class so its methods can call finish() on the enclosing activity.
	 */
	public class JavaScriptObject { 
		Context mContxt; 
          
        public JavaScriptObject(Context c) { 
            mContxt = c; 
        } 
        
        @JavascriptInterface
        public void fun1FromAndroid(String str){ 
        	// Lets the page end the recovery flow: the activity closes and the page-supplied text
        	// is shown as a long toast through the stored context.
        	finish();
            Toast.makeText(mContxt, str, Toast.LENGTH_LONG).show();         
        }         
        @JavascriptInterface
        public void fun2(String s) { 
            Toast.makeText(mContxt, "调用fun2:"+s, Toast.LENGTH_SHORT).show(); 
        } 
    } 
}
