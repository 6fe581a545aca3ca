/*
 * Builds the full settings screen as views. buildRows inflates each row through the create methods
 * and returns them in a LinkedHashMap whose keys are row ids and whose insertion order is display
 * order. Each clickable row wraps a Runnable action in a click listener, and each toggle row wraps
 * a SettingsCommand. Every action reaches back through the fragment field to open dialogs or
 * change settings. Subclasses override buildRows to choose a different set of rows while reusing
 * the create methods, which need the inflater set first.
 */
package com.zaldalin.fac.settings;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaldalin.fac.settings.views.SettingsFragment;
import com.cablevision.optimum.hsf.R;

import java.util.LinkedHashMap;
import java.util.Locale;

public class SettingsListBuilder {
    /**
     * Ids above the 0 to 15 range that buildRows fills; the compact subclass uses 16 for its
     * registration row.
     */
    public static int FIRST_EXTRA_ROW_ID = 16;
    public static int SECOND_EXTRA_ROW_ID = 17;
    public static int THIRD_EXTRA_ROW_ID = 18;
    public static int FOURTH_EXTRA_ROW_ID = 19;
    /**
     * Action and command classes read this field directly to call back into the screen.
     */
    protected SettingsFragment fragment;
    /**
     * Null until buildRows assigns it; each create method dereferences it.
     */
    LayoutInflater inflater;

    public SettingsListBuilder(SettingsFragment parentFragment) {
        fragment = parentFragment;
    }

    protected View createHeaderRow(String headerText) {
        // With a null root, the layout root's layout parameters are not applied until the view is
        // added to a parent.
        View result = inflater.inflate(R.layout.base_settings_view_header_row, null);

        TextView tv = (TextView) result.findViewById(R.id.base_header_row_text);
        // A fixed locale keeps the casing independent of the device language; a Turkish default
        // locale, for example, would map i to a dotted capital.
        tv.setText(headerText.toUpperCase(Locale.UK));

        return result;
    }

    protected View createClickableRow(String rowText, Runnable command) {
        View result = inflater.inflate(R.layout.base_settings_clickable_child_row, null);

        TextView tv = (TextView) result.findViewById(R.id.settings_row_text);
        tv.setText(rowText);

        // Each click runs the command directly; RunnableClickListener adds no state of its own.
        result.setOnClickListener(new RunnableClickListener(this, command));

        return result;
    }

    @SuppressLint("NewApi")
    protected View createToggleRow(String rowText, String rowDescription, SettingsCommand command) {
        View result = inflater.inflate(R.layout.base_settings_toggle_child_row, null);

        TextView tv = (TextView) result.findViewById(R.id.settings_row_text);
        tv.setText(rowText);

        TextView tvSt = (TextView) result.findViewById(R.id.settings_row_description);
        tvSt.setText(rowDescription);
        // Setting visibility here makes the description appear, whatever the layout's own default
        // is.
        result.findViewById(R.id.settings_row_description).setVisibility(View.VISIBLE);

        // The listener finds R.id.settings_row_checkbox inside this row and casts it to CheckBox,
        // so the toggle layout must contain one.
        result.setOnClickListener(new ToggleRowClickListener(this, command));

        return result;
    }

    protected View createClickableStatusRow(String rowText, String statusText, Runnable command) {
        View result = inflater.inflate(R.layout.base_settings_clickable_child_row, null);

        TextView tv = (TextView) result.findViewById(R.id.settings_row_text);
        tv.setText(rowText);

        // Uses the same layout as createClickableRow; the only difference is the status text made
        // visible here.
        TextView tvSt = (TextView) result.findViewById(R.id.settings_row_status);
        tvSt.setText(statusText);
        result.findViewById(R.id.settings_row_status).setVisibility(View.VISIBLE);


        // StatusRowClickListener also just runs the command on each click.
        result.setOnClickListener(new StatusRowClickListener(this, command));

        return result;
    }


    public LinkedHashMap<Integer, View> buildRows(LayoutInflater inflater, SettingsFragment fragment) {
        // Must come first: every create call below reads this field.
        this.inflater = inflater;
        LinkedHashMap<Integer, View> rows = new LinkedHashMap<>();
        // Headers at 0, 4, 8 and 12 open the data, find, connect and account sections.
        rows.put(0, createHeaderRow(this.fragment.getString(R.string.settings_header_data)));
        rows.put(1, createClickableStatusRow(this.fragment.getString(R.string.settings_offline_data), this.fragment.getString(R.string.settings_offline_data_description), new OfflineDataAction(this)));
        rows.put(2, createClickableRow(this.fragment.getString(R.string.settings_check_data_updates), new CheckDataUpdatesAction(this)));
        rows.put(3, createClickableRow(this.fragment.getString(R.string.settings_update_network_data), new UpdateNetworkDataAction(this)));
        rows.put(4, createHeaderRow(this.fragment.getString(R.string.settings_header_find)));
        rows.put(5, createClickableRow(this.fragment.getString(R.string.settings_map_type), new MapTypeAction(this)));
        rows.put(6, createClickableRow(this.fragment.getString(R.string.settings_units), new UnitsAction(this)));
        rows.put(7, createClickableStatusRow(this.fragment.getString(R.string.settings_clear_search_history), this.fragment.getString(R.string.settings_clear_search_history_description), new ClearSearchHistoryAction(this)));
        rows.put(8, createHeaderRow(this.fragment.getString(R.string.settings_header_connect)));
        rows.put(9, createToggleRow(this.fragment.getString(R.string.settings_auto_connect), this.fragment.getString(R.string.settings_auto_connect_description), new AutoConnectToggle(this)));
        rows.put(10, createToggleRow(this.fragment.getString(R.string.settings_connect_notifications), this.fragment.getString(R.string.settings_connect_notifications_description), new ConnectNotificationsToggle(this)));
        rows.put(11, createClickableRow(this.fragment.getString(R.string.settings_connect_status_icon), new ConnectStatusIconAction(this)));
        rows.put(12, createHeaderRow(this.fragment.getString(R.string.settings_header_account)));
        rows.put(13, createClickableStatusRow(this.fragment.getString(R.string.settings_product_information), this.fragment.getString(R.string.settings_product_information_description), new ProductInformationAction(this)));
        rows.put(14, createClickableStatusRow(this.fragment.getString(R.string.settings_manage_devices), this.fragment.getString(R.string.settings_manage_devices_description), new ManageDevicesAction(this)));
        rows.put(15, createToggleRow(this.fragment.getString(R.string.settings_send_information), this.fragment.getString(R.string.settings_send_information_description), new SendInformationToggle(this)));

        return rows;
    }


}
