/*
 * Shows one sent mail at a time from the list passed in the intent and steps through it with a
 * ListIterator, using forward to record which way the cursor last moved. Deleting asks the server
 * first. On reply, it removes the mail from the local list, records its id, and moves to a
 * neighbour, or finishes when none are left. The recorded ids go back to the caller as the
 * activity result.
 */
package com.quanotix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quanotix.engine.ComAsk;
import com.quanotix.entity.SendedMail;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.tsay.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.ListIterator;

public class SendMailDetail extends Activity implements View.OnClickListener {

	private ImageButton previous, next;
	private TextView title, content, sender, date;
	private ListIterator<SendedMail> iter;
	private SendedMail curItem;
	private SimpleDateFormat df;
	/** 当前查找数据的方向 */
	private boolean forward = true;
	/**
	 * Ids deleted so far, each followed by a comma, such as "12,15,".
	 */
	private StringBuilder removedItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_received_mail);
		TitleManager.showTitle(this, "发件箱", false);
		removedItem = new StringBuilder("");
		ArrayList<SendedMail> list = getIntent().getParcelableArrayListExtra("beanSendMsg");
		int curPos = getIntent().getIntExtra("position", 0);
		if (list == null) {
			ToastManager.showShort(this, "传参错误");
			finish();
			return;
		}
		// The cursor starts just before the tapped mail, so the first updateView(true) shows that
		// mail.
		iter = list.listIterator(curPos);
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		previous = (ImageButton) findViewById(R.id.up);
		next = (ImageButton) findViewById(R.id.down);
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
		content.setMovementMethod(ScrollingMovementMethod.getInstance());
		date = (TextView) findViewById(R.id.date);
		sender = (TextView) findViewById(R.id.sender);
		previous.setOnClickListener(this);
		next.setOnClickListener(this);

		findViewById(R.id.delete).setOnClickListener(this);
		findViewById(R.id.arrow_back).setVisibility(View.GONE);
		updateView(true);
	}

	private void updateView(boolean next) {
		if (next) {
			// After a previous() call, the cursor sits before the shown mail, so one extra next()
			// steps over it. In [A,B,C], showing B while moving back, pressing down skips B and
			// then shows C.
			if (!forward) {
				iter.next();
				forward = true;
			}
			// At either end the flag and cursor already match the last move, so the mail shown and
			// any later press stay consistent.
			if (!iter.hasNext()) {
				Dialog dg = new AlertDialog.Builder(this).setMessage("已经是最后一条记录了！").create();
				dg.setCanceledOnTouchOutside(true);
				dg.show();
				return;
			}
			curItem = iter.next();
		} else {
			if (forward) {
				iter.previous();
				forward = false;
			}
			if (!iter.hasPrevious()) {
				Dialog dg = new AlertDialog.Builder(this).setMessage("已经是第一条记录了！").create();
				dg.setCanceledOnTouchOutside(true);
				dg.show();
				return;
			}
			curItem = iter.previous();
		}
		title.setText(curItem.getTitle());
		content.setText(Html.fromHtml(curItem.getContent()));
		date.setText(df.format(new Date(curItem.getTime().getTime())));
		sender.setText(String.format(getString(R.string.sender_name), curItem.getReceiver_name()));
	}

	private void deleteItem() {
		String ids;
		// Each previous()/next() or next()/previous() pair reads the shown mail's id and leaves
		// that mail as the last element returned, which is the element iter.remove() deletes in
		// the callback.
		if (forward) {
			ids = iter.previous().getId() + "";
			iter.next();
		} else {
			ids = iter.next().getId() + "";
			iter.previous();
		}
		final String tpId = ids;
		ComAsk.deleteSentMail(this, new Handler() {
			public void handleMessage(Message msg) {
				iter.remove();
				removedItem.append(tpId + ",");
				// After removal the cursor sits where the mail was, so the following mail is shown
				// if there is one, otherwise the preceding one.
				if (iter.hasNext()) {
					forward = true;
					updateView(true);
				} else if (iter.hasPrevious()) {
					forward = false;
					updateView(false);
				} else {
					setMyResult();
					finish();
				}
			}
		}, ids);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:
			deleteItem();
			break;
		case R.id.up:
			updateView(false);
			break;
		case R.id.down:
			updateView(true);
			break;
		}
	}

	private void setMyResult() {
		// Drops the trailing comma, so "12,15," becomes "12,15"; if nothing was deleted, the
		// caller gets RESULT_CANCELED and keeps its list.
		if (removedItem.length() > 0) {
			removedItem.deleteCharAt(removedItem.length() - 1);
			Intent it = new Intent();
			it.putExtra("removedItem", removedItem.toString());
			setResult(RESULT_OK, it);
		} else {
			setResult(RESULT_CANCELED);
		}
	}

	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed() finishes the activity, or it does
		// not reach the caller.
		setMyResult();
		super.onBackPressed();
	}
}
