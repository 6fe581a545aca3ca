/*
 * Callback interface whose single method receives a DownloadPhase value.
 */
package app.wisp.model;

public interface ResultListener {

	public void onResult(DownloadPhase phase);

}
