/*
 * Holds a position and draws a marker there as three stacked circles, sharing one anti-aliased
 * Paint that drawCursor reconfigures before each circle.
 */
package com.obnelor.graffitiview.graffitiViewDraw;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 文件描述：红色涂鸦点实现
 */

public class CursorPoint {
    // 坐标
    public float x, y;
    // 颜色
    public Paint paint;
    // 大小
    private float strokeWidth = 3f;

    public CursorPoint(float x, float y) {
        this.x = x;
        this.y = y;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Takes ints, unlike the float constructor; they widen into the float fields.
     */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Order matters: a translucent white disc of radius 15, then a pinkish fill-and-stroke circle
     * of the same radius over it, then a radius-10 red core drawn last so it shows on top.
     */
    public void drawCursor(Canvas canvas) {
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAAFFFFFF);
        ShapeDrawer.drawCircle(canvas, this.x, this.y, 15f, paint);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(0xAAFF6666);
        ShapeDrawer.drawCircle(canvas, this.x, this.y, 15f, paint);

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xCCFF0033);
        ShapeDrawer.drawCircle(canvas, this.x, this.y, 10f, paint);
    }
}
