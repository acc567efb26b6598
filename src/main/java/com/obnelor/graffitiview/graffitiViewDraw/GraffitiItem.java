/*
 * Record of one drawn item: pen, shape, stroke width, fill and matrix. Its geometry is held either
 * as a Path or as a start point plus a delta with optional text. Each factory fills one geometry
 * set, leaving the other at null or zero.
 */
package com.obnelor.graffitiview.graffitiViewDraw;

import android.graphics.Matrix;
import android.graphics.Path;

public class GraffitiItem {
    public PenType pen;
    public ShapeType shape;
    public float strokeWidth;
    public FillStyle fill;
    public Path path;
    public float startX;
    public float startY;
    public float deltaX;
    public float deltaY;
    public Matrix matrix;
    public String text;

    public static GraffitiItem createFromPath(PenType pen, ShapeType shape, float strokeWidth, FillStyle fill, Path path, Matrix matrix) {
        GraffitiItem item = new GraffitiItem();
        item.pen = pen;
        item.shape = shape;
        item.strokeWidth = strokeWidth;
        item.fill = fill;
        item.path = path;
        item.matrix = matrix;
        return item;
    }

    /**
     * For items given by a start point and an offset; path stays null. The fill and matrix objects
     * are stored by reference, so later changes to them show in the item.
     */
    public static GraffitiItem createTransformed(PenType pen, ShapeType shape, float strokeWidth, FillStyle fill,
                                          float startX, float startY, float deltaX, float deltaY, Matrix matrix, String text) {
        GraffitiItem item = new GraffitiItem();
        item.pen = pen;
        item.shape = shape;
        item.strokeWidth = strokeWidth;
        item.fill = fill;
        item.startX = startX;
        item.startY = startY;
        item.deltaX = deltaX;
        item.deltaY = deltaY;
        item.matrix = matrix;
        item.text = text;
        return item;
    }

    @Override
    public String toString() {
        // Labels use m-prefixed names, with mColor for fill, not the field names.
        return "{" + "mPen=" + pen + ", mShape=" + shape + ", mStrokeWidth=" + strokeWidth + ", mColor=" + fill + ", mPath=" + path + ", mSx=" + startX + ", mSy=" + startY + ", mDx=" + deltaX + ", mDy=" + deltaY + ", mMatrix=" + matrix + ", text='" + text + '\'' + '}';
    }
}
