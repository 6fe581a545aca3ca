package com.zaldalin.fac.connect.views;

import android.view.View;

class FadeEndListener extends com.a.a.c
{
    final LCCConnectFragment fragment;

    FadeEndListener(LCCConnectFragment fragment)
    {
        super();

        this.fragment = fragment;
    }

    @Override
    public void a(com.a.a.a_2 animation)
    {
        // Resets alpha after the fade so the view is fully opaque the next time it is shown.
        fragment.fadeView.setAlpha(1f);
        fragment.fadeView.setVisibility(View.GONE);
    }
}
