package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanotix.engine.DataService;
import com.quanotix.entity.GridEntity;
import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

import java.util.ArrayList;

/**
 * 添加功能, opened from the hall grid's add cell for request 1001 with the grid's entries in
 * "data". It lists the catalogue entries not yet in the grid; a tap adds one and returns the new
 * list in "data" with result 1002.
 */
public class AddFeaturesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ArrayList<GridEntity> data;
	private ArrayList<GridEntity> offered = new ArrayList<GridEntity>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_features);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_add_features, true, 0,
				R.string.tv_back, 0);
		// a copy: the caller's list may come unparcelled (the same object) within one process
		data = new ArrayList<GridEntity>((ArrayList<GridEntity>) getIntent().getSerializableExtra("data"));
		ArrayList<String> names = new ArrayList<String>();
		for (GridEntity e : DataService.getGridItemData()) {
			if (!contains(e)) {
				offered.add(e);
				names.add(e.name);
			}
		}
		ListView list = (ListView) findViewById(R.id.features_list);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.adapter_text_row, R.id.adapter_text, names));
		list.setEmptyView(findViewById(R.id.features_empty));
		list.setOnItemClickListener(this);
	}

	private boolean contains(GridEntity e) {
		for (GridEntity g : data) {
			if (g.group_id == e.group_id && g.cls_id == e.cls_id) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		data.add(offered.get(position));
		Intent result = new Intent();
		result.putExtra("data", data);
		setResult(1002, result);
		finish();
	}
}
