package com.zaldalin.fac.settings.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.connect.ConnectSession;
import com.zaldalin.fac.connect.ConnectionStatusIndService;
import com.zaldalin.fac.connect.LCCNotificationService;
import com.zaldalin.fac.connect.SyncManager;
import com.zaldalin.fac.connect.LccLibraryProvider;
import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.fac.settings.DistanceUnits;
import com.zaldalin.fac.settings.MapType;
import com.zaldalin.fac.settings.SettingsListBuilder;
import com.zaldalin.fac.settings.SettingsPageFactory;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.Toaster;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.fac.registration.RegistrationLauncher;
import com.zaldalin.fac.registration.RegistrationLauncherFactory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import app.wisp.model.WisprLibrary;
import com.cablevision.optimum.hsf.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * This fragment represents the Settings fragment, which allows
 * user to set/reset options of the application.
 *
 */
public class SettingsFragment extends BaseFragment {
	/**
	 * Tag for logging purposes
	 */
	private final String tag = SettingsFragment.class.getSimpleName();

	/**
	 * Callback invoked when the user selects a settings item
	 */
	SingleChoiceListener callback;

	/**
	 * A Dialog shown from within this class
	 */
	private Dialog dialog;

	private Context context;

	/**
	 * Parent layout for settings rows
	 */
	private LinearLayout parentLayout;

	/** Manager for the settings information */
	protected SettingsManager settingsStore;

	/**
	 * Map of settings row views keyed by row id, ordered by the way the rows appear on the screen
	 */
	protected LinkedHashMap<Integer, View> rowViews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Maintain the Settings page state
		setRetainInstance(true);

		// Saved application context, used later for settings storage, analytics and toasts.
		context = this.getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_settings_fragment_layout, null);

		parentLayout = (LinearLayout) view.findViewById(R.id.settings_layout_parent);

		// Get reference to user settings store
		settingsStore = SettingsManager.getInstance(context);

		// Add rows to the parent layout
		SettingsListBuilder pageFactory = SettingsPageFactory.create(this);

		// Row ids used later: 2 HSF data, 3 LCC data or clear history, 5 map type, 6 units, 8–11
		// connect rows, 13 products, 14 management, 15 anonymous usage.
		rowViews = pageFactory.buildRows(inflater, this);

		addRowViews(inflater);

		// Notify analytics of the page view
		AnalyticsLogger.getInstance(getActivity()).trackScreenView("Settings");
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the cast fails, callback stays null and the open*Dialog methods do nothing.
			callback = (SingleChoiceListener) activity;

		} catch (ClassCastException e) {
			// The calling Activity/Fragment does not have the proper callback interface implemented
			Log.e(tag, "Settings callback not implemented");
		}

		// Attaching during a running sync picks up that sync's listener and progress message, so a
		// recreated UI keeps showing progress.
		if(SyncManager.isUpdating()) {
			SyncManager.getInstance().setListener(this);
			showProgressMessage(ConnectSession.getProgressMessage());
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		callback = null;
		// Clears the listener so a detached fragment no longer gets sync callbacks.
		if(SyncManager.isUpdating()) {
			SyncManager.getInstance().setListener(null);
			dismissProgressDialog();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Persist the user settings.
		settingsStore.saveUserSettings(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshed on each resume, so values changed in dialogs or by sync show up on return.
		refreshAllRows();
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If dialog is showing dismiss it
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

	/**
	 * Redraws the rows after a toggle row is flipped
	 */
	public void redrawView() {
		refreshAllRows();
	}

	/**
	 * Refreshes the text, state and visibility of all settings rows
	 */
	protected void refreshAllRows() {
		updateMapTypeRow();
		updateUnitsRow();
		updateNotificationCheckbox();
		updateDatasetRows();
		updateRowVisibility();
		updateConnectIndicatorRow();
	}

    /**
     * Called when HSF update has succeeded.
     */
    public void onUpdateSucceeded() {
    	if(activity != null) {
			// Sync callbacks may arrive off the main thread, so row updates are posted to the UI
			// thread.
			this.activity.runOnUiThread(new SettingsUpdateSucceededRunnable(this));
		}
    }

    public void onSearchStateChanged() {
    }

    public void onUpdateStateChanged(boolean updating) {
    }

    public void onToggleChanged(boolean checked) {
    }

    public void onSyncStateChanged(boolean syncing) {
    }

    public void onHistoryStateChanged() {
    }

    /**
     * Called when the update has failed
     */
    public void onUpdateFailed() {
		if(activity != null) {
			// getActivity() may be null while the activity field is not.
			activity.showMessage(getActivity().getString(R.string.update_failed));
			this.activity.runOnUiThread(new SettingsUpdateFailedRunnable(this));
		}
    }

	/**
	 * Dismisses progress dialog if it is visible
	 */
	public void dismissProgressDialog() {
		clearPendingDialog();
	}

	/**
	 * Launches the HSF/LCC update process, or shows an error when there is no internet connection.
	 */
	public void startDatasetUpdate() {
		// The offline error shows only when activity is non-null; if activity is null, the update
		// starts without checking the connection.
		if(activity != null && !AsyncConnectionCheck.getInstance(getActivity().getApplicationContext()).isStateConnected()) {
			activity.showMessage(getString(R.string.an_internet_connection_is_needed_before_launching_update));
		} else {
			// Show progress dialog
			showProgressMessage(getActivity().getString(R.string.downloading_data));
			// Start dataset download
			SyncManager.getInstance().startUpdate(this);
		}
	}

	/**
	 * Shows a blocking progress dialog with the provided message
	 *
	 * @param msg The message to display
	 */
	public void showProgressMessage(String msg) {
		showBlockingMessage(msg);
	}
	// ***********************************************************************************************
	// OnClick methods
	// ***********************************************************************************************
	/**
	 *  Performs an action based on user click when a remote setting is clicked: anonymous usage.
	 */
	public void setSendInformationEnabled(boolean checked) {

		// The analytics flag is set to the inverse of the checked value.
		settingsStore.setShowAnonymousUsage(checked);
        AnalyticsLogger.getInstance(getActivity()).setAnalyticsOptOut(!checked);
		updateNotificationCheckbox();
	}

	/**
	 * Performs an action based on user click when a remote setting is clicked: Auto Connect LCC Data set.
	 *
	 * @param checked true for Auto Connect LCC Data set is enabled
	 *
	 */
	public void setLccAutoConnect(boolean checked) {

		settingsStore.setLccAutoConnect(checked);

		AnalyticsLogger.getInstance(context).trackAutoConnect(checked);


		updateRowVisibility();
	}

	/**
	 *  Performs an action based on user click when a remote setting is clicked: connect notifications.
	 */
	public void setConnectionManagementEnabled(boolean checked)	{

		settingsStore.setConnectNotifications(checked);

		AnalyticsLogger.getInstance(context).trackLocalNotifications(checked);

		updateRowVisibility();
	}

	public void openUnitsDialog() {
		if(callback != null) {
			// The number passed to onItemSelected is the id of the matching row.
			callback.onItemSelected(6);
		}
	}

	public void openMapTypeDialog() {
		if(callback != null) {
			callback.onItemSelected(5);
		}
	}


	public void openAccountDialog() {
		if (callback != null) {
			callback.onItemSelected(1);
		}
	}

	public void openConnectionDialog() {
		if (callback != null) {
			callback.onItemSelected(11);
		}
	}

	public void openRadioDialog() {

		if(callback != null) {
			callback.onItemSelected(2);
		}
	}

	public void clearSearchHistory() {
		settingsStore.clearLocations();
		Toaster.getInstance().show(context, context.getString(R.string.search_history_cleared), Toast.LENGTH_SHORT);
	}

	public void openAboutScreen() {
		if(callback != null) {
			callback.onItemSelected(13);
		}
	}
	public void openHelpScreen() {
		if(callback!= null) {
			callback.onItemSelected(14);
		}
	}

	public void showRegistration() {
		RegistrationLauncher launcher = RegistrationLauncherFactory.create(this.getBaseActivity());

		if(launcher != null) {
			launcher.startRegistration();
		}
	}

	//Stops LCC notification (if running)
	private void stopLccService() {
		Intent serviceIntent = new Intent(getActivity(), LCCNotificationService.class);
		getActivity().stopService(serviceIntent);
	}

	/**
	 * Show the device was deauthorised from server when authentication fails and show prompt to the user
	 */
	public void showDeauthorisedDialog() {
		// Any earlier dialog is cleared first so only one blocking dialog is shown.
		clearPendingDialog();
		if(activity != null) {
			stopLccService();
			// Not cancelable, so the user has to press OK to close it.
			dialog = new AlertDialog.Builder(activity).
					setCancelable(false).
					setMessage(R.string.device_was_deauthorised_from_server).
					setPositiveButton(null, null).
					setPositiveButton(activity.getString(android.R.string.ok), new DismissOnClickListener(this)).
					create();
			dialog.show();
		}
	}

	/**
	 * Updates the visible text and status on the units row.
	 * 
	 * If the user has previously chosen an option, it will show the user's choice. 
	 * If the user had never made any units changes, it will display the default option.
	 */
	public void updateUnitsRow() {
		// rowViews.get(6) has no null check; if the page factory gives no units row, this throws.
		View row = rowViews.get(6);

		TextView status = (TextView) row.findViewById(R.id.settings_row_status);

		if(status != null) {
			DistanceUnits units = settingsStore.getUnits();

			// Switching on a null units value throws NullPointerException.
			switch (units) {
				case IMPERIAL:
					status.setText(R.string.settings_unit_imperial);
					break;
				case METRIC:
					status.setText(R.string.settings_unit_metric);
					break;
				default:
					// Unknown units show as imperial, even though the builder default is metric.
					status.setText(R.string.settings_unit_imperial);
					break;
			}

			status.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Updates the text and status on the map type row. 
	 * 
	 * If the user has previously chosen an option, it will show the user's choice. 
	 * If the user had never made any map type changes, it will display the default option.
	 */
	public void updateMapTypeRow() {
		// rowViews.get(5) is used without a null check.
		View row = rowViews.get(5);
		TextView status = (TextView) row.findViewById(R.id.settings_row_status);

		if(status != null) {
			MapType mapType = settingsStore.getMapType();

			switch (mapType) {
			case MAP:
				status.setText(R.string.settings_map_type_map);
				break;
			case SATELLITE:
				status.setText(R.string.settings_map_type_satellite);
				break;
			case HYBRID:
				status.setText(R.string.settings_map_type_hybrid);
				break;
			default:
				status.setText(R.string.settings_map_type_map);
				break;
			}

			status.setVisibility(View.VISIBLE);
		}
	}


	// Syncs the anonymous usage checkbox with the stored setting
	private void updateNotificationCheckbox() {

		if (rowViews.get(15) != null) {

			// Assumes row 15 holds a CheckBox with id settings_row_checkbox; otherwise this
			// throws.
			CheckBox checkbox = (CheckBox) rowViews.get(15).findViewById(R.id.settings_row_checkbox);

			checkbox.setChecked(settingsStore.isShowAnonymousUsage());
		}
	}

	// Shows the current connection status indicator mode and starts or stops the indicator accordingly
	public void updateConnectIndicatorRow() {

		View row = rowViews.get(11);
		TextView status = null;
		if (row != null) {
			status = (TextView) rowViews.get(11).findViewById(R.id.settings_row_status);
		}

		// The indicator row is shown only for the special brand. This also starts or stops the
		// service, so each refresh applies the stored mode.
		if (AppSettings.isSpecialBrand() && row != null && status != null) {
			Intent service = new Intent(getActivity(), ConnectionStatusIndService.class);

			switch (settingsStore.getConnectionStatusMode()) {
			case OFF:
				status.setText(R.string.settings_connect_ind_off);
				if (activity != null) {
					activity.stopService(service);
					activity.disableAppActiveIndicator();
				}
				;
				break;
			case APP_ACTIVE:
				status.setText(R.string.settings_connect_ind_active);
				if (activity != null) {
					activity.stopService(service);
					activity.enableAppActiveIndicator();
				}
				;
				break;
			case ALWAYS:
				status.setText(R.string.settings_connect_ind_always);
				if (activity != null) {
					activity.disableAppActiveIndicator();
					// ALWAYS runs the background service instead of the in-app indicator.
					activity.startService(service);
				}
				;
				break;
			default:
				status.setText(R.string.settings_connect_ind_active);
				if (activity != null) {
					activity.stopService(service);
					activity.enableAppActiveIndicator();
				}
				;
				break;
			}
			status.setVisibility(View.VISIBLE);
		}	else if (row != null) {
			// Any other brand hides the row and leaves the service alone.
			row.setVisibility(View.GONE);
		}

	}

	// Shows or hides the connect related rows depending on brand, registration and remote settings
	private void updateRowVisibility()	{
		// Rows below are shown only for the special brand when it is registered with LCC;
		// otherwise they are GONE.
		int visibilityMode = View.VISIBLE;

		View rowConnectIndicator = rowViews.get(8);
		View rowAutoConnect = rowViews.get(9);
		View rowNotification = rowViews.get(10);
		View rowConnectManagementEnabled = rowViews.get(14);
		// Id 3 is also read as the LCC data row in updateDatasetRows, so this visibility applies
		// to that row too.
		View rowClearHistory = rowViews.get(3);
		View rowProductsQuery = rowViews.get(13);

		if (AppSettings.isSpecialBrand()) {
			if (rowConnectIndicator != null){
				// The indicator row depends only on brand, not on registration.
				rowConnectIndicator.setVisibility(visibilityMode);
			}

			if(!LccLibraryProvider.isRegistered(context)) {
				visibilityMode = View.GONE;
			}
		} else	{
			if (rowConnectIndicator != null) {
				rowConnectIndicator.setVisibility(View.GONE);
			}
			visibilityMode = View.GONE;
		}

		if (rowAutoConnect != null){
			// A remote setting can hide this row even when other connect rows are visible.
			if (settingsStore.isAutoConnectUserSelectable()) {
				rowAutoConnect.setVisibility(visibilityMode);
				CheckBox checkbox =	(CheckBox) rowAutoConnect.findViewById(R.id.settings_row_checkbox);
				checkbox.setChecked(settingsStore.isLccAutoConnect());
			} else {
				rowAutoConnect.setVisibility(View.GONE);
			}
		}

		if (rowNotification != null){
			rowNotification.setVisibility(visibilityMode);
			CheckBox checkbox = (CheckBox)	rowNotification.findViewById(R.id.settings_row_checkbox);
			checkbox.setChecked(settingsStore.isConnectNotifications());
		}

		if (rowConnectManagementEnabled != null){
			if (settingsStore.isUserPermittedDeviceMgmt()) {
				rowConnectManagementEnabled.setVisibility(visibilityMode);
			}else {
				rowConnectManagementEnabled.setVisibility(View.GONE);
			}
		}

		if (rowClearHistory != null){
			rowClearHistory.setVisibility(visibilityMode);
		}

		if (rowProductsQuery != null){
			// Shown only when the brand supports it and remote settings allow it.
			if (AppSettings.isProductQuerySupported() && settingsStore.isAllowProductQuery()) {
				rowProductsQuery.setVisibility(visibilityMode);
			}else{
				rowProductsQuery.setVisibility(View.GONE);
			}
		}
	}

	// Shows the last update dates of the HSF datasets and LCC data
	public void updateDatasetRows() {
		View row = rowViews.get(2);
		View rowLccData = rowViews.get(3);

		if (row != null) {
			try {
				// activity is dereferenced here without a null check.
				ArrayList<HSFDataSet> listDataSet = activity.getDatasetManager().getInstalledDatasets();

				if (listDataSet != null && !listDataSet.isEmpty()) {
					row.findViewById(R.id.settings_row_container).setAlpha(1);
					TextView status = (TextView) row.findViewById(R.id.settings_row_status);
					status.setText(getHsfLastUpdatedText());
					row.setClickable(true);
				} else {
					// Shown at half opacity and not clickable when no datasets are installed.
					row.findViewById(R.id.settings_row_container).setAlpha((float) 0.5);
					TextView status = (TextView) row.findViewById(R.id.settings_row_status);
					status.setText(R.string.settings_no_datasets_installed);
					row.setClickable(false);

				}

				row.findViewById(R.id.settings_row_status).setVisibility(View.VISIBLE);

			}
			catch (LibraryNotReadyException e) {
				// If the library is not ready, the row is hidden instead of showing stale data.
				row.setVisibility(View.GONE);
			}			
		}
		if (rowLccData != null) {
			TextView status = (TextView) rowLccData.findViewById(R.id.settings_row_status);
			String status_text = getLccLastUpdatedText();
			status.setText(status_text);
			rowLccData.findViewById(R.id.settings_row_status).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Get a text that represents the last time HSF was updated.
	 * @return The last update date, or a string like <code>Never</code> if an update was not performed yet.
	 */
	private String getHsfLastUpdatedText() {
		final Date lastUpdatedDate = settingsStore.getLastHsfUpdatedDate();

		// getTime() throws if the stored Date is null.
		final Long time = lastUpdatedDate.getTime();

		// Long.MIN_VALUE is the builder default, meaning an update has never run.
		if(time == Long.MIN_VALUE) {
			return getString(R.string.last_updated_default_value);
		}

		return DateFormat.getDateInstance(DateFormat.MEDIUM).format(lastUpdatedDate);
	}

	/**
	 * Get a text that represents the last time LCC was updated.
	 * @return The last update date, or a string like <code>Never</code> if an update was not performed yet.
	 */
	private String getLccLastUpdatedText() {
		final Date lastUpdatedDate = settingsStore.getLastLccUpdateDate();

		// Boxed Long, but == against a long constant unboxes, so this is a value comparison.
		final Long time = lastUpdatedDate.getTime();

		if(time == Long.MIN_VALUE) {
			return getString(R.string.last_updated_default_value);
		}

		return DateFormat.getDateInstance(DateFormat.MEDIUM).format(lastUpdatedDate);
	}

	/**
	 * Adds all the row views to the parent layout with a lead out at the end.
	 *
	 * @param inflater Inflates the layout file for the lead out
	 */
	private void addRowViews(LayoutInflater inflater) {

		// LinkedHashMap iteration keeps the rows in insertion order, which is their on-screen
		// order.
		for (View view :rowViews.values())	{

			parentLayout.addView(view);
		}

		// Add lead out
		View leadOut = inflater.inflate(R.layout.base_lead_out, null);
		// Added after all rows so it always comes last.
		parentLayout.addView(leadOut);
	}

	public WisprLibrary getMapFactory()	{
		WisprLibrary libUpdate = LccLibraryProvider.getClient(this.getActivity());

		return libUpdate;
	}
}
