/*
 * Wraps WifiManager for a connect screen: it registers WifiScanReceiver so that scan and
 * connectivity broadcasts start a WifiScanTask, which calls performScan to rebuild a deduplicated,
 * sorted list of WifiNetwork entries that callers take with getScanResults after checking
 * isScanComplete. It also finds saved configurations by SSID and BSSID, adds new PSK or open
 * configurations, and connects to a network while keeping the auto-connect networks enabled. The
 * scanning and scanDone flags are shared with the scan receiver and task, and the fragment
 * supplies the connect service that marks supported networks.
 */
package com.zaldalin.fac.utils.networking;

import app.wisp.model.NotRegisteredException;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zaldalin.fac.connect.views.BaseConnectDialogFragment;
import com.zaldalin.fac.connect.views.BaseConnectFragment;
import com.zaldalin.fac.utils.lookup.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wifi Connection Manager Works between the Activity and Wifi, removing redundant details
 */
@SuppressLint("NewApi")
public class WifiConnectionManager {
    /**
     * Action of the local broadcast WifiScanTask sends after each scan.
     */
    public static String scanUpdateAction = "bsgWifiResultsUpdatesAction";
    WifiManager wifiManager;
    /**
     * performScan assigns a new list on every call, so holders of an earlier list keep the old
     * snapshot.
     */
    ArrayList<WifiNetwork> scanResultList;
    WifiScanReceiver scanReceiver;
    Context context;
    /**
     * Set by performScan and cleared by getScanResults, so isScanComplete reports true only until
     * the list is taken.
     */
    boolean scanDone = false;
    boolean autoConnectFound = false;
    WifiScanTask scanTask;
    /**
     * True while a WifiScanTask is between onPreExecute and onPostExecute; WifiScanReceiver
     * ignores broadcasts while it is set.
     */
    boolean scanning = false;
    Fragment fragment;
    final Set<String> timedOutNetworks = new HashSet<String>();

    public WifiConnectionManager(Context c, Fragment fragment) {
        // context must be assigned before registerReceiver, which uses it to register the
        // receiver.
        wifiManager = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();
        scanReceiver = new WifiScanReceiver(this);
        context = c;
        registerReceiver();
        this.fragment = fragment;


    }

    /**
     * Undoes the disabling that enableNetwork(netId, true) in connect applies to every other
     * network: each listed network with a saved configuration is enabled again with attemptConnect
     * false, so it stays available without a connection attempt.
     */
    private void reenableNetworks(ArrayList<WifiNetwork> availableNetworks) {
        for (WifiNetwork network : availableNetworks) {
            WifiConfiguration config = getConfiguration(network.scanResult);
            Log.d("HotspotWiFiManager", "Re-Enabling " + network.ssid);
            // getConfiguration can return null here; such networks are skipped.
            if (config != null)
                wifiManager.enableNetwork(config.networkId, false);
        }
    }

    final void performScan() {
        // Runs on the WifiScanTask background thread; the list is rebuilt from scratch on every
        // call.
        scanResultList = new ArrayList<WifiNetwork>();
        List<ScanResult> results = wifiManager.getScanResults();
        // A null result still marks the scan done, leaving an empty list.
        if (results == null) {
            scanDone = true;
        } else {
            for (ScanResult result : results) {
                // SSIDs are unquoted in place on the ScanResult objects, so later lookups see the
                // bare name; null or empty SSIDs are skipped.
                result.SSID = StringUtils.unquote(result.SSID);
                if (!(result.SSID == null || result.SSID.equals(""))) {
                    // only the strongest result per SSID is kept
                    boolean keep = true;
                    for (WifiNetwork networkInList : scanResultList) {
                        if (result.SSID.toString().equals(networkInList.ssid)) {
                            // Keeps the strongest result per SSID: for "Cafe" seen at -70, then
                            // -55, then -80, the -55 entry replaces the first and the -80 one is
                            // dropped. The break right after remove stops iterating a list that
                            // was just modified.
                            if (result.level > networkInList.scanResult.level) {
                                scanResultList.remove(networkInList);
                                break;
                            } else {
                                keep = false;
                                break;
                            }
                        }
                    }
                    if (keep) {
                        boolean autoConnect = false;
                        try {
                            if (fragment instanceof BaseConnectFragment) {
                                // If the connect service is missing or not registered, the
                                // exception is caught below and autoConnect stays false.
                                autoConnect = ((BaseConnectFragment) fragment).getConnectService().isSupportedNetwork(result.SSID);
                            } else if (fragment instanceof BaseConnectDialogFragment) {
                                autoConnect = ((BaseConnectDialogFragment) fragment).getConnectService().isSupportedNetwork(result.SSID);
                            }
                            // a network whose connection attempt timed out is not chosen again
                            autoConnect = autoConnect && !timedOutNetworks.contains(result.SSID);
                            if (!autoConnectFound && autoConnect) {
                                autoConnectFound = true;
                            }

                        } catch (NotRegisteredException | NullPointerException e) {
                        }
                        scanResultList.add(new WifiNetwork(result, context, autoConnect));
                    }
                }
            }
            // Orders connected networks first, then known secure ones, then selected ones, then
            // the remaining tiers, with signal level breaking ties inside a tier.
            Collections.sort(scanResultList, new ScanResultComparator(this));
            scanDone = true;
        }
    }

    private ArrayList<WifiNetwork> getAutoConnectNetworks() {
        ArrayList<WifiNetwork> selectedNetworks = new ArrayList<WifiNetwork>();
        for (WifiNetwork netInList : scanResultList) {
            if (netInList.selected) {
                selectedNetworks.add(netInList);
            }
        }
        return selectedNetworks;
    }

    public WifiConfiguration configureNetwork(ScanResult config, String passKey) {
        // An existing saved configuration is returned unchanged, and passKey is ignored in that
        // case.
        WifiConfiguration wifiConfig = getConfiguration(config);
        if (wifiConfig == null) {
            wifiConfig = new WifiConfiguration();

            // WifiConfiguration expects the SSID and pre-shared key as quoted strings.
            wifiConfig.SSID = "\"" + config.SSID + "\"";
            wifiConfig.BSSID = config.BSSID;

            wifiConfig.preSharedKey = "\"" + passKey + "\"";
            wifiConfig.status = WifiConfiguration.Status.DISABLED;

            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.LEAP, false);
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN, false);
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED, false);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X, false);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE, false);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP, false);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.NONE, false);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);

            int res = wifiManager.addNetwork(wifiConfig);

            // addNetwork returns -1 on failure, which is reported as null.
            if (res == -1) {
                return null;
            } else {
                boolean saved = wifiManager.saveConfiguration();
                // The scan list is rebuilt right away, on the calling thread.
                performScan();
            }
        }
        return wifiConfig;
    }

    public WifiConfiguration findConfiguration(ScanResult result, List<WifiConfiguration> configs) {
        try {
            // Quotes and surrounding spaces are ignored on both sides, so a scan SSID of Cafe
            // matches a saved SSID stored as Cafe in quotes.
            String SSID = result.SSID.replaceAll("\"", "").trim();
            String BSSID = result.BSSID;
            if (BSSID != null)
                BSSID = BSSID.replaceAll("\"", "").trim();
            if (configs != null) {
                for (WifiConfiguration config : configs) {
                    String configBSSID = config.BSSID;
                    String configSSID = config.SSID;

                    if (!(configSSID == null || configSSID.equals("")))
                        configSSID = configSSID.replaceAll("\"", "").trim();
                    else
                        continue;

                    if (configSSID.equals(SSID)) {
                        // A saved configuration without a BSSID matches any access point with that
                        // SSID; one with a BSSID must equal the scan BSSID, and the first match in
                        // list order wins.
                        if (configBSSID == null)
                            return config;
                        if (configBSSID != null && BSSID != null) {
                            if (configBSSID.equals(BSSID))
                                return config;
                        }
                    }
                }
            }
            return null;
        } catch (Throwable t) {
            throw t;
        }
    }

    public void registerReceiver(){
        // Scan results, network state changes and connectivity changes all reach WifiScanReceiver,
        // so each one can trigger a rescan.
        IntentFilter f = new IntentFilter(
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION
        );

        f.addAction(
                WifiManager.NETWORK_STATE_CHANGED_ACTION
        );

        f.addAction(
                ConnectivityManager.CONNECTIVITY_ACTION
        );
        context.registerReceiver(scanReceiver,f);
    }

    public void disableNetwork(ScanResult result) {
        WifiConfiguration config = getConfiguration(result);
        if (config != null)
            wifiManager.disableNetwork(config.networkId);
    }

    public boolean connect(WifiNetwork network) {
        int netId;
        WifiConfiguration config = getConfiguration(network.scanResult);
        // With no saved configuration, an open network with key management NONE is added and
        // saved; a failed save returns false before anything is enabled.
        if (config == null) {
            config = new WifiConfiguration();

            config.SSID = "\"" + network.ssid + "\"";
            config.BSSID = network.scanResult.BSSID;
            config.status = WifiConfiguration.Status.ENABLED;

            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

            netId = wifiManager.addNetwork(config);
            boolean saved = wifiManager.saveConfiguration();

            if (!saved)
                return false;
        } else
            netId = config.networkId;

        List<WifiNetwork> reenable = new ArrayList<WifiNetwork>();
        // The auto-connect networks are collected before enableNetwork(netId, true), which
        // disables all other networks, so they can be re-enabled right after.
        ArrayList<WifiNetwork> selectedNetworks = getAutoConnectNetworks();
        boolean result;
        try {
            // The result reflects only this enable call; an error from it or from re-enabling
            // becomes false.
            result = wifiManager.enableNetwork(netId, true);
            reenableNetworks(selectedNetworks);
        } catch (Throwable t) {
            t.printStackTrace();
            result = false;
        }

        return result;
    }

    public WifiConfiguration getConfiguration(ScanResult result) {
        return findConfiguration(result, wifiManager.getConfiguredNetworks());
    }

    public void unregisterReceiver() {
        try {
            context.unregisterReceiver(scanReceiver);
        } catch (Exception bex) {
        } finally {
            // The field is cleared even if unregistering fails because the receiver was not
            // registered.
            scanReceiver = null;
        }
    }

    /**
     * Remembers a network whose connection attempt timed out; later scans leave it out of the
     * auto-connect choice.
     */
    public void addTimedOutNetwork(ScanResult result) {
        // Stored unquoted so it matches the unquoted SSIDs checked in performScan.
        timedOutNetworks.add(StringUtils.unquote(result.SSID));
    }

    public ArrayList<WifiNetwork> getScanResults() {
        // Taking the list resets the completion flag, and the list itself is returned rather than
        // a copy.
        scanDone = false;
        return scanResultList;
    }

    public boolean isScanComplete() {
        return scanDone;
    }

    public void disconnect() {
        wifiManager.disconnect();
    }

    @Override
    protected void finalize() throws Throwable {
        // A last attempt to unregister when the manager is garbage collected; errors such as an
        // already unregistered receiver are ignored.
        try {
            context.unregisterReceiver(scanReceiver);
        }
        catch (Exception bex){
        }
        super.finalize();
    }

}
