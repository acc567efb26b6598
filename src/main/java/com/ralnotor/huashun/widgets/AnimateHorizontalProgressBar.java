/*
 * Draws a rounded track and a rounded filled part whose width follows a progress value out of 100.
 * setProgress does not draw directly. It animates mShownProgress from its current value to the new
 * target over 300 ms with deceleration, and each animation frame redraws through onDraw.
 */
package com.ralnotor.huashun.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ralnotor.huashun.R;

/**
 * A rounded horizontal progress bar (0-100) that slides to each new progress instead of jumping.
 */
public class AnimateHorizontalProgressBar extends View {
    private static final int MAX = 100;
    private static final long ANIM_DURATION = 300;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /** the progress drawn now, moving towards the last one set */
    private float mShownProgress;
    /**
     * The running animation, kept so that a new setProgress can cancel it.
     */
    private ValueAnimator mAnimator;

    public AnimateHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setColor(0xFFE5E5E5);
        mProgressPaint.setColor(getResources().getColor(R.color.title_color));
    }

    /**
     * @param progress 0-100; values outside are clamped
     */
    public void setProgress(int progress) {
        progress = Math.max(0, Math.min(MAX, progress));
        if (mAnimator != null) {
            // Cancelling and then starting from mShownProgress means a change mid-animation
            // continues from where the bar is drawn, not from the old target. For example, going
            // from 0 to 80 and resetting to 20 when the bar shows 50 slides back from 50 to 20.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mShownProgress, progress);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShownProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // A radius of half the height makes both ends fully rounded.
        float radius = (bottom - top) / 2;
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        if (mShownProgress > 0) {
            // The fill width scales with the shown value: with 200 px between the paddings and a
            // value of 35, right is left + 70. At 0 nothing is drawn, leaving only the track.
            mRect.right = left + (right - left) * mShownProgress / MAX;
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
