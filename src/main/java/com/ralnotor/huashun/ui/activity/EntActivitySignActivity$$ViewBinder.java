/*
 * Looks up each of the seven views the sign-in screen uses in the given source by resource id,
 * casts it to the type of the matching field and stores it on the target activity. unbind clears
 * the same seven fields to null. bind has to run before any of these fields is read, and after
 * unbind none of them can be used.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.widgets.NoScrollListView;

public class EntActivitySignActivity$$ViewBinder<T extends EntActivitySignActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the field in its message, when an id is missing from the
   * source, so binding stops at the first absent view. One local variable is reused for all seven
   * lookups.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nb_enterpriseactsign, "field 'mNbEnterpriseactsign'");
    target.mNbEnterpriseactsign = finder.castView(view, R.id.nb_enterpriseactsign, "field 'mNbEnterpriseactsign'");
    view = finder.findRequiredView(source, R.id.baidu_map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.baidu_map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.tv_signup_title, "field 'mTvSignupTitle'");
    target.mTvSignupTitle = finder.castView(view, R.id.tv_signup_title, "field 'mTvSignupTitle'");
    view = finder.findRequiredView(source, R.id.tv_signup_address, "field 'mTvSignupAddress'");
    target.mTvSignupAddress = finder.castView(view, R.id.tv_signup_address, "field 'mTvSignupAddress'");
    view = finder.findRequiredView(source, R.id.lv_singup, "field 'mLvSingup'");
    target.mLvSingup = finder.castView(view, R.id.lv_singup, "field 'mLvSingup'");
    view = finder.findRequiredView(source, R.id.tv_signup_starttime, "field 'mTvSignupStarttime'");
    target.mTvSignupStarttime = finder.castView(view, R.id.tv_signup_starttime, "field 'mTvSignupStarttime'");
    view = finder.findRequiredView(source, R.id.tv_signup_endtime, "field 'mTvSignupEndtime'");
    target.mTvSignupEndtime = finder.castView(view, R.id.tv_signup_endtime, "field 'mTvSignupEndtime'");
  }

  /**
   * Only drops the activity's references to the views. The views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mNbEnterpriseactsign = null;
    target.mMapView = null;
    target.mTvSignupTitle = null;
    target.mTvSignupAddress = null;
    target.mLvSingup = null;
    target.mTvSignupStarttime = null;
    target.mTvSignupEndtime = null;
  }
}
