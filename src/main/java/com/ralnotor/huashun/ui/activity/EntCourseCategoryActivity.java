/*
 * Lists course categories in a grid and opens the course list of the tapped one. onCreate starts
 * the category request and then builds the views. The response callback relies on initView having
 * created mGridViewAdapter by the time it runs. The parsed list is kept in mCategoryInfos and
 * handed to the inner adapter, which inflates one cell per entry. Tapping a cell starts
 * EnterpriseCourseActivity with the id and name of the category at that position.
 */
package com.ralnotor.huashun.ui.activity;

import com.ralnotor.huashun.Config;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.CategoryInfo;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.shuyu.common.CommonRecyclerAdapter;
import com.shuyu.common.CommonRecyclerManager;
import com.shuyu.common.model.RecyclerBaseModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EntCourseCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.nb_title)
    NavigationBar mNbTitle;
    private CommonRecyclerAdapter mCommonRecyclerAdapter;
    private CommonRecyclerManager mCommonRecyclerManager;
    @Bind(R.id.gv_course_category)
    GridView mGvCourseCategory;
    private MyGridViewAdapter mGridViewAdapter;
    private List<CategoryInfo> mCategoryInfos;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entcourse_category);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private List<RecyclerBaseModel> list = new ArrayList<>();

    /**
     * Sends the same auth parameters as the other requests, with no loading dialog. There is no
     * error handler, so a failed request leaves the grid empty.
     */
    private void initData() {
        ///获取数据
        String timestamp = Utils.getCurrentTimestamp();
        String[] signatureArray = NetUtils.getSignatureArray(timestamp,PreferenceUtils.getUserId());
        OkGo.post(Config.ServerIP + "/class/getClassCategoryList")
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.签名str),signatureArray[1])
                .params(getString(R.string.签名),signatureArray[0])
                .params(getString(R.string.时间戳),timestamp)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CheckTheLogin(s);
                        if(!NetUtils.isRight(s)){
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                        }else {
                            // The activity and the adapter hold the same list object, so grid
                            // positions line up with mCategoryInfos in onItemClick.
                            mCategoryInfos = gson.fromJson(NetUtils.getData(s),new TypeToken<List<CategoryInfo>>(){}.getType());
                            mGridViewAdapter.setData(mCategoryInfos);//更新数据
                            // Needed because setData only swaps the reference and does not refresh
                            // the grid on its own.
                            mGridViewAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void initView() {
        mNbTitle.setTitle("课程分类");
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                switch (button){
                    case 1://左侧返回按钮
                        finish();
                        break;
                }
            }
        });

        mGridViewAdapter = new MyGridViewAdapter();
        mGvCourseCategory.setAdapter(mGridViewAdapter);
        mGvCourseCategory.setOnItemClickListener(this);
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//点击list中的项目
        Intent intent = new Intent(this,EnterpriseCourseActivity.class);
        CategoryInfo categoryInfo = mCategoryInfos.get(position);
        intent.putExtra(getString(R.string.企业课程分类的id),categoryInfo.getClass_category_id());
        intent.putExtra(getString(R.string.企业课程分类的名字),categoryInfo.getCategory_name());
        startActivity(intent);
    }

    /**
     * getCount returns 0 until setData supplies a list. getItem and getItemId return placeholders,
     * so clicks are resolved through the position alone.
     */
    private class MyGridViewAdapter extends BaseAdapter{
        private List<CategoryInfo> mCategoryInfo;

        @Override
        public int getCount() {
            return mCategoryInfo == null? 0 : mCategoryInfo.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call and convertView is never reused. AutoUtils
            // then scales the cell to the screen.
            View view = View.inflate(EntCourseCategoryActivity.this,R.layout.item_entcourse_category,null);
            AutoUtils.autoSize(view);//自适应屏幕

            SimpleDraweeView course_category_ima = (SimpleDraweeView) view.findViewById(R.id.iv_course_ima);
            TextView course_category_name = (TextView) view.findViewById(R.id.tv_course_name);

            CategoryInfo categoryInfo = mCategoryInfo.get(position);
            if(categoryInfo != null){
                // A null image URI or name becomes "". A null entry in the list leaves that cell
                // with its layout defaults.
                course_category_ima.setImageURI(categoryInfo.getCategory_image()==null?"":mCategoryInfo.get(position).getCategory_image());
                course_category_name.setText(mCategoryInfo.get(position).getCategory_name()==null?"":mCategoryInfo.get(position).getCategory_name());
            }


            return view;
        }
        /**
         * Stores the caller's list by reference. The caller must call notifyDataSetChanged
         * afterwards.
         */
        public void setData(List<CategoryInfo> categoryInfos) {
            mCategoryInfo = categoryInfos;
        }
    }
}
