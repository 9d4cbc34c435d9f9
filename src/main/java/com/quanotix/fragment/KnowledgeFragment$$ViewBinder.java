/*
 * Wires the list and status box views of a KnowledgeFragment layout into its fields and sends taps
 * on the status box and the slide image to the fragment's click method. unbind clears both view
 * fields so the fragment stops holding them.
 */
package com.quanotix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.tsay.R;
import com.quanotix.view.LoadStatusBox;

public class KnowledgeFragment$$ViewBinder<T extends KnowledgeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullLv, "field 'pullLv'");
    target.pullLv = finder.castView(view, R.id.pullLv, "field 'pullLv'");
    view = finder.findRequiredView(source, R.id.loadStatusBox, "field 'loadStatusBox' and method 'click'");
    target.loadStatusBox = finder.castView(view, R.id.loadStatusBox, "field 'loadStatusBox'");
    // The debouncing listener ignores a tap that comes right after an accepted one, so a quick
    // double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The slide image gets only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.imgSlide, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.pullLv = null;
    target.loadStatusBox = null;
  }
}
