/*
 * Mutable public record of an active flag and three counters, all starting at false or zero.
 */
package app.wisp.model;

public class ConnectionState {
	public boolean active;
	public int timeout;
	public int retryCount;
	public int lastError;

	public ConnectionState() {
		this.active = false;
		this.timeout = 0;
		this.retryCount = 0;
		this.lastError = 0;
	}
}
