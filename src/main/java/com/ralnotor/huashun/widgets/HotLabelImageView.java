package com.ralnotor.huashun.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "new" corner label of a course cover: a red triangle in the top-left corner with the
 * word "新" on it. The holders only show or hide it.
 */
public class HotLabelImageView extends View {
    private static final String LABEL = "新";
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public HotLabelImageView(Context context) {
        this(context, null);
    }

    public HotLabelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotLabelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBgPaint.setColor(Color.parseColor("#F44336"));
        mBgPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(0, h);
        mPath.close();
        canvas.drawPath(mPath, mBgPaint);
        // the word sits on the triangle's diagonal axis, turned to run along the hypotenuse
        mTextPaint.setTextSize(Math.min(w, h) / 3f);
        int save = canvas.save();
        canvas.rotate(-45, w / 3f, h / 3f);
        canvas.drawText(LABEL, w / 3f, h / 3f - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
        canvas.restoreToCount(save);
    }
}
