package com.quanotix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanotix.tsay.R;

import java.util.List;
import java.util.Map;

/**
 * The audit subjects of a bid: each row shows the subject's "name" and its "status"; "visible"
 * tells whether its certificate may be opened.
 */
public class AuditSubjectAdapter extends BaseListAdapter<Map<String, Object>> {

	public AuditSubjectAdapter(Context context, List<Map<String, Object>> data) {
		super(context, data);
	}

	public boolean isVisible(int position) {
		return Boolean.parseBoolean(String.valueOf(getItem(position).get("visible")));
	}

	@Override
	public Map<String, Object> getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_audit_subject, parent, false);
		}
		((TextView) convertView.findViewById(R.id.adapter_audit_name)).setText(String.valueOf(getItem(position).get("name")));
		((TextView) convertView.findViewById(R.id.adapter_audit_status)).setText(String.valueOf(getItem(position).get("status")));
		return convertView;
	}
}
