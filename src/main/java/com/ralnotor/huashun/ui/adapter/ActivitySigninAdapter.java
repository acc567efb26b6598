/*
 * Turns a list of sign-in records into twice as many rows. Halving a row position picks the
 * record, and parity picks the sign-in or sign-out half. setData swaps the list and refreshes.
 * getView fills the type, required time, state and button for that half, then wires the button to
 * the listener set through setOnSignInClickListener. Signed rows get a disabled button with no
 * click handler, so only unsigned rows call back.
 */
package com.ralnotor.huashun.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.SignInfoModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 活动签到列表适配器。每个签到项（SignInfoModel）占两行：偶数行是上班签到（start_time，sign_in_status），
 * 奇数行是下班签到（end_time，sign_out_status）。状态为"Y"的行显示已签，按钮不可点；
 * 否则点击按钮回调行位置、签到id（activity_sign_id）和要求的时间。
 */
public class ActivitySigninAdapter extends BaseAdapter {
    private Context mContext;
    private List<SignInfoModel> mSignInfoModels;
    private OnSignInClickListener mOnSignInClickListener;

    public ActivitySigninAdapter(Context context) {
        mContext = context;
    }

    /**
     * 替换列表并刷新
     */
    public void setData(List<SignInfoModel> signInfoModels) {
        mSignInfoModels = signInfoModels;
        notifyDataSetChanged();
    }

    public void setOnSignInClickListener(OnSignInClickListener onSignInClickListener) {
        mOnSignInClickListener = onSignInClickListener;
    }

    @Override
    public int getCount() {
        // Two rows per record: 3 records give 6 rows.
        return mSignInfoModels == null ? 0 : mSignInfoModels.size() * 2;
    }

    @Override
    public Object getItem(int position) {
        // Both rows of a record return the same object; for example, positions 4 and 5 both give
        // record 2.
        return mSignInfoModels.get(position / 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // Views are recycled, so the signed and unsigned branches below each set the button's
        // text, color, enabled state and listener.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_signin, parent, false);
            AutoUtils.autoSize(convertView);
            hodler = new ViewHodler();
            hodler.tv_sign_type = (TextView) convertView.findViewById(R.id.tv_sign_type);
            hodler.tv_sign_time = (TextView) convertView.findViewById(R.id.tv_sign_time);
            hodler.tv_sign_state = (TextView) convertView.findViewById(R.id.tv_sign_state);
            hodler.tv_sign_button = (TextView) convertView.findViewById(R.id.tv_sign_button);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        // Integer division maps a row to its record: row 5 gives record 2.
        final SignInfoModel signInfoModel = mSignInfoModels.get(position / 2);
        if (signInfoModel == null) {
            return convertView;
        }
        // Even rows are sign-in and odd rows are sign-out, so row 5 is the sign-out half of record
        // 2.
        final boolean signIn = position % 2 == 0;
        // Declared final so the click handler can capture it. It may be null, which shows as an
        // empty time.
        final String requiredtime = signIn ? signInfoModel.getStart_time() : signInfoModel.getEnd_time();
        String status = signIn ? signInfoModel.getSign_in_status() : signInfoModel.getSign_out_status();
        String date = signIn ? signInfoModel.getSign_in_date() : signInfoModel.getSign_out_date();
        // Only the exact string "Y" counts as signed; null or any other value shows the unsigned
        // state.
        boolean signed = "Y".equals(status);

        hodler.tv_sign_type.setText(signIn ? "上班签到" : "下班签到");
        hodler.tv_sign_time.setText((signIn ? "签到时间：" : "签退时间：") + (requiredtime == null ? "" : requiredtime));
        if (signed) {
            hodler.tv_sign_state.setText((signIn ? "已签到 " : "已签退 ") + (date == null ? "" : date));
            hodler.tv_sign_button.setText(signIn ? "已签到" : "已签退");
            hodler.tv_sign_button.setBackgroundColor(ContextCompat.getColor(mContext, R.color.adapter_sign_done));
            hodler.tv_sign_button.setEnabled(false);
            // Clearing the listener drops any handler left on a recycled view from an unsigned
            // row.
            hodler.tv_sign_button.setOnClickListener(null);
        } else {
            hodler.tv_sign_state.setText(signIn ? "未签到" : "未签退");
            hodler.tv_sign_button.setText(signIn ? "签到" : "签退");
            hodler.tv_sign_button.setBackgroundColor(ContextCompat.getColor(mContext, R.color.title_color));
            hodler.tv_sign_button.setEnabled(true);
            hodler.tv_sign_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSignInClickListener != null) {
                        // Passes the row position, not the record index, so a caller that needs
                        // the record divides by 2. The id is activity_sign_id, which is the same
                        // for both rows of a record.
                        mOnSignInClickListener.onSignInClick(position, signInfoModel.getActivity_sign_id(), requiredtime);
                    }
                }
            });
        }
        return convertView;
    }

    private static class ViewHodler {
        TextView tv_sign_type;
        TextView tv_sign_time;
        TextView tv_sign_state;
        TextView tv_sign_button;
    }

    /**
     * Called only from an unsigned row's button. requiredtime is start_time for even rows and
     * end_time for odd rows, and may be null.
     */
    public interface OnSignInClickListener {
        void onSignInClick(int position, String pid, String requiredtime);
    }
}
