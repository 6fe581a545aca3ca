/*
 * Shows a product's name, description and start and end times in an alert, with a single OK
 * button. onCreate takes a Parcelable ProductData from the "product_data" argument. onCreateDialog
 * fills the product_information layout from the first ProductDatum in that data. If the data or
 * its list is missing, or the list is empty, the dialog shows only the retrieval-failure message.
 */
package com.zaldalin.fac.connect.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaldalin.fac.connect.models.product.ProductData;
import com.zaldalin.fac.connect.models.product.ProductDatum;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BlankStrings;
import com.cablevision.optimum.hsf.R;

import java.util.List;

/**
 * Dialog for displaying product information
 */
public class LCCProductInformationDialogFragment extends DialogFragment{

    private static final String logTag = LCCProductInformationDialogFragment.class.getSimpleName();

    /**
     * Null when no arguments were supplied, which leads to the failure message.
     */
    private ProductData productData;

    @Override
    public Dialog onCreateDialog(Bundle savedInstance){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.lcc_product_information_title));
        builder.setPositiveButton(getString(android.R.string.ok), new ProductInformationCancelListener(this));

        if(productData != null){
            List<ProductDatum> productDatumList = productData.getPRODUCTDATA();
            if(productDatumList != null && !productDatumList.isEmpty()){
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                View view = layoutInflater.inflate(R.layout.product_information, null);

                // Only the first entry is shown, and any later entries are ignored.
                ProductDatum productDatum = productDatumList.get(0);

                TextView productNameTextView = (TextView) view.findViewById(R.id.product_name);
                // The localized name is preferred. The plain name is used when
                // BlankStrings.isAnyBlank reports the localized one as blank; the description
                // follows the same rule.
                if(BlankStrings.isAnyBlank(productDatum.getLocalizedProductName())){
                    productNameTextView.setText(productDatum.getProductName());
                } else{
                    productNameTextView.setText(productDatum.getLocalizedProductName());
                }

                TextView productDescriptionTextView = (TextView) view.findViewById(R.id.product_description);
                if(BlankStrings.isAnyBlank(productDatum.getLocalizedProductDescription())){
                    productDescriptionTextView.setText(productDatum.getProductDescription());
                } else{
                    productDescriptionTextView.setText(productDatum.getLocalizedProductDescription());
                }

                TextView productStartTextView = (TextView) view.findViewById(R.id.product_start_value);
                // A null or empty start value shows the unavailable text in place of a time.
                if(productDatum.getProductStartDate() != null && !productDatum.getProductStartDate().isEmpty()){
                    Time productStartDate = new Time();
                    // The value is parsed as whole seconds. For example, "1500000000" becomes
                    // 1500000000000 ms. Text that is not a number makes Long.valueOf throw
                    // NumberFormatException.
                    productStartDate.set(Long.valueOf(productDatum.getProductStartDate())*1000); // seconds to milliseconds
                    // new Time() uses the default time zone, so the formatted time is local. The
                    // pattern gives year:month:day hour:minute:second.
                    productStartTextView.setText(productStartDate.format("%Y:%m:%d %H:%M:%S"));
                } else{
                    productStartTextView.setText(R.string.lcc_product_data_unavailable);
                }

                TextView productEndTextView = (TextView) view.findViewById(R.id.product_end_value);
                if(productDatum.getProductEndDate() != null && !productDatum.getProductEndDate().isEmpty()){
                    Time productEndDate = new Time();
                    productEndDate.set(Long.valueOf(productDatum.getProductEndDate())*1000); // seconds to milliseconds
                    productEndTextView.setText(productEndDate.format("%Y:%m:%d %H:%M:%S"));
                } else{
                    productEndTextView.setText(R.string.lcc_product_data_unavailable);
                }

                builder.setView(view);

                return builder.create();
            }
        }

        // Reached when the data or its list is missing or empty.
        builder.setMessage(R.string.lcc_product_information_retrieval_failure);
        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);

        Bundle args = getArguments();
        if(args != null){
            // Read here so that it is ready before onCreateDialog runs.
            productData = args.getParcelable("product_data");
        } else{
            Log.e(logTag, "Expects arguments for constructing the dialog");
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        /**
         * So that the dialog is never canceled accidentally
         */
        if(this.getDialog() != null){
            this.getDialog().setCanceledOnTouchOutside(false);
        }
    }
}
