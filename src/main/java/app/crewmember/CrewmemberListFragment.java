/*
 * Shows the passengers of one booking in a list and lets the user add, edit and delete them
 * through dialogs. The booking id travels in the fragment arguments from newInstance to
 * onCreateView, which loads the booking from the default Realm and binds a live-updating adapter
 * to its passenger list. A tap on a row opens the edit form and a long press opens the delete
 * dialog. The add menu item offers either a blank form or a phone contact, whose result arrives in
 * onActivityResult. The separate listener classes reach the booking and Realm through static
 * accessors.
 */
package app.crewmember;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.booking.Booking;
import de.lordenor.sailogy.model.booking.Passenger;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CrewmemberListFragment extends Fragment {
    public static final String TAG = "x";
    /**
     * Null when no booking matches the id in the arguments.
     */
    public Booking booking;
    /**
     * Opened in onCreateView only when absent or closed, and closed in onDestroy, so one instance
     * serves every view created between the two.
     */
    public Realm realm;
    public PassengerAdapter adapter;
    /**
     * Keeps the add menu item from stacking a second choice dialog; MenuDismissListener clears it
     * when that dialog goes away.
     */
    public boolean dialogShowing = false;

    /**
     * Stores the id under the key that onCreateView reads back, so a fragment recreated by the
     * system gets the same booking.
     */
    public static CrewmemberListFragment newInstance(int bookingId) {
        CrewmemberListFragment fragment = new CrewmemberListFragment();
        Bundle args = new Bundle();
        args.putInt("bookingId", bookingId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the close, the Realm-backed booking and passengers can no longer be read.
        realm.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment whose view is recreated keeps its open Realm, while one whose Realm was
        // closed gets a fresh instance.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        final View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        setHasOptionsMenu(true);

        // The arguments come from newInstance; Bundle.getInt yields 0 when the key is absent.
        final int bookingId = getArguments().getInt("bookingId");
        // findFirst returns null when no booking has this id, and the next branch then shows the
        // no-information text instead of the list.
        booking = realm.where(Booking.class).equalTo("id", bookingId).findFirst();
        if (booking == null) {
            view.findViewById(R.id.layout_main).setVisibility(View.GONE);
            view.findViewById(R.id.textView_no_information).setVisibility(View.VISIBLE);
            return view;
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the managed passenger list itself, so passengers added to or removed
        // from it in Realm show up without a reload.
        adapter = new PassengerAdapter(getContext(), new FragmentPassengerListener(this), booking.getPassengers());
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_crewmember, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false lets other handlers process the other menu items.
        if (item.getItemId() != R.id.action_add_crewmember) {
            return false;
        }
        // A second tap while the choice dialog is open is consumed without opening another dialog.
        if (dialogShowing) {
            return true;
        }
        dialogShowing = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.add_edit_crewmember);
        builder.setMessage(R.string.new_or_from_contacts);
        builder.setPositiveButton(R.string.new_crewmember, new NewPassengerClickListener(this));
        builder.setNegativeButton(R.string.from_contacts, new FromContactsClickListener(this));
        builder.setNeutralButton(android.R.string.cancel, null);
        Dialog dialog = builder.create();
        // Only dismissal resets the flag, which covers all three buttons and the back press alike.
        dialog.setOnDismissListener(new MenuDismissListener(this));
        dialog.show();
        return true;
    }

    /**
     * Static bridge that listener classes and the view holder use to open the form; a null
     * passenger opens it empty.
     */
    public static void openPassengerDialog(CrewmemberListFragment fragment, Passenger passenger) {
        fragment.showPassengerDialog(passenger);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with an OK result is handled; cancelled picks and other codes are
        // ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri contactData = data.getData();
            // Asks the picked contact's URI for just the phone number and the display name.
            Cursor cursor = getActivity().getContentResolver().query(contactData,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.Contacts.DISPLAY_NAME},
                    null, null, null);
            if (cursor != null) {
                // Only the first row of the result is read.
                cursor.moveToFirst();
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                Log.d(TAG, "number: " + number + " name: " + name);
                cursor.close();

                // First word becomes the first name, the rest the last name
                String splitStr[] = name.split(" ", 2);

                Passenger passenger = new Passenger();
                // A display name of three words such as "X Y Z" splits into ["X", "Y Z"], giving
                // first name X and last name "Y Z"; a one-word name leaves the last name empty.
                passenger.setFirst_name(splitStr.length >= 1 ? splitStr[0] : "");
                passenger.setLast_name(splitStr.length >= 2 ? splitStr[1] : "");
                // The passenger is a new, unmanaged object holding only the two names, and it
                // opens the form prefilled for the user to complete.
                showPassengerDialog(passenger);
            }
        }
    }

    /**
     * Builds the add/edit form, prefills it when a passenger is given, and wires the date and
     * country pickers to objects that the save listener also receives. A null passenger gives an
     * empty form with both calendars at the current date.
     */
    public final void showPassengerDialog(final Passenger passenger) {
        View layout = View.inflate(getActivity(), R.layout.dialog_add_edit_crewmember, null);
        final RadioGroup sex = (RadioGroup) layout.findViewById(R.id.radioGroup_gender);
        final RadioButton male = (RadioButton) layout.findViewById(R.id.radioButton_male);
        final RadioButton female = (RadioButton) layout.findViewById(R.id.radioButton_female);
        final EditText firstName = (EditText) layout.findViewById(R.id.editText_first_name);
        final EditText lastName = (EditText) layout.findViewById(R.id.editText_last_name);
        final EditText birthday = (EditText) layout.findViewById(R.id.editText_birthday);
        final EditText birthplace = (EditText) layout.findViewById(R.id.editText_birthplace);
        final EditText address = (EditText) layout.findViewById(R.id.editText_address);
        final EditText citizenship = (EditText) layout.findViewById(R.id.editText_citizenship);
        final EditText passport = (EditText) layout.findViewById(R.id.editText_passport);
        final EditText passportValid = (EditText) layout.findViewById(R.id.editText_passport_valid_to);

        // Shared by the birthday picker and its date listener, so a picked date both updates the
        // text and becomes the picker's start date next time.
        final Calendar birthdayCalendar = Calendar.getInstance();
        BirthdayDateSetListener birthdayDate = new BirthdayDateSetListener(this, birthdayCalendar, birthday);
        birthday.setOnClickListener(new BirthdayPickerClickListener(this, birthdayDate, birthdayCalendar));

        // Holds the ISO code of the selected citizenship
        final String[] countryCodes = new String[1];
        citizenship.setOnClickListener(new CountryPickerClickListener(this, countryCodes, citizenship));

        // Same pairing as the birthday, for the passport expiry field.
        final Calendar validCalendar = Calendar.getInstance();
        PassportValidDateSetListener validDate = new PassportValidDateSetListener(this, validCalendar, passportValid);
        passportValid.setOnClickListener(new PassportValidPickerClickListener(this, validDate, validCalendar));

        // Stored dates use the yyyy-MM-dd pattern, such as 1990-05-17; Locale.US keeps parsing
        // independent of the device language, while the fields show the device's own date style.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        if (passenger != null) {
            if (passenger.getSex() != null) {
                // Values other than male or female leave both buttons unchecked.
                switch (passenger.getSex()) {
                    case "male":
                        male.setChecked(true);
                        break;
                    case "female":
                        female.setChecked(true);
                        break;
                }
            }
            firstName.setText(passenger.getFirst_name());
            lastName.setText(passenger.getLast_name());
            // An unparsable date is only logged, which leaves the field empty and the calendar at
            // today.
            try {
                Date parse = sdf.parse(passenger.getBirthday());
                birthdayCalendar.setTime(parse);
                birthday.setText(DateFormat.getDateInstance().format(parse));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            birthplace.setText(passenger.getBirth_place());
            address.setText(passenger.getFull_address());
            // A non-empty code is shown as the code plus the localized country name, the same
            // label the country picker builds.
            if (!passenger.getCitizenship().isEmpty()) {
                countryCodes[0] = passenger.getCitizenship();
                citizenship.setText(String.format("%s - %s", passenger.getCitizenship(),
                        new Locale("", passenger.getCitizenship()).getDisplayCountry()));
            }
            passport.setText(passenger.getPassport());
            try {
                Date parse = sdf.parse(passenger.getPassport_valid_to());
                validCalendar.setTime(parse);
                passportValid.setText(DateFormat.getDateInstance().format(parse));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.add_edit_crewmember);
        builder.setView(layout);
        builder.setPositiveButton(R.string.save, null);
        builder.setNegativeButton(android.R.string.cancel, null);
        // getButton returns the button only once the dialog has been shown, so show must come
        // before the listener is attached.
        final AlertDialog dialog = builder.show();
        // The positive button gets its own listener so the dialog is not closed automatically
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PassengerSubmitListener(this, firstName, lastName,
                birthday, birthplace, address, citizenship, passport,
                passportValid, sex, sdf, birthdayCalendar,
                countryCodes, validCalendar,
                passenger, dialog));
        dialog.setOnDismissListener(new DismissListener(this));
    }

    /**
     * Confirmation step before deletion; only the positive button starts the server request,
     * through DeletePassengerClickListener.
     */
    public final void showDeleteDialog(final Passenger passenger) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.delete_passenger);
        builder.setMessage(R.string.are_you_sure);
        builder.setPositiveButton(R.string.delete, new DeletePassengerClickListener(this, passenger));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setDialogShowing(CrewmemberListFragment fragment, boolean showing) {
        return fragment.dialogShowing = showing;
    }

    /**
     * Static accessors give the listener classes the booking and Realm that the fragment holds;
     * both stay null until onCreateView has run.
     */
    public static Booking getBooking(final CrewmemberListFragment fragment) {
        return fragment.booking;
    }

    public static Realm getRealm(final CrewmemberListFragment fragment) {
        return fragment.realm;
    }

    public static void openDeleteDialog(final CrewmemberListFragment fragment, final Passenger passenger) {
        fragment.showDeleteDialog(passenger);
    }

    /**
     * Binds the booking's passenger list to the rows.
     */
    static class PassengerAdapter extends RealmRecyclerViewAdapter<Passenger, PassengerAdapter.PassengerViewHolder> {
        public Context context;
        public PassengerActionListener listener;

        public PassengerAdapter(Context context,
                                PassengerActionListener itemClickListener,
                                OrderedRealmCollection<Passenger> data) {
            // True turns on auto-update, so the list follows changes Realm makes to the
            // collection.
            super(data, true);
            this.context = context;
            this.listener = itemClickListener;
        }

        @Override
        public PassengerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_crewmember, parent, false);

            return new PassengerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PassengerViewHolder holder, int position) {
            Passenger passenger = getItem(position);

            // The firstNameLastName resource formats the two names, and a citizenship code, when
            // present, is appended in parentheses, so DE adds " (DE)".
            String name = context.getString(R.string.firstNameLastName,
                    passenger.getFirst_name(), passenger.getLast_name());
            if (!passenger.getCitizenship().isEmpty()) {
                name = name + " (" + passenger.getCitizenship() + ")";
            }
            holder.nameView.setText(name);
            holder.addressView.setText(passenger.getFull_address());
            holder.passportView.setText(passenger.getPassport());
        }

        /**
         * Has no methods; holders cast it to FragmentPassengerListener, so the adapter must be
         * given that type.
         */
        interface PassengerActionListener {
        }

        /**
         * As an inner class, the holder reaches the adapter's listener and getItem; it handles
         * both taps and long presses on the whole row.
         */
        class PassengerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            public final TextView nameView;
            public final TextView addressView;
            public final TextView passportView;

            public PassengerViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
                nameView = (TextView) itemView.findViewById(R.id.textView_name);
                TextView emailView = (TextView) itemView.findViewById(R.id.textView_email);
                addressView = (TextView) itemView.findViewById(R.id.textView_city);
                passportView = (TextView) itemView.findViewById(R.id.textView_passNumber);
            }

            @Override
            public void onClick(View view) {
                // NO_POSITION comes back when the item was removed or the adapter awaits a layout
                // pass, and the tap is then ignored.
                final int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                PassengerActionListener listener1 = listener;
                Passenger crew = PassengerAdapter.this.getItem(position);
                openPassengerDialog(((FragmentPassengerListener) listener1).fragment, crew);
            }

            @Override
            public boolean onLongClick(View view) {
                final int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    // Without a position the long press is left unconsumed.
                    return false;
                }
                PassengerActionListener listener1 = listener;
                Passenger crew = PassengerAdapter.this.getItem(position);
                openDeleteDialog(((FragmentPassengerListener) listener1).fragment, crew);
                // Returns true, so the long click is reported as consumed.
                return true;
            }
        }
    }
}
