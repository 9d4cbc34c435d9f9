/*
 * Supplies an ActionSlideExpandableListView as the refreshable view; as an AbsListView, it gets
 * the base's footer and pull-up loading.
 */
package com.quanotix.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.quanotix.slidingexpand.library.ActionSlideExpandableListView;

/**
 * Pull to refresh around an ActionSlideExpandableListView.
 */
public class PullToRefreshExListView extends PullToRefreshBase<ActionSlideExpandableListView> {

	public PullToRefreshExListView(Context context) {
		super(context);
	}

	public PullToRefreshExListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ActionSlideExpandableListView createRefreshableView(Context context) {
		// The base constructor calls this before any subclass field is set, so it may use only
		// context.
		return new ActionSlideExpandableListView(context);
	}
}
