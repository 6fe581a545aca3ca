/*
 * Stops the container fragment's progress wheel and hides its progress frame, either at once or by
 * running a 500 ms FadeOutAnimation on it.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;
import android.view.animation.Animation;

class HideProgressRunnable implements Runnable
{
    final ConnectContainerFragment fragment;
    final boolean animate;

    HideProgressRunnable(ConnectContainerFragment fragment, boolean animate)
    {
        this.fragment = fragment;
        this.animate = animate;
    }

    public void run()
    {
        fragment.progressWheel.stopSpinning();

        fragment.progressFrame.setVisibility(View.GONE);
        if (animate)
        {
            Animation anim = new FadeOutAnimation(this);
            // Across 500 ms, the alpha falls from 1 towards 0; FadeOutAnimation then sets GONE on
            // its final frame.
            anim.setDuration(500L);
            fragment.progressFrame.startAnimation(anim);
        }
        else
            fragment.progressFrame.setVisibility(View.GONE);
    }
}
