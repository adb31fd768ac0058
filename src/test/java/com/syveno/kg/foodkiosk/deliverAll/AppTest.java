/*
 * Robolectric tests that drive the kiosk screens through their intents and views: the launcher
 * start screen and its forwarding of the cart to payment, the idle restart, the order-placed
 * countdown and the order-type choice. Time moves only when the main looper is idled, so
 * CountDownTimers fire without real waiting. Started activities are read from the application
 * shadow's queue in the order they were started, and assertRestarted checks the relaunch that
 * MyApp.restartWithGetDataApp makes.
 */
package com.syveno.kg.foodkiosk.deliverAll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syveno.kg.foodkiosk.R;
import com.view.MaterialRippleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The app as a launcher starts it, with a cart's extras as the cart screen passes them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    final Application app = RuntimeEnvironment.getApplication();

    OrderDeliverySelActivity launch() {
        // The extras copy what the cart screen hands over; the launcher intent is used so the test
        // starts the app the way a home screen does.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("amt", "$10.50").putExtra("OrderDetails", "[]").putExtra("iCompanyId", "3");
        // The relaunch after an idle timeout uses this same launcher intent, which is why
        // assertRestarted expects this class.
        assertEquals(OrderDeliverySelActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start, resume and visible, so views exist and the idle countdown is
        // already running.
        return Robolectric.buildActivity(OrderDeliverySelActivity.class, launch).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idleFor(int seconds) {
        // Advances the main looper's clock by that many seconds and runs every message that falls
        // due, including timer ticks and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    Intent nextStarted() {
        // Removes the intent from the queue, so each call sees the next start, and returns null
        // when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    void assertRestarted() {
        Intent restart = nextStarted();
        assertEquals(OrderDeliverySelActivity.class.getName(), restart.getComponent().getClassName());
        // Masking keeps only these two bits, so other flags on the launch intent don't matter;
        // both must be set.
        int newClearedTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newClearedTask, restart.getFlags() & newClearedTask);
    }

    @Test
    public void launcherShowsItsLabels() {
        OrderDeliverySelActivity activity = launch();
        assertEquals("Dine In", text(activity, R.id.dineInHtxt));
        assertEquals("Take Away", text(activity, R.id.takeawayHtxt));
    }

    @Test
    public void startScreenForwardsTheCartToPaymentWithTheOrderType() {
        // Take Away must send "Yes" and Dine In "No" in eTakeAway, with the cart extras passed
        // through unchanged.
        OrderDeliverySelActivity activity = launch();
        activity.findViewById(R.id.takAwayArea).performClick();
        assertForwarded(nextStarted(), "Yes");
        activity.findViewById(R.id.dineArea).performClick();
        assertForwarded(nextStarted(), "No");
        // 61 s is past the point at which the idle test sees a restart, so a null here means no
        // countdown was left running.
        idleFor(61);
        assertNull("the idle countdown stops on leaving", nextStarted());
        // Close finishes the start screen.
        activity.findViewById(R.id.closeImg).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Checks the payment intent carries the launch extras exactly, plus the chosen order type.
     */
    static void assertForwarded(Intent intent, String eTakeAway) {
        assertEquals(PaymentSelectionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("$10.50", intent.getStringExtra("amt"));
        assertEquals("[]", intent.getStringExtra("OrderDetails"));
        assertEquals("3", intent.getStringExtra("iCompanyId"));
        assertEquals(eTakeAway, intent.getStringExtra("eTakeAway"));
    }

    @Test
    public void idleCountdownRestartsTheAppAndEachTouchStartsItAgain() {
        OrderDeliverySelActivity activity = launch();
        // 59 s is just short of the timeout, so nothing is started yet.
        idleFor(59);
        // A bare ACTION_DOWN at time 0 and position 0, enough to count as a touch and restart the
        // countdown.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 118 s since launch but only 59 s since the touch, so a null here shows the touch reset
        // the deadline.
        idleFor(59);
        assertNull(nextStarted());
        // 61 s after the touch, so the timeout lies between 59 and 61 s and the app has
        // relaunched.
        idleFor(2);
        assertRestarted();
    }

    /**
     * Builds the order-placed screen directly with the extras a placed order would carry;
     * screenTime is the raw OrderPlacedScreenTime text.
     */
    KioskOrderDetailsActivity orderPlaced(String screenTime) {
        Intent intent = new Intent(app, KioskOrderDetailsActivity.class).putExtra("vOrderNo", "7")
                .putExtra("AmountPaidText", "10.50").putExtra("OrderPlacedScreenTime", screenTime);
        KioskOrderDetailsActivity activity = Robolectric.buildActivity(KioskOrderDetailsActivity.class, intent).setup().get();
        // Runs whatever setup posted to the main looper, so the first timer text is in place
        // before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void orderPlacedScreenCountsDownEverySecondThenRestarts() {
        KioskOrderDetailsActivity activity = orderPlaced("90");
        assertEquals("7", text(activity, R.id.orderVtxt));
        assertEquals("10.50", text(activity, R.id.billSummeryTxt));
        // The countdown starts from the full 90 given in the extras.
        assertEquals("90 Seconds", text(activity, R.id.txtTimer));
        // Back is ignored on this screen, so the customer can't leave the countdown early.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // After exactly 90 s the text reads Finished and the app relaunches.
        idleFor(90);
        assertEquals("Finished", text(activity, R.id.txtTimer));
        assertRestarted();
    }

    @Test
    public void orderPlacedScreenTimeThatIsNoNumberIs20Seconds() {
        // A value that isn't a number falls back to 20 s.
        assertEquals("20 Seconds", text(orderPlaced("soon"), R.id.txtTimer));
    }

    @Test
    public void orderTypeAsksForAChoiceThenReturnsIt() {
        Intent intent = new Intent(app, OrderTypeActivity.class).putExtra("amt", "$10.50");
        OrderTypeActivity activity = Robolectric.buildActivity(OrderTypeActivity.class, intent).setup().get();
        // The clickable button is the child inside the ripple wrapper, not the wrapper itself.
        View done = ((MaterialRippleLayout) activity.findViewById(R.id.btn_type2)).getChildView();
        done.performClick();
        // With no option chosen, Done only shows a toast and the screen stays open.
        assertEquals("Please select an option.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.takAwayArea).performClick();
        // White text marks Take Away as selected.
        assertEquals(app.getColor(R.color.white), ((TextView) activity.findViewById(R.id.txtTakeAway)).getCurrentTextColor());
        done.performClick();
        // The chosen type returns to the caller as a result, with amt passed back unchanged and
        // eTakeAway set to "Yes", and the screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("$10.50", shadowOf(activity).getResultIntent().getStringExtra("amt"));
        assertEquals("Yes", shadowOf(activity).getResultIntent().getStringExtra("eTakeAway"));
        assertTrue(activity.isFinishing());
    }
}
