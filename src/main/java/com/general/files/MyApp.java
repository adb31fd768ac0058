/*
 * Application that stores itself in a static field for activities to find, makes a
 * GeneralFunctions for each context and owns one idle CountDownTimer. Each call to startIdealTimer
 * cancels and replaces the running timer, so calling it on every touch pushes the deadline back.
 * When the timer runs out, the app relaunches its launcher activity in a fresh task.
 */
package com.general.files;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.syveno.kg.foodkiosk.R;

import io.realm.Realm;

/**
 * The kiosk's Application: holds the idle countdown that restarts the app when nobody touches it.
 */
public class MyApp extends Application {
    private static MyApp instance;

    public CountDownTimer countDownTimer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity's onCreate, which is where ParentActivity calls getInstance;
        // before this it is null.
        instance = this;
    }

    public static MyApp getInstance() {
        return instance;
    }

    public GeneralFunctions getGeneralFun(Context context) {
        return new GeneralFunctions(context);
    }

    public void startIdealTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // idleTimeoutSeconds times 1000 as a long, so 60 gives 60000 ms; the timer ticks every
        // second, but only onFinish acts.
        countDownTimer = new CountDownTimer(getResources().getInteger(R.integer.idleTimeoutSeconds) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                restartWithGetDataApp();
            }
        }.start();
    }

    public void restartWithGetDataApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // NEW_TASK is needed to start from the application context, and CLEAR_TASK drops the old
        // screens so the launcher screen starts alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public static Realm getRealmInstance() {
        return Realm.getDefaultInstance();
    }
}
