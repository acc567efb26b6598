/*
 * Shows the fragment_no_enterprise layout as a fixed screen, holding no state and handling no
 * input.
 */
package com.ralnotor.huashun.ui.fragment;

import android.view.View;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseFragment;

/**
 * 没有企业：当前用户还不属于任何企业时显示
 */
public class FragmentNoEnterprise extends BaseFragment {

    @Override
    public View getContentView() {
        return View.inflate(getActivity(), R.layout.fragment_no_enterprise, null);
    }
}
