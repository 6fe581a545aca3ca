/*
 * Chooses a dialog or a full screen by ScreenOrientation.isTablet. No intent extras are passed:
 * the hotspot or the list goes into the FinderResults singleton first, before anything opens, so
 * that store must come before the show or start call.
 */
package com.zaldalin.fac.finder.details;

import android.content.Intent;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.details.views.DetailsFragment;
import com.zaldalin.fac.sidemenu.MenuActionCallback;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.zaldalin.fac.utils.fragments.FragmentFactory;
import com.zaldalin.fac.finder.views.MultiHotspotFragment;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import java.util.ArrayList;

/**
 * Opens the details of a hotspot, or the list of several: a dialog on tablets, a screen of its
 * own on phones.
 */
public class HotspotDetailsLauncher {

    public static void showDetails(HSFHotspot hotspot, BaseActivity activity, MenuActionCallback onDismiss) {
        // Stored before the dialog or activity opens, since neither is handed the hotspot any
        // other way here.
        FinderResults.getInstance().setFocusedHotspot(hotspot);
        if (ScreenOrientation.isTablet(activity)) {
            DetailsFragment details = FragmentFactory.getInstance().getDetailsFragment();
            // The dismiss callback is used only for the tablet dialog; on phones it is ignored.
            details.setDismissListener(onDismiss);
            details.show(activity.getSupportFragmentManager(), "DetailsFragment");
        } else {
            activity.startActivity(new Intent(activity, HotspotDetailsActivity.class));
        }
    }

    public static void showDetails(HSFHotspot hotspot, BaseActivity activity) {
        showDetails(hotspot, activity, null);
    }

    /**
     * launch is only another name for the three-argument showDetails.
     */
    public static void launch(HSFHotspot hotspot, BaseActivity activity, MenuActionCallback onDismiss) {
        showDetails(hotspot, activity, onDismiss);
    }

    public static void showList(ArrayList<HSFHotspot> hotspots, BaseActivity activity) {
        // The list is stored along with the activity before the dialog or MultiHotspotActivity
        // opens.
        FinderResults.getInstance().setSortedHotspots(hotspots, activity);
        if (ScreenOrientation.isTablet(activity)) {
            MultiHotspotFragment list = FragmentFactory.getInstance().getMultiHotspotFragment();
            list.show(activity.getSupportFragmentManager(), "MultiHotspotFragment");
        } else {
            activity.startActivity(new Intent(activity, MultiHotspotActivity.class));
        }
    }
}
