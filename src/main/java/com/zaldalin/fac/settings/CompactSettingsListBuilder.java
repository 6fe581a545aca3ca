/*
 * Builds a shorter settings list than its parent, reusing the parent's row factories and returning
 * the rows in a LinkedHashMap keyed by row id, so insertion order is display order. Shared rows
 * keep the parent's ids. The network-update row, the whole connect section, and the
 * product-information and manage-devices rows are left out, and a registration row is added.
 * Strings come from the fragment given to the constructor.
 */
package com.zaldalin.fac.settings;

import android.view.LayoutInflater;
import android.view.View;

import com.zaldalin.fac.settings.views.SettingsFragment;
import com.cablevision.optimum.hsf.R;

import java.util.LinkedHashMap;

public class CompactSettingsListBuilder extends SettingsListBuilder {
    public CompactSettingsListBuilder(SettingsFragment parentFragment) {
        super(parentFragment);
    }

    @Override
    public LinkedHashMap<Integer, View> buildRows(LayoutInflater inflater, SettingsFragment fragment) {
        // Must be set first: every create call below reads this inflater field.
        this.inflater = inflater;

        LinkedHashMap<Integer, View> rows = new LinkedHashMap<>();
        rows.put(0, createHeaderRow(this.fragment.getString(R.string.settings_header_data)));
        // Same id as in the full list, but bound to the compact action classes.
        rows.put(1, createClickableStatusRow(this.fragment.getString(R.string.settings_offline_data), this.fragment.getString(R.string.settings_offline_data_description), new CompactOfflineDataAction(this)));
        rows.put(2, createClickableRow(this.fragment.getString(R.string.settings_check_data_updates), new CompactCheckUpdatesAction(this)));
        rows.put(4, createHeaderRow(this.fragment.getString(R.string.settings_header_find)));
        rows.put(5, createClickableRow(this.fragment.getString(R.string.settings_map_type), new CompactMapTypeAction(this)));
        rows.put(6, createClickableRow(this.fragment.getString(R.string.settings_units), new CompactUnitsAction(this)));
        rows.put(7, createClickableStatusRow(this.fragment.getString(R.string.settings_clear_search_history), this.fragment.getString(R.string.settings_clear_search_history_description), new CompactClearSearchAction(this)));
        // Ids 13 and 14 stay unused here; the send-information toggle follows at 15.
        rows.put(12, createHeaderRow(this.fragment.getString(R.string.settings_header_account)));

        rows.put(15, createToggleRow(this.fragment.getString(R.string.settings_send_information), this.fragment.getString(R.string.settings_send_information_description), new SendInformationToggle(this)));
        // Id 16 equals the parent's FIRST_EXTRA_ROW_ID value.
        rows.put(16, createClickableStatusRow(this.fragment.getString(R.string.register_app_title), this.fragment.getString(R.string.register_app_text), new CompactRegisterAction(this)));
        return rows;
    }
}
