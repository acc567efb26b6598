/*
 * Looks up the two views RecentStudyActivity needs by their layout ids and stores them in its
 * fields. bind must run before the activity touches those fields, and unbind clears them again.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RecentStudyActivity$$ViewBinder<T extends com.ralnotor.huashun.ui.activity.RecentStudyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This lookup is required, so a layout without this id makes binding fail instead of
        // leaving the field null.
        view = finder.findRequiredView(source, R.id.nb_title, "field 'mNbTitle'");
        target.mNbTitle = finder.castView(view, R.id.nb_title, "field 'mNbTitle'");
        view = finder.findRequiredView(source, R.id.rcv, "field 'mRcv'");
        target.mRcv = finder.castView(view, R.id.rcv, "field 'mRcv'");
    }

    @Override
    public void unbind(T target) {
        target.mNbTitle = null;
        target.mRcv = null;
    }
}
