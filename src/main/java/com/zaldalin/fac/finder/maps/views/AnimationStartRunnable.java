/*
 * Starts a given Animation on the fragment's maskView when run. FadeAnimation is one animation
 * that drives maskView.
 */
package com.zaldalin.fac.finder.maps.views;

import android.view.animation.Animation;

class AnimationStartRunnable implements Runnable
{
    final GoogleMapFragment fragment;
    final Animation animation;

    AnimationStartRunnable(GoogleMapFragment fragment, Animation animation)
    {
        this.fragment = fragment;
        this.animation = animation;
    }

    public void run()
    {
        fragment.maskView.startAnimation(animation);
    }
}
