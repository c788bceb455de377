package app.kitty.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The setup screen of a kitty (its members and categories), which KittyActivity opens for a kitty
 * without members. So far it has what KittyActivity uses: an instance for a kitty id; the screen
 * itself comes with the kitty's own issue.
 */
class DialogHelper : Fragment() {
    companion object {
        fun newInstance(kittyId: Int): DialogHelper {
            val fragment = DialogHelper()
            fragment.arguments = Bundle().apply { putInt(KITTY_ID_KEY, kittyId) }
            return fragment
        }
    }
}
