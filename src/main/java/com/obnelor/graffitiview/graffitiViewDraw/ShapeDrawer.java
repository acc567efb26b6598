package com.obnelor.graffitiview.graffitiViewDraw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public class ShapeDrawer {
    // Draw a arrow from point (sx, sy) to point (ex, ey) on the given canvas with the given brush.
    public static void drawArrow(Canvas canvas, float sx, float sy, float ex, float ey, Paint brush) {
        double arrowLength = brush.getStrokeWidth();
        double arrowWidth = brush.getStrokeWidth()/2;
        double theta = Math.atan(arrowWidth / 2 / arrowLength);

        double lineLength = Math.sqrt(arrowLength * arrowLength + (arrowWidth / 2) * (arrowWidth / 2)) - 5;
        double[] p_left = rotateVector(ex - sx, ey - sy, theta, true, lineLength);// The coordinates of the left point of the arrow
        double[] p_right = rotateVector(ex - sx, ey - sy, -theta, true, lineLength);// The coordinates of the right point of the arrow
        float x_left = (float)(ex - p_left[0]);// The X coordinate of the left point of the arrow
        float y_left = (float)(ey - p_left[1]);// The Y coordinate of the left point of the arrow
        float x_right = (float)(ex - p_right[0]);// The X coordinate of the right point of the arrow
        float y_right = (float)(ey - p_right[1]);// The Y coordinate of the right point of the arrow
        Path arrow = new Path();
        arrow.moveTo(sx, sy);
        arrow.lineTo(x_left, y_left);
        arrow.lineTo(x_right, y_right);
        arrow.close();
        canvas.drawPath(arrow, brush);

        lineLength = Math.sqrt(arrowLength * arrowLength + arrowWidth * arrowWidth);
        theta = Math.atan(arrowWidth / arrowLength);

        p_left = rotateVector(ex - sx, ey - sy, theta, true, lineLength);// The coordinates of the left point of the arrow
        p_right = rotateVector(ex - sx, ey - sy, -theta, true, lineLength);// The coordinates of the right point of the arrow
        x_left = (float)(ex - p_left[0]);// The X coordinate of the left point of the arrow
        y_left = (float)(ey - p_left[1]);// The Y coordinate of the left point of the arrow
        x_right = (float)(ex - p_right[0]);// The X coordinate of the right point of the arrow
        y_right = (float)(ey - p_right[1]);// The Y coordinate of the right point of the arrow
        arrow = new Path();
        arrow.moveTo(ex, ey);
        arrow.lineTo(x_left, y_left);
        arrow.lineTo(x_right, y_right);
        arrow.close();
        canvas.drawPath(arrow, brush);
    }

    public static void drawCircle(Canvas canvas, float cx, float cy, float radius, Paint brush) {
        canvas.drawCircle(cx, cy, radius, brush);
    }

    public static void drawText(Canvas canvas, float cx, float cy, String str, Paint brush) {
        TextPaint textPaint= new TextPaint();
        textPaint.setColor(brush.getColor());
        textPaint.setTextSize(30);
        textPaint.setAntiAlias(true);
        str = TextUtils.isEmpty(str) ? "" : str;
        StaticLayout layout = new StaticLayout(str, textPaint,3000,
                Layout.Alignment.ALIGN_NORMAL,1.0F,-0.7f,true);

        canvas.save();
        canvas.translate(cx, cy);
        layout.draw(canvas);
        canvas.restore();
    }

    // Rotate the vector (x, y) around origin point by the given theta (counterclockwise).
    // If set scale to true, the rotated vector (xx, yy) will be scaled to (xx * scale, yy * scale).
    public static double[] rotateVector(float x, float y, double theta, boolean scale, double scale_to) {
        double[] result = new double[2];

        result[0] = x * Math.cos(theta) - y * Math.sin(theta);// The x of new vector
        result[1] = x * Math.sin(theta) + y * Math.cos(theta);// The y of new vector

        if (scale == true) {
            double scale_size = Math.sqrt(result[0] * result[0] + result[1] * result[1]);// The size of new vector
            result[0] = (result[0] / scale_size) * scale_to;
            result[1] = (result[1] / scale_size) * scale_to;
        }

        return result;
    }

    // Draw a line from point (sx, sy) to point (ex, ey) on the given canvas with the given brush.
    public static void drawLine(Canvas canvas, float sx, float sy, float ex, float ey, Paint brush) {
        canvas.drawLine(sx, sy, ex, ey, brush);
    }

    public static void drawOval(Canvas canvas, float left, float top, float right, float bottom, Paint brush) {
        RectF rectF = new RectF();
        rectF.left = left;
        rectF.top = top;
        rectF.right = right;
        rectF.bottom = bottom;

        canvas.drawOval(rectF, brush);
    }

    public static void drawRect(Canvas canvas, float lx, float ly, float rx, float ry, Paint brush) {
        if (lx < rx) {
            if (ly < ry) {
                canvas.drawRect(lx, ly, rx, ry, brush);
            } else {
                canvas.drawRect(lx, ry, rx, ly, brush);
            }
        } else {
            if (ly < ry) {
                canvas.drawRect(rx, ly, lx, ry, brush);
            } else {
                canvas.drawRect(rx, ry, lx, ly, brush);
            }
        }
    }
}
