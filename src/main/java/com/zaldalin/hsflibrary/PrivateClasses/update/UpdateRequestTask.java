/*
 * Posts the given properties to the updates endpoint, parses the reply through the installer and
 * passes a successful result to the installer's handleResults for the dataset. Each failure ends
 * in a single onInstallFinished(false, false, ...) call on the installer's listener. Any
 * LibraryException raised while parsing, checking or handling the reply becomes an
 * invalid-response error. An IOException from the request becomes a fetch error that carries its
 * message.
 */
package com.zaldalin.hsflibrary.PrivateClasses.update;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.HttpHelper;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.HttpResponseWrapper;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.remote.endpoints.UrlEndpoints;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.io.IOException;
import java.util.Properties;

import org.json.JSONObject;

class UpdateRequestTask implements Runnable {
    final MetaDatabaseUpdater installer;
    final Properties properties;
    final HSFDataSet dataset;

    UpdateRequestTask(MetaDatabaseUpdater installer, Properties properties, HSFDataSet dataset) {
        this.installer = installer;
        this.properties = properties;
        this.dataset = dataset;
    }

    @Override
    public void run() {
        try {
            // The 30000 is passed straight to HttpHelper.
            HttpResponseWrapper response = HttpHelper.execute(UrlEndpoints.getUpdatesUrl(), properties, 30000, true);
            JSONObject object;
            try {
                object = installer.parseResponse(response);
                // A parsed reply that fails checkSuccess is turned into a LibraryException, so it
                // takes the same invalid-response path as a reply that could not be parsed.
                if (!installer.checkSuccess(object)) {
                    throw new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "");
                }
                installer.handleResults(object, dataset);
            } catch (LibraryException ex) {
                installer.listener.onInstallFinished(false, false, dataset.getDatasetID(), new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Invalid Server Response for update request, cannot continue"));
            }
        } catch (IOException e) {
            installer.listener.onInstallFinished(false, false, dataset.getDatasetID(), new LibraryException(ErrorCode.URL_DATA_FETCH_ERROR, "Update request failed: " + e.getLocalizedMessage()));
        }
    }
}
