/*
 * Stores the passport expiry date picked in the date picker into the Calendar that
 * PassportValidPickerClickListener and the save listener share, and shows it in the field in the
 * device's default date style.
 */
package app.crewmember;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.DateFormat;
import java.util.Calendar;

public class PassportValidDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final EditText dateField;

    public PassportValidDateSetListener(CrewmemberListFragment fragment, Calendar calendar, EditText dateField) {
        this.calendar = calendar;
        this.dateField = dateField;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The month is zero-based, as the picker reports it, so March arrives as 2; the calendar's
        // time of day stays as it was.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        dateField.setText(DateFormat.getDateInstance()
                .format(calendar.getTime()));
    }
}
