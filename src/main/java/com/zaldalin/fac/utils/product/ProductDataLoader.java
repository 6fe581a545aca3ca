/*
 * Turns a JSON string into ProductData with Gson and decides whether any product in it is active.
 * A product counts as active when its status is not "expired" in any letter case, its end time has
 * not passed, and it has at least one consumable, each with allowance remaining.
 */
package com.zaldalin.fac.utils.product;

import android.text.format.Time;
import android.util.Log;

import com.zaldalin.fac.connect.models.product.Consumable;
import com.zaldalin.fac.connect.models.product.ProductData;
import com.zaldalin.fac.connect.models.product.ProductDatum;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class ProductDataLoader {

    private static final String TAG = ProductDataLoader.class.getSimpleName();

    /**
     * Null input and JSON that Gson rejects with JsonSyntaxException both give null.
     */
    public static ProductData parseProductData(String userProducts) {
        ProductData result;
        try {
            result = userProducts == null ? null : new Gson().fromJson(userProducts, ProductData.class);
        } catch (JsonSyntaxException e) {
            Log.d(TAG, "JSON Parsing error - invalid content");
            result = null;
        }
        return result;
    }

    /**
     * Stops at the first active product; null data, a null list or an empty list all give false.
     */
    public static boolean hasActiveProduct(ProductData productData) {
        boolean result = false;

        if (productData != null) {
            List<ProductDatum> productData2 = productData.getPRODUCTDATA();
            if ((productData2 != null) && !productData2.isEmpty()) {
                for (ProductDatum datum : productData2) {
                    if (isProductActive(datum)) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    private static boolean isProductActive(ProductDatum datum) {
        boolean result = false;

        // The status must be non-null; "EXPIRED" and "expired" both mark the product inactive.
        if (datum.getProductStatus().equalsIgnoreCase("expired")) {
            result = false;
        } else {

            // A missing or empty end date skips the time check. Otherwise the string must parse as
            // a long of epoch seconds, or a NumberFormatException follows.
            String endDate = datum.getProductEndDate();

            if ((endDate != null) && !endDate.isEmpty()) {
                // the product must end after the current time, for it to be counted as "active "
                Time now = new Time();
                now.setToNow();
                // Integer division truncates the current time to whole seconds, so an end time
                // equal to now still counts as active.
                Long seconds = now.toMillis(false) / 1000;
                Long endDate2 = Long.valueOf(Long.parseLong(endDate));

                // For example, an end of 1000 against a current time of 1001 returns inactive; an
                // end of 1001 passes this check.
                if (endDate2 < seconds) {
                    return false;
                }
            }

            List<Consumable> consumables = datum.getConsumables();
            // With no consumables, result stays false even when status and date pass. With three
            // consumables and one exhausted, the product is inactive.
            if ((consumables != null) && !consumables.isEmpty()) {

                // every consumable must have allowance remaining
                result = true;
                for (Consumable consumable : consumables) {

                            if (!consumable.hasAllowanceRemaining()) {
                                result = false;
                            }

                }
            }
        }

        return result;
    }

}
