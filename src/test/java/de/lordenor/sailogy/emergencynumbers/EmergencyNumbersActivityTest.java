/*
 * Checks that picking the company's emergency number in the list dialog opens the dialer with that
 * number. A dialer activity with an ACTION_DIAL filter for tel: data is registered first, so the
 * app's intent resolves. Then the second list entry is tapped and the started intent is read back.
 */
package de.lordenor.sailogy.emergencynumbers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import de.lordenor.sailogy.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class EmergencyNumbersActivityTest {

    @Test
    public void theCompanysNumberPickedInTheListOpensTheDialer() {
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        // The dialer is added to the package manager, and its filter below is registered for it,
        // so the DIAL intent with a tel: URI can resolve to this component.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(dialer, dial);
        EmergencyNumbersActivity activity = Robolectric.buildActivity(EmergencyNumbersActivity.class,
                new Intent().putExtra("bookingId", 5001)).setup().get();

        // The phone button opens a list dialog of numbers, and the second item must be the 24-hour
        // line.
        activity.sailogyPhoneButton.performClick();
        AlertDialog numbers = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Emergency line (24 h): +44 20 7946 0002", numbers.getListView().getAdapter().getItem(1));
        // Position 1 is the second entry. In the expected tel: URI the label and spaces are gone,
        // so +44 20 7946 0002 becomes +442079460002.
        numbers.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+442079460002", call.getDataString());
    }
}
