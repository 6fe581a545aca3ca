/*
 * Shows a network row's associating state: the detail text is made visible and set to the
 * associating string, and a progress view appears in place of the network icon.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;
import android.widget.TextView;

import com.cablevision.optimum.hsf.R;

class AssociatingStateRunnable implements Runnable {
    final LCCNetworkSelectionFragment fragment;
    final View view;

    AssociatingStateRunnable(LCCNetworkSelectionFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        view.findViewById(R.id.network_selection_ssid_detail_text).setVisibility(View.VISIBLE);
        ((TextView)view.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.associating);
        // INVISIBLE rather than GONE keeps the icon's space, so the row's layout does not shift
        // while the spinner shows.
        view.findViewById(R.id.network_icon).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.network_associating_progress).setVisibility(View.VISIBLE);
    }
}
