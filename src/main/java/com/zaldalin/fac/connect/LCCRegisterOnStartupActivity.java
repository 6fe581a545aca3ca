/*
 * Shows the startup registration fragment. Once registration completes, it opens the side-menu
 * home activity and closes itself.
 */
package com.zaldalin.fac.connect;

import android.content.Intent;
import android.os.Bundle;

import com.zaldalin.fac.BaseTargetActivity;
import com.zaldalin.fac.connect.views.ConnectContainerActions;
import com.zaldalin.fac.connect.views.LCCRegistrationStartupFragment;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.cablevision.optimum.hsf.R;

/**
 * Registration asked for at start; once the device is registered the app opens as usual.
 */
public class LCCRegisterOnStartupActivity extends BaseTargetActivity implements ConnectContainerActions {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.placeholder_activity);
        if (savedInstanceState == null) {
            // Only on a fresh start; a recreated activity keeps its restored fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment1, new LCCRegistrationStartupFragment()).commit();
        }
    }

    @Override
    public void onRegistrationComplete() {
        showHome();
    }

    @Override
    public void showHome() {
        Intent next = new Intent(this, SideMenuContainerActivity.class);
        // Passes on the action of the intent that started this activity, so home receives the same
        // entry action.
        next.setAction(getIntent().getAction());
        startActivity(next);
        // Finishing removes this screen, so Back from home does not return to registration.
        finish();
    }
}
