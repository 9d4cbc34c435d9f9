package com.quanotix.content;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.quanotix.AppTest;
import com.quanotix.activity.MainActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.tsay.R;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/** The content tabs as MainActivity shows them: start it and click the tab. */
abstract class TabTest extends AppTest {

	ActivityController<MainActivity> app;
	FragmentActivity main;

	/** Starts MainActivity, clicks tab main_tab_<n> and returns its fragment once its view shows. */
	Fragment tab(int n) {
		app = Robolectric.buildActivity(MainActivity.class).setup();
		main = app.get();
		main.findViewById(main.getResources().getIdentifier("main_tab_" + n, "id", main.getPackageName())).performClick();
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("" + n) != null
				&& main.getSupportFragmentManager().findFragmentByTag("" + n).getView() != null);
		return main.getSupportFragmentManager().findFragmentByTag("" + n);
	}

	/** Opens tab n with no server answering; returns its fragment once the load error shows, the domain restored. */
	Fragment unanswered(int n) {
		String root = DataHandler.DOMAIN;
		DataHandler.DOMAIN = "http://staging.example:81/app";
		try {
			Fragment f = tab(n);
			waitFor(() -> f.getView().findViewById(R.id.loadErrorText).isShown());
			return f;
		} finally {
			DataHandler.DOMAIN = root;
		}
	}
}
