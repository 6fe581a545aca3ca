/*
 * Builds the rows of the network selection list from ConnectStatusItem entries, choosing among
 * five layouts by item type: header, information, loading spinner, network and Wi-Fi switch. A
 * recycled view is reused only when its tag holds an item of the same type; otherwise a new layout
 * is inflated and tagged. Network rows take their icon from the scan's signal level and security.
 * Their detail line comes from the connected, configured, selected and secured flags, the
 * fragment's connected state and whether the authenticator is busy. The switch row turns the radio
 * on or off through WifiToggleListener, which uses the fragment's wifiManager.
 */
package com.zaldalin.fac.connect.views;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.zaldalin.fac.connect.ConnectionAuthenticator;
import com.zaldalin.fac.connect.models.ConnectItemType;
import com.zaldalin.fac.connect.models.ConnectStatusItem;
import com.zaldalin.fac.utils.networking.WifiNetwork;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NetworkListAdapter extends
        ArrayAdapter<ConnectStatusItem> {
    /**
     * Read for its connected flag, activity, strings and wifiManager.
     */
    final LCCNetworkSelectionFragment fragment;

    public NetworkListAdapter(LCCNetworkSelectionFragment fragment, Context context, int textViewResourceId,
                              List objects) {
        super(context, textViewResourceId, objects);

        this.fragment = fragment;
    }

    /**
     * Turns a scan capabilities string into a display label. Any EAP form returns 802.1x at once;
     * otherwise the WPA and WPA2 labels found are joined with a slash. Example:
     * [WPA-PSK-CCMP][WPA2-PSK-CCMP] gives WPA/WPA2, and [WPA2-PSK-CCMP] gives WPA2 alone, because
     * WPA2- does not contain WPA-.
     */
    private String getSecurityLabel(String capabilities) throws Exception {
        String security = "";
        ArrayList<String> authMethods = new ArrayList<String>();

        if (capabilities.contains("WPA-EAP") || capabilities.contains("WPA2-EAP")) {
            security = "802.1x";
            return security;
        }

        if (capabilities.contains("WPA-")) {
            authMethods.add("WPA");
        }

        if (capabilities.contains("WPA2-")) {
            authMethods.add("WPA2");
        }

        for (String s : authMethods) {
            security += s + "/";
        }

        // Nothing matched, for example a WEP-only or open string; the exception makes the callers
        // fall back to wording that names no security.
        if (security.equals("")) {
            throw new Exception("No Capabilities Found");
        }

        // Drops the trailing slash, so WPA/WPA2/ becomes WPA/WPA2.
        security = security.substring(0, security.length() - 1);

        return security;
    }

    /**
     * Maps the scan's RSSI in dBm to one of four strength drawables, choosing the locked set when
     * the network is secured. The bands are below -80 for 01, -80 to -71 for 02, -70 to -51 for
     * 03, and -50 or above for 04. Example: level -75 on a secured network gives
     * signal_strength_locked02.
     */
    public int getSignalIcon(WifiNetwork wifiScan) {
        ScanResult scanResult = wifiScan.scanResult;
        boolean lockedSecond = wifiScan.secured;
        int signalStrength = 0;
        if (scanResult.level < -80) {
            if (lockedSecond)
            signalStrength = R.drawable.signal_strength_locked01;
            else
            signalStrength = R.drawable.signal_strength01;
        } else if (scanResult.level < -70) {
            if (lockedSecond)
            signalStrength = R.drawable.signal_strength_locked02;
            else
            signalStrength = R.drawable.signal_strength02;
        } else if (scanResult.level < -50) {
            if (lockedSecond)
            signalStrength = R.drawable.signal_strength_locked03;
            else
            signalStrength = R.drawable.signal_strength03;
        } else {
            if (lockedSecond)
            signalStrength = R.drawable.signal_strength_locked04;
            else
            signalStrength = R.drawable.signal_strength04;
        }
        return signalStrength;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Set when the recycled row cannot serve this item's type.
        boolean createView = false;
        View rowView = convertView;
        ConnectStatusItem csi = this.getItem(position);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each case reuses convertView only when its tag is a ConnectStatusItem of the same type.
        // A null convertView, a null tag or a String tag left by the network case makes the cast
        // or call throw, and the catch turns that into a fresh inflate.
        switch (csi.getType()) {
            case HEADER:
                try {
                    if (((ConnectStatusItem) rowView.getTag()).getType() != ConnectItemType.HEADER)
                        createView = true;
                } catch (Exception e) {
                    createView = true;
                }

                if (createView) {
                    rowView = inflater.inflate(R.layout.lcc_network_selection_header_row, null);
                    // The tag records the type this row was built for and is what the reuse check
                    // reads.
                    rowView.setTag(csi);
                }
                TextView headerText = (TextView) rowView.findViewById(R.id.network_selection_header_text);

                String header = csi.getText();
                // A fixed English locale keeps the upper-casing independent of the device
                // language.
                header = header.toUpperCase(Locale.ENGLISH);
                headerText.setText(header);
                break;

            case INFORMATION:
                try {
                    if (((ConnectStatusItem) rowView.getTag()).getType() != ConnectItemType.INFORMATION)
                        createView = true;
                } catch (Exception e) {
                    createView = true;
                }
                if (createView) {
                    rowView = inflater.inflate(R.layout.lcc_network_selection_information_row, null);
                    rowView.setTag(csi);
                }
                TextView infoText = (TextView) rowView.findViewById(R.id.network_selection_information_text);
                infoText.setText(csi.getText());
                break;

            case LOADINGSPINNER:
                try {
                    if (((ConnectStatusItem) rowView.getTag()).getType() != ConnectItemType.LOADINGSPINNER)
                        createView = true;
                } catch (Exception e) {
                    createView = true;
                }
                if (createView) {
                    rowView = inflater.inflate(R.layout.lcc_network_selection_spinner_row, null);
                    rowView.setTag(csi);
                }

                TextView tv = (TextView) rowView.findViewById(R.id.network_selection_progress_text);
                tv.setText(csi.getText());
                break;

            // The network row is filled in full on every call, so a reused row keeps no detail
            // text or icon state from its previous network.
            case NETWORK:
                try {
                    if (((ConnectStatusItem) rowView.getTag()).getType() != ConnectItemType.NETWORK)
                        createView = true;
                } catch (Exception e) {
                    createView = true;
                }
                if (createView) {
                    rowView = inflater.inflate(R.layout.lcc_network_selection_ssid_row, null);
                    rowView.setTag(csi);
                }
                WifiNetwork network = csi.getNetworkInfo();
                String ssid = network.ssid;
                ssid = StringUtils.unquote(ssid);
                TextView networkText = (TextView) rowView.findViewById(R.id.network_selection_ssid_text);
                networkText.setText(ssid);
                // The marker icon shows only on the selected network; INVISIBLE keeps its space so
                // the SSID text stays aligned.
                rowView.findViewById(R.id.network_icon).setVisibility(
                        network.selected ? View.VISIBLE : View.INVISIBLE);

                ImageView network_signal = (ImageView) rowView.findViewById(R.id.network_signal);
                network_signal.setImageResource(getSignalIcon(network));

                // For a connected, configured network, the detail line depends on the fragment's
                // state. If the fragment is connected, it reads connecting while the authenticator
                // is busy and connected afterwards. Otherwise the selected row reads connecting or
                // tap to connect, and other rows read associated.
                if (network.connected && network.configured) {//connected
                    rowView.findViewById(R.id.network_selection_ssid_detail_text).setVisibility(View.VISIBLE);
                    if (fragment.connected) {
                        if (ConnectionAuthenticator.getInstance(fragment.getActivity()).isAuthenticating())
                            ((TextView) rowView.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.connect_connecting);
                        else
                            ((TextView) rowView.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.connected);
                    }
                    else {
                        if (network.selected) {//associated
                            if (ConnectionAuthenticator.getInstance(fragment.getActivity()).isAuthenticating()) {
                                // A String tag replaces the item here, so when this view is next
                                // recycled the cast in the reuse check fails and a new row is
                                // inflated. tapToConnect is set only while no authentication is in
                                // progress.
                                rowView.setTag("");
                                ((TextView) rowView.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.connect_connecting);
                            } else {
                                rowView.setTag("tapToConnect");
                                ((TextView) rowView.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.associated_tap_to_connect);
                            }
                        }
                        else { //connected, but not associated
                            ((TextView) rowView.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.associated);
                        }
                    }
                } else {
                    // For a network that is not connected, a saved network always shows a detail
                    // line, naming its security when it is secured. An unsaved open network hides
                    // the line, and so does an unsaved secured network when no WPA label can be
                    // built.
                    if (network.configured) {
                        if (network.secured) {
                            rowView.findViewById(R.id.network_selection_ssid_detail_text).setVisibility(View.VISIBLE);
                            // If getSecurityLabel throws, the row still reads as saved, just
                            // without naming the security.
                            try {
                                ((TextView) rowView.findViewById(R.id.network_selection_ssid_detail_text)).setText(fragment.getString(R.string.network_is_saved_and_secured_with, getSecurityLabel(network.scanResult.capabilities)));
                            } catch (Exception e) {
                                ((TextView) rowView.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.network_is_saved);
                            }
                        } else {
                            rowView.findViewById(R.id.network_selection_ssid_detail_text).setVisibility(View.VISIBLE);
                            ((TextView) rowView.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.network_is_saved);
                        }
                    } else {
                        if (network.secured) {
                            //secured, but not connected
                            rowView.findViewById(R.id.network_selection_ssid_detail_text).setVisibility(View.VISIBLE);
                            // Unlike the saved case, a secured network with no label gets no
                            // detail line at all.
                            try {
                                ((TextView) rowView.findViewById(R.id.network_selection_ssid_detail_text)).setText(fragment.getString(R.string.network_is_secured_with, getSecurityLabel(network.scanResult.capabilities)));
                            } catch (Exception e) {
                                rowView.findViewById(R.id.network_selection_ssid_detail_text).setVisibility(View.GONE);
                            }
                        } else {
                            rowView.findViewById(R.id.network_selection_ssid_detail_text).setVisibility(View.GONE);
                        }
                    }
                }
                // Hides any spinner that AssociatingStateRunnable may have shown on this view
                // before it was recycled.
                rowView.findViewById(R.id.network_associating_progress).setVisibility(View.INVISIBLE);
                break;
            // Wi-Fi switch row: its label and switch both follow the item's enabled flag.
            case WIFISWITCH:
                try {
                    if (((ConnectStatusItem) rowView.getTag()).getType() != ConnectItemType.WIFISWITCH)
                        createView = true;
                } catch (Exception e) {
                    createView = true;
                }
                if (createView) {
                    rowView = inflater.inflate(R.layout.lcc_network_selection_wifi_enabled_row, null);
                    rowView.setTag(csi);
                }
                boolean isEnabled = csi.isEnabled();
                TextView wifiLabel = (TextView) rowView.findViewById(R.id.network_selection_wifi_enable_text);
                // On a newly inflated row no listener is attached yet when setChecked runs, so
                // filling the row does not call setWifiEnabled.
                wifiLabel.setText(isEnabled ? fragment.getString(R.string.wi_fi_enabled) : fragment.getString(R.string.wi_fi_disabled));
                ((Switch) rowView.findViewById(R.id.network_selection_toggle)).setChecked(isEnabled);
                ((Switch) rowView.findViewById(R.id.network_selection_toggle)).setOnCheckedChangeListener(new WifiToggleListener(this));
                break;
            // Any other item type yields null instead of a row.
            default:
                rowView = null;
        }
        return rowView;
    }
}
