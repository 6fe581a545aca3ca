/*
 * Carries a product lookup result back to the connect screen through the
 * ConnectionStatusRunnable's fragment; the dialog is shown through runOnUiThread so it reaches the
 * views on the UI thread.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.connect.models.product.ProductData;
import com.zaldalin.fac.utils.product.ProductDataLoader;

/**
 * Product query of the connect screen: a fresh answer without an active product shows the expiry
 * dialog.
 */
class ProductQueryListener implements com.zaldalin.fac.connect.ProductQueryListener {

    final ConnectionStatusRunnable runnable;

    ProductQueryListener(ConnectionStatusRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onQueryResult(boolean remote, final ProductData productData) {
        final LCCConnectFragment fragment = runnable.fragment;
        // Cached answers (remote false) never prompt, and a detached fragment, whose activity is
        // null, is skipped rather than dereferenced.
        if (remote && !ProductDataLoader.hasActiveProduct(productData) && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.showProductExpiryDialog();
                }
            });
        }
    }
}
