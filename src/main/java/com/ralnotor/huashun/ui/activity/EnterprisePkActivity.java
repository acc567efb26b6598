/*
 * Shows the PK ranking for a set of job ids, with the first three on a three-column podium and the
 * rest in a list below. mJobIds is the shared state: readJobIds fills it from the intent or the
 * user's own job, jobIdsText joins it for the /company/pkList request, and a copy goes to
 * EnterpriseMorePkActivity when choosing other jobs. A like from either list arrives as a
 * PkLikeEvent over EventBus. This screen then posts /company/pkPrise and, on success, posts a
 * RefreshPkListEvent that reloads the ranking.
 */
package com.ralnotor.huashun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ralnotor.huashun.Config;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.EntActivityPkModel;
import com.ralnotor.huashun.modle.event.PkLikeEvent;
import com.ralnotor.huashun.modle.event.RefreshPkListEvent;
import com.ralnotor.huashun.ui.adapter.EntPkTopThreeAdapter;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 岗位PK榜：传入 R.string.岗位的id(一个岗位ID，或用 "," 连接的几个)，不传时是自己的岗位
 * "更多岗位" 打开 EnterpriseMorePkActivity 重新选岗位，选好后它再打开本界面
 * 前三名由 EntPkTopThreeAdapter 按 第二、第一、第三 显示，其余在下方列表；点赞后重新加载
 */
public class EnterprisePkActivity extends BaseActivity {
    private NavigationBar mNbTitle;
    private TextView mTvEmpty;
    private RecyclerView mRcvTopThree;
    private RecyclerView mRcvPkList;
    private EntPkTopThreeAdapter mTopThreeAdapter;
    private PkListAdapter mPkListAdapter;
    private ArrayList<String> mJobIds = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_pk);
        mNbTitle = (NavigationBar) findViewById(R.id.nb_title);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mRcvTopThree = (RecyclerView) findViewById(R.id.rcv_top_three);
        mRcvPkList = (RecyclerView) findViewById(R.id.rcv_pk_list);
        // Registration pairs with unregister in onDestroy; without that the default bus keeps this
        // activity and keeps delivering events to it after it closes.
        EventBus.getDefault().register(this);
        readJobIds(getIntent());
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the running screen receives a new intent, setIntent keeps getIntent current, and
        // the job ids are read again and reloaded without rebuilding the views.
        super.onNewIntent(intent);
        setIntent(intent);
        readJobIds(intent);
        initData();
    }

    private void readJobIds(Intent intent) {
        // The list is cleared first, so a new intent replaces the previous jobs instead of adding
        // to them. Example: "12,15" becomes ["12", "15"]. An empty or missing extra falls back to
        // the personal job id, and if that is empty too the list stays empty.
        mJobIds.clear();
        String ids = intent.getStringExtra(getString(R.string.岗位的id));
        if (ids == null || "".equals(ids)) {
            ids = PreferenceUtils.getPersonalJobId();
        }
        if (ids != null && !"".equals(ids)) {
            mJobIds.addAll(Arrays.asList(ids.split(",")));
        }
    }

    @Override
    public void initView() {
        mNbTitle.setTitle("PK榜");
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setRightText("更多岗位");
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == 1) {
                    finish();
                } else if (button == 3) {
                    Intent intent = new Intent(EnterprisePkActivity.this, EnterpriseMorePkActivity.class);
                    // A copy of mJobIds is passed, so the picker gets the current selection
                    // without sharing this list.
                    intent.putStringArrayListExtra(getString(R.string.已经选中的岗位ID集合), new ArrayList<>(mJobIds));
                    intent.putExtra("own_job_id", PreferenceUtils.getPersonalJobId());
                    startActivity(intent);
                }
            }
        });
        mTopThreeAdapter = new EntPkTopThreeAdapter();
        // Three columns, one for each podium slot.
        mRcvTopThree.setLayoutManager(new GridLayoutManager(this, 3));
        mRcvTopThree.setAdapter(mTopThreeAdapter);
        mPkListAdapter = new PkListAdapter();
        mRcvPkList.setLayoutManager(new LinearLayoutManager(this));
        mRcvPkList.setAdapter(mPkListAdapter);
    }

    /**
     * Joins mJobIds back with commas, adding one only before each id after the first. For example,
     * ["12", "15"] gives "12,15" and an empty list gives "".
     */
    private String jobIdsText() {
        StringBuilder ids = new StringBuilder();
        for (String id : mJobIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        return ids.toString();
    }

    private void initData() {
        String time = Utils.getCurrentTimestamp();
        String[] sign = NetUtils.getSignatureArray(time, PreferenceUtils.getUserId());
        // job_summary_ids is sent even when jobIdsText is empty.
        OkGo.post(Config.ServerIP + "/company/pkList")
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.签名str), sign[1])
                .params(getString(R.string.签名), sign[0])
                .params(getString(R.string.时间戳), time)
                .params("job_summary_ids", jobIdsText())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CheckTheLogin(s);
                        if (!NetUtils.isRight(s)) {
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                            return;
                        }
                        // Only the data part is parsed as a list. A null result becomes an empty
                        // list, so showRanking never receives null.
                        List<EntActivityPkModel> ranking = gson.fromJson(NetUtils.getData(s),
                                new TypeToken<List<EntActivityPkModel>>() {
                                }.getType());
                        showRanking(ranking == null ? new ArrayList<EntActivityPkModel>() : ranking);
                    }
                });
    }

    /** The ranking comes first place first; the podium wants second, first, third (null = no one). */
    private void showRanking(List<EntActivityPkModel> ranking) {
        // Example: a ranking of A, B, C, D, E yields a podium of [B, A, C] and a rest of [D, E]. A
        // ranking of just A yields [null, A, null].
        List<EntActivityPkModel> top = new ArrayList<>();
        int[] podium = {1, 0, 2};
        for (int place : podium) {
            top.add(place < ranking.size() ? ranking.get(place) : null);
        }
        // An empty ranking hands the podium adapter an empty list rather than [null, null, null].
        mTopThreeAdapter.setData(ranking.isEmpty() ? new ArrayList<EntActivityPkModel>() : top);
        // mRest is replaced on each load rather than modified, and the places after the third keep
        // their order.
        mPkListAdapter.mRest = ranking.size() > 3 ? ranking.subList(3, ranking.size()) : new ArrayList<EntActivityPkModel>();
        mPkListAdapter.notifyDataSetChanged();
        // Only the lower list is hidden when the ranking is empty; the podium view stays but gets
        // no data.
        mTvEmpty.setVisibility(ranking.isEmpty() ? View.VISIBLE : View.GONE);
        mRcvPkList.setVisibility(ranking.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs on the main thread for each PkLikeEvent posted while this screen is registered, whether
     * it came from the podium or the list. Counts are not changed locally. The server's info is
     * toasted whether or not the like succeeded, and only a successful reply triggers a reload.
     */
    public void onEventMainThread(PkLikeEvent event) {
        String time = Utils.getCurrentTimestamp();
        String[] sign = NetUtils.getSignatureArray(time, PreferenceUtils.getUserId());
        OkGo.post(Config.ServerIP + "/company/pkPrise")
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.签名str), sign[1])
                .params(getString(R.string.签名), sign[0])
                .params(getString(R.string.时间戳), time)
                .params("member_id", event.getMemberId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CheckTheLogin(s);
                        ToastUtil.getInstant().show(NetUtils.getInfo(s));
                        if (NetUtils.isRight(s)) {
                            RefreshPkListEvent refresh = new RefreshPkListEvent();
                            // The refresh event carries the current ids, but this screen's own
                            // handler reloads from mJobIds and does not read them.
                            refresh.setJob_summary_ids(jobIdsText());
                            EventBus.getDefault().post(refresh);
                        }
                    }
                });
    }

    /**
     * Every RefreshPkListEvent reloads the ranking, including the one this screen posts after a
     * like.
     */
    public void onEventMainThread(RefreshPkListEvent event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    /** The members from fourth place on; a like goes out as PkLikeEvent, as on the podium. */
    private class PkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the ranking after the first three, so position 0 here is fourth place.
         */
        private List<EntActivityPkModel> mRest = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = getLayoutInflater().inflate(R.layout.item_pk_rank, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final EntActivityPkModel model = mRest.get(position);
            // Rows start after the podium, so the rank shown is position + 4, and position 0 shows
            // 4.
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.tv_rank)).setText(String.valueOf(position + 4));
            ((TextView) item.findViewById(R.id.tv_name)).setText(model.getMember_name());
            ((TextView) item.findViewById(R.id.tv_job)).setText(model.getJob_name());
            ((TextView) item.findViewById(R.id.tv_common)).setText(model.getScore());
            TextView prise = (TextView) item.findViewById(R.id.tv_prise);
            prise.setText(model.getPrise());
            // Only an is_prise of "1" selects the liked background; any other value, including
            // null, shows the unliked one.
            prise.setBackgroundResource("1".equals(model.getIs_prise()) ? R.drawable.pk_dianzanhou : R.drawable.pk_dianzan);
            prise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only posts an event. The request and the reload happen in the
                    // activity's PkLikeEvent handler.
                    EventBus.getDefault().post(new PkLikeEvent(model.getMember_id()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRest.size();
        }
    }
}
