/*
 * Hosts the network-selection fragment in a placeholder layout and adds it only on a fresh start.
 */
package com.zaldalin.fac.connect;

import android.os.Bundle;

import com.zaldalin.fac.BaseTargetActivity;
import com.zaldalin.fac.connect.views.LCCNetworkSelectionFragment;
import com.cablevision.optimum.hsf.R;

/**
 * Network selection on phones; the fragment finishes it once a network is chosen.
 */
public class LCCNetworkSelectionActivity extends BaseTargetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.placeholder_activity);
        // On recreation the fragment manager restores the fragment, so it is not added twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment1, new LCCNetworkSelectionFragment()).commit();
        }
    }
}
