/*
 * Binds ShortFinanceFragment's search box and status spinner from its layout, and clears both
 * references again on unbind.
 */
package com.quanotix.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.quanotix.tsay.R;

public class ShortFinanceFragment$$ViewBinder<T extends com.quanotix.fragment.ShortFinanceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if either id is missing from the source layout, so both views must
   * exist.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtSearch, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edtSearch, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
  }

  /**
   * Nulling the fields releases the views; the fragment must not touch them after this runs.
   */
  @Override public void unbind(T target) {
    target.edtSearch = null;
    target.spinner = null;
  }
}
