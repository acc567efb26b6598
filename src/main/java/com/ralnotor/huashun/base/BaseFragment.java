/*
 * Base for fragments: subclasses supply their whole view through getContentView, and onCreateView
 * returns it without using the inflater or the container. One ProgressDialog is created lazily on
 * the first showLoadingDialog and reused after that. onDestroyView dismisses it so it does not
 * stay on screen once the view is gone. CheckTheLogin passes the raw response text to NetUtils
 * and, on an expired login, goes through LoginAgain to BaseActivity.loginAgain.
 */
package com.ralnotor.huashun.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ralnotor.huashun.ui.utils.NetUtils;

/**
 * 所有 Fragment 的基类：内容视图、加载对话框、登录过期处理
 */
public abstract class BaseFragment extends Fragment {

    protected Gson gson = new Gson();
    private ProgressDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getContentView();
    }

    /**
     * 该 Fragment 显示的视图
     */
    public abstract View getContentView();

    public void showLoadingDialog() {
        // A detached fragment has no activity to host the dialog, so the call is dropped instead
        // of building a dialog on a null context.
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 返回结果表示未登录或登录已过期时重新登录
     */
    public void CheckTheLogin(String response) {
        if (NetUtils.isLoginExpired(response)) {
            LoginAgain();
        }
    }

    /**
     * 清除本地登录信息并打开登录界面
     */
    public void LoginAgain() {
        if (getActivity() != null) {
            BaseActivity.loginAgain(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        super.onDestroyView();
    }
}
