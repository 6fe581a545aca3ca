/*
 * Hosts FragmentFactory's multi-hotspot fragment in the placeholder layout, as the phone
 * counterpart of the dialog HotspotDetailsLauncher shows on tablets.
 */
package com.zaldalin.fac.finder.details;

import android.os.Bundle;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.fragments.FragmentFactory;
import com.cablevision.optimum.hsf.R;

/**
 * Phone host of the list of hotspots that share one place.
 */
public class MultiHotspotActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.placeholder_activity);
        // Skipped on restore, where the fragment manager already brings the fragment back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment1, FragmentFactory.getInstance().getMultiHotspotFragment()).commit();
        }
    }
}
