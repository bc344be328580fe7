/*
 * IntentService that downloads an image and saves it under a fixed file name in the external
 * storage root; the image's URL arrives in the intent's DownLoadUrl extra. onHandleIntent runs on
 * the service's worker thread, builds the target path and passes both values to FinalDownLoad.
 * FinalDownLoad starts an afinal FinalHttp download whose callbacks only log progress and outcome.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class DownLoadImageService extends IntentService{

	public DownLoadImageService() {  
        super("");  
    }  
	
	@Override
	protected void onHandleIntent(Intent intent) 
	{
		String filenamePath = Environment.getExternalStorageDirectory()+"/tuqiang_adPage.jpg";
		String downLoadUrl = intent.getExtras().getString("DownLoadUrl");

		Log.i("Test", filenamePath);
		Log.i("Test", downLoadUrl);
		FinalDownLoad(downLoadUrl, filenamePath);
	}
	
	private void FinalDownLoad(String fileUrl, String newFilename)
	{
		FinalHttp ft = new FinalHttp();  
        // FinalHttp.download writes to newFilename and reports through the AjaxCallBack. Each
        // override logs and then calls the base method, so the default callback behaviour still
        // runs.
        ft.download(fileUrl, newFilename, 
			new AjaxCallBack<File>() 
			{  
			    @Override  
			    public void onStart() 
			    {  
			    	Log.i("Test", "下载开始");
			        super.onStart();  
			    }  
			  
			    @Override  
			    public void onSuccess(File t) 
			    {  
			    	Log.i("Test", "下载成功");
					super.onSuccess(t);  
			    }  
			  
			    public void onLoading(long count, long current) 
			    {  
			    	// Progress is logged as an integer percentage: current 512 of count 2048 gives
			    	// 512*100/2048 = 25. Multiplying before dividing keeps the result from
			    	// truncating to 0.
			    	Log.i("Test", "下载中" + (current * 100 / count));
			    	super.onLoading(count, current);  
			    }  
			  
			    @Override  
			    public void onFailure(Throwable t, int errorNo, String strMsg) 
			    {  
			    	Log.i("Test", "下载失败");
			    	super.onFailure(t, errorNo, strMsg);  
			    }  
			});  
	}
	
	//下载文件封装方法
	private void downLoadFile(String fileUrl, String newFilename)
    {
    	//删除原始文件
    	File file = new File(newFilename);
    	if (file.exists())
    	{
    		file.delete();
    	}
    	
    	//下载后的文件
    	try 
    	{
	    	URL url = new URL(fileUrl);
	    	URLConnection con = url.openConnection();
	    	// The content length is only logged; the copy loop below reads until end of stream
	    	// regardless of it.
	    	int contentLength = con.getContentLength();
	    	Log.i("Test", "长度" + contentLength);
	    	//输入流
	    	InputStream is = con.getInputStream();
	    	//1K的数据缓冲
	    	byte[] bs = new byte[1024];
	    	//读取到的数据长度
	    	int len;
	    	//输出的文件流
	    	OutputStream os = new FileOutputStream(newFilename);
	    	//开始读取
	    	while((len = is.read(bs)) != -1)
	    	{
	    		// Writes only len bytes, because the last read can fill less than the 1 KB buffer.
	    		os.write(bs, 0, len);
	    	}
	    	//完毕，关闭所有链接
	    	os.close();
	    	is.close();
    	}
    	catch (Exception e) 
    	{
    		e.printStackTrace();
		}
    }

}
