package com.ralnotor.huashun.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ralnotor.huashun.ApplicationEx;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.UserInfo;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;

import java.io.File;
import java.util.Locale;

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
            mTvVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_change_phone:
                UserInfo userInfo = ApplicationEx.getInstance().getUserInfo();
                Intent intent = new Intent(this, OrderChangePhoneActivity.class);
                intent.putExtra("work_num", userInfo.getWork_number());
                intent.putExtra("name", userInfo.getMember_name());
                intent.putExtra(getString(R.string.企业ID), PreferenceUtils.getCompanyId());
                startActivity(intent);
                break;
            case R.id.ll_clear_cache:
                deleteContents(getCacheDir());
                deleteContents(getExternalCacheDir());
                showCacheSize();
                ToastUtil.getInstant().show("缓存已清除");
                break;
            default:
                break;
        }
    }

    private void showCacheSize() {
        long size = sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir());
        mTvCacheSize.setText(String.format(Locale.CHINA, "%.2fMB", size / 1024f / 1024f));
    }

    private long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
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
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }
}
