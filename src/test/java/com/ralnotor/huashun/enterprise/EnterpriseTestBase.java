/*
 * Helpers shared by the enterprise tests. enterpriseTab logs in and builds the main activity on
 * the Enterprise tab, and the other helpers read and drive the view tree by its visible text.
 * texts and find walk the tree depth first in child order and skip any view that is not VISIBLE.
 * clickText uses find to locate the text, then climbs to a view that takes the click. The wait
 * helpers pass conditions to waitUntil, and since waitForText calls texts on each check, every
 * check also moves the main looper 50 ms forward.
 */
package com.ralnotor.huashun.enterprise;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ServerTestBase;
import com.ralnotor.huashun.ui.fragment.MainActivity2;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts at the Enterprise tab as a member and follows the screens it opens. */
public abstract class EnterpriseTestBase extends ServerTestBase {

    /** Logs in as 13800000001 and shows the Enterprise tab once it has loaded. */
    static MainActivity2 enterpriseTab() throws Exception {
        loginAs("13800000001");
        // index is static, so it is reset before the activity is built rather than left at
        // whatever an earlier test set.
        MainActivity2.index = 0;
        final MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        click(main.findViewById(R.id.tab_enterprise));
        // getNextStartedActivity removes each intent it returns, so this empty loop drains
        // everything setup and the tab click started; later checks see only the test's own clicks.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the test's own clicks start is looked at
        }
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) main.findViewById(R.id.tv_studytime_rank)).getText().toString().endsWith("人");
            }
        });
        return main;
    }

    /** The texts shown under view, after the pending layout has run. */
    static List<String> texts(View view) {
        // Runs main-looper tasks due within 50 ms of Robolectric's clock, so adapters and layouts
        // posted by earlier steps have filled the tree before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * A view that is INVISIBLE or GONE is skipped together with all its children, and empty texts
     * are left out.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Clicks the view showing text (or the nearest clickable view holding it) under root. */
    static void clickText(View root, String text) {
        TextView found = find(root, text);
        // The failure message lists every visible text under root, which shows what was there
        // instead.
        assertNotNull("no " + text + " in " + texts(root), found);
        View target = found;
        // If no ancestor is clickable, the climb stops at the top view and that view is clicked
        // anyway.
        while (!target.isClickable() && target.getParent() instanceof View) {
            // Rows of a list or grid take item clicks rather than view clicks, so the row is
            // passed to performItemClick with its position and id 0, and pending main-looper tasks
            // run before returning.
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                list.performItemClick(target, list.getPositionForView(target), 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            target = (View) target.getParent();
        }
        click(target);
    }

    /**
     * Returns the first visible TextView in depth-first child order whose whole text equals text;
     * a partial match does not count, and null means none.
     */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits until a toast with text has been shown. */
    static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so a toast with the same text left over from
                // an earlier step already satisfies the wait.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the texts under view contain text. */
    static void waitForText(final View view, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(view).contains(text);
            }
        });
    }
}
