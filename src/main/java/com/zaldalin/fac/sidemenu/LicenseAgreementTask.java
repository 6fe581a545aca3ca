package com.zaldalin.fac.sidemenu;

import com.cablevision.optimum.hsf.R;

// Background part of the licence item: shows the agreement once the drawer has started closing
class LicenseAgreementTask implements Runnable {

    final LicenseAgreementAction parent;

    LicenseAgreementTask(LicenseAgreementAction action) {
        this.parent = action;
    }

    @Override
    public void run() {
        parent.builder.activity.showLegalText(R.string.about_child_licence_agreement, R.string.legal_licence_agreement_text);
    }
}
