/*
 * Shows a What's New dialog that the user cannot cancel, listing features taken from array
 * resources. onCreateView creates the grid adapter and then calls loadFeatureVersions. That method
 * reads R.array.feature_versions, keeps each entry whose version is at least the app's version
 * code, and passes the entries newest first to addFeatures, which turns the rest of each entry
 * into WhatsNewItem rows. The get-started frame dismisses the dialog, and building the view also
 * logs a screen view.
 */
package com.zaldalin.fac.help.views;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.cablevision.optimum.hsf.R;

import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

public class WhatsNewDialogFragment extends BaseDialogFragment {
    private static final String LOG_TAG = WhatsNewDialogFragment.class.getSimpleName();

    private WhatsNewAdapter adapter;

    /**
     * Index 0 of each version array holds the version code that loadFeatureVersions reads, so
     * feature entries start at index 1. Each entry is its own array resource of title, description
     * and drawable, and it is recycled after use, as is the array passed in.
     */
    private void addFeatures(TypedArray attributes) {
        if (attributes != null) {
            for (int i = 1; i < attributes.length(); i++) {
                int rsrc = attributes.peekValue(i).resourceId;
                TypedArray features = getResources().obtainTypedArray(rsrc);

                // Retrieve title (which may be null)
                TypedValue value = features.peekValue(0);
                // A slot that is missing or holds a value that is not a string gives null here
                // instead of a string.
                String title = (value != null && value.type == TypedValue.TYPE_STRING) ?
                        features.getString(0) : null;

                // Retrieve description (which may be null)
                value = features.peekValue(1);
                String description = (value != null && value.type == TypedValue.TYPE_STRING) ?
                        features.getString(1) : null;

                // Retrieve a drawable (which we hope not to be null)
                Drawable image = (features.peekValue(2) != null) ? features.getDrawable(2) : null;

                WhatsNewItem newItem = new WhatsNewItem(this, title, description, image);
                adapter.add(newItem);

                features.recycle();
            }

            attributes.recycle();
        }
    }

    private void loadFeatureVersions() {
        int currentVersion = SettingsManager.getInstance(getActivity()).getAppVersionCode();
        TypedArray featureVersions = getResources().obtainTypedArray(R.array.feature_versions);
        if (featureVersions != null) {
            if (featureVersions.length() > 0) {
                // Collect the feature arrays of the current and any newer versions, ordered by version
                TreeMap<Integer, TypedArray> versionFeatures = new TreeMap<>();
                for (int i= 0; i < featureVersions.length(); i++) {
                    // Get the version code
                    int rsrc = featureVersions.peekValue(i).resourceId;
                    TypedArray features = getResources().obtainTypedArray(rsrc);

                    // Index 0 should be an integer. If it has no value, -1 is used, which passes
                    // the filter below only when the app's version code is -1 or lower.
                    int version = features.getInt(0, -1);

                    // Keying by version keeps iteration sorted, and an entry whose version matches
                    // an earlier one replaces it in the map. For example, app version 5 with
                    // entries 4, 5 and 7 keeps 5 and 7, and the features of 7 are listed first.
                    if (version >= currentVersion) {
                        versionFeatures.put(version, features);
                    }
                }

                // Now that we have ordered list, add entries, newest version first
                NavigableMap<Integer, TypedArray> descendingFeatures = versionFeatures.descendingMap();
                Set<Integer> keys = descendingFeatures.keySet();
                for (Integer key : keys) {
                    addFeatures(descendingFeatures.get(key));
                }

            } else {
                Log.e(LOG_TAG, "No version feature info found. What's New will be empty!");
            }
            featureVersions.recycle();
        } else {
            Log.e(LOG_TAG, "No version feature info found. What's New will be empty!");
        }
    }

    @Override
    protected void applyDialogLayout() {
        super.applyDialogLayout();

        // The back key cannot close the dialog, so the get-started frame's dismiss is the way out.
        // On tablets, touches outside the dialog are ignored as well.
        this.setCancelable(false);
        if (isTablet()) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.whats_new_dialog_layout, null);

        FrameLayout btnFrame = (FrameLayout)v.findViewById(R.id.get_started_button);
        btnFrame.setOnClickListener(new GetStartedListener(this));

        // The adapter must exist before loadFeatureVersions runs, because addFeatures adds items
        // straight to it.
        adapter = new WhatsNewAdapter(this, getActivity(), R.layout.whats_new_item_layout);
        GridView featureGrid = (GridView)v.findViewById(R.id.feature_grid);
        featureGrid.setAdapter(adapter);

        loadFeatureVersions();

        // Record that the user saw the "What's New" screen
        AnalyticsLogger.getInstance(this.getActivity().getApplicationContext()).trackScreenView("What's new");

        return v;
    }
}
