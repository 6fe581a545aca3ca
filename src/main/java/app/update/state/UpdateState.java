/*
 * Holds a process-wide update-in-progress flag in a lazily created singleton. The flag is kept
 * only in memory.
 */
package app.update.state;

public class UpdateState {
	static UpdateState instance;

	public static synchronized UpdateState getInstance() {
		if (instance == null) {
			instance = new UpdateState();
		}
		return instance;
	}

	boolean updateInProgress;

	public void setUpdateInProgress(boolean updateInProgress) {
		this.updateInProgress = updateInProgress;
	}
}
