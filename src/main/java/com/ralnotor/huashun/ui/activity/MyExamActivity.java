/*
 * Shows the current user's exams grouped by class in an expandable list. onCreate binds the views
 * and creates the group list and the map. initView then sets up the title bar and adapter, and
 * initData posts a signed request to the myExam endpoint. The response, or the cached copy if the
 * request fails, is parsed into MyExamModel entries and passed through showMyExamList to the
 * adapter. Tapping a child row opens WebviewActivity with that row's id.
 */
package com.ralnotor.huashun.ui.activity;

import com.ralnotor.huashun.Config;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.MyExamModel;
import com.ralnotor.huashun.modle.bean.TestRecordsModel;
import com.ralnotor.huashun.ui.adapter.MyExamAdapter;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyExamActivity extends BaseActivity implements MyExamAdapter.onExamItemClick{


    /**
     * These fields are package-visible rather than private so the generated view binder can assign
     * and clear them directly.
     */
    @Bind(R.id.nb_title)
    NavigationBar mNbTitle;
    @Bind(R.id.elv_myexam)
    ExpandableListView mElvMyexam;

    private MyExamAdapter mMyExamAdapter;
    /**
     * Holds the list parsed from the latest accepted response, which showMyExamList then copies
     * from.
     */
    private List<MyExamModel> mMyExamMoedl;
    private List<MyExamModel> mGroup;
    /**
     * Maps each class name to that class's exam records; if a class name repeats, only the later
     * list is kept, while mGroup still gets both groups.
     */
    private Map<String,List<TestRecordsModel>> mMap;

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exam);
        ButterKnife.bind(this);
        //初始化数据
        mGroup = new ArrayList<>();
        mMap = new HashMap<>();
        //初始化控件
        initView();
        // initView must run first because the callbacks call setData on the adapter it creates.
        initData();
    }

    private void initData() {
        //时间戳
        String timestamp = Utils.getCurrentTimestamp();
        //签名加密数组，0是签名 1是加密的字符串
        String[] signatureArray = NetUtils.getSignatureArray(timestamp, PreferenceUtils.getUserId());
        //添加请求参数
        PostRequest request = OkGo.post(Config.ServerIP + "/exam/myExam")
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.签名str), signatureArray[1])
                .params(getString(R.string.签名), signatureArray[0])
                .params(getString(R.string.时间戳), timestamp);

        // If the request fails, the cached body stored under "my_eaxm_list" is shown instead, and
        // it then goes through onCacheSuccess; with nothing cached it goes through onError.
        request
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("my_eaxm_list")
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The dialog shown here is dismissed by whichever of the three outcome
                        // callbacks runs.
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        //关闭进度条对话框
                        dimissLoadingDialog();

                        // Runs on every network response body, before isRight decides whether to
                        // parse it.
                        CheckTheLogin(s);
                        //获取展示的数据
                        if (NetUtils.isRight(s)) {
                            mMyExamMoedl = gson.fromJson(NetUtils.getData(s), new TypeToken<List<MyExamModel>>() {
                            }.getType());
                            // A null or empty list never reaches the adapter, so nothing is
                            // displayed.
                            if(mMyExamMoedl!=null&&mMyExamMoedl.size()>0){
                                //展示数据
                                showMyExamList(mMyExamMoedl);
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        // Parses the cached body the same way as onSuccess, but without the login
                        // check.
                        super.onCacheSuccess(s, call);
                        dimissLoadingDialog();
                        if (NetUtils.isRight(s)) {
                            mMyExamMoedl = gson.fromJson(NetUtils.getData(s), new TypeToken<List<MyExamModel>>() {}.getType());
                            if(mMyExamMoedl!=null&&mMyExamMoedl.size()>0){
                                //展示数据
                                showMyExamList(mMyExamMoedl);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The list is left unchanged; the user only sees a generic network-error
                        // toast.
                        dimissLoadingDialog();
                        ToastUtil.getInstant().show("网络异常，请稍后重试");
                    }
                });
    }

    private void showMyExamList(List<MyExamModel> myExamMoedl) {
        // Appends rather than replaces, so group order follows the server list: classes A then B
        // become groups 0 and 1, with map keys A and B.
        for (MyExamModel examModel : myExamMoedl) {
            mGroup.add(examModel);
            List<TestRecordsModel> exam_list = examModel.getExam_list();
            mMap.put(examModel.getClass_name(),exam_list);
        }
        // Null removes the default expand/collapse arrow.
        mElvMyexam.setGroupIndicator(null);
        mMyExamAdapter.setData(mGroup,mMap);
        // Opens the first group; callers pass only non-empty lists, so index 0 exists.
        mElvMyexam.expandGroup(0);
    }

    @Override
    public void initView() {
        //设置标题栏
        mNbTitle.setTitle("我的考试");
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // Only code 1, the left image set above, is handled, and it closes the screen.
                switch (button) {
                    // left button
                    case 1:
                        finish();
                        break;
                }
            }
        });

        mMyExamAdapter = new MyExamAdapter();
        mElvMyexam.setAdapter(mMyExamAdapter);
        // Registers this activity so the adapter's child taps reach onChildItemClick.
        mMyExamAdapter.setOnExamItemClick(this);
    }

    /**
     * Takes the tapped record's id from the adapter and starts WebviewActivity with it under the
     * course-ID resource name, along with the fixed value 19 under "key".
     */
    @Override
    public void onChildItemClick(String id) {
        Intent intent = new Intent(MyExamActivity.this, WebviewActivity.class);
        intent.putExtra(getString(R.string.课程ID),id);
        intent.putExtra("key",19);
        startActivity(intent);
    }
}
