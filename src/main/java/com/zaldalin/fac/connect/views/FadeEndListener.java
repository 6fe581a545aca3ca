/*
 * When a fade ends, hides the fragment's loading spinner and restores its alpha to 1, so it is
 * fully opaque when next made visible.
 */
package com.zaldalin.fac.connect.views;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import android.view.View;

class FadeEndListener extends AnimatorListenerAdapter
{
    final LCCConnectFragment fragment;

    FadeEndListener(LCCConnectFragment fragment)
    {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        fragment.loadingSpinner.setAlpha(1f);
        fragment.loadingSpinner.setVisibility(View.GONE);
    }
}
