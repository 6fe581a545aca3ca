/*
 * Click handler for a row's download button. It starts installing the row's dataset through
 * DatasetManager and switches the row straight to its installing panel.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.view.View;

import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.fac.settings.datasets.DatasetManager;
import com.zaldalin.fac.settings.datasets.model.DatasetItem;
import com.cablevision.optimum.hsf.R;

public class DownloadClickListener implements View.OnClickListener {
    final DownloadAllDatasetManagementFragment fragment;

    private DatasetItem dataset;
    private View rowView;
    public DownloadClickListener(DownloadAllDatasetManagementFragment fragment, View v) {
        this.fragment = fragment;
        rowView = v;
        dataset = (DatasetItem) v.getTag();
    }

    @Override
    public void onClick(View v) {
        // For a dataset whose ID is already among the installed ones, nothing starts.
        if (!DatasetManager.getInstance().getInstalledDatasetIds().contains(dataset.getDataset().getDatasetID())) {
            try {
                // The flag is set before install is called, so it stays set even if install
                // throws.
                dataset.setDownloading(true); //show the instant feedback
                DatasetManager.getInstance().install(dataset, fragment.activity);
                // The panels switch only after install returns normally. If
                // LibraryNotReadyException is thrown, the fragment shows its load error instead
                // and the panels stay as they were.
                rowView.findViewById(R.id.install_layout).setVisibility(View.INVISIBLE);
                rowView.findViewById(R.id.uninstall_layout).setVisibility(View.INVISIBLE);
                rowView.findViewById(R.id.downloading_layout).setVisibility(View.INVISIBLE);
                rowView.findViewById(R.id.installing_layout).setVisibility(View.VISIBLE);

            } catch (LibraryNotReadyException e) {
                fragment.showLoadError();
            }
        }
    }
}
