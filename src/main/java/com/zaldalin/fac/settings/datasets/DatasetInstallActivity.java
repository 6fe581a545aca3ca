package com.zaldalin.fac.settings.datasets;

import android.os.Bundle;
import android.view.MenuItem;

import com.zaldalin.fac.BaseTargetActivity;
import com.zaldalin.fac.settings.datasets.views.DownloadAllDatasetManagementFragment;
import com.zaldalin.fac.settings.datasets.views.Refreshable;
import com.cablevision.optimum.hsf.R;

/**
 * Phone screen for offline datasets: hosts the dataset management fragment, whose options row
 * offers download all / remove all. Tablets show the same fragment as a dialog instead.
 */
public class DatasetInstallActivity extends BaseTargetActivity implements Refreshable {

	private DownloadAllDatasetManagementFragment managementFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		setContentView(R.layout.placeholder_activity);

		managementFragment = (DownloadAllDatasetManagementFragment) getSupportFragmentManager().findFragmentById(R.id.fragment1);
		if (managementFragment == null) {
			managementFragment = new DownloadAllDatasetManagementFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment1, managementFragment).commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The fragment's view exists once started; its options row opens the options dialog.
		findViewById(R.id.dataset_details_dataset_options).setOnClickListener(managementFragment);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDatasetsChanged() {
		// Nothing else on this screen shows dataset state.
	}
}
