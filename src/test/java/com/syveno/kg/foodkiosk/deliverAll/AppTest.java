package com.syveno.kg.foodkiosk.deliverAll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.syveno.kg.foodkiosk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as a launcher starts it, with a cart's extras as the cart screen passes them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    final Application app = RuntimeEnvironment.getApplication();

    Intent launchIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("amt", "$10.50").putExtra("OrderDetails", "[]").putExtra("iCompanyId", "3");
    }

    @Test
    public void launcherShowsItsLabels() {
        Intent launch = launchIntent();
        assertEquals(OrderDeliverySelActivity.class.getName(), launch.getComponent().getClassName());
        OrderDeliverySelActivity activity = Robolectric.buildActivity(OrderDeliverySelActivity.class, launch).setup().get();
        assertEquals("Dine In", ((TextView) activity.findViewById(R.id.dineInHtxt)).getText().toString());
        assertEquals("Take Away", ((TextView) activity.findViewById(R.id.takeawayHtxt)).getText().toString());
    }
}
