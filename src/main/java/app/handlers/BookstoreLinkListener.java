/*
 * Click handler for the about screen that opens a fixed bookstore address through
 * ServiceHostActivity.openLink, passing a literal title rather than a string resource.
 */
package app.handlers;

import android.net.Uri;
import android.view.View;

import de.lordenor.sailogy.activities.AboutActivity;
import app.ServiceHostActivity;

public class BookstoreLinkListener implements View.OnClickListener {
	public final AboutActivity activity;

	public BookstoreLinkListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ServiceHostActivity.openLink(activity, Uri.parse("https://bookstore.example/"), "Example Bookstore");
	}
}
