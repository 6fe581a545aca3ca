package com.zaldalin.fac.finder.views;

/**
 * Told of the answer to the data update prompt.
 */
public interface UpdatesDialogListener {
    /**
     * install is true for the install-now button and false for not-now.
     */
    void onUpdatePromptResult(boolean install);
}
