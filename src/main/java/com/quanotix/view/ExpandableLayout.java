package com.quanotix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical section: its first child is the header, the second the content. The content starts
 * hidden; a tap on the header shows or hides it.
 */
public class ExpandableLayout extends LinearLayout {

	public ExpandableLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public ExpandableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		final View content = getChildAt(1);
		content.setVisibility(GONE);
		getHeaderLayout().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				content.setVisibility(content.getVisibility() == VISIBLE ? GONE : VISIBLE);
			}
		});
	}

	public View getHeaderLayout() {
		return getChildAt(0);
	}
}
