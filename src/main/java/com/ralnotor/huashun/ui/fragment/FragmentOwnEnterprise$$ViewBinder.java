/*
 * Attaches each view field of FragmentOwnEnterprise to the view with the matching resource id
 * inside the given source, casts it to the field's declared type, and routes clicks on two of
 * those views to the fragment's onViewClicked. bind has to run before the fragment reads any of
 * these fields. unbind sets every one of them back to null, so the fragment holds no views after
 * its layout is gone. The text passed with each lookup names the field, and the method where there
 * is one, and the finder puts it in the error it raises when that view cannot be found.
 */
package com.ralnotor.huashun.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.widgets.AutoScrollTextView;
import com.ralnotor.huashun.widgets.CapCircleprogressView;
import com.ralnotor.huashun.widgets.CircleImageView;
import com.ralnotor.huashun.widgets.MyGridView;
import com.ralnotor.huashun.widgets.SpringScrollview;
import com.ralnotor.huashun.widgets.waterwaveprogress.WaterWaveProgress;
import com.zhy.autolayout.AutoFrameLayout;

/**
 * Typed on the fragment so it also serves subclasses. It writes straight into the fragment's
 * fields, so those fields must not be private and must stay in this package.
 */
public class FragmentOwnEnterprise$$ViewBinder<T extends FragmentOwnEnterprise> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each click listener is attached right after its
        // cast, while the variable still holds that view.
        View view;
        // findRequiredView throws instead of returning null when the id is missing from the
        // inflated layout, so every field assigned here is non-null once bind returns.
        view = finder.findRequiredView(source, R.id.nb_enterprise_title, "field 'mNbEnterpriseTitle'");
        target.mNbEnterpriseTitle = finder.castView(view, R.id.nb_enterprise_title, "field 'mNbEnterpriseTitle'");
        view = finder.findRequiredView(source, R.id.tv_enterprise_notice, "field 'mTvEnterpriseNotice'");
        target.mTvEnterpriseNotice = finder.castView(view, R.id.tv_enterprise_notice, "field 'mTvEnterpriseNotice'");
        view = finder.findRequiredView(source, R.id.ll_enterprise_notice, "field 'mLlEnterpriseNotice'");
        target.mLlEnterpriseNotice = finder.castView(view, R.id.ll_enterprise_notice, "field 'mLlEnterpriseNotice'");
        view = finder.findRequiredView(source, R.id.gv_enterprise_info, "field 'mGvEnterpriseInfo'");
        target.mGvEnterpriseInfo = finder.castView(view, R.id.gv_enterprise_info, "field 'mGvEnterpriseInfo'");
        view = finder.findRequiredView(source, R.id.sv_enterprise_info, "field 'mSvEnterpriseInfo'");
        target.mSvEnterpriseInfo = finder.castView(view, R.id.sv_enterprise_info, "field 'mSvEnterpriseInfo'");
        view = finder.findRequiredView(source, R.id.binner, "field 'mBinner'");
        target.mBinner = finder.castView(view, R.id.binner, "field 'mBinner'");
        view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
        target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
        // The description names both the field and the method because the listener below is set on
        // the same view object that was just cast into mCapStudyRank.
        view = finder.findRequiredView(source, R.id.cap_study_rank, "field 'mCapStudyRank' and method 'onViewClicked'");
        target.mCapStudyRank = finder.castView(view, R.id.cap_study_rank, "field 'mCapStudyRank'");
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession and
        // passes the rest to onViewClicked, which tells views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Uses the same handler as the study circle, so any new case must be added to the switch
        // in onViewClicked.
        view = finder.findRequiredView(source, R.id.wave_score_average, "field 'mWaveScoreAverage' and method 'onViewClicked'");
        target.mWaveScoreAverage = finder.castView(view, R.id.wave_score_average, "field 'mWaveScoreAverage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_studytime_rank, "field 'mTvStudytimeRank'");
        target.mTvStudytimeRank = finder.castView(view, R.id.tv_studytime_rank, "field 'mTvStudytimeRank'");
        view = finder.findRequiredView(source, R.id.tv_score_rank, "field 'mTvScoreRank'");
        target.mTvScoreRank = finder.castView(view, R.id.tv_score_rank, "field 'mTvScoreRank'");
        view = finder.findRequiredView(source, R.id.rcy_bottom_menu, "field 'mRcyBottomMenu'");
        target.mRcyBottomMenu = finder.castView(view, R.id.rcy_bottom_menu, "field 'mRcyBottomMenu'");
        view = finder.findRequiredView(source, R.id.iv_imaeBG, "field 'mIvImaeBG'");
        target.mIvImaeBG = finder.castView(view, R.id.iv_imaeBG, "field 'mIvImaeBG'");
        view = finder.findRequiredView(source, R.id.iv_enterprise_head, "field 'mIvEnterpriseHead'");
        target.mIvEnterpriseHead = finder.castView(view, R.id.iv_enterprise_head, "field 'mIvEnterpriseHead'");
        view = finder.findRequiredView(source, R.id.fram_entinfo, "field 'mFramEntinfo'");
        target.mFramEntinfo = finder.castView(view, R.id.fram_entinfo, "field 'mFramEntinfo'");
    }

    /**
     * Only the fields are cleared here. The click listeners are not removed and stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mNbEnterpriseTitle = null;
        target.mTvEnterpriseNotice = null;
        target.mLlEnterpriseNotice = null;
        target.mGvEnterpriseInfo = null;
        target.mSvEnterpriseInfo = null;
        target.mBinner = null;
        target.mLlContent = null;
        target.mCapStudyRank = null;
        target.mWaveScoreAverage = null;
        target.mTvStudytimeRank = null;
        target.mTvScoreRank = null;
        target.mRcyBottomMenu = null;
        target.mIvImaeBG = null;
        target.mIvEnterpriseHead = null;
        target.mFramEntinfo = null;
    }
}
