/*
 * Checks how remote settings fetched by a RemoteSettingsTask land in SettingsManager. Setup stores
 * a registration record, derives the auth code from it, and wraps the application context so that
 * only the settings URL resource resolves to the local RemoteSettingsServer. Tests set
 * per-auth-code policies on the server and compare the flags and help-desk texts after each fetch,
 * so the order of fetches inside a test matters.
 */
package com.zaldalin.fac.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.zaldalin.fac.connect.registration.AuthCodeProvider;
import com.zaldalin.fac.utils.device.DeviceInfo;
import com.cablevision.optimum.hsf.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.db.creator.DatabaseCreator;
import app.db.helper.NetworksDatabaseHelper;
import app.db.model.RegistrationRecord;
import app.wispr.api.WisprDataStore;
import stubs.settings.RemoteSettingsServer;
import stubs.settings.RemoteSettingsServer.Policy;

/**
 * Remote settings fetched for a registered app from the stand-in server, whose address is handed
 * to the configurable_settings_url resource.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {

    /**
     * Made in the constructor, so JUnit's new instance per test method gives each test its own
     * server, which stop() ends.
     */
    final RemoteSettingsServer server;
    Context context;
    SettingsManager settings;
    String authCode;

    public RemoteSettingsTest() throws Exception {
        server = new RemoteSettingsServer();
    }

    @Before
    public void start() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        // the registration the connect library stores when the app registers
        WisprDataStore store = WisprDataStore.getInstance(app);
        new DatabaseCreator(NetworksDatabaseHelper.getInstance(app), app).create();
        store.clearSettings();
        store.saveSettings(new RegistrationRecord("device-key-1", "uuid-1", "1234"));
        // The auth code is derived from the record just saved; tests register their server
        // policies under it.
        authCode = AuthCodeProvider.getAuthCode(app);
        assertNotNull(authCode);

        // Overrides only getText, so the settings URL id returns the server's address while every
        // other string comes from the real application resources.
        final Resources resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration()) {
            @Override
            public CharSequence getText(int id) {
                return id == R.string.configurable_settings_url ? server.url() : super.getText(id);
            }
        };
        // SettingsManager and each RemoteSettingsManager receive this wrapper, so their resource
        // lookups go through the overridden Resources.
        context = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
        settings = SettingsManager.getInstance(context);
    }

    @After
    public void stop() {
        server.stop();
    }

    boolean fetch() throws Exception {
        // Runs one fetch and blocks for the task's boolean result, failing with a timeout if it
        // takes over 20 seconds.
        return new RemoteSettingsTask(new RemoteSettingsManager(context)).execute().get(20, TimeUnit.SECONDS);
    }

    /**
     * The four flags come in opposite pairs: flags true sets the product and auto-connect flags
     * and clears device management and user selection. The localized help desk for the device
     * locale is the plain text plus " (local)".
     */
    static Policy policy(boolean flags, boolean force, String helpdesk) {
        Policy p = new Policy();
        p.productInfoValid = flags;
        p.autoConnectStatus = flags;
        p.deviceManagementEnabled = !flags;
        p.autoConnectUserSelection = !flags;
        p.forceSettings = force;
        p.helpdeskInfo = helpdesk;
        p.localizedHelpdesk.put(DeviceInfo.getLocale(), helpdesk + " (local)");
        return p;
    }

    void assertFlags(boolean flags) {
        assertEquals(flags, settings.isAllowProductQuery());
        assertEquals(flags, settings.isLccAutoConnect());
        assertEquals(!flags, settings.isUserPermittedDeviceMgmt());
        assertEquals(!flags, settings.isAutoConnectUserSelectable());
    }

    @Test
    public void flagsApplyOnTheFirstFetchOrWhenForcedAndTheHelpDeskAlways() throws Exception {
        server.setPolicy(authCode, policy(true, false, "555-0100"));
        assertTrue(fetch());
        assertEquals(authCode, server.requests.get(0).get("AUTH_CODE"));
        assertFlags(true);
        assertEquals("555-0100", settings.getHelpDeskInfo());
        assertEquals("555-0100 (local)", settings.getLocalizedHelpDeskInfo());
        // The first fetch clears the first-remote-setting flag, which is why the next unforced
        // fetch keeps the flags while the help desk still updates.
        assertFalse(settings.isFirstRemoteSetting());

        // later the user's choices stay, unless the server forces its own
        server.setPolicy(authCode, policy(false, false, "555-0111"));
        assertTrue(fetch());
        assertFlags(true);
        assertEquals("555-0111", settings.getHelpDeskInfo());
        server.setPolicy(authCode, policy(false, true, "555-0111"));
        assertTrue(fetch());
        assertFlags(false);
    }

    @Test
    public void anUnknownRegistrationChangesNothing() throws Exception {
        boolean first = settings.isFirstRemoteSetting();
        String helpdesk = settings.getHelpDeskInfo();
        // No policy is set for this auth code, so the single request the server sees yields false
        // and the first-setting flag and help desk stay as they were.
        assertFalse(fetch());
        assertEquals(1, server.requests.size());
        assertEquals(first, settings.isFirstRemoteSetting());
        assertEquals(helpdesk, settings.getHelpDeskInfo());
    }
}
