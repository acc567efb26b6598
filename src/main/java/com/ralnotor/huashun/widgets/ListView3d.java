/*
 * Draws a ListView whose rows look wrapped on a cylinder. Each child is drawn from its
 * drawing-cache bitmap through a 3D matrix built with Camera, in place of its normal draw.
 * drawChild measures how far a row's center lies from the list's vertical middle. prepareMatrix
 * turns that offset into a tilt and a depth, and calculateLight derives a brightness filter from
 * the tilt angle. mCamera, mMatrix and mPaint are shared by all children, so each row overwrites
 * the previous row's matrix and color filter.
 */
package com.ralnotor.huashun.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListView3d  extends ListView {
    /**
     * Lighting terms on a 0–255 scale: an ambient base, plus a diffuse term scaled by the cosine
     * of the tilt, plus a specular term raised to SHININESS.
     */
    private static final int AMBIENT_LIGHT = 55;
    private static final int DIFFUSE_LIGHT = 200;
    private static final float SPECULAR_LIGHT = 70f;
    private static final float SHININESS = 200f;
    private static final int MAX_INTENSITY = 255;
    private final Camera mCamera = new Camera();
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ListView3d(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final Bitmap bitmap = getChildDrawingCache(child);
        final int top = child.getTop();
        final int left = child.getLeft();
        final int halfHeight = child.getHeight() / 2;
        final int halfWidth = child.getWidth() / 2;
        final int drawingPosition = getHeight() / 2;
        final int childCenter = child.getTop() + halfHeight;
        // Positive delta means the row's center sits above the list's middle; negative means
        // below.
        final int delta = drawingPosition - childCenter;
        // Half the list height is used as the radius of the virtual cylinder.
        final int radius = getHeight() / 2;
        prepareMatrix(mMatrix, delta, radius);
        // Rotation happens about the row's own center: the center moves to the origin before the
        // camera transform, moves back after it, and the result is placed at the row's position.
        mMatrix.preTranslate(-halfWidth, -halfHeight);
        mMatrix.postTranslate(halfWidth, halfHeight);
        mMatrix.postTranslate(left, top);
        canvas.drawBitmap(bitmap, mMatrix, mPaint);
        return false;
    }

    private void prepareMatrix(Matrix matrix, int delta, int radius) {
        // The offset is clamped to the radius so that sqrt and acos stay defined. A row at the
        // middle gets z = radius and angle 0; a row at or past the edge gets z = 0 and angle 90.
        // With radius 400 and delta 200, z ≈ 346 and angle = 90 - 60 = 30.
        int distance = Math.min(radius, Math.abs(delta));
        float z = (float) Math.sqrt(radius * radius - distance * distance);
        //计算旋转角度
        double degree = Math.acos((float) distance / radius);
        //转化为角度
        double angle = 90 - (180 / Math.PI * degree);
        mCamera.save();
        // Below the middle, angle a becomes -360 + a (30 → -330); above, it becomes 360 - a (30 →
        // 330). The two halves therefore tilt in opposite directions.
        if (delta < 0) {
            angle = -angle;
            //沿着X轴旋转
            angle = -360 - angle;
            // Depth is radius - z, which is 0 at the middle and radius at the edge, offset by a
            // fixed -150; e.g. 400 - 346 - 150 ≈ -96.
            mCamera.translate(0.0f, 0.0f, radius - z - 150);
            mCamera.rotateX((float) angle);
        } else {
            angle = 360 - angle;
            mCamera.translate(0.0f, 0.0f, radius - z - 150);
            mCamera.rotateX((float) angle);
        }
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // The filter set here is the one used by the drawBitmap call in drawChild for this same
        // row.
        mPaint.setColorFilter(calculateLight((float) angle));
    }

    /**
     * Enables the child's drawing cache the first time it is needed; the cache then stays enabled
     * for later frames.
     */
    private Bitmap getChildDrawingCache(View child) {
        Bitmap bitmap = child.getDrawingCache();//判断是否设置了 保存绘制缓存
        if (bitmap == null) {
            //可以保存绘制缓存
            child.setDrawingCacheEnabled(true);
            //获取绘制缓存之前调用 防止因为尺寸不足缓存不能获取到
            child.buildDrawingCache();
            bitmap = child.getDrawingCache();//获取绘制缓存
        }
        return bitmap;
    }

    /**
     * Only the cosine of the angle matters, and ±330 has the same cosine as 30. At 0°, intensity
     * is 55 + 200 = 255 and specular is 70. At 30°, norm ≈ 0.866, so intensity is 228 and specular
     * is about 0, since 0.866^200 is tiny. Near 90°, intensity falls to 55.
     */
    private LightingColorFilter calculateLight(float degrees) {
        final double arc = Math.PI * degrees / 180d;
        final double norm = Math.cos(arc);
        int intensity = AMBIENT_LIGHT + (int) (DIFFUSE_LIGHT * norm);
        int specular = (int) (SPECULAR_LIGHT * Math.pow(norm, SHININESS));
        if (intensity > MAX_INTENSITY) intensity = MAX_INTENSITY;
        if (specular > MAX_INTENSITY) specular = MAX_INTENSITY;
        final int color = Color.rgb(intensity, intensity, intensity);
        final int specularColor = Color.rgb(specular, specular, specular);
        return new LightingColorFilter(color, specularColor);
    }

}
