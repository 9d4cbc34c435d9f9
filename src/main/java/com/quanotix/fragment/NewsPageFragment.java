package com.quanotix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One news category's page of NewsFragment. The arguments hold "categoryId", "categoryName" and
 * the ads as "headSource".
 */
public class NewsPageFragment extends Fragment {

	private NewsFragment host;

	public static NewsPageFragment getNewInstance(Bundle arg, NewsFragment host) {
		NewsPageFragment f = new NewsPageFragment();
		f.setArguments(arg);
		f.host = host;
		return f;
	}

	/**
	 * Called by NewsFragment when its ads change; the page shows nothing of them yet.
	 */
	public void notifyDataSetChanged() {
	}
}
