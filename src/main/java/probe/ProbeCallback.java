/*
 * Reports a finished probe's success, login URL and any error.
 */
package probe;

import java.net.URL;

public interface ProbeCallback {
    void onProbeComplete(boolean success, URL loginUrl, Exception error);
}
