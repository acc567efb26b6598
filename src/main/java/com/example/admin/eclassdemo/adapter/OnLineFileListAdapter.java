/*
 * Shows online files as a plain list of names, one TextView per row with 18 sp text. The list
 * holds no rows until setData supplies data and refreshes the view.
 */
package com.example.admin.eclassdemo.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.eclassdemo.bean.OnLineFileBean;

import java.util.List;

public class OnLineFileListAdapter extends BaseAdapter {
	private	List<OnLineFileBean> mLineFiles;
	private Context mContext;

	public OnLineFileListAdapter(Context context,List<OnLineFileBean> mLineFiles){
		mContext = context;
	}
  public OnLineFileListAdapter(Context context){
	  mContext =context;
  }
	@Override
	public int getCount() {
		return mLineFiles !=null?mLineFiles.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a new TextView on each call instead of reusing convertView, with 5 px padding on
		// every side.
		TextView textView =new TextView(mContext);
		textView.setTextSize(18);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setPadding(5,5,5,5);
		textView.setText(mLineFiles.get(position).getFile_name());
		return textView;
	}
	/**
	 * Replaces the list reference and redraws; passing null empties the list.
	 */
	public void setData(List<OnLineFileBean> data){
		mLineFiles =data;
		notifyDataSetChanged();
	}
}
