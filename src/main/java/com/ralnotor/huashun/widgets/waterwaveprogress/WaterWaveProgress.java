/*
 * Draws a round progress gauge in three layers: a light disc clipped to a circle, a water region
 * filled from the bottom to a height set by the progress, then a ring and, if enabled, the centred
 * percentage. onSizeChanged builds the clip circle once per size, and every onDraw reuses it.
 * While animation is on, each onDraw advances the wave phase and schedules the next redraw 30 ms
 * later. The wave therefore keeps moving as a self-repeating draw loop until the view is detached.
 */
package com.ralnotor.huashun.widgets.waterwaveprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ralnotor.huashun.R;

/**
 * A round gauge filled with water up to the progress (0-100). The water surface is a sine wave
 * that moves while animateWave() is on; setShowProgress(true) writes "N%" in the middle.
 */
public class WaterWaveProgress extends View {
    /**
     * Upper bound of the progress: setProgress clamps to 0..MAX, and onDraw divides by it to get
     * the water height.
     */
    private static final int MAX = 100;
    /** delay between two wave frames, ms */
    private static final long FRAME_DELAY = 30;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWaterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCirclePath = new Path();
    private final Path mWavePath = new Path();
    private int mProgress;
    private boolean mShowProgress;
    private boolean mAnimating;
    /** phase of the wave, radians */
    private float mPhase;

    public WaterWaveProgress(Context context) {
        this(context, null);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(2 * density);
        mRingPaint.setColor(getResources().getColor(R.color.title_color));
        mBackPaint.setColor(0xFFEAF5FE);
        mWaterPaint.setColor(getResources().getColor(R.color.title_color_qian));
        mTextPaint.setColor(0xFF333333);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setShowProgress(boolean showProgress) {
        mShowProgress = showProgress;
        invalidate();
    }

    /**
     * @param progress 0-100; values outside are clamped
     */
    public void setProgress(int progress) {
        // Example: 150 becomes 100 and -5 becomes 0, so the water level computed in onDraw never
        // leaves the circle.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    /**
     * Starts moving the wave; it moves for as long as the view is drawn.
     */
    public void animateWave() {
        mAnimating = true;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the redraw loop because the next onDraw schedules no further frame; attaching again
        // does not restart it, so animateWave must be called again.
        mAnimating = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCirclePath.reset();
        // Uses the same radius as the inner disc drawn in onDraw so the clip fits it exactly;
        // onDraw relies on this path being built for the current size.
        mCirclePath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - mRingPaint.getStrokeWidth(),
                Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float radius = Math.min(w, h) / 2f;
        float inner = radius - mRingPaint.getStrokeWidth();
        float cx = w / 2f;
        float cy = h / 2f;

        int save = canvas.save();
        canvas.clipPath(mCirclePath);
        canvas.drawCircle(cx, cy, inner, mBackPaint);
        if (mProgress > 0) {
            // water level: the bottom of the circle at 0, its top at 100
            float level = cy + inner - 2 * inner * mProgress / MAX;
            // At full progress the surface is flat, otherwise the wave's troughs would leave gaps
            // under the top of the circle.
            float amplitude = mProgress >= MAX ? 0 : inner / 12;
            // One full sine period spans the circle's diameter.
            float waveLength = 2 * inner;
            mWavePath.reset();
            mWavePath.moveTo(cx - inner, cy + inner);
            // Samples the surface every 2 px across the inner circle; the path starts and ends at
            // the bottom corners, so closing it encloses everything below the wave and the circle
            // clip trims the corners.
            for (float x = cx - inner; x <= cx + inner; x += 2) {
                float y = level + amplitude
                        * (float) Math.sin(2 * Math.PI * (x - cx + inner) / waveLength + mPhase);
                mWavePath.lineTo(x, y);
            }
            mWavePath.lineTo(cx + inner, cy + inner);
            mWavePath.close();
            canvas.drawPath(mWavePath, mWaterPaint);
        }
        // Drops the clip so the ring and the text are drawn in full.
        canvas.restoreToCount(save);
        // Places the stroke's centre half a stroke inside the edge so the whole ring stays within
        // the view's bounds.
        canvas.drawCircle(cx, cy, radius - mRingPaint.getStrokeWidth() / 2, mRingPaint);

        if (mShowProgress) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Shifts the baseline so the text's vertical middle sits on cy: ascent is negative, so
            // -(ascent + descent) / 2 moves it down.
            canvas.drawText(mProgress + "%", cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
        }

        if (mAnimating) {
            // Advances 0.15 rad per 30 ms frame, about 42 frames or 1.3 s per full cycle;
            // subtracting 2π keeps the phase from growing without bound.
            mPhase += 0.15f;
            if (mPhase > 2 * Math.PI) {
                mPhase -= 2 * Math.PI;
            }
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
