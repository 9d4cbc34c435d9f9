/*
 * Binds the package list fragment's lyTop field to its view by id, failing if the id is missing or
 * the view is not a RelativeLayout; unbind clears it again.
 */
package com.quanotix.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quanotix.tsay.R;

public class AccountPackageFragment$$ViewBinder<T extends AccountPackageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lyTop, "field 'lyTop'");
    target.lyTop = finder.castView(view, R.id.lyTop, "field 'lyTop'");
  }

  @Override public void unbind(T target) {
    target.lyTop = null;
  }
}
