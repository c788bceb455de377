/*
 * Writes the description field's text into the shown cruise when the field loses focus, then hides
 * the soft keyboard for the given view's window. Gaining focus does nothing.
 */
package app.cruise

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Stores the cruise's description when its field loses focus, and hides the keyboard.
 */
class DescriptionFocusListener(private val fragment: CruiseDetailsFragment, private val view: View) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) return
        val description = (v as EditText).text.toString()
        // The comparison skips the write transaction when focus leaves without an edit.
        if (description != fragment.cruise.description) {
            fragment.realmManager.realm.executeTransaction { fragment.cruise.description = description }
        }
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
