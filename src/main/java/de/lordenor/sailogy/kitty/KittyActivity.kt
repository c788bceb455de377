/*
 * Hosts the screens of one kitty, found by the id in the launching intent, and swaps them in a
 * single frame under a bottom navigation bar. onCreate builds one fragment per tag in a map. After
 * recreation it swaps in the fragments the fragment manager restored and reads back the visible
 * tag, which onSaveInstanceState stores. A start fragment is pushed onto the back stack when the
 * kitty has no aliases or from the settings item, and showFragment pops it before switching. The
 * companion seeds a kitty record and fetches currency rates only when the stored update isn't from
 * today.
 */
package de.lordenor.sailogy.kitty

import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_SEND
import android.content.Intent.EXTRA_STREAM
import android.content.Intent.EXTRA_SUBJECT
import android.content.Intent.EXTRA_TEXT
import android.content.Intent.createChooser
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.lordenor.sailogy.R
import app.kitty.model.CurrencyRates as Currencies
import app.kitty.model.Member as Kitty
import app.kitty.ui.BookingsFragment
import app.kitty.ui.CategoriesFragment
import app.kitty.ui.CurrencyConverterFragment
import app.kitty.ui.KittyInsertTransaction
import app.kitty.ui.DialogHelper
import app.kitty.ui.ExchangeRateCheck
import app.kitty.ui.InsertTransaction
import app.kitty.ui.InvokeCheckRunnable
import app.kitty.ui.KittyFragment
import app.kitty.ui.MembersFragment
import app.kitty.ui.NavigationItemListener
import app.kitty.ui.SaveAndOpenRunnable
import io.realm.Realm
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import kotlin.properties.Delegates

class KittyActivity : AppCompatActivity() {

    /**
     * Opened in onCreate and closed in onDestroy; the notNull delegate throws if it is read before
     * assignment.
     */
    private var realm: Realm by Delegates.notNull()

    /**
     * Stays unassigned when no kitty matches the intent's id, because onCreate returns before
     * anything else is set up.
     */
    private var kitty: Kitty by Delegates.notNull()

    /**
     * Tag of the fragment currently in the frame; it is null until the first showFragment call or
     * a restore.
     */
    private var selectedFragmentTag: String? = null

    /**
     * Holds one instance per tag, and each switch reuses that same instance, so a fragment keeps
     * its object between switches.
     */
    private val fragments = HashMap<String, Fragment>()

    companion object {

        private val TAG = KittyActivity::class.java.simpleName

        // onCreate reads this extra back with a default of 0 when it is missing.
        fun createIntent(context: Context?, kittyId: Int): Intent {
            return Intent(context, KittyActivity::class.java).also {
                it.putExtra("kitty_id", kittyId)
            }
        }

        // Does nothing unless a currency rates record with at least one currency exists;
        // first(null) yields null on an empty list, which skips creation.
        fun Realm.addKittyWithCategories(context: Context, kittyId: Int, kittyName: String) {
            where(Currencies::class.java).findFirst()?.let { currencyRates ->
                currencyRates.currencies?.first(null)?.let { exchangeRate ->
                    // Only create the kitty if no kitty with this id exists yet
                    if (where(Kitty::class.java).equalTo("id", kittyId).findFirst() == null) {
                        val kitty = Kitty().apply {
                            id = kittyId
                            name = kittyName
                            // The first stored currency becomes the new kitty's currency.
                            currency = exchangeRate
                            tags.addAll(context.resources.getStringArray(R.array.default_categories))
                        }
                        executeTransaction(KittyInsertTransaction(kitty))
                    }
                }
            }
        }

        // Guarantees a currency rates record exists, then either runs the check at once or hands
        // it to a fetch task.
        fun updateCurrencyRates(context: Context, kittyId: Int, kittyName: String) {
            val realm = Realm.getDefaultInstance()
            val saveAndOpen = SaveAndOpenRunnable(realm, context, kittyId, kittyName)
            // On first run, defaults are inserted so that the !! lookup below always finds a
            // record.
            if (realm.where(Currencies::class.java).findFirst() == null) {
                val defaults = Currencies()
                realm.executeTransaction(InsertTransaction(defaults))
            }
            val currencyRates = realm.where(Currencies::class.java).findFirst()!!
            val check = ExchangeRateCheck(currencyRates, context, saveAndOpen, realm)
            val lastUpdate = currencyRates.lastUpdate
            // Rates already fetched today are used as they are
            if (lastUpdate != null && isSameDay(lastUpdate, Date())) {
                check()
                return
            }
            val runnable = InvokeCheckRunnable(check)
            val task = ExchangeRateTask(context, runnable)
            task.execute()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kitty)
        // Falls back to 0 when the extra is absent.
        val kittyId = intent.getIntExtra("kitty_id", 0)
        realm = Realm.getDefaultInstance()
        // With no match, the activity keeps its bare layout, with no fragments, no navigation
        // listener and no up button.
        kitty = realm.where(Kitty::class.java).equalTo("id", kittyId).findFirst() ?: return
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Fresh instances are created first; on recreation the loop below replaces them with the
        // restored ones, so the map points at fragments the manager actually holds.
        fragments[KittyFragment.TAG] = KittyFragment.newInstance(kitty.id)
        fragments[BookingsFragment.getTag()] = BookingsFragment.newInstance(kitty.id)
        fragments[MembersFragment.tag()] = MembersFragment.newInstance(kitty.id)
        fragments[CategoriesFragment.TAG] = CategoriesFragment.newInstance(kitty.id)
        fragments[CurrencyConverterFragment.tag()] = CurrencyConverterFragment.newInstance()
        if (savedInstanceState != null) {
            supportFragmentManager.fragments.forEach {
                when (it) {
                    is KittyFragment -> fragments[KittyFragment.TAG] = it
                    is BookingsFragment -> fragments[BookingsFragment.getTag()] = it
                    is MembersFragment -> fragments[MembersFragment.tag()] = it
                    is CategoriesFragment -> fragments[CategoriesFragment.TAG] = it
                    is CurrencyConverterFragment -> fragments[CurrencyConverterFragment.tag()] = it
                }
            }
            // showFragment is not called here, because the fragment manager has already restored
            // the frame's contents.
            selectedFragmentTag = savedInstanceState.getString("lastSelectedFragmentTag")
        } else {
            showFragment(KittyFragment.TAG)
        }
        findViewById<BottomNavigationView>(R.id.bottom_navigation).setOnNavigationItemSelectedListener(NavigationItemListener(this))
        // A kitty without aliases gets the start fragment plus an explanatory dialog.
        if (kitty.aliases.isEmpty()) {
            showStartFragment()
            AlertDialog.Builder(this).apply {
                setMessage(R.string.kitty_start)
                setPositiveButton(android.R.string.ok, null)
                show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu) = with(menuInflater) {
        inflate(R.menu.menu_kitty, menu)
        true
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        R.id.action_settings -> {
            showStartFragment()
            true
        }
        R.id.action_info -> {
            AlertDialog.Builder(this).apply {
                setMessage(R.string.kitty_info)
                setView(R.layout.dialog_kitty_info)
                setPositiveButton(android.R.string.ok, null)
                show()
            }
            true
        }
        R.id.action_share -> {
            // The report lives in the app's private files directory and is overwritten on every
            // share.
            val path = File(filesDir, "kitty.pdf")
            val report = PdfReport(this, kitty)
            val output = FileOutputStream(path)
            // Renders the whole evaluation and writes the finished document to the stream
            output.use { report.printPdfReport(it) }
            val sharedIntent = Intent(ACTION_SEND)
            sharedIntent.type = "application/pdf"
            sharedIntent.putExtra(EXTRA_SUBJECT, getString(R.string.kitty_share_subject))
            sharedIntent.putExtra(EXTRA_TEXT, getString(R.string.kitty_share_body))
            // The authority must match a FileProvider declared for the app; it turns the private
            // file into a content URI that other apps can read.
            val contentUri = FileProvider.getUriForFile(this, "de.lordenor.sailogy", path)
            sharedIntent.putExtra(EXTRA_STREAM, contentUri)
            // The chooser opens only if some activity handles a PDF ACTION_SEND; otherwise nothing
            // appears, though the item still counts as handled.
            if (sharedIntent.resolveActivity(packageManager) != null) {
                startActivity(createChooser(sharedIntent, getString(R.string.share_evaluation)))
            }
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("lastSelectedFragmentTag", selectedFragmentTag)
    }

    private fun showStartFragment() {
        // Anything already on the back stack, such as a start fragment shown earlier, blocks a
        // second one from being stacked.
        if (supportFragmentManager.backStackEntryCount >= 1) {
            return
        }
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0)
            // The current fragment is removed so that only the start fragment shows; since the
            // transaction is on the back stack, pressing back reverses it and re-adds the removed
            // fragment.
            selectedFragmentTag?.let { fragments[it]?.let { remove(it) } }
            add(R.id.frame_main, DialogHelper.newInstance(kitty.id))
            addToBackStack(null)
        }.commit()
    }

    fun showFragment(tag: String) {
        // The start fragment is popped first, so it never stays over the newly chosen screen.
        if (supportFragmentManager.backStackEntryCount >= 1) {
            supportFragmentManager.popBackStackImmediate()
        }
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0)
            // The fragment being replaced is removed; when tag equals the current tag, it is
            // removed and brought back in the same transaction.
            selectedFragmentTag?.let { fragments[it]?.let { remove(it) } }
            fragments[tag]?.let {
                // A fragment still registered under this tag is attached; otherwise it is added
                // with the tag so that later lookups find it.
                if (supportFragmentManager.findFragmentByTag(tag) != null) {
                    attach(it)
                } else {
                    add(R.id.frame_main, it, tag)
                }
            }
        }.commit()
        // Recorded right after commit, even though commit applies the transaction asynchronously.
        selectedFragmentTag = tag
    }
}
