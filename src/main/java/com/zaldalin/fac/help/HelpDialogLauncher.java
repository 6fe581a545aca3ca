package com.zaldalin.fac.help;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.zaldalin.fac.help.views.FAQFragment;

/**
 * Shows one FAQ question with its answer as a dialog.
 */
public class HelpDialogLauncher {

    /**
     * The fragment tag the dialog is shown under.
     */
    static final String TAG = "FAQFragment";

    /**
     * nested is true when the manager is a fragment's child manager; the dialog then belongs to
     * that fragment and goes away with it.
     */
    public static void show(int questionRes, int answerRes, FragmentManager manager, Activity activity, boolean nested) {
        FAQFragment faq = new FAQFragment();
        // The question and answer ids travel in the arguments, so they survive the fragment being
        // re-created.
        Bundle args = new Bundle();
        args.putInt("faqQuestionTag", questionRes);
        args.putInt("faqAnswerTag", answerRes);
        faq.setArguments(args);
        faq.show(manager, TAG);
    }
}
