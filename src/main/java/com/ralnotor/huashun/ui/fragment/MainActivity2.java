/*
 * Hosts the three tabs in main_container and switches between them by showing one fragment and
 * hiding the rest. Each fragment is created only the first time its tab is opened. Clicks on the
 * tab buttons map through TABS to an index for switchTab, which also marks the matching button
 * selected. On creation the activity starts OrganizationDownloadService, and on every resume it
 * posts an OnLoadOrganizationEvent with the stored user and company ids over EventBus.
 */
package com.ralnotor.huashun.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.event.OnLoadOrganizationEvent;
import com.ralnotor.huashun.service.OrganizationDownloadService;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

/**
 * 主界面：首页、企业、我的三个标签，用 show/hide 切换
 */
public class MainActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * The tab on show; a new main screen opens on it again.
     */
    public static int index = 0;
    /**
     * Order matters: position i here, in mFragments and in switchTab's factory (0 home, 1
     * enterprise, 2 me) must all refer to the same tab.
     */
    private static final int[] TABS = {R.id.tab_home, R.id.tab_enterprise, R.id.tab_me};
    private final Fragment[] mFragments = new Fragment[TABS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Runs after setContentView because initView looks up the tab buttons in that layout.
        initView();
        startService(new Intent(this, OrganizationDownloadService.class));
    }

    @Override
    protected void initView() {
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        // index is static and only ever set by switchTab to 0, 1 or 2. A new main screen therefore
        // opens on the last tab shown in this process.
        switchTab(index);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, so subscribers get the current ids again after the user returns
        // from another screen.
        EventBus.getDefault().post(new OnLoadOrganizationEvent(PreferenceUtils.getUserId(), PreferenceUtils.getCompanyId()));
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId()) {
                switchTab(i);
            }
        }
    }

    private void switchTab(int tab) {
        index = tab;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            // Example: the first tap on tab 1 creates FragmentOwnEnterprise and adds it, and later
            // taps only show it. Existing tabs 0 and 2 are hidden, and a tab never opened stays
            // absent.
            if (i == tab && mFragments[i] == null) {
                mFragments[i] = i == 0 ? new FragmentHome() : i == 1 ? new FragmentOwnEnterprise() : new FragmentMe();
                transaction.add(R.id.main_container, mFragments[i]);
            } else if (i == tab) {
                transaction.show(mFragments[i]);
            } else if (mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
            findViewById(TABS[i]).setSelected(i == tab);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved. The change may then be lost if that saved state is later restored.
        transaction.commitAllowingStateLoss();
    }
}
