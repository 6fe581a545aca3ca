package com.zaldalin.fac.settings.datasets;

import android.os.Bundle;
import android.view.MenuItem;

import com.zaldalin.fac.BaseTargetActivity;
import com.zaldalin.fac.settings.datasets.views.DatasetDetailsFragment;
import com.cablevision.optimum.hsf.R;

/**
 * Phone screen for one dataset's details; the rows come from the "Bundle" extra, which becomes
 * the details fragment's arguments. Tablets show the fragment as a dialog instead.
 */
public class DatasetDetailsActivity extends BaseTargetActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		setContentView(R.layout.placeholder_activity);

		if (getSupportFragmentManager().findFragmentById(R.id.fragment1) == null) {
			DatasetDetailsFragment detailsFragment = new DatasetDetailsFragment();
			detailsFragment.setArguments(getIntent().getBundleExtra("Bundle"));
			getSupportFragmentManager().beginTransaction().add(R.id.fragment1, detailsFragment).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
