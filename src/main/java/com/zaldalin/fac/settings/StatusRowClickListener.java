/*
 * Click listener for status rows: each click runs the stored command and reads no view state, the
 * same as RunnableClickListener.
 */
package com.zaldalin.fac.settings;

import android.view.View;

class StatusRowClickListener implements View.OnClickListener {
    final SettingsListBuilder owner;
    final Runnable runnable;

    StatusRowClickListener(SettingsListBuilder owner, Runnable runnable) {
        this.owner = owner;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        runnable.run();
    }
}
