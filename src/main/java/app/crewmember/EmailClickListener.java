/*
 * Opens a blank mail addressed to the emails ManagerFragment.getEmails returns for the fragment,
 * but only when some installed app handles mailto.
 */
package app.crewmember;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a mail app addressed to the booking's manager.
 */
public class EmailClickListener implements View.OnClickListener {
    public final ManagerFragment fragment;

    public EmailClickListener(ManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, ManagerFragment.getEmails(fragment));
        // Without this check startActivity would throw ActivityNotFoundException when no mail app
        // is installed.
        if (intent.resolveActivity(fragment.requireActivity().getPackageManager()) != null) {
            fragment.startActivity(intent);
        }
    }
}
