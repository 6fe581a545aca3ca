/*
 * Fetches product information for an LCCProductQueryManager on an AsyncTask worker thread and
 * delivers it on the UI thread. queryProduct sends the device auth code and locale to the product
 * URL, parses the JSON body into ProductData and caches the raw body in SettingsManager.
 * deliverResult falls back to that cached text when the fetch gives nothing, notifies the owner's
 * listener, then clears queryInProgress.
 */
package com.zaldalin.fac.connect;

import android.os.AsyncTask;
import android.util.Log;

import com.zaldalin.fac.connect.models.product.ProductData;
import com.zaldalin.fac.connect.registration.AuthCodeProvider;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.device.DeviceInfo;
import com.zaldalin.fac.utils.product.ProductDataLoader;
import com.zaldalin.fac.utils.networking.HttpResult;
import com.zaldalin.fac.utils.networking.NetworkRequests;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BlankStrings;
import com.cablevision.optimum.hsf.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Properties;

class ProductQueryTask extends AsyncTask<Void, Void, ProductData> {

    final LCCProductQueryManager owner;

    ProductQueryTask(LCCProductQueryManager o) {
        super();
        this.owner = o;
    }

    @Override
    protected ProductData doInBackground(Void... params) {

        return queryProduct(params);
    }

    /**
     * Returns null if the activity is gone, the auth code or locale is blank, the request fails or
     * is cancelled, or the JSON is invalid.
     */
    protected ProductData queryProduct(Void... params) {

        ProductData result = null;
        HttpResult httpResult = null;

        String locale = DeviceInfo.getLocale().toString();
        String deviceAuth = null;

        if (owner.getActivity() != null) {
            deviceAuth = AuthCodeProvider.getAuthCode(owner.getActivity());

            // If either device auth or locale are blank, the stored product information is used instead
            if (!BlankStrings.isAnyBlank(deviceAuth) && !BlankStrings.isAnyBlank(locale)) {

                Properties reqProperties = new Properties();
                reqProperties.put("AUTH_CODE", deviceAuth);
                reqProperties.put("LOCALE", locale);

                String productUrl = owner.getString(R.string.product_query_url);

                try {
                    httpResult = NetworkRequests.execute(productUrl, reqProperties, 10000L);
                } catch (Exception e) {
                    // A thrown exception is wrapped into an HttpResult, so the single check below
                    // treats it like a failed response.
                    httpResult = new HttpResult(null, e);
                }


                final String data = (httpResult != null
                        && httpResult.getException() == null
                        && !httpResult.isCancelled()) ? httpResult.getBody() : null;

                if (data != null) {
                    try {
                        Gson gson = new Gson();
                        result = gson.fromJson(data, ProductData.class);
                    } catch (JsonSyntaxException e) {
                        Log.d(LCCProductQueryManager.TAG, "JSON Parsing error - invalid content");
                        // Invalid JSON returns before the caching step, so the stored product
                        // information is not overwritten with bad content.
                        return result;
                    }
                }

                // The activity is checked again because it may have gone away during the network
                // call. The raw body is saved so that a later fallback can parse it.
                if (owner.getActivity() != null && data != null) {
                    SettingsManager settings = SettingsManager.getInstance(owner.getActivity());
                    settings.setProductInformation(data);
                    settings.saveUserSettings(owner.getActivity());
                }
            }
        }
        return result;
    }

    /**
     * Runs on the UI thread through onPostExecute. The remote flag is true only for a freshly
     * parsed result. With no listener, neither the callback nor onQueryFinished runs, but
     * queryInProgress is still reset.
     */
    protected void deliverResult(ProductData result) {
        if (owner.listener != null) {
            boolean updated = true;
            if (result == null) {
                updated = false;
                result = ProductDataLoader.parseProductData(SettingsManager.getInstance(owner.getActivity()).getProductInformation());
            }
            owner.listener.onQueryResult(updated, result);
            owner.onQueryFinished();
        }
        owner.queryInProgress = false;
    }

    @Override
    protected void onPostExecute(ProductData result) {
        deliverResult(result);
    }
}
