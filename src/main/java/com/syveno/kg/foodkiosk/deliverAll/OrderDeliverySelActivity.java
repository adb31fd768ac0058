/*
 * Lets the customer choose dine-in or takeaway, then opens PaymentSelectionActivity with the order
 * data this screen received. The app-wide idle timer in MyApp is started on create and restarted
 * on every touch while the screen is shown. Choosing an option cancels that timer before the next
 * screen opens, and that screen starts it again.
 */
package com.syveno.kg.foodkiosk.deliverAll;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.activity.ParentActivity;
import com.syveno.kg.foodkiosk.R;
import com.general.files.ActUtils;
import com.general.files.MyApp;
import com.utils.Utils;
import com.view.MTextView;

public class OrderDeliverySelActivity extends ParentActivity {
    MTextView dineInHtxt;
    ImageView closeImg;
    MTextView takeawayHtxt;
    View dineArea;
    View takAwayArea;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_delivery_sel);
        MyApp.getInstance().startIdealTimer();
        initView();
        setLabel();

    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Cancelling and then starting restarts the shared idle countdown from its full length, so
        // it can only finish after a period with no touch.
        MyApp.getInstance().countDownTimer.cancel();
        MyApp.getInstance().countDownTimer.start();

    }

    public void initView() {
        dineInHtxt = findViewById(R.id.dineInHtxt);
        closeImg = findViewById(R.id.closeImg);
        takeawayHtxt = findViewById(R.id.takeawayHtxt);
        dineArea = findViewById(R.id.dineArea);
        takAwayArea =  findViewById(R.id.takAwayArea);

        addToClickHandler(dineArea);
        addToClickHandler(takAwayArea);
        addToClickHandler(closeImg);
    }

    public void setLabel() {
        dineInHtxt.setText(generalFunc.retrieveLangLBl("", "LBL_DINE_IN_TXT"));
        takeawayHtxt.setText(generalFunc.retrieveLangLBl("", "LBL_TAKE_WAY"));

    }


    @Override
    public void onClick(View view) {
        Utils.hideKeyboard(getActContext());
        int viewId = view.getId();
        if (viewId == R.id.dineArea) {
            // amt, OrderDetails and iCompanyId are forwarded unchanged from this screen's intent.
            // Only eTakeAway differs between the two branches: "No" here and "Yes" below.
            // PaymentSelectionActivity sends it to the server as is.
            MyApp.getInstance().countDownTimer.cancel();
            Bundle bn = new Bundle();
            bn.putString("amt", getIntent().getStringExtra("amt"));
            bn.putString("eTakeAway", "No");
            bn.putString("OrderDetails", getIntent().getStringExtra("OrderDetails"));
            bn.putString("iCompanyId", getIntent().getStringExtra("iCompanyId"));
            new ActUtils(getActContext()).startActWithData(PaymentSelectionActivity.class, bn);
        } else if (viewId == R.id.takAwayArea) {
            MyApp.getInstance().countDownTimer.cancel();
            Bundle bn = new Bundle();
            bn.putString("amt", getIntent().getStringExtra("amt"));
            bn.putString("OrderDetails", getIntent().getStringExtra("OrderDetails"));
            bn.putString("eTakeAway", "Yes");
            bn.putString("iCompanyId", getIntent().getStringExtra("iCompanyId"));
            new ActUtils(getActContext()).startActWithData(PaymentSelectionActivity.class, bn);
        } else if (viewId == R.id.closeImg) {
            // The close icon behaves like the back key.
            onBackPressed();
        }
    }

    public Context getActContext() {
        return OrderDeliverySelActivity.this;
    }

}
