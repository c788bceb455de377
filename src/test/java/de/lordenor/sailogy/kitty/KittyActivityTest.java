/*
 * Drives the kitty screens of booking 5006 under Robolectric. A kitty is a Member row that holds
 * names, categories, deposits and withdrawals in several currencies, along with the exchange rates
 * the hub tile downloads. Before each test the server fixture is reset and the account and booking
 * are written to Realm. Helpers tap through dialogs, build the forms started for a result, hand
 * their results back with receiveResult, and idle the main looper for a second after each step.
 * Most tests start from openWithCrewAndBookings, so their figures follow from one €100 deposit and
 * one $54 expense.
 */
package de.lordenor.sailogy.kitty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ApiClient;
import app.kitty.model.Booking2;
import app.kitty.model.CurrencyRates;
import app.kitty.model.ExchangeRate;
import app.kitty.model.Member;
import app.kitty.ui.CurrencyConverterFragment;
import app.kitty.ui.DialogHelper;
import app.kitty.ui.ItemMoveCallback;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.activities.ScreenSlidePagerActivity;
import de.lordenor.sailogy.model.Account;
import de.lordenor.sailogy.model.api.Login;

import io.realm.Realm;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import de.lordenor.sailogy.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import server.SailogyServer;

/** The kitty of booking 5006 ("Bora", from Marina Trogir Süd), opened from the booking hub's tile. */
@RunWith(AppTestRunner.class)
public class KittyActivityTest {
    /**
     * The Robolectric application, used for string resources, the package manager and the queue of
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test. Account and booking are written in one transaction so the hub can
     * load booking 5006 by id.
     */
    @Before
    public void signInAndStoreTheBooking() throws Exception {
        SailogyServer.shared().reset();
        ApiClient.setAuthToken(ApiClient.getService()
                .login(new Login("anna@example.com", "segeln123", "CLIENT_SECRET_PLACEHOLDER")).execute().body().getToken());
        Account account = ApiClient.getService().getAccount().execute().body();
        de.lordenor.sailogy.model.booking.Booking booking = ApiClient.getService().getBooking(5006).execute().body();
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.insertOrUpdate(account);
            realm.insertOrUpdate(booking);
        });
    }

    private static void idle() {
        // Advances the main looper's clock by a second, so tasks posted with a delay up to that
        // long run too, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the hub's kitty tile and returns what it starts (nothing: null). */
    private Intent tapKittyTile() {
        // A fresh hub is built on every call. The tile either starts an activity or shows a dialog
        // first, so the wait ends on whichever happens.
        NavigationActivity hub = Robolectric.buildActivity(NavigationActivity.class,
                new Intent(app, NavigationActivity.class).putExtra("bookingId", 5006)).setup().get();
        hub.findViewById(R.id.layout_kitty).performClick();
        Await.until(() -> shadowOf(hub).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        // getNextStartedActivity takes the intent off the queue; when the tile only showed a
        // dialog, nothing was queued and null comes back.
        return shadowOf(hub).getNextStartedActivity();
    }

    private static Member kitty() {
        // The kitty is the Member whose id equals the booking id 5006.
        return Realm.getDefaultInstance().where(Member.class).equalTo("id", 5006).findFirst();
    }

    /** Types a name into the setup screen's name dialog, opened by a tap on the view. */
    private static void enterName(View tapped, String name, int button) {
        tapped.performClick();
        ((EditText) dialog().findViewById(R.id.editText_name)).setText(name);
        // The button picks how the dialog is closed: the positive button saves the name, and the
        // tests use the neutral button to remove an entry.
        dialog().getButton(button).performClick();
        idle();
    }

    /** The list's row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first makes sure the row is bound, because findViewHolderForAdapterPosition
        // returns null for a position with no bound holder.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tab(KittyActivity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        idle();
    }

    /** Fills the booking form the button starts and hands its result back. */
    private static BookingActivity book(KittyActivity activity, int button, String amount, String currency, String description) {
        activity.findViewById(button).performClick();
        // The button starts BookingActivity for a result. Its intent is taken from the queue and
        // used to build the form directly.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        BookingActivity form = Robolectric.buildActivity(BookingActivity.class, request).setup().get();
        ((EditText) form.findViewById(R.id.editText_amount)).setText(amount);
        Spinner currencies = form.findViewById(R.id.spinner_currency);
        // Selects the spinner entry equal to the currency code; if none matches, the spinner keeps
        // its current selection.
        for (int i = 0; i < currencies.getCount(); i++) {
            if (currencies.getItemAtPosition(i).equals(currency)) currencies.setSelection(i);
        }
        ((EditText) form.findViewById(R.id.editText_description)).setText(description);
        form.findViewById(R.id.button_save).performClick();
        // A refused save leaves the form open, so a result is handed back only when the form is
        // finishing, with the result code the form set.
        if (form.isFinishing()) {
            shadowOf(activity).receiveResult(request, shadowOf(form).getResultCode(), null);
            idle();
        }
        return form;
    }

    /** The kitty opened from the hub, with the crew Anna and Ben, a deposit of 100 € by Anna and 54 $ spent on food. */
    private KittyActivity openWithCrewAndBookings() {
        // The first dialog after opening is confirmed to reach the setup screen. Row 0's add
        // button then takes each member name in turn.
        KittyActivity activity = Robolectric.buildActivity(KittyActivity.class, tapKittyTile()).setup().visible().get();
        idle();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView setup = activity.findViewById(R.id.recyclerView_members_categories);
        enterName(setup.getChildAt(0).findViewById(R.id.imageButton_add), "Anna", DialogInterface.BUTTON_POSITIVE);
        enterName(setup.getChildAt(0).findViewById(R.id.imageButton_add), "Ben", DialogInterface.BUTTON_POSITIVE);
        // Starting the kitty leaves the setup screen for the main screen, which holds the deposit
        // and withdraw buttons.
        activity.findViewById(R.id.button_start_kitty).performClick();
        idle();

        // An empty amount must put the amount error on its field and keep the form open, so
        // nothing is stored.
        BookingActivity refused = book(activity, R.id.button_deposit, "", "EUR", "");
        assertEquals(app.getString(R.string.kitty_amount_error), ((EditText) refused.findViewById(R.id.editText_amount)).getError());
        assertFalse(refused.isFinishing());
        assertTrue(book(activity, R.id.button_deposit, "100", "EUR", "").isFinishing());
        // The $54 expense is stored alongside the deposit. At the USD rate of 1.08 it is worth 54
        // / 1.08 = €50 in the kitty's currency.
        assertTrue(book(activity, R.id.button_withdraw, "54", "USD", "Market").isFinishing());
        // Clearing the application's queue drops the intents started during setup, so each test's
        // next getNextStartedActivity sees only what the test itself triggered.
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }

    @Test
    public void theTileStoresTheServersRatesAndOpensANewKittyWithItsSetupScreen() {
        // The tile downloads rates before opening. Afterwards Realm holds 14 currencies led by
        // EUR, with USD at 1.08 and today as the update date.
        Intent opened = tapKittyTile();
        assertEquals(KittyActivity.class.getName(), opened.getComponent().getClassName());

        CurrencyRates rates = Realm.getDefaultInstance().where(CurrencyRates.class).findFirst();
        assertEquals("EUR", rates.getCurrencies().get(0).getCode());
        assertEquals(1.08, Realm.getDefaultInstance().where(ExchangeRate.class).equalTo("code", "USD").findFirst().getRate(), 0);
        assertEquals(14, rates.getCurrencies().size());
        assertTrue(DateUtilsKt.isSameDay(rates.getLastUpdate(), new Date()));
        // The new kitty takes its name from the booking's boat and marina address, keeps its
        // accounts in EUR and starts with the default category list.
        Member kitty = kitty();
        assertEquals("Bora, Put Brodograditelja 2, 21220 Trogir", kitty.getName());
        assertEquals("EUR", kitty.getCurrency().getCode());
        assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.default_categories)), kitty.getTags());

        // Opening the kitty with the tile's intent first shows the start dialog over the
        // DialogHelper fragment.
        KittyActivity activity = Robolectric.buildActivity(KittyActivity.class, opened).setup().get();
        idle();
        assertEquals(app.getString(R.string.kitty_start), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof DialogHelper);
    }

    @Test
    public void oldRatesAndAFailedDownloadAskBeforeTheKittyOpens() {
        assertEquals(KittyActivity.class.getName(), tapKittyTile().getComponent().getClassName());
        CurrencyRates rates = Realm.getDefaultInstance().where(CurrencyRates.class).findFirst();
        // Moving the last update back two days (2 * 86400000 ms) makes the stored rates old, so
        // the next tap has to download again.
        Realm.getDefaultInstance().executeTransaction(realm -> rates.setLastUpdate(new Date(System.currentTimeMillis() - 2 * 86400000L)));
        String served = System.getProperty(SailogyServer.RATES_PROPERTY);
        // Appending .missing to the rates property makes that download fail. The finally block
        // restores the served value for the tests that follow.
        System.setProperty(SailogyServer.RATES_PROPERTY, served + ".missing");
        try {
            // With old rates and a failed download, the tile starts nothing and shows the
            // old-rates question instead.
            assertNull(tapKittyTile());
        } finally {
            System.setProperty(SailogyServer.RATES_PROPERTY, served);
        }
        assertEquals(app.getString(R.string.old_exchange_rates), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // Confirming opens the kitty anyway. The intent is read from the application's queue
        // because the hub that showed the dialog is no longer held.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(KittyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSetupScreenEditsAndRemovesNamesAndTheFormStoresBothKinds() {
        KittyActivity activity = openWithCrewAndBookings();
        Member kitty = kitty();
        // The crew names are stored as the kitty's aliases, in the order they were entered.
        assertEquals(Arrays.asList("Anna", "Ben"), kitty.getAliases());
        Booking2 deposit = kitty.getBookings().get(0);
        assertEquals("Deposit", deposit.getTransactionType().name());
        assertEquals(100, deposit.getAmount(), 0);
        assertEquals("Anna", deposit.getMember());
        Booking2 expense = kitty.getBookings().get(1);
        assertEquals("Withdraw", expense.getTransactionType().name());
        // The expense keeps the entered 54 as a negative fraction in dollars, and its
        // kitty-currency value as amount: -54 / 1.08 = -50.
        assertEquals(-54, expense.getFraction(), 0);
        assertEquals(-50, expense.getAmount(), 1e-9);
        assertEquals("USD", expense.getCurrency().getCode());
        assertEquals("Food", expense.getLabel());
        assertNull(expense.getMember());

        // the menu's setup screen: Anna renamed (with her deposit), a category added and removed
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        idle();
        RecyclerView setup = activity.findViewById(R.id.recyclerView_members_categories);
        // Row 0 is the members header, so row 1 is the first member. Renaming that member also
        // rewrites the member name on their deposit.
        enterName(row(setup, 1), "Anne", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Anne", "Ben"), kitty.getAliases());
        assertEquals("Anne", deposit.getMember());
        // Row 3 is the categories header, after the members header and two names. Its add button
        // appends the new category at index 6, after the six defaults.
        enterName(row(setup, 3).findViewById(R.id.imageButton_add), "Diving", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Diving", kitty.getTags().get(6));
        // The new category sits at row 10: header row 3, then the six defaults at rows 4 to 9. The
        // neutral button removes it and leaves exactly the default list.
        enterName(row(setup, 10), "Diving", DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.default_categories)), kitty.getTags());
    }

    @Test
    public void overviewBookingsCategoriesAndMembersShowTheFigures() {
        KittyActivity activity = openWithCrewAndBookings();
        View overview = activity.findViewById(R.id.frame_main);
        // One €100 deposit and one -€50 expense leave €50 in the kitty. The last booking is shown
        // both in kitty currency and in the $54 it was entered in.
        assertEquals("1 deposits", text(overview, R.id.textView_deposit_amount));
        assertEquals("€100.00", text(overview, R.id.textView_deposit_value));
        assertEquals("1 expenses", text(overview, R.id.textView_withdrawal_amount));
        assertEquals("-€50.00", text(overview, R.id.textView_withdrawal_value));
        assertEquals("€50.00", text(overview, R.id.textView_kitty_value));
        assertEquals("Food: \nMarket", text(overview, R.id.textView_last_booking_description));
        assertEquals("-€50.00", text(overview, R.id.textView_last_booking_kitty_value));
        assertEquals("-$54.00", text(overview, R.id.textView_last_booking_value));

        tab(activity, R.id.action_bookings);
        RecyclerView bookings = activity.findViewById(R.id.recyclerView_bookings);
        // Two bookings give three rows, with the expense at position 2. The footer sums repeat
        // €100, -€50 and €50.
        assertEquals(3, bookings.getAdapter().getItemCount());
        assertEquals("-€50.00", text(row(bookings, 2), R.id.textView_kitty_value));
        assertEquals("-$54.00", text(row(bookings, 2), R.id.textView_value));
        assertEquals("€100.00", text(activity, R.id.textView_sum_deposits));
        assertEquals("-€50.00", text(activity, R.id.textView_sum_withdraws));
        assertEquals("€50.00", text(activity, R.id.textView_current_value));

        tab(activity, R.id.action_categories);
        ExpandableListView categories = activity.findViewById(R.id.listView_categories);
        // Only categories that have bookings are listed: the food group with the expense and the
        // deposit group.
        assertEquals(2, categories.getExpandableListAdapter().getGroupCount());
        View food = categories.getExpandableListAdapter().getGroupView(0, false, null, categories);
        assertEquals("Food", text(food, R.id.textView_category));
        assertEquals("-€50.00", text(food, R.id.textView_category_value));
        View deposits = categories.getExpandableListAdapter().getGroupView(1, false, null, categories);
        assertEquals(app.getString(R.string.deposit), text(deposits, R.id.textView_category));
        assertEquals("€100.00", text(deposits, R.id.textView_category_value));

        tab(activity, R.id.action_members);
        RecyclerView members = activity.findViewById(R.id.recyclerView_members);
        assertEquals("Anna", text(row(members, 0), R.id.textView_member));
        // The €50 spent is split between two members, so the depositor stands at 100 - 25 = €75
        // and the other member at -€25.
        assertEquals("€75.00", text(row(members, 0), R.id.textView_value));
        assertEquals("-€25.00", text(row(members, 1), R.id.textView_value));
    }

    @Test
    public void aTappedBookingIsEditedInPlace() {
        KittyActivity activity = openWithCrewAndBookings();
        tab(activity, R.id.action_bookings);
        RecyclerView bookings = activity.findViewById(R.id.recyclerView_bookings);
        // Tapping the expense opens the form filled with 54. Raising it to $108 gives -108 / 1.08
        // = -100, which cancels the €100 deposit to €0.00 without adding a third booking.
        row(bookings, 2).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        BookingActivity form = Robolectric.buildActivity(BookingActivity.class, request).setup().get();
        assertEquals("54", text(form, R.id.editText_amount));
        ((EditText) form.findViewById(R.id.editText_amount)).setText("108");
        form.findViewById(R.id.button_save).performClick();
        // RESULT_OK is handed back directly instead of reading the form's own result code.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        idle();

        assertEquals(2, kitty().getBookings().size());
        assertEquals(-100, kitty().getBookings().get(1).getAmount(), 1e-9);
        assertEquals("€0.00", text(activity, R.id.textView_current_value));
    }

    @Test
    public void disperseSettlesEveryShareToZero() {
        KittyActivity activity = openWithCrewAndBookings();
        tab(activity, R.id.action_bookings);
        // Disperse starts a screen listing each member's share, the depositor at €75.
        activity.findViewById(R.id.button_disperse).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        DisperseActivity disperse = Robolectric.buildActivity(DisperseActivity.class, request).setup().visible().get();
        RecyclerView shares = disperse.findViewById(R.id.recyclerView_members);
        assertEquals("€75.00", text(row(shares, 0), R.id.textView_value));
        // Dispersing adds two settling bookings, so the list grows from three rows to five, and
        // every share and the total end at zero.
        disperse.findViewById(R.id.button_disperse).performClick();
        assertTrue(disperse.isFinishing());
        shadowOf(activity).receiveResult(request, shadowOf(disperse).getResultCode(), null);
        idle();

        Member kitty = kitty();
        assertEquals(0, kitty.memberShare("Anna"), 1e-9);
        assertEquals(0, kitty.memberShare("Ben"), 1e-9);
        assertEquals(0, kitty.total(), 1e-9);
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recyclerView_bookings)).getAdapter().getItemCount());
        assertEquals("€0.00", text(activity, R.id.textView_current_value));

        // settled: the button only says so
        activity.findViewById(R.id.button_disperse).performClick();
        // With every share already at zero, another tap only shows the disperse error dialog.
        assertEquals(app.getString(R.string.disperse_error), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theConverterConvertsAnEnteredAmountAndStoresTheOrder() {
        // Opens a kitty without crew or bookings and dismisses the start dialog to reach the
        // converter tab directly.
        KittyActivity activity = Robolectric.buildActivity(KittyActivity.class, tapKittyTile()).setup().visible().get();
        idle();
        dialog().dismiss();
        tab(activity, R.id.action_currency_converter);
        RecyclerView currencies = activity.findViewById(R.id.recyclerView_currencies);
        // EUR, the kitty currency, comes first; the others follow in stored order, AUD and then
        // CAD.
        assertEquals("EUR", text(row(currencies, 0), R.id.textView_currency));
        assertEquals("AUD", text(row(currencies, 1), R.id.textView_currency));
        View cad = row(currencies, 2);
        assertEquals("CAD", text(cad, R.id.textView_currency));

        cad.performClick();
        idle();
        // Confirming an empty amount marks the field with the error and keeps the dialog open.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(app.getString(R.string.error), ((EditText) dialog().findViewById(R.id.editText)).getError());
        assertTrue(dialog().isShowing());
        ((EditText) dialog().findViewById(R.id.editText)).setText("29.4");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog().isShowing());
        // Entering 29.4 CAD shows €20.00 and A$33.00, so the stored rates against EUR work out to
        // 29.4 / 20 = 1.47 and 33 / 20 = 1.65.
        assertEquals("€20.00", text(row(currencies, 0), R.id.textView_value));
        assertEquals("A$33.00", text(row(currencies, 1), R.id.textView_value));

        // CAD dragged to the second row; nothing goes before EUR
        CurrencyConverterFragment converter = (CurrencyConverterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_main);
        // The callback is built directly on the converter so that onMove can be called without a
        // touch drag.
        ItemMoveCallback move = new ItemMoveCallback(converter, 0, 0);
        // Moving row 2 onto row 1 is accepted and stored, while moving onto row 0 is refused, so
        // EUR stays first and the stored order becomes EUR, CAD, AUD.
        assertTrue(move.onMove(currencies, currencies.findViewHolderForAdapterPosition(2), currencies.findViewHolderForAdapterPosition(1)));
        idle();
        assertFalse(move.onMove(currencies, currencies.findViewHolderForAdapterPosition(1), currencies.findViewHolderForAdapterPosition(0)));
        List<ExchangeRate> stored = Realm.getDefaultInstance().where(CurrencyRates.class).findFirst().getCurrencies();
        assertEquals(Arrays.asList("EUR", "CAD", "AUD"), Arrays.asList(stored.get(0).getCode(), stored.get(1).getCode(), stored.get(2).getCode()));
        assertEquals("CAD", text(row(currencies, 1), R.id.textView_currency));
    }

    /** Robolectric cannot back PdfDocument: this records the text drawn on its pages instead. */
    @Implements(PdfDocument.class)
    public static class RecordingPdfDocument {
        /**
         * Every text drawn on any page, in drawing order. It is static, so a test must clear it
         * before sharing.
         */
        static final List<String> DRAWN = new ArrayList<>();

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) throws Exception {
            // Page's constructor is not public, so it is opened by reflection and given a Canvas
            // whose drawText only records the string.
            Constructor<PdfDocument.Page> page = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
            page.setAccessible(true);
            return page.newInstance(new Canvas() {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    DRAWN.add(text);
                }
            }, info);
        }

        /**
         * The recording canvas keeps nothing that would need finishing.
         */
        @Implementation
        protected void finishPage(PdfDocument.Page page) {
        }

        @Implementation
        protected void writeTo(OutputStream out) throws Exception {
            // Writes the recorded lines joined by newlines, so the shared file has content that
            // the test can measure.
            out.write(String.join("\n", DRAWN).getBytes());
        }

        @Implementation
        protected void close() {
        }
    }

    @Test
    @Config(shadows = RecordingPdfDocument.class)
    public void theEvaluationIsSharedAsPdf() throws Exception {
        KittyActivity activity = openWithCrewAndBookings();
        // A mail app with an ACTION_SEND filter for application/pdf is registered so the share
        // intent can resolve.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Send");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("application/pdf");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        // Cleared first because the list is static and would otherwise hold text from earlier
        // shares.
        RecordingPdfDocument.DRAWN.clear();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));

        List<String> drawn = RecordingPdfDocument.DRAWN;
        // The PDF starts with the kitty's name and the €50 balance, contains each member's share
        // and ends with the last booking's line.
        assertEquals(kitty().getName(), drawn.get(0));
        assertEquals("Balance: €50.00", drawn.get(1));
        assertTrue(drawn.contains("Anna: €75.00"));
        assertTrue(drawn.contains("Ben: -€25.00"));
        assertTrue(drawn.get(drawn.size() - 1).endsWith("Market  -€50.00"));
        // The share goes through a chooser that wraps an ACTION_SEND of the PDF. Its stream URI
        // uses the app's package as authority, and kitty.pdf in the files directory must not be
        // empty.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        assertEquals(app.getString(R.string.kitty_share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("de.lordenor.sailogy", pdf.getAuthority());
        assertTrue(new File(app.getFilesDir(), "kitty.pdf").length() > 0);
    }

    @Test
    public void theReceiptPhotoIsTakenAndShown() throws Exception {
        KittyActivity activity = openWithCrewAndBookings();
        // A camera app that handles ACTION_IMAGE_CAPTURE is registered so that the photo tap can
        // start it.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
        activity.findViewById(R.id.button_withdraw).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        org.robolectric.android.controller.ActivityController<BookingActivity> controller =
                Robolectric.buildActivity(BookingActivity.class, request).setup();
        controller.get().findViewById(R.id.imageView_photo).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The capture's output URI must use the app's own content authority.
        assertEquals("de.lordenor.sailogy", ((Uri) capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getAuthority());
        // the system drops the form while the camera app is in front
        controller.recreate();
        // recreate() replaces the form with a new instance, so the result below reaches an
        // activity that never started the capture itself.
        BookingActivity form = controller.get();
        // The result is delivered with no data, as the camera writes to the output URI; the form
        // must still report a path inside the files directory.
        form.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        String photo = form.getPhotoPath();
        assertTrue(new File(photo).getParentFile().equals(app.getFilesDir()));

        // Tapping the photo again opens ScreenSlidePagerActivity with the path as its url extra.
        form.findViewById(R.id.imageView_photo).performClick();
        Intent viewer = shadowOf(form).getNextStartedActivity();
        assertEquals(ScreenSlidePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(photo, viewer.getStringExtra("url"));
        ((EditText) form.findViewById(R.id.editText_amount)).setText("12");
        form.findViewById(R.id.button_save).performClick();
        // Saving the $12 expense stores the photo path in the partner field of the third booking,
        // after the two made during setup.
        assertEquals(photo, kitty().getBookings().get(2).getPartner());
    }
}
