/*
 * Sends form-encoded POSTs to the kiosk server on a new thread and hands the reply body back on
 * the main thread. execute shows an optional loader first, dismisses it when the reply arrives,
 * shows an optional no-connection message and then calls the listener. post turns every failure
 * into null.
 */
package com.service.handler;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.general.files.GeneralFunctions;
import com.syveno.kg.foodkiosk.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class ApiHandler {
    public interface SetResponseListener {
        void setResponse(String responseString);
    }

    /**
     * Posts parameters to the serverUrl setting off the main thread; listener gets the body, or
     * null when nothing answers, on the main thread.
     */
    public static void execute(Context context, HashMap<String, String> parameters, boolean showLoader, boolean showNoInternet,
                               GeneralFunctions generalFunc, SetResponseListener listener) {
        // Read on every call, so a changed serverUrl preference applies to the next request; the
        // tests point it at a local server this way.
        String url = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("serverUrl", context.getString(R.string.serverUrl));
        // Shown before the thread starts and dismissed on the main thread, always ahead of the
        // listener.
        ProgressDialog loader = showLoader ? ProgressDialog.show(context, "", generalFunc.retrieveLangLBl("Loading", "LBL_LOADING_TXT")) : null;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String response = post(url, parameters);
            // Posting back to the main looper keeps the dialog work and the listener on the UI
            // thread.
            mainHandler.post(() -> {
                if (loader != null) {
                    loader.dismiss();
                }
                // null means post threw; the listener still gets null, so every listener must
                // handle it.
                if (response == null && showNoInternet) {
                    generalFunc.showGeneralMessage("", generalFunc.retrieveLangLBl("", "LBL_NO_INTERNET_TXT"));
                }
                listener.setResponse(response);
            });
        }).start();
    }

    private static String post(String url, HashMap<String, String> parameters) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                // For example, type=CheckOutOrderDetails and iCompanyId=3 give
                // type=CheckOutOrderDetails&iCompanyId=3, in HashMap order, which is not fixed; a
                // null value becomes an empty one and spaces become '+'.
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(Objects.toString(entry.getValue(), ""), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Turning on output makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            // getInputStream throws for an error status, so such replies also give null; lines are
            // joined with "\n" and a trailing newline is lost.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                return in.lines().collect(Collectors.joining("\n"));
            }
        } catch (Exception e) {
            return null;
        }
    }
}
