package com.quanotix.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotix.tsay.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A vertical layout of a header, the refreshable view and (for lists) a footer. Dragging down
 * while the view is at its top shows the header; let go past the threshold and
 * onPullDownToRefresh runs until onPullDownRefreshComplete. With pull load enabled and more
 * data, a list that comes to rest on its last item runs onPullUpToRefresh until
 * onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private View mHeader, mHeaderProgress, mFooterContent;
	private TextView mHintText, mTimeText;
	private OnRefreshListener<T> mListener;
	private boolean mPullLoadEnabled, mHasMoreData = true, mRefreshing, mLoading;
	/** Header height (px) a pull must reach to refresh, and the header height while refreshing. */
	private int mThreshold;
	private int mTouchSlop;
	private float mDownY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mHeader = inflate(context, R.layout.ptr_header, null);
		mHeaderProgress = mHeader.findViewById(R.id.ptr_progress);
		mHintText = (TextView) mHeader.findViewById(R.id.ptr_hint);
		mTimeText = (TextView) mHeader.findViewById(R.id.ptr_time);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		if (mRefreshableView instanceof AbsListView) {
			View footer = inflate(context, R.layout.ptr_footer, null);
			mFooterContent = footer.findViewById(R.id.ptr_footer_content);
			addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			((AbsListView) mRefreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
							&& view.getLastVisiblePosition() == view.getCount() - 1) {
						startLoading();
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
				}
			});
		}
	}

	protected abstract T createRefreshableView(Context context);

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
	}

	/** No more data also ends a running pull-up. */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		if (!hasMoreData) {
			onPullUpRefreshComplete();
		}
	}

	public boolean hasMoreData() {
		return mHasMoreData;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mTimeText.setText(getContext().getString(R.string.ptr_last_updated, label));
	}

	/** Runs a pull-down refresh after the delay, as if the user had pulled. */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing();
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		mRefreshing = false;
		mHeaderProgress.setVisibility(GONE);
		mHintText.setText(R.string.ptr_pull_down);
		setHeaderHeight(0);
	}

	public void onPullUpRefreshComplete() {
		mLoading = false;
		if (mFooterContent != null) {
			mFooterContent.setVisibility(GONE);
		}
	}

	/** Ends both refresh states; true also stamps the current time as the last update. */
	public void setPullCompletedAndDate(boolean updateDate) {
		onPullDownRefreshComplete();
		onPullUpRefreshComplete();
		if (updateDate) {
			setLastUpdatedLabel(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		}
	}

	/** A pull-down reloads from the first page, so paging may go on after it. */
	private void startRefreshing() {
		mRefreshing = true;
		mHasMoreData = true;
		setHeaderHeight(mThreshold);
		mHeaderProgress.setVisibility(VISIBLE);
		mHintText.setText(R.string.ptr_refreshing);
		if (mListener != null) {
			mListener.onPullDownToRefresh(this);
		}
	}

	private void startLoading() {
		if (!mPullLoadEnabled || !mHasMoreData || mLoading || mRefreshing) {
			return;
		}
		mLoading = true;
		mFooterContent.setVisibility(VISIBLE);
		if (mListener != null) {
			mListener.onPullUpToRefresh(this);
		}
	}

	private void setHeaderHeight(int height) {
		mHeader.getLayoutParams().height = height;
		mHeader.requestLayout();
	}

	private boolean isReadyForPullDown() {
		if (mRefreshableView instanceof AbsListView) {
			AbsListView list = (AbsListView) mRefreshableView;
			return list.getChildCount() == 0
					|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0);
		}
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A downward drag at the top becomes a pull, measured from here.
			if (!mRefreshing && ev.getY() - mDownY > mTouchSlop && isReadyForPullDown()) {
				mDownY = ev.getY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mRefreshing) {
				// The header follows half the finger's travel.
				int pull = (int) Math.max(0, (ev.getY() - mDownY) / 2);
				mHintText.setText(pull >= mThreshold ? R.string.ptr_release : R.string.ptr_pull_down);
				setHeaderHeight(pull);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mRefreshing) {
				if (mHeader.getLayoutParams().height >= mThreshold) {
					startRefreshing();
				} else {
					setHeaderHeight(0);
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
