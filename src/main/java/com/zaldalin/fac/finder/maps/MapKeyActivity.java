/*
 * Puts a MapKeyFragment into the placeholder layout's fragment1 container.
 */
package com.zaldalin.fac.finder.maps;

import android.os.Bundle;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.maps.views.MapKeyFragment;
import com.cablevision.optimum.hsf.R;

/**
 * Phone host of the map key.
 */
public class MapKeyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.placeholder_activity);
        // Added only on first create, since a restored activity already gets its fragment back
        // from the fragment manager; a second replace would rebuild it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment1, new MapKeyFragment()).commit();
        }
    }
}
