/*
 * Connects SubConversationListActivtiy's four header views to its layout. bind finds each required
 * id in source, casts the view to the field's type and assigns it to target. No listeners are
 * attached here, so the activity sets its own click handling after binding. unbind nulls the same
 * four fields so the views can be released with the layout.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;

public class SubConversationListActivtiy$$ViewBinder<T extends SubConversationListActivtiy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_head_back, "field 'mIbHeadBack'");
    target.mIbHeadBack = finder.castView(view, R.id.ib_head_back, "field 'mIbHeadBack'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.iv_head_single_chat, "field 'mIvHeadSingleChat'");
    target.mIvHeadSingleChat = finder.castView(view, R.id.iv_head_single_chat, "field 'mIvHeadSingleChat'");
    view = finder.findRequiredView(source, R.id.iv_head_group_chat, "field 'mIvHeadGroupChat'");
    target.mIvHeadGroupChat = finder.castView(view, R.id.iv_head_group_chat, "field 'mIvHeadGroupChat'");
  }

  @Override public void unbind(T target) {
    target.mIbHeadBack = null;
    target.mTvHeadTitle = null;
    target.mIvHeadSingleChat = null;
    target.mIvHeadGroupChat = null;
  }
}
