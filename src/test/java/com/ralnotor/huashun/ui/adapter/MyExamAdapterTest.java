/*
 * Checks MyExamAdapter under Robolectric. Two exam groups and a map of records keyed by class name
 * go into the adapter. Group and child views are then built with no recycled view, and their
 * texts, visibility and click callback are checked.
 */
package com.ralnotor.huashun.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.MyExamModel;
import com.ralnotor.huashun.modle.bean.TestRecordsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyExamAdapterTest {

    @Test
    public void groupsShowWrongCountAndOpenPracticeForTheirClass() {
        // Error counts are strings. A count of 120 is expected to show as (99+), and a count of 0
        // is expected to hide its group.
        MyExamModel many = group("Java", "120");
        MyExamModel none = group("Go", "0");
        TestRecordsModel record = new TestRecordsModel();
        record.setClass_id("c7");
        record.setScore("85");
        // Records are keyed by class name, so only the Java group has a child, and c7 is the only
        // class id a click can report.
        Map<String, List<TestRecordsModel>> records = new HashMap<>();
        records.put("Java", Arrays.asList(record));
        // Collects the class ids the adapter passes to the listener.
        final List<String> opened = new ArrayList<>();
        MyExamAdapter adapter = new MyExamAdapter(Arrays.asList(many, none), records);
        adapter.setOnExamItemClick(new MyExamAdapter.onExamItemClick() {
            @Override
            public void onChildItemClick(String classId) {
                opened.add(classId);
            }
        });
        // Parent for the built views, with the Robolectric application as its Context.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View first = adapter.getGroupView(0, false, null, parent);
        TextView wrong = (TextView) first.findViewById(R.id.tv_wrong_topic);
        assertEquals("错题练习(99+)", wrong.getText().toString());
        // performClick runs the click listener synchronously, so opened can be checked right away.
        wrong.performClick();
        assertEquals(Arrays.asList("c7"), opened);
        assertEquals(View.GONE, adapter.getGroupView(1, false, null, parent).getVisibility());
        View child = adapter.getChildView(0, 0, true, null, parent);
        assertEquals("85分", ((TextView) child.findViewById(R.id.tv_exam_score)).getText().toString());
    }

    /**
     * Sets only the class name and error count, and leaves every other field at its default.
     */
    private static MyExamModel group(String name, String errors) {
        MyExamModel model = new MyExamModel();
        model.setClass_name(name);
        model.setError_number(errors);
        return model;
    }
}
