/*
 * Shows the recent-study records stored on the device in a list and opens the course detail screen
 * for a tapped record. onCreate binds the views. initView then builds the adapter and registers
 * the row and empty layouts. initData reads the records through RecentStudyDao and hands them to
 * setDatas. mStudyEntityList is the list that both the adapter shows and onItemClick indexes, so a
 * tap position maps straight to a record.
 */
package com.ralnotor.huashun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.db.dao.RecentStudyDao;
import com.ralnotor.huashun.holder.CourseEmptyHolder;
import com.ralnotor.huashun.holder.RecentStudyHodler;
import com.ralnotor.huashun.modle.dbbean.RecentStudyEntity;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.shuyu.common.CommonRecyclerAdapter;
import com.shuyu.common.CommonRecyclerManager;
import com.shuyu.common.listener.OnItemClickListener;
import com.shuyu.common.model.RecyclerBaseModel;

import java.util.ArrayList;
import java.util.List;

public class RecentStudyActivity extends BaseActivity implements OnItemClickListener {
    @Bind(R.id.nb_title)
    NavigationBar mNbTitle;
    @Bind(R.id.rcv)
    XRecyclerView mRcv;

    private CommonRecyclerManager mCommonRecyclerManager;
    private CommonRecyclerAdapter mRecyclerAdapter;
    private List<RecyclerBaseModel> datalist = new ArrayList<>();
    private List<RecentStudyEntity> mStudyEntityList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_study);
        ButterKnife.bind(this);
        // initView must come before initData, because setDatas only pushes rows into the adapter
        // when the adapter already exists.
        initView();
        initData();
    }

    private void initData() {
        RecentStudyDao studyDao = new RecentStudyDao(this);
        mStudyEntityList = studyDao.QueryRecentRecord();
        // With no records the adapter keeps the initial empty datalist, so the no-data layout set
        // in initView is shown.
        if (mStudyEntityList == null || mStudyEntityList.size() == 0) return;
        for (RecentStudyEntity studyEntity : mStudyEntityList) {
            // The manager uses this layout id to pick the holder. It matches the
            // item_course_record type registered in initView, which maps to RecentStudyHodler.
            studyEntity.setResLayoutId(R.layout.item_course_record);
        }
        setDatas(mStudyEntityList);
    }

    @Override
    public void initView() {
        mNbTitle.setTitle("最近学习");
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // Button code 1 closes this screen.
                if (button == 1) {
                    RecentStudyActivity.this.finish();
                }
            }
        });
        //设置RecyclerView
        mCommonRecyclerManager = new CommonRecyclerManager();
        mRecyclerAdapter = new CommonRecyclerAdapter(this, mCommonRecyclerManager, datalist);
        mRcv.setLoadingMoreEnabled(false);
        mRcv.setLayoutManager(new LinearLayoutManager(this));

        //数据实体Model关联Holder
        mCommonRecyclerManager.addType(R.layout.item_course_record, RecentStudyHodler.class.getName());
        mCommonRecyclerManager.addType(R.layout.layout_list_empty_view, CourseEmptyHolder.class
                .getName());
        //设置是否显示空数据布局
        mRecyclerAdapter.setShowNoData(true);
        mRecyclerAdapter.setNoDataLayoutId(R.layout.layout_list_empty_view);
        //设置是否在数据绑定过程中给Item做动画
        mRecyclerAdapter.setNeedAnimation(true);
        mRcv.setPullRefreshEnabled(false);
        mRcv.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.setOnItemClickListener(this);
    }

    public void setDatas(List datas) {
        // This field stays the same list object that is passed to the adapter, which keeps click
        // positions and displayed rows aligned.
        mStudyEntityList = datas;
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.setListData(datas);
            mRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    public void onItemClick(Context context, int position) {
        // position indexes mStudyEntityList directly, e.g. the third row (position 2) opens the
        // third record returned by the query.
        RecentStudyEntity studyEntity = mStudyEntityList.get(position);
        if (studyEntity != null) {
            Intent intent = new Intent(this, CourseDetailActivity.class);
            intent.putExtra("courseId", studyEntity.getCourse_Id());
            startActivity(intent);
        }
    }
}
