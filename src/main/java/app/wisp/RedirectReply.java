/*
 * Redirect reply that holds the access procedure, access location, location name, login URL and
 * abort-login URL as raw tag text. The parser sets any missing tag to null and fills the shared
 * numeric fields after these.
 */
package app.wisp;

public class RedirectReply extends WispResponse {

	private String accessProcedure;
	private String accessLocation;
	private String locationName;
	private String loginUrl;
	private String abortLoginUrl;

	public void setAccessProcedure(String accessProcedure) {
		this.accessProcedure = accessProcedure;
	}

	public void setAccessLocation(String accessLocation) {
		this.accessLocation = accessLocation;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public void setAbortLoginUrl(String abortLoginUrl) {
		this.abortLoginUrl = abortLoginUrl;
	}
}
