/*
 * Feeds an expandable list of exam groups, where each group's test records are found in a map
 * keyed by the group's class name. Group headers, child counts and child rows all look up their
 * list with that same key, so the map keys must match the group class names. A group whose list is
 * missing or empty reports no children, and its header view is set to GONE. Each header shows a
 * wrong-question practice label with its count capped at "99+", and a tap on the label passes the
 * first record's class id to the registered onExamItemClick.
 */
package com.ralnotor.huashun.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.MyExamModel;
import com.ralnotor.huashun.modle.bean.TestRecordsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的考试：查询错题
 */

public class MyExamAdapter extends BaseExpandableListAdapter {
    /**
     * These start empty, but the constructor and setData may replace them; only a null mGroup is
     * treated as empty, by getGroupCount.
     */
    List<MyExamModel> mGroup = new ArrayList<>();
    Map<String, List<TestRecordsModel>> mMap = new HashMap<>();
    private onExamItemClick mOnExamItemClick;

    public void setOnExamItemClick(onExamItemClick onExamItemClick) {
        mOnExamItemClick = onExamItemClick;
    }

    public interface onExamItemClick {
        /**
         * Receives the class id of the first record in the tapped group.
         */
        void onChildItemClick(String classId);
    }

    public MyExamAdapter(List<MyExamModel> group, Map<String, List<TestRecordsModel>> map) {
        this.mGroup = group;
        this.mMap = map;
    }

    public MyExamAdapter() {}

    @Override
    public int getGroupCount() {
        return mGroup == null ? 0 : mGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String key = mGroup.get(groupPosition).getClass_name();
        List<TestRecordsModel> testRecordsModels = mMap.get(key);

        // A group with no list in the map reports zero children instead of failing.
        return testRecordsModels == null ? 0 : testRecordsModels.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String key = mGroup.get(groupPosition).getClass_name();
        List<TestRecordsModel> testRecordsModels = mMap.get(key);
        return testRecordsModels.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so they change whenever the groups are reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MyExamModel examModel = mGroup.get(groupPosition);
        if (convertView == null) {
            // A reused view is filled again, but its child views are looked up by id on every
            // call.
            convertView = View.inflate(parent.getContext(), R.layout.item_exam_title, null);
        }
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_mulu_title);
        TextView tv_wrong_topic = (TextView) convertView.findViewById(R.id.tv_wrong_topic);
        ImageView iv_arrow = (ImageView) convertView.findViewById(R.id.iv_mulu_arrow);
            String error_number ;
            // A missing error count is treated as "0", which hides the label.
            if (examModel.getError_number()==null)
            {error_number="0";}
        else {error_number=examModel.getError_number();}
        if ("0".equals(error_number)) {
            tv_wrong_topic.setVisibility(View.GONE);
        }else if (error_number.length() > 2) {
            tv_wrong_topic.setVisibility(View.VISIBLE);
            tv_wrong_topic.setText("错题练习(99+)");
        }else {
            tv_wrong_topic.setVisibility(View.VISIBLE);
            tv_wrong_topic.setText("错题练习(" + error_number + ")");
        }
        String courseName;
        // The placeholder title is only for display; the map lookup below still uses the raw class
        // name.
        if (examModel.getClass_name() == null) {
            courseName = "无标题";
        } else {
            courseName = examModel.getClass_name();
        }

        tv_title.setText(courseName);
        // The arrow follows the expansion state that the list passes in.
        if (isExpanded) {
            iv_arrow.setImageResource(R.drawable.arrow_down);
        } else {
            iv_arrow.setImageResource(R.drawable.arrow_right);
        }
        final String key = mGroup.get(groupPosition).getClass_name();
        final List<TestRecordsModel> testRecordsModels = mMap.get(key);
        // An empty group hides its header, and a group with records sets it back to VISIBLE,
        // because a reused view may have been hidden before.
        if (testRecordsModels==null || testRecordsModels.size()==0) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each call, capturing this group's list; the count check
        // guards the get(0) below.
        tv_wrong_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (testRecordsModels != null && testRecordsModels.size()!=0) {
                    if (mOnExamItemClick != null ) {
                        mOnExamItemClick.onChildItemClick(testRecordsModels.get(0).getClass_id());
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String key = mGroup.get(groupPosition).getClass_name();
        List<TestRecordsModel> testRecordsModels = mMap.get(key);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_record, null);
        }
        TestRecordsModel testRecordsModel = testRecordsModels.get(childPosition);
        // A null record hides its row.
        if (testRecordsModel == null) {
            convertView.setVisibility(View.GONE);
        } else {
            TextView tv_exam_score = (TextView) convertView.findViewById(R.id.tv_exam_score);
            TextView tv_exam_time = (TextView) convertView.findViewById(R.id.tv_exam_time);
            TextView tv_exam_count = (TextView) convertView.findViewById(R.id.tv_exam_count);
            ImageView iv_exam_status = (ImageView) convertView.findViewById(R.id.iv_exam_status);
            TextView tv_page_name = (TextView) convertView.findViewById(R.id.tv_page_name);
            TextView tv_pass_scord = (TextView) convertView.findViewById(R.id.tv_exam_pass_score);
            // Each missing field becomes an empty string; scores get the "分" suffix, so "80" is
            // shown as "80分".
            tv_pass_scord.setText(testRecordsModel.getPass_score() == null ? "" : testRecordsModel.getPass_score() + "分");
            tv_page_name.setText(testRecordsModel.getPaper_name() == null ? "" : testRecordsModel.getPaper_name());
            tv_exam_score.setText(testRecordsModel.getScore() == null ? "" : testRecordsModel.getScore() + "分");
            tv_exam_time.setText(testRecordsModel.getCreated_at() == null ? "" : "考试时间：" + testRecordsModel.getCreated_at());
            tv_exam_count.setText(testRecordsModel.getAnswer_count() == null ? "" : "第：" + testRecordsModel.getAnswer_count() + "次");
            // The status icon is set only when a status is present: "1" selects the pass icon and
            // any other value selects the fail icon.
            if (testRecordsModel.getPass_status() != null) {
                iv_exam_status.setImageResource("1".equals(testRecordsModel.getPass_status()) ? R.drawable.ic_exam_pass : R.drawable.ic_exam_unpass);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setData(List<MyExamModel> group, Map<String, List<TestRecordsModel>> map) {
        // Both collections are replaced together so the keys and groups stay paired, and the
        // refresh then rebuilds every header and child.
        this.mGroup = group;
        this.mMap = map;
        notifyDataSetChanged();
    }
}
