/*
 * Lists device rows and lets the user leave device management. Each resume starts a load through
 * startLoading. populateModels turns a DeviceListState plus productModels into ListItem rows with
 * DeviceListBuilder and keeps them in a single reused DeviceListAdapter. The resumed flag, set in
 * onResume and cleared in onPause, decides whether that adapter is attached to the ListView and
 * whether the load-failure dialog appears. onDone stops LCCNotificationService and, unless
 * finishPending is set, clears the saved credentials and closes the activity.
 */
package com.zaldalin.fac.connect.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import app.wisp.model.LoginInfo;
import com.zaldalin.fac.connect.ConnectSession;
import com.zaldalin.fac.connect.DeviceListBuilder;
import com.zaldalin.fac.connect.LCCNotificationService;
import com.zaldalin.fac.connect.models.ListItem;
import com.zaldalin.fac.help.HelpDialogLauncher;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

public class LCCDeviceManagementFragment extends BaseConnectDialogFragment implements View.OnClickListener {
    /**
     * Kept so that onPause can cancel the load started by this class's startLoading.
     */
    DeviceListLoadTask loadTask;
    /**
     * True only between onResume and onPause.
     */
    boolean resumed = false;
    /**
     * When set, onDone only stops the notification service and keeps the activity open.
     */
    boolean finishPending = false;
    ArrayList<LoginInfo> productModels = null;
    boolean loading = false;
    ListView listView;
    DeviceListAdapter adapter;
    ImageButton helpButton;

    /**
     * With no host activity, nothing is built. A null or empty item list is only logged, so rows
     * already on screen stay as they are.
     */
    protected void populateModels(DeviceListState state) {
		if (activity == null ) {
			return;
		}

        ArrayList<ListItem> items = DeviceListBuilder.create(getActivity().getApplicationContext()).buildItems(state, productModels);
        if ( items == null || items.size() == 0 ) {
            Log.d("LCCDeviceMgmtFragment", "All models are null");
        } else {
	        // reuse the existing adapter when there is one
	        if (adapter == null) {
		        // The first build creates the adapter but attaches it only while resumed and once
		        // the view exists; otherwise it waits for a later call.
		        adapter = new DeviceListAdapter(this, getActivity(), -1, items);

		        if ( resumed && listView != null ) {
					listView.setAdapter(adapter);
		        }
	        } else {
		        try {
			        // Later builds refill the same adapter in place, and it is re-attached if the
			        // ListView holds a different one.
			        adapter.clear();
			        adapter.addAll(items);
			        adapter.notifyDataSetChanged();
			        if ( resumed && listView != null && listView.getAdapter() != adapter ) {
				        listView.setAdapter(adapter);
			        }
		        } catch (Throwable e) {
					// If refilling throws, a new adapter holding the new items replaces the old
					// one on the list.
					listView.setAdapter(adapter = new DeviceListAdapter(this, getActivity(), -1, items));
		        }
			}
        }
    }
    
    protected void fetchModelDetail(LoginInfo productModel) {
        // Starts a DeregisterTask for the chosen entry; the username/password subclass swaps in
        // its own task.
        new DeregisterTask(this, productModel).execute(null, null);
    }

	protected void showModel(LoginInfo productModel) {
		// Posted to the UI thread, so the dialog is built there whichever thread calls this.
		activity.runOnUiThread(new UnregisterDialogTask(this,  productModel));
	}
    
    protected void showLoadFailure() {
		if (resumed && activity != null ) {
			activity.showDialog(getActivity().getString(R.string.lcc_device_management_failed), new DeviceCancelListener(this));
        }
        // Cleared whether or not the dialog was shown.
        loading = false;
    }
    
    protected void startLoading() {
        loadTask = new DeviceListLoadTask(this);
        loadTask.execute(null, null);
    }
    
    private void stopNotificationService() {
        Intent startIntent = new Intent(getActivity(), LCCNotificationService.class);
        getActivity().stopService(startIntent);
    }

    public void onDone() {
        stopNotificationService();
    
        if ( !finishPending ) {
            ConnectSession.setSavedUsername("");
            ConnectSession.setSavedPassword("");
	        // Hands result code 3456 to the caller before finishing.
	        getActivity().setResult(3456);
            getActivity().finish();
        }
    }

	public void showHelp() {
		HelpDialogLauncher.show( R.string.connect_faq_question_7, R.string.connect_faq_answer_7, getChildFragmentManager(), getActivity(), true );
	}

	@Override
	public void onClick(View v ) {
		if ( v == helpButton ) {
			showHelp();
		}
	}

	@Override
    public void onCreate( Bundle savedInstanceState ) {
	  	super.onCreate( savedInstanceState );
    }
    
	@Override
   	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
   		View root = inflater.inflate( R.layout.lcc_manage_devices_fragment_layout, null );

		helpButton = (ImageButton) root.findViewById( R.id.contextual_help_button );
		// The inflated layout may lack the help button, so the click listener is attached only
		// when it is found.
		if ( helpButton != null ) {
			helpButton.setOnClickListener( this );
		}

		listView = (ListView) root.findViewById( R.id.device_list );

	    AnalyticsLogger.getInstance(getActivity()).trackScreenView("Device Management");
   		return root;
    }

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping the adapter makes the next populateModels build a new one tied to the current
		// activity.
		adapter = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
		// cancel(true) also interrupts the task's thread if it is still running.
		if (loadTask != null)
			loadTask.cancel( true );
	}

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
		// Reloads the list on every resume, not only the first.
		startLoading();
    }
}
