package com.quanotix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quanotix.tsay.R;

/**
 * Covers a screen while its data loads. loading() shows the spinner and clicks the box, so the
 * owner's click listener sends the request; success() hides the box; failed() shows loadErrorText,
 * and a tap on it loads again.
 */
public class LoadStatusBox extends FrameLayout {

	private View progress;
	private View errorText;

	public LoadStatusBox(Context context) {
		this(context, null);
	}

	public LoadStatusBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.load_status_box, this);
		progress = findViewById(R.id.load_status_progress);
		errorText = findViewById(R.id.loadErrorText);
	}

	public void loading() {
		setVisibility(VISIBLE);
		progress.setVisibility(VISIBLE);
		errorText.setVisibility(GONE);
		super.performClick();
	}

	public void success() {
		setVisibility(GONE);
	}

	public void failed() {
		setVisibility(VISIBLE);
		progress.setVisibility(GONE);
		errorText.setVisibility(VISIBLE);
	}

	/**
	 * Only a failed box answers a tap, by loading again; while loading a tap does nothing.
	 */
	@Override
	public boolean performClick() {
		if (errorText.getVisibility() != VISIBLE) {
			return false;
		}
		loading();
		return true;
	}
}
