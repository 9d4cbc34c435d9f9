package com.quanotix.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.quanotix.pulltorefresh.PullToRefreshListView;

/**
 * 下拉刷新列表的设置
 */
public class ListViewUtils {

	/**
	 * Sets up the pull view and gives back its list, with thin grey dividers and no selection
	 * colour. Both kinds of list page: true loads the next page on a pull-up at the end, false as
	 * the list scrolls to its end; here both come to the same, the list coming to rest on its last
	 * row.
	 */
	public static ListView getListView(PullToRefreshListView pull,
			boolean pullLoad, Context context) {
		pull.setPullLoadEnabled(true);
		pull.setLastUpdatedLabel(Utils.getCurDate());
		ListView lv = pull.getRefreshableView();
		lv.setDivider(new ColorDrawable(Color.LTGRAY));
		lv.setDividerHeight((int) Math.max(1,
				context.getResources().getDisplayMetrics().density));
		lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		lv.setCacheColorHint(Color.TRANSPARENT);
		return lv;
	}
}
