package app.kitty.ui

import app.kitty.model.Member
import io.realm.Realm

class DeleteTransaction(private val category: Member) : Realm.Transaction {
    /**
     * Wraps a single call so it runs inside a write transaction.
     */
    override fun execute(realm: Realm) {
        realm.insert(category)
    }
}
