package com.ralnotor.huashun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.EntButtomMenuModel;
import com.ralnotor.huashun.ui.adapter.EntMoreModelAdapter;
import com.ralnotor.huashun.ui.utils.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业的更多模块：组织架构、讲师列表、考试记录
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
        mRcvModel.setLayoutManager(new GridLayoutManager(this, 4));
        mRcvModel.setAdapter(mModelAdapter);
    }

    private List<EntButtomMenuModel> getModelData() {
        List<EntButtomMenuModel> models = new ArrayList<>();
        models.add(new EntButtomMenuModel(R.drawable.ic_ent_organization, "组织架构"));
        models.add(new EntButtomMenuModel(R.drawable.ic_all_teacher, "讲师列表"));
        models.add(new EntButtomMenuModel(R.drawable.ic_ent_examine, "考试记录"));
        return models;
    }

    @Override
    public void onMenuClick(int position) {
        Intent intent;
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
            default:
                break;
        }
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }
}
