/*
 * Records whether an update is in progress in two places: the in-memory UpdateState singleton and
 * a persisted preference, so the flag can be read back after a restart.
 */
package app.update;

import android.content.Context;

import app.update.state.UpdateState;
import app.update.store.PlistWriter;

public class UpdateManager {
	/**
	 * The first caller's Context is kept for the life of the process. Later calls ignore their
	 * argument.
	 */
	public static synchronized UpdateManager getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateManager(context);
		}
		return instance;
	}

	public UpdateManager(Context context) {
		this.context = context;
	}

	static UpdateManager instance;
	Context context;
	
	public void setUpdateInProgress(boolean updateInProgress) {
		UpdateState.getInstance().setUpdateInProgress(updateInProgress);
		// Stored as the string "true" or "false" under "updateInProgress".
		new PlistWriter(context).putValue("" + updateInProgress, "updateInProgress");
	}
}
