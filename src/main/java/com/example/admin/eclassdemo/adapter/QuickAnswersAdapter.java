/*
 * Shows a fixed array of quick-answer strings as tappable rows and passes the tapped string to a
 * listener the caller registers.
 */
package com.example.admin.eclassdemo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.eclassdemo.utils.DensityUtil;

public class QuickAnswersAdapter extends BaseAdapter {
	OnQuickAnswerListener mListener;
	Context mContext;
	String[] strs;

	public QuickAnswersAdapter(Context context, String[] str) {
		mContext = context;
		strs = str;
	}

	@Override
	public int getCount() {
		return strs != null ? strs.length : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView text = new TextView(mContext);
		text.setTextColor(Color.BLACK);
		text.setPadding(DensityUtil.dip2px(mContext, 3), 0, 0, 0);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setText(strs[position]);

		// Each row captures its position and forwards strs[position]; setOnQuickAnswerListener
		// must be called before a row is tapped, since mListener is read without a null check.
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onQuickAnswer(strs[position]);
			}
		});
		return text;
	}

	public void setOnQuickAnswerListener(OnQuickAnswerListener listener) {
		mListener = listener;
	}

	/**
	 * Callback that receives the exact text of the tapped row.
	 */
	public interface OnQuickAnswerListener {
		void onQuickAnswer(String string);
	}
}
