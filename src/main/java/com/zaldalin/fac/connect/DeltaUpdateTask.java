/*
 * Runs one delta update on its own thread. It exits at once unless the given state is CSConnected.
 * Otherwise it marks the checker busy and asks the library for a delta update; when the result is
 * active, it records analytics and the last-update marker, then clears the busy flag.
 */
package com.zaldalin.fac.connect;

import android.content.Context;

import app.wisp.model.AuthenticationException;
import app.wisp.model.ConnectionException;
import app.wisp.model.ConnectionState2;
import app.wisp.model.NotAuthorisedException;
import app.wisp.model.NotRegisteredException;
import app.wisp.model.ProtocolException;
import app.wisp.model.UpdateType;
import app.wisp.model.WisprLibrary;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;

class DeltaUpdateTask implements Runnable {
    final DeltaUpdateChecker owner;
    final ConnectionState2 state;
    final WisprLibrary client;
    final Context context;

    DeltaUpdateTask(final DeltaUpdateChecker owner, final ConnectionState2 state, final WisprLibrary client, final Context context) {
        this.owner = owner;
        this.state = state;
        this.client = client;
        this.context = context;
    }

    @Override
    public void run() {
        // Returning here leaves inProgress untouched, so a non-connected state does not block a
        // later check.
        if (state != ConnectionState2.CSConnected) {
            return;
        }

        owner.inProgress = true;

        try {
            if (client.updateData(UpdateType.DUDelta, new DeltaProgressListener(this)).active) {
                AnalyticsLogger.getInstance(context).trackNetworkUpdate(false);
                DeltaUpdateChecker.clearLastCheck(context);
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (AuthenticationException e) {
            e.printStackTrace();
        } catch (NotRegisteredException e) {
            e.printStackTrace();
        } catch (NotAuthorisedException e) {
            e.printStackTrace();
        } catch (ConnectionException e) {
            e.printStackTrace();
        }

        // This line is reached after success or after any of the caught exceptions.
        owner.inProgress = false;
    }
}
