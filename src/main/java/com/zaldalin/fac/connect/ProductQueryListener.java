package com.zaldalin.fac.connect;

import com.zaldalin.fac.connect.models.product.ProductData;

/**
 * Receives the outcome of a product query, whether fresh from the server or from stored data.
 */
public interface ProductQueryListener {

    /**
     * Callback for query result.  If a query has an internet connection available and
     * is successful there will be a more recent product info set (RemoteUpdate flag will be true).
     * If there was no connection available or the request was unsuccessful the last known product
     * information or default product information is returned (RemoteUpdate flag will be false).
     *
     * @param remote     If data came from a remote source, true, otherwise false
     * @param productData The retrieved product data
     */
    public void onQueryResult(boolean remote, final ProductData productData);
}
