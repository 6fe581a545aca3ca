/*
 * Hides or shows the soft keyboard through InputMethodManager. Every Error or Exception is caught
 * and logged under "KeyboardUtils", so none reaches the caller. Hiding needs a focused view's
 * window token; showing needs the view that should receive input.
 */
package com.zaldalin.fac.utils.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ActivityHelper {
    public static void hideKeyboard(Activity activity) {
    	try{
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            // When nothing in the activity has focus, getCurrentFocus returns null. The resulting
            // NullPointerException is only logged, and the keyboard stays as it was.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    	} catch (Error e) {
    		Log.d("KeyboardUtils", "Unable to hide Keyboard");
        } catch (Exception e) {
        	Log.d("KeyboardUtils", "Unable to hide Keyboard");
    	}
    }
    
    public static void hideDialogKeyboard(Activity activity, Dialog dialog) {
    	try{
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Takes the token from the dialog's focused view, because a dialog has its own window,
            // separate from the activity's.
            imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    	} catch (Error e) {
    		Log.d("KeyboardUtils", "Unable to hide Keyboard");
        } catch (Exception e) {
        	Log.d("KeyboardUtils", "Unable to hide Keyboard");
    	}
    }
    
    public static void showKeyboard(Activity activity, View view) {
    	try{
    		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT marks the request as not coming directly from the user.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    	} catch (Error e) {
    		Log.d("KeyboardUtils", "Unable to show Keyboard");
        } catch (Exception e) {
        	Log.d("KeyboardUtils", "Unable to show Keyboard");
    	}
    }
}
