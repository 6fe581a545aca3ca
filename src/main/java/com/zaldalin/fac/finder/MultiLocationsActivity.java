/*
 * Shows a MultiLocationsFragment in the placeholder layout and lets an ActivityFinishListener
 * close this activity when the fragment reports a result.
 */
package com.zaldalin.fac.finder;

import android.os.Bundle;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.views.MultiLocationsFragment;
import com.cablevision.optimum.hsf.R;

/**
 * Phone host of the place chooser. A pick returns result 999; back returns none.
 */
public class MultiLocationsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.placeholder_activity);
        MultiLocationsFragment fragment = new MultiLocationsFragment();
        fragment.setResultsListener(new ActivityFinishListener(this));
        // This runs on every create, even after a restore, so the fragment shown is always the one
        // given the listener.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment1, fragment).commit();
    }
}
