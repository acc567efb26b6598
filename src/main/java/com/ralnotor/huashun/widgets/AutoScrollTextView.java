package com.ralnotor.huashun.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A one-line text that scrolls from right to left like a marquee, whatever the focus. Call
 * init(WindowManager) after each setText, so the text width is measured again, and
 * startScroll()/stopScroll() to run or pause it.
 */
public class AutoScrollTextView extends TextView {
    /** pixels moved per frame */
    private static final float STEP = 1.5f;

    private String mText = "";
    private float mTextLength;
    private float mViewWidth;
    private float mStep;
    private boolean mIsScrolling;

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Measures the current text. The view width is used once laid out; before that the width of
     * the screen stands in for it.
     */
    public void init(WindowManager windowManager) {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        mText = getText() == null ? "" : getText().toString();
        mTextLength = paint.measureText(mText);
        mViewWidth = getWidth();
        if (mViewWidth == 0 && windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            mViewWidth = metrics.widthPixels;
        }
        // the text starts just outside the right edge
        mStep = 0;
        invalidate();
    }

    public void startScroll() {
        mIsScrolling = true;
        invalidate();
    }

    public void stopScroll() {
        mIsScrolling = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // vertically centred baseline
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = (getHeight() - fm.bottom - fm.top) / 2f;
        canvas.drawText(mText, mViewWidth - mStep, y, paint);
        if (!mIsScrolling) {
            return;
        }
        mStep += STEP;
        // once the whole text has left on the left side it comes in again from the right
        if (mStep > mViewWidth + mTextLength) {
            mStep = 0;
        }
        invalidate();
    }
}
