/*
 * Edits one user field in a single form. The old value comes from the intent extra named by extra.
 * Input is trimmed, must not be empty, and is posted under key together with NetUtils's common
 * parameters to editUserInfo through RestClient. On success the in-memory UserInfo is patched
 * through a Gson JSON tree, and the screen returns result code 1 with the new value. Subclass
 * constructors replace the protected fields before onCreate reads them.
 */
package com.ralnotor.huashun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnotor.huashun.ApplicationEx;
import com.ralnotor.huashun.Config;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.UserInfo;
import com.ralnotor.huashun.net.HttpMethod;
import com.ralnotor.huashun.net.RestClient;
import com.ralnotor.huashun.net.callback.IFailed;
import com.ralnotor.huashun.net.callback.ISuccess;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;

import java.util.WeakHashMap;

/**
 * 修改真实姓名：传入 "name"，保存成功后返回结果码 1 和新的 "name"。
 * The nickname and signature screens are the same form on other fields: they set these in their constructors.
 */
public class UpdateNameActivity extends BaseActivity {
    /** The user field sent to editUserInfo. */
    protected String key = "member_name";
    /** The extra that brings the old value and returns the new one. */
    protected String extra = "name";
    /**
     * This and the following labels are read only in initView, so changing them after onCreate has
     * no effect.
     */
    protected String title = "修改姓名";
    protected String hint = "请输入真实姓名";
    protected String tip = "请填写您的真实姓名";
    protected String emptyText = "姓名不能为空";
    /**
     * When false, the field accepts several lines, as the signature form needs.
     */
    protected boolean singleLine = true;
    private NavigationBar mNbTitle;
    private EditText mEtContent;
    private TextView mTvTip;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);
        mNbTitle = (NavigationBar) findViewById(R.id.nb_title);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        initView();
    }

    @Override
    public void initView() {
        mNbTitle.setTitle(title);
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setRightText("保存");
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == 1) {
                    finish();
                } else if (button == 3) {
                    save();
                }
            }
        });
        // The subclass constructor has already run at this point, so these calls see the
        // subclass's values.
        mEtContent.setSingleLine(singleLine);
        mEtContent.setHint(hint);
        mTvTip.setText(tip);
        String name = getIntent().getStringExtra(extra);
        if (name != null) {
            mEtContent.setText(name);
            // Places the cursor after the old value so the user can keep typing at the end.
            mEtContent.setSelection(name.length());
        }
    }

    private void save() {
        // Trimmed before the check, so input made only of spaces counts as empty and is rejected.
        final String value = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToastUtil.getInstant().show(emptyText);
            return;
        }
        WeakHashMap<String, Object> params = NetUtils.getCommonParams();
        // Added after the common parameters, so key overrides any common parameter that has the
        // same name.
        params.put(key, value);
        RestClient.builder()
                .url(Config.ServerIP + "/user/editUserInfo")
                .params(params)
                .load(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.getInstant().show("修改成功！");
                        //同步本地用户信息
                        UserInfo userInfo = ApplicationEx.getInstance().getUserInfo();
                        // The field is patched on a JSON copy and then rebuilt. For example, key
                        // "signature" with value "hi" sets that property before Gson rebuilds the
                        // UserInfo. A key that matches no UserInfo field is dropped on rebuild, so
                        // only the server would change.
                        JsonObject tree = gson.toJsonTree(userInfo).getAsJsonObject();
                        tree.addProperty(key, value);
                        ApplicationEx.getInstance().setUserInfo(gson.fromJson(tree, UserInfo.class));
                        Intent intent = new Intent();
                        intent.putExtra(extra, value);
                        // The result code is 1, not RESULT_OK (which is -1), so callers must test
                        // for 1 to pick up the new value.
                        setResult(1, intent);
                        finish();
                    }
                })
                .fail(new IFailed() {
                    @Override
                    public void onFail(String message) {
                        // "-99" is the failure message that sends the user to log in again; every
                        // other message is shown as a toast.
                        if ("-99".equals(message)) {
                            LoginAgain();
                        } else {
                            ToastUtil.getInstant().show(message);
                        }
                    }
                })
                .build()
                .request(HttpMethod.POST);
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }
}
