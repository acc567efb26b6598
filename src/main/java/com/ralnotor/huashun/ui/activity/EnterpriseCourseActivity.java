/*
 * Shows the courses of one enterprise course category in a pull-to-refresh list, and opens a
 * course's detail screen when a row is tapped. onCreate reads the category id and name from the
 * launching intent before initView and initData run, because the title and the request both use
 * them. initData posts a signed request and, on success, replaces the adapter's whole list. Both
 * pull directions call initData again, so each pull reloads the full list rather than a next page.
 * Tapping a row starts CourseDetailActivity with that course's id and closes this screen.
 */
package com.ralnotor.huashun.ui.activity;

import com.ralnotor.huashun.Config;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.CourseInfo;
import com.ralnotor.huashun.ui.adapter.AllCourseAdapter;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EnterpriseCourseActivity extends BaseActivity {

    private NavigationBar navigationBar;
    private ListView mListView;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Category id taken from the launching intent, and sent as class_category_id on every request.
     */
    private String mClass_category_id;
    /**
     * Last list parsed from the server; each successful load replaces it rather than appending to
     * it.
     */
    private List<CourseInfo> list;
    private AllCourseAdapter allCourseAdapter;
    private ToastUtil toastUtil;
    private Intent intent;
    private String enterpriseId;
    private String mCategory_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_course);
        Intent intent = getIntent();
        mClass_category_id = intent.getStringExtra(getString(R.string.企业课程分类的id));
        mCategory_name = intent.getStringExtra(getString(R.string.企业课程分类的名字));
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        toastUtil = ToastUtil.getInstant();
        navigationBar = (NavigationBar) findViewById(R.id.nb_enterprise_course);
        navigationBar.setTitle(mCategory_name);
        navigationBar.setLeftImage(R.drawable.fanhui);
        navigationBar.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // Button code 1 is the left back image set above; other codes are ignored.
                switch (button){
                    case 1:
                        finish();
                        break;
                }
            }
        });
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_enterprise_course);
        mListView = pullToRefreshListView.getRefreshableView();
        View emptyView = View.inflate(this, R.layout.layout_list_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mListView.setEmptyView(emptyView);
        // Mode BOTH enables pulling down and pulling up, and both listeners below run the same
        // full reload.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        allCourseAdapter = new AllCourseAdapter(getApplicationContext());
        mListView.setAdapter(allCourseAdapter);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EnterpriseCourseActivity.this, CourseDetailActivity.class);
                // The ListView position is one ahead of the adapter index here, so position 3
                // reads adapter item 2.
                intent.putExtra("courseId", allCourseAdapter.getItem(position-1).getCourseId());
                startActivity(intent);
                // Finishing here means that going back from the detail screen does not return to
                // this list.
                finish();
            }
        });
    }

    /**
     * The same timestamp and user id feed getSignatureArray and are also sent with the request;
     * elements 0 and 1 of the returned array go under two different resource-named keys. The type
     * and class_status values are fixed at 1 and 2.
     */
    private void initData() {
        String time = Utils.getCurrentTimestamp();
        String userId = PreferenceUtils.getUserId();
        String[] array = NetUtils.getSignatureArray(time, userId);
        OkGo.post(Config.ServerIP + "/myClass")
                .params("type","1")
                .params("class_status","2")
                .params("class_category_id",mClass_category_id)
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.时间戳), time)
                .params(getString(R.string.签名str), array[1])
                .params(getString(R.string.签名), array[0])
                .params(getString(R.string.用户ID), userId)
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The list is hidden while loading and made visible again in both
                        // onSuccess and onError, so a finished request restores it.
                        showLoadingDialog();
                        if (pullToRefreshListView != null) {
                            pullToRefreshListView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dimissLoadingDialog();
                        if (pullToRefreshListView != null) {
                            pullToRefreshListView.setVisibility(View.VISIBLE);
                        }
                        // The refresh indicator is stopped before the reply is inspected, so an
                        // expired login or an error message also ends the pull animation.
                        pullToRefreshListView.onRefreshComplete();
                        // An expired login hands off to LoginAgain and leaves the rows as they
                        // were; a reply that is not right shows its info text as a toast.
                        if (NetUtils.isLoginExpired(s)) {
                            LoginAgain();
                        } else {
                            if (!NetUtils.isRight(s)) {
                                ToastUtil.getInstant().show(NetUtils.getInfo(s));
                            } else {
                                String data = NetUtils.getData(s);
                                // When the data field is absent the adapter keeps its previous
                                // rows; otherwise the parsed list replaces them all and the view
                                // is redrawn.
                                if (data != null) {
                                    list = gson.fromJson(data, new TypeToken<List<CourseInfo>>() {}.getType());
                                    allCourseAdapter.setListItems(list);
                                    allCourseAdapter.notifyDataSetChanged();
                                }
                                pullToRefreshListView.onRefreshComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure the current rows stay; only the list visibility and the
                        // refresh state are restored.
                        super.onError(call, response, e);
                        dimissLoadingDialog();
                        if (pullToRefreshListView != null) {
                            pullToRefreshListView.setVisibility(View.VISIBLE);
                        }
                        pullToRefreshListView.onRefreshComplete();
                    }
                });
    }


    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported under the same name in onResume and onPause, so the
        // analytics can pair each visit.
        MobclickAgent.onPageStart("EnterpriseCourseActivity");
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EnterpriseCourseActivity");
    }
}
