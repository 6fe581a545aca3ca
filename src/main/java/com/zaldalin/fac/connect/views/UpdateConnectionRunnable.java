/*
 * The null check skips the menu refresh when the fragment is detached, since getActivity then
 * returns null.
 */
package com.zaldalin.fac.connect.views;

class UpdateConnectionRunnable implements Runnable
{
    final ConnectContainerFragment fragment;

    UpdateConnectionRunnable(ConnectContainerFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        // Only refreshes the host activity's action bar.
        if (fragment.getActivity() != null)
            fragment.getActivity().supportInvalidateOptionsMenu();
    }
}
