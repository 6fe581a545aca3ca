/*
 * Runs the update of one dataset for a MetaDatabaseUpdater. It refuses a dataset whose
 * last-updated value equals HSFDataSet.LAST_UPDATED_MALFORMED_VALUE, and otherwise passes the
 * dataset and that value to the updater's requestDeltaUpdate.
 */
package com.zaldalin.hsflibrary.PrivateClasses.update;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

//Requests the update for a single dataset
    class DataSetUpdateTask implements Runnable
    {
        final MetaDatabaseUpdater updater;
        final HSFDataSet dataSet;

        DataSetUpdateTask(MetaDatabaseUpdater u, HSFDataSet d)
        {
            this.updater = u;
            this.dataSet = d;
        }

        @Override
        public void run()
        {
            if(dataSet.getLastUpdated() == HSFDataSet.LAST_UPDATED_MALFORMED_VALUE)
            {
                // The refusal is reported through the updater's listener with DATASET_LUT_NULL,
                // and no request is made.
                updater.listener.onInstallFinished(false, false, dataSet.getDatasetID(), new LibraryException(ErrorCode.DATASET_LUT_NULL, "Database Last Updated Time is malformed, can not continue."));
                return;
            }
            updater.requestDeltaUpdate(dataSet, dataSet.getLastUpdated());
        }
    }
