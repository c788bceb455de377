/*
 * Checks the login screen as the manifest starts it. The test covers its form fields, that the
 * welcome dialog shows on the first start and not again, and that forgot password opens a page in
 * a view intent.
 */
package de.lordenor.sailogy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.MainApplication;
import de.lordenor.sailogy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    /**
     * Each call builds a new LoginActivity from the manifest's launch intent. The cast fails if
     * the launcher is another activity.
     */
    private static LoginActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (LoginActivity) Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void theAppStartsFromTheManifestWithTheLoginForm() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        Activity activity = launch();
        assertNotNull(activity.findViewById(R.id.email));
        assertTrue(activity.findViewById(R.id.password) instanceof EditText);
        assertEquals("Login", ((TextView) activity.findViewById(R.id.button_login)).getText().toString());
    }

    @Test
    public void theWelcomeDialogShowsOnTheFirstStartOnly() {
        launch();
        // The first start in a fresh test shows the welcome dialog.
        AlertDialog welcome = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        welcome.dismiss();

        launch();
        // If the second start had shown a dialog, it would be the latest one. The latest is still
        // the dismissed one, so none was shown.
        assertEquals(welcome, ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgotPasswordOpensItsPage() {
        LoginActivity activity = launch();
        activity.findViewById(R.id.button_forgot_password).performClick();

        // The click is recorded as a started activity, so its action and address can be read here.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.harborline.example/de/auth/pwd-retrieval/", page.getDataString());
    }
}
