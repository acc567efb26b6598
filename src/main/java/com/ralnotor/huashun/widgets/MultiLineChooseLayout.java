/*
 * Builds one TextView chip per string inside a FlowLayout, so chips wrap onto new rows, and keeps
 * the selection as each chip's own selected state rather than in a separate list. Text colours and
 * backgrounds come from state lists, so setting a chip selected is enough to restyle it. Chip
 * positions are the child indexes they were created with, and setList throws away all chips along
 * with their selection. The single-choice flag is read once from the XML attributes and is final
 * afterwards.
 */
package com.ralnotor.huashun.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralnotor.huashun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapping row of text chips that can be selected. In single-choice mode (the default) a tap
 * selects that chip only; with app:singleChoice="false" a tap toggles the chip. Either way the
 * listener hears the tapped position and text after the selection has changed.
 */
public class MultiLineChooseLayout extends FlowLayout {
    /**
     * From the singleChoice attribute, true when it is absent.
     */
    private final boolean mSingleChoice;
    private onItemClickListener mOnItemClickListener;

    public interface onItemClickListener {
        void onItemClick(int position, String text);
    }

    public MultiLineChooseLayout(Context context) {
        this(context, null);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When built in code attrs is null, and the default of true applies.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiLineChooseLayout);
        mSingleChoice = a.getBoolean(R.styleable.MultiLineChooseLayout_singleChoice, true);
        a.recycle();
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the chips with one per text, none selected.
     */
    public void setList(List<String> list) {
        // A null list leaves the layout with no chips rather than failing.
        removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            addView(createItem(i, list.get(i)));
        }
    }

    public void setIndexItemSelected(int index) {
        // Out-of-range indexes are ignored, as in cancleIndexItemSelected.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        if (mSingleChoice) {
            // Single choice clears every chip first so at most one stays selected; in multi-choice
            // the chip is added to the current selection.
            cancelAllSelectedItems();
        }
        getChildAt(index).setSelected(true);
    }

    public void cancleIndexItemSelected(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        getChildAt(index).setSelected(false);
    }

    public void selectedAllItems() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(true);
        }
    }

    public void cancelAllSelectedItems() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    /**
     * @return the positions of the selected chips, in order
     */
    public ArrayList<Integer> getAllItemSelectedIndex() {
        ArrayList<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    /**
     * @return the position of the (first) selected chip, -1 when none is selected
     */
    public int getSelectedIndex() {
        // Returns the lowest selected index, which in single-choice mode is the only one.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    private TextView createItem(final int position, final String text) {
        float density = getResources().getDisplayMetrics().density;
        final TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setSingleLine(true);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Padding is 12 dp across and 6 dp down, so 24 and 12 px at density 2.
        int ph = (int) (12 * density);
        int pv = (int) (6 * density);
        item.setPadding(ph, pv, ph, pv);
        int selectedColor = getResources().getColor(R.color.title_color);
        // The first matching state set wins: selected chips get white text and all others dark
        // grey; the empty set matches every state, so it has to come last.
        item.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{0xFFFFFFFF, 0xFF666666}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected},
                chipShape(selectedColor, selectedColor, density));
        // Same ordering as the text colours: the unselected white chip with a light grey border is
        // the catch-all and sits after the selected one.
        background.addState(new int[]{}, chipShape(0xFFFFFFFF, 0xFFCCCCCC, density));
        item.setBackgroundDrawable(background);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = (int) (5 * density);
        lp.setMargins(margin, margin, margin, margin);
        item.setLayoutParams(lp);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs after the selection change, so it can read the new state; in
                // single-choice a second tap leaves the chip selected, while in multi-choice it
                // deselects it.
                if (mSingleChoice) {
                    setIndexItemSelected(position);
                } else {
                    item.setSelected(!item.isSelected());
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, text);
                }
            }
        });
        return item;
    }

    private static GradientDrawable chipShape(int fillColor, int strokeColor, float density) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(4 * density);
        shape.setColor(fillColor);
        // The border is at least 1 px, otherwise one dp rounded down: density 1.5 gives 1 px and
        // density 3 gives 3 px.
        shape.setStroke((int) Math.max(1, density), strokeColor);
        return shape;
    }
}
