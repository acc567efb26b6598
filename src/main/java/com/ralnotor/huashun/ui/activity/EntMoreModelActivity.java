/*
 * Shows five fixed enterprise shortcuts in a four-column grid and routes each tap by its position.
 * initView builds the list in getModelData, hands it to EntMoreModelAdapter and registers this
 * activity as the adapter's click listener, so onMenuClick receives adapter positions. Positions 0
 * to 3 start their screens at once. Position 4 first posts a signed request for the user's current
 * activity and opens the sign-in screen only after the reply passes NetUtils.isRight.
 */
package com.ralnotor.huashun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ralnotor.huashun.Config;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.EntButtomMenuModel;
import com.ralnotor.huashun.modle.bean.SignInfo;
import com.ralnotor.huashun.ui.adapter.EntMoreModelAdapter;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 企业的更多模块：组织架构、讲师列表、考试记录、我的排名、活动签到
 */
public class EntMoreModelActivity extends BaseActivity implements EntMoreModelAdapter.OnModelItemClickListener {
    private NavigationBar mNbTitle;
    private RecyclerView mRcvModel;
    private EntMoreModelAdapter mModelAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_more_model);
        mNbTitle = (NavigationBar) findViewById(R.id.nb_title);
        mRcvModel = (RecyclerView) findViewById(R.id.rcv_model);
        initView();
    }

    @Override
    public void initView() {
        mNbTitle.setTitle("更多");
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == 1) {
                    finish();
                }
            }
        });
        mModelAdapter = new EntMoreModelAdapter(getModelData());
        mModelAdapter.setModelItemClickListener(this);
        // Four columns over five entries leave the fifth entry, 活动签到, alone on a second row.
        mRcvModel.setLayoutManager(new GridLayoutManager(this, 4));
        mRcvModel.setAdapter(mModelAdapter);
    }

    /**
     * The order of this list is what ties it to onMenuClick: index 0 must stay 组织架构 and index 4
     * 活动签到. Inserting or reordering an entry changes which screen each tile opens.
     */
    private List<EntButtomMenuModel> getModelData() {
        List<EntButtomMenuModel> models = new ArrayList<>();
        models.add(new EntButtomMenuModel(R.drawable.ic_ent_organization, "组织架构"));
        models.add(new EntButtomMenuModel(R.drawable.ic_all_teacher, "讲师列表"));
        models.add(new EntButtomMenuModel(R.drawable.ic_ent_examine, "考试记录"));
        models.add(new EntButtomMenuModel(R.drawable.ic_ent_pk, "我的排名"));
        models.add(new EntButtomMenuModel(R.drawable.ic_activity_zone, "活动签到"));
        return models;
    }

    @Override
    public void onMenuClick(int position) {
        Intent intent;
        // Any position outside 0 to 4 falls into default and does nothing.
        switch (position) {
            case 0:
                intent = new Intent(this, EntOrganizationActivity.class);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(this, TeacherListActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(this, MyExamActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(this, MyRankActivity.class);
                startActivity(intent);
                break;
            case 4:
                openCurrentActivitySign();
                break;
            default:
                break;
        }
    }

    /**
     * 签到界面需要活动信息(SignInfo，"signinfo")：取当前用户正在进行或即将开始的活动
     */
    private void openCurrentActivitySign() {
        // The same timestamp string is signed and also sent as the 时间戳 parameter. sign[0] goes out
        // as 签名 and sign[1] as 签名str, so the two array slots must not be swapped.
        String time = Utils.getCurrentTimestamp();
        String[] sign = NetUtils.getSignatureArray(time, PreferenceUtils.getUserId());
        OkGo.post(Config.ServerIP + "/activity/currentActivity")
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.签名str), sign[1])
                .params(getString(R.string.签名), sign[0])
                .params(getString(R.string.时间戳), time)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // CheckTheLogin sees every reply before the isRight check. A rejected
                        // reply only toasts the server's info text and opens nothing.
                        CheckTheLogin(s);
                        if (!NetUtils.isRight(s)) {
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                            return;
                        }
                        Intent intent = new Intent(EntMoreModelActivity.this, EntActivitySignActivity.class);
                        // Gson parses only the data part taken out by NetUtils.getData, not the
                        // whole reply. No error callback is overridden, so a transport failure
                        // opens nothing and shows no message.
                        intent.putExtra("signinfo", gson.fromJson(NetUtils.getData(s), SignInfo.class));
                        startActivity(intent);
                    }
                });
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }
}
