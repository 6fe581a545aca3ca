/*
 * Display modes passed to populateModels: a loading placeholder or the list of devices.
 */
package com.zaldalin.fac.connect.views;

public enum DeviceListState
{
    LOADING,
    DISPLAY_DEVICES
}
