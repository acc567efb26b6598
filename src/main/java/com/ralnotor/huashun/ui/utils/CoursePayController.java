/*
 * Orders course chapters for payment. getAliOrderInfo sends signed common parameters plus the
 * chapter ids and price to the order endpoint, and on success passes the returned order text to
 * CallToAliPay. Every shown path reports through payFail, which calls onAliPayFail on the
 * registered callback: a server fail with its message, a network error with its message, and
 * CallToAliPay with 未完成支付. The callback must be set before the request finishes to hear the
 * result.
 */
package com.ralnotor.huashun.ui.utils;

import android.app.Activity;

import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.common.URLConstants;
import com.ralnotor.huashun.net.HttpMethod;
import com.ralnotor.huashun.net.RestClient;
import com.ralnotor.huashun.net.callback.IError;
import com.ralnotor.huashun.net.callback.IFailed;
import com.ralnotor.huashun.net.callback.ISuccess;

import java.util.WeakHashMap;

/**
 * 课程章节支付：向服务端下单取得支付宝订单信息，再调起支付宝支付，结果经 onPayResultCallBack 回调
 */
public class CoursePayController {

    public interface onPayResultCallBack {
        void onAliPaysuccess();

        void onAliPayFail(String info);

        void onWChatPaysuccess();

        void onWChatPayFail();
    }

    private final Activity mActivity;
    /**
     * May stay null, in which case payFail drops the result.
     */
    private onPayResultCallBack mOnPayResultCallBack;

    public CoursePayController(Activity activity) {
        mActivity = activity;
    }

    public void setOnPayResultCallBack(onPayResultCallBack onPayResultCallBack) {
        mOnPayResultCallBack = onPayResultCallBack;
    }

    /**
     * 为所选章节下单（chapter_ids 形如 "a,b"，chapter_price 为元），成功后用返回的订单信息调起支付宝
     */
    public void getAliOrderInfo(String chapterIds, String price) {
        // Starts from NetUtils' signed common parameters (user id, token, timestamp, random str,
        // sign), so the chapter fields are sent alongside the same signature.
        WeakHashMap<String, Object> params = NetUtils.getCommonParams();
        params.put("chapter_ids", chapterIds);
        params.put("chapter_price", price);
        RestClient.builder()
                .url(URLConstants.ALIPAY_ORDERPAY)
                .params(params)
                .load(mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String orderInfo) {
                        CallToAliPay(orderInfo);
                    }
                })
                .fail(new IFailed() {
                    @Override
                    public void onFail(String msg) {
                        // A message of -99 means the login has expired. Re-login is offered only
                        // when the activity is a BaseActivity; any other message or host just
                        // shows the message as a toast.
                        if ("-99".equals(msg) && mActivity instanceof BaseActivity) {
                            ((BaseActivity) mActivity).LoginAgain();
                        } else {
                            ToastUtil.getInstant().show(msg);
                        }
                        // Runs after the toast or re-login in every fail case, so the callback
                        // learns of the failure too.
                        payFail(msg);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // The user sees a fixed retry toast, while the error's own message goes
                        // only to the callback.
                        ToastUtil.getInstant().show("下单失败,请重试~");
                        payFail(msg);
                    }
                })
                .build()
                .request(HttpMethod.POST);
    }

    /**
     * 用订单信息调起支付宝支付。此构建中没有支付宝客户端，支付无法完成，按未支付回调 onAliPayFail。
     */
    public void CallToAliPay(String orderInfo) {
        // The order text is not read here. The user is told payment wasn't completed, and the
        // callback receives the same text.
        String info = "未完成支付";
        ToastUtil.getInstant().show(info);
        payFail(info);
    }

    /**
     * Funnels every failure to onAliPayFail. Nothing is reported when no callback is set.
     */
    private void payFail(String info) {
        if (mOnPayResultCallBack != null) {
            mOnPayResultCallBack.onAliPayFail(info);
        }
    }
}
