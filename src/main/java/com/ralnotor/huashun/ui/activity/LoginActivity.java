/*
 * Logs in with a phone number and password; the phone field starts filled with the last saved
 * number. A successful reply's data object goes to saveLogin. saveLogin copies ids, tokens and
 * flags into PreferenceUtils and keeps the user info both as JSON and on ApplicationEx. It then
 * connects the RongIM client with the saved token. Finally it either returns RESULT_OK to a caller
 * that started this screen for a result or opens MainActivity2, and closes this screen in both
 * cases.
 */
package com.ralnotor.huashun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ralnotor.huashun.ApplicationEx;
import com.ralnotor.huashun.Config;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.UserInfo;
import com.ralnotor.huashun.ui.fragment.MainActivity2;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.RongIMUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录：手机号和密码登录，保存登录信息后回到主界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtPhone;
    private EditText mEtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    @Override
    protected void initView() {
        mEtPhone = (EditText) findViewById(R.id.et_login_phone);
        mEtPassword = (EditText) findViewById(R.id.et_login_password);
        mEtPhone.setText(PreferenceUtils.getUser_Phone());
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The phone number is trimmed but the password is not, so spaces inside or around a
        // password are sent as typed.
        String phone = mEtPhone.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        // Both fields are required; the request is not sent until each has something in it.
        if ("".equals(phone) || "".equals(password)) {
            ToastUtil.getInstant().show("请输入手机号和密码");
            return;
        }
        showLoadingDialog("正在登录...");
        OkGo.post(Config.ServerIP + "/user/login")
                .params("phone", phone)
                .params("password", password)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dimissLoadingDialog();
                        // On an error reply the server's own message is shown and nothing is
                        // saved.
                        if (NetUtils.isRight(s)) {
                            saveLogin(gson.fromJson(NetUtils.getData(s), JsonObject.class));
                        } else {
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dimissLoadingDialog();
                        ToastUtil.getInstant().show("网络异常，请稍后重试");
                    }
                });
    }

    private void saveLogin(JsonObject data) {
        // Expects every key read below to be present in data, because getAsString is called on
        // each value directly.
        UserInfo userInfo = gson.fromJson(data.get("user_info"), UserInfo.class);
        PreferenceUtils.setUserId(data.get("userid").getAsString());
        PreferenceUtils.setQM_Token(data.get("qmct_token").getAsString());
        PreferenceUtils.setRY_Token(data.get("ry_token").getAsString());
        PreferenceUtils.setUser_Phone(data.get("phone").getAsString());
        PreferenceUtils.setCompanyId(data.get("company_id").getAsString());
        // Stored as a boolean that is true only when the string is exactly "1"; "0", "" or any
        // other value gives false.
        PreferenceUtils.setIs_Teacher("1".equals(data.get("is_teacher").getAsString()));
        PreferenceUtils.setJobSummaryId(data.get("job_summary_id").getAsString());
        PreferenceUtils.setPersonalJobId(data.get("job_summary_id").getAsString());
        PreferenceUtils.setUserInfoBean(gson.toJson(userInfo));
        ApplicationEx.getInstance().setUserInfo(userInfo);
        // Connects with the token saved a few lines above, so that token must be stored before
        // this call.
        RongIMUtils.getInstance().connect(PreferenceUtils.getRY_Token());
        // Started for a result (the Me tab), the caller refreshes itself; otherwise open the main screen.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK);
        } else {
            // CLEAR_TOP removes any screens above an existing MainActivity2 in the task, so login
            // lands on the main screen with nothing stacked over it.
            startActivity(new Intent(this, MainActivity2.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
    }
}
