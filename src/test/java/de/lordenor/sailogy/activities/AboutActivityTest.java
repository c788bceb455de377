/*
 * Checks the about screen's version text, that the website link opens a view intent, and that the
 * menu's licence item opens the open source licences list.
 */
package de.lordenor.sailogy.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(AppTestRunner.class)
public class AboutActivityTest {

    @Test
    public void theVersionShowsAndTheLinksAndLicencesOpen() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The expected version text has to match the app's configured version name.
        assertEquals("1.0.1", ((TextView) about.findViewById(R.id.version)).getText().toString());

        // The click is recorded as a started activity rather than opening a browser, so the next
        // line can read it.
        about.findViewById(R.id.website).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.vendor.example/", page.getDataString());

        // A RoboMenuItem carrying only the id stands in for a real menu tap, since the handler is
        // called directly.
        about.onOptionsItemSelected(new RoboMenuItem(R.id.action_oss));
        assertEquals(OssLicensesMenuActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
