/*
 * Shows the user's cart of chapters, lets them select or delete entries, and sends the selection
 * to PayActivity. initData posts the cart request, parses the JSON reply into BuyCartModel objects
 * and hands them to the adapter. The adapter reports selection changes through ChoosedItems, which
 * rebuilds the shared mChapterPrice total and the comma-separated ids in mChapterIds. The pay
 * button reads that shared state. Both a successful delete and a return from PayActivity call
 * initData again to reload the list.
 */
package com.ralnotor.huashun.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.common.URLConstants;
import com.ralnotor.huashun.modle.bean.BuyCartModel;
import com.ralnotor.huashun.net.HttpMethod;
import com.ralnotor.huashun.net.RestClient;
import com.ralnotor.huashun.net.callback.IError;
import com.ralnotor.huashun.net.callback.IFailed;
import com.ralnotor.huashun.net.callback.IStart;
import com.ralnotor.huashun.net.callback.ISuccess;
import com.ralnotor.huashun.ui.adapter.BuyCartAdapter;
import com.ralnotor.huashun.ui.utils.AlertDialogUtils;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.ralnotor.huashun.widgets.EmptyRecyclerView;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.WeakHashMap;

/**
 * 购物车
 */
@SuppressWarnings("all")
public class BuyCartActivity extends BaseActivity implements BuyCartAdapter.onChapterItemClickListener {

    @Bind(R.id.nb_buy_cart)
    NavigationBar mNbBuyCart;
    @Bind(R.id.tv_chapter_count)
    TextView mTvChapterCount;
    @Bind(R.id.rcv_buy_cart)
    EmptyRecyclerView mRcvBuyCart;
    @Bind(R.id.cb_all_check)
    CheckBox mCbAllCheck;
    @Bind(R.id.totle_prise)
    TextView mTotlePrise;
    @Bind(R.id.tv_pay)
    TextView mTvPay;
    private BuyCartAdapter mBuyCartAdapter;
    private List<BuyCartModel> mBuyCartModels;
    private String mChapter_id;
    private int mCourse_price;
    /**
     * Running total of the selected chapters' prices, summed from each model's price string and
     * recomputed from zero on every selection callback.
     */
    private int mChapterPrice;
    /**
     * Selected chapter ids, each followed by a comma. It is null until the first selection
     * callback and is set back to null after a pay click.
     */
    private StringBuffer mChapterIds;
    /**
     * Request code for PayActivity; onActivityResult reloads the cart when this code comes back,
     * whatever the result code.
     */
    private int Request_code = 9999;
    private View mEmptyView;
    @Bind(R.id.ll_buttom)
    LinearLayout mLlButtom;
    @Bind(R.id.ll_container)
    LinearLayout mLlContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_cart);
        ButterKnife.bind(this);
        initView();
        // initView must run first because it creates mBuyCartAdapter, which the success callback
        // of initData fills.
        initData();
    }

    private void initData() {
        WeakHashMap<String, Object> commonParams = NetUtils.getCommonParams();
        RestClient.builder()
                .url(URLConstants.GETCARTLIST)
                .params(commonParams)
                .load(this)
                .start(new IStart() {
                    @Override
                    public void onStart() {
                        // The whole content container is hidden while the request runs. It is
                        // shown again in the success, fail and error callbacks.
                        showInterface(false);
                    }
                })
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String data) {
                        showInterface(true);
                        mBuyCartModels = gson.fromJson(data, new TypeToken<List<BuyCartModel>>() {
                        }.getType());
                        // The adapter receives the parsed list even when it is null or empty;
                        // mEmptyView was given to the recycler view in initView for that case.
                        mBuyCartAdapter.setData(mBuyCartModels);
                        if (mBuyCartModels != null && mBuyCartModels.size() > 0) {
                            mLlButtom.setVisibility(View.VISIBLE);
                            // For example, three cart entries give "共计3个章节".
                            mTvChapterCount.setText("共计" + mBuyCartModels.size() + "个章节");
                        } else {
                            mTvChapterCount.setVisibility(View.INVISIBLE);
                            mLlButtom.setVisibility(View.INVISIBLE);
                        }
                    }
                })
                .fail(new IFailed() {
                    @Override
                    public void onFail(String message) {
                        showInterface(true);
                        // A failure message of exactly "-99" calls LoginAgain instead of showing a
                        // toast. DeleteChapter handles failures the same way.
                        if ("-99".equals(message)) {
                            LoginAgain();
                        } else {
                            ToastUtil.getInstant().show(message);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String message) {
                        showInterface(true);
                    }
                })
                .build()
                .request(HttpMethod.POST);
    }

    /***
     * 代表所有界面
     * @param show
     */
    private void showInterface(boolean show) {
        if (mLlContainer != null) {
            mLlContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void initView() {
        // The empty view is looked up by hand rather than bound, and is attached to the recycler
        // view at the end of initView.
        mEmptyView = findViewById(R.id.id_empty_view);
        mNbBuyCart.setTitle("我的购物车");
        mNbBuyCart.setLeftImage(R.drawable.fanhui);
        mNbBuyCart.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // 1 is the left (back) button
                if (button == 1) {
                    finish();
                }
            }
        });
        mRcvBuyCart.setLayoutManager(new LinearLayoutManager(this));
        mBuyCartAdapter = new BuyCartAdapter();
        mBuyCartAdapter.setOnChapterItemClickListener(this);
        // Checking the box selects every adapter entry and unchecking clears them all.
        // ChoosedItems keeps this box in step with selections made row by row.
        mCbAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbAllCheck.isChecked()) {
                    mBuyCartAdapter.setCheckAll(true);
                } else {
                    mBuyCartAdapter.setCheckAll(false);
                }
            }
        });
        mRcvBuyCart.setAdapter(mBuyCartAdapter);
        mRcvBuyCart.setEmptyView(mEmptyView);
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    /****
     * 避免点击一次就是重复增加金额
     * @param chooseChapters
     */
    @Override
    public void ChoosedItems(List<BuyCartModel> chooseChapters) {
        // Example: two selected chapters with ids 12 and 15 and prices "100" and "250" leave
        // mChapterPrice at 350 and mChapterIds as "12,15,".
        mChapterPrice = 0;
        if (mChapterIds == null) {
            mChapterIds = new StringBuffer();
        }
        if (mChapterIds.length() > 0)
            mChapterIds.delete(0, mChapterIds.length());

        // The select-all box is checked only when the selection covers every loaded entry, for
        // example 3 of 3; with 2 of 3 it is cleared.
        if (chooseChapters != null && chooseChapters.size() == mBuyCartModels.size()) {
            mCbAllCheck.setChecked(true);
        } else {
            mCbAllCheck.setChecked(false);
        }
        if (chooseChapters.size() > 0) {
            for (BuyCartModel chooseChapter : chooseChapters) {
                String price = chooseChapter.getPrice();
                // A null price adds nothing to the total, but that chapter's id is still appended.
                if (price != null)
                    mChapterPrice += Integer.valueOf(price);
                mChapterIds.append(chooseChapter.getChapter_id()).append(",");
            }
        }
        // The total is shown through Utils.fenToYuan with "元" appended.
        if (mTotlePrise != null)
            mTotlePrise.setText(Utils.fenToYuan(mChapterPrice) + "元");
    }

    @Override
    public void onDeletechapter(String Chapterid) {
        // Deletion first asks for confirmation; only the dialog's right-hand "确定" button sends the
        // delete request.
        showSuggestDialog(Chapterid);
    }

    /***
     * 显示提示框是否确定删除课程
     */
    private void showSuggestDialog(final String chapterid) {
        AlertDialogUtils.showTowBtnDialog(this, "确定将该章节从购物车移除吗？", "取消", "确定", new AlertDialogUtils.DialogClickInter() {
            @Override
            public void leftClick(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void rightClick(AlertDialog dialog) {
                DeleteChapter(chapterid);
                dialog.dismiss();
            }
        });
    }

    /***
     * 删除购物车数据
     */
    private void DeleteChapter(String chapterid) {
        // Adds chapter_id to the common parameters. Unlike initData, this request sets no start or
        // error callback, so the screen stays visible while it runs.
        WeakHashMap<String, Object> commonParams = NetUtils.getCommonParams();
        commonParams.put("chapter_id", chapterid);
        RestClient.builder()
                .url(URLConstants.BUY_DELCART)
                .params(commonParams)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.getInstant().show("删除成功");
                        // After a successful delete the whole cart is fetched again instead of the
                        // row being removed locally.
                        initData();
                    }
                })
                .fail(new IFailed() {
                    @Override
                    public void onFail(String message) {
                        if ("-99".equals(message)) {
                            LoginAgain();
                        } else {
                            ToastUtil.getInstant().show(message);
                        }
                    }
                })
                .build()
                .request(HttpMethod.POST);
    }


    @OnClick(R.id.tv_pay)
    public void onViewClicked() {
        // With nothing selected, pay only shows a toast and returns without opening PayActivity.
        if (mChapterIds == null || mChapterIds.length() == 0) {
            ToastUtil.getInstant().show("请先选择需要购买的章节~");
            return;
        }
        mChapter_id = mChapterIds.toString();
        // Drops the trailing comma, so "12,15," becomes "12,15" for the chapter_ids extra.
        mChapter_id = mChapter_id.substring(0, mChapter_id.length() - 1);
        // The ids, the select-all box and the shown total are reset before PayActivity opens.
        // mChapterPrice keeps its value and is passed as the chapter_price extra.
        mChapterIds = null;
        mCbAllCheck.setChecked(false);
        mTotlePrise.setText("0元");
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("chapter_ids", mChapter_id);
        intent.putExtra("chapter_price", Utils.fenToYuan(mChapterPrice));
        startActivityForResult(intent, Request_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code, including a cancelled payment, reloads the cart so the
        // list matches the server's current state.
        if (requestCode == Request_code) {
            initData();
        }
    }
}
