package com.quanotix.content;

import org.robolectric.Robolectric;

import com.quanotix.AppTest;
import com.quanotix.activity.MainActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/** The content tabs as MainActivity shows them: start it and click the tab. */
abstract class TabTest extends AppTest {

	FragmentActivity main;

	/** Starts MainActivity, clicks tab main_tab_<n> and returns its fragment once its view shows. */
	Fragment tab(int n) {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(main.getResources().getIdentifier("main_tab_" + n, "id", main.getPackageName())).performClick();
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("" + n) != null
				&& main.getSupportFragmentManager().findFragmentByTag("" + n).getView() != null);
		return main.getSupportFragmentManager().findFragmentByTag("" + n);
	}
}
