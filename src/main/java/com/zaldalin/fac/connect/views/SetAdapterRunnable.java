/*
 * Posted as a Runnable so the attach can run on the UI thread; listView and adapter must both be
 * non-null by then.
 */
package com.zaldalin.fac.connect.views;

//sets the list view's adapter
class SetAdapterRunnable implements Runnable
{
    final LCCNetworkSelectionFragment fragment;

    SetAdapterRunnable(LCCNetworkSelectionFragment f)
    {
        fragment = f;
    }

    public void run()
    {
        fragment.listView.setAdapter(fragment.adapter);
    }
}
