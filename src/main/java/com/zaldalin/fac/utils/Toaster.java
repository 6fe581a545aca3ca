/*
 * Routes every toast through the main looper and keeps a reference to the last one. Each show
 * cancels the previous toast before making a new one. The instance is built when the class
 * initialises, so getInstance needs no lock.
 */
package com.zaldalin.fac.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Keeps a single toast, so a new message replaces the one still showing. Safe to call from any
 * thread.
 */
public class Toaster {

    private static final Toaster instance = new Toaster();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    private Toaster() {
    }

    public static Toaster getInstance() {
        return instance;
    }

    public void show(final Context context, final String message, final int duration) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                // The toast is built on the application context, not on the context passed in.
                toast = Toast.makeText(context.getApplicationContext(), message, duration);
                toast.show();
            }
        });
    }

    public void show(Context context, int messageRes, int duration) {
        // The string resource is resolved on the calling thread, and only the display step moves
        // to the main looper.
        show(context, context.getString(messageRes), duration);
    }

    public void showToast(Context context, String message, int duration) {
        show(context, message, duration);
    }

    public void cancel() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                    toast = null;
                }
            }
        });
    }

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
