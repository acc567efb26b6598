/*
 * Drives the public course list, which opens from the first entry of the home grid. The tests call
 * onLoadMore and onRefresh directly and advance Robolectric's clock so the delayed loads finish.
 * Rows are counted through the adapter and read through rowTexts, which binds each position into a
 * new holder, so rows off screen are read too. The second test turns the server off and on around
 * single requests with offline and online.
 */
package com.ralnotor.huashun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ServerTestBase;
import com.ralnotor.huashun.ui.fragment.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AllCourseActivityTest extends ServerTestBase {

    @Test
    public void pagesToTheLastPageAndFiltersFromPageOne() throws Exception {
        MainActivity2.index = 0;
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.gv_view);
        grid.performItemClick(null, 0, 0);
        // The intent is consumed here and the activity is built from it, so it runs with the
        // extras the grid supplied.
        Intent intent = shadowOf(main).getNextStartedActivity();
        final AllCourseActivity all = Robolectric.buildActivity(AllCourseActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) all.findViewById(R.id.xrcv);
        waitForRows(list, 10);

        // 25 public courses: pages of 10, 10 and 5, then no more
        loadMore(all);
        waitForRows(list, 20);
        loadMore(all);
        waitForRows(list, 25);
        assertEquals("客户关系管理", rowNames(list).get(24));
        loadMore(all);
        assertEquals("再无更多数据...", ShadowToast.getTextOfLatestToast());
        assertEquals(25, list.getAdapter().getItemCount());

        // a category after paging: its courses from page one replace the rows
        click(all.findViewById(R.id.ll_filter_category));
        chooseInPopup("安全生产");
        waitForRows(list, 4);
        assertEquals("安全生产", ((TextView) all.findViewById(R.id.tv_category)).getText().toString());
        assertEquals(names("消防安全常识", "用电安全", "急救知识入门", "安全生产法规"), rowNames(list));

        // a sort keeps the category and starts again from page one
        click(all.findViewById(R.id.ll_filter_sort));
        chooseInPopup("人气排序");
        // The count stays at 4 after a sort, so waitForRows would pass at once; the wait is on the
        // order instead.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowNames(list).get(0).equals("消防安全常识") && rowNames(list).get(1).equals("急救知识入门");
            }
        });
        assertEquals(names("消防安全常识", "急救知识入门", "用电安全", "安全生产法规"), rowNames(list));
        click(all.findViewById(R.id.ll_filter_sort));
        chooseInPopup("时间排序");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowNames(list).get(0).equals("安全生产法规");
            }
        });
        assertEquals(names("安全生产法规", "急救知识入门", "用电安全", "消防安全常识"), rowNames(list));
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        MainActivity2.index = 0;
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ((GridView) main.findViewById(R.id.gv_view)).performItemClick(null, 0, 0);

        // the first page fails: pulling for more finds nothing more, a refresh brings page one
        offline();
        AllCourseActivity all = opened(main, AllCourseActivity.class);
        RecyclerView list = (RecyclerView) all.findViewById(R.id.xrcv);
        waitForLoadingToClose();
        loadMore(all);
        // With page one never loaded, load-more finds nothing and shows the end-of-data toast.
        assertEquals("再无更多数据...", ShadowToast.getTextOfLatestToast());
        online();
        all.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        waitForRows(list, 10);

        // page two fails: the next load-more asks for page two, not page three
        offline();
        loadMore(all);
        waitForLoadingToClose();
        online();
        loadMore(all);
        // 20 rows show page two was asked for again; asking for page three would have added only
        // its 5 rows and left 15.
        waitForRows(list, 20);
    }

    private static void loadMore(AllCourseActivity all) {
        all.onLoadMore();
        // The load is posted with a delay, so the main looper is run 1600 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    private static void waitForRows(final RecyclerView list, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both counts must match: rowNames leaves out rows with no course name, so equal
                // sizes mean every row has bound a name.
                return list.getAdapter().getItemCount() == count && rowNames(list).size() == count;
            }
        });
    }

    private static void chooseInPopup(String text) {
        // Popups sit outside the activity window, so the application's latest popup is read.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(findText(content, text));
    }

    /** The course name each row of the list shows. */
    static List<String> rowNames(RecyclerView list) {
        return rowTexts(list, R.id.tv_course_name);
    }

    /** The text each row of the list shows in the view of that id. */
    @SuppressWarnings("unchecked")
    static List<String> rowTexts(RecyclerView list, int textId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder per position, built with list as parent, means the result does not
            // depend on which rows are laid out.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            TextView name = (TextView) holder.itemView.findViewById(textId);
            // Positions whose view has no such id are skipped, so the result can be shorter than
            // the item count.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Builds a mutable list whose equals compares element by element with rowNames.
     */
    static List<String> names(String... names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            list.add(name);
        }
        return list;
    }
}
