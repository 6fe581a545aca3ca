/*
 * Lazily builds and holds one HSFLibrary for the process. It is configured with the API key
 * resource, the SDK level, the server environment and a connectivity listener. Construction
 * failures are caught, turned into a localized message and shown through the activity. The message
 * is also stored, so getLibrary can throw LibraryNotReadyException carrying it.
 */
package com.zaldalin.fac.finder;

import android.content.Context;
import android.os.Build;

import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.hsflibrary.PublicClasses.DatabaseException;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;
import com.zaldalin.hsflibrary.PublicClasses.HSFLocationException;
import com.zaldalin.hsflibrary.PublicClasses.HSFResultException;
import com.zaldalin.hsflibrary.PublicClasses.InterruptedUpdateException;
import com.cablevision.optimum.hsf.R;

public class HsfLibraryHolder {
    
    /**
     * Static, and null if the HSFLibrary constructor threw; getLibrary treats null as not ready.
     */
    static HSFLibrary library;
    static String apiKey = "";
    static HsfLibraryHolder instance;
    static String errorMessage;

    /**
     * Synchronized, so concurrent first calls build one holder; later calls ignore their context
     * and activity.
     */
    public static synchronized HsfLibraryHolder getInstance(Context context, BaseActivity activity) {
        if (instance == null) {
            instance = new HsfLibraryHolder(context, activity);
        }
        return instance;
    }
    
    private HsfLibraryHolder(Context context, BaseActivity activity) {        
        HsfLibraryHolder.apiKey = context.getString(R.string.hsf_library_api_key);       
        try {
            library = new HSFLibrary(HsfLibraryHolder.apiKey, Build.VERSION.SDK_INT, context);
            library.setEnvironment(AppSettings.getServerEnvironment());
            // Uses the application context, so the connectivity check is not tied to the calling
            // activity.
            library.setConnectivityListener(AsyncConnectionCheck.getInstance(context.getApplicationContext()));

            // An interrupted earlier update does not fail construction: the library is kept, and
            // the user is only told the data must be reinstalled.
            try {
                library.checkUpdateInterrupted();
            } catch (InterruptedUpdateException e1) {
                e1.printStackTrace();
                activity.showMessage(context.getString(R.string.data_state_is_corrupt_must_re_install_data_));
            }
            
        } catch (HSFLocationException e1) {
          e1.printStackTrace();
          errorMessage = context.getString(R.string.hsf_library_error_message_invalid_api_key);
          activity.showMessage(errorMessage);
        } catch (HSFResultException e1) {
            e1.printStackTrace();
            errorMessage = context.getString(R.string.hsf_library_error_message_meta_database_not_present);
            activity.showMessage(errorMessage);
        } catch (DatabaseException w) {
            w.printStackTrace();
            errorMessage = context.getString(R.string.hsf_library_error_mesage_failed_to_prepare_datasets);
            activity.showMessage(errorMessage);
        }     
      
    }
    
    public HSFLibrary getLibrary() throws LibraryNotReadyException {
        if (library == null) {
          throw new LibraryNotReadyException(this, errorMessage);
        }
        return library;
    }
}
