/*
 * Click listener that only toggles the activity's floating action menu; no image is picked here.
 */
package app.insider;

import android.view.View;

import de.lordenor.sailogy.insiderinfocruises.AddInsiderInfoActivity;

/**
 * Toggles the fab menu on click.
 */
public class PickImageListener implements View.OnClickListener {

    public final AddInsiderInfoActivity activity;

    public PickImageListener(AddInsiderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddInsiderInfoActivity.toggleFabMenu(activity);
    }
}
