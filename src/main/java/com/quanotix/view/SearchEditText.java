/*
 * A text watcher sets the clear icon as the right compound drawable only while the text is
 * non-empty. onTouchEvent treats a finger lift within the icon's width of the right padding as a
 * tap on the icon.
 */
package com.quanotix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A search field with a clear icon at its right while it holds text. Tapping the icon empties the
 * field and tells the clear listener.
 */
public class SearchEditText extends EditText {

	public interface ClearAction {
		void onClear();
	}

	private ClearAction mClearAction;
	private Drawable mClearIcon;

	public SearchEditText(Context context) {
		this(context, null);
	}

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mClearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		int size = (int) getTextSize();
		// setCompoundDrawables needs bounds. Sizing the icon to the text size also sets the hit
		// width tested in onTouchEvent.
		mClearIcon.setBounds(0, 0, size, size);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setCompoundDrawables(null, null, s.length() > 0 ? mClearIcon : null, null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void setOnClearListener(ClearAction action) {
		mClearAction = action;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 is the right drawable, so this test fails while the field is empty. Only the
		// finger lift counts, and returning true keeps the base class from also handling it.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - mClearIcon.getBounds().width()) {
			// Emptying the text fires the watcher, which removes the icon.
			setText("");
			if (mClearAction != null) {
				mClearAction.onClear();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
