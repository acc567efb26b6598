/*
 * Finds the navigation bar and the list view of RecommendCourseActivity by layout id and assigns
 * them to its fields. bind runs before the activity uses them, and unbind sets both back to null.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RecommendCourseActivity$$ViewBinder<T extends com.ralnotor.huashun.ui.activity.RecommendCourseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nb_recommedn_course, "field 'mNbRecommednCourse'");
        target.mNbRecommednCourse = finder.castView(view, R.id.nb_recommedn_course, "field 'mNbRecommednCourse'");
        // Each lookup is required, so a layout without this id makes binding fail instead of
        // leaving the field null.
        view = finder.findRequiredView(source, R.id.xrcv, "field 'mXrcv'");
        target.mXrcv = finder.castView(view, R.id.xrcv, "field 'mXrcv'");
    }

    @Override
    public void unbind(T target) {
        target.mNbRecommednCourse = null;
        target.mXrcv = null;
    }
}
