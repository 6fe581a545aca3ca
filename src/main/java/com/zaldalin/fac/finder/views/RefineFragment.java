/*
 * Refine panel that narrows hotspot results by keyword, site type and site category. It keeps the
 * choices in the RefineSelectionState instance and pushes them into FinderResults through
 * saveResults. Site types and categories are fetched once from the activity's library and sorted,
 * then filtered by the selection state in refreshFilters; the filtered lists feed RefineAdapter.
 * Every user change follows the same steps: update the selection state, run refreshFilters, call
 * updateFilters on the adapter, then redraw the list and save the results. A local broadcast
 * receiver, registered in onCreate and removed in onDestroy, listens for result-set changes. The
 * title shows the result count or the refine heading.
 */
package com.zaldalin.fac.finder.views;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.fac.finder.RefineActivity;
import com.zaldalin.fac.finder.RefineItemsBuilder;
import com.zaldalin.fac.finder.RefineSelectionState;
import com.zaldalin.fac.finder.SiteCategoryComparator;
import com.zaldalin.fac.finder.SiteTypeComparator;
import com.zaldalin.fac.finder.display.FilterItem;
import com.zaldalin.fac.finder.display.FilterItemType;
import com.zaldalin.fac.help.HelpDialogLauncher;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.zaldalin.fac.utils.keyboard.ActivityHelper;
import com.zaldalin.hsflibrary.PublicClasses.HSFTransferException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;
import com.zaldalin.hsflibrary.PublicClasses.SiteCategoryException;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;
import java.util.Collections;

public class RefineFragment extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener {
    ImageButton helpButton;

    private ListView listView;

    private RefineAdapter adapter;
    private RefineSelectionState filterManager;

    private TextView clearAllView;

    /**
     * Full lists fetched once and cached. The filtered lists are rebuilt from them on every
     * refreshFilters.
     */
    private ArrayList<HSFSiteType> siteTypes = null;
    private ArrayList<HSFSiteType> filteredSiteTypes = null;

    private ArrayList<HSFSiteCategory> siteCategories = null;
    private ArrayList<HSFSiteCategory> filteredSiteCategories = null;

    /**
     * Keyword typed by the user. When it is null or blank there is no keyword to carry into the
     * selection state.
     */
    public String searchText;

    /**
     * Receiver for result set changes
     */
    private BroadcastReceiver resultReceiver = new RefineResultsReceiver(this);

    private void setTitle(String title) {
        // In landscape the title goes into this fragment's own view. Otherwise the host must be a
        // RefineActivity, or the cast throws.
        if (ScreenOrientation.isLandscape(getActivity())) {
            ((TextView) getView().findViewById(R.id.refine_title_view)).setText(title);
        } else {
            ((RefineActivity) getActivity()).setRefineTitle(title);
        }
    }

    /**
     * With no refinements the title shows the number of current results, or 0 when the results
     * list is null. Once any refinement is active it shows the plain refine heading. Example: 12
     * results and no refinements give the count string formatted with 12.
     */
    final void updateTitle() {
        // Returns early when detached, because the title needs the activity.
        if (getActivity() == null) {
            Log.d("BaseRefineFragment", "onResultSetChanged but activity was null, unable to update Title.");
            return;
        }

        if (filterManager.hasNoRefinements((BaseActivity) getActivity()) == true) {
            ArrayList<HSFHotspot> hotspots = FinderResults.getInstance().getResults();
            if (hotspots != null) {
                int numLocations = hotspots.size();
                setTitle(this.getActivity().getString(R.string.refine_header_space_results, numLocations));
            } else {
                setTitle(this.getActivity().getString(R.string.refine_header_space_results, 0));
            }
        } else {
            setTitle(this.getActivity().getString(R.string.refine_title));
        }
    }

    /**
     * Brings filter state up to date. It carries a pending keyword into the selection state, loads
     * and sorts the site types and categories if they are not cached yet, rebuilds the filtered
     * lists, and switches the clear-all and help controls.
     */
    private void refreshFilters() {
        //  Handle search term on back press
        if (!StringUtils.isBlank(searchText) &&
                (StringUtils.isBlank(filterManager.getSearchTerm()) || !filterManager.getSearchTerm().equals(searchText))) {
            // Only a non-blank keyword that differs from the stored term is written and saved, so
            // repeated refreshes don't refresh the results again. Example: searchText "park" with
            // stored term "park" does nothing; with stored term "cafe" it stores "park" and saves.
            filterManager.setSearchTerm(searchText);
            saveResults();
        }

        if (this.siteTypes == null) {
            try {
                // If this fetch throws, siteTypes stays null and the sort below is skipped.
                this.siteTypes = ((BaseActivity) getActivity()).getPublicClasses().getSiteTypes();
            } catch (HSFTransferException e) {
                Log.e("BaseRefineFragment", "HSF Type retrieval error");
            } catch (LibraryNotReadyException e) {
                Log.e("BaseRefineFragment", "Library is null");
            }

            if (this.siteTypes != null) {
                try {
                    // A ClassCastException thrown by the comparator is only logged.
                    Collections.sort(this.siteTypes, new SiteTypeComparator(this.getActivity(), (BaseActivity) getActivity()));
                } catch (ClassCastException e) {
                    Log.e("BaseRefineFragment", "Class cast exception sorting Site Types.");
                }
            }
        }

        // Unlike the category filter below, the site-type filter runs even when the fetch left
        // siteTypes null.
        this.filteredSiteTypes = this.filterManager.filterSiteTypes(this.siteTypes);

        if (this.siteCategories == null) {
            try {
                this.siteCategories = ((BaseActivity) getActivity()).getPublicClasses().getSiteCategories();
            } catch (LibraryNotReadyException e) {
                Log.e("BaseRefineFragment", "Library is null");
            } catch (SiteCategoryException e) {
                Log.e("BaseRefineFragment", "HSF Type retrieval error");
            }
            // This sort is skipped when a category fetch failure leaves the list null.
            if (this.siteCategories != null) {
                Collections.sort(this.siteCategories, new SiteCategoryComparator(getActivity(), (BaseActivity) getActivity()));
            }
        }

        // When categories are null, filteredSiteCategories keeps its previous value.
        if (this.siteCategories != null) {
            this.filteredSiteCategories = this.filterManager.filterCategories(siteCategories);
        }

        // The clear-all view exists only in some layouts. With no refinements, clear-all is shown
        // and help is hidden; with any refinement, clear-all is hidden and help is shown. Without
        // the view, the options menu is invalidated so it is rebuilt for the new state.
        if (clearAllView != null) {
            if (!filterManager.hasNoRefinements((BaseActivity) getActivity())) {
                clearAllView.setVisibility(View.GONE);
                helpButton.setVisibility(View.VISIBLE);
            } else {
                clearAllView.setVisibility(View.VISIBLE);
                helpButton.setVisibility(View.GONE);
            }
        } else {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Acts only on the IME Done action, and v must be an EditText. The term is stored before
     * refreshFilters runs, so refreshFilters sees it as unchanged and does not save; the
     * saveResults call at the end does the saving.
     */
    public void handleSearchAction(TextView v, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            searchText = ((EditText) v).getText().toString();
            filterManager.setSearchTerm(searchText);
            refreshFilters();

            //  Update list
            adapter.updateFilters(filteredSiteTypes, filteredSiteCategories);
            listView.invalidateViews();

            saveResults();
        }
    }

    public void setSearchText(CharSequence text) {
        // text must not be null. This only records the text; it reaches the selection state later
        // through refreshFilters or onDetach.
        searchText = text.toString();
    }

    @Override
    protected void applyDialogLayout() {
        // On tablets the dialog becomes a 400 by 600 dp panel pinned to the top-right corner,
        // dismissed by touches outside it, with a transparent background. Phones keep the default
        // dialog layout.
        if (isTablet()) {
            //  Set gravity to upper right
            getDialog().getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);

            //  Set size and position
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = dpToPx(400.0F);
            params.height = dpToPx(600.0F);
            params.x = 0;
            // The vertical offset is the action bar height resource converted from dp to pixels,
            // so the panel sits just below the action bar.
            params.y = dpToPx(getResources().getInteger(R.integer.actionbarheight));
            // With dim amount 0 the dim-behind flag set below leaves the content behind the panel
            // undimmed.
            params.dimAmount = 0.0f;
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getDialog().getWindow().setAttributes(params);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }


    /// Filter Helpers
    public void resetFilters() {
        //  Reset filter state
        filterManager.reset();
        // searchText must be cleared too, or refreshFilters would copy the old keyword back into
        // the freshly reset state.
        searchText = null;

        refreshFilters();

        //  Update list
        adapter.updateFilters(filteredSiteTypes, filteredSiteCategories);
        listView.invalidateViews();

        saveResults();

        //  Update the title
        setTitle(getString(R.string.refine_title));
    }

    public void showHelp() {
        HelpDialogLauncher.show(R.string.faq_question_10, R.string.faq_answer_10, getFragmentManager(), getActivity(), false);
    }

    /**
     * Rebuilds the shared results from the current selection state. The host must be a
     * BaseActivity.
     */
    public void saveResults() {
        FinderResults.getInstance().refreshResults((BaseActivity) getActivity());
    }

    public void notifyDialogDismissed() {
        ActivityHelper.hideDialogKeyboard(getActivity(), getDialog());
    }

    public void clearSearchText() {
        // searchText is cleared first so refreshFilters does not restore the old keyword.
        searchText = null;
        filterManager.setSearchTerm("");

        refreshFilters();

        //  Update list
        adapter.updateFilters(filteredSiteTypes, filteredSiteCategories);
        listView.invalidateViews();

        saveResults();
    }

    ///  Fragment Callbacks
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only on tablets is the dialog window given the top-down animation style.
        if (isTablet()) {
            //  Specify animations
            getDialog().getWindow().getAttributes().windowAnimations = R.style.TopDownDialogAnimation;
        }

    }

    @Override
    public void onClick(View v) {
        if (v == clearAllView) {
            resetFilters();
        }

        if (v == helpButton) {
            showHelp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //  Listen for results
        IntentFilter intentFilter = new IntentFilter("result_set_changed_action");
        // Registered for the whole fragment lifetime, from onCreate to onDestroy, not just while
        // the view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resultReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.base_refine_fragment_layout, null);

        // The selection state comes from getInstance, so the choices are held outside this
        // fragment.
        filterManager = RefineSelectionState.getInstance();
        listView = (ListView) currentView.findViewById(R.id.refine_layout_parent);
        clearAllView = (TextView) currentView.findViewById(R.id.refine_clear_all);

        if (clearAllView != null) {
            clearAllView.setOnClickListener(this);
        }

        helpButton = (ImageButton) currentView.findViewById(R.id.contextual_help_button);
        if (helpButton != null) {
            helpButton.setOnClickListener(this);
        }

        // Must run before the items are built, because it loads the siteTypes and siteCategories
        // that the builder and adapter need.
        refreshFilters();

        //  Create items
        RefineItemsBuilder builder = new RefineItemsBuilder(getActivity());
        // Items are built from the full lists, while the adapter also receives the filtered lists.
        ArrayList<FilterItem> items = builder.buildItems(this, siteTypes, siteCategories);

        adapter = new RefineAdapter(this.getActivity(), R.layout.base_refine_item_row,
                items, this, filteredSiteTypes, filteredSiteCategories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Consuming touches on the root stops them from reaching views beneath the panel.
        currentView.setOnTouchListener(this);

        AnalyticsLogger.getInstance(getActivity()).trackScreenView("Refine");

        return currentView;
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden before teardown while the dialog still exists.
        notifyDialogDismissed();
        super.onDestroy();

        //  Stop listening for results
        if (resultReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resultReceiver);
        }

    }

    @Override
    public void onDetach() {
        //  Handle search term on back press
        if (!StringUtils.isBlank(searchText)) {
            filterManager.setSearchTerm(searchText);
            saveResults();
        }

        // Rebuilds the menu so it reflects the refinements now in force.
        getActivity().supportInvalidateOptionsMenu();

        // Hides the dialog keyboard again on the way out.
        notifyDialogDismissed();
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and keyword rows do nothing. A site-type or category row flips that item's
        // selection, then the list is refreshed, results are saved, the list is redrawn, and the
        // keyboard is hidden.
        FilterItem item = adapter.getItem(position);
        if (item.getType() == FilterItemType.HEADER || item.getType() == FilterItemType.KEYWORDSEARCH) {
            //  Do nothing
        } else {
            if (item.getType() == FilterItemType.SITETYPE) {
                //  Set state
                filterManager.setSiteTypeSelected(item.getSiteType(), !filterManager.isSiteTypeSelected(item.getSiteType()));
            }

            if (item.getType() == FilterItemType.SITECATEGORY) {
                filterManager.setCategorySelected(item.getSiteCategory(), !filterManager.isCategorySelected(item.getSiteCategory()));
            }

            //  Update list
            refreshFilters();
            adapter.updateFilters(filteredSiteTypes, filteredSiteCategories);
            saveResults();
            listView.invalidateViews();

            notifyDialogDismissed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Same title rule as updateTitle, except that a null results list causes an exception
        // here, and the fallback shows 0.
        if (RefineSelectionState.getInstance().hasNoRefinements((BaseActivity) getActivity())) {
            try {
                ArrayList<HSFHotspot> hotspots = FinderResults.getInstance().getResults();
                int numLocations = hotspots.size();

                setTitle(this.getActivity().getString(R.string.refine_header_space_results, numLocations));

            } catch (Exception e) {
                setTitle(this.getActivity().getString(R.string.refine_header_space_results, 0));
            }

        } else {
            setTitle(this.getActivity().getString(R.string.refine_title));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //  Consume all touches on the fragment's root view
        return true;
    }
}
