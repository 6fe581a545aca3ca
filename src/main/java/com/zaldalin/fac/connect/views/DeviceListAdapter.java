/*
 * Builds rows for the device management list from ListItem entries of three types. A device row
 * shows loginUrl as the name and redirectUrl as the timestamp, and it carries a click listener. A
 * header row shows upper-cased section text, and a progress row shows its text beside a spinner.
 */
package com.zaldalin.fac.connect.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldalin.fac.connect.models.ListItem;
import com.cablevision.optimum.hsf.R;

import app.wisp.model.LoginInfo;

import java.util.List;
import java.util.Locale;

class DeviceListAdapter extends ArrayAdapter<ListItem>
{
    /**
     * Handed to each device row's click listener so that taps reach the fragment's showModel.
     */
    final LCCDeviceManagementFragment fragment;

    public DeviceListAdapter(LCCDeviceManagementFragment f, Context context, int resource, List objects)
    {
        super(context, resource, objects);
        fragment = f;
    }

    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent)
    {
        // Stays null, and null is returned, if the item's type matches none of the three cases.
        View rowView = null;
        final ListItem listItem = getItem(position);
        // convertView is ignored, so each call inflates a new row.
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch(listItem.getType())
        {
            case DEVICE:
                // The payload is assigned straight to LoginInfo, so DEVICE items must carry a
                // LoginInfo payload.
                final LoginInfo device = listItem.getPayload();
                // Inflating with a null parent means the row layout's root layout parameters are
                // not resolved against the list.
                rowView = inflater.inflate(R.layout.device_management_row, null);
                TextView itemName = (TextView)rowView.findViewById(R.id.device_name);
                itemName.setText(device.loginUrl);
                TextView timestamp = (TextView)rowView.findViewById(R.id.device_timestamp);
                timestamp.setText(device.redirectUrl);
                rowView.setOnClickListener(new DeviceClickListener(this, device));
            break;

            case HEADER:
                rowView = inflater.inflate(R.layout.lcc_network_selection_header_row, null);
                TextView sectionHeader = (TextView)rowView.findViewById(R.id.network_selection_header_text);
                // Locale.ENGLISH keeps upper-casing independent of the device locale; for example,
                // 'i' becomes 'I' rather than a dotted capital under Turkish rules.
                sectionHeader.setText(listItem.getText().toUpperCase(Locale.ENGLISH));
            break;

            case PROGRESS:
                rowView = inflater.inflate(R.layout.lcc_network_selection_spinner_row, null);
                TextView spinnerText = (TextView)rowView.findViewById(R.id.network_selection_progress_text);
                spinnerText.setText(listItem.getText());
            break;
        }

        return rowView;
    }
}
