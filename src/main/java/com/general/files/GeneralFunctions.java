/*
 * Per-screen helpers bound to one Context: label lookup by resource name, digit conversion for
 * right-to-left layouts, toasts and dialogs, and checks on numbers, emails and JSON replies. The
 * parsing helpers never throw; they fall back to a default or to an empty string.
 */
package com.general.files;

import android.app.Activity;
import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.syveno.kg.foodkiosk.R;

import org.json.JSONObject;

import java.text.DecimalFormatSymbols;

public class GeneralFunctions {
    Context mContext;

    public GeneralFunctions(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Trims first, so " 90 " gives 90; null, "soon" or a number beyond int range throws inside the
     * try and gives defaultValue.
     */
    public static int parseIntegerValue(int defaultValue, String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** The label resource named key, else orig. */
    public String retrieveLangLBl(String orig, String key) {
        // getIdentifier returns 0 when no string resource has that name; a null or empty key skips
        // the lookup, so orig comes back.
        int id = key == null || key.isEmpty() ? 0 : mContext.getResources().getIdentifier(key, "string", mContext.getPackageName());
        return id == 0 ? orig : mContext.getString(id);
    }

    /** In a right-to-left layout, writes the digits in the locale's own. */
    public String convertNumberWithRTL(String value) {
        if (value == null || !isRTLmode()) {
            return value;
        }
        // Uses the default locale's zero digit Z and shifts each ASCII digit by it, so '7' becomes
        // Z+7 while '$' and '.' stay; when Z is '0' the text comes back unchanged.
        char zero = DecimalFormatSymbols.getInstance().getZeroDigit();
        StringBuilder converted = new StringBuilder();
        for (char c : value.toCharArray()) {
            converted.append(c >= '0' && c <= '9' ? (char) (zero + c - '0') : c);
        }
        return converted.toString();
    }

    public boolean isRTLmode() {
        return mContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public void forceRTLIfSupported(AlertDialog alertDialog) {
        // Sets right-to-left on the dialog's decor view whatever the configuration says.
        alertDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    public void showMessage(View view, String message) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
    }

    public View getCurrentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static boolean isEmailBlankAndOptional(GeneralFunctions generalFunc, String email) {
        // A whitespace-only email counts as blank; the result is true only when it is blank and
        // the isEmailOptional resource is also true.
        return email.trim().isEmpty() && generalFunc.mContext.getResources().getBoolean(R.bool.isEmailOptional);
    }

    public boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public String getJsonValue(String key, String jsonString) {
        try {
            // optString gives "" for a missing key, and a null or malformed jsonString lands in
            // the catch; for example, key Action in {"Action":"1"} gives "1".
            return new JSONObject(jsonString).optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    public void showGeneralMessage(String title, String message) {
        // mContext has to be an activity, because a dialog needs that window to show; the OK
        // button has no listener and only closes the dialog.
        new AlertDialog.Builder(mContext).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
