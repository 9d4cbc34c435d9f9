/*
 * Adapts a string list to a spinner, using the platform's simple item layout when closed and its
 * dropdown layout when open.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter of plain texts (filled with addAll).
 */
public class CusSpinAdapter extends ArrayAdapter<String> {

	public CusSpinAdapter(Context context, List<String> list) {
		super(context, android.R.layout.simple_spinner_item, list);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
