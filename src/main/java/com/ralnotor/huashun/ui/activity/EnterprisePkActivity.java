package com.ralnotor.huashun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 岗位PK榜：传入 R.string.岗位的id(一个岗位ID，或用 "," 连接的几个)，不传时是自己的岗位
 * "更多岗位" 打开 EnterpriseMorePkActivity 重新选岗位，选好后它再打开本界面
 * 排行数据没有来源，只显示空状态
 */
public class EnterprisePkActivity extends BaseActivity {
    private NavigationBar mNbTitle;
    private TextView mTvEmpty;
    private ArrayList<String> mJobIds = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_state);
        mNbTitle = (NavigationBar) findViewById(R.id.nb_title);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        readJobIds(getIntent());
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readJobIds(intent);
    }

    private void readJobIds(Intent intent) {
        mJobIds.clear();
        String ids = intent.getStringExtra(getString(R.string.岗位的id));
        if (ids == null || "".equals(ids)) {
            ids = PreferenceUtils.getPersonalJobId();
        }
        if (ids != null && !"".equals(ids)) {
            mJobIds.addAll(Arrays.asList(ids.split(",")));
        }
    }

    @Override
    public void initView() {
        mNbTitle.setTitle("PK榜");
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setRightText("更多岗位");
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == 1) {
                    finish();
                } else if (button == 3) {
                    Intent intent = new Intent(EnterprisePkActivity.this, EnterpriseMorePkActivity.class);
                    intent.putStringArrayListExtra(getString(R.string.已经选中的岗位ID集合), new ArrayList<>(mJobIds));
                    intent.putExtra("own_job_id", PreferenceUtils.getPersonalJobId());
                    startActivity(intent);
                }
            }
        });
        mTvEmpty.setText("暂无PK数据");
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }
}
