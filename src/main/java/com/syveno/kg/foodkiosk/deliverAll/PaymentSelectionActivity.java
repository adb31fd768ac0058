/*
 * Lets the customer pick cash or card, collects name, email and mobile in a dialog, and sends the
 * order to the server with those details. Either tile stores the payment option and opens the
 * dialog, and only a fully valid dialog calls orderPlaceCall. That method builds the
 * CheckOutOrderDetails request from this screen's intent extras. On success it empties the Realm
 * Cart table, cancels MyApp's idle timer and opens KioskOrderDetailsActivity; otherwise it shows
 * the server's message. Like the previous screen, this one starts the shared idle timer on create
 * and restarts it on every touch.
 */
package com.syveno.kg.foodkiosk.deliverAll;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.activity.ParentActivity;
import com.syveno.kg.foodkiosk.R;
import com.general.files.ActUtils;
import com.general.files.MyApp;
import com.realmModel.Cart;
import com.service.handler.ApiHandler;
import com.utils.Utils;
import com.view.MTextView;
import com.view.editBox.MaterialEditText;

import io.realm.Realm;

import java.util.HashMap;

import org.json.JSONObject;

public class PaymentSelectionActivity extends ParentActivity {
    MTextView titleTxt;
    MTextView headingTxt;

    CardView cashArea;
    MTextView cashHtxt;
    MTextView cashNotetxt;
    MTextView cashAmttxt;

    CardView cardArea;
    MTextView cardHtxt;
    MTextView cardNotetxt;
    MTextView cardAmttxt;

    ImageView backImgView;

    MTextView noteTxt;

    /**
     * Holds either "Cash" or "Card" and is set by onClick before the dialog opens. orderPlaceCall
     * reads it, so it must be set before any request is built.
     */
    String ePaymentOption;
    /**
     * Kept as a field so the dialog's own OK handler can dismiss it after a successful submit.
     */
    AlertDialog userDetailsAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_selection);
        MyApp.getInstance().startIdealTimer();
        initView();
        setLabel();

    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each touch resets the idle countdown to its full length.
        MyApp.getInstance().countDownTimer.cancel();
        MyApp.getInstance().countDownTimer.start();
    }

    public void initView() {
        titleTxt = findViewById(R.id.titleTxt);
        headingTxt = findViewById(R.id.headingTxt);
        noteTxt = findViewById(R.id.noteTxt);
        cardHtxt = findViewById(R.id.cardHtxt);
        cardAmttxt = findViewById(R.id.cardAmttxt);
        cardNotetxt = findViewById(R.id.cardNotetxt);
        cashNotetxt = findViewById(R.id.cashNotetxt);
        cashHtxt = findViewById(R.id.cashHtxt);
        cashAmttxt = findViewById(R.id.cashAmttxt);
        backImgView = findViewById(R.id.backImgView);

        cardArea = findViewById(R.id.cardArea);
        cashArea = findViewById(R.id.cashArea);
        addToClickHandler(cashArea);
        addToClickHandler(cardArea);
        addToClickHandler(backImgView);
    }

    public void setLabel() {
        titleTxt.setText(generalFunc.retrieveLangLBl("", "LBL_CHECKOUT"));
        headingTxt.setText(generalFunc.retrieveLangLBl("", "LBL_SELECT_PAYMENT_METHOD_ORDER"));
        cardHtxt.setText(generalFunc.retrieveLangLBl("", "LBL_PAY_VIA_CARD"));
        cashHtxt.setText(generalFunc.retrieveLangLBl("", "LBL_PAY_VIA_CASH"));
        cardNotetxt.setText(generalFunc.retrieveLangLBl("", "LBL_PAY_VIA_CASH"));
        cardNotetxt.setText(generalFunc.retrieveLangLBl("Please provide your the Order Number and Credit Card to the Cashier for payment.", "LBL_PAY_VIA_KIOSK_CARD"));
        cashNotetxt.setText(generalFunc.retrieveLangLBl("Please Pay Cash to the Cashier and provide your Order Number too.", "LBL_PAY_VIA_KIOSK_CASH"));
        // Both tiles show the same amt string passed in from the previous screen; the payment
        // method does not change the amount.
        cashAmttxt.setText(getIntent().getStringExtra("amt"));
        cardAmttxt.setText(getIntent().getStringExtra("amt"));
    }

    @Override
    public void onClick(View view) {
        Utils.hideKeyboard(PaymentSelectionActivity.this);
        int viewId = view.getId();
        if (viewId == R.id.cardArea) {
            ePaymentOption = "Card";
            // Both callers pass a null image and an empty location, so the dialog keeps the image
            // from its layout.
            showUserDialog(null, "");
        } else if (viewId == R.id.cashArea) {
            ePaymentOption = "Cash";
            showUserDialog(null, "");
        }else if (viewId == R.id.backImgView) {
            onBackPressed();
        }
    }

    private void showUserDialog(Drawable drawableImage, String userLocation) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActContext());
        LayoutInflater inflater = (LayoutInflater) getActContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.design_user_details, null);

        builder.setView(dialogView);
        String required_str = generalFunc.retrieveLangLBl("", "LBL_FEILD_REQUIRD");
        String error_email_str = generalFunc.retrieveLangLBl("", "LBL_FEILD_EMAIL_ERROR");

        ImageView sourceImgView = dialogView.findViewById(R.id.iamage_source);
        if (drawableImage != null) {
            sourceImgView.setImageDrawable(drawableImage);
        }

        MTextView okTxtView = dialogView.findViewById(R.id.okTxt);
        MTextView titileTxtView = dialogView.findViewById(R.id.titileTxt);
        final MaterialEditText NameBox = dialogView.findViewById(R.id.NameBox);
        final MaterialEditText emailBox = dialogView.findViewById(R.id.emailBox);
        final MaterialEditText mobileBox = dialogView.findViewById(R.id.mobileBox);
        // Restricts the mobile field to number input, so the length check below counts entered
        // digits.
        mobileBox.setInputType(InputType.TYPE_CLASS_NUMBER);


        titileTxtView.setText(generalFunc.retrieveLangLBl("", "LBL_RIDER_DETAILS"));
        okTxtView.setText(generalFunc.retrieveLangLBl("Ok", "LBL_BTN_NEXT_TXT"));
        emailBox.setBothText(generalFunc.retrieveLangLBl("", "LBL_EMAIL_LBL_TXT"));
        mobileBox.setBothText(generalFunc.retrieveLangLBl("", "LBL_MOBILE_NUMBER_HEADER_TXT"));
        NameBox.setBothText(generalFunc.retrieveLangLBl("Please Enter a Name", "LBL_NAME_TXT"));


        okTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isNameValid = true;
                boolean isemailValid = true;
                boolean isMobileValid = true;

                // A non-blank name passes. Otherwise the result of Utils.setErrorFields with the
                // required label becomes the flag.
                isNameValid = Utils.checkText(NameBox) ? true : Utils.setErrorFields(NameBox, required_str);

                // Email is checked only when isEmailBlankAndOptional returns false. In that case a
                // blank value gets the required error and a malformed one gets the email-format
                // error, each replacing the flag.
                if (generalFunc.isEmailBlankAndOptional(generalFunc, Utils.getText(emailBox)) == false) {
                    if (Utils.checkText(emailBox) == false) {
                        isemailValid = Utils.setErrorFields(emailBox, required_str);
                    } else if (generalFunc.isEmailValid(Utils.getText(emailBox)) == false) {
                        isemailValid = Utils.setErrorFields(emailBox, error_email_str);
                    }
                }

                if (Utils.checkText(mobileBox) == false) {
                    isMobileValid = Utils.setErrorFields(mobileBox, required_str);
                } else {
                    // A mobile number needs at least 3 characters: "12" is rejected with the
                    // invalid-number label, and "123" passes.
                    if (mobileBox.length() < 3) {
                        isMobileValid = Utils.setErrorFields(mobileBox, generalFunc.retrieveLangLBl("", "LBL_INVALID_MOBILE_NO"));
                    }
                }


                // All three fields are validated on every click, so every bad field shows its
                // error at once. The dialog stays open until all three pass.
                if (isNameValid && isemailValid && isMobileValid) {

                    // The details are sent as one JSON string with userName, userEmail and
                    // userMobile keys, placed under UserDetails in the request.
                    JSONObject msg = new JSONObject();

                    try {
                        msg.put("userName", Utils.getText(NameBox));
                        msg.put("userEmail", Utils.getText(emailBox));
                        msg.put("userMobile", Utils.getText(mobileBox));
                    } catch (Exception e) {

                    }
                    orderPlaceCall(msg.toString());
                    userDetailsAlertDialog.dismiss();

                }

            }
        });


        userDetailsAlertDialog = builder.create();
        // Because the dialog is cancelable, tapping outside it or pressing back closes it without
        // placing the order, and the chosen option stays stored.
        userDetailsAlertDialog.setCancelable(true);


        if (generalFunc.isRTLmode()) {
            generalFunc.forceRTLIfSupported(userDetailsAlertDialog);
        }

        userDetailsAlertDialog.getWindow().setBackgroundDrawable(getActContext().getResources().getDrawable(R.drawable.all_roundcurve_card));
        userDetailsAlertDialog.show();

    }

    public void orderPlaceCall(String userDetails) {

        try {


            final HashMap<String, String> parameters = new HashMap<>();
            parameters.put("type", "CheckOutOrderDetails");
            // Besides the user details and payment option, the request carries iCompanyId,
            // OrderDetails and eTakeAway from this screen's intent, plus fixed kiosk markers.
            // eTakeAway is set by OrderDeliverySelActivity.
            parameters.put("UserType", Utils.app_type);
            parameters.put("iCompanyId", getIntent().getStringExtra("iCompanyId"));
            parameters.put("ePaymentOption", ePaymentOption);
            parameters.put("OrderDetails", getIntent().getStringExtra("OrderDetails"));
            parameters.put("eSystem", Utils.eSystem_Type);
            parameters.put("eTakeAway", getIntent().getStringExtra("eTakeAway"));
            parameters.put("UserDetails", userDetails);

            parameters.put("isStoreKiosk", "Yes");
            parameters.put("eSystemAppType", Utils.eSystem_Type_KIOSK);

            ApiHandler.execute(getActContext(), parameters, true, true, generalFunc, responseString -> {
                // A null or empty response does nothing and leaves the customer on this screen.
                if (responseString != null && !responseString.equals("")) {
                    String Action = generalFunc.getJsonValue(Utils.action_str, responseString);
                    // An action value of "1" means the order was placed. Any other value shows the
                    // server message, which is itself looked up as a language label key.
                    if (Action.equals("1")) {
                        // All Cart rows are deleted inside one transaction, so the next customer
                        // starts with an empty cart.
                        Realm realm = MyApp.getRealmInstance();
                        realm.beginTransaction();
                        realm.delete(Cart.class);
                        realm.commitTransaction();

                        Bundle bn = new Bundle();
                        bn.putString("vOrderNo", generalFunc.getJsonValue("vOrderNo", responseString));
                        bn.putString("AmountPaidText", generalFunc.getJsonValue("AmountPaidText", responseString));
                        bn.putString("OrderPlacedScreenTime", generalFunc.getJsonValue("OrderPlacedScreenTime", responseString));
                        // The idle timer is cancelled before leaving, because the order details
                        // screen runs its own countdown and ends the session itself.
                        MyApp.getInstance().countDownTimer.cancel();
                        new ActUtils(getActContext()).startActWithData(KioskOrderDetailsActivity.class, bn);

                    } else {
                        generalFunc.showGeneralMessage("", generalFunc.retrieveLangLBl("", generalFunc.getJsonValue(Utils.message_str, responseString)));

                    }
                }

            });
        } catch (Exception e) {

        }

    }

    public Context getActContext() {
        return PaymentSelectionActivity.this;
    }

}
