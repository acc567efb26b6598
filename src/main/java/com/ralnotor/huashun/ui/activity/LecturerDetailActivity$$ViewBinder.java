/*
 * Connects seven view fields of LecturerDetailActivity to views found by id in the source, and
 * sends clicks on the enter-study button to the activity's onViewClicked. bind follows the same
 * two steps for each field: findRequiredView locates the id, then castView converts the view to
 * the field's declared type before it is assigned. unbind sets the same seven fields back to null.
 * The description string passed with each call names the field, and the method where there is one,
 * for the finder's error message.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.widgets.DiscreteScrollView.DiscreteScrollView;
import com.zhy.autolayout.AutoLinearLayout;

public class LecturerDetailActivity$$ViewBinder<T extends LecturerDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
         //obtain view
        View view = (View)finder.findRequiredView(source, R.id.nb_lecturer_detail, "field 'mNbLecturerDetail'");
        //cast view
        target.mNbLecturerDetail = (NavigationBar)finder.castView(view, R.id.nb_lecturer_detail, "field 'mNbLecturerDetail'");
        // The one view variable is reused for every lookup. A missing id makes findRequiredView
        // fail instead of leaving the field null.
        view = (View)finder.findRequiredView(source, R.id.tv_teacher_name, "field 'mTvTeacherName'");
        target.mTvTeacherName = (TextView)finder.castView(view, R.id.tv_teacher_name, "field 'mTvTeacherName'");
        view = (View)finder.findRequiredView(source, R.id.tv_teacher_introduce, "field 'mTvTeacherIntroduce'");
        target.mTvTeacherIntroduce = (TextView)finder.castView(view, R.id.tv_teacher_introduce, "field 'mTvTeacherIntroduce'");
        view = (View)finder.findRequiredView(source, R.id.tv_teacher_labe, "field 'mTvTeacherLabe'");
        target.mTvTeacherLabe = (TextView)finder.castView(view, R.id.tv_teacher_labe, "field 'mTvTeacherLabe'");

        view = (View)finder.findRequiredView(source, R.id.ll_container, "field 'mLlContainer'");
        target.mLlContainer = (AutoLinearLayout)finder.castView(view, R.id.ll_container, "field 'mLlContainer'");
        view = (View)finder.findRequiredView(source, R.id.dis_teacher_item, "field 'mDisTeacherItem'");
        target.mDisTeacherItem = (DiscreteScrollView)finder.castView(view, R.id.dis_teacher_item, "field 'mDisTeacherItem'");
        // This view serves both the button field and the click handler, so its description names
        // both.
        view = (View)finder.findRequiredView(source, R.id.btn_enter_study, "field 'mBtnEnterStudy' and method 'onViewClicked'");
        target.mBtnEnterStudy = (Button)finder.castView(view, R.id.btn_enter_study, "field 'mBtnEnterStudy'");
        // DebouncingOnClickListener drops rapid repeat clicks and hands each accepted click to
        // doClick, which calls the target's onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
         // Nulls exactly the fields that bind assigned. The click listener stays attached to the
         // button view itself.
         target.mNbLecturerDetail = null;
        target.mTvTeacherName = null;
        target.mTvTeacherIntroduce = null;
        target.mTvTeacherLabe = null;
        target.mLlContainer = null;
        target.mDisTeacherItem = null;
        target.mBtnEnterStudy = null;
    }
}
