/*
 * Hosts the settings fragment plus two fragments without a UI: a data-update fragment and a
 * product query manager. The activity is the listener for their callbacks and for dialog results.
 * onItemSelected maps integer item codes to actions. Codes 5, 6 and 11 open a single-choice dialog
 * that carries the same code as arg_setting, and onChoicePicked receives that code back with the
 * chosen index. onChoicePicked writes the choice to SettingsManager and refreshes the matching
 * row. onPause saves user settings, so choices made here are written out whenever the activity
 * pauses.
 */
package com.zaldalin.fac.settings;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.BaseTargetActivity;
import com.zaldalin.fac.RegisterMode;
import com.zaldalin.fac.connect.LCCDeviceManagementActivity;
import com.zaldalin.fac.connect.LCCProductQueryManager;
import com.zaldalin.fac.connect.LCCRegisterOnStartupActivity;
import com.zaldalin.fac.connect.ProductQueryListener;
import com.zaldalin.fac.connect.models.product.ProductData;
import com.zaldalin.fac.connect.views.LCCDeviceManagementFragment;
import com.zaldalin.fac.connect.views.LCCProductFailureDialogFragment;
import com.zaldalin.fac.connect.views.LCCProductInformationDialogFragment;
import com.zaldalin.fac.finder.DataUpdateListener;
import com.zaldalin.fac.finder.HSFDataUpdateFragment;
import com.zaldalin.fac.finder.views.CheckForUpdatesDialogFragment;
import com.zaldalin.fac.finder.views.UpdatesDialogListener;
import com.zaldalin.fac.settings.datasets.DatasetInstallActivity;
import com.zaldalin.fac.settings.datasets.views.BaseDatasetManagementFragment;
import com.zaldalin.fac.settings.datasets.views.DownloadAllDatasetManagementFragment;
import com.zaldalin.fac.settings.datasets.views.Refreshable;
import com.zaldalin.fac.settings.views.ChoiceResultListener;
import com.zaldalin.fac.settings.views.SettingsFragment;
import com.zaldalin.fac.settings.views.SingleChoiceDialogFragment;
import com.zaldalin.fac.settings.views.SingleChoiceListener;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.zaldalin.fac.utils.fragments.FragmentFactory;
import com.zaldalin.fac.utils.product.ProductDataLoader;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFUpdateInfo;
import com.cablevision.optimum.hsf.R;

/**
 * Activity for top-level application settings.
 */
public class SettingsActivity extends BaseTargetActivity implements
        ProductQueryListener, DataUpdateListener, UpdatesDialogListener,
        Refreshable, SingleChoiceListener, ChoiceResultListener {

	private static final String TAG = SettingsActivity.class.getSimpleName();

    private SettingsFragment settingsFragment;

    /**
     * Found by tag in onCreate, so after a recreation the existing instance is reused instead of a
     * second one being added.
     */
    private HSFDataUpdateFragment updateFragment;

    private LCCProductQueryManager productQueryManager;

    private SettingsManager appSettings;

    /**
     * The setting is the arg_setting code sent by onItemSelected. The choice is used directly as
     * an enum index, so the dialog's resource array must list entries in ordinal order. Example:
     * choice 1 for setting 5 becomes MapType.values()[1]. An index outside the enum throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void onChoicePicked(int setting, int choice) {
        switch (setting) {
            case 5:
                appSettings.setMapType(MapType.values()[choice]);
                settingsFragment.updateMapTypeRow();
                AnalyticsLogger.getInstance(this).trackMapType(choice);
                break;
                
            case 6:
                appSettings.setUnits(DistanceUnits.values()[choice]);
                settingsFragment.updateUnitsRow();
                AnalyticsLogger.getInstance(this).trackMapUnits(choice);
                break;
                
            case 11:
                // Unlike map type and units, this choice is not reported to analytics.
                appSettings.setConnectionStatusMode(ConnectionStatusMode.values()[choice]);
                settingsFragment.updateConnectIndicatorRow();
                break;

            default:
                break;
        }
    }
    
    /**
     * The size is formatted with "%.2f" in the default locale, so 3.14159 becomes "3.14", and some
     * locales use a comma as the decimal separator.
     */
    @Override
    public void onUpdateInfo(HSFUpdateInfo updateInfo){
    	CheckForUpdatesDialogFragment updateCompleteDialog = new CheckForUpdatesDialogFragment();
    	Bundle b = new Bundle();
    	b.putString("arg_upload_size", 
    			String.format("%.2f", updateInfo.getTotalEstimatedDownloadSize()));
    	b.putInt("arg_upload_count", updateInfo.getNumberOfUpdatesAvailable());
    	updateCompleteDialog.setArguments(b);
    	updateCompleteDialog.show(getSupportFragmentManager(), "check_for_updates_completion_dialog");
    }

    /**
     * An active product shows the information dialog with the product data. Otherwise the failure
     * dialog is shown, with product_expiry set to the value of expired.
     */
    @Override
    public void onQueryResult(boolean expired, ProductData productData){
    	if (ProductDataLoader.hasActiveProduct(productData)) {
    		LCCProductInformationDialogFragment productInformationDialogFragment = new LCCProductInformationDialogFragment();
    		Bundle b = new Bundle();
    		b.putParcelable("product_data", productData);
    		productInformationDialogFragment.setArguments(b);
    		productInformationDialogFragment.show(getSupportFragmentManager(), "ProductInfoDialog");
    	}
    	else {
    		LCCProductFailureDialogFragment productInformationFailureDialogFragment = new LCCProductFailureDialogFragment();
    		Bundle b = new Bundle();
    		if(expired){
    			b.putBoolean("product_expiry", true);
    		}
    		else{
    			b.putBoolean("product_expiry", false);
    		}
    		productInformationFailureDialogFragment.setArguments(b);
    		productInformationFailureDialogFragment.show(getSupportFragmentManager(), "ProductQueryFailureDialog");

    	}
    }
    
    /**
     * The message is shown on both outcomes, but the last-update time and analytics are recorded
     * only on success.
     */
    @Override
	public void onUpdateFinished(boolean succeeded, String message) {
		showMessage(message);
		if (succeeded){
			appSettings.saveLastHsfUpdate(this);
			AnalyticsLogger.getInstance(this).trackUpdateCompleted();
		}
	}


	@Override
	public void onError(String message) {
		showMessage(message);
	}

	/**
	 * Required by DataUpdateListener; metadata results are ignored here.
	 */
	@Override
	public void onMetadataChecked(boolean updateRequired) {}
    
	/**
	 * Both answers are tracked, but only a checked prompt starts the update.
	 */
	@Override
	public void onUpdatePromptResult(boolean isChecked) {
        if(isChecked){
        	updateFragment.startUpdate();
        	AnalyticsLogger.getInstance(this).trackDataUpdate(true);
        }
        else{
        	AnalyticsLogger.getInstance(this).trackDataUpdate(false);
        }
	}
	/**
	 * Codes 1, 2, 13 and 14 start actions, 5, 6 and 11 open choice dialogs, and all other codes
	 * are ignored. On phones, codes 1 and 14 launch a full activity. On tablets they show a
	 * retained dialog fragment instead.
	 */
	@Override
	public void onItemSelected(int item) {
		switch (item){
		case 1:
			if (!ScreenOrientation.isTablet(this)){
				Intent intent = new Intent(this, DatasetInstallActivity.class);
				startActivity(intent);
			} else {
				BaseDatasetManagementFragment managementFragment = new DownloadAllDatasetManagementFragment();
				managementFragment.setRetainInstance(true);
				managementFragment.show(getSupportFragmentManager(), "DatasetManagementDialog");
			}
			break;						
		case 2:
			// Relies on updateFragment having been created or found in onCreate.
			updateFragment.checkForUpdates(true);
			break;

			
		case 13:
		    productQueryManager.queryProduct(true);
			break;

		case 14:
			if (!ScreenOrientation.isTablet(this)) {
				Intent configureHomeConfigIntent = new Intent(this, LCCDeviceManagementActivity.class);
				// Request code 100 is not checked in onActivityResult, which reacts only to the
				// result code.
				startActivityForResult(configureHomeConfigIntent, 100);
			} else {
				LCCDeviceManagementFragment deviceManagementFragment = new LCCDeviceManagementFragment();
				deviceManagementFragment.setRetainInstance(true);
				deviceManagementFragment.show(getSupportFragmentManager(), "DeviceManagementDialog");
			}
			break;
			
		// arg_current is the ordinal of the current value, so the dialog opens with the current
		// choice selected, which onChoicePicked relies on.
		case 5:
			SingleChoiceDialogFragment mapTypeDialog = new SingleChoiceDialogFragment();
			
			Bundle mapTypeArgs = new Bundle();
			mapTypeArgs.putInt("arg_setting", 5);
			mapTypeArgs.putString("arg_title", getResources().getString(R.string.settings_set_map_type));
			mapTypeArgs.putCharSequenceArray("arg_items", getResources().getStringArray(R.array.mapTypeArray));
			mapTypeArgs.putInt("arg_current", appSettings.getMapType().ordinal());
			mapTypeDialog.setArguments(mapTypeArgs);
		
			mapTypeDialog.show(getSupportFragmentManager(), "MapTypeSelection");
			break;
			
		case 6:
			SingleChoiceDialogFragment unitsDialog = new SingleChoiceDialogFragment();
			
			Bundle unitsArgs = new Bundle();
			unitsArgs.putInt("arg_setting", 6);
			unitsArgs.putString("arg_title", getResources().getString(R.string.settings_set_units));
			unitsArgs.putCharSequenceArray("arg_items", getResources().getStringArray(R.array.unitsArray));
			unitsArgs.putInt("arg_current", appSettings.getUnits().ordinal());
			unitsDialog.setArguments(unitsArgs);
		
			unitsDialog.show(getSupportFragmentManager(), "UnitsSelection");
			break;
			
		case 11:
			SingleChoiceDialogFragment connIndTypeDialog = new SingleChoiceDialogFragment();
			
			Bundle connIndTypeArgs = new Bundle();
			connIndTypeArgs.putInt("arg_setting", 11);
			connIndTypeArgs.putString("arg_title", getResources().getString(R.string.settings_set_connect_ind_mode));
			connIndTypeArgs.putCharSequenceArray("arg_items", getResources().getStringArray(R.array.connectIndTypeArray));
			connIndTypeArgs.putInt("arg_current", appSettings.getConnectionStatusMode().ordinal());
			connIndTypeDialog.setArguments(connIndTypeArgs);
		
			connIndTypeDialog.show(getSupportFragmentManager(), "ConnectionIndSelection");
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 3456 is handled for any request code. In register-on-startup mode, it
		// launches the registration activity with CLEAR_TOP and NEW_TASK and passes on this
		// activity's intent action. In every case the activity then finishes.
		if (resultCode == 3456) {
			if(AppSettings.getRegisterMode() == RegisterMode.REGISTER_ON_STARTUP) {
				Log.d(TAG, "Setting up RegisterActivity Intent in LCCSettingsActivity");
				Intent regIntent = new Intent(this, LCCRegisterOnStartupActivity.class);
				regIntent.setAction(getIntent().getAction());
				regIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				regIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(regIntent);
				finish();
			}
			finish();
		}
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Only tablets reapply horizontal padding from resources after a configuration change, and
		// only when the container exists in the current layout.
		if (ScreenOrientation.isTablet(this)){
			View container = findViewById(R.id.settings_container);
			if (container != null) {
				int padding = getResources().getDimensionPixelOffset(R.dimen.settings_vertical_padding);
				container.setPadding(padding, 0, padding, 0);
			}
		}

	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager manager = getSupportFragmentManager();

		appSettings = SettingsManager.getInstance(this);
		
		if (!ScreenOrientation.isTablet(this)) {
			// Phones are locked to portrait, so on phones only tablet layouts are affected by
			// onConfigurationChanged.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
        
		setContentView(R.layout.placeholder_activity);
		
		settingsFragment = FragmentFactory.getInstance().getSettingsFragment();
		
		// The settings fragment is placed into fragment1 on every creation, including recreation
		// after a saved state.
		manager.beginTransaction().replace(R.id.fragment1, settingsFragment).commit();
		
		// When recreated from saved state, the top back-stack entry is popped; this pop is queued
		// and runs asynchronously.
		if (savedInstanceState != null) {
        	manager.popBackStack();
		}
		

        // The tag must match the one used in add below, or every recreation would add another
        // update fragment.
        updateFragment = (HSFDataUpdateFragment) manager.findFragmentByTag("HSFDataUpdateFragment");
        if (updateFragment == null) {
			updateFragment = new HSFDataUpdateFragment();
	    }
        
        // Guards against adding a fragment the manager already holds; the same check is used for
        // the product query manager.
        if (!updateFragment.isAdded()) {
		    manager.beginTransaction().add(updateFragment, "HSFDataUpdateFragment").commit();
		}
       
        productQueryManager = (LCCProductQueryManager) manager.findFragmentByTag("LCCProductQueryManager");
        if (productQueryManager == null) {
        	productQueryManager = new LCCProductQueryManager();
        }
        
        if (!productQueryManager.isAdded()) {
        	manager.beginTransaction().add(productQueryManager, "LCCProductQueryManager").commit();
        }
        

	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			// The Up button just finishes this activity instead of navigating to a parent.
			case android.R.id.home:
				finish();
				result = true;
				break;
			
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
    }

	@Override
	public void onPause() {
		super.onPause();
		// Writes out whatever onChoicePicked changed through the shared settings instance.
		appSettings.saveUserSettings(this);
	}

	/**
	 * Called when the installed datasets change, so the fragment's dataset rows show current data.
	 */
	@Override
	public void onDatasetsChanged() {
		settingsFragment.updateDatasetRows();
	}
}
