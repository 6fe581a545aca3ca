/*
 * Help fragment that lists FAQ questions and narrows them as the user types. onCreateView builds
 * the list and the filter box and fills the list once. Each edit then calls applyFilter, which
 * rebuilds both the adapter and the parallel list of question and answer id pairs. A tap looks up
 * the pair by row position and opens it through HelpDialogLauncher.
 */
package com.zaldalin.fac.help.contextual.views;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.help.HelpDialogLauncher;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Help screen: the FAQ questions (with the connect ones for brands that have connect), filtered by
 * a keyword; a tap shows the answer.
 */
public class HelpContextualFragment extends BaseFragment implements AdapterView.OnItemClickListener, TextWatcher {

    /**
     * Questions pair with answers by index, so each question array must be as long as its answer
     * array; add reads answers[i] for every question i.
     */
    static final int[] FAQ_QUESTIONS = {R.string.faq_question_1, R.string.faq_question_2, R.string.faq_question_3,
            R.string.faq_question_4, R.string.faq_question_5, R.string.faq_question_6, R.string.faq_question_7,
            R.string.faq_question_8, R.string.faq_question_9, R.string.faq_question_10};
    static final int[] FAQ_ANSWERS = {R.string.faq_answer_1, R.string.faq_answer_2, R.string.faq_answer_3,
            R.string.faq_answer_4, R.string.faq_answer_5, R.string.faq_answer_6, R.string.faq_answer_7,
            R.string.faq_answer_8, R.string.faq_answer_9, R.string.faq_answer_10};
    static final int[] CONNECT_FAQ_QUESTIONS = {R.string.connect_faq_question_1, R.string.connect_faq_question_2,
            R.string.connect_faq_question_3, R.string.connect_faq_question_4, R.string.connect_faq_question_5,
            R.string.connect_faq_question_6, R.string.connect_faq_question_7, R.string.connect_faq_question_8,
            R.string.connect_faq_question_9, R.string.connect_faq_question_10};
    static final int[] CONNECT_FAQ_ANSWERS = {R.string.connect_faq_answer_1, R.string.connect_faq_answer_2,
            R.string.connect_faq_answer_3, R.string.connect_faq_answer_4, R.string.connect_faq_answer_5,
            R.string.connect_faq_answer_6, R.string.connect_faq_answer_7, R.string.connect_faq_answer_8,
            R.string.connect_faq_answer_9, R.string.connect_faq_answer_10};

    /**
     * Runs parallel to the adapter: entry i holds the question and answer ids of list row i. Both
     * are cleared and filled together.
     */
    private final ArrayList<int[]> shown = new ArrayList<int[]>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.help_contextual_fragment_layout, container, false);
        // Created empty; applyFilter fills it.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ListView list = (ListView) v.findViewById(R.id.help_question_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        EditText filter = (EditText) v.findViewById(R.id.help_keyword_filter);
        filter.addTextChangedListener(this);
        // First fill, using the box's current text; an empty box shows every question.
        applyFilter(filter.getText().toString());
        return v;
    }

    /**
     * Keeps the entries whose question or answer contains the keyword, ignoring case.
     */
    void applyFilter(String keyword) {
        // Trimmed and lower-cased in the default locale, the same lowering add applies to the
        // texts. For example, "  WiFi " becomes "wifi".
        String key = keyword.trim().toLowerCase(Locale.getDefault());
        shown.clear();
        adapter.clear();
        add(FAQ_QUESTIONS, FAQ_ANSWERS, key);
        // Connect entries come after the general ones and are added only when isSpecialBrand is
        // true.
        if (AppSettings.isSpecialBrand()) {
            add(CONNECT_FAQ_QUESTIONS, CONNECT_FAQ_ANSWERS, key);
        }
        adapter.notifyDataSetChanged();
    }

    private void add(int[] questions, int[] answers, String key) {
        for (int i = 0; i < questions.length; i++) {
            String question = getString(questions[i]);
            // An empty key keeps every entry without reading the answers. Otherwise either text
            // must contain the key, so "pass" matches a question containing "Password".
            if (key.isEmpty() || question.toLowerCase(Locale.getDefault()).contains(key)
                    || getString(answers[i]).toLowerCase(Locale.getDefault()).contains(key)) {
                shown.add(new int[] {questions[i], answers[i]});
                adapter.add(question);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes shown directly, which holds because add appends to shown and
        // the adapter in the same order.
        int[] entry = shown.get(position);
        // Passing false and getFragmentManager puts the dialog on the manager this fragment
        // belongs to, not on a child manager.
        HelpDialogLauncher.show(entry[0], entry[1], getFragmentManager(), getActivity(), false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit and rebuilds the whole list each time.
        applyFilter(s.toString());
    }
}
