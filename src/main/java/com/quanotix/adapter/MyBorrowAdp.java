/*
 * Fills mycolletion_borrow rows from a list of MyColleBorrowEnty entries. Each row shows a
 * credit-level image, a type image, the title, amount, period with its unit, the rate and an
 * item-count ratio. Rows are recycled through a ViewHolder kept in the view tag, and every bound
 * field is rewritten on each call for a non-null entry.
 */
package com.quanotix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotix.entity.MyColleBorrowEnty;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.Utils;
import com.quanotix.tsay.R;

import java.util.List;

public class MyBorrowAdp extends BaseAdapter {

	private Activity context;
	private LayoutInflater inflater;
	int flag;
	private List<MyColleBorrowEnty> data;

	public MyBorrowAdp(Activity mc, List<MyColleBorrowEnty> data, int flag) {
		inflater = LayoutInflater.from(mc);
		this.context = mc;
		this.data = data;
		this.flag = flag;

	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public MyColleBorrowEnty getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Returns the entity's own numeric id, not the position.
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.mycolletion_borrow, null);
			holder.type = (ImageView) convertView.findViewById(R.id.iv_type);
			holder.creditLevel = (ImageView) convertView
					.findViewById(R.id.credit_level);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_invest_title);
			holder.money = (TextView) convertView
					.findViewById(R.id.tv_invest_money);
			holder.date = (TextView) convertView
					.findViewById(R.id.tv_invest_date);
			holder.rate = (TextView) convertView
					.findViewById(R.id.tv_invest_rate);
			holder.stuff = (TextView) convertView
					.findViewById(R.id.tv_invest_stuff);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyColleBorrowEnty child = data.get(position);

		// A null entry leaves the row untouched, so a recycled view keeps the texts and images of
		// the entry it showed before.
		if (child != null) {
					// For a non-null entry getCreditLevel() must also be non-null, or this
					// dereference throws.
					String url = child.getCreditLevel().getImageFilename();
			ImageManager.getInstance().displayImage(
					Utils.getImageUrl(url), holder.creditLevel,
					ImageManager.getViewsHeadOptions());
			ImageManager.getInstance().displayImage(
					Utils.getImageUrl(child.getSmall_image_filename()),
					holder.type, ImageManager.getViewsHeadOptions());
			holder.title.setText(child.getTitle());

			holder.money.setText("￥" + StringManager.parseAmount(child.getAmount()));

			holder.date.setText(child.getPeriod()
					+ PersonUtils.getTimeUnit(child.getPeriod_unit(),context));
			// The stored rate is shown with a percent sign appended and no rounding or
			// reformatting.
			holder.rate.setText(child
					.getApr() + "%");
			// Shown as a ratio: 3 true user items against 5 product items prints "3/5".
			holder.stuff.setText(child
					.getUser_item_count_true()
					+ "/"
					+ child.getProduct_item_count());

		}
		return convertView;
	}

	final class ViewHolder {
		public TextView title;
		public TextView money;
		public TextView date;
		public TextView rate;
		public TextView stuff;
		public ImageView type;
		public ImageView creditLevel;

	}

}
