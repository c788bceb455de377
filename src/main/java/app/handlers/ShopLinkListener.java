/*
 * Click handler for the about screen that opens a fixed shop address through
 * ServiceHostActivity.openLink, with a literal title rather than a string resource.
 */
package app.handlers;

import android.net.Uri;
import android.view.View;

import de.lordenor.sailogy.activities.AboutActivity;
import app.ServiceHostActivity;

public class ShopLinkListener implements View.OnClickListener {
	public final AboutActivity activity;

	public ShopLinkListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ServiceHostActivity.openLink(activity, Uri.parse("https://www.shop.example/"), "Example Shop");
	}
}
