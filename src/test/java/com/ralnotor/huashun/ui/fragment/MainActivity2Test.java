/*
 * Covers MainActivity2's three tabs with Robolectric against the ServerTestBase server. Tab clicks
 * must leave exactly one tab fragment shown. The Home tab must fill its lobby lists once the
 * public endpoints answer. Destroying the activity on the Me tab before the profile reply arrives
 * must not break anything. The static MainActivity2.index is set before each build because it
 * picks the tab the activity opens on.
 */
package com.ralnotor.huashun.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test extends ServerTestBase {

    @Test
    public void opensOnHomeAndSwitchesTabs() throws Exception {
        MainActivity2.index = 0;
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // With index 0 the activity is expected to open on Home.
        assertEquals(FragmentHome.class, visible(main).getClass());

        click(main.findViewById(R.id.tab_me));
        assertEquals(FragmentMe.class, visible(main).getClass());
        click(main.findViewById(R.id.tab_enterprise));
        assertEquals(FragmentOwnEnterprise.class, visible(main).getClass());
        // Choosing Enterprise writes 1 into the static index, the value the next launch reads.
        assertEquals(1, MainActivity2.index);
        click(main.findViewById(R.id.tab_home));
        assertEquals(FragmentHome.class, visible(main).getClass());
    }

    @Test
    public void homeTabShowsTheLobby() throws Exception {
        MainActivity2.index = 0;
        final MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        final RecyclerView hot = (RecyclerView) main.findViewById(R.id.rv_hot_course);
        // Waits for the hot-course list to fill from the lobby reply before checking the other
        // views.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0;
            }
        });
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_one).getVisibility());
        // gv_view is expected to hold four entries.
        assertEquals(4, ((GridView) main.findViewById(R.id.gv_view)).getAdapter().getCount());
        assertTrue(((RecyclerView) main.findViewById(R.id.rv_recommend_course)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) main.findViewById(R.id.rv_recommend_teacher)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void meTabLeftBeforeItsProfileArrives() throws Exception {
        loginAs("13800000001");
        // opened again on the Me tab it was left on, and left at once
        MainActivity2.index = 2;
        // Unlike setup(), this chain skips postCreate and visible, and goes straight to create,
        // start and resume.
        ActivityController<MainActivity2> main = Robolectric.buildActivity(MainActivity2.class).create().start().resume();
        main.pause().stop().destroy();
        // the profile reply comes after the screen is gone
        waitForRequestsToEnd();
    }

    /**
     * Several tab fragments can be attached at once, so the shown tab is the one that is not
     * hidden. Returns null when all are hidden, and fails the test if two are shown.
     */
    private static Fragment visible(MainActivity2 main) {
        Fragment shown = null;
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            boolean tab = fragment instanceof FragmentHome || fragment instanceof FragmentOwnEnterprise
                    || fragment instanceof FragmentMe;
            if (tab && !fragment.isHidden()) {
                assertFalse("two tabs shown", shown != null);
                shown = fragment;
            }
        }
        return shown;
    }
}
