package com.zaldalin.fac.finder.details;

/**
 * Whether the details map is shown expanded; kept across details screens of the process.
 */
public class DetailsMapState {

	/**
	 * Kept in a static for as long as the process lives, and lost when the process ends.
	 */
	private static DetailsMapState instance = null;
	private boolean expanded = false;

	private DetailsMapState() {
	}

	public static DetailsMapState getInstance() {
		if (instance == null) {
			instance = new DetailsMapState();
		}
		return instance;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
