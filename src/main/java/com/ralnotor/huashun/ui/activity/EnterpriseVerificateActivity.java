/*
 * Shows a "no enterprise" fragment under a navigation bar and lets the user ask the server again
 * which company they belong to. The verify button calls checkCompany. It posts a signed request
 * built from the stored user id, token and a fresh timestamp, then reads the reply with the shared
 * NetUtils helpers. A real company id is written to PreferenceUtils and the screen closes. Any
 * other reply leaves the screen open so the user can try again. A loading dialog opens in onBefore
 * and is dismissed on both success and error.
 */
package com.ralnotor.huashun.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.ralnotor.huashun.Config;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.UserCompanyId;
import com.ralnotor.huashun.ui.fragment.FragmentNoEnterprise;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 企业认证：用户还不属于企业时打开，可以重新查询自己所属的企业
 */
public class EnterpriseVerificateActivity extends BaseActivity implements View.OnClickListener {
    private NavigationBar mNbTitle;
    private Button mBtnVerificate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_verificate);
        mNbTitle = (NavigationBar) findViewById(R.id.nb_title);
        mBtnVerificate = (Button) findViewById(R.id.btn_verificate);
        initView();
        // Add the fragment only on a fresh start. After recreation the fragment manager restores
        // the existing one, and adding it again would put a second copy in fl_content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new FragmentNoEnterprise()).commit();
        }
    }

    @Override
    public void initView() {
        mNbTitle.setTitle("企业认证");
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // Button 1 is the left back image set above; other button codes are ignored.
                if (button == 1) {
                    finish();
                }
            }
        });
        mBtnVerificate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_verificate) {
            checkCompany();
        }
    }

    /**
     * 重新查询用户所属的企业，查到后保存企业ID并关闭本界面
     */
    private void checkCompany() {
        String timestamp = Utils.getCurrentTimestamp();
        // The signature is computed from this same timestamp, so the value sent as the timestamp
        // must be this variable. Index 0 is sent as the signature and index 1 as the signature
        // string.
        String[] array = NetUtils.getSignatureArray(timestamp, PreferenceUtils.getUserId());
        OkGo.<String>post(Config.ServerIP + "/getUserCompany")
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.签名str), array[1])
                .params(getString(R.string.签名), array[0])
                .params(getString(R.string.时间戳), timestamp)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dimissLoadingDialog();
                        // CheckTheLogin runs on every reply, including error replies, before the
                        // success check.
                        CheckTheLogin(s);
                        if (!NetUtils.isRight(s)) {
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                            return;
                        }
                        UserCompanyId userCompanyId = gson.fromJson(NetUtils.getData(s), UserCompanyId.class);
                        // Gson can return null here, for example when the data part is empty. A
                        // missing object is then treated the same as a missing id.
                        String company_id = userCompanyId == null ? null : userCompanyId.getCompany_id();
                        // An empty id and "0" both mean "not in a company". For example, a
                        // company_id of "0" shows the toast and keeps this screen open.
                        if (company_id == null || "".equals(company_id) || "0".equals(company_id)) {
                            ToastUtil.getInstant().show("您还没有加入企业");
                        } else {
                            // The id is saved before finish, so screens opened afterwards read the
                            // new company id from PreferenceUtils.
                            PreferenceUtils.setCompanyId(company_id);
                            ToastUtil.getInstant().show("认证成功");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The dialog is dismissed here as well, otherwise a failed request would
                        // leave it covering the screen.
                        dimissLoadingDialog();
                        ToastUtil.getInstant().show("网络异常，请稍后重试");
                    }
                });
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }
}
