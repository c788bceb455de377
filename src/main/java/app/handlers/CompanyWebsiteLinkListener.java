/*
 * Click handler for the about screen that opens the fixed company website through
 * ServiceHostActivity.openLink, passing a literal title rather than a string resource.
 */
package app.handlers;

import android.net.Uri;
import android.view.View;

import de.lordenor.sailogy.activities.AboutActivity;
import app.ServiceHostActivity;

public class CompanyWebsiteLinkListener implements View.OnClickListener {
	public final AboutActivity activity;

	public CompanyWebsiteLinkListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ServiceHostActivity.openLink(activity, Uri.parse("https://www.vendor.example/"), "Example Software Co");
	}
}
