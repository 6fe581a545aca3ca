/*
 * Lists nearby Wi-Fi networks and joins the one the user taps. onResume gets the WifiManager,
 * creates a WifiConnectionManager, and registers a system receiver for scan, Wi-Fi state,
 * supplicant and connectivity broadcasts plus a local receiver for scan updates. It then restores
 * the saved state and starts a scan, or shows the disabled state. Every state change goes through
 * setWifiState, which saves the WifiScanState to ConnectSession and rebuilds the rows with
 * NetworkListBuilder on the UI thread. A tap either confirms an already connected network, asks
 * for a password, or calls associate, which runs a NetworkAssociationCallback on scanTimer.
 * onPause tears all of this down and saves the state.
 */
package com.zaldalin.fac.connect.views;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldalin.fac.connect.ConnectSession;
import com.zaldalin.fac.connect.NetworkListBuilder;
import com.zaldalin.fac.connect.models.ConnectItemType;
import com.zaldalin.fac.connect.models.ConnectStatusItem;
import com.zaldalin.fac.utils.Toaster;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.fac.utils.networking.WifiConnectionManager;
import com.zaldalin.fac.utils.networking.WifiNetwork;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;
import java.util.Timer;

public class LCCNetworkSelectionFragment extends BaseConnectDialogFragment implements AdapterView.OnItemClickListener,
                                                                                     AdapterView.OnItemLongClickListener {

    WifiManager wifiManager;
    WifiConnectionManager wifiScanner;
    boolean wifiEnabled;
    SupplicantStateReceiver stateReceiver;
    /**
     * Current WifiScanState. It is saved to ConnectSession on every setWifiState and in onPause,
     * and reloaded in onResume.
     */
    WifiScanState wifiState;
    /**
     * Latest results taken from wifiScanner once a scan completes, and passed to
     * NetworkListBuilder.
     */
    ArrayList<WifiNetwork> scanResults;
    /**
     * Callback for the network being joined, run on scanTimer. It is cancelled and replaced on
     * each associate and dropped in onPause.
     */
    CountdownTask associateTimeout;
    NetworkListAdapter adapter;

    ListView listView;
    /**
     * True between onResume and onPause. List rebuilds and the failed-association toast happen
     * only while it is set.
     */
    boolean visible = true;
    /**
     * Cleared when association starts and saved in onPause.
     */
    boolean connectPending = false;
    // The device reaches the internet (the check of ConnectionCheckRunnable).
    boolean connected = false;
    /**
     * A fresh Timer is made per association because a cancelled java.util.Timer cannot take new
     * tasks.
     */
    Timer scanTimer;

    boolean scanStarted = false;
    private final String tapToConnectTag = "tapToConnect";
    /**
     * Marks the row that is showing association progress so resetAssociatingRow can find it later.
     */
    final String associatingTag = "associatingRow";
    /**
     * Detail text the associating row had before it showed the associating message, restored by
     * resetAssociatingRow.
     */
    String ssidText = "";

    /**
     * Registered in onResume for WifiConnectionManager.scanUpdateAction through
     * LocalBroadcastManager.
     */
    private BroadcastReceiver resultsReceiver = new NetworkChangeReceiver( this );
    /**
     * When set, the next setWifiState builds a new adapter instead of refilling the current one.
     */
    boolean adapterStale = false;

    /**
     * Must run before the row's detail text is overwritten, so that the old text can be put back.
     */
    private void saveSsidAndTag( View row ) {
        TextView ssidText = (TextView) row.findViewById( R.id.network_selection_ssid_detail_text );
        this.ssidText = ssidText.getText().toString();
        row.setTag( associatingTag );
    }

    private void showNetworkDialog(final ConnectStatusItem itemSelected) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable( true );
        builder.setTitle(R.string.network_selection);
        builder.setMessage(itemSelected.getNetworkInfo().ssid);
        // A connected network offers to leave it, which goes to RescanClickListener; any other
        // network offers to connect.
        if ( !itemSelected.getNetworkInfo().connected ) {
            builder.setPositiveButton(R.string.connect_to_network, new NetworkSelectClickListener(this, itemSelected));
        } else {
            builder.setPositiveButton( R.string.leave_network, new RescanClickListener(this) );
        }
        builder.create().show();
    }

    /**
     * The keyboard action and the Connect button each get listeners holding the item and row, so
     * either can submit the password. The dialog is shown from the UI thread.
     */
    private void showPasswordDialog(final ConnectStatusItem itemSelected, final View selectedRow) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater(getArguments());
        View view = inflater.inflate( R.layout.lcc_network_password_entry_view, null);
        final EditText passwordText = (EditText) view.findViewById(R.id.password_edit_text_box);
        
        view.findViewById(R.id.clear_text).setOnClickListener( new ClearTextClickListener(this, passwordText) );
        passwordText.setOnEditorActionListener( new SearchActionListener(this, itemSelected, selectedRow) );
        
        builder.setView(view);
        builder.setTitle(itemSelected.getNetworkInfo().ssid);
        TextView passwordMessage = (TextView) view.findViewById( R.id.password_message );
        passwordMessage.setText(R.string.password);
        builder.setPositiveButton(R.string.connect_button, new NetworkPasswordClickListener(this, passwordText, itemSelected, selectedRow));
        builder.setNegativeButton( R.string.cancel_button, new CancelScanClickListener(this) );
        
        getActivity().runOnUiThread( new ShowDialogRunnable(this, builder) );
    }
    
    /**
     * A non-null result from configureNetwork counts as success and starts association. A null
     * result only shows the incorrect-password toast, and the row is left alone.
     */
    final void checkPassword(String password, ConnectStatusItem itemSelected, View selectedRow) {
        if ( wifiScanner.configureNetwork(itemSelected.getNetworkInfo().scanResult, password) != null ) {
            associate( itemSelected.getNetworkInfo() );
            if ( selectedRow != null ) {
                getActivity().runOnUiThread( new AssociatingStateRunnable(this, selectedRow) );
            }
        } else {
            showToast( getString(R.string.incorrect_password), Toast.LENGTH_LONG );
        }
    }

    /**
     * Skipped while searching or associating. Otherwise it starts a connection check and reads
     * results once a scan is complete. For example, with Wi-Fi on and a finished scan with zero
     * results, the state becomes WSNORESULTS. With Wi-Fi off, it becomes WSDISABLED whatever the
     * scan holds.
     */
    final void updateWifiState() {

        if ( wifiState != WifiScanState.WSSEARCHING && wifiState != WifiScanState.WSASSOCIATING ) {
            startScanThread();

            // check for scan results
            if ( wifiScanner != null && wifiManager != null ) {
                wifiEnabled = wifiManager.isWifiEnabled();
                if ( !wifiEnabled ) {
                    setWifiState( WifiScanState.WSDISABLED );
                } else {
                    // An unfinished scan leaves wifiState unchanged.
                    if ( wifiScanner.isScanComplete() ) {
                        scanResults = wifiScanner.getScanResults();
                        if ( scanResults == null || scanResults.size() == 0 ) {
                            setWifiState( WifiScanState.WSNORESULTS );
                        } else {
                            setWifiState( WifiScanState.WSDISPLAYRESULTS );
                        }
                    }
                }
            }
        }
    }
    
    private void resetAssociatingRow() {
        View associatingView = getView().findViewWithTag( associatingTag );
        // The if has no braces and guards the whole try block. If no row carries the tag, nothing
        // is reset.
        if ( associatingView != null )
        try {
            associatingView.findViewById( R.id.network_associating_progress ).setVisibility(View.INVISIBLE);
            associatingView.findViewById( R.id.network_icon ).setVisibility(View.VISIBLE);
            TextView ssidText = (TextView) associatingView.findViewById( R.id.network_selection_ssid_detail_text );
            // this.ssidText is needed because the local TextView has the same name as the field.
            ssidText.setText( this.ssidText );
            // Clearing the tag ensures that only one row at a time is treated as associating.
            associatingView.setTag("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The state is saved even when nothing is visible. The list is rebuilt only between onResume
     * and onPause, because onPause clears wifiManager.
     */
    public void setWifiState(WifiScanState toState) {

        wifiState = toState;
        ConnectSession.saveWifiState(wifiState);
        
        if ( visible && wifiManager != null ) {
            //create a list of status items to display to the user based on the current state
            final ArrayList<ConnectStatusItem> networkList = NetworkListBuilder.create(getActivity()).buildList(wifiState, scanResults, wifiManager);

            // A new adapter is needed when there is none yet, the ListView lost it, or
            // adapterStale was set. Otherwise the rows are swapped in place. Both paths post to
            // the UI thread.
            if ( adapter == null || listView.getAdapter() == null || adapterStale ) {
                adapter = new NetworkListAdapter(this, getActivity(), -1, networkList);
                adapterStale = false;
                getActivity().runOnUiThread( new SetAdapterRunnable(this) );
            } else {
                // replace the contents of the existing adapter
                getActivity().runOnUiThread( new ReplaceResultsRunnable(this, networkList ) );
            }
        }
    }

    /**
     * Moves straight to WSASSOCIATING without setWifiState, so no save or list rebuild happens
     * here. updateWifiState then leaves the state alone until the callback changes it.
     */
    public void associate(final WifiNetwork toNetwork) {
    
        if ( associateTimeout != null ) {
            associateTimeout.cancel();
        }
        
        wifiState = WifiScanState.WSASSOCIATING;
        connectPending = false;
        // Receives the target network and its SSID, plus 15000.
        associateTimeout = new NetworkAssociationCallback( this, toNetwork.ssid, 15000, toNetwork );
        if ( scanTimer != null ) {
            scanTimer.cancel();
        }
        scanTimer = new Timer();
        // Timer.schedule with delay 0 and period 200 runs the callback at once and then every 200
        // ms until it is cancelled.
        scanTimer.schedule( associateTimeout, 0, 200 );
        
        // If connect refuses, the toast appears only when visible, and the scheduled callback
        // keeps running.
        if ( !wifiScanner.connect( toNetwork ) ) {
            if ( visible ) {
                showToast(getString(R.string.failed_to_associate), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public ConnectContainerFragment getConnectContainer() {
       // Assumes the parent fragment is a ConnectContainerFragment; any other parent makes this
       // cast throw.
       return (ConnectContainerFragment) getParentFragment();
    }
 
    public void startScan() {
        wifiManager.startScan();
        // Shows the searching state right after asking the WifiManager to scan.
        setWifiState( WifiScanState.WSSEARCHING );
    }
    
    /**
     * Each call starts a new thread, and updateWifiState calls it on every update that is not
     * searching or associating.
     */
    public void startScanThread() {
        ConnectionCheckRunnable checkThread = new ConnectionCheckRunnable(this);
        new Thread( checkThread ).start();
    }
    
    /**
     * Drops the current connection through wifiScanner, when there is one, before scanning again.
     */
    public void restartScan() {
        if ( wifiScanner != null ) {
            wifiScanner.disconnect();
        }

        startScan();
    }

    void showToast( String message, int length ) {
        Toaster.getInstance().show( getActivity(), message, length );
    }
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View root = inflater.inflate( R.layout.lcc_network_select_fragment_layout, null);
        AnalyticsLogger.getInstance(getActivity()).trackScreenView("Network Selection");
        return root;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConnectStatusItem itemSelected = adapter.getItem(position);
        // Rows that are not NETWORK items ignore taps.
        if ( itemSelected.getType() == ConnectItemType.NETWORK ) {
            if ( itemSelected.getNetworkInfo().connected ) {
                // A tap on a connected network acts only when the row carries the tapToConnect
                // tag. It then records the network in ConnectSession and closes the screen.
                if ( view.getTag() != null && view.getTag().equals( tapToConnectTag ) ) {
                    ConnectSession.setConnectedNetwork( true, itemSelected.getNetworkInfo().ssid );
                    // Phones finish the activity. Tablets, or a missing activity, dismiss only
                    // this dialog.
                    if (activity != null && !isTablet()) {
                        activity.finish();
                    }
                    else
                        dismiss();
                }
            } else if ( itemSelected.getNetworkInfo().secured && !itemSelected.getNetworkInfo().configured ) {
                // Secured networks with no saved configuration first ask for a password. The row
                // switches to its associating look at once, but its old text is not saved and it
                // is not tagged here.
                resetAssociatingRow();
                showPasswordDialog( itemSelected, view );
                view.findViewById( R.id.network_selection_ssid_detail_text ).setVisibility(View.VISIBLE);
                TextView ssidText = (TextView) view.findViewById( R.id.network_selection_ssid_detail_text );
                ssidText.setText(R.string.associating);
                view.findViewById( R.id.network_icon ).setVisibility(View.INVISIBLE);
                view.findViewById( R.id.network_associating_progress ).setVisibility(View.VISIBLE);
            } else {
                // Open or already configured networks start associating right away, after any
                // other associating row has been reset.
                resetAssociatingRow();
                saveSsidAndTag( view );
                TextView ssidText = (TextView) view.findViewById( R.id.network_selection_ssid_detail_text );
                ssidText.setText(R.string.associating);
                view.findViewById( R.id.network_icon ).setVisibility(View.INVISIBLE);
                view.findViewById( R.id.network_associating_progress ).setVisibility(View.VISIBLE);
                view.setTag( associatingTag );
                associate( itemSelected.getNetworkInfo() );
            }
        }
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ConnectStatusItem itemSelected = adapter.getItem(position);
        if ( itemSelected.getType() == ConnectItemType.NETWORK ) {
            showNetworkDialog(itemSelected);
        }
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
        
        if ( stateReceiver != null ) {
            // Unregistering a receiver that is not registered throws, so each teardown step
            // catches its exception, which keeps onPause from failing partway.
            try {
                getActivity().getApplicationContext().unregisterReceiver( stateReceiver );
            } catch (java.lang.Exception e ) {
            
            } finally {
                stateReceiver = null;
            }
        }
        
        if ( wifiScanner != null ) {
            try {
                wifiScanner.unregisterReceiver();
            } catch (java.lang.Exception e ) {
            
            } finally {
                // The scanner is rebuilt in onResume, so the old one is dropped even if
                // unregistering failed.
                wifiScanner = null;
            }
        }
        
        if ( resultsReceiver != null ) {
            try {
                // resultsReceiver is kept, unlike the other receivers, because onResume registers
                // this same instance again.
                LocalBroadcastManager.getInstance( getActivity() ).unregisterReceiver( resultsReceiver );
            } catch ( java.lang.Exception e ) {
            }
        }

        if ( associateTimeout != null ) {
            associateTimeout.cancel();
            associateTimeout = null;
        }
        if ( scanTimer != null ) {
            scanTimer.cancel();
            scanTimer = null;
        }

        // With wifiManager null, setWifiState stops building lists until onResume.
        wifiManager = null;

        //save state
        ConnectSession.saveWifiState(wifiState);
        ConnectSession.saveConnectPending( connectPending );
    }
    
    @Override
    public void onResume() {
        visible = true;
        // The ListView is looked up on every resume, so getView must already exist here.
        listView = (ListView) getView().findViewById(R.id.network_selection_list);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        wifiEnabled = wifiManager.isWifiEnabled();
        wifiScanner = new WifiConnectionManager( getActivity(), this );
        stateReceiver = new SupplicantStateReceiver(this);
        // Scan results, Wi-Fi on/off, supplicant connection changes and general connectivity
        // changes all go to SupplicantStateReceiver.
        final IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context, and so removed through the application context in
        // onPause.
        getActivity().getApplicationContext().registerReceiver(stateReceiver, filter);

        IntentFilter resultFilter = new IntentFilter( WifiConnectionManager.scanUpdateAction );
        LocalBroadcastManager.getInstance( getActivity() ).registerReceiver( resultsReceiver, resultFilter );
        // Saved values are reloaded before the scan, but a Wi-Fi-enabled device always begins with
        // a new search.
        wifiState = ConnectSession.getSavedWifiState();
        connectPending = ConnectSession.getSavedConnectPending();
        if ( wifiManager.isWifiEnabled() ) {
           wifiState = WifiScanState.WSSEARCHING;
           startScan();
        } else {
            setWifiState( WifiScanState.WSDISABLED );
        }

        // The Timer made here is replaced by associate before it is used.
        scanTimer = new Timer();

        // super.onResume runs last, after the receivers and the scan are set up.
        super.onResume();
    }
}
