/*
 * List of hotspot search results whose expandable rows have child buttons for details, directions,
 * sharing and a favourite toggle. The hotspots field is the list behind the adapter: onPrepareData
 * refills it from FinderResults and creates the adapters only once, later calls just notify them,
 * and onHide or an expanding visibility change empty it. expandPending is set in onResume and
 * cleared on pause; after a resume, only the first details or directions click acts. onDataChanged
 * starts ListRefreshRunnable on a new thread.
 */
package com.zaldalin.fac.finder.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaldalin.fac.finder.DirectionsLauncher;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.HotspotFavourites;
import com.zaldalin.fac.finder.HotspotListAdapterFactory;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.feedback.ShareHelper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.cablevision.optimum.hsf.R;
import com.tjerkw.slideexpandable.library.j;

import java.util.ArrayList;

public class SlidingExpandableListFragment extends BaseListFragment {

    /**
     * The adapter used for the list of hotspots
     */
    ArrayAdapter<?> listAdapter;

    /**
     * The adapter used to wrap the list adapter for expandable views
     */
    j expandableAdapter;

    /**
     * Set while the fragment is resumed; cleared on pause and after an action has been handled
     */
    boolean expandPending = false;

    /**
     * Helper object to process sharing requests
     */
    ShareHelper shareHelper;

    /**
     * The list of hotspots reflecting search results
     */
    private ArrayList<HSFHotspot> hotspots = new ArrayList<HSFHotspot>();

    /**
     * Shows the details of the selected hotspot
     */
    private void saveScrollPosition() {
        // Guarded by expandPending, like restoreScrollPosition. Whichever of the two runs first
        // clears the flag, so the other does nothing until the next resume.
        if (expandPending) {
            expandPending = false;
            getFinderFragment().showHotspotDetails(FinderResults.getInstance().getSelectedHotspot());
        }
    }

    /**
     * Shows directions to the selected hotspot
     */
    private void restoreScrollPosition() {
        if (expandPending) {
            expandPending = false;

            // prepareExternalAction runs before directions are launched for the selected hotspot.
            getFinderFragment().prepareExternalAction();

            //  View directions
            DirectionsLauncher.showDirections(FinderResults.getInstance().getSelectedHotspot().getCoordinate(), getActivity());
        }
    }

    /**
     * Toggles the favourite state of the row at getPosition() and refreshes the list. The host
     * must be a SideMenuContainerActivity, since that cast runs outside the try. Any exception
     * inside the try is swallowed, so a failed toggle gives no feedback.
     */
    private void addToFavourites() {
        ((SideMenuContainerActivity)getActivity()).dismissRateDialog();

        HotspotFavourites favourites = new HotspotFavourites(getActivity());

        try {
            HSFHotspot item = (HSFHotspot)listAdapter.getItem(getPosition());
            if (item != null) {
                favourites.toggleFavourite(item);
                onRefresh();
            }

        } catch (Exception e) {}
    }

    public void ensureVisible(int position) {
        // Jumps to the row unless it lies strictly inside the visible range; rows in the first or
        // last visible slot are moved too. Example: with rows 3 to 9 visible, position 3 calls
        // setSelection(3) and position 5 does nothing.
        if (listView.getFirstVisiblePosition() >= position || listView.getLastVisiblePosition() <= position) {
            listView.setSelection(position);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onVisibilityChanged(boolean expanding) {
        // The no-results text is hidden in both directions; only expanding empties the list.
        View empty = getView().findViewById(R.id.no_results_text);
        if (empty != null) {
            empty.setVisibility(View.GONE);
        }

        if (expanding) {
            hotspots.clear();

            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Converts an adapter position into a child index among the visible rows. Example: position 12
     * with first visible 10 gives 2. The result is negative for a row above the screen.
     */
    public int toListOffset(int position) {
        return (position - this.listView.getFirstVisiblePosition());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onHide() {
        hotspots.clear();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

        // Unlike onVisibilityChanged, hiding shows the no-results text over the emptied list.
        View empty = getView().findViewById(R.id.no_results_text);
        if (empty != null) {
            empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onShowAgain() {
        // A getPosition() of -1 or less means no row is selected, and -1 is passed instead.
        if (getPosition() > -1) {
            //  Need to expand correct row, ensureVisible() to 'pin' it to the top of the window
            expandableAdapter.a(getPosition());
            listView.invalidateViews();

            ensureVisible(getPosition());

        } else {
            expandableAdapter.a(-1);
            listView.invalidateViews();
        }
    }

    /**
     * Loads data for the list adapter and sets it as the listView's adapter
     */
    @Override
    public void onPrepareData() {
        // Returns early when detached, because the adapter factory needs an activity.
        if (getActivity() == null) return;
        
        ArrayList<HSFHotspot> refreshedHotspots = FinderResults.getInstance().getResults();

        // Any failure while finding the empty view, such as getView() returning null, is ignored,
        // and the list is still refilled.
        try {
            View empty = getView().findViewById(R.id.no_results_text);
            if (empty != null) {
                if (refreshedHotspots != null) {
                    if (refreshedHotspots.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                    }
                } else {
                    empty.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {}

        // Refilled in place rather than replaced, so an adapter built over this list sees the new
        // contents when notified.
        hotspots.clear();
        if (refreshedHotspots != null) {
            if (refreshedHotspots.size() != 0) {
                hotspots.addAll(refreshedHotspots);
            }
        }

        // Adapters are built only on the first call; later calls only notify the list adapter. The
        // wrapper is set on the list view on every call.
        if (listAdapter == null) {
            listAdapter = HotspotListAdapterFactory.createAdapter(getActivity(), R.layout.base_expandable_list_row, hotspots, this);

            expandableAdapter = new j(listAdapter,  R.id.expandable_toggle_button, R.id.expandable, new ExpandableToggleListener(this)) ;
        } else {
            listAdapter.notifyDataSetChanged();
        }

        listView.setAdapter(expandableAdapter);
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // The refresh runs on a newly started thread, not the UI thread.
        Thread racer = new Thread(new ListRefreshRunnable(this));
        racer.start();
    }

    @Override
    public void loadShare() {
        // Runs even when no hotspot is selected and nothing is shared.
        getFinderFragment().prepareExternalAction();

        HSFHotspot hotspot = FinderResults.getInstance().getSelectedHotspot();
        if (hotspot != null) {
            // A new helper is created for the currently selected hotspot on each share; any
            // previous one is dismissed first.
            if (shareHelper != null) {
                shareHelper.dismiss();
            }
            shareHelper = new ShareHelper(getActivity(), hotspot);
            shareHelper.showShareOptions();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRefresh() {
        listView.invalidateViews();
        super.onRefresh();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReset() {
        // Closes any open share options. The helper reference is kept and dismissed again before
        // the next share.
        if (shareHelper != null) {
            shareHelper.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each id is checked on its own, and the base class's onClick always runs afterwards.
        if (v.getId() == R.id.child_info) {
            saveScrollPosition();
        }

        if (v.getId() == R.id.child_directions) {
            restoreScrollPosition();
        }

        if (v.getId() == R.id.child_share) {
            loadShare();
        }

        if (v.getId() == R.id.child_favourite) {
            addToFavourites();
        }

        super.onClick(v);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.list_view, null);
        listView = (ListView)root.findViewById(R.id.list);

        // Touches on the root are passed to the finder fragment's touch handling.
        root.setOnTouchListener(getFinderFragment());

        return root;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        expandPending = false;

        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        // Set before the base onResume, so the first details or directions click after resuming is
        // acted on.
        expandPending = true;
        super.onResume();
    }
}
