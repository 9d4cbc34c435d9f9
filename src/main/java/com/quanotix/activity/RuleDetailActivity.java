package com.quanotix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quanotix.entity.KnowledgeEntity;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.tsay.R;

/**
 * A knowledge article, opened with the KnowledgeEntity as "entity" and its category as "title":
 * its title, author, date, read count and content.
 */
public class RuleDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_rule_detail);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, getIntent().getStringExtra("title"), true, 0,
				R.string.tv_back, 0);
		KnowledgeEntity entity = (KnowledgeEntity) getIntent().getSerializableExtra("entity");
		((TextView) $(R.id.rule_title)).setText(entity.title);
		((TextView) $(R.id.rule_info)).setText(getString(R.string.rule_info, entity.author,
				StringManager.getTime("yyyy-MM-dd", entity.start_show_time.getTime()),
				entity.read_count));
		((TextView) $(R.id.rule_content)).setText(entity.content);
	}
}
