package com.quanotix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.quanotix.manager.StringManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.tsay.R;
import com.quanotix.utils.Calculator;

/**
 * 利率计算器: the earnings of an amount at an annual rate over a period, by repayment type, with
 * Calculator. From the toolkit it starts empty; from a bid (InvestAdapter, InvestDetailsActivity)
 * its extras amount, apr, deadline, periodUnit, repayType, bonus_type, bonus and award_scale fill
 * it in (as Strings or as numbers) and the earnings show at once.
 */
public class CalcRateActivity extends BaseActivity implements View.OnClickListener {

	private EditText edtAmount, edtApr, edtPeriod;
	private RadioGroup rgUnit;
	private Spinner spRepay;
	private TextView tvResult, tvReward;
	/** 奖励类型: 0 无, 1 固定奖金 (bonus 元), 2 按借款总额 award_scale% */
	private int bonusType;
	private double bonus, awardScale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_calc_rate);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_calc_rate, true, 0,
				R.string.tv_back, 0);
		edtAmount = (EditText) $(R.id.calc_amount);
		edtApr = (EditText) $(R.id.calc_apr);
		edtPeriod = (EditText) $(R.id.calc_period);
		rgUnit = (RadioGroup) $(R.id.calc_unit);
		spRepay = (Spinner) $(R.id.calc_repay);
		tvResult = (TextView) $(R.id.calc_result);
		tvReward = (TextView) $(R.id.calc_reward);
		$(R.id.calc_submit).setOnClickListener(this);

		Bundle b = getIntent().getExtras();
		if (b != null) {
			edtAmount.setText(StringManager.getDecimalFormat(number(b.get("amount"))));
			edtApr.setText(StringManager.getDecimalFormat(number(b.get("apr"))));
			edtPeriod.setText(StringManager.getDecimalFormat(number(b.get("deadline"))));
			// The list's units are 0 month, 1 day, -1 year; the details' 1 day, 2 month, 3 year.
			int unit = (int) number(b.get("periodUnit"));
			rgUnit.check(unit == 1 ? R.id.calc_unit_day
					: unit == 3 || unit == -1 ? R.id.calc_unit_year : R.id.calc_unit_month);
			int repayType = (int) number(b.get("repayType"));
			if (repayType >= 1 && repayType <= 4) {
				spRepay.setSelection(repayType - 1);
			}
			bonusType = (int) number(b.get("bonus_type"));
			bonus = number(b.get("bonus"));
			awardScale = number(b.get("award_scale"));
			((TextView) $(R.id.calc_bonus)).setText(bonusType == 1 ? getString(
					R.string.calc_bonus_fixed, StringManager.getDecimalFormat(bonus))
					: bonusType == 2 ? getString(R.string.calc_bonus_scale,
							StringManager.getDecimalFormat(awardScale))
							: getString(R.string.calc_bonus_none));
			calculate();
		}
	}

	@Override
	public void onClick(View v) {
		calculate();
	}

	void calculate() {
		if (TextUtils.isEmpty(edtAmount.getText()) || TextUtils.isEmpty(edtApr.getText())
				|| TextUtils.isEmpty(edtPeriod.getText())) {
			ToastManager.showShort(this, getString(R.string.calc_incomplete));
			return;
		}
		int amount = (int) number(edtAmount.getText());
		int checked = rgUnit.getCheckedRadioButtonId();
		int unit = checked == R.id.calc_unit_day ? 1 : checked == R.id.calc_unit_year ? 3 : 2;
		tvResult.setText(Calculator.getFormattedRate(amount,
				spRepay.getSelectedItemPosition() + 1, (float) number(edtApr.getText()),
				(int) number(edtPeriod.getText()), unit));
		double reward = bonusType == 1 ? bonus : bonusType == 2 ? amount * awardScale / 100 : 0;
		tvReward.setText(StringManager.parseDouble(reward) + "元");
	}

	/** A number from an extra or a field: "12.34%" gives 12.34; none or no number gives 0. */
	private static double number(Object value) {
		try {
			return Double.parseDouble(String.valueOf(value).replace("%", "").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
