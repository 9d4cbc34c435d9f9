/*
 * Shows news items from a list supplied by the caller in item_news rows, with the title, the
 * HTML-rendered content, a relative time, the read count and a head image. The adapter works on
 * that same list instance through clear, addAll and getData, and rows are recycled through a
 * ViewHolder.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quanotix.entity.NewsDetail;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.Utils;
import com.quanotix.tsay.R;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private Context c;
	private LayoutInflater inflater;

	private List<NewsDetail> data;

	public NewsAdapter(Context mc, List<NewsDetail> data) {
		inflater = LayoutInflater.from(mc);
		this.c = mc;
		this.data = data;
	}

	/**
	 * Only changes the backing list; the caller must call notifyDataSetChanged afterwards, or the
	 * ListView keeps showing stale rows.
	 */
	public void clear() {
		data.clear();
	}

	public void addAll(List<NewsDetail> list) {
		data.addAll(list);
	}

	/**
	 * Returns the live list, not a copy, so changes made through it change what the adapter shows.
	 */
	public List<NewsDetail> getData() {
		return data;
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public NewsDetail getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return data.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item_news, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img_news_head);
			holder.title = (TextView) convertView.findViewById(R.id.tv_news_title);
			holder.info = (TextView) convertView.findViewById(R.id.tv_news_info);
			holder.time = (TextView) convertView.findViewById(R.id.tv_news_time);
			holder.clicknum = (TextView) convertView.findViewById(R.id.tv_news_clicknum);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NewsDetail bd = data.get(position);
		holder.title.setText(bd.getTitle());
		// The content is parsed as HTML, so its tags become styled text instead of showing
		// literally.
		holder.info.setText(Html.fromHtml(bd.getContent()));

		holder.time.setText(Utils.parseTimeApart(bd
				.getMillTime(), true));
		// The read count follows a fixed label.
		holder.clicknum.setText("阅读次数：" + bd.getRead_count());
		ImageManager.getInstance().displayImage(
				Utils.getImageUrl(bd.getImage_filename()),
				holder.img,
				ImageManager.getNewsHeadOptions());

		return convertView;
	}

	final class ViewHolder {
		public TextView title;
		public TextView info;
		public TextView time;
		public TextView clicknum;
		public ImageView img;

	}

}
