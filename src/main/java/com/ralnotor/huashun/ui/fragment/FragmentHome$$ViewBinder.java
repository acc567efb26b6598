/*
 * Binds eleven view fields of FragmentHome to the views with matching resource ids, and later
 * clears them. bind looks up each view in the given source through the finder, casts it to the
 * field's type and assigns it straight into the target's field. unbind sets the same eleven fields
 * back to null. FragmentHome reaches both through ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView.
 */
package com.ralnotor.huashun.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.widgets.MyGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type parameter lets the binder assign FragmentHome's package-visible fields directly,
 * without reflection on the fields.
 */
public class FragmentHome$$ViewBinder<T extends com.ralnotor.huashun.ui.fragment.FragmentHome> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first calls findRequiredView, which fails instead of returning null when the id is
   * absent from source. It then calls castView to convert the view to the field's declared type.
   * The quoted field name is only used to describe which field failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_navigation, "field 'mHomeNavigation'");
    target.mHomeNavigation = finder.castView(view, R.id.home_navigation, "field 'mHomeNavigation'");
    view = finder.findRequiredView(source, R.id.binner, "field 'mBinner'");
    target.mBinner = finder.castView(view, R.id.binner, "field 'mBinner'");
    view = finder.findRequiredView(source, R.id.gv_view, "field 'mGvView'");
    target.mGvView = finder.castView(view, R.id.gv_view, "field 'mGvView'");
    view = finder.findRequiredView(source, R.id.rv_recommend_course, "field 'mRvRecommendCourse'");
    target.mRvRecommendCourse = finder.castView(view, R.id.rv_recommend_course, "field 'mRvRecommendCourse'");
    view = finder.findRequiredView(source, R.id.rv_hot_course, "field 'mRvHotCourse'");
    target.mRvHotCourse = finder.castView(view, R.id.rv_hot_course, "field 'mRvHotCourse'");
    view = finder.findRequiredView(source, R.id.rv_recommend_teacher, "field 'mRvRecommendTeacher'");
    target.mRvRecommendTeacher = finder.castView(view, R.id.rv_recommend_teacher, "field 'mRvRecommendTeacher'");
    view = finder.findRequiredView(source, R.id.rl_one, "field 'mRlOne'");
    target.mRlOne = finder.castView(view, R.id.rl_one, "field 'mRlOne'");
    view = finder.findRequiredView(source, R.id.scroollview, "field 'mScroollview'");
    target.mScroollview = finder.castView(view, R.id.scroollview, "field 'mScroollview'");
    view = finder.findRequiredView(source, R.id.iv_more_recommend_course, "field 'mIvMoreRecommendCourse'");
    target.mIvMoreRecommendCourse = finder.castView(view, R.id.iv_more_recommend_course, "field 'mIvMoreRecommendCourse'");
    view = finder.findRequiredView(source, R.id.iv_more_hot_course, "field 'mIvMoreHotCourse'");
    target.mIvMoreHotCourse = finder.castView(view, R.id.iv_more_hot_course, "field 'mIvMoreHotCourse'");
    view = finder.findRequiredView(source, R.id.iv_more_recomment_teacher, "field 'mIvMoreRecommentTeacher'");
    target.mIvMoreRecommentTeacher = finder.castView(view, R.id.iv_more_recomment_teacher, "field 'mIvMoreRecommentTeacher'");
  }

  /**
   * Nulls each field that bind filled, so the fragment keeps no references to views after its view
   * hierarchy is destroyed. Any use of these fields after this call gets null.
   */
  @Override public void unbind(T target) {
    target.mHomeNavigation = null;
    target.mBinner = null;
    target.mGvView = null;
    target.mRvRecommendCourse = null;
    target.mRvHotCourse = null;
    target.mRvRecommendTeacher = null;
    target.mRlOne = null;
    target.mScroollview = null;
    target.mIvMoreRecommendCourse = null;
    target.mIvMoreHotCourse = null;
    target.mIvMoreRecommentTeacher = null;
  }
}
