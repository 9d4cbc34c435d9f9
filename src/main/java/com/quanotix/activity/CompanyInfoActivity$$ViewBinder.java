/*
 * Wires CompanyInfoActivity's view fields to its layout: bind looks up each view by id in source
 * and casts it into the matching field of target, and unbind clears the same nine fields. bind
 * must run once the layout exists, and unbind drops the references when the views are no longer
 * wanted.
 */
package com.quanotix.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quanotix.tsay.R;
import com.quanotix.view.LoadStatusBox;

public class CompanyInfoActivity$$ViewBinder<T extends CompanyInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the field from the description string
        // when the id is absent from source, so a layout missing any of these views stops binding
        // at that point.
        view = finder.findRequiredView(source, R.id.loadStatusBox, "field 'loadStatusBox'");
        // castView converts the plain View to the field's declared type, here LoadStatusBox, and
        // uses the same id and description in its error if the cast fails.
        target.loadStatusBox = finder.castView(view, R.id.loadStatusBox, "field 'loadStatusBox'");
        view = finder.findRequiredView(source, R.id.edtName, "field 'edtName'");
        target.edtName = finder.castView(view, R.id.edtName, "field 'edtName'");
        view = finder.findRequiredView(source, R.id.edtYHXKZ, "field 'edtYHXKZ'");
        target.edtYHXKZ = finder.castView(view, R.id.edtYHXKZ, "field 'edtYHXKZ'");
        view = finder.findRequiredView(source, R.id.edtXYDM, "field 'edtXYDM'");
        target.edtXYDM = finder.castView(view, R.id.edtXYDM, "field 'edtXYDM'");
        view = finder.findRequiredView(source, R.id.edtQYFR, "field 'edtQYFR'");
        target.edtQYFR = finder.castView(view, R.id.edtQYFR, "field 'edtQYFR'");
        view = finder.findRequiredView(source, R.id.edtFRSFZ, "field 'edtFRSFZ'");
        target.edtFRSFZ = finder.castView(view, R.id.edtFRSFZ, "field 'edtFRSFZ'");
        view = finder.findRequiredView(source, R.id.edtQYLXR, "field 'edtQYLXR'");
        target.edtQYLXR = finder.castView(view, R.id.edtQYLXR, "field 'edtQYLXR'");
        view = finder.findRequiredView(source, R.id.edtEmail, "field 'edtEmail'");
        target.edtEmail = finder.castView(view, R.id.edtEmail, "field 'edtEmail'");
        view = finder.findRequiredView(source, R.id.edtPhone, "field 'edtPhone'");
        target.edtPhone = finder.castView(view, R.id.edtPhone, "field 'edtPhone'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field releases the activity's hold on the views; every field set in bind is
        // cleared here.
        target.loadStatusBox = null;
        target.edtName = null;
        target.edtYHXKZ = null;
        target.edtXYDM = null;
        target.edtQYFR = null;
        target.edtFRSFZ = null;
        target.edtQYLXR = null;
        target.edtEmail = null;
        target.edtPhone = null;
    }
}
