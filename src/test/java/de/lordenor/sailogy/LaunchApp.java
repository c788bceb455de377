/*
 * Launches the app the way a phone does and prints what the first screen shows, as a tree of
 * visible views with their ids and texts. The launcher activity is read from the manifest, built
 * against the shared local server, then drawn into a PNG. If a dialog is open, it is printed under
 * the screen's tree and drawn centred over a dimmed copy of the screen. The output file is named
 * after the launcher class.
 */
package de.lordenor.sailogy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.SailogyServer;

/**
 * Starts the app as a phone does: the manifest's content providers (AppTestRunner), MainApplication,
 * then the manifest's launcher activity, against the local server. Prints what the screen shows and
 * writes target/screenshots/<Activity>.png.
 * Run: mvn test -Dtest=LaunchApp
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The shared server has to be up before the activity is built, because the activity may
        // call it while it starts.
        SailogyServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, so the decor view gets the size that the bitmap below is
        // made from.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().visible().get();
        // Work the start posted to the main looper runs here, such as a dialog shown from a posted
        // task, so the print and the picture include it.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Launching:   " + launcher.getName());
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            System.out.println("Title:       " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        }
        View root = activity.getWindow().getDecorView();
        describe(root, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            describe(dialog.getWindow().getDecorView(), "  ");
        }

        // With the qualifiers above, 360 by 640 dp at xhdpi is 720 by 1280 px. A decor view with a
        // width or height of zero would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            // the open dialog over the dimmed screen, centred as its window is on a phone
            View window = dialog.getWindow().getDecorView();
            // The colour is ARGB, with alpha 0x99 (153 of 255, about 60 %) over black.
            canvas.drawColor(0x99000000);
            // For example, with a 720 px wide screen and a 640 px wide dialog, the dialog moves
            // right by (720 - 640) / 2 = 40 px.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The path is relative to the working directory that the test runs in.
        File png = new File("target/screenshots/" + launcher.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot:  " + png.getPath());
    }

    /**
     * Prints the view and its subtree depth first, with each level two spaces deeper. A view that
     * is not VISIBLE is skipped along with its whole subtree.
     */
    private static void describe(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws a RuntimeException for an id that has no entry in
                // the resources, such as one made at runtime. The line is then printed without it.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // The hint is shown only when the field has no text, since a typed text hides the hint
            // on screen too.
            if (text.length() > 0) {
                line.append(" \"").append(text).append('"');
            } else if (hint != null) {
                line.append(" (hint \"").append(hint).append("\")");
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
