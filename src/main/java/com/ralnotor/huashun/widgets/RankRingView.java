/*
 * Draws a round badge made of a thin outer ring, a thick inner ring and centred text, in either a
 * ranking layout or a study-time layout. onSizeChanged records the centre point, and onDraw then
 * paints the two rings and the text in that order. Both rings share one stroke paint, so each ring
 * sets its own width before drawing. setShowStyle replaces the style and the value text and
 * triggers a redraw.
 */
package com.ralnotor.huashun.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ralnotor.huashun.R;

public class RankRingView extends View {

    /**
     * These style codes are passed to setShowStyle. Code 1 draws the ranking caption with a prefix
     * and suffix around the value, and code 2 draws the duration caption with its unit. Any other
     * code draws the rings with no text.
     */
    public static final int STYLE_RANKING = 1;
    public static final int STYLE_TIME=2;

    private Context mContext;
    private Paint mCriclePaint;// 画圆弧的画笔
    private float mCenterX, mCenterY; // 画布圆的圆心
    /**
     * Field initializers run after the View constructor, so getContext() is already available
     * here. This value insets the outer ring's rectangle from the view edge.
     */
    private float mPadding=dpiToPx(2); // 圆的最外层的宽度
    private float mInerPadding=dpiToPx(8); // 内环的宽度
    private Paint mPaint; // 文字端画笔
    private int mStyle=STYLE_RANKING; // 样式
    private float mOuterRingLineWide;//外环的粗细
    /**
     * mTitle is scratch storage, reused for each caption in drawCentreText; mText is the value
     * passed to setShowStyle.
     */
    private String mTitle,mText;
    private float mWithinRingLineWide;

    public RankRingView(Context context) {
        this(context,null);
    }

    public RankRingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        mOuterRingLineWide=dpiToPx(1);
        mWithinRingLineWide=dpiToPx(8);
        init();
    }

    public RankRingView(Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        this(context, attrs);

    }

    private void init() {
        setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        mPaint=new Paint();
        mCriclePaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mCriclePaint.setAntiAlias(true);
        mCriclePaint.setColor(mContext.getResources().getColor(R.color.title_color_qian));
        mCriclePaint.setStyle(Paint.Style.STROKE); //设置画笔仅仅描边
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division happens before widening to float, so w=301 gives 150.
        mCenterX = w / 2;
        mCenterY = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rings are drawn first so the text paints over them.
        drawOuterRing(canvas);
        drawInterRing(canvas);
        drawCentreText(canvas);
    }

    /**
     * 画中心的文字
     *
     * @param canvas
     */
    private void drawCentreText(Canvas canvas) {
        // init created this paint as STROKE; FILL gives solid glyphs, and the setting stays on the
        // paint for later draws.
        mPaint.setStyle(Paint.Style.FILL);
        int marTop;
        Rect rect;
        int width;
        int height;
        int rank_TextWidth = 0;

        if(mStyle==STYLE_RANKING) {
            if(mText!=null&&mText.length()>0) {
                mPaint.setColor(mContext.getResources().getColor(R.color.white));
                mPaint.setTextSize(dpiToPx(20));
                Rect textRect = new Rect();
                mPaint.getTextBounds(mText, 0, mText.length(), textRect);
                // This stays 0 when there is no value, so the prefix and suffix then sit around
                // the bare centre.
                rank_TextWidth = textRect.width();
                int rank_TextHeight = textRect.height();
                // Placing the baseline at centre plus half the bounds height roughly centres the
                // glyphs vertically.
                canvas.drawText(mText, mCenterX - rank_TextWidth / 2, mCenterY + rank_TextHeight / 2, mPaint);
            }

            mPaint.setTextSize(dpiToPx(15));
            mPaint.setColor(mContext.getResources().getColor(R.color.white_transparent));
            mTitle="学习排名";
            rect=new Rect();
            mPaint.getTextBounds(mTitle,0,mTitle.length(),rect);
            width=rect.width();
            height=rect.height();
            if(mStyle==STYLE_RANKING){
                // Inside this branch the check always picks 40dp.
                marTop=40;
            }else {
                marTop=30;
            }
            canvas.drawText(mTitle,mCenterX-width/2,mCenterY-dpiToPx(marTop)+height/2,mPaint);

            mTitle="第";
            Rect rect1=new Rect();
            mPaint.getTextBounds(mTitle,0,mTitle.length(),rect1);
            width=rect1.width();
            height=rect1.height();
            // The prefix's right edge sits 6dp left of the value. For example, with density 2, a
            // 40px-wide value and a 30px-wide prefix, x = centreX - 20 - 30 - 12.
            canvas.drawText(mTitle,mCenterX-rank_TextWidth/2-width- dpiToPx(6),mCenterY+height/2,mPaint);

            mTitle="名";
            // The suffix starts 6dp plus 5 raw pixels right of the value's right edge, and it
            // reuses the prefix's height for its baseline.
            canvas.drawText(mTitle,mCenterX+(rank_TextWidth+10)/2+ dpiToPx(6),mCenterY+height/2,mPaint);

        }else if(mStyle==STYLE_TIME){

            mPaint.setTextSize(dpiToPx(15));
            mPaint.setColor(mContext.getResources().getColor(R.color.white_transparent));
            mTitle="学习时长";
            rect=new Rect();
            mPaint.getTextBounds(mTitle,0,mTitle.length(),rect);
            width=rect.width();
            height=rect.height();
            if(mStyle==STYLE_RANKING){
                marTop=40;
            }else {
                marTop=30;
            }
            canvas.drawText(mTitle,mCenterX-width/2,mCenterY-dpiToPx(marTop)+height/2,mPaint);

            mTitle="分钟";
            Rect rect1=new Rect();
            mPaint.getTextBounds(mTitle,0,mTitle.length(),rect1);
            width=rect1.width();
            height=rect1.height();
            // The unit sits 12dp below centre, and the value is drawn last, 12dp above centre, at
            // 19dp.
            canvas.drawText(mTitle,mCenterX-width/2,mCenterY+dpiToPx(12)+height/2,mPaint);

            if(mText!=null&&mText.length()>0) {
                mPaint.setColor(mContext.getResources().getColor(R.color.white));
                mPaint.setTextSize(dpiToPx(19));
                Rect textRect = new Rect();
                mPaint.getTextBounds(mText, 0, mText.length(), textRect);
                width = textRect.width();
                height = textRect.height();
                canvas.drawText(mText, mCenterX - width / 2, mCenterY - dpiToPx(12) + height / 2, mPaint);

            }
        }
    }

    /**
     * 画内部的圆环
     *
     * @param canvas
     */
    private void drawInterRing(Canvas canvas) {
        // The inset is reset to 15dp on every draw. The 8dp stroke is centred on the rectangle
        // edge, so the band spans 11dp to 19dp in from the view edge.
        mInerPadding=dpiToPx(15);
        mCriclePaint.setStrokeWidth(mWithinRingLineWide);
        RectF rectF = new RectF(mInerPadding, mInerPadding, getWidth() - mInerPadding, getHeight() - mInerPadding);
        // A 360-degree sweep with useCenter false draws a closed ring. The rectangle follows the
        // view bounds, so a non-square view draws an ellipse.
        canvas.drawArc(rectF, 0, 360f, false, mCriclePaint);
    }

    /**
     * 画外层的圆环
     *
     * @param canvas
     */
    private void drawOuterRing(Canvas canvas) {
        mCriclePaint.setStrokeWidth(mOuterRingLineWide);
        // A 1dp stroke at a 2dp inset keeps the whole line inside the view.
        RectF rectF = new RectF(mPadding, mPadding, getWidth() - mPadding, getHeight() - mPadding);
        canvas.drawArc(rectF, 0, 360f, false, mCriclePaint);
    }

    // dp 转 px，结果取整
    private float dpiToPx(int dpValue) {
        final float scale =getContext().getResources().getDisplayMetrics().density;
        // This rounds half up: at density 1.5, 15dp gives 22.5 + 0.5 = 23, which becomes 23px.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setShowStyle(int style,String val){
        mStyle=style;
        mText=val;
        // invalidate only schedules onDraw, because the view's size does not change.
        invalidate();
    }
}
