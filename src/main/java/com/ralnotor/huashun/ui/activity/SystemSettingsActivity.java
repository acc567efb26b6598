/*
 * Settings screen with three parts: changing the phone number, clearing the cache and showing the
 * app version. The cache size is the recursive total of the internal and external cache
 * directories, shown in megabytes. Clearing empties both directories, keeps the directories
 * themselves, then measures them again. Changing the phone first fetches the company index to get
 * the company name. OrderChangePhoneActivity then opens whether or not that request succeeds.
 */
package com.ralnotor.huashun.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ralnotor.huashun.ApplicationEx;
import com.ralnotor.huashun.Config;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.EnterpriseData;
import com.ralnotor.huashun.modle.bean.EnterpriseInfo;
import com.ralnotor.huashun.modle.bean.UserInfo;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;

import java.io.File;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 系统设置：更换手机号、清除缓存、当前版本
 */
public class SystemSettingsActivity extends BaseActivity implements View.OnClickListener {
    private NavigationBar mNbTitle;
    private TextView mTvCacheSize;
    private TextView mTvVersion;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_settings);
        mNbTitle = (NavigationBar) findViewById(R.id.nb_title);
        mTvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        initView();
    }

    @Override
    public void initView() {
        mNbTitle.setTitle("系统设置");
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == 1) {
                    finish();
                }
            }
        });
        findViewById(R.id.ll_change_phone).setOnClickListener(this);
        findViewById(R.id.ll_clear_cache).setOnClickListener(this);
        showCacheSize();
        try {
            // The version name comes from this app's own package. If the package is not found, the
            // error is only logged and the label keeps its layout text.
            mTvVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_change_phone:
                openChangePhone();
                break;
            case R.id.ll_clear_cache:
                // getExternalCacheDir can return null when external storage is unavailable;
                // deleteContents returns early on null.
                deleteContents(getCacheDir());
                deleteContents(getExternalCacheDir());
                // The size is measured again instead of being set to zero, so any file that failed
                // to delete is still counted.
                showCacheSize();
                ToastUtil.getInstant().show("缓存已清除");
                break;
            default:
                break;
        }
    }

    /**
     * The form shows the company's name, which only the company's index page holds: it is fetched
     * first, and the form opens without it when the user has no company.
     */
    private void openChangePhone() {
        String timestamp = Utils.getCurrentTimestamp();
        String[] array = NetUtils.getSignatureArray(timestamp, PreferenceUtils.getUserId());
        OkGo.<String>post(Config.ServerIP + "/company/companyIndex")
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.企业ID), PreferenceUtils.getCompanyId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.时间戳), timestamp)
                .params(getString(R.string.签名str), array[1])
                .params(getString(R.string.签名), array[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Stays null on an error reply or a missing company record, and the form
                        // then opens without a company name.
                        String companyName = null;
                        if (NetUtils.isRight(s)) {
                            // getEnterpriseinfo may return null; that case falls back to a null
                            // name instead of calling getEname.
                            EnterpriseInfo info = gson.fromJson(NetUtils.getData(s), EnterpriseData.class).getEnterpriseinfo();
                            companyName = info == null ? null : info.getEname();
                        }
                        startChangePhone(companyName);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure still opens the form, only without the company name.
                        startChangePhone(null);
                    }
                });
    }

    private void startChangePhone(String companyName) {
        // Requires user info on ApplicationEx; the work number and member name are read from it
        // directly.
        UserInfo userInfo = ApplicationEx.getInstance().getUserInfo();
        Intent intent = new Intent(this, OrderChangePhoneActivity.class);
        intent.putExtra("work_num", userInfo.getWork_number());
        intent.putExtra("name", userInfo.getMember_name());
        intent.putExtra(getString(R.string.企业名称), companyName);
        intent.putExtra(getString(R.string.企业ID), PreferenceUtils.getCompanyId());
        startActivity(intent);
    }

    private void showCacheSize() {
        long size = sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir());
        // Converts bytes to megabytes with two decimals. For example, 3,145,728 bytes gives
        // 3.00MB. Locale.CHINA makes the decimal mark a dot.
        mTvCacheSize.setText(String.format(Locale.CHINA, "%.2fMB", size / 1024f / 1024f));
    }

    /**
     * Adds up file lengths by recursing into directories. A null or missing path counts as 0, so
     * an absent external cache adds nothing.
     */
    private long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the path cannot be listed; that directory then counts as
        // empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * 删除目录里的内容，目录本身保留
     */
    private void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subdirectories are emptied first, because File.delete cannot remove a directory that
            // still has entries.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // The result of delete is ignored; a file that cannot be deleted stays and is counted
            // in the next size.
            child.delete();
        }
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }
}
