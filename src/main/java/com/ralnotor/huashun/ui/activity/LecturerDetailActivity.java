/*
 * Shows an endless horizontal carousel of recommended lecturers and the details of the lecturer at
 * its centre, with a button that starts HomeCourseActivity for that lecturer. onCreate reads a
 * lecturer id from the intent, and initView sets up the navigation bar and the carousel. initData
 * posts that id to the server. On success the JSON is parsed into mTeacher_list, and
 * showTeacheData wraps the list in an InfiniteScrollAdapter. Each time the centred item changes,
 * onCurrentItemChanged maps the adapter position back to a list index, and showCurrentTeacherInfo
 * fills the three text views and stores that lecturer's id for onViewClicked.
 */
package com.ralnotor.huashun.ui.activity;

import com.ralnotor.huashun.Config;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.TeacherInfo;
import com.ralnotor.huashun.modle.bean.TeacherModel;
import com.ralnotor.huashun.net.HttpMethod;
import com.ralnotor.huashun.net.RestClient;
import com.ralnotor.huashun.net.callback.ISuccess;
import com.ralnotor.huashun.ui.adapter.TeacherDetailAdapter;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.widgets.DiscreteScrollView.DiscreteScrollView;
import com.ralnotor.huashun.widgets.DiscreteScrollView.InfiniteScrollAdapter;
import com.ralnotor.huashun.widgets.DiscreteScrollView.Orientation;
import com.ralnotor.huashun.widgets.DiscreteScrollView.transform.ScaleTransformer;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;
import java.util.WeakHashMap;

public class LecturerDetailActivity extends BaseActivity implements DiscreteScrollView.OnItemChangedListener {
    private ToastUtil toastUtil;
    private Context mContext;
    int currentPosition = -1;
    private List<TeacherInfo> mTeacherInfos;
    /**
     * Assigned only in the request's success callback, so it is null until the server answers.
     */
    private List<TeacherModel> mTeacher_list;
    /**
     * Id of the lecturer at the carousel's centre, set by showCurrentTeacherInfo and sent by
     * onViewClicked. It stays null until an item has been shown.
     */
    private String mTeacher_id;
    /**
     * Its getRealPosition turns the repeating carousel positions back into indexes into
     * mTeacher_list.
     */
    private InfiniteScrollAdapter<TeacherDetailAdapter.ViewHolder> mInfiniteAdapter;


    @Bind(R.id.nb_lecturer_detail)
    NavigationBar mNbLecturerDetail;
    @Bind(R.id.tv_teacher_name)
    TextView mTvTeacherName;
    @Bind(R.id.tv_teacher_introduce)
    TextView mTvTeacherIntroduce;
    @Bind(R.id.tv_teacher_labe)
    TextView mTvTeacherLabe;
    @Bind(R.id.ll_container)
    AutoLinearLayout mLlContainer;
    @Bind(R.id.dis_teacher_item)
    DiscreteScrollView mDisTeacherItem;
    @Bind(R.id.btn_enter_study)
    Button mBtnEnterStudy;
    private String mTeacherId;
    private int mPagerWidth;
    /**
     * Id received from the intent and posted to the server. It differs from mTeacher_id, which
     * follows the carousel.
     */
    private String mTeache_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_lecturer_detail);
        // Binding has to come after setContentView so the @Bind ids resolve, and before initView,
        // which uses the bound views.
        ButterKnife.bind(this);
        // The extra is read under the same string-resource key that initData later uses as the
        // request parameter name.
        mTeache_id = getIntent().getStringExtra(getString(R.string.讲师id));
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        mNbLecturerDetail.setTitle("推荐讲师");
        mNbLecturerDetail.setLeftImage(R.drawable.fanhui);
        mNbLecturerDetail.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // Only button 1 finishes the activity; any other button value is ignored.
                if (button == 1) {
                    finish();
                }
            }
        });
        toastUtil = ToastUtil.getInstant();
        mDisTeacherItem.setOrientation(Orientation.HORIZONTAL);
        // onCurrentItemChanged depends on mInfiniteAdapter, which is set only after the data
        // request succeeds.
        mDisTeacherItem.addOnItemChangedListener(this);
        initData();
    }

    private void initData() {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put(getString(R.string.讲师id), mTeache_id);
        RestClient.builder()
                .url(Config.ServerIP + "/pub/getLobbyRecommendTeacher")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String data) {
                        // The TypeToken keeps the List<TeacherModel> element type so that each
                        // JSON entry is parsed as a TeacherModel.
                        mTeacher_list = gson.fromJson(data, new TypeToken<List<TeacherModel>>() {
                        }.getType());

                        showTeacheData();
                    }
                })
                .build()
                .request(HttpMethod.POST);
    }

    private void showTeacheData() {
        // Wrapping the adapter lets the carousel scroll past the last lecturer and back to the
        // first.
        mInfiniteAdapter = InfiniteScrollAdapter.wrap(new TeacherDetailAdapter(mTeacher_list));
        mDisTeacherItem.setAdapter(mInfiniteAdapter);
        mDisTeacherItem.setItemTransitionTimeMillis(150);
        // Items away from the centre shrink down to 0.8 of full size, so the centred lecturer
        // stands out.
        mDisTeacherItem.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());
    }

    private void showCurrentTeacherInfo(int position) {
        // Only the upper bound is checked. An index at or past the end of the list leaves the text
        // views as they were.
        if (position < mTeacher_list.size()) {
            TeacherModel teacherCourse = mTeacher_list.get(position);
            if (teacherCourse != null) {
                mTeacher_id = teacherCourse.getTeacher_id();
                // A null field shows as empty text instead of reaching setText as null.
                mTvTeacherName.setText(((teacherCourse.getTeacher_name() == null) ? "" : teacherCourse.getTeacher_name()));
                mTvTeacherIntroduce.setText(((teacherCourse.getTeacher_info() == null) ? "" : teacherCourse.getTeacher_info()));
                mTvTeacherLabe.setText(((teacherCourse.getTeacher_field() == null) ? "" : teacherCourse.getTeacher_field()));
            }
        }
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LecturerDetailActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LecturerDetailActivity");
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // The infinite adapter reports positions that repeat. For example, with three lecturers,
        // getRealPosition reduces any adapter position to 0, 1 or 2 before the lookup.
        int positionInDataSet = mInfiniteAdapter.getRealPosition(adapterPosition);
        showCurrentTeacherInfo(positionInDataSet);
    }

    @OnClick(R.id.btn_enter_study)
    public void onViewClicked() {
        Intent intent = new Intent(LecturerDetailActivity.this, HomeCourseActivity.class);
        intent.putExtra("type", "3");
        // Sends the lecturer chosen in the carousel, not the id this screen was opened with.
        intent.putExtra(getString(R.string.讲师id), mTeacher_id);
        startActivity(intent);
    }
}
