package com.quanotix.manager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quanotix.tsay.R;

/**
 * Fills the title bar (layout_title) that a screen's layout includes: back on the left, the
 * title, and an optional right button whose click the screen handles itself.
 */
public class TitleManager {

	/**
	 * @param backListener
	 *            click of the left part; null finishes the activity
	 * @param title
	 *            a string resource id or the text itself
	 * @param showLeft
	 *            whether the left part shows
	 * @param bgColor
	 *            background colour of the bar; 0 keeps the layout's
	 * @param leftRes
	 *            text beside the back arrow; 0 for none
	 * @param rightRes
	 *            text of the right button; 0 hides it
	 */
	public static void showTitle(final Activity act, View.OnClickListener backListener, Object title,
			boolean showLeft, int bgColor, int leftRes, int rightRes) {
		TextView tvTitle = (TextView) act.findViewById(R.id.top_title_tv);
		tvTitle.setText(title instanceof Integer ? act.getString((Integer) title) : String.valueOf(title));
		if (bgColor != 0) {
			((View) tvTitle.getParent()).setBackgroundColor(bgColor);
		}
		View left = act.findViewById(R.id.top_left_ll);
		left.setVisibility(showLeft ? View.VISIBLE : View.INVISIBLE);
		((TextView) act.findViewById(R.id.top_left_tv)).setText(leftRes == 0 ? "" : act.getString(leftRes));
		left.setOnClickListener(backListener != null ? backListener : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act.finish();
			}
		});
		View right = act.findViewById(R.id.top_right_ll);
		right.setVisibility(rightRes == 0 ? View.INVISIBLE : View.VISIBLE);
		if (rightRes != 0) {
			((TextView) act.findViewById(R.id.top_right_tv)).setText(rightRes);
		}
	}

	public static void showTitle(Activity act, View.OnClickListener backListener, String title) {
		showTitle(act, backListener, title, true, 0, R.string.tv_back, 0);
	}

	public static void showTitle(Activity act, String title, boolean showLeft) {
		showTitle(act, null, title, showLeft, 0, R.string.tv_back, 0);
	}
}
