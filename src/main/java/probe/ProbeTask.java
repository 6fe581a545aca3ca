package probe;

import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Runs one probe on the executor thread and reads the outcome from the shared prober fields.
 */
class ProbeTask implements Callable<ProbeResult> {
    final WisprProber owner;

    boolean hasLoginUrl;
    ProbeResult result;

    private URL url;

    public ProbeTask(WisprProber owner, URL url) {
        this.owner = owner;
        this.hasLoginUrl = false;
        this.result = null;

        this.url = url;
    }

    public ProbeResult runProbe() {
        owner.probe(url, 0);
        if(owner.loginUrl == null) hasLoginUrl = false;
        else hasLoginUrl = true;

        result = new ProbeResult(owner, hasLoginUrl, owner.loginUrl, owner.error);
        return result; 
    }

    @Override
    public ProbeResult call(){
        return runProbe();
    }
}
