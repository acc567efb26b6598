package com.ralnotor.huashun.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView with an elastic edge: pulled past its top or bottom, the content follows the
 * finger at half speed, and springs back when released.
 */
public class SpringScrollview extends ScrollView {
    private static final long SPRING_BACK_DURATION = 300;

    private float mLastY;

    public SpringScrollview(Context context) {
        super(context);
    }

    public SpringScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpringScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View inner = getChildCount() > 0 ? getChildAt(0) : null;
        if (inner == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                inner.animate().cancel();
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - mLastY;
                mLastY = y;
                float translation = inner.getTranslationY();
                int range = Math.max(0, inner.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
                boolean atTop = getScrollY() <= 0;
                boolean atBottom = getScrollY() >= range;
                if (translation != 0 || (atTop && dy > 0) || (atBottom && dy < 0)) {
                    float next = translation + dy / 2;
                    // the content may not cross back over its resting place
                    if ((translation > 0 && next < 0) || (translation < 0 && next > 0)) {
                        next = 0;
                    }
                    inner.setTranslationY(next);
                    if (next != 0 || translation != 0) {
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inner.getTranslationY() != 0) {
                    inner.animate().translationY(0).setDuration(SPRING_BACK_DURATION).start();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
