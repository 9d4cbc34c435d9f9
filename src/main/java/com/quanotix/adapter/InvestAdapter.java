/*
 * Binds a list of Invest loans to item_invest rows, one row per entry. getView reuses recycled
 * rows through a ViewHolder kept in the view tag, then refills every field and reattaches the
 * click listeners, because a recycled row may have shown another position. Each row has a
 * rate-calculator icon that sends the loan terms to CalcRateActivity, and one button that either
 * starts a bid or opens the loan details, chosen from the funding schedule and the status.
 */
package com.quanotix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quanotix.BaseApplication;
import com.quanotix.activity.CalcRateActivity;
import com.quanotix.activity.InvestDetailsActivity;
import com.quanotix.activity.TenderBidSeekActivity;
import com.quanotix.entity.Invest;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.UIManager;
import com.quanotix.tsay.R;
import com.quanotix.view.CircleImageView;
import com.quanotix.view.NumberProgressBar;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvestAdapter extends BaseAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private LayoutInflater inflater;
	/**
	 * Keeps one decimal place and at least one integer digit, so a rate of 9 prints as 9.0 and
	 * 12.56 as 12.6.
	 */
	private DecimalFormat df = new DecimalFormat("##0.0");

	List<Invest> data;
	private Activity context;
	int flag;

	public InvestAdapter(Activity mc, List<Invest> data, int flag) {
		inflater = LayoutInflater.from(mc);
		this.context = mc;
		this.data = data;
		this.flag = flag;

	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The entity id is a String and is parsed here, so a non-numeric id throws
		// NumberFormatException; the bid button sends this parsed value as its borrowId extra.
		return Long.parseLong(data.get(position).getId());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item_invest, null);
			holder.iv_type = (ImageView) convertView
					.findViewById(R.id.iv_type);
			holder.iv_clac = (ImageView) convertView.findViewById(R.id.img_clac);
			holder.img = (CircleImageView) convertView
					.findViewById(R.id.img_head);
			holder.iv_hot = (TextView) convertView.findViewById(R.id.iv_hot);
			holder.img_right = (TextView) convertView
					.findViewById(R.id.img_right);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_invest_title);
			holder.money = (TextView) convertView
					.findViewById(R.id.tv_invest_money);
			holder.date = (TextView) convertView
					.findViewById(R.id.tv_invest_date);
			holder.apr = (TextView) convertView
					.findViewById(R.id.tv_invest_rate);
			holder.probar = (NumberProgressBar) convertView
					.findViewById(R.id.invest_progress);
			holder.repayType = (TextView) convertView
					.findViewById(R.id.borrowType);
			holder.toBid = (Button) convertView.findViewById(R.id.toBid);
			holder.progress_lly = (LinearLayout) convertView.findViewById(R.id.progress_lly);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reattached on every bind, and the loan is read at the captured position only when the
		// icon is tapped. The amount goes in as a String; the other terms go in as the entity
		// returns them.
		holder.iv_clac.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Invest child = data.get(position);
				Map<String,Object> p = new HashMap<String,Object>();
				p.put("amount", child.getAmount()+"");
				p.put("apr", child.getApr());
				p.put("periodUnit",child.getPeriod_unit());
				p.put("deadline",child.getPeriod());
				p.put("repayType",child.getRepayment_type_id());
				p.put("bonus_type",child.getBonus_type());
				p.put("bonus", child.getBonus());
				p.put("award_scale", child.getAward_scale());
				UIManager.switcher(context, CalcRateActivity.class, p);
			}
		});

		final Invest child = data.get(position);

		boolean is_show_schedule = child.isIs_show_schedule();
		if (is_show_schedule) {
			holder.progress_lly.setVisibility(View.VISIBLE);
		} else {
			holder.progress_lly.setVisibility(View.GONE);
		}
		ImageManager.getInstance().displayImage(
				PersonUtils.getImgPath(child.getBid_image_filename()),
				holder.img, ImageManager.getNewsHeadOptions());
		ImageManager.getInstance().displayImage(
				PersonUtils.getImgPath(child.getSmall_image_filename()),
				holder.iv_type, ImageManager.getViewsHeadOptions());
		holder.iv_hot.setVisibility(child.getIs_hot() ? View.VISIBLE
				: View.GONE);
		holder.title.setText(child.getTitle());
		holder.money.setText("￥"
				+ StringManager.parseAmount(child.getAmount()));
		holder.date.setText(child.getPeriod()
				+ PersonUtils.getTimeUnit(child.getPeriod_unit(),
						inflater.getContext()));
		// Percent signs and surrounding spaces are stripped before parsing, so " 12.56% " becomes
		// 12.56 and shows as 12.6%; anything still not numeric throws NumberFormatException.
		holder.apr.setText(df.format(Double.parseDouble(child.getApr()
				.replaceAll("%", "").trim()))
				+ "%");

		// The same percentage feeds the label and the progress bar, and the value 100 is what
		// turns bidding off below.
		final int schedule = PersonUtils.getSchedule(child.getLoan_schedule());
		holder.img_right.setText(schedule + "%");
		holder.probar.setProgress(schedule);
		// The status string must hold an integer, otherwise Integer.valueOf throws
		// NumberFormatException.
		final int status = Integer.valueOf(child.getStatus());
		// Bidding is offered only while the loan is not full and is in status 1 or 2
		if (schedule != 100 && (status == 1 || status == 2)) {
			holder.toBid.setText("立即投标");
			holder.toBid.setBackgroundResource(R.drawable.selector_red_button);
			holder.toBid.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					boolean isLogged = BaseApplication.getInstance()
							.getUser_2().isLogged();

					// A logged-out user only gets the login dialog and nothing else starts.
					if (!isLogged) {
						UIManager.getLoginDialog(context, R.string.please_login);
					} else {
						// Started through the fragment tagged "1" with request code 170, so the
						// result goes to that fragment's onActivityResult. This needs the context
						// to be a FragmentActivity that holds a fragment with that tag; otherwise
						// the cast or the null lookup throws.
						Intent it = new Intent(context,
								TenderBidSeekActivity.class);
						it.putExtra("X_X", 1);
						it.putExtra("borrowId", getItemId(position));
						((FragmentActivity) context)
								.getSupportFragmentManager()
								.findFragmentByTag("1")
								.startActivityForResult(it, 170);
					}
				}
			});
		} else {
			// Reached when the loan is fully funded or the status is neither 1 nor 2, so schedule
			// 100 with status 1 ends up here. borrowId is the raw String here but the parsed long
			// in the bid path, so each target reads a different extra type.
			final String borrowId = child.getId();
			holder.toBid.setText("查看详情");
			holder.toBid
					.setBackgroundResource(R.drawable.pressed_white_button);
			holder.toBid.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(context, InvestDetailsActivity.class);
					it.putExtra("borrowId", borrowId);
					context.startActivity(it);
				}
			});
		}
		holder.repayType.setText(child.getRepay_name());
		return convertView;
	}

	/**
	 * Holds the looked-up child views so findViewById runs only when a row is first inflated.
	 */
	final class ViewHolder {
		public TextView title;
		public TextView money;
		public TextView date;
		public TextView apr;
		private NumberProgressBar probar;
		public TextView repayType;
		public CircleImageView img;
		public ImageView iv_type;
		public ImageView iv_clac;
		public TextView iv_hot;
		public TextView img_right;
		public Button toBid;
		public LinearLayout progress_lly;
	}

}
