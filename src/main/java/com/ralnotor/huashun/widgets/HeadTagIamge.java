/*
 * Draws whatever the parent image view draws and then, when the label is on and has non-empty
 * text, an orange pill-shaped badge with white text centred along the bottom edge. The head image
 * is fetched with Glide, showing a default head while loading and on failure. Each label setter
 * redraws at once, so changes show without a layout pass.
 */
package com.ralnotor.huashun.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.ralnotor.huashun.R;

/**
 * A round head image with an optional label (a short text on a rounded badge) across its bottom.
 */
public class HeadTagIamge extends CircleImageView {
    private final Paint mLablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLableTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLableRect = new RectF();
    private boolean mLableVisible;
    private String mLableText;

    public HeadTagIamge(Context context) {
        this(context, null);
    }

    public HeadTagIamge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadTagIamge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        mLablePaint.setColor(Color.parseColor("#FF9800"));
        mLableTextPaint.setColor(Color.WHITE);
        mLableTextPaint.setTextAlign(Paint.Align.CENTER);
        // Default label text is 12 sp, turned into pixels by the scaled density; setLableSize
        // takes pixels directly.
        mLableTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Loads the head image from the url, with the default head while loading or on failure.
     */
    public void loadHeadIamge(Context context, String url) {
        Glide.with(context).load(url).placeholder(R.drawable.user_head_default)
                .error(R.drawable.user_head_default).into(this);
    }

    public void setLableVisible(boolean visible) {
        mLableVisible = visible;
        invalidate();
    }

    /**
     * Text size of the label, in pixels.
     */
    public void setLableSize(int size) {
        mLableTextPaint.setTextSize(size);
        invalidate();
    }

    public void setLableText(String text) {
        mLableText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A hidden label, null text or empty text draws nothing beyond the image.
        if (!mLableVisible || TextUtils.isEmpty(mLableText)) {
            return;
        }
        float textWidth = mLableTextPaint.measureText(mLableText);
        float textHeight = mLableTextPaint.descent() - mLableTextPaint.ascent();
        // Padding is a quarter of the text's line height and the badge gets twice that at each
        // side: with a line height of 16 px and text 40 px wide, padding is 4, so the badge is 56
        // wide and 24 tall.
        float padding = textHeight / 4;
        float cx = getWidth() / 2f;
        float bottom = getHeight();
        // The badge rests on the bottom edge, centred horizontally; text wider than the view makes
        // it spill past both sides.
        mLableRect.set(cx - textWidth / 2 - 2 * padding, bottom - textHeight - 2 * padding,
                cx + textWidth / 2 + 2 * padding, bottom);
        // A radius of half the height makes both ends fully round.
        float radius = mLableRect.height() / 2;
        canvas.drawRoundRect(mLableRect, radius, radius, mLablePaint);
        // Ascent is negative, so subtracting it puts the text's top one padding below the badge
        // top, leaving one padding below it too.
        canvas.drawText(mLableText, cx, mLableRect.top + padding - mLableTextPaint.ascent(), mLableTextPaint);
    }
}
