/*
 * Lets the user pick several jobs, split into the user's own job and everyone else's. It then
 * either opens EnterprisePkActivity with the picked job ids or, for the live_choose type, looks up
 * the members of those jobs and opens LaunchLiveActivity with their uids. onCreate reads the
 * already chosen ids and the own job id from the intent. initData then fetches the job list and
 * fills two choice layouts: mMultiChoose gets an all-jobs tag at index 0 followed by the other
 * jobs, and mMultiChoosePersonal gets the own job. Because the own job is left out of mMultiChoose
 * and the all-jobs tag is put in, tag indices and mJobList indices differ, and mOwnIdPositon marks
 * where that shift changes. onItemClick keeps the all-jobs tag in step with the rest, and the
 * right title button runs showPkList.
 */
package com.ralnotor.huashun.ui.activity;

import com.ralnotor.huashun.Config;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnotor.huashun.ApplicationEx;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.db.dao.MemberDao;
import com.ralnotor.huashun.modle.bean.JobListModel;
import com.ralnotor.huashun.modle.bean.UserInfo;
import com.ralnotor.huashun.modle.dbbean.MemberEntity;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.ralnotor.huashun.widgets.MultiLineChooseLayout;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 这个是选择更多岗位进行PK的界面
 */
public class EnterpriseMorePkActivity extends BaseActivity implements TagGroup.OnTagClickListener, MultiLineChooseLayout.onItemClickListener {

    private List<JobListModel> mJobList;
    private List<String> mJobIds = new ArrayList<>();
    /**
     * Labels for mMultiChoose: index 0 is the all-jobs tag, then every job except the own one, in
     * mJobList order.
     */
    private List<String> mTags = new ArrayList<>();
    /**
     * Labels for mMultiChoosePersonal: the names of jobs whose id equals mOwn_job_id, normally
     * one.
     */
    private List<String> mOwnTags = new ArrayList<>();
    /**
     * Flipped on each tap of the all-jobs tag; it tracks those taps, not whether every item is
     * really selected.
     */
    private boolean mSelectedAll = false;
    private String mOwn_job_id;
    /**
     * Ids chosen before this screen opened; onCreate removes the own job id, so the list holds
     * only other people's jobs.
     */
    private ArrayList<String> mChoosed_ids = new ArrayList<>();
    /**
     * True when the incoming chosen ids included the own job id.
     */
    private boolean mContainSelf;
    /**
     * Index in mJobList of the own job, or -1 if the list has none. Tags after it in mMultiChoose
     * sit at the same index as their job, and tags before it sit at the job index plus one.
     */
    private int mOwnIdPositon = -1;
    /**
     * The value "live_choose" sends the picked jobs to the member lookup instead of to
     * EnterprisePkActivity.
     */
    private String mType;
    private Object mMemberIds;
    /**
     * Created only on the live_choose path, just before getMemberIds, which queries it on an io
     * thread.
     */
    private MemberDao mMemberDao;
    private String mJob_name;
    private UserInfo mUserInfo;

    @Bind(R.id.nb_title)
    NavigationBar mNbTitle;
    @Bind(R.id.multiChoose)
    MultiLineChooseLayout mMultiChoose;
    @Bind(R.id.multiChoose_personal)
    MultiLineChooseLayout mMultiChoosePersonal;
    @Bind(R.id.divideline)
    View mDivideline;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_morepk);
        ButterKnife.bind(this);
        mUserInfo = ApplicationEx.getInstance().getUserInfo();
        mJob_name = mUserInfo.getJob_name();
        mType = getIntent().getStringExtra("type");
        mChoosed_ids = getIntent().getStringArrayListExtra(getString(R.string.已经选中的岗位ID集合));
        mOwn_job_id = getIntent().getStringExtra("own_job_id");
        // Removing the own id here lets the later counts and the index mapping treat mChoosed_ids
        // as other people's jobs only, while mContainSelf remembers it was there. The launching
        // intent is expected to carry this list.
        if (mChoosed_ids.contains(mOwn_job_id)) {
            mContainSelf = true;
            mChoosed_ids.remove(mOwn_job_id);//为了后面的业务逻辑;
        }
        initView();
        initData();
    }

    private void initData() {
        String time = Utils.getCurrentTimestamp();
        String userId = PreferenceUtils.getUserId();
        String[] array = NetUtils.getSignatureArray(time, userId);
        // Posts a signed request for the job list; the same timestamp and user id feed
        // getSignatureArray and are also sent with the request.
        OkGo.post(Config.ServerIP + "/org/getJobList")
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.时间戳), time)
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.签名str), array[1])
                .params(getString(R.string.签名), array[0])
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);

                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The tag lists are emptied first so that a repeated load does not stack
                        // duplicates.
                        mJobIds.clear();
                        mTags.clear();
                        mOwnTags.clear();
                        CheckTheLogin(s);
                        if (NetUtils.isRight(s)) {
                            String data = NetUtils.getData(s);
                            if (data != null) {
                                mJobList = gson.fromJson(data, new TypeToken<List<JobListModel>>() {
                                }.getType());
                                mTags.add("全部岗位");
                                // Worked example: jobs [A, B, Own, C], where Own matches the own
                                // id, give mOwnIdPositon 2, mTags [all, A, B, C] and mOwnTags
                                // [Own].
                                for (int i = 0; i < mJobList.size(); i++) {//将自己的岗位对应的Tag设置成另外一种对象，便于处理
                                    if (mJobList.get(i).getJob_summary_id().equals(mOwn_job_id)) {
                                        mOwnIdPositon = i;
                                        mOwnTags.add(mJobList.get(i).getJob_name());
                                    } else {
                                        mTags.add(mJobList.get(i).getJob_name());
                                    }
                                }
                                mMultiChoose.setList(mTags);
                                // With no own job the divider and the personal layout are hidden;
                                // the personal list is still set, empty, just below.
                                if (mOwnTags == null || mOwnTags.size() == 0) {
                                    mDivideline.setVisibility(View.GONE);
                                    mMultiChoosePersonal.setVisibility(View.GONE);
                                } else {
                                    mDivideline.setVisibility(View.VISIBLE);
                                    mMultiChoosePersonal.setVisibility(View.VISIBLE);
                                    mMultiChoosePersonal.setList(mOwnTags);
                                }
                                mMultiChoosePersonal.setList(mOwnTags);
                                // The own job starts selected when it was among the chosen ids or
                                // when nothing at all was chosen, so an empty selection defaults
                                // to the user's own job.
                                if (mContainSelf) {
                                    mMultiChoosePersonal.setIndexItemSelected(0);
                                } else {
                                    if (mChoosed_ids == null || mChoosed_ids.size() == 0) {
                                        mMultiChoosePersonal.setIndexItemSelected(0);
                                    } else {
                                        mMultiChoosePersonal.cancleIndexItemSelected(0);
                                    }

                                }
                                // Everything counts as chosen when the other ids number at least
                                // the job count minus one and the own job was chosen too. For
                                // example, 4 jobs with the own job plus 3 others chosen gives 3 >=
                                // 3 and calls selectedAllItems.
                                if (mChoosed_ids.size() >= mJobList.size() - 1 && mContainSelf) {
                                    mMultiChoose.selectedAllItems();
                                } else {
                                    for (int i = 0; i < mJobList.size(); i++) {
                                        if (mChoosed_ids != null && mChoosed_ids.contains(mJobList.get(i).getJob_summary_id())) {
                                            // Maps a job index to its tag index. Jobs after the
                                            // own one keep their index; earlier jobs, or all jobs
                                            // when there is no own job, move up one past the
                                            // all-jobs tag. In the example above, C at job 3 is
                                            // tag 3 and A at job 0 is tag 1.
                                            if (mOwnIdPositon != -1 && i >= mOwnIdPositon) {
                                                mMultiChoose.setIndexItemSelected(i);
                                            } else {
                                                mMultiChoose.setIndexItemSelected(i + 1);
                                            }
                                        }

                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void initView() {
        mNbTitle.setTitle("更多岗位");
        mNbTitle.setLeftImage(R.drawable.fanhui);
        // The right text is button 3 in the listener below, which collects the picks; button 1
        // closes the screen without passing anything on.
        mNbTitle.setRightText("确定");
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                switch (button) {
                    case 1:
                        finish();
                        break;
                    case 3:
                        showPkList();
                        break;
                }
            }
        });
        // Both layouts report to the same onItemClick, which tells the all-jobs tag apart by its
        // text.
        mMultiChoose.setOnItemClickListener(this);
        mMultiChoosePersonal.setOnItemClickListener(this);

    }

    /**
     * Turns the current selection back into job ids. The own id comes first if the personal layout
     * has a selection, followed by the other jobs through the reverse of the index mapping used in
     * initData.
     */
    private void showPkList() {
        ArrayList<Integer> allItemSelectedIndex = mMultiChoose.getAllItemSelectedIndex();
        List<String> job_summary_ids = new ArrayList<>();
        int selectedIndex = mMultiChoosePersonal.getSelectedIndex();
        //添加来自自己的岗位ID
        if (selectedIndex != -1 && mOwn_job_id != null) {
            job_summary_ids.add(mOwn_job_id);
        }
        //添加来自别人的岗位ID
        for (int j : allItemSelectedIndex) {
            if (j == 0) {
                continue;//跳过全部岗位
            } else if (mOwnIdPositon == -1 || j <= mOwnIdPositon) {//<=是因为数组是从0开始的，而文字从1开始,且全部岗位没有添加到mJobList中，故...
                job_summary_ids.add(mJobList.get(j - 1).getJob_summary_id());
            } else {
                job_summary_ids.add(mJobList.get(j).getJob_summary_id());
            }
        }
        // With nothing selected anywhere, a toast is shown and the method stops here, so both
        // destinations below get at least one id.
        if (job_summary_ids == null || job_summary_ids.size() == 0) {
            ToastUtil.getInstant().show("请先选择岗位！");
            return;
        }
        if (!"live_choose".equals(mType)) {//不是来自直播选人的
            Intent intent = new Intent(this, EnterprisePkActivity.class);
            // A single id from another person's job is passed as is. Otherwise the ids are joined
            // with commas and the trailing comma is cut off, so own, A, B becomes "own,A,B".
            if (job_summary_ids.size() == 1 && selectedIndex == -1) {
                intent.putExtra(getString(R.string.岗位的id), job_summary_ids.get(0));
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                for (String id : job_summary_ids) {
                    stringBuffer.append(id + ",");
                }
                String Ids_strs = stringBuffer.substring(0, stringBuffer.lastIndexOf(","));
                intent.putExtra(getString(R.string.岗位的id), Ids_strs);
            }
            startActivity(intent);
            finish();
            return;
        } else if ("live_choose".equals(mType)) {//来自直播选人的
            mMemberDao = new MemberDao(this);
            getMemberIds(job_summary_ids);
        }
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    public void onTagClick(String tag) {
        // Looks up the id by job name. The loop does not stop early, so the last job with that
        // name wins, and an unknown name passes a null id.
        String id = null;
        for (JobListModel jobListModel : mJobList) {
            if (tag.equals(jobListModel.getJob_name())) {
                id = jobListModel.getJob_summary_id();
            }
        }
        Intent intent = new Intent(EnterpriseMorePkActivity.this, EnterprisePkActivity.class);
        intent.putExtra(getString(R.string.岗位的id), id);
        startActivity(intent);
        finish();

    }

    @Override
    public void onItemClick(int position, String text) {
        // The all-jobs tag selects or clears both layouts together, based on the toggle flag
        // rather than on what is currently selected.
        if ("全部岗位".equals(text)) {
            mSelectedAll = !mSelectedAll;
            if (mSelectedAll) {
                mMultiChoose.selectedAllItems();
                mMultiChoosePersonal.selectedAllItems();
            } else {
                mMultiChoose.cancelAllSelectedItems();
                mMultiChoosePersonal.cancelAllSelectedItems();
            }
        } else {
            ArrayList<Integer> allItemSelectedIndex = mMultiChoose.getAllItemSelectedIndex();
            ArrayList<Integer> allItemSelectedPersonalIndex = mMultiChoosePersonal.getAllItemSelectedIndex();
            // For any other tap, the all-jobs tag is ticked only when mMultiChoose holds at least
            // mJobList.size() - 1 picks without it and the personal layout has a pick; otherwise
            // it is cleared. With 4 jobs, picking the last of the 3 others while the own job is
            // picked ticks it. Unpicking one while it is ticked leaves 3 indices including 0, so
            // it is cleared.
            if (allItemSelectedIndex.size() >= mJobList.size() - 1 && !allItemSelectedIndex.contains(0) && allItemSelectedPersonalIndex.size() > 0) {
                mMultiChoose.setIndexItemSelected(0);
            } else {
                mMultiChoose.cancleIndexItemSelected(0);
            }
        }

    }

    public void getMemberIds(final List<String> job_summary_ids) {
        final List<MemberEntity> mMemberEntitys= new ArrayList<>();
        // Queries the members of each job id on an io thread, merges them into one list and emits
        // it once; the result arrives on the main thread. Nothing is emitted for an empty id list,
        // and this source never signals completion.
        Observable.create(new ObservableOnSubscribe<List<MemberEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MemberEntity>> e) throws Exception {
                if (job_summary_ids != null && job_summary_ids.size() > 0) {
                    for (String job_id : job_summary_ids) {
                        List<MemberEntity> memberEntities = mMemberDao.queryByPostId(job_id);
                        if (mMemberEntitys != null) {
                            mMemberEntitys.addAll(memberEntities);
                        }
                    }
                    e.onNext(mMemberEntitys);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<List<MemberEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        dimissLoadingDialog();
                    }
                    @Override
                    public void onNext(List<MemberEntity> value) {
                        dimissLoadingDialog();
                        ArrayList<String> ids = new ArrayList<String>();
                        // Only each member's uid is passed on; a member returned by more than one
                        // job query is listed once per query.
                        for (MemberEntity mMemberEntity : value) {
                            ids.add(mMemberEntity.getUid());
                        }
                        Intent intent = new Intent(EnterpriseMorePkActivity.this, LaunchLiveActivity.class);
                        intent.putStringArrayListExtra(getString(R.string.直播成员的Ids), ids);
                        // This path does not finish the screen, so returning from
                        // LaunchLiveActivity lands back here.
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dimissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dimissLoadingDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
