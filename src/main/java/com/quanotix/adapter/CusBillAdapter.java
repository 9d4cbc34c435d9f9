package com.quanotix.adapter;

import android.content.Context;

import java.util.List;

/**
 * Spinner adapter of the bill status texts.
 */
public class CusBillAdapter extends CusSpinAdapter {

	public CusBillAdapter(Context context, List<String> list) {
		super(context, list);
	}
}
