/*
 * Handles the save button of the passenger dialog. It checks that every text field has content,
 * builds a new unmanaged Passenger from the form, and sends it to the API: as an update when an
 * already stored passenger is being edited, or as a create otherwise. The request runs
 * asynchronously with UploadCallback, which keeps a reference to this listener to reach the
 * fragment and the edited passenger, stores the result and dismisses the progress dialog. The form
 * dialog closes right after the request is queued, before any answer arrives.
 */
package app.crewmember;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ApiClient;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.booking.Passenger;

import retrofit2.Call;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PassengerSubmitListener implements View.OnClickListener {

    public final CrewmemberListFragment fragment;
    public final EditText firstName;
    public final EditText lastName;
    public final EditText birthdayField;
    public final EditText birthPlace;
    public final EditText address;
    public final EditText citizenshipField;
    public final EditText passportNumber;
    public final EditText passportValidToField;
    public final RadioGroup sexGroup;
    public final SimpleDateFormat dateFormat;
    public final Calendar birthday;
    public final String[] citizenships;
    public final Calendar passportValidTo;
    public final AlertDialog dialog;
    /**
     * Passenger being edited, or null when a new one is entered. Its managed state decides between
     * update and create.
     */
    public final Passenger passenger;

    public PassengerSubmitListener(final CrewmemberListFragment fragment,
                            final EditText firstName, final EditText lastName,
                            final EditText birthdayField, final EditText birthPlace,
                            final EditText address, final EditText citizenshipField,
                            final EditText passportNumber, final EditText passportValidToField,
                            final RadioGroup sexGroup, final SimpleDateFormat dateFormat,
                            final Calendar birthday, final String[] citizenships,
                            final Calendar passportValidTo, Passenger passenger,
                            final AlertDialog dialog) {
        this.fragment = fragment;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthdayField = birthdayField;
        this.birthPlace = birthPlace;
        this.address = address;
        this.citizenshipField = citizenshipField;
        this.passportNumber = passportNumber;
        this.passportValidToField = passportValidToField;
        this.sexGroup = sexGroup;
        this.dateFormat = dateFormat;
        this.birthday = birthday;
        this.citizenships = citizenships;
        this.passportValidTo = passportValidTo;
        this.passenger = passenger;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Blank or whitespace-only content in any of the eight fields shows a toast and returns
        // before the dialog is dismissed, so the user can correct the form.
        if (this.firstName.getText().toString().trim().isEmpty()
                || this.lastName.getText().toString().trim().isEmpty()
                || this.birthdayField.getText().toString().trim().isEmpty()
                || this.birthPlace.getText().toString().trim().isEmpty()
                || this.address.getText().toString().trim().isEmpty()
                || this.citizenshipField.getText().toString().trim().isEmpty()
                || this.passportNumber.getText().toString().trim().isEmpty()
                || this.passportValidToField.getText().toString().trim().isEmpty()) {
            Toast.makeText(this.fragment.getContext(), R.string.please_fill_in_all_fields, Toast.LENGTH_LONG).show();
            return;
        }

        final Passenger passengerData = new Passenger();
        // With neither radio button checked, no case matches and the sex is left unset on the new
        // passenger.
        switch (this.sexGroup.getCheckedRadioButtonId()) {
            case R.id.radioButton_male:
                passengerData.setSex("male");
                break;
            case R.id.radioButton_female:
                passengerData.setSex("female");
                break;

        }

        passengerData.setFirst_name(this.firstName.getText().toString());
        passengerData.setLast_name(this.lastName.getText().toString());
        // Both dates are formatted with dateFormat from the Calendar objects. The text in
        // birthdayField and passportValidToField is only checked for being non-blank.
        passengerData.setBirthday(this.dateFormat.format(this.birthday.getTime()));
        passengerData.setBirth_place(this.birthPlace.getText().toString());
        passengerData.setFull_address(this.address.getText().toString());
        // Citizenship is taken from the first entry of citizenships; the text of citizenshipField
        // is only checked for being non-blank.
        passengerData.setCitizenship(this.citizenships[0]);
        passengerData.setPassport(this.passportNumber.getText().toString());
        passengerData.setPassport_valid_to(this.dateFormat.format(this.passportValidTo.getTime()));

        // A stored passenger is updated, otherwise a new one is created
        Call<Passenger> upload;
        // The update request carries both the booking id and the stored passenger's id; the create
        // request carries only the booking id.
        if (this.passenger != null && this.passenger.isManaged()) {
            upload = ApiClient.getService().updatePassenger(
                    CrewmemberListFragment.getBooking(this.fragment).getId(), this.passenger.getId(), passengerData);
        } else {
            upload = ApiClient.getService().createPassenger(CrewmemberListFragment.getBooking(this.fragment).getId(), passengerData);
        }

        // This overload makes the indeterminate progress dialog non-cancellable, so it stays up
        // until UploadCallback dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(
                this.fragment.getContext(),
                this.fragment.getString(R.string.uploading_passenger),
                this.fragment.getString(R.string.please_wait),
                true);
        upload.enqueue(new UploadCallback(this, progressDialog));

        this.dialog.dismiss();
    }

}
