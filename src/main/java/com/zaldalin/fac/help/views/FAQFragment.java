/*
 * Shows one question and its answer, given as string resource ids in the fragment's arguments and
 * read in onCreate before the view is built.
 */
package com.zaldalin.fac.help.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalin.fac.BaseDialogFragment;
import com.cablevision.optimum.hsf.R;

public class FAQFragment extends BaseDialogFragment {
    private int questionTag;
    private int answerTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must hold both keys before the fragment is created. Without a bundle this line
        // throws, and a missing key yields 0, which setText rejects as a resource id.
        Bundle args = getArguments();
        answerTag = args.getInt("faqAnswerTag");
        questionTag = args.getInt("faqQuestionTag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.faq_activity_layout, null);

        ((TextView)v.findViewById(R.id.faq_question_text)).setText(questionTag);
        ((TextView)v.findViewById(R.id.faq_answer_text)).setText(answerTag);
        return v;
    }
}
