/*
 * Connects the account screen's layout to its fragment. bind looks up each view by id in source
 * and stores five of them in the target's fields. It also attaches a debounced click listener to
 * fifteen of them, and every listener forwards to the same target.click(View), so the fragment
 * picks the action by view id. unbind clears only the five stored fields, and the fragment's
 * refresh checks loadStatusBox for null before writing to the views.
 */
package com.quanotix.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanotix.tsay.R;
import com.quanotix.view.CircleImageView;
import com.quanotix.view.LabelTextRow;
import com.quanotix.view.LoadStatusBox;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field and method if the id is absent from
    // the layout, so a layout edit that drops any of these ids breaks binding at once instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.loadStatusBox, "field 'loadStatusBox' and method 'click'");
    // castView checks the view against the field's declared type, LoadStatusBox here, and fails
    // with the field name on a mismatch.
    target.loadStatusBox = finder.castView(view, R.id.loadStatusBox, "field 'loadStatusBox'");
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgHead, "field 'imgHead' and method 'click'");
    target.imgHead = finder.castView(view, R.id.imgHead, "field 'imgHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.click(p0);
      }
    });
    // tvAmount and tvName are display-only: they are stored for the fragment's refresh to write
    // into but get no click listener.
    view = finder.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tvAmount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rowSubBill, "field 'rowSubBill' and method 'click'");
    target.rowSubBill = finder.castView(view, R.id.rowSubBill, "field 'rowSubBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.click(p0);
      }
    });
    // From here on the views are only wired to click and never stored, so the fragment cannot
    // reach them through fields; their id alone selects the branch in click.
    view = finder.findRequiredView(source, R.id.imgInner, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRecharge, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvWithdrawal, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFunds, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rowBill, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rowRecord, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rowPackage, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rowCps, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rowSecurity, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rowInfo, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rowProfit, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rowAbout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the stored fields are cleared; the listeners set in bind stay attached to the views and
   * still hold the target.
   */
  @Override public void unbind(T target) {
    target.loadStatusBox = null;
    target.imgHead = null;
    target.tvAmount = null;
    target.tvName = null;
    target.rowSubBill = null;
  }
}
