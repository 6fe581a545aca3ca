/*
 * Runs one logoff as a Callable: it sends the request through the owning deauthenticator, then
 * reads the response, session and error that call leaves on that shared owner.
 */
package logoff;

import app.wispr.model.WisprMessage;
import com.zaldalin.logging.facade.Logger;
import java.net.URL;
import java.util.concurrent.Callable;

class DeauthTask implements Callable<Boolean> {
    final WisprDeauthenticator owner;
    boolean success;

    private URL url;

    public DeauthTask(WisprDeauthenticator owner, URL url) {
        this.owner = owner;
        this.success = false;

        this.url = url;
    }

    public Boolean runDeauth() {
        owner.sendLogoffRequest(url,0);
        // When no response came back, the report and logging are skipped and the task returns
        // false.
        if(owner.response != null){

            WisprMessage message = owner.session.getMessage();
            if (message != null) {
                owner.response.fillReport(message);
            }

            // The owner, not this task, judges the outcome.
            success = owner.isLogoffSuccessful();
            if(success)
                Logger.getInstance(owner.context).logWisprInfo("Deauthentication Complete");
            else
                Logger.getInstance(owner.context).logWisprError("Deauthentication Failed: " + owner.error.getMessage());
        }
        return success;
    }

    @Override
    public Boolean call(){
        return runDeauth();
    }
}
