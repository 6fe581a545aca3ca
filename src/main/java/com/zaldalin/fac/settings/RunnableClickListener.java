/*
 * Adapts a Runnable to a view click listener for plain clickable rows: each click on the row view
 * runs the stored command once.
 */
package com.zaldalin.fac.settings;

import android.view.View;

class RunnableClickListener implements View.OnClickListener {
    final SettingsListBuilder owner;
    final Runnable runnable;

    RunnableClickListener(SettingsListBuilder owner, Runnable runnable) {
        this.owner = owner;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        runnable.run();
    }
}
