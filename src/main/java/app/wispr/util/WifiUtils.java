/*
 * Queries Android system services about the current Wi-Fi link. isWifiConnected checks the active
 * network, and the SSID and BSSID getters call it first. They read WifiManager connection info
 * only while Wi-Fi is the active connected network, and otherwise return null.
 */
package app.wispr.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

/**
 * Helper methods for operations that handle WiFi.
 *
 */
public class WifiUtils
{
    public static Boolean isWifiConnected ( final Context context )
    {
        // Stays false when context is null, so a null context reads as not connected.
        Boolean isConnected = false;
        NetworkInfo ni = null;

        if ( context != null )
        {
            ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService( Context.CONNECTIVITY_SERVICE );
            ni = cm.getActiveNetworkInfo();
    
            // All three must hold: an active network exists, it is connected, and its type is
            // Wi-Fi; a connected mobile network fails the last check.
            if ( ni != null
                 && ni.isConnected()
                 && ni.getType() == ConnectivityManager.TYPE_WIFI )
                isConnected = true;
            else
            {
                Log.w( "NetworkUtils", "Not connected via wifi" );
                isConnected = false;
            }
        }

        return isConnected;
    }

    public static String getWifiSsid ( final Context context )
    {
        WifiManager wifiManager = null;
        String SSID = null;
    
        if ( context != null && isWifiConnected( context ) == true )
        {
            wifiManager = (WifiManager)context.getSystemService( Context.WIFI_SERVICE );
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Returned exactly as WifiInfo reports it, with no unquoting or trimming.
            SSID = wifiInfo.getSSID();
        }
        
        return SSID;
    }

    public static String getWifiBssid ( final Context context )
    {
        WifiManager wifiManager = null;
        String BSSID = null;
    
        if ( context != null && isWifiConnected( context ) == true )
        {
            wifiManager = (WifiManager)context.getSystemService( Context.WIFI_SERVICE );
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            BSSID = wifiInfo.getBSSID();
        }
        
        return BSSID;
    }
}
