/*
 * Ends the wait for an emergency broadcast. If the list fragment is still waiting, it clears that
 * flag and posts the timeout handling to the UI thread when an activity is attached. In every case
 * it then unregisters the finder fragment's emergency receiver and clears that field.
 */
package com.zaldalin.fac.finder.views;

import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

class ReceiverShutdownRunnable implements Runnable {
    final FinderReceiverHolder holder;

    ReceiverShutdownRunnable(FinderReceiverHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.listFragment.isWaiting()) {
            Log.d("FinderFragment", "Nothing picked up on Emergency receiver");
            holder.listFragment.setWaiting(false);

            if (this.holder.finderFragment.getActivity() != null) {
                this.holder.finderFragment.getActivity().runOnUiThread(new UiCleanupRunnable(this));
            }
        }

        //  Always unregister the receiver
        Log.d("FinderFragment", "Emergency receiver killed");
        // Any exception during unregistering, for example a null activity after detach, still
        // clears the receiver field.
        try {
            if (holder.finderFragment.emergencyReceiver != null) {
                LocalBroadcastManager.getInstance(holder.finderFragment.getActivity().getApplicationContext()).unregisterReceiver(holder.finderFragment.emergencyReceiver);
                holder.finderFragment.emergencyReceiver = null;
            }
        } catch (Exception e) {
            holder.finderFragment.emergencyReceiver = null;
        }
    }
}
