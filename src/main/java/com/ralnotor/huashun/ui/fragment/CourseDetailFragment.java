/*
 * Shows one course's details and its latest comment fetched from the server, and records the
 * course as recently studied. The course id comes from a RecommendEvent if one arrived through
 * EventBus, otherwise from the fragment arguments. onViewCreated resolves the id and calls
 * initData, which posts a signed request. A valid reply is parsed with gson into Coursrdetail and
 * passed to showCourseInfo, which fills the bound views and calls addStudyRecord. The root view is
 * inflated once and reused whenever the view is re-created.
 */
package com.ralnotor.huashun.ui.fragment;

import com.ralnotor.huashun.Config;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseFragment;
import com.ralnotor.huashun.db.dao.RecentStudyDao;
import com.ralnotor.huashun.modle.dbbean.RecentStudyEntity;
import com.ralnotor.huashun.modle.bean.CommentInfo;
import com.ralnotor.huashun.modle.bean.CourseInfo;
import com.ralnotor.huashun.modle.bean.Coursrdetail;
import com.ralnotor.huashun.modle.event.RecommendEvent;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.ralnotor.huashun.widgets.CircleImageView;
import com.ralnotor.huashun.widgets.NoScrollListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CourseDetailFragment extends BaseFragment {
    /**
     * Survives onDestroyView, so later onCreateView calls return the same layout instead of
     * inflating it again.
     */
    private View rootView;
    /**
     * Set by onEventMainThread; when non-null it overrides the argument id.
     */
    private String mReceivecourseid;
    /**
     * Used for the request, for matching old records to delete, and for the new record; stays null
     * if neither source gives an id.
     */
    private String courseId;
    @Bind(R.id.tv_course_name)
    TextView mTvCourseName;
    @Bind(R.id.tv_course_prise)
    TextView mTvCoursePrise;
    @Bind(R.id.tv_class_hour)
    TextView mTvClassHour;
    @Bind(R.id.tv_study_count)
    TextView mTvStudyCount;
    @Bind(R.id.tv_course_introduce)
    TextView mTvCourseIntroduce;
    @Bind(R.id.tv_reward_points)
    TextView mTvRewardPoints;
    @Bind(R.id.iv_image_advertise)
    CircleImageView mIvImageAdvertise;
    @Bind(R.id.tv_userName)
    TextView mTvUserName;
    @Bind(R.id.ra_bar)
    RatingBar mRaBar;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.tv_jindu)
    TextView mTvJindu;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.lv_comments)
    NoScrollListView mLvComments;
    @Bind(R.id.ll_comment)
    LinearLayout mLlComment;
    @Bind(R.id.tv_no_comment)
    TextView mTvNoComment;
    @Override
    public View getContentView() {
        // The layout is inflated in onCreateView instead.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and registers with EventBus, which matches the single
        // unregister in onDestroy.
        if (rootView==null){
            rootView=inflater.inflate(R.layout.fragment_course_detail,container,false);
            ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);
        }

        // A reused root can still belong to the previous container, and Android throws if a view
        // that already has a parent is added to another one.
        ViewGroup p =(ViewGroup)rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        // Needed on every call because onDestroyView unbinds, which would leave the reused root's
        // fields null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For example, an event carrying "12" wins over an argument "7", so courseId becomes "12".
        if (mReceivecourseid!=null){
            courseId=mReceivecourseid;
        }else if (getArguments()!=null){
            courseId=getArguments().getString(getString(R.string.课程id));
        }

        // Runs each time the view is created, so returning to this fragment fetches the details
        // again.
        initData();
    }

    private void initData() {
        // The same timestamp is used for the signature and sent as a parameter, so the two always
        // agree.
        String time = Utils.getCurrentTimestamp();
        String qmSign[] = NetUtils.getSignatureArray(time, PreferenceUtils.getUserId());
        OkGo.post(Config.ServerIP + "/class/classDetail")
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.课程ID), courseId)
                .params(getString(R.string.签名str), qmSign[1])
                .params(getString(R.string.签名), qmSign[0])
                .params(getString(R.string.时间戳), time)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);

                    }
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // On a reply that is not valid, only the server's message is toasted and
                        // the views keep their previous content.
                        if (!NetUtils.isRight(s)){
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                        }else {
                            String data = NetUtils.getData(s);
                            Coursrdetail coursrInfo=gson.fromJson(data,Coursrdetail.class);
                            if (coursrInfo!=null){
                                showCourseInfo(coursrInfo);
                            }

                        }
                    }

                    // Only delegates to the superclass, so the user sees nothing on a network
                    // failure.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    private void showCourseInfo(Coursrdetail coursrdetail) {
        // The views are unbound once the view is destroyed, so a reply that arrives after the
        // user left shows nothing.
        if (coursrdetail!=null && mTvCourseName!=null){
            CourseInfo courseInfo = coursrdetail.getCoursr_detail();
            // Without course info, the name and introduction are left unchanged and no study
            // record is written.
            if (courseInfo!=null){
                mTvCourseName.setText(courseInfo.getCourseName()==null?"":courseInfo.getCourseName());
                mTvCourseIntroduce.setText(courseInfo.getCourseInfo()==null?"": courseInfo.getCourseInfo());
                addStudyRecord(courseInfo);
            }
            CommentInfo comment = coursrdetail.getComments();
            // The comment block and the no-comment text are switched as a pair, so exactly one of
            // them is visible.
            if (comment!=null){
                mTvNoComment.setVisibility(View.GONE);
                mLlComment.setVisibility(View.VISIBLE);
                mTvContent.setText(comment.getEvaluation());
                mTvTime.setText(comment.getCreate_date());
                mTvUserName.setText(comment.getUsername());
                // A null rate counts as 0, so the bar is empty; "4" gives four stars.
                mRaBar.setRating(Integer.valueOf(comment.getRate()==null?"0":comment.getRate()));
                Glide.with(getActivity()).load(comment.getHead_image()).into(mIvImageAdvertise);
            }else {
                mTvNoComment.setVisibility(View.VISIBLE);
                mLlComment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 记入最近学习：同一课程只留最新的一条，company_Id 存用户ID，供 RecentStudyDao 按用户查询
     */
    private void addStudyRecord(CourseInfo courseInfo) {
        // Every stored record with this course id is deleted, not just the first, so only the
        // record added below remains for this course; with a null courseId nothing is deleted.
        RecentStudyDao studyDao = new RecentStudyDao(getActivity());
        List<RecentStudyEntity> records = studyDao.QueryRecentRecord();
        if (records != null) {
            for (RecentStudyEntity record : records) {
                if (courseId != null && courseId.equals(record.getCourse_Id())) {
                    studyDao.DeleteDCourseRecord(record);
                }
            }
        }
        RecentStudyEntity studyEntity = new RecentStudyEntity();
        studyEntity.setCompany_Id(PreferenceUtils.getUserId());
        studyEntity.setCourse_Id(courseId);
        studyEntity.setCourse_Ima(courseInfo.getCourseImage());
        studyEntity.setCourse_name(courseInfo.getCourseName());
        // Taken from the host activity's intent; null if the extra is absent.
        studyEntity.setIs_Task(getActivity().getIntent().getStringExtra("is_task"));
        studyEntity.setLast_Study_Time(Utils.stampToDateString(System.currentTimeMillis()));
        studyDao.AddCourseRecord(studyEntity);
    }

    /**
     * Only stores the id; it is used the next time onViewCreated runs, and no new request is made
     * here.
     */
    public void onEventMainThread(RecommendEvent event){
        mReceivecourseid=event.getCourseid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView, so events keep arriving while the fragment
        // exists without a view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is what the null-check in showCourseInfo relies on to
        // ignore replies that arrive late.
        ButterKnife.unbind(this);
    }
}
