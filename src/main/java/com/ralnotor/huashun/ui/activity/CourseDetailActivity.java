/*
 * Shows one course's details by hosting CourseDetailFragment and passing it the course id read
 * from the Intent. The fragment is added only on first creation. The navigation bar's left button
 * calls finish, which for a task course sets RESULT_OK with the study_task extra before closing.
 */
package com.ralnotor.huashun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.ui.fragment.CourseDetailFragment;
import com.ralnotor.huashun.ui.utils.NavigationBar;

/**
 * 课程详情：显示 CourseDetailFragment
 * 传入 "courseId"(或 R.string.课程ID)，任务课程另传 "is_task"="1"；
 * 任务课程返回时带回 "study_task"="1000"，让任务列表刷新学习状态
 */
public class CourseDetailActivity extends BaseActivity {
    private NavigationBar mNbTitle;
    private String mCourseId;
    private String mIsTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        mNbTitle = (NavigationBar) findViewById(R.id.nb_title);
        Intent intent = getIntent();
        // "courseId" wins when both keys are present; the resource-named key is read only when
        // "courseId" is absent. If both are missing, the fragment receives a null id.
        mCourseId = intent.getStringExtra("courseId");
        if (mCourseId == null) {
            mCourseId = intent.getStringExtra(getString(R.string.课程ID));
        }
        mIsTask = intent.getStringExtra("is_task");
        initView();
        // 重建时 FragmentManager 会自己恢复 fragment
        if (savedInstanceState == null) {
            CourseDetailFragment fragment = new CourseDetailFragment();
            Bundle args = new Bundle();
            // The argument key is R.string.课程id, a different resource from the Intent fallback key
            // R.string.课程ID, so the fragment must read this one.
            args.putString(getString(R.string.课程id), mCourseId);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_course_detail, fragment).commit();
        }
    }

    @Override
    public void initView() {
        mNbTitle.setTitle("课程详情");
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // Only button 1 closes the screen; other button values are ignored.
                if (button == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    public void finish() {
        // Only the exact text "1" sets a result; any other value or none leaves the default
        // RESULT_CANCELED. It is set before super.finish because the result is delivered when the
        // Activity finishes.
        if ("1".equals(mIsTask)) {
            Intent data = new Intent();
            data.putExtra("study_task", "1000");
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }
}
