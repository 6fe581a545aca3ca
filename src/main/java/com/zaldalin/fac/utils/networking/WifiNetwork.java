/*
 * Describes one scanned Wi-Fi network: its SSID, whether a saved configuration exists for it and
 * marks it hidden, whether it is secured, whether the device is connected to it, and whether it is
 * selected. The constructor asks the WifiManager for saved networks and the current connection
 * once per instance and sets every flag there. findConfiguration matches a saved configuration to
 * the scan by SSID and then by BSSID.
 */
package com.zaldalin.fac.utils.networking;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

import com.zaldalin.fac.utils.lookup.StringUtils;

public class WifiNetwork {
    public String ssid;
    public boolean configured;
    public boolean secured;
    public boolean connected;
    public boolean hidden;
    public boolean selected;
    public ScanResult scanResult;

    Context context;

    public WifiNetwork(ScanResult scanResult, Context context, boolean selected) {
        ssid = scanResult.SSID;
        this.scanResult = scanResult;
        this.context = context;
        WifiManager wifiManager = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        WifiConfiguration configuration = findConfiguration(scanResult, wifiManager.getConfiguredNetworks());

        configured = configuration != null;

        if (configuration != null) {
            hidden = configuration.hiddenSSID;
        } else {
            hidden = false;
        }

        // getSSID may return the name wrapped in quotes, so it is unquoted before comparing with
        // the scan's SSID.
        connected = ssid.equals(StringUtils.unquote(wifiManager.getConnectionInfo().getSSID()));
        if(connected) {
            // A network id of -1 means no network is associated, so a matching name alone does not
            // count as connected.
            connected = wifiManager.getConnectionInfo().getNetworkId()!= -1;
        }

        // Open networks list none of these markers; for example "[WPA2-PSK-CCMP][ESS]" contains
        // "PSK" and counts as secured.
        secured = scanResult.capabilities.contains("WEP") || scanResult.capabilities.contains("PSK") || scanResult.capabilities.contains("EAP");


        this.selected = selected;
    }

    public WifiConfiguration findConfiguration(ScanResult scanResult, List<WifiConfiguration> configuredNetworks) {

        if (configuredNetworks != null) {

            // Quotes are removed on both sides, so a saved "\"Home\"" and a scanned "Home" compare
            // equal.
            String ssid = scanResult.SSID.replaceAll("\"", "").trim();

            String bssid = scanResult.BSSID;

            if (bssid != null) {
                bssid = bssid.replaceAll("\"", "").trim();
            }

            for (WifiConfiguration configuration : configuredNetworks) {

                String configSSID = configuration.SSID;

                if (StringUtils.isBlank(configSSID)) continue;

                configSSID = configSSID.replaceAll("\"", "").trim();

                if (!configSSID.equals(ssid)) {
                    continue;
                }
                String configBSS = configuration.BSSID;

                // Neither side names an access point, so the SSID match is enough.
                if (configBSS == null && bssid == null) {
                    return configuration;
                }

                // A configuration without a BSSID matches any access point of this SSID
                if (configBSS == null) {
                    return configuration;
                }

                // The configuration names an access point but the scan does not, so this one
                // cannot be confirmed and the search goes on.
                if (bssid == null) {
                    continue;
                }

                // BSSIDs compare case-sensitively, while the word "any" matches in any case.
                if (configBSS.equals(bssid) || configBSS.equalsIgnoreCase("any")) {
                    return configuration;
                }
            }
        }
        // The first match in list order wins; a null list or no match returns null.
        return null;
    }
}
