/*
 * Handles a pick in the country list and keeps the stored code and the shown label in step.
 */
package app.crewmember;

import android.content.DialogInterface;

public class CountrySelectListener implements DialogInterface.OnClickListener {
    public final CountryPickerClickListener picker;
    public final String[] countryCodes;
    public final String[] countryNames;

    public CountrySelectListener(CountryPickerClickListener picker, String[] countryCodes, String[] countryNames) {
        this.picker = picker;
        this.countryCodes = countryCodes;
        this.countryNames = countryNames;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which indexes both arrays; the code goes into the one-element array that the passenger
        // form also passes to its save listener.
        picker.countryCodes[0] = countryCodes[which];
        picker.countryField.setText(countryNames[which]);
    }
}
