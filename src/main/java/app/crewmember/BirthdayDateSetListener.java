/*
 * Writes a birthday chosen in the date picker into the Calendar shared with the picker's click
 * listener and the save listener, then shows it in the field in the device's default date style.
 */
package app.crewmember;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.DateFormat;
import java.util.Calendar;

public class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final EditText dateField;

    public BirthdayDateSetListener(CrewmemberListFragment fragment, Calendar calendar, EditText dateField) {
        this.calendar = calendar;
        this.dateField = dateField;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        // The three ints are year, zero-based month and day of month, so 17 May 1990 arrives as
        // 1990, 4, 17.
        calendar.set(Calendar.YEAR, i);
        calendar.set(Calendar.MONTH, i1);
        calendar.set(Calendar.DAY_OF_MONTH, i2);
        dateField.setText(DateFormat.getDateInstance()
                .format(calendar.getTime()));
    }
}
