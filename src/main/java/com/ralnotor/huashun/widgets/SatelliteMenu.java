package com.ralnotor.huashun.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A corner menu. The first child is the centre button, placed in the bottom-right corner; the
 * other children are the menu items. Tapping the centre button opens the items in a quarter
 * circle around it (from straight up to straight left) or closes them again. Tapping an item
 * reports its position among the items (0 = the second child) and leaves the menu open;
 * resetMeun() closes it.
 */
public class SatelliteMenu extends ViewGroup implements View.OnClickListener {
    private static final long ANIM_DURATION = 250;

    private OnMenuIconClickListener mIconClickListener;
    private boolean mOpen;

    public interface OnMenuIconClickListener {
        void onChildMenuClick(int position);
    }

    public SatelliteMenu(Context context) {
        super(context);
    }

    public SatelliteMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SatelliteMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIconClickListener(OnMenuIconClickListener listener) {
        mIconClickListener = listener;
    }

    /**
     * Closes the menu at once, without animation.
     */
    public void resetMeun() {
        mOpen = false;
        for (int i = 1; i < getChildCount(); i++) {
            View item = getChildAt(i);
            item.animate().cancel();
            item.setTranslationX(0);
            item.setTranslationY(0);
            item.setVisibility(GONE);
        }
        if (getChildCount() > 0) {
            getChildAt(0).setRotation(0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setOnClickListener(this);
            if (i > 0) {
                child.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        int width = r - l;
        int height = b - t;
        View centre = getChildAt(0);
        int cw = centre.getMeasuredWidth();
        int ch = centre.getMeasuredHeight();
        // centre of the centre button
        int cx = width - getPaddingRight() - cw / 2;
        int cy = height - getPaddingBottom() - ch / 2;
        centre.layout(cx - cw / 2, cy - ch / 2, cx + cw / 2, cy + ch / 2);

        int count = getChildCount() - 1;
        int maxItem = 0;
        for (int i = 1; i < getChildCount(); i++) {
            maxItem = Math.max(maxItem, Math.max(getChildAt(i).getMeasuredWidth(), getChildAt(i).getMeasuredHeight()));
        }
        // the items' outer edge touches the top/left edge of this view
        int radius = Math.min(cx - getPaddingLeft(), cy - getPaddingTop()) - maxItem / 2;
        for (int i = 1; i < getChildCount(); i++) {
            View item = getChildAt(i);
            double angle = count == 1 ? Math.PI * 3 / 4 : Math.PI / 2 + (Math.PI / 2) * (i - 1) / (count - 1);
            int x = cx + (int) Math.round(radius * Math.cos(angle));
            int y = cy - (int) Math.round(radius * Math.sin(angle));
            int w = item.getMeasuredWidth();
            int h = item.getMeasuredHeight();
            item.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }

    @Override
    public void onClick(View v) {
        int index = indexOfChild(v);
        if (index == 0) {
            toggle();
        } else if (index > 0 && mIconClickListener != null) {
            mIconClickListener.onChildMenuClick(index - 1);
        }
    }

    private void toggle() {
        mOpen = !mOpen;
        View centre = getChildAt(0);
        centre.animate().rotation(mOpen ? 45 : 0).setDuration(ANIM_DURATION).start();
        for (int i = 1; i < getChildCount(); i++) {
            final View item = getChildAt(i);
            // items fly out from under the centre button and back
            float dx = centre.getLeft() + centre.getWidth() / 2f - (item.getLeft() + item.getWidth() / 2f);
            float dy = centre.getTop() + centre.getHeight() / 2f - (item.getTop() + item.getHeight() / 2f);
            item.animate().cancel();
            if (mOpen) {
                item.setVisibility(VISIBLE);
                item.setTranslationX(dx);
                item.setTranslationY(dy);
                item.animate().translationX(0).translationY(0).setDuration(ANIM_DURATION).start();
            } else {
                item.animate().translationX(dx).translationY(dy).setDuration(ANIM_DURATION)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                item.setVisibility(GONE);
                                item.setTranslationX(0);
                                item.setTranslationY(0);
                            }
                        }).start();
            }
        }
    }
}
