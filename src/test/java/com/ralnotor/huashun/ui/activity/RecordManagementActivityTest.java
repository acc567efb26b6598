/*
 * Checks the recordings manager opened from the Me tab: renaming, playing, sharing and deleting
 * entries. recorded writes a file and adds a matching database row through RecordVedioFileDao, so
 * the manager lists two recordings. MeTestBase's row lays the list out and returns a row's view so
 * that its buttons can be clicked, and shows idles the main looper before it looks for text. Row 0
 * is the first file added and row 1 the second.
 */
package com.ralnotor.huashun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.db.dao.RecordVedioFileDao;
import com.ralnotor.huashun.modle.dbbean.RecordVedioEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** The recordings manager: rename, delete, share and play what was recorded. */
@RunWith(RobolectricTestRunner.class)
public class RecordManagementActivityTest extends MeTestBase {

    @Test
    public void recordingsAreRenamedPlayedSharedAndDeleted() throws Exception {
        loginAs("13800000001");
        File first = recorded("20240501_090000.mp4");
        File second = recorded("20240502_100000.mp4");
        // Position 6 of the Me menu opens the manager.
        final RecordManagementActivity manager = openFromMe(6, RecordManagementActivity.class);
        RecyclerView rows = (RecyclerView) manager.findViewById(R.id.rcv_record_manager);
        assertTrue(shows(manager, first.getName()));
        assertTrue(shows(manager, second.getName()));

        // rename: an empty name is refused and the dialog stays
        click(row(rows, 0).findViewById(R.id.iv_edit));
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        // An empty name is refused with a toast and the dialog stays open.
        click(rename.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("请先输入文件名...", ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        ((EditText) shadowOf(rename).getView()).setText("第一课");
        click(rename.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(rename.isShowing());
        assertTrue(shows(manager, "第一课"));

        click(row(rows, 0).findViewById(R.id.ll_item));
        Intent play = shadowOf(manager).getNextStartedActivity();
        assertEquals(CourseVedioPlayActivity.class.getName(), play.getComponent().getClassName());
        // The play intent carries the file path, which the rename does not change.
        assertEquals(first.getPath(), play.getStringExtra("url"));

        click(row(rows, 1).findViewById(R.id.iv_share));
        Intent chooser = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing wraps an ACTION_SEND intent, with the file's Uri as its stream, in a chooser.
        assertEquals(Uri.fromFile(second), share.getParcelableExtra(Intent.EXTRA_STREAM));

        click(row(rows, 1).findViewById(R.id.iv_delete));
        // Deleting asks for confirmation; the toast marks the end of the deletion.
        tapInDialog("确定");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "删除成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(second.exists());
        assertFalse(shows(manager, second.getName()));
        // Both the file and its database row are gone, which leaves one record.
        assertEquals(1, new RecordVedioFileDao(manager).queryAllVedioFiles().size());
    }

    /** A recording as RecordService leaves it: the file, and its row. */
    private static File recorded(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        FileOutputStream out = new FileOutputStream(file);
        // Four bytes are enough, since the manager needs an existing file rather than a playable
        // one.
        out.write(new byte[]{0, 0, 0, 24});
        out.close();
        RecordVedioEntity entity = new RecordVedioEntity();
        entity.setFile_name(name);
        entity.setFile_path(file.getPath());
        entity.setFile_time("2024-05-01 09:00:00");
        new RecordVedioFileDao(RuntimeEnvironment.getApplication()).addVedioRecord(entity);
        return file;
    }
}
