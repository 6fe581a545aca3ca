package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

import com.zaldalin.fac.settings.MapType;
import com.zaldalin.fac.settings.SettingsManager;

/**
 * A map type was picked in the map options: it is saved and the map set up again with it.
 */
class MapTypeChoiceListener implements DialogInterface.OnClickListener {

    final FinderFragment fragment;

    MapTypeChoiceListener(FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes MapType.values(), so the dialog's items must be listed in the enum's
        // order.
        SettingsManager.getInstance(fragment.getActivity()).setMapType(MapType.values()[which]);
        dialog.dismiss();
        if (fragment.mapFragment != null) {
            // onResume sets the map up again with the saved type.
            fragment.mapFragment.onResume();
        }
    }
}
