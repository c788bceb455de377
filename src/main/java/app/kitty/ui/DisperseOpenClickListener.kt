/*
 * Opens the dispersal screen for the bookings fragment's kitty, but only if at least one alias has
 * a non-zero member share; otherwise shows an error dialog.
 */
package app.kitty.ui

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import de.lordenor.sailogy.R
import de.lordenor.sailogy.kitty.DisperseActivity

class DisperseOpenClickListener(val fragment: BookingsFragment) : View.OnClickListener{
    override fun onClick(view: View?) {
        if(fragment.kitty.aliases.any { alias -> fragment.kitty.memberShare(alias) != 0.0 }) {
            val disperseIntent = Intent(fragment.context, DisperseActivity::class.java)
            disperseIntent.putExtra(KITTY_ID_KEY, fragment.kitty.id)
            // Started through the fragment, so the fragment gets the result back under request
            // code 2.
            fragment.startActivityForResult(disperseIntent, 2, null)
        }
        else
            AlertDialog.Builder(fragment.requireActivity()).apply {
                setTitle(R.string.error)
                setMessage(R.string.disperse_error)
                setPositiveButton(android.R.string.ok, null)
            }.show()
    }
}
