package com.quanotix.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter of the bill status texts.
 */
public class CusBillAdapter extends ArrayAdapter<String> {

	public CusBillAdapter(Context context, List<String> list) {
		super(context, android.R.layout.simple_spinner_item, list);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
