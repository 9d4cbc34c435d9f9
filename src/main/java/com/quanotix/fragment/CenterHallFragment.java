/*
 * Drives the side menu's account header and a user-editable grid of shortcuts. onStart builds the
 * views once through initView, then reloads the grid list from a file on each start, falling back
 * to DataService defaults. Deleting an item or accepting the add screen's result updates the list,
 * the adapter and the file together. initData fills the header from the application's current user
 * and shows or hides the account-only views; it runs again whenever UserRefreshManager reports a
 * successful refresh through refresh. onClick routes the header buttons to other screens, and the
 * refresh button starts a manual check whose outcome refresh reports to the user.
 */
package com.quanotix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanotix.BaseApplication;
import com.quanotix.activity.ActivitysActivity;
import com.quanotix.activity.AddFeaturesActivity;
import com.quanotix.activity.CreditRatingActivity;
import com.quanotix.activity.LoginActivity;
import com.quanotix.activity.MoreActivity;
import com.quanotix.activity.MyInfoActivity;
import com.quanotix.activity.PromoteActivity;
import com.quanotix.activity.ToolkitActivity;
import com.quanotix.activity.WebViewActivity;
import com.quanotix.activity.WithdrawCashActivity;
import com.quanotix.adapter.GridAdapter;
import com.quanotix.engine.DataService;
import com.quanotix.entity.GridEntity;
import com.quanotix.entity.User;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.manager.UserRefreshManager;
import com.quanotix.tsay.R;
import com.quanotix.utils.FileUtils;
import com.quanotix.view.CircleImageView;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CenterHallFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, UserRefreshManager.Refresh{

	private static final String TAG = "SlidingMenuFragment";
	/**
	 * Set in onAttach. fa is the host activity through which every view lookup and screen switch
	 * in this class is made.
	 */
	public FragmentManager fm;
	public FragmentActivity fa;
	private CircleImageView mHeadImageView;
	private ImageView ic_vip_img;
	private TextView btn_user_login;
	private ImageView ic_calculator;
	private ImageView ic_information;
	private ImageView ic_qrcode;
	private ImageView tv_refresh;
	private ImageView ic_creditRating;
	private ImageView ic_creditLimit_apply;
	private TextView ic_advance;
	private TextView ic_recharge;
	/**
	 * Created once in initView and handed to the adapter, so it is cleared and refilled in place
	 * rather than replaced. It is null until the first onStart.
	 */
	private ArrayList<GridEntity> data = null;
	private GridAdapter adapter;
	private GridView gridview;
	private User user;
	
	/**
	 * Guards initView so that views, listeners and the refresh registration are set up only on the
	 * first onStart.
	 */
	private boolean isInit;
	/**
	 * Views shown only while a user is logged in; initData toggles them together.
	 */
	private List<View> uiSwitchList;
	
	/**
	 * File holding the serialized grid list. It is written after a delete, after an accepted
	 * add-screen result and whenever the defaults are restored.
	 */
	public static final String griddata=FileUtils.ROOTPATH + "/sp2p/griddata.bat";

	@Override
	public void onAttach(Activity activity) {
		Log.d(TAG, "#########onAttach##########");
		fa = (FragmentActivity) activity;
		fm = getFragmentManager();
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "########onCreateView###########");
		return inflater.inflate(R.layout.layout_menu, container, false);
	}
	
	@Override
	public void onStart() {
		Log.d(TAG, "########onStart###########");
		super.onStart();
		// initView must run before the reload below, because it creates data. Its lookups through
		// fa rely on the layout being attached by the time onStart runs.
		if (!isInit) {
			isInit = true;
			initView();
		}
		// Each start reloads the list from the file, so edits saved by a delete or by
		// onActivityResult reappear when the fragment returns.
		if(null!=data) { 
			data.clear();
		}
		@SuppressWarnings("unchecked")
		ArrayList<GridEntity> local_data=(ArrayList<GridEntity>) FileUtils.readObjectFile(griddata);
		// When the read yields null, the file is removed and rewritten with the defaults, and
		// those defaults are shown.
		if(null==local_data) {
			//使用默认配置
			new File(griddata).delete();
			ArrayList<GridEntity> default_data=DataService.getGridItemData_2();
			FileUtils.saveFile(default_data, griddata);
			data.addAll(default_data);
		} else {
			data.addAll(local_data);
		}
		if(null!=adapter) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroy() {
		// Its views have left the activity, so a later refresh would find none of them.
		UserRefreshManager.getInstance().removeView(this);
		super.onDestroy();
	}

	/**
	 * Looks each view up through the activity rather than the inflated fragment view and wires
	 * click listeners to this class. It then builds the grid with its adapter over data, fills the
	 * header once and registers with UserRefreshManager so that refresh calls arrive.
	 */
	private void initView() {
		ic_qrcode = (ImageView) fa.findViewById(R.id.ic_qrcode);
		ic_qrcode.setOnClickListener(this);
		
		ic_calculator = (ImageView) fa.findViewById(R.id.ic_calculator);
		ic_calculator.setOnClickListener(this);
		
		ic_information = (ImageView) fa.findViewById(R.id.ic_information);
		ic_information.setOnClickListener(this);
		
		mHeadImageView = (CircleImageView) fa.findViewById(R.id.btn_user_head);
		mHeadImageView.setOnClickListener(this);
		btn_user_login = (TextView) fa.findViewById(R.id.btn_user_login);
		ic_creditRating = (ImageView) fa.findViewById(R.id.ic_creditRating);
		//公告
		fa.findViewById(R.id.ic_activitys).setOnClickListener(this);
		//刷新控件
		tv_refresh = (ImageView) fa.findViewById(R.id.tv_refresh);
		tv_refresh.setOnClickListener(this);
		tv_refresh.clearAnimation();
		//VIP Icon
		ic_vip_img = (ImageView) fa.findViewById(R.id.ic_vip_img);
		ic_vip_img.setOnClickListener(this);
		//充值
		ic_recharge = (TextView) fa.findViewById(R.id.ic_recharge);
		ic_recharge.setOnClickListener(this);
		ic_advance = (TextView) fa.findViewById(R.id.ic_advance);
		ic_advance.setOnClickListener(this);
		//申请额度
		ic_creditLimit_apply = (ImageView) fa.findViewById(R.id.ic_creditLimit_apply);
		ic_creditLimit_apply.setOnClickListener(this);
		
		uiSwitchList = new LinkedList<View>();
		uiSwitchList.add(ic_creditRating);
		uiSwitchList.add(tv_refresh);
		uiSwitchList.add(ic_vip_img);
		uiSwitchList.add(fa.findViewById(R.id.chargeWrap));
		
		TextView ic_activitys_title = (TextView) fa.findViewById(R.id.ic_activitys_title);
		ic_activitys_title.setText(Html.fromHtml("<font color=#Fe8c19><u>咨询公告</u></font>"));
		
		data = new ArrayList<GridEntity>();
		gridview = (GridView) fa.findViewById(R.id.gridview);
		adapter = new GridAdapter(fa, data);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
		gridview.setOnItemLongClickListener(this);
		initData();
		//添加页面刷新
		UserRefreshManager.getInstance().addView(this);
	}

	/**
	 * Reads the current user from BaseApplication each time, so the header reflects whatever the
	 * last refresh stored. Logged-in users get the greeting, VIP icon, avatar, balance, credit
	 * rating and limit. Otherwise the texts are blanked, the default avatar is shown and the
	 * account-only views are hidden.
	 */
	void initData() {
		BaseApplication base = (BaseApplication) fa.getApplication();
		user = base.getUser_2();
		
		if (user.isLogged()) {
			
			for (View view : uiSwitchList) {
				view.setVisibility(View.VISIBLE);
			}
			btn_user_login.setText(PersonUtils.getGreeting() + "！"
					+ user.getUsername());
			//VIP 图标
			ic_vip_img.setImageResource(PersonUtils.getIsVipIcon(user.getVipStatus()));
			ImageManager.getInstance().displayImage(PersonUtils.getImgPath(user.getHeadImg()),
					mHeadImageView, ImageManager.getNewsHeadOptions());

			((TextView)fa.findViewById(R.id.ic_amount)).setText(Html.fromHtml(getAmountFromat(user.getAvailableBalance())));
			// 设置信用等级
			ImageManager.getInstance().displayImage(
					PersonUtils.getImgPath(user.getCreditRating()), ic_creditRating,
					ImageManager.getNewsHeadOptions());
			//设置信用额度
			((TextView)fa.findViewById(R.id.ic_creditLimit)).setText(user.getCreditLimit());
		} else {
			btn_user_login.setText(fa.getString(R.string.tv_menu_head));
			mHeadImageView.setImageResource(R.drawable.menu_no_login_header);
			((TextView)fa.findViewById(R.id.ic_creditLimit)).setText("");
			((TextView)fa.findViewById(R.id.ic_amount)).setText("");
			for (View view : uiSwitchList) {
				view.setVisibility(View.GONE);
			}
		}
	}
	
	  /**
     * 金额格式化输出
     *
     * @param money 金额数
     * @return 格式化后的金额
     */
    public String getAmountFromat(double money){
        // Prints two fixed decimals, rounds down and uses no grouping. Amounts of 100000000 and up
        // are shown in 亿 and amounts of 10000 and up in 万. For example, 123456 becomes 12.3456 and
        // prints as 12.34万, while 9999.999 prints as 9999.99.
        DecimalFormat df = new DecimalFormat("###########0.00");
        df.setMaximumFractionDigits(2);
        df.setGroupingSize(0);
        df.setRoundingMode(RoundingMode.FLOOR);
        if(money>=100000000){
            return df.format(money*0.00000001)+"亿";
        } else if(money>=10000){
            return df.format(money/10000)+"万";
        } else {
            return df.format(money);
        }
    }

	/**
	 * 长按删除Item
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Ignores positions outside the list, such as a cell past its last entry. The long click
		// is reported as consumed whether or not anything was removed.
		if(position<=data.size()-1&&data.size()>0) {
			showItemLongClick(position);
		}
		return true;
	}
	
	void showItemLongClick(int position) {
		ToastManager.showShort(getActivity(), "长按删除");
		// The item is removed at once, and the toast is the only notice.
		clickDeleteItem(position);
	}
	
	/**
	 * Removes the item from the shared list, refreshes the grid and saves the shortened list so
	 * the next onStart keeps the deletion.
	 */
	void clickDeleteItem(int position) {
		if(null!=data) {
			data.remove(position);
			adapter.notifyDataSetChanged();
			FileUtils.saveFile(data, griddata);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		// A position inside the list opens the screen that DataService.classes holds at that
		// entry's group_id and cls_id. Any later position opens the add screen with the current
		// list and request code 1001.
		if(position<=data.size()-1) {
			UIManager.switcher(fa, DataService.classes[data.get(position).group_id][data.get(position).cls_id]);
		} else {
			//进入添加页面
			Intent i = new Intent(fa, AddFeaturesActivity.class);
			i.putExtra("data", data);
			fa.startActivityForResult(i, 1001);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only resultCode 1002 replaces the list (in place, as the adapter holds it) and saves it;
		// requestCode is not checked.
		if (resultCode == 1002) {
			if(null!=intent) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					data.clear();
					data.addAll((ArrayList<GridEntity>) bundle.get("data"));
					FileUtils.saveFile(data, griddata);
					adapter.notifyDataSetChanged();
				}
			}
			Log.d(null, "##############result--data=" + data);
		}
		Log.d(null, "##############result--data=" + data + ";;resultCode="
				+ resultCode);
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onClick(View v) {
		// 公告
		if(v.getId()== R.id.ic_activitys) {
			UIManager.switcher(fa, ActivitysActivity.class);
		} else {
			switch (v.getId()) {
			// 头像
			case R.id.btn_user_head:
				// Login state is read fresh from the application, not from the cached user field.
				if (((BaseApplication) fa.getApplication()).getUser_2().isLogged()) {
					startActivity(new Intent(getActivity(), MyInfoActivity.class));
				}
				else {
					UIManager.switcher(fa, LoginActivity.class);
				}
				break;
			case R.id.ic_qrcode:
				UIManager.startActivity(fa, new Intent(getActivity(),PromoteActivity.class), 1);
				break;
			// 刷新
			case R.id.tv_refresh:
				// isManually blocks repeat taps until refresh clears it. loginVerify asks
				// UserRefreshManager for new data while the icon spins.
				if(!isManually) {
					isManually=true;
					UserRefreshManager.getInstance().loginVerify();
					// 加载动画
					Animation operatingAnim = AnimationUtils
							.loadAnimation(fa,
									R.anim.update_loading_progressbar_anim);
					operatingAnim.setInterpolator(new LinearInterpolator());
					tv_refresh.startAnimation(operatingAnim);
				}
				break;
			case R.id.ic_calculator:
				UIManager.startActivity(fa, new Intent(getActivity(),ToolkitActivity.class), 3);
				break;
			// 更多
			case R.id.ic_information:
				UIManager.startActivity(fa, new Intent(getActivity(), MoreActivity.class), 3);
				break;
			// 充值
			case R.id.ic_recharge:
				startActivity(new Intent(getActivity(), WebViewActivity.class));
				break;
			// 提现
			case R.id.ic_advance:
				startActivity(new Intent(getActivity(), WithdrawCashActivity.class));
				break;
			// 申请额度
			case R.id.ic_creditLimit_apply:
				startActivity(new Intent(getActivity(), CreditRatingActivity.class));
				break;
			default:
				break;
			}
		}
	}
	
	 /**
	  * True from a refresh tap until the next refresh callback; result toasts or the login dialog
	  * are shown only while it is set.
	  */
	 private boolean isManually;
	  /**
	   * 从网络获取最新数据刷新页面-回调模式
	   *
	   * @param error -1 请求成功, -2/-4 登录过期
	   * @param msg 提示信息
	   */
	  @Override
	  public void refresh(int error, String msg) {
		  // Any successful refresh, manual or not, repaints the header; a failed one leaves the
		  // header as it was.
		  if(error==-1){
			  initData();
		  }
		  if(isManually){
			  isManually = false;
			  // An error of -1 confirms the update, -2 and -4 open the expired-login dialog, and
			  // any other code shows the server's msg.
			  if(error==-1){
				  Toast.makeText(fa,"已更新至最新数据", Toast.LENGTH_SHORT).show();
			  }else if(error==-2||error==-4){
		            //登录过期 再次登录
		            UIManager.getLoginDialog(fa,
		                    R.string.please_login_expired);
		        }
			  else{
				  Toast.makeText(fa, msg, Toast.LENGTH_SHORT).show();
			  }
		  }
	  }

	

}
