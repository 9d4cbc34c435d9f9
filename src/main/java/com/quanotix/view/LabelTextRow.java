package com.quanotix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * One tappable row of a menu: a horizontal line of the label views its layout puts in it.
 */
public class LabelTextRow extends LinearLayout {

	public LabelTextRow(Context context) {
		this(context, null);
	}

	public LabelTextRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}
}
