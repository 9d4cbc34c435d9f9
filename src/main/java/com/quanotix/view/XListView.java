/*
 * The header's layout height carries the pull state. onTouchEvent grows it while the user drags at
 * the top; on release it either holds at mThreshold and calls onRefresh, or collapses to 0. The
 * footer tap and the scroll listener share startLoadMore, which does nothing while disabled,
 * loading or refreshing. mRefreshing and mLoading stay set until the owner calls stopRefresh or
 * stopLoadMore.
 */
package com.quanotix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanotix.tsay.R;

/**
 * A ListView with its own pull-down header and load-more footer. Pulling the top past the
 * threshold calls onRefresh until stopRefresh; with load more enabled, tapping the footer or
 * coming to rest on the last row calls onLoadMore until stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private View mHeader, mHeaderProgress, mFooterContent, mFooterProgress;
	private TextView mHintText, mTimeText, mFooterText;
	/**
	 * mPullLoadEnable starts false, so no onLoadMore fires until setPullLoadEnable(true).
	 */
	private boolean mPullLoadEnable, mRefreshing, mLoading;
	private int mThreshold;
	private float mLastY;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The release threshold is 60 dp in pixels, for example 180 px at density 3.
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);

		mHeader = inflate(context, R.layout.ptr_header, null);
		// A list measures a header of height 0 at its natural height; inside a box the 0 holds.
		LinearLayout headerBox = new LinearLayout(context);
		headerBox.addView(mHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mHeaderProgress = mHeader.findViewById(R.id.ptr_progress);
		mHintText = (TextView) mHeader.findViewById(R.id.ptr_hint);
		mTimeText = (TextView) mHeader.findViewById(R.id.ptr_time);
		// As position 0, the header makes getFirstVisiblePosition() == 0 mean the list is at its
		// top. It is added as not selectable.
		addHeaderView(headerBox, null, false);

		View footer = inflate(context, R.layout.ptr_footer, null);
		mFooterContent = footer.findViewById(R.id.ptr_footer_content);
		mFooterProgress = footer.findViewById(R.id.ptr_footer_progress);
		mFooterText = (TextView) footer.findViewById(R.id.ptr_footer_text);
		mFooterProgress.setVisibility(GONE);
		mFooterText.setText(R.string.ptr_more);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer counts in getCount(), so the last visible position equals getCount() - 1 once
		// the footer row shows.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooterContent.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		mTimeText.setText(time);
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderProgress.setVisibility(GONE);
		mHintText.setText(R.string.ptr_pull_down);
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterProgress.setVisibility(GONE);
		mFooterText.setText(R.string.ptr_more);
	}

	private void startLoadMore() {
		if (!mPullLoadEnable || mLoading || mRefreshing) {
			return;
		}
		mLoading = true;
		mFooterProgress.setVisibility(VISIBLE);
		mFooterText.setText(R.string.ptr_loading);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		// These are the box's LinearLayout params set in the constructor, so a height of 0 hides
		// the header.
		mHeader.getLayoutParams().height = height;
		mHeader.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int height = mHeader.getLayoutParams().height;
			// At the top, a downward drag (or any drag while the header shows) moves the header
			// by half the finger's travel.
			if (!mRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				// For example, a height of 50 and a 20 px downward move give 60, which reaches a
				// 60 px threshold. An upward drag shrinks the header but never below 0.
				int pull = (int) Math.max(0, height + dy / 2);
				mHintText.setText(pull >= mThreshold ? R.string.ptr_release : R.string.ptr_pull_down);
				setHeaderHeight(pull);
				// Consuming the move keeps the list from scrolling while the header is pulled.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel is handled like a release, so the header is never left half open.
			if (!mRefreshing && mHeader.getLayoutParams().height > 0) {
				if (mHeader.getLayoutParams().height >= mThreshold) {
					mRefreshing = true;
					// While refreshing, the header holds at the threshold and the pull code
					// ignores touches until stopRefresh clears mRefreshing.
					setHeaderHeight(mThreshold);
					mHeaderProgress.setVisibility(VISIBLE);
					mHintText.setText(R.string.ptr_refreshing);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					// A release short of the threshold snaps the header back with no refresh.
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when scrolling comes to rest with the last row, the footer, in view.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
