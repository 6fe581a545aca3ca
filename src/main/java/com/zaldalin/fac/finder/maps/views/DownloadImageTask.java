/*
 * Fetches a map key item's icon off the UI thread. On success it stores the icon on the item,
 * removes the row from the adapter's hidden list, and invalidates the adapter. doInBackground
 * forwards to downloadImage, and onPostExecute forwards to onImageDownloaded.
 */
package com.zaldalin.fac.finder.maps.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.zaldalin.fac.finder.maps.list.ListItem;

import java.net.URL;

class DownloadImageTask extends AsyncTask
{
    final MapKeyListAdapter adapter;
    ListItem                layer;
    int                     rowPosition;

    public DownloadImageTask(MapKeyListAdapter adapter, int rowPosition)
    {
        super();

        this.adapter = adapter;
        this.rowPosition = rowPosition;

        Log.d(MapKeyListAdapter.logTag, "DownloadImageTask triggered");
    }

    protected Bitmap downloadImage(ListItem... mapLayers)
    {
        // Only the first item is used; this field carries it over to onImageDownloaded on the UI
        // thread.
        layer = mapLayers[0];

        String url = layer.getIconUrl();
        Bitmap downloadedBitmap = null;
        try
        {
            URL urlObject = new URL(url);
            downloadedBitmap = BitmapFactory.decodeStream(urlObject.openStream());
        }
        catch (Exception e)
        {
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }

        return downloadedBitmap;
    }

    // Runs on the UI thread once the download has finished
    protected void onImageDownloaded(Bitmap downloadedImage)
    {
        if (downloadedImage != null)
        {
            layer.setIcon(downloadedImage);
            // Integer.valueOf selects remove(Object), so the matching index value is removed
            // rather than the entry at position rowPosition.
            adapter.hiddenRowIndexes.remove(Integer.valueOf(rowPosition));
            adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return downloadImage((ListItem[]) params);
    }

    @Override
    protected void onPostExecute(Object image)
    {
        onImageDownloaded((Bitmap) image);
    }
}
