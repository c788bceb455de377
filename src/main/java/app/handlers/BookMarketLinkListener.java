/*
 * Click handler for the about screen that opens a fixed web address through
 * ServiceHostActivity.openLink, with a title read from a string resource at click time.
 */
package app.handlers;

import android.net.Uri;
import android.view.View;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.AboutActivity;
import app.ServiceHostActivity;

public class BookMarketLinkListener implements View.OnClickListener {
	public final AboutActivity activity;

	public BookMarketLinkListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ServiceHostActivity.openLink(activity, Uri.parse("https://bookmarket.example/"), activity.getString(R.string.buchhai));
	}
}
