/*
 * Turns a list state and device logins into rows for the device management list. buildItems shows
 * a single progress row while loading, for states without their own case, or when no device list
 * is given. Otherwise it returns header and device rows from buildDeviceItems.
 */
package com.zaldalin.fac.connect;

import android.content.Context;

import app.wisp.model.LoginInfo;
import com.zaldalin.fac.connect.models.ListItem;
import com.zaldalin.fac.connect.models.ListItemType;
import com.zaldalin.fac.connect.views.DeviceListState;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

public class DeviceListBuilder {
    Context context;

    private DeviceListBuilder(Context context) {
        this.context = context;
    }

    public static DeviceListBuilder create(Context context) {
        DeviceListBuilder builder = new DeviceListBuilder(context);

        return builder;
    }

    private ArrayList<ListItem> buildLoadingItems() {
        ArrayList<ListItem> items = new ArrayList<>();
        items.add(new ListItem(ListItemType.PROGRESS, context.getString(R.string.device_management_retrieving_devices)));

        return items;
    }

    /**
     * Two passes keep successful entries ahead of the rest. Each successful entry gets its own
     * current-device header, while the other entries share one header added before the first of
     * them. Example: [A failed, B succeeded, C failed] gives current header, B, other header, A,
     * C. An empty list gives no rows.
     */
    private ArrayList<ListItem> buildDeviceItems(ArrayList<LoginInfo> devices) {
        ArrayList<ListItem> items = new ArrayList<>();

        for (LoginInfo device : devices) {
            if (device.success) {
                items.add(new ListItem(ListItemType.HEADER, context.getString(R.string.device_management_current_device)));
                items.add(new ListItem(ListItemType.DEVICE, device));
            }
        }

        boolean hasLabelForOtherDevices = false;

        for (LoginInfo device : devices) {
            if (!device.success) {
                if (!hasLabelForOtherDevices) {
                    items.add(new ListItem(ListItemType.HEADER, context.getString(R.string.device_management_other_devices)));
                    hasLabelForOtherDevices = true;
                }
                items.add(new ListItem(ListItemType.DEVICE, device));
            }
        }

        return items;
    }

    public ArrayList<ListItem> buildItems(DeviceListState state, ArrayList<LoginInfo> devices) {
        ArrayList<ListItem> items;
        switch (state) {
            case LOADING:
                items = buildLoadingItems();
                break;
            case DISPLAY_DEVICES:
                // A missing list falls back to the progress row instead of an empty list.
                if (devices != null) {
                    items = buildDeviceItems(devices);
                } else {
                    items = buildLoadingItems();
                }
                break;
            default:
                items = buildLoadingItems();
                break;
        }

        return items;
    }
}
