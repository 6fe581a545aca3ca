package com.zaldalin.hsflibrary.PrivateClasses.update;

// Updates the meta database first, then requests updates for the individual datasets
    class MetaUpdateRunner implements Runnable
    {
        final MetaDatabaseUpdater updater;

        MetaUpdateRunner(MetaDatabaseUpdater m)
        {
            updater = m;
        }

        @Override
        public void run()
        {
            // Dataset updates start only if the meta database update succeeds. If it fails, none
            // are requested.
            if(updater.updateMetaDatabase() == true)
            {
                updater.startUpdates();
            }
        }
}
