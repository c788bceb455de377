package app

import app.cruise.model.Waypoint
import io.realm.Realm

// Increments the counter inside a Realm transaction.
class CounterIncrementListener(private val counter: Waypoint) : Realm.Transaction {

    override fun execute(realm: Realm) {
        // A managed Realm object changed outside a transaction throws, so this change runs inside
        // one.
        counter.sequence += 1
    }
}
