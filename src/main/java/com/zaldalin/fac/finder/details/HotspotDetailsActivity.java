/*
 * Hosts FragmentFactory's details fragment in the placeholder layout.
 */
package com.zaldalin.fac.finder.details;

import android.os.Bundle;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.fragments.FragmentFactory;
import com.cablevision.optimum.hsf.R;

/**
 * Phone host of the details of the focused hotspot.
 */
public class HotspotDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.placeholder_activity);
        // Only the first create adds it; after rotation the fragment manager restores the existing
        // one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment1, FragmentFactory.getInstance().getDetailsFragment()).commit();
        }
    }
}
