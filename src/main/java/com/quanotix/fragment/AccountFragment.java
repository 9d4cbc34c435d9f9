/*
 * Shows the signed-in user's account summary inside a pull-to-refresh scroll view and routes taps
 * on its rows and buttons to other screens. The fragment registers with UserRefreshManager;
 * pulling down or tapping the status box asks that manager to verify the login, and the manager
 * reports back through refresh. refresh then fills the name, balance and avatar from
 * User.getUser(). Tapping the avatar opens a camera or album sheet, and the picked image returns
 * through onActivityResult to handler and is uploaded. The upload handler then triggers the same
 * login verification, so the new avatar appears through refresh.
 */
package com.quanotix.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanotix.activity.AccountInfoActivity;
import com.quanotix.activity.AccountSecurityActivity;
import com.quanotix.activity.BillActivity;
import com.quanotix.activity.CapitalActivity;
import com.quanotix.activity.CompanyInfoActivity;
import com.quanotix.activity.DealRecordActivity;
import com.quanotix.activity.InnerMessage;
import com.quanotix.activity.MoreActivity;
import com.quanotix.activity.PromoteActivity;
import com.quanotix.activity.RedPackageActivity;
import com.quanotix.activity.SelfProfitActivity;
import com.quanotix.activity.ShortBillActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.User;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.L;
import com.quanotix.manager.MediaManager;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.manager.UserRefreshManager;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshScrollView;
import com.quanotix.tsay.R;
import com.quanotix.view.CircleImageView;
import com.quanotix.view.LabelTextRow;
import com.quanotix.view.LoadStatusBox;

public class AccountFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener, UserRefreshManager.Refresh {
	/**
	 * Not set by ButterKnife: it is looked up in getContentView, which also makes this fragment
	 * its refresh listener.
	 */
	PullToRefreshScrollView pullLv;
	@Bind(R.id.loadStatusBox)
	LoadStatusBox loadStatusBox;
	@Bind(R.id.imgHead)
	CircleImageView imgHead;
	@Bind(R.id.tvAmount)
	TextView tvAmount;
	@Bind(R.id.tvName)
	TextView tvName;
	@Bind(R.id.rowSubBill)
	LabelTextRow rowSubBill;
	private Dialog dialog;
	private String image;


	@Override
	protected int getContentRes() {
		return R.layout.fragment_account;
	}

	@Override
	protected View getContentView() {
		// The outer layout holds the pull-to-refresh view, and the ly_account content is inflated
		// separately and added as the scroll view's child.
		View layout = View.inflate(fa, R.layout.fragment_account, null);
		pullLv = (PullToRefreshScrollView) layout.findViewById(R.id.pullLv);
		pullLv.setOnRefreshListener(this);
		pullLv.getRefreshableView().addView(
				View.inflate(fa, R.layout.ly_account, null));
		pullLv.getRefreshableView().setVerticalScrollBarEnabled(false);
		return layout;
	}

	@Override
	protected void initViewOrData() {
		super.initViewOrData();
		// Registers this fragment to receive refresh callbacks; the status box stays in its
		// loading state until refresh calls success or failed.
		UserRefreshManager.getInstance().addView(this);
		loadStatusBox.loading();
	}

	@OnClick({ R.id.imgInner, R.id.imgHead, R.id.tvWithdrawal,
			R.id.tvRecharge, R.id.tvFunds, R.id.rowBill, R.id.rowRecord,
			R.id.rowPackage, R.id.rowCps, R.id.rowSecurity, R.id.rowInfo,
			R.id.rowProfit, R.id.rowAbout, R.id.loadStatusBox,
			R.id.rowSubBill, })
		void click(View v) {
        // All fifteen bound views share this handler and are told apart by id; tapping the status
        // box retries in the same way as a pull-down.
        switch (v.getId()) {
        case R.id.loadStatusBox:
            onPullDownToRefresh(pullLv);
            break;
        case R.id.rowProfit: // 我的收益
            UIManager.switcher(fa, SelfProfitActivity.class);
            break;
        case R.id.rowAbout: // 关于
            UIManager.switcher(fa, MoreActivity.class);
            break;
        case R.id.rowPackage: // 我的红包
            UIManager.switcher(fa, RedPackageActivity.class);
            break;
        case R.id.rowCps: // 推广中心
            UIManager.switcher(fa, PromoteActivity.class);
            break;
        case R.id.rowInfo: // 账户信息
            // Company accounts open the company details screen and personal accounts the personal
            // one, decided from User.getUser() at the moment of the tap.
            UIManager.switcher(fa,User.getUser().isCompany ?  CompanyInfoActivity.class : AccountInfoActivity.class);
            break;
        case R.id.rowSecurity: // 账户安全
            UIManager.switcher(fa, AccountSecurityActivity.class);
            break;
        case R.id.rowBill: // 投资管理
            UIManager.switcher(fa, BillActivity.class);
            break;
        case R.id.rowSubBill: // 账单管理
            UIManager.switcher(fa, ShortBillActivity.class);
            break;
        case R.id.rowRecord: // 交易记录
            UIManager.switcher(fa, DealRecordActivity.class);
            break;
        case R.id.tvFunds: // 资金详情
            UIManager.switcher(fa, CapitalActivity.class);
            break;
        case R.id.tvRecharge: // 充值
            UIManager.switch2Recharge(fa);
            break;
        case R.id.tvWithdrawal: // 提现
            UIManager.swith2Withdraw(fa);
            break;
        case R.id.imgInner: // 内部短信
           UIManager.switcher(fa, InnerMessage.class);
            break;
        case R.id.imgHead:
            getPhoto();
            break;
        }
	}

	//获取图片
	public void getPhoto() {
		// The action sheet's dialog is kept in a field so that both item listeners can dismiss it
		// after starting the camera or the album.
		View view = View.inflate(fa, R.layout.layout_actionsheet, null);
		dialog = UIManager.getActionSheet(fa, view);
		dialog.findViewById(R.id.action_take).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaManager.getPhotoFromCamera(AccountFragment.this);
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.action_pick).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaManager.getPhotoFromAlbum(AccountFragment.this);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what == 3 is acted on; obj is then the image path, which is kept in image and
			// uploaded with the user's id, with upload receiving the result.
			if (msg.what == 3) {
				image = (String) msg.obj;
				DataHandler.sendUploadRequest(fa, true, upload, image, "1", User.getUser().getId());
			}
		}
	};

	private Handler upload = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A what of 200 means the upload succeeded. The fragment then re-verifies the login,
			// so refresh redraws the avatar from the updated user record instead of using filename
			// directly; any other code shows a failure toast and logs obj with the code.
			if(msg.what == 200){
				String imgUrl= msg.getData().getString("filename");
				UserRefreshManager.getInstance().loginVerify();
				L.d("图片上传成功"+imgUrl);
			}else{
				ToastManager.showShort(fa, "上传图片失败，请稍候重试");
				L.d("图片上传失败："+msg.obj+"["+msg.what+"]");
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera and album results are handed to MediaManager, which reports the chosen image to
		// handler.
		MediaManager.onActivityResult(this, handler, requestCode, resultCode,
				data);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		UserRefreshManager.getInstance().loginVerify();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}

	/**
	 * 用户信息刷新回调
	 */
	@Override
	public void refresh(int error, String msg) {
		// The pull indicator is stopped on every callback, whether it succeeded or failed.
		pullLv.setPullCompletedAndDate(true);
		// An error of -1 means the user data was refreshed successfully.
		if (error == -1) {
			// A null status box means the binder's unbind has cleared the views, so nothing is
			// written.
			if (loadStatusBox == null)
				return;
			loadStatusBox.success();
			// The sub-bill row is shown only for company accounts.
			rowSubBill.setVisibility(User.getUser().isCompany ? View.VISIBLE : View.GONE);
			tvName.setText(User.getUser().getUsername());
			// The balance is formatted by StringManager and wrapped in the total-amount label and
			// the currency unit.
			tvAmount.setText("账户总额："
					+ StringManager.getDotDecimalFormat(User.getUser()
							.getAccountAmount()) + "元");
			ImageManager.getInstance().displayImage(PersonUtils.getImgPath(User.getUser().getHeadImg()), imgHead, ImageManager.getNewsHeadOptions());
		} else if (loadStatusBox != null) {
			loadStatusBox.failed();
		}
	}

}
