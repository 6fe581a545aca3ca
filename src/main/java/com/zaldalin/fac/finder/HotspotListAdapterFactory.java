/*
 * Single place where hotspot list adapters are created. It always builds a
 * DefaultHotspotListAdapter from the given context, row layout, hotspot list and owning fragment.
 */
package com.zaldalin.fac.finder;

import android.content.Context;

import com.zaldalin.fac.finder.views.BaseListFragment;
import com.zaldalin.fac.finder.views.DefaultHotspotListAdapter;
import com.zaldalin.fac.finder.views.HotspotListAdapter;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import java.util.ArrayList;

public class HotspotListAdapterFactory {
    public static HotspotListAdapter createAdapter(Context context, int resourceId, ArrayList<HSFHotspot> hotspots, BaseListFragment fragment) {
        return new DefaultHotspotListAdapter(context, resourceId, hotspots, fragment);
    }
}
