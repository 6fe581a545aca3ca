/*
 * Relays a probe's outcome to an optional error callback, passing success and the exception but
 * dropping the login URL. When the callback is null, the result is ignored.
 */
package wispr;

import app.wispr.model.ErrorCallback;
import probe.ProbeCallback;

import java.net.URL;

class ProbeListener implements ProbeCallback {
	final WisprManager manager;
	final ErrorCallback callback;

	ProbeListener(WisprManager manager, ErrorCallback callback) {
		this.manager=manager;
		this.callback=callback;
	}

	@Override
	public void onProbeComplete(boolean success, URL loginUrl, Exception exception) {
		
		if(callback!=null){
			if (success) {
				callback.onComplete(true, exception);
			} else {
				callback.onComplete(false, exception);
			}
		}
	}
}
