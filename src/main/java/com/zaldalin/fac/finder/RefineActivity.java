/*
 * Places a RefineFragment in the placeholder layout and offers setRefineTitle so the fragment can
 * set the screen title.
 */
package com.zaldalin.fac.finder;

import android.os.Bundle;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.views.RefineFragment;
import com.cablevision.optimum.hsf.R;

/**
 * Phone host of the refine screen; the fragment titles it.
 */
public class RefineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.placeholder_activity);
        // After a restore the fragment manager brings back the old fragment, so adding another
        // here would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment1, new RefineFragment()).commit();
        }
    }

    public void setRefineTitle(String title) {
        setTitle(title);
    }
}
