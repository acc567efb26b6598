/*
 * Shows one whiteboard page and lets the user draw on it. Objects live in mPathMap keyed by id.
 * Room calls change the map under its lock from any thread, mark the layer dirty and post a
 * redraw. onDraw rebuilds the mLayer bitmap from the map only when dirty, then draws the image and
 * the layer through the fit transform and the user's zoom and move. Touches are mapped to page
 * pixels and grow mDrawing through startDrawing, moveDrawing and finishDrawing. When finished, the
 * object is stored under a new id.
 */
package com.obnelor.graffitiview.graffitiViewDraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.obnelor.graffitiview.bean.GraffitiPathPage;
import com.obnelor.graffitiview.bean.WhiteBoardBean;
import com.obnelor.graffitiview.util.ColorUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Whiteboard page: the page image with a drawing layer over it. Objects come from the room
 * (setDrawPaint*, removed by undoServer / clearService) or from the user's finger when the view
 * gets touch events; a finished pen stroke or shape is reported through
 * GraffitiViewCallback.onRawMessage as a whiteboard "addobject" command.
 * Object coordinates are page image pixels. The image is fitted and centred in the view, then
 * moved and zoomed by setTrans / setScale.
 */
public class GraffitiView extends View {
    // page the teacher is on
    public int mTeacherCurrentPage;

    private final GraffitiViewCallback mCallback;
    private final Bitmap mBitmap;
    /**
     * The layer has the page image's pixel size, so objects are drawn in page coordinates; it
     * stays transparent where nothing is drawn so the image shows through.
     */
    private final Bitmap mLayer;
    private final Canvas mLayerCanvas;
    /**
     * Volatile because room calls set it on other threads while onDraw reads and clears it on the
     * UI thread.
     */
    private volatile boolean mLayerDirty = true;
    /**
     * Makes onReady fire only once, and blocks touches until the fit values exist.
     */
    private boolean mReady;

    // objects of this page by object id, in drawing order
    private final Map<String, PacketBody> mPathMap = new LinkedHashMap<String, PacketBody>();

    private PenType mPen = PenType.HAND;
    private ShapeType mShape = ShapeType.HAND_WRITE;
    private float mPaintSize = 3.0f;
    /**
     * Stroke width for room objects that bring no usable size of their own.
     */
    private float mPaintSizePost = 3.0f;
    private int mColor = Color.RED;
    private String mColorName = "";
    private boolean mIsDrawableOutside;
    private boolean mJustDrawOriginal;
    /**
     * Any value not above zero turns the magnifier off.
     */
    private float mAmplifierScale = -1;

    // image fitted into the view
    private float mCentreScale = 1, mCentreTransX, mCentreTransY;
    // user zoom and move
    private float mScale = 1, mTransX, mTransY;

    // file and page drawn on
    private String mFileId;
    private String mFileDir;
    private int mCurrentPage;
    private int mPageNum;

    private volatile CursorPoint mCursor;

    // object being drawn by the user
    private PacketBody mDrawing;
    private List<PointF> mPoints;
    private float mLastX, mLastY;
    /**
     * Static, so ids from nextObjId keep increasing across every GraffitiView in the process.
     */
    private static int sLastObjId;

    private final Paint mPaint = new Paint();
    private final Path mAmplifierPath = new Path();

    public GraffitiView(Context context, Bitmap bitmap, Bitmap.Config drawConfig, GraffitiViewCallback callback) {
        super(context);
        mBitmap = bitmap;
        mCallback = callback;
        // The caller picks the layer's pixel config; its size always follows the page image.
        mLayer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), drawConfig);
        mLayerCanvas = new Canvas(mLayer);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float bw = mBitmap.getWidth();
        float bh = mBitmap.getHeight();
        // Worked example: a 1000x500 image in an 800x600 view gives scale min(0.8, 1.2) = 0.8, an
        // 800x400 image, transX 0 and transY 100.
        mCentreScale = Math.min(w / bw, h / bh);
        mCentreTransX = (w - bw * mCentreScale) / 2;
        mCentreTransY = (h - bh * mCentreScale) / 2;
        if (!mReady && w > 0 && h > 0) {
            mReady = true;
            mCallback.onReady();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layer is rebuilt only after an object change, so zooming and moving just redraw the
        // cached bitmap.
        if (mLayerDirty) {
            renderLayer();
        }
        canvas.save();
        canvas.translate(getAllTransX(), getAllTransY());
        // Translating and then scaling maps a page point p to trans + p * scale on screen, which
        // is what toX and toY invert.
        canvas.scale(getAllScale(), getAllScale());
        drawPage(canvas);
        CursorPoint cursor = mCursor;
        if (cursor != null) {
            // The clip keeps the cursor from being drawn beyond the page image.
            canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            cursor.drawCursor(canvas);
        }
        canvas.restore();

        // The magnifier is drawn after restore, in view coordinates, and only while the user is
        // drawing.
        if (mDrawing != null && mAmplifierScale > 0) {
            drawAmplifier(canvas);
        }
    }

    private void drawPage(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, null);
        if (!mJustDrawOriginal) {
            canvas.drawBitmap(mLayer, 0, 0, null);
        }
    }

    // Magnified view of the page around the finger, in the top left corner
    private void drawAmplifier(Canvas canvas) {
        // The circle's radius is one sixth of the shorter view side, and it sits against the top
        // left corner.
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        float scale = getAllScale() * mAmplifierScale;
        canvas.save();
        mAmplifierPath.reset();
        mAmplifierPath.addCircle(radius, radius, radius, Path.Direction.CW);
        canvas.clipPath(mAmplifierPath);
        canvas.drawColor(Color.WHITE);
        // This places page point (mLastX, mLastY) at the circle centre: radius - lastX * scale +
        // lastX * scale = radius.
        canvas.translate(radius - mLastX * scale, radius - mLastY * scale);
        canvas.scale(scale, scale);
        drawPage(canvas);
        canvas.restore();
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.GRAY);
        canvas.drawCircle(radius, radius, radius, mPaint);
    }

    private void renderLayer() {
        // The flag is cleared before drawing, so an object change arriving mid-render sets it
        // again and is drawn on the next frame.
        mLayerDirty = false;
        mLayer.eraseColor(Color.TRANSPARENT);
        List<PacketBody> bodies;
        synchronized (mPathMap) {
            // The values are copied under the lock and drawn outside it, so room threads are not
            // held up and iteration never meets a concurrent change.
            bodies = new ArrayList<PacketBody>(mPathMap.values());
        }
        for (PacketBody body : bodies) {
            drawBody(mLayerCanvas, body);
        }
        // The object in progress is drawn last, on top of the stored ones.
        if (mDrawing != null) {
            drawBody(mLayerCanvas, mDrawing);
        }
    }

    private void drawBody(Canvas canvas, PacketBody body) {
        GraffitiItem item = body.item;
        float sx = item.startX;
        float sy = item.startY;
        // The end point is start plus delta; the delta is negative when the drag went left or up.
        float ex = item.startX + item.deltaX;
        float ey = item.startY + item.deltaY;

        // The inner fill is drawn before the outline so the outline stays visible, and only hollow
        // rects and ovals use it.
        if (body.innerFill != null) {
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.FILL);
            body.innerFill.applyToPaint(mPaint, item.matrix);
            if (item.shape == ShapeType.HOLLOW_RECT) {
                ShapeDrawer.drawRect(canvas, sx, sy, ex, ey, mPaint);
            } else if (item.shape == ShapeType.HOLLOW_OVAL) {
                // Oval bounds are normalised with min and max because the drag can run in any
                // direction.
                ShapeDrawer.drawOval(canvas, Math.min(sx, ex), Math.min(sy, ey), Math.max(sx, ex), Math.max(sy, ey), mPaint);
            }
        }

        Paint paint = mPaint;
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(item.strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (item.pen == PenType.ERASER) {
            // CLEAR wipes earlier objects' pixels in the layer to transparent, so the page image
            // shows there again.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else if (item.fill != null) {
            item.fill.applyToPaint(paint, item.matrix);
        }

        switch (item.shape) {
            case HAND_WRITE:
                canvas.drawPath(item.path, paint);
                break;
            case ARROW:
                paint.setStyle(Paint.Style.FILL);
                ShapeDrawer.drawArrow(canvas, sx, sy, ex, ey, paint);
                break;
            case LINE:
                ShapeDrawer.drawLine(canvas, sx, sy, ex, ey, paint);
                break;
            case FILL_CIRCLE:
                paint.setStyle(Paint.Style.FILL);
                // The circle is centred on the start point with the drag length as radius; from
                // (10,10) to (13,14) gives radius 5.
                ShapeDrawer.drawCircle(canvas, sx, sy, (float) Math.hypot(ex - sx, ey - sy), paint);
                break;
            case HOLLOW_CIRCLE:
                ShapeDrawer.drawCircle(canvas, sx, sy, (float) Math.hypot(ex - sx, ey - sy), paint);
                break;
            case FILL_RECT:
                paint.setStyle(Paint.Style.FILL);
                ShapeDrawer.drawRect(canvas, sx, sy, ex, ey, paint);
                break;
            case HOLLOW_RECT:
                ShapeDrawer.drawRect(canvas, sx, sy, ex, ey, paint);
                break;
            case HOLLOW_OVAL:
                ShapeDrawer.drawOval(canvas, Math.min(sx, ex), Math.min(sy, ey), Math.max(sx, ex), Math.max(sy, ey), paint);
                break;
            case TEXT_BOX:
                drawText(canvas, body, paint);
                break;
        }
    }

    private void drawText(Canvas canvas, PacketBody body, Paint paint) {
        if (body.item.text == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        // A font size that is not positive falls back to 30.
        paint.setTextSize(body.fontSize > 0 ? body.fontSize : 30);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        // Ascent is negative, so subtracting it puts the first baseline low enough for the text
        // top to meet the box top.
        float y = Math.min(body.item.startY, body.item.startY + body.item.deltaY) - metrics.ascent;
        float x = Math.min(body.item.startX, body.item.startX + body.item.deltaX);
        for (String line : body.item.text.split("\n")) {
            canvas.drawText(line, x, y, paint);
            y += lineHeight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused until onSizeChanged has set the fit values that toX and toY rely on.
        if (!mReady) {
            return false;
        }
        float x = toX(event.getX());
        float y = toY(event.getY());
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the image is refused unless outside drawing is on, and returning
                // false means the rest of that gesture never reaches this view.
                if (!mIsDrawableOutside && (x < 0 || y < 0 || x > mBitmap.getWidth() || y > mBitmap.getHeight())) {
                    return false;
                }
                startDrawing(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrawing != null) {
                    moveDrawing(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDrawing != null) {
                    moveDrawing(x, y);
                    finishDrawing();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel throws away the unfinished object without storing or sending it.
                mDrawing = null;
                mLayerDirty = true;
                invalidate();
                break;
        }
        return true;
    }

    private void startDrawing(float x, float y) {
        // The COPY pen gets a fill built from the page image; all other pens get the current
        // colour.
        FillStyle fill = mPen == PenType.COPY ? new FillStyle(mBitmap) : new FillStyle(mColor);
        // The text box tool draws as a freehand stroke.
        ShapeType shape = mShape == ShapeType.TEXT_BOX ? ShapeType.HAND_WRITE : mShape;
        GraffitiItem item;
        if (shape == ShapeType.HAND_WRITE) {
            Path path = new Path();
            path.moveTo(x, y);
            // This gives a tap with no movement a segment at the first touch point.
            path.lineTo(x, y);
            item = GraffitiItem.createFromPath(mPen, shape, mPaintSize, fill, path, new Matrix());
        } else {
            item = GraffitiItem.createTransformed(mPen, shape, mPaintSize, fill, x, y, 0, 0, new Matrix(), null);
        }
        // The id stays 0 until finishDrawing assigns a real one.
        mDrawing = new PacketBody(0, item);
        mPoints = new ArrayList<PointF>();
        mPoints.add(new PointF(x, y));
        mLastX = x;
        mLastY = y;
        mLayerDirty = true;
        invalidate();
    }

    private void moveDrawing(float x, float y) {
        GraffitiItem item = mDrawing.item;
        if (item.shape == ShapeType.HAND_WRITE) {
            // Each quad uses the previous point as control and the midpoint as end, which smooths
            // the stroke. For example, last (0,0) and new (10,4) end the curve at (5,2). The raw
            // point is still kept for the message.
            item.path.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
            mPoints.add(new PointF(x, y));
        } else {
            // Shapes only update the delta, so the start stays at the touch-down point.
            item.deltaX = x - item.startX;
            item.deltaY = y - item.startY;
        }
        mLastX = x;
        mLastY = y;
        mLayerDirty = true;
        invalidate();
    }

    private void finishDrawing() {
        PacketBody body = mDrawing;
        mDrawing = null;
        if (body.item.shape == ShapeType.HAND_WRITE) {
            // quadTo stops at a midpoint, so the stroke is finished with a line to the real last
            // point.
            body.item.path.lineTo(mLastX, mLastY);
        }
        body.objid = nextObjId();
        synchronized (mPathMap) {
            // The finished object is stored before the message is built, so it stays on the page
            // even when no message is sent.
            mPathMap.put(String.valueOf(body.objid), body);
        }
        mLayerDirty = true;
        invalidate();

        String message = buildAddObjectMessage(body, mPoints);
        if (message != null) {
            mCallback.onRawMessage(message);
        }
    }

    private static synchronized int nextObjId() {
        // The new id is the larger of last + 1 and the clock masked to a positive int, so ids rise
        // even within one millisecond. For example, last 500 and clock 400 give 501.
        sLastObjId = Math.max(sLastObjId + 1, (int) (System.currentTimeMillis() & 0x7FFFFFFF));
        return sLastObjId;
    }

    // "addobject" for a pen stroke or a shape the room knows; null for the other pens and shapes
    private String buildAddObjectMessage(PacketBody body, List<PointF> points) {
        GraffitiItem item = body.item;
        // Only the HAND pen is reported; eraser, copy and other pen objects stay local.
        if (item.pen != PenType.HAND) {
            return null;
        }
        try {
            JSONObject whiteboard = new JSONObject();
            whiteboard.put("subcommand", "addobject");
            if (item.shape == ShapeType.HAND_WRITE) {
                whiteboard.put("objtype", "pen");
                JSONArray objdata = new JSONArray();
                for (PointF point : points) {
                    objdata.put(new JSONObject().put("x", point.x).put("y", point.y));
                }
                // The point count includes the touch-down point, one more than the number of
                // moves.
                whiteboard.put("pointcount", points.size());
                whiteboard.put("objdata", objdata);
            } else {
                String shapeType = shapeName(item.shape);
                if (shapeType == null) {
                    // Shapes with no room name, such as circles, filled rects and arrows, are not
                    // reported.
                    return null;
                }
                whiteboard.put("objtype", "shape");
                whiteboard.put("shapetype", shapeType);
                JSONObject rect = new JSONObject();
                rect.put("left", item.startX);
                rect.put("top", item.startY);
                rect.put("right", item.startX + item.deltaX);
                rect.put("bottom", item.startY + item.deltaY);
                whiteboard.put("rect", rect);
            }
            whiteboard.put("objid", body.objid);
            whiteboard.put("colour", ColorUtil.toHex(item.fill.getColor()));
            whiteboard.put("linewidth", (int) item.strokeWidth);
            whiteboard.put("fileid", wireFileId());
            whiteboard.put("filedir", mFileDir);
            whiteboard.put("currentpage", mCurrentPage);
            whiteboard.put("pagenum", mPageNum);

            JSONObject message = new JSONObject();
            message.put("type", "whiteboard");
            message.put("whiteboard", whiteboard);
            return new JSONObject().put("message", message).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // file ids are numbers on the wire
    private Object wireFileId() {
        try {
            // For example, "12" is sent as the number 12. A non-numeric id, including null, falls
            // into the catch and is returned as it is.
            return Integer.parseInt(mFileId);
        } catch (NumberFormatException e) {
            return mFileId;
        }
    }

    private static String shapeName(ShapeType shape) {
        switch (shape) {
            case HOLLOW_RECT:
                return "emptyrect";
            case HOLLOW_OVAL:
                return "emptyellipse";
            case LINE:
                return "line";
            default:
                return null;
        }
    }

    /**
     * This maps room names back to the three shape types shapeName produces, and returns null for
     * any other name.
     */
    private static ShapeType shapeType(String name) {
        if ("emptyrect".equals(name)) {
            return ShapeType.HOLLOW_RECT;
        } else if ("emptyellipse".equals(name)) {
            return ShapeType.HOLLOW_OVAL;
        } else if ("line".equals(name)) {
            return ShapeType.LINE;
        }
        return null;
    }

    private void putBody(PacketBody body) {
        synchronized (mPathMap) {
            // The id's string form is the key, matching setDrawPaint and undoServer, so an object
            // with an existing id replaces the old one in place.
            mPathMap.put(String.valueOf(body.objid), body);
        }
        mLayerDirty = true;
        postInvalidate();
    }

    // Point index of a stroke from the room: point 0 starts the stroke, each point adds a segment
    public void setDrawPaint(float previousX, float previousY, float currentX, float currentY, int count, int index,
                             int color, float size, int objid) {
        String key = String.valueOf(objid);
        PacketBody body;
        synchronized (mPathMap) {
            body = mPathMap.get(key);
            // An unknown id starts a new path at the previous point, so a stroke whose first
            // points were missed still draws from there. Index 0 with a known id replaces the old
            // stroke.
            if (index == 0 || body == null) {
                Path path = new Path();
                path.moveTo(previousX, previousY);
                GraffitiItem item = GraffitiItem.createFromPath(PenType.HAND, ShapeType.HAND_WRITE,
                        size > 0 ? size : mPaintSizePost, new FillStyle(color), path, null);
                body = new PacketBody(objid, item);
                mPathMap.put(key, body);
            }
            // Each call adds one segment: points A, B, C arrive as (A,B) at index 0 and then (B,C)
            // at index 1.
            body.item.path.lineTo(currentX, currentY);
        }
        mLayerDirty = true;
        postInvalidate();
    }

    // Shape from the room: "emptyrect", "emptyellipse" or "line" (from left,top to right,bottom)
    public void setDrawPaintEmptyRect(float left, float top, float right, float bottom, int color, String shape,
                                      FillStyle fill, int objid) {
        ShapeType shapeType = shapeType(shape);
        if (shapeType == null) {
            // Unknown shape names are dropped without drawing anything.
            return;
        }
        // Room shapes always take mPaintSizePost as width, and the deltas make a line run from
        // (left,top) to (right,bottom).
        GraffitiItem item = GraffitiItem.createTransformed(PenType.HAND, shapeType, mPaintSizePost, new FillStyle(color),
                left, top, right - left, bottom - top, null, null);
        PacketBody body = new PacketBody(objid, item);
        body.innerFill = fill;
        putBody(body);
    }

    public void setDrawPaintText(float left, float top, float right, float bottom, String text, int color, int fontSize,
                                 int objid) {
        // Width 1 does not matter here, because text is drawn filled at the font size.
        GraffitiItem item = GraffitiItem.createTransformed(PenType.HAND, ShapeType.TEXT_BOX, 1, new FillStyle(color),
                left, top, right - left, bottom - top, null, text);
        PacketBody body = new PacketBody(objid, item);
        body.fontSize = fontSize;
        putBody(body);
    }

    public void undoServer(String objid) {
        synchronized (mPathMap) {
            // The objid is already the string key used by putBody and setDrawPaint.
            mPathMap.remove(objid);
        }
        mLayerDirty = true;
        postInvalidate();
    }

    public void undoTextChangeServer(int objid, String text) {
        synchronized (mPathMap) {
            PacketBody body = mPathMap.get(String.valueOf(objid));
            // Only text objects take the new text; other ids are ignored.
            if (body != null && body.item.shape == ShapeType.TEXT_BOX) {
                body.item.text = text;
            }
        }
        mLayerDirty = true;
        postInvalidate();
    }

    public void clear() {
        synchronized (mPathMap) {
            mPathMap.clear();
        }
        mLayerDirty = true;
        postInvalidate();
    }

    // Clear ordered by the room
    public void clearService() {
        clear();
    }

    // Pointer shown at a page position; a position off the page hides it
    public void setLocation(int x, int y) {
        // The cursor is created on the first position; onDraw reads this volatile field once into
        // a local.
        if (mCursor == null) {
            mCursor = new CursorPoint(x, y);
        } else {
            mCursor.setPosition(x, y);
        }
        postInvalidate();
    }

    public GraffitiPathPage getGraffitiPathPage() {
        GraffitiPathPage page = new GraffitiPathPage();
        synchronized (mPathMap) {
            // The map entries are copied but the PacketBody objects are shared, so later edits to
            // an object show in both.
            page.setmPathMap(new LinkedHashMap<String, PacketBody>(mPathMap));
        }
        page.setFileid(mFileId);
        page.setCurrentPage(mCurrentPage);
        return page;
    }

    public void restoreDrawPath(Map<String, PacketBody> pathMap) {
        if (pathMap == null) {
            return;
        }
        synchronized (mPathMap) {
            // putAll merges without clearing: same ids are replaced and all others are kept.
            mPathMap.putAll(pathMap);
        }
        mLayerDirty = true;
        postInvalidate();
    }

    // File and page this view draws on
    public void setWhiteBoardBeanInfo(WhiteBoardBean bean) {
        if (bean == null) {
            return;
        }
        mFileId = bean.getFileid();
        mFileDir = bean.getFiledir();
        mCurrentPage = bean.getCurrentpage();
        mPageNum = bean.getPagenum();
    }

    public void setPen(PenType pen) {
        mPen = pen;
    }

    public void setShape(ShapeType shape) {
        mShape = shape;
    }

    // Width of the user's pen
    public void setPaintSize(float paintSize) {
        mPaintSize = paintSize;
    }

    // Width of objects from the room
    public void setPaintSizePost(float paintSize) {
        mPaintSizePost = paintSize;
    }

    public void setColor(int color, String colorName) {
        mColor = color;
        mColorName = colorName;
    }

    public void setIsDrawableOutside(boolean isDrawableOutside) {
        mIsDrawableOutside = isDrawableOutside;
    }

    // Show the page image alone, without the drawing
    public void setJustDrawOriginal(boolean justDrawOriginal) {
        mJustDrawOriginal = justDrawOriginal;
        // This uses invalidate, not postInvalidate, so it is meant for the UI thread, as are the
        // zoom and move setters below.
        invalidate();
    }

    // Zoom of the magnifier shown while drawing; -1 turns it off
    public void setAmplifierScale(float amplifierScale) {
        mAmplifierScale = amplifierScale;
        invalidate();
    }

    private float getAllScale() {
        return mCentreScale * mScale;
    }

    private float getAllTransX() {
        return mCentreTransX + mTransX;
    }

    private float getAllTransY() {
        return mCentreTransY + mTransY;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        mScale = scale;
        invalidate();
    }

    // View x -> page x
    public float toX(float touchX) {
        // Inverse of the onDraw transform. With scale 0.8 and transY 100 from the fit example,
        // touch y 300 maps to (300 - 100) / 0.8 = 250.
        return (touchX - getAllTransX()) / getAllScale();
    }

    public float toY(float touchY) {
        return (touchY - getAllTransY()) / getAllScale();
    }

    // Translation that puts page x graffitiX under view x touchX at the current scale
    public float toTransX(float touchX, float graffitiX) {
        // This solves touchX = mCentreTransX + mTransX + graffitiX * scale for mTransX. At scale 1
        // with a centre offset of 0, page x 100 under touch x 300 needs a translation of 200.
        return -graffitiX * getAllScale() + touchX - mCentreTransX;
    }

    public float toTransY(float touchY, float graffitiY) {
        return -graffitiY * getAllScale() + touchY - mCentreTransY;
    }

    public float getTransX() {
        return mTransX;
    }

    public float getTransY() {
        return mTransY;
    }

    public void setTrans(float transX, float transY) {
        mTransX = transX;
        mTransY = transY;
        invalidate();
    }

    // Back to the fitted, centred page
    public void centrePic() {
        // The fit values from onSizeChanged are left untouched, so the page returns to its fitted,
        // centred place.
        mScale = 1;
        mTransX = 0;
        mTransY = 0;
        invalidate();
    }
}
