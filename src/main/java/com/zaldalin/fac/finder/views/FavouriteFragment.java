/*
 * Dialog fragment that lists the user's favourite hotspots and lets them open one, remove one, or
 * confirm clearing them all. Each onResume starts a FavouritesLoadTask, and refreshList turns the
 * loaded hotspots plus the count of stored favourite ids into FavouriteItem rows, padding with
 * blank rows for ids without a loaded hotspot. A broadcast receiver for
 * "favourites_changed_action" is registered in onCreate. favouritesStore and selection are created
 * in onCreateView, so methods that use them need the view to exist.
 */
package com.zaldalin.fac.finder.views;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.HotspotFavourites;
import com.zaldalin.fac.finder.details.HotspotDetailsLauncher;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

/**
 * Provides a list of the user's favourited hotspots. Includes options to remove a hotspot from the
 * favourites list and to display details of the selection.
 * 
 */
public class FavouriteFragment extends BaseDialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * A blank footer view is added in onCreateView, so list positions can reach
     * adapter.getCount().
     */
    ListView listView;
    /**
     * May stay null until loading sets it; refreshList then substitutes an empty list.
     */
    ArrayList<HSFHotspot> hotspots;
    HotspotFavourites favouritesStore;
    FinderResults selection;
    private FavouritesAdapter adapter;
    /**
     * Replaced on every onResume and cancelled in onPause.
     */
    FavouritesLoadTask loadTask;
    /**
     * Created once per fragment instance. It is unregistered in onDestroy(), and unregistered and
     * set to null in dismiss().
     */
    private BroadcastReceiver receiver = new FavouritesChangeReceiver(this);

    /**
     * Display a dialog containing options for the selected hotspot
     * 
     * @param selectedHotspot the selected hotspot entry
     */
    private void showHotspotOptions(final HSFHotspot selectedHotspot) {
        // The positive button removes the favourite and the negative one loads its details; both
        // listeners get this fragment and the chosen hotspot.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(R.string.favourites_activity_title);
        builder.setMessage(selectedHotspot.getName());

        builder.setPositiveButton(R.string.favourite_dialog_remove_favourite,
                new RemoveFavouriteListener(this, selectedHotspot));
        builder.setNegativeButton(R.string.favourite_dialog_load_details,
                new LoadDetailsListener(this, selectedHotspot));

        builder.create().show();
    }

    /**
     * Removes the specified hotspot from the favourites list and refreshes the display
     * 
     * @param hotspot the hotspot to be removed
     */
    void removeFavourite(HSFHotspot hotspot) {
        // The store is updated before refreshList, which counts stored ids; for example, 5 ids and
        // 5 loaded hotspots become 4 and 4, giving no blank rows.
        favouritesStore.unmarkAsFavourite(hotspot);
        if (hotspots != null) {
            hotspots.remove(hotspot);
        }
        refreshList();
        // Only tablets broadcast "invalidate_listviews_action" after a removal.
        if (ScreenOrientation.isTablet((BaseActivity) getActivity())) {
            Intent i = new Intent();
            i.setAction("invalidate_listviews_action");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
        }
    }

    /**
     * Retrieves the favourite hotspots
     */
    final void loadFavourites() {
        loadTask = new FavouritesLoadTask(this);
        // Keeps the new task in loadTask so onPause cancels the most recent one.
        loadTask.execute((Void) null, (Void) null);
    }

    @Override
    public void dismiss() {
        // The receiver is unregistered here and nulled in finally, even when unregistering throws,
        // so onDestroy skips it; any exception is ignored.
        super.dismiss();
        if (receiver != null) {
            try {
                LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(receiver);
            } catch (Exception e) {
            } finally {
                receiver = null;
            }
        }
    }

    /**
     * Launches the details activity for the selected hotspot
     * 
     * @param hotspot the selected hotspot
     */
    public void openHotspot(HSFHotspot hotspot) {
        AnalyticsLogger.getInstance(getActivity()).trackFavouritesViewed();
        HotspotDetailsLauncher.launch(hotspot, ((BaseActivity) getActivity()), null);
    }

    @Override
    protected void applyDialogLayout() {
        // move dialog to bottom right on tablet
        if (isTablet()) {
            // On tablets the dialog is anchored bottom right as a 400 by 600 dp window raised 48
            // dp from the bottom; phones keep the default layout.
            getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

            params.width = dpToPx(400.0f);
            params.height = dpToPx(600.0f);

            params.x = 0;
            params.y = dpToPx(48.0f);

            // FLAG_DIM_BEHIND is set but the amount is 0, so the content behind stays undimmed.
            params.dimAmount = 0.0f;
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getDialog().getWindow().setAttributes(params);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Removes any favourites that are no longer returned from the online service.
     */
    public void removeStaleFavourites() {
        // Compares stored favourite ids with the hotspots the online service returns and deletes
        // ids the service no longer returns. An exception from the fetch, or null from either
        // call, leaves the store untouched.
        ArrayList<String> ids = favouritesStore.getFavouriteIds();
        ArrayList<HSFHotspot> hotspots;
        try {
            hotspots = favouritesStore.getFavouriteHotspots((BaseActivity) getActivity(),
                    SearchSource.SSOnlineService);
        } catch (Exception e) {
            return;
        }

        if (ids == null || hotspots == null) {
            return;
        }

        for (String id : ids) {
            /*
             * check for unfound ids in the saved favourites
             */
            long favId = Long.parseLong(id);
            boolean found = false;

            // Linear scan: n ids against m hotspots costs up to n × m comparisons.
            for (HSFHotspot hotspot : hotspots) {
                if (favId == hotspot.getUID()) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                favouritesStore.removeFavourite(Long.parseLong(id));
            }
        }
    }

    /**
     * Enables the list view with updated favourite entries
     */
    public void refreshList() {
        try {
            // Any exception while hiding the progress indicator is ignored.
            getView().findViewById(R.id.loading_progress).setVisibility(View.GONE);
        } catch (Exception e) {
        }

        // Row count comes from the stored ids, not the loaded list: 5 ids with 3 loaded hotspots
        // builds 3 hotspot rows and 2 blank rows.
        if (favouritesStore.getFavouriteIds().size() > 0) {
            getView().findViewById(R.id.base_list_view).setVisibility(View.VISIBLE);

            if (hotspots == null) {
                hotspots = new ArrayList<HSFHotspot>();
            }

            // build favourites items - first with hotspots then the rest with blanks
            ArrayList<FavouriteItem> builtFavourites = new FavouriteItemBuilder(this)
                    .build(hotspots,
                            favouritesStore.getFavouriteIds().size() - hotspots.size());
            // A new adapter is created on each refresh instead of updating the old one.
            adapter = new FavouritesAdapter(this, getActivity(), R.layout.base_row_group,
                    builtFavourites);
            listView.setAdapter(adapter);
            try {
                // When the layout has no clear-all view, the resulting exception makes the
                // activity invalidate its options menu instead.
                getView().findViewById(R.id.favourites_clear_all).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                this.getActivity().supportInvalidateOptionsMenu();

            }

            getView().findViewById(R.id.no_favourites_text).setVisibility(View.GONE);
        } else {
            try {
                getView().findViewById(R.id.favourites_clear_all).setVisibility(View.GONE);
            } catch (Exception e) {
                this.getActivity().supportInvalidateOptionsMenu();

            }

            getView().findViewById(R.id.no_favourites_text).setVisibility(View.VISIBLE);

            // adapter stays null until a refresh with favourites, hence the check.
            if (adapter != null) {
                adapter.clear();
            }

            // Redraws the visible rows after the adapter was emptied.
            listView.invalidateViews();
        }
    }

    /**
     * Displays a confirmation dialog for removing all of the stored favourite hotspots
     */
    public void showClearAllDialog() {
        // Clears the focused hotspot in the shared FinderResults before asking for confirmation.
        selection.setFocusedHotspot(null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(R.string.favourites_activity_title);
        builder.setMessage(R.string.favourites_alert_clear_all_message);
        builder.setPositiveButton(getString(android.R.string.ok), new ClearAllConfirmListener(this));
        builder.setNegativeButton(getString(android.R.string.cancel), new ClearAllCancelListener(
                this));

        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Only the clear-all button acts; outerframe, which also gets this listener on tablets,
        // does nothing here.
        if (v.getId() == R.id.favourites_clear_all) {
            showClearAllDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter(
                "favourites_changed_action");
        // Registered on each onCreate and unregistered in dismiss or onDestroy, whichever runs
        // first.
        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(receiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.base_favourites_fragment_layout, null);
        listView = (ListView) view.findViewById(R.id.base_list_view);
        // The selectable footer sits at position adapter.getCount(), which the position checks in
        // the item handlers skip.
        listView.addFooterView(new View(getActivity()), null, true);

        if (isTablet()) {
            view.findViewById(R.id.favourites_clear_all).setOnClickListener(this);
            view.findViewById(R.id.outerframe).setOnClickListener(this);
        }
        favouritesStore = new HotspotFavourites(getActivity());

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        selection = FinderResults.getInstance();

        AnalyticsLogger.getInstance(getActivity()).trackScreenView("Favourites");

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> view, View itemView, int position, long rowIn) {
        // Blank rows and the footer are ignored; only HOTSPOT rows open details.
        if (position < adapter.getCount() && adapter.getItem(position).type == ItemType.HOTSPOT) {
            openHotspot(adapter.getItem(position).hotspot);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < adapter.getCount() && adapter.getItem(position).type == ItemType.HOTSPOT) {
            showHotspotOptions(adapter.getItem(position).hotspot);
        }
        // Always consumed, so a long press never also triggers onItemClick.
        return true;
    }

    @Override
    public void onPause() {
        // loadTask is created in onResume; cancel(true) allows the running background thread to be
        // interrupted.
        loadTask.cancel(true);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFavourites();
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            // Skipped when dismiss has already unregistered and cleared the receiver.
            LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state is intentionally not saved
    }
}
