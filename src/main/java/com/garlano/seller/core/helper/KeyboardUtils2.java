/*
 * Static helpers for hiding and showing the soft keyboard through the system InputMethodManager.
 * Hiding works from an activity's focused view or from a given EditText. Showing works either at
 * once, after focusing the field, or after a delay. The delayed show sleeps on a background thread
 * and then asks for the keyboard back on the main thread.
 */
package com.garlano.seller.core.helper;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils2 {
    public KeyboardUtils2() {
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        // getCurrentFocus returns null when nothing has focus, so a new View stands in to avoid
        // calling getWindowToken on null.
        if(currentFocusedView==null) currentFocusedView = new View(activity);
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    public static void hideKeyboardFromEditText(Context context, EditText edt) {
        if(edt != null) {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
        }

    }

    /**
     * Fixed 100 ms delay, which gives a view that has just appeared time to become ready to take
     * input.
     */
    public static void showKeyboardDelayed(Context context, View view) {
        showKeyboardAfterDelay(context, view, 100);
    }

    public static void showKeyboardAfterDelay(final Context context, final View view, final int millis) {
        (new AsyncTask<Void, Void, Void>() {
            // Runs off the main thread, so the sleep does not block the UI.
            protected Void doInBackground(Void... voids) {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException ignored) {
                    // an interrupted wait still shows the keyboard
                }

                return null;
            }

            // Runs on the main thread after the wait, where calls to the input method are made.
            protected void onPostExecute(Void result) {
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }).execute(new Void[0]);
    }

    public static void showKeyboardForEditText(Context context, EditText edt) {
        if(edt != null) {
            // The input method shows the keyboard only for the view that has focus, so focus is
            // requested first.
            edt.requestFocus();
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT);
        }

    }

}
