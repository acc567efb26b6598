/*
 * Tests the cart and the orders screens reached from the Me page through openFromMe. Both tests
 * wait on texts or counts before reading state, because the screens load asynchronously. row and
 * group take row views from the adapters, and the orders test keeps using the group view it got
 * for the unpaid order. The pay flow keeps its start intent so the cart can be handed a result as
 * if the pay screen had closed.
 */
package com.ralnotor.huashun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralnotor.huashun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The cart (select, total, delete), paying that stays unpaid, and the orders (tabs, cancel, pay again). */
@RunWith(RobolectricTestRunner.class)
public class CartAndOrdersTest extends MeTestBase {

    @Test
    public void cartSelectsTotalsDeletesAndPayingStaysUnpaid() throws Exception {
        loginAs("13800000001");
        final BuyCartActivity cart = openFromMe(4, BuyCartActivity.class);
        final TextView count = (TextView) cart.findViewById(R.id.tv_chapter_count);
        waitFor(count, "共计3个章节");

        click(cart.findViewById(R.id.tv_pay));
        // With nothing selected, paying stops at a toast, which is read straight after the click.
        assertEquals("请先选择需要购买的章节~", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = (RecyclerView) cart.findViewById(R.id.rcv_buy_cart);
        click(row(rows, 0).findViewById(R.id.cb_section_check));
        click(row(rows, 2).findViewById(R.id.cb_section_check));
        TextView total = (TextView) cart.findViewById(R.id.totle_prise);
        // Rows 0 and 2 are selected, and the total shows their sum with two decimals.
        assertEquals("29.80元", total.getText().toString());

        // Deleting row 1 goes through a confirm dialog, after which the cart reloads with 2
        // chapters.
        click(row(rows, 1).findViewById(R.id.iv_delete_chapter));
        tapInDialog("确定");
        waitFor(count, "共计2个章节");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        click(cart.findViewById(R.id.cb_all_check));
        // The two rows left are the ones already selected, so select-all keeps the same 29.80元
        // total.
        assertEquals("29.80元", total.getText().toString());
        click(cart.findViewById(R.id.tv_pay));
        // The for-result intent is saved so it can be handed back to the cart after the pay
        // attempt.
        ShadowActivity.IntentForResult payIntent = shadowOf(cart).getNextStartedActivityForResult();
        final PayActivity pay = opened(cart, PayActivity.class);
        assertEquals("29.80元", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        click(pay.findViewById(R.id.btn_pay));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "未完成支付".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        TextView payButton = (TextView) pay.findViewById(R.id.btn_pay);
        assertNotEquals("支付成功", payButton.getText().toString());
        assertTrue(payButton.isEnabled());

        // back in the cart, the unpaid chapters are still there
        count.setText("");
        // Result code 0 is the value of Activity.RESULT_CANCELED, and no data is sent.
        shadowOf(cart).receiveResult(payIntent.intent, 0, null);
        waitFor(count, "共计2个章节");
    }

    @Test
    public void ordersAreFilteredCancelledAndStayUnpaid() throws Exception {
        loginAs("13800000001");
        MyOrderActivity orders = openFromMe(5, MyOrderActivity.class);
        final ExpandableListView list = (ExpandableListView) orders.findViewById(R.id.ex_order_list);
        waitForOrders(list, 4);

        click(orders.findViewById(R.id.tv_stay_pay_order));
        waitForOrders(list, 1);
        View unpaid = group(list, 0);
        assertEquals("待付款", ((TextView) unpaid.findViewById(R.id.tv_order_status)).getText().toString());
        click(unpaid.findViewById(R.id.tv_pay_again));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "订单未支付：没有可用的支付服务".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // The same group view built for the unpaid order is used to cancel it.
        click(unpaid.findViewById(R.id.tv_cancle_order));
        waitForOrders(list, 0);
        click(orders.findViewById(R.id.tv_order_colse));
        // The closed tab lists 2 orders, and its first row shows 已关闭.
        waitForOrders(list, 2);
        assertEquals("已关闭", ((TextView) group(list, 0).findViewById(R.id.tv_order_status)).getText().toString());
    }

    private static void waitFor(final TextView view, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    private static void waitForOrders(final ExpandableListView list, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the group count is compared, so row contents may still be changing when
                // this passes.
                return list.getExpandableListAdapter().getGroupCount() == count;
            }
        });
    }

    private static View group(ExpandableListView list, int position) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The adapter builds a new group view with nothing to reuse; it is not taken from the
        // list's laid-out children.
        return adapter.getGroupView(position, false, null, list);
    }
}
