package app.kitty.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The members tab of a kitty. So far it has what KittyActivity uses: an instance for a kitty id
 * and the tag it is kept under; the members list comes with the kitty's own issue.
 */
class MembersFragment : Fragment() {
    companion object {
        private val TAG = MembersFragment::class.java.simpleName

        fun tag(): String = TAG

        fun newInstance(kittyId: Int): MembersFragment {
            val fragment = MembersFragment()
            fragment.arguments = Bundle().apply { putInt(KITTY_ID_KEY, kittyId) }
            return fragment
        }
    }
}
