/*
 * Phases of the network selection screen's Wi-Fi handling: searching, showing results, no results,
 * Wi-Fi disabled and associating.
 */
package com.zaldalin.fac.connect.views;

public enum WifiScanState {
    WSSEARCHING, WSDISPLAYRESULTS, WSNORESULTS, WSDISABLED, WSASSOCIATING
}
