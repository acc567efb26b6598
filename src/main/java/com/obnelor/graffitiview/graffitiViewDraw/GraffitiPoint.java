/*
 * A draggable handle that keeps its current position, the position saved before a move and a
 * drawing origin. It draws itself as two rings plus a tinted disc and answers hit tests.
 * saveLastPosition copies x and y into lastX and lastY, so calling it before moveTo keeps the
 * pre-move position.
 */
package com.obnelor.graffitiview.graffitiViewDraw;

import android.graphics.Canvas;
import android.graphics.Paint;

public class GraffitiPoint {
    // coordinates
    public float x, y;
    // position while start move
    public float lastX, lastY;
    // position while start drawing
    public float originX, originY;
    // point color
    public Paint paint;
    // point size
    private float radius;
    // whether visible or not
    public boolean visible = true;
    /**
     * Picks the disc tint in draw: bluish when selected, reddish otherwise.
     */
    public boolean selected = false;

    public GraffitiPoint(float x, float y, float radius) {
        this.radius = radius;
        this.x = x;
        this.y = y;
        this.originX = x;
        this.originY = y;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(this.radius);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void moveTo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas) {
        // All sizes derive from radius. For example, radius 32 gives an outer ring of radius 20
        // and width 8, an inner ring of radius 17 and width 2, and a disc of radius 16.
        paint.setStrokeWidth(radius / 4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xAA666666);
        ShapeDrawer.drawCircle(canvas, this.x, this.y, radius / 2 + radius / 8, paint);

        paint.setStrokeWidth(radius / 16);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xAAFFFFFF);
        ShapeDrawer.drawCircle(canvas, this.x, this.y, radius / 2 + radius / 32, paint);

        paint.setStyle(Paint.Style.FILL);
        if (!selected) {
            paint.setColor(0x44FF0000);
            ShapeDrawer.drawCircle(canvas, this.x, this.y, radius / 2, paint);
        } else {
            paint.setColor(0x44000088);
            ShapeDrawer.drawCircle(canvas, this.x, this.y, radius / 2, paint);
        }
    }

    public void saveLastPosition(float originX, float originY) {
        this.lastX = this.x;
        this.lastY = this.y;
        this.originX = originX;
        this.originY = originY;
    }

    // hit test: whether (px, py) lies within radius of the point
    public boolean contains(float px, float py) {
        // Compares squared distances to avoid a square root; the hit area uses the full radius,
        // twice that of the drawn disc.
        return ((x - px) * (x - px) + (y - py) * (y - py)) <= radius * radius;
    }
}
