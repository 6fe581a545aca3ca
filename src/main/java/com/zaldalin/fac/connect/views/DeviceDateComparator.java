/*
 * Orders LoginInfo devices for the device list. A device with success set comes first; otherwise,
 * the timestamp parsed from redirectUrl puts the newest first.
 */
package com.zaldalin.fac.connect.views;

import android.net.ParseException;

import app.wisp.model.LoginInfo;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class DeviceDateComparator implements Comparator
{
    final LCCDeviceManagementFragment fragment;

    public DeviceDateComparator(LCCDeviceManagementFragment f)
    {
        fragment = f;
    }

    public int compareDevices(LoginInfo lhs, LoginInfo rhs)
    {
        // A device with success set comes first; if both have it, the dates decide.
        if(lhs.success && !rhs.success) return -1;
        if(rhs.success && !lhs.success) return 1;
        try
        {
            // Pattern is year-month-day, then hour as kk (1 to 24), minutes and seconds. A new
            // formatter is built for each comparison, so no formatter state is shared between
            // calls.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.UK);
            Date lhsDate = null;
            try
            {
                lhsDate = sdf.parse(lhs.redirectUrl);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            Date rhsDate = null;
            try
            {
                rhsDate = sdf.parse(rhs.redirectUrl);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            // If either date is missing, lhs is placed first.
            if(lhsDate == null || rhsDate == null) return -1;
            // Equal dates compare as equal.
            return rhsDate.compareTo(lhsDate);
        }
        catch(Exception e)
        {
            // A redirectUrl that does not match the pattern makes parse throw a checked
            // java.text.ParseException, which lands here and yields -1.
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        // Raw Comparator: any element that is not a LoginInfo throws ClassCastException at this
        // cast.
        return compareDevices((LoginInfo)lhs, (LoginInfo)rhs);
    }
}
