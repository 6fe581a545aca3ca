/*
 * Declares an abstract map screen nested in a FinderFragment, with camera, location, bearing,
 * route, marker, tracking, traffic and zoom operations for subclasses to implement. Several
 * members have default bodies: getCenter and both location getters return null, getZoom returns 0
 * and isTracking returns false. Subclasses override these to supply real values. refresh hands off
 * to the abstract doRefresh.
 */
package com.zaldalin.fac.finder.maps.views;

import android.location.Location;

import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.finder.views.FinderFragment;
import com.google.android.gms.maps.model.LatLng;

public abstract class BaseMapFragment extends BaseFragment
{
	public boolean locked = false;
	public boolean tracking = false;
	public boolean cameraMoving = false;

	public abstract void setZoomEnabled(boolean enabled);

	public void moveCameraTo(LatLng location){}
	public LatLng getCenter(){ return null; }
	public Float getZoom(){ return 0f; }

	public abstract void centerOn(Location l);
	public abstract void showLocation(Location location);
	public abstract void showBearing(float bearing, LatLng location);	
	public abstract void setBearing(float bearing, LatLng location);
	public abstract void updateLocation(Location location);
	public abstract void setLocationEnabled(boolean enabled);
	public abstract void showRoute(Location location1, Location location2);
	public abstract void updateRoute(Location location1, Location location2);

	public void refresh(){ doRefresh(); }
	public abstract void clearMap();
	public abstract void resetMap();

	/**
	 * Casts the parent fragment, so this throws ClassCastException when the parent is not a
	 * FinderFragment and returns null when there is no parent.
	 */
	protected FinderFragment getFinderFragment(){ return (FinderFragment)getParentFragment(); }

	public Location getLastLocation() { return null; }
	public Location getCurrentLocation() { return null; }

	protected abstract void doRefresh();

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		System.gc();
	}

	public abstract void showMarkers();
	public abstract void hideMarkers();
	public abstract void startTracking();
	public abstract void stopTracking();
	public boolean isTracking() { return false; }
	public abstract void enableTraffic();
	public abstract void disableTraffic();
	public abstract void zoomIn();
	public abstract void zoomOut(); 

	/**
	 * These bodies are empty, so subclasses override only the ones they need.
	 */
	public void stopMapRefreshTimer() {}
	public void onResultsCleared() {}
	public void refreshData() {}
	public void refreshMapFromSource() {}
	public void setLoading(boolean loading) {}
	public void setSearchMode(boolean searchMode) {}
}

