/*
 * Binds CommunicationFragment's annotated fields and click handlers to views found in source. bind
 * looks up each required view and casts it into its field. It also sends clicks on loadStatusBox,
 * imgSlide and btnPublish through debouncing listeners to target.click. unbind clears the four
 * fields.
 */
package com.quanotix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanotix.tsay.R;

public class CommunicationFragment$$ViewBinder<T extends com.quanotix.fragment.CommunicationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain every id bound
    // here.
    view = finder.findRequiredView(source, R.id.pullLv, "field 'pullLv'");
    target.pullLv = finder.castView(view, R.id.pullLv, "field 'pullLv'");
    view = finder.findRequiredView(source, R.id.loadStatusBox, "field 'loadStatusBox' and method 'click'");
    target.loadStatusBox = finder.castView(view, R.id.loadStatusBox, "field 'loadStatusBox'");
    // The debouncing listener suppresses repeated clicks in quick succession before forwarding to
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edtInput, "field 'edtInput'");
    target.edtInput = finder.castView(view, R.id.edtInput, "field 'edtInput'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.imgSlide, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnPublish, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.pullLv = null;
    target.loadStatusBox = null;
    target.edtInput = null;
    target.tvCount = null;
  }
}
