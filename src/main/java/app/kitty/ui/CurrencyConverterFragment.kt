package app.kitty.ui

import androidx.fragment.app.Fragment

/**
 * The currency converter tab of a kitty; it needs no kitty id, as it works on the stored rates.
 * So far it has what KittyActivity and NavigationItemListener use: an instance and the tag it is
 * kept under; the converter itself comes with the kitty's own issue.
 */
class CurrencyConverterFragment : Fragment() {
    companion object {
        private val TAG = CurrencyConverterFragment::class.java.simpleName

        fun tag(): String = TAG

        fun newInstance(): CurrencyConverterFragment = CurrencyConverterFragment()
    }
}
