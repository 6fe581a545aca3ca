/*
 * Holds the finder screen's state for the whole process: the map camera (center, zoom, bearing),
 * the selected index, the view mode and several display flags. getInstance creates one shared
 * instance lazily, so every caller reads and writes the same fields. Values persist until a setter
 * changes them, because nothing here resets them.
 */
package com.zaldalin.fac.finder;

import com.zaldalin.fac.finder.views.FinderViewMode;
import com.google.android.gms.maps.model.LatLng;

public class FinderState {

    private static FinderState instance = null;
    private boolean refreshing = false;
    private boolean busy = false;
    /**
     * Defaults to latitude and longitude 0.0 at zoom 2.0 until setCenter and setZoom replace them.
     */
    private LatLng center = new LatLng(0.0, 0.0);
    private float zoom = 2.0f;
    private float zoomOffset = 0.0f;
    private int selectedIndex = -1;
    private boolean mapEnabled = true;
    /**
     * Left null until set; getView substitutes SHOWING_MAP.
     */
    private FinderViewMode view;
    private boolean dirty = false;
    private boolean resumable = true;
    private boolean invalidTermShown = false;
    private boolean searchPending = false;
    private float bearing = 0.0f;
    /**
     * Set once the cached-maps message has been shown, so it shows once.
     */
    private boolean cachedMapsMessageShown = false;
    private boolean firstRegistration = false;
    private boolean whatsNewShown = false;

    private FinderState() {
    }

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static FinderState getInstance() {
        if (instance == null) {
            instance = new FinderState();
        }
        return instance;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setView(FinderViewMode view) {
        this.view = view;
    }

    /**
     * Stores the reference as given; a null is kept and returned by getCenter.
     */
    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setMapEnabled(boolean mapEnabled) {
        this.mapEnabled = mapEnabled;
    }

    public FinderViewMode getView() {
        // A null view is replaced with SHOWING_MAP and stored, so later calls return that value
        // unless setView changes it.
        if (this.view == null) {
            this.view = FinderViewMode.SHOWING_MAP;
        }
        return this.view;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public float getZoom() {
        return this.zoom;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public float getZoomOffset() {
        return zoomOffset;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isMapEnabled() {
        return mapEnabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isInvalidTermShown() {
        return invalidTermShown;
    }

    public void setInvalidTermShown(boolean invalidTermShown) {
        this.invalidTermShown = invalidTermShown;
    }

    public void setSearchPending(boolean searchPending) {
        this.searchPending = searchPending;
    }

    public float getBearing() {
        return bearing;
    }

    public void setCachedMapsMessageShown(boolean shown) {
        this.cachedMapsMessageShown = shown;
    }

    public boolean isInitialized() {
        // Reports the cachedMapsMessageShown flag, so it is true only after
        // setCachedMapsMessageShown(true).
        return cachedMapsMessageShown;
    }

    public void setFirstRegistration(boolean firstRegistration) {
        this.firstRegistration = firstRegistration;
    }

    public void setWhatsNewShown(boolean whatsNewShown) {
        this.whatsNewShown = whatsNewShown;
    }
}
