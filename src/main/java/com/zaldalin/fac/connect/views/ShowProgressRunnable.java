/*
 * Shows the container fragment's progress overlay with a message. The frame is made opaque,
 * visible and clickable, and the wheel starts unless it is already spinning. The text is then set
 * and saved in ConnectSession.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;
import android.widget.TextView;

import com.zaldalin.fac.connect.ConnectSession;
import com.cablevision.optimum.hsf.R;

class ShowProgressRunnable implements Runnable
{
    final ConnectContainerFragment fragment;
    final String message;

    ShowProgressRunnable(ConnectContainerFragment fragment, String message)
    {
        this.fragment = fragment;
        this.message = message;
    }

    public void run()
    {
        // Alpha is reset because FadeOutAnimation may have left it near zero.
        fragment.progressFrame.setAlpha(1f);
        fragment.progressFrame.setVisibility(View.VISIBLE);
        // A clickable frame consumes taps, so views underneath do not receive them.
        fragment.progressFrame.setClickable(true);
        if (!fragment.progressWheel.isSpinning())
            fragment.progressWheel.spin();

        ((TextView) fragment.progressFrame.findViewById(R.id.progress_text))
                .setText(message);
        ConnectSession.setProgressMessage(message);
    }
}
