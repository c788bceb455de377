/*
 * Maps each bottom navigation item to the tag of the fragment the activity should show: kitty,
 * members, categories, bookings or currency converter.
 */
package app.kitty.ui

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.lordenor.sailogy.R
import de.lordenor.sailogy.kitty.KittyActivity

class NavigationItemListener(private val activity: KittyActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_kitty -> activity.showFragment(KittyFragment.TAG)
            R.id.action_members -> activity.showFragment(MembersFragment.tag())
            R.id.action_categories -> activity.showFragment(CategoriesFragment.TAG)
            R.id.action_bookings -> activity.showFragment(BookingsFragment.getTag())
            R.id.action_currency_converter -> activity.showFragment(CurrencyConverterFragment.tag())
        }
        // Returning true marks every item as selected, including ids not listed above, which show
        // nothing new.
        return true
    }
}
