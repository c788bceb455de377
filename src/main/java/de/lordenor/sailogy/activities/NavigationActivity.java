/*
 * Shows one stored booking as a set of tappable sections and keeps its local copy current.
 * onCreate loads the booking named by the "bookingId" extra from Realm, publishes a launcher
 * shortcut for it, wires each section to a click handler and calls refreshData when online.
 * refreshData counts each request it enqueues in pendingRequests and dims the affected sections.
 * The fetch callbacks report back through onDownloadFinished, which restores the sections once
 * completedRequests catches up. The static helpers give the handler classes access to the
 * activity's state and run the partner account login dialog and request.
 */
package de.lordenor.sailogy.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ApiClient;
import app.AppUtils;
import app.handlers.BoatDetailsClickListener;
import app.handlers.BoatFetchCallback;
import app.handlers.BookingDetailsClickListener;
import app.handlers.BookingFetchCallback;
import app.handlers.DeparturePortFetchCallback;
import app.handlers.EmergencyNumbersClickListener;
import app.handlers.ForgotPasswordClickListener;
import app.handlers.InfosClickListener;
import app.handlers.LicensesListCallback;
import app.handlers.LoginCallback;
import app.handlers.LoginClickListener;
import app.handlers.OpenKittyClickListener;
import app.handlers.OpenLicensesClickListener;
import app.handlers.PortFetchCallback;
import app.handlers.PushTokenListener;
import app.handlers.SailoxxDetailsClickListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.Account;
import de.lordenor.sailogy.model.boat.Boat;
import de.lordenor.sailogy.model.booking.Booking;
import de.lordenor.sailogy.model.port.Port;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class NavigationActivity extends AppCompatActivity {

	public static final String TAG = NavigationActivity.class.getSimpleName();
	/**
	 * Number of fetches enqueued by refreshData; onDownloadFinished compares it with
	 * completedRequests to tell when every download has come back.
	 */
	public int pendingRequests = 0;
	public int completedRequests = 0;
	public ProgressBar downloadProgress;
	/**
	 * Realm instance opened in onCreate and closed in onDestroy; booking is a managed object read
	 * through it, so it is usable only while this instance is open.
	 */
	public Realm database;
	public LinearLayout contractDetailsLayout;
	public LinearLayout boatLayout;
	public LinearLayout infosLayout;
	public LinearLayout emergencyNumbersLayout;
	public LinearLayout licensesLayout;
	public LinearLayout kittyLayout;
	public LinearLayout sailoxxLayout;
	public Booking booking;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		database = Realm.getDefaultInstance();
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// A missing extra reads as 0, which is treated as no booking and closes the screen before
		// any view is touched.
		int bookingId = getIntent().getIntExtra("bookingId", 0);
		if (bookingId == 0) {
			finish();
			return;
		}

		// A booking id that is not in the local database also closes the screen.
		booking = database.where(Booking.class).equalTo("id", bookingId).findFirst();
		if (booking == null) {
			finish();
			return;
		}

		// Dynamic shortcuts exist from API 25 on; earlier shortcuts are removed first so that only
		// the current booking is offered.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			final ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
			shortcutManager.removeAllDynamicShortcuts();
			// Long label is "id: boat name" and short label is the boat name, for example 42 with
			// boat Aurora gives "42: Aurora" and "Aurora"; without a boat both labels fall back to
			// the id.
			StringBuilder longLabel = new StringBuilder();
			StringBuilder shortLabel = new StringBuilder();
			longLabel.append(booking.getId());
			if (booking.getBoat() != null) {
				longLabel.append(": ").append(booking.getBoat().getName());
				shortLabel.append(booking.getBoat().getName());
			} else {
				shortLabel.append(booking.getId());
			}
			// The shortcut clears the existing task and stacks LoginActivity under this activity,
			// which gets the same bookingId, so Back from the booking lands on the login screen.
			ShortcutInfo navigateShortcuts = new ShortcutInfo.Builder(this, "booking_shortcut")
					.setShortLabel(shortLabel.toString())
					.setLongLabel(longLabel.toString())
					.setIcon(Icon.createWithResource(this, R.drawable.icon_app_shortcut))
					.setIntents(new Intent[]{
							new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, LoginActivity.class)
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK),
							new Intent("de.lordenor.sailogy.OPEN_DYNAMIC_SHORTCUT", Uri.EMPTY, this, NavigationActivity.class)
									.putExtra("bookingId", booking.getId())
					})
					.build();
			shortcutManager.setDynamicShortcuts(Collections.singletonList(navigateShortcuts));
		}

		final StringBuilder bookingTitle = new StringBuilder(String.valueOf(booking.getId()));
		if (booking.getBoat() != null) {
			bookingTitle.append(": ").append(booking.getBoat().getName());
		}

		setTitle(bookingTitle.toString());

		final TextView contractDetailsText = findViewById(R.id.textView_contract_details);
		// The contract text needs both marinas; if either is missing, the view keeps its layout
		// text.
		if (booking.getDeparture_marina() != null && booking.getArrival_marina() != null) {
			contractDetailsText.setText(getString(R.string.booking_details, booking.getDeparture_marina().getName(), booking.getDeparture_marina().getAddress(), booking.getArrival_marina().getName(), booking.getArrival_marina().getAddress()));
		}
		downloadProgress = findViewById(R.id.progressBar_download);

		contractDetailsLayout = findViewById(R.id.layout_contract_details);
		boatLayout = findViewById(R.id.layout_boat);
		infosLayout = findViewById(R.id.layout_infos);
		emergencyNumbersLayout = findViewById(R.id.layout_emergency_numbers);
		licensesLayout = findViewById(R.id.layout_licenses);
		kittyLayout = findViewById(R.id.layout_kitty);
		sailoxxLayout = findViewById(R.id.layout_sailoxx);

		// When offline, only the info section is dimmed and disabled; the other sections keep
		// working from stored data.
		if (AppUtils.isConnected(this)) {
			refreshData(false);
		} else {
			infosLayout.setAlpha(0.5f);
			infosLayout.setEnabled(false);
		}

		// Each listener gets the activity itself and reaches its state through the static
		// accessors below.
		contractDetailsLayout.setOnClickListener(new BookingDetailsClickListener(this));
		boatLayout.setOnClickListener(new BoatDetailsClickListener(this));
		infosLayout.setOnClickListener(new InfosClickListener(this));
		emergencyNumbersLayout.setOnClickListener(new EmergencyNumbersClickListener(this));
		licensesLayout.setOnClickListener(new OpenLicensesClickListener(this));
		kittyLayout.setOnClickListener(new OpenKittyClickListener(this));
		sailoxxLayout.setOnClickListener(new SailoxxDetailsClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_refresh, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		database.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The refresh item calls refreshData with force set, so every request is sent whatever its
		// age.
		if (item.getItemId() == R.id.action_refresh) {
			if (AppUtils.isConnected(NavigationActivity.this)) {
				refreshData(true);
			} else {
				Toast.makeText(this, R.string.no_connection, Toast.LENGTH_LONG).show();
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem refreshItem = menu.findItem(R.id.action_refresh);
		// The enabled state follows connectivity each time the menu is prepared.
		if (AppUtils.isConnected(this)) {
			refreshItem.setEnabled(true);
		} else {
			refreshItem.setEnabled(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	// Reloads booking, ports, boat and licenses when forced or when the stored data is at least a day old
	public final void refreshData(boolean force) {
		// 86400000 ms is 24 hours, so a booking updated 25 hours ago is reloaded and one updated
		// an hour ago is not, unless force is set. pendingRequests is raised before each enqueue
		// so the counter is ahead of any callback.
		if (force || booking.getLastUpdate() == null || System.currentTimeMillis() - booking.getLastUpdate().getTime() >= 86400000L) {
			pendingRequests++;
			contractDetailsLayout.setAlpha(0.5f);
			contractDetailsLayout.setEnabled(false);
			ApiClient.getService().getBooking(booking.getId()).enqueue(new BookingFetchCallback(this));
		}
		Port arrivalPort = booking.getArrival_marina();
		// Both ports and the boat dim the boat section, so it stays disabled until
		// onDownloadFinished sees every request done.
		if (arrivalPort != null && (force || arrivalPort.getLastUpdate() == null || System.currentTimeMillis() - arrivalPort.getLastUpdate().getTime() >= 86400000L)) {
			pendingRequests++;
			boatLayout.setAlpha(0.5f);
			boatLayout.setEnabled(false);
			ApiClient.getService().getPort(arrivalPort.getId()).enqueue(new PortFetchCallback(this));
		}
		Boat bookingBoat = booking.getBoat();
		if (bookingBoat != null && (force || bookingBoat.getLastUpdate() == null || System.currentTimeMillis() - bookingBoat.getLastUpdate().getTime() >= 86400000L)) {
			pendingRequests++;
			boatLayout.setAlpha(0.5f);
			boatLayout.setEnabled(false);
			// Unlike the other callbacks, the boat callback also receives force and the boat
			// object being refreshed.
			ApiClient.getService().getBoat(bookingBoat.getId()).enqueue(new BoatFetchCallback(NavigationActivity.this, force, bookingBoat));
		}
		Port departurePort = booking.getDeparture_marina();
		if (departurePort != null && (force || departurePort.getLastUpdate() == null || System.currentTimeMillis() - departurePort.getLastUpdate().getTime() >= 86400000L)) {
			pendingRequests++;
			boatLayout.setAlpha(0.5f);
			boatLayout.setEnabled(false);
			ApiClient.getService().getPort(departurePort.getId()).enqueue(new DeparturePortFetchCallback(this));
		}
		if (force || booking.getLastLicensesUpdate() == null || System.currentTimeMillis() - booking.getLastLicensesUpdate().getTime() >= 86400000L) {
			pendingRequests++;
			licensesLayout.setAlpha(0.5f);
			licensesLayout.setEnabled(false);
			ApiClient.getService().getLicenses(booking.getId()).enqueue(new LicensesListCallback(this));
		}
		// The progress bar appears only if something was enqueued; onDownloadFinished hides it
		// again.
		if (pendingRequests != 0) {
			downloadProgress.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Builds a random cruise title from the first four entries of default_cruise_title, which must
	 * hold at least four format strings. The month name comes from created_at in the device locale
	 * and stays empty if parsing fails. Templates 0 and 1 take territory and month, 2 takes the
	 * departure marina name and month, and 3 takes territory and boat name.
	 */
	public static String formatCruiseTitle(Context context, Booking booking) {
		String month = "";
		// S counts milliseconds, so created_at's microseconds are cut to three digits.
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
		try {
			// For example "2020-05-04T12:30:00.123456+0100" becomes "...12:30:00.123+0100" before
			// parsing.
			Date date = inputFormat.parse(booking.getCreated_at().replaceFirst("(\\.\\d{3})\\d+", "$1"));
			SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
			month = outputFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String[] formats = context.getResources().getStringArray(R.array.default_cruise_title);
		int number = new Random().nextInt(4);
		String title = formats[number];
		switch (number) {
			case 0:
			case 1:
				title = String.format(title, booking.getDeparture_marina().getTerritory().getName(), month);
				break;
			case 2:
				title = String.format(title, booking.getDeparture_marina().getName(), month);
				break;
			case 3:
				title = String.format(title, booking.getDeparture_marina().getTerritory().getName(), booking.getBoat().getName());
				break;
		}

		return title;
	}

	/**
	 * Returns the first letter of each space-separated part of the logged-in account's full name,
	 * each followed by a dot, so "Ab Cd Ef" gives "A.C.E.". It returns "" when no account id is
	 * stored or no matching account exists.
	 */
	public static String getAccountInitials(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.preference_login_data), Context.MODE_PRIVATE);
		int accountId = preferences.getInt("accountId", 0);
		if (accountId == 0) {
			return "";
		}
		Realm realm = Realm.getDefaultInstance();
		Account account = realm.where(Account.class).equalTo("id", accountId).findFirst();
		if (account == null) {
			realm.close();
			return "";
		}
		// The name is read before realm.close() because a managed Account cannot be accessed after
		// its Realm is closed.
		String[] nameParts = account.getFull_name().split(" ");
		realm.close();
		StringBuilder stringBuilder = new StringBuilder();
		for (String name : nameParts) {
			// Empty parts caused by repeated spaces are skipped so that they add no stray dots.
			if (!name.isEmpty()) {
				stringBuilder.append(name.substring(0, 1)).append(".");
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Called once per finished fetch. Only the call that makes completedRequests equal
	 * pendingRequests hides the progress bar and re-enables the sections; with three fetches
	 * enqueued, the third call does the restore.
	 */
	public static void onDownloadFinished(NavigationActivity activity) {
		activity.completedRequests++;
		if (activity.completedRequests != activity.pendingRequests) return;

		activity.downloadProgress.setVisibility(View.GONE);
		activity.contractDetailsLayout.setAlpha(1);
		activity.contractDetailsLayout.setEnabled(true);
		activity.boatLayout.setAlpha(1);
		activity.boatLayout.setEnabled(true);
		activity.licensesLayout.setAlpha(1);
		activity.licensesLayout.setEnabled(true);
		activity.sailoxxLayout.setAlpha(1);
		activity.sailoxxLayout.setEnabled(true);
	}

	/**
	 * Returns the count from before the increment.
	 */
	public static int getAndIncrementPending(NavigationActivity activity) {
		return activity.pendingRequests++;
	}

	/**
	 * Starts the asynchronous Firebase instance id request, which PushTokenListener handles, then
	 * triggers the partner section's click handler at once without waiting for the token.
	 */
	public final void loginWithSailoxx() {
		FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new PushTokenListener(this));
		sailoxxLayout.callOnClick();
	}

	public static void runLoginWithSailoxx(NavigationActivity activity) {
		activity.loginWithSailoxx();
	}

	/**
	 * Builds the partner login dialog, whose message shows the e-mail of the booking's first
	 * account. The positive button gets no listener in the builder and is rewired after show(), so
	 * a tap does not dismiss the dialog by itself; LoginClickListener receives the alert to close
	 * it.
	 */
	public static void showSailoxxLoginDialog(final NavigationActivity fragment) {
		final SharedPreferences preferences = fragment.getSharedPreferences(fragment.getString(R.string.preference_login_data), Context.MODE_PRIVATE);
		View view = View.inflate(fragment, R.layout.dialog_sailoxx_login, null);
		final TextInputLayout usernameLayout = view.findViewById(R.id.layout_username);
		final TextInputEditText usernameInput = view.findViewById(R.id.editText_username);
		final TextInputLayout passwordLayout = view.findViewById(R.id.layout_password);
		final TextInputEditText passwordInput = view.findViewById(R.id.editText_password);
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment);
		builder.setTitle(R.string.sailoxx_login_title);
		builder.setMessage(fragment.getString(R.string.sailoxx_login_message, fragment.booking.getAccount().first().getEmail()));
		builder.setView(view);
		builder.setPositiveButton(R.string.login, null);
		builder.setNegativeButton(R.string.forgot_password, new ForgotPasswordClickListener(fragment));
		builder.setNeutralButton(android.R.string.cancel, null);
		final AlertDialog alert = builder.show();
		// getButton returns the button only after the dialog has been shown, so this must follow
		// show().
		alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new LoginClickListener(fragment, usernameInput, passwordInput, usernameLayout, passwordLayout, preferences, alert));
	}

	/**
	 * Posts the first account's e-mail, the password saved in the login preferences and "partner-"
	 * plus the account id to the login endpoint of the data.api ApiClient, not the app.ApiClient
	 * used by refreshData. The modal progress dialog is handed to LoginCallback along with the
	 * preferences.
	 */
	public static void sendLoginRequest(NavigationActivity navigationActivity) {
		SharedPreferences preferences = navigationActivity.getSharedPreferences(navigationActivity.getString(R.string.preference_login_data), Context.MODE_PRIVATE);
		ProgressDialog progressDialog = ProgressDialog.show(navigationActivity, navigationActivity.getString(R.string.please_wait), null, true);
		Account account = navigationActivity.booking.getAccount().first();
		JsonObject params = new JsonObject();
		params.addProperty("username", account.getEmail());
		params.addProperty("password", preferences.getString("password", null));
		params.addProperty("userAuth", "partner-" + account.getId());
		de.lordenor.sailogy.data.api.ApiClient.getService().login(params).enqueue(new LoginCallback(navigationActivity, preferences, progressDialog));
	}

	/**
	 * Static accessors let the handler classes read the activity's state.
	 */
	public static Booking getBooking(NavigationActivity activity) {
		return activity.booking;
	}

	public static Realm getDatabase(NavigationActivity activity) {
		return activity.database;
	}

	public static LinearLayout getSailoxxLayout(NavigationActivity activity) {
		return activity.sailoxxLayout;
	}
}
