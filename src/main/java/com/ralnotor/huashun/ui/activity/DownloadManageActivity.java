/*
 * Shows one empty-state screen. onCreate inflates the shared empty-state layout, finds the
 * navigation bar and the empty text, then calls initView, which fills them from the title and
 * emptyText fields. Both fields are protected and read only in initView, so a subclass that sets
 * them in its own field initializers reuses the screen with other texts, because those run before
 * onCreate.
 */
package com.ralnotor.huashun.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.ui.utils.NavigationBar;

/**
 * 下载管理
 * 已下载的课程没有来源，只显示空状态；我的收藏同样如此，只换标题和空状态文字
 */
public class DownloadManageActivity extends BaseActivity {
    /**
     * Both texts are read once, in initView, so changing them after onCreate leaves the screen as
     * it was.
     */
    protected String title = "下载管理";
    protected String emptyText = "暂无下载内容";
    private NavigationBar mNbTitle;
    private TextView mTvEmpty;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_state);
        mNbTitle = (NavigationBar) findViewById(R.id.nb_title);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        initView();
    }

    @Override
    public void initView() {
        mNbTitle.setTitle(title);
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == 1) {
                    finish();
                }
            }
        });
        mTvEmpty.setText(emptyText);
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }
}
