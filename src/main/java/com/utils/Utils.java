/*
 * Static helpers for the screens: fixed strings, hiding the soft keyboard, and reading and
 * flagging MaterialEditText boxes.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.view.editBox.MaterialEditText;

public class Utils {
    public static final String app_type = "User";
    public static final String eSystem_Type = "DeliverAll";
    public static final String eSystem_Type_KIOSK = "Kiosk";
    public static final String action_str = "Action";
    public static final String message_str = "message";

    public static void hideKeyboard(Context context) {
        // The context must be an Activity; with no focused view there is no window token, so
        // nothing is hidden.
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int generateViewId() {
        // Gives ids that won't clash with those aapt assigns to layout views.
        return View.generateViewId();
    }

    public static String getText(MaterialEditText editBox) {
        return editBox.getText().toString();
    }

    /** True when the box holds more than blanks. */
    public static boolean checkText(MaterialEditText editBox) {
        // A box holding only spaces, such as " ", counts as empty.
        return !getText(editBox).trim().isEmpty();
    }

    /** Shows error on the box and returns false, the box's validity. */
    public static boolean setErrorFields(MaterialEditText editBox, String error) {
        editBox.setError(error);
        // Because the result is constant, a check can end with return setErrorFields(box,
        // message).
        return false;
    }
}
