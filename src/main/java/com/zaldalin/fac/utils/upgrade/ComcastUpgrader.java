/*
 * Upgrader variant whose file cleanup deletes every entry in the app's files directory except one
 * named "E1", logging each entry it keeps or deletes.
 */
package com.zaldalin.fac.utils.upgrade;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ComcastUpgrader extends Upgrader {
    public ComcastUpgrader()  {
        super();
    }

    @Override
    protected void deleteFiles(Context context) {

        // Delete old files, keeping "E1"
        File dir = new File(context.getFilesDir().getPath());

       if (dir != null) {
           List<File> files = Arrays.asList(dir.listFiles());

           for (File file : files) {
               if (file.getName().equals("E1")) {
                   Log.d("Upgrade Logic", "Ignoring file found in directory " + file.getName());
                   continue;
               }

               Log.d("Upgrade Logic", "file found in files directory " + file.getName());
               // File.delete fails on a non-empty directory and only returns false, so such
               // directories stay.
               file.delete();
           }
       }
    }
}
