/*
 * Tests the launch path through App and SplashScreen: each test builds a splash with some intent,
 * waits for the screen it starts and checks the target class and extras. Before each test the
 * connection check points at a local gateway and the settings are set past the what's-new and
 * anonymous-usage prompts; after each, the gateway is stopped and the property cleared. The last
 * test calls LaunchRunnable directly on one splash to cover each route by action and scheme.
 */
package com.zaldalin.fac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zaldalin.fac.connect.ConnectActions;
import com.zaldalin.fac.finder.views.FinderFragment;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubs.connect.CaptivePortalGateway;

/**
 * Launch: App -> SplashScreen -> main screen, and the routes the splash picks by action and scheme.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * JUnit makes a new instance per test method, so each test gets its own gateway.
     */
    final CaptivePortalGateway gateway = new CaptivePortalGateway();

    @After
    public void stop() {
        gateway.stop();
        System.clearProperty("connect.endpoint.check");
    }

    @Before
    public void noPrompts() {
        // the connection check asks the stand-in gateway
        System.setProperty("connect.endpoint.check", gateway.url("/check"));
        // What's new and the usage question are covered elsewhere; here the app is past them.
        SettingsManager settings = SettingsManager.getInstance(RuntimeEnvironment.getApplication());
        settings.setAppVersionCode(RuntimeEnvironment.getApplication(), 1);
        settings.setAskAnonymousUsage(false);
    }

    /** Waits for the splash's launch thread to start the next screen. */
    static Intent nextScreen(SplashScreen splash) throws InterruptedException {
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, about five seconds,
        // because the splash starts the next screen from its launch thread and posted work runs
        // only when the looper is idled. getNextStartedActivity consumes the intent, so a later
        // call sees only later starts.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        // Reaching here fails the test, because nothing was started within the wait.
        throw new AssertionError("the splash screen started nothing");
    }

    static Intent launch(Intent intent) throws InterruptedException {
        // setup brings the splash to resumed before the wait begins.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, intent).setup();
        return nextScreen(splash.get());
    }

    @Test
    public void iconLaunchReachesTheFinder() throws Exception {
        // Checks that Robolectric built the manifest's App class; the other test classes here swap
        // in a plain Application through Config.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Intent next = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(SideMenuContainerActivity.class.getName(), next.getComponent().getClassName());

        // Building the main screen from the intent the splash started keeps its action and extras.
        SideMenuContainerActivity main = Robolectric.buildActivity(SideMenuContainerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(com.cablevision.optimum.hsf.R.id.content_frame)
                instanceof FinderFragment);
    }

    @Test
    public void searchLinkRunsTheSearch() throws Exception {
        // The searchtext value, Springfield, must arrive on the next screen as the SearchTerm
        // extra.
        Intent next = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("hsfsearch://open?action=search&searchtext=Springfield")));
        assertEquals("Springfield", next.getStringExtra("SearchTerm"));

        SideMenuContainerActivity main = Robolectric.buildActivity(SideMenuContainerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Springfield", main.getRegistrationResult());
    }

    /** The routes of LaunchRunnable, run on a splash screen that is resumed. */
    @Test
    public void routesByActionAndScheme() throws Exception {
        // This one splash is reused for every route below, so each route's started intent is read
        // and consumed in turn.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(ConnectActions.DIRECT_LAUNCH_ACTION)).setup().get();
        // the direct launch action goes on at once
        assertEquals(SideMenuContainerActivity.class.getName(), nextScreen(splash).getComponent().getClassName());

        List<Intent> routes = new ArrayList<Intent>();
        // Each row is an action and a data URI; by index the expectations are 0 a search with its
        // term, 1 another action with no SearchTerm, 2 an hsfregister link passing its result, 3
        // VIEW without data giving no term, 4 no action at all still reaching the main screen.
        String[][] cases = {
                {Intent.ACTION_VIEW, "hsfsearch://open?action=search&searchtext=Shelbyville"},
                {Intent.ACTION_VIEW, "hsfsearch://open?action=other&searchtext=Shelbyville"},
                {Intent.ACTION_VIEW, "hsfregister://done?result=registered"},
                {Intent.ACTION_VIEW, null},
                {null, null},
        };
        for (String[] c : cases) {
            Uri data = c[1] == null ? null : Uri.parse(c[1]);
            // new Intent(null, null) is allowed and yields an intent with neither action nor data.
            Intent intent = new Intent(c[0], data);
            // an interrupt cuts the two-second splash wait short; the routing still goes ahead
            Thread.currentThread().interrupt();
            // run executes on the test thread, so the started intent is there as soon as it
            // returns; the scheme is null when the case has no data.
            new LaunchRunnable(splash, c[0], data == null ? null : data.getScheme(), intent).run();
            // Thread.interrupted clears the flag so it does not carry into the next case or later
            // tests.
            Thread.interrupted();
            routes.add(shadowOf(splash).getNextStartedActivity());
            // Cleared after each case so a value left on the shared splash cannot appear in a
            // later route's extras.
            splash.customerRegistrationResult = null;
        }
        assertEquals("Shelbyville", routes.get(0).getStringExtra("SearchTerm"));
        // hasExtra checks that the extra is absent altogether, not merely null.
        assertFalse(routes.get(1).hasExtra("SearchTerm"));
        assertEquals("registered", routes.get(2).getStringExtra("customer_registration_result"));
        assertNull(routes.get(3).getStringExtra("SearchTerm"));
        assertEquals(SideMenuContainerActivity.class.getName(), routes.get(4).getComponent().getClassName());
    }
}
