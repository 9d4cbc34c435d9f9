package com.quanotix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows its first lines and opens in full on a tap (a second tap closes it).
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

	private static final int COLLAPSED_LINES = 4;

	private boolean expanded;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMaxLines(COLLAPSED_LINES);
		setOnClickListener(this);
	}

	public void setHtmlText(CharSequence text) {
		setText(text);
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
	}
}
