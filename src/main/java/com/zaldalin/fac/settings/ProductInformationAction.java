/*
 * Click action for the product-information row; running it asks the owning builder's fragment to
 * open its about screen.
 */
package com.zaldalin.fac.settings;

class ProductInformationAction implements Runnable {
    final SettingsListBuilder owner;

    ProductInformationAction(SettingsListBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.openAboutScreen();
    }
}
