/*
 * Turns a Wi-Fi scan state, plus a list of scanned networks, into the ordered ConnectStatusItem
 * rows of a connect screen. create() binds a Context that is used only to look up strings.
 * buildList picks one of four private builders by WifiScanState. Every list begins with a header
 * and a Wi-Fi switch row, and the switch is off only in the disabled list.
 */
package com.zaldalin.fac.connect;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.zaldalin.fac.connect.models.ConnectItemType;
import com.zaldalin.fac.connect.models.ConnectStatusItem;
import com.zaldalin.fac.connect.views.WifiScanState;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.fac.utils.networking.WifiNetwork;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

public class NetworkListBuilder
{
    private Context context;

    private NetworkListBuilder(Context context)
    {
        this.context = context;
    }

    public static NetworkListBuilder create(Context context)
    {
        return new NetworkListBuilder(context);
    }

    /**
     * Header, switch on, then one information row saying no networks are visible.
     */
    private ArrayList<ConnectStatusItem> buildNoResultsList()
    {
        ArrayList<ConnectStatusItem> items = new ArrayList<ConnectStatusItem>();
        items.add(new ConnectStatusItem(ConnectItemType.HEADER, this.context.getString(R.string.net_select_wi_fi_state)));
        items.add(new ConnectStatusItem(ConnectItemType.WIFISWITCH, true));
        items.add(new ConnectStatusItem(ConnectItemType.INFORMATION, this.context.getString(R.string.lcc_no_visible_networks)));
        return items;
    }

    /**
     * Rows follow the order of the input list. A null list is treated as empty, which leaves only
     * the header and the switch.
     */
    private ArrayList<ConnectStatusItem> buildResultsList(ArrayList<WifiNetwork> networks, WifiManager wifiManager)
    {
        ArrayList<ConnectStatusItem> items = new ArrayList<ConnectStatusItem>();
        items.add(new ConnectStatusItem(ConnectItemType.HEADER, this.context.getString(R.string.net_select_wi_fi_state)));
        items.add(new ConnectStatusItem(ConnectItemType.WIFISWITCH, Boolean.valueOf(true)));

        if (networks == null)
            networks = new ArrayList<WifiNetwork>();

        // Makes sure the "other networks" header is added once, just before the first network that
        // is not the current one.
        boolean otherHeaderAdded = false;

        for (int index = 0; index < networks.size(); index++) {
            // Connection info is read again for each network. A blank SSID leaves the flag false,
            // so no row can be marked current.
            String connectedSsid = wifiManager.getConnectionInfo().getSSID();
            boolean currentNetworkFlag = false;

            if (StringUtils.isBlank(connectedSsid) == false) {
                try {
                    // Substring test: the connected SSID only has to contain the unquoted scanned
                    // name. An exception here is printed and leaves the flag false.
                    currentNetworkFlag = connectedSsid.contains(StringUtils.unquote(networks.get(index).ssid));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A row counts as current only when the network is flagged connected, the connection
            // has a network id other than -1, and the SSID matches. Each match adds its own
            // header, placed wherever that network falls in the list.
            if (networks.get(index).connected && (wifiManager.getConnectionInfo().getNetworkId() != -1) && currentNetworkFlag) {
                items.add(new ConnectStatusItem(ConnectItemType.HEADER, this.context.getString(R.string.network_selection_current_network)));
                items.add(new ConnectStatusItem(ConnectItemType.NETWORK, networks.get(index)));
            } else {
                if (!otherHeaderAdded) {
                    items.add(new ConnectStatusItem(ConnectItemType.HEADER, this.context.getString(R.string.network_selection_other_networks)));
                    otherHeaderAdded = true;
                }

                items.add(new ConnectStatusItem(ConnectItemType.NETWORK, networks.get(index)));
            }
        }

        return items;
    }

    /**
     * Wi-Fi off: the switch row is false and a note says Wi-Fi is needed to connect.
     */
    private ArrayList<ConnectStatusItem> buildDisabledList()
    {
        ArrayList<ConnectStatusItem> items = new ArrayList<ConnectStatusItem>();
        items.add(new ConnectStatusItem(ConnectItemType.HEADER, this.context.getString(R.string.net_select_wi_fi_state)));
        items.add(new ConnectStatusItem(ConnectItemType.WIFISWITCH, Boolean.valueOf(false)));
        items.add(new ConnectStatusItem(ConnectItemType.INFORMATION, this.context.getString(R.string.lcc_wifi_required_for_connection_note)));
        return items;
    }

    /**
     * Scan in progress: the switch is on and a loading spinner row carries the scanning message.
     */
    private ArrayList<ConnectStatusItem> buildSearchingList()
    {
        ArrayList<ConnectStatusItem> items = new ArrayList<ConnectStatusItem>();
        items.add(new ConnectStatusItem(ConnectItemType.HEADER, this.context.getString(R.string.net_select_wi_fi_state)));
        items.add(new ConnectStatusItem(ConnectItemType.WIFISWITCH, Boolean.valueOf(true)));
        items.add(new ConnectStatusItem(ConnectItemType.LOADINGSPINNER, this.context.getString(R.string.network_selection_scanning_for_visible_networks)));
        return items;
    }

    /**
     * WSASSOCIATING reuses the results layout, so networks stay listed while one associates. A
     * state with no case returns null.
     */
    public ArrayList<ConnectStatusItem> buildList(WifiScanState wifiScanState, ArrayList<WifiNetwork> networks, WifiManager wifiManager)
    {
        ArrayList<ConnectStatusItem> finalList = null;

        switch (wifiScanState) {
            case WSNORESULTS:
                finalList = buildNoResultsList();
                break;
            case WSDISPLAYRESULTS:
                finalList = buildResultsList(networks, wifiManager);
                break;
            case WSDISABLED:
                finalList = buildDisabledList();
                break;
            case WSSEARCHING:
                finalList = buildSearchingList();
                break;
            case WSASSOCIATING:
                finalList = buildResultsList(networks, wifiManager);
                break;
        }
        return finalList;
    }
}
