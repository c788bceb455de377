package de.lordenor.sailogy.bookingdetails;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ApiClient;
import app.crewmember.BookingHistoryFragment;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.api.Login;
import de.lordenor.sailogy.model.booking.Booking;

import io.realm.Realm;

import java.text.DateFormat;
import java.time.Instant;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.SailogyServer;

@RunWith(AppTestRunner.class)
public class BookingDetailsActivityTest {

    private static String shown(String instant) {
        return DateFormat.getInstance().format(Date.from(Instant.parse(instant)));
    }

    @Test
    public void theTabsShowTheTimesAsSentAndMailTheManager() throws Exception {
        SailogyServer.shared().reset();
        ApiClient.setAuthToken(ApiClient.getService()
                .login(new Login("anna@example.com", "segeln123", "CLIENT_SECRET_PLACEHOLDER")).execute().body().getToken());
        Booking booking = ApiClient.getService().getBooking(5001).execute().body();
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(booking));
        BookingDetailsActivity activity = Robolectric.buildActivity(BookingDetailsActivity.class,
                new Intent().putExtra("bookingId", 5001)).setup().visible().get();

        // created_at and action_time carry microseconds
        assertEquals(shown("2018-02-10T14:03:27.654Z"), ((TextView) activity.findViewById(R.id.booking_date)).getText().toString());

        activity.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Petra Horvat", ((TextView) activity.findViewById(R.id.textView_manager_name)).getText().toString());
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
        Fragment tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof BookingHistoryFragment).findFirst().get();
        RecyclerView history = tab.getView().findViewById(R.id.recyclerView);
        assertEquals(shown("2018-03-01T09:12:00.987Z") + ": Zahlung eingegangen", ((TextView) history.getChildAt(1)).getText().toString());
    }
}
