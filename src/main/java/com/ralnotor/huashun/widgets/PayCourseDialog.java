/*
 * A bottom-anchored pay sheet built as a second Dialog kept in mDialog; the PayCourseDialog object
 * only wraps it. The constructor inflates dialog_pay_course, then sizes and positions the inner
 * window. It shows the sheet at once and wires the pay text and the select-all checkbox to the
 * optional listener. show and dismiss are redirected to the inner dialog, and its dismissal is
 * reported through onDismiss. Taps made before setOnPayclickListener is called are ignored.
 */
package com.ralnotor.huashun.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralnotor.huashun.R;

public class PayCourseDialog extends Dialog implements DialogInterface.OnDismissListener {
    private Context mContext;
    /**
     * The dialog that actually appears on screen; every visibility call is routed to it.
     */
    private Dialog mDialog;
    private TextView mTv_pay;
    private TextView mTv_price;
    private TextView mTv_discount;
    private onPayclickListener mOnPayclickListener;

    private CheckBox mCb_checkout_all;
    public void setOnPayclickListener(onPayclickListener onPayclickListener) {
        this.mOnPayclickListener = onPayclickListener;
    }

    public interface onPayclickListener {
        void onPayClick();
        void onDismiss();

        void onCheckAllClick(boolean isChecked);
    }

    public PayCourseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.dialog_pay_course, null);
        // Built with PayDialogStyle; the window animation and BOTTOM gravity set below anchor it
        // at the bottom edge.
        mDialog = new Dialog(mContext, R.style.PayDialogStyle);
        mDialog.setContentView(view, new FlowLayout.LayoutParams(FlowLayout.LayoutParams.MATCH_PARENT, FlowLayout.LayoutParams.WRAP_CONTENT));
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pushes the MATCH_PARENT width and WRAP_CONTENT height into the window so the sheet spans
        // the screen width.
        mDialog.onWindowAttributesChanged(wl);
        // 设置点击外围区域不能取消dialog
        mDialog.setCanceledOnTouchOutside(false);
        // The sheet appears as soon as the object is constructed; a later show() call does nothing
        // while it is visible.
        mDialog.show();

        mTv_pay = (TextView) window.findViewById(R.id.tv_pay);
        mTv_price = (TextView) window.findViewById(R.id.tv_price);
        mTv_discount = (TextView) window.findViewById(R.id.tv_discount);
        mCb_checkout_all = (CheckBox) window.findViewById(R.id.cb_all_check);


         // Every dismissal of the inner dialog, a back press included, is reported through
         // onDismiss below.
         mDialog.setOnDismissListener(this);
        mTv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPayclickListener != null) {
                    mOnPayclickListener.onPayClick();
                }
            }
        });
        // Fires for user taps and for programmatic setChecked changes alike, reporting the new
        // state.
        mCb_checkout_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mOnPayclickListener != null) {
                    mOnPayclickListener.onCheckAllClick(isChecked);
                }
            }
        });
    }

    @Override
    public void show() {
        // Reopens the inner dialog only when it is hidden, so repeated calls do not show it again.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void dismiss() {
        // Dismisses the inner dialog, the one on screen; the outer one is never shown.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * These setters only replace the stored references; the new views get no click listener, and
     * the old views stay in the layout.
     */
    public void setTv_pay(TextView tv_pay) {
        mTv_pay = tv_pay;
    }

    public void setTv_price(TextView tv_price) {
        mTv_price = tv_price;
    }

    public void setTv_discount(TextView tv_discount) {
        mTv_discount = tv_discount;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mOnPayclickListener != null) {
            mOnPayclickListener.onDismiss();
        }
    }
}
