/*
 * Draws a filled band rotated 38 degrees about the view's center, with a text line centered along
 * it in white. The constructor measures the default text once into mTextBounds, and onDraw sizes
 * the band from that measurement plus padding. setDrawTxt swaps the text and requests a redraw.
 */
package com.quanotix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quanotix.tsay.R;

public class CircleProfitView extends View {
    private Rect mTextBounds;
    private Paint mPaint;
    /**
     * Pixels added above and below the text height to get the band height.
     */
    private final static int textPadding = 10;
    private CharSequence drawTxt = "加息0.8%";

    /**
     * mTextBounds is filled only here from the default text, so the band height keeps this
     * measurement after setDrawTxt.
     */
    public CircleProfitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextBounds = new Rect();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.sp_9));
        mPaint.getTextBounds(drawTxt.toString(), 0, drawTxt.length(), mTextBounds);
    }

    public CircleProfitView(Context context) {
        this(context, null);
    }

    public CircleProfitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void onDraw(Canvas canvas) {
        // E.g. a text height of 12 gives (12 + 20) / 2 = 16, so the band is 32 pixels tall and
        // centered vertically.
        int halfRect = (mTextBounds.height() + textPadding * 2) / 2;
        int cirXPos = getWidth() / 2;
        int cirYPos = getHeight() / 2;
        // The band spans the full width before rotation, so its ends are cut off at the view's
        // edges.
        Rect targetRect = new Rect(0, cirYPos - halfRect, getWidth(), cirYPos + halfRect);
        mPaint.setColor(getContext().getResources().getColor(R.color.item_yellow));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5);

        // save and restore keep the rotation from affecting the text drawing that follows.
        canvas.save();
        mPaint.setStyle(Paint.Style.FILL);
        canvas.rotate(38, cirXPos, cirYPos);
        canvas.drawRect(targetRect, mPaint);
        canvas.restore();

        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
        // Centers the text vertically in the band; e.g. top 84, bottom 116, font top -10 and
        // bottom 3 give (200 + 10 - 3) / 2 = 103.
        int baseLine = (targetRect.bottom + targetRect.top - fontMetrics.top - fontMetrics.bottom) / 2;

        // Center alignment makes the x coordinate the text's midpoint, so centerX centers it
        // horizontally.
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        // The same rotation about the same point makes the text lie along the band.
        canvas.rotate(38, cirXPos, cirYPos);
        canvas.drawText(drawTxt.toString(), targetRect.centerX(), baseLine, mPaint);
        canvas.restore();
    }

    public void setDrawTxt(CharSequence drawTxt) {
        this.drawTxt = drawTxt;
        invalidate();
    }
}
