package com.zaldalin.fac.settings.views;

/**
 * Generic Result listener
 */
public interface ChoiceResultListener {

    /**
     * Callback  for changed setting item
     *
     * @param settingtag Identifier of the setting that was changed
     * @param choice     the selected choice
     */
    void onChoicePicked(int settingtag, int choice);
}
