/*
 * Wraps a list adapter so that each row's toggle view opens or closes that row's expandable view.
 * Open rows are kept as a set of positions that getView reapplies to every row, recycled ones
 * included, while the wrapped adapter still builds the rows.
 */
package com.quanotix.slidingexpand.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

/**
 * A ListView whose rows can open a part of themselves: with setAdapter(adapter, toggleId,
 * expandableId), a tap on a row's toggle view shows or hides that row's expandable view.
 */
public class ActionSlideExpandableListView extends ListView {

	public ActionSlideExpandableListView(Context context) {
		super(context);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter, int toggleButtonId, int expandableViewId) {
		setAdapter(new ExpandAdapter(adapter, toggleButtonId, expandableViewId));
	}

	/**
	 * Passes everything to the wrapped adapter and sets each row's expandable view by the set of
	 * open positions.
	 */
	private static class ExpandAdapter extends BaseAdapter {
		private ListAdapter wrapped;
		private int toggleId, expandableId;
		/**
		 * Positions of open rows; after the data changes, an open mark stays on whatever item now
		 * sits at that position.
		 */
		private Set<Integer> opened = new HashSet<Integer>();

		ExpandAdapter(ListAdapter wrapped, int toggleId, int expandableId) {
			this.wrapped = wrapped;
			this.toggleId = toggleId;
			this.expandableId = expandableId;
		}

		@Override
		public int getCount() {
			return wrapped.getCount();
		}

		@Override
		public Object getItem(int position) {
			return wrapped.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return wrapped.getItemId(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = wrapped.getView(position, convertView, parent);
			final View expandable = row.findViewById(expandableId);
			// A recycled row may carry the previous row's open state, so visibility is set from
			// the set on every call.
			expandable.setVisibility(opened.contains(position) ? View.VISIBLE : View.GONE);
			row.findViewById(toggleId).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// remove returns false when the position was closed, so one tap flips it:
					// closed becomes open, open becomes closed.
					if (!opened.remove(position)) {
						opened.add(position);
					}
					expandable.setVisibility(opened.contains(position) ? View.VISIBLE : View.GONE);
				}
			});
			return row;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers register with the wrapped adapter, so its notifyDataSetChanged reaches the
			// list directly.
			wrapped.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			wrapped.unregisterDataSetObserver(observer);
		}
	}
}
