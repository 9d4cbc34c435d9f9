/*
 * Checks that CityWheelAdapter builds a row showing a city's name. It also checks that, given that
 * row back as convertView, the adapter refills and returns the same view.
 */
package com.quanotix.adapter;

import static com.quanotix.AppTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.quanotix.entity.City;
import com.quanotix.tsay.R;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/** The wheel adapters: a wheel gets each row through getItem(index, convertView, parent). */
@RunWith(RobolectricTestRunner.class)
public class WheelAdapterTest {

	@Test
	public void wheelRowsShowTheNamesAndReuseTheGivenView() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		City bj = new City(), sh = new City();
		bj.setName("北京");
		sh.setName("上海");
		CityWheelAdapter cities = new CityWheelAdapter(act, Arrays.asList(bj, sh));
		LinearLayout wheel = new LinearLayout(act);
		View row = cities.getItem(0, null, wheel);
		assertEquals("北京", text(row, R.id.city_name));
		// assertSame proves the view was reused; the next line proves the reused row was refilled
		// with the second name.
		assertSame(row, cities.getItem(1, row, wheel));
		assertEquals("上海", text(row, R.id.city_name));
	}
}
