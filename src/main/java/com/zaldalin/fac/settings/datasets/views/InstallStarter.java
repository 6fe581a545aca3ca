/*
 * Runnable that hides the other three state panels of a row view and shows its installing panel.
 * It then finds the row's item by dataset ID through the download listener's fragment and sets its
 * progress to INSTALLING. DatasetRowAdapter reads that value to show the installing panel again
 * whenever the row is rebuilt.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.view.View;

import com.zaldalin.fac.settings.datasets.model.DatasetItem;
import com.cablevision.optimum.hsf.R;

/**
* Switches a dataset row to the installing state and marks its dataset as installing
*/
class InstallStarter implements Runnable {
    final View rootView;
    final String datasetId;
    final DatasetDownloadListener controller;

	InstallStarter(DatasetDownloadListener ctrl, View myView, String dsId) {
    	controller = ctrl;
    	rootView = myView;
    	datasetId = dsId;
	}

    @Override
    public void run() {
    	rootView.findViewById(R.id.install_layout).setVisibility(View.INVISIBLE);
    	rootView.findViewById(R.id.uninstall_layout).setVisibility(View.INVISIBLE);
    	rootView.findViewById(R.id.downloading_layout).setVisibility(View.INVISIBLE);
    	rootView.findViewById(R.id.installing_layout).setVisibility(View.VISIBLE);
    	DatasetItem dataset = controller.fragment.findRow(datasetId);
    	dataset.setProgress(DatasetItem.INSTALLING);
    }
}
