/*
 * Opens a dialog listing every ISO country as its code and localized name when the citizenship
 * field is clicked. CountrySelectListener handles the pick, writing the code into the shared array
 * and the label into the field.
 */
package app.crewmember;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import de.lordenor.sailogy.R;

import java.util.Locale;

public class CountryPickerClickListener implements View.OnClickListener {
    public final CrewmemberListFragment fragment;
    public final EditText countryField;
    public final String[] countryCodes;

    public CountryPickerClickListener(CrewmemberListFragment fragment, String[] countryCodes, EditText countryField) {
        this.fragment = fragment;
        this.countryCodes = countryCodes;
        this.countryField = countryField;
    }

    @Override
    public void onClick(View v) {
        String countries[] = Locale.getISOCountries();
        String[] countryNames = new String[countries.length];
        int i = 0;
        for (String countryCode : countries) {
            Locale locale = new Locale("", countryCode);
            // A Locale built from a country code alone names that country in the device language,
            // so DE becomes "DE - Germany" on an English device.
            countryNames[i] = countryCode + " - " + locale.getDisplayCountry();
            i++;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        builder.setTitle(R.string.citizenship);
        // Codes and labels are built in the same index order, so the index of the picked row
        // selects both.
        builder.setItems(countryNames, new CountrySelectListener(this, countries, countryNames));
        // A null listener only closes the dialog, leaving the field and code unchanged.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}
