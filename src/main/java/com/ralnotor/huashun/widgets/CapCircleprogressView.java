/*
 * Draws a progress ring with a value and a unit written in its centre. setCurrentProgress and
 * setText only store a clamped value or non-null texts and then invalidate. onDraw fits the
 * largest square into the view and draws the full pale track; above zero, it also draws a
 * round-capped arc over the track. Paint sizes are fixed in the constructor from the display
 * density: an 8 dp stroke, 22 sp value text and 12 sp unit text.
 */
package com.ralnotor.huashun.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralnotor.huashun.R;

/**
 * A ring that fills clockwise from the top with round caps up to the current progress (0-100),
 * with a value and its unit written in the middle (e.g. "35" "分钟").
 */
public class CapCircleprogressView extends View {
    private static final int MAX = 100;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;
    private String mValue = "";
    private String mUnit = "";

    public CapCircleprogressView(Context context) {
        this(context, null);
    }

    public CapCircleprogressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CapCircleprogressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float ring = 8 * density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(ring);
        mTrackPaint.setColor(getResources().getColor(R.color.title_color_qian));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(ring);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(getResources().getColor(R.color.title_color));
        mValuePaint.setColor(getResources().getColor(R.color.title_color));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(22 * getResources().getDisplayMetrics().scaledDensity);
        mUnitPaint.setColor(0xFF666666);
        mUnitPaint.setTextAlign(Paint.Align.CENTER);
        mUnitPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param progress 0-100; values outside are clamped
     */
    public void setCurrentProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setText(String value, String unit) {
        // Null becomes "" so drawText is never given null.
        mValue = value == null ? "" : value;
        mUnit = unit == null ? "" : unit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the ring inside the view. With a 200 x 100 view and a
        // 16 px stroke, size is 100, left is 50, and the oval runs from (58, 8) to (142, 92).
        float half = mTrackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mOval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        if (mProgress > 0) {
            // Starting at -90 degrees puts the start of the arc at the top, and the sweep runs
            // clockwise; progress 25 sweeps 90 degrees, and 100 draws a full circle.
            canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mProgressPaint);
        }
        // value above the centre line, unit below it
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawText(mValue, cx, cy, mValuePaint);
        // The value's baseline sits on the centre, so its glyphs stand above it. Ascent is
        // negative, so subtracting it puts the unit's baseline about one text height below the
        // centre, plus 2 px.
        canvas.drawText(mUnit, cx, cy - mUnitPaint.ascent() + 2, mUnitPaint);
    }
}
