/*
 * Draws a bar with a pill-shaped translucent track across the padded width and a gradient fill
 * from the left in proportion progress / max. setMax and setProgress only store values and post a
 * redraw. onSizeChanged builds the gradient for the current width, and onDraw computes the fill
 * each frame.
 */
package com.example.admin.eclassdemo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin horizontal progress bar: a translucent rounded track, filled from the left with a blue
 * gradient in the ratio progress / max. Used for the position of the playing audio courseware.
 */
public class ShaderProgressBar extends View {
    /**
     * ARGB white at alpha 0x66, about 40% opaque.
     */
    private static final int TRACK_COLOR = 0x66FFFFFF;
    private static final int START_COLOR = Color.parseColor("#4CC5FC");
    private static final int END_COLOR = Color.parseColor("#2E9BF0");

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMax = 100;
    private int mProgress;

    public ShaderProgressBar(Context context) {
        this(context, null);
    }

    public ShaderProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShaderProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setColor(TRACK_COLOR);
        // This is a plain colour until onSizeChanged sets the gradient shader on this paint.
        mProgressPaint.setColor(END_COLOR);
    }

    public void setMax(int max) {
        mMax = max;
        // postInvalidate lets these setters be called off the UI thread.
        postInvalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the whole view width in view coordinates, so a half-filled bar shows
        // only the first half of the colour run.
        mProgressPaint.setShader(new LinearGradient(0, 0, w, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // A radius of half the height turns both ends into semicircles.
        float radius = (bottom - top) / 2;
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);

        // With a non-positive max or progress only the track is drawn, which also avoids dividing
        // by zero.
        if (mMax <= 0 || mProgress <= 0) {
            return;
        }
        // For example, progress 30 and max 120 give 0.25, so a 200 px padded width fills 50 px.
        // Progress above max is capped at a full bar.
        float ratio = Math.min(1f, (float) mProgress / mMax);
        mRect.set(left, top, left + (right - left) * ratio, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
    }
}
