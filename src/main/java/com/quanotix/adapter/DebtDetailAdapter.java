/*
 * Backs an expandable list of debt-detail sections whose titles come from the debt_detail_list
 * string array. Until a debt is set, every section has no children. Once one is set, group 2 shows
 * one row per list entry, group 6 shows none, and every other group shows a single row with the
 * audit subject name. The group arrow switches with the expanded state, and setDebt replaces the
 * entity the counts and rows read from.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotix.entity.DebtRightDetail;
import com.quanotix.manager.L;
import com.quanotix.tsay.R;

public class DebtDetailAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private String[] group;
	private View[] view;
	private Context ct;
	private Resources res;
	private Drawable[] arrows;
	
	private DebtRightDetail debt;
	
	public DebtDetailAdapter(Context context, DebtRightDetail debt)
	{
		ct = context;
		arrows = new Drawable[]{ct.getResources().getDrawable(R.drawable.area_up),
								ct.getResources().getDrawable(R.drawable.area_down)};
		
		inflater = LayoutInflater.from(context);
		group = context.getResources().getStringArray(R.array.debt_detail_list);
		this.debt = debt;
		
		res = context.getResources();
		// Holds one cached slot per section title.
		view = new View[group.length];
	}
	
	@Override
	public int getGroupCount() {
		return group.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Without a debt no group can expand; the other cases only adjust a non-zero count.
		int count = debt == null ? 0 : 1;
		if(count != 0 && groupPosition == 2) count = debt.getList().size();
		if(count != 0 && groupPosition == 6) count = 0;
		return count;
	}

	@Override
	public String getGroup(int groupPosition) {
		return group[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the group times 100 plus the child, which stays distinct only while a group
		// has fewer than 100 children.
		return groupPosition * 100 + childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder gh;
		if(convertView == null)
		{
			gh = new GroupHolder();
			convertView = inflater.inflate(R.layout.exlist_group, null);
			gh.one = (TextView)convertView.findViewById(R.id.one);
			gh.iv = (ImageView)convertView.findViewById(R.id.arrow);
			
			convertView.setTag(gh);
		}else gh = (GroupHolder) convertView.getTag();
		
		gh.one.setText(group[groupPosition]);
		// The area_down drawable marks an expanded group, and area_up marks a collapsed one.
		gh.iv.setImageDrawable(isExpanded ? arrows[1] : arrows[0]);
		return convertView; 
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		TextView tv;
		L.d("group " + groupPosition + " child " + childPosition);
		
		if(view[groupPosition] == null)
		{
			switch(groupPosition)
			{
			case 0:
				tv = new TextView(ct);
				tv.setTextAppearance(ct, R.style.SmallGreyTV);
				tv.setPadding(15, 15, 15, 15);
				break;
			case 1:
				tv = new TextView(ct);
				break;
			}
		}
		
		// Every child is a new TextView: group 2's rows show their list entries, the other groups the
		// audit subject name. debt is non-null here because getChildrenCount returns 0 otherwise.
		tv = new TextView(ct);
		tv.setTextAppearance(ct, R.style.SmallGreyTV);
		tv.setPadding(15, 15, 15, 15);
		tv.setText(groupPosition == 2 ? String.valueOf(debt.getList().get(childPosition)) : debt.getAuditSubjectName());
		return tv;
	}
	
	public void setDebt(DebtRightDetail debt)
	{
		this.debt = debt;
	}

	class GroupHolder{
		TextView one;
		ImageView iv;
	}
}
