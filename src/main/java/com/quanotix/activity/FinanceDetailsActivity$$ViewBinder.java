/*
 * Connects FinanceDetailsActivity to its layout. bind looks up each required view by resource id
 * in the given source, casts it to the type of the matching target field and stores it. It also
 * makes five views forward their clicks to the activity's click method, and unbind later clears
 * the stored fields. The activity's fields are written directly, so they must stay non-private and
 * in this package. bind must run after the layout exists in source and before the activity reads
 * any bound field, and unbind undoes only the field assignments, not the listeners.
 */
package com.quanotix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanotix.tsay.R;

/**
 * The type bound T lets the same binder fill a subclass of FinanceDetailsActivity, since every
 * write goes through fields declared on that activity.
 */
public class FinanceDetailsActivity$$ViewBinder<T extends com.quanotix.activity.FinanceDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how source is searched (an activity, a view or a dialog), so the same code
   * serves any of these as long as every id below is present in it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it is cast or
    // given a listener.
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is absent. A
    // layout lacking any of these ids therefore fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.tvMin, "field 'tvMin'");
    // castView checks the view against the field's declared type (TextView here) and fails with
    // the same description if the layout uses an incompatible widget.
    target.tvMin = finder.castView(view, R.id.tvMin, "field 'tvMin'");
    view = finder.findRequiredView(source, R.id.tvMax, "field 'tvMax'");
    target.tvMax = finder.castView(view, R.id.tvMax, "field 'tvMax'");
    view = finder.findRequiredView(source, R.id.edtCalc, "field 'edtCalc'");
    target.edtCalc = finder.castView(view, R.id.edtCalc, "field 'edtCalc'");
    view = finder.findRequiredView(source, R.id.tvLastProfit, "field 'tvLastProfit'");
    target.tvLastProfit = finder.castView(view, R.id.tvLastProfit, "field 'tvLastProfit'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvNo, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tvNo, "field 'tvNo'");
    view = finder.findRequiredView(source, R.id.tvUsableAmount, "field 'tvUsableAmount'");
    target.tvUsableAmount = finder.castView(view, R.id.tvUsableAmount, "field 'tvUsableAmount'");
    view = finder.findRequiredView(source, R.id.tvBorrowPurpose, "field 'tvBorrowPurpose'");
    target.tvBorrowPurpose = finder.castView(view, R.id.tvBorrowPurpose, "field 'tvBorrowPurpose'");
    view = finder.findRequiredView(source, R.id.tvRealName, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tvRealName, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tvSex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tvMarriage, "field 'tvMarriage'");
    target.tvMarriage = finder.castView(view, R.id.tvMarriage, "field 'tvMarriage'");
    view = finder.findRequiredView(source, R.id.tvAge, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tvAge, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tvCar, "field 'tvCar'");
    target.tvCar = finder.castView(view, R.id.tvCar, "field 'tvCar'");
    view = finder.findRequiredView(source, R.id.tvIdNo, "field 'tvIdNo'");
    target.tvIdNo = finder.castView(view, R.id.tvIdNo, "field 'tvIdNo'");
    view = finder.findRequiredView(source, R.id.tvEducation, "field 'tvEducation'");
    target.tvEducation = finder.castView(view, R.id.tvEducation, "field 'tvEducation'");
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tvHouse, "field 'tvHouse'");
    target.tvHouse = finder.castView(view, R.id.tvHouse, "field 'tvHouse'");
    view = finder.findRequiredView(source, R.id.tvBorrowDetails, "field 'tvBorrowDetails'");
    target.tvBorrowDetails = finder.castView(view, R.id.tvBorrowDetails, "field 'tvBorrowDetails'");
    // The description names both the field and the click method because this one view plays both
    // roles: it is stored and also wired to click.
    view = finder.findRequiredView(source, R.id.loadStatusBox, "field 'loadbox' and method 'click'");
    target.loadbox = finder.castView(view, R.id.loadStatusBox, "field 'loadbox'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a double tap on the load box sends one reload request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // The view is passed on unchanged, and click tells the five wired views apart by getId, so
        // each id wired here must also have a case in click.
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tvAmount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tvPeriod, "field 'tvPeriod'");
    target.tvPeriod = finder.castView(view, R.id.tvPeriod, "field 'tvPeriod'");
    view = finder.findRequiredView(source, R.id.tvApr, "field 'tvApr'");
    target.tvApr = finder.castView(view, R.id.tvApr, "field 'tvApr'");
    view = finder.findRequiredView(source, R.id.tvRepayment, "field 'tvRepayment'");
    target.tvRepayment = finder.castView(view, R.id.tvRepayment, "field 'tvRepayment'");
    view = finder.findRequiredView(source, R.id.tvHasAmount, "field 'tvHasAmount'");
    target.tvHasAmount = finder.castView(view, R.id.tvHasAmount, "field 'tvHasAmount'");
    view = finder.findRequiredView(source, R.id.tvRemainAmount, "field 'tvRemainAmount'");
    target.tvRemainAmount = finder.castView(view, R.id.tvRemainAmount, "field 'tvRemainAmount'");
    view = finder.findRequiredView(source, R.id.tvDBCompany, "field 'tvDBCompany'");
    target.tvDBCompany = finder.castView(view, R.id.tvDBCompany, "field 'tvDBCompany'");
    view = finder.findRequiredView(source, R.id.tvFLGW, "field 'tvFLGW'");
    target.tvFLGW = finder.castView(view, R.id.tvFLGW, "field 'tvFLGW'");
    view = finder.findRequiredView(source, R.id.tvMinInvest, "field 'tvMinInvest'");
    target.tvMinInvest = finder.castView(view, R.id.tvMinInvest, "field 'tvMinInvest'");
    view = finder.findRequiredView(source, R.id.lyTime, "field 'lyTime'");
    target.lyTime = finder.castView(view, R.id.lyTime, "field 'lyTime'");
    view = finder.findRequiredView(source, R.id.lyProfit, "field 'lyProfit'");
    target.lyProfit = finder.castView(view, R.id.lyProfit, "field 'lyProfit'");
    view = finder.findRequiredView(source, R.id.lyInvest, "field 'lyInvest'");
    target.lyInvest = finder.castView(view, R.id.lyInvest, "field 'lyInvest'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
    // The four item_ fields are ExpandableLayout in the activity, and the activity later searches
    // their header layouts for child ids, so the layout must supply that widget type.
    view = finder.findRequiredView(source, R.id.item_jkxxzl, "field 'item_jkxxzl'");
    target.item_jkxxzl = finder.castView(view, R.id.item_jkxxzl, "field 'item_jkxxzl'");
    view = finder.findRequiredView(source, R.id.item_byshzl, "field 'item_byshzl'");
    target.item_byshzl = finder.castView(view, R.id.item_byshzl, "field 'item_byshzl'");
    view = finder.findRequiredView(source, R.id.item_cbocheck, "field 'item_cbocheck'");
    target.item_cbocheck = finder.castView(view, R.id.item_cbocheck, "field 'item_cbocheck'");
    view = finder.findRequiredView(source, R.id.item_jl, "field 'item_jl'");
    target.item_jl = finder.castView(view, R.id.item_jl, "field 'item_jl'");
    view = finder.findRequiredView(source, R.id.subjectListView, "field 'subjectListView'");
    target.subjectListView = finder.castView(view, R.id.subjectListView, "field 'subjectListView'");
    view = finder.findRequiredView(source, R.id.lyFamily, "field 'lyFamily'");
    target.lyFamily = finder.castView(view, R.id.lyFamily, "field 'lyFamily'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.edtAmount, "field 'edtAmount'");
    target.edtAmount = finder.castView(view, R.id.edtAmount, "field 'edtAmount'");
    view = finder.findRequiredView(source, R.id.edtFamily, "field 'edtFamily'");
    target.edtFamily = finder.castView(view, R.id.edtFamily, "field 'edtFamily'");
    // Like the load box, the invest button is stored and also wired to click; the debounce keeps
    // one tap from calling click twice and so submitting the same amount twice.
    view = finder.findRequiredView(source, R.id.btnInvest, "field 'btnInvest' and method 'click'");
    target.btnInvest = finder.castView(view, R.id.btnInvest, "field 'btnInvest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    // From here on, views only get listeners. imgUp, imgDown and investRecord have no field in the
    // activity, so nothing is cast for them and unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.imgUp, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgDown, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    // This is the last lookup; if investRecord is missing, every field above is already assigned
    // when the failure is raised.
    view = finder.findRequiredView(source, R.id.investRecord, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, so the activity no longer holds the views after
   * unbinding; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    // The order follows bind, and any field added to bind needs a matching line here.
    target.tvMin = null;
    target.tvMax = null;
    target.edtCalc = null;
    target.tvLastProfit = null;
    target.tvType = null;
    target.title = null;
    target.tvNo = null;
    target.tvUsableAmount = null;
    target.tvBorrowPurpose = null;
    target.tvRealName = null;
    target.tvSex = null;
    target.tvMarriage = null;
    target.tvAge = null;
    target.tvCar = null;
    target.tvIdNo = null;
    target.tvEducation = null;
    target.tvLocation = null;
    target.tvHouse = null;
    target.tvBorrowDetails = null;
    target.loadbox = null;
    target.tvStatus = null;
    target.tvAmount = null;
    target.tvPeriod = null;
    target.tvApr = null;
    target.tvRepayment = null;
    target.tvHasAmount = null;
    target.tvRemainAmount = null;
    target.tvDBCompany = null;
    target.tvFLGW = null;
    target.tvMinInvest = null;
    target.lyTime = null;
    target.lyProfit = null;
    target.lyInvest = null;
    target.seekBar = null;
    target.item_jkxxzl = null;
    target.item_byshzl = null;
    target.item_cbocheck = null;
    target.item_jl = null;
    target.subjectListView = null;
    target.lyFamily = null;
    target.tvTime = null;
    target.edtAmount = null;
    target.edtFamily = null;
    // btnInvest is the last stored field; views bound only for clicks need no entry.
    target.btnInvest = null;
  }
}
