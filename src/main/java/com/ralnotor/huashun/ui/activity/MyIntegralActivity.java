/*
 * Shows the signed-in user's member level and nickname from the user info kept on ApplicationEx,
 * and opens IntegraDetailActivity when the detail row is tapped. Nothing is fetched over the
 * network; the values are the ones stored at login or by later edits.
 */
package com.ralnotor.huashun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ralnotor.huashun.ApplicationEx;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.UserInfo;
import com.ralnotor.huashun.ui.utils.NavigationBar;

/**
 * 我的积分：显示当前等级，积分记录在 IntegraDetailActivity
 */
public class MyIntegralActivity extends BaseActivity implements View.OnClickListener {
    private NavigationBar mNbTitle;
    private TextView mTvLevel;
    private TextView mTvName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        mNbTitle = (NavigationBar) findViewById(R.id.nb_title);
        mTvLevel = (TextView) findViewById(R.id.tv_level);
        mTvName = (TextView) findViewById(R.id.tv_name);
        initView();
    }

    @Override
    public void initView() {
        mNbTitle.setTitle("我的积分");
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == 1) {
                    finish();
                }
            }
        });
        findViewById(R.id.ll_integral_detail).setOnClickListener(this);
        // Requires the user info to be set on ApplicationEx already, for example by login; its
        // fields are read directly.
        UserInfo userInfo = ApplicationEx.getInstance().getUserInfo();
        String level = userInfo.getMember_level();
        // 与"我的"页一致：null、空和文字 "null" 都显示为 LV.0
        if (level == null || "null".equals(level) || "".equals(level)) {
            level = "0";
        }
        // For example, a level of "3" is shown as "LV.3", and a missing level as "LV.0".
        mTvLevel.setText("LV." + level);
        // A null nickname is shown as an empty name instead of the text "null".
        mTvName.setText(userInfo.getNickname() == null ? "" : userInfo.getNickname());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_integral_detail) {
            startActivity(new Intent(this, IntegraDetailActivity.class));
        }
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }
}
