package com.quanotix.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotix.manager.ImageManager;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

/**
 * An audit subject of a bid, opened with its row as extras (name, status, image): shows its name
 * and its certificate image.
 */
public class CertificatePreviewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_certificate_preview);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.screen_certificate, true, 0,
				R.string.tv_back, 0);
		((TextView) findViewById(R.id.certificate_name)).setText(getIntent().getStringExtra("name"));
		ImageManager.getInstance().displayImage(
				PersonUtils.getImgPath(getIntent().getStringExtra("image")),
				(ImageView) findViewById(R.id.certificate_image), ImageManager.getNewsHeadOptions());
	}
}
