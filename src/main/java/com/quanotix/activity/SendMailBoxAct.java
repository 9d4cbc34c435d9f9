/*
 * Lists the user's sent mails page by page with pull-to-refresh, and supports batch deletion in a
 * checkbox edit mode. A pull-down resets to page 1 and marks the next reply as a refresh; a
 * pull-up asks for the current page. The shared handler adds results to mData, which MyAdapter
 * displays directly. Tapping a row passes the whole list and its position to SendMailDetail. Ids
 * deleted there, and ids deleted here, are removed from mData by id.
 */
package com.quanotix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.SendedMail;
import com.quanotix.manager.L;
import com.quanotix.manager.ListViewUtils;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.Utils;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMailBoxAct extends Activity implements PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private PullToRefreshListView list;
	private ArrayList<SendedMail> mData;
	private MyAdapter adp;
	/**
	 * Set by the pull callbacks and read by the handler: true means the reply replaces mData
	 * instead of extending it.
	 */
	private boolean refresh;
	/**
	 * Page number to request next. It stays 0 until a pull-down sets it to 1, and the handler
	 * increments it after each non-empty reply.
	 */
	private int page;
	private RequestQueue requen;
	private View editBar;
	private TextView cancel;
	private ImageButton edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_pull);
		TitleManager.showTitle(this, "发信箱", true);
		list = (PullToRefreshListView) findViewById(R.id.xlist);
		list.setOnRefreshListener(this);

		mData = new ArrayList<SendedMail>();
		adp = new MyAdapter(mData);
		ListView listView = ListViewUtils.getListView(list, true, this);
		listView.setAdapter(adp);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(SendMailBoxAct.this, SendMailDetail.class);
				// The detail screen gets the full list plus the tapped position so it can step
				// through neighbours; request code 2456 must match the check in onActivityResult.
				it.putParcelableArrayListExtra("beanSendMsg", mData);
				it.putExtra("position", position);
				startActivityForResult(it, 2456);
			}
		});

		editBar = findViewById(R.id.edit_bar);
		cancel = (TextView) findViewById(R.id.cancel);
		edit = (ImageButton) findViewById(R.id.edit);
		cancel.setOnClickListener(this);
		edit.setOnClickListener(this);
		CheckBox cb = (CheckBox) findViewById(R.id.checkAll);
		cb.setOnCheckedChangeListener(this);
		findViewById(R.id.delete).setOnClickListener(this);
		findViewById(R.id.flag).setVisibility(View.GONE);

		requen = Volley.newRequestQueue(this);
		list.doPullRefreshing(false, 0);

	};

	private void requestData() {
		Map<String, String> mp = DataHandler.getNewParameters("134");
		mp.put("user_id", ComAsk.getUser(this).getId() + "");
		mp.put("currPage", page + "");
		DataHandler.sendListRequest(requen, mp, this, handler);
	}

	@Override
	protected void onDestroy() {
		requen.stop();
		super.onDestroy();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh = true;
		page = 1;
		requestData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Leaves page unchanged, so the request asks for the page after the last one loaded.
		refresh = false;
		requestData();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				try {
					JSONObject job = (JSONObject) msg.obj;
					// totalCount counts all sent mails, not just this page, and it decides when
					// loading stops.
					int total = job.getJSONObject("page").getInt("totalCount");
					if (refresh) {
						mData.clear();
					}
					// An empty result adds nothing and leaves page unchanged; after a refresh the
					// list was just cleared, so it shows empty.
					if (total > 0) {
						mData.addAll(JSON.parseArray(job.getJSONObject("page").getJSONArray("page").toString(), SendedMail.class));
						page++;
						list.setLastUpdatedLabel(Utils.getCurDate());
					}
					adp.notifyDataSetChanged();
					// Stops further pull-up loads once the list holds every mail, such as 25 rows
					// against a total of 25; a total of 0 stops them at once.
					if (adp.getCount() >= total) {
						list.setHasMoreData(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs for every reply, including non-200 codes and JSON errors, so a failed load also
			// completes the pull-down.
			list.onPullDownRefreshComplete();
			if (list.hasMoreData()) {
				list.onPullUpRefreshComplete();
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit:
			// Enters edit mode: the edit button hides, every row shows its checkbox, and the edit
			// bar and cancel appear.
			v.setVisibility(View.INVISIBLE);
			adp.showCheckBox(true);
			editBar.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);
			break;
		case R.id.delete:
			final String checkedIds = adp.getCheckedIds();
			// Nothing is sent when no row is checked, because getCheckedIds then returns an empty
			// string.
			if (checkedIds.length() > 0) {
				ComAsk.deleteSentMail(this, new Handler() {
					public void handleMessage(Message msg) {
						// Rows leave mData only in the reply callback, using the id string
						// captured when delete was pressed.
						String[] strs = checkedIds.split(",");
						adp.removeByIds(strs);
						adp.notifyDataSetChanged();
					};
				}, checkedIds);
			}
			break;
		case R.id.cancel:
			// Leaving edit mode hides the checkboxes but keeps each mail's selected flag, so the
			// same rows are still checked the next time edit mode opens.
			v.setVisibility(View.INVISIBLE);
			edit.setVisibility(View.VISIBLE);
			editBar.setVisibility(View.GONE);
			adp.showCheckBox(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adp.selectAll(isChecked);
		adp.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SendMailDetail returns RESULT_OK only when it deleted something, with removedItem
		// holding comma-separated ids such as "12,15".
		if (requestCode == 2456 && resultCode == RESULT_OK) {
			String str = data.getStringExtra("removedItem");
			adp.removeByIds(str.split(","));
			adp.notifyDataSetChanged();
		}
	}

	/**
	 * Holds the activity's mData list itself rather than a copy, so the handler's changes to mData
	 * show after notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {
		private ArrayList<SendedMail> data;
		private int[] tvIds;
		private LayoutInflater lay;
		private boolean showCb = false;
		private SimpleDateFormat sd;

		public MyAdapter(ArrayList<SendedMail> list) {
			data = list;
			tvIds = new int[] { R.id.msg_title, R.id.msg_user, R.id.content, R.id.date };
			lay = LayoutInflater.from(SendMailBoxAct.this);
			sd = new SimpleDateFormat("MM-dd");

		}

		/**
		 * Joins the ids of the selected mails with commas and drops the trailing comma: selected
		 * ids 12 and 15 give "12,15", and no selection gives "".
		 */
		public String getCheckedIds() {
			StringBuilder sb = new StringBuilder("");
			for (SendedMail sm : data) {
				if (sm.isInSelected()) {
					sb.append(sm.getId() + ",");
				}
			}
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}
			L.d(sb.toString() + " ******");
			return sb.toString();
		}

		/**
		 * @param selected
		 *            全选中/不选
		 */
		public void selectAll(boolean selected) {
			for (SendedMail sm : data) {
				sm.setInSelected(selected);
			}
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public SendedMail getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return getItem(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder hold;
			if (convertView == null) {
				convertView = lay.inflate(R.layout.item_sys_msg, null);
				hold = new ViewHolder();
				hold.cb = (CheckBox) convertView.findViewById(R.id.cb);
				hold.unread = (ImageView) convertView.findViewById(R.id.unread);
				hold.tvs = new TextView[tvIds.length];
				for (int i = 0; i < tvIds.length; i++) {
					hold.tvs[i] = (TextView) convertView.findViewById(tvIds[i]);
				}
				convertView.setTag(hold);
			} else {
				hold = (ViewHolder) convertView.getTag();
			}
			final SendedMail sm = getItem(position);
			hold.unread.setVisibility(View.GONE);
			hold.tvs[0].setText(sm.getTitle());
			hold.tvs[1].setText(Html.fromHtml(sm.getContent()));
			hold.tvs[3].setText(Utils.parseSendTime(sm.getTime().getTime()));
			hold.cb.setVisibility(showCb ? View.VISIBLE : View.GONE);
			// The old listener is cleared before setChecked. A recycled row still carries the
			// listener of the mail it showed before, and would otherwise write this mail's state
			// into that one.
			hold.cb.setOnCheckedChangeListener(null);
			hold.cb.setChecked(sm.isInSelected());
			hold.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					sm.setInSelected(isChecked);
				}
			});

			return convertView;
		}

		public void showCheckBox(boolean show) {
			showCb = show;
			notifyDataSetChanged();
		}

		/**
		 * For each id, scans the whole list and removes every mail whose id prints as that string;
		 * ids not found are ignored.
		 */
		public void removeByIds(String[] strs) {
			for (String ss : strs) {
				ListIterator<SendedMail> it = data.listIterator();
				while (it.hasNext()) {
					if (ss.equals("" + it.next().getId())) {
						it.remove();
					}
				}
			}
		}

		class ViewHolder {
			CheckBox cb;
			TextView[] tvs;
			ImageView unread;
		}

	}
}
