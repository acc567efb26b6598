/*
 * Fills the activity's view fields from its layout and clears them again through ButterKnife's
 * binder contract. bind looks up each id in the given source through the finder, which fails with
 * the quoted field name if a view is missing. It then casts the view to the field's type and
 * stores it on the target. unbind sets each of the same nineteen fields back to null. bind must
 * run before the target uses any of these fields, and the two lists must stay in step when a view
 * is added or removed.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;

/**
 * Generic on T, so one binder serves the activity and any subclass. The fields it writes cannot be
 * private, since this class assigns them directly.
 */
public class PersonalInfoActivity$$ViewBinder<T extends com.ralnotor.huashun.ui.activity.PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each result is cast and stored before the next lookup
    // overwrites it.
    View view;
    // The quoted field name goes into the error, so a missing view reports which binding failed.
    view = finder.findRequiredView(source, R.id.nb_personalinfo, "field 'mNbPersonalinfo'");
    target.mNbPersonalinfo = finder.castView(view, R.id.nb_personalinfo, "field 'mNbPersonalinfo'");
    // The view is cast to the field's declared type, a CircleImageView in the activity. A layout
    // view of another type therefore fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.iv_personalhead, "field 'mIvPersonalhead'");
    target.mIvPersonalhead = finder.castView(view, R.id.iv_personalhead, "field 'mIvPersonalhead'");
    view = finder.findRequiredView(source, R.id.ll_personalhead, "field 'mLlPersonalhead'");
    target.mLlPersonalhead = finder.castView(view, R.id.ll_personalhead, "field 'mLlPersonalhead'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.ll_user_name, "field 'mLlUserName'");
    target.mLlUserName = finder.castView(view, R.id.ll_user_name, "field 'mLlUserName'");
    view = finder.findRequiredView(source, R.id.tv_truename, "field 'mTvTruename'");
    target.mTvTruename = finder.castView(view, R.id.tv_truename, "field 'mTvTruename'");
    view = finder.findRequiredView(source, R.id.ll_personalname, "field 'mLlPersonalname'");
    target.mLlPersonalname = finder.castView(view, R.id.ll_personalname, "field 'mLlPersonalname'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'");
    target.mTvBirthday = finder.castView(view, R.id.tv_birthday, "field 'mTvBirthday'");
    view = finder.findRequiredView(source, R.id.ll_birthday, "field 'mLlBirthday'");
    target.mLlBirthday = finder.castView(view, R.id.ll_birthday, "field 'mLlBirthday'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'mTvSex'");
    target.mTvSex = finder.castView(view, R.id.tv_sex, "field 'mTvSex'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'mLlSex'");
    target.mLlSex = finder.castView(view, R.id.ll_sex, "field 'mLlSex'");
    view = finder.findRequiredView(source, R.id.tv_marry, "field 'mTvMarry'");
    target.mTvMarry = finder.castView(view, R.id.tv_marry, "field 'mTvMarry'");
    view = finder.findRequiredView(source, R.id.ll_wedlock, "field 'mLlWedlock'");
    target.mLlWedlock = finder.castView(view, R.id.ll_wedlock, "field 'mLlWedlock'");
    view = finder.findRequiredView(source, R.id.tv_worknum, "field 'mTvWorknum'");
    target.mTvWorknum = finder.castView(view, R.id.tv_worknum, "field 'mTvWorknum'");
    view = finder.findRequiredView(source, R.id.tv_dep, "field 'mTvDep'");
    target.mTvDep = finder.castView(view, R.id.tv_dep, "field 'mTvDep'");
    view = finder.findRequiredView(source, R.id.tv_job, "field 'mTvJob'");
    target.mTvJob = finder.castView(view, R.id.tv_job, "field 'mTvJob'");
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'mTvSignature'");
    target.mTvSignature = finder.castView(view, R.id.tv_signature, "field 'mTvSignature'");
    view = finder.findRequiredView(source, R.id.ll_autograph, "field 'mLlAutograph'");
    target.mLlAutograph = finder.castView(view, R.id.ll_autograph, "field 'mLlAutograph'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the views be released after unbind; the target must not touch these
    // fields afterwards.
    target.mNbPersonalinfo = null;
    target.mIvPersonalhead = null;
    target.mLlPersonalhead = null;
    target.mTvUserName = null;
    target.mLlUserName = null;
    target.mTvTruename = null;
    target.mLlPersonalname = null;
    target.mTvPhone = null;
    target.mTvBirthday = null;
    target.mLlBirthday = null;
    target.mTvSex = null;
    target.mLlSex = null;
    target.mTvMarry = null;
    target.mLlWedlock = null;
    target.mTvWorknum = null;
    target.mTvDep = null;
    target.mTvJob = null;
    target.mTvSignature = null;
    target.mLlAutograph = null;
  }
}
