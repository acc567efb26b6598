package com.ralnotor.huashun.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ServerTestBase;
import com.ralnotor.huashun.ui.fragment.MainActivity2;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/**
 * The Me jobs change the account (its profile, its phone, its cart and orders), so each test starts and leaves the
 * API stand-in as its seed has it: it is started again on the same port. Screens are opened as the user opens them,
 * from the Me tab.
 */
public abstract class MeTestBase extends ServerTestBase {

    @Before
    @After
    public void restartServer() {
        int port = server.port();
        server.stop();
        server = ApiServer.start(port);
    }

    /** Taps the Me tab's menu entry at this position and opens the screen it starts. */
    static <T extends Activity> T openFromMe(int position, Class<T> screen) {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        click(main.findViewById(R.id.tab_me));
        ListView menus = (ListView) main.findViewById(R.id.lv_menus);
        menus.performItemClick(menus.getAdapter().getView(position, null, menus), position, 0);
        return opened(main, screen);
    }

    /** Whether the screen shows this text, once laid out. */
    static boolean shows(Activity screen, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return LoginActivityTest.findText(screen.getWindow().getDecorView(), text) != null;
    }

    /** The list's row at this position, once laid out. */
    static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the text in the dialog shown last. */
    static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(LoginActivityTest.findText(dialog.getWindow().getDecorView(), text));
    }
}
