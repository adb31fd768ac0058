/*
 * Shows the confirmation screen after an order is placed: a thank-you label, plus the order number
 * and amount-paid text taken from intent extras, with a seconds countdown below them. When the
 * countdown ends, the screen shows a finished label and calls MyApp.restartWithGetDataApp(). Back
 * presses are ignored while the countdown runs.
 */
package com.syveno.kg.foodkiosk.deliverAll;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.syveno.kg.foodkiosk.R;
import com.general.files.GeneralFunctions;
import com.general.files.MyApp;
import com.view.MTextView;

public class KioskOrderDetailsActivity extends AppCompatActivity {
    MTextView thankstxt;
    MTextView orderHtxt;
    MTextView orderVtxt;
    MTextView billSummeryTxt;
    GeneralFunctions generalFunc;

    MTextView txtTimer;
    private CountDownTimer countDownTimer;
    /**
     * Countdown length in seconds. onCreate replaces it with the OrderPlacedScreenTime extra, so
     * the field initializers only hold until then.
     */
    int maxProgressValue = 20;
    private long totalTimeCountInMilliseconds = maxProgressValue * 1 * 1000; // TOTAL TIME OF PROGRESS
    private long timeBlinkInMilliseconds = 10000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kiosk_order_details);
        generalFunc = new GeneralFunctions(getActContext());
        initview();
        setLabel();
        // The screen time arrives as a string and is parsed with 20 as the first argument,
        // matching the field default. The millisecond total is recomputed right after, because its
        // initializer ran with the old value.
        maxProgressValue = GeneralFunctions.parseIntegerValue(20, getIntent().getStringExtra("OrderPlacedScreenTime"));
        // This is computed in int before widening to long, so a screen time of 30 gives 30 * 1 *
        // 1000 = 30000 ms.
        totalTimeCountInMilliseconds = maxProgressValue * 1 * 1000;
        txtTimer.setText("00" + generalFunc.retrieveLangLBl("", "LBL_SECONDS_TXT")); // SHOW ZEROsec IN TIMER TEXTVIEW AT FIRST
        startTimer();
    }

    private void startTimer() {
        // Ticks every 1000 ms over the whole total, so a 30000 ms run starts by showing 30.
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 1000) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                // All the seconds left are shown, counting a started second: from 90000 ms down
                // to 89001 ms left, the text reads "90".
                long seconds = (leftTimeInMilliseconds + 999) / 1000;
                String secondsStr = String.format("%02d", seconds);
                txtTimer.setText(generalFunc.convertNumberWithRTL(secondsStr) + " " + generalFunc.retrieveLangLBl("", "LBL_SECONDS_TXT"));
            }

            @Override
            public void onFinish() {
                txtTimer.setText(generalFunc.retrieveLangLBl("", "LBL_TIMER_FINISHED_TXT"));
                MyApp.getInstance().restartWithGetDataApp();
            }
        }.start();
    }

    public void initview() {
        thankstxt = findViewById(R.id.thankstxt);
        orderHtxt = findViewById(R.id.orderHtxt);
        orderVtxt = findViewById(R.id.orderVtxt);
        billSummeryTxt = findViewById(R.id.billSummeryTxt);
        txtTimer = findViewById(R.id.txtTimer);
    }

    public void setLabel() {
        thankstxt.setText(generalFunc.retrieveLangLBl("", "LBL_INFO_SUCCESS_TXT"));
        orderHtxt.setText(generalFunc.retrieveLangLBl("Your Order Number is", "LBL_YOUR_ORDER_NO"));
        orderVtxt.setText(generalFunc.convertNumberWithRTL(getIntent().getStringExtra("vOrderNo")));
        billSummeryTxt.setText(generalFunc.convertNumberWithRTL(getIntent().getStringExtra("AmountPaidText")));
    }

    public Context getActContext() {
        return KioskOrderDetailsActivity.this;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and keeps onFinish from restarting the app after this
        // screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
