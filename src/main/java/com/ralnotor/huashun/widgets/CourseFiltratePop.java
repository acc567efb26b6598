/*
 * Shows a drop-down filter popup with two choosers, course category and task type, plus a confirm
 * button. Item taps report only positions to the listener. Confirm turns the current selections
 * into a category id, taken from the stored CategoryInfo list, and a type code. It reports both
 * through onConfirmClick and then dismisses. setData has to run before confirm for those values to
 * be computed, and setChoosedPosition restores earlier selections. Show and dismiss are mirrored
 * to the listener.
 */
package com.ralnotor.huashun.widgets;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class CourseFiltratePop extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    private Activity mContext;
    private onCourseFiltratePopListener mOnCourseFiltratePopListener;
    private MultiLineChooseLayout mCourseclass;
    private MultiLineChooseLayout mTasktype;
    private Button mConfirm;
    /**
     * Forwards a category tap as its position only; the matching id is looked up later, when
     * confirm is pressed.
     */
    private MultiLineChooseLayout.onItemClickListener mCourseClassClickListener = new MultiLineChooseLayout.onItemClickListener() {
        @Override
        public void onItemClick(int position, String text) {
            if (mOnCourseFiltratePopListener != null) {
                mOnCourseFiltratePopListener.CourseClassChoosePosition(position);
            }

        }
    };
    private MultiLineChooseLayout.onItemClickListener mTaskTypeClickListener = new MultiLineChooseLayout.onItemClickListener() {
        @Override
        public void onItemClick(int position, String text) {
            if (mOnCourseFiltratePopListener != null) {
                mOnCourseFiltratePopListener.TaskTypePosition(position);
            }
        }
    };
    /**
     * Kept from setData so confirm can map a selected index back to a category id; index i here
     * matches item i of mCourseclass.
     */
    private List<CategoryInfo> mCategoryInfos;
    private List<String> mTasktypes;
    /**
     * Last confirmed values; they persist between confirms and are sent again unchanged when
     * confirm cannot recompute them.
     */
    private String mClass_category_id;
    private String mType;

    public void setOnCourseFiltratePopListener(onCourseFiltratePopListener onCourseFiltratePopListener) {
        this.mOnCourseFiltratePopListener = onCourseFiltratePopListener;
    }

    public CourseFiltratePop(Activity context) {
        this.mContext = context;
        init();
    }

    @Override
    public void onDismiss() {
        if (mOnCourseFiltratePopListener != null) {
            mOnCourseFiltratePopListener.onCourseFiltraPopDismiss();
        }
    }

    private void init() {
        View conentView = View.inflate(mContext, R.layout.course_filtrate_pop, null);
        // 跳转课程类别
        mCourseclass = (MultiLineChooseLayout) conentView.findViewById(R.id.course_class);
        mTasktype = (MultiLineChooseLayout) conentView.findViewById(R.id.task_type);
        mConfirm = (Button) conentView.findViewById(R.id.btn_confirm);
        mConfirm.setOnClickListener(this);
        mCourseclass.setOnItemClickListener(mCourseClassClickListener);
        mTasktype.setOnItemClickListener(mTaskTypeClickListener);
        setOnDismissListener(this);
        // 设置弹出窗体的宽和高
        setContentView(conentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 刷新状态
        update();
    }

    /**
     * Toggle: opens below the anchor and fires the show callback, or closes the popup if it is
     * already showing.
     */
    public void showPopWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent);
            if (mOnCourseFiltratePopListener != null) {
                mOnCourseFiltratePopListener.onCourseFiltraPopShow();
            }
        } else {
            this.dismiss();
        }
    }

    public interface onCourseFiltratePopListener {
        void CourseClassChoosePosition(int position);

        void TaskTypePosition(int position);

        void onCourseFiltraPopShow();

        void onCourseFiltraPopDismiss();

        void onConfirmClick(String classCategoryId, String type);
    }

    /**
     * Both lists are stored before the empty check, so a null or empty category list still
     * replaces the stored data while the chooser keeps its old items; task types are applied only
     * when non-empty.
     */
    public void setData(List<CategoryInfo> categoryInfos, List<String> task_types) {
        this.mCategoryInfos = categoryInfos;
        this.mTasktypes = task_types;
        List<String> stringList = new ArrayList<>();
        if (categoryInfos == null || categoryInfos.size() == 0) {
            return;
        }
        for (CategoryInfo CategoryInfo : categoryInfos) {
            stringList.add(CategoryInfo.getCategory_name());
        }
        mCourseclass.setList(stringList);
        if (task_types != null && task_types.size() > 0) {
            mTasktype.setList(task_types);
        }

    }

    @Override
    public void onClick(View v) {
        // With no listener set, the confirm button neither reports nor closes the popup.
        if (mOnCourseFiltratePopListener != null) {
            // If either list was never set, or no category came, the previous id and type are
            // reported again, or null on first use.
            if (mCategoryInfos != null && mCategoryInfos.size() > 0 && mTasktypes != null) {
                //-1 未选中
                int selectedposition = mCourseclass.getSelectedIndex();
                // With no category selected the first category is used.
                if (selectedposition == -1) {
                    selectedposition = 0;
                }
                // The index must fall within mCategoryInfos, which holds when the chooser was
                // filled from this same list in setData.
                mClass_category_id = mCategoryInfos.get(selectedposition).getClass_category_id();
                int selectedIndex = mTasktype.getSelectedIndex();
                // Task position maps to a type code: 0 or -1 gives "2", 1 gives "0", and 2 gives
                // "1". For example, picking the third task item sends "1". Any other index keeps
                // the previous mType.
                if (selectedIndex == 0 || selectedIndex == -1) {//0不限    -1任务类型不显示
                    mType = "2";
                } else if (selectedIndex == 1) {//1 直播
                    mType = "0";
                } else if (selectedIndex == 2) {//2 录播
                    mType = "1";
                }
            }
            // The dismiss that follows fires onCourseFiltraPopDismiss after this confirm callback.
            mOnCourseFiltratePopListener.onConfirmClick(mClass_category_id, mType);
            dismiss();
        }
    }
    /**
     * An argument of -1 leaves that chooser's selection untouched.
     */
    public void setChoosedPosition(int couseClassPosition, int taskTypePosition) {
        if(couseClassPosition!=-1){mCourseclass.setIndexItemSelected(couseClassPosition);}
        if(taskTypePosition!=-1){
         mTasktype.setIndexItemSelected(taskTypePosition);
        }
    }
}
