/*
 * Loads one company's home information and shows only its notice, or an empty-state text when
 * there is none. onCreate settles the company id, from the "enterpriseId" extra or else the user's
 * own company, before initData posts a signed /company/companyIndex request. The callback shows a
 * loading dialog before sending and dismisses it on both success and error. Every outcome ends in
 * showNotice, which decides which of the two text views is visible.
 */
package com.ralnotor.huashun.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.ralnotor.huashun.Config;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.EnterpriseData;
import com.ralnotor.huashun.modle.bean.EnterpriseInfo;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 企业公告：传入 "enterpriseId"，显示该企业首页信息里的公告
 */
public class EnterpriseNoticeActivity extends BaseActivity {
    private NavigationBar mNbTitle;
    private TextView mTvNotice;
    private TextView mTvEmpty;
    private String mEnterpriseId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_notice);
        mNbTitle = (NavigationBar) findViewById(R.id.nb_title);
        mTvNotice = (TextView) findViewById(R.id.tv_notice);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mEnterpriseId = getIntent().getStringExtra("enterpriseId");
        // With no extra, the screen falls back to the user's own company, so it also serves that
        // company's notice.
        if (mEnterpriseId == null) {
            mEnterpriseId = PreferenceUtils.getCompanyId();
        }
        initView();
        initData();
    }

    @Override
    public void initView() {
        mNbTitle.setTitle("企业公告");
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == 1) {
                    finish();
                }
            }
        });
    }

    private void initData() {
        // One timestamp is generated and used both for the signature and as the sent 时间戳
        // parameter, so the two always match.
        String timestamp = Utils.getCurrentTimestamp();
        String[] array = NetUtils.getSignatureArray(timestamp, PreferenceUtils.getUserId());
        OkGo.<String>post(Config.ServerIP + "/company/companyIndex")
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.企业ID), mEnterpriseId)
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.时间戳), timestamp)
                .params(getString(R.string.签名str), array[1])
                .params(getString(R.string.签名), array[0])
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dimissLoadingDialog();
                        CheckTheLogin(s);
                        if (!NetUtils.isRight(s)) {
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                            // A rejected reply still calls showNotice(null), so the empty text is
                            // shown rather than leaving both views in their layout state.
                            showNotice(null);
                            return;
                        }
                        EnterpriseData enterpriseData = gson.fromJson(NetUtils.getData(s), EnterpriseData.class);
                        // Any level of the reply may be missing. A null at any level ends in the
                        // empty state and keeps the default title 企业公告.
                        EnterpriseInfo enterpriseinfo = enterpriseData == null ? null : enterpriseData.getEnterpriseinfo();
                        if (enterpriseinfo != null && enterpriseinfo.getEname() != null) {
                            // Example: an ename of "XX" sets the title to "XX公告".
                            mNbTitle.setTitle(enterpriseinfo.getEname() + "公告");
                        }
                        showNotice(enterpriseinfo == null ? null : enterpriseinfo.getEnotice());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network error the dialog is closed and the empty state shown, so
                        // the screen never stays on the loading dialog.
                        super.onError(call, response, e);
                        dimissLoadingDialog();
                        showNotice(null);
                    }
                });
    }

    private void showNotice(String notice) {
        // A whitespace-only notice counts as empty, since "  " trims to "". The two views are
        // always switched together, so exactly one of them is visible.
        if (notice == null || "".equals(notice.trim())) {
            mTvNotice.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvNotice.setText(notice);
            mTvNotice.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }
}
