package app.crewmember;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

/**
 * Starts the contact pick of the add-crewmember chooser. The fragment's onActivityResult reads the
 * picked entry under request code 1, so the pick is made over phone data rows.
 */
public class FromContactsClickListener implements DialogInterface.OnClickListener {
    public final CrewmemberListFragment fragment;

    public FromContactsClickListener(CrewmemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        fragment.startActivityForResult(intent, 1);
    }
}
