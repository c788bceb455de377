/*
 * Inserts the given member into Realm within a transaction.
 */
package app.kitty.ui

import app.kitty.model.Member
import io.realm.Realm

class KittyInsertTransaction(private val kitty: Member) : Realm.Transaction {
    override fun execute(realm: Realm) {
        realm.insert(kitty)
    }
}
