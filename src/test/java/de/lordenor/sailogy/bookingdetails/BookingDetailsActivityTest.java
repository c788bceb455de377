/*
 * Exercises the booking details screen and its pager tabs for booking 5001 under Robolectric.
 * open() resets the server fixture, signs in, stores the fetched booking in Realm and starts the
 * activity visible, so both tests begin from the same booking. The first test compares displayed
 * times with shown(), checks the manager tab's mail button and reads the history list. The second
 * adds, edits and deletes a crew member through dialogs and confirms each change on the server.
 */
package de.lordenor.sailogy.bookingdetails;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ApiClient;
import app.crewmember.BookingHistoryFragment;
import app.crewmember.CrewmemberListFragment;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.api.Login;
import de.lordenor.sailogy.model.booking.Booking;
import de.lordenor.sailogy.model.booking.Passenger;

import io.realm.Realm;

import java.text.DateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import server.SailogyServer;

@RunWith(AppTestRunner.class)
public class BookingDetailsActivityTest {

    /**
     * Turns an ISO-8601 instant into the text the screens are expected to show, using
     * DateFormat.getInstance() in the default locale and zone. The expectation therefore follows
     * the machine the test runs on.
     */
    private static String shown(String instant) {
        return DateFormat.getInstance().format(Date.from(Instant.parse(instant)));
    }

    private static BookingDetailsActivity open() throws Exception {
        SailogyServer.shared().reset();
        ApiClient.setAuthToken(ApiClient.getService()
                .login(new Login("anna@example.com", "segeln123", "CLIENT_SECRET_PLACEHOLDER")).execute().body().getToken());
        Booking booking = ApiClient.getService().getBooking(5001).execute().body();
        // copyToRealmOrUpdate stores the booking under its id, because the activity only receives
        // the id through the bookingId extra.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(booking));
        return Robolectric.buildActivity(BookingDetailsActivity.class,
                new Intent().putExtra("bookingId", 5001)).setup().visible().get();
    }

    /**
     * Returns the most recently shown dialog, cast to the AndroidX AlertDialog type. Each step of
     * the crew test works on whichever dialog opened last.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theTabsShowTheTimesAsSentAndMailTheManager() throws Exception {
        BookingDetailsActivity activity = open();

        // created_at and action_time carry microseconds
        assertEquals(shown("2018-02-10T14:03:27.654Z"), ((TextView) activity.findViewById(R.id.booking_date)).getText().toString());

        // Switching the pager does not attach the tab's views at once. Idling the main looper runs
        // the pending work before the views are looked up.
        activity.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Petra Horvat", ((TextView) activity.findViewById(R.id.textView_manager_name)).getText().toString());
        // A mail app is registered for mailto: SENDTO intents, so the button's intent resolves to
        // an activity that the shadow records as started.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail";
        mailApp.activityInfo.name = "mail.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        activity.findViewById(R.id.button_manager_email).performClick();
        assertArrayEquals(new String[] {"petra.horvat@harborline.example"},
                shadowOf(activity).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL));

        activity.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The history fragment is found by type among the attached fragments because the pager
        // creates it. Its second row must show a formatted time followed by the entry's text.
        Fragment tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof BookingHistoryFragment).findFirst().get();
        RecyclerView history = tab.getView().findViewById(R.id.recyclerView);
        assertEquals(shown("2018-03-01T09:12:00.987Z") + ": Zahlung eingegangen", ((TextView) history.getChildAt(1)).getText().toString());
    }

    @Test
    public void theCrewTabAddsEditsAndDeletesAPassengerOnTheServer() throws Exception {
        BookingDetailsActivity activity = open();
        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        CrewmemberListFragment crew = (CrewmemberListFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof CrewmemberListFragment).findFirst().get();
        RecyclerView list = crew.getView().findViewById(R.id.recyclerView);
        // The first crew row shows the name followed by the citizenship code in brackets.
        assertEquals("Anna Berger (DE)", ((TextView) list.getChildAt(0).findViewById(R.id.textView_name)).getText().toString());

        crew.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_crewmember));
        // Adding goes through a first dialog whose positive button opens the passenger form. After
        // idling, dialog() returns that form.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog form = dialog();
        form.findViewById(R.id.radioButton_female).performClick();
        ((EditText) form.findViewById(R.id.editText_first_name)).setText("Mira");
        ((EditText) form.findViewById(R.id.editText_last_name)).setText("Sommer");
        // Tapping the birthday field opens a date picker. updateDate counts months from zero, so
        // 1990, 1, 8 is expected back as 1990-02-08.
        form.findViewById(R.id.editText_birthday).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1990, 1, 8);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.editText_birthplace)).setText("Bremen");
        ((EditText) form.findViewById(R.id.editText_address)).setText("Deichstraße 3, 28195 Bremen");
        form.findViewById(R.id.editText_citizenship).performClick();
        ListView countries = dialog().getListView();
        // The country list is positioned like Locale.getISOCountries(), so the index of "DE" in
        // that array selects that code.
        countries.performItemClick(null, Arrays.asList(Locale.getISOCountries()).indexOf("DE"), 0);
        ((EditText) form.findViewById(R.id.editText_passport)).setText("C02Y11R22");
        // The passport expiry picker is confirmed without changes, so it keeps whatever date it
        // opened with.
        form.findViewById(R.id.editText_passport_valid_to).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save finishes later, so the test waits for a third row. The server's copy then shows
        // the new passenger at index 2, with sex, birthday and citizenship as entered.
        Await.until(() -> list.getAdapter().getItemCount() == 3);
        Passenger added = ApiClient.getService().getBooking(5001).execute().body().getPassengers().get(2);
        assertEquals("female", added.getSex());
        assertEquals("1990-02-08", added.getBirthday());
        assertEquals("DE", added.getCitizenship());

        // a tap opens the form filled in; the edit is sent and stored in place
        list.scrollToPosition(2);
        // Scrolling posts layout work; idling for a second lets the third row be bound so that its
        // view holder exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Mira", ((EditText) dialog().findViewById(R.id.editText_first_name)).getText().toString());
        ((EditText) dialog().findViewById(R.id.editText_passport)).setText("C09Z99");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The edit is awaited in the fragment's stored booking rather than in the list. The
        // server's copy must still keep the birthday entered earlier, so the edit sends the whole
        // form.
        Await.until(() -> "C09Z99".equals(crew.booking.getPassengers().get(2).getPassport()));
        assertEquals("1990-02-08", ApiClient.getService().getBooking(5001).execute().body().getPassengers().get(2).getBirthday());

        // a long press deletes after asking
        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        // The long press opens a confirmation whose positive button sends the delete. Both the
        // list and the server then fall back to two passengers.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, ApiClient.getService().getBooking(5001).execute().body().getPassengers().size());
    }
}
