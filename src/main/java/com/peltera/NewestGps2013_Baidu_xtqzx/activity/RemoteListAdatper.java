/*
 * Binds a list of RemoteListeningModel records to rows of the remote_listening_item layout,
 * showing a fixed voice icon, the recording time and the address. A mode string decides whether
 * each row's checkbox is shown with the record's isCheck value or hidden. updateListView swaps in
 * a new list and asks the list to redraw, and rows reuse a holder kept in the view's tag.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.RemoteListeningModel;

import java.util.ArrayList;

public class RemoteListAdatper extends BaseAdapter
{
	private ArrayList<RemoteListeningModel> remoteListeningModels;
	private Context context;
	/**
	 * "2" shows the checkbox with the record's isCheck state; "1" hides it. Any other value leaves
	 * the visibility as inflated, or as it was left on a recycled row.
	 */
	private String checkEnable;//控制CheckBox隐藏或显示
	
	public RemoteListAdatper(Context mContext, ArrayList<RemoteListeningModel> list,String checkEnable)
	{ // 构造函数
		context = mContext;
		remoteListeningModels = list;
		this.checkEnable = checkEnable;
	}
	
	public void updateListView(ArrayList<RemoteListeningModel> list)
	{
		remoteListeningModels = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return remoteListeningModels.size(); // 返回数组的长度
	}

	@Override
	public Object getItem(int position)
	{
		return remoteListeningModels.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so ids shift whenever updateListView replaces the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ItemView itemView;
		// Only a new row is inflated, and its four child views are cached in an ItemView tag; a
		// recycled row skips every findViewById and only gets new data.
		if (convertView == null)
		{ // 获得ListView中的view
			itemView = new ItemView();
			LayoutInflater mInflater =LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.remote_listening_item, null);
			itemView.Warm_CheckBox = (CheckBox)convertView.findViewById(R.id.remot_check);
			itemView.WarmMark_Image= (ImageView)convertView.findViewById(R.id.WarmMark_Image);
			itemView.RemoteTime=(TextView)convertView.findViewById(R.id.RemoteTime);
			itemView.RemoteAddress=(TextView)convertView.findViewById(R.id.RemoteAddress);
			// 设置控件集到convertView
			convertView.setTag(itemView);
		} else
		{
			itemView = (ItemView) convertView.getTag();
		}
		
		itemView.WarmMark_Image.setBackgroundResource(R.drawable.record_voice);
		itemView.RemoteTime.setText(remoteListeningModels.get(position).VoiceTime);
		itemView.RemoteAddress.setText(remoteListeningModels.get(position).Address);
		
		// equals is called on checkEnable, so a null mode string throws here.
		if (this.checkEnable.equals("2")) //编辑状态显示选择
		{
			itemView.Warm_CheckBox.setVisibility(View.VISIBLE);
			try
			{
				itemView.Warm_CheckBox.setChecked(remoteListeningModels.get(position).isCheck);
			}
			catch (Exception e){}
		} else if (this.checkEnable.equals("1"))
		{
			itemView.Warm_CheckBox.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	static final class ItemView
	{ // 自定义控件集合
		CheckBox Warm_CheckBox;
		ImageView WarmMark_Image;
		TextView RemoteTime;
		TextView RemoteAddress;
	}
}
