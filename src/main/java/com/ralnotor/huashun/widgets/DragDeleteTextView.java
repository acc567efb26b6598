package com.ralnotor.huashun.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * An unread-count badge that can be dragged away: it follows the finger, and released farther
 * than three times its own size from where it started it hides itself; otherwise it springs back.
 * A tap goes to its own click listener, or else to the nearest clickable parent (the item).
 */
public class DragDeleteTextView extends TextView {
    private float mDownX, mDownY;

    public DragDeleteTextView(Context context) {
        super(context);
    }

    public DragDeleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragDeleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                // keep the parents (list, pager) from taking the drag
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - mDownX);
                setTranslationY(event.getRawY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                double distance = Math.sqrt(dx * dx + dy * dy);
                float limit = 3 * Math.max(Math.max(getWidth(), getHeight()),
                        ViewConfiguration.get(getContext()).getScaledTouchSlop());
                setTranslationX(0);
                setTranslationY(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && distance > limit) {
                    setVisibility(INVISIBLE);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && distance < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // a tap: it belongs to the badge's own listener, or else to the item around it
                    if (hasOnClickListeners()) {
                        performClick();
                    } else {
                        ViewParent parent = getParent();
                        while (parent instanceof View) {
                            if (((View) parent).isClickable()) {
                                ((View) parent).performClick();
                                break;
                            }
                            parent = parent.getParent();
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
