/*
 * Shows a full-width drop-down popup holding a MultiLineChooseLayout of category names, and relays
 * its events to one optional listener. setData fills the chooser from each model's category name.
 * Tapping an item forwards only its position. Opening and closing the popup fire the matching show
 * and dismiss callbacks. showPopWindow toggles, so a second call while the popup is showing closes
 * it, and backgroundAlpha dims or restores the host activity's window.
 */
package com.ralnotor.huashun.widgets;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.CategorModel;

import java.util.ArrayList;
import java.util.List;

public class CourseClassPopWindow extends PopupWindow implements MultiLineChooseLayout.onItemClickListener,PopupWindow.OnDismissListener{
    private Activity mContext;
    private onCourseClassPopListener mOnCourseClassPopListener;
    private MultiLineChooseLayout mMultiChoose;

    public void setOnCourseClassPopListener(onCourseClassPopListener onCourseClassPopListener) {
        this.mOnCourseClassPopListener = onCourseClassPopListener;
    }

    public CourseClassPopWindow(Activity context) {
        this.mContext = context;
        init();
    }

    /**
     * Being focusable and touchable outside lets a tap outside the popup or a back press close it,
     * and that close still reaches onDismiss below.
     */
    private void init() {
        View conentView = View.inflate(mContext, R.layout.course_class_popwindow,null);

        mMultiChoose = (MultiLineChooseLayout) conentView.findViewById(R.id.multiChoose);
        mMultiChoose.setOnItemClickListener(this);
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

    public void showPopWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent);
            // The show callback fires only when opening; closing is reported through onDismiss
            // instead.
            if(mOnCourseClassPopListener!=null){mOnCourseClassPopListener.onCourseClassPopShow();}
        } else {
            this.dismiss();
        }
    }

    public interface onCourseClassPopListener{
        void onItemClick(int position);
        void onCourseClassPopShow();
        void onCourseClassPopDismiss();
    }

    public void setData(List<CategorModel> list){
        List<String> stringList=new ArrayList<>();
        // A null or empty list returns before setList, so the chooser keeps whatever items it
        // already had.
        if(list==null||list.size()==0){return;}
        for(CategorModel mode :list){
            stringList.add(mode.getCategory_name());
        }
       mMultiChoose.setList(stringList);
    }

    @Override
    public void onItemClick(int position, String text) {
        if(mOnCourseClassPopListener!=null){mOnCourseClassPopListener.onItemClick(position);}
    }
    @Override
    public void onDismiss() {
        if(mOnCourseClassPopListener!=null){mOnCourseClassPopListener.onCourseClassPopDismiss();}
    }

    /**
     * A position of -1 means no selection and leaves the chooser's current choice unchanged.
     */
    public void setChoosePosition(int position) {
       if(position!=-1){mMultiChoose.setIndexItemSelected(position);}
    }

    /**
     * bgAlpha is written to the activity window, e.g. 0.5f dims everything behind and 1f restores
     * it; nothing in this class resets it on dismiss.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

}
