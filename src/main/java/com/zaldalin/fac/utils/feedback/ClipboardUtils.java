package com.zaldalin.fac.utils.feedback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    /**
     * Copies a string to the system clipboard
     * @param string the text to copy, also used as the clip label
     * @param context context used to reach the clipboard service
     */
    public static void copyToClipboard(String string, Context context){
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(string, string);
            // Replaces the current primary clip. The same string becomes both label and content.
            clipboard.setPrimaryClip(clip);
    }
}
