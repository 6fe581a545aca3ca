/*
 * Shows one dataset's details as a list built from the fragment's arguments: a title, an optional
 * details text and the download and installed sizes, each stored under one of the public key
 * constants. onCreateView inflates the layout and keeps the ListView. Each onResume sets the title
 * and rebuilds the rows, attaching a new DatasetDetailsAdapter. On tablets the title goes into a
 * TextView inside the fragment's own view; otherwise it becomes the activity title.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.settings.datasets.model.DatasetDetailRow;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

public class DatasetDetailsFragment extends BaseDialogFragment {

    /**
     * Bundle keys that callers must use when filling this fragment's arguments.
     */
    public static String titleKey = "titleKey";
    public static String downloadSizeKey = "downloadSize";
    public static String installedSizeKey = "InstalledSize";
    public static String detailsKey = "detailsKey";

    ListView list;

    /**
     * Adds a details header and row only when the details string is non-blank and is not the text
     * "null"; the size header is always added, followed by a row for each nonzero size. Example:
     * details absent, download size 5000, installed size 0 gives [size header, download size row].
     */
    private ArrayList<DatasetDetailRow> buildRows(Bundle args) {
        ArrayList<DatasetDetailRow> rowList = new ArrayList<DatasetDetailRow>();

        // The literal string "null" is treated the same as a missing details value.
        if(!StringUtils.isBlank(new String[]{args.getString(detailsKey)}) &&
        		!args.getString(detailsKey).equals("null")) {
        	DatasetDetailRow detailsHeader = new DatasetDetailRow(getString(R.string.dataset_details_caps));
            DatasetDetailRow details = new DatasetDetailRow(getString(R.string.dataset_details_details),args.getString(detailsKey));
            rowList.add(detailsHeader);
            rowList.add(details);
        }
        
        DatasetDetailRow sizeHeader = new DatasetDetailRow(getString(R.string.dataset_size_caps));
        rowList.add(sizeHeader);

        // Bundle.getLong returns 0 for a missing key, so an absent size is skipped just like a
        // zero size.
        long ds = args.getLong(downloadSizeKey);
        if (ds != 0) {
            DatasetDetailRow downloadSize = new DatasetDetailRow(getString(R.string.dataset_details_download_size), ds);
            rowList.add(downloadSize);
        }

        long is = args.getLong(installedSizeKey);
        if (is != 0) {
            DatasetDetailRow installedSize = new DatasetDetailRow(getString(R.string.dataset_details_installed_size),is);
            rowList.add(installedSize);
        }

        return rowList;
    }

    public void setDialogTitle(String title) {
        if (isTablet()) {
            // Needs the view from onCreateView; onResume calls this only after that view exists.
            TextView tv = (TextView) getView().findViewById(R.id.details_title);
            tv.setText(title);
        } else {
            this.getActivity().setTitle(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dataset_details_fragment_layout, null);
        list = (ListView) v.findViewById(R.id.dataset_install_list_view);

        // Add blank space
        list.addFooterView(new View(getActivity()),null,true);

        return v;
    }

    @Override
    public void onResume () {
        // The fragment must be created with arguments, because the bundle is used without a null
        // check.
        Bundle bundle = getArguments();

        setDialogTitle(bundle.getString(titleKey));

        ArrayList<DatasetDetailRow> rowList = buildRows(bundle);

        list.setAdapter(new DatasetDetailsAdapter(this, getActivity(), -1, rowList));
        super.onResume();
    }

}
