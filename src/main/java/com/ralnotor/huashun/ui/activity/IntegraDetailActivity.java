/*
 * Shows the points record as a paged list that is loaded by POST and grown by pull-to-refresh and
 * load-more. onCreate binds the views, sets up the list and asks for page 1, while onRefresh and
 * onLoadMore post delayed calls that set currentPage and call initData. On success the reply is
 * parsed, last_page is stored and the rows go to setDatas, which replaces the list for page 1 and
 * appends for later pages. Every outcome calls onLoadFinish, and fail or error roll currentPage
 * back.
 */
package com.ralnotor.huashun.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.common.URLConstants;
import com.ralnotor.huashun.holder.DataEmptyHodler;
import com.ralnotor.huashun.holder.IntergraDetailHolder;
import com.ralnotor.huashun.modle.bean.IntegraDetail;
import com.ralnotor.huashun.modle.bean.IntegraDetailModel;
import com.ralnotor.huashun.net.HttpMethod;
import com.ralnotor.huashun.net.RestClient;
import com.ralnotor.huashun.net.callback.IError;
import com.ralnotor.huashun.net.callback.IFailed;
import com.ralnotor.huashun.net.callback.IStart;
import com.ralnotor.huashun.net.callback.ISuccess;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.widgets.CustomRefreshHeader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.shuyu.common.CommonRecyclerAdapter;
import com.shuyu.common.CommonRecyclerManager;
import com.shuyu.common.model.RecyclerBaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 功能：积分记录
 */

public class IntegraDetailActivity extends BaseActivity implements XRecyclerView.LoadingListener{
    @Bind(R.id.nb_integra_detail)
    NavigationBar mNbIntegraDetail;
    @Bind(R.id.xrv)
    XRecyclerView mXrv;
    private List<RecyclerBaseModel> datalist = new ArrayList<>();
    private CommonRecyclerAdapter mCommonRecyclerAdapter;
    /**
     * Page last requested; a failed load-more sets it back to the page before.
     */
    private CommonRecyclerManager mCommonRecyclerManager;    private int currentPage=1;
    private String mLast_page;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integra_detail);
        // Binding must come before initView, which uses both bound fields, and initView must come
        // before the first request so that the adapter exists when rows arrive.
        ButterKnife.bind(this);
        initView();
        initData(1);
    }
    /**
     * The parameter shadows the currentPage field, so the callbacks below use the page this
     * request asked for, whatever the field holds when the reply comes.
     */
    private void initData(final int currentPage){
        WeakHashMap<String,Object> params= NetUtils.getCommonParams();
        params.put("page",String.valueOf(currentPage));
        RestClient.builder()
                .url(URLConstants.MY_POINTS_DETAIL)
                .params(params)
                .start(new IStart() {
                    @Override
                    public void onStart() {
                        // The list is hidden only while page 1 loads; onLoadFinish shows it again
                        // on every outcome.
                        if (currentPage==1&&mXrv!=null){
                            mXrv.setVisibility(View.INVISIBLE);
                        }

                    }
                })
                .success(new ISuccess() {
            @Override
            public void onSuccess(String data) {
                onLoadFinish(currentPage);
                if (data!=null) {
                    // last_page is kept as a string and only parsed later, by the limit check in
                    // onLoadMore.
                    IntegraDetail integraDetail = gson.fromJson(data, IntegraDetail.class);
                    mLast_page = integraDetail.getLast_page();
                    List<IntegraDetailModel> integraDetailRows = integraDetail.getRows();
                    // An empty or missing row list skips setDatas, so an empty page-1 refresh
                    // leaves the rows shown before in place.
                    if (integraDetailRows != null && integraDetailRows.size() > 0) {
                        for (IntegraDetailModel model : integraDetailRows) {
                            // Tagging each row with this layout id lets the manager pick
                            // IntergraDetailHolder, which is registered under the same id in
                            // initView.
                            model.setResLayoutId(R.layout.item_integra_detail);
                        }
                        setDatas(integraDetailRows, currentPage);
                    }
                }
            }
        }).fail(new IFailed() {
            @Override
            public void onFail(String message) {
                onLoadFinish(currentPage);
                if (currentPage > 1) {
                    // The field is written through the outer instance because the parameter hides
                    // it; page 1 is never rolled back. For example, a failed request for page 3
                    // sets the field to 2.
                    IntegraDetailActivity.this.currentPage = currentPage - 1;
                }
                // A message of exactly "-99" calls LoginAgain instead of showing a toast.
                if ("-99".equals(message)){
                    LoginAgain();
                }else {
                    ToastUtil.getInstant().show(message);
                }

            }
        }).error(new IError() {
            @Override
            public void onError(int code, String message) {
                // The error path rolls back the page just like fail but shows no message.
                onLoadFinish(currentPage);
                if (currentPage > 1) {
                    IntegraDetailActivity.this.currentPage = currentPage - 1;
                }
            }
        }).build().request(HttpMethod.POST);
    }

    public void onLoadFinish(int currentPage) {
        if (mXrv != null) {
            mXrv.setVisibility(View.VISIBLE);
            // Page 1 always comes from refresh or from onCreate, so it ends the refresh spinner,
            // and any other page ends load-more.
            if (currentPage == 1) {
                mXrv.refreshComplete();
            } else {
                mXrv.loadMoreComplete();
            }

        }
    }

    /**
     * Decides between replace and append using the page of the reply.
     */
    public void setDatas(List datas, int currentPage){
        // The field now points at the rows just received, not at the combined list the adapter
        // shows.
        datalist=datas;
        if (mCommonRecyclerAdapter!=null) {
            if (currentPage == 1) {
                mCommonRecyclerAdapter.setListData(datas);
            } else if (currentPage > 1) {
                mCommonRecyclerAdapter.addListData(datas);
            }
        }
    }
    @Override
    public void initView() {
        mNbIntegraDetail.setLeftImage(R.drawable.fanhui);
        mNbIntegraDetail.setTitle("积分记录");
        mNbIntegraDetail.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // Only button index 1 closes the screen; other indices are ignored.
                if (button==1){
                    finish();
                }
            }
        });
        mCommonRecyclerManager = new CommonRecyclerManager();
        // The adapter is built over datalist, which is still empty at this point.
        mCommonRecyclerAdapter = new CommonRecyclerAdapter(this, mCommonRecyclerManager, datalist);
        mXrv.setLayoutManager(new LinearLayoutManager(this));

        //这里将积分记录和空数据的layoutId和holder类注册
        mCommonRecyclerManager.addType(R.layout.item_integra_detail, IntergraDetailHolder.class.getName());
        mCommonRecyclerManager.addType(R.layout.layout_empty_view, DataEmptyHodler.class.getName());

        //传入getNoDataLayoutId添加默认的空数据布局
        mCommonRecyclerAdapter.setShowNoData(true);
        // This id matches the type registered above, so the empty view has a holder to bind it.
        mCommonRecyclerAdapter.setNoDataLayoutId(R.layout.layout_empty_view);

        mXrv.setAdapter(mCommonRecyclerAdapter);
        mXrv.setLoadingMoreEnabled(true);
        mXrv.setPullRefreshEnabled(true);
        // 设置自定义刷新头部
        mXrv.setRefreshHeader(new CustomRefreshHeader(this));
        // 设置加载更多的进度样式
        mXrv.setLoadingMoreProgressStyle(15);
        // 设置加载监听
        mXrv.setLoadingListener(this);
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    public void onRefresh() {
        // The one-second delay runs before the reset and the request; the page is set to 1 before
        // initData so that a later load-more counts on from 1.
        mXrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                initData(1);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        mXrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops at the last page the server gave. The page number advances before the
                // request and is rolled back if the request fails.
                if (mLast_page != null && currentPage >= Integer.parseInt(mLast_page)) {
                    ToastUtil.getInstant().show("再无更多数据...");
                    mXrv.loadMoreComplete();
                    return;
                }
                // With currentPage at 2 and mLast_page at "3", the check passes and page 3 is
                // requested. On the next load-more 3 >= 3 stops it. A last_page that is not a
                // number makes parseInt throw here.
                currentPage++;
                initData(currentPage);
            }
        }, 1000);

    }
}
