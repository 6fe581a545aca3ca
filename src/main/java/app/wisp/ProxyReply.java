/*
 * Proxy reply that adds a next URL and a delay, which the parser defaults to 1.
 */
package app.wisp;

public class ProxyReply extends WispResponse {

	private int delay;
	private String nextUrl;

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}
}
