/*
 * Runs the app under Robolectric as a manual start command: it starts local gateway, finder-data
 * and places servers, points the endpoint properties at them, launches SplashScreen with a
 * launcher or link intent, then follows each activity the current one starts, saving a PNG of each
 * screen. The walk stops at the first screen that starts nothing within the wait, or after three
 * screens beyond the first. The servers are stopped in the finally block whether the walk ends
 * normally or by an exception.
 */
package com.zaldalin.fac;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.connect.CaptivePortalGateway;
import stubs.finder.FinderDataServer;
import stubs.finder.PlacesServer;

/**
 * The start command (not a test; run it by name): starts the app as Android would, with App, the
 * launcher activity SplashScreen and the screen it opens, against the stand-in servers, and saves a
 * picture of each screen under target/screens. -Dstart.data=URI starts it from a link instead
 * (e.g. hsfsearch://open?action=search&searchtext=Springfield).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The mkdirs result is not checked; an existing directory is reused and pictures with the
        // same names are overwritten.
        File screens = new File("target/screens");
        screens.mkdirs();
        CaptivePortalGateway gateway = new CaptivePortalGateway();
        // The session is opened before launch so the app's first connection check finds it open.
        gateway.openSession();
        System.setProperty("connect.endpoint.check", gateway.url("/check"));
        // The data server is backed by a new temporary directory on each run.
        FinderDataServer data = new FinderDataServer("", java.nio.file.Files.createTempDirectory("finder-data").toFile());
        PlacesServer places = new PlacesServer("");
        System.setProperty("connect.endpoint.finder", data.origin());
        System.setProperty("connect.endpoint.googleapis", places.origin());
        System.setProperty("connect.endpoint.places", places.origin() + "/maps/api/place/autocomplete/json");
        try {
            String link = System.getProperty("start.data");
            // Without start.data the intent matches the launcher icon; with it, ACTION_VIEW
            // carries the parsed URI, whose scheme and query the splash routes on.
            Intent launch = link == null
                    ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // setup runs create, start, postCreate, resume and visible, so the splash is on screen
            // before its picture is taken.
            Activity activity = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
            save(activity, new File(screens, "1-" + activity.getClass().getSimpleName() + ".png"));
            // n numbers the picture files 2, 3 and 4, so at most three screens follow the first.
            for (int n = 2; n < 5; n++) {
                Intent next = null;
                // Polls up to 200 times, idling the main looper and then sleeping 25 ms, about
                // five seconds of wall time for the next screen to be started; the loop ends at
                // the first started intent.
                for (int i = 0; i < 200 && next == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    next = shadowOf(activity).getNextStartedActivity();
                    Thread.sleep(25);
                }
                // Nothing started within the wait ends the walk with the current activity as the
                // last.
                if (next == null) {
                    break;
                }
                System.out.println("Started " + next.getComponent().getClassName() + " action=" + next.getAction()
                        + " extras=" + (next.getExtras() == null ? "[]" : new java.util.TreeSet<String>(next.getExtras().keySet())));
                // asSubclass throws ClassCastException if the class named in the intent is not an
                // Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
                // Idling after setup runs the work the new screen posted, so it shows in the
                // picture.
                shadowOf(Looper.getMainLooper()).idle();
                save(activity, new File(screens, n + "-" + type.getSimpleName() + ".png"));
            }
            System.out.println("Reached " + activity.getClass().getName() + " (pictures in " + screens.getAbsolutePath() + ")");
        } finally {
            gateway.stop();
            data.stop();
            places.stop();
        }
    }

    static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // A view that has not been laid out reports 0 width or height, and createBitmap rejects
        // zero sizes, so each side is at least 1 pixel.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the encoder ignores the quality value 100.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + file.getPath());
    }
}
