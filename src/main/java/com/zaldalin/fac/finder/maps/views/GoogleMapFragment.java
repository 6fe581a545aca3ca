/*
 * Hosts a map inside a touch-intercepting layout and keeps its markers in step with the shared
 * FinderResults hotspot list. Camera changes arrive in onCameraChange. It drops moves the fragment
 * started itself, using the tracking and locked flags, then runs onCameraChangedCheckAndSearch at
 * once or schedules it on refreshTimer when autoRefresh is set. refresh rebuilds hotspotPoints
 * from the results, plotMapPins hands them to clusterManager, and refreshMap redraws one ground
 * overlay per cluster. Camera moves requested from outside are mostly posted to the UI thread as
 * runnables. The flags locked, suppressSearch and maxZoomReached, plus searchBounds, are state
 * shared by all these paths, and most methods check googleMap for null first.
 */
package com.zaldalin.fac.finder.maps.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.b.a.ab;
import com.b.a.ad;
import com.b.a.ae;
import com.b.a.af;
import com.b.a.ag;
import com.b.a.ah;
import com.b.a.ai;
import com.b.a.aj;
import com.b.a.c;
import com.b.a.s;
import com.b.a.w;
import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.ConnectActions;
import com.zaldalin.fac.finder.DistanceCalculator;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.finder.display.DistanceFormatter;
import com.zaldalin.fac.finder.maps.MapManagerAccessor;
import com.zaldalin.fac.finder.maps.OverlayManager;
import com.zaldalin.fac.finder.maps.list.ListItem;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.Timer;

public class GoogleMapFragment extends BaseMapFragment
        implements ad, ae, w,
          GoogleMap.OnCameraChangeListener,
          GoogleMap.OnMapClickListener {
    /**
     * Tag under which the SupportMapFragment is looked up in onActivityCreated, so a recreated
     * fragment reuses the retained map fragment instead of adding a second one.
     */
    final String fragTag = "mapFragTag";
    /**
     * Kept from onCreate because configureClusterer later passes it to getLayoutInflater when
     * building the cluster view.
     */
    protected Bundle savedBundle;
    protected GoogleMap googleMap;
    protected SupportMapFragment mapFragment;
    /**
     * Null until the first plotMapPins call, which is why every other use is guarded by a null
     * check.
     */
    protected s clusterManager;
    /**
     * Built lazily in drawClusterOverlays and kept, so the gradient bitmap is drawn only once per
     * fragment.
     */
    BitmapDescriptor clusterIcon;
    /**
     * Last area passed to searchArea; onCameraChangedCheckAndSearch treats a visible region inside
     * it as already searched, and showMarkers and stopTracking reset it to null.
     */
    protected LatLngBounds searchBounds;
    protected ImageView maskView;
    OverlayManager tileManager;
    protected MapTouchLayout container;
    /**
     * Milliseconds that onCameraChange waits before running the scheduled check while autoRefresh
     * is on.
     */
    protected int refreshDelay = 1000;
    /**
     * Replaced by stopMapRefreshTimer after each cancel, because a cancelled Timer rejects new
     * tasks.
     */
    protected Timer refreshTimer = new Timer();
    /**
     * While true, onCameraChangedCheckAndSearch only restarts the visibility tasks and skips the
     * zoom and search checks.
     */
    protected Boolean loadingFlag = false;
    protected boolean autoRefresh = false;
    protected boolean resultsPending = false;
    /**
     * Set by the cluster handler b so that the next camera check returns early; that check resets
     * it, so exactly one check is skipped.
     */
    protected boolean suppressSearch = false;
    /**
     * Starts at the resource-defined centre from onCreate and is updated by moveCameraTo even when
     * no map exists.
     */
    protected LatLng lastCenter = new LatLng(0, 0);
    /**
     * Both stay at -1 until showBearing or setBearing, or onCreate for the zoom, records a value.
     */
    float zoomLevel = -1;
    float bearing = -1;
    /**
     * Set on every camera change and reset at the start of each camera check.
     */
    boolean cameraMoved = false;
    protected ArrayList<ab> hotspotPoints = new ArrayList<>();
    ArrayList<GroundOverlay> groundOverlays = new ArrayList<>();
    /**
     * Set from setZoomEnabled and cleared by startTracking or once an auto search is enabled;
     * while true, camera moves caused by tracking or locking still run the check.
     */
    private boolean maxZoomReached = false;

    @Override
    public void stopMapRefreshTimer() {
        // Cancelling discards any pending UiThreadTimerTask, and a fresh Timer is needed because
        // the old one can no longer schedule.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = new Timer();
        }
    }

    @Override
    public void disableTraffic() {
        // The background connection check is started only while FinderState reports it is not yet
        // initialised.
        if (!FinderState.getInstance().isInitialized()) {
            new Thread(new ConnectionCheckRunnable(this)).start();
        }
    }

    @Override
    public void zoomIn() {
        // max_zoom is read from dimension resources as a float. Below it, with maxZoomReached
        // false, zoomOut shows the max-zoom toast; otherwise setLocationEnabled(true) hides the
        // toast at once.
        TypedValue outValue = new TypedValue();
        getResources().getValue(R.dimen.max_zoom, outValue, true);
        float maxZoom = outValue.getFloat();
        if (getZoom() < maxZoom && !maxZoomReached) {
            zoomOut();
        } else {
            setLocationEnabled(true);
        }
    }

    @Override
    public void zoomOut() {
        // Only acts once the view exists. Any running animation is cleared first so a fade-out in
        // progress cannot fight the fade-in, and the toast fades in only if it is currently
        // invisible.
        if (getView() != null) {
            ((SideMenuContainerActivity) getActivity()).setTabletOrientation();
            final View toastView = getView().findViewById(R.id.max_zoom_toast);
            toastView.clearAnimation();
            if (toastView.getVisibility() == View.INVISIBLE) {
                Animation animateIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
                animateIn.setAnimationListener(new MaxZoomToastShowListener(this));
                toastView.startAnimation(animateIn);
            }
        }
    }

    public void refreshMap() {
        // Old ground overlays are removed before drawing, otherwise circles for clusters that no
        // longer exist would stay on the map.
        clearGroundOverlays();
        drawClusterOverlays();
    }

    @Override
    public void updateRoute(Location start, Location end) {
        // The start point becomes the second argument to CameraBoundsRunnable and the end point
        // the first; the camera work is posted to the UI thread.
        final LatLng center = new LatLng(start.getLatitude(), start.getLongitude());
        final LatLng loc = new LatLng(end.getLatitude(), end.getLongitude());
        if (googleMap != null) {
            getActivity().runOnUiThread(new CameraBoundsRunnable(this, loc, center));

        }
    }

    @Override
    public LatLng getCenter() {
        LatLng result;

        // Any exception while reading the camera, such as a null googleMap, yields 0,0 instead of
        // propagating.
        try {
            result = googleMap.getCameraPosition().target;
        } catch (Exception e) {
            result = new LatLng(0, 0);
        }

        return result;
    }

    @Override
    public Float getZoom() {
        // Falls back to zoom 5 before a map exists, so callers comparing against max_zoom still
        // get a number.
        return googleMap != null ? googleMap.getCameraPosition().zoom : 5;
    }

    @Override
    public void refresh() {
        if (clusterManager != null) {
            clusterManager.a(Boolean.valueOf(false));
        }
        FinderResults finderResults = FinderResults.getInstance();
        ArrayList<HSFHotspot> results = finderResults.getResults();
        showMarkers();

        if (results != null && results.size() > 0) {
            Log.d("onResultSetChanged", "Has results");
            doRefresh();
            loadHotspotPoints();
            plotMapPins();
        } else {
            Log.d("onResultSetChanged", "Has no results");
            // The toast appears only when a positive result count is reported but the results list
            // is null or empty.
            if (finderResults.getResultCount() > 0) {
                getFinderFragment().showNoResultsToast();
            }
        }
    }

    @Override
    public void clearMap() {
        // Widens the map view to the full screen width.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mapFragment.getView().setLayoutParams(new FrameLayout.LayoutParams(metrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void resetMap() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is the screen width less side_menu_width; for example, 1280 px minus a 320 px
        // menu gives 960 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(metrics.widthPixels - (int) getResources().getDimension(R.dimen.side_menu_width), ViewGroup.LayoutParams.MATCH_PARENT);
        mapFragment.getView().setLayoutParams(params);
    }

    private LatLngBounds getSearchBounds() {
        LatLngBounds result = null;
        if (googleMap != null) {
            // Returns null when there is no map, and both location getters pass that null on.
            result = googleMap.getProjection().getVisibleRegion().latLngBounds;
        }
        return result;
    }

    private void fadeInMask() {
        // The mask is made visible at once. A 250 ms FadeAnimation is then started through a
        // Handler 250 ms later, so the fade ends about half a second after resume.
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
            Animation fadeMask = new FadeAnimation(this);
            fadeMask.setDuration(250);
            fadeMask.setInterpolator(new AccelerateDecelerateInterpolator());
            new Handler().postDelayed(new AnimationStartRunnable(this, fadeMask), 250);
        }
    }

    @Override
    public Location getLastLocation() {
        // Wraps the northeast corner of the visible region in a Location whose provider string is
        // "null". doRefresh pairs it with getCurrentLocation.
        LatLngBounds bounds = getSearchBounds();
        Location result = null;
        if (bounds != null) {
            LatLng loc = bounds.northeast;
            result = new Location("null");
            result.setLatitude(loc.latitude);
            result.setLongitude(loc.longitude);
        }
        return result;
    }

    @Override
    public Location getCurrentLocation() {
        // Same as getLastLocation but for the southwest corner.
        LatLngBounds bounds = getSearchBounds();
        Location result = null;
        if (bounds != null) {
            LatLng loc = bounds.southwest;
            result = new Location("null");
            result.setLatitude(loc.latitude);
            result.setLongitude(loc.longitude);
        }
        return result;
    }

    @Override
    public void doRefresh() {
        // Passes northeast as the start and southwest as the end, which is the order searchArea
        // needs to build valid bounds.
        searchArea(getLastLocation(), getCurrentLocation());
    }

    public void updateMapOnUiThread() {
        // getActivity must be non-null here; hideMarkers catches the exception when it is not.
        getActivity().runOnUiThread(new MapUpdateRunnable(this));
    }

    private void loadHotspotPoints() {
        // The list is replaced rather than appended, so plotMapPins sees only the current results.
        // A null results list leaves the previous points in place.
        ArrayList<HSFHotspot> results = FinderResults.getInstance().getResults();
        if (results != null) {
            hotspotPoints = new ArrayList<>(results.size());
            for (HSFHotspot cur : results) {
                LatLng point = new LatLng(cur.getCoordinate().getLatitude(), cur.getCoordinate().getLongitude());
                ab clusterItem = new ab(point, cur.getUID());
                hotspotPoints.add(clusterItem);
            }
        }
    }

    final void plotMapPins() {
        // The first call builds the clusterer. Later calls only pass the new points to the
        // existing one. The circles are then drawn around the new clusters.
        if (googleMap != null && hotspotPoints != null) {
            if (clusterManager == null) {

                af options = new af();
                configureClusterer(options);
                clusterManager = new s(googleMap, options, hotspotPoints);

            } else {
                clusterManager.b(hotspotPoints);
            }
            refreshMapFromSource();
        } else {
            // Each missing precondition is logged separately, so both lines can appear for one
            // call.
            if (googleMap == null) {
                Log.d("Plot Map Pins", "mMap = null");
            }

            if (hotspotPoints == null) {
                Log.d("Plot Map Pins", "mInputPointsToCLuster == null");
            }
        }
    }

    private void configureClusterer(af options) {
        // The explicit casts choose which overload of a receives this fragment, since it
        // implements several of the listener interfaces at once.
        options.a(new LinearInterpolator());
        options.a(300);
        // The radius comes from getClusterRadius, which derives it from the shorter screen side.
        options.b(getClusterRadius());
        options.a(ai.SHOW_INFO_WINDOW);
        options.a(aj.NO_OP);
        options.d(750);
        options.a(ag.SHOW_INFO_WINDOW);
        options.a(ah.NO_OP);
        // The intrinsic height of the map_icon_5000 drawable is passed in pixels.
        options.c(getResources().getDrawable(R.drawable.map_icon_5000).getIntrinsicHeight());

        options.a((GoogleMap.OnCameraChangeListener) this);


        // The renderer and view are created through the MapManager for this activity, so they are
        // fixed when clusterManager is built. Later plotMapPins calls do not rebuild them.
        options.a(MapManagerAccessor.getMapManager().createRenderer((BaseActivity) getActivity()));
        options.a(MapManagerAccessor.getMapManager().createView(this.getLayoutInflater(savedBundle)));
        options.a((w) this);
        options.a((ae) this);
        options.a((ad) this);

    }

    void addTileOverlay(ListItem item) {
        // Skipped for an item already marked selected, so repeated calls never stack duplicate
        // tile overlays.
        if (googleMap != null && !item.selected) {

            Log.d("GoogleMapFragment", "Calling the tileprovider.");
            BsgUrlTileProvider mProvider = new BsgUrlTileProvider(256, 256, item);
            // Tiles are 256 by 256. The z-index is the item's position in tileManager's list, so
            // later overlays draw above earlier ones, and an item missing from the list gets -1.
            item.overlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(mProvider).zIndex(tileManager.getOverlays().indexOf(item)));

            item.selected = true;
            item.visible = true;
        }
    }

    protected void onCameraChangedCheckAndSearch() {
        // Steps run in a fixed order. Visibility tasks are restarted on every call. If not
        // loading, a pending suppressSearch consumes the call; below max zoom without
        // maxZoomReached the toast is shown and the call returns. Otherwise the toast is hidden
        // and, if the view is not inside searchBounds, auto search is set.
        cameraMoved = false;

        Log.d("GoogleMapFragment", "Executing the hotspotvisibilitychecker in onCameraChangedCheckAndSearch");
        for (ListItem item : tileManager.getOverlays()) {
            // Any unfinished task for the item is cancelled before a new one replaces it in
            // item.callback, so the old task is not left running with no reference to it.
            if (item.callback != null && item.callback.getStatus() != AsyncTask.Status.FINISHED) {
                item.callback.cancel(true);
            }

            item.callback = new HomeHotspotVisibilityTask(this, item);
            // The task is started with an array of two null Void values as its parameters.
            item.callback.execute(new Void[]{null, null});
        }
        if (!loadingFlag) {

            if (suppressSearch) {
                suppressSearch = false;
                return;
            }

            TypedValue outValue = new TypedValue();
            getResources().getValue(R.dimen.max_zoom, outValue, true);
            float maxZoom = outValue.getFloat();


            // For example, with max_zoom 12 and a camera at zoom 10, an unset maxZoomReached shows
            // the toast and stops. At zoom 13, or with maxZoomReached set,
            // setLocationEnabled(false) fades the toast out and the search check continues.
            if (getZoom() < maxZoom) {
                if (!maxZoomReached) {
                    clearPendingDialog();
                    zoomOut();
                    return;
                } else {
                    setLocationEnabled(false);
                }
            } else {
                setLocationEnabled(false);
            }

            LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
            // Both visible corners lying inside searchBounds means the whole visible area was
            // already covered by the last search.
            if (searchBounds != null &&
                    searchBounds.contains(bounds.northeast) &&
                    searchBounds.contains(bounds.southwest)) {
                Log.d("Google Maps", "Already searched here, cancelling auto refresh");
            } else {
                autoRefresh = false;
                // When the selected hotspot is still on screen the method returns early, leaving
                // the finder's auto-search state as it was.
                if (FinderResults.getInstance().getSelectedHotspot() != null) {
                    HSFHotspot selectedSpot = FinderResults.getInstance().getSelectedHotspot();
                    selectedSpot.getCoordinate();
                    LatLng location = new LatLng(selectedSpot.getCoordinate().getLatitude(), selectedSpot.getCoordinate().getLongitude());
                    if (googleMap.getProjection().getVisibleRegion().latLngBounds.contains(location)) {
                        return;
                    }
                }
                // maxZoomReached is used up here: it turns auto search on once and is then
                // cleared, so the next move turns auto search off.
                if (maxZoomReached) {
                    getFinderFragment().setAutoSearchEnabled(true);
                    maxZoomReached = false;
                } else {
                    getFinderFragment().setAutoSearchEnabled(false);
                }
            }
        }
    }

    protected void clearGroundOverlays() {
        // Each overlay is removed from the map before the list is emptied, so no overlay remains
        // on the map without a reference in the list.
        for (GroundOverlay overlay : groundOverlays) {
            overlay.remove();
        }
        groundOverlays.clear();
    }

    protected int getClusterRadius() {
        // The shorter screen side is divided by screen_division_for_clustering and truncated. For
        // example, 1080×1920 with a divisor of 4 gives 270 px, and the same value results in
        // either orientation.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        TypedValue radiusDivisor = new TypedValue();
        getResources().getValue(R.dimen.screen_division_for_clustering, radiusDivisor, true);
        float value = radiusDivisor.getFloat();
        //use the smallest side for the calculation.
        if (metrics.widthPixels < metrics.heightPixels) {
            return (int) (metrics.widthPixels / value);
        } else {
            return (int) (metrics.heightPixels / value);
        }

    }

    protected void drawClusterOverlays() {

        // Every entry from clusterManager.e() gets a runnable posted to the UI thread. Entries
        // whose e() exceeds 1 get a gradient ground overlay, and only when the setting allows; the
        // others go to CircleOverlayRunnable.
        if (clusterManager.e() != null) {

            if (clusterIcon == null) {
                // The bitmap is a pin_radius_drawable-sized square. The oval radial gradient uses
                // a radius of half the width, so the three colours span from centre to edge and
                // the corners stay transparent.
                int iconSize = getResources().getDimensionPixelSize(R.dimen.pin_radius_drawable);
                Bitmap iconBmp = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(iconBmp);

                GradientDrawable drawable = new GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        new int[]{
                                getResources().getColor(R.color.overlay_start_color),
                                getResources().getColor(R.color.overlay_mid_color),
                                getResources().getColor(R.color.overlay_end_color)
                        });
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                drawable.setGradientRadius(iconBmp.getWidth() / 2);
                drawable.setBounds(0, 0, iconBmp.getWidth(), iconBmp.getHeight());
                drawable.draw(canvas);

                clusterIcon = BitmapDescriptorFactory.fromBitmap(iconBmp);
            }

            for (c clusterItem : clusterManager.e()) {
                if (clusterItem.e() > 1) {
                    try {
                        LatLng position = clusterItem.f().c();

                        // The second point is built from the a and b fields of f().b. Its distance
                        // from f().c() sets the overlay passed to GroundOverlayRunnable.
                        LatLng top = new LatLng(clusterItem.f().b.a, clusterItem.f().b.b);

                        // The gradient coverage setting is read on every pass, so changing it
                        // takes effect at the next redraw.
                        SettingsManager manager = SettingsManager.getInstance(getActivity());
                        if (manager != null && manager.isShowGradientCoverage()) {

                            DistanceFormatter distance = DistanceCalculator.calculateDistance(position, top, getActivity());
                            getActivity().runOnUiThread(new GroundOverlayRunnable(this, distance, position));

                        }

                    } catch (Exception e) {
                        // Clusters whose overlay cannot be built are skipped.
                    }
                } else {
                    getActivity().runOnUiThread(new CircleOverlayRunnable(this, clusterItem));
                }
            }
            // MapDataRefreshRunnable is posted 500 ms after the overlay runnables, giving them
            // time to run on the UI thread first.
            new Handler().postDelayed(new MapDataRefreshRunnable(this), 500);
        }

    }

    protected float getMaxZoomThreshold() {
        // Fixed at 20; subclasses may override this protected method.
        return 20.0F;
    }

    @Override
    public void showBearing(float zoom, LatLng center) {
        // locked is set before the camera moves, so the resulting onCameraChange returns without
        // searching unless maxZoomReached is set. A centre-and-zoom update is used when a centre
        // is given, otherwise a zoom-only one.
        locked = true;
        if (googleMap != null) {
            if (center != null) {
                googleMap.a(CameraUpdateFactory.newLatLngZoom(center, zoom));
            } else {
                googleMap.b(CameraUpdateFactory.a(zoom));
            }
        }
        this.zoomLevel = zoom;
    }

    @Override
    public void updateLocation(Location location) {
        // The camera move runs on the UI thread through CameraDefaultZoomRunnable, and only if a
        // map exists.
        final LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
        if (googleMap != null) {
            getActivity().runOnUiThread(new CameraDefaultZoomRunnable(this, loc));
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // For example, after moveCameraTo sets locked, the next change clears locked and returns
        // without a search. If both tracking and locked are set, the tracking branch clears both
        // at once.
        cameraMoved = true;
        // Camera moves caused by tracking or locking skip the search unless max zoom was reached.
        if (tracking) {
            tracking = false;
            locked = false;
            if (maxZoomReached) {
                // At max zoom, continue processing.
            } else {
                return;
            }

        }

        if (locked) {
            locked = false;
            if (maxZoomReached) {
                // At max zoom, continue processing.
            } else {
                return;
            }
        }

        // Any check scheduled by an earlier move is cancelled here, so with autoRefresh on a burst
        // of moves leaves only the last task, which runs refreshDelay ms after the final move.
        stopMapRefreshTimer();
        locked = false;
        if (!autoRefresh) {
            Log.d("auto refresh", "onCameraChangedCheckAndSearch");
            onCameraChangedCheckAndSearch();
        } else {
            Log.d("auto refresh", "schedule map refresh timer");
            refreshTimer.schedule(new UiThreadTimerTask(this), refreshDelay);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map clears the selection by passing -1.
        FinderResults.getInstance().selectHotspot(-1, (BaseActivity) getActivity());
    }

    protected void setClusteringEnabled(Boolean isEnabled) {

        // Does nothing before clusterManager exists; the Boolean is unboxed, so it must not be
        // null.
        if (clusterManager != null) {
            clusterManager.a(isEnabled.booleanValue());
        }
    }

    @Override
    public boolean a(Marker marker, c clusterItem) {

        if (clusterItem != null) {
            // The d() value of the item's a(0) is cast to Long and used as the hotspot id to
            // select. Any other type there throws ClassCastException.
            long id = (Long) clusterItem.a(0).d();
            FinderResults.getInstance().selectHotspot(id, (BaseActivity) getActivity());
            clusterManager.f();
        }

        return false;
    }


    @Override
    public void setBearing(float bearing, LatLng center) {
        // Keeps the current zoom, sets tilt to 0 and applies the given bearing; locked marks the
        // move as self-made. The bearing field is updated even without a map.
        locked = true;
        if (googleMap != null) {
            CameraPosition position = new CameraPosition(center, getZoom(), 0, bearing);
            googleMap.a(CameraUpdateFactory.newCameraPosition(position));
        }
        this.bearing = bearing;
    }

    @Override
    public void showLocation(Location location) {
        // Posts CameraZoomRunnable to the UI thread when a map exists.
        final LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
        if (googleMap != null) {
            getActivity().runOnUiThread(new CameraZoomRunnable(this, loc));
        }
    }

    @Override
    public void showRoute(Location start, Location end) {
        // Start and end are passed to FitBoundsRunnable on the UI thread, in the same reversed
        // order as updateRoute.
        final LatLng center = new LatLng(start.getLatitude(), start.getLongitude());
        final LatLng loc = new LatLng(end.getLatitude(), end.getLongitude());
        if (googleMap != null) {
            getActivity().runOnUiThread(new FitBoundsRunnable(this, loc, center));
        }
    }

    @Override
    public void moveCameraTo(LatLng latLng) {
        // lastCenter is updated even when no map exists, so it reflects the requested centre
        // rather than the camera.
        locked = true;
        if (googleMap != null) {
            googleMap.a(CameraUpdateFactory.newLatLng(latLng));
        }
        lastCenter = latLng;
    }


    @Override
    public void setZoomEnabled(boolean enabled) {
        // Clears suppressSearch and stores enabled in maxZoomReached, which decides whether
        // tracked or locked camera moves still reach the search check.
        suppressSearch = false;
        setClusteringEnabled(false);
        maxZoomReached = enabled;
    }

    @Override
    public boolean b(final Marker marker, final c clusterItem) {
        // suppressSearch is set first so the next camera check is skipped. Each of the item's e()
        // entries is matched by UID against the current results, stopping at the first match, and
        // entries with no current hotspot are dropped. For example, three entries with two matches
        // open a list of two.
        suppressSearch = true;
        clusterManager.a(false);
        ArrayList<HSFHotspot> foundHotspots = new ArrayList<>();
        ArrayList<HSFHotspot> searchHotspots = FinderResults.getInstance().getResults();
        if (searchHotspots != null && clusterItem != null) {
            for (int index = 0; index < clusterItem.e(); index++) {
                long spotId = (Long) clusterItem.a(index).d();

                for (HSFHotspot searchHotspot : searchHotspots) {
                    if (searchHotspot.getUID() == spotId) {
                        foundHotspots.add(searchHotspot);
                        break;
                    }
                }
            }

            if (foundHotspots.size() > 1) {
                getFinderFragment().showHotspotList(foundHotspots);
            } else if (foundHotspots.size() == 1) {
                // foundHotspots.get(0) is only reached when exactly one UID matched a current result.
                getFinderFragment().showHotspotDetails(foundHotspots.get(0));
            }
        }

        return false;
    }

    @Override
    public void centerOn(final Location location) {
        // Posts CenterOnLocationRunnable only when a map exists.
        if (googleMap != null) {
            getActivity().runOnUiThread(new CenterOnLocationRunnable(this, location));
        }
    }

    protected void searchArea(Location startLocation, Location endLocation) {
        // LatLngBounds takes southwest then northeast, so endLocation goes first; doRefresh
        // supplies them in that order. If either location is null, searchBounds and clusterManager
        // keep their previous state.
        if (startLocation != null && endLocation != null) {
            searchBounds = new LatLngBounds(new LatLng(endLocation.getLatitude(), endLocation.getLongitude())
                    , new LatLng(startLocation.getLatitude(), startLocation.getLongitude()));
            if (clusterManager != null) {
                clusterManager.a(searchBounds);
            }
        }

    }

    public void moveToOnUiThread(final LatLng location) {
        if (googleMap != null) {
            // Posts an animated camera move to the UI thread when a map exists.
            getActivity().runOnUiThread(new CameraAnimateRunnable(this, location));
        }
    }

    @Override
    public void setLocationEnabled(final boolean enabled) {

        // Only a visible toast is changed: true hides it instantly, false fades it out through
        // MaxZoomToastListener. Failures, such as a missing toast view, are logged instead of
        // thrown.
        if (getView() != null) {
            try {

                final View toastView = getView().findViewById(R.id.max_zoom_toast);
                toastView.clearAnimation();
                if (toastView.getVisibility() == View.VISIBLE) {

                    if (enabled) {
                        getView().findViewById(R.id.max_zoom_toast).setVisibility(View.INVISIBLE);
                    } else {
                        Animation animateOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
                        animateOut.setAnimationListener(new MaxZoomToastListener(this));
                        toastView.startAnimation(animateOut);
                    }
                }
            } catch (Exception e) {
                Log.d("GoogleMapFragment", "Failed to hide maxZoomToast exception");
                e.printStackTrace();
            }
        }

    }

    public void notifyLocationOnUiThread(final Location location) {
        if (googleMap != null) {
            // Posts CameraLocationRunnable to the UI thread when a map exists.
            getActivity().runOnUiThread(new CameraLocationRunnable(this, location));
        }
    }

    @Override
    public void onResultsCleared() {
        if (FinderResults.getInstance().getResults() == null) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A map fragment already held under fragTag is reused. A new one is retained across
        // configuration changes, and the transaction runs only when it is not yet added, so the
        // container never gets two.
        mapFragment = (SupportMapFragment) getFragmentManager().findFragmentByTag(fragTag);

        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance(new GoogleMapOptions().c(false));
            mapFragment.setRetainInstance(true);
        }
        if (!mapFragment.isAdded()) {

            getFragmentManager().beginTransaction()
                    .replace(R.id.google_map_fragment_container, mapFragment, fragTag)
                    .show(mapFragment)
                    .addToBackStack(null)
                    .commit();
        }

        ViewGroup cont = (ViewGroup) getView().findViewById(R.id.google_map_fragment_container);
        if (cont != null) {
            // The transparent-region request is made on the container that holds the map fragment,
            // and only if it is found.
            cont.requestTransparentRegion(cont);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start latitude, longitude and zoom are read as floats from dimension resources and
        // published to FinderState before any map exists.
        this.savedBundle = savedInstanceState;

        TypedValue latVal = new TypedValue();
        getResources().getValue(R.dimen.start_latitude, latVal, true);
        TypedValue lonVal = new TypedValue();
        getResources().getValue(R.dimen.start_longitude, lonVal, true);

        lastCenter = new LatLng(latVal.getFloat(), lonVal.getFloat());
        FinderState.getInstance().setCenter(lastCenter);

        TypedValue zoom = new TypedValue();
        getResources().getValue(R.dimen.start_zoom, zoom, true);

        zoomLevel = zoom.getFloat();
        FinderState.getInstance().setZoom(zoomLevel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated without a parent and wrapped in MapTouchLayout, which becomes the
        // fragment's root view. Overlays load with the application context, so they do not hold
        // this activity.
        View rootView = inflater.inflate(
                R.layout.google_map_layout, null);

        this.container = new MapTouchLayout(this, getActivity());
        this.container.addView(rootView);
        maskView = (ImageView) rootView.findViewById(R.id.google_map_mask);
        tileManager = OverlayManager.getInstance();
        tileManager.loadOverlays(getActivity().getApplicationContext());

        return this.container;
    }

    @Override
    public void onLowMemory() {
        // The low-memory call is forwarded to the map fragment created in onActivityCreated.
        mapFragment.onLowMemory();

        super.onLowMemory();
    }

    @Override
    public void onPause() {
        // Every overlay visibility task is cancelled, so none keeps running while the fragment is
        // paused.
        for (ListItem item : tileManager.getOverlays()) {
            if (item.callback != null) {
                item.callback.cancel(true);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The mask fade starts before the superclass resume.
        fadeInMask();
        super.onResume();

        // Map setup is posted 10 ms later on tablets, or when the launching intent's action is
        // neither of the two ConnectActions actions.
        if (ScreenOrientation.isTablet(getActivity()) || (!ConnectActions.ACTION_PRIMARY.equals(getActivity().getIntent().getAction()) && !ConnectActions.ACTION_SECONDARY.equals(getActivity().getIntent().getAction()))) {
            new Handler().postDelayed(new MapSetupRunnable(this), 10);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Adds a Reload entry with the value Rotation before the superclass saves its own state.
        savedInstanceState.putString("Reload","Rotation");
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void showMarkers() {
        // Resets all search state. Suppression is cleared, searchBounds is nulled, overlays are
        // removed and clusterManager.a() is called. stopTracking then clears the bounds given to
        // clusterManager, and the selection is cleared with -1.
        suppressSearch = false;
        setClusteringEnabled(false);
        searchBounds = null;
        if (googleMap != null) {
            clearGroundOverlays();
        }
        if (clusterManager != null) {
            clusterManager.a();
        }
        stopTracking();
        FinderResults.getInstance().selectHotspot(-1, (BaseActivity) getActivity());
    }

    @Override
    public void hideMarkers() {
        resultsPending = false;
        // Exceptions from posting, such as a null activity, are printed rather than thrown.
        try {
            updateMapOnUiThread();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void startTracking() {
        // Clearing maxZoomReached makes later tracked or locked camera moves skip the search check
        // again.
        maxZoomReached = false;
    }

    @Override
    public void stopTracking() {
        // Clearing the bounds here and in clusterManager means the next camera check cannot treat
        // the area as already searched.
        searchBounds = null;
        if (clusterManager != null) {
            clusterManager.a((LatLngBounds) null);
        }
    }

    @Override
    public void refreshData() {
        // The lists refresh on the calling thread first; the map refresh then runs on a new
        // background thread.
        getFinderFragment().refreshLists();
        new Thread(new MapRefreshRunnable(this)).start();
    }

    @Override
    public void refreshMapFromSource() {
        refreshMap();
    }

    @Override
    public void enableTraffic() {
        // Touching the map needs no connection check; disableTraffic makes it.
    }

    void refreshMapData() {
        getFinderFragment().refreshLists();
    }

    /** Shows the selected hotspot: the map centres on it or opens its cluster. */
    public void showSelectedHotspot() {
        if (googleMap != null && clusterManager != null) {
            // Runs the runnable directly on the calling thread, so callers must already be on the
            // UI thread.
            new HotspotCenterRunnable(this).run();
        }
    }
}

