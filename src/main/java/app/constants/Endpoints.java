package app.constants;

/**
 * The one setting for the library's server addresses: the system property "connect.endpoint." + name
 * points an endpoint elsewhere (for example at a server on this machine); unset, the given address
 * stays. Names: register, status, update, devices, check, reports, logs, probe, places; and, in the
 * finder library, finder (the data server) and googleapis, which take only an origin (scheme and host).
 */
public final class Endpoints {

	private Endpoints() {
	}

	/**
	 * A property set to an empty string still replaces the given address; only an unset property
	 * keeps it.
	 */
	public static String address(String name, String given) {
		return System.getProperty("connect.endpoint." + name, given);
	}
}
