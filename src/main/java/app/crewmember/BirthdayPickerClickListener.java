/*
 * Opens a date picker for the birthday field when it is clicked, and hands the chosen date to the
 * given listener.
 */
package app.crewmember;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public class BirthdayPickerClickListener implements View.OnClickListener {
    public final CrewmemberListFragment fragment;
    public final Calendar calendar;
    public final DatePickerDialog.OnDateSetListener listener;

    public BirthdayPickerClickListener(CrewmemberListFragment fragment, DatePickerDialog.OnDateSetListener listener, Calendar calendar) {
        this.fragment = fragment;
        this.listener = listener;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        // The start date is read from the shared calendar on every click, so the picker reopens on
        // the loaded birthday or the last one picked, and on today otherwise.
        new DatePickerDialog(fragment.getActivity(), listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
                .show();
    }
}
