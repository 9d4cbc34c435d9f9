package com.quanotix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with a line drawn under its text, in the text colour.
 */
public class TextLineView extends TextView {

	private Paint mLinePaint = new Paint();

	public TextLineView(Context context) {
		super(context);
	}

	public TextLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mLinePaint.setColor(getCurrentTextColor());
		canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, mLinePaint);
	}
}
