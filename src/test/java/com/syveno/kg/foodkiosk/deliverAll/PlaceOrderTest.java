/*
 * Robolectric tests of the payment screen and order placement against a KioskWebService on a free
 * loopback port. Before each test the serverUrl preference that ApiHandler.execute reads is
 * pointed at that service, and two Carts go into the default Realm so that emptying the cart can
 * be seen. submit fills the details dialog. waitFor then polls while the real HTTP call runs on
 * another thread, idling the main looper so the posted reply is delivered.
 */
package com.syveno.kg.foodkiosk.deliverAll;

import static com.syveno.kg.foodkiosk.deliverAll.AppTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.realmModel.Cart;
import com.syveno.kg.foodkiosk.R;

import io.realm.Realm;
import kiosk.KioskWebService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Payment selection, the customer-details check and the order call, against the web service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {
    /**
     * 2 × 3.25 + 1 × 4.00 = 10.50, which matches the "$10.50" amount and the AmountPaidText the
     * service sends back.
     */
    static final String TWO_ITEMS = "[{\"quantity\":2,\"unitPrice\":\"3.25\"},{\"quantity\":1,\"unitPrice\":\"4.00\"}]";

    final Application app = RuntimeEnvironment.getApplication();
    final Realm realm = Realm.getDefaultInstance();
    KioskWebService service;

    @Before
    public void startService() throws IOException {
        // Port 0 takes a free port; "30" is the OrderPlacedScreenTime the service returns for each
        // placed order.
        service = new KioskWebService(0, "30");
        // commit writes the preference synchronously, so it is in place before the activity opens;
        // the service handles the root path and everything below it.
        app.getSharedPreferences("settings", 0).edit().putString("serverUrl", "http://localhost:" + service.port() + "/").commit();
        realm.insert(new Cart());
        realm.insert(new Cart());
    }

    @After
    public void stopService() {
        // Stops the server after every test so its port is freed.
        service.stop();
    }

    PaymentSelectionActivity open(String orderDetails) {
        // The extras match what the start screen forwards, with Take Away already chosen.
        Intent intent = new Intent(app, PaymentSelectionActivity.class).putExtra("amt", "$10.50")
                .putExtra("OrderDetails", orderDetails).putExtra("iCompanyId", "3").putExtra("eTakeAway", "Yes");
        return Robolectric.buildActivity(PaymentSelectionActivity.class, intent).setup().get();
    }

    /** Pays by cash, fills the details dialog and taps Next. */
    static Dialog submit(PaymentSelectionActivity activity, String name, String email, String mobile) {
        activity.findViewById(R.id.cashArea).performClick();
        // The latest dialog is the details dialog that the cash click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.NameBox)).setText(name);
        ((EditText) dialog.findViewById(R.id.emailBox)).setText(email);
        ((EditText) dialog.findViewById(R.id.mobileBox)).setText(mobile);
        // okTxt is the Next button that validates the details and places the order.
        dialog.findViewById(R.id.okTxt).performClick();
        return dialog;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 × 25 ms, about 10 s; it returns quietly on timeout and leaves the next
        // assertion to fail.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // Sleeping gives the background request time to finish, and idling then delivers the
            // reply it posted.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The message of the dialog shown after details once the call has answered. */
    static String messageAfter(Dialog details) throws InterruptedException {
        // ProgressDialog is an android.app AlertDialog, not the androidx one, so the loader
        // doesn't end the wait; the reply's message dialog, built with androidx
        // AlertDialog.Builder, does.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != details);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static String error(Dialog dialog, int id) {
        // String.valueOf turns a missing error into "null" rather than throwing.
        return String.valueOf(((EditText) dialog.findViewById(id)).getError());
    }

    @Test
    public void paymentScreenShowsTheAmountAndCashOpensTheDetailsDialog() {
        PaymentSelectionActivity activity = open(TWO_ITEMS);
        assertEquals("$10.50", text(activity, R.id.cashAmttxt));
        assertEquals("Pay by Card", text(activity, R.id.cardHtxt));
        activity.findViewById(R.id.cashArea).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The Name box shows its label as a hint, which setBothText sets.
        assertEquals("Name", ((EditText) dialog.findViewById(R.id.NameBox)).getHint().toString());
        // The back arrow finishes the payment screen.
        activity.findViewById(R.id.backImgView).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void invalidDetailsShowEveryErrorAtOnceAndSendNothing() {
        // A blank name, "ana@" with no domain and a short "12" each fail, and all three errors
        // must show together, so validation doesn't stop at the first failure.
        Dialog dialog = submit(open(TWO_ITEMS), " ", "ana@", "12");
        assertEquals("Required", error(dialog, R.id.NameBox));
        assertEquals("Invalid email", error(dialog, R.id.emailBox));
        assertEquals("Invalid mobile number", error(dialog, R.id.mobileBox));
        assertTrue(dialog.isShowing());
        // Still the same dialog means no loading dialog appeared, so no request started.
        assertSame("no loading dialog: nothing was sent", dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void placedOrderEmptiesTheCartAndOpensTheOrderPlacedScreen() throws InterruptedException {
        // An empty email is accepted as optional.
        submit(open(TWO_ITEMS), "Ana", "", "5551234");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent placed = shadowOf(app).getNextStartedActivity();
        assertEquals(KioskOrderDetailsActivity.class.getName(), placed.getComponent().getClassName());
        // Each test starts a new service whose counter is at 0, so the first order is "1".
        assertEquals("1", placed.getStringExtra("vOrderNo"));
        // 10.50 is the TWO_ITEMS total computed by the service.
        assertEquals("10.50", placed.getStringExtra("AmountPaidText"));
        assertEquals("30", placed.getStringExtra("OrderPlacedScreenTime"));
        // Both Carts inserted before the test are deleted once the order is placed.
        assertTrue(realm.isEmpty());
        // 61 s with no restart shows the order-placed screen took over from the idle countdown.
        AppTest.idleFor(61);
        assertNull("the idle countdown stops on leaving", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rejectedOrderShowsTheLabelOfTheReturnedKeyAndKeepsTheCart() throws InterruptedException {
        // An empty item list totals 0, so the service rejects the order and returns the key
        // LBL_INVALID_ORDER_TXT; the dialog shows that key's label.
        Dialog details = submit(open("[]"), "Ana", "ana@example.com", "5551234");
        assertEquals("Your order could not be placed. Please check your cart and details.", messageAfter(details));
        // A rejected order leaves the Carts in place.
        assertFalse(realm.isEmpty());
    }

    @Test
    public void unreachableServiceIsToldToTheCustomer() throws InterruptedException {
        // With the server stopped the connection fails, post returns null, and the
        // LBL_NO_INTERNET_TXT label is shown.
        service.stop();
        Dialog details = submit(open(TWO_ITEMS), "Ana", "", "5551234");
        assertEquals("The kiosk service can't be reached. Please try again.", messageAfter(details));
    }
}
