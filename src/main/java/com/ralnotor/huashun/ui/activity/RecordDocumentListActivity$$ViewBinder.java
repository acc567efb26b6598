/*
 * Looks up the navigation bar and the list of RecordDocumentListActivity by their layout ids and
 * stores them in its fields. unbind nulls both so the activity no longer holds the views.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RecordDocumentListActivity$$ViewBinder<T extends com.ralnotor.huashun.ui.activity.RecordDocumentListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes this required lookup fail, and the quoted field name describes what
        // was missing.
        view = finder.findRequiredView(source, R.id.navigationbar, "field 'mNavigationbar'");
        target.mNavigationbar = finder.castView(view, R.id.navigationbar, "field 'mNavigationbar'");
        view = finder.findRequiredView(source, R.id.xRecycler, "field 'mXRecycler'");
        target.mXRecycler = finder.castView(view, R.id.xRecycler, "field 'mXRecycler'");
    }

    @Override
    public void unbind(T target) {
        target.mNavigationbar = null;
        target.mXRecycler = null;
    }
}
