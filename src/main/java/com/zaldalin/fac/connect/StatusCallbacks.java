/*
 * Receives progress text and the final success, failure or skipped outcome of a DataUpdateTask.
 */
package com.zaldalin.fac.connect;

public interface StatusCallbacks {
	public void showMessage(String status);

	public void onSuccess();

	public void onFailure();
	
	public void onSkipped();

}
