/*
 * Click listener that sends any click on its view to the owning activity's goBack.
 */
package com.zaldalin.fac;

import android.view.View;

class BaseActivityClickListener implements View.OnClickListener {


    final BaseActivity activity;

    BaseActivityClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.goBack();

    }

}
