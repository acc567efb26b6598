/*
 * Checkout screen for the chapters and price passed in the intent. Payment runs through
 * CoursePayController, which reports back through the onPayResultCallBack methods. PAY_FLAG
 * records the chosen method: 1 (the default) for ivZfbPay, where the pay button requests order
 * info with the chapter ids and price, and 2 for ivWxPay, where it only shows a toast. After
 * onAliPaysuccess the button is disabled and PAY_SUCCESS is set, and from then on every onPause
 * posts a RefreshEvent on the EventBus.
 */
package com.ralnotor.huashun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.event.RefreshEvent;
import com.ralnotor.huashun.ui.utils.CoursePayController;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.ToastUtil;

import io.rong.eventbus.EventBus;

public class PayActivity extends BaseActivity implements CoursePayController.onPayResultCallBack {

    @Bind(R.id.nb_pay)
    NavigationBar mNbPay;
    @Bind(R.id.iv_zfb_pay)
    ImageView ivZfbPay;
    @Bind(R.id.iv_wx_pay)
    ImageView ivWxPay;
    @Bind(R.id.btn_pay)
    Button mBtnPay;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    /**
     * Holds 1 or 2. It changes only in onViewClicked, together with the swap of the two option
     * images.
     */
    private int PAY_FLAG = 1;
    private Intent mIntent;
    private String mChapter_ids;
    private String mChapter_price;
    private CoursePayController mPayController;
    /**
     * Set by onAliPaysuccess, cleared by onAliPayFail, and read in onPause.
     */
    private boolean PAY_SUCCESS;
    private int mResultCode = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);

        mIntent = getIntent();
        // Result code 300 is set with the incoming intent before anything else, so the caller
        // receives it however this screen closes; nothing else here changes it.
        setResult(mResultCode, mIntent);
        mChapter_ids = mIntent.getStringExtra("chapter_ids");
        mChapter_price = mIntent.getStringExtra("chapter_price");

        mPayController = new CoursePayController(this);
        // The callback is registered before initView, so it is in place before any click can start
        // a payment.
        mPayController.setOnPayResultCallBack(this);
        initView();
    }

    @Override
    public void initView() {
        mNbPay.setTitle("收银台");
        mNbPay.setLeftImage(R.drawable.fanhui);
        mNbPay.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // 1 is the left (back) button
                if (button == 1) {
                    finish();
                }
            }
        });
        // The price is shown as received with 元 appended. A missing extra turns into the text
        // "null元", because a null String is concatenated as "null".
        tvPrice.setText(mChapter_price+"元");
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @OnClick({R.id.btn_pay, R.id.iv_wx_pay, R.id.iv_zfb_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                if (mPayController != null) {
                    if (PAY_FLAG == 1) {
                        // The ids and price go to the controller exactly as they came in the
                        // intent; this screen does no parsing or checking of them.
                        mPayController.getAliOrderInfo(mChapter_ids, mChapter_price);
                    } else if (PAY_FLAG == 2) {
                        ToastUtil.getInstant().show("暂不支持微信支付");
                    }
                }
                break;
            case R.id.iv_wx_pay:
                // Clicking the option that is already selected changes nothing. Otherwise the flag
                // is switched and the two images change so only the chosen one looks selected.
                if (PAY_FLAG != 2) {
                    PAY_FLAG = 2;
                    ivZfbPay.setImageResource(R.drawable.zhifubao_weidianji);
                    ivWxPay.setImageResource(R.drawable.weixin_idianji);
                }
                break;
            case R.id.iv_zfb_pay:
                if (PAY_FLAG != 1) {
                    PAY_FLAG = 1;
                    ivZfbPay.setImageResource(R.drawable.zhifubao_dianji);
                    ivWxPay.setImageResource(R.drawable.weixin_weidianji);
                }
                break;
        }
    }

    @Override
    public void onWChatPaysuccess() {

    }

    @Override
    public void onWChatPayFail() {

    }

    @Override
    public void onAliPaysuccess() {
        ToastUtil.getInstant().show("支付成功");
        mBtnPay.setText("支付成功");
        // Disabling the button stops a second payment from being started from this screen.
        mBtnPay.setEnabled(false);
        PAY_SUCCESS = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The event is posted on every pause after a success, not just once. Leaving and returning
        // twice posts it twice.
        if (PAY_SUCCESS) {
            RefreshEvent refreshEvent = new RefreshEvent();
            EventBus.getDefault().post(refreshEvent);
        }
    }

    @Override
    public void onAliPayFail(String info) {
        // Only the flag is cleared; the info text is not shown and the button stays enabled for
        // another try.
        PAY_SUCCESS =false ;
    }
}
