/*
 * Lets the user choose how much to invest in one bid, as a money amount or as a number of shares,
 * and submits that bid. onCreate binds the views and calls sendInitRequest, whose response sets
 * the allowed range, the password row, the seek bar and the listeners. The amount field and the
 * seek bar write to each other through onTextChanged and onProgressChanged, and each text change
 * also refreshes the projected earnings. Tapping the bid button checks the input and opens a
 * confirm dialog; confirming sends operation "16", and handBid closes the screen when the reply
 * comes back.
 */
package com.quanotix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.InvestBid;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.trusteeship.TrusteeshipMgr;
import com.quanotix.tsay.R;
import com.quanotix.utils.Calculator;
import com.quanotix.view.CusAlert;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 投标
 * 
 */
@SuppressLint("HandlerLeak")
public class TenderBidSeekActivity extends BaseActivity2 implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener, TextWatcher {
	/** 输入金额 */
	private EditText edtAmount;
	/** 拖动 */
	private SeekBar seekBar;
	/** 最后还款 */
	private TextView lastRate;
	/** 标的信息 */
	private InvestBid bidEntity;
	/** 最小投标金额，最大投标金额 */
	private int minInt, maxInt, investAmount;
	/** 密码 */
	private EditText transpwd_edt;
	/** 投标确认 */
	private Dialog dialog;

	/**
	 * Cleared when an amount above maxInt is typed and set by any other edit; mHandler rewrites
	 * the field only while it is false, so a later in-range edit turns a pending clamp into a
	 * no-op.
	 */
	private boolean consumed = false;

	/**
	 * Set before leaving for the account security screen, so onResume reloads the bid once on
	 * return and picks up a newly set trade password.
	 */
	private boolean isRefresh;

	/**
	 * True when the bid is sold in shares (needAccount > 0); the field then holds a share count,
	 * which is multiplied by averageInvestAmount to get money.
	 */
	private boolean isFenBid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_bid);

		edtAmount = (EditText) $(R.id.inputAmount);
		seekBar = (SeekBar) $(R.id.seek);
		lastRate = (TextView) $(R.id.rate);
		transpwd_edt = (EditText) $(R.id.transpwd_edt);
		$(R.id.transpwdBtn).setOnClickListener(this);
		// The seek bar and text listeners are attached only in the response handler, so no edit is
		// processed before bidEntity and the range exist.
		sendInitRequest();
	}

	@Override
	protected void onPreActionBar() {
		setActivityTitle("投标");
	}

	/**
	 * Asks for the bid details with operation "15", the intent's borrowId (0 if absent) and the
	 * user id. It runs from onCreate and again from onResume after the password screen.
	 */
	public void sendInitRequest() {
		Map<String, String> map = DataHandler.getNewParameters("15");

		map.put("borrowId", getIntent().getLongExtra("borrowId", 0) + "");
		map.put("id", BaseApplication.getInstance().getUser_2().getId());

		DataHandler.sendTrueRequest(requen, map, fa, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				bidEntity = JSON.parseObject(msg.obj.toString(),
						InvestBid.class);

				// Share mode: the range is 0 to needAccount shares, e.g. needAccount 20 gives 0–20
				// and a seek bar max of 20.
				if (bidEntity.getNeedAccount() > 0) {
					minInt = 0;
					maxInt = bidEntity.getNeedAccount();
					isFenBid = true;
					((TextView) $(R.id.bidDescription)).setText("投资份额");
					((TextView) $(R.id.unit)).setText("份");
				} else {
					// Money mode: max is raised to at least min, so the seek bar max is never
					// negative. For example, minTenderedSum 100 and needAmount 50 give a range of
					// 100–100.
					minInt = (int) bidEntity.getMinTenderedSum();
					maxInt = Math.max(minInt, (int) bidEntity.getNeedAmount());
				}

				// The password row appears only without trusteeship and when the bid requires a
				// deal password. It shows the input if a pay password exists, otherwise a button
				// that leads to setting one.
				if (!TrusteeshipMgr.isEnable()
						&& bidEntity.getIsDealPassword()) {
					$(R.id.transpwd_rel).setVisibility(View.VISIBLE);
					transpwd_edt
							.setVisibility(bidEntity.isPayPassword() ? View.VISIBLE
									: View.GONE);
					$(R.id.transpwdBtn)
							.setVisibility(bidEntity.isPayPassword() ? View.GONE
									: View.VISIBLE);
				}

				((TextView) $(R.id.minAmount)).setText(minInt
						+ (isFenBid ? "份" : "元"));
				((TextView) $(R.id.maxAmount)).setText(maxInt
						+ (isFenBid ? "份" : "元"));
				((TextView) $(R.id.balanceAmount)).setText(com.quanotix.utils.T
						.parseDouble(bidEntity.getAvailableBalance()));
				// Progress is an offset from minInt: progress p stands for the amount minInt + p.
				seekBar.setMax(maxInt - minInt);

				// 按钮允许点击了
				$(R.id.toBid).setEnabled(true);
				setListener();

				// 默认
				edtAmount.setText("" + minInt);
				// Setting the text runs onTextChanged, which computes the first earnings figure
				// and moves the seek bar to 0.
				edtAmount.setSelection(edtAmount.getText().length());
			}
		}, false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isRefresh) {
			sendInitRequest();
			isRefresh = false;
		}

	}

	/**
	 * 设置监听器
	 */
	void setListener() {
		seekBar.setOnSeekBarChangeListener(this);
		$(R.id.decrease).setOnClickListener(this);
		$(R.id.increase).setOnClickListener(this);
		$(R.id.toBid).setOnClickListener(this);
		edtAmount.addTextChangedListener(this);
	}

	/**
	 * 隐藏软键盘
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On Enter, hides the keyboard and pulls the field into range: empty becomes minInt, and
		// with a range of 100–5000, 50 becomes 100 and 6000 becomes 5000. Enter is consumed rather
		// than passed on.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager inputManager = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			if (inputManager.isActive()) {
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			}

			if (TextUtils.isEmpty(edtAmount.getText())) {
				edtAmount.setText(minInt + "");
			} else if (Integer.valueOf(edtAmount.getText().toString()) < minInt) {
				edtAmount.setText(minInt + "");
			} else if (Integer.valueOf(edtAmount.getText().toString()) > maxInt) {
				edtAmount.setText(maxInt + "");
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}

	}

	/**
	 * 进度改变
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Turns the offset back into an amount, e.g. min 100 and progress 3 give 103; the new text
		// then runs onTextChanged.
		edtAmount.setText((progress + minInt) + "");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.decrease:
			// The step buttons move by one unit, and the change reaches the field through
			// onProgressChanged.
			if (seekBar.getProgress() != 0)
				seekBar.setProgress(seekBar.getProgress() - 1);
			break;
		case R.id.increase:
			if (seekBar.getProgress() != seekBar.getMax()) {
				seekBar.setProgress(seekBar.getProgress() + 1);
			}
			break;
		case R.id.transpwdBtn:
			isRefresh = true;
			UIManager.switcher(this, AccountSecurityActivity.class);
			break;
		case R.id.toBid:

			// An empty field is ignored silently; an out-of-range value gets a toast.
			if (TextUtils.isEmpty(edtAmount.getText())) {
				return;
			}
			investAmount = Integer.parseInt(edtAmount.getText().toString());
			if (investAmount < minInt || investAmount > maxInt) {
				ToastManager.showShort(this, "请输入合适的金额");
				return;
			}

			if (!TrusteeshipMgr.isEnable() && bidEntity.getIsDealPassword()
					&& StringUtils.isBlank(transpwd_edt.getText().toString())) {
				ToastManager.showShort(fa, "交易密码不能为空");
				return;
			}

			// 投标金额
			if (bidEntity.getAverageInvestAmount() > 0) {
				investAmount = investAmount
						* (int) bidEntity.getAverageInvestAmount();
			}

			CusAlert.Builder cb = new CusAlert.Builder(this);
			cb.setTitle(getActivityTitle())
					.setMessage("确定投入金额"
							+ com.quanotix.utils.T.parseDouble(investAmount) + "元?");
			cb.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							Map<String, String> map = DataHandler
									.getNewParameters("16");

							map.put("borrowId",
									getIntent().getLongExtra("borrowId", 0)
											+ "");
							map.put("userId", BaseApplication.getInstance()
									.getUser_2().getId()
									+ "");
							// The deal password is 3DES-encrypted through DataHandler and is sent
							// even when the row is hidden.
							map.put("dealPwd", DataHandler
									.encrypt3DES(transpwd_edt.getText()
											.toString()));

							// In share mode the money figure is divided back, so 500 / 100 sends 5
							// shares; otherwise the money amount is sent.
							map.put("amount", isFenBid ? investAmount / (int)bidEntity.getAverageInvestAmount() +"":investAmount+"");

							// With trusteeship the request goes to TrusteeshipMgr; otherwise it is
							// posted directly with handBid as the handler, and the dialog is
							// closed.
							if (TrusteeshipMgr.isEnable()) {
								TrusteeshipMgr.bidInvest(
										TenderBidSeekActivity.this, requen,
										map);
							} else {
								DataHandler
										.sendTrueRequest(requen, map,
												TenderBidSeekActivity.this,
												handBid, true);
								dialog.dismiss();
							}

						}
					}).setNegativeButton("取消", null);
			// Kept in a field so the positive button's listener can dismiss it.
			dialog = cb.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			break;
		}
	}

	/**
	 * Handles the bid reply: sets DataHandler.update, returns RESULT_OK to the caller, shows a
	 * toast and closes the screen.
	 */
	private Handler handBid = new Handler() {
		public void handleMessage(android.os.Message msg) {
			DataHandler.update = true;
			setResult(RESULT_OK);
			ToastManager.showShort(TenderBidSeekActivity.this, "投标成功");
			finish();
		};
	};

	@Override
	public void afterTextChanged(Editable text) {
		// Keeps the cursor at the end after every edit, including text set by code.
		Selection.setSelection(text, text.length());
	}

	@Override
	public void beforeTextChanged(CharSequence text, int arg1, int arg2,
			int arg3) {
	}

	/**
	 * Delayed clamp: posts come only for values above maxInt, and maxInt ≥ minInt holds in both
	 * modes, so the field is reset to maxInt after the 300 ms delay.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!consumed) {

				int x = (Integer) msg.obj;
				edtAmount.setText(x < minInt ? minInt + "" : maxInt + "");

			}
		};
	};

	@Override
	public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {

		// A failed parse (empty, non-digit or too large) counts as 0.
		int inputInt = 0;
		try {
			inputInt = Integer.parseInt(text.toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// An over-range entry replaces any pending clamp: typing 6000 with a max of 5000 resets
		// the field to 5000 300 ms later unless another edit comes first.
		if (inputInt > maxInt) {

			mHandler.removeMessages(1);
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = inputInt;

			consumed = false;
			mHandler.sendMessageDelayed(msg,
					inputInt < minInt ? 2000 : 300);

		} else
			consumed = true;

		// Share counts become money for the earnings, e.g. 5 shares × 100 = 500.
		int finallyInt = isFenBid?inputInt*(int)bidEntity.getAverageInvestAmount():inputInt;
		lastRate.setText(Calculator.getFormattedRate(finallyInt,
				bidEntity.getRepayType(), bidEntity.getAnnualRate(),
				bidEntity.getPeriod(), bidEntity.getUnit()));
		// SeekBar clamps out-of-range progress, so an input of 0 below minInt shows as 0. Called
		// last: when it rewrites the field, the nested call shows the earnings of the new amount.
		seekBar.setProgress(inputInt - minInt);

	}
}
