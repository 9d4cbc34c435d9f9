/*
 * Shows a list of loans. onCreateView builds the list over mData through BorrowAdapter, opens
 * BorrowInfoActivity for a tapped row and sets up the status box. onActivityCreated creates the
 * Volley queue and puts the box in its loading state. A tap on the box calls requestData, which
 * sends request "18"; the reply reaches hand. There, what 200 adds parsed LoanType rows and shows
 * the list, while anything else shows an empty or network message.
 */
package com.quanotix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.activity.BorrowInfoActivity;
import com.quanotix.adapter.BorrowAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.LoanType;
import com.quanotix.manager.L;
import com.quanotix.slidingexpand.library.ActionSlideExpandableListView;
import com.quanotix.tsay.R;
import com.quanotix.view.LoadStatusBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @description 借款列表fragment
 */
public class BorrowFragment extends BaseFragment2 implements View.OnClickListener{

	private List<LoanType> mData;
	private BorrowAdapter mBorrowAdapter;
	private RequestQueue requen;
	private LoadStatusBox loadbox;

	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 200 carries the JSON reply in obj; every other code is treated as a network
			// failure.
			if (msg.what == 200) {
				JSONObject	job = (JSONObject) msg.obj;
				try {
					// When totalNum is above zero, the "list" array is parsed with fastjson and
					// appended to the rows already in mData before the adapter is told to redraw.
					if(job.getInt("totalNum")>0){
						mData.addAll(JSON.parseArray(job.getJSONArray("list").toString(), LoanType.class));
						loadbox.success();
						mBorrowAdapter.notifyDataSetChanged();
					}else{
						((TextView) loadbox.findViewById(R.id.loadErrorText))
						.setText("暂时没有借款项");
						loadbox.failed();
					}
				} catch (JSONException e) {
					Toast.makeText(parent, "数据异常", Toast.LENGTH_SHORT).show();
					loadbox.failed();
					e.printStackTrace();
				}
			} else {
				((TextView) loadbox.findViewById(R.id.loadErrorText))
						.setText(R.string.msg_bad_net);
				loadbox.failed();
			}
		};
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.layout_borrow, container, false);

		ActionSlideExpandableListView exlist = (ActionSlideExpandableListView) view
				.findViewById(R.id.list);
		// The adapter holds this same list instance and the handler adds to it, so mData must not
		// be replaced with a new list.
		mData = new ArrayList<LoanType>();
		mBorrowAdapter = new BorrowAdapter(parent, mData);
		exlist.setAdapter(mBorrowAdapter);
		exlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent it= new Intent(parent, BorrowInfoActivity.class);
				// The position indexes mData directly, so it relies on the adapter showing rows in
				// mData order.
				it.putExtra("id", mData.get(position).getId());
				it.putExtra("title", mData.get(position).getName()+"");
				L.d("pos "+position+" "+mData.get(position).getId()+" ");
				startActivity(it);
			}
		});
		
		loadbox=(LoadStatusBox)view.findViewById(R.id.loadStatusBox);
		// Clicking the status box is what calls requestData here.
		loadbox.setOnClickListener(this);

		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// One queue per view lifecycle; it is stopped in onDestroyView.
		requen = Volley.newRequestQueue(parent);
		loadbox.loading();
	}
	
	private void requestData() {
		Map<String, String> param=DataHandler.getNewParameters("18");
		DataHandler.sendListRequest(requen, param, parent, hand);
	}
	
	@Override
	public void onClick(View v) {
		requestData();
	}

	@Override
	public void onDestroyView() {
		requen.stop();
		super.onDestroyView();
	}

}
