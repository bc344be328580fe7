/*
 * Shows a paged list of alarm messages for either the logged-in user or the selected device,
 * fetched ten at a time by a background task and appended to a linked list that backs the adapter.
 * onCreate uses the "Type" extra and shared preferences to pick the ID, then wires
 * scroll-to-bottom paging, pull-to-refresh, a refresh button, item taps that open a location
 * screen, and long-press delete. The flags loadfinish and loadMore gate loading: a page is
 * requested only when the last load has finished and the previous page came back full. The list,
 * page number and flags are shared between the UI listeners and the AsyncTask callbacks, which all
 * run on the main thread; only doInBackground runs elsewhere.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.DeletedWarnMessagesDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetWarmListDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WarmListModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.CaseData;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

public class WarmActivity extends Activity
{	
	private int notificationType;
	private int typeId;
	private int userId;
	private int deviceId;
	private int ID;
	/**
	 * Page index sent to the server. It starts at 0 so that the first scroll-triggered request
	 * increments it to page 1.
	 */
	private int pageNo = 0;
	private int pageCount;
	private int SelectPosition;
	
	/**
	 * True while no page request is running. Each requester sets it to false, and only a completed
	 * onPostExecute sets it back to true.
	 */
	private boolean loadfinish = true;
	/**
	 * Cleared once a page comes back shorter than pageCount, which stops further scroll paging
	 * until a refresh sets it again.
	 */
	private boolean loadMore = true;
	private boolean isFirst = true;
	private boolean isCanLongClick = true;
	
	private GetWarmListDAL getWarmListDal;
	private DeletedWarnMessagesDAL deletedWarnMessagesDAL;
	private AsyncGetWarmData asyncGetWarmData;
	private List<WarmListModel> warmList;
	/**
	 * Holds the page most recently returned by the DAL. It is written in doInBackground and then
	 * appended to warmList in onPostExecute.
	 */
	private List<WarmListModel> warmListUp;
	private WarmListAdapter warmListAdapter;
	private TextView _textView;
	private RelativeLayout listvFooter;
	private ProgressDialog progressDialog;
	private SwipeRefreshLayout swipeRefreshLayout;
	
	private TextView tittleTxt;
	private ImageView warmBackBtn;
	private ImageView warmRefreshBtn;
	
	private ListView warmLv;
    private SharedPreferences globalvariablesp;
	private Resources res;
	private CaseData caseData;
	private String userStr;
	private String timeZone;
	private String notificationTypeStr;
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	   super.onCreate(savedInstanceState);
	   requestWindowFeature(Window.FEATURE_NO_TITLE);
	   setContentView(R.layout.warmlist);
	   globalvariablesp = getSharedPreferences("globalvariable", MODE_PRIVATE);
	   caseData = new CaseData();
	   getWarmListDal = new GetWarmListDAL();
	   asyncGetWarmData = new AsyncGetWarmData();
	 
	   // Type 0 lists alarms for the user ID and type 1 for the device ID. Any other value leaves
	   // ID at 0.
	   typeId = getIntent().getIntExtra("Type", 0);
	   Log.v("typeId" ,typeId+"");
	   pageCount = 10;
	   // If no time zone was saved, the fallback literal is what gets passed to the DAL.
	   timeZone = globalvariablesp.getString("TimeZone", "时区获取失败");
	  
	   warmBackBtn = (ImageView)findViewById(R.id.main_title_button_left);
	   warmBackBtn.setImageResource(R.drawable.backbaijiantou);
	   warmLv = (ListView)findViewById(R.id.warmList_ListView);
	   
	   if(typeId == 0)
	   {
		 userId = globalvariablesp.getInt("UserID", -1);
		 ID = userId;
		 // getExtras() and the "FromActivity" string must both be present for type 0. The
		 // 120-pixel bottom padding keeps the last rows clear when the screen is hosted in the
		 // main tab host.
		 if(getIntent().getExtras().getString("FromActivity").equals("MainTablehost") )
		   {
			   warmLv.setPadding(0, 0, 0, 120);
		   }
		 // Any value other than 1 for the "backBtn" extra, including a missing one, hides the back
		 // button. A value of 1 shows it and resets the list's layout params to zero margins.
		 if(getIntent().getIntExtra("backBtn", 0)!=1)
		   {
			warmBackBtn.setVisibility(View.GONE);
			isCanLongClick = true;
		   }
		 else
		 {
			 warmBackBtn.setVisibility(View.VISIBLE);
			 LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  
			 lp.setMargins(0,0,0,0);   
			 warmLv.setLayoutParams(lp);   
		 }
	   }
	   if(typeId == 1)
	   {
		 deviceId = globalvariablesp.getInt("DeviceID", -1); 
		 ID = deviceId;
		 if(getIntent().getIntExtra("Where", 0)!=1)
		   {
			 warmBackBtn.setVisibility(View.VISIBLE);
		   }
		 if(getIntent().getExtras().getString("FromActivity").equals("MainTablehost") )
		 {
			 isCanLongClick = true;
			 warmLv.setPadding(0, 0, 0, 120);
		 }
		 if(getIntent().getIntExtra("backBtn", 0)==1)
		 {
			 LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  
			 lp.setMargins(0,0,0,0);   
			 warmLv.setLayoutParams(lp);   
		 }
	   }
	   
	   // Concatenates the ID and the type without a separator; for example, ID 42 with type 1
	   // gives "421".
	   userStr = ID + "" + typeId;
	   
	   warmRefreshBtn = (ImageView)findViewById(R.id.main_title_button_right);
	   warmRefreshBtn.setImageResource(R.drawable.title_refresh);
	   warmRefreshBtn.setVisibility(View.VISIBLE);
	   
	   tittleTxt = (TextView)findViewById(R.id.main_title_textview_center);
	   tittleTxt.setText(R.string.app_warmlist);
	   tittleTxt.setVisibility(View.VISIBLE);
	   
	   // The loading footer is a real ListView row, so the adapter's positions run from 0 to
	   // warmList.size()-1 and the footer follows them.
	   listvFooter = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.list_loading, null);
	   warmLv.addFooterView(listvFooter);
	   _textView = (TextView)listvFooter.findViewById(R.id.loading_textView);
	  
	   warmList = new LinkedList<WarmListModel>();
	   warmListUp = new LinkedList<WarmListModel>();
	   warmListAdapter = new WarmListAdapter(this);
	  
	   warmLv.setAdapter(warmListAdapter);
	   warmLv.setTextFilterEnabled(true);
	   // The adapter's getItem returns only the position, so the model is looked up in warmList
	   // directly.
	   warmLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
	   {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)
			{
				try
				{
					Intent intent = new Intent(WarmActivity.this,WarmLocationActivity.class);
					intent.putExtra("ExceptionID",warmList.get(position).id);
					intent.putExtra("Adress", warmList.get(position).adress);
					startActivity(intent);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	   swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefresh);
	   swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
	  {
			@Override
			public void onRefresh()
			{
					// A refresh clears the rows and starts again from page 1. Setting loadfinish
					// to false keeps onScroll from starting a second request while this one runs.
					warmList.clear();
					warmListAdapter.notifyDataSetChanged();
					loadMore = true;
					loadfinish = false;
					pageNo=1;
					_textView.setText(R.string.list_loading);
					// Cancelling the running task stops its onPostExecute, so a stale page cannot
					// be appended after the list was cleared.
					asyncGetWarmData.cancel(true);
					asyncGetWarmData = new AsyncGetWarmData();
					asyncGetWarmData.execute(0);
					
			}
		});
	   
	   warmLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
	   {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id)
			{
				SelectPosition = position;
				// the footer view sits past the last list entry
				if(isCanLongClick && position < warmList.size()) 
				 {
					showDeleteDialog(position);
				 }
				return true; 
			}
	   });
	
	   warmLv.setOnScrollListener(new AbsListView.OnScrollListener()
	      {
		        private int getLastVisiblePosition = 0;  
		        
		        private int lastVisiblePositionY = 0;  

			   	@Override
			    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			   	{
			   		 int lastItemid = warmLv .getLastVisiblePosition();
			   			
			   		   // The request fires when the last visible row is the final row, which is
			   		   // the footer. With an empty list, totalItemCount is 1 and the last visible
			   		   // position is 0, so the first page is requested here and pageNo moves from
			   		   // 0 to 1.
			   		   if (lastItemid + 1 == totalItemCount) 
			   		   {
			   			   if (totalItemCount > 0) 
			   			   {
			   				     if (loadfinish==true && loadMore == true) 
			   				     {
			   					    loadfinish = false;
			   					    _textView.setText(R.string.list_loading);
			   					    pageNo += 1;
			   					    asyncGetWarmData = new AsyncGetWarmData();
			   					    asyncGetWarmData.execute(0);
			   				    }
			   			    }
			   		    }
					}
			   	
			   	@Override
			   	public void onScrollStateChanged(AbsListView view,int scrollState)
			   	{	
			   	}
	    });
    
	   warmRefreshBtn.setOnClickListener(new View.OnClickListener() 
	   {
				@Override
				public void onClick(View v)
				{
					// Same reset as pull-to-refresh, except the footer text is left as it was.
					warmList.clear();
					warmListAdapter.notifyDataSetChanged();
					loadMore = true;
					loadfinish = false;
					pageNo=1;
					asyncGetWarmData.cancel(true);
					asyncGetWarmData = new AsyncGetWarmData();
					asyncGetWarmData.execute(0);
				}
		});
	   
	   warmBackBtn.setOnClickListener(new View.OnClickListener()
	   {
				@Override
				public void onClick(View v)
				{
					finish();
				}
		});
	 
   }
	    /**
	     * Asks for confirmation before deleting the alarm at position and sends its id to the
	     * server on a new cached thread pool.
	     */
	    private void showDeleteDialog(final int position) 
		{
			new AlertDialog.Builder(this)
			.setMessage("是否删除？")
			.setNegativeButton(getString(R.string.app_confirm),new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Shown until AsyncDeleteWarm.onPostExecute dismisses it, whatever the result.
					progressDialog = ProgressDialog.show(WarmActivity.this, "", getString(R.string.app_lodingText));
					 AsyncDeleteWarm asyncDeleteWarm = new AsyncDeleteWarm();
					 asyncDeleteWarm.executeOnExecutor(Executors.newCachedThreadPool(),warmList.get(position).id+"");
				}
			})
			
			.setPositiveButton(getString(R.string.app_cancel),new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
				}
			}).create().show();
		}
	
	   @Override
	   protected void onPause()
	   {
			// A cancelled task never reaches onPostExecute, so loadfinish stays false; onResume
			// depends on that to restart the load.
			asyncGetWarmData.cancel(true);
			super.onPause();
	   }
	
	   @Override
	   protected void onResume()
	   {  
		   super.onResume();
		   // A load that onPause cancelled in flight is started again for the same page.
		   if (!loadfinish && loadMore)
		   {
			   asyncGetWarmData = new AsyncGetWarmData();
			   asyncGetWarmData.execute(0);
		   }
	   }
	   
	   /**
	    * Deletes a single alarm by id and removes it from the list when the server reply is 3001.
	    */
	   private class AsyncDeleteWarm extends AsyncTask<String, Integer, Integer>
	   {
		    @Override
			protected Integer doInBackground(String... params) 
			{
					 deletedWarnMessagesDAL = new DeletedWarnMessagesDAL();
					 deletedWarnMessagesDAL.deletedWarnMessagesDate(WarmActivity.this, params[0]);
		             // The state code comes from the DAL after the call and is passed unchanged to
		             // onPostExecute.
		             return deletedWarnMessagesDAL.returnState();
		     }

			@Override
			protected void onPostExecute(Integer result)
			 {
				   if(result == 3001)
				   {
					   // Removes the row saved by the long-press listener in SelectPosition, not
					   // the position passed to showDeleteDialog.
					   warmList.remove(SelectPosition);
					   warmListAdapter.notifyDataSetChanged();
					   Toast.makeText(WarmActivity.this, getString(R.string.app_dong_successful), Toast.LENGTH_SHORT).show();
				   } 

				   progressDialog.dismiss();
				   super.onPostExecute(result);
			 }
	   }
	   
	   /**
	    * Fetches page pageNo of pageCount rows for ID and typeId, then appends it to the shown
	    * list.
	    */
	   class AsyncGetWarmData extends AsyncTask<Integer,Integer,Integer>
	   {
		   	@Override
			protected Integer doInBackground(Integer... params)
	   		{
		   			// Stays at -1 if the DAL call throws, which onPostExecute treats as a short
		   			// page.
		   			int count = -1;
					try 
					{
						 getWarmListDal.getWarmListData
						 (WarmActivity.this,ID, pageNo, pageCount, typeId, timeZone);
						 warmListUp = getWarmListDal.returnWarmList();
						 count = warmListUp.size();
					} catch (Exception e)
					{
						e.printStackTrace();
					} 
					return count;
	   		}
		   	
		  
		   	@Override
			protected void onPostExecute(Integer count) 
			{
				// A short page ends paging. For example, 7 rows with pageCount 10, or -1 on
				// failure, set loadMore to false and show the no-more-data text; exactly 10 rows
				// keep paging on.
				if (count < pageCount)  
				{
					loadMore = false;
					_textView.setText(R.string.list_nomoredata);
				}
				else 
				{
					_textView.setText(R.string.list_more);
				}
				try 
				{
						warmList.addAll(warmListUp);
						warmListAdapter.notifyDataSetChanged();
						// Set to true only after the rows are appended, so the next scroll can
						// request the following page.
						loadfinish = true;
				}
				catch (Exception e) 
				{
						e.printStackTrace();
			    }
				isFirst = false;
			    try
				{
					// Stops the pull-to-refresh spinner after any load, including one started by
					// scrolling.
					swipeRefreshLayout.setRefreshing(false);
				} catch (Exception e)
				{
				}
			}
			
		}
	   
		  /**
		   * Row view holder kept in the row's tag, so recycled rows skip the findViewById lookups.
		   */
		  static class ViewWarm
		  {
		        TextView _deviceName;
		        TextView _deviceModel;
		        TextView _notificationType;
		        TextView _deviceDate;
		        TextView _createDate;
		        TextView _geoName;
	      }
		  private class WarmListAdapter extends BaseAdapter
		  {
				private Context mContext;

				public WarmListAdapter(Context c)
				{
					mContext = c;
			    }

				@Override
				public int getCount()
				{
					 // Counts only the alarm rows; ListView adds the footer itself.
					 return warmList.size();
				}

				@Override
				public Object getItem(int position)
				{
					 return position;
				}

				@Override
				public long getItemId(int position)
				{
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					ViewWarm viewWarm;
					if (convertView == null)
					{
						// A new row is inflated only when there is no recycled view; otherwise the
						// cached holder is reused.
						convertView = LayoutInflater.from(mContext).inflate(R.layout.warmlist_item, parent, false);
						viewWarm = new ViewWarm();
						viewWarm._deviceName = ((TextView) convertView.findViewById(R.id.warmList_deviceName));
			            viewWarm._deviceModel = ((TextView) convertView.findViewById(R.id.warmList_deviceModel));
			            viewWarm._notificationType = ((TextView)convertView.findViewById(R.id.warmList_notificationType));
			            viewWarm._geoName	 = ((TextView)convertView.findViewById(R.id.warmList_geoName));
			            viewWarm._deviceDate = ((TextView)convertView.findViewById(R.id.warmList_deviceDate));
			            viewWarm._createDate = ((TextView)convertView.findViewById(R.id.warmList_createDate));
			            convertView.setTag(viewWarm);
			       } else
			       {
			            viewWarm = (ViewWarm) convertView.getTag();
			       }
				    res = getResources();
					viewWarm._deviceName.setText(res.getText(R.string.warmlist_deviceName)+ warmList.get(position).name);
					viewWarm._deviceModel.setText(res.getText(R.string.warmlist_deviceModel)+warmList.get(position).model);
			     
					// These values are stored in activity fields, so each getView call overwrites
					// them for the row it is drawing.
					notificationType = warmList.get(position).notificationType;
					notificationTypeStr = warmList.get(position).alertType;
					
					// Types 1 and 2 are fence alarms. They show the place name only when it is
					// non-blank, and they show fence text when fenceNo is not -1.
					if((notificationType==1) || (notificationType==2))
					{
						if(warmList.get(position).geoName.trim().equals(""))
						{
							viewWarm._geoName.setVisibility(View.GONE);
						}
						else
						{
							viewWarm._geoName.setVisibility(View.VISIBLE);
							viewWarm._geoName.setText(res.getText(R.string.warmlist_geoName)+warmList.get(position).geoName);
						}
						
						if(warmList.get(position).fenceNo != -1)
						{
							// Type 1 uses the enter wording and type 2 the exit wording. For
							// example, type 2 with fenceNo 3 gives the label, then 出, then 3, then
							// 号围栏.
							if(notificationType == 1)
								viewWarm._notificationType.setText(res.getText(R.string.warmlist_notificationType)+"进"+warmList.get(position).fenceNo+"号围栏");
							else
								if(notificationType == 2)
									viewWarm._notificationType.setText(res.getText(R.string.warmlist_notificationType)+"出"+warmList.get(position).fenceNo+"号围栏");
						}
						else
						{
							// When fenceNo is -1, the alert type text from the server is shown
							// instead.
							viewWarm._notificationType.setText(res.getText(R.string.warmlist_notificationType)+ notificationTypeStr);
						}
					}
					else
					{
						viewWarm._geoName.setVisibility(View.GONE);
						// When the alert type text is empty, the number is shown instead; for
						// example, type 5 shows the label followed by "5".
						if(notificationTypeStr.equals(""))
						{
							viewWarm._notificationType.setText(res.getText(R.string.warmlist_notificationType)+ String.valueOf(notificationType));
						}
						else
						{
							viewWarm._notificationType.setText(res.getText(R.string.warmlist_notificationType) + notificationTypeStr);
						}
					}
					viewWarm._deviceDate.setText(res.getText(R.string.warmlist_deviceDate)+ warmList.get(position).deviceDate);
					viewWarm._createDate.setText(res.getText(R.string.warmlist_createDate) + warmList.get(position).createDate);
					return convertView;
				}
		    }
}
