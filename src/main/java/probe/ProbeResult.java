/*
 * Holds one probe outcome, its success flag, login URL and error, read through getters.
 */
package probe;

import java.net.URL;

class ProbeResult {
    private boolean success;
    private URL loginUrl;
    private Exception error;

    final WisprProber owner;

    ProbeResult(WisprProber owner, boolean success, URL loginUrl, Exception error) {
        this.owner = owner;
        this.success = false;
        this.loginUrl = null;
        this.error = null;

        // These assignments overwrite the false/null defaults above, so the stored values are
        // exactly the arguments.
        this.success = success;
        this.loginUrl = loginUrl;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public URL getLoginUrl() {
        return loginUrl;
    }

    public Exception getError() {
        return error;
    }
}
