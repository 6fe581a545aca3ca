package com.zaldalin.fac.utils.networking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import app.wisp.model.ConnectionState2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubs.connect.CaptivePortalGateway;

/**
 * The connection check tells online from offline and from a captive portal, against a stand-in
 * gateway; each result is broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionCheckTest {

    final CaptivePortalGateway gateway = new CaptivePortalGateway();
    /**
     * Incremented on the main looper; awaitResult compares it with the count taken before a check.
     */
    int broadcasts;

    /** Counts each status broadcast. */
    @Before
    public void countBroadcasts() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts++;
            }
        }, new IntentFilter("connection_status_update"));
    }

    @After
    public void stop() {
        gateway.stop();
        System.clearProperty("connect.endpoint.check");
        // the next test starts from its own first use
        ReflectionHelpers.setStaticField(AsyncConnectionCheck.class, "instance", null);
    }

    /** Waits for the next status broadcast and returns the state it announces. */
    ConnectionState2 awaitResult(AsyncConnectionCheck check, int before) throws InterruptedException {
        // Up to 250 rounds of 20 ms (about 5 s); the looper run delivers broadcasts posted to the
        // main thread.
        for (int i = 0; i < 250 && broadcasts == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one broadcast per check; a second one fails here as well.
        assertEquals(before + 1, broadcasts);
        return check.getState();
    }

    ConnectionState2 check(AsyncConnectionCheck check) throws InterruptedException {
        // Counted before startCheck so a fast result is not missed.
        int before = broadcasts;
        check.startCheck();
        return awaitResult(check, before);
    }

    @Test
    public void onlineCaptivePortalAndOffline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // before a login every address lands on the gateway's portal page
        System.setProperty("connect.endpoint.check", gateway.url("/probe"));
        // the first use starts a check
        AsyncConnectionCheck check = AsyncConnectionCheck.getInstance(context);
        // getInstance starts a check by itself, hence waiting from zero without startCheck.
        assertEquals(ConnectionState2.CSCaptivePortal, awaitResult(check, 0));

        // the check page without the marker: not online
        System.setProperty("connect.endpoint.check", gateway.url("/check"));
        assertEquals(ConnectionState2.CSDisconnected, check(check));

        // With a session the check page carries the marker and the state turns connected.
        gateway.openSession();
        assertEquals(ConnectionState2.CSConnected, check(check));
    }

    @Test
    public void aCheckRunsWhenTheNetworkComesBackAfterStartingOffline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, announced as a sticky broadcast so a receiver registered later still
        // gets it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        System.setProperty("connect.endpoint.check", gateway.url("/check"));
        AsyncConnectionCheck check = AsyncConnectionCheck.getInstance(context);
        // The first-use check must finish first, or its broadcast would count against the steps
        // below.
        awaitResult(check, 0);
        // registered while offline; Android hands the sticky broadcast over after registerReceiver
        // returns (Robolectric inside it), so it comes once more here
        check.register();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConnectionState2.CSDisconnected, check.getState());

        gateway.openSession();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Counted before the broadcast, since the check it triggers may finish quickly.
        int before = broadcasts;
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(ConnectionState2.CSConnected, awaitResult(check, before));
    }
}
