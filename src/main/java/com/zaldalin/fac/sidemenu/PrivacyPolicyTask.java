package com.zaldalin.fac.sidemenu;

import com.cablevision.optimum.hsf.R;

// Background part of the privacy policy item: shows the policy once the drawer has started closing
class PrivacyPolicyTask implements Runnable {

    final PrivacyPolicyAction parent;

    PrivacyPolicyTask(PrivacyPolicyAction action) {
        this.parent = action;
    }

    @Override
    public void run() {
        parent.builder.activity.showLegalText(R.string.about_child_privacy_policy, R.string.legal_privacy_policy_text);
    }
}
