/*
 * Adds a kitty with its categories through the KittyActivity companion helper, closes the Realm,
 * and then opens KittyActivity for that kitty id.
 */
package app.kitty.ui

import android.content.Context
import de.lordenor.sailogy.kitty.KittyActivity
import io.realm.Realm

class SaveAndOpenRunnable(private val realm: Realm, private val context: Context, private val kittyId: Int, private val name: String) : Runnable {
    override fun run() {
        with(KittyActivity) { realm.addKittyWithCategories(context, kittyId, name) }
        realm.close()
        context.startActivity(KittyActivity.createIntent(context, kittyId))
    }
}
