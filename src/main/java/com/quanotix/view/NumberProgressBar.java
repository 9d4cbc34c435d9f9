/*
 * Draws a progress line in three parts: an orange reached part from the left padding, then the
 * percentage text, then a grey unreached part up to the right padding. setProgress clamps the
 * value to 0..mMax and redraws. The measured height is the text height plus the vertical padding.
 */
package com.quanotix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin progress bar (0 to 100) with the percentage written at the end of the reached part.
 */
public class NumberProgressBar extends View {

	private int mMax = 100;
	private int mProgress;
	private Paint mReached = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mUnreached = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mReached.setColor(Color.rgb(255, 102, 0));
		mReached.setStrokeWidth(3 * density);
		mUnreached.setColor(Color.rgb(204, 204, 204));
		mUnreached.setStrokeWidth(2 * density);
		mText.setColor(Color.rgb(255, 102, 0));
		mText.setTextSize(11 * density);
	}

	public void setProgress(int progress) {
		// For example, -5 becomes 0 and 130 becomes 100, so the fraction used in onDraw stays
		// within 0..1.
		mProgress = Math.max(0, Math.min(progress, mMax));
		invalidate();
	}

	public int getMax() {
		return mMax;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (mText.descent() - mText.ascent()) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = mProgress + "%";
		float textWidth = mText.measureText(text);
		float gap = textWidth / 4;
		float left = getPaddingLeft();
		// The track leaves room for the text plus a gap of a quarter of its width on each side, so
		// at 100 the text ends one gap before the right padding.
		float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap;
		// For example, a width of 200 px at progress 40 puts reachedEnd at left + 80; the float
		// width keeps the division exact.
		float reachedEnd = left + width * mProgress / mMax;
		float y = getHeight() / 2f;
		if (mProgress > 0) {
			canvas.drawLine(left, y, reachedEnd, y, mReached);
		}
		// Subtracting half of descent plus ascent centres the glyphs on the line's y.
		canvas.drawText(text, reachedEnd + gap, y - (mText.descent() + mText.ascent()) / 2, mText);
		float unreachedStart = reachedEnd + textWidth + 2 * gap;
		if (unreachedStart < getWidth() - getPaddingRight()) {
			canvas.drawLine(unreachedStart, y, getWidth() - getPaddingRight(), y, mUnreached);
		}
	}
}
