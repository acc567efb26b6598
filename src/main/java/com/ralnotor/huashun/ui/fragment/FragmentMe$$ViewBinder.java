/*
 * Binds FragmentMe's seven view fields to the views in its inflated layout and clears them again.
 * In bind, each id is looked up in the source view, cast to the field's declared type and stored
 * on the target, and the quoted field name is used in the error text when a lookup or cast fails.
 * Unbind nulls the same seven fields so the fragment holds no views from a destroyed layout.
 */
package com.ralnotor.huashun.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.widgets.CircleImageView;
import com.ralnotor.huashun.widgets.NoScrollListView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class FragmentMe$$ViewBinder<T extends FragmentMe> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails at bind time if the layout lacks the id, so every id here must exist
    // in the layout that FragmentMe inflates.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_leave, "field 'mTvLeave'");
    target.mTvLeave = finder.castView(view, R.id.tv_leave, "field 'mTvLeave'");
    view = finder.findRequiredView(source, R.id.tv_signname, "field 'mTvSignname'");
    target.mTvSignname = finder.castView(view, R.id.tv_signname, "field 'mTvSignname'");
    view = finder.findRequiredView(source, R.id.ll_personalinfo, "field 'mLlPersonalinfo'");
    target.mLlPersonalinfo = finder.castView(view, R.id.ll_personalinfo, "field 'mLlPersonalinfo'");
    view = finder.findRequiredView(source, R.id.tv_login_out, "field 'mTvLoginOut'");
    target.mTvLoginOut = finder.castView(view, R.id.tv_login_out, "field 'mTvLoginOut'");
    view = finder.findRequiredView(source, R.id.lv_menus, "field 'mLvMenus'");
    target.mLvMenus = finder.castView(view, R.id.lv_menus, "field 'mLvMenus'");
  }

  /**
   * After this runs, the fields stay null until the next bind, and FragmentMe's late network
   * replies check mIvHead for exactly this state.
   */
  @Override public void unbind(T target) {
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvLeave = null;
    target.mTvSignname = null;
    target.mLlPersonalinfo = null;
    target.mTvLoginOut = null;
    target.mLvMenus = null;
  }
}
