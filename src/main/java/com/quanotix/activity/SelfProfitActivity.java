/*
 * Shows the user's income figures. findViews binds four TextLineViews, and init sends request code
 * "178" with the user id. The reply fills the views with formatted amounts, and then all four are
 * resized to the widest text so the columns line up. findViews and init override BaseActivity
 * hooks and are not called from this class.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;
import com.quanotix.view.TextLineView;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONObject;

public class SelfProfitActivity extends BaseActivity {

    TextLineView tvToday, tvMonth, tvAcc, tvSum;

    /**
     * Groups thousands and keeps two decimals: 1234567.5 becomes "1,234,567.50" and 0 becomes
     * "0.00".
     */
    private DecimalFormat df = new DecimalFormat("###,###,##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_profit);
        super.onCreate(savedInstanceState);
        TitleManager.showTitle(fa, null, "我的收益");
    }

    @Override
    protected void findViews() {
        super.findViews();
        tvToday = (TextLineView) $(R.id.profitToday);
        tvMonth = (TextLineView) $(R.id.profitMonth);
        tvAcc = (TextLineView) $(R.id.profitAcc);
        tvSum = (TextLineView) $(R.id.profitSum);
    }

    @Override
    protected void init() {
        super.init();
        Map<String, String> param = DataHandler.getNewParameters("178");
        param.put("userId", BaseApplication.getInstance().getUser_2().getId());
        DataHandler.sendSilenceRequest(reque, param, fa, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only a 200 reply updates the views; any other code leaves them as they were laid
                // out.
                if (msg.what == 200) {
                    JSONObject jobj = (JSONObject) msg.obj;
                    // isNull is true both for a missing key and for JSON null, so either case
                    // shows 0.00.
                    tvToday.setText(df.format(jobj.isNull("dayInCome") ? 0 : jobj.optDouble("dayInCome")));
                    tvMonth.setText(df.format(jobj.isNull("monthIncome") ? 0 : jobj.optDouble("monthIncome")));
                    tvAcc.setText(df.format(jobj.isNull("accumulated") ? 0 : jobj.optDouble("accumulated")));
                    tvSum.setText(df.format(jobj.isNull("totalinvests") ? 0 : jobj.optDouble("totalinvests")));
                    // Widths are measured only after all four texts are set, because each
                    // measurement reads the view's current text.
                    updateLineViewWidth();
                }
            }
        });
    }

    /**
     * Measures each text with its view's own Paint, takes the largest width and assigns it to all
     * four views. Each view's layout params must be LinearLayout.LayoutParams, or the cast throws.
     */
    void updateLineViewWidth() {
        float todayWidth = tvToday.getPaint().measureText(tvToday.getText().toString());
        float monthWidth = tvMonth.getPaint().measureText(tvMonth.getText().toString());
        float accWidth = tvAcc.getPaint().measureText(tvAcc.getText().toString());
        float sumWidth = tvSum.getPaint().measureText(tvSum.getText().toString());
        float maxWidth = Math.max(Math.max(todayWidth, monthWidth), Math.max(accWidth, sumWidth));
        LinearLayout.LayoutParams params;
        params = (LinearLayout.LayoutParams) tvToday.getLayoutParams();
        // The cast drops the fraction, so a widest text of 120.7 px gives a width of 120.
        params.width = (int) maxWidth;
        tvToday.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) tvMonth.getLayoutParams();
        params.width = (int) maxWidth;
        tvMonth.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) tvAcc.getLayoutParams();
        params.width = (int) maxWidth;
        tvAcc.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) tvSum.getLayoutParams();
        params.width = (int) maxWidth;
        tvSum.setLayoutParams(params);
    }

}
