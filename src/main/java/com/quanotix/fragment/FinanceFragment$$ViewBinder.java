/*
 * Binds FinanceFragment's lyFang field and sends clicks on first_layout, second_layout,
 * third_layout and fouth_layout to its click method. Binding fails if any of these five views is
 * missing. Each listener is a DebouncingOnClickListener, so rapid repeated taps collapse into one
 * call. unbind only clears lyFang, and the click listeners stay on their views.
 */
package com.quanotix.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanotix.tsay.R;

public class FinanceFragment$$ViewBinder<T extends FinanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lyFang, "field 'lyFang'");
    target.lyFang = finder.castView(view, R.id.lyFang, "field 'lyFang'");
    view = finder.findRequiredView(source, R.id.first_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.second_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.third_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fouth_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lyFang = null;
  }
}
