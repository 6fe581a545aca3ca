/*
 * Callback for being told that the dataset list has changed.
 */
package com.zaldalin.fac.settings.datasets.views;

public interface Refreshable {

	public void onDatasetsChanged();
	
}
