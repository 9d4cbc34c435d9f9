/*
 * Shows a paged, pull-to-refresh list of knowledge entries filtered by a category picked in a
 * dialog at the top, and opens a detail screen for a tapped row. Pull-down, a status-box tap and a
 * category change all go through sendRequest, which reads mCurrpage and the selected radio id. The
 * shared Volley listener then either rebuilds the adapter for page 1 or appends to it. Pull-up
 * raises mCurrpage first, so its response counts as a later page. getCurIndexByCheckId also sets
 * titleStr, which a row click passes on to the detail screen.
 */
package com.quanotix.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.activity.RuleDetailActivity;
import com.quanotix.adapter.BaseListAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.KnowledgeEntity;
import com.quanotix.manager.DeviceManager;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.MySingleton;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;
import com.quanotix.utils.ViewHolderUtil;
import com.quanotix.view.LoadStatusBox;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KnowledgeFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener,AdapterView.OnItemClickListener {

	@Bind(R.id.pullLv)//普通列表
	PullToRefreshListView pullLv;

	@Bind(R.id.loadStatusBox)
	LoadStatusBox loadStatusBox;//加载状况
	/**
	 * 记录当前页数
	 */
	private int mCurrpage = 1;

	/**
	 * 数据列表适配器
	 */
	private KnowledgeAdapter mAdapter;
	/**
	 * Title sent with each opened entry; getCurIndexByCheckId overwrites it whenever a request is
	 * built, so it follows the category of the latest request.
	 */
	private String titleStr = "亲情契约";//全局标题内容

	/**
	 * Holds a radio button id, not an index; getCurIndexByCheckId maps it to the request type, so
	 * the default rb_QQ gives type 1.
	 */
	private int mCurDialogIndex=R.id.rb_QQ;//记录亲情契约>中小企业>石墨烯>普惠金融

	@Override
	protected int getContentRes() {
		return R.layout.fragment_knowledge;
	}

	@Override
	protected void initViewOrData() {
		super.initViewOrData();
		pullLv.setOnRefreshListener(this);// 设置刷新监听
		pullLv.getRefreshableView().setVerticalScrollBarEnabled(false);// 隐藏ScrollBar
		initListView(pullLv.getRefreshableView());
		loadStatusBox.loading();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Resetting to 1 makes onResponse replace the adapter instead of appending to it.
		mCurrpage = 1;
		sendRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The page number is raised before the request, and onResponse treats any value other than
		// 1 as a page to append.
		mCurrpage++;
		sendRequest();
	}

	/**
	 * 初始化List
	 * @param lv
	 */
	void initListView(ListView lv) {
		lv.setSelector(new ColorDrawable());
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.app_bg_f6)));
		lv.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.dp_10));
		lv.setOnItemClickListener(this);

	}

	/**
	 * 发送网络请求
	 */
	void sendRequest() {
		Map<String, String> parameters = DataHandler.getNewParameters("184");
		parameters.put("currPage", mCurrpage + "");
		// getCurIndexByCheckId returns 0 to 4 and also updates titleStr to match the chosen
		// category.
		parameters.put("type", getCurIndexByCheckId()+"");
		// A null body makes this JsonObjectRequest a GET to the built URL; results reach the
		// listener and error fields below.
		JsonObjectRequest jr = new JsonObjectRequest(DataHandler.getBuildUrl(parameters), null, listener, error);
		MySingleton.getInstance(fa).addToRequestQueue(jr);
	}


	@OnClick({R.id.loadStatusBox,R.id.imgSlide})
	void click(View v) {
		switch (v.getId()) {
			case R.id.loadStatusBox:
				// Retries with the current mCurrpage, so a failed pull-up is retried for the same
				// page number.
				sendRequest();
				break;
			case R.id.imgSlide:
				showSelectDialog();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fa, RuleDetailActivity.class);
		// position indexes straight into the adapter's data list; the entity travels under
		// "entity", so its type must be Serializable or Parcelable for this putExtra overload.
		intent.putExtra("entity", mAdapter.getData().get(position));
		intent.putExtra("title", titleStr);
		startActivity(intent);

	}

	/**
	 * 网络请求成功
	 *
	 */
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			loadStatusBox.success();
			pullLv.setPullCompletedAndDate(true);
			// A getError result of -1 is taken as success; any other value shows the server
			// message as a toast.
			if (JSONManager.getError(response) == -1) {
				int total = response.optInt("totalNum");
				List<KnowledgeEntity> data = JSON.parseArray(response.optString("list"), KnowledgeEntity.class);
				// Page 1 sets a fresh adapter, which drops rows from an earlier category or
				// refresh; later pages need mAdapter from an earlier page-1 response.
				if (mCurrpage == 1) {
					mAdapter = new KnowledgeAdapter(fa, data);
					pullLv.getRefreshableView().setAdapter(mAdapter);
				} else {
					mAdapter.addData(data);
				}
				// More data is assumed while the loaded row count differs from totalNum: with
				// totalNum 25, 20 loaded rows keep pull-up on and 25 turn it off.
				pullLv.setHasMoreData(mAdapter.getCount() != total);
				pullLv.setPullLoadEnabled(mAdapter.getCount() != total);
				if (mAdapter.getCount() == 0) {
					ToastManager.show(fa, "暂无数据");
				}
			} else {
				ToastManager.showShort(fa, JSONManager.getMsg(response));
			}
		}
	};

	/**
	 * 网络请求失败
	 *
	 */
	Response.ErrorListener error = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// On failure the box shows its failed state; tapping it then calls sendRequest again.
			DataHandler.errorHandler(fa, error);
			loadStatusBox.failed();
			pullLv.setPullCompletedAndDate(false);
		}
	};

	/**
	 * 列表行数据适配器
	 */
	class KnowledgeAdapter extends BaseListAdapter<KnowledgeEntity> {

		public KnowledgeAdapter(Context context, List<KnowledgeEntity> list) {
			super(context, list);
		}

		/**
		 * Reuses convertView when given and inflates item_knowledge only for a new row;
		 * start_show_time must be non-null because its time is formatted as yyyy-MM-dd.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null == convertView) {
				convertView = mInflater.inflate(R.layout.item_knowledge, parent, false);
			}
			TextView tvTitle = ViewHolderUtil.get(convertView, R.id.tvTitle);
			TextView tvContent = ViewHolderUtil.get(convertView, R.id.tvContent);
			TextView tvTime = ViewHolderUtil.get(convertView, R.id.tvTime);
			TextView tvCount = ViewHolderUtil.get(convertView, R.id.tvCount);
			TextView tvAuthor = ViewHolderUtil.get(convertView, R.id.tvAuthor);

			KnowledgeEntity entity = list.get(position);
			tvTitle.setText(entity.title);
			tvContent.setText(entity.content);
			tvTime.setText(StringManager.getTime("yyyy-MM-dd", entity.start_show_time.getTime()));
			tvCount.setText(entity.read_count + "");
			tvAuthor.setText(entity.author);
			return convertView;
		}
	}


	/**
	 * 显示选择条件
	 */
	void showSelectDialog() {
		// Each call builds a new dialog; picking a category stores its id, reloads from page 1 and
		// dismisses the dialog.
		View dialogView=View.inflate(fa, R.layout.ly_dialog, null);
		final Dialog dialog=new Dialog(fa,R.style.netLoadingDialog);//创建Dialog并设置样式主题
		dialog.setContentView(dialogView);
		RadioGroup radioGroup=(RadioGroup)dialogView.findViewById(R.id.radioGroup);
		// The current choice is checked before the listener is attached, so preselecting it does
		// not start a reload.
		radioGroup.check(mCurDialogIndex);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				mCurDialogIndex=checkedId;
				onPullDownToRefresh(pullLv);
				dialog.dismiss();
			}
		});

		final Window window=dialog.getWindow();
		WindowManager.LayoutParams lp=window.getAttributes();
		int screenW = DeviceManager.getScreenWidth(fa);
		lp.width=screenW;
		window.setGravity(Gravity.TOP);
		dialog.show();
	}

	/**获取当前选择条件
	 * 0：全部
	 * 1：亲情契约
	 * 2：中小企业财富
	 * 3：石墨烯产业金融
	 * 4：普惠金融
	 * @return
	 */
	int getCurIndexByCheckId(){
		// An id that matches no case leaves index at 0, the "all" value in the comment above, and
		// leaves titleStr unchanged.
		int index=0;
		switch (mCurDialogIndex){
			case R.id.rb_QQ:
				index=1;
				titleStr="亲情契约";
				break;
			case R.id.rb_QY:
				index=2;
				titleStr="中小企业财富管理";
				break;
			case R.id.rb_SMX:
				index=3;
				titleStr="石墨烯产业金融";
				break;
			case R.id.rb_PH:
				index=4;
				titleStr="普惠金融";
				break;
		}
		return index;
	}
}
