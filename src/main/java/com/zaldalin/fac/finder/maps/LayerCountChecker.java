/*
 * Reports whether a layer's item count inside a bounding box is over the layer's limit. It does
 * this by running a LayerCountTask on the calling thread and returning the task's overLimit flag.
 */
package com.zaldalin.fac.finder.maps;

import android.location.Location;

import com.zaldalin.fac.finder.maps.list.ListItem;

public class LayerCountChecker {	
	
	private final String queryFormat = "?layerName=%s&bllat=%f&bllon=%f&trlat=%f&trlon=%f";
	private final String totalKey = "totalInAllLayers";
	final String tag = LayerCountChecker.class.getSimpleName();
	final ListItem layer;
	
	public LayerCountChecker(ListItem layer)	{
		this.layer = layer;
	}
	
	public boolean exceedsLimit(Location boundsLower, Location boundsUpper)	{
		LayerCountTask task = new LayerCountTask(this, boundsLower, boundsUpper);
		// run() is called directly rather than on a new thread, so this call blocks until the
		// network request inside it finishes.
		task.run();
		return task.overLimit;
	}
}
