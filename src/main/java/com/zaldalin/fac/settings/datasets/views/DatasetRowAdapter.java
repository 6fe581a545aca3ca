/*
 * ArrayAdapter that renders the dataset list as section headers and dataset rows, choosing the
 * layout from each item's row type. Each dataset row makes one of four state panels visible:
 * install, uninstall, installing or downloading. The choice follows the item's downloading flag,
 * installed flag and progress. Click listeners read the row's item back from the view tag. A new
 * view is inflated on every bind, so a row always shows the item's state at that moment.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldalin.fac.settings.datasets.model.DatasetItem;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

class DatasetRowAdapter extends ArrayAdapter<DatasetItem> {
    final DownloadAllDatasetManagementFragment fragment;
    /**
     * Kept to look up the item for a position in getView.
     */
    private ArrayList<DatasetItem> datasets;

    /**
     * The raw list goes into the typed field unchecked, so it must hold only DatasetItem objects
     * or getView fails with a ClassCastException.
     */
    public DatasetRowAdapter(DownloadAllDatasetManagementFragment fragment, Context context,
                             int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
        datasets = objects;
    }

    /**
     * Shows the item's title in the header layout. When the fragment is detached, it returns a
     * plain empty View so the list still gets a non-null view.
     */
    private View createHeaderView(DatasetItem row) {
        View v;
        if (fragment.getActivity() != null) {
            LayoutInflater inflater = (LayoutInflater)
                    fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.dataset_management_row_header_v2, null);

            TextView txtTitle = (TextView) v.findViewById(R.id.title_text);
            txtTitle.setText(row.getTitle());
        } else {
            Log.d(fragment.getTag(), "Activity is null");
            v = new View(getContext());
        }
        return v;
    }

    private View createDatasetView(DatasetItem row) {
        View v;
        if (fragment.getActivity() != null) {
            LayoutInflater inflater = (LayoutInflater)
                    fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.dataset_management_row_v2, null);
            // The tag must be set before the listeners below are created, since each one reads its
            // DatasetItem from the view tag in its constructor.
            v.setTag(row);

            TextView txtTitle = (TextView) v.findViewById(R.id.dataset_text);
            txtTitle.setText(row.getDataset().getTitle());

            // install/delete/download
            if (!row.isDownloading()) {
                // An idle row shows the install panel with the transfer size if not installed, or
                // the uninstall panel with the installed file size if it is.
                if (!row.isInstalled()) {
                    View container = v.findViewById(R.id.install_layout);
                    container.setVisibility(View.VISIBLE);
                    TextView txtTransferSize = (TextView) v.findViewById(R.id.transfer_size);
                    txtTransferSize.setText(StringUtils.formatSize(row.getDataset().getTransferSize()));
                    View install = v.findViewById(R.id.download_button);
                    install.setOnClickListener(new DownloadClickListener(fragment, v));
                } else {
                    View container = v.findViewById(R.id.uninstall_layout);
                    container.setVisibility(View.VISIBLE);
                    TextView txtDatasetSize = (TextView) v.findViewById(R.id.installed_size);
                    txtDatasetSize.setText(StringUtils.formatSize(row.getDataset().getFileSize()));
                    View uninstall = v.findViewById(R.id.uninstall_button);
                    uninstall.setOnClickListener(new UninstallClickListener(fragment, v));
                }
            } else {
                // A busy row shows the installing panel when progress equals the INSTALLING
                // marker. Otherwise it shows the downloading panel with the progress as a percent;
                // a progress of 42, for example, sets the bar to 42 and the text to "42%".
                if (row.getProgress() == DatasetItem.INSTALLING) {
                    View container = v.findViewById(R.id.installing_layout);
                    container.setVisibility(View.VISIBLE);
                } else {
                    View container = v.findViewById(R.id.downloading_layout);
                    container.setVisibility(View.VISIBLE);
                    ProgressBar bar = (ProgressBar)v.findViewById(R.id.dataset_progress_bar);
                    bar.setProgress(row.getProgress());
                    TextView progressText = (TextView)v.findViewById(R.id.progress_text);
                    progressText.setText(row.getProgress()+"%");
                }
            }


            v.setOnClickListener(new DatasetRowClickListener(fragment, v));
        } else {
            v = new View(getContext());
        }
        return v;
    }

    /**
     * Builds a fresh view for every position without reusing convertView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = null;
        DatasetItem row = datasets.get(position);

        switch (row.getRowType()) {
            case HEADER:
                v = createHeaderView(row);
                break;
            case DATASET:
                v = createDatasetView(row);
                break;
        }

        return v;
    }
}
