/*
 * Builds a bottom sheet dialog entirely in code. builder creates the window, a scrollable white
 * column for choices and a separate cancel row. addSheetItem only records choices, and show turns
 * the recorded choices into rows before displaying the dialog. builder must run first, because
 * setCancelable, setCanceledOnTouchOutside and show all use the dialog and column it creates.
 * Since show rebuilds the rows each time, the same sheet can be shown again with choices added in
 * between.
 */
package com.ralnotor.huashun.widgets;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnotor.huashun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices that slides up from the bottom of the screen, with a "取消" row under them.
 * Usage: new ActionSheetDialog(ctx).builder().addSheetItem(..)...show(). Tapping a choice closes
 * the sheet and calls its listener with the choice's position (0 for the first added).
 */
public class ActionSheetDialog {
    private final Context mContext;
    private Dialog mDialog;
    private LinearLayout mContent;
    /**
     * Holds the choices in the order they were added; an item's index here is the value passed to
     * its listener.
     */
    private final List<SheetItem> mSheetItems = new ArrayList<>();

    /**
     * The only colour on offer; it is also the fallback for items added with a null colour.
     */
    public enum SheetItemColor {
        TitleGreen(R.color.title_color);

        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    /**
     * Builds the dialog; call it before the other methods.
     */
    public ActionSheetDialog builder() {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by density; at density 2.0 the 8 dp margin is 16 px and each 48
        // dp row is 96 px.
        int margin = (int) (8 * density);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        // The choices sit in a ScrollView so a long list can scroll.
        ScrollView scroll = new ScrollView(mContext);
        mContent = new LinearLayout(mContext);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setBackgroundColor(0xFFFFFFFF);
        scroll.addView(mContent, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT,
                ScrollView.LayoutParams.WRAP_CONTENT));
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView cancel = createRow("取消", 0xFF333333);
        cancel.setBackgroundColor(0xFFFFFFFF);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; no item listener is called.
                mDialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density));
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);

        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrap-content height makes the window a full-width
            // strip along the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        mSheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        setSheetItems();
        mDialog.show();
    }

    private void setSheetItems() {
        // Clearing first keeps repeated show calls from duplicating rows.
        mContent.removeAllViews();
        float density = mContext.getResources().getDisplayMetrics().density;
        for (int i = 0; i < mSheetItems.size(); i++) {
            final int which = i;
            final SheetItem item = mSheetItems.get(i);
            // Dividers go only between rows, never above the first.
            if (i > 0) {
                View divider = new View(mContext);
                divider.setBackgroundColor(0xFFE5E5E5);
                // The cast applies before the division: density 3.0 gives 3 / 2 = 1 px, and
                // density 1.5 gives 0, which max raises to 1.
                mContent.addView(divider, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, (int) density / 2)));
            }
            SheetItemColor color = item.color == null ? SheetItemColor.TitleGreen : item.color;
            TextView row = createRow(item.name, mContext.getResources().getColor(color.colorRes));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the listener is called; a null listener just closes
                    // it.
                    mDialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            mContent.addView(row, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        }
    }

    private TextView createRow(String text, int textColor) {
        TextView row = new TextView(mContext);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        row.setTextColor(textColor);
        // Marks the row as clickable so it receives touch events.
        row.setClickable(true);
        return row;
    }

    /**
     * Holds one recorded choice until show turns it into a row; its color and listener may be
     * null.
     */
    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
