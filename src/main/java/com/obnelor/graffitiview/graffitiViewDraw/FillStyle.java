/*
 * Describes how a shape is filled, either by a solid ARGB color or by a Bitmap tiled through a
 * BitmapShader. kind tracks which is active, and each setter switches it. applyToPaint pushes the
 * active choice onto a Paint, and copy duplicates the settings.
 */
package com.obnelor.graffitiview.graffitiViewDraw;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class FillStyle {
    public enum FillKind {COLOR, BITMAP}

    /**
     * The inactive field is not cleared; applyToPaint ignores it until a setter switches kind
     * back.
     */
    private FillKind kind;

    public int color;// The number of the color
    public Bitmap bitmap;// The bitmap
    /**
     * Both modes default to MIRROR; they change only through the three-argument constructor,
     * setBitmapWithTiling or copy.
     */
    private Shader.TileMode horizontalTileMode = Shader.TileMode.MIRROR;
    private Shader.TileMode verticalTileMode = Shader.TileMode.MIRROR;

    // Create a color fill style with the given color.
    public FillStyle(int color) {
        kind = FillKind.COLOR;
        this.color = color;
    }

    // Create a bitmap fill style with the given bitmap.
    public FillStyle(Bitmap bitmap) {
        kind = FillKind.BITMAP;
        this.bitmap = bitmap;
    }

    // Create a bitmap fill style with the given bitmap.
    public FillStyle(Bitmap bitmap, Shader.TileMode horizontalTileMode, Shader.TileMode verticalTileMode) {
        kind = FillKind.BITMAP;
        this.bitmap = bitmap;
        this.horizontalTileMode = horizontalTileMode;
        this.verticalTileMode = verticalTileMode;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        kind = FillKind.COLOR;
        this.color = color;
    }

    public void setBitmap(Bitmap bitmap) {
        kind = FillKind.BITMAP;
        this.bitmap = bitmap;
    }

    public void setBitmapWithTiling(Bitmap bitmap, Shader.TileMode horizontalTileMode, Shader.TileMode verticalTileMode) {
        kind = FillKind.BITMAP;
        this.bitmap = bitmap;
        this.horizontalTileMode = horizontalTileMode;
        this.verticalTileMode = verticalTileMode;
    }

    /**
     * COLOR only sets the paint's color; BITMAP builds a new BitmapShader on each call, with
     * transformMatrix as its local matrix, so the bitmap follows that transform.
     */
    void applyToPaint(Paint paint, Matrix transformMatrix) {
        if (this.kind == FillKind.COLOR) {
            paint.setColor(this.color);
        } else if (this.kind == FillKind.BITMAP) {
            BitmapShader shader = new BitmapShader(this.bitmap, this.horizontalTileMode, this.verticalTileMode);
            shader.setLocalMatrix(transformMatrix);// Set the initial transform matrix
            paint.setShader(shader);
        }
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public FillKind getKind() {
        return this.kind;
    }

    /**
     * The copy points at the same Bitmap object rather than duplicating pixels, and it carries
     * over tile modes even for COLOR styles.
     */
    public FillStyle copy() {
        FillStyle newFillStyle;

        if (kind == FillKind.COLOR) {
            newFillStyle = new FillStyle(color);
        } else {
            newFillStyle = new FillStyle(this.bitmap);
        }

        newFillStyle.horizontalTileMode = this.horizontalTileMode;
        newFillStyle.verticalTileMode = this.verticalTileMode;

        return newFillStyle;
    }
}
