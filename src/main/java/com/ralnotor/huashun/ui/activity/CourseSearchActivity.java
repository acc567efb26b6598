/*
 * Lets the user search the course list returned by the myClass endpoint and open a course.
 * onCreate binds views, sets up the toolbar and list, then sends a signed POST whose success
 * callback stores the courses in mEnterMyCourses. Each change of the action-bar search text runs
 * filterCourseData over that stored list and hands the matches to the adapter. Tapping a result
 * starts CourseDetailActivity with its course id. The list starts empty because the loaded courses
 * reach the adapter only through the filter.
 */
package com.ralnotor.huashun.ui.activity;

import com.ralnotor.huashun.Config;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseAppCompatActivity;
import com.ralnotor.huashun.modle.bean.EntCourseInfo;
import com.ralnotor.huashun.modle.bean.EnterMyCourseInfo;
import com.ralnotor.huashun.ui.adapter.SearchCourseAdapter;
import com.example.admin.eclassdemo.utils.sort.CharacterParser;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements both listener interfaces so the activity itself is registered with the SearchView and
 * with the adapter.
 */
public class CourseSearchActivity extends BaseAppCompatActivity implements SearchView.OnQueryTextListener, SearchCourseAdapter.onCourseItemClick {
    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.rcv)
    RecyclerView mRcv;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    private SearchCourseAdapter mSearchCourseAdapter;
    private List<EntCourseInfo> mEnterMyCourses;
    private Gson mGson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        setStatusBarTintColor(R.color.title_color);
        // Must run after setContentView and before initView, which uses mToolBar and mRcv; called
        // earlier, those fields would still be null.
        ButterKnife.bind(this);
        // Created before initData because the request's success callback parses the response with
        // it.
        mGson = new Gson();
        initView();
        initData();
    }

    private void initView() {
        characterParser = CharacterParser.getInstance();
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initToolBar();
        mSearchCourseAdapter = new SearchCourseAdapter();
        mSearchCourseAdapter.setOnCourseItemClick(this);
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        mRcv.setAdapter(mSearchCourseAdapter);

    }

    private void initData() {
        // The same timestamp goes into both the signed map and the request params, so the
        // signature covers the value actually sent.
        String timestamp = Utils.getCurrentTimestamp();
        HashMap<String, String> signdata = new HashMap<>();
        signdata.put("userid", PreferenceUtils.getUserId());
        signdata.put("timestamp", timestamp);
        signdata.put("class_status", "2");
        // signData[0] is sent as sign and signData[1] as str; qmct_token is sent but is not part
        // of the signed map.
        String[] signData = NetUtils.getSignData(this, signdata);
        OkGo.post(Config.ServerIP + "/myClass")
                .params("userid", PreferenceUtils.getUserId())
                .params("class_status", "2")
                .params("qmct_token", PreferenceUtils.getQM_Token())
                .params("timestamp", timestamp)
                .params("str", signData[1])
                .params("sign", signData[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CheckTheLogin(s);
                        if (!NetUtils.isRight(s)) {
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                        } else {
                            EnterMyCourseInfo enterMyCourseInfo = mGson.fromJson(s, EnterMyCourseInfo.class);
                            // The courses are only stored here, not given to the adapter. Until
                            // this response arrives, mEnterMyCourses is null and typing filters
                            // nothing.
                            mEnterMyCourses = enterMyCourseInfo.getData();
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_view, menu);
        MenuItem item = menu.findItem(R.id.ab_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Opens the search field expanded and focused as soon as the menu is created, so the user
        // can type at once.
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false);


        searchView.setQueryHint("请输入课程名");
        searchView.setIconifiedByDefault(true);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        // The home button finishes the screen, and every item, home included, then falls through
        // to the superclass handler.
        return super.onOptionsItemSelected(item);
    }


    private void initToolBar() {
        mToolBar.setTitle("");
        mToolBar.setTitleMarginEnd(0);

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filterCourseData(newText, mEnterMyCourses);
        return false;
    }

    // Keeps courses whose name contains the text or whose spelling starts with it
    private void filterCourseData(String filterStr, List<EntCourseInfo> entCourseInfos) {
        // No loaded courses (request pending, failed or empty) leaves the adapter untouched, so
        // earlier results stay on screen.
        if (entCourseInfos == null || entCourseInfos.size() == 0)
            return;
        List<EntCourseInfo> filterDatalist = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // Empty text shows the whole loaded list, passing the stored list object itself to the
            // adapter.
            filterDatalist = entCourseInfos;
        } else {
            filterDatalist.clear();
            for (EntCourseInfo entCourseInfo : entCourseInfos) {
                String name = entCourseInfo.getCourseName();
                // The contains test is case-sensitive: "Java" matches a course named "Intro Java",
                // but "java" passes only if the spelling test matches.
                if (name.indexOf(filterStr) != -1 || characterParser.getSelling(name).startsWith(filterStr)) {
                    filterDatalist.add(entCourseInfo);
                }
            }
        }
        if (mSearchCourseAdapter != null) {
            mSearchCourseAdapter.setData(filterDatalist);
        }
    }

    @Override
    public void onCourseItemclick(String courseId) {
        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        startActivity(intent);
    }
}
