/*
 * Non-cancelable alert with one OK button that reports either an expired product or a failed
 * product lookup. onCreate reads the "product_expiry" boolean from the arguments before
 * onCreateDialog picks the title and message. Missing arguments are logged, and the
 * retrieval-failure text is shown. OK is handled by ProductFailureCancelListener.
 */
package com.zaldalin.fac.connect.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import com.cablevision.optimum.hsf.R;

/**
 * Dialog shown when product information could not be retrieved or the product has expired
 */
public class LCCProductFailureDialogFragment extends DialogFragment{

    private static final String logTag = LCCProductFailureDialogFragment.class.getSimpleName();

    /**
     * False unless the "product_expiry" argument is true.
     */
    private boolean productExpired;

    @Override
    public Dialog onCreateDialog(Bundle savedInstance){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);

        if(productExpired){
            builder.setTitle(getString(R.string.lcc_product_expiry_title));
            builder.setMessage(R.string.lcc_product_information_product_expiry);
        } else{
            builder.setTitle(getString(R.string.lcc_product_information_title));
            builder.setMessage(R.string.lcc_product_information_retrieval_failure);
        }

        // The only button, so the dialog closes only through ProductFailureCancelListener.
        builder.setPositiveButton(getString(android.R.string.ok), new ProductFailureCancelListener(this));

        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);

        Bundle args = getArguments();
        if(args != null){
            // If the key is missing, the value defaults to false, which selects the
            // retrieval-failure text.
            productExpired = args.getBoolean("product_expiry",false);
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
