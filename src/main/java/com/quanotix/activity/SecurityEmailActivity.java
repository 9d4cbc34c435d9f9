/*
 * Opens the security-email screen: ComAsk reports the stored email in the message bundle, and the
 * handler uses it to choose the fragment for R.id.sliding_view; the top-left bar acts as back.
 */
package com.quanotix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.quanotix.engine.ComAsk;
import com.quanotix.fragment.PhomailFragment;
import com.quanotix.fragment.PhomailSetFragment;
import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

public class SecurityEmailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_tpw);
        TitleManager.showTitle(this, null, R.string.szaqyx, true, Color.TRANSPARENT, R.string.tv_back, Color.TRANSPARENT);

        ComAsk.getEmailStatus(this, new Handler() {
            public void handleMessage(Message m) {
                Bundle bun = m.getData();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (bun.getString("PhoMail").length() > 4) {
                    // The reply bundle is tagged with TYPE "email" before
                    // PhomailFragment.getNewInstance receives it.
                    bun.putString("TYPE", "email");
                    ft.add(R.id.sliding_view, PhomailFragment.getNewInstance(bun));
                } else {
                    ft.add(R.id.sliding_view, PhomailSetFragment.getNewInstance("email"));
                }
                ft.commitAllowingStateLoss();
            }
        });
        LinearLayout ll = (LinearLayout) findViewById(R.id.top_left_ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

}
