/*
 * Picks the device-management fragment once, on a fresh start, from the boolean extra USERNAME.
 * When the typed-credentials fragment is shown, a reference is kept so that Back goes to it. After
 * recreation, that reference is found again among the fragments the system restored.
 */
package com.zaldalin.fac.connect;

import android.os.Bundle;

import com.zaldalin.fac.BaseTargetActivity;
import com.zaldalin.fac.connect.views.LCCDeviceManagementFragment;
import com.zaldalin.fac.connect.views.LCCDeviceManagementUsernamePasswordFragment;
import com.cablevision.optimum.hsf.R;

/**
 * Device management on phones: the registered devices of this device's account or, with extra
 * USERNAME, of the account whose credentials were typed at registration.
 */
public class LCCDeviceManagementActivity extends BaseTargetActivity {

    /**
     * Non-null only while the typed-credentials fragment is shown; it decides how Back behaves.
     */
    LCCDeviceManagementUsernamePasswordFragment usernamePasswordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.placeholder_activity);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("USERNAME", false)) {
                usernamePasswordFragment = new LCCDeviceManagementUsernamePasswordFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment1, usernamePasswordFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment1, new LCCDeviceManagementFragment()).commit();
            }
        } else if (getSupportFragmentManager().findFragmentById(R.id.fragment1) instanceof LCCDeviceManagementUsernamePasswordFragment) {
            // Restores the reference after recreation, for example a rotation, so Back keeps going
            // to the fragment.
            usernamePasswordFragment = (LCCDeviceManagementUsernamePasswordFragment) getSupportFragmentManager().findFragmentById(R.id.fragment1);
        }
    }

    @Override
    public void onBackPressed() {
        // With the credentials fragment shown, Back is left to finishIfNotPending instead of the
        // default handling.
        if (usernamePasswordFragment != null) {
            usernamePasswordFragment.finishIfNotPending();
        } else {
            super.onBackPressed();
        }
    }
}
