package com.quanotix.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.quanotix.entity.City;
import com.quanotix.entity.NameId;
import com.quanotix.tsay.R;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The wheel adapters (issue 11), in their own package so that the row text (protected getItemText) can be read. */
@RunWith(RobolectricTestRunner.class)
public class WheelAdapterTest {

	@Test
	public void wheelAdaptersShowNamesAndGiveOwnIds() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		City bj = new City(), sh = new City();
		bj.setId(110);
		bj.setName("北京");
		sh.setId(310);
		sh.setName("上海");
		CityWheelAdapter cities = new CityWheelAdapter(act, Arrays.asList(bj, sh));
		assertEquals(2, cities.getItemsCount());
		assertEquals("上海", cities.getItemText(1));
		assertEquals(310, cities.getItemId(1));
		assertSame(sh, cities.getItem(1));
		View row = View.inflate(act, R.layout.city_holo_layout, new LinearLayout(act));
		assertEquals(TextView.class, row.findViewById(R.id.city_name).getClass());

		NameId type = new NameId();
		type.setId(7);
		type.setName("信用借款");
		NameIdWheelAdapter names = new NameIdWheelAdapter(act, Arrays.asList(type));
		assertEquals("信用借款", names.getItemText(0));
		assertEquals(7, names.getItemId(0));
		assertSame(type, names.getItem(0));
	}
}
