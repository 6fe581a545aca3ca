/*
 * Click handler for a dataset row. It packs the row's dataset details into a Bundle and opens them
 * as a separate activity on phones, or as a DatasetDetailsFragment dialog on tablets. Header rows
 * are ignored.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldalin.fac.settings.datasets.DatasetDetailsActivity;
import com.zaldalin.fac.settings.datasets.model.DatasetItem;
import com.zaldalin.fac.settings.datasets.model.DatasetRowType;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.zaldalin.fac.utils.lookup.StringUtils;

public class DatasetRowClickListener implements View.OnClickListener {
    final DownloadAllDatasetManagementFragment fragment;

    private DatasetItem dataset;
    public DatasetRowClickListener(DownloadAllDatasetManagementFragment fragment, View v) {
        this.fragment = fragment;
        // The item is read once at construction, so the tag must already be on the view; a later
        // tag change is not seen.
        dataset = (DatasetItem) v.getTag();
    }

    @Override
    public void onClick(View v) {
        if (dataset.getRowType() == DatasetRowType.DATASET) {
            DatasetDetailsFragment dialog = new DatasetDetailsFragment();

            Bundle args = new Bundle();
            args.putString(DatasetDetailsFragment.titleKey, dataset.getDataset().getTitle());

            // Optional entries are added only when they apply: the download size if it is
            // positive, the installed size only for installed datasets, and the details only for a
            // non-blank subtitle. The receiver must cope with missing keys.
            if (dataset.getDataset().getTransferSize() > 0) {
                args.putLong(DatasetDetailsFragment.downloadSizeKey, dataset.getDataset().getTransferSize());
            }
            if (dataset.isInstalled()) {
                args.putLong(DatasetDetailsFragment.installedSizeKey, dataset.getDataset().getFileSize());
            }
            if (!StringUtils.isBlank(dataset.getDataset().getSubtitle())) {
                args.putString(DatasetDetailsFragment.detailsKey, dataset.getDataset().getSubtitle());
            }

            boolean isTablet = ScreenOrientation.isTablet(fragment.getActivity().getApplicationContext());
            if (!isTablet) {
                Intent myIntent = new Intent(fragment.getActivity(), DatasetDetailsActivity.class);
                // On phones the whole bundle travels as one extra under the key "Bundle".
                myIntent.putExtra("Bundle", args);
                fragment.startActivity(myIntent);
            } else {
                dialog.setArguments(args);
                dialog.show(fragment.getActivity().getSupportFragmentManager(), "thisIsDatasetDialog");
            }
        }
    }
}
