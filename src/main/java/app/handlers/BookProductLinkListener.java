/*
 * Click handler for the about screen that opens a fixed product page through
 * ServiceHostActivity.openLink, with its title taken from a string resource when the view is
 * clicked.
 */
package app.handlers;

import android.net.Uri;
import android.view.View;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.AboutActivity;
import app.ServiceHostActivity;

public class BookProductLinkListener implements View.OnClickListener {
	public final AboutActivity activity;

	public BookProductLinkListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ServiceHostActivity.openLink(activity, Uri.parse("https://www.vendor.example/produkte/book.html"), activity.getString(R.string.whbook1));
	}
}
