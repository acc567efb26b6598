/*
 * Draws one dark gray dashed horizontal line across the view's full width at y = 5. The dashes and
 * gaps are 8 pixels each. The paint and path are rebuilt on every draw.
 */
package com.ralnotor.huashun.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

public class CustomDashedLineView extends View {
    public CustomDashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        Path path = new Path();
        path.moveTo(0, 5);
        path.lineTo(getWidth(), 5);
        // A phase of 1 shifts the start of the dash pattern by one pixel.
        PathEffect effects = new DashPathEffect(new float[]{8, 8}, 1);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
    }
}
