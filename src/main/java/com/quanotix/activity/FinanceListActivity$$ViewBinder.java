/*
 * Binds FinanceListActivity's loadStatusBox and pullLv fields to views found in the source, and
 * sends clicks on loadStatusBox through a debouncing listener to the activity's click method. bind
 * must run before either field is used, and unbind sets both fields back to null.
 */
package com.quanotix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;
import com.quanotix.view.LoadStatusBox;

public class FinanceListActivity$$ViewBinder<T extends FinanceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names both the field and the click method this view serves, and is used in the
    // error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.loadStatusBox, "field 'loadStatusBox' and method 'click'");
    target.loadStatusBox = finder.castView(view, R.id.loadStatusBox, "field 'loadStatusBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pullLv, "field 'pullLv'");
    target.pullLv = finder.castView(view, R.id.pullLv, "field 'pullLv'");
  }

  @Override public void unbind(T target) {
    target.loadStatusBox = null;
    target.pullLv = null;
  }
}
