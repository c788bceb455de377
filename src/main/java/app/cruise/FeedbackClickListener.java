package app.cruise;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.lordenor.sailogy.R;

public class FeedbackClickListener implements View.OnClickListener {

    public final SailoxxSettingsFragment fragment;

    public FeedbackClickListener(SailoxxSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens a new mail about the app in the user's mail app; the user fills in the address.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name));
        fragment.startActivity(Intent.createChooser(intent, null));
    }
}
