/*
 * Screen that lists a kitty's members and lets the user disperse the kitty. onCreate opens a Realm
 * that stays open for the activity's lifetime, loads the Member (imported as Kitty) whose id comes
 * from the "kitty_id" extra, and sets up the list and button; onDestroy closes that Realm.
 * disperseKitty runs DispersalTransaction with one captured Date, then reports RESULT_OK and
 * finishes.
 */
package de.lordenor.sailogy.kitty

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import de.lordenor.sailogy.R
import app.kitty.model.Member as Kitty
import app.kitty.ui.DispersalTransaction
import app.kitty.ui.DisperseClickListener
import app.kitty.ui.KittyMemberAdapter
import io.realm.Realm
import java.util.Date
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.activity_kitty_disperse.*

class DisperseActivity : AppCompatActivity() {
    // Reading kitty before it is assigned throws IllegalStateException.
    var kitty: Kitty by Delegates.notNull()
    private var realm: Realm by Delegates.notNull()

    fun disperseKitty() {
        // Run disperse operation as transaction
        val transactionDate = Date()
        // executeTransaction commits on success. If the transaction throws, Realm cancels it and
        // rethrows, so setResult and finish are never reached.
        realm.executeTransaction(DispersalTransaction(this, transactionDate))

        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kitty_disperse)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val memberId = intent.getIntExtra("kitty_id", 0)
        realm = Realm.getDefaultInstance()
        // With no matching id, onCreate stops here, kitty stays unassigned, and the list and
        // button are never set up. The Realm is already open by this point, so onDestroy can still
        // close it.
        val fetchedKitty = realm.where(Kitty::class.java).equalTo("id", memberId).findFirst() ?: return
        kitty = fetchedKitty

        recyclerView_members.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false)
        recyclerView_members.adapter = KittyMemberAdapter(kitty)

        button_disperse.setOnClickListener(DisperseClickListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // The Up button behaves like Back, and returning true marks the item as handled.
            android.R.id.home -> onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }
}
