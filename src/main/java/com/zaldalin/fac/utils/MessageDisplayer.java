/*
 * Keeps at most one ProgressDialog and reuses or replaces it for each show call. All reads and
 * writes of the dialog run on the main looper through runOnMain, so they need no lock. Calls
 * posted from other threads run in the order they were posted. The show, hide and progress
 * variants all lead to display or dismiss, and getInstance ignores its context.
 */
package com.zaldalin.fac.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaldalin.fac.BaseActivity;

/**
 * Shows one progress message at a time: blocking (not cancelable) for a BaseActivity, non-blocking
 * (cancelable) for any other Activity. Safe to call from any thread.
 */
@SuppressWarnings("deprecation")
public class MessageDisplayer {

    private static MessageDisplayer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This is the dialog currently shown or last shown. It is cleared by dismiss and is replaced
     * whenever a show call targets a different activity or a dialog that is no longer showing.
     */
    private ProgressDialog dialog;

    private MessageDisplayer() {
    }

    public static synchronized MessageDisplayer getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDisplayer();
        }
        return instance;
    }

    /**
     * The overload is chosen by the static type at compile time. A BaseActivity held in an
     * Activity variable goes to the other overload and gets a cancelable dialog.
     */
    public void show(String message, BaseActivity activity) {
        display(message, activity, false);
    }

    public void show(String message, Activity activity) {
        display(message, activity, true);
    }

    public void showProgress(String message, BaseActivity activity) {
        show(message, activity);
    }

    public void showActivityProgress(String message, Activity activity) {
        show(message, activity);
    }

    public void dismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        // its window is already gone
                    }
                    // The field is cleared even when dismiss threw, so the next show builds a new
                    // dialog.
                    dialog = null;
                }
            }
        });
    }

    public void hide() {
        dismiss();
    }

    public void hideMessage() {
        dismiss();
    }

    public void dismissProgress() {
        dismiss();
    }

    private void display(final String message, final Activity activity, final boolean cancelable) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                // The owner is compared by reference. If the same activity asks again while its
                // dialog is visible, only the text and cancelable flag change, so the dialog does
                // not flicker.
                if (dialog != null && dialog.getOwnerActivity() == activity && dialog.isShowing()) {
                    dialog.setMessage(message);
                    dialog.setCancelable(cancelable);
                    return;
                }
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        // its window is already gone
                    }
                }
                dialog = new ProgressDialog(activity);
                dialog.setOwnerActivity(activity);
                dialog.setIndeterminate(true);
                dialog.setCancelable(cancelable);
                dialog.setMessage(message);
                dialog.show();
            }
        });
    }

    private void runOnMain(Runnable task) {
        // On the main thread the task runs at once, before the call returns. From any other thread
        // it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
