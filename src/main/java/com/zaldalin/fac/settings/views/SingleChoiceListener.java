package com.zaldalin.fac.settings.views;

/**
 * Listener notified with the selected choice
 */
public interface SingleChoiceListener {

    /**
     * Callback args
     *
     * @param choice the selected choice
     */
    void onItemSelected(int choice);
}
