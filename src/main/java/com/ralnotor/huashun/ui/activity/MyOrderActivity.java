/*
 * Shows the user's orders in an expandable list, filtered by a five-tab status bar. The selected
 * status is kept in the string type ("0" to "4") and sent as the status parameter of every list
 * request. Tab clicks and popup item clicks set type and call initData, which posts to the
 * order-list endpoint. On success it refills the shared mGroup list and mMap (order number to
 * chapters) and hands both to OrderListAdapter. The adapter calls back into onPayAgain and
 * onCancleOrder; a pay-again request feeds CoursePayController, whose Alipay success reloads the
 * list, as does a finished cancel.
 */
package com.ralnotor.huashun.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.common.URLConstants;
import com.ralnotor.huashun.modle.bean.ChapterDetailInfo;
import com.ralnotor.huashun.modle.bean.OrderList;
import com.ralnotor.huashun.modle.bean.OrderListModel;
import com.ralnotor.huashun.net.HttpMethod;
import com.ralnotor.huashun.net.RestClient;
import com.ralnotor.huashun.net.callback.IError;
import com.ralnotor.huashun.net.callback.IFailed;
import com.ralnotor.huashun.net.callback.IStart;
import com.ralnotor.huashun.net.callback.ISuccess;
import com.ralnotor.huashun.ui.adapter.OrderListAdapter;
import com.ralnotor.huashun.ui.adapter.OrderTypeAdapter;
import com.ralnotor.huashun.ui.utils.CoursePayController;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own list item listener, order-row listener and payment-result listener, so every
 * order action ends up back in initData.
 */
public class MyOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener,
                                                             OrderListAdapter.onOrderClickListener,
                                                             CoursePayController.onPayResultCallBack {

    @Bind(R.id.nb_my_order)
    NavigationBar mNbMyOrder;
    @Bind(R.id.tv_all_order)
    TextView mTvAllOrder;
    @Bind(R.id.tv_stay_pay_order)
    TextView mTvStayPayOrder;
    @Bind(R.id.tv_success_order)
    TextView mTvSuccessOrder;
    @Bind(R.id.tv_fail_order)
    TextView mTvFailOrder;
    @Bind(R.id.tv_order_colse)
    TextView mTvOrderColse;
    @Bind(R.id.rl_tab)
    RelativeLayout mRlTab;
    @Bind(R.id.ex_order_list)
    ExpandableListView mExOrderList;
    private ListView mLv_order;
    private List<String> itemList = new ArrayList<>();//标签列表
    private OrderTypeAdapter mOrderTypeAdapter;//标签筛选的adapter
    private PopupWindow mPopWindow;//筛选订单的标签的popwindow
    /**
     * Status filter sent to the server; onViewClicked sets it to the tab index, and onItemClick
     * sets it to the popup row position.
     */
    private String type = "0";
    private int sum = 0;//游标宽度
    /**
     * Cursor step in pixels, one fifth of the screen width as set in setTabMove; on a 1080px wide
     * screen it is 216.
     */
    private int one = 0;//单个水平方向移动量
    /**
     * x is the cursor's current horizontal offset, accumulated by moveTab; dx is the end offset of
     * the latest cursor animation.
     */
    private int x = 0, dx;//x代表初始移动
    private int currIndex = 0;//当前页卡编号
    private OrderListAdapter mOrderListAdapter;
    /**
     * Orders in the order the server returned them; the same list instance is handed to the
     * adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<OrderList> mGroup;
    /**
     * Chapters per order, keyed by order number; if two orders share a number, the later one's
     * chapters overwrite the earlier entry while both stay in mGroup.
     */
    private Map<String, List<ChapterDetailInfo>> mMap;
    /**
     * Tab index the cursor currently sits on; moveTab compares against it to decide whether to
     * animate.
     */
    public int mPosition = 0;//当前标签位置
    private List<OrderListModel> mOrderListModels;
    private CoursePayController mPayController;
    /**
     * Rows of the latest successful list response.
     */
    private List<OrderList> mOrderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        // Created before any order action can occur, so PayAagin can hand payment data to it;
        // results come back through the callbacks below.
        mPayController = new CoursePayController(this);
        mPayController.setOnPayResultCallBack(this);
        //设置游标
        setTabMove();
        //初始化view
        initView();
        //请求数据
        initData();
    }

    /**
     * Fetches a single page of up to 1000 orders for the current type. It is called from onCreate,
     * from a tab or popup click, after a cancel and after an Alipay success. It relies on initView
     * having created mGroup, mMap and the adapter.
     */
    private void initData() {
        WeakHashMap<String, Object> params = NetUtils.getCommonParams();
        params.put("perPage", "1000");
        params.put("status", type);
        params.put("page", "1");

        RestClient.builder()
                .url(URLConstants.ALIPAY_ORDERLIST)
                .params(params)
                .load(this)
                .start(new IStart() {
                    @Override
                    public void onStart() {
                        // The view field can be null once onDestroy has unbound the views, so
                        // every callback checks before touching it.
                        if (mExOrderList != null) {
                            mExOrderList.setVisibility(View.INVISIBLE);
                        }
                    }
                })
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String data) {
                        if (mExOrderList != null) {
                            mExOrderList.setVisibility(View.VISIBLE);
                        }
                        //正常请求
                        OrderListModel orderListModel = gson.fromJson(data, OrderListModel.class);
                        mOrderList = orderListModel.getRows();
                        if (mOrderList != null && mOrderList.size() > 0) {
                            showOrderList(mOrderList);
                        } else {
                            // Empties the shared collections so the previous tab's orders are not
                            // left on screen when the new status has none.
                            mGroup.clear();
                            mMap.clear();
                            mOrderListAdapter.setData(mGroup,mMap);
                            mOrderListAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .fail(new IFailed() {
                    @Override
                    public void onFail(String message) {
                        if (mExOrderList != null) {
                            mExOrderList.setVisibility(View.VISIBLE);
                        }
                        //请求错误
                        if ("-99".equals(message)) {//token失效
                            LoginAgain();
                        }else {
                            ToastUtil.getInstant().show(message);
                        }
                    }
                }).error(new IError() {
            // A transport error only restores the list's visibility; nothing is shown to the user.
            @Override
            public void onError(int code, String message) {
                if (mExOrderList != null) {
                    mExOrderList.setVisibility(View.VISIBLE);
                }
            }
        }).build().request(HttpMethod.POST);
    }

    /**
     * Rebuilds mGroup and mMap from the response rows, then expands every group so each order's
     * chapters show without a tap. The adapter is notified only after the expansion.
     */
    private void showOrderList(List<OrderList> orderList) {
        mGroup.clear();
        mMap.clear();

        for (OrderList order : orderList) {
            List<ChapterDetailInfo> order_class = order.getOrder_class();
            mGroup.add(order);
            mMap.put(order.getOrder_num(),order_class);
        }

        if (mOrderListAdapter != null) {
            mOrderListAdapter.setData(mGroup, mMap);
            // Expansion needs the adapter to already hold the new groups, which is why setData
            // comes first.
            if (mGroup != null && mGroup.size() !=0) {
                for (int i = 0; i < mGroup.size(); i++) {
                    mExOrderList.expandGroup(i);
                }
                mOrderListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets up the title bar, where button 1 closes the screen, and highlights the first tab. It
     * then creates the empty collections and the adapter that later requests fill. The group
     * indicator is removed so no expand arrows are drawn.
     */
    @Override
    public void initView() {
        mNbMyOrder.setTitle("我的订单");
        mNbMyOrder.setLeftImage(R.drawable.fanhui);
        mNbMyOrder.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == 1) {
                    finish();
                }
            }
        });
        // At this point mPosition is already 0, so moveTab does nothing and only the tab colours
        // and scale change.
        changeTabState(0);
        mGroup = new ArrayList<>();
        mMap = new HashMap<>();
        mOrderListAdapter = new OrderListAdapter();
        mOrderListAdapter.setOnOrderClickListener(this);
        mOrderListAdapter.setData(mGroup, mMap);
        mExOrderList.setAdapter(mOrderListAdapter);
        mExOrderList.setGroupIndicator(null);
    }


    /**
     * 初始化游标
     */
    private void setTabMove() {
        // Sizes the cursor and its step to one fifth of the screen width. For example, a 1080px
        // display gives a 216px wide cursor that moves 216px per tab. The cast requires the
        // cursor's parent layout to be a LinearLayout.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mRlTab.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = width / 5;// 控件的宽设为屏幕宽度的1/5

        Display currDisplay = getWindowManager().getDefaultDisplay();
        int displayWidth = currDisplay.getWidth();
        one = displayWidth / 5; // 设置水平方向移动的间距为屏幕宽度的1/5
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets every bound view field to null, which the request callbacks guard
        // against.
        ButterKnife.unbind(this);
    }

    /**
     * The popup row position is used directly as the status value; the popup is dismissed first,
     * and the tab cursor is not moved.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
        type = String.valueOf(position);
        initData();
    }

    @Override
    public void onPayAgain(String order_id) {
        //再次购买
        PayAagin(order_id);
    }

    /**
     * Builds a signed request from the current timestamp and user id, sending the two entries of
     * the signature array under the 签名 and 签名str keys. A loading dialog is shown in onBefore and
     * dismissed in both success and error.
     */
    private void PayAagin(String order_id) {
        final String timestamp = Utils.getCurrentTimestamp();
        String[] signatureArray = NetUtils.getSignatureArray(timestamp, PreferenceUtils.getUserId());
        OkGo.post(URLConstants.ALIPAY_AGAINORDERPAY)
                .params(getString(R.string.用户ID),
                        PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token),
                        PreferenceUtils.getQM_Token())
                .params(getString(R.string.签名str),
                        signatureArray[1])
                .params(getString(R.string.签名),
                        signatureArray[0])
                .params(getString(R.string.时间戳),
                        timestamp)
                .params("order_id", order_id)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        dimissLoadingDialog();
                        // Only a body that NetUtils.isRight accepts has its data part passed to
                        // the Alipay flow; otherwise the body's info text is shown.
                        if (!NetUtils.isRight(body)) {//请求错误
                            ToastUtil.getInstant().show(NetUtils.getInfo(body));
                        } else {//请求正确
                            if (mPayController != null){
                                mPayController.CallToAliPay(NetUtils.getData(body));
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dimissLoadingDialog();

                    }
                });
    }

    @Override
    public void onCancleOrder(String order_id) {
        //取消订单
        cancleOrder(order_id);
    }

    /**
     * Uses the same signed parameters as PayAagin. Any HTTP success reloads the list for the
     * current type without inspecting the body, so the screen reflects the server's current order
     * state.
     */
    private void cancleOrder(String order_id) {
        final String timestamp = Utils.getCurrentTimestamp();
        String[] signatureArray = NetUtils.getSignatureArray(timestamp, PreferenceUtils.getUserId());
        OkGo.post(URLConstants.ALIPAY_CANCELORDER)
                .params(getString(R.string.用户ID),
                        PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token),
                        PreferenceUtils.getQM_Token())
                .params(getString(R.string.签名str),
                        signatureArray[1])
                .params(getString(R.string.签名),
                        signatureArray[0])
                .params(getString(R.string.时间戳),
                        timestamp)
                .params("order_id", order_id)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        dimissLoadingDialog();
                        initData();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dimissLoadingDialog();

                    }
                });
    }

    @Override
    public void onAliPaysuccess() {
        // Reloads so the paid order shows under its new status.
        initData();
    }

    @Override
    public void onAliPayFail(String info) {

    }

    @Override
    public void onWChatPaysuccess() {

    }

    @Override
    public void onWChatPayFail() {

    }

    /**
     * Every tab sets both the cursor position and type to its own index. initData runs after the
     * switch, so clicking the already selected tab still reloads.
     */
    @OnClick({R.id.tv_all_order, R.id.tv_stay_pay_order, R.id.tv_success_order, R.id.tv_fail_order, R.id.tv_order_colse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_order:
                //全部订单
                changeTabState(0);
                type = "0";
                break;
            case R.id.tv_stay_pay_order:
                //暂未支付
                changeTabState(1);
                type = "1";

                break;
            case R.id.tv_success_order:
                //购买成功
                changeTabState(2);
                type = "2";
                break;
            case R.id.tv_fail_order:
                //购买失败
                changeTabState(3);
                type = "3";

                break;
            case R.id.tv_order_colse:
                //订单关闭
                changeTabState(4);
                type = "4";
                break;
        }
        initData();
    }

    /**
     * 选项卡位移动画
     */
    private void moveTab(int position) {
        // Example: with the cursor at tab 1 (x = 216) and a step of 216, moving to tab 3 gives dx
        // = 216 + 2 × 216 = 648. The animation runs from 216 to 648, and x becomes 648. Choosing
        // the current tab does nothing.
        if (mPosition != position) {
            dx = x + (position - mPosition) * one;//中间参数为当前页到跳转页偏移量
            TranslateAnimation translateAnimation = new TranslateAnimation(x, dx, 0, 0); //参数为该项的左、右x坐标
            x = x + (position - mPosition) * one;//初始移动量置为移动后的位置
            translateAnimation.setDuration(50);
            translateAnimation.setFillAfter(true);//动画终止时停留在最后一帧上，不然会回到没有执行前的状态
            mRlTab.startAnimation(translateAnimation);
            mPosition = position;
        }
    }

    /**
     * 改变tab状态
     */
    private void changeTabState(int type) {
        // The int parameter shadows the type field and is a tab index. All five tabs are reset to
        // the default colour with their scale cleared, then the selected one is highlighted; an
        // index outside 0 to 4 leaves every tab at the default.
        moveTab(type);
        //初始化
        mTvAllOrder.setTextColor(getResources().getColor(R.color.enterprise_act__defaulttext));
        mTvAllOrder.clearAnimation();
        mTvStayPayOrder.setTextColor(getResources().getColor(R.color.enterprise_act__defaulttext));
        mTvStayPayOrder.clearAnimation();
        mTvSuccessOrder.setTextColor(getResources().getColor(R.color.enterprise_act__defaulttext));
        mTvSuccessOrder.clearAnimation();
        mTvFailOrder.setTextColor(getResources().getColor(R.color.enterprise_act__defaulttext));
        mTvFailOrder.clearAnimation();
        mTvOrderColse.setTextColor(getResources().getColor(R.color.enterprise_act__defaulttext));
        mTvOrderColse.clearAnimation();

        //对应位置
        switch (type) {
            case 0:
                mTvAllOrder.setTextColor(getResources().getColor(R.color.title_color));
                showScaAnim(mTvAllOrder);
                break;
            case 1:
                mTvStayPayOrder.setTextColor(getResources().getColor(R.color.title_color));
                showScaAnim(mTvStayPayOrder);
                break;
            case 2:
                mTvSuccessOrder.setTextColor(getResources().getColor(R.color.title_color));
                showScaAnim(mTvSuccessOrder);
                break;
            case 3:
                mTvFailOrder.setTextColor(getResources().getColor(R.color.title_color));
                showScaAnim(mTvFailOrder);
                break;
            case 4:
                mTvOrderColse.setTextColor(getResources().getColor(R.color.title_color));
                showScaAnim(mTvOrderColse);
                break;
        }
    }

    private void showScaAnim(View tvFiltrate) {
        // Grows the view from 1x to 1.2x around its centre over 500 ms and keeps it enlarged until
        // changeTabState clears the animation.
        ScaleAnimation sAnim = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sAnim.setDuration(500);
        sAnim.setFillAfter(true);
        tvFiltrate.startAnimation(sAnim);
    }
}
