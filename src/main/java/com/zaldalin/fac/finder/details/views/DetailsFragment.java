/*
 * Shows the details dialog for the focused hotspot: detail rows from the brand presenter, buttons
 * for favourites, sharing and directions, and a map frame that expands or collapses. onCreateView
 * builds the view and list, while onResume attaches a map fragment and posts MapSetupRunnable 100
 * ms later to place the marker and camera; a failing setup reruns onResume once through
 * MapRetryRunnable. Expanded state lives in the shared DetailsMapState, so a rebuilt view restores
 * it through ShowDetailsRunnable, and dismissing resets it. The instance is retained across
 * configuration changes.
 */
package com.zaldalin.fac.finder.details.views;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.finder.DirectionsLauncher;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.HotspotFavourites;
import com.zaldalin.fac.finder.details.DetailsAdapterFactory;
import com.zaldalin.fac.finder.details.DetailsMapState;
import com.zaldalin.fac.finder.details.DetailsPresenter;
import com.zaldalin.fac.finder.details.DetailsPresenterFactory;
import com.zaldalin.fac.finder.details.items.DetailItem;
import com.zaldalin.fac.utils.Toaster;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.zaldalin.fac.utils.feedback.ShareHelper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class DetailsFragment extends BaseDialogFragment implements OnClickListener, OnMarkerClickListener {

	private ShareHelper shareHelper;
	private ListView listView;
	/**
	 * Focused hotspot, reread from FinderResults in onCreateView and onResume; null there makes
	 * onResume finish the activity.
	 */
	HSFHotspot hotspot;

	/**
	 * Milliseconds used by both the expand and collapse animations.
	 */
	private final int animationDuration = 300;

	GoogleMap map;
	protected ImageView mapMask;
	LayoutInflater inflater;
	View expandMapButton;
	View mapFrame;
	
	SupportMapFragment mapFragment;

	Marker hotspotMarker;
	/**
	 * True only between onResume and onPause, and cleared after one launch, so a second directions
	 * tap does nothing until the next resume.
	 */
	public boolean directionsRequested = false;
	/**
	 * Set by MapRetryRunnable after its retry; while true, a failing MapSetupRunnable schedules no
	 * further retry.
	 */
	boolean mapRetried = false;
	
	public DetailsFragment() {}

	/**
	 * Animates the map frame from the map dimension up to fill the space above the button bar and
	 * records the expanded state.
	 */
	void expandDetails(View rootView, View mapView, View button) {
		((ImageView) button).setImageResource(R.drawable.chevron_up);
		int totalHeight;

		// Tablets use the dialog window height minus title and bar; phones use the root height
		// minus the bar. Example: phone root 1200, bar 200, map dimension 400 gives total 1000, so
		// the frame grows from 400 by 600 to 1000.
		if (ScreenOrientation.isTablet((BaseActivity) getActivity())) {

			totalHeight = getDialog().getWindow().getAttributes().height - rootView
					.findViewById(R.id.detail_title).getHeight()
					- rootView.findViewById(R.id.details_bar_layout)
							.getHeight();

		} else

			totalHeight = rootView.getHeight()
					- rootView.findViewById(R.id.details_bar_layout)
							.getHeight();

		int extraHeight = (int) getResources().getDimension(
				R.dimen.details_map_height);

		Animation a = new ExpandDetailsAnimation(this, mapView,
				totalHeight - extraHeight, extraHeight, totalHeight);

		a.setDuration(animationDuration);
		mapView.startAnimation(a);

		// Set as the animation starts, so a click during it already takes the collapse branch.
		DetailsMapState.getInstance().setExpanded(true);
	}

	/**
	 * Does nothing until both the map and the hotspot exist. With no marker yet the camera targets
	 * the hotspot's coordinate at zoom 17 with zero tilt and bearing; with a marker, its state
	 * chooses between that and centerMapOnMarker. Called from MapSetupRunnable and at the end of
	 * the collapse animation.
	 */
	void moveCameraToHotspot(HSFHotspot hs) {
		if (map != null) {
			if (hs != null) {
				if (hotspotMarker == null || !hotspotMarker.g()) {
					map.a(CameraUpdateFactory
							.a(new CameraPosition(new LatLng(hs
									.getCoordinate().getLatitude(), hs
									.getCoordinate().getLongitude()), 17, 0, 0)));
				} else {
					centerMapOnMarker(hotspotMarker);
				}

				map.b(true);

				map.e().c(false);
				map.e().h(true);
				map.e().a(false);
				map.e().e(true);
				map.e().g(true);

			}

		}
	}

	/**
	 * Animates the map frame from its current height back down to the map dimension; the animation
	 * moves the camera to hs when it ends.
	 */
	void collapseDetails(final HSFHotspot hs, View mapView, View button) {
		((ImageView) button).setImageResource(R.drawable.chevron_down);

		int extraHeight = (int) getResources().getDimension(
				R.dimen.details_map_height);
		// Taken from the layout params, which expandDetails or showDetailsInstantly have set to a
		// pixel height.
		int totalHeight = mapView.getLayoutParams().height;

		Animation a = new CollapseDetailsAnimation(this, mapView, totalHeight,
				totalHeight - extraHeight, extraHeight, hs);

		a.setDuration(animationDuration);

		mapView.startAnimation(a);
		DetailsMapState.getInstance().setExpanded(false);
	}

	void showToast(String messgae, int duration) {
		Toaster.getInstance().show(getActivity(), messgae, duration);
	}

	/**
	 * Sets the map frame to its expanded height without animating.
	 */
	final void showDetailsInstantly(View v, View frame, View button) {

		((ImageView) button).setImageResource(R.drawable.chevron_up);

		int offlineMapHeight = 0;

		// Same height rule as expandDetails but applied at once; used when the view is rebuilt
		// while DetailsMapState still reads expanded.
		if (ScreenOrientation.isTablet((BaseActivity) getActivity())) {

			int dialogHeight = getDialog().getWindow().getAttributes().height;
			int titleHeight = v.findViewById(R.id.detail_title).getHeight();
			int barHeight = v.findViewById(R.id.details_bar_layout).getHeight();

			offlineMapHeight = dialogHeight - (titleHeight + barHeight);

		} else {
			offlineMapHeight = v.getHeight()
					- v.findViewById(R.id.details_bar_layout).getHeight();
		}

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frame.getLayoutParams();
		params.height = offlineMapHeight;
		frame.setLayoutParams(params);
		DetailsMapState.getInstance().setExpanded(true);

	}

	void centerMapOnMarker(Marker marker) {
		// Centers the map on the offset coordinates.
		LatLngBounds bounds = map.f().a().e;

		double distance = (bounds.b.a - bounds.a.a);
		// Example: a difference of 0.02 between the two bounds values gives an offset of 0.005,
		// added to the latitude passed to the new camera target.
		double centerOffset = distance / 4;

		double centeredLatitude = marker.b().a + centerOffset;

		map.b(CameraUpdateFactory.a(new CameraPosition(new LatLng(
				centeredLatitude, marker.b().b), map.b().b_3, map.b().c, 0)));
	}

	/**
	 * Flips the favourite status and refreshes the icon; on tablets it also sends
	 * favourites_changed_action through LocalBroadcastManager.
	 */
	private void toggleFavourite() {
		new HotspotFavourites(getActivity()).toggleFavourite(hotspot);
		updateFavouriteIcon();
		
		if (ScreenOrientation.isTablet((BaseActivity) getActivity())) {
			Intent intent = new Intent();
			intent.setAction("favourites_changed_action");
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		}
	}

	/**
	 * Picks the selected or plain favourites icon; needs the fragment's view, so it is called from
	 * onStart and after clicks.
	 */
	private void updateFavouriteIcon() {
		if (hotspot != null) {
			if (new HotspotFavourites(getActivity()).isFavourite(hotspot)) {
				 ((ImageView) getView().findViewById(R.id.details_button_favourites)).setImageResource(R.drawable.action_icon_favourites_selected);
			} else {
				((ImageView) getView().findViewById(R.id.details_button_favourites)).setImageResource(R.drawable.action_icon_favourites);
			} 
		}
	}

	/**
	 * Shows the mask over the map, then starts its fade 250 ms later; the fade lasts 350 ms with
	 * an accelerate-decelerate curve.
	 */
	private void revealMapMask() {
		if (mapMask != null) {
			mapMask.setVisibility(View.VISIBLE);
			Animation maskFade = new FadeOutAnimation(this);
			maskFade.setDuration(350);
			maskFade.setInterpolator(new AccelerateDecelerateInterpolator());

			new Handler().postDelayed(new MaskAnimationRunnable(this, maskFade), 250);
		}
		
	}
			
	@Override
	public boolean a_(Marker marker) {
		getActivity().runOnUiThread(new MarkerInfoWindowRunnable(this, marker));
		marker.e();
		return true;
	}

	public void openDirections() {
		if (directionsRequested) {
			if (hotspot == null) {
				showToast(getString(R.string.sorry_directions_failed), 0);
			} else {
				directionsRequested = false;
				DirectionsLauncher.launch(hotspot.getCoordinate(), getActivity());
			}
		}
	}

	public void shareHotspot() {
		if (hotspot == null) {
			showToast(getString(R.string.sorry_share_failed), 0);
		} else {
			// Created on the first share and reused; onPause dismisses it.
			if (shareHelper == null) {
				shareHelper = new ShareHelper(getActivity(), hotspot);
			}

			shareHelper.showShareOptions();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_button_favourites:
			toggleFavourite();
			break;
		case R.id.details_button_share:
			shareHotspot();
			break;
		case R.id.details_button_directions:
			openDirections();
			break;
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained across configuration changes, so fields such as mapFragment and shareHelper
		// survive rotation while the view is rebuilt.
		setRetainInstance(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.base_details_layout, null);
		this.inflater = inflater;
		hotspot = FinderResults.getInstance().getFocusedHotspot();

		// The mapFrame in the current layout.
		mapFrame = v.findViewById(R.id.map_frame);
		mapMask = (ImageView) v.findViewById(R.id.google_map_mask);

		v.findViewById(R.id.details_button_directions).setOnClickListener(this);
		v.findViewById(R.id.details_button_share).setOnClickListener(this);
		v.findViewById(R.id.details_button_favourites).setOnClickListener(this);
		
		expandMapButton = v.findViewById(R.id.expand_map);
		v.findViewById(R.id.expand_map).setOnClickListener(new ExpandMapClickListener(this, v));

		DetailItemAdapter adapter;
		listView = (ListView) v.findViewById(R.id.details_list_view);

		// Stays null if the presenter throws, for example on a null hotspot; the list view then
		// gets no adapter or listeners.
		ArrayList<DetailItem> list = null;
		try {
			DetailsPresenter presenter = DetailsPresenterFactory.createPresenter((BaseActivity)getActivity(), this);
			list = presenter.buildItems(hotspot);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null) {
			adapter = DetailsAdapterFactory.createAdapter(getActivity(),
					R.layout.details_info_row, list);

			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ItemClickListener(this, adapter));
			listView.setOnItemLongClickListener(new ItemLongClickListener(this, adapter));
		}

		// Posted so the restore reads heights after the view is laid out, not during inflation
		// when they are still zero.
		if (DetailsMapState.getInstance().isExpanded()) {
			v.post(new ShowDetailsRunnable(this));
		}
		
		AnalyticsLogger.getInstance(getActivity()).trackScreenView("Details");
		return v;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Resets the shared expanded flag so the next details dialog opens collapsed.
		DetailsMapState.getInstance().setExpanded(false);
		super.onDismiss(dialog);
	}
		
	@Override
	public void onPause() {
		directionsRequested = false;

		if (shareHelper != null) {
			shareHelper.dismiss();
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		// The mask is shown and its fade scheduled before the map fragment is attached below.
		revealMapMask();
		
		super.onResume();
		directionsRequested = true;

		hotspot = FinderResults.getInstance().getFocusedHotspot();
		
		if (hotspot == null) {
			Log.d("OnResume Details", "Hotspot is null");
			// With no focused hotspot the hosting activity is closed and no map is created.
			getActivity().finish();
		} else {
			// Tablets on API 15 or lower skip the map entirely: the top shadow, map frame and
			// expand button are hidden.
			if (Build.VERSION.SDK_INT <= 15 && ScreenOrientation.isTablet((BaseActivity) getActivity())) {
				getView().findViewById(R.id.drop_shadow_top).setVisibility(View.GONE);
				mapFrame.setVisibility(View.GONE);
				expandMapButton.setVisibility(View.GONE);
			
				super.onResume();
			} else {
				try {
					mapFragment = DetailsCustomMapFragment
							.a(new GoogleMapOptions().c(false));

					// Tablets place the map through the child fragment manager, phones through the
					// fragment manager.
					if (isTablet()) {
						getChildFragmentManager().beginTransaction().replace(R.id.google_map_fragment_container, mapFragment).commit();
					} else if (mapFragment.isAdded()){
						getFragmentManager().beginTransaction().show(mapFragment).commit();
					} else {
						getFragmentManager().beginTransaction().replace(R.id.google_map_fragment_container, mapFragment).commit();

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Setup runs 100 ms after the transaction is committed; a failure there is retried
				// once.
				new Handler().postDelayed(new MapSetupRunnable(this), 100);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Refreshes the favourites icon each time the fragment starts.
		updateFavouriteIcon();
	}
}
