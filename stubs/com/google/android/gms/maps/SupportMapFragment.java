// Stand-in for the Google Maps Android SDK (com.google.android.gms.maps, not served by a public
// registry): only the members the app calls, named as the app calls them. Draws no tiles: the
// camera, projection, markers and overlays are kept, and the listeners the app registers are fired
// (camera changes after each camera update; taps through the plain view or the perform* methods).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        // The options are ignored here; the Maps SDK applies them.
        return new SupportMapFragment();
    }

    /** newInstance */
    public static SupportMapFragment a(GoogleMapOptions options) {
        return newInstance(options);
    }

    /** getMap */
    public final GoogleMap b() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.addView(new PlainMapView(inflater.getContext(), map),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }
}
