/*
 * Lists community posts, each with a masked author name, a time, its content and a nested list of
 * replies bound by an inner adapter. Tapping a post's discuss text opens a reply dialog at the top
 * of the screen. After the login and empty-text checks, the dialog sends a request carrying the
 * current type, the post id and the user id. On the handler's callback it shows a toast, notifies
 * the optional reply listener and closes. The type set through setType is read when a reply is
 * sent, not when rows are bound.
 */
package com.quanotix.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotix.engine.DataHandler;
import com.quanotix.entity.CommunityDetailEntity;
import com.quanotix.entity.CommunityEntity;
import com.quanotix.entity.User;
import com.quanotix.manager.DeviceManager;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.MySingleton;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.tsay.R;
import com.quanotix.utils.ViewHolderUtil;
import com.quanotix.view.ListViewForScrollView;

import java.util.List;
import java.util.Map;

public class CommunityAdapter extends BaseListAdapter<CommunityEntity> {
	private int type;

	public void setType(int type){
		this.type=type;
	}
	public CommunityAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.item_communicate, parent,
					false);
		final CommunityEntity entity = list.get(position);
		TextView tvDiscuss = ViewHolderUtil.get(convertView, R.id.tvDiscuss);
		tvDiscuss.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				showDiscussDialog(entity);
			}
		});
		ImageView imgHead = ViewHolderUtil.get(convertView, R.id.imgHead);
		TextView tvName = ViewHolderUtil.get(convertView, R.id.tvName);
		TextView tvTime = ViewHolderUtil.get(convertView, R.id.tvTime);
		TextView tvContent = ViewHolderUtil.get(convertView, R.id.tvContent);
		ImageManager.getInstance().displayImage(
				PersonUtils.getImgPath(entity.photo), imgHead,
				ImageManager.getNewsHeadOptions());
		// Only the first character of the name is shown, followed by two asterisks, so abc becomes
		// a**. user_name must be non-null and non-empty, or substring throws.
		tvName.setText(entity.user_name.substring(0, 1) + "**");
		if (entity.time != null) {
			tvTime.setText(StringManager.getTime("yyyy-MM-dd HH:mm:ss", 
					entity.time.getTime()));
		}
		tvContent.setText(entity.content);
		
		ListViewForScrollView listSv = ViewHolderUtil.get(convertView, R.id.listSv);
		// A new reply adapter is built on every bind, so the nested list always shows this post's
		// childList.
		listSv.setAdapter(new CommunityListAdapter(context, entity.childList));
		return convertView;
	}
	
	
	void showDiscussDialog(final CommunityEntity entity){
		View layout = View.inflate(context, R.layout.ly_talk_dialog, null);
		final Dialog dialog = new Dialog(context, R.style.netLoadingDialog);
		final EditText edtTalk  = (EditText) layout.findViewById(R.id.edtTalk);
		dialog.setContentView(layout);
		dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btnTalk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user who is not logged in gets the login prompt, and the dialog closes without
				// sending anything.
				if(!User.isLogin()){
					UIManager.getLoginDialog(context,	R.string.please_login);
					dialog.dismiss();
				}else{
					if(StringManager.isEmpty(edtTalk.getText().toString())){
						ToastManager.showShort(context, "请输入要讨论的话题");
					}else{
						
						Map<String, String> _map = DataHandler.getNewParameters("188");
						_map.put("type", type+"");
						// parentId ties the reply to the post the dialog was opened for, and type
						// comes from the latest setType call.
						_map.put("parentId", entity.id);
						_map.put("sign", User.getUser().getId());
						_map.put("content", edtTalk.getText().toString());
						DataHandler.sendTrueRequest(
								MySingleton.getInstance(context).getRequestQueue(),
								_map,
								context, new Handler(){
							// Any message delivered to this handler is treated as success. The
							// listener is optional and is skipped when none is set.
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								ToastManager.showShort(context, "评论成功");
								if(_lis!=null)_lis.onReplySucc();
								dialog.dismiss();
							};
						}, true);
					}
				}
			}
		});
		// The dialog ignores back presses and outside touches, so it closes through the cancel
		// button, the login redirect or a successful send.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int screenW = DeviceManager.getScreenWidth(context);
		// The width on the window's attributes is set to the full screen width, and the dialog is
		// pinned to the top of the screen.
		lp.width = screenW;
		window.setGravity(Gravity.TOP);

		dialog.show();
	}
	
	/**
	 * Binds one post's replies with the same masking and time format as posts, adding a divider
	 * under each row.
	 */
	class CommunityListAdapter extends BaseListAdapter<CommunityDetailEntity>{
		
		public CommunityListAdapter(Context context, List<CommunityDetailEntity> list) {
			super(context, list);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.item_communicate_details, parent,
						false);
			CommunityDetailEntity entity = list.get(position);
			ImageView imgHead = ViewHolderUtil.get(convertView, R.id.imgHead);
			TextView tvName = ViewHolderUtil.get(convertView, R.id.tvName);
			TextView tvTime = ViewHolderUtil.get(convertView, R.id.tvTime);
			TextView tvContent = ViewHolderUtil.get(convertView, R.id.tvContent);
			ImageManager.getInstance().displayImage(
					PersonUtils.getImgPath(entity.photo), imgHead,
					ImageManager.getNewsHeadOptions());
			tvName.setText(entity.user_name.substring(0, 1) + "**");
			if (entity.time != null) {
				tvTime.setText(StringManager.getTime("yyyy-MM-dd HH:mm:ss", 
						entity.time.getTime()));
			}
			tvContent.setText(entity.content);
			View line = ViewHolderUtil.get(convertView, R.id.line);
			// The divider under the last reply is hidden but keeps its space; with three replies,
			// position 2 is the one made invisible.
			line.setVisibility(position == list.size() - 1 ? View.INVISIBLE
					: View.VISIBLE);
			return convertView;
		}
	}
	
	/**
	 * Set through setReplyListener. It may stay null, which the send callback checks before
	 * calling it.
	 */
	public ReplyCommunicationLis _lis;
	
	public interface ReplyCommunicationLis{
		void onReplySucc();
	}
	
	public void setReplyListener(ReplyCommunicationLis lis){
		_lis = lis;
	}

}
