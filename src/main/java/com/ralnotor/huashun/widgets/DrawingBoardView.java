/*
 * Records finger strokes into an off-screen bitmap the size of the view and draws that bitmap each
 * frame. In pen mode the stroke in progress lives in a path drawn over the bitmap and is written
 * into the bitmap when the finger lifts. In eraser mode the path is drawn into the bitmap with a
 * clearing paint on every move, so pixels vanish as the finger passes. The bitmap and its canvas
 * exist only after the first non-zero size, and touches are ignored until then.
 */
package com.ralnotor.huashun.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A transparent board laid over a page on which the finger draws. Modes: 0 off (touches go
 * through to the views below), 1 pen (red strokes), 2 eraser (wipes strokes under the finger).
 * clearCanvas() wipes everything.
 */
public class DrawingBoardView extends View {
    private static final int MODE_NONE = 0;
    private static final int MODE_PAINT = 1;
    private static final int MODE_ERASER = 2;

    private final Paint mPenPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint mEraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Path mPath = new Path();
    private Bitmap mBitmap;
    private Canvas mBitmapCanvas;
    private int mMode = MODE_NONE;
    private float mLastX, mLastY;

    public DrawingBoardView(Context context) {
        this(context, null);
    }

    public DrawingBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawingBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke widths are in dp scaled by screen density: 3 dp for the pen and 24 dp for the
        // eraser, so 6 and 48 px at density 2.
        float density = getResources().getDisplayMetrics().density;
        setupStroke(mPenPaint, 3 * density);
        mPenPaint.setColor(Color.RED);
        setupStroke(mEraserPaint, 24 * density);
        // CLEAR sets the covered bitmap pixels to transparent instead of painting a colour over
        // them.
        mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private static void setupStroke(Paint paint, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(width);
    }

    /**
     * @param mode 0 off, 1 pen, 2 eraser
     */
    public void setMode(int mode) {
        mMode = mode;
        // Discards any stroke in progress so it is not carried into the new mode's paint.
        mPath.reset();
    }

    public void clearCanvas() {
        if (mBitmap != null) {
            mBitmap.eraseColor(Color.TRANSPARENT);
        }
        mPath.reset();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects a zero width or height, so a collapsed view keeps its old
        // bitmap.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // keep what was drawn before the size change
        if (mBitmap != null) {
            // The old bitmap is copied at the top-left, so shrinking crops its right and bottom,
            // and its memory is released straight after.
            canvas.drawBitmap(mBitmap, 0, 0, null);
            mBitmap.recycle();
        }
        mBitmap = bitmap;
        mBitmapCanvas = canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        // the pen stroke in progress; eraser strokes go straight into the bitmap
        if (mMode == MODE_PAINT) {
            canvas.drawPath(mPath, mPenPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the rest of the gesture is not sent here, which
        // lets touches reach the views underneath while the board is off.
        if (mMode == MODE_NONE || mBitmapCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        Paint paint = mMode == MODE_ERASER ? mEraserPaint : mPenPaint;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds a curve with the previous point as control and the midpoint to
                // the new point as end, which smooths the line: last (0,0) and now (10,4) end the
                // curve at (5,2).
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                if (mMode == MODE_ERASER) {
                    // The whole path so far is cleared again on each move; clearing the same
                    // pixels twice changes nothing.
                    mBitmapCanvas.drawPath(mPath, paint);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The midpoint curves stop short of the lift point, so a last straight segment
                // reaches it before the path is written into the bitmap and reset.
                mPath.lineTo(x, y);
                mBitmapCanvas.drawPath(mPath, paint);
                mPath.reset();
                break;
        }
        invalidate();
        return true;
    }
}
